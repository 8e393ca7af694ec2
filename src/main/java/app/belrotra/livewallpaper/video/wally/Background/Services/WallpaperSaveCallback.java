/*
 * Receives a bitmap that Glide decodes at a requested size and passes it to the owning wallpaper
 * engine. On success the engine's static saveBitmap stores it, the returned path goes to
 * preferences, the engine's bitmap list is replaced by this one bitmap, the wallpaper is redrawn
 * and the controller is notified; on failure only the notification happens. Both outcomes end by
 * setting service.lastSaveTime to 0 and owner.saving to false.
 */
package app.belrotra.livewallpaper.video.wally.Background.Services;

import android.graphics.Bitmap;
import android.text.TextUtils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class WallpaperSaveCallback extends CustomTarget<Bitmap> {
    public final AutoWallService.WallpaperEngine owner;

    /**
     * Glide decodes the image to this width and height before onResourceReady is called.
     */
    public WallpaperSaveCallback(AutoWallService.WallpaperEngine wallpaperEngine, int width, int height) {
        super(width, height);
        this.owner = wallpaperEngine;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    /** The image could not be loaded: this refresh ends, and the next one still comes one interval later. */
    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        this.owner.service.lastSaveTime = 0L;
        this.owner.saving = false;
        this.owner.wallpaperController.onWallpaperUpdated();
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // An exception is only printed, and the remaining steps, including the flag resets at the
        // end, are skipped.
        try {
            if (this.owner.bitmaps != null) {
                this.owner.bitmaps.clear();
            }
            String path = AutoWallService.WallpaperEngine.saveBitmap(this.owner, bitmap);
            // Preview and live wallpaper keep their image paths under separate keys.
            if (!TextUtils.isEmpty(path)) {
                if (this.owner.isPreview()) {
                    // commit writes synchronously, so the path is stored before the controller is
                    // notified below.
                    this.owner.wallpaperController.prefs.edit().putString("images_temp", path).commit();
                } else {
                    this.owner.wallpaperController.prefs.edit().putString("images", path).commit();
                }
            }
            // Index 0 points at the bitmap added just below, which is the only entry left in the
            // list.
            this.owner.frameIndex = 0;
            if (this.owner.bitmaps != null) {
                this.owner.bitmaps.clear();
            }
            this.owner.bitmaps.add(bitmap);
            this.owner.updateWallpaper();
            if (this.owner.isPreview()) {
                this.owner.wallpaperController.onPreviewUpdated();
            } else {
                this.owner.wallpaperController.onWallpaperUpdated();
            }
            this.owner.service.lastSaveTime = 0L;
            this.owner.saving = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
