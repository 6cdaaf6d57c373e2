/*
 * Base activity for the app's screens. It sets theme colors, locks orientation and installs a
 * shared title layout whose content frame then receives later setContentView calls. Outside the
 * overseas build it first runs a privacy-agreement step and then a runtime-permission check. That
 * check runs startCheckPermission, then initPerMissionState (fills mNeedRequestArray and
 * mDlgMessage from PERMISSION_ARRAY), then checkPermission, then onRequestPermissionsResult, which
 * either shows a go-to-settings dialog or calls overridable grant hooks such as
 * storagePermissionGrantedWrapper. Nearly every method branches on DeviceTypeUtils.isOverseas(),
 * and title operations reach VivoTitleImpl only in that mode. Subclasses steer behavior through
 * hooks with defaults, such as useVivoCommonTitle, statusBarTranslucent and
 * needRequestOrientation.
 */
package com.evmerel.theme.os.app;

import app.format.ColorUtils;
import app.format.TextHelper;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.privacy.PrivacyService;
import com.evmerel.theme.service.ExMergeService;
import com.evmerel.theme.services.commercialize.AccountExService;
import com.evmerel.theme.splash.PermissionSpanUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PermissionUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.google.android.material.color.DynamicColors;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import app.account.BusinessAbilityHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;
import androidx.core.app.ActivityCompat;
import layout.cache.AsyncInflateManager;
import privacy.AgreementListener;
import vivo.restrictedusage.annotation.RestrictedUsage;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class VivoBaseActivity extends SavePowerActivity implements IVivoTitle, IRequestOrientation, DialogResultCallback {
    /**
     * SharedPreferences key that records the first refusal of READ_PHONE_STATE on Android T and
     * later, so that only a later refusal opens the phone settings dialog.
     */
    private static final String READ_PHONE_STATE_PERMISSION = "read_phone_state_permission";
    //通知栏权限
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    /**
     * Static, so every instance shares it. onCreate reloads it from "has_request_post_permission",
     * and an overseas refusal of POST_NOTIFICATIONS sets it true. Once it is true,
     * initPerMissionStateForOverseas no longer counts the notification permission as missing.
     */
    private static boolean mHasRequestPermission = false;
    /**
     * Background target of changeBgColor. It stays null when the common title layout is not
     * inflated, and changeBgColor then does nothing.
     */
    protected LinearLayout mRootView;
    private final String TAG = "VivoBaseActivity";
    /**
     * Frame with id android.R.id.content inside the inflated common layout. While it is non-null
     * and useVivoCommonTitle is true, both setContentView overrides add the page into this frame
     * instead of replacing the window content, which keeps the title bar.
     */
    protected FrameLayout mContentLayout = null;
    /**
     * Assigned only in the common-title branch of onCreate. setContentView(int) uses it only when
     * mContentLayout is non-null, and mContentLayout is set in that same branch.
     */
    private LayoutInflater mLayoutInflater = null;
    /**
     * Entries of PERMISSION_ARRAY not yet granted. Every initPerMissionState call clears and
     * rebuilds it, and whether it is empty decides if startCheckPermission requests anything and
     * what isALLPerMissionAllow returns.
     */
    private ArrayList<String> mNeedRequestArray = new ArrayList<>();
    /**
     * Time of the last permission result. startCheckPermission (outside overseas) ignores calls
     * that come less than 1000 ms after it.
     */
    private long lastRequestPermissionsResultTime;
    /**
     * Text for the settings dialogs. initPerMissionState or initContactPerMissionState builds it,
     * and it is reset to "" whenever nothing is missing.
     */
    public String mDlgMessage = "";
    /**
     * Request code for the batch permission request; onRequestPermissionsResult routes the denial
     * and grant loops by it.
     */
    private final int REQUEST_CODE_ASK_THEME_PERMISSIONS = 2560;
    /**
     * When true, the cancel button of the non-overseas settings dialog sends the user to the
     * launcher before finishAffinity.
     */
    public boolean mBackToLauncher = true;
    /**
     * Dialog kind flags handed to ThemeUtils.showMessageOKCancel: 1 for the general permission
     * dialog, 2 for contacts, 4 for phone state.
     */
    private final int NEW_PERMISSION_TYPE = 1;
    private final int CONTACT_PERMISSION_TYPE = 2;
    private final int NEW_PHONE_PERMISSION_TYPE = 4;

    private final int REQUEST_CODE_ASK_NOTIFICATION_PERMISSIONS = 2563;
    /**
     * Requested with code 2563 on Android T and later; the result handler for that code clears the
     * "can show" flag whatever the user chose.
     */
    private final String[] PERMISSION_NOTIFICATION = {POST_NOTIFICATIONS};

    protected VTitleBarView mVivoBaseTitleView;
    public View mTitleBottomLine;
    TitleViewLayout mSearchTitleView = null;
    protected VDivider mBottomLine = null;
    private final int DEFULT_TYPE = -1;
    private final String SETTING_ACTION = "com.vivo.action.theme.setting";
    /**
     * True only when the launching intent's action contains android.intent.action.MAIN.
     * requestNotificationPermission asks only in that case.
     */
    private boolean isFromDesktop = false;
    private FinishAppReceiver mFinishAppReceiver;
    private HoverEffect mHoverEffect;
    /**
     * Last value passed to the two-argument updateStatusBarTextColor outside overseas;
     * statusBarIsWhite returns it.
     */
    private boolean mIsWhite;

    /**
     * Set when the non-overseas settings dialog opens. It is cleared by that dialog's settings
     * button or by a successful hasGetPermission.
     */
    public boolean isToSettingDialogShowing = false;

    /**
     * Cached fold state. onConfigurationChanged re-requests orientation only when FoldScreenUtils
     * reports a different value.
     */
    private boolean isInnerScreen = true;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Request code used by toSetAlarmPermission; handleAlarmPermissionGrantResult reacts only to
     * this code.
     */
    protected final int REQUEST_CODE_ASK_ALARM_PERMISSIONS = 2561;//申请精准闹钟权限

    /**
     * Created in the constructor only for overseas, or lazily by getTitleView. Every
     * title-forwarding method is a no-op while it is null.
     */
    private VivoTitleImpl mVivoTitleImpl = null;
    /**
     * Screen width in dp last handled by onConfigurationChanged. It starts at
     * FoldScreenUtils.unsetValue so that the first real width counts as a change.
     */
    private int mLastScreenSize = FoldScreenUtils.unsetValue;

    private ExMergeService mExMergeService;
    //海外项目中新增闹钟权限，不能用原来的方式展开弹框，需要跳转到专门的界面设置权限
    protected boolean mNeedAlarmRequestPermission = false;

    /**
     * Label resources matched to PERMISSION_ARRAY by index: PERMISSION_STRINGS[i] names
     * PERMISSION_ARRAY[i]. Domestic builds on Android T and later leave both null, so nothing is
     * requested.
     */
    private int PERMISSION_STRINGS[];
    /**
     * Runtime permissions this activity checks. Overseas it always has at least one entry, so
     * initPerMissionStateForOverseas can loop over it without a null check.
     */
    private String[] PERMISSION_ARRAY;

    protected boolean mIsOverseas;
    private final List<OnConfigurationChangedListener> onConfigurationChangedListenerList;

    /**
     * Picks the permission set once per instance. Overseas: below S only storage; from S to below
     * T storage plus exact alarm; from T notifications plus exact alarm. Labels are read by the
     * same index, so index 0 always gets the storage label and later indices get R.string.empty.
     * The lite and non-lite domestic branches produce the same arrays.
     */
    public VivoBaseActivity() {
        if (DeviceTypeUtils.isOverseas()) {
            PERMISSION_STRINGS = new int[]{
                    R.string.theme_storage_permission,
                    R.string.empty,
                    R.string.empty,
                    R.string.empty
            };

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PERMISSION_ARRAY =  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PERMISSION_ARRAY = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SCHEDULE_EXACT_ALARM};
            } else {
                PERMISSION_ARRAY = new String[] {POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM};
            }
        } else {
            if (CommonUtils2.getInstance().isLite()) {
                if (!ThemeUtils.isAndroidTLater()) {
                    PERMISSION_ARRAY = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PERMISSION_STRINGS = new int[]{
                            R.string.theme_storage_permission
                    };
                } else {
                    PERMISSION_ARRAY = null;
                    PERMISSION_STRINGS = null;
                }
            } else {
                if (!ThemeUtils.isAndroidTLater()) {
                    PERMISSION_ARRAY = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PERMISSION_STRINGS = new int[]{
                            R.string.theme_storage_permission};
                } else {
                    PERMISSION_ARRAY = null;
                    PERMISSION_STRINGS = null;
                }
            }
        }
        // Created in every constructor path, so register/unregister never meet a null list.
        onConfigurationChangedListenerList = new ArrayList<OnConfigurationChangedListener>();
        if (DeviceTypeUtils.isOverseas()) {
            // Domestic instances get no title impl here; the overseas-gated forwarders below then
            // have nothing to call unless getTitleView creates one.
            mVivoTitleImpl = new VivoTitleImpl(this);
        }
    }

    private void dispatchConfigurationChanged(Configuration configuration) {
        // Listeners run in registration order on each configuration change, after the platform's
        // own handling in onConfigurationChanged.
        for (OnConfigurationChangedListener changedListener : onConfigurationChangedListenerList) {
            changedListener.onConfigurationChanged(configuration);
        }
    }

    /**
     * 根据不同的package去设置主色调
     */
    public int changeThemeMainColor() {
        // Color resource id that onCreate and onResume resolve and push into VThemeIconUtils as
        // the main color; subclasses override it for their own accent.
        return R.color.theme_color;
    }

    /**
     * Acts only overseas and only once mRootView exists. When MaterialYouUtils reports Material
     * You enabled, material_theme_bg replaces the requested color; initViews calls this with
     * vos_white_color.
     */
    public void changeBgColor(int bgColorId) {
        if (mRootView != null && DeviceTypeUtils.isOverseas()) {
            bgColorId = MaterialYouUtils.isMaterialYouEnable(this) ? R.color.material_theme_bg : bgColorId;
            mRootView.setBackgroundColor(ColorUtils.getColor(this, bgColorId));
        }
    }

    @Override
    public void adapterMaterialTitleViewBackground() {
        // Forwards only overseas, and only when the title impl exists.
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.adapterMaterialTitleViewBackground();
            }
        }
    }

    /**
     * Domestic path: collect each missing entry and join its label into a comma list, for example
     * two missing give "A,B". Then format one of four templates (lite or not, OS4 feature or not)
     * into mDlgMessage. With null arrays the list stays empty and the message stays "".
     */
    public void initPerMissionState() {
        if (!DeviceTypeUtils.isOverseas()) {
            mNeedRequestArray.clear();
            mDlgMessage = "";
            StringBuilder nameBuilder = new StringBuilder();
            if (PERMISSION_ARRAY != null && PERMISSION_ARRAY.length != 0) {
                for (int i = 0; i < PERMISSION_ARRAY.length; i++) {
                    if (!ThemeUtils.isPermissionGranted(this, PERMISSION_ARRAY[i])) {
                        mNeedRequestArray.add(PERMISSION_ARRAY[i]);
                        // The first label has no comma before it; every later one is prefixed with
                        // ",".
                        if (TextUtils.isEmpty(nameBuilder)) {
                            nameBuilder.append(getString(PERMISSION_STRINGS[i]));
                        } else {
                            nameBuilder.append(",");
                            nameBuilder.append(getString(PERMISSION_STRINGS[i]));
                        }
                    }
                }
                if (mNeedRequestArray.size() > 0) {
                    // Lite templates take three arguments: the lite name, the permission names,
                    // and the lite name again.
                    if (CommonUtils2.getInstance().isLite()) {
                        if (OsVersionUtils.isFeatureForOS4()) {
                            mDlgMessage = getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteNeedPermissionStrId(true), getString(R.string.lite_name), nameBuilder.toString(), getString(R.string.lite_name));
                        } else {
                            mDlgMessage = getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteNeedPermissionStrId(false), getString(R.string.lite_name), nameBuilder.toString(), getString(R.string.lite_name));
                        }
                    } else {
                        if (OsVersionUtils.isFeatureForOS4()) {
                            mDlgMessage = String.format(getString(R.string.theme_need_permission_for_os_6_0), nameBuilder.toString());
                        } else {
                            mDlgMessage = String.format(getString(R.string.theme_need_permission_os_6_0), nameBuilder.toString());
                        }
                    }
                    // Logged only when something is missing; mDlgMessage is otherwise left at "".
                    MiscHelpers.appendAndLog(new StringBuilder("THEME_PERMISSIONS mDlgMessage ="), mDlgMessage, TAG);
                }
            }
        } else {
            // Overseas builds use their own scan, which knows about the exact-alarm and
            // notification special cases.
            initPerMissionStateForOverseas();
        }
    }

    @RestrictedUsage(supportRegions = {6})
    public void initPerMissionStateForOverseas() {
        // Rebuilt from scratch on each call, like the domestic path, so a permission granted since
        // the last call drops out of the list.
        mNeedRequestArray.clear();
        String permissionNames = "";
        mDlgMessage = "";
        boolean isPermissionNotGranted = false;
        for (int i = 0; i < PERMISSION_ARRAY.length; i++) {
            // Exact alarm cannot be checked as an ordinary runtime permission, so PermissionUtils
            // decides it, and its label comes from cpd_accurate_alarm_clock instead of
            // PERMISSION_STRINGS.
            if (Objects.equals(PERMISSION_ARRAY[i], Manifest.permission.SCHEDULE_EXACT_ALARM)) {//检测精准闹钟权限
                if (!PermissionUtils.isAlarmPermissionGrant(ThemeApp.getInstance())){
                    mNeedRequestArray.add(PERMISSION_ARRAY[i]);
                    mNeedAlarmRequestPermission = true;
                    if (TextUtils.isEmpty(permissionNames)) {
                        permissionNames = getString(R.string.cpd_accurate_alarm_clock);
                    } else {
                        String appName = getString(R.string.cpd_accurate_alarm_clock);
                        if (!TextUtils.isEmpty(appName)) {
                            permissionNames = androidx.compose.material.ripple.n_2.k(permissionNames, ",", appName);
                        }
                    }
                }
            } else if (!ThemeUtils.isPermissionGranted(this, PERMISSION_ARRAY[i])
                    && !(POST_NOTIFICATIONS.equals(PERMISSION_ARRAY[i]) && mHasRequestPermission)) {
                // Reached for a missing permission other than exact alarm. POST_NOTIFICATIONS
                // counts only while it has never been refused, because after one refusal
                // mHasRequestPermission makes the condition false.
                mNeedRequestArray.add(PERMISSION_ARRAY[i]);
                if (TextUtils.isEmpty(permissionNames)) {
                    permissionNames = getString(PERMISSION_STRINGS[i]);
                } else {
                    String appName = getString(PERMISSION_STRINGS[i]);
                    if (!TextUtils.isEmpty(appName)) {
                        permissionNames = androidx.compose.material.ripple.n_2.k(permissionNames, ",", appName);
                    }
                }
                // Read only by the log line below.
                isPermissionNotGranted = true;
            }
        }
        ThemeLog.d(TAG, "initPerMissionState mNeedRequestArray IS " + mNeedRequestArray +
                ", mHasRequestPermission is " + mHasRequestPermission + ", isPermissionNotGranted " +
                isPermissionNotGranted);
        if (!mNeedRequestArray.isEmpty()) {
            int msgId;
            // Templates are tried from the newest OS version check down to the plain one.
            if (OsVersionUtils.iSVOS20System()) {
                msgId = R.string.theme_permission_vos20_new_os_6_0;
            } else if (OsVersionUtils.isRomOs10orLater()) {
                msgId = R.string.theme_permission_os10_new_os_6_0;
            } else if (OsVersionUtils.isRomOs92orLater()) {
                msgId = R.string.theme_permission_os92_os_6_0;
            } else {
                msgId = R.string.theme_permission_os_6_0;
            }
            // If formatting the chosen template throws, the vos20 template is used instead, so
            // mDlgMessage is always set when something is missing.
            try {
                mDlgMessage = getString(msgId, permissionNames);
            } catch (Exception e) {
                mDlgMessage = getString(R.string.theme_permission_vos20_new_os_6_0, permissionNames);
            }
            ThemeLog.nofv(TAG, "THEME_PERMISSIONS mDlgMessage =" + mDlgMessage);
        }
    }

    /**
     * Builds mDlgMessage for the contact dialog with the same four templates as the domestic scan,
     * filling in the contact label instead of the joined permission names.
     */
    private void initContactPerMissionState() {
        mDlgMessage = "";
        String appName = getResources().getString(R.string.contact_permission_short);
        if (CommonUtils2.getInstance().isLite()) {
            if (OsVersionUtils.isFeatureForOS4()) {
                mDlgMessage = getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteNeedPermissionStrId(true), getString(R.string.lite_name), appName, getString(R.string.lite_name));
            } else {
                mDlgMessage = getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteNeedPermissionStrId(false), getString(R.string.lite_name), appName, getString(R.string.lite_name));
            }
        } else {
            if (OsVersionUtils.isFeatureForOS4()) {
                mDlgMessage = String.format(getString(R.string.theme_need_permission_for_os_6_0), appName);
            } else {
                mDlgMessage = String.format(getString(R.string.theme_need_permission_os_6_0), appName);
            }
        }
    }

    /**
     * Registers with the app-local broadcast manager, not the system. It is called only from the
     * domestic onCreate branch, matching the domestic-only unregister in onDestroy.
     */
    private void initFinishAppReceive() {
        if (mFinishAppReceiver == null) {
            mFinishAppReceiver = new FinishAppReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evmerel.theme.from.album.finish.all.activity");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mFinishAppReceiver, filter);
    }

    /**
     * Binds views from the inflated common layout and applies the default background. The search
     * title and bottom divider start hidden, and subclasses show them when needed.
     */
    private void initViews(View view) {
        mContentLayout = view.findViewById(android.R.id.content);
        mRootView = view.findViewById(R.id.vigour_root_view);
        changeBgColor(R.color.vos_white_color);
        mTitleBottomLine = view.findViewById(R.id.title_div_bottom_line);
        if (mTitleBottomLine != null) {
            ThemeUtils.setNightMode(mTitleBottomLine, 0);
        }
        // The status-bar title view id comes from ThemeUiHelper, so the layout and the id lookup
        // must stay in step.
        mVivoBaseTitleView = view.findViewById(ThemeUiHelper.getIdBaseStatusBar());
        if (mVivoBaseTitleView != null) {
            if(mVivoBaseTitleView.getmTitleBarView() != null && DeviceTypeUtils.isOverseas()){
                mVivoBaseTitleView.getmTitleBarView().setVToolBarHeightType(60);
            }
            mVivoBaseTitleView.setNavigationContentDescription();
        }

        mSearchTitleView = view.findViewById(R.id.vivo_base_search_layout);
        if (null != mSearchTitleView) {
            mSearchTitleView.setVisibility(View.GONE);
        }

        mBottomLine = view.findViewById(R.id.local_div);
        ThemeUtils.setNightMode(mBottomLine, 0);
        if (null != mBottomLine) {
            mBottomLine.setVisibility(View.GONE);
        }
    }

    public String getActivityTag() {
        return "";
    }

    /**
     * Material dynamic colors must be applied before super.onCreate and before any view is
     * inflated. Overseas, the color map also tints button text and horizontal progress bars with
     * the main color.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(this)) {
            DynamicColors.applyIfAvailable(this);
        }
        super.onCreate(savedInstanceState);
        mIsOverseas = DeviceTypeUtils.isOverseas();
        if (mIsOverseas) {
            VThemeIconUtils.setThemeMainColor(ColorUtils.getColor(this, changeThemeMainColor()));
            HashMap<String, Integer> colorMap = new HashMap();
            colorMap.put("torviria.button.text_color", ColorUtils.getColor(this, changeThemeMainColor()));
            colorMap.put("torviria.progressbar.horizontal_color", ColorUtils.getColor(this, changeThemeMainColor()));
            VThemeIconUtils.setThemeColorList(colorMap, true);
            VThemeIconUtils.setThemeMainColor(ColorUtils.getColor(this, changeThemeMainColor()));
        }
        VThemeIconUtils.setThemeMainColor(ColorUtils.getColor(this, changeThemeMainColor()));
        mExMergeService = RouteNavigator.getService(ExMergeService.class);

        if (needRequestOrientation()) {
            ThemeUtils.requestOrientation(this);
        }
        // Reloaded on every create because the static flag is shared across activities and may
        // have been set by an earlier one.
        mHasRequestPermission = SharedPrefUtils.getBooleanSpValue("has_request_post_permission",false);
        if (!DeviceTypeUtils.isOverseas()) {
            // Fold state is cached here so that onConfigurationChanged can detect a switch of
            // screens.
            isInnerScreen = FoldScreenUtils.isInnerScreen();
            if (!CommonUtils2.getInstance().isLite()) {
                checkCallingPermission(Manifest.permission.READ_PHONE_STATE);
                checkCallingPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            initFinishAppReceive();
            ThemeLog.nof(TAG, "onCreate translucent:" + statusBarTranslucent());
            Intent intent = getIntent();
            if (intent != null) {
                // Only an intent whose action contains MAIN counts as a desktop launch; a missing
                // or empty action gives false.
                isFromDesktop = TextUtils.isEmpty(intent.getAction()) || !intent.getAction().contains("android.intent.action.MAIN") ? false : true;
            }
            if (CommonUtils2.getInstance().isPad()) {
                // Pads get a hover effect over the whole decor view; dispatchTouchEvent,
                // dispatchGenericMotionEvent and onDestroy drive it.
                mHoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
                mHoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
            }
        }
        // A translucent activity draws under the status bar and takes its status color from
        // getStatusBarColor; it never inflates the common title, so mContentLayout stays null.
        if (statusBarTranslucent()) {
            Window win = getWindow();
            if (win != null) {
                try {
                    win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    int color = getStatusBarColor();
                    ThemeLog.nof(TAG, "skinColor: " + color);
                    win.setStatusBarColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (useVivoCommonTitle()) {
                try {
                    // The no-title feature must be requested before any content view is set; the
                    // platform throws if it comes later.
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mLayoutInflater = LayoutInflater.from((Context) this);
                    ViewGroup mContentView = (ViewGroup) mLayoutInflater.inflate(ThemeUiHelper.getLayoutVigourScreenTitle(), null);
                    // -1 for both width and height is MATCH_PARENT.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    // Calls super directly, because this class's own setContentView would try to
                    // add the view into mContentLayout.
                    super.setContentView(mContentView, layoutParams);

                    initViews(mContentView);
                    // Has an effect only overseas, where the title impl exists.
                    setOnTitleClickListener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Outside overseas the agreement step decides whether the permission check starts at all.
        if (!DeviceTypeUtils.isOverseas()) {
            requestUserAgreementDialog();
        }
    }

    /**
     * Non-lite builds go straight to the permission check. Lite builds skip everything on the
     * privacy route itself or when liteApkNeedRequestAgreement is false. Otherwise flip devices,
     * or an agreed user with stored status 1, go to the check, and status 0 shows the agreement
     * dialog. Any other status, or a null service, does nothing.
     */
    public void requestUserAgreementDialog() {
        int permission = GlobalSettingsUtils.getCurPrivacyPolicyPermissionStatus(this, 0);
        if (CommonUtils2.getInstance().isLite()) {
            if (!RouteNavigator.isInstance(this, "/BizCommon/Privacy")) {
                if (liteApkNeedRequestAgreement()) {
                    PrivacyService service = (PrivacyService) ARouter.getInstance().navigation(PrivacyService.class);
                    if (null != service) {
                        if (CommonUtils2.getInstance().isFlip() || (service.isAgreeAgreement() && permission == 1)) {
                            startCheckPermission();
                        } else {
                            if (permission == 0) {
                                service.requestUserAgreementDialog(this, true, new AgreementListener() {
                                    @Override
                                    public void onAgree() {
                                        // Stores status 1, so the next create takes the direct
                                        // path to startCheckPermission.
                                        GlobalSettingsUtils.putCurPrivacyPolicyPermissionStatus(VivoBaseActivity.this, 1);
                                        startCheckPermission();
                                    }

                                    @Override
                                    public void onDisagree() {
                                        // Stores status 0 and closes the screen, so the agreement
                                        // is asked again on the next create.
                                        GlobalSettingsUtils.putCurPrivacyPolicyPermissionStatus(VivoBaseActivity.this, 0);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            startCheckPermission();
        }
    }

    /**
     * Works out whether the combined user-agreement dialog is needed, then lets the given dialog
     * manager choose and show it.
     */
    @RestrictedUsage(supportRegions = {6})
    public boolean showUserAllAgreementOrPrivacy(ThemeDialogManager mThemeDialogManager, int showType,
                                                 int scene, FragmentActivity activity) {
        boolean needShowUserAllAgreementDialog = ThemeDialogManager.needShowUserAllAgreementDialog();
        return mThemeDialogManager.showUserAllAgreementOrPrivacy(showType, scene, activity, needShowUserAllAgreementDialog);
    }

    /**
     * Hook for lite subclasses that should skip the agreement dialog.
     */
    public boolean liteApkNeedRequestAgreement() {
        return true;
    }

    /**
     * Example: a result at t=5000 ms followed by a check at t=5600 ms gives 600, not above 1000,
     * so the check is skipped.
     */
    private boolean isNeedStartCheckPermission() {
        return System.currentTimeMillis() - lastRequestPermissionsResultTime > 1000;
    }

    /**
     * Asks only in non-lite builds, when the "can show" flag allows it and the launch came from
     * the desktop. On Android T and later it makes a runtime request whose result handler clears
     * the flag. Earlier versions show the helper window and clear the flag right away, so the
     * prompt appears at most once.
     */
    private void requestNotificationPermission() {
        if (CommonUtils2.getInstance().isLite()) {
            return;
        }
        if (!SharedPrefUtils.canShowNotificationDialog() || !isFromDesktop) {
            return;
        }
        if (ThemeUtils.isAndroidTLater()) {
            ActivityCompat.requestPermissions(this, PERMISSION_NOTIFICATION, REQUEST_CODE_ASK_NOTIFICATION_PERMISSIONS);
        } else {
            try {
                BusinessAbilityHelper.ejectNotifyPowerWindow(this);
            } catch (Exception e) {
                MiscHelpers.appendAndLogException(e, new StringBuilder("PushManager ejectNotifyPowerWindow error :"), TAG);
            }
            SharedPrefUtils.saveShowNotificationDialog(false);
        }
    }

    /**
     * Hook called after the notification permission result, whatever the user chose.
     */
    public void startGetPromotionCardData() {
    }

    /**
     * Default answer for activities asked whether they can be released; subclasses override it.
     */
    public boolean onHandleActivityCanRelease() {
        return false;
    }

    /**
     * Empty callback for dialog results that carry the not-agree text view; subclasses override
     * it.
     */
    public void onPopDialogResult(DialogResult result, TextView tvNotAgree) {}

    @Override
    protected void onResume() {
        // The main color is pushed again on every resume, not only in onCreate.
        VThemeIconUtils.setThemeMainColor(ColorUtils.getColor(this, changeThemeMainColor()));

        // The static PermissionSpanUtils.enabled flag is consumed once per set. When permissions
        // are now granted the activity is recreated to reload its content; otherwise the check
        // runs again. The theme route is left out.
        if(PermissionSpanUtils.enabled && !RouteNavigator.isInstance(this, "/BizCommonUI/Theme")) {
            //已开启权限直接刷新页面。
            if(hasGetPermission()){
                //刷新页面。
                recreate();
            }else{
                startCheckPermission();
            }
            PermissionSpanUtils.enabled = false;
        }

        // The permission handling above runs before the platform resume.
        super.onResume();

        if (CommonUtils2.getInstance().isPad() && mHoverEffect != null) {
            // Refreshes the hover effect state when the page comes back on a pad.
            mHoverEffect.updateEffectState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (CommonUtils2.getInstance().isPad() && mHoverEffect != null) {
            // Resets the hover pointer whenever window focus changes on a pad.
            mHoverEffect.resetPointer(hasFocus);
        }
    }

    /**
     * With no permission list, the result is true only for lite builds on Android T and later;
     * domestic non-lite builds on T also have a null list and get false. With a list, every entry
     * must be granted. A true result dismisses the shared dialog and clears ThemeUtils.mDialog.
     */
    public boolean hasGetPermission() {
        boolean res = false;
        if (PERMISSION_ARRAY == null || PERMISSION_ARRAY.length == 0) {
            res = CommonUtils2.getInstance().isLite() && ThemeUtils.isAndroidTLater();
        } else {
            res = true;
            for (int i = 0; i < PERMISSION_ARRAY.length; i++) {
                if (!ThemeUtils.isPermissionGranted(this, PERMISSION_ARRAY[i])) {
                    res = false;
                    break;
                }
            }
        }
        if (res) {
            ThemeUtils.hideMessageOKCancel();
            isToSettingDialogShowing = false;
            ThemeUtils.mDialog = null;
        }
        return res;
    }

    /**
     * Domestic calls within 1000 ms of the last permission result are dropped; overseas calls
     * never are. It rebuilds the missing list, then either requests it or, outside overseas and
     * with nothing missing, moves on to the notification prompt.
     */
    public void startCheckPermission() {
        ThemeLog.d(TAG, "startCheckPermission START");
        if (!isNeedStartCheckPermission() && !DeviceTypeUtils.isOverseas()) {
            return;
        }
        initPerMissionState();
        if (!mNeedRequestArray.isEmpty()) {
            ThemeLog.d(TAG, "startCheckPermission ING");
            checkPermission(VivoBaseActivity.this,
                    mNeedRequestArray.toArray(new String[mNeedRequestArray.size()]), REQUEST_CODE_ASK_THEME_PERMISSIONS, mDlgMessage);
        } else {
            if (!DeviceTypeUtils.isOverseas()) {
                requestNotificationPermission();
            }
        }
    }

    /**
     * Uses mDlgMessage as left by the last scan; it does not rebuild it.
     */
    public void checkAppointPermission(String permission) {
        checkPermission(this, new String[]{permission}, REQUEST_CODE_ASK_THEME_PERMISSIONS, mDlgMessage);
    }

    /**
     * Overseas, a one-entry request with mNeedAlarmRequestPermission set goes to the settings
     * dialog instead of the runtime request. The check looks only at the length, not at which
     * entry it is. Example: on Android T, notifications already refused and alarm missing give
     * [alarm], so the settings dialog opens.
     */
    public void checkPermission(Activity activity, String[] requestPermissions, int requestCode, String dlgMessage) {
        if (DeviceTypeUtils.isOverseas()) {
            androidx.profileinstaller.c_2.v(new StringBuilder("mNeedAlarmRequestPermission is "),
                    mNeedAlarmRequestPermission, TAG);
            if (requestPermissions.length == 1 && mNeedAlarmRequestPermission) {
                showPermissionSettingDialog();
            } else {
                ThemeLog.d(TAG, "requestPermissions");
                ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
        }
    }

    /**
     * Opens the system exact-alarm screen for this package only when alarm is the sole missing
     * entry. That result comes back with request code 2561, for handleAlarmPermissionGrantResult.
     * It returns false otherwise, so the caller can fall back.
     */
    public boolean toSetAlarmPermission() {
        if (mNeedRequestArray.size() == 1 && mNeedAlarmRequestPermission) {
            Uri packageURI = Uri.parse("package:" + ThemeConstants.getThemePackageName());
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageURI);
            AndroidFeatureAdapterUtils.safelyStartActivityForResult(this, intent,
                    REQUEST_CODE_ASK_ALARM_PERMISSIONS);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (DeviceTypeUtils.isOverseas()) {
            // Only overseas passes the result to the super chain.
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        ThemeLog.d(TAG, "onRequestPermissionsResult permissions is " + permissions + ", grantResults is " + grantResults);
        // Recorded before any branch, so every result, gallery and contact ones included, opens
        // the 1000 ms window of startCheckPermission.
        lastRequestPermissionsResultTime = System.currentTimeMillis();

        // 图库相关的存储权限请求
        if(requestCode == 1028 || requestCode == 1029) {
            // Only the first result decides whether the request counts as denied.
            if(grantResults !=null && grantResults.length > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean imgSholdShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES);
                    boolean videoSholdShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO);
                    ThemeLog.nof(TAG, "READ_MEDIA_IMAGES or  READ_MEDIA_VIDEO result refused. imgShouldShow  is " + imgSholdShow + " , videoSholdShow is " + videoSholdShow);
                    // When the system would not show a rationale for either media permission, the
                    // first time only stores the flag; a later refusal shows the settings dialog
                    // with the storage text.
                    if (!imgSholdShow || !videoSholdShow) {
                        boolean needShow = SharedPrefUtils.getBooleanSpValue("need_show_img_dialog", false);
                        LogHelper.logNofBoolean("need show   PermissionSettingDialogAndroidTLator  ? ", needShow, TAG);
                        if (needShow) {
                            ThemeDialogManager.showContactPermissionSettingDialog(this, getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcStorageContentStrId()), null);
                        } else {
                            SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", true);
                        }
                    }
                } else {
                    // Counts granted results whose permission is in STORAGE_PERMISSIONS_T_Later
                    // and reads as many results as that array has entries, so the request must
                    // have used that array. Example: two entries, both granted, give a count of 2
                    // and the gallery opens.
                    int desuccCount = 0;
                    for (int i = 0; i < ThemeUtils.STORAGE_PERMISSIONS_T_Later.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            for (String strT : ThemeUtils.STORAGE_PERMISSIONS_T_Later) {
                                if (TextUtils.equals(permissions[i], strT)) {
                                    desuccCount++;
                                }
                            }
                        }
                    }
                    if(desuccCount == ThemeUtils.STORAGE_PERMISSIONS_T_Later.length) {
                        onGoGalleryPermissionGrant(requestCode);
                    }
                }
            }
            // Returns so that the gallery codes never reach the theme-permission loops below.
            return;

        }

        if(requestCode == REQUEST_CODE_ASK_NOTIFICATION_PERMISSIONS) {
            // Cleared whatever the outcome, so the notification prompt is not repeated.
            SharedPrefUtils.saveShowNotificationDialog(false);
            startGetPromotionCardData();

        } else if (requestCode == 2570) {
            // Contact request result. Any answer marks the contact permission as asked. A denial
            // without a WRITE_CONTACTS rationale stores a flag the first time and shows the
            // contact settings dialog the next time. A grant starts setting the contact ring.
            if (grantResults != null && grantResults.length > 0) {
                SharedPrefUtils.putBooleanSPValue("theme_contact_permission", true);
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean writeSholdShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS);
                    boolean readSholdShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR);
                    ThemeLog.nofv(TAG, permissions[0] + " CONTACT_PERMISSIONS result refused. writeSholdShow=" + writeSholdShow + ".readSholdShow=" + readSholdShow);
                    if (!writeSholdShow) {
                        boolean needShow = SharedPrefUtils.getBooleanSpValue("need_show_peimission_dialog", false);
                        if (needShow) {
                            // The contact dialog reads mDlgMessage, so the message must be built
                            // first.
                            initContactPerMissionState();
                            showContactPermissionSettingDialog();
                        } else {
                            SharedPrefUtils.putBooleanSPValue("need_show_peimission_dialog", true);
                        }
                    }
                } else {
                    RingItemLayout.startSetContactRing(this);
                }
            }
        } else if (requestCode == REQUEST_CODE_ASK_THEME_PERMISSIONS) {
            // Overseas, each refused entry rebuilds the message and shows the settings dialog, and
            // a refused POST_NOTIFICATIONS is remembered in preferences and in the static flag.
            // Domestic handling depends on Android version and lite build, as below.
            for (int i = 0; i < permissions.length; i++) { // 判断哪些权限被拒绝了，并给出提示
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ThemeLog.v(TAG, permissions[i] + " THEME_PERMISSIONS result refused.");
                    if (DeviceTypeUtils.isOverseas()) {
                        if (POST_NOTIFICATIONS.equals(permissions[i])) {
                            //首次拒绝授予通知权限，更新SharedPreferences中的状态
                            SharedPrefUtils.putBooleanSPValue("has_request_post_permission",true);
                            mHasRequestPermission = true;
                        }
                        initPerMissionState();
                        showPermissionSettingDialog();
                    } else {
                        initPerMissionState();
                        if (ThemeUtils.isAndroidTLater()) {
                            if (!CommonUtils2.getInstance().isLite()) {
                                if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                                        // While the system still offers a rationale, the user can
                                        // be asked again, so no settings dialog is shown.
                                        continue;
                                    }
                                    // First refusal without a rationale only stores the flag; a
                                    // later one opens the phone settings dialog.
                                    boolean needShow = SharedPrefUtils.getBooleanSpValue(READ_PHONE_STATE_PERMISSION, false);
                                    if (!needShow) {
                                        SharedPrefUtils.putBooleanSPValue(READ_PHONE_STATE_PERMISSION, true);
                                    } else {
                                        showPhonePermissionSettingDialog();
                                    }
                                }
                            }
                        } else {
                            if (!CommonUtils2.getInstance().isLite()) {
                                if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Before Android T, a refused storage permission opens the
                                    // general settings dialog and a refused phone state opens the
                                    // phone one.
                                    showPermissionSettingDialog();
                                } else if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                                    showPhonePermissionSettingDialog();
                                }
                            } else {
                                if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                                    showPhonePermissionSettingDialog();
                                }
                            }

                        }
                    }
                }
            }
            // Overseas counts granted entries that appear in PERMISSION_ARRAY, for the all-granted
            // test below. Domestic builds fire the matching grant hook per granted entry instead.
            int desuccessCount = 0;
            for (int i = 0; i < permissions.length; i++) { // 判断哪些权限被同意了
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (DeviceTypeUtils.isOverseas()){
                        if (PERMISSION_ARRAY != null) {
                            for (String newPer : PERMISSION_ARRAY) {
                                if (TextUtils.equals(permissions[i], newPer)) {
                                    desuccessCount++;
                                }
                            }
                        }
                    } else {
                        if (ThemeUtils.isAndroidTLater()) {
                            if (!CommonUtils2.getInstance().isLite()) {
                                if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                                    phonePermissionGrantedWrapper();
                                } else {
                                    // On Android T and later, any granted entry other than phone
                                    // state is treated as storage.
                                    storagePermissionGrantedWrapper();
                                }
                            }
                        } else {
                            if (!CommonUtils2.getInstance().isLite()) {
                                if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                                    phonePermissionGrantedWrapper();
                                } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    storagePermissionGrantedWrapper();
                                }
                            } else {
                                if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    storagePermissionGrantedWrapper();
                                }
                            }

                        }
                        // Runs once for each granted entry; requestNotificationPermission's own
                        // flag and launch checks limit what it actually does.
                        requestNotificationPermission();
                    }
                    ThemeLog.v(TAG, permissions[i] + " THEME_PERMISSIONS result granted.");
                }
            }
            if (DeviceTypeUtils.isOverseas()) {
                // Example: a one-entry POST_NOTIFICATIONS request that is denied gives a count of
                // 0, not 1, with length 1, so the storage hook still fires. A notification-only
                // request therefore always ends in storagePermissionGrantedWrapper; mixed requests
                // need every entry granted.
                boolean isAllGrant = desuccessCount == permissions.length && permissions.length != 0;
                boolean isOnlyNotification = desuccessCount != permissions.length && permissions.length == 1
                        && POST_NOTIFICATIONS.equals(permissions[0]);
                if (isAllGrant || isOnlyNotification) {
                    storagePermissionGrantedWrapper();
                }
            }
        }
    }

    /**
     * Default is true; onCreate and onConfigurationChanged call ThemeUtils.requestOrientation only
     * when this is true.
     */
    @Override
    public boolean needRequestOrientation() {
        return true;
    }

    /**
     * Hook called after the user leaves the domestic settings dialog for the settings page.
     */
    public void onPermissionDenyAndGoToSettingPage() {
        ThemeLog.nof(TAG, "onPermissionDenyAndGoToSettingPage invoked");
    }

    /**
     * Code 1028 opens the gallery without extras; any other code passes along the current intent's
     * extras and logs an error if the intent is null.
     */
    public void onGoGalleryPermissionGrant(int requestCode) {
        if (requestCode == 1028) {
            WallpaperHelper.gotoGallery(this, false, false, 8, false, null, 1);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                WallpaperHelper.gotoGallery(this, false, true, 8, false, intent.getExtras(), 1);
            } else {
                ThemeLog.nofe(TAG, "onGoGalleryPermissionGrant error intent is null.");
            }
        }
    }

    private void showPhonePermissionSettingDialog() {
        // Message template chosen by the OS4 feature check. The first button stores
        // "use_not_free_data" as true; the second opens the permission settings.
        ThemeUtils.showMessageOKCancel(this, OsVersionUtils.isFeatureForOS4() ? String.format(getString(R.string.theme_need_permission_for_os_6_0), getString(R.string.theme_phonestate_permission)) : String.format(getString(R.string.theme_need_permission_os_6_0), getString(R.string.theme_phonestate_permission)),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        SharedPrefUtils.putBooleanSPValue("use_not_free_data", true);
                        arg0.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        ThemeUtils.startPerssionSettings(VivoBaseActivity.this);
                    }
                }, NEW_PHONE_PERMISSION_TYPE);
    }


    private void showContactPermissionSettingDialog() {
        // Shows the text built by initContactPerMissionState; the second button opens the
        // permission settings.
        ThemeUtils.showMessageOKCancel(this, mDlgMessage,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        ThemeUtils.startPerssionSettings(VivoBaseActivity.this);
                    }
                }, CONTACT_PERMISSION_TYPE);
    }

    public void showPermissionSettingDialog() {
        // The cancel button optionally goes to the launcher, then finishAffinity closes every
        // activity of this affinity in the task. The settings button clears the showing flag,
        // opens settings and calls the deny hook. Overseas builds use the subclass hook instead.
        if(!DeviceTypeUtils.isOverseas()) {
            isToSettingDialogShowing = true;
            ThemeUtils.showMessageOKCancel(this, mDlgMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            if (mBackToLauncher) {
                                ThemeUtils.backToLauncher(VivoBaseActivity.this);
                            }
                            VivoBaseActivity.this.finishAffinity();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            isToSettingDialogShowing = false;
                            ThemeUtils.startPerssionSettings(VivoBaseActivity.this);
                            onPermissionDenyAndGoToSettingPage();
                        }
                    }, NEW_PERMISSION_TYPE);
        }else {
            showPermissionSettingDialogOverseas();
        }
    }

    /**
     * Overseas hook; the default shows nothing.
     */
    public void showPermissionSettingDialogOverseas() {
    }

    /**
     * Fetches the device id once phone state is granted; the returned value is not used.
     */
    public void phonePermissionGrantedWrapper() {
        ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
    }

    //各个界面需要存储权限成功后具体逻辑
    public void storagePermissionGrantedWrapper() {
    }

    /**
     * Acts only overseas: opens this package's app-details settings, sets RESULT_CANCELED and
     * closes every activity of this affinity. The domestic dialogs use
     * ThemeUtils.startPerssionSettings instead.
     */
    public void startPerssionSettings(Context context) {
        if (!DeviceTypeUtils.isOverseas()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + ThemeConstants.getThemePackageName()));
        AndroidFeatureAdapterUtils.safelyStartActivity(context, intent);
        setResult(RESULT_CANCELED);
        finishAffinity();
    }

    @Override
    public void setTitleAbsoluteCenter(boolean isCenter) {
        DeviceTypeUtils.isOverseas();
    }

    /**
     * Read only by the translucent branch of onCreate; subclasses override it for their own color.
     */
    public int getStatusBarColor() {
        return DeviceTypeUtils.isOverseas() ? 0xFFFFFF : 0xFFFFFF;
    }

    /**
     * @param isWhite true为白色，否则为黑色
     */
    public void updateStatusBarTextColor(boolean isWhite) {
        // Overseas only changes the status bar color. Domestic builds also choose the layout mode:
        // content extends behind the navigation bar on the ResPreview route, or when the gesture
        // bar is supported and the navigation style needs updating.
        if (DeviceTypeUtils.isOverseas()) {
            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(isWhite ? Color.TRANSPARENT : 0xFFFFFF);
            }
        } else {
            updateStatusBarTextColor(isWhite, (RouteNavigator.isInstance(this, "/BizCommon/ResPreview") || (TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())
                    //系统导航条，并且开启了底部导航
                    && TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance()))) ? true : false);
        }
    }

    /**
     * @param isWhite true为白色，否则为黑色
     * @param isNavigationLayout 是否要设置状态栏和导航栏透明的，true的话，需要，false的话，不需要
     */
    public void updateStatusBarTextColor(boolean isWhite, boolean isNavigationLayout) {
        // Domestic: white leaves out LIGHT_STATUS_BAR, so the status icons stay light; black adds
        // it, so they turn dark. Navigation layout adds LAYOUT_HIDE_NAVIGATION. The status bar is
        // made transparent in both cases.
        if (DeviceTypeUtils.isOverseas()) {
            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(isWhite ? Color.TRANSPARENT : 0xFFFFFF);
            }
        } else {
            mIsWhite = isWhite;
            Window window = getWindow();
            if (window != null) {
                ThemeLog.nof(TAG, "white == " + isWhite);
                View decorView = window.getDecorView();
                if (isWhite) {
                    if (decorView != null) {
                        if (isNavigationLayout) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else {
                    if (decorView != null) {
                        if (isNavigationLayout) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            // On fold devices with the launcher taskbar shown, the search list
                            // route also gets dark navigation icons.
                            if (CommonUtils2.getInstance().isFold() && NavBarManager.getLauncherTaskBarShow(VivoBaseActivity.this)) {
                                if (RouteNavigator.isInstance(this, "/BaseRich/main/ResListSearchActivity")) {
                                    // Combined with the flags set just above, so the status-bar
                                    // settings are kept.
                                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                }
                            }
                        }
                    }
                }
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Sets a raw ARGB color directly, with no overseas or layout logic.
     */
    public void updateStatusBarTextColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Works on any activity. It clears translucent navigation and lays content out under both
     * bars, with light navigation when isWhite is true. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * needed for the transparent bar colors to take effect, and any failure is only logged.
     */
    public void refreshSystemUI(Activity activity, boolean isWhite) {
        if (activity == null) {
            return;
        }
        try {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                View decorView = window.getDecorView();
                if (decorView != null) {
                    ThemeLog.i(TAG, "refreshSystemUI: isLight = " + isWhite);
                    int visibility = 0x80000000 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    if (isWhite) {
                        visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    decorView.setSystemUiVisibility(visibility);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
                // Navigation bar contrast only exists from Android Q, hence the version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("refreshSystemUI: error = "), TAG);
        }
    }

    /**
     * @return true需要设置状态栏透明，否则需要设置状态栏颜色。
     */
    public boolean statusBarTranslucent() {
        // Default false. Returning true makes onCreate skip the common title layout entirely.
        return false;
    }

    /**
     * Reflects only calls that went through the domestic two-argument updateStatusBarTextColor.
     */
    public boolean statusBarIsWhite() {
        return mIsWhite;
    }

    //判断是否属于h5模块
    public boolean belongToH5Module() {
        // Hook; only pages of the h5 module return true.
        return false;
    }

    /**
     * Passes the question straight to BusinessAbilityHelper.
     */
    public boolean isPointSnackbarShow() {
        return BusinessAbilityHelper.isPointSnackbarShow();
    }

    @Override
    public void onBackPressed() {
        try {
            // Any exception from the platform back handling is printed and swallowed, so the
            // activity simply stays.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the parent chain's onCreate while skipping all of this class's setup in onCreate.
     */
    public void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isImmersionActivity() {
        return false;
    }

    /**
     * Rebuilds the missing list as a side effect, which also refreshes mDlgMessage and, overseas,
     * the alarm flag.
     */
    public boolean isALLPerMissionAllow() {
        initPerMissionState();
        androidx.profileinstaller.c_2.v(new StringBuilder("isALLPerMissionAllow : "), mNeedRequestArray.size() == 0, TAG);
        return mNeedRequestArray.size() == 0;
    }

    /**
     * Returns false for any other code, so the caller can handle it. For 2561 it rescans: nothing
     * missing runs the storage hook, otherwise the settings dialog opens.
     */
    public boolean handleAlarmPermissionGrantResult(int requestCode) {
        if (requestCode == REQUEST_CODE_ASK_ALARM_PERMISSIONS) {
            initPerMissionState();
            if(mNeedRequestArray.size() == 0) {
                storagePermissionGrantedWrapper();
            } else {
                showPermissionSettingDialog();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 是否是合作外链，
     */
    public boolean isthirdEntry(Intent intent) {
        // True when the action starts with or equals one of the listed values, or the data scheme
        // is one of the listed schemes. The scheme is only checked when the action is non-null.
        // Example: a VIEW action with scheme "thememain" gives true, while a null action with that
        // scheme gives false.
        boolean isThirdEntry = false;
        if (intent != null) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            String scheme = "";
            if (uri != null) {
                scheme = uri.getScheme();
            }
            MiscHelpers.concatAndLog("VivoBaseActivity onCreate: action = ", action, TAG);
            if (action != null && (action.startsWith("com.vivo.action.theme.setting")
                    || action.startsWith("android.intent.action.theme")
                    || "com.vivo.action.theme.SceneDesktop".equals(action)
                    || "com.evmerel.theme.action.onlineclock".equals(action)
                    || TextUtils.equals(scheme, "themereslist")
                    || TextUtils.equals(scheme, "thememain")
                    || TextUtils.equals(action, "com.vivo.action.theme.list")
                    || action.startsWith("com.vivo.action.theme")
                    || action.startsWith("vivo.intent.action.theme")
                    || action.startsWith("com.vivo.action.theme")
                    || action.startsWith(Intent.ACTION_SET_WALLPAPER)
                    || action.startsWith(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    || TextUtils.equals(scheme, "themelocal")
                    || TextUtils.equals(scheme, "themesearch"))) { //外链
                isThirdEntry = true;
                ThemeLog.d(TAG, "is thirdentry");
            }
        }
        return isThirdEntry;
    }

    /**
     * Default false; subclasses opt in to counting or releasing themselves.
     */
    public boolean needCountOrReleaseSelf() {
        return false;
    }

    /**
     * Default only makes sure the map has an entry for this tag, starting at 0; the iterator is
     * not used.
     */
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> mOpenActivitys, HashMap<String, Integer> map) {
        if (!map.containsKey(getActivityTag())) {
            map.put(getActivityTag(), 0);
        }
    }

    /**
     * Default limit of 1, read together with countOrReleaseSelf by subclasses that opt in.
     */
    public int maxSurviveNum() {
        return 1;
    }

    public View getOnTitleClickView() {
        return null;
    }

    /**
     * Like the other title forwarders below, this acts only overseas and only when the title impl
     * exists; in domestic builds it does nothing.
     */
    @Override
    public void setOnTitleClickListener() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setOnTitleClickListener();
            }
        }
    }

    @Override
    public void setOnTitleClickListener(View view) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setOnTitleClickListener(view);
            }
        }
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener clickListener) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setOnTitleClickListener(clickListener);
            }
        }
    }

    @Override
    public void setContentView(int ViewResId) {
        // With the common title in place, the layout is inflated into the content frame below the
        // title. Otherwise the platform version is used, and its exceptions are only logged.
        if (useVivoCommonTitle() && mContentLayout != null) {
            mLayoutInflater.inflate(ViewResId, mContentLayout);
        } else {
            try {
                super.setContentView(ViewResId);
            } catch (Exception e) {
                if (DeviceTypeUtils.isOverseas()) {
                    e.printStackTrace();
                } else {
                    ThemeLog.e(TAG, "setContentView error ", e);
                }
            }
        }
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams) {
        // Same routing as setContentView(int): the content frame when present, the platform
        // otherwise.
        if (useVivoCommonTitle() && mContentLayout != null) {
            mContentLayout.addView(view, layoutParams);
        } else {
            super.setContentView(view, layoutParams);
        }
    }

    /**
     * Updates the status-bar title view, the overseas title impl and the window title, in that
     * order.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mVivoBaseTitleView != null) {
            mVivoBaseTitleView.setTitle(title);
        }
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitle(title);
            }
        }
        super.setTitle(title);
    }


    /**
     * Default true; together with a non-translucent status bar it makes onCreate inflate the
     * common title layout.
     */
    public boolean useVivoCommonTitle() {
        return true;
    }

    @Override
    public void setTitleCenterText(CharSequence string) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleCenterText(string);
            }
        }
    }

    @Override
    public void setTitleCenterText(CharSequence string, boolean visible, boolean isWebViewTitle) {
        DeviceTypeUtils.isOverseas();
    }

    /**
     * Never returns null. Domestic builds, or overseas without the impl, get a new TextView that
     * is not attached to any layout, so changes to it are never shown.
     */
    @Override
    public TextView getTitleCenterView() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                return mVivoTitleImpl.getTitleCenterView();
            }
        }
        return new TextView(this);
    }

    @Override
    public void showTitleLeftButton() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.showTitleLeftButton();
            }
        }
    }

    @Override
    public void initTitleLeftButton(CharSequence text, int imageResId, View.OnClickListener onClickListener) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.initTitleLeftButton(text, imageResId, onClickListener);
            }
        }
    }

    @Override
    public void showTitleRightButton() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.showTitleRightButton();
            }
        }
    }

    @Override
    public void hideTitleRightButton() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.hideTitleRightButton();
            }
        }
    }

    @Override
    public void hideTitleLeftButton() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.hideTitleLeftButton();
            }
        }
    }

    @Override
    public void initTitleRightButton(CharSequence text, int imageResId, View.OnClickListener onClickListener) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.initTitleRightButton(text, imageResId, onClickListener);
            }
        }
    }

    /**
     * Overseas without the impl returns null, so callers must check. Domestic builds get a new
     * Button that is not attached to any layout.
     */
    @Override
    public Button getTitleRightButton() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                return mVivoTitleImpl.getTitleRightButton();
            }
            return null;
        }
        return new Button(this);
    }

    @Override
    public Button getTitleLeftButton() {
        // Same rules as getTitleRightButton: null overseas without the impl, a detached Button in
        // domestic builds.
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                return mVivoTitleImpl.getTitleLeftButton();
            }
            return null;
        }
        return new Button(this);
    }

    @Override
    public void setTitleRightButtonColor(ColorStateList color) {
    }

    @Override
    public void setTitleRightButtonIcon(int resId) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleRightButtonIcon(resId);
            }
        }
    }

    @Override
    public void setTitleRightButtonEnable(boolean enable) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleRightButtonEnable(enable);
            }
        }
    }

    @Override
    public void setTitleLeftButtonColor(ColorStateList color) {
    }

    @Override
    public void setTitleLeftButtonIcon(int resId) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleLeftButtonIcon(resId);
            }
        }
    }

    @Override
    public void setTitleLeftButtonEnable(boolean enable) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleLeftButtonEnable(enable);
            }
        }
    }

    @Override
    public void setTitleRightButtonText(CharSequence text) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleRightButtonText(text);
            }
        }
    }

    @Override
    public void setTitleLeftButtonText(CharSequence text) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleLeftButtonText(text);
            }
        }
    }

    @Override
    public void setTitleRightButtonClickListener(View.OnClickListener clickListener) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleRightButtonClickListener(clickListener);
            }
        }
    }

    @Override
    public void setTitleLeftButtonClickListener(View.OnClickListener clickListener) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setTitleLeftButtonClickListener(clickListener);
            }
        }
    }

    /**
     * Empty hook for subclasses that switch the left title button to a back button.
     */
    public void setLeftButtonIsBack(boolean isBack) {
    }


    @Override
    public void setMaterialColorEnable(boolean isMaterialYouEnable) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mVivoTitleImpl != null) {
                mVivoTitleImpl.setMaterialColorEnable(isMaterialYouEnable);
            }
        }
    }

    /**
     * Search title layout from the common layout; null when that layout was not inflated.
     */
    public TitleViewLayout getTitleViewLayout() {
        return mSearchTitleView;
    }

    public VTitleBarView getVTitleBarView() {
        return mVivoBaseTitleView;
    }

    /**
     * Creates the title impl on first use even in domestic builds, though the overseas-gated
     * forwarders still ignore it there.
     */
    public BbkTitleView getTitleView() {
        if (mVivoTitleImpl == null) {
            mVivoTitleImpl = new VivoTitleImpl(this);
        }
        return mVivoTitleImpl.getBbkTitleView();
    }

    public void updateTextAndUnderLine(CharSequence title) {
    }

    @Override
    public BbkTitleView getBbkTitleView() {
        return new BbkTitleView(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Logged after finishing, with the subclass tag.
        ThemeLog.nof(TAG, "finish " + getActivityTag());
    }

    /**
     * Reacts only to the finish-all action by running the normal back handling, so each registered
     * activity closes as if back were pressed. Intents rejected by
     * ThemeUtils.inLiteAndThemeInstall are ignored.
     */
    public class FinishAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if(intent == null) {
                return;
            }
            try {
                if (TextUtils.equals("com.evmerel.theme.from.album.finish.all.activity", intent.getAction())) {
                    VivoBaseActivity.this.onBackPressed();
                }

            } catch (Exception e) {
                ThemeLog.e(TAG, "FinishAppReceiver: onReceive error ", e);
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Overseas builds take the window title out of the event text before dispatch, so it is
        // not announced with the content.
        if (!DeviceTypeUtils.isOverseas()) {
            return super.dispatchPopulateAccessibilityEvent(event);
        }
        CharSequence title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            event.getText().remove(title);
        }
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On pads, pointer down, up, move and cancel also go to the hover effect; normal dispatch
        // runs in every case.
        if (CommonUtils2.getInstance().isPad() && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = event.getAction();
            if (mHoverEffect != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL)) {
                mHoverEffect.dispatchTouchEvent(event);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // On pads, pointer hover enter, move and exit go to the hover effect. Only errors from
        // that step are caught, so normal dispatch still happens.
        try {
            if (CommonUtils2.getInstance().isPad() && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                final int action = event.getAction();
                if (mHoverEffect != null && (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE ||
                        action == MotionEvent.ACTION_HOVER_EXIT)) {
                    mHoverEffect.dispatchHoverEvent(event);
                }
            }
        } catch (Exception e) {
            ThemeLog.nofe(TAG, e.getMessage());
        }

        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only in domestic builds, matching onCreate, which creates the hover effect
        // and the receiver only there.
        if (!DeviceTypeUtils.isOverseas()) {
            if (CommonUtils2.getInstance().isPad() && mHoverEffect != null) {
                mHoverEffect.destroyEffect();
            }

            VipDialogManager.getInstance().destroyPopupAlertDialogConfirmation(this);
            if (null != mFinishAppReceiver && localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(mFinishAppReceiver);
            }
            if (ThemeUtils.needImproveFluency()) {
                AsyncInflateManager.destory(this);
            }
        }

    }

    public HoverEffect getHoverEffect() {
        return mHoverEffect;
    }

    @Override
    public void onDialogResult(DialogResult result) {
        // Ignored in domestic builds or while finishing. "Continue" restarts the permission check
        // and reloads account info; "cancel and finish" closes the screen.
        if (!DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        ThemeLog.d(TAG, "VivoBaseActivity onDialogResult: result = " + result);
        if (result == DialogResult.USERINSTRUCTION_CONTINUE) {
            startCheckPermission();
            AccountExService svr = RouteNavigator.getService(AccountExService.class);
            if(svr != null) {
                svr.loadAccountInfo(false, null);
            }
        } else if (result == DialogResult.CANCEL_FINISH) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registered listeners are notified before any orientation handling.
        dispatchConfigurationChanged(newConfig);
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas stores the new width and re-requests orientation only when FoldScreenUtils
            // sees a size change from the last stored width.
            if (FoldScreenUtils.isScreenSizeChange(newConfig, mLastScreenSize)) {
                mLastScreenSize = newConfig.screenWidthDp;
                boolean needRequestOrientation = needRequestOrientation();
                if (needRequestOrientation) {
                    ThemeUtils.requestOrientation(this);
                }
            }
        } else {
            boolean needRequestOrientation = needRequestOrientation();
            // Domestic builds re-request orientation only when the device has switched between
            // inner and outer screen.
            if (needRequestOrientation && isInnerScreen != FoldScreenUtils.isInnerScreen()) {
                isInnerScreen = FoldScreenUtils.isInnerScreen();
                ThemeUtils.requestOrientation(this);
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is called at most once per
     * change.
     */
    public void registerOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        if (listener == null || onConfigurationChangedListenerList.contains(listener)) {
            return;
        }
        onConfigurationChangedListenerList.add(listener);
    }

    /**
     * Null is ignored; removing a listener that was never registered changes nothing.
     */
    public void unregisterOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        if (listener == null) {
            return;
        }
        onConfigurationChangedListenerList.remove(listener);
    }

    /**
     * Callback for pages or helpers that need this activity's configuration changes, delivered
     * through registerOnConfigurationChangedListener.
     */
    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(Configuration newConfig);
    }
}
