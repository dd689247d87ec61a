package unnamed;

public class VersionedState {
    public final int version;

    public VersionedState(int version) {
        this.version = version;
    }
}
