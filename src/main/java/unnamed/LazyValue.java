package unnamed;

/** Computes its value once, on first use. */
public final class LazyValue {
    private ValueProvider provider;
    private Object value;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    public synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
