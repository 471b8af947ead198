/*
 * Compile-time ad configuration: the single content placement, and the timing the app's
 * interstitial helper returns from getState.
 */
package com.mivorio.dev623844.app711365;

final class AdSettings {
  enum Placement {
    CONTENT
  }

  /**
   * When the interstitial runs its action, one of the ActionTiming values: the pager opens as the
   * ad's screen pauses the index.
   */
  static final int INTERSTITIAL_TIMING = ActionTiming.ON_PAUSE;

  private AdSettings() {
  }
}
