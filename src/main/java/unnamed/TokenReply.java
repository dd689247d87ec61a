package unnamed;

import dev.dorravia.app.BenBridge;
import dev.dorravia.app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers push.token on the main thread: the token, or the error. */
public final class TokenReply implements ResultCallback {
    public final ReplyProxy port;
    public final int id;
    public final MainActivity activity;

    public TokenReply(ReplyProxy port, int id, MainActivity activity) {
        this.port = port;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void complete(String token, String error) {
        activity.runOnUiThread(() -> {
            try {
                BenBridge.postWithId(port, id, token != null ? new JSONObject().put("token", token) : new JSONObject().put("error", error));
            } catch (JSONException ignored) {}
        });
    }
}
