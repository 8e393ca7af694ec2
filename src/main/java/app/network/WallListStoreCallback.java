/*
 * Saves the raw wall-list response in preferences under "wall_list_response", then parses it with
 * Gson into an ItemPage and posts it to the LiveData.
 */
package app.network;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import models.ItemPage;
import prefs.PrefsManager;

public final class WallListStoreCallback implements WallListRequester.ResponseCallback {
    public final Context context;
    public final MutableLiveData<ItemPage> liveData;

    public WallListStoreCallback(Context context, MutableLiveData<ItemPage> liveData) {
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        // Any storage failure, including an Error, is ignored, so parsing and posting still
        // happen.
        try {
            PrefsManager.getInstance(context).putString("wall_list_response", response);
        } catch (Exception | Error ignored) {
        }

        // Parsing comes after storing, so text that fails to parse is still saved.
        ItemPage itemPage = new Gson().fromJson(response, ItemPage.class);
        liveData.postValue(itemPage);
    }
}
