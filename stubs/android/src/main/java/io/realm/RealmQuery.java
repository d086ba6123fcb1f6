/*
 * Each query re-scans the process-wide in-memory list and reads fields by reflection, where Realm
 * runs it in its native database.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** Stand-in for Realm's RealmQuery: filters and sorts the in-memory objects by field name. */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Object[]> equalities = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        equalities.add(new Object[]{fieldName, value});
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> ascending = Comparator.comparing(o -> (Comparable<Object>) value(o, fieldName));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public E findFirst() {
        List<E> found = list();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The results are live: each read runs this query again. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E object : list()) {
            Number value = (Number) value(object, fieldName);
            if (max == null || (value != null && value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    List<E> list() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : Realm.objects) {
            if (clazz.isInstance(object) && matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    private boolean matches(Object object) {
        for (Object[] equality : equalities) {
            if (!Objects.equals(value(object, (String) equality[0]), equality[1])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only fields declared on the object's own class are found, so link paths such as a.b, which
     * Realm accepts, throw here.
     */
    private static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }
}
