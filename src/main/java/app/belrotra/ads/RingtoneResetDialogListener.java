/*
 * Click handler that dismisses the dialog, clears ActivityRingtoneDetails.alertDialog, then passes
 * the activity's ringtoneTitle, ringtoneUri and ringtoneType to RingtoneUtils.setRingtone.
 */
package app.belrotra.ads;

import android.content.DialogInterface;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;
import app.review.RingtoneUtils;

public final class RingtoneResetDialogListener implements DialogInterface.OnClickListener {
    public final ActivityRingtoneDetails activity;

    public RingtoneResetDialogListener(ActivityRingtoneDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityRingtoneDetails activityRingtoneDetails = this.activity;
        activityRingtoneDetails.alertDialog = null;
        // The fields are read at click time, so whatever the activity holds when the button is
        // pressed is what gets applied.
        RingtoneUtils.setRingtone(activityRingtoneDetails, activityRingtoneDetails.ringtoneTitle, activityRingtoneDetails.ringtoneUri, activityRingtoneDetails.ringtoneType);
    }
}
