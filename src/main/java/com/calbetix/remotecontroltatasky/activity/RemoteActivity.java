/*
 * Shows one TV remote at a time from the lists held by RemoteListActivity, loads that remote's key
 * codes from a JSON asset, and sends them through whichever infrared API the device offers.
 * onCreate binds the views (init), loads codes (setDataOfRemote), attaches listeners (click),
 * sizes views (resize) and draws button images (refreshRemoteView). It then picks an IR backend
 * from the manufacturer string and SDK level and keeps it in fields. Each key press looks up a
 * named code string in codec and passes it to sendIRCode, which repeats onCreate's branch order to
 * reach the same backend. Swipes and the prev/next buttons move current through the list with
 * wraparound, reloading images and codes.
 */
package com.calbetix.remotecontroltatasky.activity;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lge.hardware.IRBlaster.IRBlaster;
import com.lge.hardware.IRBlaster.IRBlasterCallback;
import com.calbetix.remotecontroltatasky.MyApplication;
import com.calbetix.remotecontroltatasky.R;
import com.calbetix.remotecontroltatasky.Utils25;
import com.calbetix.remotecontroltatasky.utils.ConsumerIrManagerCompat;
import com.calbetix.remotecontroltatasky.utils.OnSwipeTouchListener;
import com.calbetix.remotecontroltatasky.utils.RemoteUtils;

import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteActivity extends AppCompatActivity {

    LinearLayout layremote;
    ImageView setbg;
    ImageView btnpower, btnmute, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnsource, btntool, btnsmart, btntrd, btnmenu, btnguid;
    ImageView btninfo, btnexit, btnok, btnvolup, btnvoldown, btnchannelup, btnchanneldown, btnback, btnplay, btnpause, btnstop, btnfastforward, btnrewind;
    ImageView btnvolup1, btnvoldown1, btnchannelup1, btnchanneldown1, btnrecord;
    /**
     * Image views that refreshRemoteView fills with the OK, volume and channel images; the key
     * views around them receive the clicks.
     */
    ImageView setok, setvolupdown, setchannelupdown;
    RelativeLayout layok, laymain, laychanupdown, layvolupdown;
    RelativeLayout lay_white_box, layokout;
    /**
     * Index into both RemoteListActivity.allRemote and allRemoteCodecName, which are read at the
     * same position. Its parity also picks the image set: even gives design folder 1, odd gives
     * folder 0. onCreate replaces the starting 1 with the "pos" extra.
     */
    int current = 1;
    ImageView btnprev, btnnext;
    /**
     * Inner JSON object for the current remote, keyed by button names such as "power", "num0" or
     * "volUp". Each value is a comma-separated code string that sendIRCode parses.
     */
    JSONObject codec;
    String title;
    TextView tv_title;
    /**
     * Alias of this activity, used as the Context for toasts, Glide and RemoteUtils.
     */
    Context cn = this;

    /**
     * Set only on the IRBlaster path in onCreate and stays null on every other path.
     */
    private IRBlaster mIR;
    /**
     * Created and started only on the ConsumerIrManagerCompat path in onCreate.
     */
    private ConsumerIrManagerCompat mCIR;
    private String manufacture, androidRelease;
    boolean patternInMicroseconds;
    private ConsumerIrManager myIR;
    /**
     * Fetched only on the generic path at SDK 19 and up. sendIRCode uses it only when hasIrEmitter
     * is true.
     */
    private ConsumerIrManager consumerIr;
    /**
     * These two are looked up again on every reflective send, so they only hold the result of the
     * last lookup.
     */
    private Object irdaService;
    Method writeIrsendMethod;
    private boolean initialized = false;
    /**
     * Stays false if consumerIr was never queried or the query threw, which sends sendIRCode to
     * the reflective fallback.
     */
    private boolean hasIrEmitter;
    private AdView adView1;
    private BannerView bannerView1;
    private FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come first, because both the ad setup and init call findViewById.
        setContentView(R.layout.activity_remote);
        // Utils25.flag chooses the banner: 0 loads the adaptive AdView and sets
        // MyApplication.needToShow, and any other value loads the BannerView from the layout.
        if (Utils25.flag==0){
            loadAdaptiveBanner();
            MyApplication.needToShow=true;

        }else{
            appnextbanner();
        }
        // pos defaults to 0 when the extra is absent. It must be a valid index into
        // RemoteListActivity's lists, because setDataOfRemote reads them outside its try block.
        current = getIntent().getIntExtra("pos", 0);
        // init must run before the next four calls, which all use the view fields it binds:
        // setDataOfRemote writes tv_title, click attaches listeners, and resize and
        // refreshRemoteView change the buttons.
        init();

        setDataOfRemote();
        click();
        resize();
        // Example: pos 3 is odd, so num is 0 and the images load from remotedesign/0/.
        int num = current % 2 == 0 ? 1 : 0;
        refreshRemoteView(num);

        // manufacture is compared again in sendIRCode, so both methods reach the same backend.
        manufacture = Build.MANUFACTURER;
        // The vendor APIs are tried only below SDK 23 (M). From M up, every device takes the
        // generic branch.
        if ("HTC".equals(manufacture) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            try {
                // A failure here is only logged and shown as a toast, and onCreate carries on to
                // the availability check.
                mCIR = ConsumerIrManagerCompat.createInstance(getApplicationContext());
                mCIR.start();
            } catch (Exception e) {

                Log.e("IR", "Error HTC IR API 19.");
                Toast.makeText(getApplicationContext(), "Error HTC IR...Your HTC has IR blaster? Visit the support website.", Toast.LENGTH_LONG).show();
            }
        } else if (manufacture.equalsIgnoreCase("lge") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mIR = null;
            // getIRBlaster is called only when isSdkSupported reports support. Otherwise mIR stays
            // null and the check below returns.
            if (IRBlaster.isSdkSupported(this)) {

                // The callbacks are empty, so readiness and failure reports from the blaster are
                // not acted on. sendIRCode calls sendIRPattern without waiting for IRBlasterReady.
                mIR = IRBlaster.getIRBlaster(this, new IRBlasterCallback() {

                    @Override
                    public void newDeviceId(int arg0) {
                    }

                    @Override
                    public void learnIRCompleted(int arg0) {
                    }

                    @Override
                    public void IRBlasterReady() {
                    }

                    @Override
                    public void failure(int arg0) {

                    }
                });
            }

            if (mIR == null) {
                Log.e("IR", "No IR Blaster in this device");
                Toast.makeText(getApplicationContext(), "Error LG IR...Your LG has IR blaster? Visit the support website.", Toast.LENGTH_LONG).show();
                // This returns from onCreate, so an LG device without a blaster never reaches the
                // availability toast below. patternInMicroseconds stays false on that path.
                return;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // getSystemService can return null here. The exception that hasIrEmitter then
                // throws is caught and only logged, which leaves hasIrEmitter false.
                consumerIr = ((ConsumerIrManager) this.getSystemService(Context.CONSUMER_IR_SERVICE));

                try {

                    hasIrEmitter = consumerIr.hasIrEmitter();
                    if (!hasIrEmitter) {
                        Toast.makeText(getApplicationContext(), "API: " + Build.VERSION.SDK_INT + ", O.S: Android 4.4.2 or higher.\nMaybe your phone or tablet has not IR emitter.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception c) {
                    Log.i("LL", c.toString());
                }
            }
            androidRelease = Build.VERSION.RELEASE;
            // patternInMicroseconds is set only on this non-HTC, non-LG path. It decides whether
            // sendIRCode converts cycle counts to microseconds.
            if (androidRelease.equals("4.4.3") || androidRelease.equals("4.4.4") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                patternInMicroseconds = true;
            }
        }

        // This check only picks the toast. It does not affect which path sendIRCode takes.
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // A null manager ends onCreate without either toast.
        if (irManager == null) {
            return;
        }
        if (!irManager.hasIrEmitter()) {
            RemoteUtils.Toast(cn, "Infrared Not Available");
        } else {
            RemoteUtils.Toast(cn, "Infrared Available");
        }
    }

    /**
     * Loads the remote at current: sets the title, reads asset codec/<name>, parses it as a JSON
     * object and keeps only the entry whose key is the same name with underscores turned into
     * spaces. Example: the name "a_b" reads file codec/a_b and then key "a b". Failures while
     * reading or parsing are caught, printed and shown as a toast. The list lookups above the try
     * are not covered by it.
     */
    private void setDataOfRemote() {

        title = RemoteListActivity.allRemote.get(current);
        tv_title.setText(title);

        // The title toast appears on every load, including each swipe or prev/next press.
        Toast.makeText(cn, title, Toast.LENGTH_SHORT).show();
        String codecName = RemoteListActivity.allRemoteCodecName.get(current);
        String codecFile = RemoteListActivity.allRemoteCodecName.get(current);
        try {
            InputStream open = getAssets().open("codec/" + codecFile);
            codec = new JSONObject(RemoteUtils.filetoString(open));
            codecName = codecName.replace("_", " ");
            codec = codec.getJSONObject(codecName);
        } catch (Exception e) {
            e.printStackTrace();
            RemoteUtils.Toast(cn, "codec file issue");
        }


    }

    /**
     * Wires swipe gestures to the prev and next buttons and gives every key a click listener.
     * Swipes call performClick, so gestures and taps run the same handlers.
     */
    private void click() {

        // leftRight moves to the previous remote and rightLeft to the next one.
        laymain.setOnTouchListener(new OnSwipeTouchListener(cn, new OnSwipeTouchListener.OnListen() {
            @Override
            public void leftRight() {
                btnprev.performClick();
            }

            @Override
            public void rightLeft() {
                btnnext.performClick();
            }

        }));
        btnprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decrement wraps: with 5 remotes, 0 becomes -1 and then 4.
                current--;
                current = current < 0 ? RemoteListActivity.allRemote.size() - 1 : current;
                int num = current % 2 == 0 ? 1 : 0;
                // Images are redrawn before the codes are reloaded; both depend only on current.
                refreshRemoteView(num);
                setDataOfRemote();


            }
        });
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current++;
                // The increment wraps: with 5 remotes, 4 becomes 5 and then 0.
                current = current >= RemoteListActivity.allRemote.size() ? 0 : current;
                int num = current % 2 == 0 ? 1 : 0;
                refreshRemoteView(num);
                setDataOfRemote();
            }
        });
        // Each key gets its own OnClickView instance. The handler chooses its action from the view
        // id alone.
        btnpower.setOnClickListener(new OnClickView());
        btnmute.setOnClickListener(new OnClickView());
        btn1.setOnClickListener(new OnClickView());
        btn2.setOnClickListener(new OnClickView());
        btn3.setOnClickListener(new OnClickView());
        btn4.setOnClickListener(new OnClickView());
        btn5.setOnClickListener(new OnClickView());
        btn6.setOnClickListener(new OnClickView());
        btn7.setOnClickListener(new OnClickView());
        btn8.setOnClickListener(new OnClickView());
        btn9.setOnClickListener(new OnClickView());
        btn0.setOnClickListener(new OnClickView());
        btnsource.setOnClickListener(new OnClickView());
        btntool.setOnClickListener(new OnClickView());
        btnsmart.setOnClickListener(new OnClickView());
        btntrd.setOnClickListener(new OnClickView());
        btnmenu.setOnClickListener(new OnClickView());
        btnguid.setOnClickListener(new OnClickView());
        btninfo.setOnClickListener(new OnClickView());
        btnexit.setOnClickListener(new OnClickView());
        btnok.setOnClickListener(new OnClickView());
        btnvolup.setOnClickListener(new OnClickView());
        // The buttons ending in 1 are second copies of the volume and channel keys and map to the
        // same codec keys in OnClickView.
        btnvolup1.setOnClickListener(new OnClickView());
        btnvoldown.setOnClickListener(new OnClickView());
        btnvoldown1.setOnClickListener(new OnClickView());
        btnchannelup.setOnClickListener(new OnClickView());
        btnchannelup1.setOnClickListener(new OnClickView());
        btnchanneldown.setOnClickListener(new OnClickView());
        btnchanneldown1.setOnClickListener(new OnClickView());
        btnback.setOnClickListener(new OnClickView());
        btnplay.setOnClickListener(new OnClickView());
        btnpause.setOnClickListener(new OnClickView());
        btnstop.setOnClickListener(new OnClickView());
        btnrewind.setOnClickListener(new OnClickView());
        btnrecord.setOnClickListener(new OnClickView());
        btnfastforward.setOnClickListener(new OnClickView());
    }

    /**
     * Maps a clicked view id to a codec key and sends that key's code string. If codec lacks the
     * key, JSONException is printed and nothing is sent, so there is no vibration either. An id
     * with no matching case does nothing.
     */
    class OnClickView implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Power goes through power(), which does the same lookup for key "power".
                case R.id.btnpower:
                    power();
                    break;
                case R.id.btn0:
                    try {
                        String num0 = codec.getString("num0");
                        sendIRCode(num0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn1:
                    try {
                        String num1 = codec.getString("num1");
                        sendIRCode(num1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn2:
                    try {
                        String num2 = codec.getString("num2");
                        sendIRCode(num2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn3:
                    try {
                        String num3 = codec.getString("num3");
                        sendIRCode(num3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn4:
                    try {
                        String num4 = codec.getString("num4");
                        sendIRCode(num4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn5:
                    try {
                        String num5 = codec.getString("num5");
                        sendIRCode(num5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn6:
                    try {
                        String num6 = codec.getString("num6");
                        sendIRCode(num6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn7:
                    try {
                        String num7 = codec.getString("num7");
                        sendIRCode(num7);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn8:
                    try {
                        String num8 = codec.getString("num8");
                        sendIRCode(num8);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn9:
                    try {
                        String num9 = codec.getString("num9");
                        sendIRCode(num9);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // btnvoldown and btnvoldown1 both read "volDown". The same pairing holds below for
                // volUp, chanUp and chanDown.
                case R.id.btnvoldown:
                    try {
                        String volDown = codec.getString("volDown");
                        sendIRCode(volDown);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnvoldown1:
                    try {
                        String volDown = codec.getString("volDown");
                        sendIRCode(volDown);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnvolup:
                    try {
                        String volUp = codec.getString("volUp");
                        sendIRCode(volUp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnvolup1:
                    try {
                        String volUp = codec.getString("volUp");
                        sendIRCode(volUp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnchannelup:
                    try {
                        String chanUp = codec.getString("chanUp");
                        sendIRCode(chanUp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnchannelup1:
                    try {
                        String chanUp = codec.getString("chanUp");
                        sendIRCode(chanUp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnchanneldown:
                    try {
                        String chanDown = codec.getString("chanDown");
                        sendIRCode(chanDown);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnchanneldown1:
                    try {
                        String chanDown = codec.getString("chanDown");
                        sendIRCode(chanDown);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnmenu:
                    try {
                        String menu = codec.getString("menu");
                        sendIRCode(menu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnsource: //tvav
                    try {
                        String tvav = codec.getString("tvav");
                        sendIRCode(tvav);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // btnguid reads key "guide".
                case R.id.btnguid:
                    try {
                        String guide = codec.getString("guide");
                        sendIRCode(guide);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btninfo:
                    try {
                        String info = codec.getString("info");
                        sendIRCode(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnok:
                    try {
                        String ok = codec.getString("ok");
                        sendIRCode(ok);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnback:
                    try {
                        String back = codec.getString("back");
                        sendIRCode(back);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnexit:
                    try {
                        String exit = codec.getString("exit");
                        sendIRCode(exit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnmute:
                    try {
                        String mute = codec.getString("mute");
                        sendIRCode(mute);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnplay:
                    try {
                        String play = codec.getString("play");
                        sendIRCode(play);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnpause:
                    try {
                        String pause = codec.getString("pause");
                        sendIRCode(pause);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnfastforward:
                    try {
                        String fastforward = codec.getString("fastforward");
                        sendIRCode(fastforward);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnrewind:
                    try {
                        String rewind = codec.getString("rewind");
                        sendIRCode(rewind);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnstop:
                    try {
                        String stop = codec.getString("stop");
                        sendIRCode(stop);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnrecord:
                    try {
                        String record = codec.getString("record");
                        sendIRCode(record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }
    }


    /**
     * Applies sizes from RemoteUtils to each group of views. Several LayoutParams objects are set
     * on more than one view, so a later change to one of them, such as setMargins below, reaches
     * every view that holds it.
     */
    private void resize() {
        LinearLayout.LayoutParams paramsL = RemoteUtils.getParamsL(cn, 98, 98);
        btnpower.setLayoutParams(paramsL);
        btnmute.setLayoutParams(paramsL);

        LinearLayout.LayoutParams paramsLSquare = RemoteUtils.getParamsLSquare(cn, 98);
        btn1.setLayoutParams(paramsLSquare);
        btn2.setLayoutParams(paramsLSquare);
        btn3.setLayoutParams(paramsLSquare);
        btn4.setLayoutParams(paramsLSquare);
        btn5.setLayoutParams(paramsLSquare);
        btn6.setLayoutParams(paramsLSquare);
        btn7.setLayoutParams(paramsLSquare);
        btn8.setLayoutParams(paramsLSquare);
        btn9.setLayoutParams(paramsLSquare);
        btn0.setLayoutParams(paramsLSquare);

        paramsL = RemoteUtils.getParamsL(cn, 156, 98);
        btnsource.setLayoutParams(paramsL);
        paramsL = RemoteUtils.getParamsL(cn, 148, 98);
        btntool.setLayoutParams(paramsL);
        btntrd.setLayoutParams(paramsL);
        paramsL = RemoteUtils.getParamsL(cn, 165, 98);
        btnsmart.setLayoutParams(paramsL);
        paramsL = RemoteUtils.getParamsL(cn, 480, 400);
        layokout.setLayoutParams(paramsL);
        paramsL = RemoteUtils.getParamsL(cn, 140, 98);
        btnmenu.setLayoutParams(paramsL);
        btnguid.setLayoutParams(paramsL);
        btninfo.setLayoutParams(paramsL);
        btnexit.setLayoutParams(paramsL);
        paramsL = RemoteUtils.getParamsL(cn, 98, 179);
        layvolupdown.setLayoutParams(paramsL);
        laychanupdown.setLayoutParams(paramsL);
        RelativeLayout.LayoutParams paramsR = RemoteUtils.getParamsR(cn, 98, 179);
        setvolupdown.setLayoutParams(paramsR);
        setchannelupdown.setLayoutParams(paramsR);
        // paramsLSquare is built again here, so btnback does not share the object used by the
        // number keys.
        paramsLSquare = RemoteUtils.getParamsLSquare(cn, 98);
        btnback.setLayoutParams(paramsLSquare);
        paramsL = RemoteUtils.getParamsL(cn, 148, 98);
        btnplay.setLayoutParams(paramsL);
        btnpause.setLayoutParams(paramsL);
        btnstop.setLayoutParams(paramsL);
        btnrewind.setLayoutParams(paramsL);
        btnrecord.setLayoutParams(paramsL);
        btnfastforward.setLayoutParams(paramsL);
        // This one params object goes to both layremote and setbg.
        paramsL = RemoteUtils.getParamsL(cn, 600, 1826);
        layremote.setLayoutParams(paramsL);
        setbg.setLayoutParams(paramsL);
        paramsR = RemoteUtils.getParamsR(cn, 279, 279);
        // The margin is set on paramsL, the object already held by layremote and setbg. The 40 is
        // scaled by screen height against 1920. Example: heightPixels 1280 gives 1280 * 40 / 1920
        // = 26.
        paramsL.setMargins(0, (getResources().getDisplayMetrics().heightPixels * 40) / 1920, 0, 0);
        paramsR.addRule(RelativeLayout.CENTER_IN_PARENT);
        layok.setLayoutParams(paramsR);
        // A fresh params object is made for setok, so layok's object and its rule are not shared.
        paramsR = RemoteUtils.getParamsR(cn, 279, 279);

        paramsR.addRule(RelativeLayout.CENTER_IN_PARENT);
        setok.setLayoutParams(paramsR);

        paramsR = RemoteUtils.getParamsR(cn, 428, 90);
        paramsR.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsR.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin scales 30 against a height of 1920: at 1280 pixels it is 20.
        paramsR.setMargins(0, 0, 0, (getResources().getDisplayMetrics().heightPixels * 30) / 1920);
        lay_white_box.setLayoutParams(paramsR);

        // prev and next share one params object of 112 by 112.
        paramsL = RemoteUtils.getParamsL(cn, 112, 112);
        btnprev.setLayoutParams(paramsL);
        btnnext.setLayoutParams(paramsL);

    }

    /**
     * Binds every view field from activity_remote. It must run after setContentView and before any
     * method that uses these fields. setchannelupdown is bound to id setchanupdown.
     */
    private void init() {

        layremote = findViewById(R.id.layremote);
        setbg = findViewById(R.id.setbg);

        btnpower = findViewById(R.id.btnpower);
        btnmute = findViewById(R.id.btnmute);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn0 = findViewById(R.id.btn0);
        btnsource = findViewById(R.id.btnsource);

        btntool = findViewById(R.id.btntool);
        btnsmart = findViewById(R.id.btnsmart);
        btntrd = findViewById(R.id.btntrd);

        btnmenu = findViewById(R.id.btnmenu);
        btnguid = findViewById(R.id.btnguid);
        btninfo = findViewById(R.id.btninfo);
        btnexit = findViewById(R.id.btnexit);

        btnok = findViewById(R.id.btnok);

        btnvolup = findViewById(R.id.btnvolup);
        btnvoldown = findViewById(R.id.btnvoldown);
        btnchannelup = findViewById(R.id.btnchannelup);
        btnchanneldown = findViewById(R.id.btnchanneldown);

        btnback = findViewById(R.id.btnback);

        btnvolup1 = findViewById(R.id.btnvolup1);
        btnvoldown1 = findViewById(R.id.btnvoldown1);
        btnchannelup1 = findViewById(R.id.btnchannelup1);
        btnchanneldown1 = findViewById(R.id.btnchanneldown1);

        btnplay = findViewById(R.id.btnplay);
        btnpause = findViewById(R.id.btnpause);
        btnstop = findViewById(R.id.btnstop);
        btnrewind = findViewById(R.id.btnrewind);
        btnrecord = findViewById(R.id.btnrecord);
        btnfastforward = findViewById(R.id.btnfastforward);

        layok = findViewById(R.id.layok);
        layokout = findViewById(R.id.layokout);
        setok = findViewById(R.id.setok);
        layvolupdown = findViewById(R.id.layvolupdown);
        laychanupdown = findViewById(R.id.laychanupdown);
        setvolupdown = findViewById(R.id.setvolupdown);
        setchannelupdown = findViewById(R.id.setchanupdown);

        btnprev = findViewById(R.id.btnprev);
        btnnext = findViewById(R.id.btnnext);

        laymain = findViewById(R.id.laymain);
        lay_white_box = findViewById(R.id.lay_white_box);
        tv_title = findViewById(R.id.tv_title);
    }

    void refreshRemoteView(int num) {
        String s = "file:///android_asset/remotedesign/" + num + "/";

        Glide.with(cn).load(
                s + "power.png"
        ).into(btnpower);
        Glide.with(cn).load(
                s + "mute.png"
        ).into(btnmute);

        Glide.with(cn).load(
                s + "num1.png"
        ).into(btn1);

        Glide.with(cn).load(
                s + "num2.png"
        ).into(btn2);

        Glide.with(cn).load(
                s + "num3.png"
        ).into(btn3);

        Glide.with(cn).load(
                s + "num4.png"
        ).into(btn4);

        Glide.with(cn).load(
                s + "num5.png"
        ).into(btn5);

        Glide.with(cn).load(
                s + "num6.png"
        ).into(btn6);

        Glide.with(cn).load(
                s + "num7.png"
        ).into(btn7);

        Glide.with(cn).load(
                s + "num8.png"
        ).into(btn8);
        Glide.with(cn).load(
                s + "num9.png"
        ).into(btn9);
        Glide.with(cn).load(
                s + "num0.png"
        ).into(btn0);
        Glide.with(cn).load(
                s + "source.png"
        ).into(btnsource);
        Glide.with(cn).load(
                s + "tools70.png"
        ).into(btntool);

        Glide.with(cn).load(
                s + "smarthub70.png"
        ).into(btnsmart);
        Glide.with(cn).load(
                s + "trd70.png"
        ).into(btntrd);
        Glide.with(cn).load(
                s + "menu70.png"
        ).into(btnmenu);
        Glide.with(cn).load(
                s + "guide70.png"
        ).into(btnguid);
        Glide.with(cn).load(
                s + "ok_btn.png"
        ).into(setok);
        Glide.with(cn).load(
                s + "info70.png"
        ).into(btninfo);
        Glide.with(cn).load(
                s + "exit70.png"
        ).into(btnexit);

        Glide.with(cn).load(
                s + "volume_up_down.png"
        ).into(setvolupdown);

        Glide.with(cn).load(
                s + "btnback.png"
        ).into(btnback);
        Glide.with(cn).load(
                s + "channelup_down.png"
        ).into(setchannelupdown);

        Glide.with(cn).load(
                s + "play.png"
        ).into(btnplay);


        Glide.with(cn).load(
                s + "pause.png"
        ).into(btnpause);

        Glide.with(cn).load(
                s + "stop.png"
        ).into(btnstop);

        Glide.with(cn).load(
                s + "rewind.png"
        ).into(btnrewind);

        Glide.with(cn).load(
                s + "record.png"
        ).into(btnrecord);

        Glide.with(cn).load(
                s + "fastforward.png"
        ).into(btnfastforward);

    }


    /**
     * Does the same lookup and send as the cases in OnClickView, for key "power".
     */
    void power() {
        try {
            String power = codec.getString("power");
            sendIRCode(power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates for 100 ms when the device has a vibrator, then sends irCode through one of four
     * backends. The first three parse irCode as "frequency,v1,v2,..." into an int frequency and an
     * int array. The reflective fallback passes the string through unchanged. Each branch catches
     * any exception, including a bad number or a null backend object, then logs it and shows a
     * toast.
     */
    void sendIRCode(String irCode) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v.hasVibrator()) {
            v.vibrate(100);
        }
        // The branch order matches onCreate so that each path uses the object that onCreate set up
        // for it.
        if ("HTC".equals(manufacture) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // split drops trailing empty strings, so a code that ends in a comma, as
                // convertProntoHexStringToIntString builds them, parses the same as one without. A
                // string with no comma gives an empty pattern.
                String[] values = irCode.split(",");
                int frequency = Integer.parseInt(values[0]);
                int[] pattern = new int[values.length - 1];
                for (int i = 0; i < values.length - 1; i++) {
                    pattern[i] = Integer.parseInt(values[i + 1]);
                }
                // The compat backend gets the raw values with no conversion.
                mCIR.transmit(frequency, pattern);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(" IR ", "Error HTC IR transmitting.");
                Toast.makeText(getApplicationContext(), "Error HTC IR transmitting.Your HTC has IR blaster ?", Toast.LENGTH_SHORT).show();

            }
        } else if (manufacture.equalsIgnoreCase("lge") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                String[] values = irCode.split(",");
                int frequency = Integer.parseInt(values[0]);
                int[] pattern = new int[values.length - 1];
                for (int i = 0; i < values.length - 1; i++) {
                    pattern[i] = Integer.parseInt(values[i + 1]);
                }
                for (int i = 0; i < pattern.length; i++) {
                    // Converts cycle counts to microseconds as value * 1,000,000 / frequency, in
                    // float and then truncated. Example: 342 at 38000 Hz gives 342000000 / 38000 =
                    // 9000.
                    pattern[i] = (int) ((float) pattern[i] * 1000000 / frequency);
                }
                mIR.sendIRPattern(frequency, pattern);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(" IR ", "Error LGE IR transmitting.");
                Toast.makeText(getApplicationContext(), "Error LG IR transmitting.Only LG G3 allowed from LG.", Toast.LENGTH_SHORT).show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasIrEmitter) {

            try {

                String[] values = irCode.split(",");
                // An empty or non-numeric first field throws NumberFormatException, which the
                // catch below handles.
                int frequency = Integer.parseInt(values[0]);
                int[] pattern = new int[values.length - 1];
                for (int i = 0; i < values.length - 1; i++) {
                    pattern[i] = Integer.parseInt(values[i + 1]);
                }
                // patternInMicroseconds is true only on 4.4.3, 4.4.4 or SDK 21 and up. On those
                // releases the values get the same cycles-to-microseconds conversion as the LG
                // path. Older releases get the raw cycle counts.
                if (patternInMicroseconds) {
                    for (int i = 0; i < pattern.length; i++) {
                        pattern[i] = (int) ((float) pattern[i] * 1000000 / frequency);
                    }
                }
                // transmit gets converted values only when patternInMicroseconds is true.
                consumerIr.transmit(frequency, pattern);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(" IR ", "Error transmitting.");
                Toast.makeText(getApplicationContext(), "Error IR transmitting.", Toast.LENGTH_LONG).show();
            }

        } else {
            try {
                // The "irda" service and its write_irsend(String) method are found by reflection.
                // If either is missing, the exception that follows reaches the catch below.
                irdaService = getSystemService("irda");

                writeIrsendMethod = irdaService.getClass().getMethod("write_irsend", String.class);

                // irCode is passed in its original comma-separated form.
                writeIrsendMethod.invoke(irdaService, irCode);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Samsung IR ", "Error IR transmitting...");
                Toast.makeText(getApplicationContext(), "Error transmitting IR signal... Your phone has IR ?", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Sends irCode straight through the reflective irda write_irsend call, like sendIRCode's last
     * branch but without vibration or the backend checks.
     */
    public void SIR(String irCode) {
        try {

            irdaService = getSystemService("irda");

            writeIrsendMethod = irdaService.getClass().getMethod("write_irsend", String.class);

            writeIrsendMethod.invoke(irdaService, irCode);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Sam IR ", "Error transmitting...");
            Toast.makeText(getApplicationContext(), "IR ???", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a space-separated Pronto hex string into the comma-separated form that sendIRCode
     * parses. Word 1 becomes the frequency through getFrequency, words 0, 2 and 3 are not used,
     * and each word from index 4 on is parsed as hex. Example: "0000 006D 0002 0000 0157 00AC 0015
     * 0016" gives "38028,343,172,21,22,". Fewer than two words, or a word that is not hex, throws
     * out of this method, since nothing here catches.
     */
    public static String convertProntoHexStringToIntString(String prontoHexString) {

        //split pronto hex String to parts
        String[] portions = prontoHexString.split(" ");

        StringBuilder finalPattern = new StringBuilder();

        //convert the frequency code (second part) to a frequency
        finalPattern.append(getFrequency(portions[1]) + ",");

        // Loop over the remaining values converting them from hex to ints and adding them to the pattern.
        for (int x = 4; x < portions.length; x++) {
            finalPattern.append(Integer.parseInt(portions[x], 16) + ",");
        }

        return finalPattern.toString();
    }

    /**
     * Parses freqCode as hex, multiplies it by 0.241246, and returns 1,000,000 divided by that
     * product, truncated to int. Example: "006D" is 109, giving 26.295814 and then 38028. A code
     * of 0 divides by 0.0, which gives Infinity, and the int cast turns that into
     * Integer.MAX_VALUE.
     */
    public static String getFrequency(String freqCode) {
        double ratio = Integer.parseInt(freqCode, 16) * 0.241246;

        return String.valueOf((int) (1000000 / ratio));
    }

    /**
     * Shows the container, adds a new AdView with the unit id from SplashActivity, sets its
     * adaptive size, and loads a request built by ConsentSDK. The unit id and size are both set
     * before loadAd, which the AdView requires.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(this);
        adView1.setAdUnitId(SplashActivity.remote_banner);
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        adView1.setAdSize(adSize);

        adView1.loadAd(ConsentSDK.getAdRequest(this));

    }

    /**
     * Converts the display width from pixels to dp for the anchored adaptive banner. Example: 1080
     * pixels at density 2.75 gives 392.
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
    /**
     * Loads the BannerView that is already in the layout, using the placement id from
     * SplashActivity. The listener is attached after loadAd and only passes onError on to its
     * parent.
     */
    public  void appnextbanner(){
        bannerView1=findViewById(R.id.banner1);
        bannerView1.setPlacementId(SplashActivity.appnext_start_banner);
        bannerView1.loadAd(new BannerAdRequest());
        bannerView1.setBannerListener(new BannerListener(){
            @Override
            public void onError(AppnextError error) {
                super.onError(error);
            }
        });
    }

}
