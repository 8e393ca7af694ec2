package app.ringtones.ui;

import app.review.AppUtils;
import java.util.ArrayList;

import ads.nativead.NativeAdManager;
import models.Wallpaper;

/**
 * Rebuilds the list with native ads once NativeAdManager reports them ready.
 */
public final class RefreshCallback implements NativeAdManager.AdsListener {

    public final InterstitialAdHolder fragment;


    public RefreshCallback(InterstitialAdHolder homeFragmentv2) {
        this.fragment = homeFragmentv2;
    }

    @Override
    public final void onAdsReady() {
        InterstitialAdHolder homeFragmentv2 = fragment;
        // Skipped while detached, finishing or refreshing, and when the adapter is missing or
        // empty.
        if (homeFragmentv2.getActivity() != null && !homeFragmentv2.getActivity().isFinishing()) {
            InterstitialAdHolder homeFragmentv22 = fragment;
            if (!homeFragmentv22.refreshing) {
                InterstitialAdHolder.ItemAdapter itemAdapter = homeFragmentv22.adapter;
                if (itemAdapter != null) {
                    if (itemAdapter.getItemCount() > 0) {
                        try {
                            // Drops the leading header so it isn't carried into ad insertion.
                            // Failures here are ignored.
                            if (fragment.ringtones
                                    != null && fragment.ringtones.size() > 0 && fragment.ringtones.get(0).isHeader) {

                                fragment.ringtones.remove(0);
                            }
                        } catch (Exception ignored) {
                        }

                        // insertAds works on a copy, so clearing ringtones below can't empty the
                        // list it returns.
                        ArrayList<Wallpaper> packageList = new ArrayList<>(fragment.ringtones);
                        ArrayList<Wallpaper> adAddedList = NativeAdManager.insertAds(NativeAdManager.getFrequencyCount(), packageList);
                        fragment.ringtones.clear();

                        // At most one leading row is put back: an ad row when online, a header
                        // when offline but on a mobile network, otherwise none.
                        boolean hasInternet = AppUtils.isNetworkAvailable(fragment.getActivity());
                        if (hasInternet) {
                            Wallpaper wallpaper = new Wallpaper();
                            wallpaper.isAd = true;
                            wallpaper.rank = 600;
                            fragment.ringtones.add(wallpaper);
                        } else if (AppUtils.isMobileNetwork(fragment.getActivity())) {
                            Wallpaper wallpaper = new Wallpaper();
                            wallpaper.isHeader = true;
                            fragment.ringtones.add(wallpaper);
                        }

                        fragment.ringtones.addAll(adAddedList);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
