package unnamed;

import android.content.Context;

public final class ContextFactory {
    public final Context context;
    public final ClockSource clock;
    public final TickSource ticks;

    public ContextFactory(Context context, ClockSource clock, TickSource ticks, int kind) {
        this.context = context;
        this.clock = clock;
        this.ticks = ticks;
    }
}
