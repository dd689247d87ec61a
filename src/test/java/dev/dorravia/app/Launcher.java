/*
 * Prints rather than asserts, so its output is the result of a run. The reply list from
 * Page.replies is read again after each request, and the index shown carries over between
 * requests, so each reply prints once, in arrival order. The push half hands its data to
 * PushTest.deliver, so the push reaches the messaging service the same way as in the push tests.
 */
package dev.dorravia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): runs MainActivity under Robolectric with an optional launch intent
 * (launch.intent, a URI), posts each line of launch.requests as the page would and prints what the
 * page receives, then optionally delivers the push launch.push (a JSON data map) as FCM would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
  @Test public void run() throws Exception {
    String uri = System.getProperty("launch.intent");
    // Without launch.intent the app starts as from the launcher. Otherwise the property is parsed
    // as an intent: URI, and a malformed one makes parseUri throw, which fails the run.
    Intent intent = uri == null ? new Intent(Intent.ACTION_MAIN) : Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
    ActivityController<MainActivity> app = Page.start(intent);
    MainActivity activity = app.get();
    System.out.println("url: " + activity.webView.getUrl());
    List<String> received = Page.replies(activity);
    int shown = 0;
    String requests = System.getProperty("launch.requests");
    for (String line : requests == null ? List.<String>of() : Files.readAllLines(Paths.get(requests))) {
      // Blank lines are skipped, so the file may separate requests with empty lines.
      if (line.isBlank()) continue;
      System.out.println("page: " + line);
      Page.ask(activity, line);
      // If replies 0 and 1 were printed for earlier requests and one more arrives, only index 2
      // prints here.
      for (; shown < received.size(); shown++) System.out.println("app: " + received.get(shown));
      System.out.println("url: " + activity.webView.getUrl());
    }
    String push = System.getProperty("launch.push");
    if (push == null) return;
    // The user has left the app and allowed notifications.
    app.pause().stop();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    JSONObject data = new JSONObject(push);
    // Two slots per key, with the key at an even index and its value right after it, the flat form
    // deliver takes; {"title":"T"} becomes "title", "T".
    String[] pairs = new String[data.length() * 2];
    Iterator<String> keys = data.keys();
    for (int i = 0; keys.hasNext(); i += 2) {
      pairs[i] = keys.next();
      pairs[i + 1] = data.getString(pairs[i]);
    }
    PushTest.deliver(pairs);
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    // Each line shows the channel, title and text, then the path extra carried by the intent a tap
    // would send.
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      System.out.println("notification: [" + n.getChannelId() + "] " + n.extras.getString(Notification.EXTRA_TITLE)
          + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> "
          + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("path"));
    }
  }
}
