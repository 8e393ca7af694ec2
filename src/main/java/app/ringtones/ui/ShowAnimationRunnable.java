/*
 * Starts the hint on a page's image layout after the delay posted by scheduleAnimation, but only
 * if the activity is alive, the page is still current and the tab is selected. The layout moves up
 * by the animation_hight dimension while fading out, both over 1000 ms.
 */
package app.ringtones.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;

public final class ShowAnimationRunnable implements Runnable {
    public final View itemView;
    public final int position;
    public final DoubleWallFragment fragment;

    public ShowAnimationRunnable(DoubleWallFragment fragment, View itemView, int position) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.isActivityGone()) return;

        int currentIndex = fragment.currentPagerPosition();

        if (currentIndex != -1) {
            if (position != currentIndex) {
                return;
            }
        } else {
            return;
        }

        if (itemView != null && fragment.isOnCurrentTab()) {
            View textLayout = itemView.findViewById(R.id.ll_img1);
            float offset = fragment.getResources().getDimension(R.dimen.animation_hight);
            ObjectAnimator animatorMove = ObjectAnimator.ofFloat(textLayout, "translationY", 0.0f, -offset).setDuration(1000);
            ObjectAnimator animatorAlphaOut = ObjectAnimator.ofFloat(textLayout, "alpha", 1, 0).setDuration(1000);

            // Cancelling the previous set fires its listener's cancel, so that loop stops before
            // the fragment's field points to the new set.
            if (fragment.animatorSet != null) {
                fragment.animatorSet.cancel();
            }
            fragment.animatorSet = new AnimatorSet();
            fragment.animatorSet.playTogether(animatorMove, animatorAlphaOut);
            fragment.animatorSet.addListener(new HintAnimatorListener(fragment, textLayout, position));
            fragment.animatorSet.start();
        }
    }
}
