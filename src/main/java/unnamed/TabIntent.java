package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** A Custom Tabs intent: a VIEW intent that a browser opens as a tab over the app. */
public final class TabIntent {
    public Object intent = new Intent(Intent.ACTION_VIEW);
    public Object options;

    public TabIntent(int kind) {}

    public TabIntent build() {
        Intent view = (Intent) intent;
        if (!view.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            view.putExtras(session);
        }
        return this;
    }
}
