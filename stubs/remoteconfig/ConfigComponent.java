// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package remoteconfig;

public class ConfigComponent {
    private final RemoteConfigClient client = new RemoteConfigClient();

    public RemoteConfigClient build() {
        return client;
    }
}
