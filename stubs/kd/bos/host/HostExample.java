// Stand-in for the host platform: the example, which plays the host: it saves rows and fires each operation.
package kd.bos.host;

import java.sql.Date;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.tctsa.opplugin.EnterpriseFillQueryListOp;
import kd.taxc.tctsa.opplugin.fixedfill.BatchEnterpriseFillFlowOp;
import kd.taxc.tctsa.opplugin.preferentstatistic.PreStstisticEnableOp;

public class HostExample {

    public static void main(String[] args) {
        DynamicObject a = save("tctsa_fixed_filling_query", "billstatus", "A");
        DynamicObject b = save("tctsa_fixed_filling_query", "billstatus", "A");
        fire(new EnterpriseFillQueryListOp(), "audit", a);
        fire(new BatchEnterpriseFillFlowOp(), "submit",
                save("tctsa_fixed_filling_aggr", "billno", "AGGR-001", "entryentity", entries(b)));
        for (DynamicObject row : new DynamicObject[]{a, b}) {
            System.out.println("fill row " + row.get("id") + ": billstatus " + stored(row).get("billstatus")
                    + ", workflowno " + stored(row).get("workflowno"));
        }

        DynamicObject tax = save("bd_taxcategory", "id", 101L, "masterid", 101L);
        preferent(tax, "1", "2026-01-01", "2026-06-30", "1");
        fire(new PreStstisticEnableOp(), "enable", preferent(tax, "1", "2026-06-30", "2026-12-31", "0"));
        fire(new PreStstisticEnableOp(), "enable", preferent(tax, "1", "2027-01-01", "2027-12-31", "0"));
    }

    public static DynamicObject save(String entity, Object... namesAndValues) {
        DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        SaveServiceHelper.update(new DynamicObject[]{row});
        return row;
    }

    public static DynamicObjectCollection entries(DynamicObject... fillings) {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        for (DynamicObject filling : fillings) {
            entries.add(save("entryentity", "fixedfilling", filling));
        }
        return entries;
    }

    public static DynamicObject preferent(DynamicObject tax, String type, String from, String to, String enable) {
        return save("tctsa_preferentdata", "taxcategoryid", tax, "type", type, "enable", enable,
                "activedate", Date.valueOf(from), "expdate", Date.valueOf(to));
    }

    public static DynamicObject stored(DynamicObject row) {
        return row.getDataEntityType().get(row.getLong("id"));
    }

    /** Fires the operation on the rows loaded from the store: before, then after unless cancelled. */
    public static BeforeOperationArgs fire(AbstractOperationServicePlugIn plugIn, String key, DynamicObject... rows) {
        Object[] ids = Arrays.stream(rows).map(row -> row.get("id")).toArray();
        DynamicObject[] loaded = rows.length == 0 ? rows
                : BusinessDataServiceHelper.load(ids, rows[0].getDataEntityType());
        BeforeOperationArgs before = new BeforeOperationArgs(key, loaded);
        // Only the before and after events run here, whereas the platform's operation also runs
        // other plug-in events and validators and saves the rows it acts on.
        plugIn.beforeExecuteOperationTransaction(before);
        if (!before.isCancel()) {
            plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(key, loaded));
        }
        System.out.println(key + " " + Arrays.toString(ids) + ": "
                + (before.isCancel() ? "cancelled, " + before.getCancelMessage() : "done"));
        return before;
    }
}
