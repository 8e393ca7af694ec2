/*
 * A dialog with no title bar and a transparent window, shown from a LocalizedBaseActivity. The OK
 * button runs the caller's listener. The close icon dismisses the dialog and also finishes the
 * host activity unless it is already finishing.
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
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LocalizedBaseActivity;

public final class SuccessDialog extends Dialog {

    public Activity activity;

    /**
     * Attached to the OK button unchanged, so what OK does, including any dismiss, is decided by
     * the caller.
     */
    public View.OnClickListener okListener;

    public SuccessDialog(LocalizedBaseActivity context, View.OnClickListener listener) {
        super(context);
        this.activity = context;
        this.okListener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_success_set);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView btnOk = this.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this.okListener);
        if (!TextUtils.isEmpty(null)) {
            TextView tvTitle = this.findViewById(R.id.tvTitle);
            tvTitle.setText(null);
            tvTitle = this.findViewById(R.id.tvSubTitle);
            tvTitle.setText(null);
        }

        this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                SuccessDialog.this.dismiss();
                // Unlike OK, closing through the icon also leaves the host screen; the checks skip
                // finish when there is no activity or it is already finishing.
                if (SuccessDialog.this.activity != null && !SuccessDialog.this.activity.isFinishing()) {
                    SuccessDialog.this.activity.finish();
                }
            }
        });
    }
}
