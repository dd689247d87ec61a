package unnamed;

public final class InitialState extends VersionedState {
    public InitialState(int version) {
        super(version);
    }
}
