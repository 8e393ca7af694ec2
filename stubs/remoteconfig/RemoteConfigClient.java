// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigClient {
    public final Executor executor = Executors.newSingleThreadExecutor();
    final HashMap<String, ConfigValue> activeValues = new HashMap<>();
    ConfigSettings settings;

    /** No server holds remote values here: the fetch succeeds and activates nothing new. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public HashMap<String, ConfigValue> getAll() {
        return new HashMap<>(activeValues);
    }

    public void setConfigSettings(ConfigSettings settings) {
        this.settings = settings;
    }
}
