/*
 * Initializes PowerPreference and holds the one AppOpenAdManager that loads and shows app open
 * ads. loadAd fetches one portrait ad into appOpenAd. showAdIfAvailable shows that ad, or calls
 * the listener at once when none is held. Three flags carry state across the asynchronous
 * callbacks: isLoadingAd blocks a second load, isShowingAd blocks a second show, and
 * isFaildLoadingAd records a failed load for outside readers.
 */
package com.calbetix.remotecontroltatasky;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calbetix.remotecontroltatasky.activity.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.preference.PowerPreference;

public class MyApplication extends Application {

    public static boolean needToShow = false;
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so preferences are ready before the first
        // screen reads them.
        PowerPreference.init(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Loads and shows the app open ad of unit SplashActivity.appopen. A failed load sets
     * isFaildLoadingAd, which SplashActivity's countdown reads.
     */
    public class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        public boolean isFaildLoadingAd = false;

        public void loadAd(Context context) {
            // Only one load runs at a time, and none starts while an unshown ad is held. A call
            // made during a load is dropped, not queued.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AppOpenAd.load(context, SplashActivity.appopen, new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // isLoadingAd is cleared in both callbacks, so a later loadAd can try
                            // again after either outcome.
                            appOpenAd = ad;
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            isFaildLoadingAd = true;
                        }
                    });
        }

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public boolean isFaildLoadingAd() {
            return isFaildLoadingAd;
        }

        // With no ad ready, or once the ad is closed, the listener is called so the caller moves on.
        public void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            // A second call while an ad is on screen returns without calling its own listener.
            // Only the first caller hears when the ad closes.
            if (isShowingAd) {
                return;
            }
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The shown ad is dropped after it is dismissed or fails to show.
                    // isAdAvailable then turns false, and loadAd may fetch another.
                    appOpenAd = null;
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
            // The flag is set before show, so a call that arrives while the ad opens is turned
            // away by the check above.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
