package unnamed;

public final class HostCallbacks {
    public final Manager manager;

    public HostCallbacks(Manager manager) {
        this.manager = manager;
    }

    public interface Manager {
        void onHostEvent();
    }
}
