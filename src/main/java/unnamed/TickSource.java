package unnamed;

import android.os.SystemClock;

/** Monotonic time since boot. */
public final class TickSource {
    public TickSource(int kind) {}

    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
