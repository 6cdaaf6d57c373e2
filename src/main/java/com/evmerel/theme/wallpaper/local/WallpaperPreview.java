/*
 * Shows a swipeable full-screen preview of still wallpapers and lets the user download, pause,
 * resume, cancel, delete, collect, share and apply the wallpaper under the current page. The list
 * arrives through BigDataTransferHelper or a status-bar intent and is copied into mList.
 * ImagePagerAdapter builds a WallpaperPreviewFragment for each page: positions up to mInnerSize
 * are built-in wallpapers looked up in WallpaperCache, and later ones are entries of mList.
 * Foot-bar and button clicks change the current ThemeItem's download fields and then call
 * updateBtnState, while EventBus events and task callbacks feed changes back into the same list.
 * Applying runs through showApplyMenu, needUserConfirm and userConfirmToSetWallpaper in that
 * order, because confirmation dialogs call back in using the stored mSetType.
 */
package com.evmerel.theme.wallpaper.local;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.common.BigDataTransferHelper;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.multidisplay.MultiDisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.WallpaperFootView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.ShareService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.FootViewController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.ResListUtils;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WlanStringUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.wallpaper.utils.HorzontalSliderView;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import account2.VivoAccountManager;
import account2.DialogUtils;
import app.broadcast.BroadcastManager;
import ffpm.FFPMHelper;
import imageload.PadUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import wallpaper.WallpaperMenuHelper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import app.init.LiveWallpaperHelper;
import app.requestinfo.RequestInfo;
import router.ServiceLocator;
import app.tab.item.ListPresenter;
import app.syrelio.TryUseNotificationManager;
import point.report.ReportManager;
import app.freedata.FreeDataStateReceiverManager;
import vcard.ThemeVcardManager;
import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperCache;
import app.wallpaper.WallpaperSettingUtil;

public class WallpaperPreview extends FragmentActivity implements View.OnClickListener, DialogResultCallback, ResDeleteManager.DeleteCallback,
        LoadLocalDataTask.Callbacks, FootViewController.FootButtonCallback, SpanClickListener {
    private static final String TAG = "WallpaperPreview";
    /**
     * Span handed to the user-agreement dialog. Its clicks come back through onSpanClick, and
     * onDestroy resets its callback so the span stops calling into this activity.
     */
    private CallbackClickableSpan mUsageClickSpan = null;
    /**
     * Length in milliseconds of the title, operator-area and fade animations. It is also the delay
     * before the activity finishes after a multi-lock-screen set.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Apply targets. On non-flip devices these values equal the apply-menu index (0 lock screen, 1
     * desktop, 2 both). userConfirmToSetWallpaper also accepts 3, which opens the crop screen.
     */
    private static final int SET_TYPE_LOCK = 0;
    private static final int SET_TYPE_DESKTOP = 1;
    private static final int SET_TYPE_LOCK_DESKTOP = 2;
    private View mLoadingView;
    private boolean mDownloadStateChanged = false;
    public BbkTitleView mTitleView;
    /**
     * True when the current page's fragment reports that its image has loaded. It is reset to
     * false on every page change and refreshed from WallpaperPreviewFragment.loadSuccess().
     */
    private boolean mLoadSuccess = false;
    private LiveWallpaperFootView mFootView = null;

    private EasyDragViewPager mViewPager = null;
    private View mCollectView;
    private TextView mCollectTextView = null;
    private ImageView mCollectImage = null;
    private ThemeItem mThemeItem;
    private ImagePagerAdapter mAdapter = null;
    private String mTitleStr = "";
    /**
     * Last target picked in the apply menu. It lives in a field because showConfirmDialog's
     * positive button runs userConfirmToSetWallpaper again with it after the user accepts a
     * warning.
     */
    private int mSetType = -1;
    /**
     * Mode taken from the "type" extra. With 0, local file paths are used and the collect slot
     * becomes delete. Any other value uses online URLs, collecting and the download buttons. A
     * value of 1 also loads more items when the last page is reached.
     */
    private int mType = 0;
    /**
     * Highest pager position that holds a built-in wallpaper; positions above it index real
     * entries of mList. The default -1 means there are no built-in pages, so every position from 0
     * up is a list item.
     */
    private int mInnerSize = -1;

    /**
     * Collect state shown in the foot view. It is set from the detail response and from the
     * collect callback.
     */
    private boolean mIsCollect = false;
    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    /**
     * Paging state shared with GetResListTask. Its onlineList is the task's own copy of the list,
     * and its size is compared with mList after each load to decide whether new items arrived.
     */
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();
    /**
     * Selects the getListUri branch: 1 uses getResourceListUri, 2 getSearchRecommendResListUri, 3
     * getSearchResListUri with mPageIndex, 4 getSubResListUri. Any other value decides by
     * subListType.
     */
    private int mResourceListType = 0;
    /**
     * True unless isBanner is 1. It is read only to pick the list load count in initData.
     */
    private boolean mMainList = false;
    private boolean mMainDiyList = false;
    /**
     * Full-screen flag. onSingleClick and gotoFullScreenPreview flip it, and it is saved across
     * recreation under "isFullScreen". The animation listeners read it when their animation ends
     * to choose the final visibilities.
     */
    private boolean mIsFullScreen = false;
    /**
     * Filled by ARouter.getInstance().inject in onCreate. It builds, shows and clears the share
     * layout.
     */
    @Autowired
    public ShareService mShareService;
    /**
     * One message object reused for every full-screen toggle. Its full-screen flag is updated
     * before each post to EventBus.
     */
    private WallpaperEventMessage mSliderEventMsg = null;
    /**
     * Set when the detail request fails with error code 7 and reset on every page change. While it
     * is true, download, continue and preview are refused with a toast.
     */
    private boolean mIsOffShelves = false;
    /**
     * Package ids the user un-collected in this session, returned to the caller by
     * collectSetResult under "cancelList". Collecting again removes the id, so the list holds only
     * net removals.
     */
    private ArrayList<String> mCancelIdList = new ArrayList<>();
    /**
     * Incoming list snapshot. When it has exactly one entry, it is also handed to
     * LoadLocalDataTask so that item's download flags can be refreshed.
     */
    private ArrayList<ThemeItem> mWallpapers = null;
    private int mDiversionFlag = 0;
    private String mWallpaperName = "";
    private int mResListLoadCount = ThemeConstants.LOADCOUNT_OTHER;
    private ThemeUriUtils mThemeUriUtils = null;
    /**
     * Resource id and start time of the page being timed. reportPreviewDuration reports the
     * elapsed time for this pair, then moves both values to the next page.
     */
    private String mDataReportResId = "";
    private long mExposeTime = 0L;
    /**
     * Working list behind the pager. Later pages replace it or append to it. onDestroy writes it
     * back to BigDataTransferHelper when its size differs from the shared list.
     */
    private ArrayList<ThemeItem> mList = new ArrayList<>();
    /**
     * Last value passed to toggleOperatorAreaView. It is sent as is_enlarge in the page-scroll
     * report.
     */
    private boolean isEnlarge = false;

    /**
     * Sets the foot view to its downloaded, downloading, paused or download state. updateBtnState
     * decides which of these applies.
     */
    private FootViewController mLiveWallpaperManager;
    private boolean mHideOperatorArea = false;
    /**
     * Collect state and collect count as reported by the detail response. updateCollectTextView
     * derives the displayed count from these values and mIsCollect without a new request.
     */
    private boolean mOriginalCollect;
    private long mCollectionNumm;
    private String mDescription = "";
    public ResCollectManager mCollectManager = null;
    /**
     * Set when a collect tap first needs a login. handleLoginResult consumes it in onResume and
     * retries the tap once.
     */
    private boolean mCollectSelected = false;
    private boolean mIsCollectViewInited = false;
    /**
     * Resource id whose share layout is currently attached. A different id makes showShareView
     * rebuild the layout.
     */
    private String shareResId = "";
    private RelativeLayout shareViewLayout;
    /**
     * Item waiting for user agreement before it is shared. The PERMISSION_AGREE dialog result
     * shows it and clears it.
     */
    private ThemeItem shareThemeItem = null;

    private ResDeleteManager mResDeleteManager = null;
    /**
     * Event keys for handlerWallpaperPreviewReporter. R.string.wallpaper_view is also accepted
     * there as a key, for the enlarge report.
     */
    private final int SCROLL = 1;
    private final int CONTINUE = 2;
    private final int PAUSE = 3;
    private final int CANCEL = 4;

    private static final String WALLPAPER_FULLSCREEN = "1";
    private static final String WALLPAPER_PREVIEW = "2";
    /**
     * Position the activity was opened at, from the "pos" extra. The built-in-wallpaper branches
     * use it, not the current page, to look up WallpaperCache entries.
     */
    private int mPos = 0;
    private ThemeDialogManager mDialogManager = null;
    private RelativeLayout operatorAreaView = null;
    private RelativeLayout mTitleViewBg = null;
    private RelativeLayout mFootViewBg = null;
    private View wallpaperTopMasking;
    private View wallpaperBottomMasking;
    /**
     * Holds the single in-flight list request, which is disposed before a new one starts. Every
     * request is also added to mCompositeDisposable, which onDestroy clears.
     */
    public Disposable mRequesetDataDisposable = null;
    public CompositeDisposable mCompositeDisposable = null;
    private boolean mIsOverseas = false;
    /**
     * Screen width, read lazily the first time a full image finishes loading.
     */
    private int mScreenWidth = 0;

    /**
     * Page number for the search-results branch of getListUri. It starts from the shared load info
     * and is advanced after a load that grew the list.
     */
    private int mPageIndex = 1;
    public LoadLocalDataTask mLoadLocalDataTask = null;
    private FreeDataStateReceiverManager mVcardStateManager = null;
    /**
     * Present only when the caller passed a "pageListInfo" extra. Its presence sends
     * getMoreWallpaperResList to the set-id or tab request paths instead of GetResListTask.
     */
    private NetworkUtils.PageListInfo mPageListInfo;
    private ResApplyManager resApplyManager;
    private GetResListTask mGetResListTask = null;
    private GetResPreviewDetailTask mGetResPreviewDetailTask = null;
    /**
     * Static focus listener, registered by reflection only when a small screen exists. On a focus
     * change it posts WallpaperEventMessage(2) to EventBus. Because it is static and touches only
     * TAG and EventBus, it keeps no reference to an activity.
     */
    public static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener() {
        @Override
        public void onFocusDisplayChanged(int displayId) {
            ThemeLog.debug(TAG, "onFocusDisplayChanged : " + displayId);
            EventBus.getDefault().post(new WallpaperEventMessage(2));
        }
    };
    /**
     * The "multidisplay" system service, fetched only when a small screen exists. It is typed as
     * Object because it is used only through reflection.
     */
    public Object mdm = null;
    /**
     * Message id for loading the next page through mHandler.
     */
    private int MSG_GET_RESLIST = 100;
    /**
     * Actions registered for mReceiver through BroadcastManager. unregisterReceiver removes the
     * listeners using the same array.
     */
    public String[] mActions = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};

    /**
     * Runs getMoreWallpaperResList on the thread that created the activity. handleGetMorePapers
     * removes pending messages before posting, so several last-page events in a row collapse into
     * one load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == MSG_GET_RESLIST) {
                getMoreWallpaperResList();
            }
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ThemeLog.verbose(TAG, "onReceive action=" + action);
            // Dismisses the network dialog on a connectivity broadcast once getConnectionType() is
            // no longer 0.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && NetworkUtilities.getConnectionType() != 0
                    && mDialogManager != null) {
                mDialogManager.dismissNetworkDialog();
            }
        }
    };

    private BroadcastReceiver mMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lite-install check returns first, so that broadcast never closes the preview.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            // 存储卸载后关闭预览
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                finish();
            }
        }
    };

    /**
     * Center-button handler for statuses 4, 9 and 10. If wallpaper setting is forbidden for this
     * user only a toast appears. Otherwise the apply menu opens, and a click report is sent only
     * when the position falls inside mList.
     */
    private void applyClick() {
        ThemeItem item = getCurPaper();
        int pos = mViewPager.getCurrentItem();
        if (ThemeUtils.isDisallowSetWallpaper()) { //平台禁止当前用户设置壁纸
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
        } else {
            showApplyMenu();
            if (pos >= 0 && pos < mList.size() && item != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(item, pos, mGatherInfo);
                VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|01|064", 2);
            }
        }
    }

    /**
     * Cancel handler for the left button in statuses 2 and 3. It clears the booking flag before
     * cancelling, so the item is no longer marked for a booked download.
     */
    private void cancelClick() {
        ThemeItem wallpaper = getCurPaper();
        int pos = mViewPager.getCurrentItem();
        if (wallpaper != null) {
            wallpaper.setBookingDownload(false);
        }
        cancelDownload();
        VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo);
    }

    /**
     * Stops the current item's download and deletes its cache file, whose name is built from the
     * package and resource ids. setPaperDownCanceled(true) makes reportDownloadResult skip the
     * next result report for this item, so the cancel is not also reported as complete or failed.
     */
    private void cancelDownload() {
        ThemeItem wallpaper = getCurPaper();
        if (wallpaper == null) {
            return;
        }
        wallpaper.setPaperDownCanceled(true);
        ResDownloadUtils.cancelDownload(this, wallpaper, false);
        ResDownloadUtils.deleteWallpaperCacheFile(wallpaper3.WallpaperUtils.generateWallpaperName(wallpaper.getPackageId(), wallpaper.getResId()));
        VivoDataReporter.getInstance().reportDownloadResultStatus(wallpaper.getCategory(), "cancel", wallpaper.getResId(), false, wallpaper.getName());
        if (mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, mViewPager.getCurrentItem(), mGatherInfo);
            params.put("status", "cancel");
            params.put("keyword", mGatherInfo.keyword);
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|002|88|064", 1);
            handlerWallpaperPreviewReporter(CANCEL, VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, mViewPager.getCurrentItem(), mGatherInfo));
        }
        // An item still flagged as downloading is reset to progress 0 and state 1 (the value
        // handlePauseDownload also uses). Any other item only has its download notification
        // removed.
        if (wallpaper.getFlagDownloading()) {
            wallpaper.setFlagDownloading(false);
            wallpaper.setDownloadingProgress(0);
            wallpaper.setDownloadState(1);
            wallpaper.setDownloadNetChangedType(-1);
        } else {
            cancelNotification(wallpaper.getPackageId());
        }
        updateBtnState();
    }

    /**
     * Looks up the notification id stored for the package in the resource database and cancels id
     * * 10 + 2. For example, a stored id of 7 cancels notification 72. A result of -1 means
     * nothing is stored, so nothing is cancelled.
     */
    private void cancelNotification(String packageId) {
        int curWallpaperNotificationId = getCurWallpaperNotificationId(packageId);
        if (curWallpaperNotificationId != -1) {
            NotificationManager notification = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notification != null) {
                notification.cancel(curWallpaperNotificationId * 10 + 2);
            }
        }
    }
    /**
     * Bottom padding that keeps the operator area clear of the navigation or gesture bar.
     * initNaviGestureBarLayout computes it, and the mark-view code reapplies it after animations.
     */
    private int navigationHeight = 0;

    /**
     * Created lazily by whichever of changeLayout and initNaviGestureBarLayout runs first, and
     * destroyed in onDestroy.
     */
    private NavBarManager mNavBarManager = null;

    /**
     * Sets the operator area's height for the current bar state. On pads it is bottom margin + nav
     * bar height (only when the bar is on) + button height; with 24, 48 and 60 px that gives 132
     * px. On other devices it is margin_58 plus the nav bar height when the bar is on, or
     * margin_92 alone when it is off.
     */
    private void changeLayout() {
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(WallpaperPreview.this);
        }
        ViewGroup.LayoutParams layoutParams = operatorAreaView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) layoutParams;
            if (DeviceInfo2.getInstance().isPad()) {
                int marginSize = getResources().getDimensionPixelSize(R.dimen.wallpaper_foot_bottom_margin);
                int viewHeight = getResources().getDimensionPixelSize(R.dimen.live_wallpaper_button_height_pad);
                relativeLayout.height = marginSize +
                        (mNavBarManager.getNavBarOn() ? mNavBarManager.getNavbarHeight() : 0) +
                        viewHeight;
            } else {
                if (mNavBarManager.getNavBarOn()) {
                    int marginSize = getResources().getDimensionPixelSize(R.dimen.margin_58);
                    relativeLayout.height = marginSize + mNavBarManager.getNavbarHeight();
                } else {
                    int marginSize = getResources().getDimensionPixelSize(R.dimen.margin_92);
                    relativeLayout.height = marginSize;
                }
            }
        }
        operatorAreaView.setLayoutParams(layoutParams);
        // onConfigurationChanged hides the bottom mask on pads before calling here, and this makes
        // it visible again.
        if (DeviceInfo2.getInstance().isPad()) {
            if (wallpaperBottomMasking != null) {
                wallpaperBottomMasking.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resumes a paused download from the center button (status 3). On connection type 2 or free
     * data traffic it resumes at once. Otherwise, when showMobileDialog returns false the resume
     * runs now, and when it returns true the user's choice comes back through onDialogResult.
     */
    private void continueClick() {
        ThemeItem wallpaper = getCurPaper();
        int pos = mViewPager.getCurrentItem();
        if (mIsOffShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            return;
        }

        if (wallpaper != null) {
            wallpaper.setBookingDownload(false);
        }

        if (NetworkUtilities.getConnectionType() == 2 || ThemeVcardManager.freeDataTraffic()) {
            handleContinueDownload();
        } else {
            if (!mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, wallpaper.getCategory())) {
                handleContinueDownload();
            }
        }
        handlerWallpaperPreviewReporter(CONTINUE, VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo));
    }

    /**
     * Delete handler for the left button (statuses 4 and 5). The deletion itself finishes
     * asynchronously in deleteEnd.
     */
    private void deleteClick() {
        ThemeItem item = getCurPaper();
        int pos = mViewPager.getCurrentItem();
        showDeleteDialog();
        if (pos < mList.size() && item != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(item, pos, mGatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|004|01|064", 2);
        }
    }

    /**
     * Checks, in order, that internal storage is mounted, that there is enough free space, and
     * that the network is up. A disconnected network blocks only non-booked downloads, so a booked
     * item is handed to the downloader even while offline. Low space first tries the manage-space
     * dialog and falls back to a toast when that dialog is not shown.
     */
    private void download(ThemeItem wallpaper) {
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                ThemeLog.verbose(TAG, "start download");
                if (NetworkUtilities.isNetworkDisConnect(9) && !wallpaper.isBookingDownload()) {
                    PaperUtils.showToast(this, R.string.wallpaper_network_err);
                } else {
                    downloadPaper(wallpaper);
                }
            } else {
                ManageSpaceDialog dialog = new ManageSpaceDialog(getApplicationContext());
                dialog.setDialogInfo(getApplicationContext().getResources().getString(R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
                if (!dialog.showDialogInIqooSecure()) {
                    PaperUtils.showToast(this, R.string.sdcard_not_enough);
                }
            }
        } else {
            PaperUtils.showToast(this, R.string.wallpaper_no_sdcard);
        }
    }

    /**
     * Starts a new download from the center button (statuses 1 and 8). The item's info file is
     * written before the download starts, and the network check works like continueClick.
     */
    private void downloadClick() {
        ThemeItem wallpaper = getCurPaper();
        mViewPager.getCurrentItem();
        if (mIsOffShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            return;
        }

        if (wallpaper != null) {
            ThemeUtils.writeWallpaperInfoFile(wallpaper);

            wallpaper.setBookingDownload(false);
        }

        if (NetworkUtilities.getConnectionType() == 2 || ThemeVcardManager.freeDataTraffic()) {
            downloadWallpaper();
        } else {
            if (!mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, wallpaper.getCategory())) {
                downloadWallpaper();
            }
        }
    }

    /**
     * Hands the item to ResDownloadUtils and marks it as downloading only if the call returns
     * true. A booked download gets net-changed type 255 and state 1, matching the booking branch
     * of handleContinueDownload. A normal download records the current network type and state 0,
     * which updateBtnState shows as downloading with progress.
     */
    private void downloadPaper(ThemeItem wallpaper) {
        String url = wallpaper.getDownloadUrl();
        // DownloadUrl为空时使用数据库中保存的地址
        if (url == null || TextUtils.isEmpty(url.trim())) {
            wallpaper.setDownloadUrl(getCurWallpaperUrl(wallpaper.getPackageId()));
        }
        if (ResDownloadUtils.download(this, wallpaper, false, "free", wallpaper.isBookingDownload() ? 1 : 0)) {

            wallpaper.setFlagDownloading(true);
            if (wallpaper.isBookingDownload()) {
                wallpaper.setDownloadNetChangedType(255);
                wallpaper.setDownloadState(1);
            } else {
                wallpaper.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                wallpaper.setDownloadState(0);
            }
            updateBtnState();
        } else {
            wallpaper.setFlagDownloading(false);
        }
    }

    /**
     * Clears any earlier notification for the package and resets mDownloadStateChanged before
     * downloading. It then reports the attempt through DataGatherUtils and, when gather info
     * exists, through the preview report.
     */
    private void downloadWallpaper() {
        ThemeItem wallpaper = getCurPaper();
        if (wallpaper == null) {
            return;
        }

        int pos = mViewPager.getCurrentItem();
        cancelNotification(wallpaper.getPackageId());

        mDownloadStateChanged = false;

        download(wallpaper);
        DataGatherUtils.reportPaperCfrom(this, wallpaper.getResId(),
                mTitleStr, pos, 963);
        if (mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo);
            params.put("keyword", mGatherInfo.keyword);
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|002|01|064", 1);
        }
    }

    /**
     * Resets the task's callback before cancelling it, so this activity is no longer registered as
     * the task's receiver even if its background work is already running.
     */
    private void existLoadLocalDataTask() {
        if (mLoadLocalDataTask != null) {
            mLoadLocalDataTask.resetCallback();
            if (!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Detaches the callback before cancelling, so a cancelled list load does not run updateResList
     * against mList.
     */
    private void exitGetResListTask() {
        if (mGetResListTask != null) {
            mGetResListTask.setCallback(null);
            mGetResListTask.cancel();
        }
    }

    /**
     * Cancels a running detail request before a new one starts or the activity ends, then clears
     * its callbacks.
     */
    private void exitPreviewDetailTask() {
        if (mGetResPreviewDetailTask != null) {
            if (!mGetResPreviewDetailTask.isCancelled()) {
                mGetResPreviewDetailTask.cancel(true);
            }
            mGetResPreviewDetailTask.setCallbacks(null);
        }
    }

    /**
     * Pushes the updated item into the visible fragment so its title, operator area and move
     * height use the new jump data. instantiateItem returns the fragment already attached at that
     * position instead of creating a second one, so this updates what is on screen. Built-in
     * positions are skipped.
     */
    private void freshWallpaperJumpInfoIfNeed() {
        ThemeItem wallpaper = getCurPaper();
        if (wallpaper == null) {
            return;
        }
        int pos = mViewPager.getCurrentItem();
        if (pos > mInnerSize && pos < mList.size()) {
            Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
            if (fragment != null && fragment.getView() != null && fragment instanceof WallpaperPreviewFragment) {
                WallpaperPreviewFragment fm = (WallpaperPreviewFragment) fragment;
                fm.setThemeItem(wallpaper, mResListInfo);
                fm.initMoveHeight();
                fm.initTitleAndOperator(false);
            }
        }
    }

    /**
     * Thumbnail URL for a page, used only in online mode for items not yet downloaded. Downloaded,
     * local or out-of-range pages get "", so only the full image is loaded for them.
     */
    private String generateThumbUrl(int position) {
        if (mType != 0 && position >= 0 && position < mList.size()) {
            ThemeItem item = mList.get(position);
            if (!item.getFlagDownload()) {
                return item.getThumbnail();
            }
        }
        return "";
    }

    /**
     * Picks the full-image URL for a page. In local mode a position must be above mInnerSize and
     * the file path is wrapped as a file URI. In online mode a downloaded item also uses its file;
     * otherwise the URL is the first preview URL, then the URL stored in the database, then
     * getPreview(). For example, an item with an empty preview list and no database row ends up
     * with getPreview(). Any exception yields "".
     */
    private String generateUrl(int position) {
        String url = "";
        try {
            if (mType == 0) {
                ThemeLog.verbose(TAG, "Local preview, get preview url");
                int listSize = mList.size();
                if (position > mInnerSize && position < listSize) {
                    ThemeItem item = mList.get(position);
                    url = ImageDownloader.Scheme.FILE.wrap(item.getPath());
                    ThemeLog.debug(TAG, "Local preview, path : " + url);
                }
            } else {
                ThemeLog.verbose(TAG, "Online preview, get preview url");
                if (position >= mInnerSize && position < mList.size()) {
                    ThemeItem item = mList.get(position);
                    if (item.getFlagDownload()) {
                        url = ImageDownloader.Scheme.FILE.wrap(item.getPath());
                        ThemeLog.debug(TAG, "Downloaded preview, path : " + url);
                    } else {
                        String previewUrl;
                        if (item.getPreviewUrlList() != null && item.getPreviewUrlList().size() > 0) {
                            previewUrl = (String) item.getPreviewUrlList().get(0);
                        } else {
                            previewUrl = "";
                        }
                        if (previewUrl == null || TextUtils.isEmpty(previewUrl)) {
                            previewUrl = getCurWallpaperUrl(item.getPackageId());
                        }
                        url = previewUrl != null && !TextUtils.isEmpty(previewUrl) ? previewUrl : item.getPreview();
                    }
                }
            }
            return url;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("error : "), TAG);
            return "";
        }
    }

    /**
     * Item under the current page, or null when there is no pager or the position is at or past
     * the end of mList. Most handlers null-check its result.
     */
    private ThemeItem getCurPaper() {
        if (mViewPager == null) {
            return null;
        }
        int pos = mViewPager.getCurrentItem();
        if (pos >= mList.size()) {
            return null;
        }
        return mList.get(pos);
    }

    private String getCurPaperPath() {
        ThemeItem wallpaper = getCurPaper();
        return wallpaper != null ? wallpaper.getPath() : "";
    }

    /**
     * Notification id stored in the resource table (type 9) for this package uid, or -1 as checked
     * in cancelNotification.
     */
    private int getCurWallpaperNotificationId(String packageId) {
        return ResDbUtils.queryColumnIntValue(this, 9, "notification_id", "uid=?", new String[]{packageId});
    }

    /**
     * Download URL stored in the resource table for this package uid. generateUrl and
     * downloadPaper use it as a fallback.
     */
    private String getCurWallpaperUrl(String packageId) {
        return ResDbUtils.queryColumnValue(this, 9, "wallpaper_url", "uid=?", new String[]{packageId}, null);
    }

    /**
     * Builds the next-page URI for the GetResListTask path. Overseas paper types reuse resListUri
     * unchanged. The other branches pass the current online count, or mPageIndex for search
     * results, so the server returns the items after those already loaded. Unknown combinations
     * return "", and getMoreWallpaperResList then makes no request.
     */
    private String getListUri(RequestInfo requestInfo) {
        String uri;
        if (ThemeUtils.isOverSeasPaperClass(mResListInfo.resType)) {
            uri = mResListInfo.resListUri;
        } else if (mResourceListType == 1) {
            uri = mThemeUriUtils.getResourceListUri(mResListInfo.setId, mResListInfo,
                    mResListLoadInfo.resListCountOnline, mResListLoadCount, requestInfo);
        } else if (mResourceListType == 2) {
            String setId = ThemeSearchUtils.getSetId(ThemeApp.getInstance(), mResListInfo.resType);
            uri = mThemeUriUtils.getSearchRecommendResListUri(mResListInfo.resType, setId, mGatherInfo.keyword,
                    mResListLoadInfo.resListCountOnline, mGatherInfo.cfrom, requestInfo);
        } else if (mResourceListType == 3) {
            String setId = ThemeSearchUtils.getSetId(ThemeApp.getInstance(), mResListInfo.resType);
            uri = mThemeUriUtils.getSearchResListUri(mResListInfo.resType, setId, mGatherInfo.keyword,
                    mPageIndex, mGatherInfo.cfrom, requestInfo);
        } else if (mResourceListType == 4) {
            uri = mThemeUriUtils.getSubResListUri(mResListInfo, mResListInfo,
                    mResListLoadInfo.resListCountOnline, requestInfo);
        } else {
            // Sub-list type 16 passes the list info twice, and type 12 passes null as the second
            // argument. Every other sub-list type has no URI.
            int subListType = mResListInfo.subListType;
            if (subListType == 16) {
                uri = mThemeUriUtils.getSubResListUri(mResListInfo, mResListInfo,
                        mResListLoadInfo.resListCountOnline, requestInfo);
            } else if (subListType == 12) {
                uri = mThemeUriUtils.getSubResListUri(mResListInfo, null,
                        mResListLoadInfo.resListCountOnline, requestInfo);
            } else {
                uri = "";
            }
        }
        return uri;
    }

    /**
     * Page-list URL for the set-id path. listType 4 maps to page type 102, listType 5 to 0, and
     * anything else to 103; a waterfall list uses layout type 13 and any other list uses 1. The
     * page index comes from mPageListInfo, which the request is given so it can advance it.
     */
    private String getListUrl(RequestInfo requestInfo) {
        int listType = mResListInfo.listType;
        int pageType = listType == 4 ? 102 : listType == 5 ? 0 : 103;
        int layoutType = mResListInfo.isWaterfallList ? 13 : 1;
        return ThemeUriUtils.getInstance().getQueryPageListUrl(mResListInfo, 9, mPageListInfo.setId, layoutType,
                mPageListInfo.pageIndex, pageType, requestInfo, "");
    }

    /**
     * Appends the ThemeItem entries of a page or tab response to mList and skips other component
     * kinds. After filtering, the adapter count is updated before notifyDataSetChanged, since
     * ImagePagerAdapter.getCount returns the stored count rather than the list size.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> vo) {
        for (ComponentVo componentVo : vo) {
            if (componentVo instanceof ThemeItem) {
                ThemeItem item = (ThemeItem) componentVo;
                mList.add(item);
            }
        }
        ThemeUtils.filterWallpaperOnlineListInPreview(mList);
        if (mAdapter != null) {
            mAdapter.setDataChange(mList.size());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the next page for set-id page lists. Any earlier request is disposed first so two
     * responses cannot both append to mList. Each response lands in a fresh loadedItems list,
     * which is appended only when the callback reports true; a failure changes nothing.
     */
    private void getMoreWallpaperListWithNewUrl() {
        if (mRequesetDataDisposable != null && !mRequesetDataDisposable.isDisposed()) {
            mRequesetDataDisposable.dispose();
        }

        DoubleArrayList<ComponentVo> loadedItems = new DoubleArrayList<>();
        RequestInfo requestInfo = new RequestInfo(true);
        String url = getListUrl(requestInfo);
        Disposable disposable = mRequesetDataDisposable = NetworkUtils.getInstance()
            .requestListData(url, new RequestAiItem(requestInfo.requestId, requestInfo.requestTime), mResListInfo, mPageListInfo, loadedItems, new NetworkUtils.LoadCallback<Boolean>() {
                @Override
                public void onLoadSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        WallpaperPreview.this.onDataLoadSucceed(loadedItems);
                    }
                }

                @Override
                public void onLoadFail() {

                }
            }, false);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Same flow as getMoreWallpaperListWithNewUrl, for items under a tab. The URL is built from
     * the tab component and the start index in mPageListInfo.
     */
    private void getMorePaperListUnderTabPage() {
        ThemeLog.debug(TAG, "getMorePaperListUnderTabPage");
        if (mRequesetDataDisposable != null && !mRequesetDataDisposable.isDisposed()) {
            mRequesetDataDisposable.dispose();
        }
        DoubleArrayList<ComponentVo> loadedItems = new DoubleArrayList<>();
        RequestInfo requestInfo = new RequestInfo(true);
        String url = ListPresenter.getRequestUrl(mPageListInfo.mTabComponentVo, mPageListInfo.startIndex, requestInfo, mResListInfo);
        Disposable disposable = mRequesetDataDisposable = NetworkUtils.getInstance()
                .requestTabItemListData(url, new RequestAiItem(requestInfo.requestId, requestInfo.requestTime), mResListInfo, mPageListInfo, loadedItems, new NetworkUtils.LoadCallback<Boolean>() {
                    @Override
                    public void onLoadSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            WallpaperPreview.this.onDataLoadSucceed(loadedItems);
                        }
                    }

                    @Override
                    public void onLoadFail() {
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Chooses one of three ways to load more items. With page info, a non-empty set id uses the
     * page-list URL, otherwise a tab component uses the tab URL, and hasMore false stops both.
     * Without page info, the URI from getListUri goes to a new GetResListTask that replaces any
     * earlier task.
     */
    private void getMoreWallpaperResList() {
        ThemeLog.debug(TAG, "getMoreWallpaperResList start.");
        if (mPageListInfo != null && mResListInfo != null) {
            if (!mResListInfo.hasMore) {
                ThemeLog.debug(TAG, "mResListInfo.hasMore is false, return.");
                return;
            }
            ExposeLogUtils.appendDebug(new StringBuilder("getMoreWallpaperResList start."), mPageListInfo.setId, TAG);
            if (!TextUtils.isEmpty(mPageListInfo.setId)) { //套餐页下面的Item 加载
                getMoreWallpaperListWithNewUrl();
                return;
            }
            if (mPageListInfo.mTabComponentVo != null) {
                getMorePaperListUnderTabPage();
            }
            return;
        }
        if (mResListInfo == null){
            return;
        }
        ThemeLog.debug(TAG, "getMoreWallpaperResList start. hasMore  is " + mResListInfo.hasMore);
        RequestInfo requestInfo = new RequestInfo(true);
        String url = getListUri(requestInfo);
        exitGetResListTask();

        if (!TextUtils.isEmpty(url)) {
            if (mResListInfo.hasMore) {
                // The task works on mResListLoadInfo through initList and fills its onlineList,
                // which the callback below compares with mList.
                mGetResListTask = new GetResListTask(mResListInfo, mGatherInfo.cfrom, false, false, new RequestAiItem(requestInfo.requestId, requestInfo.requestTime));
                mGetResListTask.setActivity(this);
                mGetResListTask.initList(mResListLoadInfo);
                mGetResListTask.setCallback(new GetResListTask.Callbacks() {

                    @Override
                    public void updateResList(boolean status, ResListUtils.ResListInfo result, String resultUrl, String jsonData) {
                        androidx.recyclerview.widget.a_2.s("updateResList, status is ", status, TAG);
                        if (status) {
                            if (mList != null && mResListLoadInfo.onlineList != null) {
                                // When the task's list is shorter than mList (pages were added on
                                // the page path), the task's copy is brought back in line with a
                                // clone of mList. When it is longer, new items arrived: mList is
                                // replaced by a clone, the search page advances, and hasMore
                                // follows the response. For example, 20 items shown and 40 in
                                // onlineList make the pager grow to 40 before filtering.
                                if (mResListLoadInfo.onlineList.size() < mList.size()) {
                                    mResListLoadInfo.onlineList = (ArrayList) mList.clone();
                                } else if (mList.size() < mResListLoadInfo.onlineList.size()) {

                                    if (mResourceListType == 3) {
                                        mPageIndex++;
                                    }
                                    mResListInfo.hasMore = result.hasMore;
                                    mList = (ArrayList) mResListLoadInfo.onlineList.clone();
                                    ThemeUtils.filterWallpaperOnlineListInPreview(mList);
                                    if (mAdapter != null) {
                                        mAdapter.setDataChange(mList.size());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onTaskCancelled() {
                    }
                });
                try {
                    mGetResListTask.execute(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a collect or un-collect request for the current item. getCollectState is true while
     * the collect view is not selected, and it is reported as status "0". The view is disabled
     * until the collect callback or reportCollectFail enables it again, which blocks double taps.
     * For an off-shelves item only the branch where getCollectState is true is refused.
     */
    private void handleCollectClick() {
        if (mCollectView == null) {
            return;
        }
        boolean isCollect = getCollectState();
        if (isCollect && mIsOffShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            mCollectView.setEnabled(true);
            return;
        }
        mCollectView.setEnabled(false);
        ThemeItem wallpaper = getCurPaper();
        if (wallpaper != null) {
            HashMap<String, String> params = new HashMap<>();
            String resId = wallpaper.getResId();
            params.put("resid", resId);
            params.put("pos", String.valueOf(mViewPager.getCurrentItem()));
            params.put("status", isCollect ? "0" : "1");
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|005|01|064", 1);
            if (mCollectManager != null) {
                mCollectManager.reportCollect(resId, 9, isCollect, -1);
            }
        }
    }

    /**
     * Resumes the current download. A booked item refreshes its booking state and resumes with
     * state 1 and net type 255 whatever the network. A normal item resumes with state 0 and the
     * current network type only when the network is connected; otherwise a toast appears and
     * nothing changes.
     */
    private void handleContinueDownload() {
        ThemeItem wallpaper = getCurPaper();
        if (wallpaper == null) {
            return;
        }
        boolean networkConnect = !NetworkUtilities.isNetworkDisConnect(9);
        if (wallpaper.isBookingDownload()) {
            ResDownloadUtils.refreshBookingState(getApplicationContext(), 9, wallpaper.getPackageId(), true);
            wallpaper.setDownloadState(1);
            wallpaper.setDownloadNetChangedType(255);
            ResDownloadUtils.resumeDownload(this, wallpaper);
            updateBtnState();
        } else if (networkConnect) {
            wallpaper.setDownloadState(0);
            wallpaper.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            ResDownloadUtils.resumeDownload(this, wallpaper);
            updateBtnState();
        } else {
            PaperUtils.showToast(this, R.string.wallpaper_network_err);
        }
    }

    /**
     * Runs in every onResume, but acts only after a collect tap had to start the login flow. The
     * flag is cleared first, so the retry happens once. It happens only if an openid is now
     * present, so a cancelled login just drops the tap.
     */
    private void handleLoginResult() {
        if (!mCollectSelected) {
            return;
        }
        mCollectSelected = false;

        String token = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        DataGatherUtils.reportAccountLogin(this);
        handleCollectClick();
    }

    /**
     * Requests more items when the current page is the last one and the list has more than one
     * entry. For example, with 10 items the load starts on position 9, but a single-item list
     * never loads more.
     */
    public void handleGetMorePapers() {
        if (mViewPager == null) {
            return;
        }
        int pos = mViewPager.getCurrentItem();
        int listSize = mList.size();
        if (pos >= listSize) {
            return;
        }
        if (pos == listSize - 1 && listSize > 1) {
            ThemeLog.debug(TAG, "handleGetMorePapers.");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = MSG_GET_RESLIST;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Pauses the current download, sets state 1 and net type -1, then refreshes the buttons so
     * updateBtnState shows the paused view.
     */
    private void handlePauseDownload() {
        ThemeItem wallpaper = getCurPaper();
        if (wallpaper == null) {
            return;
        }
        wallpaper.setDownloadState(1);
        wallpaper.setDownloadNetChangedType(-1);
        ResDownloadUtils.pauseDownload(this, wallpaper, true);
        updateBtnState();
    }

    /**
     * Maps an event key to a report id and sends a click report. The enlarge key adds the current
     * resource id and position itself and returns when there is no item. Any key not listed leaves
     * id null, so nothing is sent.
     */
    private void handlerWallpaperPreviewReporter(int eventId, HashMap<String, String> params) {
        String id = null;
        if (eventId == R.string.wallpaper_view) {
            ThemeItem wallpaper = getCurPaper();
            int pos = mViewPager.getCurrentItem();
            if (wallpaper == null) {
                return;
            }
            params.put("resid", wallpaper.getResId());
            params.put("res_pos", String.valueOf(pos));
            id = "019|010|01|064";
        } else if (eventId == SCROLL) {
            id = "019|010|50|064";
        } else if (eventId == CONTINUE) {
            id = "019|012|01|064";
        } else if (eventId == CANCEL) {
            id = "019|013|01|064";
        } else if (eventId == PAUSE) {
            id = "019|011|01|064";
        }
        if (TextUtils.isEmpty(id)) return;
        VivoDataReporter.getInstance().reportClick(id, 1, params, null, false);
    }

    /**
     * Full immersive mode: the status and navigation bars are hidden while the layout stays stable
     * and drawn behind them. IMMERSIVE keeps the bars hidden after user interaction until an edge
     * swipe. onWindowFocusChanged reapplies this while in full screen.
     */
    private void hideSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Called when the full image is ready. It hides the loading view, reads the load result from
     * the current page's fragment, and then refreshes the buttons. It returns early, before the
     * buttons refresh, if the fragment has no previewItem. In mode 1 it may also start loading
     * more items.
     */
    private void imageLoadingComplete(String uri) {
        mLoadingView.setVisibility(View.GONE);
        if (mViewPager == null) {
            return;
        }
        mLoadSuccess = false;
        int pos = mViewPager.getCurrentItem();
        Fragment fragment;
        if (mAdapter != null) {
            fragment = (Fragment) mAdapter.instantiateItem(
                    mViewPager, pos);
            if (fragment != null && fragment.getView() != null && fragment instanceof WallpaperPreviewFragment) {
                WallpaperPreviewFragment fm = (WallpaperPreviewFragment) fragment;
                if (fm.previewItem == null) {
                    return;
                }
                mLoadSuccess = fm.loadSuccess();
            }
        }

        if (mType == 1) {
            handleGetMorePapers();
        }
        updateBtnState();
    }

    /**
     * Creates the collect manager, only in online mode. Its callback is where the collect view is
     * enabled again after handleCollectClick disabled it.
     */
    private void initCollectView() {
        mCollectManager = new ResCollectManager(new ResCollectManager.CollectCallback() {
            @Override
            public boolean updateCollectView(boolean isCollect, ThemeItem result, int requestId) {
                ThemeItem cur = getCurPaper();
                if ((cur != null && result != null)) {
                    String resId = cur.getPackageId();
                    if (mCollectView != null && !TextUtils.isEmpty(resId)) {
                        mIsCollect = isCollect;

                        // When the view's selected state already equals the new state, nothing has
                        // changed and the callback returns false without touching the view.
                        if (!getCollectState() == isCollect) {
                            ExposeLogUtils.logVerboseWithBoolean("the collect state not change, isCollect: ", isCollect, TAG);
                            return false;
                        }
                        mFootView.updateCollectView(mIsCollect, mOriginalCollect, mCollectionNumm);
                        if (isCollect) {
                            ReportManager.getInstance().reportTaskCompleted("1001", result.getResId(), String.valueOf(9));
                            // Collecting removes the package id from mCancelIdList and
                            // un-collecting adds it, so the result sent back in collectSetResult
                            // lists only net removals.
                            if (mCancelIdList.contains(resId)) {
                                mCancelIdList.remove(resId);
                            }
                        } else {
                            if (!mCancelIdList.contains(resId)) {
                                mCancelIdList.add(resId);
                            }
                        }
                        mCollectView.setSelected(mIsCollect);
                        mCollectView.setEnabled(true);
                        cur.setCollectState(isCollect);
                        // Broadcasts the new collect state so other lists showing this item can
                        // update it.
                        EventBus.getDefault().post(new ResChangedEventMessage(16, cur));
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void reportCollectFail(String errorCode) {
                // Error code "402" is still handled by enabling the view again, but it is left out
                // of the FFPM report.
                if (!TextUtils.equals(errorCode, "402")) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(String.valueOf(9));
                    list.add(errorCode);
                    FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, list);
                }
                if (mCollectView != null) {
                    mCollectView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Reads every intent extra and shared-helper value this screen needs, creates the dialog
     * manager, and registers the receivers and the focus-display listener. onDestroy undoes each
     * of these registrations. It must run before initViews, which reads mList, mType, mInnerSize
     * and mResListInfo.
     */
    private void initData(Intent intent) {
        mIsOverseas = ThemeUtils.isOverseas();
        mWallpapers = new ArrayList<ThemeItem>();
        // A status-bar launch carries a single item. A fresh ThemeItem with only the package and
        // resource ids is built from it, so the other fields must be filled later by
        // LoadLocalDataTask and the detail request.
        boolean isFromStatusBar = "status_bar".equals(intent.getStringExtra("started_by"));
        mThemeUriUtils = ThemeUriUtils.getInstance();
        if (isFromStatusBar) {
            Object obj = ThemeUtils.getThemeSerializableExtra(intent, "ThemeItem");
            if (obj != null && obj instanceof ThemeItem) {
                ThemeItem wallpaper = (ThemeItem) obj;
                ThemeItem newwallpaper = new ThemeItem();
                newwallpaper.setPackageId(wallpaper.getPackageId());
                newwallpaper.setResId(wallpaper.getResId());
                mWallpapers.add(newwallpaper);
            }
        } else {
            // Other launches read the shared list and work on a shallow clone of it. The list
            // object can then grow without changing the caller's list until onDestroy writes it
            // back.
            ArrayList<ThemeItem> wallpaperListToPreviewData = BigDataTransferHelper.mWallpaperListToPreviewData;
            if (wallpaperListToPreviewData != null) {
                mWallpapers = (ArrayList<ThemeItem>) wallpaperListToPreviewData.clone();
            } else {
                // finish() only schedules the close. The rest of initData still runs, with
                // mWallpapers left as the empty list created above.
                finish();
            }
        }
        // A single-item list is refreshed from local data so its downloaded and downloading flags
        // are correct. The result arrives in updateLocalData.
        if ((mWallpapers != null) && (mWallpapers.size() == 1)) {
            loadLocalData();
        }
        if (mWallpapers != null && mList != null) {
            mList.addAll(mWallpapers);
        }
        mSliderEventMsg = new WallpaperEventMessage(1);

        mResourceListType = intent.getIntExtra("resListType", 0);
        Object obj = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (obj != null && obj instanceof ResListUtils.ResListInfo) {
            mResListInfo = (ResListUtils.ResListInfo) obj;
        }

        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }

        Object bean = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (bean != null && bean instanceof NetworkUtils.PageListInfo) {
            mPageListInfo = (NetworkUtils.PageListInfo) bean;
        }

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // Paging state also comes from the shared helper as a clone, so the search page index
        // continues from where the caller's list stopped.
        if (BigDataTransferHelper.mWallpaperListResListLoadInfo != null) {
            mResListLoadInfo = BigDataTransferHelper.mWallpaperListResListLoadInfo.getClone();
            mPageIndex = mResListLoadInfo.pageIndex;
        }
        if (mResListLoadInfo == null) {
            mResListLoadInfo = new ResListUtils.ResListLoadInfo();
        }

        obj = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (obj != null && obj instanceof DataGatherUtils.DataGatherInfo) {
            mGatherInfo = (DataGatherUtils.DataGatherInfo) obj;
            ThemeLog.debug(TAG, "mGatherInfo=" + mGatherInfo.toString());
        }
        if (mGatherInfo == null) {
            mGatherInfo = new DataGatherUtils.DataGatherInfo();
        }
        mMainList = mResListInfo.isBanner != 1;
        mResListLoadCount = ResListUtils.getResListLoadCount(mResListInfo.resType, mMainList);
        mType = intent.getIntExtra("type", 0);

        mHideOperatorArea = intent.getBooleanExtra("hideOperatorArea", false);

        // "fromSetting" takes precedence over "fromLocal" when both extras are set.
        if (intent.getBooleanExtra("fromSetting", false)) {
            mGatherInfo.wallpaperFrom = 7;
        } else if (intent.getBooleanExtra("fromLocal", false)) {
            mGatherInfo.wallpaperFrom = 6;
        }
        mInnerSize = intent.getIntExtra("innerSize", -1);
        mDialogManager = new ThemeDialogManager(this, this);
        mVcardStateManager = new FreeDataStateReceiverManager(this, this);
        mVcardStateManager.registerReceiver();
        registerReceiver();

        // The focus listener is registered only on devices with a small screen, which is also the
        // only case where mdm is fetched.
        if (ThemeUtils.isSmallScreenExist()) {
            mdm = getSystemService("multidisplay");
            registerFocusDisplayListener();
        }
        mUsageClickSpan = new CallbackClickableSpan(this);
    }

    /**
     * Computes navigationHeight: the gesture bar height when the gesture bar is on, else the nav
     * bar height minus margin_10 when the nav bar is on, else 0. The result pads the operator
     * area. Lists with jumpSource 6 also pass it to the fragment at position 0. This runs from
     * onResume, focus changes and every updateBtnState.
     */
    private void initNaviGestureBarLayout() {
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(WallpaperPreview.this);
        }
        if (mNavBarManager.getGestureBarOn()) {
            navigationHeight = mNavBarManager.getGestureBarHeight();
        } else {
            if (mNavBarManager.getNavBarOn()) {
                navigationHeight = mNavBarManager.getNavbarHeight() - getResources().getDimensionPixelSize(R.dimen.margin_10);
            } else {
                navigationHeight = 0;
            }
        }
        if (operatorAreaView != null) {
            operatorAreaView.setPadding(0, 0, 0, navigationHeight);
        }
        if (mAdapter != null && mAdapter.getCount() > 0) {
            // Only the fragment at position 0 is adjusted, and only when it already has a view.
            if (mResListInfo.jumpSource == 6) {
                Fragment fragment;
                fragment = (Fragment) mAdapter.instantiateItem(
                        mViewPager, 0);
                if (fragment == null || fragment.getView() == null) {
                    return;
                }
                if (fragment instanceof WallpaperPreviewFragment) {
                    ((WallpaperPreviewFragment) fragment).adJustNavBar(navigationHeight);
                }
            }
        }
    }

    /**
     * mThemeItem (a still wallpaper, category 9) and resApplyManager are created once and reused.
     * Each set method overwrites the fields it needs before calling setInitData.
     */
    private void initSetWallpaperData() {
        if (mThemeItem == null) {
            mThemeItem = new ThemeItem();
            mThemeItem.setCategory(9);
        }

        if (resApplyManager == null) {
            resApplyManager = new ResApplyManager(this, false);
        }
    }

    /**
     * Finds the views and wires the pager. The adapter is created with the current list size, and
     * the page given by the "pos" extra is selected before any listener is attached. Because of
     * that, this first selection does not pass through onPageSelected;
     * startLoadOnlineInfoFirstTime covers it in onCreate.
     */
    private void initViews() {
        setTitle("-");
        mViewPager = (EasyDragViewPager) findViewById(R.id.wallpaper_viewpaper);
        mViewPager.enableBounce(false);
        mAdapter = new ImagePagerAdapter(
                getSupportFragmentManager(), mList.size());
        mViewPager.setAdapter(mAdapter);
        AccessibilityUtils2.setViewNoAccessibility(mViewPager);
        Intent intent = getIntent();
        mPos = intent.getIntExtra("pos", 0); //传入进来的位置
        mViewPager.setCurrentItem(mPos); //将当前的内容显示在这个位置
        // Keeps one page on each side alive, so instantiateItem calls for neighbouring positions
        // find an existing fragment.
        mViewPager.setOffscreenPageLimit(1);
        if (mType != 0) {
            initCollectView();
        }

        mFootViewBg = (RelativeLayout) findViewById(R.id.footView_layout);
        mFootView = (LiveWallpaperFootView) findViewById(R.id.footView);
        mFootView.updateFootViewBottomMargin(mFootView.getLayoutParams(), mFootView);
        mLiveWallpaperManager = new FootViewController(mFootView, this);
        operatorAreaView = (RelativeLayout) findViewById(R.id.operatorArea);
        if (mIsFullScreen) {
            operatorAreaView.setVisibility(View.GONE);
        }
        wallpaperTopMasking = findViewById(R.id.title_layout);
        wallpaperBottomMasking = findViewById(R.id.wallpaper_bottom_masking);
        if (DeviceInfo2.getInstance().isPad()) {
            wallpaperBottomMasking.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.wallpaper_bottom_mask_bg,null));
        }
        initNaviGestureBarLayout();
        mLoadingView = findViewById(R.id.load_layout);

        // Built-in pages get their image without the online loading path, so the loading view is
        // hidden at once for them.
        if (mPos <= mInnerSize) { //如果当前的传入位置
            mLoadingView.setVisibility(View.GONE);
        }
        // On each page change: reset the per-page flags, read the load result from the page's
        // fragment, possibly load more items, refresh the buttons, then start the detail request
        // and exposure reports for list items. It ends with the scroll report.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                ExposeLogUtils.logInfoWithInt("onPageSelected : ", pos, TAG);
                mLoadSuccess = false;
                mIsOffShelves = false;
                if (mViewPager == null) {
                    return;
                }
                int currentPage = mViewPager.getCurrentItem();
                Fragment fragment = (Fragment) mAdapter.instantiateItem(
                        mViewPager, currentPage);
                if (fragment != null && fragment.getView() != null) {
                    if (fragment instanceof WallpaperPreviewFragment) {
                        WallpaperPreviewFragment fm = (WallpaperPreviewFragment) fragment;
                        mLoadSuccess = fm.loadSuccess();
                    }
                }

                if (mType == 1) {
                    handleGetMorePapers();
                }

                // When the image is already loaded the preview is moved back to offset 0, so a new
                // page starts aligned.
                if (mLoadSuccess) {
                    ((WallpaperPreviewFragment) fragment).previewItem.move(0);
                }
                updateBtnState();
                ThemeItem wallpaper = getCurPaper();
                // Online info and the exposure timing start only for list positions, while
                // built-in pages just hide the loading view. reportPreviewDuration closes the
                // timing of the previous page here.
                if (currentPage > mInnerSize && currentPage < mList.size()) {
                    startLoadPreviewOnlineInfo();
                    if (wallpaper != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, currentPage, mGatherInfo);
                        params.put("vip_label", String.valueOf(0));
                        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
                        reportPreviewDuration(wallpaper);
                        if (mIsFullScreen) {
                            HashMap<String, String> paramsthree = new HashMap<>();
                            paramsthree.put("resid", wallpaper.getResId());
                            paramsthree.put("themetype", String.valueOf(9));
                            paramsthree.put("exposetype", "1");
                            VivoDataReporter.getInstance().reportWallpaperPreview(paramsthree, "021|001|02|064", 1);
                        }
                    }
                } else if (currentPage <= mInnerSize) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (wallpaper != null) {
                    HashMap<String, String> paramsScroll = new HashMap<>();
                    paramsScroll.put("is_enlarge", (isEnlarge ? "1" : "0"));
                    paramsScroll.put("resid", wallpaper.getResId());
                    paramsScroll.put("res_pos", String.valueOf(currentPage)); //当前的滑动到什么位置
                    handlerWallpaperPreviewReporter(SCROLL, paramsScroll);
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mCollectView = findViewById(R.id.collection_layout);
        mCollectTextView = (TextView) findViewById(R.id.collection_text_view);
        mCollectTextView.setShadowLayer(6, 0, 2, 0x66000000);
        mCollectImage = (ImageView) findViewById(R.id.collection_icon_view);
        mCollectView.setOnClickListener(this);
        // Dims the collect view while pressed. Returning false lets the click listener still
        // receive the tap.
        mCollectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.3f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns true when a dialog was shown and the actual set must wait for the user. If the
     * current wallpaper is a bound lock-and-desktop pair, setting only one side asks to set both
     * instead. The remaining checks warn that a live AOD or lock-screen wallpaper will be closed.
     * Their positive button re-runs userConfirmToSetWallpaper with mSetType, which is why mSetType
     * is assigned before this call.
     */
    private boolean needUserConfirm(int setType) {
        if (setType == SET_TYPE_DESKTOP || setType == SET_TYPE_LOCK) {
            WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
            if (service != null) {
                ThemeWallpaperInfoInUse wallpaperInfoInUse = (ThemeWallpaperInfoInUse)GsonUtil.json2Bean(
                        service.getWallpaperInfoInUse(101)
                        , ThemeWallpaperInfoInUse.class);
                if (wallpaperInfoInUse != null && wallpaperInfoInUse.isBindWallpaper()) {
                    ThemeDialogManager.showLockAndDeskWallpaperDialog(WallpaperPreview.this,
                            (dialog, which) -> userConfirmToSetWallpaper(SET_TYPE_LOCK_DESKTOP));
                    return true;
                }
            }
        }
        if (setType == SET_TYPE_LOCK) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                showDialogToNotifyUserAODLiveClosed();
                return true;
            }
        } else if (SET_TYPE_DESKTOP == setType) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                showDialogToNotifyUserAODLockLiveClosed();
                return true;
            }
            if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(WallpaperPreview.this)) {
                showDialogToNotifyUserLockLiveClosed();
                return true;
            }
        } else if (SET_TYPE_LOCK_DESKTOP == setType) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                showDialogToNotifyUserAODLiveClosed();
                return true;
            }
        }
        return false;
    }

    /**
     * Pause handler for the center button (status 2). It clears the booking flag, pauses, and
     * reports the pause.
     */
    private void pauseClick() {
        ThemeItem wallpaper = getCurPaper();
        int pos = mViewPager.getCurrentItem();
        if (wallpaper != null) {
            wallpaper.setBookingDownload(false);
        }
        handlePauseDownload();
        handlerWallpaperPreviewReporter(PAUSE, VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo));
    }

    /**
     * Toggles full-screen preview unless the item is off the shelves.
     */
    private void previewClick() {
        if (mIsOffShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            return;
        }
        gotoFullScreenPreview();
    }

    /**
     * Registers the static focus listener by reflection on the multidisplay service. A reflection
     * failure is only printed, so the screen still works without focus events.
     */
    private void registerFocusDisplayListener() {
        if (mdm == null) {
            return;
        }
        try {
            Method method = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", new Class[]{MultiDisplayManager.FocusDisplayListener.class});
            method.setAccessible(true);
            method.invoke(mdm, new Object[]{focusDisplayListener});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the connectivity listener through BroadcastManager and the storage-mount receiver
     * through ThemeUtils. unregisterReceiver in onDestroy removes both.
     */
    private void registerReceiver() {
        BroadcastManager.addListeners(this, mActions, mReceiver);
        ThemeUtils.registerReceiverFinishSelf(this, mMountReceiver);
    }

    /**
     * Reports the outcome of a download whose state changed, looked up by its list position. An
     * item cancelled by the user carries the cancel flag, so its result is skipped once and the
     * flag is cleared for the next download.
     */
    private void reportDownloadResult(ThemeItem res) {
        if (res.getPaperDownCaceled()) {
            res.setPaperDownCanceled(false);
            return;
        }
        VivoDataReporter dataInstance = VivoDataReporter.getInstance();
        if (dataInstance == null || mGatherInfo == null) {
            return;
        }
        int pos = mList.indexOf(res); //获取下载的壁纸的位置
        HashMap<String, String> params = dataInstance.getWallpaperPreviewParams(res, pos, mGatherInfo);
        params.put("status", res.getFlagDownload() ? "complete" : "failed"); //成功或者失败状态
        params.put("keyword", mGatherInfo.keyword); //获取keyword
        dataInstance.reportWallpaperPreview(params, "019|002|88|064", 1);
        ThemeLog.debug(TAG, "wallpaper downloaded.paperId=" + res.getPackageId() + ",pos=" + pos
                + ",result=" + res.getFlagDownload() + ",filepath=" + res.getPath());
    }

    /**
     * Reports how long the previous page was shown, then starts timing the new one. For example, a
     * page exposed at 1000 ms and left at 4000 ms is reported as 3000 ms under the old resource
     * id. The current time then becomes the new start.
     */
    private void reportPreviewDuration(ThemeItem item) {
        if (item == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        int pos = -1;
        if (mViewPager != null) {
            pos = mViewPager.getCurrentItem();
        }

        VivoDataReporter reporter = VivoDataReporter.getInstance();
        reporter.reportWallpaperPreviewDuration(mDataReportResId, currentTime - mExposeTime, pos, mExposeTime, null);
        mExposeTime = currentTime;
        mDataReportResId = item.getResId();
    }

    /**
     * Records which wallpaper was applied and how. A list item is reported by its resource id. A
     * built-in wallpaper is reported by its WallpaperCache name at mPos, with mPos as the
     * position.
     */
    private void reportWallpaperApply(int type) {
        if (mViewPager == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        ThemeItem item = getCurPaper();
        String resId;
        if ((currentItem >= 0) && (currentItem > mInnerSize) && (currentItem < mList.size())) {
            resId = mList.get(currentItem).getResId();
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
        } else {
            currentItem = mPos;
            resId = String.valueOf(WallpaperCache.srcNameAt(currentItem));
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", resId, currentItem);
        }

        if (item != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(item, currentItem, mGatherInfo);
            params.put("type", String.valueOf(type));
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
        }
    }

    private void setBtnTextAndIcon(Button btn, int text, int icon) {
        if (btn != null) {
            btn.setText(text);
        }
    }

    private void setFootViewStyle(WallpaperFootView footView, int textColorRid) {
        if (footView != null) {
            footView.hideDividerView();
            footView.setTextColor(ContextCompat.getColorStateList(WallpaperPreview.this, textColorRid));
            footView.setTextShadower();
            footView.setPressAlpha();
        }
    }

    /**
     * Applies the current page to both home and lock screen. A list item supplies its own path and
     * resource id. A built-in page takes its name and id from WallpaperCache at mPos and first
     * reverts the lock screen to a still wallpaper. On small-screen devices the secondary
     * lock-screen apply flag is also recorded.
     */
    private void setHomeAndLockWallpaper() {
        if (mViewPager == null) {
            return;
        }
        initSetWallpaperData();
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(getApplicationContext()));
        int pos = mViewPager.getCurrentItem();
        int listSize = mList.size();
        if ((pos > mInnerSize) && (pos < listSize)) {
            mThemeItem.setIsInnerRes(false);
            mThemeItem.setPath(mList.get(pos).getPath());
            mThemeItem.setResId(mList.get(pos).getResId());
            if (ThemeUtils.isSmallScreenExist()) {
                PaperUtils.setSecondaryLockApplyFlag(this, mList.get(pos).getResId());
            }
        } else {
            mThemeItem.setIsInnerRes(true);
            mThemeItem.setName(WallpaperCache.srcNameAt(mPos));
            mThemeItem.setResId(String.valueOf(WallpaperCache.srcResIdAt(mPos)));
            PaperUtils.revertLockToStillwallpaper(this);
            if (ThemeUtils.isSmallScreenExist()) {
                PaperUtils.setSecondaryLockApplyFlag(this, WallpaperCache.srcNameAt(mPos));
            }
        }
        resApplyManager.setInitData(mThemeItem);
        app.theme.wallpaper2.StaticWallpaperApplyHelper.getInstance().setHomeAndLockWallpaper(mThemeItem);
    }

    /**
     * Applies the current page to the home screen. A lock screen running a live wallpaper is
     * reverted to a still one first. A list item with no resolvable ThemeItem gets an empty path
     * and resource id.
     */
    private void setHomeWallpaper() {
        if (mViewPager == null) {
            return;
        }
        if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(WallpaperPreview.this)) {
            LiveWallpaperHelper.revertStillWallpaper(WallpaperPreview.this);
        }
        initSetWallpaperData();
        int pos = mViewPager.getCurrentItem();
        ThemeItem wallpaper = null;
        int listSize = mList.size();
        if ((pos > mInnerSize) && (pos < listSize)) {
            mThemeItem.setIsInnerRes(false);
            wallpaper = getCurPaper();
            if (wallpaper != null) {
                mThemeItem.setPath(wallpaper.getPath());
                mThemeItem.setResId(wallpaper.getResId());
            } else {
                mThemeItem.setPath("");
                mThemeItem.setResId("");
            }
        } else {
            mThemeItem.setIsInnerRes(true);
            mThemeItem.setName(WallpaperCache.srcNameAt(mPos));
            mThemeItem.setResId(String.valueOf(WallpaperCache.srcResIdAt(mPos)));
        }

        resApplyManager.setInitData(mThemeItem);
        app.theme.wallpaper2.StaticWallpaperApplyHelper.getInstance().setHomeWallpaper(mThemeItem);
    }

    /**
     * Applies the current page to the lock screen, following the same list or built-in split as
     * setHomeWallpaper.
     */
    private void setLockWallpaper() {
        if (mViewPager == null) {
            return;
        }
        initSetWallpaperData();
        int pos = mViewPager.getCurrentItem();
        int listSize = mList.size();
        if ((pos > mInnerSize) && (pos < listSize)) {
            mThemeItem.setIsInnerRes(false);
            mThemeItem.setResId(mList.get(pos).getResId());
            mThemeItem.setPath(mList.get(pos).getPath());
        } else {
            mThemeItem.setIsInnerRes(true);
            mThemeItem.setResId(String.valueOf(WallpaperCache.srcResIdAt(mPos)));
            mThemeItem.setName(WallpaperCache.srcNameAt(mPos));
        }
        resApplyManager.setInitData(mThemeItem);
        app.theme.wallpaper2.StaticWallpaperApplyHelper.getInstance().setLockWallpaper(mThemeItem);
    }

    /**
     * Small-screen variant. The target screens are encoded as an action string in a
     * PersistableBundle handed to WallpaperSettingUtil. A list item is passed by file path; a
     * built-in one by name and id from WallpaperCache at mPos. The per-screen apply flags are
     * recorded before the bundle is sent.
     */
    private void setMultyLockWallpaper(int type) {
        if (mViewPager == null) {
            return;
        }
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(getApplicationContext()));

        PersistableBundle bundle = new PersistableBundle();
        if (type == SET_TYPE_LOCK) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN");
        } else if (type == SET_TYPE_DESKTOP) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN");
        } else if (type == SET_TYPE_LOCK_DESKTOP) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN");
        }
        int pos = mViewPager.getCurrentItem();
        int listSize = mList.size();
        if ((pos > mInnerSize) && (pos < listSize)) {
            bundle.putString("resource_path", mList.get(pos).getPath());
            PaperUtils.revertLockToStillwallpaper(this);
            if (type == SET_TYPE_LOCK) {
                PaperUtils.setLockApplyFlag(this, mList.get(pos).getResId());
            } else if (type == SET_TYPE_DESKTOP) {
                PaperUtils.setSecondaryLockApplyFlag(this, mList.get(pos).getResId());
            } else if (type == SET_TYPE_LOCK_DESKTOP) {
                PaperUtils.setSecondaryLockApplyFlag(this, mList.get(pos).getResId());
                PaperUtils.setLockApplyFlag(this, mList.get(pos).getResId());
            }
        } else {
            bundle.putString("resource_name", WallpaperCache.srcNameAt(mPos));
            bundle.putInt("resource_id", WallpaperCache.srcResIdAt(mPos));
            PaperUtils.revertLockToStillwallpaper(this);
            if (type == SET_TYPE_LOCK) {
                PaperUtils.setLockApplyFlag(this, WallpaperCache.srcNameAt(mPos));
            } else if (type == SET_TYPE_DESKTOP) {
                PaperUtils.setSecondaryLockApplyFlag(this, WallpaperCache.srcNameAt(mPos));
            } else if (type == SET_TYPE_LOCK_DESKTOP) {
                PaperUtils.setLockApplyFlag(this, WallpaperCache.srcNameAt(mPos));
                PaperUtils.setSecondaryLockApplyFlag(this, WallpaperCache.srcNameAt(mPos));
            }
        }

        WallpaperSettingUtil.setWallpaper(bundle);
    }

    /**
     * 弹出应用/取消菜单
     */
    private void showApplyMenu() {
        // Builds the apply menu from strings and resolves each tap by comparing the tapped text,
        // except for the set targets, which are resolved by index.
        if (mViewPager == null) {
            return;
        }
        final ThemeItem paperBei = getCurPaper();
        if (paperBei != null) {
            VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", paperBei.getCategory(), -1, paperBei.getResId(), true, paperBei, 8, mResListInfo);
        }
        final boolean isFlip = DeviceInfo2.getInstance().isFlip();
        final ArrayList<String> items = new ArrayList<String>();
        // Flip devices list desktop before lock screen; onItemClick swaps the two indexes back.
        if (!isFlip) {
            items.add(getString(R.string.flag_as_lockscreen_text));
            items.add(getString(R.string.flag_as_wallpaper_text));
        } else {
            items.add(getString(R.string.flag_as_wallpaper_text));
            items.add(getString(R.string.flag_as_lockscreen_text));
        }
        items.add(getString(R.string.wallpaper_set_lock_and_destop));
        final int currentItem = mViewPager.getCurrentItem();
        // The crop entry is offered only for list items, since built-in pages have no file path of
        // their own.
        if ((currentItem > mInnerSize) && (currentItem < mList.size())) {
            items.add(getString(R.string.flip_wallpaper_crop));
        }
        if (isFlip) {
            items.add(getString(R.string.flip_outer_screen));
        }
        items.add(getString(R.string.cancel));
        VivoContextListDialog listDialogView = new VivoContextListDialog(
                this, items, 103);
        listDialogView.setTitle(getString(R.string.apply));
        listDialogView.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {

            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // Crop and outer-screen taps open the crop screen directly when the device allows
                // it: every flip device, non-pad devices with the OS 3.1 feature, and pads on ROM
                // 14. A tap on either entry that fails this check falls through to the index-based
                // handling below.
                if (which >= 0 && which < items.size()) {
                    if ((TextUtils
                            .equals(items.get(which), getString(R.string.flip_outer_screen)) || TextUtils
                            .equals(items.get(which), getString(R.string.flip_wallpaper_crop)))
                            && (isFlip || (!DeviceInfo2.getInstance().isPad())
                            && OsVersionUtils.isFeatureForOS3_1()
                            || DeviceInfo2.getInstance().isPad() && OsVersionUtils.isSystemRom14Version())) {
                        if (TextUtils
                                .equals(items.get(which), getString(R.string.flip_outer_screen))) {
                            if (DeviceInfo2.getInstance().isLite()) {
                                ThemeUtils.handleThemeRecover(WallpaperPreview.this);
                                return;
                            } else {
                                FlipStyleService mFlipStyleService = ServiceLocator.getService(FlipStyleService.class);
                                // When the flip style service already reports 300 or more styles,
                                // a max-style tip is posted to the main handler instead of opening
                                // the crop screen.
                                if (mFlipStyleService != null && mFlipStyleService.getFlipStyleCount() >= 300) {
                                    ThemeApp.getInstance().getHandler().post(new Runnable(){
                                        @Override
                                        public void run() {
                                            DialogUtils.showFlipStyleMaxTip(WallpaperPreview.this);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                        if (paperBei != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(paperBei, currentItem, mGatherInfo);
                            if (TextUtils
                                    .equals(items.get(which), getString(R.string.flip_outer_screen))) {
                                params.put("type", String.valueOf(5));
                            } else {
                                params.put("type", String.valueOf(4));
                            }
                            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
                        }
                        // Built-in pages crop the image file for mPos, and list items crop the
                        // current file. screenStyleType 4 marks the outer screen and 2 the normal
                        // crop.
                        String srcPath;
                        if ((currentItem > mInnerSize) && (currentItem < mList.size())) {
                            srcPath = getCurPaperPath();
                        } else {
                            srcPath = com.evmerel.theme.utils.ThemePathUtils.getInnerWallpaperImageFilePath(mPos);
                        }
                        ThemeLog.debug(TAG, "path = " + srcPath);
                        Bundle bundle = new Bundle();
                        bundle.putInt("p_from", 3);
                        if (paperBei != null) {
                            bundle.putInt("themetype", paperBei.getCategory());
                            bundle.putString("resid", paperBei.getResId());
                            bundle.putBoolean("offical", paperBei.getIsInnerRes());
                        }
                        if (TextUtils
                                .equals(items.get(which), getString(R.string.flip_outer_screen))) {
                            bundle.putInt("screenStyleType", 4);
                        } else {
                            bundle.putInt("screenStyleType", 2);
                        }

                        bundle.putString("sourceImagePath", srcPath);
                        bundle.putString("package", getPackageName());
                        bundle.putInt("from", 5);
                        ServiceLocator.jumpWithContext(ThemeApp.getInstance().getTopActivity(), "/FuncCrop/CropTransferActivity", bundle);
                        dialog.cancel();
                        return;
                    }
                }

                // A list item whose file is missing cannot be applied. A failure toast is shown
                // and the preview closes instead of continuing.
                final int currentItem = mViewPager.getCurrentItem();
                int listSize = mList.size();
                if ((currentItem > mInnerSize) && (currentItem < listSize)) {
                    File originFile = null;
                    String wallPath = mList.get(currentItem).getPath();
                    if (!TextUtils.isEmpty(wallPath)) {
                        originFile = new File(wallPath);
                    }
                    if ((originFile == null) || !originFile.exists()) {
                        ExposeLogUtils.logVerboseConcat("Wallpaper file does not exist. path : ", wallPath, TAG);
                        showSetFiledToast();
                        finish();
                        dialog.cancel();
                        return;
                    }
                }

                // On flip devices index 0 is desktop and 1 is lock, so Math.abs(which - 1) maps 0
                // to 1 and 1 to 0. Indexes 2 and up keep their value on every device.
                if (isFlip && which <= 1) {
                    mSetType = Math.abs(which - 1);
                } else {
                    mSetType = which;
                }

                if (needUserConfirm(mSetType)) {
                    dialog.cancel();
                    return;
                }

                // The cancel entry reaches here with an index of 3 or more and is skipped by this
                // text check, so no wallpaper is set.
                if (!TextUtils.equals(items.get(which), getString(R.string.cancel))) {
                    userConfirmToSetWallpaper(mSetType);
                }
                dialog.cancel();
            }
        });
        try {
            listDialogView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Warning dialog whose continue button re-runs userConfirmToSetWallpaper with the stored
     * mSetType. Cancel just closes the dialog. Errors while building it are logged and the set is
     * dropped.
     */
    private void showConfirmDialog(int title, int message) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -2).setTitle(title).setMessage(message).setPositiveButton(com.evmerel.theme.R.string.continue_label, (dialog, which) -> userConfirmToSetWallpaper(mSetType)).setNegativeButton(com.evmerel.theme.R.string.cancel, null).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.setting_network_color)));
        } catch (Exception e) {
            ThemeLog.error(TAG, "showConfirmDialog  error", e);
        }
    }

    /**
     * Builds a minimal ThemeItem with only category 9 and the current path and hands it to
     * ResDeleteManager, which is created once and reused. Completion arrives through the deleteEnd
     * callback.
     */
    private void showDeleteDialog() {
        final ThemeItem fileItem = new ThemeItem();
        fileItem.setCategory(9);
        fileItem.setPath(getCurPaperPath());
        if (mResDeleteManager == null) {
            mResDeleteManager = new ResDeleteManager(this);
        }
        mResDeleteManager.deleteRes(WallpaperPreview.this, fileItem);
    }

    private void showDialogToNotifyUserAODLiveClosed() {
        showConfirmDialog(R.string.tips, R.string.tip_of_close_aod_live);
    }

    private void showDialogToNotifyUserAODLockLiveClosed() {
        showConfirmDialog(R.string.tips, R.string.tip_of_close_lock_and_aod_live);
    }

    private void showDialogToNotifyUserLockLiveClosed() {
        showConfirmDialog(R.string.tips, R.string.tip_of_close_lock_live);
    }

    /**
     * Small-screen lock menu: primary, secondary, or all. Menu index 0, 1 and 2 are handed
     * straight to userConfirmToSetLockWallpaper, and the live-wallpaper warning is checked with
     * the lock-screen type in every case.
     */
    private void showMultyLockScreenMenu() {
        if (mViewPager == null) {
            return;
        }
        final ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.set_as_primary_lockscreen));
        items.add(getString(R.string.set_as_secondary_lockscreen));
        items.add(getString(R.string.wallpaper_set_all));
        VivoContextListDialog listDialogView = new VivoContextListDialog(
                this, items);
        listDialogView.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                if (needUserConfirm(SET_TYPE_LOCK)) {
                    dialog.cancel();
                    return;
                }
                userConfirmToSetLockWallpaper(which);
                dialog.cancel();
            }
        });

        try {
            listDialogView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSetFiledToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.toast_apply_fail));
    }

    private void showSetSuccessToast() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.toast_apply_success));
    }

    /**
     * Shows the share panel for an item. The existing panel is reused when it belongs to the same
     * resource id. For a different id, the old panel is removed and its bitmap cleared before a
     * new one is built and added.
     */
    private void showShareView(ThemeItem themeItem) {
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        RelativeLayout mRootView = findViewById(R.id.wallpaper_layout);

        if (!TextUtils.equals(shareResId, themeItem.getResId())) {
            if (shareViewLayout != null) {
                mRootView.removeView(shareViewLayout);
                mShareService.clearBitmap(shareViewLayout);
                shareViewLayout = null;
            }
        }

        if (shareViewLayout == null) {
            shareViewLayout = mShareService.exportShareViewLayout(this, themeItem, mResListInfo);
            mRootView.addView(shareViewLayout);
        } else {
            mShareService.showShareLayout(shareViewLayout);
        }
        shareResId = themeItem.getResId();
    }

    /*
     * 显示系统的Bar
     */
    private void showSystemUI() {
        // Leaves the bars visible but lays content out behind them with transparent status and
        // navigation colours. On Android Q and later, navigation contrast enforcement is turned
        // off so the system does not add a scrim.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (ThemeUtils.isAndroidQorLater()) {
                window.setNavigationBarContrastEnforced(false);
            }
        }
    }

    /**
     * Does the first page's detail request and exposure report. The pager's initial selection is
     * made before the listener is attached, so onPageSelected never runs for it. The exposure
     * timing that reportPreviewDuration continues from starts here.
     */
    private void startLoadOnlineInfoFirstTime() {
        if (mViewPager != null) {
            int pos = mViewPager.getCurrentItem();
            if (pos <= mInnerSize || pos >= mList.size()) {
                return;
            }
            startLoadPreviewOnlineInfo();
            ThemeItem wallpaper = getCurPaper();
            if (wallpaper != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo);
                params.put("vip_label", String.valueOf(0));
                VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
                mExposeTime = System.currentTimeMillis();
                mDataReportResId = wallpaper.getResId();
            }
        }
    }

    /**
     * Starts the detail request for the current page, outside overseas builds only. Any earlier
     * request is cancelled first. The callbacks act on the item captured here as paper, not on
     * whatever page is current when they run.
     */
    private void startLoadPreviewOnlineInfo() {
        ThemeLog.debug(TAG, "startLoadPreviewOnlineInfo.");
        if (ThemeUtils.isOverseas()) {
            return;
        }
        final ThemeItem paper = getCurPaper();
        if (paper == null) {
            return;
        }
        mIsCollectViewInited = false;
        exitPreviewDetailTask();

        mDescription = paper.getDescription();
        mDiversionFlag = paper.getDiversionFlag();
        mWallpaperName = paper.getName();
        String remotePath = mThemeUriUtils.getDetailsUri(paper, mGatherInfo, mResListInfo);
        mGetResPreviewDetailTask = new GetResPreviewDetailTask(paper, mGatherInfo, mResListInfo, false);
        mGetResPreviewDetailTask.setCallbacks(new GetResPreviewDetailTask.Callbacks() {
            @Override
            public void hasCacheAndDisconnected(ThemeItem item, boolean isSaveHistory) {
                ThemeUtils.saveBrowsingHistory(item);
            }

            @Override
            public void noCacheAndDisconnected(boolean isSaveHistory) {
                if (mCollectView == null) {
                    return;
                }
                mCollectView.setEnabled(true);
                ThemeUtils.saveBrowsingHistory(paper);
            }

            @Override
            public void updateDetailViews(ThemeItem item, boolean result, boolean isSaveHistory) {
                // The refresh below runs only when result is false. It copies the detail into the
                // item and saves browsing history.
                if (item == null) {
                    return;
                }
                if (!result) {
                    ThemeLog.debug(TAG, "updateDetailViews.");
                    ThemeUtils.saveBrowsingHistory(item);
                    ResListUtils.updateStatusBarTextColor(WallpaperPreview.this, true);
                    // imageType becomes 1 when the item had no preview URLs before the merge.
                    // Together with the banner flag, that triggers reloading the image from the
                    // first preview URL the detail supplied.
                    int imageType = 0;
                    if (paper.getPreviewUrlList() != null && paper.getPreviewUrlList().size() != 0) {
                        imageType = 0;
                    } else {
                        imageType = 1;
                    }
                    updateThemeItem(paper, item);
                    if (paper.getIsFromBanner() || imageType != 0) {
                        int pos = mViewPager.getCurrentItem();
                        Fragment fm = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
                        if (fm != null && fm instanceof WallpaperPreviewFragment) {
                            if (paper.getPreviewUrlList() != null
                                    && paper.getPreviewUrlList().size() > 0
                                    && !TextUtils.isEmpty((CharSequence) paper.getPreviewUrlList().get(0))) {
                                WallpaperPreviewFragment wallpaperPreviewFragment = ((WallpaperPreviewFragment) fm);
                                if (wallpaperPreviewFragment.previewItem != null) {
                                    showImage((String) paper.getPreviewUrlList().get(0), paper.getThumbnail(), wallpaperPreviewFragment.previewItem, wallpaperPreviewFragment.slider);
                                }
                            }
                        }
                    }

                    // A negative collect count is shown as 0. In mode 1 the collect view and the
                    // original-state fields start from the server's collect state.
                    mCollectionNumm = paper.getCollectionNum() > 0L ? paper.getCollectionNum() : 0L;
                    if (mType == 1) {
                        mIsCollectViewInited = true;
                        if (paper.getCollectState()) {
                            mIsCollect = true;
                            mOriginalCollect = true;
                        } else {
                            mIsCollect = false;
                            mOriginalCollect = false;
                        }
                        mCollectView.setSelected(mIsCollect);
                        updateBtnState();
                    }
                }
            }

            @Override
            public void showLoadFail(int errorCode, boolean fromDetail, boolean isResultFromServer, GetResPreviewDetailTask.LoadFailInfo failInfo) {
                // Code 7 marks the item as off the shelves. For items not downloaded, the foot
                // view and loading view are hidden (on pads also the masks), and the fragment is
                // told to show the off-shelves state.
                if (errorCode == 7) { //资源已经下架了
                    mIsOffShelves = true;
                    int pos;
                    if (mViewPager == null) {
                        return;
                    }
                    pos = mViewPager.getCurrentItem();
                    if (mAdapter != null) {
                        Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
                        if (fragment != null && fragment.getView() != null && fragment instanceof WallpaperPreviewFragment) {
                            WallpaperPreviewFragment f = (WallpaperPreviewFragment) fragment;

                            if (!f.isThemeDownload()) {
                                mFootView.setVisibility(View.GONE);
                                mLoadingView.setVisibility(View.GONE);
                                if (DeviceInfo2.getInstance().isPad()) {
                                    if (wallpaperBottomMasking != null) {
                                        wallpaperBottomMasking.setVisibility(View.GONE);
                                    }
                                    if (mFootViewBg != null) {
                                        mFootViewBg.setVisibility(View.GONE);
                                    }
                                }
                                f.setLocalPaperOffShelves(true);
                                ThemeUtils.saveBrowsingHistory(paper, true);
                            }
                        }
                    }
                }
                if (mCollectView == null) {
                    return;
                }
                mCollectView.setEnabled(true);
            }
        });
        try {
            ThreadPoolManager.getInstance().postTask(mGetResPreviewDetailTask, new String[]{remotePath});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the title bar up by its own height while fading it and its background out, or runs
     * the reverse to show it. titleListener sets the final visibility when the animation ends. The
     * system bars are hidden after the hide animation starts and shown before the show animation
     * starts.
     */
    private void toggleActionBar(boolean hide) {
        if (mTitleView != null) {
            PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1);
            if (hide) {//隐藏 ActionBar
                TranslateAnimation hideAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1.f);
                hideAnimation.setInterpolator(pathInterpolator);
                hideAnimation.setDuration(ANIMATION_DURATION);
                hideAnimation.setAnimationListener(titleListener);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(ANIMATION_DURATION);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(ANIMATION_DURATION);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(hideAnimation);
                mTitleView.startAnimation(animationSet);
                mTitleViewBg.startAnimation(alphaAnimation);
                hideSystemUI();
            } else {
                showSystemUI();
                TranslateAnimation showAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1.f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.f);
                showAnimation.setInterpolator(pathInterpolator);
                showAnimation.setDuration(ANIMATION_DURATION);
                showAnimation.setAnimationListener(titleListener);
                mTitleView.startAnimation(showAnimation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(ANIMATION_DURATION);
                mTitleViewBg.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Stores the enlarge state for later scroll reports, forwards it to the current fragment, and
     * sends an enlarge report only when that fragment already has a view.
     */
    private void toggleOperatorAreaView(boolean enlarge) {
        isEnlarge = enlarge;
        if (mViewPager == null) {
            return;
        }
        int pos = mViewPager.getCurrentItem();
        Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
        if (fragment != null && fragment.getView() != null && fragment instanceof WallpaperPreviewFragment) {
            ((WallpaperPreviewFragment) fragment).toggleOperatorAreaView(enlarge);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("is_enlarge", (enlarge ? "1" : "0"));
            handlerWallpaperPreviewReporter(R.string.wallpaper_view, params);
        }
    }

    /**
     * Removes both receivers registered in registerReceiver. unregisterReceiver throws
     * IllegalArgumentException when the mount receiver was never registered, which is caught here.
     */
    private void unregisterReceiver() {
        BroadcastManager.removeListeners(this, mActions, mReceiver);
        try {
            unregisterReceiver(mMountReceiver);
        } catch (IllegalArgumentException e) {
            //This exception is expected to occur
        }

    }

    /**
     * Displayed count derived from the server count without a new request. For example, with a
     * server count of 10, an item collected on the server and now un-collected shows 9. An item
     * not collected on the server and now collected shows 11.
     */
    private void updateCollectTextView() {
        if (mIsCollect) {
            mCollectImage.setImageResource(R.drawable.icon_special_like_selected);
            if (mOriginalCollect) {
                mCollectTextView.setText(NumberFormatUtils.formatCollectNum(mCollectionNumm, ThemeUtils.sLocale));
            } else {
                mCollectTextView.setText(NumberFormatUtils.formatCollectNum(mCollectionNumm + 1, ThemeUtils.sLocale));
            }
        } else {
            mCollectImage.setImageResource(R.drawable.ic_icon_special_like_normal);
            if (mOriginalCollect) {
                mCollectTextView.setText(NumberFormatUtils.formatCollectNum(mCollectionNumm - 1, ThemeUtils.sLocale));
            } else {
                mCollectTextView.setText(NumberFormatUtils.formatCollectNum(mCollectionNumm, ThemeUtils.sLocale));
            }
        }
    }

    /**
     * Merges the detail response into the list item in place, so the pager and later downloads see
     * the new URLs, names and jump data. The thumbnail is filled only when the list had none. In
     * local mode the detail is also written to the info file, and the visible fragment is
     * refreshed last.
     */
    private void updateThemeItem(ThemeItem orignal, ThemeItem detail) {
        if (orignal == null || detail == null) {
            return;
        }
        orignal.setCollectState(detail.getCollectState());
        orignal.setDownloadUrl(detail.getDownloadUrl());
        orignal.setPreviewUrl(detail.getPreviewUrlList());
        orignal.setDiversionFlag(detail.getDiversionFlag());
        orignal.setDescription(detail.getDescription());
        orignal.setName(detail.getName());
        orignal.setCollectionNum(detail.getCollectionNum());

        orignal.setWallpaperJumpParam(detail.getWallpaperJumpParam());
        orignal.setWallpaperJumpType(detail.getWallpaperJumpType());
        if (TextUtils.isEmpty(orignal.getThumbnail())) {
            orignal.setThumbnail(detail.getThumbnail());
        }
        orignal.setWallpaperJumpAppVercode(detail.getWallpaperJumpAppVercode());
        orignal.setWallpaperJumpPkgName(detail.getWallpaperJumpPkgName());
        orignal.setWallpaperJumpAppName(detail.getWallpaperJumpAppName());
        if (mType == 0) {
            ThemeUtils.writeWallpaperInfoFile(detail);
        }
        freshWallpaperJumpInfoIfNeed();
    }

    /**
     * Sets the small-screen lock wallpaper for menu index 0, 1 or 2, broadcasts the apply, and
     * closes the preview after ANIMATION_DURATION so the success toast appears first. Other
     * indexes do nothing.
     */
    private void userConfirmToSetLockWallpaper(int whichItem) {
        switch (whichItem) {
            case 0:
                setMultyLockWallpaper(SET_TYPE_LOCK);
                ResDelOrApplyReceiverManager.notifyResApply(WallpaperPreview.this);
                showSetSuccessToast();
                mFootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WallpaperPreview.this.finish();
                    }
                }, ANIMATION_DURATION);
                break;
            case 1:
                setMultyLockWallpaper(SET_TYPE_DESKTOP);
                ResDelOrApplyReceiverManager.notifyResApply(WallpaperPreview.this);
                showSetSuccessToast();
                mFootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WallpaperPreview.this.finish();
                    }
                }, ANIMATION_DURATION);
                break;
            case 2:
                setMultyLockWallpaper(SET_TYPE_LOCK_DESKTOP);
                ResDelOrApplyReceiverManager.notifyResApply(WallpaperPreview.this);
                showSetSuccessToast();
                mFootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WallpaperPreview.this.finish();
                    }
                }, ANIMATION_DURATION);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the chosen target after any confirmation. It first writes the cancel list as the
     * activity result and records an apply event. For types 0 to 2 it reports the wallpaper being
     * replaced: the lock wallpaper for type 0, otherwise the home wallpaper. A built-in item is
     * reported by its name and a list item by its resource id.
     */
    private void userConfirmToSetWallpaper(int type) {
        initSetWallpaperData();
        collectSetResult();
        DataCollectionUtils.getInstance(this).collectData("101413", 9);
        if (type < 3) {
            String originResId = type == 0 ? PaperUtils.loadCurLockWallpaper(WallpaperPreview.this) : PaperUtils.loadCurHomeWallpaper(WallpaperPreview.this);
            final ThemeItem item = getCurPaper();
            if (item != null) {
                String resourceId = item.getIsInnerRes() ? item.getName() : item.getResId();
                VivoDataReporter.getInstance().reportApplyStatus(9, originResId, resourceId, 0, item.getName());
            }
        }

        if (type == SET_TYPE_DESKTOP) {
            setHomeWallpaper();
            reportWallpaperApply(2);
        } else if (type == SET_TYPE_LOCK) {
            // Small-screen devices ask which lock screen to use instead of setting one directly.
            // The menu's choice then goes to userConfirmToSetLockWallpaper.
            if (ThemeUtils.isSmallScreenExist()) {
                showMultyLockScreenMenu();
                return;
            }
            // Under a special wallpaper the lock screen cannot be set alone. The dialog's first
            // option sets home and lock together; any other choice only closes the dialog.
            if (WallpaperSettingUtil.usingSpecialWallpaper()) {
                if (mViewPager == null) {
                    return;
                }
                WallpaperSettingUtil.setLockWallpaperUnderSpecial(WallpaperPreview.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            setHomeAndLockWallpaper();
                            ResDelOrApplyReceiverManager.notifyResApply(WallpaperPreview.this);
                            showSetSuccessToast();
                            TryUseNotificationManager.getInstance().canelNotification(5);
                            reportWallpaperApply(3);
                        }
                    }
                });
            } else {
                setLockWallpaper();
                reportWallpaperApply(1);
            }
        } else if (type == SET_TYPE_LOCK_DESKTOP) {
            setHomeAndLockWallpaper();
            reportWallpaperApply(3);
        } else if (type == 3) {
            ThemeWallpaperInfo cropInfo = new ThemeWallpaperInfo();
            cropInfo.wallpaperPath.wallpaperDesktopPath = getCurPaperPath();
            WallpaperMenuHelper.goToCropActivity(this, cropInfo);
            if (mViewPager == null) {
                return;
            }
            final int currentItem = mViewPager.getCurrentItem();
            final ThemeItem item = getCurPaper();
            int listSize = mList.size();
            if ((currentItem >= 0) && (currentItem < listSize)) {
                if ((item != null) && (mGatherInfo != null) && (VivoDataReporter.getInstance() != null)) {
                    HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(item, currentItem, mGatherInfo);
                    params.put("type", String.valueOf(4));
                    VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
                }
            }
        }
    }

    /**
     * Called by the fragment's drag-up layout from Android O onward. Darkening adds the light
     * navigation bar flag to the current flags. Undarkening restores the normal bars and reapplies
     * the bottom padding after 100 ms, once the system UI change has settled.
     */
    public void adjustDarkNavigationInDragUpLayout(boolean isDarken) {
        if (ThemeUtils.isAndroidOorLater()) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    if (isDarken) {
                        int visibility = decorView.getSystemUiVisibility();
                        visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        getWindow().getDecorView().setSystemUiVisibility(visibility);
                    } else {
                        showSystemUI();
                        if (operatorAreaView != null) {
                            operatorAreaView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    operatorAreaView.setPadding(0, 0, 0, navigationHeight);
                                }
                            }, 100);
                        }
                    }
                }
            }
        }
    }

    /**
     * Foot center button, routed by the foot view's status. Nothing happens while
     * ThemeUtils.requestPermission returns false. Statuses not listed are ignored.
     */
    @Override
    public void centerBtnClick() {
        if (!ThemeUtils.requestPermission(this)) return;
        // 只可能点中间的按钮

        int status = mFootView.getBtnStatus();
        switch (status) {
            case 1:
            case 8:
                downloadClick();
                break;
            case 2:
                pauseClick();
                break;
            case 3:
                continueClick();
                break;
            case 4:
            case 9:
            case 10:
                applyClick();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the un-collected ids to the caller as the activity result, only when there is at
     * least one. On Android O and later the URI grant flags are removed from the reused launch
     * intent before it is sent back, so the result passes no URI permissions.
     */
    public void collectSetResult() {
        if ((mCancelIdList != null) && (mCancelIdList.size() > 0)) {
            Intent intent = getIntent();
            intent.putExtra("cancelList", mCancelIdList);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * ResDeleteManager callback after a delete. It broadcasts the removal so lists drop the item,
     * reports success, returns the cancel list, and closes the preview.
     */
    @Override
    public void deleteEnd() {
        ThemeItem wallpaper = getCurPaper();
        ResChangedEventMessage eventMessage;
        if (wallpaper != null) {
            eventMessage = new ResChangedEventMessage(1, wallpaper);
            if (eventMessage.getItem() != null) {
                ThemeLog.info(TAG, "7_ResChangedEventMessage, ResId : " + eventMessage.getItem().getResId());
            }
            EventBus.getDefault().post(eventMessage);
        }
        if (mViewPager != null) {
            int pos = mViewPager.getCurrentItem();
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo);
            params.put("status", "success");
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|004|88|064", 1);
        }
        collectSetResult();
        finish();
    }

    /**
     * True while the collect view is not selected. Callers treat that as the state before the tap
     * and send its opposite.
     */
    public boolean getCollectState() {
        if (mCollectView != null) {
            return !mCollectView.isSelected();
        }
        return false;
    }

    public boolean getFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Toggles full screen without the title animation or tap debounce of onSingleClick. It
     * notifies subscribers and the current fragment of the new state.
     */
    public void gotoFullScreenPreview() {
        mIsFullScreen = !mIsFullScreen;
        mSliderEventMsg.setFullScreen(mIsFullScreen);
        toggleOperatorAreaView(mIsFullScreen);
        EventBus.getDefault().post(mSliderEventMsg);
        if (mViewPager == null) {
            return;
        }
        int pos = mViewPager.getCurrentItem();
        Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
        if (fragment != null && fragment.getView() != null) {
            if (fragment instanceof WallpaperPreviewFragment) {
                ((WallpaperPreviewFragment) fragment).gotoFullScreenPreview(mIsFullScreen);
            }
        }
    }

    /**
     * EventBus entry point for sharing an item, delivered on the main thread. In basic-service
     * mode the user-agreement dialog comes first and the item waits in shareThemeItem until
     * onDialogResult reports PERMISSION_AGREE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initShareView(final ThemeItem themeItem) {
        if (SharedPrefUtils.isBasicServiceType()) {
            shareThemeItem = themeItem;
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
        } else {
            showShareView(themeItem);
        }
    }

    /**
     * Foot left button, routed by status: collect for 0, 1, 7, 8 and 9, cancel for 2 and 3, delete
     * for 4 and 5. Other statuses are ignored.
     */
    @Override
    public void leftBtnClick(boolean isCancel) {
        int status = mFootView.getBtnStatus();
        // 左按钮是收藏
        switch (status) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
                // Collecting needs both network and login. Without a login the tap is remembered
                // and retried by handleLoginResult on return.
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    if (VivoAccountManager.getInstance().isLogin()) {
                        handleCollectClick();
                    } else {
                        mCollectSelected = true;
                        VivoAccountManager.getInstance().toVivoAccount(this);
                    }
                }

                break;
            case 2:
            case 3:
                cancelClick();
                break;
            case 4:
            case 5:
                deleteClick();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces any running local-data task with a new one for mWallpapers. Its result arrives in
     * updateLocalData through the Callbacks interface.
     */
    public void loadLocalData() {
        existLoadLocalDataTask();
        mLoadLocalDataTask = new LoadLocalDataTask(9, 2, mWallpapers, this);
        try {
            ThreadPoolManager.getInstance().postTask(mLoadLocalDataTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In full screen, back is consumed by the fragment at position 0, which restores its preview
     * state, provided that fragment has a view. Otherwise the cancel list is returned, the back
     * click is reported, and the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (mIsFullScreen) {
            if ((mAdapter != null) && (mViewPager != null)) {
                Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, 0);
                if (fragment != null && fragment.getView() != null && fragment instanceof WallpaperPreviewFragment) {
                    ((WallpaperPreviewFragment) fragment).previewStatus();
                    return;
                }
            }
        }
        collectSetResult();
        VivoDataReporter.getInstance().reportResBackClick(getCurPaper());
        super.onBackPressed();
    }

    /**
     * Handles the collect view, plus buttons identified by their visible text. Several checks use
     * contains rather than equals, so the first branch whose string appears in the text wins. For
     * example, a text containing both the pause and continue strings is treated as pause.
     */
    @Override
    public void onClick(View v) {
        if (mViewPager == null) {
            return;
        }
        if (v.getId() == R.id.collection_layout) {
            if (mType == 0) {
                deleteClick();
            } else {
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    if (VivoAccountManager.getInstance().isLogin()) {
                        handleCollectClick();
                    } else {
                        mCollectSelected = true;
                        VivoAccountManager.getInstance().toVivoAccount(this);
                    }
                }
            }
        }
        // 目前 v 仅实例化button;
        if (v instanceof Button) {
            String text = ((Button) v).getText().toString();
            // The waiting-for-WLAN text counts as a continue button.
            String wlanHint = com.evmerel.theme.utils.CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi));
            final ThemeItem wallpaper = getCurPaper();
            int pos = mViewPager.getCurrentItem();
            if (text.contains(getString(R.string.wallpaper_view))) {
                // 预览
                if (mIsOffShelves) {
                    ToastUtils.showToast(this, R.string.resource_offshelves_tips);
                    return;
                }
                gotoFullScreenPreview();
            } else if (text.contains(getString(R.string.downloading_pause))) {
                // 暂停
                // 有可能是已经booking过的，不要删除
                if (wallpaper != null) {
                    wallpaper.setBookingDownload(false);
                }
                handlePauseDownload();
                handlerWallpaperPreviewReporter(PAUSE,
                        VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo));
            } else if (text.contains(getString(R.string.downloading_continue))
                    || text.contains(wlanHint)) {
                // 继续下载或者等待WLAN下载
                if (mIsOffShelves) {
                    ToastUtils.showToast(this, R.string.resource_offshelves_tips);
                    return;
                }
                if (wallpaper != null) {
                    wallpaper.setBookingDownload(false);
                }

                if (NetworkUtilities.getConnectionType() == 2
                        || ThemeVcardManager.freeDataTraffic()) {
                    handleContinueDownload();
                } else {
                    if (!mDialogManager.showMobileDialog(
                            ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, wallpaper.getCategory())) {
                        handleContinueDownload();
                    }
                }
                handlerWallpaperPreviewReporter(CONTINUE, VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo));
            } else if (TextUtils.equals(text, getString(R.string.wallpaper_apply))) {
                // 应用
                if (ThemeUtils.isDisallowSetWallpaper()) { //平台禁止当前用户设置壁纸
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                } else {
                    showApplyMenu();
                    if (mList != null && pos > mInnerSize && pos < mList.size() && mList.get(pos) != null) {
                        PaperUtils.getWallApplyFlag(ThemeApp.getInstance());
                    }

                    if ((pos > mInnerSize) && (pos < mList.size()) && (wallpaper != null)
                            && (mGatherInfo != null) && (VivoDataReporter.getInstance() != null)) {
                        HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|01|064", 2);
                    }
                }
            } else if (TextUtils.equals(text, getString(R.string.delete))) {
                // 删除
                showDeleteDialog();
                if ((mList != null) && (pos > mInnerSize) && (pos < mList.size())
                        && (wallpaper != null) && (mGatherInfo != null) && (VivoDataReporter.getInstance() != null)) {
                    HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(wallpaper, pos, mGatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|004|01|064", 2);
                }
            } else if (text.contains(getString(ThemeVcardManager.freeDataTraffic() ?
                    R.string.free_download : R.string.wallpaper_download))) {
                // 下载
                if (mIsOffShelves) {
                    ToastUtils.showToast(this, R.string.resource_offshelves_tips);
                    return;
                }
                if (wallpaper != null) {
                    ThemeUtils.writeWallpaperInfoFile(wallpaper);
                    wallpaper.setBookingDownload(false);
                }

                if (NetworkUtilities.getConnectionType() == 2
                        || ThemeVcardManager.freeDataTraffic()) {
                    downloadWallpaper();
                } else {
                    if (!mDialogManager.showMobileDialog(
                            ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, wallpaper.getCategory())) {
                        downloadWallpaper();
                    }
                }
            } else if (TextUtils.equals(text, getString(R.string.cancel))) {
                if (wallpaper != null) {
                    // 有可能是已经booking过的，不要删除
                    wallpaper.setBookingDownload(false);
                }
                cancelDownload();
            } else if (TextUtils.equals(text, getString(R.string.str_add_collect))
                    || TextUtils.equals(text, getString(R.string.str_remove_collect))) {
                //  收藏
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    if (VivoAccountManager.getInstance().isLogin()) {
                        handleCollectClick();
                    } else {
                        mCollectSelected = true;
                        VivoAccountManager.getInstance().toVivoAccount(this);
                    }
                }
            }
        }
    }

    /**
     * Reapplies theme-dependent and pad-only layout after a configuration change. Off-shelves
     * items in day mode get their status bar text colour updated. On pads the bottom mask is
     * hidden, changeLayout shows it again, and its height is then reset from resources.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!ThemeUtils.isNightMode() && mIsOffShelves) {
            ResListUtils.updateStatusBarTextColor(WallpaperPreview.this, false);
        }
        if (DeviceInfo2.getInstance().isPad()) {
            if (wallpaperBottomMasking != null) {
                wallpaperBottomMasking.setVisibility(View.INVISIBLE);
            }
        }

        if (DeviceInfo2.getInstance().isPad()) {
            if (operatorAreaView != null) {
                changeLayout();
            }

            if (mFootView != null) {
                mFootView.updateFootViewBottomMargin(mFootView.getLayoutParams(), mFootView);
            }

            if (wallpaperBottomMasking != null && wallpaperBottomMasking.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams params = wallpaperBottomMasking.getLayoutParams();
                params.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.wallpaper_bottom_masking_height);
                wallpaperBottomMasking.setLayoutParams(params);
            }
        }
    }

    /**
     * Order matters here. The break flag is added before super.onCreate. requestWindowFeature must
     * come before setContentView, because Android rejects window features once content is set.
     * ARouter injects mShareService before anything can share. initData fills the fields initViews
     * reads. The first page's online info loads once the pager exists. The activity registers on
     * EventBus last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PadUtils.addCancelBreakFlag(getIntent(), false);
        super.onCreate(savedInstanceState);
        ThemeUtils.setWindowToP3Mode(getWindow());
        // Restores full screen after recreation. initViews then hides the operator area based on
        // it.
        if (savedInstanceState != null) {
            mIsFullScreen = savedInstanceState.getBoolean("isFullScreen");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_preview);
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();

        // Without an intent nothing can be shown, so the screen closes before any data or
        // receivers are set up.
        if (intent == null) {
            finish();
            return;
        }

        showSystemUI();
        initData(intent);

        initViews();
        startLoadOnlineInfoFirstTime();
        DataCollectionUtils.getInstance(this).collectData("101412", 9);
        EventBus.getDefault().register(this);
    }

    /**
     * Releases everything onCreate and later calls registered: EventBus, receivers, dialog and
     * span callbacks, the share panel, pending handler messages, list requests and the background
     * tasks. The last page's duration is reported before the list is written back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
        ThemeItem item = getCurPaper();
        if (item != null) {
            reportPreviewDuration(item);
        }
        // When more items were loaded here, the grown list becomes the shared list, so the caller
        // sees the same items on return.
        if ((BigDataTransferHelper.mWallpaperListToPreviewData != null) && (mList != null)) {
            if (BigDataTransferHelper.mWallpaperListToPreviewData.size() != mList.size()) {
                BigDataTransferHelper.mWallpaperListToPreviewData = mList;
            }
        }

        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }

        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }

        if (mCollectManager != null) {
            mCollectManager.releaseRes();
        }

        if (shareViewLayout != null) {
            RelativeLayout mRootView = findViewById(R.id.wallpaper_layout);
            mRootView.removeView(shareViewLayout);
            mShareService.clearBitmap(shareViewLayout);
            shareViewLayout = null;
        }

        if (mResDeleteManager != null) {
            mResDeleteManager.resetCallback();
        }

        if (mVcardStateManager != null) {
            mVcardStateManager.unRegisterReceiver();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        if (mUsageClickSpan != null) {
            mUsageClickSpan.resetCallback();
        }

        exitGetResListTask();
        exitPreviewDetailTask();
        existLoadLocalDataTask();

    }

    /**
     * Receives dialog choices. A mobile-data continue clears booking and a booking choice sets it;
     * either then resumes a download already in progress or starts a new one. The permission
     * results chain the user-agreement dialog and then show the pending share. Nothing happens
     * once finishing or before views exist.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (isFinishing() || mViewPager == null || mList == null) {
            return;
        }
        ThemeItem wallpaper = getCurPaper();
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            if (wallpaper != null) {
                wallpaper.setBookingDownload(false);
                if (wallpaper.getFlagDownloading()) {
                    handleContinueDownload();
                } else {
                    downloadWallpaper();
                }
            }
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == dialogResult) {
            if (wallpaper != null) {
                wallpaper.setBookingDownload(true);
                if (wallpaper.getFlagDownloading()) {
                    handleContinueDownload();
                } else {
                    downloadWallpaper();
                }
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            showShareView(shareThemeItem);
            shareThemeItem = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(final ResChangedEventMessage event) {
        // Copies a changed item's state into the matching entry of mList. For changes of type 8
        // the download result is also reported.
        ThemeItem changedItem = event.getItem();
        if (changedItem == null) {
            return;
        }
        /*
         * 同步列表中发生变化的item，下载状态变化时上报下载结果
         */
        ResChangedEventMessage.syncListWithChanged(event, mList, false, new ResChangedEventMessage.ListChangedCallback() {
            @Override
            public void onItemChanged(ComponentVo item) {
                if ((event.getChangedType() == 8)
                        && item instanceof ThemeItem) {
                    reportDownloadResult((ThemeItem) item); //上报下载成功或者失败
                }
            }
        });

        // The buttons are refreshed only when the changed item is the one on screen, compared with
        // ThemeItem.equals.
        ThemeItem currentTheme = getCurPaper();
        if ((currentTheme != null) && currentTheme.equals(changedItem)) {
            updateBtnState();
        }
    }

    /**
     * Every return to the screen refreshes the bar layout and buttons, retries a collect that was
     * waiting for login, and resizes the operator area.
     */
    @Override
    public void onResume() {
        super.onResume();
        initNaviGestureBarLayout();
        updateBtnState();
        handleLoginResult();
        changeLayout();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFullScreen", mIsFullScreen);
    }

    /**
     * Single tap on the image. It toggles full screen with the title and operator-area animations.
     * Taps within 500 ms of the previous tap are ignored, and the stored time is updated before
     * the check, so each tap, even an ignored one, restarts the 500 ms window.
     */
    public void onSingleClick() { //点击 预览用户图片
        long viewTime = PaperUtils.getViewTime(this);
        long currentTime = System.currentTimeMillis();
        PaperUtils.setViewTime(this, currentTime);
        if ((currentTime - viewTime) < 500) { //500ms  内不让快速连续点击
            return;
        }
        mIsFullScreen = !mIsFullScreen;
        mSliderEventMsg.setFullScreen(mIsFullScreen);
        toggleActionBar(mIsFullScreen);
        toggleOperatorAreaView(mIsFullScreen);
        EventBus.getDefault().post(mSliderEventMsg);
    }

    /**
     * The span in the agreement dialog opens the user-instructions dialog in place of the
     * agreement.
     */
    @Override
    public void onSpanClick(View widget) {
        mDialogManager.hideUserAgreementDialog();
        mDialogManager.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Focus changes can reset system UI flags, so the bar layout is recomputed and the full-screen
     * or normal bar state is reapplied when focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        initNaviGestureBarLayout();
        if (hasFocus) {
            if (mIsFullScreen) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }
    }

    @Override
    public void rightBtnClick() {
        ThemeLog.debug(TAG, "rightBtnClick ");
        mFootView.getBtnStatus();
    }

    /**
     * Loads a full image with its thumbnail into the preview item. Any earlier request on the
     * target is cleared first so a late result cannot replace the new one. Exceptions are
     * swallowed, leaving the loading view as it was.
     */
    public void showImage(String url, String thumbUrl, WallpaperPreviewItem previewItem, HorzontalSliderView slider) {
        try {
            if (previewItem != null) {
                Glide.with(this).clear(previewItem);
            }
            ThemeLog.debug(TAG, "url is " + url + " , thumbUrl is " + thumbUrl);

            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(url);
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so both the thumbnail and the
            // full image load at their original size rather than the view size.
            RequestBuilder<Bitmap> thumbRequest = Glide.with(this).asBitmap().load(thumbUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
            // The thumbnail's listener hides the loading view as soon as the thumbnail is ready.
            // The main listener then runs imageLoadingComplete when the full image arrives.
            request.thumbnail(thumbRequest.diskCacheStrategy(strategy)
                            .skipMemoryCache(false)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                                    ThemeLog.debug(TAG, "onLoadFailed, exception is " + (e != null ? e.getMessage() : null));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    mLoadingView.setVisibility(View.GONE);
                                    return false;
                                }
                            }))
                    .transition(BitmapTransitionOptions.withCrossFade(100))
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            imageLoadingComplete(url);
                            if (mScreenWidth == 0) {
                                mScreenWidth = Display.screenWidth();
                            }
                            if (slider == null || resource == null) {
                                return false;
                            }
                            if (!mIsOverseas) {
                                if (resource.getWidth() == mScreenWidth) { //如果是国内，且图片的宽度 等于 屏幕的宽度
                                    slider.setVisibility(View.GONE);
                                } else {
                                    slider.setVisibility(View.GONE); //这里没有做变化
                                }
                            }

                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                    })
                    .diskCacheStrategy(strategy)
                    .skipMemoryCache(false)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(){

                        // Both thumbnail and full bitmaps land here. Each one is set on the
                        // preview item and moved back to offset 0.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            ThemeLog.debug(TAG, "onResourceReady: ");
                            previewItem.setImageBitmap(resource);
                            previewItem.move(0);

                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * Animates the operator area by dy while the fragment is dragged. Showing the marks slides the
     * area away and fades it and the foot background out, then hides the system bars; built-in or
     * missing items also lose the top and bottom masks. The reverse path makes everything visible
     * first. markupViewListener sets the final visibility from mIsFullScreen when the animation
     * ends.
     */
    public void toggleMarkView(boolean visible, float dy) {
        androidx.recyclerview.widget.a_2.s("toggleMarkView: on = ", visible, TAG);
        ThemeItem item = getCurPaper();
        if (operatorAreaView != null) {
            androidx.recyclerview.widget.a_2.t(new StringBuilder("navigationHeight :"), navigationHeight, TAG);
            operatorAreaView.setPadding(0, 0, 0, navigationHeight);
            PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1);
            if (visible) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, dy);
                animation.setInterpolator(pathInterpolator);
                animation.setDuration(ANIMATION_DURATION);
                animation.setAnimationListener(markupViewListener);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(ANIMATION_DURATION);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(ANIMATION_DURATION);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(animation);
                hideSystemUI();
                operatorAreaView.startAnimation(animationSet);
                mFootViewBg.startAnimation(alphaAnimation);
                if ((item == null || item.getIsInnerRes())
                        && wallpaperBottomMasking != null && wallpaperTopMasking != null) {
                    wallpaperTopMasking.setVisibility(View.GONE);
                    wallpaperBottomMasking.setVisibility(View.GONE);
                }
            } else {
                TranslateAnimation animation = new TranslateAnimation(0, 0, dy, 0);
                animation.setInterpolator(pathInterpolator);
                animation.setDuration(ANIMATION_DURATION);
                animation.setAnimationListener(markupViewListener);
                operatorAreaView.setVisibility(View.VISIBLE);
                operatorAreaView.startAnimation(animation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                showSystemUI();
                alphaAnimation.setDuration(ANIMATION_DURATION);
                mFootViewBg.startAnimation(alphaAnimation);
                if (wallpaperBottomMasking != null && wallpaperTopMasking != null) {
                    wallpaperTopMasking.setVisibility(View.VISIBLE);
                    wallpaperBottomMasking.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //动画监听
    public Animation.AnimationListener titleListener = new Animation.AnimationListener() {
        // Title animations only move pixels, so the final visibility is set here when they end,
        // based on mIsFullScreen at that moment. Entering full screen also gives the status bar
        // its half-transparent colour.
        public void onAnimationEnd(Animation animation) {
            mTitleView.clearAnimation();
            mTitleViewBg.clearAnimation();
            if (mIsFullScreen) {
                mTitleView.setVisibility(View.GONE);
                mTitleViewBg.setVisibility(View.GONE);
                Window win = getWindow();
                if (win != null) {
                    win.setStatusBarColor(ContextCompat.getColor(WallpaperPreview.this, R.color.theme_navigation_half_transparent_bg_color));
                }
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleViewBg.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    public Animation.AnimationListener markupViewListener = new Animation.AnimationListener() {
        // Same end-of-animation step for the operator area and foot background. Leaving full
        // screen reapplies the navigation padding before showing the area again.
        public void onAnimationEnd(Animation animation) {
            operatorAreaView.clearAnimation();
            mFootViewBg.clearAnimation();
            if (mIsFullScreen) {
                operatorAreaView.setVisibility(View.GONE);
                mFootViewBg.setVisibility(View.INVISIBLE);
                Window win = getWindow();
                if (win != null) {
                    win.setNavigationBarColor(ContextCompat.getColor(WallpaperPreview.this, R.color.transparent));
                }
            } else {
                if (operatorAreaView != null) {
                    ThemeLog.debug(TAG, "navigationHeight :" + navigationHeight);
                    operatorAreaView.setPadding(0, 0, 0, navigationHeight);
                    operatorAreaView.setVisibility(View.VISIBLE);
                }
                mFootViewBg.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    public Animation.AnimationListener fullScreenAnimationListener = new Animation.AnimationListener() {
        // End handler that sets title, foot and operator-area visibility from mIsFullScreen, for
        // animations that use this listener.
        public void onAnimationEnd(Animation animation) {
            if (mIsFullScreen) {
                mTitleViewBg.clearAnimation();
                mTitleViewBg.setVisibility(View.GONE);
                mFootViewBg.clearAnimation();
                mFootViewBg.setVisibility(View.INVISIBLE);
                operatorAreaView.clearAnimation();
                operatorAreaView.setVisibility(View.GONE);
            } else {
                mTitleViewBg.setVisibility(View.VISIBLE);
                mFootViewBg.setVisibility(View.VISIBLE);
                operatorAreaView.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Sets the foot buttons for the current page. Local mode shows the downloaded view for list
     * items and the built-in view otherwise, and keeps the collect view hidden. Online mode uses
     * the item's flags: downloaded, then downloading with state 0 (progress) or 1 (paused), and
     * any other state or a not-yet-downloaded item shows the download view with the collect state.
     */
    public void updateBtnState() {
        if (mViewPager == null) {
            return;
        }

        if (mType == 0) {
            int pos = mViewPager.getCurrentItem();
            int listSize = mList.size();

            // The collect slot still gets the delete text and icon even though it stays hidden.
            if ((pos > mInnerSize) && (pos < listSize)) {
                if (mLiveWallpaperManager != null) {
                    mLiveWallpaperManager.setDownloadedStateView();
                }
                // 更新删除按钮的主题
                if (mCollectView != null) {
                    mCollectView.setVisibility(View.GONE);
                    mCollectTextView.setText(R.string.delete);
                    mCollectImage.setImageResource(R.drawable.wallpaper_markup_delete);
                }
            } else {
                if (mCollectView != null) {
                    mCollectView.setVisibility(View.GONE);
                }
                if (mLiveWallpaperManager != null) {
                    mLiveWallpaperManager.setInnerWallpaperWithoutPre();
                }
            }
        } else {
            ThemeItem wallpaper = getCurPaper();
            if (wallpaper == null) {
                return;
            }

            int status;
            // Download flags are checked in this order, so an item flagged both downloaded and
            // downloading shows as downloaded.
            if (wallpaper.getFlagDownload()) { //已经下载完成

                if (mLiveWallpaperManager != null) { //展示已经下载完成的UI状态
                    mLiveWallpaperManager.setDownloadedStateView();
                }
            } else if (wallpaper.getFlagDownloading()) {  //正在下载壁纸
                status = wallpaper.getDownloadState();

                if (status == 0) { //正在下载壁纸
                    if (mLiveWallpaperManager != null) {
                        mLiveWallpaperManager.setDownloadingStateView(wallpaper.getDownloadingProgress());
                    }
                } else if (status == 1) { //下载暂停
                    if (mLiveWallpaperManager != null) {
                        mLiveWallpaperManager.setDownloadPauseStateView(wallpaper);
                    }
                } else {
                    if (mLiveWallpaperManager != null) {
                        mLiveWallpaperManager.setDownloadStateView(wallpaper);
                        updateCollectState();
                    }
                }
            } else {
                if (mLiveWallpaperManager != null) {
                    mLiveWallpaperManager.setDownloadStateView(wallpaper);
                    updateCollectState();
                }
            }


        }
        // Every button refresh also recomputes the navigation padding, because button changes can
        // alter the foot layout.
        initNaviGestureBarLayout();
    }

    /*
     * 更新收藏的状态
     */
    public void updateCollectState() {
        // Pushes the collect state and derived count into the foot view. Overseas builds and local
        // mode have no collect button, so nothing is done for them.
        ThemeLog.debug(TAG, "updateCollectState.");
        if (ThemeUtils.isOverseas()) {
            return;
        }
        if (mType == 0) {
            return;
        }
        mFootView.updateCollectView(mIsCollect, mOriginalCollect, mCollectionNumm);
    }

    /**
     * LoadLocalDataTask result. If the activity is finishing, the data is cleared and dropped.
     * Otherwise the first group is searched for the single incoming wallpaper's package id, its
     * download flags are copied, and the buttons are refreshed; the search stops at the first
     * match.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> datas) {
        if (datas == null) {
            return;
        }
        if (isFinishing()) {
            datas.clear();
            return;
        }
        if (mWallpapers != null && (mWallpapers == null || mWallpapers.size() == 1) && datas.size() > 0 && datas.get(0) != null && mWallpapers.get(0) != null) {
            for (ThemeItem item : datas.get(0)) {
                if (mWallpapers.get(0).equals(9, item.getPackageId())) {
                    mWallpapers.get(0).setFlagDownload(item.getFlagDownload());
                    mWallpapers.get(0).setFlagDownloading(item.getFlagDownloading());
                    updateBtnState();
                    break;
                }
            }
        }
    }

    /**
     * Pager adapter with a manually kept page count, so setDataChange must run before
     * notifyDataSetChanged whenever mList changes size. Being a FragmentStatePagerAdapter, pages
     * far from the current one are destroyed with their state saved.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count returned by getCount. It changes only in the constructor and in
         * setDataChange.
         */
        public int count;

        public ImagePagerAdapter(FragmentManager fm, int size) {
            super(fm);
            ExposeLogUtils.logInfoWithInt("new ImagePagerAdapter, size: ", size, TAG);
            count = size;
        }

        @Override
        public int getCount() {
            return count; //获取总数
        }

        /**
         * Creates the fragment for a page. A built-in position (0..mInnerSize) with no usable
         * preview URL gets the built-in constructor with mPos and no slider. A list position gets
         * the URL constructor with the slider enabled.
         */
        @Override
        public Fragment getItem(int position) {
            ThemeLog.verbose(TAG, "ImagePagerAdapter == getItem ( " + position + ")");

            String thumbUrl = generateThumbUrl(position);
            String previewUrl = generateUrl(position);

            WallpaperPreviewFragment fragment = null;
            if (!(((previewUrl != null && !TextUtils.isEmpty(previewUrl)
                    && !previewUrl.equals("file://null"))
                    || mList == null)
                    || (mInnerSize < 0 || mInnerSize - position < 0))) {
                //try to create PreviewInnerFragment
                fragment = WallpaperPreviewFragment.newInstance(thumbUrl, previewUrl, mPos);
                fragment.setSliderShowFlag(false);
                fragment.setThemeItem((mList.get(position)), mResListInfo);
            }

            if (fragment == null) {
                // try to create PreviewFragment
                if (mList != null && position > mInnerSize && position < mList.size()) {
                    // List positions take their URLs from generateThumbUrl and generateUrl, and
                    // the item itself is passed to the fragment.
                    fragment = WallpaperPreviewFragment.newInstance(thumbUrl, previewUrl);
                    fragment.setSliderShowFlag(true);
                    fragment.setThemeItem((mList.get(position)), mResListInfo);
                }
            }

            fragment.setHideOperatorArea(mHideOperatorArea);

            return fragment;
        }

        /**
         * Local mode counts WallpaperCache entries as well as the list, so 5 cached wallpapers and
         * 3 items give 8 pages. Online mode counts only the list.
         */
        public void setDataChange(int size) {
            if (mType == 0) {
                count = WallpaperCache.size() + size;
            } else {
                count = size;
            }
        }

    }
}
