package app.review;

import listeners.OnProgressListener;

/**
 * Adapts a DownloadListener to OnProgressListener by holding it.
 */
public final class ProgressCallbackAdapter implements OnProgressListener {

   public final DownloadHelper.DownloadListener listener;

   public ProgressCallbackAdapter(final DownloadHelper.DownloadListener listener) {
      this.listener = listener;
   }
}
