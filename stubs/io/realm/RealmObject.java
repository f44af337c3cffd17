// Stand-in for Realm's io.realm.RealmObject (the native Realm database cannot load on the JVM).
package io.realm;

/**
 * Base class of the stored models. The in-memory store reads and writes their fields directly.
 */
public abstract class RealmObject {
}
