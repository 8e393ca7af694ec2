/*
 * Finds a target wallpaper in a list and scrolls an InterstitialAdHolder to it. The search runs on
 * whatever thread executes the task and stores the first match in the fragment's targetIndex. The
 * scroll is posted to AnimeApplication.mainHandler and happens only if the activity is alive and
 * targetIndex is non-negative. Exceptions and errors in both stages are swallowed without logging.
 */
package app.ringtones.ui;

import android.text.TextUtils;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import models.Wallpaper;

import java.util.ArrayList;

public final class ScrollToItemTask implements Runnable {

    public final ArrayList<Wallpaper> wallpapers;
    public final InterstitialAdHolder fragment;
    public final Wallpaper target;

    public ScrollToItemTask(InterstitialAdHolder fragment, ArrayList<Wallpaper> wallpapers, Wallpaper wallpaper) {
        this.fragment = fragment;
        this.wallpapers = wallpapers;
        this.target = wallpaper;
    }

    @Override
    public final void run() {
        try {

            for (int i = 0; i < wallpapers.size(); i++) {
                // Ads and entries with an empty id are skipped, and a match needs equal ids, so a
                // target whose id is null never matches.
                if (!wallpapers.get(i).isAd
                        && !TextUtils.isEmpty(wallpapers.get(i).id)
                        && wallpapers.get(i).id.equals(target.id)) {
                    fragment.targetIndex = i;
                    break;
                }
            }

            AnimeApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                            if (fragment.targetIndex >= 0) {
                                InterstitialAdHolder.scrollToItem(fragment,
                                        fragment.targetIndex, target, true);
                            }
                        }
                    } catch (Exception et) {
                    } catch (Error ignored) {

                    }
                }
            });
        } catch (Exception e) {
        } catch (Error er) {
        }
    }
}
