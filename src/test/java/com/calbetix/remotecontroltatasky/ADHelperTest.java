/*
 * Checks how ADHelper stores its ids and how the banner chain ends. The first test writes a config
 * text with saveData, reads it back with getData, and compares all fourteen static ids. It then
 * shows that badly shaped input resets every id. The second test follows one banner request to its
 * end and checks the adaptive size and the network check.
 */
package com.calbetix.remotecontroltatasky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import com.calbetix.remotecontroltatasky.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADHelperTest {

    private static List<String> ids() {
        return Arrays.asList(ADHelper.AMNative, ADHelper.AMBanner, ADHelper.AMInterstitial, ADHelper.AMVideo,
                ADHelper.AMAppOpen, ADHelper.FBNative, ADHelper.FBNativeBanner, ADHelper.FBBanner,
                ADHelper.FBInterstitial, ADHelper.FBVideo, ADHelper.ANNative, ADHelper.ANBanner,
                ADHelper.ANInterstitial, ADHelper.ONE_SIGNAL_APP_ID);
    }

    /**
     * The values each id takes after a bad input, in the order ids() lists them.
     */
    private static final List<String> UNSET = Arrays.asList("NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA",
            "NA", "NA", "NA", "NA", "YOUR_ONESIGNAL_APP_ID");

    @Test
    public void getDataReadsBackWhatSaveDataStoredAndResetsOnAnyBadInput() {
        // The text splits on ### into four groups of five, five, three and one ids, which fill the
        // fourteen fields in order.
        ADHelper.saveData("a,b,c,d,e###f,g,h,i,j###k,l,m###x");
        ADHelper.getData();
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "x"), ids());

        // The bad inputs drop the last group, give the second group two ids instead of five, or
        // have no separator. Each is saved over a good config, so the reset can be seen.
        for (String bad : new String[] {"a,b,c,d,e###f,g,h,i,j###k,l,m", "a,b,c,d,e###f,g###k,l,m###x", "NA"}) {
            ADHelper.saveData("a,b,c,d,e###f,g,h,i,j###k,l,m###x");
            ADHelper.getData();
            ADHelper.saveData(bad);
            ADHelper.getData();
            assertEquals(bad, UNSET, ids());
        }
    }

    @Test
    public void theBannerChainEndsWithAnEmptyLayoutWhenEveryNetworkFails() {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        ADHelper.AMBanner = "banner-unit";

        ADHelper.showAdMobBanner(100, activity, layout);
        assertEquals(1, layout.getChildCount());
        // Idling the main looper delivers the load failures, after which the chain leaves the
        // layout with no child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout.getChildCount());

        // The adaptive width is the screen width in dp; for example, 1080 pixels at density 2.625
        // gives 411.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density), ADHelper.getAdSize(activity).getWidth());
        assertTrue(ADHelper.isNetworkAvailable(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ADHelper.isNetworkAvailable(activity));
    }
}
