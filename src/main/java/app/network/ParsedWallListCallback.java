/*
 * Parses a wall-list response as JSON into an ItemPage with Gson and posts it to the LiveData.
 * postValue is needed because responses arrive on OkHttp's worker thread.
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import models.ItemPage;

public final class ParsedWallListCallback implements WallListRequester.ResponseCallback {
    public final MutableLiveData<ItemPage> liveData;

    public ParsedWallListCallback(MutableLiveData<ItemPage> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        // A malformed body makes Gson throw here, and nothing is posted.
        ItemPage itemPage = new Gson().fromJson(response, ItemPage.class);
        liveData.postValue(itemPage);
    }
}
