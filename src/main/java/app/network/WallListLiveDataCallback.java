/*
 * Posts the raw wall-list response text unchanged to the LiveData, using postValue because the
 * requester calls back on OkHttp's worker thread.
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

public final class WallListLiveDataCallback implements WallListRequester.ResponseCallback {
    public final MutableLiveData<String> liveData;

    public WallListLiveDataCallback(MutableLiveData<String> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        liveData.postValue(response);
    }
}
