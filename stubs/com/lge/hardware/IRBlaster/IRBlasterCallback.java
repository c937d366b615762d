// Stand-in for the LG IR Blaster SDK (not served here): callback for blaster events.
package com.lge.hardware.IRBlaster;

public interface IRBlasterCallback {

    void newDeviceId(int id);

    void learnIRCompleted(int status);

    void IRBlasterReady();

    void failure(int error);
}
