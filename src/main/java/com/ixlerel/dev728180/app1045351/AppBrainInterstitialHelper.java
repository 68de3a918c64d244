/*
 * Interstitial helper named "appbrain" that is switched off: availability, preloading, readiness
 * and canShow each return false. It reports the disabled load type and has nothing to release on
 * cleanup.
 */
package com.ixlerel.dev728180.app1045351;

import android.app.Activity;

import com.ixlerel.dev728180.app1045351.AdSettings.AdConfig;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {
  @Override public final String getName() {
    return "appbrain";
  }

  @Override protected final boolean isAvailable() {
    return false;
  }

  @Override protected final boolean isPreloading() {
    return false;
  }

  @Override protected final boolean isReady() {
    return false;
  }

  @Override protected final boolean canShow(Activity activity) {
    return false;
  }

  @Override protected final int getLoadType() {
    return AdConfig.DISABLED_LOAD_TYPE;
  }

  @Override protected final void onCleanup() {
  }

}
