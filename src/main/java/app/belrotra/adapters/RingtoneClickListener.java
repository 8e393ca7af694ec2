/*
 * Opens the ringtone category list for one tapped tile, passing the position and CatPackage
 * captured when the tile was bound as the "pos" and "pkg" extras. Before starting that screen, it
 * bumps the resume counter on the adapter's activity, which it casts to MainActivity.
 */
package app.belrotra.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.CatRingtonesListActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

import models.CatPackage;

public final class RingtoneClickListener implements View.OnClickListener {

    public final RingtoneAdapter adapter;
    public final int position;
    public final CatPackage ringtone;

    public RingtoneClickListener(RingtoneAdapter adapter, int position, CatPackage pkg) {
        this.adapter = adapter;
        this.position = position;
        this.ringtone = pkg;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = adapter.activity;
        if (activity != null) {
            ((MainActivity) activity).incrementResumeCount();
        }

        Intent intent = new Intent(adapter.activity, CatRingtonesListActivity.class);
        int pos = position;
        CatPackage pkg = ringtone;
        intent.putExtra("pos", pos);
        // putExtra accepts the package only because CatPackage is Parcelable or Serializable.
        intent.putExtra("pkg", pkg);
        adapter.activity.startActivity(intent);
    }
}
