/*
 * Reads what the app sent to analytics back from ShadowLog's Analytics tag. The tests check the
 * order of messages, the exact format of page views, and that nothing more is sent once the
 * session has ended.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  /**
   * Every message carries this property, and it is appended after any other parameters.
   */
  private static final String PACKAGE = "package_name=com.mivorio.dev623844.app711365";

  /** What the app has sent to the analytics agent, in order. */
  private static List<String> sent() {
    final List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
      messages.add(item.msg);
    }
    return messages;
  }

  private static boolean sentPageView(String activityType) {
    // The exact text of a page-view event for activityType.
    return sent().contains("event page_view {activity_type=" + activityType + ", " + PACKAGE + "}");
  }

  @Test
  public void launchAndPageViewsAreSentUntilTheLastScreenFinishes() {
    final ActivityController<Gallery116215> index = Robolectric.buildActivity(Gallery116215.class).setup();
    // Sent by MivorioApplication.onCreate before any screen logs, so these are always the first
    // two messages.
    assertEquals("property " + PACKAGE, sent().get(0));
    assertEquals("event app_launch {" + PACKAGE + "}", sent().get(1));
    assertTrue(sentPageView("Photo Index"));

    Robolectric.setupActivity(Gallery116215_Content.class);
    assertTrue(sentPageView("Photo"));

    index.get().finish();
    // The index is finishing and is the task root, so destroying it ends the session.
    index.pause().stop().destroy();
    final int count = sent().size();
    Robolectric.setupActivity(Gallery116215_Content.class);
    // A screen opened after the session ended adds no message, so the count stays the same.
    assertEquals(count, sent().size());
  }

  @Test
  public void pageViewLeavesOutAnEmptyTypeAndNothingIsSentWithoutASession() {
    // No screen is built in this test, so the page views follow the two session messages, at
    // indexes 2 and 3.
    AnalyticsHelper.logPageView("");
    AnalyticsHelper.logPageView(null);
    // Both an empty type and a null type leave out activity_type.
    assertEquals("event page_view {" + PACKAGE + "}", sent().get(2));
    assertEquals("event page_view {" + PACKAGE + "}", sent().get(3));

    AnalyticsHelper.endSession();
    AnalyticsHelper.logPageView("Photo");
    AnalyticsHelper.logBannerAd();
    // Two session messages plus two page views. Nothing logged after endSession is added.
    assertEquals(4, sent().size());
  }
}
