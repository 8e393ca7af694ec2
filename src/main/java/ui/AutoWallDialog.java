/*
 * Holds the AutoWallFragment that asks for the confirmation, so the nested ConfirmCallback, an
 * AppUtils.Action, can reach it through outer.
 */
package ui;

import app.review.AppUtils;
import app.ringtones.ui.AutoWallFragment;

/** The auto changer's "update the running wallpaper?" confirmation, for the fragment that asks. */
public class AutoWallDialog {
    public final AutoWallFragment fragment;

    public AutoWallDialog(AutoWallFragment fragment) {
        this.fragment = fragment;
    }

    /** Confirming downloads the latest wallpaper into the running auto changer. */
    public static class ConfirmCallback implements AppUtils.Action {
        /**
         * The dialog whose fragment this callback acts on.
         */
        public final AutoWallDialog outer;

        public ConfirmCallback(AutoWallDialog outer) {
            this.outer = outer;
        }
    }
}
