/*
 * Looks up theme display names in the string resources of a separate installed package.
 * getOfficeThemeNameByStringId reads the item's extra JSON, builds a resource key with
 * getStringResKey and resolves it through getString. getString creates a Context for that package
 * and caches it behind a SoftReference. Missing fields or a JSON error fall back to the locally
 * stored theme name, while a key that cannot be resolved yields an empty string.
 */
package app.evtato;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.clock.NightPearlUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.ref.SoftReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EvtaToManager {

    /**
     * Held softly so the other package's Context can be reclaimed under memory pressure; getString
     * recreates it after the reference is cleared.
     */
    public SoftReference cachedContext;

    public static EvtaToManager getInstance() {
        return EvtaToHolder.INSTANCE;
    }

    public String getOfficeThemeNameByStringId(Context context, ThemeItem itemData) {
        try {
            if (!TextUtils.isEmpty(itemData.getExtra())) {
                JSONObject jsonObject = new JSONObject(itemData.getExtra());
                if (jsonObject.has("relateResource")) {
                    // The relateResource value is read as text and parsed a second time as an
                    // array.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("relateResource"));
                    if (jsonArray.length() > 0) {
                        // Only the first related resource is used.
                        JSONObject object = jsonArray.getJSONObject(0);
                        if (object.has("wallpaperName") && object.has("innerId")) {
                            String wallpaperName = object.getString("wallpaperName");
                            // Example: wallpaperName "a.b.MountainOcean" with innerId 3 becomes
                            // "a.b.Mountain", then the key "Mountain_3_name_supportAod" when the
                            // feature is supported. The final true always asks for the Aod suffix.
                            return getString(getStringResKey(wallpaperName.replace("MountainOcean", "Mountain"), object.getInt("innerId"), "name", NightPearlUtils.isNightPearlSupported(), true));

                        }
                    }
                }
            }
        } catch (JSONException exception) {
            StringBuilder builder = new StringBuilder();
            builder.append("getTitleName error:");
            builder.append(exception.getMessage());
            ThemeLog.d("EvtaToManager", builder.toString());
            // A malformed extra is logged and treated the same as a missing one.
            return ResListUtils.getLocalThemeName(itemData, context.getResources(), itemData.getName());
        }
        return ResListUtils.getLocalThemeName(itemData, context.getResources(), itemData.getName());

    }

    public String getString(String resKey) {
        Context boxContext = null;
        // The context is rebuilt when none was cached or when the soft reference has been cleared.
        if (cachedContext == null || cachedContext.get() == null) {
            try {
                // These flags let the context load that package's code as well as its resources. A
                // missing package leaves boxContext null.
                boxContext = ThemeApp.getInstance().createPackageContext("com.vivo.livewallpaper.box", Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException error) {
                ThemeLog.e("EvtaToManager", "getBoxContext error:" + error.getMessage());
            }
            if (boxContext != null) {
                cachedContext = new SoftReference(boxContext);
            }
            // If creation failed but an old, cleared reference remains, get returns null here and
            // the null check below returns "".
            if (cachedContext != null) {
                boxContext = (Context) cachedContext.get();
            }
        } else {
            boxContext = (Context) cachedContext.get();
        }
        String string = "";
        if (boxContext == null) {
            ThemeLog.e("EvtaToManager", "getString error: box context is null.");
            return "";
        } else if (TextUtils.isEmpty(resKey)) {
            ThemeLog.e("EvtaToManager", "getString error: key is empty.");
            return "";
        } else {
            ThemeLog.v("EvtaToManager", "getString key=" + resKey);
            // getIdentifier returns 0 when no string of that name exists in the package, and the
            // check below turns that into an empty result.
            int stringId = boxContext.getResources().getIdentifier(resKey, "string", "com.vivo.livewallpaper.box");
            PluginUtils.verboseWithInt("getString stringId=", stringId, "EvtaToManager");
            if (stringId <= 0) {
                return "";
            }
            try {
                // A failure here is logged and the method returns the empty string it started
                // with.
                string = boxContext.getString(stringId);
                StringBuilder builder = new StringBuilder();
                builder.append("getString result=");
                builder.append(string);
                ThemeLog.v("EvtaToManager", builder.toString());


            } catch (Exception error) {
                StringBuilder builder = new StringBuilder();
                builder.append("getString error:");
                builder.append(error.getMessage());
                ThemeLog.e("EvtaToManager", builder.toString());
            }
            return string;
        }
    }

    /**
     * Builds keys of the form name_pointId_type, followed by _supportAod or _noAod. A dotted
     * resName keeps only the text after its last dot, unless that dot is the last character, in
     * which case the whole name stays. Example: ("com.x.Sea", 2, "name", false, true) gives
     * "Sea_2_name_noAod". No suffix is added when the full resName contains Graphics or when bool
     * is false. bool must not be null, because it is unboxed at that check. An empty resName or
     * type is logged and gives "".
     */
    public String getStringResKey(String resName, int pointId, String type, boolean isAod, Boolean bool) {
        String key = "";
        if (!TextUtils.isEmpty(resName) && !TextUtils.isEmpty(type)) {
            StringBuilder keyBuilder = new StringBuilder();
            if (!resName.contains(".") || resName.lastIndexOf(".") + 1 >= resName.length()) {
                keyBuilder.append(resName);
            } else {
                keyBuilder.append(resName.substring(resName.lastIndexOf(".") + 1));
            }
            keyBuilder.append("_");
            keyBuilder.append(pointId);
            keyBuilder.append("_");
            keyBuilder.append(type);
            if (!resName.contains("Graphics") && bool) {
                keyBuilder.append("_");
                if (isAod) {
                    keyBuilder.append("supportAod");
                } else {
                    keyBuilder.append("noAod");
                }
            }
            key = keyBuilder.toString();
            LogHelper.logVerboseString("getStringResKey result=", key, "EvtaToManager");
        } else {
            ThemeLog.e("EvtaToManager", "getStringResKey invalid params: serviceName=" + resName + ",type=" + type);
        }
        return key;
    }
}
