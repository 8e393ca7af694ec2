/*
 * Checks the Settings tab's links and the rating flow behind AppUtils.rateApp. The first test
 * clicks privacy, share and rate and compares each started intent with values saved in
 * PrefsManager or with the store link; the other two set show_in_app_review_direct or
 * show_in_app_review before calling rateApp, which then goes either to the Play in-app review or
 * to the RatingDialog. key_set_review records a finished review: it stays empty when the Play flow
 * fails and becomes "true" once feedback is submitted.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.review.AppUtils;
import prefs.PrefsManager;

/** J13 the Settings tab, J14 rating: the Play review flow or the feedback dialog, then the store. */
public class SettingsTest extends AppTest {

    /**
     * The store page for this package id, expected from Rate Us and after feedback is submitted.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=app.belrotra.livewallpaper.video.wally.Background";

    @Test
    public void settingsOpenPrivacyShareAndStoreAndShowTheVersion() {
        MainActivity main = launchToMain();
        View settings = main.settingsFragment.getView();
        PrefsManager prefs = PrefsManager.getInstance(main);
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.tvversion)).getText().toString());

        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Privacy opens privacy_link as an ACTION_VIEW intent.
        assertEquals(prefs.getString("privacy_link"), privacy.getDataString());

        settings.findViewById(R.id.tvShareApp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so share_text is read from that
        // inner intent.
        assertEquals(prefs.getString("share_text"), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.tvRateUs).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void directReviewGoesToThePlayFlowWhichFailsWithoutThePlayStore() {
        MainActivity main = launchToMain();
        shadowOf(main).clearNextStartedActivities();
        PrefsManager prefs = PrefsManager.getInstance(main);
        prefs.putString("show_in_app_review_direct", "1");
        AppUtils.rateApp(false, main);
        waitFor(() -> true);
        // Without the Play Store the review flow fails; the test expects no feedback dialog and no
        // saved key_set_review.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals("", prefs.getString("key_set_review"));
    }

    @Test
    public void feedbackSubmitLeadsToTheStoreWhenInAppReviewIsOff() {
        MainActivity main = launchToMain();
        shadowOf(main).clearNextStartedActivities();
        PrefsManager prefs = PrefsManager.getInstance(main);
        // In-app review off makes rateApp show the RatingDialog.
        prefs.putString("show_in_app_review", "0");
        AppUtils.rateApp(false, main);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("More ringtones, please");
        dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("true", prefs.getString("key_set_review"));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().equals(STORE));
    }
}
