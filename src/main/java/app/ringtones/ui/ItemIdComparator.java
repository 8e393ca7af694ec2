/*
 * Orders wallpaper items by their names read as integers, highest first.
 */
package app.ringtones.ui;

import java.util.Comparator;

import model.WallpaperItem;

public final class ItemIdComparator implements Comparator<WallpaperItem> {
    // Sorts by numeric name, highest first
    @Override
    public int compare(WallpaperItem left, WallpaperItem right) {
        // Example: left 7 and right 12 give 5, placing 12 first.
        return Integer.parseInt(right.name) - Integer.parseInt(left.name);
    }
}
