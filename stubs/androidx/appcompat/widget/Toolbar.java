// Stand-in for androidx.appcompat's Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MenuProviderEntry;

/**
 * Extends FrameLayout here; the library's Toolbar extends ViewGroup.
 */
public class Toolbar extends FrameLayout {
    public final MenuHost menuHost = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<MenuProviderEntry> providers = new CopyOnWriteArrayList<>();
    }
}
