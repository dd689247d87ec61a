package unnamed;

/** What a {@link TypedFactory} is given when it makes an object. */
public interface ConstructionContext {}
