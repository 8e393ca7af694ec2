/*
 * A dialog with no title bar and a transparent window background, built from the
 * dialog_wallpaper_not_working layout. More Details opens WallpaperNotWorkingActivity and closes
 * the dialog; OK only closes it.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperNotWorkingActivity;

public final class NotWorkingDialog extends Dialog {

    /**
     * The Activity is kept so the click handler can build the Intent from it and call
     * startActivity on it.
     */
    public Activity activity;

    public NotWorkingDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_wallpaper_not_working);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.findViewById(R.id.tvMoreDetails).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The new screen is started from the owning activity before dismiss; dismiss
                // closes only this dialog and leaves that activity in place.
                Intent intent = new Intent(NotWorkingDialog.this.activity, WallpaperNotWorkingActivity.class);
                NotWorkingDialog.this.activity.startActivity(intent);
                NotWorkingDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                NotWorkingDialog.this.dismiss();
            }
        });
    }
}
