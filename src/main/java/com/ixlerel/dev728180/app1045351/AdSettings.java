/*
 * Holds fixed ad values in the nested AdConfig. Neither class can be instantiated.
 */
package com.ixlerel.dev728180.app1045351;

final class AdSettings {
  private AdSettings() {
  }

  static final class AdConfig {
    /** Load type of an interstitial helper that never loads. */
    static final int DISABLED_LOAD_TYPE = 0;
    /** Banner placement on the photo screen. */
    static final int CONTENT = 1;

    private AdConfig() {
    }
  }
}
