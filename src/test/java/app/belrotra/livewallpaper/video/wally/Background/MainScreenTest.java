/*
 * Drives the main screen through Robolectric to check three behaviours: Back returning to the
 * first page before offering the exit sheet, the update prompt chosen from saved config values,
 * and the help path to the battery-optimisation request. Each test starts from launchToMain, acts
 * on views by id, and reads results from the shadow layer: the latest dialog comes from
 * ShadowDialog and the next started intent from the activity's shadow. Config values are written
 * through PrefsManager before each new MainActivity is built, since the checks depend on what that
 * instance finds when it is created.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperNotWorkingActivity;
import prefs.PrefsManager;

/** J4: the main screen's Back, exit sheet, update prompt and wallpaper-not-working help. */
public class MainScreenTest extends AppTest {

    @Test
    public void backGoesHomeThenExitSheetYesClosesNoStays() {
        MainActivity main = launchToMain();
        // Page 3 stands for any page other than the first; Back is expected to return the pager to
        // page 0 and not open the exit sheet yet.
        main.viewPager.setCurrentItem(3);
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());

        // Now on page 0, Back opens the exit sheet; "No" must dismiss it and leave the activity
        // running.
        main.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvNoBtn).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(main.isFinishing());

        // Back opens a fresh sheet, so getLatestDialog here is that new one and not the dismissed
        // one, and "Yes" finishes the activity.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYesBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionForcesUpdateDialogOrBlinksUpdateButton() {
        // This first launch only provides a Context for PrefsManager; its own screen is not
        // checked.
        MainActivity first = launchToMain();
        PrefsManager prefs = PrefsManager.getInstance(first);
        // A numeric version_code that the test expects to count as newer, with needToForceUpdate
        // "1" asking for the blocking dialog instead of the button.
        prefs.putString("version_code", "9");
        prefs.putString("needToForceUpdate", "1");
        // Only create runs here, so the dialog check covers what onCreate shows; start and resume
        // are called later to test the prompt coming back.
        ActivityController<MainActivity> forced = Robolectric.buildActivity(MainActivity.class).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("App Update Alert", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Not cancelable, so Back or an outside tap cannot get past the forced prompt.
        assertFalse(shadowOf(dialog).isCancelable());
        // "Update Now" opens the store; back from it, the forced update shows again.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(Intent.ACTION_VIEW, shadowOf(forced.get()).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        // start and resume act as the return from the store; a new dialog instance, not the
        // dismissed one, must be showing.
        forced.start().resume();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

        // With force off, the same newer version should only reveal the tvUpdateNow button.
        prefs.putString("needToForceUpdate", "0");
        // Only created: the button's blink loops for as long as the screen lives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        View update = main.findViewById(R.id.tvUpdateNow);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        // The button opens update_redirect_link as an ACTION_VIEW intent, compared against the
        // saved value.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(prefs.getString("update_redirect_link"), open.getDataString());

        // A version that is not a number counts as no update.
        prefs.putString("version_code", "9a");
        MainActivity unparsed = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.GONE, unparsed.findViewById(R.id.tvUpdateNow).getVisibility());
    }

    @Test
    public void helpLeadsToBatteryOptimisationRequest() {
        MainActivity main = launchToMain();
        // ivHelp opens a dialog whose tvMoreDetails leads on to WallpaperNotWorkingActivity.
        main.findViewById(R.id.ivHelp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMoreDetails).performClick();
        WallpaperNotWorkingActivity help = next(main, WallpaperNotWorkingActivity.class);

        Button button = help.findViewById(R.id.btnDisableOptimization);
        button.performClick();
        Intent request = shadowOf(help).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // The request names this app through a "package:" Uri, the form the battery-optimisation
        // settings action takes.
        assertEquals("package:" + help.getPackageName(), request.getDataString());

        PowerManager power = (PowerManager) help.getSystemService(Context.POWER_SERVICE);
        // The shadow PowerManager is switched before the result arrives, so when the activity
        // checks on RESULT_OK it sees the app exempted and locks the button with the new label.
        shadowOf(power).setIgnoringBatteryOptimizations(help.getPackageName(), true);
        shadowOf(help).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("Battery Optimization Disabled", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
