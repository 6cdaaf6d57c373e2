/*
 * Previews one installed live wallpaper and offers apply, configure, delete or edit actions for
 * it. onCreate builds the ThemeItem in one of two ways: from a deep link, whose completion
 * finishes later on a background thread and is handed to setThemeItem, or from the extras of the
 * launching intent. It then wires two title bars, description tips, the sliding-screen switch, the
 * footer buttons and a full-screen pager, and adds InnerLiveWallpaperPreviewFragment, which
 * renders the wallpaper using getWallpaperIntent and getFragmentThemeItem. Touches go first to
 * that fragment's wallpaper engine and then through normal view dispatch. While the activity is
 * resumed, a repeating alarm broadcast makes noteNoKill renew a keep-alive note for the wallpaper
 * package on a bound service; onPause and onDestroy withdraw it.
 */
package com.evmerel.theme.livewallpaper.view;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable2;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.Response;


import aod.AodSubIdUtils;
import aod.DisplayModeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.livewallpaper.utils.LockPreviewImages;
import com.evmerel.theme.livewallpaper.utils.WallpaperConnection;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import app.dispatch3.FromSettingChecker;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.snackbar.VBaseSnackbarBuilder;
import android.widget.Button;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import app.fold.FoldScreenUtils;
import app.fold.FoldScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import multiwallpaper.MultiWallpaperUtils;

import app.wallpaper.WallpaperSettingUtil;

import org.greenrobot.eventbus.ThreadMode;

import packagedelete.PackageDeleteObserver;

import imageload.PadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import router.ServiceLocator;

import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import io.reactivex.functions.Consumer;

import app.init.LiveWallpaperHelper;
import app.wallpaper.video.OneShotFragmentHider;

@Route(path = "/BizLiveWallpaper/LocalLiveWallpaperPreview")
public class LocalLiveWallpaperPreview extends FragmentActivity implements FullPreviewPagerAdapter.TitleLeftButtonListener,
        DialogResultCallback, OneShotFragmentHider, InnerLiveWallpaperPreviewFragment.WallpaperParams, FromSettingChecker {
    public static final String TAG = "LocalLiveWallpaperPreview";
    /**
     * Launch action that selects the deep-link path in onCreate, where the resource comes from the
     * restype, lwpackagetype, innerid and service extras instead of a nested wallpaper intent.
     */
    public static final String ACTION_LOCAL_WALLPAPER_PREVIEW = "com.vivo.action.view.locallivewallpaperpreview";
    /**
     * Created only on tablets in onCreate; every use checks both the tablet flag and null.
     */
    public HoverEffect hoverEffect;
    public TextView arrowView;
    public EasyDragViewPager previewPager;
    public LinearLayout rootLayout;
    public NavBarManager navBarHelper = null;
    public int navHeight = 0;
    public RelativeLayout.LayoutParams navLayoutParams = null;
    public BbkTitleView titleView;
    public RelativeLayout videoPlayLayout;
    public RelativeLayout contentParent;
    public View contentView;
    public RelativeLayout indicatorContainer;
    /**
     * 1 while the title and bottom controls are shown, 0 once they are hidden.
     * BottomBarAnimListener flips it only when the arrow slide ends, so a second tap during the
     * 300 ms animation repeats the same direction.
     */
    public int expandState = 1;
    /**
     * Kept so showDeleteDialog can refuse to open a second copy while one is showing.
     */
    public VivoContextListDialog contextDialog = null;
    /**
     * Wallpaper package. It is null until the extras or the deep link fill it, and it is what
     * noteNoKill reports and getDisplayName returns for third-party wallpapers.
     */
    public String packageName = null;
    public Context appContext = null;
    public ThemeItem themeItem;
    public LocalLiveWallpaperFootView footView;
    /**
     * Intent that names the wallpaper service. The preview fragments read it through
     * getWallpaperIntent, and setThemeItem rebuilds it.
     */
    public Intent wallpaperIntent;
    public String label = null;
    /**
     * Settings activity of a third-party wallpaper. A non-null value is enough to get the
     * two-button footer. setThemeItem sets it to "", which makes configureLiveWallpaper return
     * early.
     */
    public String settingsClassName;
    /**
     * Lock-screen compatibility code from LiveWallpaperHelper. -1 takes the lock-style path in
     * applyForLockStyle and enables the unlock tip, any positive value applies directly, and 0
     * makes applyForLockStyle do nothing.
     */
    public int notLauncherOnlyResult = -1;
    public VivoIndicatorLayout indicatorLayout;
    public boolean systemApp = false;
    public TextView nameView;
    public TextView descView;
    public TextView slidingScreenView;
    public ImageView slidingSwitchView = null;
    public TaskBarManager taskBarHelper;
    public InnerLiveWallpaperPreviewFragment innerPreviewFragment;
    public LiveWallpaperInteractionPreviewFragment interactionFragment;
    public VBaseSnackbarBuilder snackBar;
    public VTitleBarView titleBar;
    /**
     * Recomputed from packageName on every setFullPreView call, so it follows package changes made
     * by setThemeItem.
     */
    public boolean wallpaperForNewLock = false;
    /**
     * Saved under "isFullPreview" in onSaveInstanceState; onCreate restores it except on
     * foldables.
     */
    public boolean fullPreview = false;
    /**
     * Derived from ThemeUtils.sLocale rather than the view hierarchy, and used only to left- or
     * right-align the description text.
     */
    public boolean rtlLayout;
    public WallpaperManager wallpaperManager;

    @Override
    public boolean isFromSetting() {
        // Returns false when no list info is present.
        return resListInfo != null && resListInfo.fromSetting;
    }

    /**
     * Static so the static startAlarm and cancelAlarm can share it. It holds only the most recent
     * PendingIntent; FLAG_CANCEL_CURRENT in startAlarm cancels the previous one.
     */
    public static PendingIntent alarmIntent;
    /**
     * One minute between keep-alive broadcasts.
     */
    public static final int ALARM_INTERVAL_MILLIS = 60000;
    /**
     * The only message code that CustomHandler reacts to.
     */
    public static final int APPLY_SUCCESS_WHAT = 1;
    /**
     * 0 means no exposure is open. reportExpose stamps the start and reportExposeTime sends the
     * elapsed time, then resets it; for example, resumed at 1000 ms and paused at 6000 ms reports
     * 5000 ms.
     */
    public long exposeStartTime;
    /**
     * Static, so it outlives the instance. It is set from the launching extras and cleared by
     * setThemeItem.
     */
    public static WallpaperInfo currentWallpaperInfo;
    /**
     * Snapshot taken by updateNavHeight; onConfigurationChanged compares against it to detect the
     * navigation bar being switched on or off.
     */
    public boolean navBarWasOn;
    /**
     * Built lazily by showApplyMenu and reused afterwards, so its apply origin is fixed by the
     * item's inner-resource flag at the first apply.
     */
    public com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper applyMenu;
    /**
     * Starts as an empty instance and is replaced in the shown code only with non-null values, so
     * isFromSetting is false unless the launching intent carried list info.
     */
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    /**
     * True when launched from settings or the system local list and the device supports theme
     * editing; it selects setupEditButtons in setupFootView.
     */
    public boolean canEditTheme = false;

    /**
     * 1 makes the animation-only-after-unlock tip replace any other description text.
     */
    public int wallpaperHintMode;
    /**
     * Binder of the service bound by connectPem. It stays null until pemConnection connects and is
     * cleared again on disconnect, so noteNoKill can run before it exists.
     */
    public IBinder pemBinder = null;
    public TextView centerTitleView;
    /**
     * Only ever cleared, in onDestroy.
     */
    public Animatable2.AnimationCallback animationCallback;

    /**
     * Cancels the last alarm started by startAlarm; with none started this only logs.
     */
    public static void cancelAlarm(Context context) {
        ThemeLog.d(TAG, "cancelAlarm");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmIntent != null) {
            am.cancel(alarmIntent);
        }
    }

    /**
     * Opens this preview for the live wallpaper that intent starts. pkgName is required; no
     * settings extra is passed.
     */
    public static void showWallpaperPreview(Activity activity, int requestCode, Intent intent, String pkgName, String label) {
        // A missing package aborts without starting anything, and the caller gets no result.
        if (pkgName == null) {
            ThemeLog.d(TAG, "Failure showing preview");
            return;
        }
        Intent innerIntent = new Intent(activity, LocalLiveWallpaperPreview.class);
        // These three keys are the ones onCreate's non-deep-link branch reads back.
        innerIntent.putExtra("android.live_wallpaper.intent", intent);
        innerIntent.putExtra("android.live_wallpaper.package", pkgName);
        innerIntent.putExtra("android.live_wallpaper.label", label);
        activity.startActivityForResult(innerIntent, requestCode);
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate; on foldables, density changes are switched off right after the
        // base context is attached, before any resources are used.
        super.attachBaseContext(newBase);
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity alive.
     * dispatchMessage itself is overridden, so only APPLY_SUCCESS_WHAT produces a toast, and only
     * while the activity still exists; any other message, posted runnables included, has no
     * effect.
     */
    public static class CustomHandler extends Handler {
        public final WeakReference<Activity> mActivitys;

        public CustomHandler(Activity activity) {
            mActivitys = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == APPLY_SUCCESS_WHAT) {
                Activity activity = mActivitys.get();
                if (activity != null) {
                    Toast.makeText(activity, R.string.toast_apply_success, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Its queued messages are removed in onDestroy.
     */
    public Handler handler = new CustomHandler(this);

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        PadUtils.addCancelBreakFlag(getIntent(), false);
        super.onCreate(savedInstanceState);
        ThemeUtils.requestOrientation(this);
        Intent intent = getIntent();
        // Finishes with RESULT_CANCELED before registering anything, so onDestroy's unregister of
        // notKillReceiver throws, and that is caught there.
        if (intent == null) {
            finishWithError();
            return;
        }
        appContext = getApplicationContext();
        if (CommonUtils2.getInstance().isPad()) {
            // Hover shadows are attached to the decor view so they cover the whole window.
            hoverEffect = new HoverEffect((ViewGroup)this.getWindow().getDecorView());
            hoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        }
        // Binding completes asynchronously; until pemConnection.onServiceConnected runs, pemBinder
        // is null and noteNoKill returns false.
        connectPem(appContext);
        themeItem = new ThemeItem();
        // Registered for SystemColorOrFilletEventMessage and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        String action = intent.getAction();
        if (TextUtils.equals(action, ACTION_LOCAL_WALLPAPER_PREVIEW)) {
            // handleDeepLinkIntent returns as soon as the request is queued, so this intent is
            // built from a partly filled item; setThemeItem rebuilds it when the background
            // completion arrives.
            if (handleDeepLinkIntent(intent)) {
                resListInfo = new ResListUtils.ResListInfo();
                resListInfo.listType = 1;
                wallpaperIntent = JumpWorkHelper.getInstance().getLocalWallpaperIntent(this.themeItem, this.resListInfo);
            } else {
                // finish does not stop this method; the isFinishing check below ends it.
                finish();
            }
        } else {
            try {
                // Normal launch: the nested intent may carry the list info under "info", and for
                // inner resources it describes the whole item.
                Parcelable parcelable = intent.getParcelableExtra("android.live_wallpaper.intent");
                if (parcelable instanceof Intent) {
                    wallpaperIntent = (Intent) parcelable;
                    Object s = ThemeUtils.getThemeSerializableExtra(wallpaperIntent, "info");
                    if (s instanceof ResListUtils.ResListInfo) {
                        resListInfo = (ResListUtils.ResListInfo)s;
                    }
                    Bundle extras = wallpaperIntent.getExtras();
                    if (extras != null && wallpaperIntent.getBooleanExtra("innerRes", false)) {
                        // For inner resources the item is rebuilt from the nested intent,
                        // replacing the blank one made above, and then prepared for preview.
                        themeItem = LiveWallpaperHelper.parseIntentToLiveWallpaperThemeItem(wallpaperIntent);
                        LiveWallpaperHelper.apkResSettingsToPreview(themeItem, 3, 1);
                    }
                }
                // A WallpaperInfo extra wins for the label; otherwise the plain label extra is
                // used.
                packageName = intent.getStringExtra("android.live_wallpaper.package");
                WallpaperInfo info = intent.getParcelableExtra("android.live_wallpaper.wallpaper.info");
                currentWallpaperInfo = info;
                if (info != null) {
                    label = String.valueOf(info.loadLabel(getApplicationContext().getPackageManager()));
                } else {
                    label = intent.getStringExtra("android.live_wallpaper.label");
                }
                settingsClassName = intent.getStringExtra("android.live_wallpaper.settings");

                // These two extras are read in their own try, so a failure leaves uid null and
                // innerRes false but still lets the item fields below be set.
                String uid = null;
                boolean innerRes = false;
                try {
                    uid = wallpaperIntent.getStringExtra("uid");
                    innerRes = wallpaperIntent.getBooleanExtra("innerRes", false);
                    ThemeLog.d(TAG, "mUid==" + uid);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "e:" + e.getMessage());
                }
                themeItem.setIsInnerRes(innerRes);
                themeItem.setPackageId(uid);
                themeItem.setName(label);
                if (wallpaperIntent != null) {
                    // If the nested intent has no component, the NullPointerException goes to the
                    // outer catch, which skips only what is left of this block.
                    String serviceName = wallpaperIntent.getComponent().getClassName();
                    themeItem.setServiceName(serviceName);
                }
            } catch (Exception e2) {
                ThemeLog.e(TAG, "e:" + e2.getMessage());
            }
        }
        // Covers a failed deep link, which has already called finish.
        if (isFinishing()) {
            return;
        }

        canEditTheme = (resListInfo.fromSetting || ThemeUtils.isFromSystemLocal(resListInfo)) && ThemeUtils.supportEditTheme();

        systemApp = LiveWallpaperHelper.isSystemApp(packageName);
        themeItem.setCategory(2);
        themeItem.setPackageName(packageName);
        // For apk_res wallpapers the package id becomes service plus ":" plus the inner or
        // resource id; for example, service "a.b.Svc" with inner id "7" gives "a.b.Svc:7".
        if (TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
            themeItem.setPackageId(themeItem.getServiceName() + ":" + (themeItem.getIsInnerRes() ? themeItem.getInnerId() : themeItem.getResId()));
        }
        // The item is marked installed and downloaded, because this screen only previews
        // wallpapers already on the device.
        themeItem.setFlagInstalled(true);
        themeItem.setFlagDownloading(false);
        themeItem.setFlagDownload(true);
        applyAodIfSupported(themeItem);
        // A wallpaper installed on external storage cannot be previewed while that storage is
        // unmounted, so the screen closes with RESULT_CANCELED.
        if (LiveWallpaperHelper.isInstalledExternaly(this, packageName)) {
            if (!LiveWallpaperHelper.isExternalStorageMounted()) {
                finishWithError();
                return;
            }
        }
        // On foldables a third-party wallpaper with no resource id uses its package name as the
        // id.
        if (CommonUtils2.getInstance().isFold() && !LiveWallpaperHelper.isSystemApp(themeItem.getPackageName()) && TextUtils.isEmpty(themeItem.getResId())) {
            themeItem.setResId(themeItem.getPackageName());
        }

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (CommonUtils2.getInstance().isFold()) {
                // Foldables force a full-window layout; onConfigurationChanged repeats this for
                // every foldable device.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // The live wallpaper shows through behind the layout; the window itself is see-through by
            // its theme's transparent background (these are the content view's params).
            lp.format = PixelFormat.TRANSPARENT;
            View decorView = window.getLayoutInflater().inflate(R.layout.local_livewallpaper_preview, null);
            setContentView(decorView, lp);
        } else {
            setContentView(R.layout.local_livewallpaper_preview);
        }
        // Bars are made transparent before showSystemUI sets the layout flags that draw content
        // behind them.
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        showSystemUI();
        titleBar = findViewById(R.id.livewallpaper_preview_title_bar_view);
        // Menu item 102 opens the full preview. setFullPreView swaps it for item 101, which
        // returns to the detail view through titleLeftButtonClick.
        titleBar.showInCenter(false)
                .setNavigationContentDescription()
                .setNavigationIcon(3909)
                .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102)
                .setMenuItemTint(102, ThemeApp.getInstance())
                .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                .disableToolbarNightMode()
                .setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The click is reported before branching, and an interaction wallpaper
                        // opens its interaction fragment whichever item was pressed.
                        reportFootViewClick(9, 0);
                        if (isInteractionWallpaper()) {
                            showInteractionFragment();
                            return true;
                        }
                        if (item.getItemId() == 102) {
                            gotoFullScreenPreview();
                        } else if (item.getItemId() == 101){
                            titleLeftButtonClick();
                        }
                        return true;
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LocalLiveWallpaperPreview.this.finish();
                    }
                });
        // Only tablets and foldables show the label in the toolbar; phones show it in nameView
        // further down.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            titleBar.setTitle(label);
        }
        titleBar.setTitleTextColor(getResources().getColor(R.color.vigour_title_btn_text_personal_white));
        // -1 is the color int 0xFFFFFFFF, so the navigation icon is tinted white.
        titleBar.setNavigationIconTint(ColorStateList.valueOf(-1), PorterDuff.Mode.SRC_IN);
        titleBar.setFitSystemHeightByWindowInsets(false);
        LockPreviewImages.avoidRightNavigationBar(titleBar, 102);

        // Second title bar used in full preview. Its centre title gets a shadow so it stays
        // readable over the moving wallpaper.
        titleView = findViewById(R.id.livewallpaper_preview_title);
        centerTitleView = titleView.getCenterView();
        if (null != centerTitleView) {
            centerTitleView.setShadowLayer(6, 0, 2, 0x66000000);
        }
        titleView.setCenterTextColor(ContextCompat.getColor(this, R.color.wallpaper_text_color));
        titleView.showLeftButton();
        if (null != titleView.getLeftButton()) {
            titleView.getLeftButton().setContentDescription(getString(R.string.back_text));
        }
        ThemeUtils.setNightMode(titleView.getLeftButton(), 0);
        titleView.setLeftButtonIcon(R.drawable.titleview_back_white_new);

        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.showRightButton();
        titleView.setRightButtonEnable(true);
        titleView.setRightButtonText(getString(R.string.wallpaper_view));
        titleView.setRightButtonTextColor(ContextCompat.getColorStateList(ThemeApp.getInstance(), R.color.white_color));

        ThemeUtils.setNightMode(titleView.getRightButton(), 0);
        videoPlayLayout = (RelativeLayout) findViewById(R.id.video_play_layout);
        contentParent = (RelativeLayout) findViewById(R.id.content_parent);
        // Same behaviour as menu item 102. setRightButtonText may later replace this listener with
        // one that opens the online detail page.
        titleView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportFootViewClick(9, 0);
                if (isInteractionWallpaper()) {
                    showInteractionFragment();
                    return;
                }
                gotoFullScreenPreview();
            }
        });

        rootLayout = (LinearLayout) findViewById(R.id.root);
        arrowView = (TextView) findViewById(R.id.arrow_shrink);
        // Chooses a direction from expandState. The controls slide out together with the system
        // bars and come back with them.
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandState == 1) {
                    hideControls();
                    hideSystemUI();
                } else {
                    showSystemUI();
                    showControls();
                }
            }
        });

        wallpaperForNewLock = ThemeUtils.getWallpaperForNewlockResult(packageName);
        notLauncherOnlyResult = LiveWallpaperHelper.getWallpaperForNotLauncherOnlyResult(themeItem);
        wallpaperHintMode = ThemeUtils.getWallpaperHintMode(packageName);
        descView = (TextView) findViewById(R.id.tv_local_live_desc);
        rtlLayout = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) ==
                View.LAYOUT_DIRECTION_RTL;
        if (!rtlLayout) {
            descView.setGravity(Gravity.LEFT);
        } else {
            descView.setGravity(Gravity.RIGHT);
        }

        // The unlock tip needs notLauncherOnlyResult -1 and wallpaperForNewLock. wallpaperHintMode
        // 1 below runs afterwards, so it wins and overwrites the text.
        if (notLauncherOnlyResult == -1) {
            if (wallpaperForNewLock) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(ThemeApp.getInstance().getString(R.string.new_live_need_origin_unlock, label));
            } else {
                descView.setVisibility(View.GONE);
            }
        } else {
            descView.setVisibility(View.GONE);
        }

        if (wallpaperHintMode == 1) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(ThemeApp.getInstance().getString(R.string.live_wallpaper_animation_show_only_unlock_tip, label));
        }

        // Foldable system wallpapers get an inner-screen-only description when multi-wallpaper is
        // supported and the wallpaper is static on the secondary screen or inner-screen only;
        // otherwise a result of 1 clears the description. setFullPreView shows any non-empty
        // description in detail mode.
        if (FoldScreenUtils.foldAble && systemApp) { // fold system liveWallpaper tips
            String fPkgName = themeItem.getPackageName();
            String fServiceName = themeItem.getServiceName();
            ThemeLog.d(TAG, "onCreate() packageName : " + fPkgName + " , serviceName : " + fServiceName);
            if (ThemeUtils.isSupportMultiWallpaper() && (LockPreviewImages.isStaticOnSecondary(themeItem) || MultiWallpaperUtils.isOnlyInnerScreen(fPkgName, fServiceName))) {
                themeItem.setDescription(ThemeApp.getInstance().getString(R.string.live_only_inner_detail_bottom_tips));
            } else {
                if (notLauncherOnlyResult == 1) {
                    themeItem.setDescription("");
                }
            }
        }

        slidingSwitchView = (ImageView) findViewById(R.id.live_ocean_sliding_anim_switch);
        slidingScreenView = (TextView) findViewById(R.id.live_sliding_screen);

        // The stored switch is open only at value 1; any other value, including an unset one, is
        // described as closed.
        setSlidingDescription(LiveWallpaperHelper.getSlidingScreenAnim(appContext) != 1);
        slidingSwitchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int slidingSwitch = LiveWallpaperHelper.getSlidingScreenAnim(appContext);
                if (slidingSwitch != 1) {
                    ThemeLog.d(TAG, " onclick sliding status open");
                    LiveWallpaperHelper.setSlidingScreenAnim(appContext, 1);
                    slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_open));
                    ToastUtils.showToast(LocalLiveWallpaperPreview.this, ThemeApp.getInstance().getString(R.string.live_ocean_sliding_screen_anim_open_msg, themeItem.getName()));
                } else {
                    ThemeLog.d(TAG, " onclick sliding status close");
                    LiveWallpaperHelper.setSlidingScreenAnim(appContext, 0);
                    slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_close));
                    ToastUtils.showToast(LocalLiveWallpaperPreview.this, ThemeApp.getInstance().getString(R.string.live_ocean_sliding_screen_anim_close_msg, themeItem.getName()));
                }
                setSlidingDescription(LiveWallpaperHelper.getSlidingScreenAnim(appContext) != 1);
            }
        });

        // Turns the inner model string into a four-digit number. Only strings starting with "PD",
        // without "_", not "unknown" and not on overseas builds are parsed; for anything else, and
        // for strings shorter than 6 characters, model stays -1.
        String innerModel = ThemeUtils.getInnerModel();
        int model = -1;
        try {
            if (!TextUtils.isEmpty(innerModel) && !TextUtils.equals(innerModel, "unknown") && innerModel.startsWith("PD") && !innerModel.contains("_")) {
                if (!ThemeUtils.isOverseas()) {
                    if (innerModel.length() >= 6) {
                        // Characters 2 to 5 are kept, and a letter at positions 2 or 3 of that
                        // slice is replaced, with every copy of that letter, by '9'; for example,
                        // "PD21AB" gives "21AB", then "219B", then "2199".
                        String str = innerModel.substring(2, 6);
                        for (int i = 2; i <= 3; i++) {
                            char c = str.charAt(i);
                            if (Character.isLetter(c)) {
                                str = str.replace(str.charAt(i), '9');
                            }
                        }
                        model = Integer.valueOf(str);
                    }
                    ThemeLog.d(TAG, " versionCode is : " + model);
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, " Exception: " + e.getMessage());
        }

        // Both branches act only once, while the theme-set flag is still unset, and only for the
        // two ocean packages or a wallpaper whose meta-data wallpaper_sliding_switch is 1; they
        // then set the flag for every wallpaper. Later launches only mirror the stored state in
        // the icon.
        if (model > 2172) {
            if (!LiveWallpaperHelper.hasThemeSetOceanSlidingFlag()) {
                if (null != themeItem && ("com.vivo.livewallpaper.ocean".equals(themeItem.getPackageName()) || "com.vivo.livewallpaper.oceanvertical".equals(themeItem.getPackageName()) || (ThemeUtils.getMetaDataInt(appContext, themeItem.getPackageName(), "wallpaper_sliding_switch") == 1))) {
                    // Above this model value the first decision always turns sliding off.
                    LiveWallpaperHelper.setSlidingScreenAnim(appContext, 0);
                    ThemeLog.d(TAG, " versionCode higher than target ,set sliding status close.");
                    slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_close));
                }
                LiveWallpaperHelper.setFlagThemeHasSetOceanScliding(true);
            } else {
                ThemeLog.d(TAG, " user has set ocean sliding screen anim...");
                if (null != themeItem && ("com.vivo.livewallpaper.ocean".equals(themeItem.getPackageName()) || "com.vivo.livewallpaper.oceanvertical".equals(themeItem.getPackageName()) || (ThemeUtils.getMetaDataInt(appContext, themeItem.getPackageName(), "wallpaper_sliding_switch") == 1))) {
                    if (LiveWallpaperHelper.getSlidingScreenAnim(appContext) == 1) {
                        ThemeLog.d(TAG, " getSlidingScreenAnim status before , set open");
                        slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_open));
                    } else {
                        ThemeLog.d(TAG, " getSlidingScreenAnim status before , set close");
                        slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_close));
                    }
                }
            }
        } else {
            // Also reached with model -1, meaning overseas builds and unparsed model strings.
            if (!LiveWallpaperHelper.hasThemeSetOceanSlidingFlag()) {
                if (null != themeItem && ("com.vivo.livewallpaper.ocean".equals(themeItem.getPackageName()) || "com.vivo.livewallpaper.oceanvertical".equals(themeItem.getPackageName()) || (ThemeUtils.getMetaDataInt(appContext, themeItem.getPackageName(), "wallpaper_sliding_switch") == 1))) {
                    // On the first-ROM-13 check the first decision depends on the guide flags:
                    // after the guide, sliding is off if an ocean wallpaper was selected; without
                    // the guide, it is on only if an ocean wallpaper was used before. Otherwise it
                    // is turned on.
                    if (ThemeUtils.isFirstRom13Project()) {
                        if (LiveWallpaperHelper.hasGuideStartingFlag()) {
                            ThemeLog.d(TAG, " hasGuideStartingFlag true ");
                            if (LiveWallpaperHelper.hasOceanLiveWallpaperSelected()) {
                                ThemeLog.d(TAG, " hasOceanLiveWallpaperSelected true, close sliding status. ");
                                LiveWallpaperHelper.setSlidingScreenAnim(appContext, 0);
                                slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_close));
                            } else {
                                ThemeLog.d(TAG, " hasOceanLiveWallpaperSelected false, open sliding status. ");
                                LiveWallpaperHelper.setSlidingScreenAnim(appContext, 1);
                                slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_open));
                            }
                        } else {
                            ThemeLog.d(TAG, " hasGuideStartingFlag false ");
                            if (LiveWallpaperHelper.hasUsedOceanLiveWallpaper(appContext)) {
                                ThemeLog.d(TAG, " hasUsedOceanLiveWallpaper true, open sliding status. ");
                                LiveWallpaperHelper.setSlidingScreenAnim(appContext, 1);
                                slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_open));
                            } else {
                                ThemeLog.d(TAG, " hasUsedOceanLiveWallpaper false, close sliding status. ");
                                LiveWallpaperHelper.setSlidingScreenAnim(appContext, 0);
                                slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_close));
                            }
                        }
                    } else {
                        LiveWallpaperHelper.setSlidingScreenAnim(appContext, 1);
                        ThemeLog.d(TAG, " os version lower than 2.0 , keep sliding status open.");
                        slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_open));
                    }
                }
                LiveWallpaperHelper.setFlagThemeHasSetOceanScliding(true);
            } else {
                ThemeLog.d(TAG, " user has set ocean sliding screen anim.");
                if (null != themeItem && ("com.vivo.livewallpaper.ocean".equals(themeItem.getPackageName()) || "com.vivo.livewallpaper.oceanvertical".equals(themeItem.getPackageName()) || (ThemeUtils.getMetaDataInt(appContext, themeItem.getPackageName(), "wallpaper_sliding_switch") == 1))) {
                    if (LiveWallpaperHelper.getSlidingScreenAnim(appContext) == 1) {
                        ThemeLog.d(TAG, " getSlidingScreenAnim status before , set open");
                        slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_open));
                    } else {
                        ThemeLog.d(TAG, " getSlidingScreenAnim status before , set close");
                        slidingSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.sliding_close));
                    }
                }
            }
        }

        footView = (LocalLiveWallpaperFootView) findViewById(R.id.control);
        contentView = findViewById(R.id.content);

        previewPager = (EasyDragViewPager) findViewById(R.id.livewallpaper_preview);

        // The pager adapter gets this item and this activity as its TitleLeftButtonListener.
        FullPreviewPagerAdapter adapter = new FullPreviewPagerAdapter(this, themeItem, true, false);
        previewPager.setAdapter(adapter);
        indicatorLayout = (VivoIndicatorLayout)findViewById(R.id.preview_indicator);
        indicatorContainer = findViewById(R.id.preview_indicator_layout);
        previewPager.setIndicatorLayout(indicatorLayout);
        // Puts the views into detail mode before setupFootView wires the buttons that mode shows.
        setFullPreView(false);
        setupFootView();
        wallpaperManager = WallpaperManager.getInstance(this);
        // Receives the broadcast from startAlarm. startAlarm restricts it to this app's package,
        // and this filter matches the same action.
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(this, notKillReceiver,
                new IntentFilter("com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION"));

        // Must run after rootLayout and indicatorContainer are looked up, because it sets their
        // bottom margins.
        updateNavHeight();
        setTitle(",");

        nameView = (TextView) findViewById(R.id.live_ocean_name);
        // adjustNameMargin depends on descView's visibility, which was settled above.
        if (!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            adjustNameMargin();
            nameView.setText(label);
        } else {
            nameView.setVisibility(View.GONE);
        }
        // After recreation the fragment manager has already restored the preview fragment, so it
        // is found by tag and re-linked to this activity instead of adding a second one.
        if (null != savedInstanceState && !CommonUtils2.getInstance().isFold()) {
            fullPreview = savedInstanceState.getBoolean("isFullPreview");
            if (fullPreview) {
                setFullPreView(true);
            }
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("InnerLiveWallpaperPreviewFragment");
            if (fragment instanceof InnerLiveWallpaperPreviewFragment) {
                innerPreviewFragment = (InnerLiveWallpaperPreviewFragment)fragment;
                innerPreviewFragment.setWallpaperParams(this);
                ThemeLog.d(TAG, "mLivePreviewFragment=" + innerPreviewFragment);
            }
        }

        // Fresh start, or a foldable recreation where the saved state is not read: add the preview
        // fragment under the tag used for lookup above.
        if (null == innerPreviewFragment) {
            innerPreviewFragment = new InnerLiveWallpaperPreviewFragment();
            innerPreviewFragment.setWallpaperParams(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.video_play_layout, innerPreviewFragment, "InnerLiveWallpaperPreviewFragment");
            // onBackPressed never calls super, so the back key alone does not pop this entry.
            ft.addToBackStack("InnerLiveWallpaperPreviewFragment");
            ft.commitAllowingStateLoss();
        }
        adjustFoldMargins();
        initPreTaskBar();
    }

    private void initPreTaskBar() {
        if (CommonUtils2.getInstance().isFold()) {
            taskBarHelper = new TaskBarManager(this);
            // On foldables, task bar changes recompute the navigation height and margins.
            taskBarHelper.setCallback(() -> updateNavHeight());
        }
    }

    @Override
    public void onBackPressed() {
        // An open interaction fragment is closed first and consumes the back press.
        if (hideOneShotFragment()) {
            return;
        }
        // In full preview on phones the right title button stays visible, so back reaches the last
        // branch and closes the activity instead of returning to detail. On tablets the hidden
        // left button causes both a return to detail and a close.
        if (null != titleBar && titleBar.getVisibility() == View.GONE) {
            setFullPreView(false);
            return;
        }
        if (null != titleView && titleView.getRightButton().getVisibility() == View.GONE) {
            setFullPreView(false);
        } else if (CommonUtils2.getInstance().isPad() && fullPreview && null != titleView && titleView.getLeftButton().getVisibility() == View.GONE) {
            setFullPreView(false);
            if (null != themeItem) {
                VivoDataReporter.getInstance().reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
            }
            closeActivity();
        } else {
            if (null != themeItem) {
                VivoDataReporter.getInstance().reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
            }
            closeActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtils2.getInstance().isPad()) {
            if (hoverEffect != null) {
                hoverEffect.updateEffectState();
            }
        }
        // Starts the keep-alive note and the alarm that renews it each minute; onPause undoes
        // both.
        noteNoKill(true, packageName);
        startAlarm(appContext, ALARM_INTERVAL_MILLIS);
        updateNavHeight();
        // The wallpaper may have been uninstalled while the screen was in the background.
        if (!LiveWallpaperHelper.isLiveWallpaperInstalled(this, themeItem.getPackageName())) {
            ThemeLog.v(TAG, "Livewallpaper is uninstall unexpectely, finish preview");
            this.finish();
        }
        reportExpose();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Height order: the launcher task bar wins, then the navigation bar, then the gesture bar,
     * otherwise 0. Phones push rootLayout up by that height; tablets and foldables pad the footer
     * instead through updateFoldPadding.
     */
    public final void updateNavHeight() {
        navBarHelper = new NavBarManager(getApplicationContext());
        navHeight = 0;
        navBarWasOn = navBarHelper.getNavBarOn();
        if (navBarHelper.getLauncherTaskBarShow()) {
            navHeight = NavBarManager.getLauncherTaskbarHeight(this);
        } else {
            if (navBarHelper.getNavBarOn()) {
                navHeight = navBarHelper.getNavbarHeight();
            } else {
                if (navBarHelper.getGestureBarOn()) {
                    navHeight = navBarHelper.getGestureBarHeight();
                }
            }
        }

        ThemeLog.d(TAG, "live wallpaper navHeight:" + navHeight);
        if (!CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()) {
            navLayoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            navLayoutParams.setMargins(0, 0, 0, navHeight);
            rootLayout.setLayoutParams(navLayoutParams);
        } else {
            updateFoldPadding();
        }
        // The indicator margin is applied on the UI thread because the task-bar callback may call
        // this method.
        ThemeUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VViewUtils.setMarginBottom(indicatorContainer, navHeight);
            }
        });
    }

    /**
     * Runs when the 180-degree arrow rotation ends. It clears the animation and swaps the
     * background to the matching static arrow, up when hidden and down when shown.
     */
    private class ArrowRotateAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (expandState == 0) {
                arrowView.clearAnimation();
                arrowView.setBackgroundResource(R.drawable.arrow_up);
            } else {
                arrowView.clearAnimation();
                arrowView.setBackgroundResource(R.drawable.arrow_down);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Runs when the arrow slide from showControls or hideControls ends. expandState still holds
     * the old state here: 1 means the controls were just hidden.
     */
    private class BottomBarAnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (expandState == 1) {
                Window window = getWindow();
                if (null != window) {
                    window.setStatusBarColor(ContextCompat.getColor(LocalLiveWallpaperPreview.this, R.color.theme_navigation_half_transparent_bg_color));
                    window.setNavigationBarColor(ContextCompat.getColor(LocalLiveWallpaperPreview.this, R.color.theme_navigation_half_transparent_bg_color));
                }
                // Hidden state: rootLayout is gone, the arrow is pinned to the bottom just above
                // the navigation height and turned 180 degrees, and expandState becomes 0.
                rootLayout.setVisibility(View.GONE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.setMargins(0, 0, 0, navHeight);
                arrowView.setLayoutParams(lp);
                Animation animation2 = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(300);
                animation2.setAnimationListener(arrowRotateListener);
                arrowView.startAnimation(animation2);
                expandState = 0;
            } else {
                // Shown state: the arrow is placed above rootLayout again and rotated back.
                rootLayout.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                lp.addRule(RelativeLayout.ABOVE, R.id.root);
                arrowView.setLayoutParams(lp);
                Animation animation2 = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(300);
                animation2.setAnimationListener(arrowRotateListener);
                arrowView.startAnimation(animation2);
                expandState = 1;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Returns true only for restype "2" with valid lwpackagetype, innerid and service values; any
     * exception gives false. The item is completed on an io thread and handed to setThemeItem on
     * the main thread after this method has already returned.
     */
    public final boolean handleDeepLinkIntent(Intent intent) {
        try {
            String restype = intent.getStringExtra("restype");
            if (!JumpWorkHelper.getInstance().isDLParaValid(restype, "restype")) {
                return false;
            }

            if (TextUtils.equals(restype, String.valueOf(2))) {
                String apkres = intent.getStringExtra("lwpackagetype");
                if (!JumpWorkHelper.getInstance().isDLParaValid(apkres, "lwpackagetype")) {
                    return false;
                }

                String drlinkid = intent.getStringExtra("innerid");
                if (!JumpWorkHelper.getInstance().isDLParaValid(drlinkid, "innerid")) {
                    return false;
                }

                String drlinkservice = intent.getStringExtra("service");
                if (!JumpWorkHelper.getInstance().isDLParaValid(drlinkservice, "service")) {
                    return false;
                }
                // Any service under the box wallpaper prefix is mapped to the box package, in both
                // the item and the packageName field.
                if (drlinkservice.startsWith("com.vivo.livewallpaper.box")) {
                    themeItem.setPackageName("com.vivo.livewallpaper.box");
                    packageName = "com.vivo.livewallpaper.box";
                }

                JumpWorkHelper.getInstance().dlParaAssignThemeItem(themeItem, 2, drlinkservice, drlinkid, apkres);
                Observable.create(new ObservableOnSubscribe<ThemeItem>() {
                    @Override
                    public void subscribe(ObservableEmitter<ThemeItem> emitter) throws Exception {
                        emitter.onNext(JumpWorkHelper.getInstance().completeThemeItem(themeItem));
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ThemeItem>() {
                            @Override
                            public void accept(ThemeItem themeItem) throws Exception {
                                setThemeItem(themeItem);
                                if (null != innerPreviewFragment) {
                                    // The fragment resumes again so it picks up the rebuilt
                                    // wallpaper intent.
                                    innerPreviewFragment.handleResume();
                                }
                            }
                        });
                return true;
            }
            return false;
        } catch (Exception e) {
            ThemeLog.e(TAG, "e:" + e.getMessage());
            return false;
        }
    }

    /**
     * Null results are ignored. Otherwise the item is replaced, marked as an inner resource, given
     * a new wallpaper intent, and the screen returns to detail mode. Footer listeners read the
     * themeItem field when clicked, so they act on the new item without being rebuilt.
     */
    public final void setThemeItem(ThemeItem item) {
        if (null == item) {
            return;
        }
        themeItem = item;
        LiveWallpaperHelper.apkResSettingsToPreview(item, 3, 1);
        currentWallpaperInfo = null;
        label = themeItem.getName();
        settingsClassName = "";
        packageName = themeItem.getPackageName();
        themeItem.setIsInnerRes(true);
        wallpaperIntent = JumpWorkHelper.getInstance().getLocalWallpaperIntent(this.themeItem, resListInfo);
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            nameView.setVisibility(View.GONE);
        } else {
            adjustNameMargin();
            nameView.setText(label);
        }
        setFullPreView(false);
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the keep-alive note is withdrawn, the alarm cancelled, and the
        // exposure time reported.
        noteNoKill(false, packageName);
        cancelAlarm(appContext);
        reportExposeTime();
        super.onPause();
    }

    /**
     * Trigger time 0 is in the past, so the first broadcast fires at once and then about every
     * intervalMillis. A repeating alarm may be batched by the system. FLAG_CANCEL_CURRENT replaces
     * the previous PendingIntent kept in alarmIntent.
     */
    public static void startAlarm(Context context, long intervalMillis) {
        ThemeLog.d(TAG, "startAlarm");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION");
        intent.setPackage(context.getPackageName());
        alarmIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, 0L, intervalMillis, alarmIntent);
    }

    /**
     * Applies the paired always-on-display styles only for interaction wallpapers that
     * LiveWallpaperHelper says can take them; a missing extra or an unsupported case is only
     * logged.
     */
    public final void applyAodIfSupported(ThemeItem origin) {
        if (origin == null) {
            return;
        }
        OneShotExtra oneShotExtra = origin.getOneShotExtra();
        if (oneShotExtra == null) {
            ThemeLog.e(TAG, "aod is null");
            return;
        }
        if (oneShotExtra.isInteractionLiveWallpaper() && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(origin)) {
            AodSubIdUtils.applyAod(this, oneShotExtra.mainAodId, oneShotExtra.subAodId);
        } else {
            ThemeLog.e(TAG, "not support : " + oneShotExtra.isInteractionLiveWallpaper() + "_" + DisplayModeUtils.isAodSupported() + "_" + oneShotExtra.mainAodId + "_" + oneShotExtra.subAodId);
        }
    }

    /**
     * Layouts: a non-system wallpaper that has a settings class or passes the local-theme check
     * gets two buttons, apply/delete for local themes and configure/apply otherwise. All other
     * wallpapers get edit plus apply when canEditTheme is true, and a single apply button when it
     * is not.
     */
    public final void setupFootView() {
        if (footView == null) {
            return;
        }

        boolean isLocalTheme = LiveWallpaperHelper.isFromVivo(this, themeItem.getPackageName());
        boolean isSystemApp = ThemeUtils.isSystemApp(getPackageManager(), themeItem.getPackageName());
        // 判断是否显示不支持翻盖的提示
        if (LiveWallpaperHelper.isShowNotSupportFlipTips(themeItem) && findViewById(R.id.tv_flip_tips) instanceof TextView) {
            findViewById(R.id.tv_flip_tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_flip_tips)).setText(String.format(getString(R.string.flip_not_support_external_screen), themeItem.getName()));
        }
        if ((settingsClassName != null || isLocalTheme) && !isSystemApp) {
            // Wallpapers with a valid online resource id turn the right title button into a link
            // to the online detail page.
            if (ThemeItzUtils.isValidResId(themeItem.getPackageId())) {
                setRightButtonText(getString(R.string.detail_online_btn_text));
            }
            Button btn1 = footView.getLeftView();
            Button btn2 = footView.getRightView();
            footView.initTwoViewLayout();

            if (btn1 != null && btn2 != null) {

                if (isLocalTheme) {
                    btn1.setText(getString(R.string.apply));
                    btn2.setText(getString(R.string.delete));

                } else {
                    btn1.setText(getString(R.string.configure_wallpaper));
                    btn2.setText(getString(R.string.apply));
                }
                // The local-theme check runs again at click time, so the action follows the
                // current item rather than the label chosen here.
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils2.isFastClick()) {
                            return;
                        }

                        if (LiveWallpaperHelper.isFromVivo(getApplicationContext(),
                                themeItem.getPackageName()))
                            showApplyMenu();
                        else
                            configureLiveWallpaper();
                    }
                });

                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils2.isFastClick()) {
                            return;
                        }

                        if (LiveWallpaperHelper.isFromVivo(getApplicationContext(),
                                themeItem.getPackageName()))
                            showDeleteDialog();
                        else
                            showApplyMenu();
                    }
                });
            }
        } else {
            if (canEditTheme) {
                setupEditButtons();
            } else {
                setupSingleButton();
            }
        }
    }

    /**
     * Shows Delete and Cancel. Only position 0 deletes, and any choice closes the dialog unless
     * the activity is already finishing.
     */
    public final void showDeleteDialog() {
        if (contextDialog != null && contextDialog.isShowing()) {
            return;
        }
        ArrayList<String> items = new ArrayList<>(2);
        items.add(getString(R.string.delete));
        items.add(getString(R.string.cancel));
        contextDialog = new VivoContextListDialog(this, items);
        contextDialog.setTitle(getString(R.string.confirm_livewallpaper));
        contextDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                if (position == 0) {
                    removeLiveWallpaper(themeItem);
                }
                if (!isFinishing() && contextDialog != null) {
                    contextDialog.cancel();
                }
            }
        });
        if (contextDialog != null && !contextDialog.isShowing()) {
            contextDialog.show();
        }
    }

    /**
     * If the wallpaper being removed is the one in use, its process is force-stopped first. A
     * delete observer is created only when some live wallpaper is active; otherwise null is
     * passed. The database record, cached file and apply state are then cleared, and the screen
     * closes without waiting for the uninstall to finish.
     */
    public final void removeLiveWallpaper(ThemeItem item) {
        String removePkg = item.getPackageName();
        ThemeLog.v(TAG, "remove : " + removePkg);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        PackageDeleteObserver observer;
        if (wallpaperInfo != null) {
            String usingPkg = wallpaperInfo.getPackageName();
            observer = new PackageDeleteObserver(usingPkg);
            if (TextUtils.equals(usingPkg, removePkg)) {
                try {
                    ThemeLog.d(TAG, "force stop using wallpaper: " + removePkg);
                    ThemeUtils.forceStopPkg(this, removePkg);
                } catch (Exception e) {
                    ThemeLog.v(TAG, "forceStopPackage fail!");
                }
            }
        } else {
            observer = null;
        }
        // PackageManager.deletePackage is a hidden API, so it is called by reflection
        ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(getPackageManager().getClass(), "deletePackage"),
                getPackageManager(), removePkg, observer, 0);
        LiveWallpaperHelper.deleteFromDatabase(this, item.getPackageId());
        ResDownloadUtils.deleteCacheFile(item.getName(), 2);
        ResApplyNotifier.notifyResDel(this, item.getResId());
        closeActivity();
    }

    /**
     * Tablets add a text shadow to keep the label readable over the wallpaper. The click reports
     * the footer press and opens the apply menu; the lock style id is read only for logging.
     */
    public final void setupSingleButton() {
        Button btn = footView.getLeftView();
        if (CommonUtils2.getInstance().isPad()) {
            if (btn != null) {
                btn.setShadowLayer(6, 0, 2, 0x66000000);
            }
        }
        footView.initOneViewLayout();
        if (btn != null) {
            btn.setText(getString(R.string.apply));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils2.isFastClick()) {
                        return;
                    }

                    if (themeItem != null) {
                        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                                getDisplayName(), "3",
                                themeItem.getCategory(),
                                -1,
                                themeItem.getResId(), true, themeItem,
                                8, resListInfo);
                    }
                    int lockStyleId = ThemeUtils.getCurLockStyleId(appContext);
                    ThemeLog.d(TAG, "livewallpaper apply wallpaperForNewlockFlag = "
                            + wallpaperForNewLock + " ;curLockStyleId = " + lockStyleId);
                    showApplyMenu();
                }
            });
        }
    }

    /**
     * Edit first passes the over-limit dialog check; its callback converts the item to a wallpaper
     * description, opens the editor, and uses list type 0 when no list info exists.
     */
    public final void setupEditButtons() {
        Button btnEdit = footView.getLeftView();
        Button btnApply = footView.getRightView();
        footView.initTwoViewLayout();
        if (btnEdit != null && btnApply != null) {
            btnEdit.setText(getString(R.string.create_edit_theme));
            btnApply.setText(getString(R.string.apply));
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils2.isFastClick()) {
                        return;
                    }
                    ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(LocalLiveWallpaperPreview.this, themeResult -> {
                        String themeWallpaperFormat = ServiceLocator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(themeItem);
                        ResListUtils.gotoEditerActivity(LocalLiveWallpaperPreview.this, 3, themeItem.getCategory(), themeWallpaperFormat, 1, themeItem.getResId(), resListInfo != null ? resListInfo.listType : 0);
                        VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, themeItem.getResId(), themeItem.getName(), themeItem.getCategory(), resListInfo, themeItem);
                    });
                }
            });
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils2.isFastClick()) {
                        return;
                    }

                    if (themeItem != null) {
                        // The page origin is recorded on the item before the click is reported.
                        themeItem.setPageFrom(6);
                        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                                getDisplayName(), "3",
                                themeItem.getCategory(),
                                -1,
                                themeItem.getResId(), true, themeItem,
                                8, resListInfo);
                    }
                    int lockStyleId = ThemeUtils.getCurLockStyleId(appContext);
                    ThemeLog.d(TAG, "livewallpaper apply wallpaperForNewlockFlag = "
                            + wallpaperForNewLock + " ;curLockStyleId = " + lockStyleId);
                    showApplyMenu();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when the navigation bar was switched on or off. The height is recomputed and
        // the bar is either restored or made transparent again.
        if (navBarHelper != null && navBarHelper.getNavBarOn() != navBarWasOn) {
            updateNavHeight();
            if (navBarHelper.getNavBarOn()) {
                TaskBarManager.restoreNavBar(this);
            } else {
                TaskBarManager.setNavigationBarBgColorTransparent(this);
            }
        }
        // Tints are reapplied after a configuration change.
        if (titleBar != null) {
            titleBar.setNavigationIconTint(ColorStateList.valueOf(-1), PorterDuff.Mode.SRC_IN)
                    .setMenuItemTint(102, ThemeApp.getInstance());
        }
        if (FoldScreenUtils.foldAble) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        LockPreviewImages.avoidRightNavigationBar(titleBar, 102);
        adjustFoldMargins();
    }

    /**
     * Applies only on foldables at the largest display level, with both sliding views visible. In
     * landscape each end margin grows by margin_30, for example margin_18 plus margin_30 for the
     * switch and margin_13 plus margin_30 for its label.
     */
    public final void adjustFoldMargins() {
        if (CommonUtils2.getInstance().isFold() && ScreenUtils.isDisplayLevelBiggest(ThemeApp.getInstance())) {
            if (slidingSwitchView != null && slidingSwitchView.getVisibility() == View.VISIBLE) {
                if (slidingScreenView != null && slidingScreenView.getVisibility() == View.VISIBLE) {
                    int width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_30);
                    if (slidingSwitchView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        int margins = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)slidingSwitchView.getLayoutParams();
                        if (FoldScreenUtils.isScreenLandscape(ThemeApp.getInstance())) {
                            params.setMarginEnd(margins + width);
                        } else {
                            params.setMarginEnd(margins);
                        }
                        slidingSwitchView.setLayoutParams(params);
                    }
                    if (slidingScreenView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        int margins = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_13);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)slidingScreenView.getLayoutParams();
                        if (FoldScreenUtils.isScreenLandscape(ThemeApp.getInstance())) {
                            params.setMarginEnd(margins + width);
                        } else {
                            params.setMarginEnd(margins);
                        }
                        slidingScreenView.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Foldables use margin_18 plus the navigation height, or margin_28 when that height is 0.
     * Tablets use margin_60 plus the height, which is plain margin_60 when it is 0, and post the
     * change to the footer so it runs after the current layout pass.
     */
    public final void updateFoldPadding() {
        if (CommonUtils2.getInstance().isFold() && footView != null) {
            int finalHeight;
            if (navHeight != 0) {
                finalHeight = getResources().getDimensionPixelSize(R.dimen.margin_18) + navHeight;
            } else {
                finalHeight = getResources().getDimensionPixelSize(R.dimen.margin_28);
            }
            ThemeUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VViewUtils.setMarginBottom(footView, finalHeight);
                }
            });
            return;
        }

        if (CommonUtils2.getInstance().isPad() && footView != null) {
            int finalHeight;
            if (navHeight != 0) {
                finalHeight = getResources().getDimensionPixelSize(R.dimen.margin_60) + navHeight;
            } else {
                finalHeight = getResources().getDimensionPixelSize(R.dimen.margin_60);
            }
            footView.post(() -> setFootViewPadding(finalHeight));
        }
    }

    public final void setFootViewPadding(int height) {
        VViewUtils.setMarginBottom(footView, height);
    }

    /**
     * Only when the description is gone does the name get a bottom margin of margin_19.
     */
    public final void adjustNameMargin() {
        if (null != descView && null != nameView && descView.getVisibility() == View.GONE) {
            ViewGroup.LayoutParams layoutParams = nameView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_19);
                nameView.setLayoutParams(params);
            }
        }
    }

    /**
     * Rebuilds Activity.dispatchTouchEvent around the wallpaper. Every event is first copied
     * without history to the preview engine, and tablet pointer events also go to the hover
     * effect. The window then gets the event, with onTouchEvent as a fallback. Only unhandled
     * events become wallpaper commands: ACTION_UP sends a tap at its x and y, and
     * ACTION_POINTER_UP sends a secondary tap at the lifted pointer.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        WallpaperConnection wallpaperConnection = null;
        if (null != innerPreviewFragment) {
            wallpaperConnection = innerPreviewFragment.getWallpaperConnection();
        }
        if (wallpaperConnection != null) {
            if (wallpaperConnection.mEngine != null) {
                final MotionEvent event = MotionEvent.obtainNoHistory(ev);
                try {
                    wallpaperConnection.mEngine.dispatchPointer(event);
                } catch (RemoteException e) {
                    // The wallpaper engine may already be gone.
                }
            }
        }
        if (CommonUtils2.getInstance().isPad()) {
            int source = ev.getSource();
            if ((source & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int pointerIndex = ev.getAction();
                if (hoverEffect != null) {
                    if (pointerIndex == MotionEvent.ACTION_DOWN || pointerIndex == MotionEvent.ACTION_MOVE ||
                            pointerIndex == MotionEvent.ACTION_UP || pointerIndex == MotionEvent.ACTION_CANCEL) {
                        hoverEffect.dispatchTouchEvent(ev);
                    }
                }
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        Window window = getWindow();
        boolean handled = window != null && window.superDispatchTouchEvent(ev);
        if (!handled) {
            handled = onTouchEvent(ev);
        }
        if (!handled && wallpaperConnection != null) {
            if (wallpaperConnection.mEngine != null) {
                int action = ev.getActionMasked();
                try {
                    if (action == MotionEvent.ACTION_UP) {
                        wallpaperConnection.mEngine.dispatchWallpaperCommand(
                                WallpaperManager.COMMAND_TAP,
                                (int) ev.getX(), (int) ev.getY(), 0, null);
                    } else {
                        if (action == MotionEvent.ACTION_POINTER_UP) {
                            int pointerIndex = ev.getActionIndex();
                            wallpaperConnection.mEngine.dispatchWallpaperCommand(
                                    WallpaperManager.COMMAND_SECONDARY_TAP,
                                    (int) ev.getX(pointerIndex), (int) ev.getY(pointerIndex), 0,
                                    null);
                        }
                    }
                } catch (RemoteException e) {
                    // The wallpaper engine may already be gone.
                }
            }
        }
        return handled;
    }

    /**
     * Tablet hover enter, move and exit events feed the hover shadows. Any failure there is
     * logged, and the event always continues to super.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        try {
            if (CommonUtils2.getInstance().isPad()) {
                int source = ev.getSource();
                if ((source & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    int pointerIndex = ev.getAction();
                    if (hoverEffect != null) {
                        if (pointerIndex == MotionEvent.ACTION_HOVER_ENTER ||
                                pointerIndex == MotionEvent.ACTION_HOVER_MOVE ||
                                pointerIndex == MotionEvent.ACTION_HOVER_EXIT) {
                            hoverEffect.dispatchHoverEvent(ev);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    /**
     * Each time focus returns, the system-bar state that matches the current mode is applied
     * again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (fullPreview) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }
        if (CommonUtils2.getInstance().isPad() && hoverEffect != null) {
            hoverEffect.resetPointer(hasFocus);
        }
    }

    /**
     * Does nothing until previewPager exists. Full mode shows the pager with an indicator (two
     * pages on phones, the adapter count on tablets, visible only above one page), hides the
     * footer, name, description and sliding views, and swaps menu 102 for the close item 101.
     * Detail mode reverses this and rewinds the pager to page 0.
     */
    public void setFullPreView(boolean fullPreview) {
        if (previewPager != null) {
            wallpaperForNewLock = ThemeUtils.getWallpaperForNewlockResult(packageName);
            descView = (TextView) findViewById(R.id.tv_local_live_desc);

            this.fullPreview = fullPreview;

            if (fullPreview) {
                int size = 2;
                if (CommonUtils2.getInstance().isPad()) {
                    if (previewPager.getAdapter() != null) {
                        size = previewPager.getAdapter().getCount();
                    }
                }
                indicatorLayout.setLevel(size, 0);
                previewPager.setVisibility(View.VISIBLE);
                indicatorContainer.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                footView.setVisibility(View.GONE);
                if (null != centerTitleView) {
                    centerTitleView.setVisibility(View.GONE);
                }
                titleView.getRightButton().setVisibility(View.VISIBLE);
                titleView.getLeftButton().setVisibility(View.GONE);
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                titleView.getLeftButton().announceForAccessibility(getString(com.evmerel.theme.R.string.talkback_enter_preview));
                titleBar.getTitleTextView().setVisibility(View.GONE);
                titleBar.setNavigationIcon(0).removeMenuItem(102)
                        .addMenuItem(R.drawable.titleview_close_back_with_bg, 101)
                        .setMenuCustomIconSize(getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101);
                if (null != nameView) {
                    nameView.setVisibility(View.GONE);
                }

                titleBar.setVisibility(View.VISIBLE);
                if (descView != null) {
                    descView.setVisibility(View.GONE);
                }
                if (slidingSwitchView != null) {
                    slidingSwitchView.setVisibility(View.INVISIBLE);
                    slidingScreenView.setVisibility(View.INVISIBLE);
                    ThemeLog.d(TAG, " we are in fullscreen, INVISIBLE");
                }
                hideSystemUI();
            } else {
                previewPager.setVisibility(View.GONE);
                previewPager.setCurrentItem(0);

                if (null != nameView) {
                    nameView.setVisibility(View.VISIBLE);
                }
                indicatorContainer.setVisibility(View.GONE);
                footView.setVisibility(View.VISIBLE);
                if (null != centerTitleView) {
                    centerTitleView.setVisibility(View.VISIBLE);
                }
                titleView.getRightButton().setVisibility(View.VISIBLE);
                titleView.getLeftButton().setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                titleBar.getTitleTextView().setVisibility(View.VISIBLE);
                titleBar.setNavigationIcon(3909).removeMenuItem(101)
                        .addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102);
                if (descView != null) {
                    if (!rtlLayout) {
                        descView.setGravity(Gravity.LEFT);
                    } else {
                        descView.setGravity(Gravity.RIGHT);
                    }

                    // Detail mode only ever makes the description visible: for the unlock tip, for
                    // hint mode 1, or for a non-empty item description, which also replaces the
                    // text. Otherwise it keeps whatever visibility it already had.
                    if (notLauncherOnlyResult == -1) {
                        if (wallpaperForNewLock) {
                            descView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (wallpaperHintMode == 1) {
                        descView.setVisibility(View.VISIBLE);
                    }
                }
                if (null != themeItem) {
                    // The sliding switch appears only for the two ocean packages or a wallpaper
                    // whose meta-data wallpaper_sliding_switch is 1; INVISIBLE rather than GONE
                    // keeps the layout from shifting.
                    if ("com.vivo.livewallpaper.ocean".equals(themeItem.getPackageName()) || "com.vivo.livewallpaper.oceanvertical".equals(themeItem.getPackageName()) || (ThemeUtils.getMetaDataInt(appContext, themeItem.getPackageName(), "wallpaper_sliding_switch") == 1)) {
                        if (slidingSwitchView != null) {
                            slidingSwitchView.setVisibility(View.VISIBLE);
                            slidingScreenView.setVisibility(View.VISIBLE);
                            ThemeLog.d(TAG, " set Ocean visible");
                        }
                    } else {
                        if (slidingSwitchView != null) {
                            slidingSwitchView.setVisibility(View.INVISIBLE);
                            slidingScreenView.setVisibility(View.INVISIBLE);
                            ThemeLog.d(TAG, " set other livewallpaper invisible");
                        }
                    }
                    if (!TextUtils.isEmpty(themeItem.getDescription())) {
                        descView.setVisibility(View.VISIBLE);
                        descView.setText(themeItem.getDescription());
                    }
                }
                showSystemUI();
            }

            // 设置不支持翻盖的文字
            if (findViewById(R.id.tv_flip_tips) != null && LiveWallpaperHelper.isShowNotSupportFlipTips(themeItem)) {
                findViewById(R.id.tv_flip_tips).setVisibility(fullPreview ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Every close path in the shown code goes through here.
     */
    public final void closeActivity() {
        finish();
    }

    private void gotoFullScreenPreview() {
        setFullPreView(true);
    }

    @Override
    public void titleLeftButtonClick() {
        setFullPreView(false);
    }

    /**
     * Continue runs applyWallpaper; cancel does nothing. Failures to build or show the dialog are
     * only logged.
     */
    public final void showConfirmDialog(int title, int message) {
        try {
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyWallpaper();
                }
            };
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -1)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.continue_label, okListener)
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showConfirmDialog error", e);
        }
    }

    /**
     * The current-use id is read before applying, so the report carries the state from before the
     * change. On Android S and later, a non-system wallpaper first gets a screenshot thumbnail,
     * and reportApply runs as its callback; otherwise the report and save happen right away.
     */
    public final void applyWallpaper() {
        String action = ThemeUtils.getCurrentUseId(themeItem.getCategory());
        if (ThemeUtils.isAndroidSorLater() && !ThemeUtils.isSystemApp(getPackageManager(), themeItem.getPackageName())) {
            themeItem.setThumbPath(LiveWallpaperHelper.lwWScreenShot(themeItem, () -> reportApply(action)));
        } else {
            VivoDataReporter.getInstance().reportApplyStatus(themeItem.getCategory(),
                    action, themeItem.getPackageId(), 0, themeItem.getName());
            if (saveLiveWallpaper(arrowView)) {
                ThemeLog.d(TAG, "saveLivewallpaperBackground: ");
            }
        }
    }

    /**
     * With -1, only the OS20 lock style applies directly; any other style shows the mate dialog,
     * whose agreement repeats these steps in onDialogResult. With a positive result, an
     * already-set identical wallpaper is only re-announced, with a toast and RESULT_OK, instead of
     * being applied again. 0 does nothing.
     */
    public final void applyForLockStyle(int lockStyleId) {
        if (notLauncherOnlyResult == -1) {
            if (lockStyleId == ThemeConstants.OS20_LOCK_STYLE_ID) {
                LiveWallpaperHelper.setUsingPackageId(getApplicationContext(), themeItem.getPackageId(), false);
                ResApplyNotifier.notifyResApply(this);
                applyWallpaper();
            } else {
                new ThemeDialogManager(this, this).showLiveNeedMateDialog(this, label);
            }
        } else if (notLauncherOnlyResult > 0) {
            LiveWallpaperHelper.setUsingPackageId(getApplicationContext(), themeItem.getPackageId(), false);
            ResApplyNotifier.notifyResApply(this);
            if (ApplyThemeUtils.isSettingSameLiveWallpaper(appContext, themeItem)) {
                LiveWallpaperHelper.setUsingPackageId(getApplicationContext(), themeItem.getPackageId(), false);
                ResApplyNotifier.notifyResApply(this);
                WallpaperSettingUtil.notifyLiveWallpaperChanged(true, false);
                ToastUtils.showToast(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.wallpaper_apply_finish));
                setResult(Activity.RESULT_OK);
            } else {
                applyWallpaper();
            }
        }
    }

    /**
     * Lays content out behind transparent bars without hiding them. On Android Q and later the
     * contrast scrim behind the navigation bar is switched off too.
     */
    private void showSystemUI() {
        Window window = getWindow();
        if (window == null) { return; }
        View decorView = window.getDecorView();
        if (null != decorView) {
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        ThemeLog.i(TAG, "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
    }

    /**
     * Adds the flags that hide both bars. With IMMERSIVE, an edge swipe brings the bars back and
     * clears the hide flags.
     */
    private void hideSystemUI() {
        Window window = getWindow();
        if (window == null) { return; }
        View decorView = window.getDecorView();
        if (null != decorView) {
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Needs both the package and the settings class. The preview-mode extra key comes from a
     * static field of WallpaperSettingsActivity read by reflection; for a static field the
     * argument to get is ignored. If the field is not found, the settings open without the extra,
     * and failures are printed.
     */
    public void configureLiveWallpaper() {
        if (TextUtils.isEmpty(themeItem.getPackageName())
                || TextUtils.isEmpty(settingsClassName)) {
            ThemeLog.v(TAG, "configureLiveWallpaper==params err");
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(themeItem.getPackageName(), settingsClassName));
            Class wallpaperSettingsActivityClass = ReflectionUnit.maybeForName("android.service.wallpaper.WallpaperSettingsActivity");
            Field fPreviewMode = ReflectionUnit.maybeGetField(wallpaperSettingsActivityClass, "EXTRA_PREVIEW_MODE");
            if (fPreviewMode != null) {
                intent.putExtra((String) fPreviewMode.get(fPreviewMode), true);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the spoken text as "<sliding label>-<off or on>". Nothing is set while the label is
     * empty.
     */
    public final void setSlidingDescription(boolean slidingClosed) {
        if (null != slidingSwitchView && !TextUtils.isEmpty(label)) {
            StringBuilder sb = new StringBuilder();
            String talk = getString(R.string.speech_text_live_ocean_sliding_screen_anim);
            sb.append(talk);
            sb.append("-");
            if (slidingClosed)
                sb.append(getString(R.string.description_text_turn_off));
            else
                sb.append(getString(R.string.description_text_turn_on));
            AccessibilityUtils2.setDoubleTapDesc(slidingSwitchView, sb.toString());
        }
    }

    /**
     * Applies to desktop and lock screen. RESULT_OK is set only when the apply reports success.
     */
    public void setLiveWallpaper(View button) {
        // The apply helper is built on the application context. Any non-null result, not only
        // SUCCESS, centres the horizontal wallpaper offset at 0.5, using the window token of the
        // given view, and records the apply flag. Failures are logged, and the activity result is
        // left unchanged.
        try {
            com.evmerel.theme.apply.ResApplyManager.Result result = new com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper(appContext, themeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme).doLiveWallpaperApply(3, false);
            if (null != result) {
                ThemeLog.i(TAG, "live wallpaper apply result" + result);
                if (result == com.evmerel.theme.apply.ResApplyManager.Result.SUCCESS) {
                    setResult(Activity.RESULT_OK);
                }
                wallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
                wallpaperManager.setWallpaperOffsets(button.getRootView().getWindowToken(), 0.5f, 0.0f);
                PaperUtils.setWallApplyFlag(this, "bbk.livewallpaper");
            }
        } catch (RuntimeException e) {
            ThemeLog.w(TAG, "Failure setting wallpaper", e);
        } catch (Exception e) {
            ThemeLog.w(TAG, "Failure setting wallpaper", e);
        }
    }

    /**
     * The helper's origin depends on the item's inner-resource flag at the first call; later calls
     * reuse that same helper.
     */
    public final void showApplyMenu() {
        if (applyMenu == null) {
            if (themeItem.getIsInnerRes()) {
                applyMenu = new com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper(this, themeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme);
            } else {
                applyMenu = new com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper(this, themeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM.THIRD_APP_LIVE);
            }
        }
        applyMenu.startApplyWallpaper(false);
    }

    /**
     * Sends one binder transaction: the interface token, two ints chosen by flag, and the package
     * name. It returns true only when the reply's int is non-zero. Any failure, including a null
     * binder before the service connects, returns false, and both parcels are recycled in every
     * case.
     */
    public final boolean noteNoKill(boolean flag, String pkgName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            try {
                ThemeLog.d(TAG, "noteNoKill start:" + flag + ", pkg name:" + pkgName);
                data.writeInterfaceToken("com.vivo.pem.IPemr");
                data.writeInt(106);
                data.writeInt(flag ? 5 : 0);
                data.writeString(pkgName);
                pemBinder.transact(7, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    result = true;
                }
            } catch (RemoteException e) {
                ThemeLog.d(TAG, "noteNoKill, re:" + e);
            } catch (Exception e2) {
                ThemeLog.d(TAG, "noteNoKill, e:" + e2);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final void connectPem(Context context) {
        try {
            ThemeLog.d(TAG, "connectPEM");
            // An explicit package is needed because bindService does not accept implicit intents;
            // flag 1 is Context.BIND_AUTO_CREATE.
            Intent intent = new Intent("com.vivo.pem.PemService");
            intent.setPackage("com.vivo.pem");
            boolean result = context.bindService(intent, pemConnection, 1);
            ThemeLog.d(TAG, "connectPEM result = " + result);
        } catch (Exception e) {
            ThemeLog.d(TAG, "bindService:", e);
        }
    }

    public final void disconnectPem(Context context) {
        try {
            ThemeLog.d(TAG, "disconnectPEM");
            // Unbinding when not bound throws IllegalArgumentException, which is caught and logged
            // here.
            context.unbindService(pemConnection);
            pemBinder = null;
        } catch (Exception e) {
            ThemeLog.d(TAG, "unbindService:", e);
        }
    }

    /**
     * The binder is stored on connect and dropped on disconnect; noteNoKill reads it on each call.
     */
    public ServiceConnection pemConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            ThemeLog.d(TAG, "onServiceDisconnected name = " + componentName.toString());
            pemBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ThemeLog.d(TAG, "onServiceConnected name = " + componentName.toString());
            pemBinder = iBinder;
        }
    };

    public BroadcastReceiver notKillReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each alarm broadcast renews the keep-alive note for the current package unless
            // ThemeUtils.inLiteAndThemeInstall rejects the intent.
            if (!ThemeUtils.inLiteAndThemeInstall(intent)) {
                String action = intent.getAction();
                ThemeLog.v(TAG, "onReceive action=" + action + ", mPackageName" + packageName);
                if ("com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION".equals(action)) {
                    noteNoKill(true, packageName);
                }
            }
        }
    };

    /**
     * The title slides down from one height above and the bottom bar slides up from one height
     * below. The arrow moves up by the bottom-bar height, and its listener finishes the switch to
     * the shown state.
     */
    public final void showControls() {
        TranslateAnimation titleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        titleAnimation.setDuration(300);

        TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        bottomAnimation.setDuration(300);

        float dy = - getResources().getDimension(R.dimen.vivo_bottom_bar_height);
        TranslateAnimation arrowYAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, dy);
        arrowYAnimation.setDuration(300);
        arrowYAnimation.setAnimationListener(bottomBarAnimListener);

        titleView.startAnimation(titleAnimation);
        titleView.setVisibility(View.VISIBLE);
        rootLayout.startAnimation(bottomAnimation);
        arrowView.startAnimation(arrowYAnimation);
    }

    /**
     * The reverse of showControls: the title is set GONE at once while its slide-out plays, and
     * the arrow's listener finishes the switch to the hidden state.
     */
    public final void hideControls() {
        TranslateAnimation titleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        titleAnimation.setDuration(300);

        final TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        float dy = getResources().getDimension(R.dimen.vivo_bottom_bar_height);
        TranslateAnimation arrowYAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, dy);
        arrowYAnimation.setDuration(300);
        arrowYAnimation.setAnimationListener(bottomBarAnimListener);
        bottomAnimation.setDuration(300);

        titleView.startAnimation(titleAnimation);
        titleView.setVisibility(View.GONE);
        rootLayout.startAnimation(bottomAnimation);
        arrowView.startAnimation(arrowYAnimation);
    }

    public final void finishWithError() {
        ThemeLog.d(TAG, "finish livewallpaper preview as error");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtils2.getInstance().isPad()) {
            if (hoverEffect != null) {
                hoverEffect.destroyEffect();
            }
        }
        // The alarm is cancelled before the note is withdrawn, so no late broadcast renews it.
        cancelAlarm(getApplicationContext());
        try {
            unregisterReceiver(notKillReceiver);
        } catch (IllegalArgumentException e) {
            // not registered when onCreate finished early
            ThemeLog.e(TAG, "unregisterReceiver: " + e.getMessage());
        }
        // Must come before disconnectPem, which sets the binder this call needs to null.
        noteNoKill(false, packageName);
        disconnectPem(getApplicationContext());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (null != animationCallback) {
            animationCallback = null;
        }
        if (taskBarHelper != null) {
            taskBarHelper.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage message) {
        if (message.isFilletChanged() && footView != null) {
            footView.updateButtonCorner();
        }
    }

    /**
     * Shared by showControls and hideControls. Instance fields are set before onCreate runs, so
     * they exist when the arrow is tapped.
     */
    public Animation.AnimationListener bottomBarAnimListener = new BottomBarAnimListener();

    public Animation.AnimationListener arrowRotateListener = new ArrowRotateAnimationListener();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, except on foldables.
        outState.putBoolean("isFullPreview", fullPreview);
    }

    /**
     * Checks free space on the data partition first. With space, a policy that blocks wallpaper
     * changes shows a toast and returns false; otherwise setLiveWallpaper runs and this returns
     * true even if that apply failed. Without space, a manage-space dialog is tried, with a toast
     * when it cannot be shown.
     */
    public final boolean saveLiveWallpaper(View rootView) {
        String path = Environment.getDataDirectory().getPath();
        boolean enoughSpace = LiveWallpaperHelper.isEnoughSpaceForCache(path);
        if (enoughSpace) {
            if (ThemeUtils.isDisallowSetWallpaper()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                return false;
            } else {
                setLiveWallpaper(rootView);
                return true;
            }
        } else {
            ManageSpaceDialog dialog = new ManageSpaceDialog(getApplicationContext());
            dialog.setDialogInfo(getApplicationContext().getResources().getString(R.string.apply),
                    ManageSpaceDialog.SYSTEM_SPACE);
            if (!dialog.showDialogInIqooSecure()) {
                Toast.makeText(this, getString(R.string.system_not_enough),
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        ThemeLog.d(TAG, "onDialogResult: result = " + result);
        if (isFinishing()) {
            return;
        }

        // Mate agreement repeats the direct path of applyForLockStyle: mark the package as in use,
        // notify, apply.
        if (result == ThemeDialogManager.DialogResult.LIVE_MATE_AGREE) {
            LiveWallpaperHelper.setUsingPackageId(getApplicationContext(), themeItem.getPackageId(), false);
            ResApplyNotifier.notifyResApply(this);
            applyWallpaper();
        }
    }

    public final void setWallpaperData() {
        // Requires bit 4 of the unfold type; for example, 6 (binary 110) passes and 3 (binary 011)
        // returns.
        if (themeItem != null && (themeItem.getUnfoldType() & 4) != 4) {
            ThemeLog.e(TAG, "setWallpaperData:unfoldType:" + themeItem.getUnfoldType());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("p_from", 3);
        bundle.putString("templateId", "900040");
        bundle.putInt("templateType", 5);
        FlipStyleBean.Wallpaper wallpaper = new FlipStyleBean.Wallpaper();
        wallpaper.setWallpaperId(themeItem.getResId());
        wallpaper.setName(themeItem.getName());
        wallpaper.setType(2);
        wallpaper.setPackageName(themeItem.getPackageName());
        wallpaper.setServiceName(themeItem.getServiceName());
        FlipStyleBean.CustomStyle style = new FlipStyleBean.CustomStyle(null, null, wallpaper, 2);
        style.setWallpaper(wallpaper);
        // The flip-style editor receives the wallpaper as a JSON custom style, and the jump starts
        // from the app's top activity.
        bundle.putString("infoJson", GsonUtil.bean2Json(style));
        ServiceLocator.jumpWithContext(ThemeApp.getInstance().getTopActivity(), "/BizFlip/FlipStyleAddOrEditActivity", bundle);
    }

    public void reportFootViewClick(int buttonId, int fromWhere) {
        if (null != themeItem) {
            VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(buttonId, themeItem, fromWhere, 0, getDisplayName());
        }
    }

    public void reportExpose() {
        // Reports once per exposure window; calls made while one is open are ignored until
        // reportExposeTime closes it.
        if (null != themeItem && exposeStartTime == 0) {
            VivoDataReporter.getInstance().reportResVideoExpose(themeItem, 0, getDisplayName());
            exposeStartTime = System.currentTimeMillis();
        }
    }

    public void reportExposeTime() {
        // Only category 2 items report a duration, and only when a start time is set.
        if (null != themeItem && exposeStartTime != 0 && themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperExposeTime(themeItem.getResId(), (System.currentTimeMillis() - exposeStartTime), themeItem.getName(), themeItem);
            exposeStartTime = 0;
        }
    }

    /**
     * Callback form of the report-and-save step in applyWallpaper, run after the screenshot is
     * taken.
     */
    public final void reportApply(String action) {
        VivoDataReporter.getInstance().reportApplyStatus(themeItem.getCategory(),
                action, themeItem.getPackageId(), 0, themeItem.getName());
        if (saveLiveWallpaper(arrowView)) {
            ThemeLog.d(TAG, "saveLivewallpaperBackground: ");
        }
    }

    public final String getDisplayName() {
        if (null == themeItem) {
            return "";
        }
        String localThemeName = themeItem.getName();
        // Third-party live wallpapers are reported by package name, system ones by item name. The
        // result is "" when there is no item.
        return !LiveWallpaperHelper.isSystemApp(themeItem.getPackageName()) ? packageName : localThemeName;
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        return themeItem;
    }

    @Override
    public Intent getWallpaperIntent() {
        return wallpaperIntent;
    }

    /**
     * Replaces the preview fragment in video_play_layout with a new interaction fragment and
     * records a back-stack entry, so hideOneShotFragment can pop it and bring the preview fragment
     * back.
     */
    private void showInteractionFragment() {
        contentParent.setVisibility(View.GONE);
        videoPlayLayout.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        interactionFragment = new LiveWallpaperInteractionPreviewFragment(wallpaperIntent, this);
        ft.replace(R.id.video_play_layout, interactionFragment);
        ft.addToBackStack("LiveWallpaperInteractionPreviewFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean hideOneShotFragment() {
        // Acts only while the interaction fragment is visible. Popping restores the preview
        // fragment, the views swap back, and the item's preview settings are prepared again.
        // Returning true consumes the back press.
        if (null != interactionFragment && interactionFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
            contentParent.setVisibility(View.VISIBLE);
            videoPlayLayout.setVisibility(View.GONE);
            if (null != themeItem) {
                LiveWallpaperHelper.apkResSettingsToPreview(themeItem, 3, 1);
            }
            return true;
        }
        return false;
    }

    public final boolean isInteractionWallpaper() {
        if (null == themeItem) {
            return false;
        }
        OneShotExtra oneShotExtra = themeItem.getOneShotExtra();
        if (null == oneShotExtra) {
            return false;
        }
        return oneShotExtra.isInteractionLiveWallpaper();
    }

    /**
     * Replaces the full-preview listener set in onCreate: the button now opens the online detail
     * page, or shows a network-error toast while offline.
     */
    public void setRightButtonText(String text) {
        titleView.showRightButton();
        titleView.setRightButtonEnable(true);
        titleView.setRightButtonText(text);
        titleView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    goToPreview();
                }
            }
        });
    }

    /**
     * The preview closes after the online page is launched.
     */
    public final void goToPreview() {
        ResListUtils.goToPreview(this, themeItem);
        finish();
    }

    /**
     * The action opens the system local list, with a source value that depends on whether the
     * launch came from settings; only settings launches tint the action text.
     */
    private void showSnackBar() {
        String message = getResources().getString(R.string.new_pair_apply_success);
        String actionName = getResources().getString(R.string.go_to_view);
        View mSnackBarView = findViewById(R.id.content_parent);
        snackBar = new VBaseSnackbarBuilder(this, mSnackBarView, message, -1).build().setAction(actionName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeLog.d(TAG, "go to system local theme local live paper");
                ResListUtils.startSystemLocalListActivity(LocalLiveWallpaperPreview.this, 1, isFromSetting() ? 1 : 4);
            }
        });
        if (isFromSetting()) {
            snackBar.setActionTextColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color));
        }
        if (!snackBar.isShown()) {
            snackBar.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 101 with list resource type 2 shows the snack bar.
        if (resListInfo != null && resListInfo.resType == 2 && resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                ThemeLog.d(TAG, "show snack bar local live paper");
                showSnackBar();
            }
        }
    }
}
