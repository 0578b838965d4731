/*
 * Checks that enable is cancelled when a row's validity period meets, ends included, the period of
 * an enabled row with the same tax category and type, or the period of another row selected in the
 * same call. Any other key, a different type or a gap of one day lets the operation run.
 */
package kd.taxc.tctsa.opplugin.preferentstatistic;

import static kd.bos.host.HostExample.*;
import static org.junit.Assert.*;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeforeOperationArgs;

public class PreStstisticEnableOpTest {

    /**
     * Each test instance saves a new category, so rows saved by other tests never share its
     * category.
     */
    private final DynamicObject tax = save("bd_taxcategory");

    {
        // The preferent rows hold a reference to this object, so they see masterid, although the
        // stored copy of the category was saved without it.
        tax.set("masterid", tax.get("id"));
    }

    private static boolean cancelled(String key, DynamicObject... rows) {
        return fire(new PreStstisticEnableOp(), key, rows).isCancel();
    }

    @Test
    public void enableIsCancelledWhenThePeriodMeetsAnEnabledRowOfTheSameCategoryAndType() {
        DynamicObject enabled = preferent(tax, "1", "2026-01-01", "2026-06-30", "1");
        DynamicObject overlapping = preferent(tax, "1", "2026-06-30", "2026-12-31", "0");
        BeforeOperationArgs args = fire(new PreStstisticEnableOp(), "enable", overlapping);
        assertTrue(args.isCancel());
        assertEquals("该条数据有效期与现有可用状态数据存在重合时间。", args.getCancelMessage());
        // This period ends on 2026-01-01, the enabled row's first day, so the overlap is one day.
        assertTrue(cancelled("enable", preferent(tax, "1", "2025-07-01", "2026-01-01", "0")));

        // The dates overlap, but type 2 differs from the enabled row's type.
        assertFalse(cancelled("enable", preferent(tax, "2", "2026-03-01", "2026-12-31", "0")));
        // This period starts the day after the enabled row ends.
        assertFalse(cancelled("enable", preferent(tax, "1", "2026-07-01", "2026-12-31", "0")));
        // A row is never compared with itself, so enabling the row that is already enabled passes.
        assertFalse(cancelled("enable", enabled));
        // Only the enable key is checked.
        assertFalse(cancelled("disable", overlapping));
    }

    @Test
    public void enableIsCancelledWhenTwoSelectedRowsOverlap() {
        // Neither row is enabled, so the cancel comes from the two selected periods meeting from
        // 2026-06-01 to 2026-06-30.
        assertTrue(cancelled("enable", preferent(tax, "1", "2026-01-01", "2026-06-30", "0"),
                preferent(tax, "1", "2026-06-01", "2026-12-31", "0")));
    }
}
