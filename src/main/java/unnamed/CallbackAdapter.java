package unnamed;

/**
 * Holds an owner for a caller: kind 0 the activity behind the page bridge, kind 1 a ResultCallback
 * that gets a finished token task, kind 2 a ForgetReply that gets whether a deletion succeeded.
 */
public final class CallbackAdapter {
    public final int kind;
    public final Object owner;

    public CallbackAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onComplete(PendingTask task) {
        if (kind == 1) {
            ((ResultCallback) owner).complete((String) task.result, task.error == null ? null : task.error.getMessage());
        } else if (kind == 2) {
            ((ForgetReply) owner).resolve(task.error == null);
        }
    }
}
