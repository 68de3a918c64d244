/*
 * Runs the creation order the screens share. The theme from getThemeResId is applied, the platform
 * builds the window, and then the subclass's initLayout fills it. setupActionBar takes its title
 * from getActivityTitle. ActivityHelper decides from a network name whether ads are on.
 */
package com.ixlerel.dev728180.app1045351;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of both gallery screens: applies the screen's theme, sets its layout and titles its action
 * bar; the screens fill in the hooks below.
 */
public abstract class AndromoActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be set before the window is created by super.onCreate.
    setTheme(getThemeResId());
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the subclass can set its content view and reach the support
    // action bar here.
    initLayout();
  }

  /**
   * Public, as the platform's own (hidden) ContextThemeWrapper.getThemeResId() that it overrides.
   */
  public int getThemeResId() {
    return ThemeResolver.resolveTheme(this);
  }

  protected void setupActionBar() {
    final ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar gives null when the theme has no action bar, and then no title is set.
    if (actionBar != null) {
      actionBar.setTitle(getActivityTitle());
    }
  }

  /**
   * Does nothing here, so a screen that does not override it loads no banner.
   */
  public void loadAdBanner() {
  }

  protected abstract boolean isDrawerEnabled();

  public abstract String[] getActivityClasses();

  protected abstract String getPageName();

  protected abstract boolean shouldShowAds();

  protected abstract String getActivityTitle();

  protected abstract void initLayout();

  public static class ActivityHelper {
    /**
     * The network "none" means the screen shows no ads.
     */
    public boolean isEnabled(Context context, String network) {
      return !"none".equals(network);
    }
  }
}
