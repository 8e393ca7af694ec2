/*
 * Flat data class carrying every field that any list item might need; only url feeds logic here,
 * through getFileName. nativeAd and adView are transient, so they are left out whenever an item is
 * serialized into an intent.
 */
package models;

import android.view.View;

import java.io.Serializable;

/**
 * One item of the app's lists: a static or live wallpaper, a ringtone, or an ad row. Read by Gson
 * from the server's lists (field names are the JSON keys) and passed between screens as "pkg".
 */
public class Wallpaper implements Serializable {
    public String id;
    public String name;
    public String title;
    public String url;
    public String fullUrl;
    public String downloadUrl;
    public String thumbnailUrl;
    public String thumbPath;
    public String imagePath;
    public String imageUrl;
    public String fullImageUrl;
    public String thumbImageUrl;
    public String videoUrl;
    public String filePath;
    public String catName;
    public String content;
    public boolean isLive;
    public boolean isAd;
    public int adType;
    /**
     * In the 4K grid, an ad row with rank 600 is shown as the top banner.
     */
    public int rank;
    public boolean isHeader;
    public boolean isDoubleWallButton;
    public boolean downloaded;
    public transient Object nativeAd;
    public transient View adView;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /** The last path segment of the image's URL. */
    public String getFileName() {
        // For "a/b/c.jpg" this gives "c.jpg"; a URL with no slash comes back whole, since
        // lastIndexOf returns -1 and substring then starts at 0.
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    public void markDownloaded() {
        // Once set, nothing here clears the flag again.
        downloaded = true;
    }
}
