/*
 * Interstitial helper that turns this ad path off: canShow, readiness, availability and preloading
 * each return false. It reports the disabled load type, and cleanup does nothing.
 */
package com.ixlerel.dev728180.app1045351;

import android.app.Activity;

import com.ixlerel.dev728180.app1045351.AdSettings.AdConfig;

public final class DisabledInterstitialHelper extends InterstitialHelperBase {
  @Override
  protected final boolean canShow(Activity activity) {
    return false;
  }

  @Override
  protected final boolean isReady() {
    return false;
  }

  @Override
  protected final int getLoadType() {
    return AdConfig.DISABLED_LOAD_TYPE;
  }

  @Override
  protected final boolean isAvailable() {
    return false;
  }

  @Override
  protected final boolean isPreloading() {
    return false;
  }

  @Override
  protected final void onCleanup() {
  }
}
