package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Below API 26: navigation bar icons are always light, so that bar takes its dark scrim. */
public class EdgeToEdgeLegacy extends PlatformSupport {
    @Override
    public void setUp(BarStyle status, BarStyle nav, Window window, View decor, boolean statusDark, boolean navDark) {
        window.setStatusBarColor(status.scrim(statusDark));
        window.setNavigationBarColor(nav.scrim(true));
        setBars(window, decor, !statusDark, false);
    }

    /** Draws behind the bars, with dark icons on a light bar. */
    void setBars(Window window, View decor, boolean lightStatus, boolean lightNav) {
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        flags &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (lightStatus && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (lightNav) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
