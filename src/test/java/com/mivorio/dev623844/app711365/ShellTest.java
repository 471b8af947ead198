/*
 * Checks both action bars: the index shows the title "Photos" with no up arrow, while the pager
 * shows up, and clicking it starts the index with FLAG_ACTIVITY_CLEAR_TOP and finishes the pager.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
  @Test
  public void detailScreenShowsUpThatReturnsToTheIndexWhichShowsNone() {
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    assertEquals("Photos", index.getSupportActionBar().getTitle());
    assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

    // Set up with no extras at all; the pager must still open without an "index_position".
    final Gallery116215_Content pager = Robolectric.setupActivity(Gallery116215_Content.class);
    assertTrue((pager.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    assertTrue(shadowOf(pager).clickMenuItem(android.R.id.home));
    final Intent up = shadowOf(pager).getNextStartedActivity();
    assertEquals(Gallery116215.class.getName(), up.getComponent().getClassName());
    // CLEAR_TOP makes up return to the index already on the back stack rather than stacking a new
    // one over it.
    assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(pager.isFinishing());
  }
}
