// Stand-in for the LG IR Blaster SDK (not served here): no LG blaster, so the SDK is never supported.
package com.lge.hardware.IRBlaster;

import android.content.Context;

public class IRBlaster {

    private IRBlaster() {
    }

    public static boolean isSdkSupported(Context context) {
        return false;
    }

    public static IRBlaster getIRBlaster(Context context, IRBlasterCallback callback) {
        return null;
    }

    // Sends nothing and returns an error code.
    public int sendIRPattern(int frequency, int[] pattern) {
        return -1;
    }
}
