/*
 * Builds an AlertDialog whose whole body is one inflated custom layout holding a title row, an
 * icon, a divider and a container for extra views. The setters fill parts of that layout rather
 * than the standard dialog parts. The layout only becomes the dialog's content through setView, so
 * setView must be called before show, even with null.
 */
package app.review;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;

public final class CustomAlertDialog extends AlertDialog {

   public View contentView;

   public CustomAlertDialog(Context context) {
      super(context, AlertDialog.THEME_HOLO_LIGHT);
      this.contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myalert_dialog, null);
   }

   /**
    * The title row and divider become visible only here, so a dialog that never gets a title shows
    * neither, assuming the layout hides them by default.
    */
   public final void setTitleText(final String title) {
      final TextView titleView = this.contentView.findViewById(R.id.tv_title);
      titleView.setText(title);
      titleView.setIncludeFontPadding(false);
      this.contentView.findViewById(R.id.ll_title_view).setVisibility(View.VISIBLE);
      this.contentView.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
   }

   @Override
   public final void setIcon(final int resId) {
      // -1 means no icon, and the icon view keeps whatever the layout gives it.
      if(resId != -1) {
         ((ImageView)this.contentView.findViewById(R.id.iv_icon)).setImageResource(resId);
      }
   }

   @Override
   public final void setView(final View view) {
      if(view != null) {
         ((LinearLayout)this.contentView.findViewById(R.id.ll_view_container)).addView(view);
      }
      // The inflated layout, not the passed view, becomes the dialog content, so a null view still
      // installs the layout.
      super.setView(this.contentView);
   }

   @Override
   public final void show() {
      // The buttons are reached only after super.show(), once the dialog has built them.
      super.show();
      final Resources resources = AnimeApplication.instance.getResources();
      // getDimension returns pixels, so dividing by density turns them back into dp, which are
      // then used as sp; for example, a 16dp dimen on a density-2 screen gives 32 / 2 = 16sp.
      this.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, resources.getDimension(R.dimen.dialog_button_text_size) / resources.getDisplayMetrics().density);
      this.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, resources.getDimension(R.dimen.dialog_button_text_size) / resources.getDisplayMetrics().density);
   }

   @Override
   public final void setIcon(final Drawable drawable) {
      if(drawable != null) {
         ((ImageView)this.contentView.findViewById(R.id.iv_icon)).setImageDrawable(drawable);
      }
   }
}
