package unnamed;

public final class ValueHolder implements ItemClickListener {
    public Object value;
}
