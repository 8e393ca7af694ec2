// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package configtasks;

import java.util.concurrent.Callable;

import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfigClient;

/** Applies the fetch settings to the client. */
public class ConfigSettingsTask implements Callable<Void> {
    private final RemoteConfigClient client;
    private final ConfigSettings settings;

    public ConfigSettingsTask(int step, RemoteConfigClient client, ConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.setConfigSettings(settings);
        return null;
    }
}
