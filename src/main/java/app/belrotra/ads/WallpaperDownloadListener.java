/*
 * Connects a DownloadHelper download to WallpaperDetailActivity. Progress values go straight to
 * the activity's progress bar, while both cancel and completion first dismiss the progress
 * display. A cancel ends with an error toast. On completion, if the activity is not finishing,
 * filePath and finalPath are passed to AppUtils.renameAndScanFile before the file check.
 */
package app.belrotra.ads;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;
import app.review.AppUtils;
import app.review.DownloadHelper;
import models.Wallpaper;

import java.io.File;

/**
 * Drives the wallpaper download progress bar, then moves the file to finalPath and offers the set
 * options.
 */
public final class WallpaperDownloadListener implements DownloadHelper.DownloadListener {
    public final WallpaperDetailActivity activity;
    public final String filePath;
    public final String finalPath;
    public final Wallpaper wallpaper;

    @Override
    public final void onCancel() {
        WallpaperDetailActivity wallpaperDetailActivity = this.activity;
        WallpaperDetailActivity wallpaperDetailActivity2 = WallpaperDetailActivity.current;
        wallpaperDetailActivity.dismissDownloadProgress();
        AppUtils.showToast(this.activity, "Error in downloading Wallpaper", false);
    }

    @Override
    public final void onProgress(int i) {
        try {
            // Any exception from the progress update is printed and swallowed rather than thrown
            // back into DownloadHelper.
            this.activity.downloadProgress.setProgress(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete() {
        WallpaperDetailActivity wallpaperDetailActivity = this.activity;
        WallpaperDetailActivity wallpaperDetailActivity2 = WallpaperDetailActivity.current;
        // The progress display is closed before the finishing check, so it is dismissed even when
        // the activity is on its way out.
        wallpaperDetailActivity.dismissDownloadProgress();
        try {
            if (!this.activity.isFinishing()) {
                AppUtils.renameAndScanFile(this.filePath, this.finalPath);
                // Options open only if a file exists at finalPath after the rename. Otherwise the
                // download ends with nothing shown.
                if (new File(this.finalPath).exists()) {
                    this.activity.showSetOptions(this.finalPath, this.wallpaper, false);
                }
            }
        } catch (Exception e) {
            // A failure in renameAndScanFile or in showSetOptions is printed and swallowed here.
            e.printStackTrace();
        }
    }

    public WallpaperDownloadListener(WallpaperDetailActivity wallpaperDetailActivity, String filePath, String finalPath, Wallpaper wallpaper) {
        this.activity = wallpaperDetailActivity;
        this.filePath = filePath;
        this.finalPath = finalPath;
        this.wallpaper = wallpaper;
    }
}
