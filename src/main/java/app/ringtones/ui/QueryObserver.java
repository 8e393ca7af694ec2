/*
 * Forwards each value from the observed LiveData, cast to String, to
 * MusicListFragment.loadMusicFromJson.
 */
package app.ringtones.ui;

import androidx.lifecycle.Observer;

public final class QueryObserver implements Observer {
    public final MusicListFragment searchFragment;

    public QueryObserver(MusicListFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        searchFragment.loadMusicFromJson(message);
    }
}
