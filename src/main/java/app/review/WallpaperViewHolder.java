/*
 * Holds the one image view of a wallpaper list row, looked up once so an adapter can bind a
 * thumbnail into it.
 */
package app.review;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {

   public ImageView icon;

   public WallpaperViewHolder(final View view) {
      super(view);
      this.icon = (ImageView)view.findViewById(R.id.ivWallicon);
   }
}
