package com.evmerel.theme.utils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import app.init.LiveWallpaperHelper;
import app.prefs.PreferencesProviderUtil;
import account2.AccountStateManager;
import account2.JsonParseUtils;
import account2.KeyUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.UpdateCashEvent;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;
import text2.ConcatUtils;

public class ThemeUtils {
    public static boolean READ_BASIC_CONFIG_INFO = false;
    private static boolean READ_BASIC_TRYOUT_INFO = false;
    public static Dialog mDialog = null;
    /**
     * These hold the last server values of 1 or more seen in this process. They stay null until
     * one arrives.
     */
    private static Integer cpdTaskObjectiveType;
    private static Integer experienceSeconds;

    /**
     * In an ascending sort, non-inner items come before inner ones. Equal flags return 0.
     */
    private static int compareInnerResFirst(ThemeItem a, ThemeItem b) {
        if (a.getIsInnerRes() && !b.getIsInnerRes()) {
            return 1;
        } else if (!a.getIsInnerRes() && b.getIsInnerRes()) {
            return -1;
        }
        return 0;
    }

    private static int compareInnerResSecond(ThemeItem a, ThemeItem b) {
        if (a.getIsInnerRes() && !b.getIsInnerRes()) {
            return 1;
        } else if (!a.getIsInnerRes() && b.getIsInnerRes()) {
            return -1;
        }
        return 0;
    }

    /**
     * Custom skins, whose resId starts with the custom flag, sort first. Ties are then ordered
     * non-inner before inner. Any exception, such as a null resId, makes the pair compare equal.
     */
    private static int compareCustomSkinFirst(ThemeItem a, ThemeItem b) {
        try {
            if (!a.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && b.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                return 1;
            } else if (a.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && !b.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                return -1;
            } else if (a.getIsInnerRes() && !b.getIsInnerRes()) {
                return 1;
            } else if (!a.getIsInnerRes() && b.getIsInnerRes()) {
                return -1;
            }
        } catch (Exception e) {
            LogUtils2.e("ThemeUtils", "getLocalResItems sort: ", e);
        }
        return 0;
    }

    // 选择恢复安装时，安装系统内置的主题应用并关闭当前任务栈
    private static void recoverInstallResult(Context context, ThemeDialogManager.DialogResult resultType) {
        // finishAffinity closes every activity in this task's affinity after the built-in package
        // install is started. It runs only when the context is an Activity.
        if (resultType == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            String file = "system/custom/app/BBKTheme/BBKTheme.apk";
            AppInstallUtils.quickInstall(context, file, false, null, false);

            if (context instanceof Activity) {
                Activity a = (Activity) context;
                a.finishAffinity();
            }
        }
    }

    private static void sendFocusAccessibilityEvent(final View v) {
        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    /**
     * The caller's dialog and which are ignored. The listener always gets mDialog and 0, as the
     * cancel handler does too.
     */
    private static void onMessageOkClick(DialogInterface.OnClickListener listener,
                                         DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(mDialog, 0);
        }
    }

    /**
     * Consumes only the back key's ACTION_DOWN, so back cannot dismiss the dialog. The matching
     * ACTION_UP returns false.
     */
    private static boolean onMessageKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                return true;
            }
        }
        return false;
    }

    private static void onMessageCancelClick(DialogInterface.OnClickListener listener,
                                             DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(mDialog, 0);
        }
    }

    /**
     * Substring match on the inner model. A null or empty model returns false.
     */
    public static boolean needChangeDialogStyle() {
        String name = getInnerModel();

        return (!TextUtils.isEmpty(name) && name.contains("PD2236"));
    }

    /**
     * 判断是否需要强制停止此应用
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 是否需要强制停止
     */
    private static boolean needForceStop(Context context, String pkgName, String[] exclusiveFileName, String[] exclusiveApkName) {
        if (pkgName == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();

        if (isSystemApp(packageManager, pkgName)) {
            if (exclusiveApkName == null) {
                return false;
            }
            for (String exclusiveApk : exclusiveApkName) {
                if (pkgName.compareTo(exclusiveApk) == 0) {
                    return true;
                }
            }

            return false;
        }

        if (LiveWallpaperHelper.isVivoLivewallpaper(context, pkgName)) {
            return false;
        }

        if (exclusiveFileName == null) {
            return true;
        }
        for (String exclusifile : exclusiveFileName) {
            if (pkgName.contains(exclusifile)) {
                return false;
            }
        }

        return true;
    }

    public static boolean needImproveColdStart() {
        String name = getInnerModel();
        return (!TextUtils.isEmpty(name) && name.contains("PD2236"));
    }

    public static boolean needImproveFluency() {
        String name = getInnerModel();
        return (!TextUtils.isEmpty(name) && name.contains("PD2272"));
    }

    /**
     * Exact, case-sensitive match. A null name or list returns false.
     */
    private static boolean needKillProcess(String name, String[] whiteList) {
        if ((whiteList == null) || (name == null)) {
            return false;
        }
        for (String item : whiteList) {
            if (name.compareTo(item) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same exact-match rule as needKillProcess. A null name or list returns false.
     */
    private static boolean needRestart(String name, String[] restartList) {
        if (restartList == null) {
            return false;
        }
        if (name == null) {
            return false;
        }
        for (String item : restartList) {
            if (name.compareTo(item) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出关闭夜间模式提示
     *
     */
    public static boolean needShowCloseNightModeHint() {
        boolean value = (PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getBoolean("need_show_nightmode", true));
        androidx.recyclerview.widget.a_2.s("need show close night mode hint :", value, "ThemeUtils");
        return (value && ThemeUtils.isNightMode());
    }
    /**
     * The member check runs on a pool thread. The confirmation dialog appears only for valid,
     * non-activated membership data, 500 ms later, on whatever activity is on top by then.
     */
    public static void noSenseMemberLogin() {
        final Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType()) {// 基础服务型
            return;
        }
        // Basic-service mode and having no top activity both skip the query entirely.
        GetVipMemberInformationQuery task = new GetVipMemberInformationQuery();

        task.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery task) {
                ResListUtils.sendVipEventBus();
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery vipTask) {
                ResListUtils.sendVipEventBus(RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS);
                if (vipTask != null && vipTask.getMemberData() != null && vipTask.getMemberData().isValid() && !vipTask.getMemberData().isActivated()) {
                    ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity topActivity = ThemeApp.getInstance().getTopActivity();
                            if (topActivity != null) {
                                VipDialogUtils.getInstance().vipShowNewEquipmentMemberConfirmationDialog(topActivity);
                                VipDialogUtils.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipDialogUtils.VipNewEquipmentClickListener() {
                                    @Override
                                    public void onNewEquipmentMemberConfirmationOkClick() {
                                        if (NetworkUtilities.isNetworkDisConnect()) {
                                            // The toast uses the activity captured when this
                                            // method was called, not topActivity.
                                            ToastUtils.showToast(activity, R.string.make_font_network_not_toast);
                                            return;
                                        } else {
                                            vipMemberLoginAndQuery();
                                        }
                                    }
                                });
                            }
                        }
                    }, 500);
                }
            }
        });

        ThreadPoolManager.getInstance().postTask(task,new String[]{""});
    }

    /**
     * Returns the view's own Activity context, or else the first ancestor view whose context is an
     * Activity. Returns null if there is none or on any exception.
     */
    public static Activity obtainActivity(View current) {
        try {
            if (current != null) {
                Context context = current.getContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                } else {
                    ViewParent vp = current.getParent();
                    while (vp instanceof View) {
                        // The parent is advanced before the check, so the loop ends when it
                        // reaches a non-View parent such as the view root.
                        View pv = (View) vp;
                        vp = pv.getParent();
                        if (pv.getContext() instanceof Activity) {
                            return (Activity) pv.getContext();
                        }
                    }
                }
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilder("obtainActivity error is : "), "ThemeUtils");
        }
        return null;
    }

    public static boolean oldClockCopyed() {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("oldclock_info",
                Context.MODE_PRIVATE);
        return sp.getBoolean("copy", false);
    }

    /**
     * Matches by substring of the copied-list string, so an id contained in a longer listed id
     * also skips verification.
     */
    public static boolean oldClockNeedVerify(String clockId) {
        boolean oldClockNeedVerify = true;
        String copyOldClockList = KeyUtils.getCopyClockListStr();
        if (!TextUtils.isEmpty(copyOldClockList) && copyOldClockList.contains(clockId)) {
            oldClockNeedVerify = false;
        }
        return oldClockNeedVerify;
    }

    public static boolean oldDiySyriBexCoped() {
        boolean isCopy = PreferencesProviderUtil.getBoolean(ThemeApp.getInstance(),
                "old_diy_input_info", "copy", false);
        ExposeLogUtils.logInfoWithBoolean("old diy input skin has copy?", isCopy, "ThemeUtils");
        return isCopy;
    }

    public static boolean oldUnlockCopyed() {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("oldunlock_info",
                Context.MODE_PRIVATE);
        return sp.getBoolean("copy", false);
    }

    /**
     * Same substring rule as oldClockNeedVerify, applied to the copied unlock list.
     */
    public static boolean oldUnlockNeedVerify(String unlockId) {
        boolean oldUnlockNeedVerify = true;
        String copyOldUnlockList = KeyUtils.getCopyUnlockListStr();
        if (!TextUtils.isEmpty(copyOldUnlockList) && copyOldUnlockList.contains(unlockId)) {
            oldUnlockNeedVerify = false;
        }
        return oldUnlockNeedVerify;
    }

    /**
     * Type 0 uses the framework activity animations and type 1 the task animations. Any other type
     * overrides nothing.
     */
    public static void overrideTransitionAnimation(Activity activity, int animationType, boolean isOpen) {
        if (activity != null) {
            int enterAnim = -1;
            int openExitAnim = -1;

            if (animationType == 0) {
                if (isOpen) {
                    enterAnim = activity.getResources().getIdentifier("activity_open_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("activity_open_exit", "anim", "android");
                } else {
                    enterAnim = activity.getResources().getIdentifier("activity_close_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                }

            } else if (1 == animationType) {
                if (isOpen) {
                    enterAnim = activity.getResources().getIdentifier("task_open_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("task_open_exit", "anim", "android");
                } else {
                    enterAnim = activity.getResources().getIdentifier("task_close_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("task_close_exit", "anim", "android");
                }
            }

            // getIdentifier returns 0 for a missing resource, so the transition is overridden only
            // when both ids resolve.
            if (enterAnim > 0 && openExitAnim > 0) {
                activity.overridePendingTransition(enterAnim, openExitAnim);
            }
        }
    }

    /**
     * needQuery is checked inside the runnable, so a task is posted even when it is false.
     */
    public static void queryGoldTaskProgress(final int taskId, final boolean needQuery) {
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!needQuery) {
                    return;
                }
                final String openId = AccountStateManager.getInstance().getAccountInfo("openid");
                // The flag is kept per account. A null openid yields a key beginning with "null".
                // Once true, no further request is made. A false result is stored and allows a
                // retry.
                final String collectResourceSuccessKey = openId + "_IS_COLLECT_RESOURCE_SUCCESS";
                boolean collectResourceSuccessCache = SharedPrefUtils.getBooleanSpValue(collectResourceSuccessKey, false);
                boolean isShowTips = ConfigValueUtils.getBooleanValue("show_userinstructions", true);
                boolean taskSwitch = DeviceInfo2.getInstance().isLite();
                // Skipped when the instructions tip is still shown, when offline, or on a lite
                // device.
                if (!collectResourceSuccessCache && !isShowTips && !NetworkUtilities.isNetworkDisConnect() && !taskSwitch) {
                    //请求网络
                    String uri = ThemeUriUtils.getInstance().getQueryGoldTaskProgress(taskId);
                    String queryGoldTaskProgress = NetworkUtilities.doGet(uri, null);
                    boolean isCollectResourceSuccess = JsonParseUtils.queryTaskProgressInfo(queryGoldTaskProgress);
                    LogUtils2.http("ThemeUtils", androidx.recyclerview.widget.a_2.j("isCollectResourceSuccess: queryGoldTaskProgressUri =",
                            uri, ",value =", queryGoldTaskProgress, ",state =").append(isCollectResourceSuccess).toString());
                    SharedPrefUtils.putBooleanSPValue(collectResourceSuccessKey, isCollectResourceSuccess);
                }
            }
        });
    }

    public static void queryRequestMemberInformation() {
        queryRequestMemberInformation(false, false);
    }

    public static void readBasicConfigInfo() {
        if (READ_BASIC_CONFIG_INFO) {
            return;
        }

        // 用户未登录情况，清空用户信息
        if (!AccountStateManager.getInstance().isLogin()) {
            SharedPrefUtils.putStringSPValue("member_information_query","");
        }
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        String uri = instance.getBasicconfigInfoUrl();
        if (SharedPrefUtils.isBasicServiceType()) {
            return;
        }

        // When offline, the method goes on only if getWallpaperDialogValue() is true and
        // isNetworkNotConnected() is false.
        if (NetworkUtilities.isNetworkDisConnect() && (!ThemeDialogManager.getWallpaperDialogValue() || NetworkUtilities.isNetworkNotConnected())) {
            return;
        }
        GetRecommendLayoutTask.BasicItem result = null;

        // doPost returns the body directly, so this method blocks on network I/O and must not run
        // on the main thread.
        String response = NetworkUtilities.doPost(uri);
        LogUtils2.http("ThemeUtils", "readBasicConfigInfo url is " + uri + ",value=" + response);
        if (!TextUtils.isEmpty(response)) {
            result = JsonParserUtils.getBasicConfigInfo(response);
            // The flag is set only on a non-empty response. Empty responses and the early returns
            // above leave it false, so the next call requests again.
            READ_BASIC_CONFIG_INFO = true;
        }
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor editor = myPrefs.edit();
        // With no parsed result, no config key is touched. localTime is still stamped and the
        // response is still passed to saveBasicConfigInfo.
        if (result != null) {
            // Zero, -1, empty strings and values below 1 keep the previously stored value. The
            // fields written unconditionally below overwrite it every time.
            if (result.cacheExpireTime > 0) {
                editor.putInt("cacheExpireTime", result.cacheExpireTime);
            }

            if (result.digest3CheckStrategy != -1) {
                editor.putInt("digest3CheckStrategy", result.digest3CheckStrategy);
            }
            if (result.upgradeInterval >= 1) {
                editor.putInt("ungradeInterval", result.upgradeInterval);// 更新时间间隔
            }
            if (result.cyneLorInterval >= 1) {
                editor.putInt("collectNotifyIntervalTime", result.cyneLorInterval);// 收藏主题，折扣推送时间配置
            }
            if (!result.memberResourceAmount.equals("")) {
                editor.putString("memberResourceAmount", result.memberResourceAmount);
            }
            if (!result.resourceDetailShareUrl.equals("")) {
                editor.putString("resourceDetailShareUrl", result.resourceDetailShareUrl);
            }
            if (!result.authorSpaceUrl.equals("")) {
                editor.putString("authorSpaceUrl", result.authorSpaceUrl);
            }
            if (!result.userFollowedUrl.equals("")) {
                editor.putString("userFollowedUrl", result.userFollowedUrl);
            }
            if (!result.resourceDetailShareUrl.equals("")) {
                editor.putString("resourceDetailShareUrl", result.resourceDetailShareUrl);
            }
            if (!result.vipExchangeUrl.equals("")) {
                editor.putString("vipExchangeUrl", result.vipExchangeUrl);
            }
            if (!result.paymentLinkUrl.equals("")) {
                editor.putString("paymentAfterLinkUrl", result.paymentLinkUrl);//付款成功后的跳转链接
            }
            editor.putBoolean("multipleAttributionReport", result.multipleAttributionReport);
            editor.putString("purchaseCopywriting", result.purchaseCopywriting);
            editor.putString("memberFreeUseCopywriting", result.memberFreeUseCopywriting);
            editor.putInt("cpdSixFactorStyle", result.freePickExperimentType);
            editor.putString("memberPayGiftBadge", result.memberPayGiftBadge);
            editor.putString("memberToOpenComponentStyleConfig", result.buyVipImg);
            editor.putInt("detailPreviewVideoPlayLimit", result.detailPreviewVideoPlayLimit);// 详情预览视频播放时长
            editor.putBoolean("ignoreCashCompleteSnackbar",result.ignoreCashCompleteSnackbar);
            if (!result.memberCopyWriting.equals("")) {
                editor.putString("memberCopyWritingV2", result.memberCopyWriting);//<会员免费文案
            }
            if (!result.memberHomepageUrl.equals("")) {
                editor.putString("memberHomepageUrl", result.memberHomepageUrl);//<会员页面增加h5页面跳转地址
            }
            if (result.resourceDiscount > 0) {
                editor.putInt("resourceDiscount", result.resourceDiscount);//<资源折扣
            }
            if (result.memberCoupon > 0) {
                editor.putInt("memberCoupon", result.memberCoupon);//<会员是否有优惠券
            }
            // The stored map is reconciled with the server map only for ids from
            // getSupportVipResList(). Any other id in either map is left as it is in the stored
            // map.
            Map<String, String> old = JsonParserUtils.getGiveBenefitExplanation(myPrefs.getString("giveBenefitExplanation", ""));
            if (result.giveBenefitExplanation != null) {
                ArrayList<String> list = new ArrayList<>();
                if (old != null) {
                    ArrayList<Integer> giveBenefitExplanationResList = getSupportVipResList();
                    for (Integer integer : giveBenefitExplanationResList) {
                        String str = getGiveBenefitExplanationFilePath(String.valueOf(integer));
                        File f = new File(str);
                        // The server dropped this id. Its image is deleted, and the id leaves the
                        // stored map only if that delete succeeded. If no file exists, the id
                        // stays.
                        if (!result.giveBenefitExplanation.containsKey(String.valueOf(integer)) && old.containsKey(String.valueOf(integer))) {
                            if (f.exists()) {
                                boolean delFlag = f.delete();
                                ExposeLogUtils.logInfoWithBoolean("readBasicConfigInfo: delete img = ", delFlag, "ThemeUtils");
                                if (delFlag) {
                                    old.remove(String.valueOf(integer));
                                }
                            }
                        } else if (result.giveBenefitExplanation.containsKey(String.valueOf(integer)) && old.containsKey(String.valueOf(integer))) {
                            String oldin = old.get(String.valueOf(integer));
                            String newin = result.giveBenefitExplanation.get(String.valueOf(integer));
                            if (!TextUtils.equals(oldin, newin)) {
                                old.put(String.valueOf(integer), result.giveBenefitExplanation.get(String.valueOf(integer)));
                                list.add(String.valueOf(integer));
                            } else {
                                if (!f.exists()) {
                                    list.add(String.valueOf(integer));
                                } else {
                                    LogUtils2.i("ThemeUtils", "readBasicConfigInfo : not download img");
                                }
                            }
                        }
                    }
                } else {
                    old = result.giveBenefitExplanation;
                    list.addAll(old.keySet());
                }

                if (list.size() > 0) {
                    downloadImageAll(list, old);
                }
                // The saved JSON is the reconciled stored map, not the raw server map.
                editor.putString("giveBenefitExplanation", new JSONObject(old).toString());
            } else {
                if (old != null) {
                    Iterator<String> iterator = old.keySet().iterator();
                    while (iterator.hasNext()) {
                        String str = getGiveBenefitExplanationFilePath(String.valueOf(iterator.next()));
                        File f = new File(str);
                        if (f.exists()) {
                            boolean delFlag = f.delete();
                            ExposeLogUtils.logInfoWithBoolean("readBasicConfigInfo : delete local img ", delFlag, "ThemeUtils");
                        }
                    }
                }
                editor.remove("giveBenefitExplanation");

            }
            if (!TextUtils.isEmpty(result.giveBenefitExplanationDesc)) {
                editor.putString("giveBenefitExplanationDesc", result.giveBenefitExplanationDesc);
            }
            if (!result.activityAward.equals("")) {
                editor.putString("activityAward", result.activityAward);// < 活动中奖消息格式
            }
            editor.putBoolean(ThemeConstants.PUSH_INTERCEPT_STATUS, result.pushshow);
            editor.putBoolean("tagshow", result.tagshow);
            androidx.recyclerview.widget.a_2.v(new StringBuilder().append("new os2.0 : PUSH_INTERCEPT_STATUS is ")
                    .append(result.pushshow).append("new os2.0 : TAG_SHOW_IN_OS20 is "), result.tagshow, "ThemeUtils");
            editor.putLong("serviceTime", result.serverTime);//<服务器系统时间
            if (!result.loadMoreConfig.equals("")) {
                editor.putString("localPageJumpText", result.loadMoreConfig);//<查看全部跳转文案
            }
            LogUtils2.d("ThemeUtils", ConcatUtils.newBuilder("readBasicConfigInfo cpdTaskObjectiveType: ")
                    .append(result.cpdTaskObjectiveType).append(" experienceSeconds: ").append(result.experienceSeconds).toString());
            // These are nullable Integers. Only values of 1 or more replace both the static fields
            // and the stored prefs.
            if (result.cpdTaskObjectiveType != null && result.cpdTaskObjectiveType >= 1) {
                cpdTaskObjectiveType = result.cpdTaskObjectiveType;
                editor.putInt("cpdTaskObjectiveType", cpdTaskObjectiveType);
            }
            if (result.experienceSeconds != null && result.experienceSeconds >= 1) {
                experienceSeconds = result.experienceSeconds;
                editor.putInt("experienceSeconds", experienceSeconds);
            }
            editor.putString("ringPageSettingStyle", result.ringPageSettingStyle);
        }

        editor.putLong("localTime", System.currentTimeMillis());
        // commit() writes synchronously, so the prefs are on disk before the UpdateCashEvent below
        // and before the VIP tab info is rebuilt.
        editor.commit();
        saveBasicConfigInfo(response);
        // The cash config is loaded from file only when it is not already in memory.
        if (ThemeConstants.mCashConfigBean == null) {
            JsonParserUtils.updateCashConfigJsonFromFile();
        }
        de.c.b().g(new UpdateCashEvent());
        initVipAreaTabInfo();
    }

    /**
     * Runs at most once per process after a non-empty response. The URL goes through
     * getSeckeysdkUrl, and the body is decrypted before parsing. Any exception is only printed,
     * and the flag stays false.
     */
    public static void readTryoutConfig() {

        try {
            if (READ_BASIC_TRYOUT_INFO) {
                return;
            }
            ThemeUriUtils instance = ThemeUriUtils.getInstance();
            String uri = instance.getTryOutInfoUrl();
            uri = instance.getSeckeysdkUrl(uri);
            if (NetworkUtilities.isNetworkDisConnect()) {
                LogUtils2.v("ThemeUtils", "readTryoutConfig: network is not connect");
                return;
            }

            String response = NetworkUtilities.doPost(uri);
            LogUtils2.http("ThemeUtils", "readTryoutConfig url is " + uri);
            if (!TextUtils.isEmpty(response)) {
                response = instance.decryptSeckeysdkResponse(response);
                LogUtils2.d("ThemeUtils", "readTryoutConfig: response=" + response);
                JsonParserUtils.getTryoutConfigInfo(response);
                READ_BASIC_TRYOUT_INFO = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
