/*
 * Decides whether to show push data as a notification, shows it, and fetches the messaging token.
 * BenMessagingService passes each non-empty data map to showNotification. That method checks
 * foreground state and notificationPermission, creates the two channels on API 26 and up, and
 * builds a tap intent whose path must pass safePath. It then posts the notification under the
 * push's tag. getToken first uses hasRegistrations to require a Firebase app, then hands the token
 * task's outcome to the callback.
 */
package dev.dorravia.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppLifecycle;
import unnamed.CallbackAdapter;
import unnamed.ChannelApi;
import unnamed.CommonUtils;
import unnamed.FirebaseApps;
import unnamed.LifecycleState;
import unnamed.LongText;
import unnamed.NotificationBuilder;
import unnamed.NotificationState;
import unnamed.Notifier;
import unnamed.PendingTask;
import unnamed.Permissions;
import unnamed.ResultCallback;
import unnamed.TaskSource;
import unnamed.MessagingJob;

/**
 * Push notifications: permission state, the FCM token and showing pushes.
 */
public final class BenPush {
  /**
   * True when at least one Firebase app instance exists; the map's values are copied while
   * FirebaseApps.lock is held. The context is not read.
   */
  public static boolean hasRegistrations(Context context) {
    boolean any;
    synchronized (FirebaseApps.lock) {
      any = !new ArrayList<>(FirebaseApps.instances.values()).isEmpty();
    }
    return any;
  }

  /**
   * Below API 33 there is no runtime notification permission, so the answer comes from whether
   * notifications are enabled: "granted" or "denied". From 33 on, anything but a granted
   * POST_NOTIFICATIONS is reported as "default".
   */
  public static String notificationPermission(Context context) {
    if (Build.VERSION.SDK_INT < 33) {
      return NotificationState.areEnabled(new Notifier(context).manager) ? "granted" : "denied";
    }
    return Permissions.check(context, "android.permission.POST_NOTIFICATIONS")
        == PackageManager.PERMISSION_GRANTED ? "granted" : "default";
  }

  /**
   * Only app paths may ride in through a notification — whatever the sender
   * claims is hostile until proven otherwise.
   */
  public static String safePath(String path) {
    // Rules: non-null, starts with "/app/", at most 2048 characters, no backslash. For example
    // "/app/x" is kept, while "/other" or "/app/a\\b" give null.
    if (path == null || !path.startsWith("/app/") || path.startsWith("//")
        || path.length() > 2048 || path.indexOf('\\') >= 0) {
      return null;
    }
    return path;
  }

  /**
   * Shows one push as a notification: the tag replaces an earlier one with the
   * same tag, and a tap opens the app on the pushed path.
   */
  public static void showNotification(BenMessagingService service, HashMap<String, String> data) {
    // The tag keys the notification slot and seeds the tap intent's request code, so it is
    // defaulted before either use.
    String tag = data.get("tag");
    if (tag == null) tag = "ben";
    // Skip while the app is on screen, except for test pushes.
    if (!tag.equals("test")
        && AppLifecycle.instance.registry.state.compareTo(LifecycleState.RESUMED) >= 0) {
      return;
    }
    // "default" counts as not granted too, so the push is dropped until permission is given.
    if (!notificationPermission(service).equals("granted")) return;
    // Both channels are created on every push, and creating an existing channel id again does not
    // add a second channel.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager manager = (NotificationManager)
          service.getSystemService(Context.NOTIFICATION_SERVICE);
      ChannelApi.prepare();
      NotificationChannel needs =
          new NotificationChannel("needs", "Needs you", NotificationManager.IMPORTANCE_HIGH);
      needs.setDescription("Ben is waiting on a decision");
      manager.createNotificationChannel(needs);
      ChannelApi.prepare();
      NotificationChannel updates =
          new NotificationChannel("updates", "Turns that end", NotificationManager.IMPORTANCE_DEFAULT);
      updates.setDescription("A turn finished, failed, or its PR merged");
      manager.createNotificationChannel(updates);
    }
    // A missing or unsafe url gives null, and the intent then opens "/app/".
    String path = safePath(data.get("url"));
    // NEW_TASK is needed to start an activity from a service. SINGLE_TOP lets a running
    // MainActivity take the tap in onNewIntent instead of starting a new copy.
    Intent open = new Intent(service, MainActivity.class)
        .setAction("dev.dorravia.app.OPEN")
        .putExtra("path", path == null ? "/app/" : path)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Using tag.hashCode() as the request code gives each tag its own PendingIntent.
    // UPDATE_CURRENT refreshes its extras, so a repeated tag opens the newest path.
    PendingIntent tap = PendingIntent.getActivity(
        service, tag.hashCode(), open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    String body = data.get("body");
    if (body == null) body = "";
    // Only the value "needs" selects the high-importance channel; any other or missing value goes
    // to "updates".
    NotificationBuilder builder = new NotificationBuilder(
        service, "needs".equals(data.get("channel")) ? "needs" : "updates");
    builder.notification.icon = R.drawable.ic_notification;
    String title = data.get("title");
    builder.title = NotificationBuilder.limit(title == null ? "Ben" : title);
    builder.text = NotificationBuilder.limit(body);
    // The long-text style shows the whole body when the notification is expanded.
    LongText style = new LongText();
    style.text = NotificationBuilder.limit(body);
    builder.setStyle(style);
    builder.setAutoCancel(true);
    builder.contentIntent = tap;
    Notification built = builder.build();
    try {
      // Posting under the tag replaces an earlier notification that has the same tag.
      new Notifier(service).show(tag, built);
    } catch (SecurityException ignored) {
      // Permission revoked between the check and here.
    }
  }

  /**
   * Always completes the callback: with null and a message when no Firebase app is registered,
   * otherwise through CallbackAdapter once the token task ends.
   */
  public static void getToken(Context context, ResultCallback done) {
    if (!hasRegistrations(context)) {
      done.complete(null, "this build has no Firebase config");
      return;
    }
    FirebaseMessaging messaging;
    synchronized (FirebaseMessaging.class) {
      messaging = FirebaseMessaging.getInstance(FirebaseApps.getDefault());
    }
    PendingTask token;
    // When the installation-id API is disabled, a task that has already failed stands in, so the
    // callback still fires with an error.
    if (messaging.flags.installationIdApiDisabled()) {
      token = CommonUtils.failedTask(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
    } else {
      TaskSource source = new TaskSource();
      // The token job runs on the messaging init executor, and source.task completes when that job
      // finishes.
      messaging.initExecutor.execute(new MessagingJob(messaging, source, 0));
      token = source.task;
    }
    token.addCompletionListener(new CallbackAdapter(1, done));
  }
}
