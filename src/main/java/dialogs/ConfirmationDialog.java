/*
 * A confirmation dialog with no title bar and a transparent window background. The caller's OK
 * listener is wired to the OK button, and the Cancel button only dismisses. The constructor fixes
 * the title and message, and onCreate copies them into the layout.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.ads.OkListener;

public final class ConfirmationDialog extends Dialog {

    public View.OnClickListener okListener;

    public String title;

    public String message;

    public ConfirmationDialog(Activity context, OkListener listener) {
        super(context);
        // OkListener is stored as a View.OnClickListener and attached to the OK button unchanged,
        // so dismissing on OK is left to that listener.
        this.okListener = listener;
        this.title = "Alert";
        this.message = "Are you sure want to change Live Wallpaper?";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_confirmation);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows,
        // without the default window frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView btnOk = this.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this.okListener);
        // The message is written only when the title is non-empty. With the constructor's
        // defaults, both are always set.
        if (!TextUtils.isEmpty(this.title)) {
            TextView tvTitle = this.findViewById(R.id.tvTitle);
            tvTitle.setText(this.title);
            tvTitle = this.findViewById(R.id.tvSubTitle);
            tvTitle.setText(this.message);
        }

        this.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                ConfirmationDialog.this.dismiss();
            }
        });
    }
}
