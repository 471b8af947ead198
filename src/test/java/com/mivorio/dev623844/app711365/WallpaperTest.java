/*
 * Covers "set as wallpaper" from both screens. With WRITE_EXTERNAL_STORAGE granted, the chosen
 * photo's asset bytes are copied into a folder under the public Pictures directory, and a chooser
 * for ACTION_ATTACH_DATA on a MediaStore images row is started. Without the permission the screen
 * requests it with code 2; the pager first shows a rationale dialog, and only a granted result
 * copies. The last test checks that the "Wallpaper set" toast follows only a change the app itself
 * caused.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  private final Application app = RuntimeEnvironment.getApplication();

  private static File copy(String name) {
    // Copies land in a fixed subfolder of the public Pictures directory, and the tests read them
    // back by file name.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trill Wallpapers/" + name);
  }

  private byte[] photo(String name) throws IOException {
    try (InputStream in = app.getAssets().open("Gallery116215/gallery_711365_623844_116215/" + name)) {
      return in.readAllBytes();
    }
  }

  private static RoboMenuItem wallpaperItem(int position) {
    final RoboMenuItem item = new RoboMenuItem(position);
    // Group 1 marks the wallpaper action and the item id is the photo position: 2 gives blue.jpg
    // and 0 gives red.jpg below.
    item.setGroupId(1);
    return item;
  }

  /** The ATTACH_DATA intent inside the chooser that activity started last. */
  private static Intent startedAttachData(Activity activity) {
    final Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  private static void assertAttachesAMediaStoreRow(Intent attach) {
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    // The data must start with the external images URI and a slash, so it names one row of that
    // table rather than a file path.
    assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
  }

  @Test
  public void indexLongPressCopiesThePhotoAndOffersItToSetAs() throws Exception {
    shadowOf(app).grantPermissions(WRITE);
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    assertTrue(index.onContextItemSelected(wallpaperItem(2)));
    // The first copy takes the name wallpaper.jpg.
    assertArrayEquals(photo("blue.jpg"), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
    assertAttachesAMediaStoreRow(startedAttachData(index));

    index.onContextItemSelected(wallpaperItem(0));
    // With wallpaper.jpg already present, the second copy is named wallpaper1.jpg, so an earlier
    // copy is never overwritten.
    assertArrayEquals(photo("red.jpg"), Files.readAllBytes(copy("wallpaper1.jpg").toPath()));
  }

  @Test
  public void pagerMenuCopiesThePageShown() throws Exception {
    shadowOf(app).grantPermissions(WRITE);
    final Gallery116215_Content pager = Robolectric.buildActivity(Gallery116215_Content.class,
        new Intent().putExtra("index_position", 1)).setup().get();
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
    assertArrayEquals(photo("green.jpg"), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
    assertAttachesAMediaStoreRow(startedAttachData(pager));
  }

  /** After activity asked for the permission, a denial copies nothing and a grant copies name. */
  private void assertOnlyAGrantCopies(Activity activity, String name) throws IOException {
    // The screen must request with code 2, the code the results below are delivered with.
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
    // After a denial no file exists, so the grant below is what writes the first copy.
    assertFalse(copy("wallpaper.jpg").exists());

    activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
    // The grant resumes the action for the photo picked before the request, with no new menu
    // selection.
    assertArrayEquals(photo(name), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
  }

  @Test
  public void indexAsksForThePermissionAndGoesOnOnlyWhenGranted() throws Exception {
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    // No permission is granted in this test, so the selection asks for it instead of copying.
    index.onContextItemSelected(wallpaperItem(1));
    assertOnlyAGrantCopies(index, "green.jpg");
  }

  @Test
  public void pagerExplainsBeforeAskingAndGoesOnOnlyWhenGranted() throws Exception {
    // With the rationale flag set, the pager shows a dialog first and only requests the permission
    // from its positive button.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
    final Gallery116215_Content pager = Robolectric.setupActivity(Gallery116215_Content.class);
    // Opened without extras, the pager shows position 0, so the copy expected later is red.jpg.
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
    assertNull(shadowOf(pager).getLastRequestedPermission());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs what the dialog button posted before the request is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertOnlyAGrantCopies(pager, "red.jpg");
  }

  @Test
  public void wallpaperSetToastShowsOnlyForAChangeTheAppStarted() {
    shadowOf(app).grantPermissions(WRITE);
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    // A change the app did not start must not raise the toast.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, ShadowToast.shownToastCount());

    // With no app to take the chooser, the photo is written straight to the WallpaperManager.
    shadowOf(app).checkActivities(true);
    index.onContextItemSelected(wallpaperItem(0));
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    // Two broadcasts give one toast, so only one change is answered for the app's own request.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
  }
}
