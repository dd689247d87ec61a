package unnamed;

public final class Sentinels {
    /** Marks an empty slot. */
    public static final WebMessageBridge EMPTY = new WebMessageBridge(17);
}
