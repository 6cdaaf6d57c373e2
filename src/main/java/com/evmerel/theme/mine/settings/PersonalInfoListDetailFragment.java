/*
 * Shows the detail page for one kind of personal information; the hosting activity picks the kind
 * with setPageType before adding the fragment. onActivityCreated wires the list's scrollbar,
 * nested scrolling and title-bar styling to the activity's views, then loads the preferences and
 * fills their summaries. The content summary is a masked value, or "/", read from device or
 * account helpers; purpose and scenario summaries come from string resources picked by the same
 * page type. startQuery and onDestroy share queryTask: each new query cancels the previous task,
 * and destroy detaches and cancels the last one.
 */
package com.evmerel.theme.mine.settings;

import com.evmerel.theme.utils.CommonUtils2;
import app.blur.RecyclerViewScrollBlur;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import com.torviria.preference.VPreferenceCompat;

import app.account.BusinessAbilityHelper;
import app.history.PersonalInfoCountTask;
import app.point.PageIndentHelper;
import app.scrollbar.FastScrollController;
import app.scrollbar.ScrollbarAttacher;
import app.settings.LastTimePreferenceListener;
import app.settings.PersonalInfoListDetailRunnable;
import app.settings.PersonalInfoListScrollListener;
import app.settings.PersonalInfoScrollListener;
import app.settings.ToolbarBlurCallback;
import app.settings.ToolbarHeightListener;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.Locale;

public class PersonalInfoListDetailFragment extends PreferenceFragment {
    private static final String TAG = "PersonalInfoListDetailFragment";
    public static final int defaultPageType = PersonalInformationActivity.defaultPageType;
    /**
     * Computed once per instance at construction as getQueryRecentTime("") returns it, one
     * millisecond before local midnight today, and passed to every query task beside the range
     * start.
     */
    public final long defaultQueryTime = getQueryRecentTime("");
    /**
     * Newest task started by startQuery; it is replaced on each query and is the only task
     * onDestroy can reach.
     */
    public PersonalInfoCountTask queryTask;
    /**
     * One of the PersonalInformationActivity type constants; both switches in onActivityCreated
     * read it, so it must be set first.
     */
    public int pageType;
    public View rootView;
    public Preference usageScenariosPref;
    public Preference usagePurposePref;
    public Preference infoContentPref;

    public Preference collectionSituationPref;
    public VTitleBarView titleBarView;
    public VToolbar toolbar;
    public VListPopupWindow popupWindow;
    /** Position of the time range chosen in popupWindow. */
    public int selectedIndex;
    public VRecyclerView recyclerView;
    public FastScrollController scrollController;
    public int mCardPadding = 0;
    public ToolbarBlurCallback pageHelper;
    public TextView titleView;
    public ImageView headerImage;
    public RecyclerViewScrollBlur scrollHelper;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
    }

    /**
     * 查询数据
     * @param lastTime 最后时间
     */
    public final void startQuery(String lastTime) {
        // An earlier task that is not yet cancelled is cancelled with interruption before the
        // field is overwritten, because the field is the only reference onDestroy can cancel.
        long queryTime = getQueryRecentTime(lastTime);
        if (queryTask != null && !queryTask.isCancelled()) {
            queryTask.cancel(true);
        }
        // The task gets the chosen range start, the all-time start from defaultQueryTime and the
        // page type, and reports to a LastTimePreferenceListener bound to this fragment;
        // ThreadManager is then given it to run.
        queryTask = new PersonalInfoCountTask(new LastTimePreferenceListener(this), queryTime, defaultQueryTime, pageType);
        ThreadManager.getInstance().postTask(queryTask, null);
    }

    /**
     * @param lastTime  最后时间 String
     * @return 最后时间 Long 型
     */
    public static long getQueryRecentTime(String lastTime) {
        // Starts from the current local time; a lastTime equal to one of the app's localized range
        // labels moves it back 7 days, 1 month, 3 months or 1 year, and any other value, null or
        // empty included, leaves today.
        Calendar calendar = Calendar.getInstance();
        if (ThemeApp.getInstance().getString(R.string.last_seven_days).equals(lastTime)) {
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        } else if (TextUtils.equals(ThemeApp.getInstance().getString(R.string.last_month), lastTime)) {
            calendar.add(Calendar.MONTH, -1);
        } else if (TextUtils.equals(ThemeApp.getInstance().getString(R.string.last_three_months), lastTime)) {
            calendar.add(Calendar.MONTH, -3);
        } else if (TextUtils.equals(ThemeApp.getInstance().getString(R.string.last_year), lastTime)) {
            calendar.add(Calendar.YEAR, -1);
        }
        // Truncating to local midnight makes ranges whole days: at 15:30 on day D with the
        // seven-day label, the result is day D−7 at 00:00:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //当前精确到天为统计，即查询时间精确到天
        long queryTime = calendar.getTimeInMillis();
        // Only null or empty lastTime gets the extra millisecond, so the all-time value sits just
        // before today's midnight and differs from an unrecognised label, which yields midnight
        // itself.
        if (TextUtils.isEmpty(lastTime)) {
            queryTime = queryTime - 1;//全部时，开始时间减去1毫秒
        }
        // The formatted string feeds only the debug log; the raw millisecond value is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String timeStr = format.format(queryTime);
        ThemeLog.d(TAG, "getQueryRecentTime: " + timeStr);
        return queryTime;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeLog.v(TAG, "DesktopShortcutEntranceFragment init ");
        // Scrollbar, blur and padding setup needs a VRecyclerView list hosted by
        // PersonalInformationActivity; otherwise only the preferences and summaries below are set
        // up.
        if (getListView() instanceof VRecyclerView) {
            VRecyclerView vRecyclerView = (VRecyclerView) getListView();
            // 移除第一个 ItemDecoration
            vRecyclerView.removeItemDecorationAt(0);
            Activity activity = getActivity();
            if (activity instanceof PersonalInformationActivity personalInformationActivity) {
                this.titleBarView = personalInformationActivity.titleBarView ==null ? null : personalInformationActivity.titleBarView;
                recyclerView = (VRecyclerView) getListView();
                // With clipping off, rows drawn into the padding area, such as under the title
                // bar, stay visible while scrolling.
                recyclerView.setClipToPadding(false);
                VTitleBarView finalTitleBarView = titleBarView;
                vRecyclerView.setVerticalScrollBarEnabled(false);
                // Built once per fragment instance, so a repeated call reuses the existing
                // controller.
                if (scrollController == null) {
                    // 创建滚动条附加并将其绑定到 RecyclerView
                    ScrollbarAttacher scrollbarAttacher = new ScrollbarAttacher(vRecyclerView);
                    // 重置滚动条内边距
                    scrollbarAttacher.resetInsets();
                    // 初始化滚动条
                    scrollbarAttacher.initThumb();
                    // 创建滚动条并将其赋值给 scrollController
                    scrollController = scrollbarAttacher.createScrollbar();
                }
                if (finalTitleBarView != null) {
                    int statusBarHeight = ResListUtils.getStatusBarHeight(getContext());
                    // 设置滚动条的顶部内边距
                    scrollController.topPadding = finalTitleBarView.getVToolbarMeasureHeight() + statusBarHeight;
                    // 设置滚动条的底部内边距
                    scrollController.bottomPadding = 0;
                }
                // 设置滚动条是否可见
                scrollController.setVisible(true);
                // Posting defers the runnable to the view's message queue, so it runs after this
                // method has returned.
                vRecyclerView.post(new PersonalInfoListDetailRunnable(this));
                NestedScrollLayout nestedScrollLayout = personalInformationActivity.nestedScrollLayout;
                // Relies on the activity's onCreate having found nestedScrollLayout before it
                // added this fragment; a null here would throw.
                nestedScrollLayout.setNestedListener(new PersonalInfoScrollListener(this, nestedScrollLayout));
                if (titleBarView != null && titleBarView.getVToolbar() != null) {
                    toolbar = titleBarView.getVToolbar();
                    toolbar.setCardStyle(true);
                    // With blur disabled the title bar gets one solid colour, the settings
                    // background when isSystemRom15Version is true and the black-style tablet
                    // toolbar colour otherwise, set as both toolbar drawable and view background.
                    if(!CommonUtils2.getInstance().isEnableBlur(getContext())){
                        titleBarView.setUseVToolbarOSBackground(false);
                        titleBarView.setSuportCustomBackgroundBlur(true);
                        int bgColorId = OsVersionUtils.isSystemRom15Version() ? R.color.theme_settings_bg_color
                                : R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
                        int colorValue = ThemeApp.getInstance().getColor(bgColorId);
                        titleBarView.setCustomVToolBarBackground(new ColorDrawable(colorValue));
                        titleBarView.setBackgroundColor(colorValue);
                    }
                    // These listeners and scrollHelper are created only when the title bar has a
                    // toolbar, so they stay null otherwise.
                    toolbar.addTitleCallBack(new ToolbarHeightListener(this), true);
                    pageHelper = new ToolbarBlurCallback(this);

                    scrollHelper = new RecyclerViewScrollBlur();
                    recyclerView.addOnScrollListener(new PersonalInfoListScrollListener(this));
                }
                PageIndentHelper.setPageIndent(getActivity(), vRecyclerView);

                //TalkBack遍历的上下流转
                toolbar.setTalkbackTraversalBeforeAfter(recyclerView, recyclerView);
            }
        }
        // Preferences load on every path; each of the four lookups by key may return null, which
        // is why later uses go through null-checking helpers.
        addPreferencesFromResource(R.xml.personal_info_list_detail);
        Preference lastTimePref = findPreference("last_time");
        usagePurposePref = findPreference("usage_purpose");
        usageScenariosPref = findPreference("usage_scenarios");
        collectionSituationPref = findPreference("collection_situation");
        infoContentPref = findPreference("info_content");
        if (lastTimePref != null) {
            // Three separate LastTimePreferenceListener instances serve this fragment: a view
            // listener and a click listener here, plus the one handed to each query task.
            VPreferenceCompat.setBackGround(lastTimePref, getListView(), new ColorDrawable(Color.TRANSPARENT));
            VPreferenceCompat.setViewListener(lastTimePref, getListView(), new LastTimePreferenceListener(this));
            lastTimePref.setOnPreferenceClickListener(new LastTimePreferenceListener(this));
        }
        // The first query always uses the seven-day label and starts only when the content
        // preference exists.
        if (infoContentPref != null) {
            int pageType = this.pageType;
            String lastTime = ThemeApp.getInstance().getString(R.string.last_seven_days);
            startQuery(lastTime);
            // 手机号去掉 +86 后只保留前三位和最后一位
            switch (pageType) {
                case PersonalInformationActivity.PHONE_NUM:
                    String phoneNumberStr = ThemeUtils.getSimCardNumber();
                    String info;
                    if (!TextUtils.isEmpty(phoneNumberStr)) {
                        // After "+86" is removed only an 11-character value is masked: its first
                        // three characters, seven asterisks and its last character go to n_2.k;
                        // any other length, or no number, shows "/".
                        phoneNumberStr = phoneNumberStr.replace("+86", "");
                        if (phoneNumberStr.length() == 11) {
                            info = n_2.k(phoneNumberStr.substring(0, 3), "*******", phoneNumberStr.substring(phoneNumberStr.length() - 1));
                        } else {
                            info = "/";
                        }
                    } else {
                        info = "/";
                    }
                    setSubtitleText(infoContentPref, info);
                    break;
                case PersonalInformationActivity.ANONYMOUS_DEVICE_ID:
                    // Anonymous identifiers keep four leading and four trailing characters, so
                    // maskText needs more than 8 characters to show anything but "/".
                    setSubtitleText(infoContentPref, maskText(4, 4, ThemeUtils.getOAID()));
                    break;
                case PersonalInformationActivity.DEVELOPER_ANONYMOUS_DEVICE_ID:
                    setSubtitleText(infoContentPref, maskText(4, 4, ThemeUtils.getVAID()));
                    break;
                case PersonalInformationActivity.APP_ANONYMOUS_DEVICE_ID:
                    setSubtitleText(infoContentPref, maskText(4, 4, ThemeUtils.getAAID()));
                    break;
                case PersonalInformationActivity.USER_TERMINAL_IP:
                    String ip = ThemeUtils.getIPAddress(getContext());
                    setSubtitleText(infoContentPref, TextUtils.isEmpty(ip) ? "/" : ip);
                    break;
                // These types read no value and always show "/".
                case PersonalInformationActivity.SIM_CARD_IMSI_NUM:
                case PersonalInformationActivity.ICC_ID:
                case PersonalInformationActivity.INSTALLED_INFO:
                    setSubtitleText(infoContentPref, "/");
                    break;
                case PersonalInformationActivity.INTERNATIONAL_MOBILE_DEVICE_ID:
                    // Device and storage IDs keep two leading and one trailing character, needing
                    // more than 3 characters.
                    setSubtitleText(infoContentPref,  maskText(2,1, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId()));
                    break;
                case PersonalInformationActivity.EMMC_ID:
                case PersonalInformationActivity.UFS_ID:
                    setSubtitleText(infoContentPref,  maskText(2,1,ThemeUriUtils.getUfsid()));
                    break;
                case PersonalInformationActivity.OPEN_ID:
                    String openid = BusinessAbilityHelper.getAccountInfo("openid");
                    setSubtitleText(infoContentPref, TextUtils.isEmpty(openid) ? "/" : openid);
                    break;
                default:
                    break;
            }
        }
        // Runs even without the content preference; each type has one resource pair, the three
        // anonymous IDs and IMSI sharing one and EMMC and UFS another, and other types leave both
        // summaries untouched.
        switch (pageType) {
            case PersonalInformationActivity.PHONE_NUM:
                setSubtitleFromResource(usagePurposePref, R.string.phone_num_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.phone_num_usage_scenarios_info);
                break;
            case PersonalInformationActivity.ANONYMOUS_DEVICE_ID:
            case PersonalInformationActivity.APP_ANONYMOUS_DEVICE_ID:
            case PersonalInformationActivity.DEVELOPER_ANONYMOUS_DEVICE_ID:
            case PersonalInformationActivity.SIM_CARD_IMSI_NUM:
                setSubtitleFromResource(usagePurposePref, R.string.oaid_vaid_aaid_imsi_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.oaid_vaid_aaid_imsi_usage_scenarios_info);
                break;
            case PersonalInformationActivity.USER_TERMINAL_IP:
                setSubtitleFromResource(usagePurposePref, R.string.ip_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.ip_usage_scenarios_info);
                break;
            case PersonalInformationActivity.ICC_ID:
                setSubtitleFromResource(usagePurposePref, R.string.iccid_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.iccid_usage_scenarios_info);
                break;
            case PersonalInformationActivity.INTERNATIONAL_MOBILE_DEVICE_ID:
                setSubtitleFromResource(usagePurposePref, R.string.imei_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.imei_usage_scenarios_info);
                break;
            case PersonalInformationActivity.EMMC_ID:
            case PersonalInformationActivity.UFS_ID:
                setSubtitleFromResource(usagePurposePref, R.string.emmcid_usfid_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.emmcid_usfid_usage_scenarios_info);
                break;
            case PersonalInformationActivity.OPEN_ID:
                setSubtitleFromResource(usagePurposePref, R.string.open_id_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.open_id_usage_scenarios_info);
                break;
            case PersonalInformationActivity.INSTALLED_INFO:
                setSubtitleFromResource(usagePurposePref, R.string.installed_info_usage_purpose_info);
                setSubtitleFromResource(usageScenariosPref, R.string.installed_info_usage_scenarios_info);
                break;
            default:
                break;
        }
    }

    /**
     * Returns "/" for null, empty, or text of at most i + i1 characters, where masking would hide
     * nothing; otherwise passes the first i characters, six asterisks and the last i1 characters
     * to n_2.k. With 4 and 4, an 8-character ID gives "/" while a 9-character one keeps four
     * characters at each end.
     */
    public static  String maskText(int i,int i1, String text) {
        return TextUtils.isEmpty(text) ? "/" : text.length() > i + i1
                ? n_2.k(text.substring(0, i), "******", text.substring(text.length() - i1)) : "/";
    }

    /**
     * A null preference is skipped, matching findPreference lookups that found nothing.
     */
    public static void setSubtitleFromResource(Preference pref, int resId) {
        if (pref!= null) {
            pref.setSummary(ThemeApp.getInstance().getString(resId));
        }
    }

    /**
     * Same null guard as setSubtitleFromResource, for literal text.
     */
    public static void setSubtitleText(Preference pref, String text) {
        if (pref != null) {
            pref.setSummary(text);
        }
    }

    @Override
    public void onDestroy() {
        if (queryTask != null) {
            // The callback is set to null before cancelling, so a task still finishing is left
            // with no callback into this destroyed fragment.
            queryTask.setTaskCallback(null);
            queryTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * PersonalInformationActivity calls this right after construction and before adding the
     * fragment, so the type is ready for onActivityCreated.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
