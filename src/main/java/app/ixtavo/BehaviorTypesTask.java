/*
 * Runnable that reads the current behavior types, joins the distinct ones into a comma-separated
 * string and sends that string to the client callback, logging a RemoteException if delivery
 * fails.
 */
package app.ixtavo;

import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.ResListUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class BehaviorTypesTask implements Runnable {
    public final IxtaVoClientCallback callback;

    public BehaviorTypesTask(IxtaVoClientCallback ixtaVoClientCallback) {
        this.callback = ixtaVoClientCallback;
    }

    @Override
    public void run() {
        ArrayList<Integer> currentBehaviorTypes = ResListUtils.getCurrentBehaviorTypes();
        StringBuilder sb = new StringBuilder();
        HashSet<Integer> hashSet = new HashSet<>();
        // Joins the distinct behavior types with commas
        if (currentBehaviorTypes != null) {
            for (int i = 0; i < currentBehaviorTypes.size(); i++) {
                // HashSet.add returns false for a repeat, so later duplicates are skipped, and
                // index 0 is always new because the set starts empty, so the string never begins
                // with a comma; for [3, 5, 3, 7] the result is "3,5,7", and a null list sends an
                // empty string.
                if (hashSet.add((Integer) currentBehaviorTypes.get(i))) {
                    if (i == 0) {
                        sb.append(currentBehaviorTypes.get(i));
                    } else {
                        sb.append(",");
                        sb.append(currentBehaviorTypes.get(i));
                    }
                }
            }
        }
        try {
            this.callback.onResponse(sb.toString());
        } catch (RemoteException e) {
            PluginUtils.appendRemoteMessageAndError(e, new StringBuilder("getCurrentBehaviorTypes ex:"), "CommonMethod");
        }
    }
}
