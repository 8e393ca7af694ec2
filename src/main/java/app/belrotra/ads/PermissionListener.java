/*
 * Handles the result of a multi-permission request. When a rationale would be shown, it continues
 * the request at once. When results arrive, it logs a PushPermission event saying whether every
 * permission was granted.
 */
package app.belrotra.ads;

import analytics.AnalyticsLogger;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionListener implements MultiplePermissionsListener {
    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing without any rationale UI lets the system prompt appear straight away.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // One denied permission is enough to log "Deny".
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            AnalyticsLogger.logEvent("PushPermission", "Action", "Granted");
        } else {
            AnalyticsLogger.logEvent("PushPermission", "Action", "Deny");
        }
    }
}
