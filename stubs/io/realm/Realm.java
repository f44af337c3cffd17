// Stand-in for Realm's io.realm.Realm (the native Realm database cannot load on the JVM): an in-memory store.
package io.realm;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One store per configuration name and application, holding the managed objects of each model class
 * by primary key (objects without a key field are keyed by themselves). Queries return the managed
 * objects, so changes made to them in a transaction are stored; copyFromRealm hands out detached
 * copies. A transaction that is cancelled puts the rows and their values back as they were at its
 * start. A newly installed application (Robolectric's new application for each test) starts with
 * empty stores; a new process of the same application finds them as Realm's files would keep them.
 */
public class Realm {

    private static final Map<Application, Map<String, Map<Class<?>, Map<Object, RealmObject>>>> STORES = new WeakHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final String name;
    private Map<Class<?>, Map<Object, RealmObject>> snapshot;
    private Map<RealmObject, RealmObject> savedValues;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(String name) {
        this.name = name;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration.name);
    }

    /** This Realm's store in the application running now; an application that has none starts empty. */
    private static synchronized Map<Class<?>, Map<Object, RealmObject>> store(String name) {
        Application application = ActivityThread.currentApplication();
        Map<String, Map<Class<?>, Map<Object, RealmObject>>> stores = STORES.get(application);
        if (stores == null) {
            stores = new HashMap<>();
            STORES.put(application, stores);
        }
        Map<Class<?>, Map<Object, RealmObject>> store = stores.get(name);
        if (store == null) {
            store = new HashMap<>();
            stores.put(name, store);
        }
        return store;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        snapshot = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, Map<Object, RealmObject>> rows : store(name).entrySet()) {
            snapshot.put(rows.getKey(), new LinkedHashMap<>(rows.getValue()));
            for (RealmObject object : rows.getValue().values()) {
                savedValues.put(object, copy(object));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        savedValues = null;
    }

    public void cancelTransaction() {
        checkInTransaction();
        Map<Class<?>, Map<Object, RealmObject>> store = store(name);
        store.clear();
        store.putAll(snapshot);
        for (Map.Entry<RealmObject, RealmObject> saved : savedValues.entrySet()) {
            copyFields(saved.getValue(), saved.getKey());
        }
        snapshot = null;
        savedValues = null;
    }

    public boolean isInTransaction() {
        return snapshot != null;
    }

    /**
     * Commits when execute returns; if it throws, the transaction is cancelled and the exception
     * is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Writes the object's values into the stored row with the same primary key, or stores a copy
     * as a new row. The given object itself stays unmanaged.
     */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        Map<Object, RealmObject> rows = rows(object.getClass());
        Object key = primaryKey(object);
        RealmObject stored = rows.get(key);
        if (stored != null) {
            copyFields(object, stored);
        } else {
            RealmObject row = copy(object);
            rows.put(key == object ? row : key, row);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /**
     * Stores and returns a new managed object with default values.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        Object key = primaryKey(object);
        Map<Object, RealmObject> rows = rows(clazz);
        if (rows.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        rows.put(key, object);
        return object;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    Map<Object, RealmObject> rows(Class<?> clazz) {
        Map<Class<?>, Map<Object, RealmObject>> store = store(name);
        Map<Object, RealmObject> rows = store.get(clazz);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    void checkInTransaction() {
        if (snapshot == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return object;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object value(RealmObject object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private static <E extends RealmObject> E newInstance(Class<E> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model needs a public no-argument constructor: " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        E copy = newInstance((Class<E>) object.getClass());
        copyFields(object, copy);
        return copy;
    }

    private static void copyFields(RealmObject from, RealmObject to) {
        if (from == to) {
            return;
        }
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
