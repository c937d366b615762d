/*
 * Opens RemoteActivity through a list row and checks what reaches the shared IR emitter: button
 * codes, a missing key, wraparound paging, the HTC path below SDK 23, and Pronto hex conversion.
 * setUp sets flag 1 and clears the emitter's captured lists before each test.
 */
package com.calbetix.remotecontroltatasky.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetix.remotecontroltatasky.R;
import com.calbetix.remotecontroltatasky.Utils25;
import com.calbetix.remotecontroltatasky.utils.RemoteUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {

    @Before
    public void setUp() {
        Utils25.flag = 1;
        PhoneHost.registerIrEmitter();
    }

    static RemoteActivity openRemote(int position) {
        RemoteListActivity list = RemoteListActivityTest.openList();
        return (RemoteActivity) PhoneHost.launch(RemoteListActivityTest.tapRow(list, position));
    }

    /** The codec key's pattern as the codec file holds it: carrier Hz, then carrier cycles. */
    static int[] code(Context context, int position, String key) throws Exception {
        // The codec file name uses underscores. Its JSON holds one object keyed by the same name
        // with spaces, whose fields are comma-separated integers.
        String file = RemoteListActivity.allRemoteCodecName.get(position);
        JSONObject codec = new JSONObject(RemoteUtils.filetoString(context.getAssets().open("codec/" + file)));
        return Arrays.stream(codec.getJSONObject(file.replace("_", " ")).getString(key).split(","))
                .mapToInt(Integer::parseInt).toArray();
    }

    static int[] microseconds(int[] code) {
        int[] pattern = new int[code.length - 1];
        for (int i = 0; i < pattern.length; i++) {
            // Converts cycles to microseconds as cycles * 1000000 / Hz; for example, 343 cycles at
            // 38000 Hz gives 9026.
            pattern[i] = (int) ((float) code[i + 1] * 1000000 / code[0]);
        }
        return pattern;
    }

    @Test
    public void eachButtonSendsItsCodecKeyInMicrosecondsWithAVibration() throws Exception {
        RemoteActivity remote = openRemote(1);
        assertEquals("TATA SKY TV", ((TextView) remote.findViewById(R.id.tv_title)).getText().toString());
        PhoneHost.run(500);
        assertNotNull(((ImageView) remote.findViewById(R.id.btnrecord)).getDrawable());
        // The power button must be visible on screen, not just present in the layout.
        assertTrue(remote.findViewById(R.id.btnpower).getGlobalVisibleRect(new Rect()));

        int[] buttons = {R.id.btnpower, R.id.btnvolup1, R.id.btnchanneldown, R.id.btn7, R.id.btnsource, R.id.btnrecord};
        String[] keys = {"power", "volUp", "chanDown", "num7", "tvav", "record"};
        for (int i = 0; i < buttons.length; i++) {
            remote.findViewById(buttons[i]).performClick();
            int[] code = code(remote, 1, keys[i]);
            // Captures are stored in click order, so the i-th click's frequency and pattern sit at
            // index i.
            assertEquals(code[0], (int) PhoneHost.IR.frequencies.get(i));
            assertArrayEquals(keys[i], microseconds(code), PhoneHost.IR.patterns.get(i));
        }
        // The shadow keeps only the last vibration length, which must be 100 ms.
        assertEquals(100, shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aMissingKeySendsNothingAndABadCodeShowsTheErrorToast() throws Exception {
        RemoteActivity remote = openRemote(0);
        // The replacement codec has only power, and its value contains a non-number. So mute finds
        // no key, and power fails to parse.
        remote.codec = new JSONObject("{\"power\": \"38000,10,x\"}");

        remote.findViewById(R.id.btnmute).performClick();
        assertTrue(PhoneHost.IR.patterns.isEmpty());
        remote.findViewById(R.id.btnpower).performClick();
        assertTrue(PhoneHost.IR.patterns.isEmpty());
        assertEquals("Error IR transmitting.", ShadowToast.getTextOfLatestToast());

        remote.SIR("38000,10,10");
        assertEquals("IR ???", ShadowToast.getTextOfLatestToast());
    }

    private static MotionEvent touch(int action, long time, float x) {
        // Uses a fixed y of 500, so each swipe is purely horizontal.
        return MotionEvent.obtain(0, time, action, x, 500, 0);
    }

    private static void swipe(RemoteActivity remote, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        android.view.View laymain = remote.findViewById(R.id.laymain);
        for (MotionEvent event : new MotionEvent[] {touch(MotionEvent.ACTION_DOWN, now, fromX),
                touch(MotionEvent.ACTION_MOVE, now + 20, (fromX + toX) / 2), touch(MotionEvent.ACTION_UP, now + 40, toX)}) {
            // The events go straight to laymain's listener in down, move, up order, with no view
            // dispatch in between.
            shadowOf(laymain).getOnTouchListener().onTouch(laymain, event);
        }
    }

    @Test
    public void prevAndNextWrapAtBothEndsAndSwipesPageTheSameWay() throws Exception {
        RemoteActivity remote = openRemote(0);
        TextView title = remote.findViewById(R.id.tv_title);
        List<String> names = RemoteListActivity.allRemote;
        int last = names.size() - 1;

        remote.findViewById(R.id.btnprev).performClick();
        assertEquals(names.get(last), title.getText().toString());
        remote.findViewById(R.id.btnpower).performClick();
        assertArrayEquals(microseconds(code(remote, last, "power")), PhoneHost.IR.patterns.get(0));

        remote.findViewById(R.id.btnnext).performClick();
        assertEquals(names.get(0), title.getText().toString());

        // Moving from 900 to 100 goes right to left and pages forward from 0 to 1. The two
        // opposite swipes then go from 1 to 0, then wrap to last.
        swipe(remote, 900, 100);
        assertEquals(names.get(1), title.getText().toString());
        swipe(remote, 100, 900);
        swipe(remote, 100, 900);
        assertEquals(names.get(last), title.getText().toString());
    }

    @Test
    public void htcBelowSdk23SendsRawCyclesThroughTheCompatManager() throws Exception {
        ShadowBuild.setManufacturer("HTC");
        RemoteActivity remote;
        try {
            // SDK_INT is changed by reflection, and finally sets it to 35 so the tests that follow
            // see that level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
            remote = openRemote(0);
            remote.findViewById(R.id.btnok).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        int[] code = code(remote, 0, "ok");
        // On this path the pattern is the codec's raw cycles after the frequency, not converted to
        // microseconds.
        assertArrayEquals(Arrays.copyOfRange(code, 1, code.length), PhoneHost.IR.patterns.get(0));
    }

    @Test
    public void prontoHexBecomesFrequencyAndCycles() {
        assertEquals("38028", RemoteActivity.getFrequency("006D"));
        // 006D gives 38028. The words after the four-word header are written in decimal with a
        // trailing comma: 0157 becomes 343 and 00AC becomes 172.
        assertEquals("38028,343,172,", RemoteActivity.convertProntoHexStringToIntString("0000 006D 0022 0002 0157 00AC"));
        try {
            // A single word leaves nothing to read past the header, so the conversion must throw
            // instead of returning.
            RemoteActivity.convertProntoHexStringToIntString("0000");
            throw new AssertionError("a code of one word was converted");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // too few words
        }
    }
}
