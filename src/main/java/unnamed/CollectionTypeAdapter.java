/*
 * Creates a new empty ArrayList, HashMap or LinkedHashMap depending on kind, and hands the
 * matching class to TypedFactory. Three shared instances cover kinds 0, 1 and 2, and both flags
 * report true for every kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class CollectionTypeAdapter extends TypedFactory {
    public static final CollectionTypeAdapter ARRAY_LIST_ADAPTER = new CollectionTypeAdapter(0);
    public static final CollectionTypeAdapter  HASH_MAP_ADAPTER = new CollectionTypeAdapter(1);
    public static final CollectionTypeAdapter LINKED_HASH_MAP_ADAPTER = new CollectionTypeAdapter(2);
    public final int kind;
    public CollectionTypeAdapter(int k) {
        // The class passed up matches what create returns for the shared kinds: 0 is ArrayList, 1
        // is HashMap and 2 is LinkedHashMap.
        super(k == 1 ? HashMap.class :
                (k == 2 ? LinkedHashMap.class : ArrayList.class));
        this.kind = k;
    }
    @Override
    public final Object create(ConstructionContext unused) {
        // The ConstructionContext is ignored, and each call returns a fresh, empty, raw-typed
        // collection.
        switch (kind) {
            case 0:
                return new ArrayList();
            case 1:
                return new HashMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public final boolean isLenient() {
        switch (kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean isStable() {
        switch (kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
