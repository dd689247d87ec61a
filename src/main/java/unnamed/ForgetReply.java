package unnamed;

import dev.dorravia.app.BenBridge;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers push.forget. */
public final class ForgetReply {
    public final ReplyProxy port;
    public final int id;

    public ForgetReply(ReplyProxy port, int id) {
        this.port = port;
        this.id = id;
    }

    public void resolve(Boolean ok) {
        try {
            BenBridge.postWithId(port, id, new JSONObject().put("ok", ok.booleanValue()));
        } catch (JSONException ignored) {}
    }
}
