/*
 * Turns Dexter's multi-permission result into one PermissionCallback call. It reports granted,
 * with the stored wallpaper, only when every requested permission is granted, and reports denied
 * otherwise.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import models.Wallpaper;

public final class PermissionsCheckedListener implements MultiplePermissionsListener {
    public final LocalizedBaseActivity.PermissionCallback callback;
    public final Object target;

    public PermissionsCheckedListener(LocalizedBaseActivity.PermissionCallback callback, Wallpaper wallpaper) {
        this.callback = callback;
        this.target = wallpaper;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denial, including a permanent one, goes to onPermissionDenied.
        if (report.areAllPermissionsGranted()) {
            callback.onPermissionGranted(target);
        } else {
            callback.onPermissionDenied();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; the request goes straight on to the system prompt.
        token.continuePermissionRequest();
    }

}
