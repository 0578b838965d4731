/*
 * Checks that submit and unsubmit on aggregate bills set billstatus, and submit also sets
 * workflowno, on the detail rows listed in each aggregate's entries, taking each aggregate's own
 * billno. Other keys, an aggregate with no entries and a call with no rows change nothing.
 */
package kd.taxc.tctsa.opplugin.fixedfill;

import static kd.bos.host.HostExample.*;
import static org.junit.Assert.*;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class BatchEnterpriseFillFlowOpTest {

    private static DynamicObject detail() {
        return save("tctsa_fixed_filling_query", "billstatus", "A");
    }

    private static DynamicObject aggr(String billno, DynamicObject... details) {
        // Each detail becomes an entry row whose fixedfilling field refers to it.
        return save("tctsa_fixed_filling_aggr", "billno", billno, "entryentity", entries(details));
    }

    private static void assertStored(DynamicObject detail, String billstatus, String workflowno) {
        // Joins both fields into one string, so a failure shows both values; a missing workflowno
        // shows as the text null.
        assertEquals(billstatus + " " + workflowno,
                stored(detail).getString("billstatus") + " " + stored(detail).getString("workflowno"));
    }

    @Test
    public void submitAndUnsubmitSetEachListedDetailFromItsOwnAggregate() {
        DynamicObject d1 = detail();
        DynamicObject d2 = detail();
        DynamicObject unlisted = detail();
        DynamicObject second = aggr("AGGR-2", d2);

        fire(new BatchEnterpriseFillFlowOp(), "submit", aggr("AGGR-1", d1), second);
        assertStored(d1, "B", "AGGR-1");
        assertStored(d2, "B", "AGGR-2");
        // A detail that no aggregate lists keeps status A and gets no workflowno.
        assertStored(unlisted, "A", null);

        fire(new BatchEnterpriseFillFlowOp(), "unsubmit", second);
        // Unsubmit returns the status to A but leaves workflowno at AGGR-2.
        assertStored(d2, "A", "AGGR-2");
    }

    @Test
    public void otherKeysEmptyAggregatesAndNoEntitiesChangeNothing() {
        DynamicObject detail = detail();
        fire(new BatchEnterpriseFillFlowOp(), "save", aggr("AGGR-3", detail));
        fire(new BatchEnterpriseFillFlowOp(), "submit", aggr("AGGR-4"));
        // With no rows, fire loads nothing and hands the plug-in an empty array.
        fire(new BatchEnterpriseFillFlowOp(), "submit");
        assertStored(detail, "A", null);
    }
}
