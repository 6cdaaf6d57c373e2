/*
 * Static helpers for the resource-list screens, grouped into three kinds. Some map numeric
 * category codes to string resources, layouts, preload sizes, load counts and source codes. Some
 * build try-use duration text from the minute counts held in TryUseUtils. The rest open other
 * screens by packing Bundles or Intents and handing them to ServiceLocator, ARouter or
 * startActivity. The only state is static: a lazily created shared RecyclerView pool and a cached
 * status-bar height, neither guarded for concurrent first use. The class is abstract and holds
 * only static members, so it is used without instances.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.os.utils.ReflectionUnit;
import app.clock.NightPearlUtils;
import eventbus.EventBusUtils;
import app.format.TextHelper;
import app.fold.FoldScreenUtils;
import router.ServiceLocator;
import app.account.BusinessAbilityHelper;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public abstract class ResListHelper {
    /**
     * Caches the status-bar height in pixels despite its name; 0 means not yet read, and
     * getStatusBarHeight only trusts values above 0.
     */
    public static int sFromSourceCount;
    public static RecyclerView.RecycledViewPool recycledViewPool;
    public static int defaultMode = 1;

    /**
     * Checks run in a fixed order and the first match wins, so order decides overlapping cases.
     * For example, with fromSetting true and isBanner 1, the result is 10 or 11, never 8. A
     * jumpSource of 7 overrides everything after the null check.
     */
    public static int getPfrom(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return 0;
        }
        if (resListInfo.jumpSource == 7) {
            return 0;
        }
        if (resListInfo.fromSource == 1) {
            return 1;
        }
        if (resListInfo.pfrom == 15) {
            return 15;
        }
        if (resListInfo.subListType == 12) {
            return 6;
        }
        if (resListInfo.subListType == 11) {
            return 7;
        }
        if (resListInfo.listType == 3) {
            return 9;
        }
        if (resListInfo.fromSetting) {
            if (resListInfo.resType == 5) {
                return 11;
            } else {
                return 10;
            }
        }
        if (resListInfo.isBanner == 1) {
            return 8;
        }
        if(resListInfo.resType == 7) {
            return resListInfo.pfrom;
        }
        if (resListInfo.subListType == 15) {
            return 12;
        }
        if (resListInfo.listType == 15) {
            return 777;
        }
        // Any listType other than 1 delegates to FromTypeMapper by resType. With listType 1, only
        // resType 16 reached through startPath 14 or 26 yields 16, and all else falls to 0.
        if (resListInfo.listType != 1) {
            return FromTypeMapper.getFrom(resListInfo.resType);
        } else if (resListInfo.resType == 16 && (resListInfo.startPath == 14 || resListInfo.startPath == 26)) {
            return 16;
        }
        return 0;
    }

    /**
     * Codes 4 and 12 give 24, code 6 gives 18, and every other code, including unknown ones, gives
     * 12.
     */
    public static int getPreLayoutResCount(int i) {
        if (i == 4 || i == 12) {
            return 24;
        }
        return i == 6 ? 18 : 12;
    }

    public static String getRankCt(int i, int i2) {
        // With first argument 6, second 0 gives "1" and anything else "2". Otherwise second 1
        // gives "3", 2 gives "2", and any other value "1".
        return i == 6 ? i2 == 0 ? "1" : "2" : i2 == 1 ? "3" : i2 != 2 ? "1" : "2";
    }

    /**
     * Created on the first call and returned on later calls while the field stays non-null, so
     * lists sharing it can reuse each other's views.
     */
    public static RecyclerView.RecycledViewPool getRecycledViewPool() {
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }

    /**
     * Codes 6 and 7 get their own counts whatever the flag says; the flag only picks the main-page
     * counts for codes 1, 4 and 5. Everything else gets LOADCOUNT_OTHER.
     */
    public static int getResListLoadCount(int i, boolean z) {
        if (i == 6) {
            return ThemeConstants.LOADCOUNT_RING;
        }
        if (i == 7) {
            return ThemeConstants.LOADCOUNT_CLOCK;
        }
        if (z) {
            if (i == 1) {
                return ThemeConstants.LOADCOUNT_THEME_MAIN;
            }
            if (i == 4) {
                return ThemeConstants.LOADCOUNT_FONT_MAIN;
            }
            if (i == 5) {
                return ThemeConstants.LOADCOUNT_UNLOCK_MAIN;
            }
        }
        return ThemeConstants.LOADCOUNT_OTHER;
    }

    /**
     * Unmapped codes return 0. This differs from getResNameByCategory, which returns -1, so
     * callers must check the sentinel that matches the method they used.
     */
    public static int getResMainNameResId(int i) {
        if (i == 1) {
            return R.string.tab_theme;
        }
        if (i == 2) {
            return R.string.live_wallpaper;
        }
        if (i == 18) {
            return R.string.icon;
        }
        if (i == 4) {
            return R.string.tab_font;
        }
        if (i == 5) {
            return R.string.tab_unlock;
        }
        if (i == 6) {
            return R.string.tab_ring;
        }
        if (i == 7) {
            return R.string.clock_name;
        }
        if (i == 8) {
            return R.string.tab_recommend;
        }
        if (i == 9) {
            return R.string.wallpaper;
        }
        return 0;
    }

    public static int getResNameByCategory(int i) {
        if (i == 1) {
            return R.string.tab_theme;
        }
        if (i == 2) {
            return R.string.live_wallpaper;
        }
        if (i == 7) {
            return R.string.clock_name;
        }
        if (i == 9) {
            return R.string.still_wallpaper;
        }
        if (i == 18) {
            return R.string.icon;
        }
        if (i == 105) {
            return R.string.official_theme;
        }
        if (i == 3) {
            return R.string.flag_whole_text;
        }
        if (i == 4) {
            return R.string.tab_font;
        }
        if (i == 5) {
            return R.string.tab_unlock;
        }
        // Codes 12 and 17 both resolve through getLabelOfResRanksStrId(12), so they share one
        // label.
        if (i == 12) {
            return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12);
        }
        if (i == 20) {
            return ResCategoryConstants.controlCenterRes;
        }
        switch (i) {
            case 14:
                return ResCategoryConstants.tabSolbeDorRes;
            case 16:
                return ResCategoryConstants.tabKitRes;
            case 17:
                return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12);
            default:
                return -1;
        }
    }

    /**
     * When the special and normal try-use minutes are equal, the result comes from
     * getTryUseTimeDataString instead. Otherwise key 203 holds whole days by integer division, so
     * 4320 minutes gives "3" and 1000 minutes gives "0". Any exception is logged and yields null.
     */
    public static SparseArray<String> getSpecialTryUseDataString(Context context) {
        try {
            SparseArray<String> sparseArray = new SparseArray<>();
            if (TryUseUtils.specialTryUseMinuteTime == TryUseUtils.tryUseMinuteTime) {
                return getTryUseTimeDataString(context);
            }
            sparseArray.append(203, String.valueOf(TryUseUtils.specialTryUseMinuteTime / 1440));
            return sparseArray;
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getSpecialTryUseDataString error : "), "ResListUtils");
            return null;
        }
    }

    /**
     * For Chinese locales the number comes directly before the day string; for others a leading
     * space precedes the number and the plural "_multy" string is used. A null locale counts as
     * non-Chinese. Equal special and normal minutes delegate to getTryUseString. Any exception,
     * such as a null context, returns null.
     */
    public static String getSpecialTryUseString(Context context) {
        boolean z;
        try {
            Locale locale = ThemeUtils.sLocale;
            String str2;
            if (locale != null && locale.getLanguage().contains("zh")) {
                z = true;
            } else {
                z = false;
            }
            StringBuffer stringBuffer = new StringBuffer();
            if (TryUseUtils.specialTryUseMinuteTime == TryUseUtils.tryUseMinuteTime) {
                return getTryUseString(context);
            }
            // Integer division by the minutes in a day drops the remainder, so 2880 gives "2" and
            // 2000 gives "1".
            String valueOf = String.valueOf(TryUseUtils.specialTryUseMinuteTime / 1440);
            if (z) {
                stringBuffer.append(valueOf);
                str2 = context.getResources().getString(R.string.res_preview_free_tryuse_day);
            } else {
                stringBuffer.append(" ");
                stringBuffer.append(valueOf);
                str2 = context.getResources().getString(R.string.res_preview_free_tryuse_day_multy);
            }
            stringBuffer.append(str2);
            return String.valueOf(stringBuffer);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only a positive cached value short-circuits. A failed or zero lookup is retried on the next
     * call, and meanwhile the field's current value, initially 0, is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int i = sFromSourceCount;
        if (i > 0) {
            return i;
        }
        try {
            // The dimension id is resolved by name through ReflectionUnit; any failure is only
            // logged, leaving the cache unchanged.
            sFromSourceCount = context.getResources().getDimensionPixelSize(ReflectionUnit.getInternalDimensResId("status_bar_height"));
        } catch (Exception e) {
            ThemeLog.v("ResListUtils", "Status Bar Height: get failed, e = " + e);
        }
        return sFromSourceCount;
    }

    /**
     * Builds the device's resource-type codes in insertion order, and the order differs by device.
     * Fold devices start with 9, while others start with 1 and add 9 after 14. Codes 2 and 6 are
     * added on every non-pad device, 7 only with third-party clock support, and 5 only when the
     * device is neither pad nor fold.
     */
    public static ArrayList<Integer> getSupportResTypeByDevice() {
        ArrayList<Integer> arrayList = new ArrayList<>();

        if (CommonUtils2.getInstance().isFold()) {
            if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                arrayList.add(9);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                arrayList.add(1);
            }
            if (CommonUtils2.getInstance().isSupportWidget()) {
                arrayList.add(16);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                arrayList.add(4);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(18)&& CommonUtils2.getInstance().isSupportIcons()) {
                arrayList.add(18);
            }
        } else {
            if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                arrayList.add(1);
            }
            // On non-fold devices the widget type 16 also needs the device to be neither lite nor
            // a pad.
            if (CommonUtils2.getInstance().isSupportWidget()&& !CommonUtils2.getInstance().isLite()&& !CommonUtils2.getInstance().isPad()) {
                arrayList.add(16);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                arrayList.add(4);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(18)&& CommonUtils2.getInstance().isSupportIcons()) {
                arrayList.add(18);
            }

            if (BusinessAbilityHelper.isSupportSolbeDor() && !CommonUtils2.getInstance().isPad()) {
                arrayList.add(14);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                arrayList.add(9);
            }
        }

        if (!CommonUtils2.getInstance().isPad()) {
            arrayList.add(2);
            arrayList.add(6);
            if (NightPearlUtils.isThirdPartyClockSupported()) {
                arrayList.add(7);
            }
            if (!CommonUtils2.getInstance().isFold()) {
                arrayList.add(5);
            }
        }
        // Pads and folds add 12 only when both checks pass. Other devices add whichever type
        // getCurrentHighPrioritySyriBex returns.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            if (PadAdapterHelper.getInstance().isSupportRes(12)) {
                if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    arrayList.add(12);
                }
            }
        } else if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
            arrayList.add(BusinessAbilityHelper.getCurrentHighPrioritySyriBex());
        }
        // Control-center type 20 is appended last whenever supported, on every device kind.
        if (CommonUtils2.isSupportControlCenter()) {
            arrayList.add(20);
        }

        return arrayList;
    }

    /**
     * Codes 9, 1, 4, 2 and 6 are always present in that relative order, while 16, 18, 7 and 12 are
     * inserted at fixed positions only when their checks pass. The array therefore holds 5 to 9
     * entries.
     */
    public static Integer[] getTabListForNexUi() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(9);
        arrayList.add(1);
        if (CommonUtils2.getInstance().isSupportWidget()) {
            arrayList.add(16);
        }
        arrayList.add(4);
        if (CommonUtils2.getInstance().isSupportIcons()) {
            arrayList.add(18);
        }
        arrayList.add(2);
        arrayList.add(6);
        if (NightPearlUtils.isThirdPartyClockSupported()) {
            arrayList.add(7);
        }
        if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
            arrayList.add(12);
        }
        return (Integer[]) arrayList.toArray(new Integer[arrayList.size()]);
    }

    /**
     * Does nothing at all, not even posting the event, when there is no top activity. With the
     * flag set, a ControlCpdApkMessage with controlType 3 is posted before the URL is opened. An
     * empty URL still allows that post but starts no activity.
     */
    public static void getToCpdAppDetail(String str, boolean z) {
        Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity != null) {
            if (z) {
                ControlCpdApkMessage controlCpdApkMessage = new ControlCpdApkMessage();
                controlCpdApkMessage.controlType = 3;
                EventBusUtils.getDefault().post(controlCpdApkMessage);
            }
            if (!TextUtils.isEmpty(str)) {
                ThemeLog.i("ResListUtils", "getToCpdAppDetail : url = " + str);
                topActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            }
        }
    }

    /**
     * Below 30 minutes the text is in minutes; from 30 upward it is in hours. Whole hours print as
     * integers, for example 120 gives "2". Others use one decimal in the default locale, so 90
     * gives "1.5" and 45 gives "0.8". The locale rule for spacing and "_multy" strings matches
     * getSpecialTryUseString, and exceptions return null.
     */
    public static String getTryUseString(Context context) {
        boolean z;
        String str;
        try {
            Locale locale = ThemeUtils.sLocale;
            String str2;
            if (locale != null && locale.getLanguage().contains("zh")) {
                z = true;
            } else {
                z = false;
            }
            StringBuffer stringBuffer = new StringBuffer();
            int i = TryUseUtils.tryUseMinuteTime;
            if (i < 30) {
                String valueOf = String.valueOf(i);
                if (z) {
                    stringBuffer.append(valueOf);
                    str = context.getResources().getString(R.string.res_preview_free_tryuse_minute);
                } else {
                    stringBuffer.append(" ");
                    stringBuffer.append(valueOf);
                    str = context.getResources().getString(R.string.res_preview_free_tryuse_minute_multy);
                }
            } else {
                int i2 = i / 60;
                if (i % 60 == 0) {
                    str2 = String.valueOf(i2);
                } else {
                    str2 = String.format("%.1f", Double.valueOf(i / 60.0d));
                }
                if (z) {
                    stringBuffer.append(str2);
                    str = context.getResources().getString(R.string.res_preview_free_tryuse_hour);
                } else {
                    stringBuffer.append(" ");
                    stringBuffer.append(str2);
                    str = context.getResources().getString(R.string.res_preview_free_tryuse_hour_multy);
                }
            }
            stringBuffer.append(str);
            return String.valueOf(stringBuffer);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses 60 minutes as its threshold rather than the 30 used by getTryUseString. Key 200 holds
     * minutes, so 45 gives "45". Key 201 holds whole hours, so 120 gives "2". Key 202 holds an
     * unrounded float string, so 90 gives "1.5" and 100 gives "1.6666666".
     */
    public static SparseArray<String> getTryUseTimeDataString(Context context) {
        try {
            SparseArray<String> sparseArray = new SparseArray<>();
            int i = TryUseUtils.tryUseMinuteTime;
            if (i < 60) {
                sparseArray.append(200, String.valueOf(i));
            } else {
                int i2 = i / 60;
                if (i % 60 == 0) {
                    sparseArray.append(201, String.valueOf(i2));
                } else {
                    sparseArray.append(202, String.valueOf((float) ((float) i / 60.0)));
                }
            }
            return sparseArray;
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getTryUseTimeDataString error : "), "ResListUtils");
            return null;
        }
    }

    /**
     * optString returns an empty string when "type" is absent. Unparsable or null input is caught,
     * logged and also gives an empty string, so callers cannot tell missing from malformed. The
     * raw JSON is logged first.
     */
    public static String getSolbeDorApplyingType(String str) {
        String str2 = "";
        try {
            ThemeLog.i("ResListUtils", "getSolbeDorApplyingType : json == " + str);
            return new JSONObject(str).optString("type");
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getSolbeDorApplyingType: error == "), "ResListUtils");
            return str2;
        }
    }

    /**
     * Codes without a mapping fall back to waterfall_resitem_layout. For code 16, fold devices
     * choose between two fold layouts using either FoldScreenUtils flag, and other devices get the
     * plain widget layout.
     */
    public static int getWaterfallLayoutResId(int i) {
        int i2 = R.layout.waterfall_resitem_layout;
        if (i == 12) {
            return R.layout.waterfall_gridview_two_input_skin;
        }
        if (i == 17) {
            return R.layout.waterfall_gridview_two_baidu_input_skin;
        }
        if (i == 6) {
            return R.layout.item_ring;
        }
        if (i == 4) {
            return R.layout.gridview_two_online;
        }
        if (i == 16) {
            return CommonUtils2.getInstance().isFold() ? (FoldScreenUtils.newUiEnabled || FoldScreenUtils.newFoldUi) ? R.layout.widget_gridview_two_online_new_fold : R.layout.widget_gridview_two_online_fold : R.layout.widget_gridview_two_online;
        }
        if (i != 18) {
            return i2;
        }
        return R.layout.icons_gridview_two_online;
    }

    /**
     * Opens a list of listType 2 with subListType 19, a back button and an opaque status bar,
     * titled with the given string.
     */
    public static void goToFailList(Context context, int i, String str) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = i;
        resListInfo.listType = 2;
        resListInfo.title = str;
        resListInfo.showBack = true;
        resListInfo.subListType = 19;
        resListInfo.statusBarTranslucent = false;
        ThemeLog.d("ResListUtils", "goToFailList ==========goToFailList");
        startResListActivity(context, resListInfo);
    }

    /**
     * resListInfo is read before context is null-checked, so it must be non-null. The context must
     * also be an Activity because of the cast below. The same info object is stored under both
     * "info" and "listInfo", and the preview is started for result with request code 10000.
     */
    public static void goToOfficialThemePreview(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo, int i, ArrayList<ThemeItem> arrayList) {
        if (themeItem == null) {
            return;
        }
        boolean fromSetting = resListInfo.fromSetting;
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("themeItem", themeItem);
        bundle.putSerializable("info", resListInfo);
        bundle.putSerializable("listInfo", resListInfo);
        bundle.putInt("pos", i);
        bundle.putBoolean("fromLocal", true);
        bundle.putBoolean("fromSetting", fromSetting);
        bundle.putSerializable("pageListInfo", pageListInfo);
        bundle.putInt("category", themeItem.getCategory());

        ServiceLocator.jumpForResult((Activity) context, "/BizCuteUI/CuteThemeResPreview", bundle, 10000);
    }

    /**
     * themeItem must be non-null. The list uses subListType 11, which getPfrom maps to 7 unless an
     * earlier check wins; for instance, a resource source type of 7 copied into jumpSource makes
     * getPfrom return 0.
     */
    public static void goToResClassList(Context context, ThemeItem themeItem) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = themeItem.getCategory();
        resListInfo.listType = 2;
        resListInfo.subListType = 11;
        resListInfo.subListTypeValue = themeItem.getSubListTypeValue();
        resListInfo.setId = themeItem.getSetId();
        resListInfo.title = themeItem.getName();
        resListInfo.jumpSource = themeItem.getResSourceType();
        resListInfo.showBack = true;
        resListInfo.cfrom = DataGatherUtils.getClassResListCfrom(themeItem);
        // A list URI is set only for overseas paper categories; other categories leave resListUri
        // untouched.
        if (ThemeUtils.isOverSeasPaperClass(themeItem.getCategory())) {
            resListInfo.resListUri = themeItem.getOverSeaPaperClassUrl();
        }
        startResListActivity(context, resListInfo);
    }

    /**
     * bool is unboxed, so passing a null Boolean throws. The built Intent is not started directly;
     * it travels as a Parcelable extra through ARouter to the H5 activity, with str2 also added as
     * "needAnchorUrl".
     */
    public static void goToThemeH5ViewArouter(Context context, String str, String str2, String str3, int i, Boolean bool) {
        Intent webIntentARouter = getWebIntentARouter(context, "/h5module/H5Activity", str, str2, str3, i, -1, true, bool.booleanValue());
        webIntentARouter.putExtra("needAnchorUrl", str2);
        ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", webIntentARouter).navigation(context);
    }

    public static void goToVipHome(Activity activity, boolean is_crown_style) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        // The flags are FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP combined.
        intent.addFlags(335544320);
        intent.putExtra("goto_vip_home", true);
        try {
            activity.startActivity(intent);
            // The caller is finished only after the start call returned without an exception; any
            // exception skips the finish and is printed.
            if (is_crown_style) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gotoAppStore(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("vivomarket://details?id=com.evmerel.appstore"));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the store screen. The null
        // check comes only after the Intent is built, so a null context just does nothing.
        intent.addFlags(268435456);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * themeItem must be non-null. The same string is passed as the H5 view's second argument and
     * as the first argument to getAuthorH5Url.
     */
    public static void gotoAuthorPage(Context context, ThemeItem themeItem, String str) {
        String authorId = themeItem.getAuthorId();
        goToThemeH5ViewARouter(context, str, ThemeUriUtils.getInstance().getAuthorH5Url(str, authorId, themeItem.getCategory()), "", -1);
    }

    /**
     * Only an Activity context triggers the jump, even though the jump call itself takes no
     * context.
     */
    public static void gotoCoupon(Context context, int i) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("innerFrom", i);
            bundle.putBoolean("fromOnline", true);
            ServiceLocator.jump("/MineModule/CouponsActivity", bundle);
        }
    }

    /**
     * The Intent serves only as a carrier for its extras; its action is not passed on. The context
     * must be an Activity, and the result arrives with request code 101. Category 105 is the code
     * getResNameByCategory labels as the official theme.
     */
    public static void gotoCurrentEditerActivity(Context context) {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
        intent.putExtra("startType", 1);
        intent.putExtra("category", 105);
        intent.putExtra("from", 31);
        ServiceLocator.jumpForResult((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 101);
    }

    public static void gotoEditThemeManageActivity(Context context) {
        Class clsByPackage = ServiceLocator.getRouteClass("/BizThemeEditer/EditThemeManagerActivity");
        if (clsByPackage != null) {
            context.startActivity(new Intent(context, clsByPackage));
        }
    }

    /**
     * Platform open animations are looked up by name and give 0 when absent. The flag is
     * FLAG_ACTIVITY_CLEAR_TOP. Any exception, including a non-Activity context failing the cast,
     * is caught and logged, and the finish choice goes to ActivityAnimationListener.
     */
    public static void gotoEditorActivityWithAnimation(Context context, int mode, int category, String package_name, int pfrom, String resid, boolean finish) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
            intent.putExtra("startType", mode);
            intent.putExtra("category", category);
            intent.putExtra("from", pfrom);
            intent.putExtra("extraInfo", package_name);
            intent.putExtra("resid", resid);
            int identifier = context.getResources().getIdentifier("activity_open_enter", "anim", "android");
            int identifier2 = context.getResources().getIdentifier("activity_open_exit", "anim", "android");

            ServiceLocator.jumpWithFlagAndAnimation((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 67108864, identifier, identifier2, new ActivityAnimationListener(context, finish));
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("gotoEditorActivityWithAnimation exception:"), "ResListUtils");
        }
    }

    /**
     * Three guards run in order: a null context, the click time limit, and isUpDateVipStatus
     * returning true. Any one of them stops the page from opening.
     */
    public static void gotoMemberSpecialLandingPage(Context context, String memberSpecialLandingUrl) {
        if (context == null) {
            return;
        }
        if (!ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        if (isUpDateVipStatus(context)) {
            return;
        }
        goToThemeH5ViewARouter(context, "", memberSpecialLandingUrl, "", 1);
    }

    /**
     * Failures to start system settings are only printed, never rethrown.
     */
    public static void gotoSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * force skips only the click time limit; the isUpDateVipStatus check still applies.
     */
    public static void gotoVIPManagerPage(Context context, int from, int referType, boolean force, boolean renewList) {
        if (context == null) {
            return;
        }
        if (!force) {
            if (!ThemeUtils.isViewTimeLimitClick()) {
                return;
            }
        }
        if (isUpDateVipStatus(context)) {
            return;
        }
        String homepageUrl = LogHelper.getPreferenceString("memberHomepageUrl", "");
        // A non-empty stored "memberHomepageUrl" wins over BottomTabHelper.memberCenterH5Url.
        // Parameters are appended with "&", so the base URL is expected to already carry a query.
        String url = TextUtils.isEmpty(homepageUrl) ? BottomTabHelper.memberCenterH5Url : homepageUrl;
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("&useloading=1&from=");
        sb.append(from);
        sb.append("&referType=");
        sb.append(referType);
        if (renewList) {
            sb.append("&renewlist=2");
        }
        // The fragment goes last, after every parameter. For example, from 3, referType 2 and
        // renewList true yield base + "&useloading=1&from=3&referType=2&renewlist=2#/renew".
        sb.append("#/renew");
        ThemeLog.i("ResListUtils", "gotoMembershipInterestsPage == " + sb.toString());
        goToThemeH5ViewARouter(context, "", sb.toString(), "", -1);
    }
}
