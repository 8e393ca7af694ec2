/*
 * Tracks whether a network is available by registering a NetworkStateCallback at construction,
 * which then sets connected. connected stays false until onAvailable first fires, and it stays
 * false for good if no ConnectivityManager is found.
 */
package app.review;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public final class NetworkMonitor {

   public Context context;
   public boolean connected;
   public NetworkStateCallback callback;

   public NetworkMonitor(Context context) {
      callback = null;
      this.context = context;
      NetworkStateCallback networkCallback = new NetworkStateCallback(this);
      callback = networkCallback;
      ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkRequest.Builder builder = new NetworkRequest.Builder();
      if(connectivityManager != null) {
         connectivityManager.registerNetworkCallback(builder.build(), callback);
      }
   }
}
