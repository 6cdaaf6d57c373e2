package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.inputmethod.utils.InputMethodSupportManager;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.ResListFragmentService;
import feature.ThemeFeatureUtils;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import router.FragmentRouter;
import screen.ScreenUtils;

public class ResListUtils {
    public static final int DEFAULT_RETRY_COUNT = 3;
    public static final int MAX_MINUTES = 24 * 60; // 1440
    public static int pendingResType = 0;
    public static int minCountDefault = 6;
    public static int minCountLarge = 24;
    public static final String DEFAULT_RES_ID = "2";
    public static final String NIGHTPEARL_STYLE_SETTINGS_ACTION = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";

    public static int getResNameByCategory(int category) {
        switch (category) {
            case 1:
                return R.string.tab_theme;
            case 9:
                return R.string.still_wallpaper;
            case 2:
                return R.string.live_wallpaper;
            case 3:
                return R.string.flag_whole_text;
            case 4:
                return R.string.tab_font;
            case 5:
                return R.string.tab_unlock;
            case 20:
                return ListTitleResIds.category20Title;
            case 18:
                return R.string.icon;
            case 7:
                return R.string.clock_name;
            case 14:
                return ListTitleResIds.category14Title;
            case 16:
                return ListTitleResIds.widgetTitle;
            case 12:
            case 17:
                // Categories 12 and 17 share the label looked up for 12.
                return DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12);
            case 105:
                return R.string.official_theme;
        }
        // Unlisted categories return -1, which is not a valid string resource.
        return -1;
    }

    public static SparseArray<String> getSpecialTryUseDataString(Context context) {
        try {
            SparseArray<String> result = new SparseArray<String>();
            // When the special trial equals the normal trial, the normal minute/hour formatting is
            // used instead of days.
            if (TryUseUtils.SPECIAL_THEME_TRYUSE_MINUTE_NUM == TryUseUtils.TRYUSE_MINUTE_NUM) {
                return getTryUseTimeDataString(context);
            } else {
                // Integer division truncates to whole days. Example: 4320 minutes gives "3", but
                // 2000 minutes gives "1".
                int day = TryUseUtils.SPECIAL_THEME_TRYUSE_MINUTE_NUM/MAX_MINUTES;
                result.append(203, String.valueOf(day));
            }
            return result;
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "getSpecialTryUseDataString error : " + e.getMessage());
            return null;
        }
    }

    public static String getSpecialTryUseString(Context context) {
        try {
            Locale locale = ThemeUtils.sLocale;
            boolean isZHLocale = (locale != null && locale.getLanguage().contains("zh"));
            StringBuffer tryUsePrefix = new StringBuffer();

            // Same rule as getSpecialTryUseDataString: equal durations fall back to the normal
            // trial text, otherwise whole days are shown.
            if (TryUseUtils.SPECIAL_THEME_TRYUSE_MINUTE_NUM == TryUseUtils.TRYUSE_MINUTE_NUM) {
                return getTryUseString(context);
            } else {
                int time = TryUseUtils.SPECIAL_THEME_TRYUSE_MINUTE_NUM;
                String unit, day;

                day = String.valueOf(time/MAX_MINUTES);

                // Chinese text puts the unit straight after the number. Other languages get a
                // leading space and the plural unit string.
                if (isZHLocale) {
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_day);
                    tryUsePrefix.append(day);
                } else {
                    tryUsePrefix.append(" ").append(day);
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_day_multy);
                }
                tryUsePrefix.append(unit);
                return tryUsePrefix.toString();
            }
        } catch(Exception e) {
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // pendingResType holds the cached status bar height, and 0 means it has not been read. A
        // failed lookup leaves it at 0, so the next call tries again.
        if (pendingResType > 0) {
            return pendingResType;
        }
        try {
            int id = ReflectionUnit.getInternalDimensResId("status_bar_height");
            pendingResType = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            LogUtils.v("ResListUtils", "Status Bar Height: get failed, e = " + e);
        }
        return pendingResType;
    }

    public static Integer[] getTabListForNexUi() {
        // The returned array follows the order of these adds. Tabs 1, 4, 9, 2 and 6 are always
        // present, and the rest depend on device support.
        ArrayList<Integer> tablist = new ArrayList<>();
        tablist.add(1);
        if (ThemeCommonUtils.getInstance().isSupportWidget()) {
            tablist.add(16);
        }
        tablist.add(4);
        if (ThemeCommonUtils.getInstance().isSupportIcons()) {
            tablist.add(18);
        }
        tablist.add(9);
        tablist.add(2);
        tablist.add(6);
        if (ThemeFeatureUtils.isSupportClock()) {
            tablist.add(7);
        }
        if (InputMethodSupportManager.getInstance().isSupportSkinStandardVersion()) {
            tablist.add(12);
        }
        return tablist.toArray(new Integer[tablist.size()]);
    }

    public static void getToCpdAppDetail(String url, boolean isCpdApkExist) {
        Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity != null) {
            // The message with control type 3 is posted before the URL is opened. An empty URL
            // posts only the message. Nothing happens without a top activity.
            if (isCpdApkExist) {
                ControlCpdApkMessage controlCpdApkMessage = new ControlCpdApkMessage();
                controlCpdApkMessage.controlType = 3;
                ht.c_2.f().q(controlCpdApkMessage);
            }
            if (!TextUtils.isEmpty(url)) {
                LogUtils.i("ResListUtils", "getToCpdAppDetail : url = " + url);
                Intent CpdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                topActivity.startActivity(CpdIntent);
            }
        }
    }

    /**
     * 获取试用时长字符串
     */
    public static String getTryUseString(Context context) {
        try {
            int time;
            String unit, value;
            double timeValue;
            Locale locale = ThemeUtils.sLocale;
            boolean isZHLocale = (locale != null && locale.getLanguage().contains("zh"));
            StringBuffer tryUsePrefix = new StringBuffer();

            time = TryUseUtils.TRYUSE_MINUTE_NUM;

            // Under 30 minutes shows minutes. From 30 up it shows hours, e.g. 30 gives "0.5", 90
            // gives "1.5" and 120 gives "2".
            if (time < 30) {
                value = String.valueOf(time);
                if (isZHLocale) {
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_minute);
                    tryUsePrefix.append(value);
                } else {
                    tryUsePrefix.append(" ").append(value);
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_minute_multy);
                }
            } else {
                if (time % 60 == 0) {
                    value = String.valueOf(time / 60);
                } else {
                    timeValue = time / 60.0;
                    value = String.format("%.1f", timeValue);
                }
                if (isZHLocale) {
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_hour);
                    tryUsePrefix.append(value);
                } else {
                    tryUsePrefix.append(" ").append(value);
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_hour_multy);
                }
            }
            tryUsePrefix.append(unit);
            return tryUsePrefix.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static SparseArray<String> getTryUseTimeDataString(Context context) {
        try {
            String value;
            float timeValue;
            SparseArray<String> result = new SparseArray<String>();
            int time = TryUseUtils.TRYUSE_MINUTE_NUM;
            // The cutoff here is 60 minutes, not 30 as in getTryUseString. Keys: 200 means minutes
            // ("45"), 201 means whole hours ("2" for 120) and 202 means fractional hours ("1.5"
            // for 90).
            if (time < 60) {
                value = String.valueOf(time);
                result.append(200, value);
            } else {
                if (time % 60 == 0) {
                    value = String.valueOf(time / 60);
                    result.append(201, value);
                } else {
                    timeValue = (float) ((float) time / 60.0);
                    result.append(202, String.valueOf(timeValue));
                }
            }
            return result;
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "getTryUseTimeDataString error : " + e.getMessage());
            return null;
        }
    }

    public static String getSolbeDorApplyingType(String description) {
        String type = "";
        try {
            LogUtils.i("ResListUtils", "getSolbeDorApplyingType : json == " + description);
            // Unparseable or null input is caught, and a missing key also yields "".
            JSONObject descriptionJSON = new JSONObject(description);
            type = descriptionJSON.optString("type");
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "getSolbeDorApplyingType: error == " + e.getMessage());
        }
        return type;
    }

    /**
     * 获取用于瀑布流广告页对象移除的key
     */
    public static String getWaterfallAdRemoveKey(int resType, int position) {
        // Example: type 9 at position 3 gives "9_3".
        return resType + "_" + position;
    }

    /**
     * 获取对应的瀑布流布局ID
     */
    public static int getWaterfallLayoutResId(int resType) {
        // Any type not matched below keeps the default waterfall item layout.
        int layoutResId = R.layout.waterfall_resitem_layout;
        if (resType == 12) {
            layoutResId = R.layout.waterfall_gridview_two_input_skin;
        } else if (resType == 17) {
            layoutResId = R.layout.waterfall_gridview_two_baidu_input_skin;
        } else if (resType == 6) {
            layoutResId = R.layout.item_ring;
        } else if (resType == 4) {
            layoutResId = R.layout.gridview_two_online;
        } else if (resType == 16) {
            // Fold devices pick between two fold layouts, depending on
            // ScreenUtils.useNewFoldLayout.
            if (ThemeCommonUtils.getInstance().isFold()) {
                if (ScreenUtils.useNewFoldLayout) {
                    layoutResId = R.layout.widget_gridview_two_online_new_fold;
                } else {
                    layoutResId = R.layout.widget_gridview_two_online_fold;
                }
            } else {
                layoutResId = R.layout.widget_gridview_two_online;
            }
        } else if (resType == 18) {
            layoutResId = R.layout.icons_gridview_two_online;
        }
        return layoutResId;
    }

    /**
     * 获取最小瀑布流数
     */
    public static int getWaterfallMinCount() {
        // Large screens use minCountLarge (24 by default) instead of minCountDefault (6).
        if (ScreenUtils.isLargeScreen) {
            return minCountLarge;
        }
        return minCountDefault;
    }

    public static void goToAuthorPageHtmlView(Context context, String authorId, int resType, String url) {
        // A query is started with "?", so url must not already carry one. Example: authorId "a1"
        // with resType 4 appends "?authorId=a1&mResType=4".
        url += "?authorId=" + authorId + "&mResType=" +resType;
        LogUtils.d("ResListUtils", "goToAuthorPageHtmlView: authorPageUrl = " + url);
        goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", "", url, "", 0, -1, true, true,
                false, true, 0, 99));
    }

    /**
     * 跳转失败列表
     */
    public static void goToFailList(Context context, int resType, String title) {
        ResListInfo info = new ResListInfo();
        info.resType = resType;
        info.listType = 2;
        info.title = title;
        info.showBack = true;
        // The fail list is shown as list type 2 with sublist type 19.
        info.subListType = 19;
        //去掉透明
        info.statusBarTranslucent = false;
        LogUtils.d("ResListUtils", "goToFailList ==========goToFailList");
        startResListActivity(context, info);
    }

    public static void goToHtmlView(Context context, ThemeItem themeItem, int bannerCfrom) {
        String url = themeItem.getDescription();
        LogUtils.d("ResListUtils", "goToHtmlView: url = " + url);
        goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", themeItem.getName(), url,
                themeItem.getBannerId(), DataGatherUtils.getBannerH5Cfrom(themeItem), themeItem.getResSourceType(),
                true, bannerCfrom));
    }

    public static void goToOfficialThemePreview(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListInfo info, NetworkUtils.PageListInfo pageInfo, int pos, ArrayList<ThemeItem> themeItems) {
        if (themeItem == null) {
            return;
        }
        // info is read before the context check, so a null info throws here. The context must be
        // an Activity for the cast below.
        boolean fromSetting = info.fromSetting;
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("themeItem", themeItem);
        // The same list info goes under both "info" and "listInfo". The result comes back with
        // request code 10000.
        bundle.putSerializable("info", info);
        bundle.putSerializable("listInfo", info);
        bundle.putInt("pos", pos);
        bundle.putBoolean("fromLocal", true);
        bundle.putBoolean("fromSetting", fromSetting);
        bundle.putSerializable("pageListInfo", pageInfo);
        bundle.putInt("category", themeItem.getCategory());
        FragmentRouter.jumpForResult((Activity) context, "/BizCuteUI/CuteThemeResPreview", bundle, 10000);
    }

    public static void goToResClassList(Context context, ThemeItem resClassItem) {
        ResListInfo info = new ResListInfo();
        info.resType = resClassItem.getCategory();
        info.listType = 2;
        info.subListType = 11;
        info.subListTypeValue = resClassItem.getSubListTypeValue();
        info.setId = resClassItem.getSetId();
        info.title = resClassItem.getName();
        info.jumpSource = resClassItem.getResSourceType();
        info.showBack = true;
        int cfrom = DataGatherUtils.getClassResListCfrom(resClassItem);
        info.cfrom = cfrom;
        if (ThemeUtils.isOverSeasPaperClass(resClassItem.getCategory())) {
            info.resListUri = resClassItem.getOverSeaPaperClassUrl();
        }
        startResListActivity(context, info);
    }

    public static void goToThemeH5ViewArouter(Context context, String title, String url, String bannerId, int cfrom, Boolean needAnchor) {
        // needAnchor is unboxed, so null throws. The built intent travels as a parcelable extra of
        // the ARouter call.
        Intent intent = getWebIntentARouter(context, "/h5module/H5Activity", title, url, bannerId, cfrom, -1, true, needAnchor.booleanValue());
        intent.putExtra("needAnchorUrl", url);
        ARouter.getInstance()
                .build("/h5module/H5Activity")
                .withParcelable("h5_module_activity_arouter_intent",
                        intent).navigation();
    }

    // 跳转会员Fragment
    public static void goToVipHome(Activity activity, boolean isNeedFinish) {
        if (null == activity) {
            return;
        }
        Class aClass = FragmentRouter.getRouteClass("/BizCommonUI/Theme");
        Intent intent = new Intent(activity, aClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("goto_vip_home", true);
        try {
            activity.startActivity(intent);
            // The caller finishes only if startActivity did not throw. On failure the exception is
            // printed and the activity stays.
            if (isNeedFinish) {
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
        // NEW_TASK lets a non-Activity context start the store page. A null context does nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public static void gotoAuthorPage(Context context, ThemeItem themeItem, String resTypeStr) {
        String authorId = themeItem.getAuthorId();
        goToThemeH5ViewARouter(context, resTypeStr,
                EncryptUtils.getInstance().getAuthorH5Url(resTypeStr, authorId, themeItem.getCategory()), "", -1);
    }

    public static void gotoCoupon(Context context, int innerFrom) {
        // Only an Activity context navigates; any other context is ignored.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("innerFrom", innerFrom);
            bundle.putBoolean("fromOnline", true);
            FragmentRouter.jump("/MineModule/CouponsActivity", bundle);
        }
    }

    public static void gotoEditThemeManageActivity(Context context) {
        Class aClass = FragmentRouter.getRouteClass("/BizThemeEditer/EditThemeManagerActivity");
        // When the route is not registered, nothing is started.
        if (aClass != null) {
            Intent intent = new Intent(context, aClass);
            context.startActivity(intent);
        }
    }

    public static void gotoEditorActivityWithAnimation(Context context, int startType, int category, String fileName, int jumpSource, String realUrl, boolean needFinish) {
        if (null == context) {
            return;
        }
        try {
            Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
            intent.putExtra("startType", startType);
            intent.putExtra("category", category);
            intent.putExtra("from", jumpSource);
            intent.putExtra("extraInfo", fileName);
            intent.putExtra("resid", realUrl);
            int resid1 = context.getResources().getIdentifier("activity_open_enter", "anim", "android");
            int resid2 = context.getResources().getIdentifier("activity_open_exit", "anim", "android");
            // Only the extras of this intent are passed to the router; its action is not. The
            // context is cast to Activity, so any other context throws, and the exception is
            // caught and logged below. getIdentifier returns 0 when a framework animation is
            // missing.
            FragmentRouter.jumpWithFlagAndAnimation((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), Intent.FLAG_ACTIVITY_CLEAR_TOP, resid1, resid2, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {
                    // The caller is finished only after navigation arrives, and the
                    // finish-select-wallpaper intent is sent after it.
                    if (needFinish) {
                        ((Activity) context).finish();
                        Intent intent = new Intent("com.evmerel.theme.ACTION_APPLY_FINISH_SELECT_WALLPAPER");
                        s1.a_2.b(context).d(intent);
                    }
                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        } catch (Exception e) {
            LogUtils.i("ResListUtils", "gotoEditorActivityWithAnimation exception:" + e.getMessage());
        }
    }

    /**
     * 跳转至会员权益页面
     *
     * @param context
     */
    public static void gotoMemberSpecialLandingPage(Context context, String url) {
        if (null == context) {
            return;
        }
        // The click-rate limit drops repeated taps. When isUpDateVipStatus returns true, no page
        // is opened.
        if (!ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        if (isUpDateVipStatus(context)) {
            return;
        }
        goToThemeH5ViewARouter(context, "", url, "", 1);
    }

    /**
     * 跳转到设置界面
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

    public static void gotoVIPManagerPage(Context context, int jumpSource, int position, boolean jumpNow, boolean needRenew) {
        if (null == context) {
            return;
        }
        // jumpNow skips the click-rate limit, but the VIP status check still applies.
        if (!jumpNow && !ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        if (isUpDateVipStatus(context)) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        String url = sp.getString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = ReportUrlConstants.defaultMemberHomepageUrl;
        }
        // Parameters are joined with "&", so the stored or default URL must already contain a
        // query. The "#/renew" fragment goes last so every parameter stays in the query. Example:
        // from 3, position 2, renew gives
        // "...&useloading=1&from=3&referType=2&renewlist=2#/renew".
        url = url + "&useloading=1" + "&from=" + jumpSource + "&referType=" + position;
        if (needRenew) {
            url += "&renewlist=2";
        }
        url += "#/renew";
        LogUtils.i("ResListUtils", "gotoMembershipInterestsPage == " + url);
        goToThemeH5ViewARouter(context, "", url, "", -1);
    }

    public static String getRecommendCacheKey(int resType) {
        String key = "cache_RECOMMEND_";
        // Types not listed share the bare "cache_RECOMMEND_" key. Example: 9 gives
        // "cache_RECOMMEND_WALLPAPER".
        switch (resType) {
            case 1:
                key += "THEME";
                break;
            case 5:
                key += "UNLOCK";
                break;
            case 4:
                key += "FONT";
                break;
            case 9:
                key += "WALLPAPER";
                break;
            case 7:
                key += "CLOCK";
                break;
            case 6:
                key += "RING";
                break;
        }
        return key;
    }

    public static void handleToClass(Context context, int category, String sublistTypeValue, String listTitle, int jumpSource, String ids) {
        // An empty or "0" sublist value opens the class grid page. Any other value opens the
        // filtered class list directly.
        if (TextUtils.isEmpty(sublistTypeValue) || TextUtils.equals(sublistTypeValue, "0")) {
            Intent classResListIntent = new Intent(context, ResClassActivity.class);
            classResListIntent.putExtra("resType", category);
            context.startActivity(classResListIntent);
        } else {
            ResListInfo info = new ResListInfo();
            info.resType = category;
            info.listType = 2;
            info.subListType = 11;
            info.subListTypeValue = sublistTypeValue;
            info.title = listTitle;
            info.jumpSource = jumpSource;
            info.showBack = true;
            // This item exists only so the cfrom value can be derived from the category.
            ThemeItem item = new ThemeItem();
            item.setCategory(category);
            info.ids = ids;
            int cfrom = DataGatherUtils.getClassResListCfrom(item);
            info.cfrom = cfrom;
            startResListActivity(context, info);
        }
    }

    public static void handleToFilterTagsList(Context context, int resType, int category, String title, int jumpSource, ArrayList<ViewItemVo> properties) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        ArrayList<ViewItemVo> srcProperties = new ArrayList<>();
        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                if (canShowInFilterTagsDestPage(properties.get(i).getContentType())) {
                    ThemeItem tabItem = new ThemeItem();
                    tabItem.setTabResString(properties.get(i).getTitle());
                    tabItem.setCategory(resType);
                    info.tabList.add(tabItem);
                    // category is compared with the index into properties, not with a resource
                    // category. info.index becomes that entry's position among the kept tabs.
                    // Example: with four properties where entry 1 is filtered out, category 3
                    // gives index 2. If the chosen entry is filtered out, index is left as it was.
                    if (category == i) {
                        info.index = info.tabList.size() - 1;
                    }
                    srcProperties.add(properties.get(i));
                }
            }
        }
        // Exactly one kept tab turns this into a single list. Content type 18 gives a banner list
        // with the tab bar hidden, and any other type gives list type 24. Zero kept tabs fall
        // through to the multi-tab branch.
        if (srcProperties.size() == 1) {
            if (srcProperties.get(0).getContentType() == 18) {
                info.needHideTab = true;
                info.subListTypeValue = srcProperties.get(0).getDescription();
                info.subListType = 23;
                info.isBanner = 1;
                info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
                info.jumpSource = jumpSource;
            } else {
                info.subListType = 24;
                info.subListTypeValue = srcProperties.get(0).getContentDestination();
            }
            info.tabNameBelongTo = srcProperties.get(0).getTitle();
        } else {
            info.needHideTab = false;
            info.subListType = 24;
            info.emptyListType = 17;
            info.isBanner = 1;
            info.jumpSource = jumpSource;
        }
        info.listType = 2;
        info.title = title;
        info.resType = resType;
        info.gridItemList = srcProperties;
        info.showBack = true;
        info.isClassLandingPageOfEightZero = true;
        intent.putExtra("info", info);
        // A non-Activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ResListFragmentService service = FragmentRouter.getService(ResListFragmentService.class);
        if (service != null && service.getResListContainerFragmentSelectedTagsOfTabs() != null) {
            // Selected tags left by an earlier page are cleared before the new page starts, so it
            // opens with nothing selected.
            service.getResListContainerFragmentSelectedTagsOfTabs().clear();
        }
        context.startActivity(intent);
    }
}
