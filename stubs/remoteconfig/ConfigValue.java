// Stand-in for Firebase Remote Config (not served here), under the names the splash uses: a fetch
// completes at once and brings no remote values.
package remoteconfig;

public class ConfigValue {
    private final String value;

    public ConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
