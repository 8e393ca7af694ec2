/*
 * Holds the card view and the FrameLayout ad slot found in one list item's layout, so an adapter
 * can place an ad view into that slot.
 */
package app.review;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;

public final class AdViewHolder extends RecyclerView.ViewHolder {

   public View cardView;
   public FrameLayout adContainer;

   public AdViewHolder(final View view) {
      super(view);
      this.cardView = view.findViewById(R.id.cardViewItem);
      this.adContainer = (FrameLayout)view.findViewById(R.id.AdContainer);
   }
}
