// Stand-in for Realm's io.realm.Sort (the native Realm database cannot load on the JVM).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
