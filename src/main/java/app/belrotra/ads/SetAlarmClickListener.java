/*
 * Sets up the downloaded audio file as the alarm sound. When savedPath is non-empty and the file
 * exists, it logs the action, stores the path as the title, a file Uri and TYPE_ALARM on the
 * activity, and starts the write-settings request. Otherwise the click does nothing.
 */
package app.belrotra.ads;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import java.io.File;

public final class SetAlarmClickListener implements View.OnClickListener {
    public final ActivityRingtoneDetails activity;

    @Override
    public final void onClick(View view) {
        // A null or empty savedPath is rejected before any File is built.
        if (!TextUtils.isEmpty(this.activity.savedPath)) {
            if (new File(this.activity.savedPath).exists()) {
                AnalyticsLogger.logEvent("Ringtone_Detail_Page", "Action", "Alarm Set");
                ActivityRingtoneDetails activityRingtoneDetails = this.activity;
                activityRingtoneDetails.ringtoneTitle = activityRingtoneDetails.savedPath;
                activityRingtoneDetails.ringtoneUri = Uri.fromFile(new File(this.activity.savedPath));
                this.activity.ringtoneType = RingtoneManager.TYPE_ALARM;
                ActivityRingtoneDetails.requestWriteSettings(this.activity);
            }
        }
    }

    public SetAlarmClickListener(ActivityRingtoneDetails activityRingtoneDetails) {
        this.activity = activityRingtoneDetails;
    }
}
