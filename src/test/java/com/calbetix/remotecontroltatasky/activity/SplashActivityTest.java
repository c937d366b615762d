/*
 * Launches the app from its launcher intent against a local config server. Checks that each route
 * out of the splash ends on StartActivity, and checks the flag and ids left behind. setUp sets the
 * flag to -1 and collects uncaught exceptions from any thread. tearDown removes that handler and
 * stops the server, freeing the port.
 */
package com.calbetix.remotecontroltatasky.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.calbetix.remotecontroltatasky.Utils25;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Throwable> crashes = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        Utils25.flag = -1;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Launches the app as the launcher does and returns the clock time until it opens a screen. */
    private long launchUntilNextScreen() {
        PhoneHost.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        long start = SystemClock.uptimeMillis();
        // Polls up to 160 times in 50 ms steps, about 8 seconds. It uses peek, so the intent stays
        // queued for the check below.
        for (int i = 0; i < 160 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            PhoneHost.run(50);
        }
        long elapsed = SystemClock.uptimeMillis() - start;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        return elapsed;
    }

    @Test
    public void flagOneOpensStartAfterTheIdsAreParsedAndSaved() throws Exception {
        // The ids text is #-separated key$value pairs. A later remote_banner overrides the earlier
        // one, an unknown key is ignored, spaces around a key are dropped, and an empty value
        // stays empty.
        server = PhoneHost.serveConfig("1\n", "remote_banner$first#bogus$x#pubid$pub-1# status $2#homenative$#remote_banner$second");

        launchUntilNextScreen();

        assertEquals(1, Utils25.flag);
        assertEquals("second", SplashActivity.remote_banner);
        assertEquals("pub-1", SplashActivity.pubid);
        assertEquals("2", SplashActivity.status);
        // exitmee is not in the served text, yet 11 is expected in both the field and bdcPref.
        assertEquals("11", SplashActivity.exitmee);
        assertEquals("", SplashActivity.homenative);
        assertEquals("second", context.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).getString("remote_banner", null));
        assertEquals("11", context.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).getString("exitmee", null));
    }

    @Test
    public void flagZeroOpensStartWhenTheAppOpenAdFailsBeforeTheCountdownEnds() throws Exception {
        server = PhoneHost.serveConfig("0", "appopen$unit");

        // With flag 0 the app open ad load fails in this environment, and StartActivity must still
        // open in under 5 seconds.
        assertTrue(launchUntilNextScreen() < 5000);

        assertEquals(0, Utils25.flag);
        assertEquals("unit", SplashActivity.appopen);
    }

    @Test
    public void offlineOpensStartAfterTwoSecondsWithTheCachedIds() throws Exception {
        server = PhoneHost.serveConfig("1", "remote_banner$fetched");
        // The cached id is written synchronously before launch. With no active network, the
        // fetched value must never replace it.
        context.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("remote_banner", "cached").commit();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertTrue(launchUntilNextScreen() >= 2000);
        assertEquals("cached", SplashActivity.remote_banner);
    }

    @Test
    public void flagServerDownTakesTheAdPathOnceWithoutCrashing() {
        // No server is running, so the flag fetch fails. Six more seconds then show that the flag
        // is 0, no second screen starts, and no thread crashed.
        launchUntilNextScreen();
        PhoneHost.run(6000);

        assertEquals(0, Utils25.flag);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void aNonSuccessStatusFromEitherUrlOrACutIdsBodyStillOpensStart() throws Exception {
        // Each case changes one path: a 500 on flag.txt leaves flag 0, a 500 on ids.txt keeps flag
        // 1, and a body that promises 100 bytes but sends fewer is cut off when the exchange
        // closes.
        for (String path : new String[] {"/flag.txt", "/ids.txt", "/ids.txt cut"}) {
            server = PhoneHost.serveConfig("1", "remote_banner$x");
            boolean cut = path.endsWith(" cut");
            server.removeContext(path.split(" ")[0]);
            server.createContext(path.split(" ")[0], exchange -> {
                if (cut) {
                    exchange.sendResponseHeaders(200, 100);
                    exchange.getResponseBody().write("remote_banner$".getBytes());
                } else {
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            });

            launchUntilNextScreen();
            assertEquals(path, path.equals("/flag.txt") ? 0 : 1, Utils25.flag);
            server.stop(0);
        }
    }
}
