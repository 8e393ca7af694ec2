/*
 * Builds a fixed list of home sections for HomeAdapter in a vertical RecyclerView. Section numbers
 * 1, 2 and 6 come first, an optional type 3 rectangle banner follows when AnimeApplication allows
 * it, and 4 and 5 close the list. At most one banner section is added, chosen from ad unit ids
 * stored in PrefsManager: AdMob first, then Ad Manager, then AppLovin MAX.
 */
package app.ringtones.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.adapters.HomeAdapter;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;

import models.HomeSection;
import prefs.PrefsManager;

public class TrendingFragment extends Fragment {
    public RecyclerView recyclerView;
    public HomeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.freg_trending_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = getView().findViewById(R.id.rvmain);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The order of the adds below is the order in which HomeAdapter receives the sections.
        ArrayList<HomeSection> sections = new ArrayList<>();
        sections.add(new HomeSection(1, getResources().getString(R.string.txt_home_section_Top_Live_Wallpapers)));
        sections.add(new HomeSection(2, getResources().getString(R.string.txt_home_section_Trending_Wallpapers)));
        sections.add(new HomeSection(6, getResources().getString(R.string.txt_home_section_Ringtone_Categories)));

        if(AnimeApplication.isRectBannerAdEnabled()) {
            PrefsManager manager = PrefsManager.getInstance(getActivity());
            // Each id is read from preferences; TextUtils.isEmpty treats both null and "" as not
            // configured, which moves the choice on to the next network.
            String adxRectBannerId = manager.getString("adx_banner_id");
            String admobRectBannerId = manager.getString("admob_rect_banner_id");
            String AppLovinRectBannerId = manager.getString("applovin_rect_banner_id");

            // Section type 3 holds a rectangle banner ad
            if (!TextUtils.isEmpty(admobRectBannerId)) {
                AdView bannerView = new AdView(getActivity());
                bannerView.setAdUnitId(admobRectBannerId);
                // MEDIUM_RECTANGLE is the standard 300x250 dp banner size, matching the MREC
                // format used for the AppLovin branch.
                bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                HomeSection adSection = new HomeSection();
                adSection.viewType = 3;
                adSection.adView = bannerView;
                sections.add(adSection);
            } else if (!TextUtils.isEmpty(adxRectBannerId)) {
                AdManagerAdView bannerView = new AdManagerAdView(getActivity());
                bannerView.setAdUnitId(adxRectBannerId);
                bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                HomeSection adSection = new HomeSection();
                adSection.viewType = 3;
                adSection.adView = bannerView;
                sections.add(adSection);
            } else if (!TextUtils.isEmpty(AppLovinRectBannerId)) {
                MaxAdView appLovinBanner = null;
                // The MAX banner is built only once the AppLovin SDK reports it is initialized; if
                // it is not, no banner section is added, and because of the else-if chain the
                // other networks are not tried.
                if (AppLovinSdk.getInstance(getActivity()).isInitialized()) {
                    appLovinBanner = new MaxAdView(AppLovinRectBannerId, MaxAdFormat.MREC, getActivity());
                    HomeSection adSection = new HomeSection();
                    adSection.viewType = 3;
                    adSection.adView = appLovinBanner;
                    sections.add(adSection);
                }
            }
        }
        sections.add(new HomeSection(4, getResources().getString(R.string.txt_tab_Double_Wallpaper)));
        sections.add(new HomeSection(5, getResources().getString(R.string.txt_tab_AutoWallpaperChanger)));

        // The adapter receives the activity and the finished section list once; nothing in this
        // fragment changes the sections afterwards.
        adapter = new HomeAdapter(getActivity(), sections);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
