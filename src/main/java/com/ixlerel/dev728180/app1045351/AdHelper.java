/*
 * Hides the ad layout of a screen that shows no ads. showBanner ignores its placement and only
 * forwards to loadAds.
 */
package com.ixlerel.dev728180.app1045351;

import android.view.View;
import android.widget.LinearLayout;

/**
 * No ad SDK is built in: where a screen shows no ads its ad layout is hidden, and nothing ever
 * fills it.
 */
final class AdHelper {
  private AdHelper() {
  }

  static void loadAds(AndromoActivity activity, LinearLayout layout) {
    // A null layout is skipped. A layout on a screen that shows ads keeps whatever visibility it
    // already has.
    if (layout != null && !activity.shouldShowAds()) {
      layout.setVisibility(View.GONE);
    }
  }

  /**
   * The placement would only matter to an ad SDK.
   */
  static void showBanner(AndromoActivity activity, LinearLayout layout, int placement) {
    loadAds(activity, layout);
  }
}
