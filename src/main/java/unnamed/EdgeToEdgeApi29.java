package unnamed;

import android.view.View;
import android.view.Window;

/** From API 29 the system adds no scrims of its own over the styled bars. */
public class EdgeToEdgeApi29 extends EdgeToEdgeApi28 {
    @Override
    public void setUp(BarStyle status, BarStyle nav, Window window, View decor, boolean statusDark, boolean navDark) {
        super.setUp(status, nav, window, decor, statusDark, navDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
