package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** A registered Firebase app; the default one is registered at start from the build's Firebase settings. */
public final class FirebaseApps {
    public static final Object lock = new Object();
    public static final Map<String, FirebaseApps> instances = new HashMap<>();
    public final Context context;
    public final String appId;

    public FirebaseApps(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Registers the default app, or nothing when the build has no google_app_id setting. */
    public static void initialize(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) return;
        synchronized (lock) {
            instances.put("[DEFAULT]", new FirebaseApps(context.getApplicationContext(), context.getString(id)));
        }
    }

    public static FirebaseApps getDefault() {
        synchronized (lock) {
            FirebaseApps app = instances.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            return app;
        }
    }

    /** Started with the app process, before any activity. */
    public static final class Starter extends ContentProvider {
        @Override
        public boolean onCreate() {
            initialize(getContext());
            return false;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
