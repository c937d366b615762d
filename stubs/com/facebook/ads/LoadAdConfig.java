// Stand-in for the Facebook Audience Network SDK (not served here): holds the listener of one ad; its loads always fail.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig {

    private AdListener adListener;

    public LoadAdConfig withAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    // Reports a failed load of the ad on the main looper to whichever listener is attached by then.
    void postLoadFailure(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(ad, new AdError(1001, "No fill."));
                }
            }
        });
    }
}
