/*
 * Gives the longer side of the whole device display. It reads the system resources, not those of
 * any activity.
 */
package com.ixlerel.dev728180.app1045351;

import android.content.res.Resources;
import android.util.DisplayMetrics;

final class DisplayUtils {
  private DisplayUtils() {
  }

  /**
   * The larger side of the display, in pixels.
   */
  static int getMaxBitmapSize() {
    final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return Math.max(metrics.widthPixels, metrics.heightPixels);
  }
}
