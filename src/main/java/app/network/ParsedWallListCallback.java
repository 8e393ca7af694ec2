package app.network;

import androidx.lifecycle.p_2;

import com.google.gson.Gson;

import app.model.ItemPage;

/**
 * Parses the response into an ItemPage for liveData without storing it; a parse failure propagates
 * to the caller.
 */
public final class ParsedWallListCallback implements WallListRequester.ResponseCallback {
    public final p_2<ItemPage> liveData;

    public ParsedWallListCallback(p_2<ItemPage> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        ItemPage itemPage = new Gson().fromJson(response, ItemPage.class);
        liveData.j(itemPage);
    }
}
