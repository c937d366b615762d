/*
 * Holds the helpers that the activity tests share: an IR emitter registered as the consumer IR
 * binder, a local HTTP server for the two config texts, a loop that advances the main looper
 * alongside real sleeps, and a launcher for the activity requested last. startTheApp chains them
 * and finally prints every transmission the emitter captured.
 */
package com.calbetix.remotecontroltatasky.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbetix.remotecontroltatasky.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.IrEmitter;

/**
 * The phone for the README's start command: Robolectric launches the app from its launcher
 * activity, runs the main looper and clock in step with real time, follows every activity the
 * app starts, and prints each screen with the texts it shows. At each screen it taps as a user
 * would: Start, the first remote, then power and next on the remote.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

    /**
     * Static, so every test in the package reads the same captured lists. registerIrEmitter
     * empties both lists.
     */
    public static final IrEmitter IR = new IrEmitter();

    /** Registers the IR emitter stand-in; call before the app first asks for the service. */
    public static void registerIrEmitter() {
        IR.frequencies.clear();
        IR.patterns.clear();
        // Robolectric's service manager hands this binder to later lookups of the consumer IR
        // service, so the app's sends land in IR.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, IR);
    }

    /** Serves the config texts where the strings myurl and idsurl point, as stubs/config does. */
    public static HttpServer serveConfig(String flag, String ids) throws IOException {
        // The server binds a fixed local port, so a second server fails to bind while one is
        // running. Callers stop each server before serving again.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        for (String[] text : new String[][] {{"/flag.txt", flag}, {"/ids.txt", ids}}) {
            // Each context captures its own pair, so each path answers with its own body. The
            // length header is the UTF-8 byte count.
            server.createContext(text[0], exchange -> {
                byte[] body = text[1].getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        return server;
    }

    /** Lets the app's threads work for the given real time while the main looper runs. */
    public static void run(long millis) {
        // Works in 50 ms steps, so background threads get real time while delayed main-thread
        // messages advance by the same amount. run(500) makes ten steps, and run(120) rounds up to
        // three.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Starts the activity the app asked for last, or null when it asked for none. */
    public static Activity nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Intent later;
        // Drains the queue and keeps only the newest intent, so a screen that started several
        // activities ends on the last one.
        while ((later = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intent = later;
        }
        return launch(intent);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup creates, starts, resumes and shows the activity, so its views are attached and
            // can be clicked.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view's whole subtree is skipped, so texts inside a gone container are not
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static int images(View view) {
        // Counts image views that hold a drawable. Unlike texts, it also counts hidden ones.
        int count = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += images(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int images = images(root);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts(root)
                + (images > 0 ? " (" + images + " images)" : ""));
        // Reset clears the toast, so each toast is printed only once.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    @Test
    public void startTheApp() {
        registerIrEmitter();
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        print(screen);
        // Polls in 500 ms steps for up to 15 seconds. If StartActivity never appears, the clicks
        // below run on whatever screen is current.
        for (int waited = 0; waited < 15000 && !screen.getClass().getSimpleName().equals("StartActivity"); waited += 500) {
            run(500);
            Activity next = nextScreen();
            if (next != null) {
                screen = next;
                print(screen);
            }
        }
        screen.findViewById(R.id.btnStart).performClick();
        screen = nextScreen();
        run(500);
        print(screen);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen = nextScreen();
        run(1500);
        print(screen);
        // Power sends a code; next pages to the following remote.
        for (int id : new int[] {R.id.btnpower, R.id.btnnext}) {
            screen.findViewById(id).performClick();
            run(1500);
            print(screen);
        }
        for (int i = 0; i < IR.patterns.size(); i++) {
            System.out.println("IR sent: " + IR.frequencies.get(i) + " Hz " + Arrays.toString(IR.patterns.get(i)));
        }
    }
}
