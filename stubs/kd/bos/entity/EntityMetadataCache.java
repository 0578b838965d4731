// Stand-in for the host platform.
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityMetadataCache {

    private static final Map<String, DataEntityType> TYPES = new ConcurrentHashMap<>();

    public static DataEntityType getDataEntityType(String name) {
        // In this stub, any name gets a new empty type that is then cached, whereas the platform
        // loads the entity's saved metadata.
        return TYPES.computeIfAbsent(name, k -> new DataEntityType());
    }
}
