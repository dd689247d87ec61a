package unnamed;

/** A system bar's colour by day and by night. */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final DarkMode darkMode;

    public BarStyle(int lightScrim, int darkScrim, DarkMode darkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkMode = darkMode;
    }

    public int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
