/*
 * Wraps the system ConsumerIrManager. createInstance fails when the service is absent, start fails
 * when there is no emitter, and transmit passes a carrier frequency and a pattern to the platform.
 */
package com.calbetix.remotecontroltatasky.utils;

import android.content.Context;
import android.hardware.ConsumerIrManager;

/**
 * The HTC path's sender, on Android's ConsumerIrManager.
 */
public class ConsumerIrManagerCompat {

    private final ConsumerIrManager consumerIrManager;

    private ConsumerIrManagerCompat(ConsumerIrManager consumerIrManager) {
        this.consumerIrManager = consumerIrManager;
    }

    public static ConsumerIrManagerCompat createInstance(Context context) {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (manager == null) {
            throw new UnsupportedOperationException("No ConsumerIrManager on this device");
        }
        return new ConsumerIrManagerCompat(manager);
    }

    // Fails here, where RemoteActivity reports it, when the device has no emitter.
    public void start() {
        if (!consumerIrManager.hasIrEmitter()) {
            throw new UnsupportedOperationException("No IR emitter on this device");
        }
    }

    public void transmit(int frequency, int[] pattern) {
        // The pattern goes to the platform exactly as the caller gives it; no units are converted
        // here.
        consumerIrManager.transmit(frequency, pattern);
    }
}
