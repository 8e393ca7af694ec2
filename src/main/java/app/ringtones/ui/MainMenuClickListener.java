/*
 * Tap handler that holds an InterstitialAdHolder fragment and reads its host MainActivity's
 * viewPager and tab index; it does nothing once the activity is detached or finishing.
 */
package app.ringtones.ui;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/**
 * On a tap, switches the activity's viewPager to the double-wallpaper tab.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final InterstitialAdHolder fragment;

    public MainMenuClickListener(InterstitialAdHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InterstitialAdHolder holder = fragment;
        if (holder.getActivity() != null && !holder.getActivity().isFinishing()) {
            ((MainActivity) fragment.getActivity()).incrementResumeCount();
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.viewPager.setCurrentItem(activity.doubleWallpaperTabIndex);
        }
    }
}
