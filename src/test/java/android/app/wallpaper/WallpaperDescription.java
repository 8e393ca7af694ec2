// Host gap, for the tests: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
// in its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not
// load. Only the type is needed; nothing creates one on SDK 35.
package android.app.wallpaper;

/**
 * The package and simple name must match the Android class exactly, because the shadow's
 * signatures refer to it by that fully qualified name.
 */
public final class WallpaperDescription {
}
