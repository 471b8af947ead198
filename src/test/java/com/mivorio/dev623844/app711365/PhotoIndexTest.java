/*
 * Checks the photo index screen and its image loading under Robolectric. The grid fills three
 * thumbnails, and a tap starts the pager at that position. ImageLoader returns null on a miss,
 * hands the bitmap to a listener later, then serves the same bitmap from cache. ThumbnailLoader
 * only sets a drawable on a view whose tag still names the path it loaded. Loads come back through
 * the main looper, so tests poll with awaitLoads before asserting.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
  /**
   * Asset path used both as the loader's key and as the view tag ThumbnailLoader matches against.
   */
  private static final String RED = "Gallery116215/gallery_711365_623844_116215/red.jpg";

  /** Runs the main looper, where ImageLoader's worker thread posts its results, until done. */
  static void awaitLoads(BooleanSupplier done) throws InterruptedException {
    // Gives up after 500 rounds of 10 ms, about five seconds, and returns without failing, so the
    // asserts after it report a load that never arrived.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      // Running the main looper here delivers what the worker posted; sleeping alone would leave
      // those results queued.
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void gridShowsEveryPhotoAndATapOpensIt() throws Exception {
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    final RecyclerView grid = index.findViewById(R.id.recycler);
    // Only the third child is waited on; the loop below still checks all three, so an earlier
    // thumbnail that has not landed fails there.
    awaitLoads(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable() != null);
    assertEquals(3, grid.getChildCount());
    for (int i = 0; i < 3; i++) {
      final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
      assertNotNull(thumbnail.getDrawable());
      // A null tag shows the loaded photo reached the view, since the ThumbnailLoader test below
      // shows a matching load clears the tag.
      assertNull(thumbnail.getTag());
    }

    grid.getChildAt(1).performClick();
    final Intent started = shadowOf(index).getNextStartedActivity();
    assertEquals(Gallery116215_Content.class.getName(), started.getComponent().getClassName());
    // The tapped position travels in the "index_position" extra, the same key other tests set when
    // building the pager directly.
    assertEquals(1, started.getIntExtra("index_position", -1));
  }

  @Test
  public void imageLoaderLoadsAMissThroughTheListenerThenServesItFromCache() throws Exception {
    final ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
    final List<BitmapDrawable> loaded = new ArrayList<>();
    // A miss returns null at once and delivers the drawable later through the listener.
    assertNull(loader.load(RED, loaded::add));
    awaitLoads(() -> !loaded.isEmpty());
    assertEquals(1, loaded.size());
    // A null listener is passed because a hit returns directly; assertSame shows the cached bitmap
    // object comes back, not a fresh decode.
    assertSame(loaded.get(0).getBitmap(), loader.load(RED, null).getBitmap());
  }

  @Test
  public void thumbnailLoaderLeavesAViewWaitingForAnotherPhotoAlone() {
    final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    final BitmapDrawable photo = new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    // A tag naming another path stands for a view reused for a different photo before this load
    // finished.
    view.setTag("other.jpg");
    new ThumbnailLoader(view, RED).onLoaded(photo);
    assertNull(view.getDrawable());
    assertEquals("other.jpg", view.getTag());

    view.setTag(RED);
    new ThumbnailLoader(view, RED).onLoaded(photo);
    assertSame(photo, view.getDrawable());
    // On a matching tag the drawable is set and the tag cleared.
    assertNull(view.getTag());
  }
}
