/*
 * Builds every endpoint URL by adding a fixed path to one base. Callers never hold the base
 * themselves, so changing it in one place moves all requests.
 */
package api;

/**
 * The API's URLs, all under one base. The base comes from the system property "api.base.url"
 * (so a run can point the app at another server) and defaults to the production server.
 */
public final class ApiConfig {

    public static final String DEFAULT_BASE_URL = "https://api.example/AnimeWallpapers/APIs/v1/";

    public static String getBaseUrl() {
        // The property is read on every call and never cached, so a changed value applies to the
        // next URL built. When it is unset the default is used; getRequestUrl then returns the
        // default base followed by get_config.
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    /** The config the splash fetches: {"u_id", "extra"}. */
    public static String getRequestUrl() {
        return getBaseUrl() + "get_config";
    }

    /** The live wallpapers of the Live tab. */
    public static String getLiveWallpapersUrl() {
        return getBaseUrl() + "get_live_wallpapers";
    }

    /** The static wallpapers of the 4K tab. */
    public static String getWallpapersUrl() {
        return getBaseUrl() + "get_wallpapers";
    }

    /** The double (lock + home) wallpapers. */
    public static String getApiUrl() {
        return getBaseUrl() + "get_double_wallpapers";
    }

    /** The newest wallpaper first, for the auto changer. */
    public static String getLatestWallpaperUrl() {
        return getBaseUrl() + "get_latest_wallpaper";
    }
}
