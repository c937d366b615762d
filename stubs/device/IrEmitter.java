// Stand-in for the phone's IR emitter (a device Robolectric lacks): the host registers it as the
// "consumer_ir" service, it reports an emitter and keeps every pattern transmitted.
package device;

import android.hardware.IConsumerIrService;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class IrEmitter implements IConsumerIrService {

    public final List<Integer> frequencies = new ArrayList<>();
    public final List<int[]> patterns = new ArrayList<>();
    private final Binder binder = new Binder();

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern.clone());
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[] {30000, 60000};
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
