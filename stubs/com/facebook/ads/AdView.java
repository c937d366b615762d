// Stand-in for the Facebook Audience Network SDK (not served here): no ad server, every banner load fails.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final LoadAdConfig loadAdConfig = new LoadAdConfig();

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig buildLoadAdConfig() {
        return loadAdConfig;
    }

    public void loadAd() {
        loadAdConfig.postLoadFailure(this);
    }
}
