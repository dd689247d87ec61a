/*
 * Checks that a push delivered to BenMessagingService becomes a notification, when it is held
 * back, and that a tap opens only paths under /app/. Before each test the app lifecycle is set to
 * STARTED and the notification permission is granted, the state these tests treat as the
 * background. deliver builds the intent FCM would send and runs the service's start command once.
 * The tests then read what the shadow notification manager holds.
 */
package dev.dorravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AppLifecycle;
import unnamed.LifecycleState;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  NotificationManager manager;
  ShadowNotificationManager notifications;

  @Before public void inBackgroundWithPermission() {
    AppLifecycle.instance.registry.state = LifecycleState.STARTED;
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    notifications = shadowOf(manager);
  }

  /**
   * Arguments are key, value pairs, and an odd count throws on the missing value. Each pair
   * becomes a string extra, which the service base class passes on as the push data.
   */
  static void deliver(String... data) {
    Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
    for (int i = 0; i < data.length; i += 2) push.putExtra(data[i], data[i + 1]);
    Robolectric.buildService(BenMessagingService.class, push).create().startCommand(0, 1);
  }

  /**
   * The tag becomes the notification tag, with id 0, and channel picks the channel. The tap intent
   * has the OPEN action. Starting the app with it makes the first hello reply carry launch
   * /app/inbox and the second carry null, so the launch path is handed over only once.
   */
  @Test public void showsAPushWhoseTapOpensItsPath() throws Exception {
    deliver("title", "T", "body", "B", "url", "/app/inbox", "channel", "needs", "tag", "t1");
    Notification shown = notifications.getNotification("t1", 0);
    assertEquals("needs", shown.getChannelId());
    assertEquals(2131165359, shown.getSmallIcon().getResId());
    assertEquals("T", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("B", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    Intent open = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals("dev.dorravia.app.OPEN", open.getAction());
    MainActivity activity = Page.start(open).get();
    assertEquals("/app/inbox", Page.ask(activity, "{\"id\":1,\"op\":\"hello\"}").getString("launch"));
    assertTrue(Page.ask(activity, "{\"id\":2,\"op\":\"hello\"}").isNull("launch"));
  }

  /**
   * Without a tag both pushes use the tag ben, so y replaces x and one notification remains. A
   * missing title gives Ben and a missing channel gives updates, and with no url the tap path is
   * /app/. The needs channel exists even though no push used it.
   */
  @Test public void untaggedPushesReplaceEachOtherWithDefaults() {
    deliver("body", "x", "url", "/other");
    deliver("body", "y");
    assertEquals(1, notifications.size());
    Notification shown = notifications.getNotification("ben", 0);
    assertEquals("updates", shown.getChannelId());
    assertEquals("Ben", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("y", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("/app/", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("path"));
    assertNotNull(manager.getNotificationChannel("needs"));
  }

  /**
   * An empty push shows nothing. With the app in the foreground an untagged push is dropped but a
   * tagged one is shown. After a pause with the permission denied, notificationPermission reports
   * default and nothing is posted.
   */
  @Test public void showsNothingWhenEmptyInTheForegroundOrWithoutPermission() {
    deliver();
    ActivityController<MainActivity> app = Page.start(new Intent());
    deliver("body", "x");
    assertEquals(0, notifications.size());
    deliver("body", "x", "tag", "test");
    assertEquals(1, notifications.size());
    app.pause();
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
    assertEquals("default", BenPush.notificationPermission(app.get()));
    deliver("body", "x", "tag", "t2");
    assertNull(notifications.getNotification("t2", 0));
  }

  /**
   * A backslash or too long a path is refused along with paths outside /app/; the last case is
   * 2053 characters long.
   */
  @Test public void onlyAppPathsPass() {
    assertEquals("/app/inbox", BenPush.safePath("/app/inbox"));
    assertNull(BenPush.safePath(null));
    assertNull(BenPush.safePath("/other"));
    assertNull(BenPush.safePath("/app/a\\b"));
    assertNull(BenPush.safePath("/app/" + "x".repeat(2048)));
  }

  /**
   * The path is loaded on Page.ORIGIN. A path starting with // would name another host, so it is
   * refused and the URL stays at /app/x.
   */
  @Test public void aTapWhileRunningLoadsThePathOnTheCurrentOrigin() {
    MainActivity activity = Page.start(new Intent()).get();
    activity.onNewIntent(new Intent("dev.dorravia.app.OPEN").putExtra("path", "/app/x"));
    assertEquals(Page.ORIGIN + "/app/x", activity.webView.getUrl());
    activity.onNewIntent(new Intent("dev.dorravia.app.OPEN").putExtra("path", "//evil.example/app/"));
    assertEquals(Page.ORIGIN + "/app/x", activity.webView.getUrl());
  }
}
