/*
 * Bridges LiveData page updates into LiveFragment: each emitted value is cast to ItemPage and
 * passed straight to applyData.
 */
package app.ringtones.ui;

import androidx.lifecycle.Observer;

import models.ItemPage;

public final class LiveDataObserver implements Observer {
    public final LiveFragment liveFragment;

    public LiveDataObserver(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onChanged(Object o) {
        ItemPage page = (ItemPage) o;
        this.liveFragment.applyData(page);
    }
}
