package unnamed;

/** Hands a permission request's decision to the push.register reply. */
public final class PermissionCallback {
    public final RegisterReply reply;

    public PermissionCallback(int kind, RegisterReply reply) {
        this.reply = reply;
    }

    public void onResult(boolean granted) {
        reply.resolve(granted);
    }
}
