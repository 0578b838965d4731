/*
 * Before an enable operation, cancels the whole batch if a selected preferential record's
 * activedate to expdate period clashes with another record of the same tax category master and
 * type. It reloads the selected records and queries the enabled records that share any of their
 * categories and types. It merges both sets into one candidate list and groups that list by
 * "masterid_type". PreferentStstisticOp.checkSingle then decides, for each selected record,
 * whether it clashes with its group. The first clash stops the check and cancels the operation
 * with a single message.
 */
package kd.taxc.tctsa.opplugin.preferentstatistic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @Description :启用校验
 */

public class PreStstisticEnableOp extends AbstractOperationServicePlugIn {

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        String operationKey = args.getOperationKey();
        DynamicObject[] dataEntities = args.getDataEntities();

        // The comparison ignores case, so "Enable" and "ENABLE" also trigger the check.
        if ("enable".equalsIgnoreCase(operationKey)) {
            Set<Long> taxcategoryIds = new HashSet<>(16);
            Set<String> types = new HashSet<>(16);
            List<Long> ids = new ArrayList<>(16);
            Arrays.stream(dataEntities).forEach(a -> ids.add(a.getLong("id")));

            // Reloads the selected records with the fields the check reads, including the master
            // id of the tax category.
            DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("tctsa_preferentdata", "id,name,number,taxcategoryid.masterid,type,activedate,expdate", new QFilter[]{
                    new QFilter("id", "in", ids)});
            Arrays.stream(dynamicObjects).forEach(v -> {
                taxcategoryIds.add(v.getLong("taxcategoryid.masterid"));
                types.add(v.getString("type"));
            });
            // The filter matches any collected category together with any collected type.
            // Selecting (category 1, type A) and (category 2, type B) also returns enabled (1, B)
            // records, and the grouping below keeps those apart.
            QFilter commonFilter = new QFilter("taxcategoryid", "in", taxcategoryIds).and(
                    new QFilter("type", "in", types).and(
                            new QFilter("enable", "=", "1")));
            DynamicObjectCollection candidates = QueryServiceHelper.query("tctsa_preferentdata",
                    "id,name,number,taxcategoryid.masterid,type,activedate,expdate", commonFilter.toArray());
            // Adding the selected records lets records enabled in the same batch be checked
            // against each other. A selected record is also in its own group, and its id is passed
            // to checkSingle with it.
            candidates.addAll(Arrays.asList(dynamicObjects));
            checkTime(dynamicObjects, candidates, args);
        }
    }

    /**
     * 校验生效时间与有效期获取数据是否重合 逻辑
     * @param dynamicObjects
     * @param candidates
     * @param args
     */
    private void checkTime(DynamicObject[] dynamicObjects, DynamicObjectCollection candidates, BeforeOperationArgs args) {
        // The key joins master id and type with an underscore, so master id 1001 and type "2"
        // become "1001_2". Each selected record is computed the same way below.
        Map<String, List<DynamicObject>> candidateGroups = candidates.stream().collect(Collectors.groupingBy(s -> s.getString("taxcategoryid.masterid").concat("_").concat(s.getString("type"))));
        for (DynamicObject dataEntity : dynamicObjects) {

            //校验有效期
            String taxcategoryid = dataEntity.getString("taxcategoryid.masterid");
            String type = dataEntity.getString("type");
            String groupKey = taxcategoryid.concat("_").concat(type);

            Date begin = dataEntity.getDate("activedate");
            Date end = dataEntity.getDate("expdate");
            Long id = dataEntity.getLong("id");
            // Looks up the records that share this record's category and type.
            if (candidateGroups.containsKey(groupKey) && !CollectionUtils.isEmpty(candidateGroups.get(groupKey))) {
                if (PreferentStstisticOp.checkSingle(begin,end,id,candidateGroups.get(groupKey))) {
                    String msg = ResManager.loadKDString("该条数据有效期与现有可用状态数据存在重合时间。", "PreStstisticEnableOp_0", "taxc-tctsa-opplugin");
                    // Only the first clashing record cancels the operation, so later records in
                    // the batch are not checked, and the message does not name the record.
                    args.setCancel(true);
                    args.setCancelMessage(msg);
                    return;
                }
            } else {

                if (PreferentStstisticOp.checkSingle(begin,end,id,new DynamicObjectCollection())){
                    String msg = ResManager.loadKDString("该条数据有效期与现有可用状态数据存在重合时间。", "PreStstisticEnableOp_0", "taxc-tctsa-opplugin");
                    args.setCancel(true);
                    args.setCancelMessage(msg);
                    return;
                }
            }

        }
    }
}
