/*
 * Stores the skin tokens pushed by the update callback as a JSON array string through
 * saveEditionInfo with 17, or an empty string when the array is null.
 */
package app.syribex;

import com.evmerel.theme.utils.ResEditionManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import app.msg.UpdateCallbackStub;

public final class SkinTokenReceiver extends UpdateCallbackStub {

    public void onReceive(final String[] skinNames) {
        androidx.profileinstaller.c_2.D(new StringBuilder("checkUpdate: skinTokens = "),
                Arrays.toString(skinNames), "SyriBexAbilityManager");
        if (skinNames != null) {
            List list = Arrays.asList(skinNames);
            // For example {"a","b"} is saved as ["a","b"], and an empty array is saved as []
            // rather than the empty string.
            ResEditionManager.saveEditionInfo(
                    17,
                    new JSONArray(list).toString());
            return;
        }
        ResEditionManager.saveEditionInfo(
                17,
                "");
    }
}
