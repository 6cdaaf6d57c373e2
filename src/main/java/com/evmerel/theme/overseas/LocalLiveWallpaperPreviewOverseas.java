/*
 * Shows a full-screen preview of an installed live wallpaper and lets the user apply it, open its
 * settings, delete it, or try its interactive one-shot preview. The static showPreview and
 * showWallpaperPreview pack the wallpaper intent, package, label and settings class into extras.
 * onCreate turns those extras into a ThemeItem and builds the title, description, sliding-switch
 * button and footer buttons from it, then adds the inner preview fragment to
 * video_play_fragment_layout. While the activity is resumed, noteNoKill asks the bound PEM service
 * to keep the wallpaper package alive, and a repeating alarm renews the request; onPause and
 * onDestroy undo it. Touches are copied to the wallpaper engine held by the preview fragment's
 * connection. isFullScreen, the pager's visibility and the fragment back stack decide between the
 * detail view, the pager full preview and the one-shot fragment, which onBackPressed unwinds one
 * level at a time.
 */
package com.evmerel.theme.overseas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adapter.AdapterEmptyViewUtils;

import aod.AodLayerUtils;
import aod.AodUtils;

import checker.ApplyFlagUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper;
import com.evmerel.theme.livewallpaper.box.oneshot.OneShotExtra;
import com.evmerel.theme.livewallpaper.view.FullPreviewPagerAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.overseas.livewallpaper.InnerLiveWallpaperPreviewFragment;
import com.evmerel.theme.overseas.livewallpaper.WallpaperConnection;
import com.evmerel.theme.overseas.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.overseas.oneshot.OneShotFragmentHost;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.entry.WallpaperPackageInfo;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.VivoIndicatorLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import materialyou.MaterialYouContextHelper;

import utils.DownloadStateManager;
import app.price.SecureUtils;
import app.util.LogUtils2;
import utils.MaterialYouUtils;
import app.fold.FoldScreenUtils;

public class LocalLiveWallpaperPreviewOverseas extends FragmentActivity implements FullPreviewPagerAdapter.FullPreviewPagerListener,
        OneShotFragmentHost {
    /**
     * Extra keys that showPreview and showWallpaperPreview fill and onCreate reads back. The
     * settings extra holds the class name of the wallpaper's settings activity, which
     * configureLiveWallpaper and initMarkupView use.
     */
    static final String EXTRA_LIVE_WALLPAPER_INTENT = "android.live_wallpaper.intent";
    static final String EXTRA_LIVE_WALLPAPER_PACKAGE = "android.live_wallpaper.package";
    static final String EXTRA_LIVE_WALLPAPER_LABEL = "android.live_wallpaper.label";
    static final String EXTRA_LIVE_WALLPAPER_SETTINGS = "android.live_wallpaper.settings";
    private static final String TAG = "LocalLiveWallpaperPreviewOverseas";
    /**
     * Repeat interval of the keep-alive alarm in milliseconds: 60000 ms is one minute between
     * renewals while the activity is resumed.
     */
    private static final int TIME_NOTE_NO_KILL = 60000;
    /**
     * Values stored under "whichFragment" by onSaveInstanceState. When onCreate is restoring state
     * and reads SAVE_STATE_PREVIEW, it reopens the one-shot preview.
     */
    private static final int SAVE_STATE_DETAIL = 0;
    private static final int SAVE_STATE_PREVIEW = 1;
    /**
     * Key under which showPreview stores a null WallpaperInfo for inner resources.
     */
    public static final String EXTRA_LIVE_WALLPAPER_INFO = "android.live_wallpaper.wallpaper.info";
    /**
     * Holds only a weak reference to this activity, and acts only on DELAYTOAST messages;
     * onDestroy drops any pending messages.
     */
    Handler mHandler = new CustomHandler(this);

    private static final int DELAYTOAST = 1;
    /**
     * Static, so it is shared by every instance. startAlarm replaces it each time it runs, and
     * cancelAlarm cancels the most recently created one.
     */
    private static PendingIntent mAlarmPendingIntent = null;
    /**
     * Binder from the PEM service connection. It is null until onServiceConnected runs and again
     * after a disconnect; while it is null, noteNoKill returns false without sending anything.
     */
    private IBinder mRemote = null;
    /**
     * Built in onCreate from the launch extras and then shared with the pager adapter, the apply
     * manager, the apply helper and the preview fragments.
     */
    private ThemeItem mThemeItem;
    /**
     * Stays null when the launch extra is missing or is not an Intent; otherwise its component
     * class name becomes the item's service name.
     */
    private Intent mWallpaperIntent;
    private BbkTitleView mTitleView;
    private TextView mCenterView;
    private TextView liveDescView;
    private RelativeLayout mRootLayout;
    private RelativeLayout mVideoPlayLayout;
    private LinearLayout root;
    private EasyDragViewPager mPager;
    private VivoIndicatorLayout mVivoIndicator;
    private RelativeLayout mVivoIndicatorLayout;
    private Dialog mDialog;
    private VivoContextListDialog mContextListDialog = null;
    /**
     * Footer bar whose two buttons initMarkupView labels and wires.
     */
    private FooterViewForFullPreview mView;
    private boolean isInfinityWalpaper = false;
    private boolean hasAod = false;
    private int mSetType = 0;
    private String mPackageName = null;
    private String mSettings;
    private Context mContext = null;
    private WallpaperManager mWallpaperManager;
    private LiveWallpaperApplyHelper mLiveWallpaperApplyHelper;
    private wallpaperapply.LiveWallpaperApplyManager mLiveWallpaperApplyManager;
    /**
     * Value 1 replaces the item description with a generated text that includes the wallpaper
     * name.
     */
    private int wallpaperHintModeFlag;
    /**
     * Lottie button that toggles the stored sliding-screen setting. It is shown only for
     * wallpapers that pass the package or meta-data check in onCreate.
     */
    private LottieAnimationView mOceanSlidingScreenIv = null;
    /**
     * Fade animators. startShowAnim cancels a running hide and startHideAnim cancels a running
     * show, so the two never run together.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private TimeInterpolator mAlphaAnimationInterpolator;
    /**
     * Always added in onCreate. Its wallpaper connection supplies the engine that
     * dispatchTouchEvent feeds.
     */
    private InnerLiveWallpaperPreviewFragment mLivePreviewFragment;
    /**
     * Created lazily by goOneShotPreview and then reused for later visits, so its state lives
     * across repeated openings.
     */
    private LiveWallpaperInteractionPreviewFragment mPreViewFragment;
    private TimeInterpolator mRotateAnimationInterpolator;

    /**
     * Created again in every onResume to measure the navigation bar height; onDestroy destroys
     * whichever instance is current.
     */
    private NavBarManager mNavBarManager = null;
    private int navHeight = 0;
    /**
     * The bottom margin of op_area is set to navHeight only on the first onResume, guarded by
     * mIsFirstOnResume.
     */
    RelativeLayout.LayoutParams operatorAreaParams = null;

    // 0 while the one-shot preview is shown with the system UI hidden,
    // 1 otherwise
    private int isFullScreen = 1;
    private boolean mNotifyLockChanged = false;
    private int mWallpaperNotLauncherOnlyFlag = -1;
    private boolean mIsNaviShow = false;
    private boolean wallpaperForNewlockFlag = false;
    private boolean mIsFirstOnResume = true;

    /**
     * Stores the PEM service binder on connect and clears it on disconnect; noteNoKill reads it.
     */
    private ServiceConnection conn = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils2.d(TAG, "onServiceConnected name = " + name.toString());
            mRemote = service;
        }

        public void onServiceDisconnected(ComponentName name) {
            LogUtils2.d(TAG, "onServiceDisconnected name = " + name.toString());
            mRemote = null;
        }

    };

    /**
     * Each keep-alive action received renews the no-kill request for the current package.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils2.v(TAG, "onReceive action=" + action + ", mPackageName" + mPackageName);
            if ("com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION".equals(action)) {
                noteNoKill(true, mPackageName);
            }

        }
    };

    /**
     * The broadcast carries the same action that mReceiver filters for. FLAG_CANCEL_CURRENT drops
     * any earlier pending intent for it, so only the newest one stays live.
     */
    private static void startAlarm(Context context, long interval) {
        LogUtils2.d(TAG, "startAlarm");
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent launcherIntent = new Intent("com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION");
        launcherIntent.setPackage(context.getPackageName());
        launcherIntent
                .setComponent(new ComponentName(context, LocalLiveWallpaperPreviewOverseas.class));
        // FLAG_IMMUTABLE exists only from API 23 (M), so older releases create the pending intent
        // without it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmPendingIntent = PendingIntent.getBroadcast(context, 0, launcherIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            mAlarmPendingIntent = PendingIntent.getBroadcast(context, 0, launcherIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // A trigger time of 0 is already in the past, so the first alarm is due at once and then
        // repeats every interval ms. RTC_WAKEUP also wakes the device for each repeat.
        am.setRepeating(AlarmManager.RTC_WAKEUP, 0, interval, mAlarmPendingIntent);
    }

    /**
     * Does nothing when startAlarm has never created a pending intent.
     */
    private static void cancelAlarm(Context context) {
        LogUtils2.d(TAG, "cancelAlarm");
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (mAlarmPendingIntent != null) {
            am.cancel(mAlarmPendingIntent);
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE so the service is started if needed. A failed or throwing bind
     * is only logged and leaves mRemote null, so later noteNoKill calls quietly return false.
     */
    private void connectPEM(Context context) {
        try {
            LogUtils2.d(TAG, "connectPEM");
            Intent intent = new Intent("com.vivo.pem.PemService");
            intent.setPackage("com.vivo.pem");
            // The application context is used because disconnectPEM unbinds with the same
            // application context in onDestroy; unbinding must go through the context that bound.
            boolean result = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            LogUtils2.d(TAG, "connectPEM result = " + result);
        } catch (Exception e) {
            LogUtils2.d(TAG, "bindService:", e);
        }
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not bound, for example
     * when connectPEM failed; the catch turns that into a log line.
     */
    private void disconnectPEM(Context context) {
        try {
            LogUtils2.d(TAG, "disconnectPEM");
            context.unbindService(conn);
            mRemote = null;
        } catch (Exception e) {
            LogUtils2.d(TAG, "unbindService:", e);
        }
    }

    /**
     * Sends one transaction to the PEM binder and returns true only when the reply int is
     * non-zero. It returns false when there is no binder, when the service reports an exception,
     * or on any other failure. The finally block recycles both parcels on every path, including
     * the early return.
     */
    private boolean noteNoKill(boolean start, String packageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean isNotify = false;
        try {
            LogUtils2.d(TAG, "noteNoKill start:" + start + ", pkg name:" + packageName);
            // The write order (interface token, two ints, then the package name) is the layout the
            // reply is read against; changing it changes what the service receives.
            data.writeInterfaceToken("com.vivo.pem.IPemr");
            data.writeInt(106);
            data.writeInt(start ? 5 : 0);
            data.writeString(packageName);
            if (mRemote == null) {
                return false;
            }
            mRemote.transact(7, data, reply, 0);
            // Rethrows an exception written by the remote side, so the result is only read from a
            // reply that carries no error.
            reply.readException();
            int res = reply.readInt();
            if (res != 0) {
                isNotify = true;
            }
            return isNotify;
        } catch (RemoteException e) {
            LogUtils2.d(TAG, "noteNoKill, re:" + e);
        } catch (Exception e) {
            LogUtils2.d(TAG, "noteNoKill, e:" + e);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return false;
    }

    /**
     * Used when onCreate cannot continue: it reports RESULT_CANCELED to the caller and closes the
     * activity.
     */
    private void exitError() {
        LogUtils2.d(TAG, "finish livewallpaper preview as error");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Creates the clock layer only for interactive one-shot wallpapers whose AOD apply check
     * passes, passing the main and sub AOD ids. Other items only log why, and a null item or a
     * missing one-shot extra returns at once.
     */
    private void noticeClockCreateLayer(ThemeItem item) {
        if (item == null) {
            return;
        }
        OneShotExtra oneShotExtra = item.getOneShotExtra();
        if (oneShotExtra == null) {
            LogUtils2.e(TAG, "aod is null");
            return;
        }
        boolean support = oneShotExtra.isInteractionLiveWallpaper()
                && LiveWallpaperUtils.isOneShotWallpaperAodApplyable(item);
        if (support) {
            AodLayerUtils.createClockLayer(this, oneShotExtra.mainAodId, oneShotExtra.subAodId);
        } else {
            LogUtils2.e(TAG, "not support : " + oneShotExtra.isInteractionLiveWallpaper() + "_"
                    + AodUtils.isAodSupported() + "_" + oneShotExtra.mainAodId + "_" + oneShotExtra.subAodId);
        }

    }

    /**
     * Starts this activity for a result. With a WallpaperInfo, the settings class, package and
     * label come from the info. Without one, only intents flagged innerRes go ahead, with an empty
     * settings string and the package and title read from the intent's own extras; anything else
     * is logged with a stack trace and nothing is started.
     */
    public static void showPreview(Activity activity, int requestCode, Intent intent,
            WallpaperInfo info) {
        if (info == null) {
            if (intent.getExtras() != null && SecureUtils.getBooleanExtra(intent, "innerRes", false)) {
                final Bundle extras = new Bundle();
                extras.putParcelable(EXTRA_LIVE_WALLPAPER_INTENT, intent);
                extras.putParcelable(EXTRA_LIVE_WALLPAPER_INFO, null);
                extras.putString(EXTRA_LIVE_WALLPAPER_SETTINGS, "");
                extras.putString(EXTRA_LIVE_WALLPAPER_PACKAGE, SecureUtils.getStringExtra(intent, "packageName"));
                extras.putCharSequence(EXTRA_LIVE_WALLPAPER_LABEL, SecureUtils.getStringExtra(intent, "title"));
                Intent innerIntent = new Intent(activity, LocalLiveWallpaperPreviewOverseas.class);
                innerIntent.putExtras(extras);
                activity.startActivityForResult(innerIntent, requestCode);
            } else {
                LogUtils2.d(TAG, "Failure showing preview", new Throwable());
            }
            return;
        }
        Intent innerintent = new Intent(activity, LocalLiveWallpaperPreviewOverseas.class);
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_INTENT, intent);
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_SETTINGS,
                info.getSettingsActivity());
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_PACKAGE, info.getPackageName());
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_LABEL, info.loadLabel(activity.getPackageManager()));
        activity.startActivityForResult(innerintent, requestCode);
    }

    /**
     * Like showPreview, but it puts no settings extra, so onCreate ends up with a null mSettings.
     * A null package name aborts with a logged stack trace.
     */
    public static void showWallpaperPreview(Activity activity, int requestCode, Intent intent,
            String pkgName, String label) {
        if (pkgName == null) {
            LogUtils2.d(TAG, "Failure showing preview", new Throwable());
            return;
        }
        Intent innerintent = new Intent(activity, LocalLiveWallpaperPreviewOverseas.class);
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_INTENT, intent);
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_PACKAGE, pkgName);
        innerintent.putExtra(EXTRA_LIVE_WALLPAPER_LABEL, label);
        activity.startActivityForResult(innerintent, requestCode);
    }

    /**
     * The weak reference lets a finished activity be collected even while messages are still
     * queued for it.
     */
    private static class CustomHandler extends Handler {
        public final WeakReference<Activity> mActivitys;

        public CustomHandler(Activity activity) {
            mActivitys = new WeakReference<Activity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            Activity activity = mActivitys.get();
            // The toast is shown only when the activity is still reachable.
            if (msg.what == DELAYTOAST && activity != null) {
                Toast.makeText(activity, R.string.livewallpaper_previou_set_as_wallpaper_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The Material You context is applied before any view is inflated, so inflated views pick
        // it up.
        if (MaterialYouUtils.isMaterialYouEnable(this)) {
            MaterialYouContextHelper.applyTo(this);
        }

        Intent intent = getIntent();
        if (intent == null) {
            exitError();
            return;
        }

        // Binding happens before any early exit that follows, so onDestroy's unbind has something
        // to release in most cases.
        mContext = getApplicationContext();
        connectPEM(mContext);

        mThemeItem = new ThemeItem();
        Parcelable wallpaperIntent = SecureUtils.getParcelableExtra(intent, EXTRA_LIVE_WALLPAPER_INTENT);
        String name = null;
        try {
            if (wallpaperIntent instanceof Intent) {
                mWallpaperIntent = (Intent)wallpaperIntent;
                boolean isFromInnerRes = SecureUtils.getBooleanExtra(mWallpaperIntent, "innerRes", false);
                // Only intents flagged innerRes that carry extras are parsed into the item; other
                // launches rely on the package and label extras alone.
                if (mWallpaperIntent.getExtras() != null && isFromInnerRes) {
                    mThemeItem.setIsInnerRes(isFromInnerRes);
                    LiveWallpaperUtils.parseIntentToLiveWallpaperThemeItem(mWallpaperIntent, mThemeItem);
                    LiveWallpaperUtils.apkResSettingsToPreview(mThemeItem, 3, -1);
                }
            }
            mPackageName = SecureUtils.getStringExtra(intent, EXTRA_LIVE_WALLPAPER_PACKAGE);
            name = SecureUtils.getStringExtra(intent, EXTRA_LIVE_WALLPAPER_LABEL);
            mSettings = SecureUtils.getStringExtra(intent, EXTRA_LIVE_WALLPAPER_SETTINGS);
        } catch (Exception e) {
            // Any failure here leaves the package, label or settings null and lets setup continue
            // with those values.
            e.printStackTrace();
        }

        noticeClockCreateLayer(mThemeItem);
        String uid = SecureUtils.getStringExtra(mWallpaperIntent, "uid");
        LogUtils2.d(TAG, "mUid==" + uid);

        mThemeItem.setCategory(2);
        mThemeItem.setPackageId(uid);
        // For apk_res items, the package id becomes "service:id", using the inner id for inner
        // resources and the resource id otherwise. For example, service "a.B" with inner id 7
        // gives "a.B:7". The service name used is the one the item already holds, because
        // setServiceName from the intent component runs below.
        if (TextUtils.equals(mThemeItem.getLWPackageType(), "apk_res")) {
            mThemeItem.setPackageId(mThemeItem.getServiceName() + ":"
                + (mThemeItem.getIsInnerRes() ? mThemeItem.getInnerId() : mThemeItem.getResId()));
        }
        mThemeItem.setName(name);
        mThemeItem.setPackageName(mPackageName);
        isInfinityWalpaper = LiveWallpaperUtils.isInfinityWalpaper(this, mPackageName);
        hasAod = AodUtils.isAodSupported();
        if (mWallpaperIntent != null) {
            String serviceName = mWallpaperIntent.getComponent().getClassName();
            mThemeItem.setServiceName(serviceName);
        }
        // These flags mark the item as installed and downloaded, so the rest of the screen treats
        // it as a local resource.
        mThemeItem.setFlagInstalled(true);
        mThemeItem.setFlagDownloading(false);
        mThemeItem.setFlagDownload(true);
        // A wallpaper installed on external storage cannot be previewed while that storage is
        // unmounted, so the activity closes with RESULT_CANCELED.
        if (LiveWallpaperUtils.isInstalledExternaly(this, mPackageName) && !LiveWallpaperUtils.isExternalStorageMounted()) {
            exitError();
            return;
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A transparent window format keeps the pixels that the layout does not draw
            // transparent.
            lp.format = PixelFormat.TRANSPARENT;
            setContentView(window.getLayoutInflater().inflate(R.layout.local_livewallpaper_preview_overseas, null), lp);
        } else {
            setContentView(R.layout.local_livewallpaper_preview_overseas);
        }

        // Layout flags are set before views are measured, so content is laid out behind the status
        // and navigation bars from the start.
        showSystemUI();
        /* livewallpaper interaction mod */
        mVideoPlayLayout = findViewById(R.id.video_play_fragment_layout);
        mRootLayout = findViewById(R.id.detail_page_fragment_layout);

        mTitleView = findViewById(R.id.detailorpreview_title_view);
        // The content is drawn behind the status bar, so the title is pushed down by the status
        // bar height to stay visible.
        int statusBarHeight = ResListUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams mTitleParam = (RelativeLayout.LayoutParams)mTitleView.getLayoutParams();
        mTitleParam.topMargin = statusBarHeight;
        mTitleView.setLayoutParams(mTitleParam);
        mTitleView.setCenterText(name);
        mCenterView = mTitleView.getCenterView();
        if (mCenterView != null) {
            // Shadow with radius 6 and a 2 px downward offset in black at alpha 0x66, which is 40%
            // opacity, to keep white text readable over the wallpaper.
            mCenterView.setShadowLayer(6, 0, 2, 0x66000000);
        }
        mTitleView.setCenterTextColor(ContextCompat.getColor(this, R.color.white));
        mTitleView.showLeftButton();
        ThemeUtils.setNightMode(mTitleView.getLeftButton(), 0);
        mTitleView.setLeftButtonIcon(R.drawable.icon_back_green);
        mTitleView.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        root = (LinearLayout)findViewById(R.id.op_area);

        // 获取壁纸是否开启显示动态壁纸介绍功能
        wallpaperHintModeFlag = ThemeUtils.getWallpaperHintMode(mPackageName);
        // 壁纸介绍内容
        liveDescView = (TextView) findViewById(R.id.wallpaper_hint_content);

        mPager = (EasyDragViewPager)findViewById(R.id.preview_pager);
        FullPreviewPagerAdapter adapter = new FullPreviewPagerAdapter(this, mThemeItem);
        mPager.setAdapter(adapter);
        mVivoIndicator = (VivoIndicatorLayout)findViewById(R.id.vivo_indicator);
        mVivoIndicatorLayout = (RelativeLayout)findViewById(R.id.vivo_indicator_layout);
        // The page indicator is attached only when the adapter has more than one page; a single
        // page hides it.
        if (adapter.getCount() > 1) {
            mPager.setIndicatorLayout(mVivoIndicator);
        } else {
            mVivoIndicator.setVisibility(View.GONE);
        }
        //显示动态壁纸介绍
        if (wallpaperHintModeFlag == 1) {
            liveDescView.setVisibility(View.VISIBLE);
            Application mApp = ThemeApp.getInstance();
            liveDescView.setText(mApp.getString(R.string.preview_wallpaper_discription_wallpaper_advance, name));
        } else {
            if (mThemeItem != null) {
                if (!TextUtils.isEmpty(mThemeItem.getDescription())) {
                    liveDescView.setVisibility(View.VISIBLE);
                    liveDescView.setText(mThemeItem.getDescription());
                }
            }
        }

        // Cubic Bezier with control points (0.4, 0) and (0.6, 1), giving a symmetric ease-in-out
        // for the 300 ms fades.
        mAlphaAnimationInterpolator = new PathInterpolator(0.4f, 0, 0.6f, 1.0f);
        mOceanSlidingScreenIv = (LottieAnimationView)findViewById(R.id.livewallpaper_sliding_screen);

        mOceanSlidingScreenIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils2.d(TAG, "SlidingScreenAnim is " + LiveWallpaperUtils.getSlidingScreenAnim(mContext));
                // The stored value 1 means on. A click flips it, loads the matching Lottie file,
                // shows a toast that names the wallpaper, and plays the animation. For example,
                // stored 0 becomes 1 and loads the open animation.
                if (LiveWallpaperUtils.getSlidingScreenAnim(mContext) != 1) {
                    LogUtils2.d(TAG, " onclick sliding status open");
                    LiveWallpaperUtils.setSlidingScreenAnim(mContext, 1);
                    mOceanSlidingScreenIv.setAnimation("live_ocean_sliding_anim_open.json");
                    ToastUtils.showToast(LocalLiveWallpaperPreviewOverseas.this, ThemeApp.getInstance().getString(R.string.livewallpaer_sliding_switch_open,
                            mThemeItem.getName()));

                } else {
                    LogUtils2.d(TAG, " onclick sliding status close");
                    LiveWallpaperUtils.setSlidingScreenAnim(mContext, 0);
                    mOceanSlidingScreenIv.setAnimation("live_ocean_sliding_anim_close.json");
                    ToastUtils.showToast(LocalLiveWallpaperPreviewOverseas.this, ThemeApp.getInstance().getString(R.string.livewallpaer_sliding_switch_close,
                            mThemeItem.getName()));
                }
                mOceanSlidingScreenIv.playAnimation();
            }
        });

        // 海洋动态壁纸和声明了滑屏开关的动态壁纸才展示滑屏按钮
        if (mThemeItem != null
                && ("com.vivo.livewallpaper.ocean".equals(mThemeItem.getPackageName())
                    || "com.vivo.livewallpaper.oceanvertical".equals(mThemeItem.getPackageName())
                    || (1 == (ThemeUtils.getMetaDataInt(mContext, mThemeItem.getPackageName(),
                            "wallpaper_sliding_switch"))))) {
            // At startup, a stored 1 loads the close file and any other value loads the open file,
            // the reverse of the mapping used on click.
            if (LiveWallpaperUtils.getSlidingScreenAnim(mContext) == 1) {
                LogUtils2.d(TAG, " getSlidingScreenAnim status before , set open");
                mOceanSlidingScreenIv.setAnimation("live_ocean_sliding_anim_close.json");
            } else {
                LogUtils2.d(TAG, " getSlidingScreenAnim status before , set close");
                mOceanSlidingScreenIv.setAnimation("live_ocean_sliding_anim_open.json");
            }
        } else {
            mOceanSlidingScreenIv.setVisibility(View.GONE);
        }

        mView = findViewById(R.id.preview_bottom);
        if (mView != null) {
            mView.initStyle(2);
        }
        ThemeUtils.setNightMode(mView, 0);
        initMarkupView();

        mWallpaperManager = WallpaperManager.getInstance(this);
        mLiveWallpaperApplyManager = new wallpaperapply.LiveWallpaperApplyManager(this, mThemeItem);
        // onDestroy unregisters this receiver; early exits from onCreate never reach this line.
        registerReceiver(mReceiver, new IntentFilter("com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION"));
        mWallpaperNotLauncherOnlyFlag = LiveWallpaperUtils.getWallpaperForNotLauncherOnlyResult(mThemeItem);

        FragmentManager fragmentManager = getSupportFragmentManager();
        int fragmentCount = fragmentManager.getBackStackEntryCount();
        // When restoring state, the fragment manager brings back the old back stack. Popping every
        // entry first keeps a second inner preview fragment from stacking on the restored one.
        if (bundle != null) {
            while (fragmentCount > 0) {
                fragmentManager.popBackStackImmediate();
                fragmentCount--;
            }
        }
        LogUtils2.d(TAG, "backStackEntryCount=" + fragmentManager.getBackStackEntryCount());
        mLivePreviewFragment = InnerLiveWallpaperPreviewFragment.create(mWallpaperIntent, mThemeItem);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.video_play_fragment_layout, mLivePreviewFragment);
        fragmentTransaction.addToBackStack(InnerLiveWallpaperPreviewFragment.class.getSimpleName());
        // commitAllowingStateLoss does not throw if the state has already been saved, at the cost
        // of losing this transaction in that case.
        fragmentTransaction.commitAllowingStateLoss();

        // The screen always starts in detail mode: pager hidden, footer and title visible.
        setFullPreView(false);
        if (bundle != null) {
            int whichFragment = bundle.getInt("whichFragment");
            if (whichFragment == SAVE_STATE_PREVIEW) {
                goOneShotPreview();
            }
        }
    }

    /**
     * Dismisses the apply dialog and the delete menu before finishing, so no dialog outlives the
     * activity window.
     */
    private void finishPreview() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        safelyCancelDialog();
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        boolean isAdded = mPreViewFragment != null && mPreViewFragment.isAdded();
        boolean isVisible = mPreViewFragment != null && mPreViewFragment.isVisible();
        // PREVIEW is saved only when the one-shot fragment is both added and visible; any other
        // state restores to the detail view.
        outState.putInt("whichFragment", isAdded && isVisible ? SAVE_STATE_PREVIEW : SAVE_STATE_DETAIL);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate and onResume: alarm, receiver, keep-alive request, PEM binding, queued
        // messages, the navigation bar manager and the apply helper's resources.
        super.onDestroy();

        cancelAlarm(getApplicationContext());
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver is not registered when onCreate exits early
            LogUtils2.d(TAG, "unregisterReceiver:", e);
        }
        noteNoKill(false, mPackageName);
        disconnectPEM(getApplicationContext());
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
        if (mLiveWallpaperApplyHelper != null) {
            mLiveWallpaperApplyHelper.releaseRes();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dialogs still showing when the window detaches would leak it, so both are dismissed
        // here.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mContextListDialog != null) {
            mContextListDialog.dismiss();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {
        // Paired with onResume: the no-kill request and the alarm that renews it are active only
        // while the activity is in the foreground.
        noteNoKill(false, mPackageName);
        cancelAlarm(mContext);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        noteNoKill(true, mPackageName);
        // Starts the one-minute renewal alarm right after sending the first no-kill request.
        startAlarm(mContext, TIME_NOTE_NO_KILL);

        mNavBarManager = new NavBarManager(getApplicationContext());
        navHeight = mNavBarManager.getAdapterHeight(true);
        LogUtils2.d(TAG, "live wallpaper navHeight:" + navHeight);

        // The margin is applied only once; later resumes still rebuild the manager and recompute
        // navHeight but leave the layout alone.
        if (mIsFirstOnResume) {
            operatorAreaParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
            operatorAreaParams.setMargins(0, 0, 0, navHeight);
            root.setLayoutParams(operatorAreaParams);
            mIsFirstOnResume = false;
        }

        // finish() does not return from this method, so the exposure report below still runs for
        // an uninstalled package.
        if (!LiveWallpaperUtils.isLiveWallpaperInstalled(this, mThemeItem.getPackageName())) {
            LogUtils2.v(TAG, "Livewallpaper is uninstall unexpectely, finish preview");
            finish();
        }
        VivoDataReporterOverseas.getInstance().reportLiveWallpaperResExpose(2, mThemeItem.getPackageId(),
                String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the one-shot fragment, then leaves the pager full preview, and only
        // then closes the screen.
        if (hideOneShotFragment()) {
            return;
        }
        // The center title text is GONE only after setFullPreView(true), which makes this the test
        // for being in the pager full preview.
        if (mCenterView != null && mCenterView.getVisibility() == View.GONE) {
            setFullPreView(false);
        } else {
            finishPreview();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The visibility flags are applied again each time the window regains focus, chosen by
        // isFullScreen, so leaving the one-shot preview or closing a dialog brings back the
        // matching bars.
        if (hasFocus) {
            if (isFullScreen == 0) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }
    }

    private void hideSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Hides the status and navigation bars. IMMERSIVE keeps them hidden until the user
                // swipes, and the LAYOUT flags keep the content size unchanged while they come and
                // go.
                int vis = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    private void showSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Keeps the bars visible but lays the content out behind them; the transparent bar
                // colors let the wallpaper show through.
                int vis = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(vis);
            }

            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * full preview pattern
     * @param isfull true to show the full-screen preview
     */
    public void setFullPreView(boolean isfull) {
        // Does nothing before the pager is found in onCreate. True hides the system UI, footer,
        // title text, back button, description and sliding button, and shows the pager with its
        // indicator. False reverses this and returns the pager to page 0.
        if (mPager != null) {
            wallpaperForNewlockFlag = ThemeUtils.getWallpaperForNewlockResult(mPackageName);
            // The description view is looked up again on each call instead of relying on the field
            // set in onCreate.
            liveDescView = (TextView) findViewById(R.id.wallpaper_hint_content);
            if (isfull) {
                hideSystemUI();
                mVivoIndicator.setLevel(2, 0);
                mPager.setVisibility(View.VISIBLE);

                mVivoIndicatorLayout.setVisibility(View.VISIBLE);
                mView.setVisibility(View.GONE);
                if (mCenterView != null) {
                    mCenterView.setVisibility(View.GONE);
                }
                mTitleView.getLeftButton().setVisibility(View.GONE);
                if (liveDescView != null) {
                    liveDescView.setVisibility(View.GONE);
                }
                if (mOceanSlidingScreenIv != null) {
                    mOceanSlidingScreenIv.setVisibility(View.INVISIBLE);
                    LogUtils2.d(TAG, " we are in fullscreen, INVISIBLE");
                }
            } else {
                showSystemUI();

                mPager.setVisibility(View.GONE);
                // Leaving full preview resets the pager to its first page, so the next full
                // preview starts there.
                mPager.setCurrentItem(0);

                mVivoIndicatorLayout.setVisibility(View.GONE);
                mView.setVisibility(View.VISIBLE);
                if (mCenterView != null) {
                    mCenterView.setVisibility(View.VISIBLE);
                }
                mTitleView.getLeftButton().setVisibility(View.VISIBLE);
                // Mode 1 shows the generated text. An item description, when non-empty, is shown
                // too and replaces that text, because it is set afterwards.
                if (liveDescView != null && wallpaperHintModeFlag == 1) {
                    liveDescView.setVisibility(View.VISIBLE);
                }
                if (mThemeItem != null) {
                    if ("com.vivo.livewallpaper.ocean".equals(mThemeItem.getPackageName())
                            || "com.vivo.livewallpaper.oceanvertical".equals(mThemeItem.getPackageName())
                            || (1 == (ThemeUtils.getMetaDataInt(mContext, mThemeItem.getPackageName(),
                            "wallpaper_sliding_switch")))) {
                        if (mOceanSlidingScreenIv != null) {
                            mOceanSlidingScreenIv.setVisibility(View.VISIBLE);
                            LogUtils2.d(TAG, " set Ocean visible");
                        }
                    } else {
                        if (mOceanSlidingScreenIv != null) {
                            mOceanSlidingScreenIv.setVisibility(View.INVISIBLE);
                            LogUtils2.d(TAG, " set other livewallpaper invisible");
                        }
                    }
                    if (!TextUtils.isEmpty(mThemeItem.getDescription())) {
                        liveDescView.setVisibility(View.VISIBLE);
                        liveDescView.setText(mThemeItem.getDescription());
                    }
                }
            }
        }
    }

    private void initMarkupView() {
        // Without the footer bar no buttons can be wired, so the method returns at once.
        if (mView == null) {
            return;
        }

        boolean isFromVivo = LiveWallpaperUtils.isFromVivo(this, mThemeItem.getPackageName());
        boolean isSystemApp = LiveWallpaperUtils.isSystemApp(getPackageManager(), mThemeItem.getPackageName());

        // Two button layouts. A package with a settings class or one that passes the origin check,
        // and that is neither an inner resource nor a system app, gets a delete or settings button
        // on the left and apply on the right. Every other case gets a preview button on the left
        // and apply on the right.
        if ((mSettings != null || isFromVivo) && !mThemeItem.getIsInnerRes() && !isSystemApp) {
            // The title's right button is added only when the package id passes
            // ApplyFlagUtils.isValid.
            if (ApplyFlagUtils.isValid(mThemeItem.getPackageId())) {
                setRightButtonText(getString(R.string.preview_button_download));
            }
            if (isFromVivo) {
                mView.setDeleteButtonLayout(getString(R.string.preview_button_delete),
                        getString(R.string.preview_button_set));
            } else {
                mView.setTwoButtonLayout(getString(R.string.preview_button_action),
                        getString(R.string.preview_button_set));
            }
            final View leftButton = mView.getmLeftBtn();
            final View rightButton = mView.getmRightBtn();

            // If either footer button is missing, neither gets a listener.
            if (leftButton == null || rightButton == null) {
                return;
            }

            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The origin check runs again at click time: passing packages get the delete
                    // menu, all others open the wallpaper's settings activity.
                    if (LiveWallpaperUtils.isFromVivo(getApplicationContext(),
                            mThemeItem.getPackageName())) {
                        showDeleteMenu();
                        VivoDataReporterOverseas.getInstance().reportLiveWallpaperResBtnClick(2,
                                mThemeItem.getResId(), "5", String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
                    } else {
                        configureLiveWallpaper();
                    }
                }
            });

            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showApplyMenu(LiveWallpaperUtils.supportSettingAsLockscreen(LocalLiveWallpaperPreviewOverseas.this));
                    VivoDataReporterOverseas.getInstance().reportLiveWallpaperResBtnClick(2, mThemeItem.getResId(), "4",
                            String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
                }
            });
        } else {
            mView.setTwoButtonLayout(getString(2131690947), getString(R.string.preview_button_set));

            View action_btn = mView.getmLeftBtn();
            if (action_btn != null) {
                action_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtils2.d(TAG, "liveWallpaper preview click !");
                        // Interactive one-shot wallpapers open the one-shot fragment and all
                        // others open the pager full preview; both paths send the same click
                        // report with code "3".
                        if (mThemeItem.getOneShotExtra() != null && mThemeItem.getOneShotExtra().isInteractionLiveWallpaper()) {
                            LogUtils2.d(TAG, "goOneShotPreview!");
                            goOneShotPreview();
                            VivoDataReporterOverseas.getInstance().reportLiveWallpaperResBtnClick(2, mThemeItem.getPackageId(), "3", String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
                        } else {
                            gotoFullScreenPreview();
                            VivoDataReporterOverseas.getInstance().reportLiveWallpaperResBtnClick(2, mThemeItem.getPackageId(), "3", String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
                        }
                    }

                });
            }

            final View apply_btn = mView.getmRightBtn();
            if (apply_btn != null) {
                apply_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showApplyMenu(LiveWallpaperUtils.supportSettingAsLockscreen(LocalLiveWallpaperPreviewOverseas.this));
                        VivoDataReporterOverseas.getInstance().reportLiveWallpaperResBtnClick(2, mThemeItem.getPackageId(), "4", String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
                    }
                });
            }

        }
    }

    public void setRightButtonText(String text) {
        mTitleView.showRightButton();
        mTitleView.setRightButtonEnable(true);
        mTitleView.setRightButtonText(text);
        mTitleView.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no network, a snackbar is shown on the content view and the online detail
                // page is not opened.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    LogUtils2.d(TAG, "SnackbarTag setRightButtonText: showNetworkErrorSnackbar");
                    ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
                    return;
                }
                showOnlineDetailView();
            }
        });
    }

    private void showOnlineDetailView() {
        // Opens the online detail page for this item, then closes this preview so the two screens
        // do not stack.
        ResListUtils.goToPreview(this, mThemeItem, null, null);
        finish();
    }

    private void setMarkupViewStyle(MarkupView markupView, int img) {
        // Applies the color state list from resource img and the shared pressed and shadow
        // styling; a null view is skipped.
        if (markupView != null) {
            markupView.hideDividerView();
            markupView.setTextColor(ContextCompat.getColorStateList(this, img));
            markupView.setTextShadower();
            markupView.setPressAlpha();
        }
    }

    private void goOneShotPreview() {
        if (mPreViewFragment == null) {
            mPreViewFragment = LiveWallpaperInteractionPreviewFragment.create(mWallpaperIntent);
        }
        // Setting isFullScreen to 0 makes the next focus gain hide the system UI. replace swaps
        // the inner preview out of the container, and the back stack entry lets
        // hideOneShotFragment restore it with popBackStack.
        isFullScreen = 0;
        mRootLayout.setVisibility(View.GONE);
        mVideoPlayLayout.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.video_play_fragment_layout, mPreViewFragment);
        transaction.addToBackStack(LiveWallpaperInteractionPreviewFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    private void gotoFullScreenPreview() {
        setFullPreView(true);
    }

    private void showApplyMenu(boolean hasLock) {
        // The helper is created once and then reused. Inner resources apply with the Theme source
        // and everything else with THIRD_APP_LIVE.
        if (mLiveWallpaperApplyHelper == null) {
            if (mThemeItem.getIsInnerRes()) {
                mLiveWallpaperApplyHelper = new LiveWallpaperApplyHelper(this, mThemeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme);
            } else {
                mLiveWallpaperApplyHelper = new LiveWallpaperApplyHelper(this, mThemeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM.THIRD_APP_LIVE);
            }
        }
        // The callback is set again on each click and replaces the previous one. Any result
        // reports RESULT_OK and closes the preview.
        mLiveWallpaperApplyHelper.setApplyResultCallback(result -> {
            setResult(RESULT_OK);
            finishPreview();
        });
        mLiveWallpaperApplyHelper.startApplyWallpaper(false);
    }

    private void showDeleteMenu() {
        // A second tap while the menu is showing does nothing, so two menus never open.
        if (mContextListDialog != null && mContextListDialog.isShowing()) {
            return;
        }
        ArrayList<String> listItem = new ArrayList<String>(2);
        listItem.add(getString(R.string.preview_button_delete));
        listItem.add(getString(R.string.preview_cancel));
        mContextListDialog = new VivoContextListDialog(this, listItem);
        mContextListDialog.setTitle(getString(R.string.preview_button_delete_alert));
        mContextListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the delete item and position 1 is cancel; any click closes the
                // menu.
                if (position == 0) {
                    deleteLivewallpaper(mThemeItem);
                }
                safelyCancelDialog();
            }
        });

        if (!mContextListDialog.isShowing()) {
            mContextListDialog.show();
        }
    }

    private void safelyCancelDialog() {
        if (mContextListDialog != null && mContextListDialog.isShowing()) {
            mContextListDialog.cancel();
        }
    }

    private void deleteLivewallpaper(ThemeItem themeItem) {
        String packageName = themeItem.getPackageName();
        LogUtils2.v(TAG, "remove : " + packageName);

        // A wallpaper in use is force-stopped before it is uninstalled. currentPKG stays null when
        // no live wallpaper is set, and a failed stop only logs.
        WallpaperInfo info = mWallpaperManager.getWallpaperInfo();
        WallpaperPackageInfo currentPKG = null;
        if (info != null) {
            String pkgName = info.getPackageName();
            currentPKG = new WallpaperPackageInfo(pkgName);
            if (TextUtils.equals(pkgName, packageName)) {
                try {
                    LogUtils2.d(TAG, "force stop using wallpaper: " + packageName);
                    ThemeUtils.forceStopPkg(this, packageName);
                } catch (Exception e) {
                    LogUtils2.v(TAG, "forceStopPackage fail!");
                }
            }
        }
        // deletePackage is invoked through reflection with the package name, currentPKG and 0.
        ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(getPackageManager().getClass(), "deletePackage"),
                getPackageManager(), packageName, currentPKG, 0);

        // After the uninstall call, the local record, the cached file and the delete notice are
        // cleared for this item, then the preview closes.
        LiveWallpaperUtils.deleteFromDatabase(this, themeItem.getPackageId());
        DownloadStateManager.deleteCacheFile(themeItem.getName(), 2);
        ResDelOrApplyReceiverManager.notifyResDel(this, themeItem.getResId());
        finishPreview();
    }

    public void configureLiveWallpaper() {
        // Both the package name and the settings class are required to build the component; if
        // either is empty, the method only logs.
        if (TextUtils.isEmpty(mThemeItem.getPackageName()) || TextUtils.isEmpty(mSettings)) {
            LogUtils2.v(TAG, "configureLiveWallpaper==params err");
            return;
        }
        try {
            Intent intent = new Intent();
            final ComponentName cn = new ComponentName(mThemeItem.getPackageName(), mSettings);
            intent.setComponent(cn);
            Class cls = ReflectionUnit.maybeForName("android.service.wallpaper.WallpaperSettingsActivity");
            // EXTRA_PREVIEW_MODE is read through reflection. It is a static field, so the object
            // passed to get is ignored. When the field exists, the extra is set to true; otherwise
            // the settings activity starts without it.
            Field field = ReflectionUnit.maybeGetField(cls, "EXTRA_PREVIEW_MODE");
            if (field != null) {
                intent.putExtra((String) field.get(field), true);
            }
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void titleLeftButtonClick() {
        // The pager's title back button returns from full preview to the detail view.
        setFullPreView(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On an orientation change the title and footer are re-laid out for the new shape.
        if (FoldScreenUtils.isOrientationChange()) {
            AdapterEmptyViewUtils.toAdapterPreview(mTitleView, mView);
        }
    }

    private ObjectAnimator initAlphaAnimator(final View view, final float fromAlpha, final float toAlpha) {
        // A 300 ms fade of the view's alpha from fromAlpha to toAlpha, using the ease-in-out
        // interpolator.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        objectAnimator.setDuration(300L);
        objectAnimator.setInterpolator(mAlphaAnimationInterpolator);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view.getAlpha() != fromAlpha) {
                    view.setAlpha(fromAlpha);
                }
                view.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A fade that starts from 0 counts as showing and leaves the view VISIBLE; any
                // other start leaves it GONE. The alpha then ends at toAlpha.
                if (fromAlpha == 0.0f) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                view.setAlpha(toAlpha);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (fromAlpha == 0.0f) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        return objectAnimator;
    }

    private void releaseShowAnim() {
        // Cancels the show fade only while it runs, so a finished or never-created animator is
        // left alone.
        if (showAnimator != null) {
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
        }
    }

    private void releaseHideAnim() {
        if (hideAnimator != null) {
            if (hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
        }
    }

    private void startHideAnim(View view) {
        LogUtils2.d(TAG, "startHideAnim");
        // The running show fade is cancelled first so two fades never fight over the same alpha.
        releaseShowAnim();
        hideAnimator = initAlphaAnimator(view, 1.0f, 0.0f);
        hideAnimator.start();
    }

    private void startShowAnim(View view) {
        LogUtils2.d(TAG, "startShowAnim");
        releaseHideAnim();
        showAnimator = initAlphaAnimator(view, 0.0f, 1.0f);
        showAnimator.start();
    }

    @Override
    public boolean hideOneShotFragment() {
        // Acts only while the one-shot fragment is visible. It then restores isFullScreen to 1,
        // pops back to the inner preview, swaps the layouts back and reapplies the preview
        // settings, returning true so back handling stops here.
        if (mPreViewFragment != null && mPreViewFragment.isVisible()) {
            isFullScreen = 1;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // popBackStack is asynchronous, so the inner preview fragment comes back on a later
            // frame, after the layout swap below.
            fragmentManager.popBackStack();
            mRootLayout.setVisibility(View.VISIBLE);
            mVideoPlayLayout.setVisibility(View.GONE);
            if (mThemeItem != null) {
                LiveWallpaperUtils.apkResSettingsToPreview(mThemeItem, 3, 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is first copied to the wallpaper engine, when one is connected, so the live
        // wallpaper reacts while the views still get the event.
        WallpaperConnection conn = mLivePreviewFragment != null ? mLivePreviewFragment.getWallpaperConnection() : null;
        if (conn != null && conn.mEngine != null)  {
            // The copy carries no history and is recycled in finally, because the engine receives
            // its own copy rather than the event the views use.
            MotionEvent dup = MotionEvent.obtainNoHistory(ev);
            try {
                conn.mEngine.dispatchPointer(dup);
            } catch (RemoteException e) {
            } finally {
                if (dup != null) {
                    dup.recycle();
                }
            }
        }
        boolean handled = false;
        // The rest mirrors the standard Activity dispatch: onUserInteraction on ACTION_DOWN, then
        // the window, then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        Window win = getWindow();
        if (win != null) {
            handled = win.superDispatchTouchEvent(ev);
        }
        if (handled) {
            return handled;
        }
        handled = onTouchEvent(ev);
        // Tap commands are sent only when no view or onTouchEvent handled the event and an engine
        // is connected.
        if (handled || conn == null || conn.mEngine == null) {
            return handled;
        }
        int action = ev.getActionMasked();
        try {
            // Lifting the last finger sends a tap at its position; lifting a secondary finger
            // sends a secondaryTap at that finger's position, found through getActionIndex. For
            // example, lifting the second of two fingers gives index 1 and uses getX(1) and
            // getY(1).
            if (action == MotionEvent.ACTION_UP) {
                conn.mEngine.dispatchWallpaperCommand("android.wallpaper.tap",
                        (int) ev.getX(), (int) ev.getY(), 0, null);
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                int ptrIndex = ev.getActionIndex();
                conn.mEngine.dispatchWallpaperCommand("android.wallpaper.secondaryTap",
                        (int) ev.getX(ptrIndex), (int) ev.getY(ptrIndex), 0, null);
            }
        } catch (RemoteException e) {
        }
        return handled;
    }
}
