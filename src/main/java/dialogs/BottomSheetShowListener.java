/*
 * Makes a BottomSheetDialog open fully expanded as soon as it is shown, instead of at a partial
 * peek.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public BottomSheetShowListener() {
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The cast holds only when this listener is attached to a BottomSheetDialog.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet));
        // A peek height of the full screen height means even the collapsed state shows as much as
        // the screen allows.
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
