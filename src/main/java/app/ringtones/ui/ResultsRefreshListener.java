/*
 * When native ads become ready, and none were added before and the adapter has rows, the ringtones
 * are copied, passed through addRectangleAd, and written back into the same list before a full
 * refresh.
 */
package app.ringtones.ui;

import java.util.ArrayList;

import ads.nativead.NativeAdManager;

public final class ResultsRefreshListener implements NativeAdManager.AdsListener {
    public final MusicListFragment searchFragment;

    public ResultsRefreshListener(MusicListFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onAdsReady() {
        if (!searchFragment.hasNewAds && searchFragment.ringtoneAdapter != null && searchFragment.ringtoneAdapter.getItemCount() > 0) {
            ArrayList newBatch = new ArrayList<>(searchFragment.ringtones);
            searchFragment.addRectangleAd(newBatch);
            searchFragment.ringtones.clear();
            searchFragment.ringtones.addAll(newBatch);
            searchFragment.ringtoneAdapter.notifyDataSetChanged();
        }
    }
}
