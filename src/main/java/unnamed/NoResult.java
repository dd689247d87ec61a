package unnamed;

/** The result of a call that has none. */
public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();
}
