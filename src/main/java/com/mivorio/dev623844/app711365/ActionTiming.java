/*
 * Int codes for the moment the pending action runs. AdsTest shows that ON_PAUSE waits for a pause,
 * ON_PAUSE_OR_STOP waits for whichever comes first, and both SHOW values run at show.
 */
package com.mivorio.dev623844.app711365;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class ActionTiming {
  static final int BEFORE_SHOW = 0;
  static final int AFTER_SHOW = 1;
  static final int ON_PAUSE = 2;
  static final int ON_PAUSE_OR_STOP = 3;

  private ActionTiming() {
  }
}
