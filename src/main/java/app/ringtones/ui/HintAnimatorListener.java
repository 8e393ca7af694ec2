/*
 * Listens to the hint's move-up-and-fade-out set and turns it into a loop. When the set ends
 * normally and its page is still current, the layout is put back and faded in over 800 ms, then
 * the same set restarts after a 1000 ms delay. A cancel marks the listener so neither step runs,
 * and the fragment's paused flag and tab check stop the restart.
 */
package app.ringtones.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class HintAnimatorListener implements Animator.AnimatorListener {
    public final View itemView;
    public final int position;
    /**
     * Cleared on each start and set on cancel; a cancelled animator also calls onAnimationEnd, so
     * this flag tells the two cases apart.
     */
    public boolean cancelled;
    public final DoubleWallFragment fragment;


    public HintAnimatorListener(DoubleWallFragment fragment, View itemView, int position) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.position = position;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        if (itemView == null) {
            return;
        }
        int currentIndex = fragment.currentPagerPosition();
        if (currentIndex == -1) {
            return;
        }
        if (currentIndex != position) {
            return;
        }

        // Fade the view back in, then replay the hint after a pause
        itemView.setTranslationY(0);
        ValueAnimator animatorAlphaIn = ObjectAnimator.ofFloat(itemView, "alpha", 0, 1).setDuration(800);
        animatorAlphaIn.start();
        animatorAlphaIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (cancelled) {
                    return;
                }
                if (fragment.paused) {
                    return;
                }
                if (!fragment.isOnCurrentTab()) {
                    return;
                }

                // Here animation is the outer set, not this fade's animator, so restarting it
                // replays the hint with the same listener.
                if (animation != null) {
                    animation.setStartDelay(1000);
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
