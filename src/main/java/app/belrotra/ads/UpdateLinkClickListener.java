/*
 * Click handler holding the activity and link captured when the button is set up. Each tap passes
 * both to AppUtils.openUrl, so the link does not change after creation.
 */
package app.belrotra.ads;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.review.AppUtils;

/** The blinking update button: opens the update link. */
public final class UpdateLinkClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String link;

    public UpdateLinkClickListener(MainActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openUrl(activity, link);
    }
}
