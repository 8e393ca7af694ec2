package app.review;

import listeners.OnProgressListener;

/**
 * Adapts a DownloadListener to OnProgressListener, forwarding to it.
 */
public final class ProgressCallbackAdapter implements OnProgressListener {

   public final DownloadHelper.DownloadListener listener;

   public ProgressCallbackAdapter(final DownloadHelper.DownloadListener listener) {
      this.listener = listener;
   }

   /** Reported as a percent of the server's length; without a length no percent is known. */
   @Override
   public void onProgress(long currentBytes, long totalBytes) {
      if (totalBytes > 0) {
         listener.onProgress((int) (currentBytes * 100 / totalBytes));
      }
   }
}
