// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package confighub;

import remoteconfig.ConfigComponent;

public class ConfigHub {
    private static final ConfigHub instance = new ConfigHub();
    private final ConfigComponent configComponent = new ConfigComponent();

    public static ConfigHub getInstance() {
        return instance;
    }

    /** The one component registered here is the remote config's. */
    public <T> T get(Class<T> type) {
        return type.cast(configComponent);
    }
}
