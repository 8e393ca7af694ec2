/*
 * Rebuilds an InterstitialAdHolder's wallpaper grid when NativeAdManager reports that native ads
 * are ready. The work is skipped while the fragment is refreshing or detached, or when its adapter
 * is missing or empty. Otherwise a leading header is dropped, and a copy of the rest goes through
 * NativeAdManager.insertAds at the configured frequency. The fragment's list is then refilled with
 * a new first row followed by the ad-mixed items.
 */
package app.ringtones.ui;

import app.review.AppUtils;
import java.util.ArrayList;

import ads.nativead.NativeAdManager;
import models.Wallpaper;

public final class RefreshCallback implements NativeAdManager.AdsListener {

    public final InterstitialAdHolder fragment;


    public RefreshCallback(InterstitialAdHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdsReady() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (!fragment.refreshing) {
                InterstitialAdHolder.ItemAdapter itemAdapter = fragment.adapter;
                if (itemAdapter != null) {
                    if (itemAdapter.getItemCount() > 0) {
                        try {
                            // Dropping the old header keeps repeated callbacks from stacking
                            // headers at the top. Any exception here is swallowed, so the rebuild
                            // still runs.
                            if (fragment.wallpapers
                                    != null && fragment.wallpapers.size() > 0 && fragment.wallpapers.get(0).isHeader) {

                                fragment.wallpapers.remove(0);
                            }
                        } catch (Exception ignored) {
                        }

                        // insertAds works on a copy, so clearing wallpapers below can't empty the
                        // list it returns.
                        ArrayList<Wallpaper> packageList = new ArrayList<>(fragment.wallpapers);
                        ArrayList<Wallpaper> adAddedList = NativeAdManager.insertAds(NativeAdManager.getFrequencyCount(), packageList);
                        fragment.wallpapers.clear();

                        boolean hasInternet = AppUtils.isNetworkAvailable(fragment.getActivity());
                        // When isNetworkAvailable is true, the first row is an ad placeholder
                        // ranked 600. When it is false but isMobileNetwork is true, the first row
                        // is a header. Otherwise no leading row is added.
                        if (hasInternet) {
                            Wallpaper wallpaper = new Wallpaper();
                            wallpaper.isAd = true;
                            wallpaper.rank = 600;
                            fragment.wallpapers.add(wallpaper);
                        } else if (AppUtils.isMobileNetwork(fragment.getActivity())) {
                            Wallpaper wallpaper = new Wallpaper();
                            wallpaper.isHeader = true;
                            fragment.wallpapers.add(wallpaper);
                        }

                        fragment.wallpapers.addAll(adAddedList);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
