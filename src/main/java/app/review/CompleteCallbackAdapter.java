/*
 * Lets DownloadHelper report a finished download to its caller: each onDownloadComplete call
 * becomes one onComplete call on the wrapped listener.
 */
package app.review;

import listeners.OnCompleteListener;

/**
 * Adapts a DownloadListener to OnCompleteListener, forwarding to it.
 */
public final class CompleteCallbackAdapter implements OnCompleteListener {

   public final DownloadHelper.DownloadListener listener;

   public CompleteCallbackAdapter(final DownloadHelper.DownloadListener listener) {
      this.listener = listener;
   }

   @Override
   public void onDownloadComplete() {
      listener.onComplete();
   }
}
