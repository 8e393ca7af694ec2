/*
 * Runs a looping reveal for one view on the double-wallpaper screen. When the watched animation
 * ends normally, the view returns to zero translation and fades in over 800 ms. When that fade
 * ends, the watched animation starts again after a one-second delay. A cancel of the watched
 * animation stops both steps, and so do the detail screen's animationStopped flag and its
 * finishing state.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class DoubleWallAnimatorListener implements Animator.AnimatorListener {
    public final DoubleWallDetail detail;
    public final View view;
    /**
     * Set by onAnimationCancel and cleared at each start; Animator still calls onAnimationEnd
     * after a cancel, so this flag tells a cancel apart from a normal end.
     */
    public boolean cancelled;

    public DoubleWallAnimatorListener(DoubleWallDetail detail, View view) {
        this.detail = detail;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setTranslationY(0f);
        Animator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(800);
        fadeIn.start();
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Checked again because the watched animation can be cancelled during the 800 ms
                // fade.
                if (cancelled) return;
                if (!detail.animationStopped) {
                    boolean active;
                    try {
                        // Any exception from isFinishing counts as inactive, so the loop stops.
                        active = !detail.isFinishing();
                    } catch (Exception ignored) {
                        active = false;
                    }
                    // restart the finished animation after a pause
                    if (active && animation != null) {
                        animation.setStartDelay(1000);
                        animation.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
