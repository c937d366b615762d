package com.calbetix.remotecontroltatasky.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes are given in units of a 1080x1920 design and scaled to the screen the app runs on:
 * widths by widthPixels / 1080, heights by heightPixels / 1920.
 */
public class RemoteUtils {

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static String filetoString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }

    public static LinearLayout.LayoutParams getParamsL(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new LinearLayout.LayoutParams(metrics.widthPixels * width / 1080, metrics.heightPixels * height / 1920);
    }

    // Square buttons are scaled by the width alone, so they stay square on any screen.
    public static LinearLayout.LayoutParams getParamsLSquare(Context context, int size) {
        int side = context.getResources().getDisplayMetrics().widthPixels * size / 1080;
        return new LinearLayout.LayoutParams(side, side);
    }

    public static RelativeLayout.LayoutParams getParamsR(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new RelativeLayout.LayoutParams(metrics.widthPixels * width / 1080, metrics.heightPixels * height / 1920);
    }
}
