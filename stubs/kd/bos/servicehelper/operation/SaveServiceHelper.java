// Stand-in for the host platform.
package kd.bos.servicehelper.operation;

import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {

    private static final AtomicLong NEXT_ID = new AtomicLong();

    /** Stores a copy of each row under its id; a row with no id is given a new one. */
    public static void update(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            if (dataEntity.getLong("id") == 0L) {
                dataEntity.set("id", NEXT_ID.incrementAndGet());
            }
            // Rows are kept in memory, whereas the platform writes them to the database.
            dataEntity.getDataEntityType().put(dataEntity.getLong("id"), dataEntity.copy());
        }
    }
}
