/*
 * Shows a five-page intro in a swipeable ViewPager with a dot indicator and a next button, and
 * both are driven by listeners that receive this activity. The saved language is applied to the
 * resources before the layout is inflated. On creation it loads a banner using an id read from
 * preferences and sets the intro-done flag. That flag is written as soon as the screen opens, not
 * when the user reaches the last page. IntroPagerAdapter keeps fragments and titles in parallel
 * lists indexed by page position.
 */
package app.belrotra.livewallpaper.video.wally.Background.IntroPage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LocalizedBaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import prefs.PrefsManager;
import intro.IntroFragment;
import intro.NextButtonListener;
import intro.PageChangeListener;

public class MainIntroPageNew extends LocalizedBaseActivity {

    public ViewPager pager;
    public IntroPagerAdapter adapter;
    public PrefsManager prefs;

    public static final int startPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout inflates with strings for the chosen
        // locale.
        applyLanguage();
        setContentView(R.layout.intro_page_screen);

        prefs = PrefsManager.getInstance(MainIntroPageNew.this);

        pager = findViewById(R.id.viewPager);

        adapter = new IntroPagerAdapter(getSupportFragmentManager());

        // Pages appear in the order they are added, and each IntroFragment receives its own
        // position, 0 through 4. The titles are only read back through getPageTitle.
        adapter.addFragment(new IntroFragment(0), "IntroFragmentStaticWallpaper2");
        adapter.addFragment(new IntroFragment(1), "IntroFragmentStaticWallpaper1");
        adapter.addFragment(new IntroFragment(2), "IntroFragmentStaticWallpaper");
        adapter.addFragment(new IntroFragment(3), "IntroFragmentStaticWallpaper");
        adapter.addFragment(new IntroFragment(4), "IntroFragmentStaticWallpaper");

        // Together with the adapter's null saveState, the pager keeps no saved page state when the
        // activity is recreated.
        pager.setSaveEnabled(false);
        pager.setAdapter(adapter);
        // Keeps up to three pages on each side alive, so on page 1, 2 or 3 all five fragments stay
        // created.
        pager.setOffscreenPageLimit(3);

        final CircleIndicator indicator = findViewById(R.id.indicator);

        // Bound after the adapter is set, so the indicator has the five pages to draw dots for.
        indicator.setViewPager(pager);

        final ImageView fab = findViewById(R.id.fbutton_next);

        fab.setOnClickListener(new NextButtonListener(this));

        pager.addOnPageChangeListener(new PageChangeListener(this, fab));

        loadHighBanner(prefs.getString("intro_banner_id"));


        // Written on every open, before the user has seen any page.
        prefs.putBoolean("is_intro_page_done", true);
    }

    @Override
    public void applyLanguage() {
        // A missing or empty lang_code falls back to English.
        String lang_code = PrefsManager.getInstance(MainIntroPageNew.this).getString("lang_code");

        if(TextUtils.isEmpty(lang_code)) {
            lang_code = "en";
        }

        Locale myLocale = new Locale(lang_code);
        Resources res = MainIntroPageNew.this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Changes this activity's Resources in place, so later string lookups use the new locale.
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        // Back closes the intro directly rather than returning to the previous page.
        finish();
    }

     @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final class IntroPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<IntroFragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Exceptions thrown while restoring fragment state are printed instead of propagating.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Both lists grow together, so titles entry i labels fragment i.
         */
        public void addFragment(IntroFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance each time; a position outside 0 to size minus 1
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
