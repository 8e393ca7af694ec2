package app.network;

import android.content.Context;

import androidx.lifecycle.p_2;

import com.google.gson.Gson;

import app.model.ItemPage;
import app.prefs.PrefsManager;

/**
 * Stores the raw response under "wall_list_response", then parses it into an ItemPage for
 * liveData.
 */
public final class WallListStoreCallback implements WallListRequester.ResponseCallback {
    public final Context context;
    public final p_2<ItemPage> liveData;

    public WallListStoreCallback(Context context, p_2<ItemPage> liveData) {
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        // Any storage failure, Error included, is ignored so parsing still runs.
        try {
            PrefsManager.getInstance(context).putString("wall_list_response", response);
        } catch (Exception | Error ignored) {
        }

        ItemPage itemPage = new Gson().fromJson(response, ItemPage.class);
        liveData.j(itemPage);
    }
}
