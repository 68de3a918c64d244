/*
 * Serves as the loader's callback for one image view and one asset path.
 */
package com.ixlerel.dev728180.app1045351;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Places a loaded drawable in its view, unless the view has been given another path since: its
 * tag names the path it expects.
 */
final class ImageLoadTask implements AssetBitmapLoader.LoadCallback {
  /**
   * Held weakly, so a pending load does not keep the view of a destroyed screen alive.
   */
  private final WeakReference<ImageView> viewRef;
  private final String path;

  public ImageLoadTask(ImageView view, String path) {
    this.viewRef = new WeakReference<ImageView>(view);
    this.path = path;
  }

  @Override
  public final void onLoaded(BitmapDrawable drawable) {
    final ImageView view = viewRef.get();
    // A cleared reference or a tag that now names another path drops the drawable. equals is also
    // false for a null tag.
    if (view != null && path.equals(view.getTag())) {
      view.setImageDrawable(drawable);
    }
  }
}
