/*
 * Sets one billstatus value on every row of a batch and then saves the whole batch in a single
 * update call.
 */
package kd.taxc.tctsa.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * @Description: 基层差额填报单据状态处理
 */
public class FixedFillHandlerHelper {

    /**
     * Sets the given status on every entity and saves them.
     */
    public static void handlerFixedFillDataStatusChange(DynamicObject[] dataEntities, String billstatus) {
        for (DynamicObject dataEntity : dataEntities) {
            dataEntity.set("billstatus", billstatus);
        }
        // The save runs once, after every row has its new status, so an empty array saves nothing.
        SaveServiceHelper.update(dataEntities);
    }
}
