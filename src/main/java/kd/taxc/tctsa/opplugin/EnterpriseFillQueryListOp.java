/*
 * After the audit or unaudit operation's transaction, hands the operated records to
 * FixedFillHandlerHelper with status "C" for audit or "A" for unaudit; any other operation key
 * does nothing.
 */
package kd.taxc.tctsa.opplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.tctsa.common.helper.FixedFillHandlerHelper;

/**
 * @Description: 待填单列表
 */
public class EnterpriseFillQueryListOp extends AbstractOperationServicePlugIn {

    private static final Log logger = LogFactory.getLog(EnterpriseFillQueryListOp.class);


    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        String operationKey = args.getOperationKey();
        // An exception from the helper is logged and then rethrown, so the operation still fails
        // instead of silently passing.
        try {
            if ("audit".equals(operationKey)) {
                handlerDataEntities(args,"C");
            } else if ("unaudit".equals(operationKey)) {
                handlerDataEntities(args,"A");
            }
        } catch (Exception e) {
            logger.error(e);
            throw e;
        }
    }

    /**
     * The status letter is passed through unchanged, and the helper receives the operation's own
     * records.
     */
    private void handlerDataEntities(AfterOperationArgs args,String billstatus) {
        logger.info("开始处理数据:" + "start handler," + "状态为" + billstatus);
        DynamicObject[] dataEntities = args.getDataEntities();
        FixedFillHandlerHelper.handlerFixedFillDataStatusChange(dataEntities,billstatus);
    }


}
