package unnamed;

public enum LifecycleState {
    INITIALIZED,
    STARTED,
    RESUMED
}
