package unnamed;

import android.os.SystemClock;

/** Monotonic time since boot. */
public final class TickSource {
    public final int kind;

    public TickSource(int kind) {
        this.kind = kind;
    }

    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
