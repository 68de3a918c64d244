/*
 * Drives a context menu in the form Robolectric shows it, an AlertDialog listing the entries. The
 * looper is idled after the long press so that the dialog exists, and again after the pick so that
 * the work it posts has run.
 */
package com.ixlerel.dev728180.app1045351;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

/** Long-presses a view and picks an entry of the context menu that the window shows. */
final class ContextMenus {
  private ContextMenus() {
  }

  static void longPressAndPick(View view, String title) {
    // performLongClick is false when nothing took the press, for instance a view with no context
    // menu registered.
    assertTrue(view.performLongClick());
    shadowOf(Looper.getMainLooper()).idle();
    final android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    final ListView list = menu.getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Matches each adapter item's toString against the title, and clicks the first match.
      if (title.equals(list.getAdapter().getItem(i).toString())) {
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no context menu entry " + title);
  }
}
