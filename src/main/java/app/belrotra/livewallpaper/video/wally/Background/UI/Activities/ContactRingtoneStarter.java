/*
 * Runs on the UI thread once the scan has produced a media uri: it shows the contact progress HUD,
 * then posts ContactRingtoneApplier on the main handler 1500 ms later, carrying that uri and the
 * scan listener.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.net.Uri;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

public final class ContactRingtoneStarter implements Runnable {
    public final RingtoneScanListener scanListener;
    public final Uri ringtoneUri;

    public ContactRingtoneStarter(RingtoneScanListener ringtoneScanListener, Uri uri) {
        this.scanListener = ringtoneScanListener;
        this.ringtoneUri = uri;
    }

    @Override
    public final void run() {
        this.scanListener.activity.showProgress("Setting Ringtone for Contact");
        AnimeApplication.mainHandler.postDelayed(new ContactRingtoneApplier(this), 1500L);
    }
}
