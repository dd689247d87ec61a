package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** A registered Firebase app; the default one is registered at start from the build's Firebase settings. */
public final class FirebaseApps {
    public static final Object lock = new Object();
    public static final Map<String, FirebaseApps> instances = new HashMap<>();
    public final Context context;

    public FirebaseApps(Context context) {
        this.context = context;
    }

    /** Registers the default app, or nothing when the build has no google_app_id setting. */
    public static void initialize(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) return;
        synchronized (lock) {
            instances.put("[DEFAULT]", new FirebaseApps(context.getApplicationContext()));
        }
    }

    public static FirebaseApps getDefault() {
        synchronized (lock) {
            FirebaseApps app = instances.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            return app;
        }
    }
}
