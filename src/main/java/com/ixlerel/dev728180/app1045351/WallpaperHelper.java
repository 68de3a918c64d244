/*
 * Answers both capability checks with a constant true, and opens the system wallpaper chooser
 * through an implicit intent.
 */
package com.ixlerel.dev728180.app1045351;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
  private WallpaperHelper() {
  }

  /**
   * ACTION_ATTACH_DATA exists on every API level.
   */
  static boolean isAttachDataSupported() {
    return true;
  }

  /**
   * ACTION_SET_WALLPAPER, the system wallpaper picker, exists on every API level.
   */
  static boolean hasWallpaperPicker() {
    return true;
  }

  static void openWallpaperPicker(Activity activity) {
    // startActivity throws ActivityNotFoundException if no app handles the action, and nothing
    // here catches it.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
