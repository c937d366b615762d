/*
 * Runs the launch screen: it fetches a numeric flag from one URL, then refreshes a set of string
 * settings from a second URL, then either opens StartActivity directly or goes through ad consent
 * and an app open ad first. The calls form a strict chain: onCreate calls flagtask, whose OkHttp
 * callback calls getOnlineIds, whose callback calls loadAds, which picks the consent and ad route
 * or StartActivity according to Utils25.flag. The string settings live in public static fields and
 * are cached in the "bdcPref" preferences, so earlier values survive a failed fetch. Network state
 * is rechecked at each stage, and a missing connection leads to StartActivity after a short delay.
 */
package com.calbetix.remotecontroltatasky.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.calbetix.remotecontroltatasky.MyApplication;
import com.calbetix.remotecontroltatasky.R;
import com.calbetix.remotecontroltatasky.Utils25;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends Activity {

    /**
     * Settings strings, each "11" until getOnlineIds replaces it with the cached or fetched value;
     * being public static, their last values stay readable after this activity instance is gone.
     */
    public static String gtplhd_remote_native = "11";
    public static String lets_startbtn_native = "11";

    public static String exitnative = "11";
    public static String homenative = "11";
    public static String homeintetial = "11";
    public static String appnext_start_banner = "11";
    public static String appnext_splash_intertial = "11";
    public static String appnext_home_intertial = "11";

    public static String appnext_home_native = "11";
     /**
      * Starts as "1", unlike the others, but getOnlineIds overwrites it with the cached value
      * whose default is "11", so a status never fetched reads "11" after the first load.
      */
     public static String status  = "1";

    public static String remotelist_banner = "11";
    public static String remote_banner = "11";
     public static String remotelist_intertial = "11";
    public static String exitmee = "11";
    public static boolean isLoaded;
    /**
     * Rebuilt on every next() call by initConsentSDK, so it carries whatever pubid holds at that
     * moment.
     */
    private ConsentSDK consentSDK;

    public static String appopen = "11";
    /**
     * Passed to the consent builder, so it must already be loaded from the cache or server before
     * next() runs.
     */
    public static String pubid = "11";

    /**
     * Opened in getOnlineIds on the "bdcPref" file; the same editor is reused later inside the
     * network callback to write the merged values back.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;


    @Override

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Starts the launch chain; nothing else in this activity runs until the flag request's
        // callback fires.
        flagtask();

    }


    /**
     * Loads the cached settings, refreshes them from the ids URL, then continues through loadAds
     * or to StartActivity. It is called from flagtask's OkHttp callback, so it runs on a
     * background thread, which is why the next step is pushed onto the UI thread with
     * runOnUiThread.
     */
    private void getOnlineIds() {

        sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();


        // Seed the fields from the cache first, so if the request below fails, the previous
        // launch's values (or "11") stay in effect.
        remotelist_banner = sharedPreferences.getString("remotelist_banner", "11");
        remote_banner = sharedPreferences.getString("remote_banner", "11");
        exitmee = sharedPreferences.getString("exitmee", "11");
        homeintetial = sharedPreferences.getString("homeintetial", "11");
        remotelist_intertial = sharedPreferences.getString("remotelist_intertial", "11");

        homenative = sharedPreferences.getString("homenative", "11");
        exitnative = sharedPreferences.getString("exitnative", "11");

        gtplhd_remote_native = sharedPreferences.getString("gtplhd_remote_native", "11");
        lets_startbtn_native = sharedPreferences.getString("lets_startbtn_native", "11");


        appopen = sharedPreferences.getString("appopen", "11");
        pubid = sharedPreferences.getString("pubid", "11");

        appnext_start_banner = sharedPreferences.getString("appnext_start_banner", "11");
        appnext_splash_intertial = sharedPreferences.getString("appnext_splash_intertial", "11");
        appnext_home_intertial = sharedPreferences.getString("appnext_home_intertial", "11");

        appnext_home_native = sharedPreferences.getString("appnext_home_native", "11");
        status =  sharedPreferences.getString("status", "11");


        // The request is tried only while connected; otherwise the else branch at the bottom
        // chooses the next step.
        if (isNetworkAvailable()) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(getResources().getString(R.string.idsurl))
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {


                        // On fetch failure: with no connection, open StartActivity after 1000 ms;
                        // with a connection, continue on the cached settings through loadAds.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isNetworkAvailable()) {
                                    // The no-argument Handler binds to the main looper here
                                    // because this code runs inside runOnUiThread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                            startActivity(intent);
                                        }
                                    }, 1000);
                                } else {
                                    loadAds();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx reply is closed and routed to onFailure, so the cached values
                        // remain in use.
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("Unexpected code " + response));
                            return;
                        } else {
                            Headers responseHeaders = response.headers();
                            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }
                        }
                        String body;
                        try {
                            // Reading the body can still fail mid-stream; that also falls back to
                            // onFailure with the cached values.
                            body = response.body().string().trim();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }

                        // Entries are separated by '#', each one is "key$value"
                        String[] entries = body.split("#");


                        // For example, the body "pubid$abc#status$1" yields entries "pubid$abc"
                        // and "status$1", setting pubid to "abc" and status to "1". An entry whose
                        // key matches no case is skipped, keys missing from the body keep their
                        // cached value, and a repeated key ends with its last value.
                        for (int i = 0; i < entries.length; i++) {
                            String[] parts = entries[i].split("\\$");
                            String key = parts[0].trim();
                            switch (key) {

                                case "remotelist_banner":
                                    // The limit of -1 keeps trailing empty strings, so
                                    // "remotelist_banner$" yields an empty value at index 1
                                    // instead of a one-element array.
                                    remotelist_banner = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "remote_banner":
                                    remote_banner = entries[i].split("\\$", -1)[1].trim();

                                    break;
                                case "exitmee":
                                    exitmee = entries[i].split("\\$", -1)[1].trim();
                                    break;

                                case "homeintetial":
                                    homeintetial = entries[i].split("\\$", -1)[1].trim();
                                    break;

                                case "remotelist_intertial":
                                    remotelist_intertial = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "homenative":
                                    homenative = entries[i].split("\\$", -1)[1].trim();
                                    break;

                                case "exitnative":
                                    exitnative = entries[i].split("\\$", -1)[1].trim();
                                    break;


                                case "gtplhd_remote_native":
                                    gtplhd_remote_native = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "lets_startbtn_native":
                                    lets_startbtn_native = entries[i].split("\\$", -1)[1].trim();
                                    break;


                                case "appopen":
                                    appopen = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "pubid":
                                    pubid = entries[i].split("\\$", -1)[1].trim();
                                    break;

                                case "appnext_start_banner":
                                    appnext_start_banner = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "appnext_splash_intertial":
                                    appnext_splash_intertial = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "appnext_home_intertial":
                                    appnext_home_intertial = entries[i].split("\\$", -1)[1].trim();
                                    break;
                                case "appnext_home_native":
                                    appnext_home_native = entries[i].split("\\$", -1)[1].trim();
                                    break;


                                case "status":
                                    status = entries[i].split("\\$", -1)[1].trim();
                                    break;


                            }
                        }
                        // Every field is written back, whether fetched or not, so the cache
                        // matches the in-memory values after this step.
                        myEdit.putString("remotelist_banner", remotelist_banner);
                        myEdit.putString("remote_banner", remote_banner);
                        myEdit.putString("exitmee", exitmee);
                        myEdit.putString("homeintetial", homeintetial);
                        myEdit.putString("remotelist_intertial", remotelist_intertial);

                        myEdit.putString("homenative", homenative);
                        myEdit.putString("exitnative", exitnative);

                        myEdit.putString("gtplhd_remote_native", gtplhd_remote_native);
                        myEdit.putString("lets_startbtn_native", lets_startbtn_native);

                        myEdit.putString("appopen", appopen);
                        myEdit.putString("pubid", pubid);

                        myEdit.putString("appnext_start_banner", appnext_start_banner);
                        myEdit.putString("appnext_splash_intertial", appnext_splash_intertial);
                        myEdit.putString("appnext_home_intertial", appnext_home_intertial);

                        myEdit.putString("appnext_home_native", appnext_home_native);
                        myEdit.putString("status", status);



                        // commit blocks until the values are written, which happens here on
                        // OkHttp's background thread and finishes before the next step is chosen.
                        myEdit.commit();
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The connection is checked again because it may have dropped
                                // while the request was running.
                                if (!isNetworkAvailable()) {
                                    // With no connection, a helper thread with its own looper
                                    // waits 2000 ms and then opens StartActivity.
                                    Thread thread = new Thread() {
                                        @Override
                                        public void run() {
                                            // Looper.prepare must come before new Handler() on a
                                            // plain thread, since the no-argument Handler binds to
                                            // the current thread's looper.
                                            Looper.prepare();
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    handler.removeCallbacks(this);
                                                    // Quitting the looper lets Looper.loop() return, so
                                                    // the helper thread ends after this single delayed
                                                    // task.
                                                    Looper.myLooper().quit();
                                                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                                    startActivity(intent);
                                                }
                                            }, 2000);

                                            // Blocks this helper thread and dispatches the delayed
                                            // runnable until quit() is called inside it.
                                            Looper.loop();
                                        }
                                    };
                                    thread.start();
                                } else {
                                    loadAds();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // If building or enqueuing the request throws, the same choice is made as on a
                // failed fetch: a delayed StartActivity without a connection, loadAds with one.
                if (!isNetworkAvailable()) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.removeCallbacks(this);
                                    Looper.myLooper().quit();
                                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                    startActivity(intent);
                                }
                            }, 2000);
                            Looper.loop();
                        }
                    };
                    thread.start();
                } else {
                    loadAds();
                }
            }

        } else {
            // This branch is reached only after the earlier check found no connection; the recheck
            // lets a connection that has just come up still go through loadAds.
            if (!isNetworkAvailable()) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeCallbacks(this);
                                Looper.myLooper().quit();
                                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                startActivity(intent);
                            }
                        }, 2000);
                        Looper.loop();
                    }
                };
                thread.start();
            } else {
                loadAds();
            }
        }


    }

    /**
     * Consent step: the consent check is shown only when it was never completed, the device is
     * online and the location is within the EEA; each path then ends in goToMain.
     */
    void next() {

        initConsentSDK(getApplicationContext());

        if (!isConsentDone() && isNetworkAvailable()) {
            if (ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean userPrefersAdFree) {
                        // Only this path records consent as done; outside the EEA nothing is
                        // stored, so the location check repeats on later launches.
                        setPref();
                        // Closes the dialog held statically on ConsentSDK.Builder before the ad
                        // timer starts.
                        ConsentSDK.Builder.dialog.dismiss();
                        goToMain();
                    }
                });
            } else {
                goToMain();
            }
        } else {
            goToMain();
        }
    }

    /**
     * Starts loading an app open ad unless one is already available, then runs a 5-second
     * countdown that decides when to show it and when to leave.
     */
    private void goToMain() {
        // Cleared before the new countdown starts writing it on each tick.
        secondsRemaining = 0;
        if (!((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
            ((MyApplication) getApplication()).appOpenAdManager.loadAd(SplashActivity.this);
        }
        createTimer(5);
    }


    /**
     * True only when there is an active network that reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Configures the consent builder with the current pubid, so the value loaded by getOnlineIds
     * is the one used.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPublisherId(pubid)
                .build();
    }

    /**
     * Stores the consent-done marker read by isConsentDone; apply writes asynchronously, and the
     * marker is only read on a later next() call.
     */
    void setPref() {
        SharedPreferences pref = this.getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor myEdits = pref.edit();
        myEdits.putBoolean("isDone", true);
        myEdits.apply();
    }

    /**
     * Defaults to false, so a fresh install goes through the consent path when it is online.
     */
    boolean isConsentDone() {
        SharedPreferences pref = this.getSharedPreferences("consentpreff", MODE_PRIVATE);
        return pref.getBoolean("isDone", false);
    }


    /**
     * Fetches the myurl value into Utils25.flag as an integer, then hands off to getOnlineIds
     * whichever way the callback ends: failure, non-2xx reply, unreadable body or unparsable text.
     */
    public void flagtask() {

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(getResources().getString(R.string.myurl))
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request forces flag 0, which later sends the flow through consent
                    // and the app open ad.
                    Utils25.flag = 0;

                    getOnlineIds();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response));
                        return;
                    } else {
                        Headers responseHeaders = response.headers();
                        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                        }
                    }
                    // A body that cannot be read stays null, which leaves Utils25.flag at its
                    // previous value.
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (Exception e) {
                        body = null;
                    }
                    if (body != null) {
                        try {
                            // For example, the body " 1\n" trims to "1" and sets flag to 1, while
                            // text such as "abc" throws NumberFormatException, which is swallowed
                            // and leaves the flag unchanged.
                            Utils25.flag = Integer.parseInt(body.trim());
                        } catch (Exception e) {
                        }
                    }
                    getOnlineIds();


                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Whole seconds left in the current countdown, written on each tick and cleared by goToMain
     * and onFinish.
     */
    private long secondsRemaining;

    /**
     * Chooses the route by Utils25.flag: 0 goes through next() (consent, then the ad timer), and
     * any other value opens StartActivity directly on the UI thread.
     */
    private void loadAds() {
        try {

            if (Utils25.flag == 0) {

                next();

            }
            else {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }catch (Exception e) {
            // If next() throws, flag 0 still reaches the ad timer through goToMain, skipping the
            // consent step.
            if (Utils25.flag == 0) {
                goToMain();
            }
            else {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }

    }


    /**
     * Polls once per second for up to the given number of seconds and leaves for StartActivity as
     * soon as the network drops, the ad fails to load or an ad becomes available; if none of these
     * happens, onFinish tries to show the ad anyway.
     */
    private void createTimer(long seconds) {
        final CountDownTimer countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {


                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Adding 1 rounds the remaining time up, so 4980 ms gives 5 and 980 ms
                        // gives 1; with createTimer(5) every value is below 7, so the checks below
                        // run on every tick.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);

                        if (secondsRemaining < 7 && !isNetworkAvailable()) {
                            // needToShow is set to false on each exit path before StartActivity
                            // starts.
                            MyApplication.needToShow = false;
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            cancel();

                        } else if (secondsRemaining < 7 && (((MyApplication) getApplication()).appOpenAdManager.isFaildLoadingAd())) {
                            MyApplication.needToShow = false;
                            ((MyApplication) getApplication()).appOpenAdManager.isFaildLoadingAd = false;
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            cancel();

                        } else if (secondsRemaining < 7 && (((MyApplication) getApplication()).appOpenAdManager.isAdAvailable())) {
                            Application application = getApplication();

                            if (!(application instanceof MyApplication)) {
                                MyApplication.needToShow = false;
                                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                startActivity(intent);
                                cancel();

                            } else {
                                ((MyApplication) application)
                                        .showAdIfAvailable(
                                                SplashActivity.this,
                                                new MyApplication.OnShowAdCompleteListener() {

                                                    public void onShowAdComplete() {
                                                        MyApplication.needToShow = false;
                                                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                // The timer is cancelled right after the show request, so
                                // StartActivity is opened by the listener rather than by onFinish.
                                cancel();
                            }
                        }


                    }

                    @Override
                    public void onFinish() {
                        // Reached only if no tick left early; the ad is still attempted, and
                        // StartActivity opens when the listener reports that the ad is complete.
                        secondsRemaining = 0;

                        Application application = getApplication();

                        // If the application is not an instance of MyApplication, start the
                        // StartActivity without showing the app open ad.
                        if (!(application instanceof MyApplication)) {
                            MyApplication.needToShow = false;
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);

                        } else {

                            // Show the app open ad.
                            ((MyApplication) application)
                                    .showAdIfAvailable(
                                            SplashActivity.this,
                                            new MyApplication.OnShowAdCompleteListener() {

                                                public void onShowAdComplete() {
                                                    MyApplication.needToShow = false;
                                                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                        }
                    }
                };
        // Must start on a thread with a looper, since CountDownTimer delivers its ticks through a
        // Handler on the creating thread.
        countDownTimer.start();
    }


}
