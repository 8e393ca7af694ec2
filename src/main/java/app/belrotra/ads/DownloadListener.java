/*
 * Reports a ringtone download on the detail screen. Progress rewrites the status text, and a
 * cancel shows a failure message and a toast. Completion hides the status row and passes filePath
 * and the activity's savedPath to AppUtils.renameAndScanFile.
 */
package app.belrotra.ads;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;
import app.review.AppUtils;
import app.review.DownloadHelper;

public final class DownloadListener implements DownloadHelper.DownloadListener {
    public final ActivityRingtoneDetails activity;
    public final String filePath;

    @Override
    public final void onCancel() {
        this.activity.downloadStatus.setText("Fail to download. Please try again");
        AppUtils.showToast(this.activity, "Error in downloading Wallpaper", false);
    }

    @Override
    public final void onProgress(int progress) {
        try {
            // A progress of zero or less shows the downloading text followed by "..."; a positive
            // value is prefixed, so 42 gives "42% " before the downloading text.
            if (progress > 0) {
                this.activity.downloadStatus.setText(progress + "% " + this.activity.getResources().getString(R.string.txt_Downloading));
            } else {
                this.activity.downloadStatus.setText(this.activity.getResources().getString(R.string.txt_Downloading) + "...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete() {
        try {
            // If the activity is already finishing, the row is not hidden and renameAndScanFile is
            // not called.
            if (!this.activity.isFinishing()) {
                this.activity.findViewById(R.id.llDownloadStatus).setVisibility(View.GONE);
                AppUtils.renameAndScanFile(this.filePath, this.activity.savedPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DownloadListener(ActivityRingtoneDetails activityRingtoneDetails, String filePath) {
        this.activity = activityRingtoneDetails;
        this.filePath = filePath;
    }
}
