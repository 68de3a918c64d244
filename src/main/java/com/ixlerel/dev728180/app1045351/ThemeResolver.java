/*
 * Asks the package manager for the theme declared for this activity's component. If the component
 * is not found, it falls back to the application's theme.
 */
package com.ixlerel.dev728180.app1045351;

import android.app.Activity;
import android.content.pm.PackageManager;

final class ThemeResolver {
  private ThemeResolver() {
  }

  /**
   * The theme the manifest gives the activity, or else the application's theme.
   */
  static int resolveTheme(Activity activity) {
    try {
      return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
    } catch (PackageManager.NameNotFoundException e) {
      return activity.getApplicationInfo().theme;
    }
  }
}
