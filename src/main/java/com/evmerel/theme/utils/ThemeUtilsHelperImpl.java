/*
 * Collects device identifiers and supplies most of the app's localized strings, drawables, toasts,
 * dialogs and feedback popups from one singleton. The identifier getters share a gate: lite mode
 * or the basic service type returns an empty string before any lookup. Each successful read is
 * logged through PersonalInfoHistoryService with a numeric record type. The device id is cached in
 * a static volatile field, and a static lock serializes the device id and SIM number lookups. Most
 * other methods map an integer category or a boolean to a string resource id, or format a resource
 * string against the application context from ThemeApp.
 */
package com.evmerel.theme.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import app.ipc.ThemeCallbackAdapter;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.services.commercialize.PersonalInfoHistoryService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.widget.BannerCpdFeedBackCallback;
import com.evmerel.theme.widget.NegativeFeedbackCallback;
import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout;
import com.vivo.identifier.IdentifierManager;

import app.account.BusinessAbilityHelper;
import router.ServiceLocator;
import app.wallpaper.WallpaperActionCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton reached through getInstance; its only instance state is the three
 * per-identifier reported flags, while the device id cache and its lock are static and shared.
 */
public final class ThemeUtilsHelperImpl implements ToastLikeMarker {
    /**
     * Empty means no device id is cached yet. It is filled only by the TelephonyManager lookup in
     * getDeviceId and is cleared whenever reading identifiers is not allowed.
     */
    public static volatile String deviceIdCache = "";
    /**
     * Created lazily by getInstance; nothing else in this class assigns it.
     */
    public static ThemeUtilsHelperImpl instance;
    /**
     * Held by both getDeviceId and getSimCardNumber, so a device id lookup and a SIM number lookup
     * never run at the same time.
     */
    public static final Object deviceIdLock = new Object();
    /**
     * Set the first time getVAID reads a non-empty value, so that instance writes the VAID history
     * record only once. It is never reset.
     */
    public boolean vaidReported = false;
    /**
     * Same one-time guard as vaidReported, for getOAID and history record type 103.
     */
    public boolean oaidReported = false;
    /**
     * Same one-time guard as vaidReported, for getAAID and history record type 105.
     */
    public boolean aaidReported = false;

    /**
     * Double-checked lazy creation: the unlocked check skips the monitor once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one. The
     * declared return type is ToastLikeMarker, so callers that need methods of this class must
     * cast, as getDeleteSelectedResTitle does.
     */
    public static ToastLikeMarker getInstance() {
        if (instance == null) {
            synchronized (ThemeUtilsHelperImpl.class) {
                if (instance == null) {
                    instance = new ThemeUtilsHelperImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a cached or freshly read device id. It falls back to a fixed constant only when the
     * lookup produced nothing, and returns "" when lite mode is on or reading is not allowed.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        // Lite mode returns "" but leaves deviceIdCache untouched, unlike the not-allowed branch
        // below, which also clears it.
        if (CommonUtils2.getInstance().isLite()) {
            return "";
        }
        // Clearing the cache here means an id cached earlier is not returned after reading is
        // disallowed. This branch returns "" rather than the fallback constant.
        if (!ThemeUtils.canReadIIdentifier()) {
            deviceIdCache = "";
            ThemeLog.i("ThemeUtilsHelperImp", "not allow get value");
            return deviceIdCache;
        }
        // Unlocked fast path: once a non-empty id is cached, later calls return it without taking
        // deviceIdLock.
        if (TextUtils.isEmpty(deviceIdCache)) {
            synchronized (deviceIdLock) {
                //双重判空
                if (TextUtils.isEmpty(deviceIdCache)) {
                    // Without READ_PHONE_STATE, or in the basic service type, no lookup runs, the
                    // cache stays empty, and the caller gets the fallback constant below.
                    if (ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.READ_PHONE_STATE)
                            && !SharedPrefUtils.isBasicServiceType()) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) ThemeApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                            // Tries in order the IMEI of slot 0, the default-slot IMEI, then the
                            // legacy getDeviceId. Each later call runs only if the earlier one
                            // gave an empty or null result.
                            deviceIdCache = telephonyManager.getImei(0);
                            if (TextUtils.isEmpty(deviceIdCache)) {
                                deviceIdCache = telephonyManager.getImei();
                            }
                            if (TextUtils.isEmpty(deviceIdCache)) {
                                deviceIdCache = telephonyManager.getDeviceId();
                            }
                            // Record type 109 is written after every lookup that completes without
                            // throwing, even if all three calls came back empty. In that case the
                            // next call repeats the lookup and writes the record again.
                            recordPersonalInfoHistory(109);
                            ThemeLog.i("ThemeUtilsHelperImp", "compliance log, action get value");
                        } catch (Exception e) {
                            // A thrown exception, such as a SecurityException, is only logged. The
                            // cache keeps whatever was assigned before the throw, so it is empty
                            // if the first call failed.
                            ThemeLog.d("ThemeUtilsHelperImp", "get value error:" + e.getMessage());
                        }
                    }
                }
            }
        }

        // 获取不到返回默认的 12345678912345
        if (TextUtils.isEmpty(deviceIdCache)) {
            // The constant is returned but never stored in deviceIdCache, so every later call
            // tries the telephony lookup again.
            return "12345678912345";
        }
        return deviceIdCache;
    }


    /**
     * Reads the phone number on every call, with no caching, while holding deviceIdLock for the
     * whole method. It returns "" when the permission is missing, in the basic service type, or on
     * any failure.
     */
    @SuppressLint("SecDev_Quality_DR_34")
    public String getSimCardNumber() {
        String phoneNumber = "";
        synchronized (deviceIdLock) {
            if (ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.READ_PHONE_STATE)
                    && !SharedPrefUtils.isBasicServiceType()) {
                try {
                    // Before Android T the number comes directly from
                    // TelephonyManager.getLine1Number. From T on it is read through
                    // SubscriptionManager by reflection.
                    if (!ThemeUtils.isAndroidTLater()) {
                        TelephonyManager tel = (TelephonyManager) ThemeApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

                        if (tel != null) {
                            phoneNumber = tel.getLine1Number();
                            if (TextUtils.isEmpty(phoneNumber)) {
                            }
                            ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber 2:");
                        } else {
                            ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber error: tel is null");
                        }
                    } else {
                        try {
                            // Resolves SubscriptionManager.from(Context) by name. Because from is
                            // static, the receiver passed to invoke is ignored and the class
                            // object works as a placeholder.
                            Class clazz_subscriptionManager = Class.forName("android.telephony.SubscriptionManager");
                            Method method = clazz_subscriptionManager.getMethod("from", Context.class);
                            Object subscriptionManager = method.invoke(clazz_subscriptionManager, ThemeApp.getInstance());
                            if (subscriptionManager != null) {
                                method = subscriptionManager.getClass().getMethod("getPhoneNumber", int.class, int.class);
                                // Reads the PHONE_NUMBER_SOURCE_IMS constant reflectively and
                                // passes it as the source argument. If the field or method is
                                // absent, the exception goes to the inner catch.
                                int ims = (Integer) subscriptionManager.getClass().getField("PHONE_NUMBER_SOURCE_IMS").get(subscriptionManager);
                                ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber 1: ims is :" + ims);
                                if (method != null) {
                                    // Queries the subscription that SimCardUtils reports as the
                                    // default data SIM. Other SIMs are not consulted.
                                    int simCardSubId = SimCardUtils.getDefaultDataSimCardSubId(ThemeApp.getInstance());
                                    phoneNumber = (String) method.invoke(subscriptionManager, simCardSubId, ims);
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                    }
                                    ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber 1: subscriptionManager is :");
                                }
                            } else {
                                ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber error: subscriptionManager is null");
                            }
                        } catch (Exception e) {
                            ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber error exception:" + e.getMessage());
                            // A reflection failure returns at once with the value held so far,
                            // usually "", and skips the history record below.
                            return phoneNumber;
                        }
                    }
                    // History type 102 is written only when a non-empty number was actually
                    // obtained, on either OS path.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        recordPersonalInfoHistory(102);
                    }
                } catch (Exception e) {
                    ThemeLog.d("ThemeUtilsHelperImp", "getSimCardNumber error:" + e.getMessage());
                }

            }
            // Reached on every non-reflection-failure path, including when the permission or
            // service-type check fails, in which case phoneNumber is still "".
            return phoneNumber;
        }
    }


    /**
     * Same lite/basic gate as getOAID and getVAID. It reads the identifier only when
     * IdentifierManager.isSupported is true, returns the value as received with no null-to-empty
     * conversion, and returns "" when unsupported or when the call throws.
     */
    public String getAAID() {
        if (CommonUtils2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        String aaid = "";
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                aaid = IdentifierManager.getAAID(ThemeApp.getInstance());
                // History type 105 is written once per instance. aaidReported is set before the
                // service lookup, so a missing service still consumes the single write.
                if (!TextUtils.isEmpty(aaid)&&!aaidReported) {
                    aaidReported = true;
                    PersonalInfoHistoryService service = ServiceLocator.getService(PersonalInfoHistoryService.class);
                    if (service != null) {
                        service.insertPersonalInfoHistory(105);
                    }
                }
                return aaid;
            }
        } catch (Exception e) {
            // The exception is logged with a "getAAID: error = " prefix through TextHelper, and
            // the caller receives "".
            app.format.TextHelper.appendAndLogError(e, new StringBuilder("getAAID: error = "), "ThemeUtilsHelperImp");
            return "";
        }
        return aaid;
    }


    /**
     * Unlike getAAID and getVAID, a null from IdentifierManager.getOAID is turned into "" by the
     * check below, so this method never returns null.
     */
    public String getOAID() {
        if (CommonUtils2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        String oaid = "";
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                oaid = IdentifierManager.getOAID(ThemeApp.getInstance());
                // History type 103 is written at most once per instance, guarded by oaidReported.
                if (!TextUtils.isEmpty(oaid)&&!oaidReported) {
                    oaidReported = true;
                    PersonalInfoHistoryService service = ServiceLocator.getService(PersonalInfoHistoryService.class);
                    if (service != null) {
                        service.insertPersonalInfoHistory(103);
                    }
                }
                if (oaid != null) {
                    return oaid;
                }
            }
        } catch (Exception e) {
            app.format.TextHelper.appendAndLogError(e, new StringBuilder("getOAID: error = "), "ThemeUtilsHelperImp");
            return "";
        }
        // Reached when identifiers are unsupported or the value was null.
        return "";
    }

    /**
     * Mirrors getAAID: it returns the raw IdentifierManager value when supported and writes
     * history type 104 once per instance.
     */
    public String getVAID() {
        if (CommonUtils2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        String vaid = "";
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                vaid = IdentifierManager.getVAID(ThemeApp.getInstance());
                if (!TextUtils.isEmpty(vaid)&&!vaidReported) {
                    vaidReported = true;
                    PersonalInfoHistoryService service = ServiceLocator.getService(PersonalInfoHistoryService.class);
                    if (service != null) {
                        service.insertPersonalInfoHistory(104);
                    }
                }
                return vaid;
            }
        } catch (Exception e) {
            app.format.TextHelper.appendAndLogError(e, new StringBuilder("getVAID: error = "), "ThemeUtilsHelperImp");
            return "";
        }
        return vaid;
    }

    /**
     * Shared helper for the telephony lookups. It does nothing, without error, when no
     * PersonalInfoHistoryService is registered in ServiceLocator.
     */
    public static void recordPersonalInfoHistory(int type) {
        PersonalInfoHistoryService service = ServiceLocator.getService(PersonalInfoHistoryService.class);
        if (service != null) {
            service.insertPersonalInfoHistory(type);
        }
    }

    /**
     * getGaid, getGuid and getGaidSymbol all return "" unconditionally in this implementation.
     */
    public String getGaid() {
        return "";
    }

    public String getGuid() {
        return "";
    }

    public String getGaidSymbol() {
        return "";
    }



    /**
     * 获取对应符号的drawable
     */
    public static Drawable getSymbolDrawable(int codePoint, int defDrawableId,
                                              Context context, int color) {
        // A null context returns null before any font-symbol or resource lookup is attempted.
        if (context == null) {
            return null;
        }
        Drawable symbolDrawable = null;
        // A font-symbol drawable at a 24sp base size is tried only when font symbols are supported.
        // Otherwise, or if none is produced, defDrawableId is loaded instead. Null is returned
        // only for a null context.
        if (fontsymbol.FontSymbolSupport.isSupported()) {
            //大小为24sp
            int baseSize = DensityUtil.sp2pxInt(24f);
            // Passes the code point, a fixed 500, the 24sp size converted to pixels, the fallback
            // id, the color and a false flag to SymbolsUtils. Whatever that helper returns decides
            // whether the resource fallback below runs.
            symbolDrawable = SymbolsUtils.getInstance()
                    .getFontSymbolDrawableHelper(codePoint, 500, baseSize,
                            defDrawableId, context, color, false);
        }
        if (symbolDrawable == null) {
            // ContextCompat resolves the fallback drawable against the given context, so themed
            // attributes follow that context.
            symbolDrawable = androidx.core.content.ContextCompat.getDrawable(context, defDrawableId);
        }
        return symbolDrawable;
    }


    /**
     * Maps a resource category to its ranking-label string. Categories without a case keep the
     * generic res_rank; for example, category 3 yields res_rank and category 12 yields the
     * input-skin tab string instead of a rank-specific string.
     */
    public int getLabelOfResRanksStrId(int category) {
        int rankStrId = R.string.res_rank;
        switch (category) {

            case 9:
                rankStrId = R.string.static_wallpaper_rank;
                break;
            case 2:
                rankStrId = R.string.live_wallpaper_rank;
                break;
            case 1:
                rankStrId = R.string.theme_rank;
                break;
            case 5:
                rankStrId = R.string.unlock_rank;
                break;
            case 4:
                rankStrId = R.string.font_rank;
                break;
            case 12:
                rankStrId = R.string.tab_input_skin_new;
                break;
            case 6:
                rankStrId = R.string.ringtone_rank;
                break;
            case 7:
                rankStrId = R.string.off_screen_rank;
                break;
            case 14:
                rankStrId = R.string.video_ringtone_rank;
                break;

        }
        return rankStrId;
    }

    public int getLiteNeedPermissionStrId(boolean isTV) {
        return isTV ? R.string.personalise_theme_need_permission_for_os_4
                : R.string.personalise_theme_need_permission;
    }

    public int getLiteUserAgreementTextStrId() {
        return R.string.personalise_request_user_agreement_text_updata;
    }

    public int getLiteUserAgreementTitleStrId() {
        return R.string.personalise_splash_permission_dialog_title;
    }

    /**
     * Builds the permission notice with clickable link regions. firstString must be a format
     * string taking four %s arguments on TV (app name, user agreement, privacy policy, permission
     * usage) and two otherwise (app name, permission usage). Each linked text must occur in the
     * formatted content, because each span range comes from indexOf.
     */
    public SpannableString getLitePermissionSpannableString(Context context, TextView textView, String firstString, boolean isTV, CallbackClickableSpan clickableSpan) {
        String permissionUsage = context.getString(R.string.permission_usage_introductions);
        String userAgreement = "";
        String privacyPolicyText = "";
        String content;
        if (isTV) {
            // Both link texts are themselves formatted with the app name, so the exact strings
            // searched for below are the ones that were inserted into content.
            userAgreement = context.getString(R.string.personalise_splash_permission_user_agreement, context.getString(R.string.lite_name));
            privacyPolicyText = context.getString(R.string.personalise_splash_permission_dialog_privacy_policy_text, context.getString(R.string.lite_name));
            content = String.format(firstString,context.getString(R.string.lite_name),userAgreement, privacyPolicyText,permissionUsage);
        } else {
            content = String.format(firstString,context.getString(R.string.lite_name),permissionUsage);
        }
        if (textView != null) {
            int sysColor = ThemeIconUtils.getOS4SysColor(3, 0, ThemeApp.getInstance().getColor(R.color.theme_color));
            // The transparent highlight removes the tap background on links. LinkMovementMethod is
            // what makes ClickableSpan regions respond to taps in a TextView.
            textView.setHighlightColor(Color.parseColor("#00000000"));
            textView.setLinkTextColor(sysColor);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        SpannableString spannableString = new SpannableString(content);
        if (isTV) {
            // On TV, the user-agreement and privacy-policy texts get click listeners constructed
            // with a null argument. Each span runs from the text's first occurrence in content to
            // that start plus its length.
            UserInstructionsClickListener userClick = new UserInstructionsClickListener(null);
            int firstStartIndex = content.indexOf(userAgreement);
            int fristEndIndex = content.indexOf(userAgreement) + userAgreement.length();
            spannableString.setSpan(userClick, firstStartIndex, fristEndIndex, 0);
            PrivacyPolicyClickListener privacyClick = new PrivacyPolicyClickListener(null);
            int secondStartIndex = content.indexOf(privacyPolicyText);
            int secondEndIndex = secondStartIndex + privacyPolicyText.length();
            spannableString.setSpan(privacyClick, secondStartIndex, secondEndIndex, 0);
        }

        // The permission-usage span uses the caller's clickableSpan in both modes. indexOf finds
        // the first occurrence, so if that text also appeared earlier in firstString, the earlier
        // copy would be the one linked.
        int thirdStartIndex = content.indexOf(permissionUsage);
        int thirdEndIndex = thirdStartIndex + permissionUsage.length();
        spannableString.setSpan(clickableSpan, thirdStartIndex, thirdEndIndex, 0);
        return spannableString;
    }

    /**
     * Delegates to ResListUtils.getLayoutResId with the view holder type, list style and span
     * count.
     */
    public int getResItemViewHolderLayoutId(int viewHolderType, int resListStyle, int spanCount, int resListType) {
        return ResListUtils.getLayoutResId(viewHolderType, resListStyle, spanCount);
    }

    public int getPhonePermissionHintStrId() {
        return R.string.phone_theme_permission_hint;
    }

    public int getAuthorNoFannStrId() {
        return R.string.new_res_preview_author_fan;
    }

    public int getAuthorFlowStrId() {
        return R.string.res_preview_author_flow;
    }

    public int getAuthorFannedStrId() {
        return R.string.res_preview_author_fanned;
    }

    public int getCpdExchangeResDeleteTitleStrId() {
        return R.string.app_name_theme_os_6_0;
    }

    public int getTryUseColckBoughtClockStrId() {
        return R.string.tryuse_clock_bought_toast;
    }

    public int getResEndingTrialStrId() {
        return R.string.app_name_theme_os_6_0;
    }

    public int getExMagazineFunctionStr(boolean isException) {
        return R.string.app_name_theme_os_6_0;
    }

    public int getExMagazineFunctionStrForFold(boolean isExceptionForFold) {
        return R.string.app_name_theme_os_6_0;
    }

    public int getExMagazineFunctionNotSupportLockScreenStr(boolean isExceptionNotSupportLockScreen) {
        return R.string.app_name_theme_os_6_0;
    }

    public int getUninstallEndTryUseStrId() {
        return R.string.uninstall_end_try_dialog_msg_os_6_0;
    }

    /**
     * isExtreme takes precedence: when both flags are true, the pad variant is returned and
     * isContentWallpaper is not consulted.
     */
    public int getWallpaperFunctionsAreNotUnavailable(boolean isExtreme,boolean isContentWallpaper) {
        if (isExtreme) {
            return R.string.content_wallpaper_functions_are_not_unavailable_pad_os_6_0;
        } else if (isContentWallpaper) {
            return R.string.content_wallpaper_functions_are_not_unavailable_1_os_6_0;
        } else {
            return R.string.content_wallpaper_functions_are_not_unavailable_os_6_0;
        }
    }

    public int getControlCenterTryUseTitleStringId() {
        return R.string.tryuse_end_control_center_title;
    }

    public int getInputUnableApplyLayoutStrId() {
        return R.string.unable_apply_skin_on_this_phone;
    }

    public int getIconsTryUseEndTitleStrId() {
        return R.string.tryuse_end_icons_title;
    }

    /**
     * Builds a delete confirmation message from one shared template, filled with the given title
     * and a localized category name. Categories 1, 3 and 105 share the theme name, and 12 and 17
     * share the input-skin name. Unlisted categories, such as 6 or 20, yield "". Example: category
     * 9 with title "Sea" formats del_res_select_mashup_tips with "Sea" and the wallpaper string.
     */
    public String getDeleteResMessage(ThemeItem item, String title) {
        String message = "";
        Resources resources = ThemeApp.getInstance().getResources();
        switch (item.getCategory()) {
            case 1:
            case 3:
            case 105:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.tab_theme));
                break;
            case 9:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.wallpaper));
                break;
            case 2:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.live_wallpaper_local));
                break;
            case 4:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.tab_font));
                break;
            case 12:
            case 17:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.tab_input_skin));
                break;
            case 7:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.clock_name));
                break;
            case 14:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.tab_video_ring_tone));
                break;
            case 5:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.tab_unlock));
                break;
            case 10:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.diy_name));
                break;
            case 18:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.icon));
                break;
            case 16:
                message = resources.getString(R.string.del_res_select_mashup_tips,
                        title, resources.getString(R.string.tab_kit));
                break;
        }
        return message;
    }

    /**
     * Companion to getDeleteResMessage that fills del_res_select_tips with only the category name.
     * Its category set differs: it adds 6 and 20, and category 5 uses title_setting_unlock rather
     * than tab_unlock. Unlisted categories return "".
     */
    public String getDeleteSelectedResTitle(ThemeItem item) {
        String title = "";
        Resources resources = ThemeApp.getInstance().getResources();
        switch (item.getCategory()) {
            case 1:
            case 3:
            case 105:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.tab_theme));
                break;
            case 2:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.live_wallpaper_local));
                break;
            case 4:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.tab_font));
                break;
            case 5:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.title_setting_unlock));
                break;
            case 6:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(((ThemeUtilsHelperImpl) getInstance()).getTabRingLocalStrId()));
                break;
            case 7:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.clock_name));
                break;
            case 9:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.wallpaper));
                break;
            case 10:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.diy_name));
                break;
            case 12:
            case 17:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.tab_input_skin));
                break;
            case 14:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.tab_video_ring_tone));
                break;
            case 16:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.tab_kit));
                break;
            case 18:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.icon));
                break;
            case 20:
                title = resources.getString(R.string.del_res_select_tips,
                        resources.getString(R.string.control_center));
                break;
        }
        return title;
    }


    public int getFlipResClosePathStrId() {
        return R.string.flip_application_resources_close_path;
    }

    public int getFlipResApplyStrId() {
        return R.string.flip_application_resources_data;
    }

    public int getFlipStyleMaxDlialogTitelStrId() {
        return R.string.flip_style_max_tip_dialog_title;
    }

    public int getFlipStyleMaxDialogMsgStrId() {
        return R.string.flip_style_max_tip_dialog_content;
    }

    public int getCreatAiFontBtnStrId() {
        return R.string.create_font;
    }

    public int getAiFontStrId() {
        return R.string.ai_font;
    }

    public int getNoAiFontEmptyTextStrId(boolean isExtreme) {
        return isExtreme ? R.string.no_fonts_customization_OS_4_0
                : R.string.sub_no_fonts_customization_OS_4_0;
    }

    public int getBaiDuCustNameStrId() {
        return R.string.baidu_input_new;
    }

    public int getSyriBexLocalStrId() {
        return R.string.input_skin_local;
    }

    public int getAigcCameraPermissionStrId() {
        return R.string.aigc_dialog_camera_content_sub_new_os_6_0;
    }

    public int getAigcDialogStrId() {
        return R.string.aigc_change_notification_content_dialog_msg_os_6_0;
    }

    public int getAigcCameraPermissionDisableContentStrId() {
        return R.string.aigc_dialog_camera_disable_content_new_sub_os_6_0;
    }

    public int getAigcCameraPermissionDisableContentOS4StrId() {
        return R.string.aigc_dialog_camera_disable_content_os4_sub_os_6_0;
    }

    public int getAigcStorageContentStrId() {
        return R.string.aigc_dialog_storage_content_sub_common_os_6_0;
    }

    public int getAigcEntranceDrawableId() {
        return R.drawable.aigc_menu_entrance;
    }

    public void shotSyriBexApplySuccessToast(String themeName) {
        // The applied skin name is substituted into res_successfully_applied_new and shown as a
        // toast on the application context.
        ToastUtils.showToast(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getString(R.string.res_successfully_applied_new, themeName));
    }

    public int getOnlineContentOpenStrId() {
        return R.string.online_content_dialog_open;
    }

    public int getOlineContentDialogMsgStrId() {
        return R.string.online_content_dialog_text_open_new_os_6_0;
    }

    public int getSmartSearchStrId() {
        return R.string.corrected_search_text;
    }

    public int getNoLocalStillClockStrId() {
        return R.string.no_screen_off_style;
    }

    public int getInpoutSkinTipStrId() {
        return R.string.local_input_skin_tip;
    }

    public int getPreviewWhenNotDownloadContentStrId() {
        return R.string.preview_when_not_download_content1;
    }

    public int getPreviewWhenNotDownloadTitleStrId() {
        return R.string.preview_when_not_download_title3;
    }


    public int getPadUserAgreementDialogStrId() {
        return R.string.permission_integrity_introduce_pad_os_5_0_20241107_os_6_0;
    }

    public int getPadServiceTypeStrId() {
        return R.string.permission_introduce_pad_20241107_os_6_0;
    }

    /**
     * Only categories 5, 2 and 3 have a success text. Any other value, including 4, which does
     * have a guide text in getGoldTasbLayoutStrId, yields "".
     */
    public String getGoldTashSuccessStr(int category) {
        String str = "";
        if (category == 5) {
            str = ThemeApp.getInstance().getString(R.string.cpd_task_on_trial_resources_text);
        } else if (category == 2) {
            str = ThemeApp.getInstance().getString(R.string.cpd_task_collection_resources_text);
        } else if (category == 3) {
            str = ThemeApp.getInstance().getString(R.string.cpd_task_purchase_resources_text);
        }
        return str;
    }

    /**
     * Falls back to the app-name string id when the category is not 2, 3, 4 or 5, so callers
     * always receive a resolvable id.
     */
    public int getGoldTasbLayoutStrId(int category) {
        int layoutStrId = R.string.app_name_theme_os_6_0;
        if (category == 5) {
            layoutStrId = R.string.cpd_task_on_trial_resources_guide_text;
        } else if (category == 2) {
            layoutStrId = R.string.cpd_task_collection_resources_guide_text;
        } else if (category == 3) {
            layoutStrId = R.string.cpd_task_purchase_resources_guide_text;
        } else if (category == 4) {
            layoutStrId = R.string.cpd_task_browse_resources_guide_text;
        }
        return layoutStrId;
    }

    /**
     * Categories 4 and 7 have their own templates and every other category uses
     * cpd_task_tips_text. The gold count is inserted as a decimal string, for example 30 becomes
     * "30".
     */
    public String getGoldTaskSuccessSnackbarMsg(int category, int goldCount) {
        String content = "";
        try {
            String countStr = String.valueOf(goldCount);
            if (category == 4) {
                content = ThemeApp.getInstance().getString(R.string.cpd_task_browse_resources_task_text, countStr);
            } else if (category == 7) {
                content = ThemeApp.getInstance().getString(R.string.cpd_task_sun_shines_task_text, countStr);
            } else {
                content = ThemeApp.getInstance().getString(R.string.cpd_task_tips_text, countStr);
            }
        } catch (Exception e) {
            // Any formatting failure is logged through this helper with the class tag, and the
            // caller gets "" instead of an exception.
            androidx.compose.material.ripple.n_2.w("getGoldTaskSuccessSnackbarMsg err : ", e, "ThemeUtilsHelperImp");
        }
        return content;
    }

    public int getCpdTaskCollectionGudiTipsStrId() {
        return R.string.cpd_task_collection_resources_guide_tips_text;

    }

    public int getDetailNumStrId() {
        return R.string.detail_comment_num;
    }

    public int getVivoProInputSimulantStrId() {
        return R.string.simulant_input_skin;
    }

    public int getVivoProInputFlatStrId() {
        return R.string.flat_input_skin_new;
    }

    public int getColsePushNotificaitonStrId() {
        return R.string.close_push_notification_str;
    }

    public int getSwithStrId() {
        return R.string.switch_input;
    }

    /**
     * Only failType 2 selects the not-a-new-account message. Every other value, including 0 and
     * negative values, gets the generic exception tips.
     */
    public int getUserReceiveFialedMsgStrId(int failType) {
        return (failType == 2 ? R.string.account_not_new_account : R.string.new_user_receive_exception_tips);
    }

    public int getUserReceiveFialedTitleStrId(int failType) {
        return (failType == 2 ? R.string.new_user_receive_fail : R.string.new_user_receive_exception);
    }

    public int getVideoRingApplyStrId() {
        return R.string.solbedor_apply;
    }

    public int getSolbeDorApplyAllStrId(boolean isExtreme) {
        return isExtreme ? R.string.solbedor__apply_all : R.string.solbedor__set_as_phone;
    }

    public int getLocalVideoRingTitleStrId() {
        return R.string.local_video_ring_tone_item_text;
    }

    public int getVideoApplySuccessStrId() {
        return R.string.apply_video_ring_success_new;
    }

    public int getReceiveCouponStrId() {
        return R.string.receive_coupon;
    }

    public int getMemberCouponsAreAvailableListStrId() {
        return R.string.member_coupons_are_available_list_string;
    }

    public void showDownloadBaiduSyriBexFailToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.tip_of_multiple_download_baidu_input));
    }

    /**
     * The singular form is used only when num is exactly "1". Values such as "01", "1.0" or null
     * all take the plural template, and TextUtils.equals treats null as unequal without throwing.
     */
    public String getCommentNumStr(String num) {
        String result = "";
        if (TextUtils.equals(num, "1")) {
            result = ThemeApp.getInstance().getString(R.string.detail_comment_num_new_singular, num);
        } else {
            result = ThemeApp.getInstance().getString(R.string.detail_comment_num_new_plural, num);
        }
        return result;
    }

    public void showSyriBexVersionLowToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.input_skin_version_old));
    }

    public int getSetRingBtnStrId() {
        return R.string.ring_setting_right_btn_text;
    }

    /**
     * labelType 0, or any value outside 1 to 3, returns null rather than "", so callers must
     * handle null.
     */
    public String getCouponInfoLableStr(int labelType) {
        String lable = null;
        switch (labelType) {
            case 0:
                break;
            case 1:
                lable = ThemeApp.getInstance().getResources().getString(R.string.coupon_new_received);
                break;
            case 2:
                lable = ThemeApp.getInstance().getResources().getString(R.string.coupon_expire_today);
                break;
            case 3:
                lable = ThemeApp.getInstance().getResources().getString(R.string.coupon_expire_soon);
                break;

        }
        return lable;
    }

    public int getGoldExchangeFreeStrId() {
        return R.string.gold_exchange_free;
    }

    public void showGoldErrorToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.exchange_error);
    }

    public int getSnackBarNomalCouponStrId(boolean isExtreme) {
        return isExtreme ? R.string.normal_coupon_snackbar_1_os_6_0
                : R.string.normal_coupon_snackbar_2_os_6_0;
    }

    /**
     * Same singular/plural rule as getCommentNumStr: only the exact string "1" picks the singular
     * label.
     */
    public String getDownloadNumsStr(String num) {
        String result = "";
        if (TextUtils.equals(num, "1")) {
            result = ThemeApp.getInstance().getString(R.string.download_nums_label_singular, num);
        } else {
            result = ThemeApp.getInstance().getString(R.string.download_nums_label_plural, num);
        }
        return result;
    }



    public void showResOffShelvesToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
    }

    public int getNewUserReceiveSucccessTitleStrId() {
        return R.string.new_user_receive_success;
    }

    public int getNewUserReceiveSucccessTipStrId() {
        return R.string.new_user_receive_success_tips;
    }

    /**
     * isRefreshToolbar wins. The current-page flag matters only when it is false.
     */
    public int getRefreshSyriBexStdId(boolean isRefreshToolbar, boolean isCurActivity) {
        if (isRefreshToolbar) {
            return R.string.refresh_resource_title_str;
        } else {
            return isCurActivity ? R.string.refresh_resource_msg_current_page_str
                    : R.string.refresh_resource_msg_not_current_page_str;
        }
    }

    public String getHasNewMsgStr() {
        return ThemeApp.getInstance().getString(R.string.speech_text_new_message);
    }

    public int getVipOpenGuideStrId() {
        return R.string.open_member_guide;
    }

    public int getVipOpenFreeUseStrId() {
        return R.string.open_member_free_use_res;
    }

    public void showNoMoreResourceToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.no_more_resources));
    }

    public int getSyriBexApplyMsgStrId() {
        return R.string.start_using;
    }

    /**
     * The argument is used as a string resource id, not a category code. It is resolved first and
     * then inserted into vip_free_use.
     */
    public String getVipFreeDialogTitle(int category) {
        String categoryStr = ThemeApp.getInstance().getString(category);
        return ThemeApp.getInstance().getString(R.string.vip_free_use, categoryStr);
    }

    public int getVipFreeUseStrId() {
        return R.string.open_vip_0_yuan;
    }

    public int getVipFreeDownloadStrId() {
        return R.string.vip_free_download;
    }

    public String getVipFreeUseRes(String resName) {
        return ThemeApp.getInstance().getString(R.string.vip_free_use_res, resName);
    }

    public int getBuyVipMsgStrId() {
        return R.string.buy_vip_msg;
    }

    public int getRenewVipMsgStrId() {
        return R.string.renew_vip_msg;
    }

    public int getReadPhonePermissionIntroductionStrId(boolean isUpgrade) {
        return isUpgrade ? R.string.read_phone_permission_introductions_pad : R.string.read_phone_permission_introductions_new;
    }

    public void showUnsupportedToast(Context context) {
        ThemeLog.d("ThemeUtilsHelperImp", "showUnsupportedToast");
        ToastUtils.showToast(context, R.string.model_no_support_resources);
    }

    public void showDelResSelectNoneToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), StringResUtils.getString(R.string.del_res_select_none));
    }

    public String getTryUseTipStr() {
        return ThemeApp.getInstance().getString(R.string.try_use_tips);
    }

    public String getGoToRecommendStrId() {
        return ThemeApp.getInstance().getString(R.string.go_to_recommend_OS_4_0);
    }

    /**
     * Only category 4 (collect) and 3 (bought) have sub-hints. Every other value returns
     * hint_str_no_resource.
     */
    public int getEmptySubStrId(int category) {
        int emptySubStrId = R.string.hint_str_no_resource;
        switch (category) {
            case 4: {
                emptySubStrId = R.string.hint_sub_str_collect;
                break;
            }
            case 3: {
                emptySubStrId = R.string.hint_sub_str_no_bought_OS_4_0;
                break;
            }
        }
        return emptySubStrId;
    }

    /**
     * Categories 15 and 8 have specific empty texts. Every other value, including unknown ones,
     * gets the no-bought text.
     */
    public int getEmptyListTypeStrId(int category) {
        int emptyStrId = R.string.hint_str_no_bought_OS_4_0;
        switch (category) {
            case 15: {
                emptyStrId = R.string.no_browse_records_OS_4_0;
                break;
            }
            case 8: {
                emptyStrId = R.string.has_no_exchange_history_OS_4_0;
                break;
            }
        }
        return emptyStrId;
    }

    /**
     * Returns 0, which is not a usable resource id, for any category without a case, so a caller
     * must check before resolving it. Categories 12 and 17 share the input hint.
     */
    public int getCollectionHintStrId(int category) {
        int hintStrId = 0;
        switch (category) {
            case 1:
                hintStrId = R.string.hint_theme_str_collect;
                break;
            case 2:
                hintStrId = R.string.hint_live_wallpaper_str_collect;
                break;
            case 4:
                hintStrId = R.string.hint_font_str_collect;
                break;
            case 5:
                hintStrId = R.string.hint_lock_screen_str_collect;
                break;
            case 7:
                hintStrId = R.string.hint_clock_screen_str_collect;
                break;
            case 9:
                hintStrId = R.string.hint_wallpaper_str_collect;
                break;
            case 12:
            case 17:
                hintStrId = R.string.hint_input_str_collect;
                break;
            case 14:
                hintStrId = R.string.hint_video_ring_str_collect;
                break;
            case 16:
                hintStrId = R.string.hint_kit_str_collect;
                break;
            case 18:
                hintStrId = R.string.hint_icons_str_collect;
                break;
            case 20:
                hintStrId = R.string.hint_control_center_str_collect;
                break;
        }
        return hintStrId;
    }

    public int getCollectGuideStrId() {
        return R.string.collect_guide_bubble;
    }

    /**
     * Types 1 to 3 map to the collect, try-use and browse feature names. Any other type returns
     * the theme tab string.
     */
    public int getDiscountType(int discountType) {
        int discountStrId = R.string.tab_theme;
        switch (discountType) {
            case 1:
                discountStrId = R.string.feature_collect_name;
                break;
            case 2:
                discountStrId = R.string.feature_tryuse_name;
                break;
            case 3:
                discountStrId = R.string.feature_brose_name;
                break;
        }
        return discountStrId;
    }

    public int getFeatureOneDiscountStrId() {
        return R.string.feature_one_discount;
    }

    /**
     * A null context returns "". Categories without a case, including 3 and 18, fall to the
     * generic obtained-resource text.
     */
    public String getExchangeWindowTitle(Context context, int category) {
        if (context == null) {
            return "";
        }
        String title;
        switch (category) {
            case 1:
                title = context.getString(R.string.exchange_acquired_theme_text);
                break;
            case 2:
                title = context.getString(R.string.exchange_acquired_wallpaper_text);
                break;
            case 4:
                title = context.getString(R.string.exchange_acquired_font_text);
                break;
            case 5:
                title = context.getString(R.string.exchange_acquired_unlock_text);
                break;
            case 7:
                title = context.getString(R.string.exchange_acquired_clock_text);
                break;
            case 9:
                title = context.getString(R.string.exchange_acquired_static_wallpaper_text);
                break;
            case 12:
            case 17:
                title = context.getString(R.string.exchange_acquired_input_text);
                break;
            case 14:
                title = context.getString(R.string.exchange_acquired_video_text);
                break;
            case 16:
                title = context.getString(R.string.exchange_acquired_widget_text);
                break;
            default:
                title = context.getString(R.string.resource_has_been_obtained);
                break;
        }
        return title;
    }

    public String getFeedbackReachLimitStr() {
        return ThemeApp.getInstance().getString(R.string.feedback_count_limit);
    }

    public int getGoOffStrId() {
        return R.string.go_off;
    }

    /**
     * The default is the wallpaper title, so category 9 and any unlisted category return the same
     * id.
     */
    public int getShortCutDialogTitleStrId(int category) {
        int titleStrId = R.string.add_shortcuts_dialog_info_wallpaper;
        switch (category) {
            case 4: {
                titleStrId = R.string.add_shortcuts_dialog_info_font;
                break;
            }
            case 2: {
                titleStrId = R.string.add_shortcuts_dialog_info_live_wallpaper;
                break;
            }
            case 9: {
                titleStrId = R.string.add_shortcuts_dialog_info_wallpaper;
                break;
            }
            case 16: {
                titleStrId = R.string.add_shortcuts_dialog_info_widget;
                break;
            }
        }
        return titleStrId;
    }

    /**
     * Categories 4, 2, 9 and 16 return dedicated content strings. Any other category falls back to
     * add_shortcuts_dialog_info_wallpaper.
     */
    public int getShortCutDialogMsgStrId(int category) {
        int msgStrId = R.string.add_shortcuts_dialog_info_wallpaper;
        switch (category) {
            case 4: {
                msgStrId = R.string.add_shortcuts_dialog_content_font;
                break;
            }
            case 2: {
                msgStrId = R.string.add_shortcuts_dialog_content_live_wallpaper;
                break;
            }
            case 9: {
                msgStrId = R.string.add_shortcuts_dialog_content_wallpaper;
                break;
            }
            case 16: {
                msgStrId = R.string.add_shortcuts_dialog_content_widget;
                break;
            }
        }
        return msgStrId;
    }

    public String getSyriBexCustName() {
        return ThemeApp.getInstance().getString(R.string.custom_skin);
    }

    /**
     * Category 6 asks BizCommonService for its button text. If that service is not registered, the
     * generic btn_download_more default is kept.
     */
    public int getLocalFragmentBottomBtnStrId(int category) {
        int bottomBtnStrId = R.string.btn_download_more;
        switch (category) {
            case 16: {
                bottomBtnStrId = R.string.more_kit;
                break;
            }
            case 4: {
                bottomBtnStrId = R.string.more_font_style;
                break;
            }
            case 18: {
                bottomBtnStrId = R.string.more_icons;
                break;
            }
            case 6: {
                BizCommonService service = ServiceLocator.getService(BizCommonService.class);
                if (service != null) {
                    bottomBtnStrId = service.getLocalRingFragmentBottomBtnStrId();
                }
                break;
            }
            case 7: {
                bottomBtnStrId = R.string.more_screen_off_style;
                break;
            }
            case 14: {
                bottomBtnStrId = R.string.more_video_ring;
                break;
            }
            case 12:
            case 17:
            {
                bottomBtnStrId = R.string.more_input_skin;
                break;
            }
            case 20: {
                bottomBtnStrId = R.string.more_control_center;
                break;
            }
        }
        return bottomBtnStrId;
    }

    /**
     * Returns 0 for categories outside 6, 7, 12, 14, 16, 18 and 20. Unlike getCollectionHintStrId,
     * category 17 has no entry here.
     */
    public int getNoLocalRescouresHintStrIdForIm(int category) {
        int hintStrId = 0;
        switch (category) {
            case 6:
                hintStrId = R.string.hint_ring_no_local_resource;
                break;
            case 7:
                hintStrId = R.string.no_screen_off_style;
                break;
            case 12:
                hintStrId = R.string.hint_input_no_local_resource;
                break;
            case 14:
                hintStrId = R.string.hint_video_tong_no_local_resource;
                break;
            case 16:
                hintStrId = R.string.hint_ring_no_widget_resource;
                break;
            case 18:
                hintStrId = R.string.hint_icons_no_local_resource;
                break;
            case 20:
                hintStrId = R.string.hint_control_center_no_local_resource;
                break;
        }
        return hintStrId;
    }

    public void showGameVersionNotSupportToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.game_version_not_support));
    }

    /**
     * Returns -1 as the no-message result for any category other than 4, 7, 18, 1, 10 and 105. The
     * last three share the theme message.
     */
    public int getVipRetainResChangeStrId(int category) {
        switch (category) {
            case 4:
                return R.string.change_vip_save_font_dialog_msg;
            case 7:
                return R.string.change_vip_save_clock_dialog_msg;
            case 18:
                return R.string.change_vip_save_icon_dialog_msg;
            case 1:
            case 10:
            case 105:
                return R.string.change_vip_save_theme_dialog_msg;
            default:
                return -1;
        }
    }

    public int getLevelPageTitleForCLOCK() {
        return R.string.my_screen_off_style;
    }

    /**
     * Category 14 is the only one where isTabTitle changes the result. Categories outside 14, 12,
     * 17, 16 and 20 give "".
     */
    public String getLevelPagetTitle(int category, boolean isTabTitle) {
        if (category == 14) {
            return isTabTitle ? StringResUtils.getString(R.string.tab_video_ring_tone)
                    : StringResUtils.getString(R.string.my_video_ringtone);
        } else if (category == 12 || category == 17) {
            return StringResUtils.getString(R.string.my_input_skin);
        } else if (category == 16) {
            return StringResUtils.getString(R.string.my_kit);
        } else if (category == 20) {
            return StringResUtils.getString(R.string.my_control_center);
        }
        return "";
    }

    /**
     * Builds and shows the permission dialog in one chain. The positive button dismisses the
     * dialog before opening the permission settings for the same context. Any exception thrown
     * while building or showing is logged and not rethrown.
     */
    public void showCheckCalendarStoragePermissionsDialog(Context context) {
        if (context == null) {
            return;
        }
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3)
                    .setTitle(ThemeApp.getInstance().getResources().getString(R.string.permission_request_title))
                    .setMessage(ThemeApp.getInstance().getResources().getString(R.string.store_permission_content_os_6_0))
                    .setPositiveButton(ThemeApp.getInstance().getResources().getString(R.string.to_set_permission),
                            (dialog, which) -> {
                                dialog.dismiss();
                                ThemeUtils.startPerssionSettings(context);
                            })
                    .setNegativeButton(ThemeApp.getInstance().getResources().getString(R.string.cancel), new DismissClickListener2())
                    .create().show();
        } catch (Exception e) {
            ThemeLog.e("ThemeUtilsHelperImp", "showCheckCalendarStoragePermissionsDialog err", e);
        }
    }

    /**
     * Category 12 takes the input name from BusinessAbilityHelper, category 17 uses a fixed string, and
     * other categories give the empty string.
     */
    public String getAdaptInputTipsStr(int inputCategory) {
        Resources resources = ThemeApp.getInstance().getResources();
        if (inputCategory == 12) {
            return resources.getString(R.string.tip_of_only_adapt_input, BusinessAbilityHelper.getJoviInputName());
        } else if (inputCategory == 17) {
            return resources.getString(R.string.tip_of_only_adapt_input, resources.getString(R.string.baidu_input_new));
        }
        return "";
    }

    /**
     * Category 12 takes the input name from BusinessAbilityHelper and 17 uses a fixed resource
     * string. Deleting the current input gives the switch prompt. Otherwise tip_of_switch_input
     * receives the name twice. Other categories yield "".
     */
    public String getSyriBexChangeDialogStr(boolean isDeleteCurInput, int inputCategory) {
        String result = "";
        Resources resources = ThemeApp.getInstance().getResources();
        if (inputCategory == 12) {
            String inputName = BusinessAbilityHelper.getJoviInputName();
            if (isDeleteCurInput) {
                result = resources.getString(R.string.switch_input, inputName);
            } else {
                result = resources.getString(R.string.tip_of_switch_input, inputName, inputName);
            }
        } else if (inputCategory == 17) {
            String baiduName = resources.getString(R.string.baidu_input_new);
            if (isDeleteCurInput) {
                result = resources.getString(R.string.switch_input, baiduName);
            } else {
                result = resources.getString(R.string.tip_of_switch_input, baiduName, baiduName);
            }
        }
        return result;
    }

    public int getChangeFlipOuterScreenStrId() {
        return R.string.change_external_screen_style;
    }

    public int getSkipOperationTipDialogStrId(boolean isLogin) {
        return isLogin ? R.string.dialog_skip_ensure : R.string.dialog_skip_gift_tips;
    }

    public void showDelResNotSupportToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.del_res_not_support);
    }

    /**
     * 当前为百度输入法时打开其皮肤自定义页面，否则先弹出提示
     */
    public void jumpBaiduCustomActivity(Activity activity) {
        if (null == activity) {
            return;
        }
        // When the current input category is 17, a VIEW intent with a custom-scheme URI and an
        // explicit package/class opens that input method's skin customization screen. The
        // sIsJumpBaiduInput flag is set only after startActivity returns.
        if (BusinessAbilityHelper.getCurrentInputCategory() == 17) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("baiduinputoem://openskincustomactivity"));
            intent.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
            activity.startActivity(intent);
            ThemeConstants.sIsJumpBaiduInput = true;
        } else {
            // The checks run in a fixed order. Not installed shows the unable-to-download dialog
            // with first flag false; installed but skin unsupported shows it with first flag true.
            // Only when both pass is the not-adapted dialog shown with a switch listener bound to
            // the activity.
            if (!BusinessAbilityHelper.isInstalledBaidu()) {
                DialogUtils.showUnableDownloadDialog(activity, false, true);
                return;
            }
            if (!BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance())) {
                DialogUtils.showUnableDownloadDialog(activity, true, true);
                return;
            }
            DialogUtils.showInputResourceNotAdaptDialog(activity, 17, new InputMethodSwitchClickListener(activity), null);
        }
    }

    public int getLocalSyriBexTitleStrId() {
        return R.string.my_input_skin;
    }

    public String getVipNotUseInDiyStr() {
        return ThemeApp.getInstance().getString(R.string.vip_free_use_not_diy_text);
    }

    public int getOfficalOnlineWallpaperStrId() {
        return R.string.offical_online_wallpaper;
    }

    public int getDailyAlbumStrId() {
        return R.string.daily_album;
    }

    public int getPadCollectOrPayedTitleStrId(boolean collected) {
        return collected ? R.string.local_item_like_text : R.string.local_item_purchased_text;
    }

    /**
     * The trailing [] after the parameter list is the old Java form of an int[] return type. Each
     * call builds a new three-element array of rank backgrounds in order 1, 2, 3.
     */
    public int getNewRankDrawIdArray()[] {
        return new int[]{
                R.drawable.rank_font_item_bg1_new,
                R.drawable.rank_font_item_bg2_new,
                R.drawable.rank_font_item_bg3_new};
    }

    public int getLocalIconsTitleFromLauncher() {
        return R.string.personality_icon;
    }

    public String getLocalRingDescriptionStr() {
        return ThemeApp.getInstance().getString(R.string.speech_text_sound_and_vibration);
    }

    public int getLocalWidgetStrId() {
        return R.string.my_kit;
    }

    public int getWidgetLocalTitleFromKitsStrId() {
        return R.string.widget_local_title_from_kits_jump_os_6_0;
    }

    public int getLoginStatInvalidtoastStrId() {
        return R.string.login_stat_invalid_toast_text;
    }

    /**
     * isTitle wins. isResMsg chooses between the two message variants only when isTitle is false.
     */
    public int getRecoverInstallDialogStrId(boolean isTitle, boolean isResMsg) {
        if (isTitle) {
            return R.string.recover_theme_dialog_title_os_6_0;
        }
        return isResMsg ? R.string.recover_dialog_res_msg_os_6_0 : R.string.recover_dialog_msg_os_6_0;
    }

    public int getSearchNoMatchResStrId() {
        return R.string.no_match_res_take_new_try;
    }

    public int getSearchRecommendStrId(boolean isHot) {
        return isHot ? R.string.search_hot_recommend_title : R.string.search_res_recommend;
    }

    public int getSmallWindowTimePauseToastStrId() {
        return R.string.small_winow_time_pause_toast;
    }

    public int getTipOfUpdateStoreTitleStrId(boolean isTitle) {
        return isTitle ? R.string.tip_of_update_store_title : R.string.app_store_update_open_tips;
    }

    /**
     * Resolved through the application context, so the result follows the app locale rather than
     * an activity's configuration.
     */
    public String initDefaultSyriBexName(boolean isOs4) {
        return ThemeApp.getInstance().getApplicationContext()
                .getString(isOs4 ? R.string.os4_0_default : R.string.default_input_skin);
    }

    public void showRingPlayFailedNetExceptionToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_play_net_exception_toast);
    }

    /**
     * Reads the cached member-information JSON from shared preferences. An empty value returns
     * false without parsing. A parsed member that is valid but not yet activated yields true, and
     * in that case the confirmation dialog is requested and a VipLoginConfirmListener is installed
     * on VipDialogManager, in that order. A null MemberData returns false immediately.
     */
    public boolean isUpDateVipStatus(Context context) {
        boolean result = false;
        String request_info = SharedPrefUtils.getStringSPValue("member_information_query", "");

        if (!TextUtils.isEmpty(request_info)) {
            MemberInformationQuery.MemberData memberData = JsonParserUtils.getMemberInformationQuery(request_info).getMemberData();
            if (memberData == null) {
                return result;
            }

            if (memberData.isValid() && !memberData.isActivated()) {
                result = true;
            }
        }
        if (result) {
            VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(context);
            VipLoginConfirmListener vipNewEquipmentMemberConfirmationOnClickInterface = new VipLoginConfirmListener();
            VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(vipNewEquipmentMemberConfirmationOnClickInterface);
        }

        return result;
    }

    public int getTabRingLocalStrId() {
        return R.string.tab_ring_local;
    }

    public String getCustomSolbeDorTitleStr() {
        return ThemeApp.getInstance().getString(R.string.custome_solbedor_title);
    }

    public int getNotUseServiceStrId() {
        return R.string.not_use_service;
    }

     public String getBenefitTryGiveUpStr() {
        return ThemeApp.getInstance().getString(R.string.benefit_try_give_up_toast);
    }


    /**
     * Builds, but does not show, a two-item feedback popup anchored to anchorView; the caller must
     * display the returned popup. The items are "not interested" and "reduce recommendation", each
     * with a font-symbol icon and a drawable fallback. Sizing, gravity, animation and height are
     * configured, and the popup's dismissListener field is set to a WallpaperActionCallback that
     * receives the close text and a fixed 4.
     */
    public app.feedbackmenu.FeedbackMenuPopup showFeedBackMenu(Context context, View anchorView, BannerCpdFeedBackCallback bannerCpdFeedBackCallback, PopupWindow.OnDismissListener dismissListener) {
        // 初始化
        app.feedbackmenu.FeedbackMenuPopup feedBackMenuPopup = new app.feedbackmenu.FeedbackMenuPopup(context);

        // 设置数据
        String close = context.getString(R.string.banner_cpd_not_interested_text_new);
        app.feedbackmenu.MenuItem2 closeItem = new app.feedbackmenu.MenuItem2(close);
        // The hex arguments are symbol code points handed to getSymbolDrawable. If font symbols
        // are unsupported or produce nothing, feedback_close and feedback_remove are used instead.
        closeItem.icon = getSymbolDrawable(0x100094, R.drawable.feedback_close, context, R.color.symbol_feedback_icon_color);
        String close_tips = context.getString(R.string.banner_cpd_reduce_recommendation_text_new);
        app.feedbackmenu.MenuItem2 cpdItem = new app.feedbackmenu.MenuItem2(close_tips);
        cpdItem.icon = getSymbolDrawable(0x100092, R.drawable.feedback_remove, context, R.color.symbol_feedback_icon_color);

        ArrayList<app.feedbackmenu.MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(closeItem);
        menuItems.add(cpdItem);
        feedBackMenuPopup.setItems(menuItems);
        // 菜单对齐方式
        feedBackMenuPopup.setMenuGravity(Gravity.START | Gravity.BOTTOM);
        // With fixedAnchorPosition set below, the popup stays at the anchor. yOffset shifts it
        // vertically by the dimen_10 pixel size.
        feedBackMenuPopup.setPopupOrientation(0);
        // 设置锚点view
        feedBackMenuPopup.setAnchorView(anchorView);
        feedBackMenuPopup.useAnimation = true;
        // 跟随系统圆角
        VFeedbackMenuLayout menuLayout = feedBackMenuPopup.menuLayout;
        if (menuLayout != null) {
            menuLayout.setFollowSystemRadius(true);
        }

        // 设置监听
        feedBackMenuPopup.setOnDismissListener(dismissListener);
        feedBackMenuPopup.fixedAnchorPosition = true;
        feedBackMenuPopup.yOffset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        // 设置最大宽度
        int maxWidth = feedBackMenuPopup.listMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_304);
        app.feedbackmenu.FeedbackMenuAdapter menuList = feedBackMenuPopup.adapter;
        if (menuList != null) {
            menuList.maxWidth = Math.min(menuList.maxWidth, maxWidth);
        }
        // 设置最小宽度
        int minWidth = feedBackMenuPopup.listMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_206);
        app.feedbackmenu.FeedbackMenuAdapter minWidthList = feedBackMenuPopup.adapter;
        if (minWidthList != null) {
            minWidthList.minWidth = minWidth;
        }
        int screenHeight = 0;
        // Only inside the theme host screen the context is cast to Activity to read the bottom
        // navigation height. The popup height limit becomes the root view height minus that
        // height, for example 2400 minus 168 gives 2232. Without CommonUiService the subtraction
        // uses 0.
        if (ServiceLocator.isInstance(context, "/BizCommonUI/Theme")) {
            //高度为根布局高度去掉底部导航栏高度
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService != null) {
                screenHeight = commonUiService.getBottomNavLayout((Activity) context).getHeight();
            }
            if (anchorView != null && anchorView.getRootView() != null) {
                feedBackMenuPopup.screenHeightOverride = anchorView.getRootView().getHeight() - screenHeight;
            }
        }
        // This dismissListener field is separate from the OnDismissListener set earlier, so the
        // popup holds both the caller's listener and this callback.
        feedBackMenuPopup.dismissListener = new WallpaperActionCallback(feedBackMenuPopup, context, bannerCpdFeedBackCallback, close, 4);
        return feedBackMenuPopup;
    }

    /**
     * Builds, but does not show, a feedback popup that follows the touch point. themeItem must be
     * non-null because its feedback tags are read directly. Items are "dislike", "similar", then
     * up to three reason items, and the returned popup is configured like showFeedBackMenu's apart
     * from gravity, finger tracking and the dismiss callback.
     */
    public app.feedbackmenu.FeedbackMenuPopup showFollowFingerFeedBackMenu(Context context, View anchorView, float x, float y, ThemeItem themeItem, NegativeFeedbackCallback negativeFeedbackCallback, PopupWindow.OnDismissListener dismissListener) {
        // 初始化
        app.feedbackmenu.FeedbackMenuPopup feedBackMenuPopup = new app.feedbackmenu.FeedbackMenuPopup(context);

        String dislike = context.getString(R.string.feedback_dialog_item_dislike);
        app.feedbackmenu.MenuItem2 dislikeItem = new app.feedbackmenu.MenuItem2(dislike);
        String similar = context.getString(R.string.feedback_dialog_item_similar);
        app.feedbackmenu.MenuItem2 similarItem = new app.feedbackmenu.MenuItem2(similar);
        ArrayList<app.feedbackmenu.MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(dislikeItem);
        menuItems.add(similarItem);

        //不喜欢原因
        List<String> reasonLabels = themeItem.getFeedbackTags();
        if (reasonLabels != null && !reasonLabels.isEmpty()) {
            // At most the first three tags become items. With five tags, only tags 0 to 2 are
            // added, and a null or empty list adds none.
            int minSize = Math.min(reasonLabels.size(), 3);
            for (int i = 0; i < minSize; i++) {
                // Each reason item is the dislike text followed directly by the tag, with no
                // separator between them.
                String dislikeReason = context.getString(R.string.feedback_dialog_item_dislike) + reasonLabels.get(i);
                app.feedbackmenu.MenuItem2 reasonItem = new app.feedbackmenu.MenuItem2(dislikeReason);
                menuItems.add(reasonItem);
            }
        }

        feedBackMenuPopup.setItems(menuItems);
        // 菜单对齐方式
        feedBackMenuPopup.setMenuGravity(Gravity.BOTTOM);
        feedBackMenuPopup.setPopupOrientation(0);
        // 设置锚点view
        feedBackMenuPopup.setAnchorView(anchorView);
        feedBackMenuPopup.useAnimation = true;
        // 跟随系统圆角
        VFeedbackMenuLayout menuLayout = feedBackMenuPopup.menuLayout;
        if (menuLayout != null) {
            menuLayout.setFollowSystemRadius(true);
        }

        // 设置监听
        feedBackMenuPopup.setOnDismissListener(dismissListener);
        feedBackMenuPopup.yOffset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        // 设置最大宽度
        int maxWidth = feedBackMenuPopup.listMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_304);
        app.feedbackmenu.FeedbackMenuAdapter menuList = feedBackMenuPopup.adapter;
        if (menuList != null) {
            menuList.maxWidth = Math.min(menuList.maxWidth, maxWidth);
        }
        // 设置最小宽度
        int minWidth = feedBackMenuPopup.listMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_206);
        app.feedbackmenu.FeedbackMenuAdapter minWidthList = feedBackMenuPopup.adapter;
        if (minWidthList != null) {
            minWidthList.minWidth = minWidth;
        }

        //设置气泡跟随手指
        feedBackMenuPopup.followFinger = true;
        feedBackMenuPopup.fingerX = x;
        feedBackMenuPopup.fingerY = y;
        View popupAnchor = feedBackMenuPopup.anchorView;
        if (popupAnchor != null) {
            feedBackMenuPopup.anchorXRatio = x / popupAnchor.getMeasuredWidth();
            feedBackMenuPopup.anchorYRatio = feedBackMenuPopup.fingerY / feedBackMenuPopup.anchorView.getMeasuredHeight();
        }
        int screenHeight = 0;
        if (ServiceLocator.isInstance(context, "/BizCommonUI/Theme")) {
            //高度为根布局高度去掉底部导航栏高度
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService != null) {
                screenHeight = commonUiService.getBottomNavLayout((Activity) context).getHeight();
            }
            if (anchorView != null && anchorView.getRootView() != null) {
                feedBackMenuPopup.screenHeightOverride = anchorView.getRootView().getHeight() - screenHeight;
            }
        }
        // The dismiss callback receives the same tag list used to build the reason items, which
        // may be null, plus a fixed 4.
        feedBackMenuPopup.dismissListener = new com.evmerel.theme.entrance.ThemeCallbackAdapter(feedBackMenuPopup, negativeFeedbackCallback, reasonLabels, 4);
        return feedBackMenuPopup;
    }

    public void showFlipstyleMaxToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.flip_style_max_toast_tip_moodcube);
    }

    /**
     * isGift takes precedence; isDesktopinfos chooses between title and content only when isGift
     * is false.
     */
    public int getTurnOnDeskTopIconDialogStr(boolean isDesktopinfos, boolean isGift) {
        return isGift ? R.string.desktopicon_dialog_ok :
                isDesktopinfos ? R.string.turn_on_desktop_icon_title :
                R.string.turn_on_desktop_icon_content;
    }

    /**
     * Starts a background member-information query for the top activity unless one of the skip
     * rules applies. There must be a top activity, the service type must not be basic, and the
     * activity must be neither the theme editor nor one whose local class name contains
     * "AttendanceActivity".
     */
    public void noSenseMemberLogin() {
        Activity baseActivity = ThemeApp.getInstance().getTopActivity();
        if (baseActivity == null) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            return;
        }
        if (ServiceLocator.isInstance(baseActivity, "/BizThemeEditer/ThemeEditerActivity")) {
            return;
        }
        // This is a substring match on the local class name, so any activity whose name merely
        // contains that text is skipped as well.
        if (baseActivity.getLocalClassName().contains("AttendanceActivity")) {
            return;
        }
        GetVipMemberInformationQuery inforReq = new GetVipMemberInformationQuery();
        inforReq.setCallbacks(new VipInfoQueryCallbacks(baseActivity));
        // The query is posted to ThreadManager with a one-element array holding an empty string as
        // its arguments. Results arrive through VipInfoQueryCallbacks, which keeps a reference to
        // the activity captured at call time.
        ThreadManager.getInstance().postTask(inforReq, new String[]{""});
    }

}
