/*
 * Connects the screens to the ad network through static state. Each screen's ad layout gets a
 * banner, and one shared helper decides when a pending action runs around the interstitial.
 * Screens forward their pause and stop to that helper. showInterstitial hands it the action and,
 * when an ad is shown, registers an audio receiver in InterstitialHelperBase's static fields;
 * onInterstitialFinished unregisters it.
 */
package com.mivorio.dev623844.app711365;

import android.app.Activity;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import adstandin.BannerView;
import adstandin.InterstitialAd;

/**
 * Joins the screens to the ad network: a banner in each screen's ad layout, and the interstitial
 * that may show before the pager opens.
 */
final class AdHelper {
  /**
   * The network's interstitial; it has an ad only once one is loaded.
   */
  static final InterstitialAd interstitialAd = new InterstitialAd();

  /**
   * There is one helper for the whole app, so an action left pending when one screen shows the ad
   * still runs when the index pauses or stops.
   */
  private static final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
    @Override
    protected int getState() {
      return AdSettings.INTERSTITIAL_TIMING;
    }

    @Override
    protected boolean canShowOn(Activity activity) {
      return !activity.isFinishing();
    }

    @Override
    protected boolean isLoaded() {
      return interstitialAd.isLoaded();
    }

    @Override
    protected boolean isReady() {
      return isEnabled && isLoaded();
    }
  };

  private AdHelper() {
  }

  /**
   * A null layout gets nothing and logs nothing. Otherwise every call adds one more banner and one
   * banner_ad event, so two calls on the same layout stack two banners.
   */
  static void loadAds(Activity activity, LinearLayout layout) {
    if (layout != null) {
      layout.addView(new BannerView(activity));
      AnalyticsHelper.logBannerAd();
    }
  }

  /**
   * The network serves one kind of banner, whatever the placement.
   */
  static void setupContentAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    loadAds(activity, layout);
  }

  /**
   * Runs action around the interstitial at the timing AdSettings gives. While the ad shows, the
   * audio receiver waits for the audio to report Paused.
   */
  static void showInterstitial(Activity activity, Runnable action) {
    // The action is handed over first. AdsTest shows that with no loaded ad, show runs the action
    // at once and returns false, so the receiver and ad steps are skipped.
    if (interstitial.show(action) && interstitial.isReady() && interstitial.canShowOn(activity)) {
      // The receiver is registered on the application context, so it stays registered after this
      // screen pauses for the ad.
      InterstitialHelperBase.appContext = activity.getApplicationContext();
      InterstitialHelperBase.audioServiceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
      // The receiver's own action.
      InterstitialHelperBase.appContext.registerReceiver(InterstitialHelperBase.audioServiceReceiver, new IntentFilter(""));
      InterstitialHelperBase.awaitingPause = true;
      // Showing uses up the loaded ad, and AdsTest sees isLoaded turn false right after this call.
      interstitialAd.show();
    }
  }

  static void onActivityPaused() {
    interstitial.onActivityPaused();
  }

  static void onActivityStopped() {
    interstitial.onActivityStopped();
  }

  /**
   * Ends what the interstitial started: the audio receiver stops listening.
   */
  static void onInterstitialFinished() {
    // Because of the null check, a second call, or a call with no ad shown, does nothing.
    if (InterstitialHelperBase.audioServiceReceiver != null) {
      InterstitialHelperBase.appContext.unregisterReceiver(InterstitialHelperBase.audioServiceReceiver);
      InterstitialHelperBase.audioServiceReceiver = null;
    }
  }
}
