// Stand-in for Realm's io.realm.RealmResults (the native Realm database cannot load on the JVM).
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.Map;

/**
 * The managed objects a query found, in query order.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Removes every found object from the store; needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        for (E object : objects) {
            Map<Object, RealmObject> rows = realm.rows(object.getClass());
            rows.values().removeIf(row -> row == object);
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
