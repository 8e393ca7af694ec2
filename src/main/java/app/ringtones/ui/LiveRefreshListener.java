/*
 * Runs when NativeAdManager reports native ads are ready, adding ads into LiveFragment's current
 * rows if the last applyData added none and the list is not empty. It removes the header row, runs
 * insertAds over the remaining rows, then rebuilds items with a new header chosen by the same two
 * preference checks and in the same priority as applyData. LiveFragment registers it in
 * onViewCreated and removes it in onDestroyView.
 */
package app.ringtones.ui;

import java.util.ArrayList;

import models.Wallpaper;
import ads.nativead.NativeAdManager;

public final class LiveRefreshListener implements NativeAdManager.AdsListener {
    public final LiveFragment liveFragment;

    public LiveRefreshListener(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onAdsReady() {
        LiveFragment fragment = this.liveFragment;
        // Rebuild the list with native ads unless ads were already inserted
        if (!fragment.hasNewAds && fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
            try {
                // The leading double wallpaper button or top banner is removed so that insertAds
                // sees only content rows. A header row is added back below.
                if (this.liveFragment.items != null && this.liveFragment.items.size() > 0 && (this.liveFragment.items.get(0).isDoubleWallButton || this.liveFragment.items.get(0).adType == 600)) {
                    this.liveFragment.items.remove(0);
                }
            } catch (Exception ignored) {
            }
            // The rows are copied first because items is cleared right after insertAds returns.
            ArrayList<Wallpaper> newBatch = new ArrayList<>(this.liveFragment.items);
            int frequency = NativeAdManager.getFrequencyCount();
            ArrayList<Wallpaper> insertedBatch = NativeAdManager.insertAds(frequency, newBatch);
            this.liveFragment.items.clear();
            if (LiveFragment.isQurekaAdsActive(this.liveFragment.getActivity())) {
                Wallpaper ad = new Wallpaper();
                ad.isAd = true;
                ad.adType = 600;
                this.liveFragment.items.add(ad);
            } else if (LiveFragment.isDoubleWallEnabled(this.liveFragment.getActivity())) {
                Wallpaper doubleButton = new Wallpaper();
                doubleButton.isDoubleWallButton = true;
                this.liveFragment.items.add(doubleButton);
            }
            this.liveFragment.items.addAll(insertedBatch);
            this.liveFragment.adapter.notifyDataSetChanged();
        }
    }
}
