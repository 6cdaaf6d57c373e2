/*
 * Builds the form for a behavior list request and posts it to the overseas behavior list URI,
 * returning the response string. The constructor's resType is sent as the index field.
 */
package net.zalvabex;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class BehaviorListCall implements Callable {

    public final int resType;

    public BehaviorListCall(int resType) {
        this.resType = resType;
    }

    @Override
    public String call() {
        HashMap map = androidx.profileinstaller.c_2.n("setId", "", "isBanner", "0");
        map.put("index", String.valueOf(this.resType));
        // Base map entries are added last, so they overwrite any same key set above.
        map.putAll(ThemeUriUtils.getInstance().getBaseMap(13));
        return NetworkUtilities.doPost(ThemeUriUtils.getInstance().getBehaviorListUriOverseas(), map);
    }
}
