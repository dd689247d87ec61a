package unnamed;

import dev.dorravia.app.BenBridge;
import dev.dorravia.app.BenPush;
import dev.dorravia.app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers push.register with the decision and the permission state it left. */
public final class RegisterReply {
    public final ReplyProxy port;
    public final int id;
    public final MainActivity activity;

    public RegisterReply(ReplyProxy port, int id, MainActivity activity) {
        this.port = port;
        this.id = id;
        this.activity = activity;
    }

    public void resolve(Boolean granted) {
        try {
            BenBridge.postWithId(port, id, new JSONObject().put("ok", granted.booleanValue())
                    .put("permission", BenPush.notificationPermission(activity)));
        } catch (JSONException ignored) {}
    }
}
