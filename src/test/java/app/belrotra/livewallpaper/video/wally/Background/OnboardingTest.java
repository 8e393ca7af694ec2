/*
 * Follows the language picker in its two uses: opened from the main screen, where a choice is
 * saved as lang_code and a new main screen shows in that language, and opened from the splash,
 * where it leads into the five-page intro that ends on the main screen. Each hand-off goes through
 * next, which gives back the activity the previous screen started.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.belrotra.livewallpaper.video.wally.Background.IntroPage.MainIntroPageNew;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LanguageSelection.LanguageSelectionActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import prefs.PrefsManager;

/** J2 language and J3 intro. */
public class OnboardingTest extends AppTest {

    @Test
    public void chosenLanguageIsSavedAndTheMainScreenShowsInIt() {
        MainActivity main = launchToMain();
        main.findViewById(R.id.ivTranslate).performClick();
        LanguageSelectionActivity languages = next(main, LanguageSelectionActivity.class);
        // Choosing Spanish is expected to save "es", finish the picker and start MainActivity
        // again.
        languages.findViewById(R.id.tvSpanish).performClick();

        assertEquals("es", PrefsManager.getInstance(languages).getString("lang_code"));
        assertTrue(languages.isFinishing());
        MainActivity again = next(languages, MainActivity.class);
        // A Spanish title on page 1 shows the new MainActivity picked up the saved language.
        assertEquals("En vivo", again.viewPager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void firstRunLanguageLeadsToTheIntroWhichEndsOnTheMainScreen() {
        // is_from_splash marks the first-run path, which leads into the intro rather than back to
        // the main screen.
        Intent fromSplash = new Intent().putExtra("is_from_splash", true);
        LanguageSelectionActivity languages = Robolectric.buildActivity(LanguageSelectionActivity.class, fromSplash).setup().get();
        languages.findViewById(R.id.tvEnglish).performClick();
        MainIntroPageNew intro = next(languages, MainIntroPageNew.class);

        // The flag is already set when the intro opens, not only when it ends.
        assertTrue(PrefsManager.getInstance(intro).preferences.getBoolean("is_intro_page_done", false));
        assertEquals(5, intro.adapter.getCount());
        // Each tap moves one page, so four taps land on index 4, the last page, where the button
        // turns selected and a fifth tap finishes the intro.
        for (int page = 1; page < 5; page++) {
            intro.findViewById(R.id.fbutton_next).performClick();
            assertEquals(page, intro.pager.getCurrentItem());
        }
        assertTrue(intro.findViewById(R.id.fbutton_next).isSelected());
        intro.findViewById(R.id.fbutton_next).performClick();
        assertTrue(intro.isFinishing());
        next(intro, MainActivity.class);
    }
}
