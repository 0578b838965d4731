// Stand-in for the host platform.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : BusinessDataServiceHelper.load(entityName, selectFields, filters)) {
            DynamicObject flat = new DynamicObject(row.getDataEntityType());
            for (String field : selectFields.split(",")) {
                flat.set(field.trim(), row.get(field.trim()));
            }
            result.add(flat);
        }
        return result;
    }
}
