package unnamed;

import android.graphics.Color;

/** The navigation bar's default scrims, over which the bar's icons stay readable. */
public final class Scrims {
    public static final int light = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int dark = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
