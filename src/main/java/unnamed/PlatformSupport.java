package unnamed;

import android.view.View;
import android.view.Window;

/** Edge-to-edge window setup as one API level allows it. */
public abstract class PlatformSupport {
    public abstract void setUp(BarStyle status, BarStyle nav, Window window, View decor, boolean statusDark, boolean navDark);

    /** Lets the content into the display cutout where the API level allows it. */
    public void adjust(Window window) {}
}
