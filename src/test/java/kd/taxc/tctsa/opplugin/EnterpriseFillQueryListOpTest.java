/*
 * Checks that the list operation plug-in changes billstatus only on the rows an operation is fired
 * on: audit gives C, unaudit gives A, and save leaves the status as it is.
 */
package kd.taxc.tctsa.opplugin;

import static kd.bos.host.HostExample.*;
import static org.junit.Assert.*;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class EnterpriseFillQueryListOpTest {

    /**
     * Reads the status from the store, because the plug-in works on loaded copies and only its
     * save reaches the store.
     */
    private static String status(DynamicObject row) {
        return stored(row).getString("billstatus");
    }

    @Test
    public void auditAndUnauditSetTheStatusOfTheRowsActedOn() {
        DynamicObject a = save("tctsa_fixed_filling_query", "billstatus", "A");
        DynamicObject b = save("tctsa_fixed_filling_query", "billstatus", "A");
        DynamicObject c = save("tctsa_fixed_filling_query", "billstatus", "A");
        fire(new EnterpriseFillQueryListOp(), "audit", a, b);
        assertEquals("C", status(a));
        assertEquals("C", status(b));
        assertEquals("A", status(c));

        fire(new EnterpriseFillQueryListOp(), "unaudit", a);
        assertEquals("A", status(a));
        fire(new EnterpriseFillQueryListOp(), "save", b);
        assertEquals("C", status(b));
    }
}
