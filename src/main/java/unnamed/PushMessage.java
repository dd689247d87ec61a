package unnamed;

import android.os.Bundle;

import java.util.HashMap;

/** One push as delivered: its data entries are the bundle's text values. */
public final class PushMessage {
    public final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public HashMap<String, String> getData() {
        HashMap<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
        return data;
    }
}
