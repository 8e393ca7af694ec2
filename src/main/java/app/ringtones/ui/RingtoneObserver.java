package app.ringtones.ui;

import androidx.lifecycle.Observer;

import models.ItemPage;

/**
 * A raw Observer. It must only observe LiveData that emits ItemPage, or the cast throws
 * ClassCastException.
 */
public final class RingtoneObserver implements Observer {
    public final InterstitialAdHolder fragment;

    public RingtoneObserver(InterstitialAdHolder homeFragmentv2) {
        this.fragment = homeFragmentv2;
    }

    @Override
    public final void onChanged(Object obj) {
        ItemPage videoPlayerItemPage = (ItemPage) obj;
        InterstitialAdHolder homeFragmentv2 = fragment;
        homeFragmentv2.showPage(videoPlayerItemPage);
    }
}
