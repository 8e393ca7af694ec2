// Stand-in for the Facebook Audience Network SDK (not served here): initialisation only.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    /**
     * The context is ignored in this stub, and initialize starts no SDK; the real builder
     * initialises the network.
     */
    public static AudienceNetworkAds.InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Initialisation succeeds at once: the listener is called back on the main looper. */
        public void initialize() {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitResult() {
                    public boolean isSuccess() {
                        return true;
                    }

                    public String getMessage() {
                        return "initialized";
                    }
                }));
            }
        }
    }
}
