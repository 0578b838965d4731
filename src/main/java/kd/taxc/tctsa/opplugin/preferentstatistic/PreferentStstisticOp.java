/*
 * Tells whether a validity period overlaps the period of any other row in a list.
 */
package kd.taxc.tctsa.opplugin.preferentstatistic;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @Description :有效期重合校验
 */
public class PreferentStstisticOp {

    /**
     * Whether a row other than the one with this id has a validity period that overlaps
     * begin..end, both ends included.
     */
    public static boolean checkSingle(Date begin, Date end, Long id, List<DynamicObject> rows) {
        // Both ends count as overlap, so a row from 2026-01-01 to 2026-06-30 meets begin
        // 2026-06-30. id is unboxed for the comparison, so it must not be null, and every row
        // needs both dates.
        return rows.stream().anyMatch(row -> row.getLong("id") != id
                && !row.getDate("activedate").after(end) && !row.getDate("expdate").before(begin));
    }
}
