/*
 * Sets up the downloaded audio file as the phone ringtone. When savedPath is non-empty and exists,
 * it logs the action, stores the path as the title, a file Uri and TYPE_RINGTONE on the activity,
 * and starts the write-settings request. A missing file makes the click a no-op.
 */
package app.belrotra.ads;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import java.io.File;

public final class SetRingtoneClickListener implements View.OnClickListener {
    public final ActivityRingtoneDetails activity;

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.savedPath)) {
            // Only a file already on disk can be used, so this does nothing before the download
            // completes.
            if (new File(this.activity.savedPath).exists()) {
                AnalyticsLogger.logEvent("Ringtone_Detail_Page", "Action", "Ringtone Set");
                ActivityRingtoneDetails activityRingtoneDetails = this.activity;
                activityRingtoneDetails.ringtoneTitle = activityRingtoneDetails.savedPath;
                activityRingtoneDetails.ringtoneUri = Uri.fromFile(new File(this.activity.savedPath));
                this.activity.ringtoneType = RingtoneManager.TYPE_RINGTONE;
                ActivityRingtoneDetails.requestWriteSettings(this.activity);
            }
        }
    }

    public SetRingtoneClickListener(ActivityRingtoneDetails activityRingtoneDetails) {
        this.activity = activityRingtoneDetails;
    }
}
