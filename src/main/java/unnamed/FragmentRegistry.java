package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class FragmentRegistry {
    public final ArrayDeque<LaunchedRequest> pendingLaunches = new ArrayDeque<>();
    public final Store fragmentStore = new Store();

    public static final class Store {
        public final Map<String, HostedFragment> active = new HashMap<>();

        public HostedFragment findActive(String who) {
            return active.get(who);
        }
    }
}
