package unnamed;

import android.app.NotificationManager;

public final class NotificationState {
    public static boolean areEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
