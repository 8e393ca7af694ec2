/*
 * Restarts the splash screen from a dialog button. It launches a new ActivitySplash that carries
 * the current intent's extras, then finishes the current instance.
 */
package app.belrotra.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

public final class RestartSplashListener implements DialogInterface.OnClickListener {
    public final ActivitySplash splash;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.splash, ActivitySplash.class);
        Bundle extras = this.splash.getIntent().getExtras();
        // Extras are copied only when present; without them the new splash starts from an empty
        // intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        this.splash.startActivity(intent);
        this.splash.finish();
    }

    public RestartSplashListener(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }
}
