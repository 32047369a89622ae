/*
 * Stand-in for the JPush SDK's phone-state listener (not served): keeps the collector's signal
 * strength current.
 */
package cn.jpush.android.a;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class c extends PhoneStateListener {
    private final b mCollector;

    public c(b collector) {
        mCollector = collector;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        mCollector.a_3 = signalStrength.getGsmSignalStrength();
    }
}
