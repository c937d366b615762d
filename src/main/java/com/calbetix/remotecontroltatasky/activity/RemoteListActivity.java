/*
 * Shows a vertical list of remote names and, on a tap, opens RemoteActivity with the tapped row's
 * position, often with an interstitial ad in front of it. The list holds two fixed names, then one
 * generic "Remote n" entry for each file in the codec asset folder, less two. Utils25.flag picks
 * the ad setup for the whole screen. At 0 it loads an adaptive banner and an interstitial from the
 * Google ads SDK; any other value loads an Appnext interstitial and banner.
 */
package com.calbetix.remotecontroltatasky.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calbetix.remotecontroltatasky.MyApplication;
import com.calbetix.remotecontroltatasky.R;
import com.calbetix.remotecontroltatasky.Utils25;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class RemoteListActivity extends AppCompatActivity {

    Context cn = RemoteListActivity.this;
    RecyclerView recyclerView;

    /**
     * Static, so they outlive the activity; onCreate replaces both lists instead of appending, so
     * a recreated screen does not duplicate rows.
     */
    public static ArrayList<String> allRemote = new ArrayList<>();
    public static ArrayList<String> allRemoteCodecName = new ArrayList<>();

    /**
     * Names returned by listing the codec asset folder; if the listing throws, this keeps its
     * earlier value (null on first creation) and the list keeps only the two fixed names.
     */
    public static String[] codecFiles;

    String aremote[] = {"TATA SKY", "TATA SKY TV"};

    InterstitialAd interstitialAd;

    RemoteListAdapter remoteListAdapter;

    private FrameLayout adContainerView;
    private AdView adView1;
    private BannerView bannerView1;

    Interstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_list);

        // The click handler below branches on the same flag, so the ads loaded here are the ones
        // it expects to show.
        if (Utils25.flag == 0) {
            loadAdaptiveBanner();
            loadInterstitial();

            MyApplication.needToShow = true;
        } else {
            appnextinit();
            appnextbanner();
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(cn, RecyclerView.VERTICAL, false));

        // A fresh mutable copy is needed because Arrays.asList is fixed-size and would reject the
        // add calls below.
        allRemote = new ArrayList<>(Arrays.asList(aremote));

        try {
            codecFiles = getAssets().list("codec");
            allRemoteCodecName = new ArrayList<>(Arrays.asList(codecFiles));

            // Adds codec file count minus two names, numbered from 0: with 5 files this adds
            // Remote 0 to Remote 2, giving 5 rows; with fewer than 3 files it adds none.
            for (int i = 0; i < codecFiles.length - 2; i++) {
                allRemote.add("Remote " + i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        remoteListAdapter = new RemoteListAdapter(cn, allRemote, new RemoteListAdapter.OnMyItemClick() {
            @Override
            public void OnClick(int pos, String name) {

                if (Utils25.flag == 0) {
                    if (interstitialAd != null) {

                        // When the ad is ready, navigation moves into onAdClosed, so
                        // RemoteActivity opens only after the ad is dismissed; otherwise it opens
                        // at once.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(RemoteListActivity.this, RemoteActivity.class);
                                    intent.putExtra("pos", pos);
                                    startActivity(intent);
                                    // An InterstitialAd instance is shown only once, so a new one
                                    // is built and loaded for the next tap.
                                    loadInterstitial();
                                }
                            });
                            MyApplication.needToShow = false;
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(RemoteListActivity.this, RemoteActivity.class);
                            intent.putExtra("pos", pos);
                            startActivity(intent);
                        }
                    }

                } else {
                    // RemoteActivity starts first and the Appnext ad is requested right after,
                    // with no close callback controlling navigation.
                    if (interstitial != null) {
                        Intent intent = new Intent(RemoteListActivity.this, RemoteActivity.class);
                        intent.putExtra("pos", pos);
                        startActivity(intent);
                        interstitial.showAd();
                    }
                }


            }
        });
        recyclerView.setAdapter(remoteListAdapter);

    }

    private void intentAfterInterstitial(Intent intent) {
        startActivity(intent);
    }

    private void loadAdaptiveBanner() {

        // The AdView is attached and given its size before loadAd, because the ads SDK needs the
        // size set before loading.
        this.adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(this);
        adView1.setAdUnitId(SplashActivity.remotelist_banner);
        adContainerView.addView(adView1);


        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);

        adView1.loadAd(ConsentSDK.getAdRequest(RemoteListActivity.this));
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive size: 1080 px at density 3.0
     * gives 360 dp, which becomes a full-width anchored banner for the current orientation.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void appnextbanner() {
        bannerView1 = findViewById(R.id.banner1);
        bannerView1.setPlacementId(SplashActivity.appnext_start_banner);
        bannerView1.loadAd(new BannerAdRequest());
        bannerView1.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError error) {
                super.onError(error);
            }
        });
    }

    /**
     * Replaces interstitialAd and starts loading; isLoaded stays false until loading finishes, so
     * taps before then open RemoteActivity with no ad.
     */
    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(SplashActivity.homeintetial);
        interstitialAd.loadAd(ConsentSDK.getAdRequest(RemoteListActivity.this));

    }

    public void appnextinit() {
        interstitial = new Interstitial(RemoteListActivity.this, SplashActivity.appnext_splash_intertial);
        interstitial.loadAd();
    }

}
