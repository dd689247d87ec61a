/*
 * Shared by the other tests and Launcher. start runs MainActivity through its whole start-up and
 * then drains the main looper. post and ask send a message into the main WebView on the
 * benMobileNative channel as the page would, and read answers from the reply list kept for that
 * WebView.
 */
package dev.dorravia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the host does and talks to it as its page does. */
final class Page {
  /**
   * The first comma-separated entry of BuildConfig.ORIGINS, trimmed; ask sends every request from
   * this origin.
   */
  static final String ORIGIN = BuildConfig.ORIGINS.split(",")[0].trim();

  static ActivityController<MainActivity> start(Intent intent) {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    idle();
    return controller;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Posts a request from the main frame of the app's origin; the reply, or null when none came. */
  static JSONObject ask(MainActivity activity, String request) throws Exception {
    List<String> replies = replies(activity);
    int before = replies.size();
    post(activity, request, ORIGIN, true);
    // Up to 100 rounds of a 10 ms sleep and a looper drain, about a second of real time, stopping
    // as soon as the list grows.
    for (int i = 0; i < 100 && replies.size() == before; i++) {
      Thread.sleep(10);
      idle();
    }
    // Only the newest reply is parsed, so if two arrived the earlier one is not returned.
    return replies.size() == before ? null : new JSONObject(replies.get(replies.size() - 1));
  }

  static boolean post(MainActivity activity, String request, String origin, boolean mainFrame) {
    boolean reached = SupportLibReflectionUtil.post(activity.webView, "benMobileNative", request, origin, mainFrame);
    idle();
    return reached;
  }

  static List<String> replies(MainActivity activity) {
    return SupportLibReflectionUtil.replies(activity.webView);
  }
}
