/*
 * Checks sharing from both screens. The index's context menu and the pager's share item each start
 * a chooser wrapping an ACTION_SEND of image/jpeg, whose stream is a FileAssetProvider URI naming
 * the asset path. assertSharedPhoto reads that URI back through the ContentResolver, compares its
 * bytes with the asset, and queries the OpenableColumns name and size. A path with no asset gets a
 * row with a name but no size, and opening it fails.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  /**
   * Provider authority; the asset path relative to the assets root follows it unchanged.
   */
  private static final String PROVIDER = "content://com.mivorio.dev623844.app711365.provider.FileAssetProvider/";
  private static final String PHOTOS = "Gallery116215/gallery_711365_623844_116215/";
  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  /** Reads the photo that activity's last share chooser streams back through the provider. */
  private void assertSharedPhoto(Activity activity, String name) throws Exception {
    final Intent chooser = shadowOf(activity).getNextStartedActivity();
    final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals(PROVIDER + PHOTOS + name, stream.toString());

    final byte[] bytes;
    try (InputStream in = resolver.openInputStream(stream)) {
      bytes = in.readAllBytes();
    }
    try (InputStream in = activity.getAssets().open(PHOTOS + name)) {
      // Equal byte for byte to the asset, so the provider streams the file as it is.
      assertArrayEquals(in.readAllBytes(), bytes);
    }
    try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(name, cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
      // SIZE must equal the number of bytes actually streamed, not an estimate.
      assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
    }
  }

  @Test
  public void indexAndPagerShareThePhotoThroughTheProvider() throws Exception {
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    // Item id 1 selects green.jpg, the second photo, and group id 3 picks sharing; WallpaperTest
    // uses group 1 with the id as the position in the same way.
    final RoboMenuItem share = new RoboMenuItem(1);
    share.setGroupId(3);
    assertTrue(index.onContextItemSelected(share));
    assertSharedPhoto(index, "green.jpg");

    // Opened with position 2 directly rather than by a tap, so sharing acts on blue.jpg, the page
    // shown.
    final Gallery116215_Content pager = Robolectric.buildActivity(Gallery116215_Content.class,
        new Intent().putExtra("index_position", 2)).setup().get();
    shadowOf(pager).clickMenuItem(R.id.share);
    assertSharedPhoto(pager, "blue.jpg");
  }

  @Test
  public void missingAssetHasNoSizeAndCannotBeOpened() {
    final Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
    try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
      // The size column is left out entirely rather than set to zero: getColumnIndex gives -1.
      assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
      assertTrue(cursor.moveToFirst());
      // The display name is still the last path segment, although no asset backs it.
      assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
    }
    try {
      resolver.openInputStream(missing);
      fail();
    } catch (FileNotFoundException expected) {
      // The message is compared whole, so its wording is part of what this test pins.
      assertEquals("Unable to open " + missing, expected.getMessage());
    }
  }
}
