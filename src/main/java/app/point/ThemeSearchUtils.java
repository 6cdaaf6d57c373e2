/*
 * Builds the encrypted request strings for hot-recommend and search-list queries, sends search
 * analytics events, opens the search screen, and stores hint keywords, search history and set ids.
 * Most members are static helpers over MMKV, SharedPreferences and the event reporter. The lazily
 * created singleton holds a per-type map of recent resource ids, which getSearchListUriP reads
 * into every search-list request. Hint rotation is driven by a counter: callers read it with
 * getHintSearchIndex and pass it to getHintSearchKey, which stores the next value. Tab positions
 * are worked out per device form: pad, fold, or phone/flip.
 */
package app.point;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import imageload.PadResAdapterHelper;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.BBKTabTitleBar;

import app.account.BusinessAbilityHelper;
import app.clock.NightPearlUtils;
import app.log.LogUtils;
import com.vivo.wallet.pay.plugin.model.IntLogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ThemeSearchUtils {
    public WeakReference<Activity> cachedRef = null;
    /**
     * Recent resource id per resource type, written by setRecentResId and sent as "resId" by
     * getSearchListUriP.
     */
    public final SparseArray recentResIds = new SparseArray();
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ThemeSearchUtils instance;

    /** A screen that reacts when the local (downloaded) entry is tapped. */
    public interface LocalClickListener {
        void onLocalClick();
    }

    /**
     * Builds category, pageIndex and a per-type pageSize into a key-sorted map, turns it into JSON
     * and encrypts it. If anything throws, the stack trace is printed and str is returned as it
     * stood: empty, or the unencrypted JSON if only encryption failed.
     */
    public static String getSearchHotRecommendParams(int i, int i2) {
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        String str = "";
        try {
            sortMap.put("category", String.valueOf(i));
            sortMap.put("pageIndex", String.valueOf(i2));
            sortMap.put("pageSize", String.valueOf(getSearchHotRecommendPageSize(i)));
            str = new JSONObject(sortMap).toString();
            ThemeLog.d("ThemeSearchUtils", "getSearchHotRecommendParams info:" + str);
            str = VivoSignUtils.vivoEncrypt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Page size per resource type, for example 16 gives 9 and 6 gives 10; any unlisted type gives
     * 0.
     */
    public static int getSearchHotRecommendPageSize(int resType) {
        switch (resType) {
            case 1:
                return 6;
            case 2:
                return 6;
            case 5:
                return 6;
            case 7:
                return 6;
            case 9:
                return 6;
            case 14:
                return 6;
            case 16:
                return 9;
            case 4:
                return 8;
            case 12:
                return 8;
            case 17:
                return 8;
            case 18:
                return 8;
            case 6:
                return 10;
            default:
                return 0;
        }
    }

    public static String removeBlanks(String str) {
        if (str != null) {
            // The "\s*" branch matches any run of whitespace, so every whitespace character is
            // removed, for example " a b\n" becomes "ab"; null becomes "".
            Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(str);
            str = m.replaceAll("");
        } else {
            str = "";
        }
        return str;
    }

    public static void reportSearchEvent(int resType, String resId, String keyword, String event) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Passes resType (with 100 changed to -1) and resType itself to LogUtils.putIntValues
        // under the keys themetype and pagetype. Keyword and resid are added only when they are
        // non-empty.
        LogUtils.putIntValues(resType == 100 ? -1 : resType, hashMap, "themetype", resType, "pagetype");
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(resId)) {
            hashMap.put("resid", resId);
        }
        VivoDataReporter.getInstance().reportClick(event, 2, hashMap, null, false);
    }

    public static void reportNewSearchEvent(int resType, String carrier, String key, String event, int isSogou, int tabType, int isHistory, String requestId, String requestTime, String searchId) {
        // Forwards with an empty cfromKeyword, isSogou as cfrom, tabType as pos and isHistory as
        // pageOrder.
        reportNewSearchEvent(resType, carrier, key, event, isSogou, "", tabType, isHistory, requestId, requestTime, searchId);
    }

    public static void reportNewSearchEvent(int resType, String carrier, String key, String eventId, int cfrom, String cfromKeyword, int pos, int pageOrder, String requestId, String requestTime, String searchId) {
        HashMap<String, String> hashMap = new HashMap<>();
        LogUtils.putIntValues(cfrom, hashMap, "cfrom", resType, "pagetype");
        hashMap.put("themetype", String.valueOf(resType == 100 ? -1 : resType));
        if (!TextUtils.isEmpty(key)) {
            hashMap.put("keyword", key);
        }
        if (!TextUtils.isEmpty(carrier)) {
            hashMap.put("resid", carrier);
        }
        // Some fields belong to only one event id: cfrom_keyword and search_id go with
        // "022|002|04|064", and pos/page_order go with "022|001|04|064". search_id is also left
        // out when it is empty.
        if (TextUtils.equals(eventId, "022|002|04|064")) {
            hashMap.put("cfrom_keyword", String.valueOf(cfromKeyword));
        }
        if (TextUtils.equals(eventId, "022|001|04|064")) {
            LogUtils.putIntValues(pos, hashMap, "pos", pageOrder, "page_order");
        }
        if (!TextUtils.isEmpty(searchId) && eventId.equals("022|002|04|064")) {
            hashMap.put("search_id", searchId);
        }
        // request_id and request_time are put for every event, even when they are null.
        hashMap.put("request_id", requestId);
        hashMap.put("request_time", requestTime);
        VivoDataReporter.getInstance().reportClick(eventId, 2, hashMap, null, false);
    }

    public static void startThemeSearch(Activity activity, int resType, int jumpSource) {
        startThemeSearch(activity, resType, jumpSource, "");
    }

    public static void startThemeSearch(Activity activity, int searchInitResType, int jumpSource, String searchWord) {
        IntLogHelper.logWithInt("wolf==log startThemeSearch: jumpSource = ", jumpSource, "ThemeSearchUtils");
        if (activity == null) {
            return;
        }
        // Jump sources 0 and 1 always open on type 100. Otherwise 99 and 101 are changed to 1, so
        // (5, 99) opens type 1 and (0, 7) opens type 100.
        if (jumpSource == 0 || jumpSource == 1) {
            searchInitResType = 100;
        } else if (searchInitResType == 99 || searchInitResType == 101) {
            searchInitResType = 1;
        }
        ThemeLog.i("ThemeSearchUtils", "startThemeSearch: searchResType == " + searchInitResType);
        // Both the initial search type and the current type start from the same value; listType 3
        // and showBack are set before initTabList builds the tabs.
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.listType = 3;
        info.searchInitResType = searchInitResType;
        info.resType = searchInitResType;
        info.showBack = true;
        info.jumpSource = jumpSource;
        info.searchWord = searchWord;
        ResListUtils.initTabList(info, 1);
        ResListUtils.startResSearchActivity(activity, info);
    }

    /**
     * Opens the search screen with the caller's type as it is, with no jump-source remapping, and
     * records the caller's listType as fromListType.
     */
    public static void startThemeSearch(Context context, int resType, String searchWord, int listType) {
        LogHelper.logWithString("wolf==log startThemeSearch: jumpSource = ", searchWord, "ThemeSearchUtils");
        if (context == null) {
            return;
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.listType = 3;
        info.searchInitResType = resType;
        info.resType = resType;
        info.showBack = true;
        info.fromListType = listType;
        info.searchWord = searchWord;
        ResListUtils.initTabList(info, 1);
        ResListUtils.startResSearchActivity(context, info);
    }

    public static void reportSearchEvent(int resType, String resId, String keyword, String event, String str4, String str5, int searchVoiceTitle) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A searchVoiceTitle of 1 reports pagetype 100 instead of resType; button_name is added
        // only when searchVoiceTitle is not -1.
        hashMap.put("pagetype", String.valueOf(searchVoiceTitle == 1 ? 100 : resType));
        hashMap.put("themetype", String.valueOf(resType == 100 ? -1 : resType));
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(resId)) {
            hashMap.put("resid", resId);
        }
        hashMap.put("request_id", str4);
        hashMap.put("request_time", str5);
        if (searchVoiceTitle != -1) {
            hashMap.put("button_name", String.valueOf(searchVoiceTitle));
        }
        VivoDataReporter.getInstance().reportClick(event, 2, hashMap, null, false);
    }

    /**
     * Built-in comma-free hint text per resource type, used when no keyword set is stored;
     * unlisted types give "".
     */
    public static String getDefaultHintKey(int i) {
        switch (i) {
            case 1:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_theme);
            case 2:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_live_wallpaper);
            case 4:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_font);
            case 5:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_unlock);
            case 6:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_ring);
            case 7:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_clock);
            case 8:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_recommend);
            case 9:
                return ThemeApp.getInstance().getResources().getString(R.string.hint_search_key_wallpaper);
            default:
                return "";
        }
    }

    public static int getHintSearchIndex(int resType) {
        return MmkvUtils.getIntValue("hint_search_index_" + resType, 0);
    }

    /**
     * Uses the stored comma-separated set, or the default hint when none is stored or it contains
     * "null", and picks an entry by index modulo its size. For example, "a,b,c" with index 4
     * returns "b" and stores 5 as the next index.
     */
    public static String getHintSearchKey(int resType, int index) {
        String sb = resType +
                "_HintSearchKeys";
        String hintSearchKeys = MmkvUtils.getStringValue(sb, "");
        if (TextUtils.isEmpty(hintSearchKeys) || hintSearchKeys.contains("null")) {
            hintSearchKeys = getDefaultHintKey(resType);
        }
        String hintSearchKey = "";
        if (!TextUtils.isEmpty(hintSearchKeys)) {
            String[] splitParts = hintSearchKeys.split(",");
            // A string made only of commas splits into an empty array, and this guard keeps the
            // modulo from dividing by zero.
            if (splitParts.length > 0) {
                hintSearchKey = splitParts[index % splitParts.length];
            }
        }
        // The counter advances even when no keyword was found.
        MmkvUtils.putIntValue("hint_search_index_" + resType, (index + 1));
        return hintSearchKey;
    }

    /**
     * Same source and fallback as getHintSearchKey, but returns every entry, or null when there is
     * nothing to split.
     */
    public static String[] getHintSearchKeys(int resType) {
        String hintSearchKeys = MmkvUtils.getStringValue(resType + "_HintSearchKeys", "");
        if (TextUtils.isEmpty(hintSearchKeys) || hintSearchKeys.contains("null")) {
            hintSearchKeys = getDefaultHintKey(resType);
        }
        String[] hintSearchKeys2 = null;
        if (!TextUtils.isEmpty(hintSearchKeys)) {
            hintSearchKeys2 = hintSearchKeys.split(",");
        }
        return hintSearchKeys2;
    }


    /**
     * Type 99 is stored under type 8's key, so its hints are written as "8_HintSearchKeys".
     */
    public static void saveHintSearchKeySet(int i, String str) {
        if (i == 99) {
            i = 8;
        }
        String sb = i +
                "_HintSearchKeys";
        MmkvUtils.putStringValue(sb, str);
    }

    public static ThemeSearchUtils getInstance() {
        if (instance == null) {
            instance = new ThemeSearchUtils();
        }
        return instance;
    }

    /**
     * Type 8 is sent as tab type 1, and the recent id is looked up for type 1 too. The openid, the
     * UTF-encoded keyword, the start index, the tab type and the recent id go into a sorted map,
     * which is sent as encrypted JSON.
     */
    public static String getSearchListUriP(String keyword, int startIndex, int tabType) {
        if (tabType == 8) {
            tabType = 1;
        }
        String str = getInstance().getRecentResId(tabType);
        String imeiS = BusinessAbilityHelper.getAccountInfo("openid");
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        sortMap.put("o", imeiS);
        sortMap.put("hots", ThemeUtils.encodeUTF(keyword));
        sortMap.put("startIndex", String.valueOf(startIndex));
        sortMap.put("tt", String.valueOf(tabType));
        sortMap.put("resId", str);
        String param = VivoSignUtils.vivoEncrypt(new JSONObject(sortMap).toString());
        LogHelper.logVerboseString("getSearchListUriP info2:", param, "ThemeSearchUtils");
        return param;
    }

    /**
     * Reads the "<type>_setid" entry from the "search_info" preferences, with "-1" when it is
     * absent.
     */
    public static String getSetId(Context context, int resType) {
        SharedPreferences sPrefs = context.getSharedPreferences("search_info", 0);
        return sPrefs.getString(String.valueOf(resType) + "_setid", "-1");
    }

    public static void saveSetId(Context context, int resType, String setId) {
        SharedPreferences sPrefs = context.getSharedPreferences("search_info", 0);
        SharedPreferences.Editor e = sPrefs.edit();
        e.putString(String.valueOf(resType) + "_setid", setId);
        // apply writes to disk in the background, while saveHistoryWords uses commit, which blocks
        // until the write is done.
        e.apply();
    }

    /**
     * History for one type is a single string with entries separated by the backspace character;
     * an empty or missing value gives null rather than an empty array.
     */
    public String[] getHistoryWords(int resType) {
        SharedPreferences sPrefs = ThemeApp.getInstance().getSharedPreferences("search_history_info", 0);
        String hostoryWords = sPrefs.getString(resType + "_Historys", "");
        if (!TextUtils.isEmpty(hostoryWords)) {
            return hostoryWords.split("\b");
        }
        return null;
    }

    public void saveHistoryWords(int resType, String words) {
        SharedPreferences sPrefs = ThemeApp.getInstance().getSharedPreferences("search_history_info", 0);
        SharedPreferences.Editor e = sPrefs.edit();
        e.putString(resType + "_Historys", words);
        e.commit();
    }


    /**
     * Types with no recorded id give "".
     */
    public String getRecentResId(int resType) {
        if (this.recentResIds != null) {
            String recentResId = (String) this.recentResIds.get(resType);
            if (recentResId != null) {
                return recentResId;
            }
        }
        return "";
    }

    public void setRecentResId(int type, String recentResId) {
        if (this.recentResIds != null) {
            this.recentResIds.put(type, recentResId);
        }
    }

    /**
     * Finds the tab position of a resource type for the current device form. Pad: type 3 is tab 0,
     * and other types come from PadResAdapterHelper. Fold: position in the NexUi tab list, or 0 if
     * absent. Any form that is neither phone nor flip gets -1.
     */
    public int getTabIndexByResType(int resType) {
        if (CommonUtils2.getInstance().isPad()) {
            return resType == 3 ? 0 : PadResAdapterHelper.getResTypeIndex(resType);
        }
        int i;
        if (CommonUtils2.getInstance().isFold()) {
            Integer[] tabs = ResListUtils.getTabListForNexUi();
            for (i = 0; i < tabs.length; i++) {
                if (tabs[i] == resType) {
                    return Integer.valueOf(i);
                }
            }
            return 0;
        } else if (!CommonUtils2.getInstance().isPhoneOrFlip()) {
            return -1;
        } else {
            if (resType == 3) {
                return 0;
            }
            // Rebuild the phone tab order to find the position of resType
            boolean isShowClock = NightPearlUtils.isShowClock();
            boolean isSupportSolbeDor = BusinessAbilityHelper.isSupportSolbeDor();
            boolean isSupportWidget = CommonUtils2.getInstance().isSupportWidget();
            boolean isSupportIcons = CommonUtils2.getInstance().isSupportIcons();
            boolean isSupportJoViOrBaiduSkinStandardVersion = BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion();
            List<Integer> tabs2 = new ArrayList();
            tabs2.add(Integer.valueOf(1));
            if (isSupportWidget) {
                tabs2.add(Integer.valueOf(16));
            }
            tabs2.add(Integer.valueOf(4));
            if (isSupportIcons) {
                tabs2.add(Integer.valueOf(18));
            }
            if (isSupportSolbeDor) {
                tabs2.add(Integer.valueOf(14));
            }
            tabs2.add(Integer.valueOf(9));
            tabs2.add(Integer.valueOf(2));
            tabs2.add(Integer.valueOf(6));
            if (isShowClock) {
                tabs2.add(Integer.valueOf(7));
            }
            tabs2.add(Integer.valueOf(5));
            if (isSupportJoViOrBaiduSkinStandardVersion) {
                tabs2.add(Integer.valueOf(12));
            }
            // Type 17 shares type 12's tab, and a type not in the list falls back to tab 0.
            if (resType == 17) {
                resType = 12;
            }
            i = tabs2.indexOf(resType);
            if (i == -1) {
                i = 0;
            }
            return Integer.valueOf(i);
        }
    }

    /**
     * Shows the title bar's search icon (0 is View.VISIBLE), labels it for accessibility and
     * installs a SearchClickListener built from this instance, the activity and resType. Nothing
     * is done if the bar has no search icon layout.
     */
    public void initSearchTitleView(Activity activity, BBKTabTitleBar mTabTitleBar, int resType) {
        View mSearchView = mTabTitleBar.getSearchIconLayout();
        if (mSearchView == null) {
            return;
        }
        mSearchView.setVisibility(0);
        mSearchView.setContentDescription(activity.getString(R.string.search_text));
        mSearchView.setOnClickListener(new SearchClickListener(this, activity, resType));
    }

    /** The same for the older tab title bar. */
    public void initSearchTitleView(Activity activity, com.evmerel.theme.widget.BBKTabTitleBarOld mTabTitleBar, int resType) {
        View mSearchView = mTabTitleBar.getSearchIconLayout();
        if (mSearchView == null) {
            return;
        }
        mSearchView.setVisibility(0);
        mSearchView.setContentDescription(activity.getString(R.string.search_text));
        mSearchView.setOnClickListener(new SearchClickListener(this, activity, resType));
    }

    public void showView(View mClearViewText) {
        if (mClearViewText != null) {
            mClearViewText.setVisibility(0);
        }
    }

    /**
     * 8 is View.GONE, so the view also stops taking up layout space.
     */
    public void hideView(View mClearViewText) {
        if (mClearViewText != null) {
            mClearViewText.setVisibility(8);
        }
    }
}
