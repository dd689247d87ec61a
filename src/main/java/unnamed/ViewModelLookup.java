package unnamed;

public final class ViewModelLookup {
    public final ModelStore store;
    public final ModelFactory factory;
    public final EmptyExtras extras;

    public ViewModelLookup(ModelStore store, ModelFactory factory, EmptyExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    public ScopedModel getViewModel(KotlinClassRef classRef, String key) {
        return store.models.computeIfAbsent(key, k -> factory.create(classRef.jClass, extras));
    }
}
