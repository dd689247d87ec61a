package dev.dorravia.app;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import unnamed.PushMessage;

/**
 * Shows incoming data pushes as notifications.
 */
public final class BenMessagingService extends FirebaseMessagingService {
  /**
   * Pushes with no data entries show nothing.
   */
  @Override public void onMessageReceived(PushMessage message) {
    HashMap<String, String> data = message.getData();
    if (data.isEmpty()) return;
    BenPush.showNotification(this, data);
  }

  // Token refreshes need no handling here.
  @Override public void onNewToken(String token) {}
}
