/*
 * Exercises the photo screen opened at position 1 through the index_position extra, with a fresh
 * controller from the field initializer for each test. page reaches a fragment's view through the
 * adapter's fragments, so only pages the pager has created can be read. Covered are the opened
 * page's title, caption and photo, the captions toggle across pages and recreation, and sharing
 * through a copy that the content resolver reads back.
 */
package com.ixlerel.dev728180.app1045351;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhotoContentTest {

  private final ActivityController<Photogallery_1606746278_41c1372b1c_Content> controller = Robolectric.buildActivity(
      Photogallery_1606746278_41c1372b1c_Content.class,
      new Intent().putExtra("index_position", 1)).setup();

  private View page(int position) {
    // The second get unwraps the adapter's entry for that page.
    return controller.get().pagerAdapter.fragments.get(position).get().getView();
  }

  private int captionVisibility(int position) {
    return page(position).findViewById(R.id.caption_layout).getVisibility();
  }

  @Test
  public void opensOnTheTappedPhotoWithItsTitleAndCaption() throws Exception {
    // The extra 1 makes the second photo current.
    assertEquals(1, controller.get().viewPager.getCurrentItem());
    assertEquals("Green dress", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
    assertEquals("A green maxi dress.", ((TextView) page(1).findViewById(R.id.caption)).getText().toString());
    // Captions start out shown.
    assertEquals(View.VISIBLE, captionVisibility(1));
    // The photo is decoded off the main thread, so the looper is polled until it appears.
    MainLooper.idleUntil(() -> ((ImageView) page(1).findViewById(R.id.photo)).getDrawable() != null);
  }

  @Test
  public void captionsItemHidesAndShowsTheCaptionsOnEveryPage() {
    // One click changes every created page: both the current page and its neighbour lose their
    // captions.
    shadowOf(controller.get()).clickMenuItem(R.id.captions);
    assertEquals(View.INVISIBLE, captionVisibility(1));
    assertEquals(View.INVISIBLE, captionVisibility(2));

    // Page 3 is made only now, and takes the hidden state.
    controller.get().viewPager.setCurrentItem(3);
    // Idling lets the pager create the fragment and view of the newly selected page.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("An orange maxi dress.", ((TextView) page(3).findViewById(R.id.caption)).getText().toString());
    assertEquals(View.INVISIBLE, captionVisibility(3));

    shadowOf(controller.get()).clickMenuItem(R.id.captions);
    // The second click shows captions again, including on the page made while they were hidden.
    assertEquals(View.VISIBLE, captionVisibility(3));
  }

  @Test
  public void hiddenCaptionsStayHiddenWhenTheScreenIsRecreated() {
    shadowOf(controller.get()).clickMenuItem(R.id.captions);

    // Rebuilds the activity from its saved state. Both the current item and the hidden captions
    // must come back.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, controller.get().viewPager.getCurrentItem());
    assertEquals(View.INVISIBLE, captionVisibility(1));
  }

  @Test
  public void shareSendsACopyThatReadsBackThePhoto() throws IOException {
    // Position 1 shows the asset dress_2.jpg, so its bytes are the expected ones.
    final byte[] photo = PhotoIndexTest.readAll(
        controller.get().getAssets().open("Photogallery_1606746278_41c1372b1c/gallery_0/dress_2.jpg"));

    shadowOf(controller.get()).clickMenuItem(R.id.share);
    assertArrayEquals(photo, sharedBytes());

    // The photo's long-press menu must share the same bytes as the options menu item.
    ContextMenus.longPressAndPick(page(1).findViewById(R.id.photo), "Share");
    assertArrayEquals(photo, sharedBytes());
  }

  @Test
  public void shareStartsNothingWhenTheCopyCannotBeWritten() throws IOException {
    // A plain file where the files folder should be makes the copy fail.
    final File files = controller.get().getFilesDir();
    // Files are deleted first, since File.delete fails on a folder that is not empty.
    for (final File file : files.listFiles()) file.delete();
    // createNewFile then puts a plain file at the folder's path.
    assertTrue(files.delete() && files.createNewFile());

    shadowOf(controller.get()).clickMenuItem(R.id.share);
    // When the copy fails, no chooser is started.
    assertNull(shadowOf(controller.get()).getNextStartedActivity());
  }

  private byte[] sharedBytes() throws IOException {
    // Each call consumes the next started intent, so the two share checks in one test each read
    // their own.
    final Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The copy is served under the authority ending in "provider", not the FileAssetProvider
    // authority that grid shares use.
    assertEquals("com.ixlerel.dev728180.app1045351.provider", stream.getAuthority());
    // readAll closes the stream after reading it to the end.
    return PhotoIndexTest.readAll(controller.get().getContentResolver().openInputStream(stream));
  }
}
