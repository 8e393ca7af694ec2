/*
 * Builds one instance lazily on the application context, so the Context passed to later calls is
 * ignored and no activity is held. get and from are aliases of getInstance, and get(key) and put
 * are aliases of getString and putString. Writes go through apply, so they show in memory at once
 * and reach disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings store: every screen, service and the server config share this
 * SharedPreferences file.
 */
public class PrefsManager {

    public static final String PREFS_NAME = "app_prefs";
    private static PrefsManager instance;

    public final SharedPreferences preferences;

    private PrefsManager(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public static PrefsManager get(Context context) {
        return getInstance(context);
    }

    public static PrefsManager from(Context context) {
        return getInstance(context);
    }

    /** Never null: a missing key reads as "". */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // A null value removes the key, so later reads get "" back.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Value first, as every caller passes it. */
    public void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    /** The auto changer waits for the live wallpaper chooser: no set type is recorded meanwhile. */
    public void markPending() {
        // Writes 0, where markApplied writes 2, under the same key.
        putInt(0, "current_wallpaper_set_type");
    }

    /** The auto changer's image is the wallpaper now: a static one (AnimeApplication.typeStatic). */
    public void markApplied() {
        putInt(2, "current_wallpaper_set_type");
    }

    public void setDurationIndex(int index) {
        // Stores the index into the duration choices, not a duration.
        putInt(index, "time_duration_index");
    }
}
