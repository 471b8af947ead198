/*
 * Drives the photo pager opened the way a user does, by tapping the index, and reads each page's
 * title and caption through the adapter's fragmentRefs. The tests check that the tapped position
 * becomes the current page with its text and that a swipe shows the next page. They also check
 * that the captions menu item toggles caption visibility on all live pages, and that the hidden
 * state outlasts recreate().
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
  private static TextView pageText(Gallery116215_Content pager, int position, int id) {
    // Fails with an exception if that position has no fragment or view yet, so callers idle the
    // main looper after moving the pager before reading a new page.
    return pager.pagerAdapter.fragmentRefs.get(position).get().getView().findViewById(id);
  }

  private static ActivityController<Gallery116215_Content> openFromIndex(int position) {
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performClick();
    final Intent tap = shadowOf(index).getNextStartedActivity();
    // Uses the very intent the tap started, so the test covers the extra the index writes rather
    // than a hand-made one.
    return Robolectric.buildActivity(Gallery116215_Content.class, tap).setup();
  }

  @Test
  public void tapOpensThatPhotoWithTitleAndCaptionAndASwipeShowsTheNext() {
    final Gallery116215_Content pager = openFromIndex(1).get();
    assertEquals(1, pager.pager.getCurrentItem());
    assertEquals("Green", pageText(pager, 1, R.id.title).getText().toString());
    assertEquals("A green placeholder photo", pageText(pager, 1, R.id.caption).getText().toString());
    assertEquals(View.VISIBLE, pageText(pager, 1, R.id.caption).getVisibility());

    pager.pager.setCurrentItem(2);
    // Idling lets the pager build and attach page 2's fragment before its view is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Blue", pageText(pager, 2, R.id.title).getText().toString());
  }

  @Test
  public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
    final ActivityController<Gallery116215_Content> controller = openFromIndex(1);
    Gallery116215_Content pager = controller.get();
    shadowOf(pager).clickMenuItem(R.id.captions);
    // The test expects all three positions to have views after opening at 1, and each of them must
    // get the toggle.
    for (int position = 0; position < 3; position++) {
      assertEquals(View.INVISIBLE, pageText(pager, position, R.id.caption).getVisibility());
    }
    shadowOf(pager).clickMenuItem(R.id.captions);
    for (int position = 0; position < 3; position++) {
      assertEquals(View.VISIBLE, pageText(pager, position, R.id.caption).getVisibility());
    }

    // A third click leaves captions hidden before recreate, so the INVISIBLE checks after it show
    // that the state was carried across.
    shadowOf(pager).clickMenuItem(R.id.captions);
    pager = controller.recreate().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.INVISIBLE, pageText(pager, 1, R.id.caption).getVisibility());
    pager.pager.setCurrentItem(2);
    shadowOf(Looper.getMainLooper()).idle();
    // Page 2 is checked after recreation as well, so a page shown after recreate also picks up the
    // hidden state.
    assertEquals(View.INVISIBLE, pageText(pager, 2, R.id.caption).getVisibility());
  }
}
