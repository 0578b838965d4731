// Stand-in for the host platform.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject row) {
        Object actual = key(row.get(property));
        // Any compare string other than "in" is tested as equality here, whereas the platform's
        // QFilter also evaluates operators such as ">" and "like".
        boolean pass = "in".equals(cp)
                ? ((Collection<?>) value).stream().anyMatch(v -> Objects.equals(key(v), actual))
                : Objects.equals(key(value), actual);
        return pass && ands.stream().allMatch(f -> f.test(row));
    }

    /** A referenced row is compared by its id. */
    private static Object key(Object value) {
        return value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
    }
}
