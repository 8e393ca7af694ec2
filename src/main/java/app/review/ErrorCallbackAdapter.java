package app.review;

import listeners.OnErrorListener;

/**
 * Adapts a DownloadListener to OnErrorListener by holding it.
 */
public final class ErrorCallbackAdapter implements OnErrorListener {

   public final DownloadHelper.DownloadListener listener;

   public ErrorCallbackAdapter(final DownloadHelper.DownloadListener listener) {
      this.listener = listener;
   }
}
