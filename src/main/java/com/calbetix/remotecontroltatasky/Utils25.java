package com.calbetix.remotecontroltatasky;

public class Utils25 {

    // Set by SplashActivity from the flag URL: 0 shows AdMob ads, any other value Appnext.
    public static int flag = 0;
}
