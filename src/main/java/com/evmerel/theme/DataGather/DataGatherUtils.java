/*
 * Builds and sends the theme app's usage reports. Most report methods return at once on overseas
 * builds, then either add query parameters to a report URL from BottomTabHelper and send it with
 * TextHelper.sendSecurityUrl, queue a task on ThreadRunner, or pass an event id and a parameter
 * map to the event reporter's reportClick. The user-enter and apply-status paths instead switch to
 * DataReporter's overseas calls. Many pure lookup methods turn a resource type or source type into
 * an integer cfrom code, with a fixed fallback when nothing matches. Shared state is held in
 * static fields (cached system settings, the last enter info) and in SharedPreferences files:
 * apply times, try-use marks, and wallpaper reports saved while offline, which
 * reportWallpaperDisConnectData replays on the same day.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ContextUtils2;
import wallpaper2.WallpaperTaskRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import app.format.TextHelper;
import app.log.LogUtils;
import report.DataReporter;
import app.service.RouteNavigator;
import app.exposure.ThreadRunner;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DataGatherUtils {
    /**
     * Cached value of the system user-experience setting. -1 means it has not been read yet, so
     * isSystemReportOptionOpen reads Settings once on first use, and updateSystemReportStatus
     * reads it again on demand. A missing setting is stored as 0.
     */
    public static int systemReportStatus = -1;
    /**
     * Cached personalized-recommendation setting, read from Settings.Secure. It follows the same
     * -1 "not yet read" rule as systemReportStatus and is read lazily by
     * isPersonalizedRecommendOpen.
     */
    public static int personalizedRecommendStatus = -1;

    /**
     * Written by every eight-argument reportUserEnter call that gets past the negative startMode
     * check, including needTransID calls. It holds startMode after the start-path remap, plus
     * useTime, via and apkVersion.
     */
    public static ThemeUsageInfo lastEnterInfo;

    /**
     * Keys the "resapply_gather_info" file by package, type and source, for example pkgId "p1",
     * resType 4 and from "local" give "p1_4_local". The stored value is the current wall-clock
     * millis, or 0 when isReset is true. commit writes synchronously, so the value is on disk when
     * the method returns.
     */
    public static void recordResApplyTime(int resType, String pkgId, String from, boolean isReset) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("resapply_gather_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!isReset) {
            editor.putLong(pkgId+"_"+resType+"_"+from, System.currentTimeMillis());
        }else {
            editor.putLong(pkgId+"_"+resType+"_"+from, 0L);
        }
        editor.commit();
    }

    /**
     * Returns exactly what buildH5BaseParams returns for the same resType.
     */
    public static String h5BaseField(int resType) {
        ThemeApp.getInstance();
        return buildH5BaseParams(resType);
    }

    /**
     * Builds the shared device query string. It starts with "vaid=" and no leading separator, so
     * every caller appends it straight after its base URL. In basic-service mode the identifier
     * part stays the bare "vaid=". elapsedtime is the time since boot from SystemClock, not wall
     * time, so it cannot be compared across reboots.
     */
    public static String buildH5BaseParams(int resType) {
        String model = ThemeUtils.getModel();//机型
        String vivoDevice = ThemeUtils.getMarketAndProductName();
        String internalDevice = ThemeUtils.getInnerModel();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String appVersion = ThemeUtils.getAppVersion();
        boolean isBasicServiceType = SharedPrefUtils.isBasicServiceType();

        String vaid = "vaid=";
        // Advertising identifiers are added only outside basic-service mode, and the device id
        // only when ThemeUtils.canReadIIdentifier allows it.
        if (!isBasicServiceType) {
            String vaidValue = ThemeUtils.getVAID();
            String oaid = ThemeUtils.getOAID();
            ThemeUtils.getAAID();
            vaid = "vaid=" + vaidValue + "&oaid=" + oaid;
            if (ThemeUtils.canReadIIdentifier()) {
                String imei = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
                vaid += "&imei=" + imei;
            }
        }
        String para = vaid;
        String sysRomVer = ReflectionUnit.getSystemRomVer("2.5");
        // The same resType is written under both spellings, themeType and themetype. Renaming
        // either one changes what a receiver reading that spelling gets.
        para = para + "&appversion=" + appVersion +
                "&model=" + model + "&mktprdmodel=" + vivoDevice +
                "&promodel=" + internalDevice + "&elapsedtime=" + elapsedRealtime +
                "&themeType=" + resType + "&themetype=" + resType + "&sysromver=" + sysRomVer;

        para = para + "&lockScreenEngines=" + ThemeUtils.getBaseFieldLockScreenEngine();

        // Only overseas builds add the language-country pair and the country code. Domestic
        // strings carry neither.
        if (ThemeUtils.isOverseas()) {
            String langAndCountry = ThemeUtils.getLangCountry();
            String countryCode = ThemeUtils.getCountryCode();
            para = para + "&lang=" + langAndCountry + "&countrycode=" + countryCode;
        }
        // These capability fields are appended on every path, after the optional overseas fields,
        // so they always end the string.
        para += "&deviceType=" + CommonUtils2.getInstance().getDeviceType();
        para += "&widgetEngineVersion=" + ThemeUtils.getWidgetEnginVersion();

        para += "&isSupportWidget=" + CommonUtils2.getInstance().getSupportWidgetStr();
        para += "&supportIcons=" + CommonUtils2.getInstance().getSupportIconsStr();
        para += "&supportControlCenter=" + CommonUtils2.getSupportControlCenterStr();
        return para;
    }

    /**
     * Reports an entry keyed only by mode. "launcher" becomes code 11 overseas or 18 domestic, and
     * any other mode becomes 1. Domestic calls pass useTime 0, an empty via, 18 in the apkVersion
     * position and fromType 1. Every path first resets the start path to 1 with an empty via.
     */
    public static void reportUserEnter(String modeId) {
        ThemeUtils.setStartPath(1, "");
        if (TextUtils.equals("launcher", modeId)) {
            if (DeviceTypeUtils.isOverseas()) {
                DataReporter.getInstance().reportUserEnterOverseas(11, 0L);
            } else {
                DataGatherManager.getInstance().reportUserEnter(18, 0L, "", 18, 1);
            }
        } else {
            if (DeviceTypeUtils.isOverseas()) {
                DataReporter.getInstance().reportUserEnterOverseas(1, 0L);
            } else {
                DataGatherManager.getInstance().reportUserEnter(1, 0L, "", 18, 1);
            }
        }
    }

    /**
     * Fills usetype with 0 and tab with -1. It routes through the seven-argument overload, so the
     * overseas split happens there.
     */
    public static void reportUserEnter(Context mContext, int tabLabelID, int startMode, long useTime, String via) {
        reportUserEnter(mContext, tabLabelID, startMode, useTime, via, 0, -1);
    }

    /**
     * 海外版本的用户进入上报
     */
    public static void reportUserEnter(Context mContext, int tabLabelID, int startMode, long useTime, String via, int usetype) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("reportUserEnter: setpath = ", startMode, "DataGatherUtils");
        // A negative startMode ends the call with nothing reported. The data-collection record
        // below is sent only when none of the three agreement dialogs still needs showing. It
        // carries "1" or "0" for the personalized-recommend flag.
        if (startMode < 0) {
            return;
        }
        if (!ThemeDialogManager.needShowUserInstructionDialog() && !ThemeDialogManager.needShowPrivacyStatement()
                && !ThemeDialogManager.needShowUserAllAgreementDialog()) {
            boolean personalizeRecommend = ThemeUtils.getPersonalizeRecommend();
            ThemeLog.d("DataGatherUtils", "reportUserEnter: PersonalizeRecommend = " + personalizeRecommend);
            DataReporter.getInstance().reportDataCollection(personalizeRecommend ? "1" : "0", "0");
        }
        // Once startMode is non-negative, the overseas enter report is always sent, whether or not
        // the data-collection record was sent.
        DataReporter.getInstance().reportUserEnterOverseas(startMode, useTime);
    }

    /**
     * Splits by region. Overseas goes to the six-argument overload and drops tab. Domestic goes to
     * the eight-argument overload with tab passed in the apkVersion position and needTransID
     * false.
     */
    public static void reportUserEnter(Context mContext, int tabLabelID, int startMode, long useTime, String via, int usetype, int tab) {
        if (DeviceTypeUtils.isOverseas()) {
            reportUserEnter(mContext, tabLabelID, startMode, useTime, via, usetype);
            return;
        }
        reportUserEnter(mContext, tabLabelID, startMode, useTime, via, usetype, tab, false);
    }

    /**
     * Domestic entry report. The order of steps is: remap startMode from the current start path,
     * queue the wallpaper-enter task, store the start path, report to DataGatherManager, record
     * lastEnterInfo, then queue the follow-up reports.
     */
    public static void reportUserEnter(Context mContext, int tabLabelID, int startMode, long useTime, String via, int usetype, int apkVersion, boolean needTransID) {
        if (startMode < 0) {
            return;
        }
        int pfrom = JumpWorkHelper.getInstance().startPath;
        // Start paths 14, 15, 16 and 26 force startMode to 14. For example, path 15 with startMode
        // 3 reports 14, and because 14 is in the exclusion list below, the stored start path stays
        // unchanged.
        if (pfrom == 14 || pfrom == 15 || pfrom == 16 || pfrom == 26) {
            startMode = 14;
        }
        //reportWallpaperEnter
        ThreadRunner.getInstance().runThread(new WallpaperTaskRunnable(1));

        // Modes 14, 19, 20, 21, 22 and 26 leave the stored start path as it was. Every other mode
        // overwrites it with startMode and via.
        if (startMode != 14 && startMode != 19 && startMode != 26 && startMode != 20
                && startMode != 21 && startMode != 22) {
            ThemeUtils.setStartPath(startMode, via);
        }
        // needTransID suppresses both the DataGatherManager report and the wallpaper-status task,
        // but lastEnterInfo is still replaced below.
        if (!needTransID) {
            int fromFlag = JumpWorkHelper.getInstance().fromFlag;
            // A zero fromFlag together with start path 25 is reported as fromType 1. For example,
            // fromFlag 0 with path 25 gives 1, fromFlag 0 with path 3 gives 0, and fromFlag 2
            // gives 2 on any path.
            int mFromType = fromFlag == 0 && pfrom == 25 ? 1 : fromFlag;
            DataGatherManager.getInstance().reportUserEnter(startMode, useTime, via, apkVersion, mFromType);
        }
        lastEnterInfo = new ThemeUsageInfo(startMode, useTime, via, apkVersion);
        // Only calls with a zero useTime queue the wallpaper-status report.
        if (useTime == 0 && !needTransID) {
            ThreadRunner.getInstance().runThread(StartupTaskRunnable.REPORT_WALLPAPER_STATUS);
        }
        // With a positive useTime and tab label, this calls the three-argument reportTabChange.
        // tabLabelID is passed as the target tab and startMode in the from-tab position.
        if (useTime > 0 && tabLabelID > 0) {
            reportTabChange(mContext, tabLabelID, startMode);
        }
    }

    /**
     * 在线列表页面加载上报
     */
    public static void reportListLayoutExpose(ResListUtils.ResListInfo resListInfo, String viewId, int jumpSource) {
        // A null list info sends nothing.
        if (resListInfo == null) return;
        // Normalizes the caller's source. -1 and 0 become 9, the listed values (1–4, 6–8 and 100)
        // pass through, and anything else becomes 99. For example, 5 becomes 99.
        if (jumpSource == -1 || jumpSource == 0) {
            jumpSource = 9;
        } else if (jumpSource != 1 && jumpSource != 2 && jumpSource != 3 && jumpSource != 4
                && jumpSource != 6 && jumpSource != 7 && jumpSource != 8 && jumpSource != 100) {
            jumpSource = 99;
        }
        int infoJumpSource = resListInfo.jumpSource;
        int reportSource;
        // The list's own jumpSource overrides the caller's value for 100, 6 and 501, which report
        // 5, 4 and 6. For example, a list with jumpSource 6 reports 4 whatever the caller passed.
        if (infoJumpSource == 100) {
            reportSource = 5;
        } else if (infoJumpSource == 6) {
            reportSource = 4;
        } else if (infoJumpSource == 501) {
            reportSource = 6;
        } else {
            reportSource = jumpSource;
        }

        VivoDataReporter.getInstance().reportListLayoutLoaded(resListInfo, viewId, reportSource);
    }

    /**
     * 从铃声分类列表内点击
     *
     * @param info    上报的数据信息
     */
    public static void reportRingItemClickEvent(Context context, DataGatherInfo info, ThemeItem item, int eventType) {
        // Domestic only. info and item are read without null checks. The URL uses result code 6,
        // and singer, song and keyword are UTF-encoded before being appended, while pos and cfrom
        // go in as numbers.
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(6, new StringBuilder(url));
        url = url + "&pos=" + info.pos;
        url = url + "&singer=" + ThemeUtils.encodeUTF(item.getAuthor());
        url = url + "&song=" + ThemeUtils.encodeUTF(item.getName());
        url = url + "&cfrom=" + info.cfrom;

        if (!TextUtils.isEmpty(item.getSetId())) {
            url = url + "&viewid=" + item.getSetId();
        }

        if (!TextUtils.isEmpty(info.keyword)) {
            url = url + "&keyword=" + ThemeUtils.encodeUTF(info.keyword);
        }
        // The cache lookup runs only for eventType 3 and above. A missing ring service counts as
        // "not cached". setwithcache=1 is added only when the item is not flagged as downloaded
        // yet its cache file exists.
        if (eventType >= 3) {
            RingAbilityService ringService = RouteNavigator.getService(RingAbilityService.class);
            boolean cached = false;
            if (ringService != null) {
                cached = ringService.isCacheFileExist(item.getPackageId());
            }
            if (!item.getFlagDownload() && cached) {
                url = url + "&setwithcache=1";
            }
        }
        url = url + "&v_card=" + (BusinessAbilityHelper.freeDataTraffic() ? 1 : 0);

        // eventtype is appended only for values 1 through 9. Any other eventType sends the report
        // with no eventtype parameter.
        if (eventType == 1) {
            url += "&eventtype=1";
        } else if (eventType == 2) {
            url += "&eventtype=2";
        } else if (eventType == 3) {
            url += "&eventtype=3";
        } else if (eventType == 4) {
            url += "&eventtype=4";
        } else if (eventType == 5) {
            url += "&eventtype=5";
        } else if (eventType == 6) {
            url += "&eventtype=6";
        } else if (eventType == 7) {
            url += "&eventtype=7";
        } else if (eventType == 8) {
            url += "&eventtype=8";
        } else if (eventType == 9) {
            url += "&eventtype=9";
        }
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * Collects installed theme, live and behavior resources and describes the ones downloaded
     * today. Each match adds "resId: …,name: …,type: …,fileSize: …,downloadTime: …," including a
     * trailing comma, and no match returns an empty string.
     */
    public static String getCurrentDayDownloadedRes() {
        StringBuilder downloadResStrs = new StringBuilder();
        ArrayList<ThemeItem> allRes = new ArrayList<ThemeItem>();

        // The result of each getService call is dereferenced directly, so all three services must
        // be available when this runs.
        ArrayList themeResList = RouteNavigator.getService(LocalEditThemeManagerService.class)
                .getLocalOfficalAndGalleBex();  //theme
        ArrayList liveList = RouteNavigator.getService(LiveWallpaperService.class)
                .getDownloadLiveWallpaper(); //live
        ArrayList behaviorList = RouteNavigator.getService(BehaviorWallpaperService.class)
                .getLocalBehaviorWallpapers(null, false);  //behavior
        // Theme entries are converted with ThemeResUtils, while the live and behavior lists are
        // added as they are. The loop below casts every element to ThemeItem.
        allRes.addAll(ThemeResUtils.resItemToThemeItem(themeResList));
        allRes.addAll(liveList);
        allRes.addAll(behaviorList);

        for (ThemeItem resItem : allRes) {
            // An entry counts only if it has a non-zero download time falling on today, is not a
            // built-in resource, and is flagged as downloaded.
            if (resItem.getDownloadTime() != 0 && TimeFormatter.getInstance().isToday(resItem.getDownloadTime()) && !resItem.getIsInnerRes() && resItem.getFlagDownload()) {
                downloadResStrs.append("resId: " + resItem.getResId());
                downloadResStrs.append(",name: " + resItem.getName());
                downloadResStrs.append(",type: " + resItem.getCategory());
                downloadResStrs.append(",fileSize: " + resItem.getSize());
                downloadResStrs.append(",downloadTime: " + resItem.getDownloadTime());
                downloadResStrs.append(",");
            }
        }
        return downloadResStrs.toString();
    }

    /**
     * Domestic only. Queues a DispatchRunnable with 0 as the third value.
     */
    public static void reportTabChange(Context activity, int resType) {
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new DispatchRunnable(activity, resType, 0));
    }

    /**
     * Domestic only. Queues an OnlineResCacheTask built from the package id and type, on
     * ThreadRunner.
     */
    public static void reportDownloadRes(String packageId, int resType) {
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new com.evmerel.theme.DataGather.OnlineResCacheTask(packageId, resType));
    }

    /**
     * 资源单独付费购买后，重新购买的按钮点击上报
     */
    public static void reportResRebuy(Context mContext, ThemeItem item, boolean isNeedReLogin) {
        // Appends the device parameters straight after the rebuy base URL, then the package, the
        // click time in wall-clock millis, and cfrom: 800, or 808 when the user must log in again.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        String clickUrl = BottomTabHelper.dataResRebuyReportUrl;
        String para = buildH5BaseParams(item.getCategory());
        clickUrl += para;
        clickUrl = clickUrl + "&packageId=" + item.getPackageId();
        clickUrl = clickUrl + "&time=" + System.currentTimeMillis();    //点击的时间
        int cfrom = 800;
        if (isNeedReLogin) {    //需要重新登录
            cfrom = 808;
        }
        clickUrl = clickUrl + "&cfrom=" + cfrom;

        TextHelper.sendSecurityUrl(clickUrl);
    }

    /**
     * Records that this account tried out the resource, so a later purchase is reported as a
     * try-use buy (see weatherTryuse).
     */
    public static void saveTryuseInfo(Context context, int resType, String packageId, String openId) {
        // Key example: resType 1, packageId "abc" and openId "u1" give "1_abc_u1". apply writes
        // asynchronously, so a read right after this call sees the value in memory.
        context.getSharedPreferences("datagather_tryuse_info", Context.MODE_PRIVATE).edit()
                .putBoolean(resType + "_" + packageId + "_" + openId, true).apply();
    }

    /**
     * Whether this account tried out the resource before (saveTryuseInfo).
     */
    public static boolean weatherTryuse(Context context, int resType, String packageId, String openId) {
        return context.getSharedPreferences("datagather_tryuse_info", Context.MODE_PRIVATE)
                .getBoolean(resType + "_" + packageId + "_" + openId, false);
    }

    /**
     * 资源单独付费购买信息上报
     */
    public static void reportNoTryUseBuyInfo(Context mContext, int resType, int cfrom, String packageId, String thirdPackageId) {
        // The try-use and purchase reports share one URL and layout, and differ in dlstatus. This
        // one sends 500. The others send 100 for download, 200 for apply, 300 for apply end, 400
        // for try-use buy, and 600 for downloaded buy and pay success.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + String.valueOf(cfrom) + "&viewid=" + packageId;
        url = url + "&dlstatus=500";
        url = url + "&packageId=" + thirdPackageId;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源单独付费支付成功信息上报
     */
    public static void reportPaySuccessInfo(Context mContext, int resType, boolean isBuy, String thirdPackageId) {
        // Has no caller cfrom or viewid. cfrom is 965 when isBuy is true and 966 otherwise, with
        // dlstatus 600.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + String.valueOf(isBuy ? 965 : 966);
        url = url + "&dlstatus=600";
        url = url + "&packageId=" + thirdPackageId;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源单独付费购买信息上报
     */
    public static void reportNoTryUseDownloadedBuyInfo(Context mContext, int resType, int cfrom, String packageId, String thirdPackageId) {
        // Identical to reportNoTryUseBuyInfo except that it sends dlstatus 600 instead of 500.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + String.valueOf(cfrom) + "&viewid=" + packageId;
        url = url + "&dlstatus=600";
        url = url + "&packageId=" + thirdPackageId;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源单独付费购买信息上报
     */
    public static void reportTryUseBuyInfo(Context mContext, int resType, int cfrom, String packageId, String thirdPackageId) {
        // Same layout as the other try-use reports, with dlstatus 400.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + String.valueOf(cfrom) + "&viewid=" + packageId;
        url = url + "&dlstatus=400";
        url = url + "&packageId=" + thirdPackageId;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源单独付费下载信息上报
     */
    public static void reportTryUseDownloadInfo(Context mContext, int resType, DataGatherInfo datagatherinfo, String thirdPackageId) {
        // Takes cfrom and viewid from the info object, using setId as viewid, and sends dlstatus
        // 100. datagatherinfo is read without a null check.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        String cfrom = String.valueOf(datagatherinfo.cfrom);
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + cfrom + "&viewid=" + datagatherinfo.setId;
        url = url + "&dlstatus=100";
        url = url + "&packageId=" + thirdPackageId;
        // bId defaults to -1 in DataGatherInfo, so the bid and code pair is appended only when a
        // caller has set a non-negative bId.
        if (datagatherinfo.bId > -1) {
            url = url + "&bid=" + datagatherinfo.bId;
            url = url + "&code=" + datagatherinfo.bCode;
        }

        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源单独付费试用点击应用信息上报
     */
    public static void reportTryUseApplyInfo(Context mContext, int resType, int cfrom, String packageId, String thirdPackageId) {
        // Same layout as the other try-use reports, with dlstatus 200.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + String.valueOf(cfrom) + "&viewid=" + packageId;
        url = url + "&dlstatus=200";
        url = url + "&packageId=" + thirdPackageId;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源单独付费试用点击应用结束信息上报
     */
    public static void reportTryUseApplyEndInfo(Context mContext, int resType, int cfrom, String packageId, String thirdPackageId) {
        // Same layout as the other try-use reports, with dlstatus 300.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataTryPurchaseReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        url = url + "&cfrom=" + String.valueOf(cfrom) + "&viewid=" + packageId;
        url = url + "&dlstatus=300";
        url = url + "&packageId=" + thirdPackageId;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 图标应用状态上报
     */
    public static void reportApplyStatus(ThemeItem oldItem, ThemeItem item) {
        // Overseas builds report both the old and the new resource id, and oldItem is dereferenced
        // only on that path. Domestic builds report only the new item, with its computed
        // new-resource status and related flag.
        if (DeviceTypeUtils.isOverseas()) {
            DataReporter.getInstance().reportApplyStatusOverseas(112, oldItem.getResId(), item.getResId(),
                    0, "1", ThemeApp.getInstance().getPackageName(), item.getName());
        } else {
            VivoDataReporter.getInstance().reportIconApplyStatus(112, item.getResId(), item.getPackageId(),
                    VivoDataReporter.calculateNewResStatus(item), 0, item.isRelateRes());
        }
    }

    /**
     * LOCAL状态下应用资源点击
     */
    public static void reportLocalItemClickEvent(String resType) {
        // Has no overseas check, so this click is reported in every region, with a map holding
        // only themetype.
        HashMap<String, String> map = TextHelper.createSingleEntryMap("themetype", resType);
        VivoDataReporter.getInstance().reportClick("007|003|01|064", 2, map, null, false);
    }

    /**
     * 从设置进入本地资源类型的点击
     */
    public static void reportLocalResTypeFromSettingClickEvent(String resType) {
        // Domestic-only counterpart of reportLocalItemClickEvent, under a different event id.
        if (DeviceTypeUtils.isOverseas()) return;

        HashMap<String, String> map = TextHelper.createSingleEntryMap("themetype", resType);
        VivoDataReporter.getInstance().reportClick("027|001|01|064", 2, map, null, false);
    }

    /**
     * Reports as online, because isOffline is false.
     */
    public static void reportLocalResListButtonClickEvent(ResListUtils.ResListInfo resListInfo, int resType, int buttonType) {
        reportLocalResListButtonClickEvent(resListInfo, resType, buttonType, false);
    }

    /**
     * 本地资源列表按钮点击
     */
    public static void reportLocalResListButtonClickEvent(ResListUtils.ResListInfo resListInfo, int resType, int buttonType, boolean isOffline) {
        // An offline list reports nothing.
        if (isOffline) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        int pagePos;
        // Page position is 1 for list type 16 or a first-level local page, and 2 otherwise,
        // including when resListInfo is null.
        if (resListInfo != null && resListInfo.listType == 16
                || resListInfo != null && VivoDataReporter.getInstance().isLocalFirstLevelPage(resListInfo)) {
            pagePos = 1;
        } else {
            pagePos = 2;
        }
        int pFrom = DataExposeUtils.getPFrom(resListInfo);
        DataExposeUtils.getLocalType(resListInfo);
        // For resource types 13, 14 and 1 only, is_default is "1" when buttonType equals the
        // current high-priority value and "0" otherwise.
        if (resType == 13 || resType == 14 || resType == 1) {
            map.put("is_default", BusinessAbilityHelper.getCurrentHighPrioritySyriBex() == buttonType ? "1" : "0");
        }
        LogUtils.putIntValues(buttonType, map, "themetype", resType, "btname");
        map.put("page_pos", String.valueOf(pagePos));
        // zone is added only on page 1: 2 for resType 12 and 1 for every other type. For example,
        // resType 12 on a first-level page sends page_pos 1 and zone 2.
        if (pagePos == 1) {
            map.put("zone", String.valueOf(resType != 12 ? 1 : 2));
        }
        map.put("p_from", String.valueOf(pFrom));
        VivoDataReporter.getInstance().reportClick("028|001|01|064", 1, map, null, false);
    }

    /**
     * LOCAL状态下点击管理按钮
     */
    public static void reportLocalEntryClick(Context context, int mFlagType, int cfrom) {
        // Reports as online, because isOffline is false.
        reportLocalEntryClick(context, mFlagType, cfrom, false);
    }

    /**
     * LOCAL状态下点击管理按钮
     */
    public static void reportLocalEntryClick(Context context, int mFlagType, int cfrom, boolean isOffline) {
        // Domestic only. The offline flag travels into the queued LocalItemUrlReport rather than
        // being checked here.
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new LocalItemUrlReport(context, mFlagType, cfrom, isOffline));
    }

    /**
     * LOCAL状态下在线去购买按钮点击上报
     *
     * @param resType
     */
    public static void reportLocalToOnlineClick(int resType) {
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(resType, new StringBuilder(url));
        int cfrom;
        // Maps 5 to 1006, 4 to 1005, 7 to 1007 and 9 to 1008. Every other type falls back to 1009.
        if (resType == 5) {
            cfrom = 1006;
        } else if (resType == 4) {
            cfrom = 1005;
        } else if (resType == 7) {
            cfrom = 1007;
        } else if (resType == 9) {
            cfrom = 1008;
        } else {
            cfrom = 1009;
        }
        url += "&cfrom=" + cfrom;

        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 资源升级信息上报
     */
    public static void reportResUpgrade(Context context, int resType, int cfrom) {
        // Passing an empty status means the status parameter is left out.
        reportResUpgrade(context, resType, cfrom, "");
    }

    public static void reportResUpgrade(Context context, int resType, int cfrom, String status) {
        if (DeviceTypeUtils.isOverseas()) return;

        // Domestic only. status is appended only when non-empty, and cfrom always follows.
        String url = BottomTabHelper.dataUserUpdateReportUrl;
        StringBuilder builder = new StringBuilder(url);
        url = TextHelper.appendResultCode(resType, builder);
        if (!TextUtils.isEmpty(status)) {
            url = url + "&status=" + status;
        }
        url = url + "&cfrom=" + cfrom;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * Fallback is 600. Types 9 and 2 share 602, and 12 and 17 share 1028. For example, resType 14
     * gives 1024.
     */
    public static int getLocalItemCfrom(int resType) {
        if (resType == 1) {
            return 601;
        } else if (resType == 9 || resType == 2) {
            return 602;
        } else if (resType == 4) {
            return 604;
        } else if (resType == 5) {
            return 603;
        } else if (resType == 6) {
            return 937;
        } else if (resType == 7) {
            return 938;
        } else if (resType == 14) {
            return 1024;
        } else if (resType == 12 || resType == 17) {
            return 1028;
        }
        return 600;
    }

    /**
     * Unmatched types return 0. Unlike getLocalItemCfrom, type 2 has no entry here.
     */
    public static int getColumnCfrom(int resType) {
        int cfrom = 0;

        if (resType == 1) {
            cfrom = 206;
        } else if (resType == 9) {
            cfrom = 306;
        } else if (resType == 5) {
            cfrom = 406;
        } else if (resType == 4) {
            cfrom = 506;
        } else if (resType == 6) {
            cfrom = 606;
        } else if (resType == 7) {
            cfrom = 706;
        }

        return cfrom;
    }

    /**
     * Unmatched types return 0. This table also has entries for 1003 and 8.
     */
    public static int getResLayoutCfrom(int resType) {
        int cfrom = 0;

        if (resType == 1) {
            cfrom = 200;
        } else if (resType == 2) {
            cfrom = 320;
        } else if (resType == 1003) {
            cfrom = 600;
        } else if (resType == 4) {
            cfrom = 500;
        } else if (resType == 5) {
            cfrom = 400;
        } else if (resType == 6) {
            cfrom = 920;
        } else if (resType == 7) {
            cfrom = 946;
        } else if (resType == 8) {
            cfrom = 100;
        } else if (resType == 9) {
            cfrom = 300;
        }

        return cfrom;
    }

    /**
     * Maps a source value rather than a resource type. Unmatched values return 0. For example,
     * from 6 gives 915.
     */
    public static int getResListCfromValue(int from) {
        int cfrom = 0;

        if (from == 1) {
            cfrom = 404;
        } else if (from == 4) {
            cfrom = 503;
        } else if (from == 5) {
            cfrom = 403;
        } else if (from == 2) {
            cfrom = 323;
        } else if (from == 6) {
            cfrom = 915;
        } else if (from == 7) {
            cfrom = 947;
        } else if (from == 9) {
            cfrom = 1070;
        }

        return cfrom;
    }

    /**
     * Branches on subListType. 12 delegates to getRankResListCfrom, while 16 and 17 map per
     * resource type. For example, resType 4 gives 1062 under 16 and 1063 under 17, and every other
     * combination gives 0.
     */
    public static int getTabResListCfrom(ResListUtils.ResListInfo resListInfo) {
        int listType = resListInfo.subListType;
        int cfrom = 0;

        if (listType == 12) {
            cfrom = getRankResListCfrom(resListInfo);
        } else if (listType == 16) {
            if (resListInfo.resType == 1){
                cfrom = 1003;
            }else if (resListInfo.resType == 4){
                cfrom = 1062;
            }else if (resListInfo.resType == 9){
                cfrom = 1064;
            }else if (resListInfo.resType == 5){
                cfrom = 1066;
            }else if (resListInfo.resType == 7){
                cfrom = 1068;
            }
        } else if (listType == 17) {
            if (resListInfo.resType == 1){
                cfrom = 1004;
            }else if (resListInfo.resType == 4){
                cfrom = 1063;
            }else if (resListInfo.resType == 9){
                cfrom = 1065;
            }else if (resListInfo.resType == 5){
                cfrom = 1067;
            }else if (resListInfo.resType == 7){
                cfrom = 1069;
            }
        }

        return cfrom;
    }

    /**
     * Covers types 1, 4, 5 and 6 only, and everything else returns 0.
     */
    public static int getRankResLayoutCfrom(int resType) {
        int cfrom = 0;

        if (resType == 1) {
            cfrom = 840;
        } else if (resType == 4) {
            cfrom = 849;
        } else if (resType == 5) {
            cfrom = 857;
        } else if (resType == 6) {
            cfrom = 927;
        }

        return cfrom;
    }

    /**
     * Fallback is 909 rather than 0, so an unlisted type still reports a banner code.
     */
    public static int getInsertBannerClickCfrom(int resType) {
        int bannerValue = 909;
        if (resType == 1) {
            bannerValue = 910;
        } else if (resType == 4) {
            bannerValue = 908;
        } else if (resType == 5) {
            bannerValue = 911;
        } else if (resType == 6) {
            bannerValue = 907;
        } else if (resType == 7) {
            bannerValue = 917;
        }
        return bannerValue;
    }

    /**
     * Search cfrom, chosen by resource type, then by whether the result was entered into
     * (intoType), then by search type 1, 4, 5 or 6. For example, resType 4 with intoType true and
     * searchType 5 gives 830.
     */
    public static int getSearchCfromValue(int resType, int searchType, boolean intoType, int intoCount) {
        if (resType == 8) {
            // For resType 8, a call with intoType false returns 819 whatever the search type is.
            if (!intoType) {
                return 819;
            }
            if (searchType == 1) {
                return 818;
            } else if (searchType == 4) {
                return 820;
            } else if (searchType == 5) {
                return 821;
            } else if (searchType == 6) {
                return 975;
            }
        } else if (resType == 1) {
            if (intoType) {
                if (searchType == 1) {
                    return 822;
                } else if (searchType == 4) {
                    return 823;
                } else if (searchType == 5) {
                    return 824;
                } else if (searchType == 6) {
                    return 976;
                }
            } else {
                if (searchType == 1) {
                    return 825;
                } else if (searchType == 4) {
                    return 826;
                } else if (searchType == 5) {
                    return 827;
                } else if (searchType == 6) {
                    return 977;
                }
            }
        } else if (resType == 4) {
            if (intoType) {
                if (searchType == 1) {
                    return 828;
                } else if (searchType == 4) {
                    return 829;
                } else if (searchType == 5) {
                    return 830;
                } else if (searchType == 6) {
                    return 978;
                }
            } else {
                if (searchType == 1) {
                    return 831;
                } else if (searchType == 4) {
                    return 832;
                } else if (searchType == 5) {
                    return 833;
                } else if (searchType == 6) {
                    return 979;
                }
            }
        } else if (resType == 5) {
            if (intoType) {
                if (searchType == 1) {
                    return 834;
                } else if (searchType == 4) {
                    return 835;
                } else if (searchType == 5) {
                    return 836;
                } else if (searchType == 6) {
                    return 980;
                }
            } else {
                if (searchType == 1) {
                    return 837;
                } else if (searchType == 4) {
                    return 838;
                } else if (searchType == 5) {
                    return 839;
                } else if (searchType == 6) {
                    return 981;
                }
            }
        } else if (resType == 6) {
            if (intoType) {
                if (searchType == 1) {
                    return 982;
                } else if (searchType == 4) {
                    return 983;
                } else if (searchType == 5) {
                    return 984;
                } else if (searchType == 6) {
                    return 985;
                }
            } else {
                if (searchType == 1) {
                    return 986;
                } else if (searchType == 4) {
                    return 987;
                } else if (searchType == 5) {
                    return 988;
                } else if (searchType == 6) {
                    return 989;
                }
            }
        }
        // Reached for any type or search type outside the tables.
        return 0;
    }

    /**
     * 排行榜列表cfrom
     */
    public static int getRankResListCfrom(ResListUtils.ResListInfo resListInfo) {
        // The rank kind comes as a string. An empty or null value returns 0 before the resource
        // type is examined.
        String type = resListInfo.subListTypeValue;
        int cfrom = 0;
        if (TextUtils.isEmpty(type)) {
            return cfrom;
        }
        int resType = resListInfo.resType;
        if (resType == 1) {
            if (type.equals("1")) {
                cfrom = 804;
            } else if (type.equals("3")) {
                cfrom = 805;
            } else if (type.equals("2")) {
                cfrom = 806;
            }
        } else if (resType == 4) {
            if (type.equals("1")) {
                cfrom = 807;
            } else if (type.equals("3")) {
                cfrom = 808;
            } else if (type.equals("2")) {
                cfrom = 809;
            }
        }else if (resType == 5) {
            if (type.equals("1")) {
                cfrom = 811;
            } else if (type.equals("3")) {
                cfrom = 812;
            } else if (type.equals("2")) {
                cfrom = 813;
            }
        } else if (resType == 6) {
            // Type 6 has only kinds "1" and "2", so kind "3" returns 0 here.
            if (type.equals("1")) {
                cfrom = 912;
            } else if (type.equals("2")) {
                cfrom = 913;
            }
        }
        return cfrom;
    }

    /**
     * The checks run in order, so a user-edited theme reports "4" even if it is also a built-in
     * resource. After that, built-in gives "0", category 105 gives "3", and everything else gives
     * "1".
     */
    public static String getReportResType(ThemeItem item) {
        if (ThemeUtils.isEditThemeByUser(item)) {
            return "4";
        }
        if (item.getIsInnerRes()) {
            return "0";
        }
        if (item.getCategory() == 105) {
            return "3";
        }
        return "1";
    }

    /**
     * 广告曝光
     */
    public static void reportAdExpose(int pushType) {
        // Exposure of an ad id, sent with result code 0 and cfrom 970.
        if (DeviceTypeUtils.isOverseas()) return;
        String clickUrl = BottomTabHelper.dataPageExposeReportUrl;
        clickUrl = TextHelper.appendResultCode(0, new StringBuilder(clickUrl));

        clickUrl = clickUrl + "&adid=" + pushType;
        clickUrl = clickUrl + "&cfrom=970";
        TextHelper.sendSecurityUrl(clickUrl);
    }

    /**
     * 闪屏曝光及点击
     */
    public static void reportSplashCfrom(boolean isClick, SplashInfo info) {
        if (DeviceTypeUtils.isOverseas()) return;

        // A click goes to the pay-click URL with cfrom 971, and an exposure goes to the expose URL
        // with 970.
        String url = isClick ? BottomTabHelper.dataPayClickReportUrl : BottomTabHelper.dataExposeReportUrl;
        url = TextHelper.appendResultCode(-1, new StringBuilder(url));
        url = url + "&cfrom=" + (isClick ? 971 : 970);
        // A null info sends only the cfrom. type is added only for a positive operateType.
        if (info != null) {
            if (info.operateType > 0) {
                url = url + "&type=" + info.operateType;
            }
            url = url + "&adid=" + info.id;
        }
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 广告曝光的时长
     */
    public static void reportAdExposeTime(long useTime) {
        // Uses the same URL and cfrom as reportAdExpose but carries usetime instead of adid.
        if (DeviceTypeUtils.isOverseas()) return;
        String clickUrl = BottomTabHelper.dataPageExposeReportUrl;
        clickUrl = TextHelper.appendResultCode(0, new StringBuilder(clickUrl));

        clickUrl = clickUrl + "&usetime=" + useTime;
        clickUrl = clickUrl + "&cfrom=970";
        TextHelper.sendSecurityUrl(clickUrl);
    }

    /**
     * 广告点击
     */
    public static void reportAdViewClick(int pushType) {
        // Click counterpart of reportAdExpose, on the pay-click URL with cfrom 971.
        if (DeviceTypeUtils.isOverseas()) return;
        String clickUrl = BottomTabHelper.dataPayClickReportUrl;
        clickUrl = TextHelper.appendResultCode(0, new StringBuilder(clickUrl));

        clickUrl = clickUrl + "&adid=" + pushType;
        clickUrl = clickUrl + "&cfrom=971";
        TextHelper.sendSecurityUrl(clickUrl);
    }

    /**
     * cfrom在线模块自定义字段
     */
    public static void reportDiyCfrom(int cfrom, String cfromValue) {
        // Click report with result code 10. extraInfo is added only when cfromValue is non-empty.
        if (DeviceTypeUtils.isOverseas()) return;
        String clickUrl = BottomTabHelper.dataPayClickReportUrl;
        clickUrl = TextHelper.appendResultCode(10, new StringBuilder(clickUrl));
        clickUrl = clickUrl + "&cfrom=" + cfrom;
        if (!TextUtils.isEmpty(cfromValue)) {
            clickUrl = clickUrl + "&extraInfo=" + cfromValue;
        }
        TextHelper.sendSecurityUrl(clickUrl);
    }

    /**
     * cfrom在线模块自定义字段
     */
    public static void reportDiyPageCfrom(int cfrom, String cfromValue) {
        // Page-exposure counterpart of reportDiyCfrom, with the same fields.
        if (DeviceTypeUtils.isOverseas()) return;
        String clickUrl = BottomTabHelper.dataPageExposeReportUrl;
        clickUrl = TextHelper.appendResultCode(10, new StringBuilder(clickUrl));
        clickUrl = clickUrl + "&cfrom=" + cfrom;
        if (!TextUtils.isEmpty(cfromValue)) {
            clickUrl = clickUrl + "&extraInfo=" + cfromValue;
        }
        TextHelper.sendSecurityUrl(clickUrl);
    }

    /**
     * 下载错误上报服务端
     */
    public static void reportDownloadError(int resType, String errorCode, String packageId) {
        // Has no overseas check. The URI comes from ThemeUriUtils and is posted by a
        // NetworkPostTask on ThreadRunner.
        String url = ThemeUriUtils.getInstance().getReportDownloadErrorUri(resType, errorCode, packageId);
        ThreadRunner.getInstance().runThread(new NetworkPostTask(url));
    }

    /**
     * 下载错误上报服务端并杀死下载进程
     */
    public static void reportDownloadErrorAndkillProcess(int resType, String errorCode, String packageId, boolean isNetDisconnect) {
        // All the work happens in the task. Note that its constructor takes packageId before
        // errorCode, the reverse of this method's parameters.
        ThreadRunner.getInstance().runThread(new TrafficWarningReportTask(resType, packageId, errorCode, isNetDisconnect));
    }

    public static void reportLoadFailJumpRecommand(int type) {
        if (DeviceTypeUtils.isOverseas()) return;
        // Only type 501 is reported, as a click with cfrom 1040, and any other type does nothing.
        if (type == 501) {
            String clickUrl = BottomTabHelper.dataPayClickReportUrl;
            clickUrl = TextHelper.appendResultCode(-1, new StringBuilder(clickUrl));

            clickUrl = clickUrl + "&cfrom=1040";
            TextHelper.sendSecurityUrl(clickUrl);
        }
    }

    public static void reportLoadFailCfrom(int type) {
        if (DeviceTypeUtils.isOverseas()) return;
        // Exposure counterpart of reportLoadFailJumpRecommand, also only for type 501 with cfrom
        // 1040.
        if (type == 501) {
            String clickUrl = BottomTabHelper.dataPageExposeReportUrl;
            clickUrl = TextHelper.appendResultCode(-1, new StringBuilder(clickUrl));

            clickUrl = clickUrl + "&cfrom=1040";
            TextHelper.sendSecurityUrl(clickUrl);
        }
    }

    /**
     * 在线模块列表页item显示
     */
    public static int getClassResListCfrom(ThemeItem item) {
        // Reads the item's category. Types 1, 4, 5 and 6 are mapped and everything else gives 0.
        int cfrom = 0;

        int resType = item.getCategory();
        if (resType == 1) {
            cfrom = 814;
        } else if (resType == 4) {
            cfrom = 815;
        } else if (resType == 5) {
            cfrom = 816;
        } else if (resType == 6) {
            cfrom = 930;
        }

        return cfrom;
    }

    /**
     * 在线模块列表页右滑页面item显示
     */
    public static int getClassLayoutCfrom(int resType) {
        // Same four types as getClassResListCfrom, with the swipe-page codes. Others return 0.
        int cfrom = 0;

        if (resType == 1) {
            cfrom = 846;
        } else if (resType == 4) {
            cfrom = 847;
        } else if (resType == 5) {
            cfrom = 848;
        } else if (resType == 6) {
            cfrom = 928;
        }

        return cfrom;
    }

    /**
     * Vcard入口点击上报，数据统计服务器
     */
    public static void reportVcardEntryClick(Context context, int source) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(-1, new StringBuilder(url));
        // cfrom is added only for the two known sources. Any other source sends the report with no
        // cfrom.
        if (source == BusinessConstants.VCARD_CLICK_ENTRANCE) {
            url += "&cfrom=1021";
        } else if(source == BusinessConstants.VCARD_CLICK_PROMOTION) {
            url += "&cfrom=1042";
        }

        String opid = BusinessAbilityHelper.getAccountInfo("openid");
        // An empty or missing openid is reported as "-1".
        url = url + "&opid=" + (TextUtils.isEmpty(opid)?"-1":opid);
        TextHelper.sendSecurityUrl(url);
    }

    public static void reportLocalExchangeClick() {
        // Passes no openid, unlike the other exchange events, which read the account's openid.
        reportExchangeEvent(1047, null);
    }

    /**
     * H5页面曝光上报
     */
    public static void reportH5ExposureData(ThemeItem themeItem, String opid) {
        // A null item sends nothing here, but the click and download variants below dereference
        // themeItem directly.
        if (themeItem == null) return;
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataH5ReportUrl;
        String cfromH5 = String.valueOf(themeItem.getCfrom());
        StringBuilder builder = new StringBuilder(url);
        String para = buildH5BaseParams(themeItem.getCategory());
        // Concatenation calls the builder's toString, so url becomes the base URL followed by the
        // device parameters.
        url = builder + para;
        url += "&cfrom=" + cfromH5;
        url += "&module_id=" + themeItem.getBannerId();
        opid = TextUtils.isEmpty(opid) ? "-1" : opid;
        url += "&opid=" + opid;
        url += "&type=" + 1;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * H5页面内点击item上报
     */
    public static void reportH5ResClick(ThemeItem themeItem, boolean inBulk, String opid) {
        // Click inside an H5 page, sent as type 3. restatus is "1" for a bulk click and "2"
        // otherwise.
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataH5ReportUrl;
        String cfromH5 = String.valueOf(themeItem.getCfrom());
        StringBuilder builder = new StringBuilder(url);
        String para = buildH5BaseParams(themeItem.getCategory());
        url = builder + para;
        url += "&cfrom=" + cfromH5;
        url += "&module_id=" + themeItem.getBannerId();
        opid = TextUtils.isEmpty(opid) ? "-1" : opid;
        url += "&opid=" + opid;
        url += "&restatus=" + (inBulk ? "1" : "2");
        url += "&type=" + 3;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * H5页面内下载上报
     */
    public static void reportH5ResDownload(ThemeItem themeItem, String opid) {
        // Download inside an H5 page, sent as type 2, which also carries the package id.
        if (DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataH5ReportUrl;
        String cfromH5 = String.valueOf(themeItem.getCfrom());
        StringBuilder builder = new StringBuilder(url);
        String para = buildH5BaseParams(themeItem.getCategory());
        url = builder + para;
        url += "&cfrom=" + cfromH5;
        url += "&module_id=" + themeItem.getBannerId();
        opid = TextUtils.isEmpty(opid) ? "-1" : opid;
        url += "&opid=" + opid;
        url += "&packageId=" + themeItem.getPackageId();
        url += "&type=" + 2;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * Domestic only, with cfrom 5031. actId and channels are appended exactly as passed in.
     */
    public static void reportH5ShareChannelsData(String actId, String channels) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataH5ReportUrl;
        url = TextHelper.appendResultCode(-1, new StringBuilder(url));
        url += "&cfrom=" + 5031;
        url = url + "&actid=" + actId;
        url = url + "&channels=" + channels;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * The author name is UTF-encoded and the report is sent with cfrom 1002.
     */
    public static void reportAuthorClick(ThemeItem themeItem) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = url + buildH5BaseParams(themeItem.getCategory());
        url = url + "&author=" + ThemeUtils.encodeUTF(themeItem.getAuthor());
        url = url + "&cfrom=1002";
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * Banner点击上报
     */
    public static void reportBannerClick(ThemeItem mThemeItem, int index) {
        if(DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataPayClickReportUrl;
        url =  url + buildH5BaseParams(mThemeItem.getCategory());
        int category = mThemeItem.getCategory();
        int cfrom;
        // Source type takes precedence over category: 2 gives 901 and 3 gives 906. Only after that
        // does category map 1, 4, 5, 6 and 7, and anything else gives 0. For example, source type
        // 3 with category 1 gives 906.
        if (mThemeItem.getResSourceType() == 2) {
            cfrom = 901;
        } else if (mThemeItem.getResSourceType() == 3) {
            cfrom = 906;
        } else if (category == 1) {
            cfrom = 902;
        } else if (category == 4) {
            cfrom = 904;
        } else if (category == 5) {
            cfrom = 903;
        } else if (category == 6) {
            cfrom = 905;
        } else if (category == 7) {
            cfrom = 916;
        } else {
            cfrom = 0;
        }
        url += ("&cfrom=" + cfrom);
        url += "&pos=" + index;
        url += "&viewid=" + mThemeItem.getBannerId();
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 话费兑换流程状态上报
     *
     * @param type
     * @param opid 账号openid
     */
    public static void reportExchangeEvent(int type, String opid) {
        // Domestic only. Queues the three-argument OnlineResCacheTask with 1 as its last value.
        // This is the same task class as reportDownloadRes, but a different constructor.
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new OnlineResCacheTask(type, opid, 1));
    }

    public static void reportExchangeBtnClick() {
        reportExchangeEvent(1048, BusinessAbilityHelper.getAccountInfo("openid"));
    }

    public static void reportExchangeFail(String failCode) {
        // Uses the same cfrom 1048 as reportExchangeBtnClick, but goes through the result report
        // so that failCode can be attached.
        reportExchangeResult(1048, BusinessAbilityHelper.getAccountInfo("openid"), failCode);
    }

    public static void reportExchangeDisable() {
        // Sends cfrom 1050 with no failure code.
        reportExchangeResult(1050, BusinessAbilityHelper.getAccountInfo("openid"), null);
    }

    /**
     * 话费兑换流程结果上报
     *
     * @param cfrom
     * @param falseCode 错误信息
     */
    public static void reportExchangeResult(int cfrom, String opid, String falseCode) {
        // cfrom 0 leaves the cfrom parameter out, an empty opid becomes "-1", and false_code is
        // added only when non-empty.
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataExchangeReportUrl;
        url = TextHelper.appendResultCode(0, new StringBuilder(url));
        if (cfrom != 0) url += "&cfrom=" + cfrom;
        opid = TextUtils.isEmpty(opid) ? "-1" : opid;
        url += "&opid=" + opid;
        if (!TextUtils.isEmpty(falseCode))
            url = url + "&false_code=" + falseCode;

        TextHelper.sendSecurityUrl(url);
    }

    public static void reportExchangeHistoryClick() {
        reportExchangeEvent(1049, BusinessAbilityHelper.getAccountInfo("openid"));
    }

    /**
     * 帮助入口点击上报
     */
    public static void reportFaqEntryClick(Context context) {
        // Domestic only. Sends cfrom 1022 with the account openid, or "-1" when it is missing.
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(-1, new StringBuilder(url));
        url = url + "&cfrom=1022";
        String opid = BusinessAbilityHelper.getAccountInfo("openid");
        url += "&opid=" + (TextUtils.isEmpty(opid) ? "-1" : opid);
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * Has no overseas check. The map carries the type and the login status as a string.
     */
    public static void reportGoLoginPathEvent(String type, int loginStatus) {
        HashMap map = TextHelper.createSingleEntryMap("type", type);
        map.put("log_status", String.valueOf(loginStatus));
        VivoDataReporter.getInstance().reportClick("007|002|01|064", 2, map, null, false);
    }

    /**
     * Has no overseas check. The openid is read at call time and sent as "-1" when empty.
     */
    public static void reportMinePageShowEvent(int memberStatus) {
        HashMap<String, String> map = new HashMap<>();
        String opid = BusinessAbilityHelper.getAccountInfo("openid");
        map.put("mem_status", "" + memberStatus);
        map.put("openId", TextUtils.isEmpty(opid) ? "-1" : opid);
        VivoDataReporter.getInstance().reportClick("007|001|02|064", 1, map, null, false);
    }

    public static void reportMsgBoxClick(Context context, int msgType, int pos) {
        if (DeviceTypeUtils.isOverseas()) return;
        // A negative position sends nothing.
        if (pos < 0) return;
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(-1, new StringBuilder(url));
        url = url + "&pos=" + pos;
        url = url + "&msgType=" + msgType;
        // A positive msgType sends two requests, 941 and then 940, except for types 15 and 17,
        // which send only 940. A zero or negative msgType sends a single 939. For example, msgType
        // 3 at pos 2 sends two URLs.
        if (msgType > 0) {
            if (msgType != 17 && msgType != 15) {
                TextHelper.sendSecurityUrl(url + "&cfrom=941");
            }
            TextHelper.sendSecurityUrl(url + "&cfrom=940");
        } else {
            TextHelper.sendSecurityUrl(url + "&cfrom=939");
        }
    }

    public static void reportAccountLogin(Context context) {
        if (DeviceTypeUtils.isOverseas()) return;
        // The openid is read inside the task, so it reflects the account state when the task runs,
        // not when this method was called.
        ThreadRunner.getInstance().runThread(() -> {
            String opid = BusinessAbilityHelper.getAccountInfo("openid");
            String url = TextHelper.appendResultCode(-1, new StringBuilder(ThemeUriUtils.ACCOUNT_LOGIN_URL));
            TextHelper.sendSecurityUrl(url + "&opid=" + (TextUtils.isEmpty(opid) ? "-1" : opid));
        });
    }

    public static int getBannerH5Cfrom(ThemeItem item) {
        int bannerValue = 0;
        // Source type 2 gives 109 and 4 gives 941. Any other source uses the category table in the
        // int overload.
        if (item.getResSourceType() == 2) {
            bannerValue = 109;
        } else if (item.getResSourceType() == 4) {
            bannerValue = 941;
        }else {
            bannerValue = getBannerH5Cfrom(item.getCategory());
        }
        ThemeLog.d("DataGatherUtils", "getBannerH5Cfrom sourceType=" + item.getResSourceType() + ",cfrom=" + bannerValue);
        return bannerValue;
    }

    /**
     * Maps types 1, 4, 5, 2 and 7. Every other type returns 0.
     */
    public static int getBannerH5Cfrom(int resType) {
        int bannerValue = 0;
        if (resType == 1) {
            bannerValue = 209;
        } else if (resType == 4) {
            bannerValue = 504;
        } else if (resType == 5) {
            bannerValue = 405;
        } else if (resType == 2) {
            bannerValue = 309;
        } else if (resType == 7) {
            bannerValue = 950;
        }
        return bannerValue;
    }

    public static int getBannerListCfrom(ThemeItem item) {
        int resType = item.getCategory();
        int cfrom;
        // Source types 2, 3 and 4 take precedence over category. For example, source type 4 gives
        // 941 whatever the category, while source type 0 with category 9 gives 311.
        if (item.getResSourceType() == 2) {
            cfrom = 111;
        } else if (item.getResSourceType() == 3) {
            cfrom = 114;
        } else if (item.getResSourceType() == 4) {
            cfrom = 941;
        } else if (resType == 1) {
            cfrom = 211;
        } else if (resType == 4) {
            cfrom = 502;
        } else if (resType == 5) {
            cfrom = 401;
        } else if (resType == 2) {
            cfrom = 322;
        } else if (resType == 6) {
            cfrom = 921;
        } else if (resType == 7) {
            cfrom = 948;
        } else if (resType == 9) {
            cfrom = 311;
        } else {
            cfrom = 0;
        }
        ThemeLog.d("DataGatherUtils", "goToList resType = " + resType + ",sourceType=" + item.getResSourceType()
                + ",cfrom=" + cfrom);
        return cfrom;
    }

    public static int getBannerSinglePreviewCfrom(ThemeItem item) {
        int resType = item.getCategory();
        int cfrom;
        // Source type 7 reuses the H5 banner table. For example, category 5 gives 405, while
        // source types 2, 3 and 4 give 110, 113 and 941.
        if (item.getResSourceType() == 7) {
            cfrom = getBannerH5Cfrom(resType);
        } else if (item.getResSourceType() == 2) {
            cfrom = 110;
        } else if (item.getResSourceType() == 3) {
            cfrom = 113;
        } else if (item.getResSourceType() == 4) {
            cfrom = 941;
        } else if (resType == 1) {
            cfrom = 210;
        } else if (resType == 4) {
            cfrom = 501;
        } else if (resType == 5) {
            cfrom = 402;
        } else if (resType == 2) {
            cfrom = 321;
        } else if (resType == 7) {
            cfrom = 949;
        } else {
            cfrom = 0;
        }
        ThemeLog.d("DataGatherUtils", "getBannerSinglePreviewCfrom resType = " + resType + ",sourceType="
                + item.getResSourceType() + ",cfrom=" + cfrom);
        return cfrom;
    }

    /**
     * Sends an empty extra-data string.
     */
    public static void reportVipResUse(int resType, String pkgId, int status) {
        reportVipResUse(resType, pkgId, status, "");
    }

    /**
     * @param resType 资源类型，壁纸、桌面、字体等
     */
    public static void reportVipResUse(int resType, String pkgId, int status, String otherData) {
        // Logs the parameters at error level. The URI comes from ThemeUriUtils and is sent through
        // sendReportRequest.
        ThemeLog.e("DataGatherUtils", "reportVipResUse themeType :" + resType + ", resId ： " + pkgId + " ,actionType : " + status + " , widgetUId : " + otherData);
        String url = ThemeUriUtils.getInstance().generateVipResUseReportUri(resType, pkgId, status, otherData);
        sendReportRequest(url);
    }

    public static void sendReportRequest(String url) {
        // 断网、CMCC模式或url为空时不上报
        if (NetworkUtilities.isNetworkDisConnect() || ThemeUtils.isCMCCMode() || TextUtils.isEmpty(url)) {
            return;
        }
        // Sends through ThemeApp's request queue rather than TextHelper.sendSecurityUrl. The
        // offline wallpaper reports are replayed through this method too.
        ReportRequest2 reportRequest = new ReportRequest2(url, new StringResponseListener(), new NoOpErrorListener());
        ThemeApp.getInstance().addToReqQueue(reportRequest, url);
    }

    /**
     * 服务包续费结果上报接口
     *
     * @param version VIP服务包版本
     */
    public static void reportVipRenew(String status, String version, String type, Integer resultCode) {
        // Queues a VipReportTask whose last value is 1. reportVipInvalid builds the same task with
        // 0.
        ThreadRunner.getInstance().runThread(new VipReportTask(status, version, type, resultCode, 1));
    }

    /**
     * 服务包失效上报接口
     *
     * @param version VIP服务包版本
     */
    public static void reportVipInvalid(String status, String version, String type, Integer errorCode) {
        // Same task as reportVipRenew, but with 0 as its last value and the error code in place of
        // the result code.
        ThreadRunner.getInstance().runThread(new VipReportTask(status, version, type, errorCode, 0));
    }

    public static void reportApplyResInfo(ThemeItem itemData) {
        // Has no overseas check. All the work is done by the queued ApplyResReportTask.
        ThreadRunner.getInstance().runThread(new ApplyResReportTask(itemData));
    }

    public static void reportSystemRingCfrom() {
        if(DeviceTypeUtils.isOverseas()) return;

        // Ring-type report with result code 6 and cfrom 1017.
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(6, new StringBuilder(url));

        url = url + "&cfrom=1017";
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 插页Banner点击上报
     *
     * @param item
     */
    public static void reportInsertBannerClick(BannerItem item, int cfrom, int index) {
        if(DeviceTypeUtils.isOverseas()) return;

        String url = BottomTabHelper.dataPayClickReportUrl;
        // The device parameters come from the banner's own resource type, and cfrom comes from the
        // caller.
        url =  url + buildH5BaseParams(item.getResType());
        url = url + "&cfrom=" + cfrom;
        url = url + "&viewid=" + item.getViewId();
        url = url + "&page=" + item.getBannerPage();
        url = url + "&row=" + item.getBanenrRow();
        url = url + "&pos=" + index;
        TextHelper.sendSecurityUrl(url);
    }

    /**
     * 分层页面顶部hiBoard点击上报
     */
    public static void reportMirafenClickCfrom(String cfrom) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(-1, new StringBuilder(url));
        // cfrom is appended exactly as the caller's string.
        url = url + "&cfrom=" + cfrom;
        TextHelper.sendSecurityUrl(url);
    }

    public static void reportDisagreeUserInstructionsDialog(int exitType) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPayClickReportUrl;
        url = TextHelper.appendResultCode(0, new StringBuilder(url));
        // Shares cfrom 1045 with reportUserInstructionsDialogExpose. This is the click side and
        // adds exit_type.
        url = url + "&cfrom=1045";
        url = url + "&exit_type=" + exitType;
        TextHelper.sendSecurityUrl(url);
    }

    public static void reportUserInstructionsDialogExpose() {
        if (DeviceTypeUtils.isOverseas()) return;
        // Exposure side of the cfrom 1045 pair.
        String url = BottomTabHelper.dataPageExposeReportUrl;
        url = TextHelper.appendResultCode(0, new StringBuilder(url));
        url = url + "&cfrom=1045";
        TextHelper.sendSecurityUrl(url);
    }

    public static void reportPaperCfrom(Context context, String id, String name, int index, int cfrom) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPapersReportUrl;
        url = TextHelper.appendResultCode(9, new StringBuilder(url));
        url = url + "&cfrom=" + cfrom;
        url = url + "&pos=" + index;
        // id is added only when non-empty, and the name is UTF-encoded.
        if (!TextUtils.isEmpty(id)) {
            url = url + "&id=" + id;
        }
        url = url + "&name=" + ThemeUtils.encodeUTF(name);
        url = url + "&v_card=" + (BusinessAbilityHelper.freeDataTraffic() ? 1 : 0);
        TextHelper.sendSecurityUrl(url);
    }

    public static void reportPaperClickCfrom(Context context, String id, String name, int index) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPapersReportUrl;
        url = TextHelper.appendResultCode(9, new StringBuilder(url));
        url = url + "&cfrom=962";
        // The colour comes from the persist.sys.theme.color system property, and "N" is sent when
        // the property is unset.
        url += "&col=" + ReflectionUnit.getSystemProperties("persist.sys.theme.color","N");
        // A position of -2 sends an empty pos parameter. Any other index, including -1, is sent as
        // a number.
        if (index == -2) {
            url = url + "&pos=";
        } else {
            url = url + "&pos=" + index;
        }
        url = url + "&resId=" + id;
        url = url + "&name=" + name;
        url += "&v_card=" + (BusinessAbilityHelper.freeDataTraffic() ? 1 : 0);

        // While offline, the URL is stored under key_click. reportWallpaperDisConnectData sends it
        // later, but only if it is replayed on the same day.
        if (NetworkUtilities.isNetworkDisConnect()) {
            saveDataWhenNetDisConnect(url, "key_click");
        } else {
            TextHelper.sendSecurityUrl(url);
        }

    }

    /**
     * Wallpaper apply report with cfrom 1041. It follows the same -2 position and offline-storage
     * rules as reportPaperClickCfrom, but stores under key_apply.
     */
    public static void reportWallPaperApplyCfrom(Context context, int systemUseType, String id, String name, int index) {
        if (DeviceTypeUtils.isOverseas()) return;
        String url = BottomTabHelper.dataPapersReportUrl;
        url = TextHelper.appendResultCode(9, new StringBuilder(url));
        url = url + "&usetype=" + systemUseType;
        url += "&col=" + ReflectionUnit.getSystemProperties("persist.sys.theme.color","N");
        url = url + "&resId=" + id;
        url = url + "&name=" + name;
        if (index == -2) {
            url = url + "&pos=";
        } else {
            url = url + "&pos=" + index;
        }
        url  = url + "&cfrom=1041";

        if (NetworkUtilities.isNetworkDisConnect()) {
            saveDataWhenNetDisConnect(url, "key_apply");
        } else {
            TextHelper.sendSecurityUrl(url);
        }
    }

    public static void reportWallpaperDisConnectData() {
        // Opened in multi-process mode, as in saveDataWhenNetDisConnect, so both methods share the
        // one file.
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("datagather_wallpaper_disconnect_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        String currentDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String day = sp.getString("key_date", "");
        String click = sp.getString("key_click", "");
        String apply = sp.getString("key_apply", "");

        // Reports are replayed only when the stored date equals today. Each comma-separated URL is
        // sent through sendReportRequest, and empty pieces from the trailing comma are skipped.
        if (!TextUtils.isEmpty(day) && TextUtils.equals(currentDate, day)) {
            String[] clickResults = click.split(",");
            String[] applyResults = apply.split(",");

            for (String results : clickResults) {
                if (!TextUtils.isEmpty(results)) {
                    sendReportRequest(results);
                }
            }

            for (String results : applyResults) {
                if (!TextUtils.isEmpty(results)) {
                    sendReportRequest(results);
                }
            }

        }

        // The file is cleared whenever anything is stored. A previous day's reports are therefore
        // dropped without being sent, and a replay is never repeated.
        if (!TextUtils.isEmpty(day) || !TextUtils.isEmpty(click) || !TextUtils.isEmpty(apply)) {
            editor.clear();
            editor.commit();
        }

    }

    /**
     * Appends url plus a comma under field and stamps key_date with today. For example, two
     * offline clicks on the same day leave "u1,u2," under key_click.
     */
    public static void saveDataWhenNetDisConnect(String url, String field) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("datagather_wallpaper_disconnect_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        String day = sp.getString("key_date", "");
        String currentDay = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        // A stored date from another day clears the whole file first, so the file never mixes
        // days.
        if (!TextUtils.isEmpty(day)) {
            if (!TextUtils.equals(day, currentDay)) {
                editor.clear();
                editor.commit();
            }
        }

        String prefs = sp.getString(field, "");
        prefs = prefs + url + ",";
        editor.putString("key_date", currentDay);
        editor.putString(field, prefs);
        editor.commit();
    }

    /**
     * Reads the setting again and overwrites the cache. A missing setting gives 0, which
     * isSystemReportOptionOpen treats as closed.
     */
    public static void updateSystemReportStatus() {
        systemReportStatus = Settings.System.getInt(ThemeApp.getInstance().getApplicationContext().getContentResolver(),
                "user_experience_improve_plan", 0);
    }

    public static boolean isSystemReportOptionOpen() {
        // Domestic builds always count as open. Overseas builds need the cached setting to equal
        // 1.
        if (!DeviceTypeUtils.isOverseas()) return true;
        if (systemReportStatus == -1) {
            updateSystemReportStatus();
        }
        return systemReportStatus == 1;
    }

    /**
     * Reads the recommendation setting again from Settings.Secure and overwrites the cache, with 0
     * when it is missing.
     */
    public static void updatePersonalizedRecommend() {
        personalizedRecommendStatus = Settings.Secure.getInt(ThemeApp.getInstance().getApplicationContext().getContentResolver(),
                "vivo_recommended_status", 0);
    }

    public static boolean isPersonalizedRecommendOpen() {
        // Reads the setting only on the first call, and later calls use the cached value until
        // updatePersonalizedRecommend runs again.
        if (personalizedRecommendStatus == -1) {
            updatePersonalizedRecommend();
        }
        return personalizedRecommendStatus == 1;
    }

    /**
     * Domestic only. Queues a UiUpdateTask with both tab states and 0 as the last value.
     */
    public static void reportTabChange(Context context, int toTabState, int fromTabState) {
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new UiUpdateTask(context, toTabState, fromTabState, 0));
    }

    /**
     * Where a list or preview was opened from, carried from page to page for the reports. The
     * copy constructor copies every field.
     */
    public static class DataGatherInfo implements java.io.Serializable {
        public int cfrom = 0;
        public int wallpaperFrom = 0;
        public int kuyinFrom = 0;
        /**
         * -1 means no list position.
         */
        public int pos = -1;
        public int related = 0;
        public int pageType = 0;
        public int pfrom = 0;
        /**
         * -1 means unset. reportTryUseDownloadInfo adds bid and code only when this is above -1.
         */
        public int bId = -1;
        /** The code reported with bId. */
        public String bCode = "";
        public String keyword = "";
        public String bannerId = "";
        public String setId = "";
        public String fromPkgName = "";
        public String viewID = "";
        public String ringLabel = "";
        public String pageName = "";
        public String sourceId = "";
        public String ctOrSiID = "";
        public boolean fromTryUseButtonClick = false;
        public boolean fromDalleNexMore = false;
        /** Position in the list with the adapter's header rows left out. */
        public int posWithoutHeaders = 0;
        public boolean isLocalFeed = false;
        /** The target id of the list the item was opened from. */
        public String targetId = "";

        public DataGatherInfo() {
        }

        public DataGatherInfo(DataGatherInfo other) {
            // A null source leaves every field at its declared default.
            if (other == null) {
                return;
            }
            cfrom = other.cfrom;
            wallpaperFrom = other.wallpaperFrom;
            kuyinFrom = other.kuyinFrom;
            pos = other.pos;
            related = other.related;
            pageType = other.pageType;
            pfrom = other.pfrom;
            bId = other.bId;
            bCode = other.bCode;
            keyword = other.keyword;
            bannerId = other.bannerId;
            setId = other.setId;
            fromPkgName = other.fromPkgName;
            viewID = other.viewID;
            ringLabel = other.ringLabel;
            pageName = other.pageName;
            sourceId = other.sourceId;
            ctOrSiID = other.ctOrSiID;
            fromTryUseButtonClick = other.fromTryUseButtonClick;
            fromDalleNexMore = other.fromDalleNexMore;
            posWithoutHeaders = other.posWithoutHeaders;
            isLocalFeed = other.isLocalFeed;
        }

        @Override
        public String toString() {
            return "DataGatherInfo{cfrom=" + cfrom + ", wallpaperFrom=" + wallpaperFrom + ", kuyinFrom=" + kuyinFrom
                    + ", pos=" + pos + ", related=" + related + ", pageType=" + pageType + ", pfrom=" + pfrom
                    + ", bId=" + bId + ", bCode=" + bCode + ", keyword=" + keyword + ", bannerId=" + bannerId + ", setId=" + setId
                    + ", fromPkgName=" + fromPkgName + ", viewID=" + viewID + ", ringLabel=" + ringLabel
                    + ", pageName=" + pageName + ", sourceId=" + sourceId + ", ctOrSiID=" + ctOrSiID
                    + ", fromTryUseButtonClick=" + fromTryUseButtonClick + ", fromDalleNexMore=" + fromDalleNexMore + "}";
        }
    }
}
