/*
 * Click handler for one tile in MusicListFragment's category strip. It keeps the tile's position
 * and category from bind time. On a tap it bumps the host MainActivity's resume count, clears the
 * ringtone list's playing row, and opens CatRingtonesListActivity with the position and category
 * in the pos and pkg extras.
 */
package app.ringtones.ui;

import android.content.Intent;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.CatRingtonesListActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import models.CatPackage;

public final class CategoryClickListener implements View.OnClickListener {
    public final MusicListFragment.CategoryAdapter owner;

    public final int position;

    public final CatPackage category;

    public CategoryClickListener(
            MusicListFragment.CategoryAdapter recyclerViewAdapter,
            int adapterPosition,
            CatPackage catPackage) {
        this.owner = recyclerViewAdapter;
        this.position = adapterPosition;
        this.category = catPackage;
    }

    @Override
    public final void onClick(View view) {
        MusicListFragment.CategoryAdapter adapter = owner;
        // Only the resume-count bump is guarded against a detached fragment, and the cast requires
        // the host to be a MainActivity.
        if (adapter.getFragment().getActivity() != null) {
            ((MainActivity) adapter.getFragment().getActivity()).incrementResumeCount();
        }

        owner.getFragment().resetPlayingState();
        Intent intent = new Intent((owner.getFragment()).getActivity(),
                CatRingtonesListActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("pkg", category);
        owner.getFragment().startActivity(intent);
    }
}
