/*
 * Saves the tapped option's tag as the language code and re-applies the locale, then picks one of
 * two paths. If an interstitial is already loaded, a spinner is shown and DelayedAdRunnable is
 * posted on the application's main handler one second later. Otherwise openNextScreen runs at
 * once. openNextScreen reads the launching intent to choose the target screen and finishes this
 * one either way.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LanguageSelection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import ads.CustomAdsHelper;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.IntroPage.MainIntroPageNew;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LocalizedBaseActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/**
 * Lets the user pick the app's language; each choice's tag is its code, saved as "lang_code".
 * Then the next screen opens in it: the intro on a first run from the splash, else the main screen.
 */
public class LanguageSelectionActivity extends LocalizedBaseActivity {
    /**
     * Set only on the ad path; it stays null when no ad was loaded.
     */
    public KProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever locale it sets is in place when the layout
        // inflates.
        applyLanguage();
        setContentView(R.layout.language_selection);
        // Both options share one listener, and the tag is the code, so a view with no tag would
        // save null.
        View.OnClickListener choose = v -> onLanguageChosen((String) v.getTag());
        findViewById(R.id.tvEnglish).setOnClickListener(choose);
        findViewById(R.id.tvSpanish).setOnClickListener(choose);
    }

    public void onLanguageChosen(String code) {
        // Saved first so that applyLanguage, right after, works from the new code before any
        // screen opens.
        preferences.putString("lang_code", code);
        applyLanguage();
        // A loaded ad shows first, behind a short HUD; the next screen opens when it closes.
        if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
            progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Showing Ads").setCancellable(false).show();
            // The HUD cannot be cancelled, so the user waits the full 1000 ms before
            // DelayedAdRunnable runs.
            AnimeApplication.mainHandler.postDelayed(new DelayedAdRunnable(this), 1000L);
        } else {
            openNextScreen();
        }
    }

    public void openNextScreen() {
        // A missing extra reads as false, so any launch that does not come from the splash goes to
        // the main screen.
        if (getIntent().getBooleanExtra("is_from_splash", false)) {
            startActivity(new Intent(this, MainIntroPageNew.class));
        } else {
            // The main screen is built anew, so its texts come in the chosen language.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Finishing here keeps the language screen out of the back stack on both paths.
        finish();
    }
}
