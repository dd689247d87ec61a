package unnamed;

import android.view.View;
import android.view.Window;

/** From API 26 the navigation bar's icons follow its style too. */
public class EdgeToEdgeApi26 extends EdgeToEdgeLegacy {
    @Override
    public void setUp(BarStyle status, BarStyle nav, Window window, View decor, boolean statusDark, boolean navDark) {
        window.setStatusBarColor(status.scrim(statusDark));
        window.setNavigationBarColor(nav.scrim(navDark));
        setBars(window, decor, !statusDark, !navDark);
    }
}
