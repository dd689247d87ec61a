package unnamed;

public abstract class TypedFactory {
    public final Class type;

    public TypedFactory(Class type) {
        this.type = type;
    }

    public abstract Object create(ConstructionContext context);
    public abstract boolean isLenient();
    public abstract boolean isStable();
}
