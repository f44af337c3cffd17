// Stand-in for Realm's io.realm.RealmConfiguration (the native Realm database cannot load on the JVM).
package io.realm;

/**
 * Names the in-memory store a Realm opens: configurations with the same name share one store.
 * The store lives as long as the application is installed, so schema versions and migrations do not arise.
 */
public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
