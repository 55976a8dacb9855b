// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

/** Names the app: its users are kept apart from other apps' users. */
public class AppConfiguration {
    final String appId;

    private AppConfiguration(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final String appId;

        public Builder(String appId) {
            if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("Non-empty 'appId' required.");
            this.appId = appId;
        }

        public AppConfiguration build() {
            return new AppConfiguration(appId);
        }
    }
}
