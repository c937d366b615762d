/*
 * Picks ad unit ids for AdMob, Facebook Audience Network and Appnext out of one stored preference
 * string and shows banner and native ads with them. saveData stores the raw string and getData
 * parses it into the public static id fields, resetting all of them through setNA on any mismatch
 * or exception. The show methods read those static fields at the moment they are called, so
 * getData should run before them or placeholder ids are used. Banners form a fallback chain driven
 * by failure callbacks: AdMob banner, then Facebook native banner, then Facebook banner, then
 * Appnext banner, each step clearing the shared container first.
 */
package com.calbetix.remotecontroltatasky;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.List;

public class ADHelper {

    /**
     * Ad unit ids shared by every show method; "NA" is the placeholder that setNA and the default
     * preference value both use.
     */
    public static String AMNative = "NA", AMBanner = "NA", AMInterstitial = "NA", AMVideo = "NA", AMAppOpen = "NA";
    public static String FBNative = "NA", FBNativeBanner = "NA", FBBanner = "NA", FBInterstitial = "NA",FBVideo="NA";
    public static String ANBanner = "NA",ANInterstitial = "NA",ANNative="NA";
    public static String ONE_SIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Preference key under which saveData writes and getData reads the whole id string.
     */
    private static final String AD_IDS_PREF = "AuthPref";
    public static final String PREF_WARNING = "warning";

    /**
     * Returns false both when there is no active network at all and when one exists but is not
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Resets every id field, including the OneSignal id, to its placeholder; every failure path in
     * getData ends here, so a partial parse never leaves old and new ids mixed.
     */
    public static void setNA(){
        AMAppOpen = AMVideo = AMNative = AMInterstitial = AMBanner ="NA";
        FBNativeBanner = FBVideo =FBNative = FBInterstitial =FBBanner ="NA";
        ANInterstitial = ANBanner = ANNative ="NA";
        ONE_SIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    }

    // Stored value: "admob ids###facebook ids###appnext ids###onesignal id", ids comma separated
    public static void getData() {
        // Reads the string saved by saveData; a missing key yields "NA", which is treated the same
        // as an explicit reset.
        try {
            String storedValue = PowerPreference.getDefaultFile().getString(AD_IDS_PREF,"NA");
            if (storedValue.equals("NA")){
                setNA();
            }else {
                try {
                    // Groups are split on "###" in the fixed order AdMob, Facebook, Appnext,
                    // OneSignal; a string with fewer than three groups is rejected through setNA.
                    String groups[] = storedValue.split("###");
                    if (groups.length >=3){
                        String adMob =groups[0];
                        String facebookAds =groups[1];
                        String appNext =groups[2];
                        ONE_SIGNAL_APP_ID =groups[3];
                        // Inside each group ids are split on commas by position. For example
                        // "a1,a2,a3,a4,a5###f1,f2,f3,f4,f5###n1,n2,n3###oid" gives AMNative=a1,
                        // AMAppOpen=a5, FBNative=f1, FBVideo=f5, ANNative=n1, ANInterstitial=n3
                        // and ONE_SIGNAL_APP_ID=oid.
                        String valueMob[] = adMob.split(",");
                        String valueFb[] = facebookAds.split(",");
                        String valueAN[] = appNext.split(",");
                        AMNative = valueMob[0];
                        AMBanner = valueMob[1];
                        AMInterstitial = valueMob[2];
                        AMVideo = valueMob[3];
                        AMAppOpen = valueMob[4];
                        FBNative = valueFb[0];
                        FBNativeBanner = valueFb[1];
                        FBBanner = valueFb[2];
                        FBInterstitial = valueFb[3];
                        FBVideo = valueFb[4];
                        ANNative = valueAN[0];
                        ANBanner = valueAN[1];
                        ANInterstitial = valueAN[2];
                    }else {
                        setNA();
                    }

                } catch (Exception e) {
                    // Any exception during parsing, such as a group with fewer comma entries than
                    // the indexes read, resets all ids, overwriting fields already assigned above.
                    setNA();
                }
            }
        } catch (Exception e) {
            // Covers failures in reading the preference itself.
            setNA();
        }
    }

    /**
     * Stores the string unchecked; its format is only examined the next time getData parses it.
     */
    public static void saveData(String data) {
        PowerPreference.getDefaultFile().setString(AD_IDS_PREF, data);
    }

    /**
     * Converts the screen width to dp for the adaptive banner size; for example 1080 pixels at
     * density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392.
     */
    public static AdSize getAdSize(Activity context) {
        float widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Third step of the banner chain, reached when the Facebook native banner fails; it uses
     * FBBanner with a fixed 50 dp banner height.
     */
    private static void showFaceBookBanner(final int percentage, final Activity activity, final LinearLayout adViewLayout) {
        try {
            final AdView adView = new AdView(activity, FBBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // Clears whatever the container held before placing the new ad view.
            adViewLayout.removeAllViews();
            adViewLayout.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure the container is emptied and the Appnext banner is tried as the
                    // last fallback.
                    adViewLayout.setVisibility(View.VISIBLE);
                    adViewLayout.removeAllViews();
                    showAppNextBanner(activity,adViewLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adViewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            adView.buildLoadAdConfig().withAdListener(adListener);
            adView.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Second step of the banner chain, reached from the AdMob failure callback; on success the ad
     * is inflated into the container, on error the plain Facebook banner is tried.
     */
    private static void showFaceBookNativeBanner(final int percentage, final Activity activity, final LinearLayout adViewLayout) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, FBNativeBanner);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {
                    adViewLayout.removeAllViews();
                    showFaceBookBanner(percentage, activity, adViewLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad object other than the one created here.
                    if (nativeBannerAd != ad) {
                        return;
                    }
                    inflateFacebookNativeBanner(activity, nativeBannerAd, adViewLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) { }
            };
            nativeBannerAd.buildLoadAdConfig().withAdListener(adListener);
            nativeBannerAd.loadAd();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Builds the native banner layout, fills its text from the loaded ad and registers it so the
     * ad library can track clicks and impressions.
     */
    private static void inflateFacebookNativeBanner(Activity activity,NativeBannerAd nativeBannerAd,LinearLayout adViewLayout){
        try {
            // Drops any earlier view registration before the ad is bound to a new view.
            nativeBannerAd.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated without attaching so the cast to LinearLayout applies to the inflated root,
            // then added to the container explicitly.
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unified_fb_native_banner, adViewLayout, false);
            adViewLayout.addView(adView);
            NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
            // The ad options view is inserted at index 0 so it sits before any other child of the
            // choices container.
            AdOptionsView optionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            adChoicesContainer.addView(optionsView, 0);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when there is no call to action.
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and call-to-action button are clickable; the icon view is passed
            // separately for the ad to draw into.
            nativeBannerAd.registerViewForInteraction(
                    adView, nativeAdIconView, clickableViews);
        }catch (Exception e){e.printStackTrace();}
    }



    /**
     * Loads in two stages: onAdLoaded starts downloadMedia and only onMediaDownloaded inflates the
     * view, so nothing is shown until media is ready; an error just empties the container with no
     * fallback.
     */
    private static void showFaceBookNative(final int percentage, final Activity activity, final LinearLayout adViewLayout) {
        try {
            final NativeAd nativeAd = new NativeAd(activity, FBNative);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    if (nativeAd != ad) {
                        return;
                    }
                    inflateFacebookNative(nativeAd, activity, adViewLayout);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    adViewLayout.removeAllViews();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd != ad) {
                        return;
                    }
                    nativeAd.downloadMedia();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            nativeAd.buildLoadAdConfig().withAdListener(adListener);
            nativeAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void inflateFacebookNative(NativeAd nativeAd, Activity activity, LinearLayout adViewLayout){
       try {
           nativeAd.unregisterView();
           NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
           LayoutInflater inflater = LayoutInflater.from(activity);
           LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unified_fb_native, nativeAdLayout, false);
           nativeAdLayout.addView(adView);
           // The container is cleared only after the new layout is built, then the wrapper holding
           // the inflated ad is added.
           adViewLayout.removeAllViews();
           adViewLayout.addView(nativeAdLayout);
           // Looked up through the activity's whole view hierarchy, so it resolves to the first
           // view with this id anywhere in that activity.
           LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
           AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
           adChoicesContainer.removeAllViews();
           adChoicesContainer.addView(adOptionsView, 0);
           MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
           TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
           MediaView nativeAdMedia =  adView.findViewById(R.id.native_ad_media);
           TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
           TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
           TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
           Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
           nativeAdTitle.setText(nativeAd.getAdvertiserName());
           nativeAdBody.setText(nativeAd.getAdBodyText());
           nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
           nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
           nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
           sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
           List<View> clickableViews = new ArrayList<>();
           clickableViews.add(nativeAdTitle);
           clickableViews.add(nativeAdCallToAction);
           // Registers the whole ad view, with the media view and icon as the ad's image targets
           // and the title and button as clickable views.
           nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
       }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Public entry to the banner chain; a failed load clears the container and falls back to the
     * Facebook native banner.
     */
    public static void showAdMobBanner(final int percentage, final Activity activity, final LinearLayout adViewLayout) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    adViewLayout.removeAllViews();
                    showFaceBookNativeBanner(percentage, activity, adViewLayout);
                    super.onAdFailedToLoad(loadAdError);
                }
            };
            com.google.android.gms.ads.AdView adMobAdView = new com.google.android.gms.ads.AdView(activity);
            // The size must be set before loading, and here uses the adaptive width from
            // getAdSize.
            adMobAdView.setAdSize(getAdSize(activity));
            adMobAdView.setAdUnitId(AMBanner);
            adViewLayout.addView(adMobAdView);
            // Only an empty unit id skips the request; the "NA" placeholder is not empty, so it is
            // still sent.
            if (!adMobAdView.getAdUnitId().equals("")) {
                adMobAdView.loadAd(adRequest);
            }
            adMobAdView.setAdListener(adListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the Appnext native layout from a loaded ad; the inner catch swallows binding errors,
     * so a view that fails part way stays in the container partly filled.
     */
    private static void inflateAppNextNative(Activity activity, LinearLayout adViewLayout, com.appnext.nativeads.NativeAd ad){
        try {
            RelativeLayout adView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ad_unified_appnext, adViewLayout, false);
            adViewLayout.addView(adView);
            final NativeAdView nativeAdView = adView.findViewById(R.id.na_view);
            final ImageView icon = adView.findViewById(R.id.na_icon);
            final TextView title = adView.findViewById(R.id.na_title);
            final com.appnext.nativeads.MediaView image = adView.findViewById(R.id.na_media);
            final Button btn = adView.findViewById(R.id.install);
            final TextView rating = adView.findViewById(R.id.rating);
            final TextView description = adView.findViewById(R.id.description);
            ArrayList<View> clickableViews = new ArrayList<View>();
            // Only the install button and the media view are registered as clickable.
            clickableViews.add(btn);
            clickableViews.add(image);
            try {
                ad.downloadAndDisplayImage(activity, icon, ad.getIconURL());
                title.setText(ad.getAdTitle());
                ad.setMediaView(image);
                rating.setText(ad.getStoreRating());
                description.setText(ad.getAdDescription());
                ad.registerClickableViews(clickableViews);
                ad.setNativeAdView(nativeAdView);
            } catch (Exception ignored) {}
        }catch (Exception e){
            e.printStackTrace();}
    }



    /**
     * Last step of the banner chain; on error the container is emptied and nothing further is
     * tried.
     */
    private static void showAppNextBanner(final Activity activity, final LinearLayout adViewLayout){
        try {
            BannerView bannerView = new BannerView(activity);
            bannerView.setPlacementId(ANBanner);
            // Uses the library's standard banner size.
            bannerView.setBannerSize(BannerSize.BANNER);
            adViewLayout.addView(bannerView);
            bannerView.loadAd(new BannerAdRequest());
            BannerListener bannerListener = new BannerListener(){
                @Override
                public void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                    // Leaves the container empty, so a failed final fallback shows no ad.
                    adViewLayout.removeAllViews();
                }

                @Override
                public void onAdLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                    super.onAdLoaded(bannerID, creativeType);
                }

                @Override
                public void adImpression() {
                    super.adImpression();

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            };
            bannerView.setBannerListener(bannerListener);
        }catch (Exception e){e.printStackTrace();}
    }
}
