// Stand-in for the Firebase Cloud Messaging client (FCM itself can't be reached here): it makes a
// local token once and keeps it until deleted, and reads the manifest flag that disables the
// installation-id API.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.FirebaseApps;
import unnamed.NamedThreadFactory;

public final class FirebaseMessaging {
    private static final Map<FirebaseApps, FirebaseMessaging> instances = new HashMap<>();
    public final Flags flags;
    public final Executor initExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Init"));
    private String token;

    FirebaseMessaging(FirebaseApps app) {
        flags = new Flags(app.context);
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApps app) {
        return instances.computeIfAbsent(app, FirebaseMessaging::new);
    }

    /** The current token, or null when none was made or it was deleted. */
    public synchronized String currentToken() {
        return token;
    }

    public synchronized String fetchToken() {
        // A random UUID made on the device; the library's token is issued by FCM's servers.
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }

    public synchronized void deleteToken() {
        token = null;
    }

    public static final class Flags {
        final Context context;

        Flags(Context context) {
            this.context = context;
        }

        /** True when the manifest's firebase_messaging_installation_id_enabled flag disables this API. */
        public boolean installationIdApiDisabled() {
            Bundle meta = context.getApplicationInfo().metaData;
            return meta != null && meta.getBoolean("firebase_messaging_installation_id_enabled");
        }
    }
}
