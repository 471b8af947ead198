/*
 * Drives the ad flow through real screens and through a bare InterstitialHelperBase. The first
 * test checks banners on both screens, a pager that opens at once without an ad, and, with a
 * loaded ad, a pager that opens only when the index pauses. The others pin down the lifecycle step
 * at which each ActionTiming runs the action, and when the audio receiver accepts a state. The
 * tests set and read InterstitialHelperBase's static fields directly.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  /**
   * The banner is the layout's first child, and its text reads Ad.
   */
  private static void assertShowsBanner(Activity activity) {
    final LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
    assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
  }

  /**
   * Counts the banner_ad events that AnalyticsHelper wrote to the log under the Analytics tag.
   */
  private static int bannersLogged() {
    int count = 0;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
      count += item.msg.startsWith("event banner_ad ") ? 1 : 0;
    }
    return count;
  }

  @Test
  public void bannersShowAndTheInterstitialOpensThePagerAsTheIndexPauses() {
    // setup() runs create, start and resume, so the index has already added its banner.
    final ActivityController<Gallery116215> controller = Robolectric.buildActivity(Gallery116215.class).setup();
    final Gallery116215 index = controller.get();
    assertShowsBanner(index);
    assertShowsBanner(Robolectric.setupActivity(Gallery116215_Content.class));
    // Two banners: one from the index and one from the content screen.
    assertEquals(2, bannersLogged());

    final RecyclerView grid = index.findViewById(R.id.recycler);
    // No ad is loaded yet, so the first click starts the pager at once.
    grid.getChildAt(0).performClick();
    assertEquals(Gallery116215_Content.class.getName(),
        shadowOf(index).getNextStartedActivity().getComponent().getClassName());

    // With an ad loaded, the second click shows it instead. Nothing starts yet, and the ad is used
    // up.
    AdHelper.interstitialAd.load();
    grid.getChildAt(1).performClick();
    assertNull(shadowOf(index).getNextStartedActivity());
    assertFalse(AdHelper.interstitialAd.isLoaded());
    // The audio receiver listens while the ad shows.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Paused"));
    // Idling the main looper delivers the broadcast, which clears awaitingPause.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(InterstitialHelperBase.awaitingPause);

    // Pausing the index runs the ON_PAUSE action. By then the receiver has been unregistered and
    // cleared.
    controller.pause();
    // The second cell was clicked, so the pager gets index_position 1; a result of -1 would mean
    // the extra is missing.
    assertEquals(1, shadowOf(index).getNextStartedActivity().getIntExtra("index_position", -1));
    assertNull(InterstitialHelperBase.audioServiceReceiver);
  }

  /** Where the action ran, of show and then stop, pause, stop, pause. */
  private static String ranAt(final int timing, final boolean loaded) {
    final StringBuilder ran = new StringBuilder();
    // Held in an array so that the lambda, which can capture only effectively final variables,
    // still reads the current step.
    final String[] step = {"show"};
    final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
      @Override
      protected int getState() {
        return timing;
      }

      @Override
      protected boolean canShowOn(Activity activity) {
        return true;
      }

      @Override
      protected boolean isLoaded() {
        return loaded;
      }

      @Override
      protected boolean isReady() {
        return loaded;
      }
    };
    // show reports whether an ad is loaded.
    assertEquals(loaded, interstitial.show(() -> ran.append(step[0])));
    // Stop comes before the first pause, so ON_PAUSE_OR_STOP records stop and ON_PAUSE records
    // pause; the repeated events show that the action does not run again.
    for (String event : new String[] {"stop", "pause", "stop", "pause"}) {
      step[0] = event;
      if (event.equals("stop")) {
        interstitial.onActivityStopped();
      } else {
        interstitial.onActivityPaused();
      }
    }
    return ran.toString();
  }

  @Test
  public void interstitialRunsItsActionOnceAtTheTimingItGives() {
    assertEquals("show", ranAt(ActionTiming.BEFORE_SHOW, true));
    assertEquals("show", ranAt(ActionTiming.AFTER_SHOW, true));
    assertEquals("pause", ranAt(ActionTiming.ON_PAUSE, true));
    assertEquals("stop", ranAt(ActionTiming.ON_PAUSE_OR_STOP, true));
    // With no ad loaded, the action runs at show whatever the timing.
    assertEquals("show", ranAt(ActionTiming.ON_PAUSE, false));
  }

  /**
   * The receiver ignores every broadcast while awaitingPause is false, and ignores a non-Paused
   * state while waiting. A Paused state while waiting replaces savedAudioItem and lowers the flag.
   */
  @Test
  public void audioReceiverTakesThePausedItemOnlyWhileAwaitingPause() {
    final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
    final AudioItem earlier = new AudioItem();
    final Intent paused = new Intent("").putExtra("", "Paused");
    InterstitialHelperBase.savedAudioItem = earlier;
    InterstitialHelperBase.awaitingPause = false;
    receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
    assertSame(earlier, InterstitialHelperBase.savedAudioItem);

    InterstitialHelperBase.awaitingPause = true;
    receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
    assertSame(earlier, InterstitialHelperBase.savedAudioItem);
    receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
    // The item is read under the state's own (hidden) extra name, so this intent carries none.
    assertNull(InterstitialHelperBase.savedAudioItem);
    assertFalse(InterstitialHelperBase.awaitingPause);
  }
}
