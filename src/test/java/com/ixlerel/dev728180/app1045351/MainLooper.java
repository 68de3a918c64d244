/*
 * Checks the condition, then sleeps 10 ms and idles the main looper between checks, for at most
 * 500 rounds, about five seconds plus idle time. A final assert makes a timeout fail the test.
 */
package com.ixlerel.dev728180.app1045351;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds, while the loader's thread decodes. */
final class MainLooper {
  private MainLooper() {
  }

  static void idleUntil(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 500 && !condition.call(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.call());
  }
}
