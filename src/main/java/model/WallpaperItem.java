/*
 * Plain serializable holder for one double wallpaper: full and thumbnail URLs for each of its two
 * images, plus a name and a link.
 */
package model;

import java.io.Serializable;

/** A double wallpaper: the lock screen image (1) and the home screen image (2). */
public class WallpaperItem implements Serializable {
    public String name;
    public String imageUrl1;
    public String imageUrl2;
    public String thumbUrl1;
    public String thumbUrl2;
    public String link;
}
