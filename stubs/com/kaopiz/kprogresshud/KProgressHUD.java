// Stand-in for KProgressHUD (not served here): a small dialog with a spinner or a determinate bar
// and its label, under the library's public method names.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, BAR_DETERMINATE
    }

    private final Dialog dialog;
    private final LinearLayout content;
    private final TextView label;
    private ProgressBar progressBar;
    private float dimAmount;
    private int maxProgress = 100;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.setBackgroundColor(Color.argb(220, 40, 40, 40));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        setStyle(Style.SPIN_INDETERMINATE);
        dialog.setContentView(content);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        content.removeAllViews();
        if (style == Style.BAR_DETERMINATE) {
            progressBar = new ProgressBar(content.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(maxProgress);
            progressBar.setMinimumWidth(400);
        } else {
            progressBar = new ProgressBar(content.getContext());
            progressBar.setIndeterminate(true);
        }
        content.addView(progressBar);
        content.addView(label);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        progressBar.setMax(maxProgress);
        return this;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(dimAmount);
            }
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
