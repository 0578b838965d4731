package kd.taxc.tctsa.common.constant;

import java.util.Arrays;
import java.util.List;

/**
 * @Description: 税务统计常量
 */
public class TctsaConstant {

    // 流程操作：提交、反提交、撤销、审核
    public static final List<String> WORKFLOW_KEYS = Arrays.asList("submit", "unsubmit", "unaudit", "audit");
}
