/*
 * Runs the blocking image download off the UI thread, then finishes the flow started by
 * AutoWallFragment.startDownload on the UI thread. With a saved path, an update applies the image
 * and duration immediately. A first setup instead marks the state pending and opens the live
 * wallpaper chooser with request code 2000, which the fragment's onActivityResult handles. Both
 * the success and error branches posted to the UI thread end by closing the progress dialog.
 */
package app.ringtones.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;
import app.review.AppUtils;
import models.Wallpaper;

public final class DownloadThread extends Thread {
    public final AutoWallFragment.DownloadTask task;
    public final Wallpaper wallpaperData;

    public DownloadThread(AutoWallFragment.DownloadTask downloadTask, Wallpaper wallpaper) {
        this.task = downloadTask;
        this.wallpaperData = wallpaper;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // downloadImage catches its own exceptions and returns null, which the empty-path
            // branch below reports as a download error.
            String path = AutoWallFragment.DownloadTask.downloadImage(task, wallpaperData);
            // Dialogs, toasts and activity starts must happen on the UI thread, so the result is
            // handed over with runOnUiThread.
            task.getFragment().host.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (!TextUtils.isEmpty(path)) {
                        AutoWallFragment.DownloadTask downloadTask = DownloadThread.this.task;
                        if (downloadTask.isUpdate) {
                            // Same steps as the applied branch of onActivityResult: read the
                            // temporary duration, move the file into place, mark applied, then
                            // save the duration.
                            int durationIndex = downloadTask.getFragment().prefs.preferences.getInt("time_duration_index_temp", 0);
                            DownloadThread.this.task.getFragment().applyDownloadedWallpaper();
                            DownloadThread.this.task.getFragment().prefs.markApplied();
                            DownloadThread.this.task.getFragment().prefs.setDurationIndex(durationIndex);
                            Toast.makeText(DownloadThread.this.task.getFragment().host, "Wallpaper Updated.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Marked pending before the chooser opens; onActivityResult marks it
                            // applied only when the result counts as applied.
                            downloadTask.getFragment().prefs.markPending();
                            AutoWallFragment autoWallFragment = DownloadThread.this.task.getFragment();
                            // Opens the system chooser preset to the auto wallpaper service.
                            try {
                                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(autoWallFragment.host, AutoWallService.class));
                                // If starting the chooser throws, the exception is printed and the
                                // dialog is still closed below.
                                autoWallFragment.startActivityForResult(intent, 2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppUtils.showShortToast(DownloadThread.this.task.getFragment().host, "Error in downloading wallpapers. Please try again.");
                    }
                    AutoWallFragment.dismissProgressDialog(DownloadThread.this.task.getFragment());
                }
            });
        } catch (Exception e) {
            task.getFragment().host.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AppUtils.showShortToast(DownloadThread.this.task.getFragment().host, "Error in downloading wallpapers. Please try again.");
                    AutoWallFragment.dismissProgressDialog(DownloadThread.this.task.getFragment());
                }
            });
            e.printStackTrace();
        }
    }
}
