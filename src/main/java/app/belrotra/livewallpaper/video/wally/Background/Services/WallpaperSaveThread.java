/*
 * Runs the engine's static saveWallpaper for one Wallpaper off the calling thread, printing any
 * exception it throws.
 */
package app.belrotra.livewallpaper.video.wally.Background.Services;

import models.Wallpaper;

public final class WallpaperSaveThread extends Thread {
    public final AutoWallService.WallpaperEngine.SaveTask owner;
    public final Wallpaper wallpaper;

    public WallpaperSaveThread(AutoWallService.WallpaperEngine.SaveTask saveTask, Wallpaper wallpaper) {
        this.owner = saveTask;
        this.wallpaper = wallpaper;
    }

    @Override
    public final void run() {
        super.run();
        try {
            AutoWallService.WallpaperEngine.saveWallpaper(this.owner.engine, this.wallpaper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success or a caught exception, so busy ends up false either way.
        this.owner.engine.service.busy = false;
    }
}
