// Stand-in for the Appnext SDK (not served here): a native ad with no content.
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {

    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
    }

    /**
     * This and the next three getters return empty text, where Appnext returns the loaded ad's.
     */
    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return "";
    }

    public String getStoreRating() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(List<View> clickableViews) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
