package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class Notifier {
    public final NotificationManager manager;

    public Notifier(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts under the tag, replacing an earlier notification with the same tag. */
    public void show(String tag, Notification notification) {
        manager.notify(tag, 0, notification);
    }
}
