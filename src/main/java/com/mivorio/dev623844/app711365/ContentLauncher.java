/*
 * Wraps the pager's startActivity in a Runnable and hands it to AdHelper.showInterstitial, which
 * decides when it runs from the configured timing.
 */
package com.mivorio.dev623844.app711365;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the pager, through the interstitial that may show before it.
 */
final class ContentLauncher {
  private ContentLauncher() {
  }

  static void launch(final Activity activity, final Intent intent) {
    AdHelper.showInterstitial(activity, new Runnable() {
      @Override
      public void run() {
        activity.startActivity(intent);
      }
    });
  }
}
