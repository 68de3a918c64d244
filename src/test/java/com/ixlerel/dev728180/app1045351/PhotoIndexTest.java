/*
 * Exercises the photo index screen built in the field initializer. A tap on a cell opens the photo
 * screen at that position, neither screen shows its ad layout, and the long-press share hands over
 * a content URI from FileAssetProvider. readAll is also used by PhotoContentTest to compare bytes.
 */
package com.ixlerel.dev728180.app1045351;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

  private final Photogallery_1606746278_41c1372b1c activity =
      Robolectric.buildActivity(Photogallery_1606746278_41c1372b1c.class).setup().get();

  private View cell(int position) {
    // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
    // visible cells can be used.
    return ((RecyclerView) activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void tapOpensThePhotoScreenOnTheTappedPhoto() {
    cell(2).performClick();

    final Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Photogallery_1606746278_41c1372b1c_Content.class.getName(), started.getComponent().getClassName());
    // A default of -1 makes a missing extra fail the check.
    assertEquals(2, started.getIntExtra("index_position", -1));
  }

  @Test
  public void noAdSpaceShowsOnEitherScreen() {
    final Photogallery_1606746278_41c1372b1c_Content content =
        Robolectric.buildActivity(Photogallery_1606746278_41c1372b1c_Content.class).setup().get();

    // GONE, not INVISIBLE, so the empty ad layout takes up no space.
    assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    assertEquals(View.GONE, content.findViewById(R.id.contentAdLayout).getVisibility());
  }

  @Test
  public void longPressShareSendsAUriThatReadsBackThePhoto() throws IOException {
    ContextMenus.longPressAndPick(cell(1), "Share");

    final Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    final Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    // The URI path is the asset path under the provider's authority. The provider strips the
    // leading slash to open it.
    assertEquals("content://com.ixlerel.dev728180.app1045351.provider.FileAssetProvider/"
        + "Photogallery_1606746278_41c1372b1c/gallery_0/dress_2.jpg", stream.toString());
    assertArrayEquals(readAll(activity.getAssets().open("Photogallery_1606746278_41c1372b1c/gallery_0/dress_2.jpg")),
        readAll(activity.getContentResolver().openInputStream(stream)));
  }

  /**
   * Reads to the end of the stream in 4 KB chunks, and closes the stream even when a read throws.
   */
  static byte[] readAll(InputStream in) throws IOException {
    try {
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      final byte[] buffer = new byte[4096];
      for (int read; (read = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, read);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }
}
