/*
 * Chains a fade-out onto another animation. When the first animator ends, it starts an alpha fade
 * from 1.0 to 0.0 on the same view, timed by the activity's animationDuration. A new
 * FadeOutListener then receives that fade's events.
 */
package app.belrotra.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final View view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        MainActivity mainActivity = this.activity;
        final View view = this.view;
        MainActivity mainActivity2 = MainActivity.currentInstance;
        mainActivity.getClass();
        // This overwrites any animator already held in the activity's fadeAnimator field.
        mainActivity.fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        mainActivity.fadeAnimator.setDuration(mainActivity.animationDuration);
        mainActivity.fadeAnimator.addListener(new FadeOutListener(mainActivity, view));
        mainActivity.fadeAnimator.start();
    }

    public AnimationEndListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }
}
