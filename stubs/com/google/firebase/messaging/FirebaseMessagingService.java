// Stand-in for the FCM messaging service base class: FCM delivers a push to the app's service as an
// intent; this hands the intent's data to onMessageReceived(...).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    /** A push arrived. */
    public abstract void onMessageReceived(PushMessage message);

    /** The token changed. */
    public abstract void onNewToken(String token);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any intent with extras counts as a push here; the library's checks the intent's action
        // first.
        if (intent != null && intent.getExtras() != null) onMessageReceived(new PushMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
