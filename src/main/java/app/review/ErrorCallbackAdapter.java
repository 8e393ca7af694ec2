package app.review;

import listeners.OnErrorListener;

/**
 * Adapts a DownloadListener to OnErrorListener, forwarding to it.
 */
public final class ErrorCallbackAdapter implements OnErrorListener {

   public final DownloadHelper.DownloadListener listener;

   public ErrorCallbackAdapter(final DownloadHelper.DownloadListener listener) {
      this.listener = listener;
   }

   /** A failed download counts as cancelled. */
   @Override
   public void onError(Exception error) {
      listener.onCancel();
   }
}
