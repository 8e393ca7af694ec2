/*
 * Click handler for the intro's Next button. It reads the activity's pager and adapter to move one
 * page forward, or to leave the intro.
 */
package intro;

import android.content.Intent;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.IntroPage.MainIntroPageNew;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/** Next: the following page, or on the last page the main screen. */
public final class NextButtonListener implements View.OnClickListener {
    public final MainIntroPageNew activity;

    public NextButtonListener(MainIntroPageNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int next = activity.pager.getCurrentItem() + 1;
        // With a count of 5, a click on page 4 gives next = 5, which is not below 5, so the main
        // screen opens and the intro finishes.
        if (next < activity.adapter.getCount()) {
            activity.pager.setCurrentItem(next);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
