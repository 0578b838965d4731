/*
 * After a workflow operation on aggregate records, turns the operation key into a status letter
 * and loads the aggregates of type tctsa_fixed_filling_aggr by the operated ids. It collects the
 * detail ids referenced by each aggregate's entry rows and loads all of those details in one
 * query. Then, for each aggregate, it stamps the status and the aggregate's bill number on its own
 * details, saves them, and passes them to FixedFillHandlerHelper. Keys outside
 * TctsaConstant.WORKFLOW_KEYS are ignored.
 */
package kd.taxc.tctsa.opplugin.fixedfill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.tctsa.common.constant.TctsaConstant;
import kd.taxc.tctsa.common.helper.FixedFillHandlerHelper;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @Description: 驱动基层差额填报信息表单据流程信息明细状态变化
 *
 */

public class BatchEnterpriseFillFlowOp extends AbstractOperationServicePlugIn {


    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        String operateKey = e.getOperationKey();
        super.afterExecuteOperationTransaction(e);
        if (!TctsaConstant.WORKFLOW_KEYS.contains(operateKey)) {
            return;
        }
        // A workflow key other than the four handled below leaves billstatus null, and that null
        // is what gets set on the details.
        String billstatus = null;
        //  提交
        if ("submit".equals(operateKey)) {
            billstatus = "B";
        }
        //  反提交、撤销
        if ("unsubmit".equals(operateKey) || "unaudit".equals(operateKey)) {
            billstatus = "A";
        }
        // 流程审核通过
        if ("audit".equals(operateKey)) {
            billstatus = "C";
        }

        DynamicObject[] dataEntities = e.getDataEntities();
        if (dataEntities == null || dataEntities.length == 0) {
            return;
        }
        //  多单据体流程ID集合
        List<Long> ids = Arrays.stream(dataEntities).map(m -> m.getLong("id")).distinct().collect(Collectors.toList());
        //  查询多单据体单据
        DynamicObject[] fillingAggrs = BusinessDataServiceHelper.load(ids.toArray(),
                EntityMetadataCache.getDataEntityType("tctsa_fixed_filling_aggr"));

        // Details from every aggregate are gathered so they can be loaded with one query rather
        // than one query per aggregate.
        List<Long> allFixedFillingIds = new ArrayList<>();
        for (DynamicObject fixedFillingAggr : fillingAggrs) {
            List<Long> fixedFillingIds = fixedFillingAggr.getDynamicObjectCollection("entryentity")
                    .stream().map(m -> m.getLong("fixedfilling.id")).collect(Collectors.toList());
            allFixedFillingIds.addAll(fixedFillingIds);
        }
        // When no aggregate has entry rows, there are no details to update.
        if (CollectionUtils.isEmpty(allFixedFillingIds)) {
            return;
        }
        //  查询所有明细单据
        DynamicObject[] allFillings = BusinessDataServiceHelper.load(allFixedFillingIds.toArray(),
                EntityMetadataCache.getDataEntityType("tctsa_fixed_filling_query"));


        // This second pass reads each aggregate's entry ids again to pick its own details out of
        // the shared array, so each detail gets the bill number of the aggregate that lists it. A
        // detail listed by two aggregates is updated by both, and the later aggregate's values are
        // the ones that remain.
        for (DynamicObject fixedFillingAggr : fillingAggrs) {
            List<Long> fixedFillingIds = fixedFillingAggr.getDynamicObjectCollection("entryentity")
                    .stream().map(m -> m.getLong("fixedfilling.id")).collect(Collectors.toList());

            List<DynamicObject> fillings = Arrays.stream(allFillings).filter(m -> fixedFillingIds.contains(m.getLong("id"))).collect(Collectors.toList());

            for (DynamicObject filling : fillings) {
                filling.set("billstatus", billstatus);
                filling.set("workflowno", fixedFillingAggr.getString("billno"));
            }
            // This runs once per aggregate, and an aggregate with no matching details still
            // reaches update and the helper with an empty array.
            SaveServiceHelper.update(fillings.toArray(new DynamicObject[0]));
            //调用设置状态逻辑
            FixedFillHandlerHelper.handlerFixedFillDataStatusChange(fillings.toArray(new DynamicObject[0]),billstatus);
        }
    }
}
