// Stand-in for Realm's io.realm.RealmQuery (the native Realm database cannot load on the JVM).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

/**
 * Conditions are joined by and() unless or() stands between them, and "and" binds tighter than
 * "or", as in Realm: a.and().b.or().c reads (a AND b) OR c; beginGroup() and endGroup() bracket
 * conditions. Fields are matched by the model's field names.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(RealmObject object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private List<List<Condition>> alternatives = new ArrayList<>();
    private final Deque<List<List<Condition>>> openGroups = new ArrayDeque<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> contains(final String fieldName, final String value) {
        return add(object -> {
            Object stored = Realm.value(object, fieldName);
            // A field that is not a String gives false here, where Realm rejects contains() on it.
            return stored instanceof String && ((String) stored).contains(value);
        });
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        openGroups.push(alternatives);
        alternatives = new ArrayList<>();
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        final List<List<Condition>> group = alternatives;
        alternatives = openGroups.pop();
        return add(object -> matches(group, object));
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The list is fixed when findAll() runs, unlike Realm, whose results update as the store
        // changes.
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.rows(clazz).values()) {
            if (matches(alternatives, object)) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            Collections.sort(found, (a, b) -> {
                Comparable<Object> x = (Comparable<Object>) Realm.value(a, sortField);
                Object y = Realm.value(b, sortField);
                int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                return sortOrder == Sort.DESCENDING ? -order : order;
            });
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> equal(final String fieldName, final Object value) {
        return add(object -> {
            // An unknown field name throws only when findAll() tests a row, so a query on an empty
            // table never fails; Realm rejects the name when the condition is added.
            Object stored = Realm.value(object, fieldName);
            if (stored instanceof Number && value instanceof Number) {
                return ((Number) stored).longValue() == ((Number) value).longValue();
            }
            return Objects.equals(stored, value);
        });
    }

    private RealmQuery<E> add(Condition condition) {
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private static boolean matches(List<List<Condition>> alternatives, RealmObject object) {
        for (List<Condition> conditions : alternatives) {
            boolean all = true;
            for (Condition condition : conditions) {
                all &= condition.matches(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
