package unnamed;

public interface ModelFactory {
    ScopedModel create(Class modelClass, EmptyExtras extras);
}
