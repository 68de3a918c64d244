/*
 * Exercises thumbnail loading with native graphics. Cells are created and bound by hand on a
 * separate adapter, outside the grid's own layout, so each check decides which photo a cell asks
 * for and when. Covered are a late answer that must not overwrite a recycled cell, a missing asset
 * that must give no callback, and the decoder's subsampling.
 */
package com.ixlerel.dev728180.app1045351;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailLoadingTest {

  private final Photogallery_1606746278_41c1372b1c activity =
      Robolectric.buildActivity(Photogallery_1606746278_41c1372b1c.class).setup().get();
  private final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

  private Photogallery_1606746278_41c1372b1c.PhotoAdapter.ThumbnailViewHolder boundCell(
      Photogallery_1606746278_41c1372b1c.PhotoAdapter adapter, int position) {
    final Photogallery_1606746278_41c1372b1c.PhotoAdapter.ThumbnailViewHolder cell =
        (Photogallery_1606746278_41c1372b1c.PhotoAdapter.ThumbnailViewHolder) adapter.onCreateViewHolder(grid, 0);
    adapter.onBindViewHolder(cell, position);
    return cell;
  }

  @Test
  public void lateLoadLeavesARecycledCellAlone() throws Exception {
    final Photogallery_1606746278_41c1372b1c.PhotoAdapter adapter =
        new Photogallery_1606746278_41c1372b1c.PhotoAdapter(activity, 100, activity);
    final Photogallery_1606746278_41c1372b1c.PhotoAdapter.ThumbnailViewHolder first = boundCell(adapter, 1);
    // Waiting makes sure photo 1 has loaded before the recycle.
    MainLooper.idleUntil(() -> first.thumbnail.getDrawable() != null);

    // The cell asks for photo 0, then is recycled for the cached photo 1 before photo 0 arrives.
    final Photogallery_1606746278_41c1372b1c.PhotoAdapter.ThumbnailViewHolder recycled = boundCell(adapter, 0);
    adapter.onBindViewHolder(recycled, 1);
    // Kept so it can later be compared by identity.
    final Drawable shown = recycled.thumbnail.getDrawable();
    assertNotNull(shown);
    // Loads are served in order: once photo 2 is in, photo 0's answer has come too.
    final Photogallery_1606746278_41c1372b1c.PhotoAdapter.ThumbnailViewHolder last = boundCell(adapter, 2);
    MainLooper.idleUntil(() -> last.thumbnail.getDrawable() != null);

    // Still the same drawable, so photo 0's late answer was dropped for this cell.
    assertSame(shown, recycled.thumbnail.getDrawable());
  }

  @Test
  public void missingAssetGivesNoCallback() throws Exception {
    final AssetBitmapLoader loader = AssetBitmapLoader.create(activity);
    final AtomicBoolean missingLoaded = new AtomicBoolean();
    final AtomicBoolean photoLoaded = new AtomicBoolean();

    // The missing asset is queued first, so by the time the later photo's callback runs, the
    // missing one has had its turn.
    loader.load("Photogallery_1606746278_41c1372b1c/gallery_0/missing.jpg", drawable -> missingLoaded.set(true));
    loader.load("Photogallery_1606746278_41c1372b1c/gallery_0/dress_1.jpg", drawable -> photoLoaded.set(true));
    MainLooper.idleUntil(photoLoaded::get);

    // A failed load shows up as no callback at all, not as a call with a null drawable.
    assertFalse(missingLoaded.get());
  }

  @Test
  public void decoderSubsamplesToFitTheBounds() throws Exception {
    final ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A blank picture is enough, as only its 400x300 size matters.
    Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

    final Bitmap decoded = BitmapDecoder.decode(new ByteArrayInputStream(png.toByteArray()), 150, 150);

    // With a factor of 4, both sides fit within 150: 400/4 is 100 and 300/4 is 75.
    assertEquals(100, decoded.getWidth());
    assertEquals(75, decoded.getHeight());
  }
}
