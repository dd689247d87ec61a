package unnamed;

public final class ClockSource {
    public long now() {
        return System.currentTimeMillis();
    }
}
