/*
 * Runs on the main handler after a ringtone update and shows a toast that compares the Uri the
 * scan produced with the default read back.
 */
package app.review;

import android.content.Context;
import android.net.Uri;

public final class SetRingtoneResultTask implements Runnable {

   public final Uri requestedUri;
   public final Uri actualUri;
   public final Context context;

   @Override
   public final void run() {
      // Success needs both Uris present and equal; a null scan Uri or a differing default counts
      // as an error.
      if ((this.requestedUri == null)
              || (this.actualUri == null)
              || !this.requestedUri.equals(this.actualUri)) {
         AppUtils.showShortToast(this.context, "Error in setup. Please try again.");
      } else {
         AppUtils.showShortToast(this.context, "Set Successfully");
      }
   }

   public SetRingtoneResultTask(final Uri requestedUri, final Uri actualUri, final Context context) {
      this.requestedUri = requestedUri;
      this.actualUri = actualUri;
      this.context = context;
   }
}
