package app.review;

import listeners.OnCompleteListener;

/**
 * Adapts a DownloadListener to OnCompleteListener by holding it.
 */
public final class CompleteCallbackAdapter implements OnCompleteListener {

   public final DownloadHelper.DownloadListener listener;

   public CompleteCallbackAdapter(final DownloadHelper.DownloadListener listener) {
      this.listener = listener;
   }
}
