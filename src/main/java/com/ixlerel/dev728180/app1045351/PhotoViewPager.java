/*
 * Adds to ViewPager one package-visible field that other classes write. The second constructor
 * serves inflation from XML.
 */
package com.ixlerel.dev728180.app1045351;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
  /** The view of the page in use; the screen clears it when another page is selected. */
  View currentView;

  public PhotoViewPager(Context context) {
    super(context);
  }

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
