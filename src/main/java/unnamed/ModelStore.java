package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ModelStore {
    public final Map<String, ScopedModel> models = new HashMap<>();
}
