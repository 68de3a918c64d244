/*
 * A Runnable that, when run, starts a stored Animation on a View that it holds only weakly.
 */
package com.ixlerel.dev728180.app1045351;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
  /**
   * Weak, so a queued starter does not keep the view alive; it does nothing if the view has been
   * collected, the animation is null, or the view is GONE.
   */
  private final WeakReference<View> viewRef;
  private final Animation animation;

  public AnimationStarter(View view, Animation animation) {
    this.viewRef = new WeakReference<View>(view);
    this.animation = animation;
  }

  @Override public final void run() {
    final View view = viewRef.get();
    if (view != null && animation != null) {
      if (view.getVisibility() == View.GONE) {
        return;
      }
      view.startAnimation(animation);
    }
  }
}
