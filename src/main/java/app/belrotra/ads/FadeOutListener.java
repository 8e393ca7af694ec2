/*
 * Second half of the update button's blink cycle: at the end of each fade-out it starts the
 * fade-in again on the same view.
 */
package app.belrotra.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/** When the fade out ends, fades the view in again, so the blink loops while the activity lives. */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final View view;

    public FadeOutListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // This check stops the loop once the activity is finishing, so no new animation starts on
        // a closing screen.
        if (!activity.isFinishing()) {
            MainActivity.fadeInView(activity, view);
        }
    }
}
