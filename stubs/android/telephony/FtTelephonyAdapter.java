// Stands in for the vendor framework's hidden android.telephony.FtTelephonyAdapter, the
// multi-SIM view of telephony. It asks TelephonyManager for each slot's SIM state.
package android.telephony;

import android.content.Context;

public class FtTelephonyAdapter {
    private final TelephonyManager mTelephonyManager;

    private FtTelephonyAdapter(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static FtTelephonyAdapter getFtTelephony(Context context) {
        return new FtTelephonyAdapter(context);
    }

    public boolean isSimInserted(int slotIndex) {
        if (mTelephonyManager == null) {
            return false;
        }
        int state = mTelephonyManager.getSimState(slotIndex);
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public int getInsertedSimCount() {
        if (mTelephonyManager == null) {
            return 0;
        }
        int count = 0;
        for (int slot = 0; slot < mTelephonyManager.getActiveModemCount(); slot++) {
            if (isSimInserted(slot)) {
                count++;
            }
        }
        return count;
    }
}
