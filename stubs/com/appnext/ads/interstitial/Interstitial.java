// Stand-in for the Appnext SDK (not served here): no ad server, nothing loads or shows.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {

    public Interstitial(Context context, String placementId) {
    }

    // No load listener can be attached to this stand-in, so a failed load has no one to tell.
    public void loadAd() {
    }

    public void showAd() {
    }
}
