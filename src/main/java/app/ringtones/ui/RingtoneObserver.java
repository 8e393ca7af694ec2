/*
 * Forwards each LiveData value to the fragment's showPage, cast to ItemPage; a value of another
 * type throws ClassCastException.
 */
package app.ringtones.ui;

import androidx.lifecycle.Observer;

import models.ItemPage;

public final class RingtoneObserver implements Observer {
    public final InterstitialAdHolder fragment;

    public RingtoneObserver(InterstitialAdHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.showPage((ItemPage) obj);
    }
}
