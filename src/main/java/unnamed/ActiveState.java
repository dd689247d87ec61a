package unnamed;

public final class ActiveState extends VersionedState {
    public ActiveState(int version) {
        super(version);
    }
}
