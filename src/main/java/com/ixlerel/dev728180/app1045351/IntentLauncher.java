/*
 * Starts the intent from the given activity. Any exception from startActivity reaches the caller.
 */
package com.ixlerel.dev728180.app1045351;

import android.app.Activity;
import android.content.Intent;

final class IntentLauncher {
  private IntentLauncher() {
  }

  static void launch(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
