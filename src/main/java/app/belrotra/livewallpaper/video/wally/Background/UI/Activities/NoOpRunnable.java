/*
 * Runnable whose run does nothing, for callers that require a task.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
        // no-op
    }
}
