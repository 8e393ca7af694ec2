// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package remoteconfig;

public class ConfigSettings {
    public final long fetchTimeout;
    public final long minimumFetchInterval;

    public ConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        public long fetchTimeout = 60L;
        public long minimumFetchInterval = 43200L;
    }
}
