/*
 * Loads the list of live wallpapers for a screen. load() passes ApiConfig's live wallpapers URL to
 * WallListRequester, along with a WallListStoreCallback built from the application and pageData,
 * and that callback handles the answer.
 */
package viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.ApiConfig;
import app.network.WallListRequester;
import app.network.WallListStoreCallback;
import models.ItemPage;

/** The server's live wallpapers, as one page in pageData (the raw answer is kept as "wall_list_response"). */
public class WallpaperViewModel extends AndroidViewModel {
    /**
     * Starts with no value. Within this class, only the callback handed over in load() is given
     * this object, so it gets nothing until load() has run.
     */
    public final MutableLiveData<ItemPage> pageData = new MutableLiveData<>();

    public WallpaperViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call sends a new request. Nothing here cancels or merges earlier requests, so repeated
     * calls can each deliver a result to pageData.
     */
    public void load() {
        WallListRequester.requestWallList(getApplication(), ApiConfig.getLiveWallpapersUrl(), new WallListStoreCallback(getApplication(), pageData));
    }
}
