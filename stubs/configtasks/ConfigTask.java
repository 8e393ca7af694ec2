// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package configtasks;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;

/** Readies the client's stored values before a fetch; none are stored here. */
public class ConfigTask implements Callable<Void> {
    private final RemoteConfigClient client;

    public ConfigTask(RemoteConfigClient client, int step) {
        this.client = client;
    }

    @Override
    public Void call() {
        client.getAll();
        return null;
    }
}
