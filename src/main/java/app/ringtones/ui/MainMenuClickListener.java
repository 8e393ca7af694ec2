package app.ringtones.ui;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/**
 * On a main menu tap, calls v on the activity's viewPager with doubleWallpaperTabIndex.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final InterstitialAdHolder fragment;

    public MainMenuClickListener(InterstitialAdHolder homeFragmentv2) {
        this.fragment = homeFragmentv2;
    }

    @Override
    public final void onClick(View view) {
        InterstitialAdHolder holder = fragment;
        // Ignored while detached or finishing; the host must be MainActivity.
        if (holder.getActivity() != null && !holder.getActivity().isFinishing()) {
            ((MainActivity) fragment.getActivity()).incrementResumeCount();
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.viewPager.setCurrentItem(activity.doubleWallpaperTabIndex);
        }
    }
}
