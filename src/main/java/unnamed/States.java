package unnamed;

public final class States {
    public static final VersionedState NONE = new VersionedState(0);
}
