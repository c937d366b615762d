// Stand-in for the Facebook Audience Network SDK (not served here): shared part of native ads, whose loads always fail.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {

    private final LoadAdConfig loadAdConfig = new LoadAdConfig();

    public NativeAdBase(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return loadAdConfig;
    }

    public void loadAd() {
        loadAdConfig.postLoadFailure(this);
    }

    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
