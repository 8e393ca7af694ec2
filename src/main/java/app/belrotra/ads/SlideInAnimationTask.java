/*
 * While the DoubleWallDetail activity is not finishing, slides the R.id.ll_img1 child of the given
 * view upward and fades it out over one second. It replaces the activity's shared animatorSet,
 * cancelling any set still running, and attaches a DoubleWallAnimatorListener for that child.
 */
package app.belrotra.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.DoubleWallAnimatorListener;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.DoubleWallDetail;

public final class SlideInAnimationTask implements Runnable {
    public final DoubleWallDetail detail;
    public final View view;

    public SlideInAnimationTask(DoubleWallDetail detail, View view, int i) {
        this.detail = detail;
        this.view = view;
    }

    @Override
    public final void run() {
        DoubleWallDetail detail = this.detail;
        View view = this.view;
        boolean flag = DoubleWallDetail.flag;
        if (!detail.isFinishing()) {
            // A null view means there is nothing to animate, and the activity's animatorSet is
            // left untouched.
            if (view != null) {
                boolean isActivityRunning = false;
                try {
                    if (!detail.isFinishing()) {
                        isActivityRunning = true;
                    }
                } catch (Exception e) {
                }
                if (isActivityRunning) {
                    View imageLayout = view.findViewById(R.id.ll_img1);
                    // Example: if animation_hight_detail resolves to 120 px, the child moves from
                    // 0 to -120 px on Y while alpha goes from 1 to 0, both over 1000 ms.
                    float dimension = detail.getResources().getDimension(R.dimen.animation_hight_detail);
                    ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(imageLayout, View.TRANSLATION_Y, 0.0f, -dimension).setDuration(1000L);
                    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(imageLayout, View.ALPHA, 1.0f, 0.0f).setDuration(1000L);
                    AnimatorSet animatorSet = detail.animatorSet;
                    // Cancelling first stops an earlier set from still driving the view while the
                    // new one starts.
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    detail.animatorSet = new AnimatorSet();
                    detail.animatorSet.playTogether(translateAnimator, fadeAnimator);
                    detail.animatorSet.addListener(new DoubleWallAnimatorListener(detail, imageLayout));
                    detail.animatorSet.start();
                }
            }
        }
    }
}
