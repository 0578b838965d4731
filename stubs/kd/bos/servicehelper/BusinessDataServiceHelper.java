// Stand-in for the host platform: loads copies of stored rows, so changes reach the store only when saved.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.DataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(Object[] ids, DataEntityType type) {
        return Arrays.stream(ids).map(type::get).filter(Objects::nonNull)
                .map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        // selectProperties is ignored and every field is copied, whereas the platform loads only
        // the listed properties.
        return EntityMetadataCache.getDataEntityType(entityName).values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(f -> f.test(row)))
                .map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }
}
