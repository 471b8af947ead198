/*
 * Starts the app the way a device launcher would, by resolving the manifest's launcher activity.
 * It lets the asynchronous thumbnail loads settle, draws the screen into a PNG under target, and
 * prints the activity's name with its action bar title.
 */
package com.mivorio.dev623844.app711365;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: Robolectric hosts the app as a device would, through its launcher activity.
 * Run with: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    // The search is limited to the app's own package, and the first match is the one used.
    final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    final ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, 0).get(0).activityInfo;
    // The class is loaded by the name the manifest gives. setup() runs create, start and resume
    // with the launcher intent.
    final Activity activity = Robolectric.buildActivity(
        Class.forName(info.name).asSubclass(Activity.class), main).setup().get();

    // The thumbnails load on ImageLoader's worker thread and arrive through the main looper.
    for (int i = 0; i < 50; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    final View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's size; 360 by 640 dp at xhdpi (density 2) gives 720 by 1280
    // pixels.
    final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The path is relative to the working directory.
    try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Assumes the launcher screen is an AppCompatActivity with a support action bar.
    System.out.println("Started " + info.name + ": "
        + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
  }
}
