package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** A Custom Tabs intent: a VIEW intent that a browser opens as a tab over the app. */
public final class TabIntent {
    public Intent intent = new Intent(Intent.ACTION_VIEW);
    public Bundle options;

    public TabIntent(int kind) {}

    public TabIntent build() {
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
        }
        return this;
    }
}
