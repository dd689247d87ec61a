package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/** Runs on the messaging executor: kind 0 fetches the token, kind 1 deletes it. */
public final class MessagingJob implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource source;
    public final int kind;

    public MessagingJob(FirebaseMessaging messaging, TaskSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                source.task.complete(messaging.fetchToken(), null);
            } else {
                messaging.deleteToken();
                source.task.complete(null, null);
            }
        } catch (Exception e) {
            source.task.complete(null, e);
        }
    }
}
