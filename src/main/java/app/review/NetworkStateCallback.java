package app.review;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * The callback flips the monitor's shared flag: onAvailable sets it true, while onLost and
 * onUnavailable set it false.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

   /**
    * This is the monitor whose connected field the callbacks write. It is set once by the
    * constructor.
    */
   public final NetworkMonitor monitor;

   @Override
   public final void onAvailable(final Network network) {
      this.monitor.connected = true;
      Log.d("NetworkState", "Network Callback: onAvailable");
   }

   @Override
   public final void onLost(final Network network) {
      this.monitor.connected = false;
      Log.d("NetworkState", "Network Callback: onLost");
   }

   @Override
   public final void onUnavailable() {
      this.monitor.connected = false;
      Log.d("NetworkState", "Network Callback: onUnavailable");
   }

   public NetworkStateCallback(final NetworkMonitor monitor) {
      this.monitor = monitor;
   }
}
