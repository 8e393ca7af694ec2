/*
 * A Runnable, so the first fade-in can be posted or delayed on a handler. It only calls fadeInView
 * with the activity and button it captured.
 */
package app.belrotra.ads;

import android.widget.TextView;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/** Starts the update button's blink: fade in, then AnimationEndListener and FadeOutListener loop it. */
public final class UpdateButtonRunnable implements Runnable {
    public final MainActivity activity;
    public final TextView button;

    public UpdateButtonRunnable(MainActivity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        MainActivity.fadeInView(activity, button);
    }
}
