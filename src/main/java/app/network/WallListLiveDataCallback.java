package app.network;

import androidx.lifecycle.p_2;

/**
 * Passes the raw response string to liveData, unparsed and unstored.
 */
public final class WallListLiveDataCallback implements WallListRequester.ResponseCallback {
    public final p_2<String> liveData;

    public WallListLiveDataCallback(p_2<String> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        liveData.j(response);
    }
}
