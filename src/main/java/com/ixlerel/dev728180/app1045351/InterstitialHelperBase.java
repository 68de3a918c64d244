/*
 * Declares the state queries, load type and cleanup hook that an interstitial helper supplies.
 * getName gives "none" unless a subclass overrides it.
 */
package com.ixlerel.dev728180.app1045351;

import android.app.Activity;

public abstract class InterstitialHelperBase {
  public String getName() {
    return "none";
  }

  protected abstract boolean isAvailable();

  protected abstract boolean isPreloading();

  protected abstract boolean isReady();

  protected abstract boolean canShow(Activity activity);

  protected abstract int getLoadType();

  protected abstract void onCleanup();
}
