package unnamed;

import android.view.WindowInsets;

public final class InsetsSnapshot {
    public final WindowInsets platform;
    public final WindowInsetsCompat impl = new WindowInsetsCompat(this);

    public InsetsSnapshot(WindowInsets platform) {
        this.platform = platform;
    }
}
