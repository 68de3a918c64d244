/*
 * Walks the whole launch path under Robolectric with native graphics. The launcher activity is
 * found from the package's launch intent instead of being named in code. It is brought up through
 * setup, and its title and grid are checked. Then the looper runs until every visible thumbnail
 * has a drawable, and the decor view is rendered into a PNG.
 */
package com.ixlerel.dev728180.app1045351;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: launches what the manifest's launcher intent names, waits for the photo grid's
 * thumbnails and writes a screenshot of the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  @Test
  public void launcherOpensTheGridOfThumbnails() throws Exception {
    final Context context = RuntimeEnvironment.getApplication();
    final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Loading by name ties the check to whatever class the manifest's launcher entry gives.
    final Class<? extends Activity> screen =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup runs create, start, postCreate, resume and visible, so the views are laid out before
    // the asserts.
    final Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

    assertEquals("Ankara Maxi Dresses", ((AppCompatActivity) activity).getSupportActionBar().getTitle());
    final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
    // Counts the children laid out in the grid, not the adapter's items.
    assertEquals(4, grid.getChildCount());
    // Thumbnails arrive from the loader's thread, so the main looper has to run before their
    // callbacks reach the views.
    MainLooper.idleUntil(() -> {
      for (int i = 0; i < grid.getChildCount(); i++) {
        if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
          return false;
        }
      }
      return true;
    });

    final View window = activity.getWindow().getDecorView();
    // The decor view's size comes from the layout pass done in setup. Drawing real pixels needs
    // native graphics mode.
    final Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screenshot));
    // FileOutputStream creates no folders, so the target folder must already exist.
    try (OutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
      screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
