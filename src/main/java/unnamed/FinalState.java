package unnamed;

public final class FinalState extends VersionedState {
    public FinalState(int version) {
        super(version);
    }
}
