package unnamed;

public final class AtomicSlot {
    public static final long VALUE_OFFSET;
    public volatile Object value;

    static {
        try {
            VALUE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(AtomicSlot.class.getDeclaredField("value"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AtomicSlot(Object initial) {
        this.value = initial;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return UnsafeAccess.UNSAFE.compareAndSwapObject(this, VALUE_OFFSET, expect, update);
    }
}
