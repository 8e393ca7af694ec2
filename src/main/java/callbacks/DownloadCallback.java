/*
 * Relays a DownloadHelper download to WallpaperSetupActivity. Progress updates the activity's HUD,
 * and a cancel dismisses it with an error toast. Completion dismisses it, renames the temp file to
 * the final path and, if that file then exists, hands it to onDownloadRequested. onStart does
 * nothing.
 */
package callbacks;

import java.io.File;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperSetupActivity;
import app.review.AppUtils;
import app.review.DownloadHelper;
import models.Wallpaper;

/**
 * The setup screen's download: progress on its HUD; when done the temp file moves to the pictures
 * folder and the apply options open on it.
 */
public final class DownloadCallback implements DownloadHelper.DownloadListener {
    public final WallpaperSetupActivity activity;
    public final String tempPath;
    public final String finalPath;
    public final Wallpaper wallpaper;

    public DownloadCallback(WallpaperSetupActivity activity, String tempPath, String finalPath, Wallpaper wallpaper) {
        this.activity = activity;
        this.tempPath = tempPath;
        this.finalPath = finalPath;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onCancel() {
        activity.dismissDownloadProgress();
        AppUtils.showToast(activity, "Error in downloading Wallpaper", false);
    }

    @Override
    public void onComplete() {
        activity.dismissDownloadProgress();
        // A finishing screen skips the rename, so the download stays at the temp path.
        if (!activity.isFinishing()) {
            AppUtils.renameAndScanFile(tempPath, finalPath);
            // Goes on only if the final file exists after the rename; if the move fails, nothing
            // opens and no error is shown.
            if (new File(finalPath).exists()) {
                activity.onDownloadRequested(finalPath, wallpaper, false);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // The HUD may already be gone by the time a progress update arrives; the value is then
        // dropped.
        if (activity.downloadProgress != null) {
            activity.downloadProgress.setProgress(progress);
        }
    }

    @Override
    public void onStart() {
    }
}
