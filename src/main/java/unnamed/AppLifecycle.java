package unnamed;

/** The app's lifecycle as a whole, driven by its activity's resume and pause. */
public final class AppLifecycle {
    public static final AppLifecycle instance = new AppLifecycle();
    public final Registry registry = new Registry();

    public static final class Registry {
        public volatile LifecycleState state = LifecycleState.INITIALIZED;
    }
}
