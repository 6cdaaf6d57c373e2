/*
 * Shows a swipeable preview of a list of wallpaper items and drives the actions for the item on
 * the current page: download, pause, resume, cancel, apply, delete, collect, edit and share.
 * initData builds mList from intent extras or a shared static list. initViews binds a ViewPager
 * whose PreviewPagerAdapter creates one WallpaperPreviewFragment per page, and most actions find
 * their target through getCurPaper, which indexes mList by the pager's current position.
 * mInnerSize splits the list: pages at or below it are inner items, and only pages above it load
 * online details, report exposure and trigger paging. Download, collect and EventBus results
 * return to the main thread and usually end in updateBtnState, which repaints the foot view for
 * the current item.
 */
package com.evmerel.theme.staticwallpaper.local;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.multidisplay.MultiDisplayManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.staticwallpaper.utils.HorzontalSliderView;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import imageload.PadUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FootViewController;
import com.evmerel.theme.utils.DialogResultCallback;
import app.delete.EditDeleteCallback;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeEditorSnackBarUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.wallpaper3.WallpaperApplyCallback;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.task.GetResPreviewDetailTask;



import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import report.DataReporter;



import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper3.WallpaperCache;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import router.ServiceLocator;

import app.account.BusinessAbilityHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.broadcast.BroadcastManager;

import app.resources.ResourceProvider;

import app.resmgr.ResMgrFactoryProvider;

import app.builder.ResListVO;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;
import app.builder.ResListVOBuilder;



import app.customcall.ListPresenter;


import com.evmerel.theme.splash.FromSettingProvider;

import app.tabs2.TabListPresenter;

import point.report.ReportManager;

import com.bumptech.glide.request.transition.Transition;

/**
 * The ARouter path lets other modules open this activity by route name. The interfaces it
 * implements make it the target of foot-button, dialog, local-load, delete and span callbacks,
 * which is why many helpers below receive this.
 */
@Route(path = "/BizStaticWallpaper/WallpaperPreview")
public class WallpaperPreview extends FragmentActivity implements View.OnClickListener, DialogResultCallback,
        FootViewController.FootButtonCallback, FromSettingProvider, LoadLocalDataTask.Callbacks, EditDeleteCallback,
        SpanClickListener {
    private static final int ANIMATION_DURATION = 300;
    private EasyDragViewPager mViewPager = null;
    private LiveWallpaperFootView mFootView = null;
    private RelativeLayout operatorAreaView = null;
    private RelativeLayout mTitleViewBg = null;
    private RelativeLayout mFootViewBg = null;
    public BbkTitleView mTitleView;
    private PreviewPagerAdapter mAdapter = null;
    /**
     * Controller that switches the foot view between its download, progress, paused, downloaded
     * and inner-wallpaper layouts. initViews creates it over mFootView, with this activity as the
     * button callback that receives leftBtnClick, centerBtnClick and rightBtnClick.
     */
    private FootViewController mLiveWallpaperManager;
    /**
     * Multi-display service object. It is fetched only when a small screen exists, kept as a plain
     * Object, and used only through reflection in registerFocusDisplayListener.
     */
    Object mdm = null;
    /**
     * Backing list for the pager: page i shows mList.get(i). initData seeds it from mWallpapers,
     * and paging either appends to it or replaces it with a filtered clone. The adapter count must
     * be updated through setDataChange whenever it changes, or pages and items fall out of step.
     */
    private ArrayList<ThemeItem> mList = new ArrayList<>();
    private static final String WALLPAPER_FULLSCREEN = "1";
    /**
     * True while the title, operator area and system bars are hidden. Taps, the view button and
     * gotoFullScreenPreview toggle it, and onSaveInstanceState stores it so a recreated activity
     * comes back in the same mode.
     */
    private boolean mIsFullScreen = false;
    private View wallpaperTopMasking;
    private View wallpaperBottomMasking;
    private HoverEffect mHoverEffect;
    ShareService mShareService;
    private ThemeItem mThemeItem;
    /**
     * Holds the apply result callback while an apply is running; onDestroy clears it.
     */
    private WallpaperApplyCallback mWallpaperApplyCallback;

    /**
     * 0 selects the local mode, which uses file paths, offers delete and skips collect and paging.
     * Any other value selects the online mode. The value comes from the type extra.
     */
    private int mType = 0;
    /**
     * Whether the visible fragment reported its image as loaded. onPageSelected resets it on each
     * page change and reads it back from the fragment.
     */
    private boolean mLoadSuccess = false;
    private ThemeDialogManager mDialogManager = null;
    private static final String TAG = "WallpaperPreview";
    /**
     * Collect state of the current item. Detail results and collect callbacks change it, and it is
     * passed to the foot view's updateCollectView together with mOriginalCollect and
     * mCollectionNumm.
     */
    private boolean mIsCollect = false;
    private boolean mOriginalCollect;// 初始网络状态下的收藏状态值
    private String mTitleStr = "";
    private int mSetType = -1;
    /**
     * Collection count of the current item, taken from the detail response. A non-positive count
     * from the item is stored as 0.
     */
    private long mCollectionNumm;
    /**
     * List context from the info extra. initData puts an empty instance in place of a missing one,
     * so later reads of its fields need no null check.
     */
    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    /**
     * Paging state shared with GetResListTask. initData replaces it with a clone of the shared one
     * when that exists; the task fills onlineList with the grown list.
     */
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();
    /**
     * Chooses the URL builder in getListUri: 1 for resource lists, 2 for search recommendations, 3
     * for search paged by mPageIndex, 4 for sub lists. Any other value falls back to
     * resListInfo.subListType.
     */
    private int mResourceListType = 0;
    private boolean mMainList = false;
    private GetResListTask mGetResListTask = null;
    /**
     * Created only outside local mode, by initCollectView. Its callbacks re-enable the collect
     * view that handleCollectClick disabled.
     */
    ResCollectManager mCollectManager = null;
    private View mCollectView;
    private View mLoadingView;
    /**
     * Set when a collect tap had to send the user to login first. handleLoginResult, called from
     * onResume, clears it and replays the tap if an open id now exists.
     */
    private boolean mCollectSelected = false;
    /**
     * Set when a detail load fails with code 7. While it is set, download, continue, full-screen
     * view and collecting are refused with a toast. onPageSelected clears it on every page change.
     */
    private boolean mIsOffShelves = false;
    /**
     * Package ids uncollected during this session. collectSetResult hands them back to the caller
     * under cancelList. An id is removed again if the item is collected later.
     */
    private ArrayList<String> mCancelIdList = new ArrayList<String>(); // 存放缓存收藏状态的压缩包Id。
    /**
     * Items passed in at launch: either a one-item list built from the status-bar extra, or a
     * clone of the shared preview list. A single item also triggers loadLocalData.
     */
    private ArrayList<ThemeItem> mWallpapers = null;
    /**
     * Bottom inset for the operator area, recomputed by initNaviGestureBarLayout from the gesture
     * bar or navigation bar state.
     */
    private int navigationHeight = 0;
    private NavBarManager mNavBarManager = null;
    private boolean mIsOverseas = false;
    private int mScreenWidth = 0;
    /**
     * When present, getMoreWallpaperResList uses the set-id or tab request path with this page
     * info instead of GetResListTask.
     */
    private NetworkUtils.PageListInfo mPageListInfo;
    /**
     * Page counter for search lists (resource list type 3). It starts from the shared load info
     * and grows after each page that made the list longer.
     */
    private int mPageIndex = 1;
    /**
     * The in-flight page request. It is disposed before a new one starts, so only one page result
     * at a time reaches onDataLoadSucceed.
     */
    protected Disposable mRequesetDataDisposable = null;
    protected CompositeDisposable mCompositeDisposable = null;
    private boolean isBackPressed = false;
    protected LoadLocalDataTask mLoadLocalDataTask = null;
    private RelativeLayout shareViewLayout;
    private VcardService mVcardStateManager = null;
    /**
     * One message instance reused for every full-screen toggle. Its flag is updated and the same
     * object is posted on EventBus again each time.
     */
    private WallpaperEventMessage mSliderEventMsg = null;
    /**
     * Page size passed to the resource-list URL. initData sets it from the resource type and
     * whether the list is a main list.
     */
    private int mResListLoadCount = ThemeConstants.LOADCOUNT_OTHER;
    private ThemeUriUtils mThemeUriUtils = null;
    /**
     * Resource id and start time of the current exposure. reportPreviewDuration reports now minus
     * mExposeTime for mDataReportResId, then restarts both for the new item.
     */
    private String mDataReportResId = "";
    private long mExposeTime = 0;
    /**
     * Last enlarge state from toggleOperatorAreaView, reported as is_enlarge on page changes.
     */
    private boolean isEnlarge = false;
    private final int SCROLL = 1;
    private final int CONTINUE = 2;
    private final int PAUSE = 3;
    private final int CANCEL = 4;
    /**
     * Start position from the pos extra. It also names the inner wallpaper when applying and
     * serves as the position in apply reports for inner pages.
     */
    private int mPos = 0;
    /**
     * Highest index of the inner items; -1 when the extra is absent. With 3 and a list of 10,
     * pages 0 to 3 are inner and pages 4 to 9 load details, report exposure and can trigger
     * paging.
     */
    private int mInnerSize = -1;
    private int MSG_GET_RESLIST = 100;
    String[] mActions = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
    /**
     * Runs load-more requests on the main looper. handleGetMorePapers removes pending messages
     * before it posts, so repeated triggers collapse into one request.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == MSG_GET_RESLIST) {
                getMoreWallpaperResList();
            }
        }
    };
    private TextView mCollectTextView = null;
    private ImageView mCollectImage = null;
    private boolean mHideOperatorArea = false;
    private CallbackClickableSpan mUsageClickSpan = null;
    private boolean showEditTheme = false;
    private ResourceProvider mResMgrFactory = null;
    private ListPresenter mResQueryManager = null;
    private String shareResId = "";
    private ThemeItem shareThemeItem = null;

    /**
     * Static, so it holds no activity reference. When the focused display changes, it posts
     * WallpaperEventMessage(2) on EventBus for whichever subscribers handle that type.
     */
    static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener() {
        @Override
        public void onFocusDisplayChanged(int i) {
            ThemeLog.d(TAG, "onFocusDisplayChanged : " + i);
            EventBus.getDefault().post(new WallpaperEventMessage(2));
        }
    };
    /**
     * Dismisses the network dialog once a connectivity broadcast arrives while the connection type
     * is not 0.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ThemeLog.v(TAG, "onReceive action=" + action);
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && NetworkUtilities.getConnectionType() != 0
                    && WallpaperPreview.this.mDialogManager != null) {
                WallpaperPreview.this.mDialogManager.dismissNetworkDialog();
            }
        }
    };
    /**
     * Finishes the activity when external storage is reported as anything other than mounted.
     * Broadcasts that ThemeUtils.inLiteAndThemeInstall matches are ignored.
     */
    private BroadcastReceiver mMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                finish();
            }
        }
    };

    /**
     * Fragment adapter whose page count is stored in pageCount instead of read from mList. Any
     * change to mList must be followed by setDataChange and notifyDataSetChanged.
     */
    public class PreviewPagerAdapter extends FragmentPagerAdapter {
        public int pageCount;

        public PreviewPagerAdapter(FragmentManager fragmentManager, int i) {
            super(fragmentManager);
            ThemeLog.v(WallpaperPreview.TAG, "new ImagePagerAdapter, size: " + i);
            this.pageCount = i;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        /**
         * Builds the fragment for page i. Pages with no usable URL at or below mInnerSize get an
         * inner fragment with the slider hidden and mPos passed in. Pages above mInnerSize and
         * inside mList get a regular fragment with the slider flag on. Each fragment then receives
         * the operator-area hiding flag.
         */
        @Override
        public Fragment getItem(int i) {
            ThemeLog.v(WallpaperPreview.TAG, "ImagePagerAdapter == getItem ( " + i + ")");
            WallpaperPreviewFragment wallpaperPreviewFragment = null;
            String generateThumbUrl = WallpaperPreview.this.generateThumbUrl(i);
            String generateUrl = WallpaperPreview.this.generateUrl(i);
            if (generateUrl == null || TextUtils.isEmpty(generateUrl) || "file://null".equals(generateUrl)) {
                // mInnerSize - i >= 0 is the same as i <= mInnerSize, so only inner positions
                // enter this branch.
                if (WallpaperPreview.this.mList != null && WallpaperPreview.this.mInnerSize >= 0 && WallpaperPreview.this.mInnerSize - i >= 0) {
                    wallpaperPreviewFragment = WallpaperPreviewFragment.newInstance(generateThumbUrl, generateUrl, WallpaperPreview.this.mPos);
                    wallpaperPreviewFragment.setSliderShowFlag(false);
                    wallpaperPreviewFragment.setThemeItem((ThemeItem) WallpaperPreview.this.mList.get(i), WallpaperPreview.this.mResListInfo);
                }
            }
            // Checked only when no inner fragment was made, so a page falls into exactly one of
            // the two branches.
            if (wallpaperPreviewFragment == null && WallpaperPreview.this.mList != null && i > WallpaperPreview.this.mInnerSize && i < WallpaperPreview.this.mList.size()) {
                wallpaperPreviewFragment = WallpaperPreviewFragment.newInstance(generateThumbUrl, generateUrl);
                wallpaperPreviewFragment.setSliderShowFlag(true);
                wallpaperPreviewFragment.setThemeItem((ThemeItem) WallpaperPreview.this.mList.get(i), WallpaperPreview.this.mResListInfo);
            }
            wallpaperPreviewFragment.setHideOperatorArea(WallpaperPreview.this.mHideOperatorArea);
            return wallpaperPreviewFragment;
        }

        /**
         * Local mode adds WallpaperCache.size() to the list size: 5 items and 3 cached entries
         * give 8 pages. Other modes use the list size alone.
         */
        public void setDataChange(int i) {
            if (WallpaperPreview.this.mType == 0) {
                this.pageCount = i + WallpaperCache.size();
            } else {
                this.pageCount = i;
            }
        }
    }

    public void updateBtnState() {
        updateBtnState(null);
    }

    /**
     * Picks the foot view layout for the given item, or for the current page's item when none is
     * given, then re-applies the navigation padding.
     */
    public void updateBtnState(ThemeItem themeItem) {
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return;
        }
        // Local mode decides by position alone. Non-inner pages get the downloaded layout and the
        // delete label. Inner pages get the inner layout, with the edit entry when showEditTheme
        // is set.
        if (this.mType == 0) {
            int currentItem = viewPager.getCurrentItem();
            int size = this.mList.size();
            if (currentItem > this.mInnerSize && currentItem < size) {
                FootViewController liveWallpaperManager = this.mLiveWallpaperManager;
                if (liveWallpaperManager != null) {
                    liveWallpaperManager.setDownloadedStateView();
                }
                View view = this.mCollectView;
                if (view != null) {
                    // The collect view stays GONE in local mode on every page.
                    view.setVisibility(8);
                    this.mCollectTextView.setText(R.string.delete);
                    this.mCollectImage.setImageResource(R.drawable.ic_wallpaper_markup_detele);
                }
            } else {
                View view2 = this.mCollectView;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                FootViewController liveWallpaperManager2 = this.mLiveWallpaperManager;
                if (liveWallpaperManager2 != null) {
                    if (this.showEditTheme) {
                        liveWallpaperManager2.setInnerWallpaperWithEditTheme();
                    } else {
                        liveWallpaperManager2.setInnerWallpaperWithoutPre();
                    }
                }
            }
        } else {
            // Online mode reads the item's download flags instead of its position.
            if (themeItem == null) {
                themeItem = getCurPaper();
            }
            if (themeItem == null) {
                return;
            }
            // Downloaded items show the downloaded layout. Official items use the edit-enabled
            // variant when showEditTheme is set.
            if (themeItem.getFlagDownload()) {
                if (this.mLiveWallpaperManager != null) {
                    if (this.showEditTheme && themeItem.isOfficial()) {
                        this.mLiveWallpaperManager.setDownloadedNewEditTheme();
                    } else {
                        this.mLiveWallpaperManager.setDownloadedStateView();
                    }
                }
            } else if (themeItem.getFlagDownloading()) {
                // While downloading, state 0 shows progress, state 1 the paused layout, and any
                // other state the plain download layout with the collect view refreshed.
                int downloadState = themeItem.getDownloadState();
                if (downloadState == 0) {
                    FootViewController liveWallpaperManager3 = this.mLiveWallpaperManager;
                    if (liveWallpaperManager3 != null) {
                        liveWallpaperManager3.setDownloadingStateView(themeItem.getDownloadingProgress());
                    }
                } else if (downloadState == 1) {
                    FootViewController liveWallpaperManager4 = this.mLiveWallpaperManager;
                    if (liveWallpaperManager4 != null) {
                        liveWallpaperManager4.setDownloadPauseStateView(themeItem);
                    }
                } else {
                    FootViewController liveWallpaperManager5 = this.mLiveWallpaperManager;
                    if (liveWallpaperManager5 != null) {
                        liveWallpaperManager5.setDownloadStateView(themeItem);
                        updateCollectState();
                    }
                }
            } else {
                FootViewController liveWallpaperManager6 = this.mLiveWallpaperManager;
                if (liveWallpaperManager6 != null) {
                    liveWallpaperManager6.setDownloadStateView(themeItem);
                    updateCollectState();
                }
            }
        }
        // Foot layout changes can alter the operator area, so the bottom padding for the gesture
        // or navigation bar is applied again.
        initNaviGestureBarLayout();
    }

    /**
     * Pushes refreshed details into the visible fragment of a non-inner page and reruns its height
     * and title setup. Nothing happens while the fragment has no view yet.
     */
    private void freshWallpaperJumpInfoIfNeed() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return;
        }
        int currentItem = this.mViewPager.getCurrentItem();
        if (currentItem > this.mInnerSize && currentItem < this.mList.size()) {
            // On a FragmentPagerAdapter, instantiateItem returns the fragment already held for
            // that position and creates one through getItem only when none exists.
            Fragment fragment = (Fragment) this.mAdapter.instantiateItem((ViewGroup) this.mViewPager, currentItem);
            if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                WallpaperPreviewFragment wallpaperPreviewFragment = (WallpaperPreviewFragment) fragment;
                wallpaperPreviewFragment.setThemeItem(curPaper, this.mResListInfo);
                wallpaperPreviewFragment.initMoveHeight();
                wallpaperPreviewFragment.initTitleAndOperator(false);
            }
        }
    }

    /**
     * Handles download-finished change events. A cancelled download only clears its cancel flag,
     * because cancelDownload already reported it. Otherwise it reports complete or failed, based
     * on the download flag, with the item's index in mList.
     */
    private void reportDownloadResult(ThemeItem themeItem) {
        if (themeItem.getPaperDownCaceled()) {
            themeItem.setPaperDownCanceled(false);
        } else if (VivoDataReporter.getInstance() != null && this.mGatherInfo != null) {
            VivoDataReporter instance = VivoDataReporter.getInstance();
            int indexOf = this.mList.indexOf(themeItem);
            HashMap<String, String> wallpaperPreviewParams = instance.getWallpaperPreviewParams(themeItem, indexOf, this.mGatherInfo);
            wallpaperPreviewParams.put("status", themeItem.getFlagDownload() ? "complete" : "failed");
            wallpaperPreviewParams.put("keyword", this.mGatherInfo.keyword);
            instance.reportWallpaperPreview(wallpaperPreviewParams, "019|002|88|064", 1);
            ThemeLog.d(TAG, "wallpaper downloaded.paperId=" + themeItem.getPackageId() + ",pos=" + indexOf + ",result=" + themeItem.getFlagDownload() + ",filepath=" + themeItem.getPath());
        }
    }

    /**
     * Checks in order: internal storage mounted, then enough space, then network. Booked downloads
     * skip the network check. Without space it tries the manage-space dialog and shows a toast
     * only when that dialog cannot be shown.
     */
    private void download(ThemeItem themeItem) {
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                ThemeLog.v(TAG, "start download");
                if (NetworkUtilities.isNetworkDisConnect(9) && !themeItem.isBookingDownload()) {
                    ToastUtils.showToast(this, R.string.wallpaper_network_err);
                    return;
                } else {
                    downloadPaper(themeItem);
                    return;
                }
            }
            ManageSpaceDialog manageSpaceDialog = new ManageSpaceDialog(getApplicationContext());
            manageSpaceDialog.setDialogInfo(getApplicationContext().getResources().getString(R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
            if (!manageSpaceDialog.showDialogInIqooSecure()) {
                ToastUtils.showToast(this, R.string.sdcard_not_enough);
                return;
            }
            return;
        }
        ToastUtils.showToast(this, R.string.sdcard_absent);
    }

    /**
     * Fills a missing or blank download URL from the database row for the package id, then asks
     * the download manager for the item's category to start.
     */
    private void downloadPaper(ThemeItem themeItem) {
        String downloadUrl = themeItem.getDownloadUrl();
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl.trim())) {
            themeItem.setDownloadUrl(getCurWallpaperUrl(themeItem.getPackageId()));
        }
        // When the start call returns false, the item is marked not downloading and the foot view
        // is left as it was.
        if (!ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr().startDownloadRes(this, themeItem, new DownloadVOBuilder().setBooking(themeItem.isBookingDownload()).build())) {
            themeItem.setFlagDownloading(false);
            return;
        }
        themeItem.setFlagDownloading(true);
        // A booked download is stored as state 1 with network type 255. A normal one is stored as
        // state 0 with the current network type, so updateBtnState shows paused or progress.
        if (themeItem.isBookingDownload()) {
            themeItem.setDownloadNetChangedType(255);
            themeItem.setDownloadState(1);
        } else {
            themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            themeItem.setDownloadState(0);
        }
        updateBtnState();
    }

    /**
     * True when the collect view is not selected, meaning the item is not collected and a tap will
     * collect it. Also false when the view does not exist.
     */
    public boolean getCollectState() {
        View view = this.mCollectView;
        if (view == null) {
            return false;
        }
        return !view.isSelected();
    }

    /**
     * Appends the ThemeItem entries of a loaded page, skipping other component types, filters the
     * whole list, and then resizes the adapter to match.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> doubleArrayList) {
        for (ComponentVo componentVo : doubleArrayList) {
            if (componentVo instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) componentVo;
                this.mList.add(themeItem);
            }
        }
        ThemeUtils.filterWallpaperOnlineListInPreview(this.mList);
        PreviewPagerAdapter previewPagerAdapter = this.mAdapter;
        if (previewPagerAdapter != null) {
            previewPagerAdapter.setDataChange(this.mList.size());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The callback is detached before cancelling, so a result that is already on its way cannot
     * reach this activity.
     */
    private void existLoadLocalDataTask() {
        LoadLocalDataTask loadLocalDataTask = this.mLoadLocalDataTask;
        if (loadLocalDataTask != null) {
            loadLocalDataTask.resetCallback();
            if (!this.mLoadLocalDataTask.isCancelled()) {
                this.mLoadLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Loads the next page. With page info it stops when hasMore is false, then uses the set-id
     * request when setId is non-empty or the tab request when a tab component exists. Without page
     * info it runs GetResListTask with the URL from getListUri.
     */
    private void getMoreWallpaperResList() {
        String str = TAG;
        ThemeLog.d(str, "getMoreWallpaperResList start.");
        if (this.mPageListInfo != null && this.mResListInfo != null) {
            if (!this.mResListInfo.hasMore) {
                ThemeLog.d(str, "mResListInfo.hasMore is false, return.");
                return;
            }
            ThemeLog.d(str, "getMoreWallpaperResList start." + this.mPageListInfo.setId);
            if (!TextUtils.isEmpty(this.mPageListInfo.setId)) {
                getMoreWallpaperListWithNewUrl();
                return;
            } else if (this.mPageListInfo.mTabComponentVo != null) {
                getMorePaperListUnderTabPage();
            }
            return;
        }
        // Without list info there is nothing to build a URL from.
        if (this.mResListInfo == null) {
            return;
        }
        ThemeLog.d(str, "getMoreWallpaperResList start. hasMore  is " + this.mResListInfo.hasMore);
        RequestAiItem requestAiItem = new RequestAiItem(true);
        String listUri = getListUri(requestAiItem);
        // Any previous task is cancelled and detached before a new one replaces it.
        exitGetResListTask();
        // An empty URL, returned for list types getListUri does not handle, means no request is
        // made.
        if (!TextUtils.isEmpty(listUri) && this.mResListInfo.hasMore) {
            this.mGetResListTask = new GetResListTask(this.mResListInfo, this.mGatherInfo.cfrom, false, false, requestAiItem);
            this.mGetResListTask.setActivity(this);
            this.mGetResListTask.initList(this.mResListLoadInfo);
            this.mGetResListTask.setCallback(new GetResListTask.Callbacks() {
                @Override
                public void updateResList(boolean z, ResListUtils.ResListInfo resListInfo, String str2, String str3) {
                    ThemeLog.d(WallpaperPreview.TAG, "updateResList, status is " + z);
                    // The task grows mResListLoadInfo.onlineList. If that list is shorter than
                    // mList, it is refreshed from mList. If it is longer, mList becomes a filtered
                    // copy and the adapter is resized. Equal sizes mean no new items arrived.
                    if (z && WallpaperPreview.this.mList != null && WallpaperPreview.this.mResListLoadInfo.onlineList != null) {
                        if (WallpaperPreview.this.mResListLoadInfo.onlineList.size() < WallpaperPreview.this.mList.size()) {
                            WallpaperPreview wallpaperPreview = WallpaperPreview.this;
                            wallpaperPreview.mResListLoadInfo.onlineList = (ArrayList) wallpaperPreview.mList.clone();
                        } else if (WallpaperPreview.this.mList.size() < WallpaperPreview.this.mResListLoadInfo.onlineList.size()) {
                            // Search lists (type 3) page by index, so the counter moves on only
                            // after a page actually added items.
                            if (WallpaperPreview.this.mResourceListType == 3) {
                                WallpaperPreview.this.mPageIndex++;
                            }
                            WallpaperPreview.this.mResListInfo.hasMore = resListInfo.hasMore;
                            WallpaperPreview wallpaperPreview2 = WallpaperPreview.this;
                            wallpaperPreview2.mList = (ArrayList) wallpaperPreview2.mResListLoadInfo.onlineList.clone();
                            ThemeUtils.filterWallpaperOnlineListInPreview(WallpaperPreview.this.mList);
                            if (WallpaperPreview.this.mAdapter != null) {
                                WallpaperPreview.this.mAdapter.setDataChange(WallpaperPreview.this.mList.size());
                                WallpaperPreview.this.mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onTaskCancelled() {
                }
            });
            // A failure to start the task is only logged, so the list simply stays as it is.
            try {
                this.mGetResListTask.execute(listUri);
            } catch (Exception e) {
                ThemeLog.e(TAG, "getMoreWallpaperResList: " + e);
            }
        }
    }

    /**
     * Overseas paper classes use the prepared list URI as it is. Other lists pick a builder by
     * mResourceListType and pass resListCountOnline, except search, which passes mPageIndex.
     * Unknown types use subListType: 16 and 12 build sub-list URIs, and anything else returns an
     * empty string that stops paging.
     */
    private String getListUri(RequestAiItem requestAiItem) {
        if (ThemeUtils.isOverSeasPaperClass(this.mResListInfo.resType)) {
            return this.mResListInfo.resListUri;
        }
        int i = this.mResourceListType;
        if (i == 1) {
            return this.mThemeUriUtils.getResourceListUri(this.mResListInfo.setId, this.mResListInfo, this.mResListLoadInfo.resListCountOnline, this.mResListLoadCount, requestAiItem);
        } else if (i == 2) {
            return this.mThemeUriUtils.getSearchRecommendResListUri(this.mResListInfo.resType, BusinessAbilityHelper.getSetId(ThemeApp.getInstance(), this.mResListInfo.resType), this.mGatherInfo.keyword, this.mResListLoadInfo.resListCountOnline, this.mGatherInfo.cfrom, requestAiItem);
        } else if (i == 3) {
            return this.mThemeUriUtils.getSearchResListUri(this.mResListInfo.resType, BusinessAbilityHelper.getSetId(ThemeApp.getInstance(), this.mResListInfo.resType), this.mGatherInfo.keyword, this.mPageIndex, this.mGatherInfo.cfrom, requestAiItem, this.mResListInfo.correctErrorSearchItem, "");
        } else if (i == 4) {
            ThemeUriUtils serverUrlConfig = this.mThemeUriUtils;
            ResListUtils.ResListInfo resListInfo = this.mResListInfo;
            return serverUrlConfig.getSubResListUri(resListInfo, resListInfo, this.mResListLoadInfo.resListCountOnline, requestAiItem);
        } else {
            ResListUtils.ResListInfo resListInfo2 = this.mResListInfo;
            int i2 = resListInfo2.subListType;
            if (i2 == 16) {
                ThemeUriUtils serverUrlConfig2 = this.mThemeUriUtils;
                ResListUtils.ResListInfo resListInfo3 = this.mResListInfo;
                return serverUrlConfig2.getSubResListUri(resListInfo3, resListInfo3, this.mResListLoadInfo.resListCountOnline, requestAiItem);
            } else if (i2 == 12) {
                return this.mThemeUriUtils.getSubResListUri(resListInfo2, null, this.mResListLoadInfo.resListCountOnline, requestAiItem);
            } else {
                return "";
            }
        }
    }

    /**
     * Disposes the previous page request, then asks for the next tab page starting at
     * pageListInfo.startIndex. Only a true success passes the filled list to onDataLoadSucceed; a
     * failure leaves the list unchanged.
     */
    private void getMorePaperListUnderTabPage() {
        ThemeLog.d(TAG, "getMorePaperListUnderTabPage");
        Disposable disposable = this.mRequesetDataDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.mRequesetDataDisposable.dispose();
        }
        final DoubleArrayList doubleArrayList = new DoubleArrayList();
        RequestAiItem requestAiItem = new RequestAiItem(true);
        NetworkUtils.PageListInfo pageListInfo = this.mPageListInfo;
        String requestUrl = TabListPresenter.getRequestUrl(pageListInfo.mTabComponentVo, pageListInfo.startIndex, requestAiItem, this.mResListInfo);
        this.mRequesetDataDisposable = NetworkUtils.getInstance().requestTabItemListData(requestUrl, requestAiItem, this.mResListInfo, this.mPageListInfo, doubleArrayList, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadFail() {
            }

            @Override
            public void onLoadSuccess(Boolean bool) {
                if (bool.booleanValue()) {
                    WallpaperPreview.this.onDataLoadSucceed(doubleArrayList);
                }
            }
        });
        // Tracking the request in the composite lets onDestroy cancel it. The composite is created
        // in initData, before any paging can start.
        this.mCompositeDisposable.add(this.mRequesetDataDisposable);
    }

    /**
     * Same flow as the tab request, but built from the set-id URL of getListUrl. Failures leave
     * the list unchanged.
     */
    private void getMoreWallpaperListWithNewUrl() {
        Disposable disposable = this.mRequesetDataDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.mRequesetDataDisposable.dispose();
        }
        final DoubleArrayList doubleArrayList = new DoubleArrayList();
        RequestAiItem requestAiItem = new RequestAiItem(true);
        this.mRequesetDataDisposable = NetworkUtils.getInstance().requestListData(getListUrl(requestAiItem), requestAiItem, this.mResListInfo, this.mPageListInfo, doubleArrayList, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadFail() {
            }

            @Override
            public void onLoadSuccess(Boolean bool) {
                if (bool.booleanValue()) {
                    WallpaperPreview.this.onDataLoadSucceed(doubleArrayList);
                }
            }
        }, false);
        this.mCompositeDisposable.add(this.mRequesetDataDisposable);
    }

    /**
     * Maps listType 4 to 102, 5 to 0 and anything else to 103, and waterfall lists to 13 instead
     * of 1. For example, listType 4 in a waterfall list requests with 102 and 13, plus the page
     * info's setId and pageIndex.
     */
    private String getListUrl(RequestAiItem requestAiItem) {
        int i = this.mResListInfo.listType;
        int i2 = i == 4 ? 102 : i == 5 ? 0 : 103;
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        int i3 = resListInfo.isWaterfallList ? 13 : 1;
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        ResListUtils.ResListInfo resListInfo2 = this.mResListInfo;
        NetworkUtils.PageListInfo pageListInfo = this.mPageListInfo;
        return instance.getQueryPageListUrl(resListInfo2, 9, pageListInfo.setId, i3, pageListInfo.pageIndex, i2, requestAiItem, "");
    }

    /**
     * Only the online mode uses thumbnails, and only for items not yet downloaded. Anything else,
     * including an out-of-range index, gets an empty string.
     */
    private String generateThumbUrl(int i) {
        if (this.mType != 0 && i >= 0 && i < this.mList.size()) {
            ThemeItem themeItem = this.mList.get(i);
            if (!themeItem.getFlagDownload()) {
                return themeItem.getThumbnail();
            }
        }
        return "";
    }

    /**
     * Local mode returns a file URL of the item's path for non-inner pages and an empty string for
     * inner ones. In online mode, downloaded items use their file; other items try the first
     * preview URL, then the stored URL for the package id, then getPreview. Any exception returns
     * an empty string.
     */
    private String generateUrl(int i) {
        String str = "";
        try {
            if (this.mType == 0) {
                String str2 = TAG;
                ThemeLog.v(str2, "Local preview, get preview url");
                int size = this.mList.size();
                if (i > this.mInnerSize && i < size) {
                    ThemeItem themeItem = this.mList.get(i);
                    String wrap = ImageDownloader.Scheme.FILE.wrap(themeItem.getPath());
                    ThemeLog.d(str2, "Local preview, path : " + wrap);
                    return wrap;
                }
                return "";
            }
            String str3 = TAG;
            ThemeLog.v(str3, "Online preview, get preview url");
            // Unlike the other range checks, this bound is inclusive, so index mInnerSize also
            // gets a URL in online mode.
            if (i >= this.mInnerSize && i < this.mList.size()) {
                ThemeItem themeItem2 = this.mList.get(i);
                if (themeItem2.getFlagDownload()) {
                    String wrap2 = ImageDownloader.Scheme.FILE.wrap(themeItem2.getPath());
                    ThemeLog.d(str3, "Downloaded preview, path : " + wrap2);
                    return wrap2;
                }
                String str4 = "";
                if (themeItem2.getPreviewUrlList() != null && themeItem2.getPreviewUrlList().size() > 0) {
                    str = themeItem2.getPreviewUrlList().get(0);
                }
                if (str == null || TextUtils.isEmpty(str)) {
                    str4 = getCurWallpaperUrl(themeItem2.getPackageId());
                } else {
                    str4 = str;
                }
                if (str4 != null && !TextUtils.isEmpty(str4)) {
                    return str4;
                }
                return themeItem2.getPreview();
            }
            return "";
        } catch (Exception e) {
            ThemeLog.d(TAG, "error : " + e.getMessage());
            return "";
        }
    }

    /**
     * Called once from onCreate. The page listener is added after setCurrentItem, so the start
     * page never gets an onPageSelected call. For a non-inner start page it loads details, reports
     * exposure and starts the exposure clock used by reportPreviewDuration.
     */
    private void startLoadOnlineInfoFirstTime() {
        int currentItem;
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null || (currentItem = viewPager.getCurrentItem()) <= this.mInnerSize || currentItem >= this.mList.size()) {
            return;
        }
        startLoadPreviewOnlineInfo();
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null || this.mGatherInfo == null || VivoDataReporter.getInstance() == null) {
            return;
        }
        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo);
        wallpaperPreviewParams.put("vip_label", String.valueOf(0));
        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|001|02|064", 1);
        this.mExposeTime = System.currentTimeMillis();
        this.mDataReportResId = curPaper.getResId();
    }

    /**
     * Requests server details for the current item through the query manager; overseas builds skip
     * this. The callbacks capture curPaper, so results are merged into the item that was current
     * when the request was made.
     */
    private void startLoadPreviewOnlineInfo() {
        String str = TAG;
        ThemeLog.d(str, "startLoadPreviewOnlineInfo.");
        if (ThemeUtils.isOverseas()) {
            return;
        }
        final ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return;
        }
        // Any earlier detail request is ended first, so only one result updates the page.
        exitPreviewDetailTask();
        String detailsUri = this.mThemeUriUtils.getDetailsUri(curPaper, this.mGatherInfo, this.mResListInfo);
        GetResPreviewDetailTask.Callbacks detailLoadCallback = new GetResPreviewDetailTask.Callbacks() {
            @Override
            public void noCacheAndDisconnected(boolean z) {
                if (WallpaperPreview.this.mCollectView == null) {
                    return;
                }
                WallpaperPreview.this.mCollectView.setEnabled(true);
                ThemeUtils.saveBrowsingHistory(curPaper);
            }

            @Override
            public void hasCacheAndDisconnected(ThemeItem themeItem, boolean z) {
                ThemeUtils.saveBrowsingHistory(themeItem);
            }

            // Acts only when the second argument is false. It merges the fresh item into curPaper,
            // refreshes the image when needed, and updates collect data.
            @Override
            public void updateDetailViews(ThemeItem themeItem, boolean z, boolean z2) {
                if (themeItem == null) {
                    return;
                }
                if (!z) {
                    ThemeLog.d(WallpaperPreview.TAG, "updateDetailViews.");
                    ThemeUtils.saveBrowsingHistory(themeItem);
                    ResListUtils.updateStatusBarTextColor(WallpaperPreview.this, true);
                    // i is 1 when curPaper had no preview URLs before updateThemeItem. In that
                    // case, or for banner items, the first new preview URL is loaded into the
                    // visible fragment's preview item.
                    int i = 1;
                    if (curPaper.getPreviewUrlList() != null && curPaper.getPreviewUrlList().size() != 0) {
                        i = 0;
                    }
                    WallpaperPreview.this.updateThemeItem(curPaper, themeItem);
                    if (curPaper.getIsFromBanner() || i != 0) {
                        int currentItem = WallpaperPreview.this.mViewPager.getCurrentItem();
                        Fragment fragment = (Fragment) WallpaperPreview.this.mAdapter.instantiateItem((ViewGroup) WallpaperPreview.this.mViewPager, currentItem);
                        if (fragment != null && (fragment instanceof WallpaperPreviewFragment) && curPaper.getPreviewUrlList() != null && curPaper.getPreviewUrlList().size() > 0 && !TextUtils.isEmpty(curPaper.getPreviewUrlList().get(0))) {
                            WallpaperPreviewFragment wallpaperPreviewFragment = (WallpaperPreviewFragment) fragment;
                            if (wallpaperPreviewFragment.previewItem != null) {
                                WallpaperPreview.this.showImage(curPaper.getPreviewUrlList().get(0), curPaper.getThumbnail(), wallpaperPreviewFragment.previewItem, wallpaperPreviewFragment.slider);
                            }
                        }
                    }
                    WallpaperPreview wallpaperPreview = WallpaperPreview.this;
                    long j = 0;
                    if (curPaper.getCollectionNum() > 0) {
                        j = curPaper.getCollectionNum();
                    }
                    wallpaperPreview.mCollectionNumm = j;
                    // Online mode copies the server collect state into both the current and the
                    // original flag, selects the collect view to match, and redraws the buttons.
                    if (WallpaperPreview.this.mType == 1) {
                        if (curPaper.getCollectState()) {
                            WallpaperPreview.this.mIsCollect = true;
                            WallpaperPreview.this.mOriginalCollect = true;
                        } else {
                            WallpaperPreview.this.mIsCollect = false;
                            WallpaperPreview.this.mOriginalCollect = false;
                        }
                        WallpaperPreview.this.mCollectView.setSelected(WallpaperPreview.this.mIsCollect);
                        WallpaperPreview.this.updateBtnState();
                    }
                }
            }

            // Code 7 marks the item off shelves. Unless the fragment reports it as downloaded, the
            // foot view and loading view are hidden (plus the bottom mask and foot background on
            // pads), and history is saved with the off-shelves flag.
            @Override
            public void showLoadFail(int i, boolean z, boolean z2, GetResPreviewDetailTask.LoadFailInfo loadError) {
                if (i == 7) {
                    WallpaperPreview.this.mIsOffShelves = true;
                    if (WallpaperPreview.this.mViewPager == null) {
                        return;
                    }
                    int currentItem = WallpaperPreview.this.mViewPager.getCurrentItem();
                    if (WallpaperPreview.this.mAdapter != null) {
                        Fragment fragment = (Fragment) WallpaperPreview.this.mAdapter.instantiateItem((ViewGroup) WallpaperPreview.this.mViewPager, currentItem);
                        if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                            WallpaperPreviewFragment wallpaperPreviewFragment = (WallpaperPreviewFragment) fragment;
                            if (!wallpaperPreviewFragment.isThemeDownload()) {
                                WallpaperPreview.this.mFootView.setVisibility(8);
                                WallpaperPreview.this.mLoadingView.setVisibility(8);
                                if (CommonUtils2.getInstance().isPad()) {
                                    View view = WallpaperPreview.this.wallpaperBottomMasking;
                                    if (view != null) {
                                        view.setVisibility(8);
                                    }
                                    RelativeLayout relativeLayout = WallpaperPreview.this.mFootViewBg;
                                    if (relativeLayout != null) {
                                        relativeLayout.setVisibility(8);
                                    }
                                }
                                wallpaperPreviewFragment.setLocalPaperOffShelves(true);
                                ThemeUtils.saveBrowsingHistory(curPaper, true);
                            }
                        }
                    }
                }
                // Whatever the failure code, the collect view is enabled again once a view exists.
                if (WallpaperPreview.this.mCollectView == null) {
                    return;
                }
                WallpaperPreview.this.mCollectView.setEnabled(true);
            }
        };
        // The request carries the item, the gather and list info, the details URI, paid set to
        // false and preview type 101.
        ResListVO build = new ResListVOBuilder().setThemeItem(curPaper).setDataGatherInfo(this.mGatherInfo).setResListInfo(this.mResListInfo).setHasPayed(false).setPreviewUrl(detailsUri).setPreviewType(101).build();
        ListPresenter resQueryManager = this.mResQueryManager;
        if (resQueryManager != null) {
            resQueryManager.requestDetailData(build, detailLoadCallback);
        } else {
            ThemeLog.d(str, "doPerformLoadOnlineInfo mResQueryManager is null");
        }
    }

    /**
     * Replaces any running local task with a scan using arguments 9 and 2 over mWallpapers. Its
     * results come back through updateLocalData.
     */
    public void loadLocalData() {
        existLoadLocalDataTask();
        this.mLoadLocalDataTask = new LoadLocalDataTask(9, 2, this.mWallpapers, this);
        try {
            ThreadManager.getInstance().postTask(this.mLoadLocalDataTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e(TAG, "loadLocalData: " + e);
        }
    }

    /**
     * A booked download refreshes its booking state in the database and resumes whatever the
     * network. Any other download resumes only with a connection; without one a toast is shown.
     */
    private void handleContinueDownload() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return;
        }
        boolean z = false;
        if (!NetworkUtilities.isNetworkDisConnect(9)) {
            z = true;
        }
        if (curPaper.isBookingDownload()) {
            DownloadDBUtils.refreshBookingState(getApplicationContext(), 9, curPaper.getPackageId(), true);
            ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(this, curPaper, null);
            updateBtnState();
        } else if (z) {
            ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(this, curPaper, null);
            updateBtnState();
        } else {
            ToastUtils.showToast(this, R.string.wallpaper_network_err);
        }
    }

    /**
     * Pauses through the download manager for the item's own category, then redraws the buttons.
     */
    private void handlePauseDownload() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return;
        }
        ResMgrFactoryProvider.getInstance().getResMgrFactory(curPaper.getCategory()).getResDownloadMgr().pauseDownload(this, curPaper, null);
        updateBtnState();
    }

    /**
     * Runs when the main image is ready. It hides the loading view, reads the visible fragment's
     * load flag, pages in online mode and redraws the buttons. If the fragment has no preview
     * item, it returns before paging and the redraw.
     */
    private void imageLoadingComplete(String str) {
        this.mLoadingView.setVisibility(8);
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return;
        }
        this.mLoadSuccess = false;
        int currentItem = viewPager.getCurrentItem();
        PreviewPagerAdapter previewPagerAdapter = this.mAdapter;
        if (previewPagerAdapter != null) {
            Fragment fragment = (Fragment) previewPagerAdapter.instantiateItem((ViewGroup) this.mViewPager, currentItem);
            if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                WallpaperPreviewFragment wallpaperPreviewFragment = (WallpaperPreviewFragment) fragment;
                if (wallpaperPreviewFragment.previewItem == null) {
                    return;
                }
                this.mLoadSuccess = wallpaperPreviewFragment.loadSuccess();
            }
        }
        if (this.mType == 1) {
            handleGetMorePapers();
        }
        updateBtnState();
    }

    /**
     * Loads url into the preview item with thumbUrl as a thumbnail. Both use original size
     * (Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL) and full disk caching, with a 100 ms
     * cross fade. The thumbnail listener hides the loading view, and the main listener calls
     * imageLoadingComplete. Exceptions are swallowed.
     */
    public void showImage(final String str, final String str2, final WallpaperPreviewItem wallpaperPreviewItem, final HorzontalSliderView horzontalSliderView) {
        try {
            // Clearing the view's earlier request stops an older load from landing on top of the
            // new one.
            if (wallpaperPreviewItem != null) {
                Glide.with(this).clear((View) wallpaperPreviewItem);
            }
            ThemeLog.d(TAG, "url is " + str + " , thumbUrl is " + str2);
            Glide.with(this).asBitmap().load(str).thumbnail(Glide.with(this).asBitmap().load(str2).override(Integer.MIN_VALUE, Integer.MIN_VALUE).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    WallpaperPreview.this.mLoadingView.setVisibility(8);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                    ThemeLog.d(WallpaperPreview.TAG, "onLoadFailed, exception is " + glideException.getMessage());
                    return false;
                }
            })).transition(BitmapTransitionOptions.withCrossFade(100)).override(Integer.MIN_VALUE, Integer.MIN_VALUE).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    WallpaperPreview.this.imageLoadingComplete(str);
                    // The screen width is read once and cached.
                    if (WallpaperPreview.this.mScreenWidth == 0) {
                        WallpaperPreview.this.mScreenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
                    }
                    if (horzontalSliderView != null && bitmap != null) {
                        if (!WallpaperPreview.this.mIsOverseas) {
                            if (bitmap.getWidth() == WallpaperPreview.this.mScreenWidth) {
                                horzontalSliderView.setVisibility(8);
                            } else {
                                horzontalSliderView.setVisibility(8);
                            }
                        }
                    }
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ThemeLog.d(WallpaperPreview.TAG, "onResourceReady: ");
                    wallpaperPreviewItem.setImageBitmap(bitmap);
                    wallpaperPreviewItem.move(0.0f);
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Converts the item to ThemeWallpaperInfoInUse through the operate service's JSON. Inner
     * resources are named by mPos; others are marked for cropping. The info is then applied
     * through StaticWallpaperService.
     */
    private void startApplyStaticWallpaper(final ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        if (this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            VivoDataReporter.getInstance().reportWallpaperPreview(VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, this.mPos, this.mGatherInfo), "019|003|01|064", 2);
        }
        final ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(ServiceLocator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(themeItem), ThemeWallpaperInfoInUse.class);
        final StaticWallpaperService staticWallpaperService = (StaticWallpaperService) ServiceLocator.getService(StaticWallpaperService.class);
        if (staticWallpaperService != null) {
            if (themeWallpaperInfoInUse.isInnerRes) {
                themeWallpaperInfoInUse.wallpaperName = staticWallpaperService.getInnerWallpaperNameByPos(this.mPos);
            } else {
                themeWallpaperInfoInUse.needCrop = true;
            }
            this.mWallpaperApplyCallback = new WallpaperApplyCallback() {
                @Override
                public void onResult(boolean z, String str) {
                    // On success it reports the apply, marks the item in use, sends change event
                    // 14 and broadcasts the apply. It then records the targets by applyType: 1
                    // adds 109, 2 adds 110 and 113, 3 adds all three. Types 2 and 3 also cancel
                    // notification 5.
                    if (z) {
                        WallpaperPreview.this.reportWallpaperApply(themeWallpaperInfoInUse, themeWallpaperInfoInUse.applyType);
                        themeItem.setUsage(true);
                        WallpaperPreview.this.sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(14, null).build());
                        ResDelOrApplyReceiverManager.notifyResApply(WallpaperPreview.this.getApplicationContext());
                        ArrayList<Integer> arrayList = new ArrayList<>();
                        int i = themeWallpaperInfoInUse.applyType;
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 3) {
                                    BusinessAbilityHelper.canelNotification(5);
                                    arrayList.add(109);
                                    arrayList.add(110);
                                    arrayList.add(113);
                                }
                            } else {
                                BusinessAbilityHelper.canelNotification(5);
                                arrayList.add(110);
                                arrayList.add(113);
                            }
                        } else {
                            arrayList.add(109);
                        }
                        DisassembleApplyUtils.setDisassembleApplyItemMap(false, false, arrayList, WallpaperPreview.this.mThemeItem, false, false, true);
                    }
                }
            };
            staticWallpaperService.startApplyStaticWallpaper(this, themeWallpaperInfoInUse, true, this.mWallpaperApplyCallback);
        }
    }

    /**
     * A non-inner page reports its resId with position -2. An inner page reports -1 with the
     * wallpaper name and mPos, and mPos is then used as the position in the second report.
     */
    private void reportWallpaperApply(ThemeWallpaperInfo themeWallpaperInfo, int i) {
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        ThemeItem curPaper = getCurPaper();
        if (currentItem >= 0 && currentItem > this.mInnerSize && currentItem < this.mList.size()) {
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), i, this.mList.get(currentItem).getResId(), "", -2);
        } else {
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), i, "-1", themeWallpaperInfo.wallpaperName, this.mPos);
            currentItem = this.mPos;
        }
        if (curPaper != null && this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo);
            wallpaperPreviewParams.put("type", String.valueOf(i));
            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|88|064", 1);
        }
    }

    /**
     * Starts the download for the current page and reports it. The second report is skipped when
     * gather info or the reporter is missing.
     */
    private void downloadWallpaper() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return;
        }
        int currentItem = this.mViewPager.getCurrentItem();
        // A notification left over for this package is removed before the new download starts.
        cancelNotification(curPaper.getPackageId());
        download(curPaper);
        DataGatherUtils.reportPaperCfrom(this, curPaper.getResId(), this.mTitleStr, currentItem, 963);
        if (this.mGatherInfo == null || VivoDataReporter.getInstance() == null) {
            return;
        }
        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo);
        wallpaperPreviewParams.put("keyword", this.mGatherInfo.keyword);
        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|002|01|064", 1);
    }

    /**
     * Triggers paging only on the last page of a list with more than one item. With 20 items,
     * reaching page 19 posts MSG_GET_RESLIST.
     */
    public void handleGetMorePapers() {
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        int size = this.mList.size();
        if (currentItem >= size) {
            return;
        }
        if (currentItem == size - 1 && size > 1) {
            ThemeLog.d(TAG, "handleGetMorePapers.");
            Handler handler = this.mHandler;
            if (handler != null) {
                // Dropping pending messages first means several quick swipes to the end post a
                // single request.
                handler.removeCallbacksAndMessages(null);
                Message message = new Message();
                message.what = this.MSG_GET_RESLIST;
                this.mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Delete callback. It sends change event 1 with the item, reports success when not overseas,
     * puts any uncollected ids into the result and closes the preview.
     */
    @Override
    public void deleteEnd() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null) {
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(1, curPaper).build());
        }
        ViewPager viewPager = this.mViewPager;
        if (viewPager != null && !DeviceTypeUtils.isOverseas()) {
            int currentItem = viewPager.getCurrentItem();
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo);
            wallpaperPreviewParams.put("status", "success");
            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|004|88|064", 1);
        }
        collectSetResult();
        finish();
    }

    /**
     * Replays a collect tap that was delayed for login, but only when the open id shows the login
     * succeeded.
     */
    private void handleLoginResult() {
        if (!this.mCollectSelected) {
            return;
        }
        this.mCollectSelected = false;
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("openid"))) {
            return;
        }
        DataGatherUtils.reportAccountLogin(this);
        handleCollectClick();
    }

    /**
     * Blocks collecting, but not uncollecting, an off-shelves item. It reports the click with
     * status 0 for collect and 1 for uncollect, then hands the change to the collect manager.
     */
    private void handleCollectClick() {
        if (this.mCollectView == null) {
            return;
        }
        boolean collectState = getCollectState();
        if (collectState && this.mIsOffShelves) {
            ToastUtils.showToast(this, (int) R.string.resource_offshelves_tips);
            this.mCollectView.setEnabled(true);
            return;
        }
        // Disabled until ResCollectManager calls back; both callbacks re-enable it.
        this.mCollectView.setEnabled(false);
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String resId = curPaper.getResId();
            hashMap.put("resid", resId);
            hashMap.put("pos", String.valueOf(this.mViewPager.getCurrentItem()));
            hashMap.put("status", collectState ? "0" : "1");
            VivoDataReporter.getInstance().reportWallpaperPreview(hashMap, "019|005|01|064", 1);
            ResCollectManager collectManager = this.mCollectManager;
            if (collectManager != null) {
                collectManager.reportCollect(resId, 9, collectState, -1);
            }
        }
    }

    /**
     * Sets the operator area height. Pads use the foot base height plus the pad button height,
     * plus the navbar height when shown. Phones use margin_74 plus margin_28 plus the navbar
     * height, or margin_92 alone without a navbar.
     */
    private void changeLayout() {
        if (this.mNavBarManager == null) {
            this.mNavBarManager = new NavBarManager(this);
        }
        ViewGroup.LayoutParams layoutParams = this.operatorAreaView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            if (CommonUtils2.getInstance().isPad()) {
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.foot_base_view_height);
                int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.live_wallpaper_button_height_pad);
                layoutParams2.height = dimensionPixelSize + (this.mNavBarManager.getNavBarOn() ? this.mNavBarManager.getNavbarHeight() : 0) + dimensionPixelSize2;
            } else if (this.mNavBarManager.getNavBarOn()) {
                int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.margin_28);
                layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.margin_74) + this.mNavBarManager.getNavbarHeight() + dimensionPixelSize3;
            } else {
                layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.margin_92);
            }
        }
        this.operatorAreaView.setLayoutParams(layoutParams);
        // On pads the bottom mask is made visible again here, after onConfigurationChanged hid it.
        if (CommonUtils2.getInstance().isPad()) {
            View view = this.wallpaperBottomMasking;
            if (view != null) {
                view.setVisibility(0);
            }
        }
    }

    /**
     * On pads the bottom mask is first set INVISIBLE. changeLayout then makes it visible again, so
     * the height check below sees it and reloads its height from resources for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // In day mode an off-shelves page applies its status bar text colour again.
        if (!ThemeUtils.isNightMode() && this.mIsOffShelves) {
            ResListUtils.updateStatusBarTextColor(this, false);
        }
        if (CommonUtils2.getInstance().isPad()) {
            View view2 = this.wallpaperBottomMasking;
            if (view2 != null) {
                view2.setVisibility(4);
            }
        }
        if (CommonUtils2.getInstance().isPad()) {
            if (this.operatorAreaView != null) {
                changeLayout();
            }
            View view = this.wallpaperBottomMasking;
            if (view != null && view.getVisibility() == 0) {
                ViewGroup.LayoutParams layoutParams = this.wallpaperBottomMasking.getLayoutParams();
                layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.wallpaper_bottom_masking_height);
                this.wallpaperBottomMasking.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Each time the window regains focus, the system UI matching mIsFullScreen is applied again;
     * on pads the hover pointer is reset for both gain and loss.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        initNaviGestureBarLayout();
        if (z) {
            if (this.mIsFullScreen) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }
        if (CommonUtils2.getInstance().isPad()) {
            HoverEffect hoverEffect = this.mHoverEffect;
            if (hoverEffect != null) {
                hoverEffect.resetPointer(z);
            }
        }
    }

    /**
     * Overseas builds and local mode have no collect display, so nothing is updated.
     */
    public void updateCollectState() {
        ThemeLog.d(TAG, "updateCollectState.");
        if (ThemeUtils.isOverseas() || this.mType == 0) {
            return;
        }
        this.mFootView.updateCollectView(this.mIsCollect, this.mOriginalCollect, this.mCollectionNumm);
    }

    /**
     * The notification id is derived from the stored notification_id as id * 10 + 2, so a stored 7
     * cancels notification 72. A stored -1 is skipped.
     */
    private void cancelNotification(String str) {
        int curWallpaperNotificationId = getCurWallpaperNotificationId(str);
        if (curWallpaperNotificationId != -1) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel((curWallpaperNotificationId * 10) + 2);
            }
        }
    }

    /**
     * Reads wallpaper_url for the package id from the category-9 resource table, with null as the
     * default.
     */
    private String getCurWallpaperUrl(String str) {
        return ResDbUtils.queryColumnValue((Context) this, 9, "wallpaper_url", "uid=?", new String[]{str}, (String) null);
    }

    private int getCurWallpaperNotificationId(String str) {
        return ResDbUtils.queryColumnIntValue(this, 9, "notification_id", "uid=?", new String[]{str});
    }

    /**
     * With the gesture bar the inset is its height; with the navigation bar it is the bar height
     * minus margin_10; otherwise it is 0. The inset becomes the operator area's bottom padding
     * and, for jumpSource 6, is passed to page 0's fragment.
     */
    private void initNaviGestureBarLayout() {
        if (this.mNavBarManager == null) {
            this.mNavBarManager = new NavBarManager(this);
        }
        if (this.mNavBarManager.getGestureBarOn()) {
            this.navigationHeight = this.mNavBarManager.getGestureBarHeight();
        } else if (this.mNavBarManager.getNavBarOn()) {
            this.navigationHeight = this.mNavBarManager.getNavbarHeight() - getResources().getDimensionPixelSize(R.dimen.margin_10);
        } else {
            this.navigationHeight = 0;
        }
        RelativeLayout relativeLayout = this.operatorAreaView;
        if (relativeLayout != null) {
            relativeLayout.setPadding(0, 0, 0, this.navigationHeight);
        }
        PreviewPagerAdapter previewPagerAdapter = this.mAdapter;
        if (previewPagerAdapter != null && previewPagerAdapter.getCount() > 0 && this.mResListInfo.jumpSource == 6) {
            Fragment fragment = (Fragment) this.mAdapter.instantiateItem((ViewGroup) this.mViewPager, 0);
            if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                ((WallpaperPreviewFragment) fragment).adJustNavBar(this.navigationHeight);
            }
        }
    }

    /**
     * Does nothing when the resource factory or its notification manager is missing.
     */
    public void sendThemeNotification(DownloadTaskWrapper resNotification) {
        ResourceProvider resMgrFactory = this.mResMgrFactory;
        if (resMgrFactory == null || resMgrFactory.getResNotificationMgr() == null) {
            return;
        }
        this.mResMgrFactory.getResNotificationMgr().sendNotification(resNotification);
    }

    /**
     * Ignores results once finishing or before the views exist. MOBILE_CONTINUE and
     * DOWNLOAD_BOOKING both resume or start the download, differing only in the booking flag set
     * first, which download and resume then read.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (isFinishing() || this.mViewPager == null || this.mList == null) {
            return;
        }
        ThemeItem curPaper = getCurPaper();
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            if (curPaper == null) {
                return;
            }
            curPaper.setBookingDownload(false);
            if (curPaper.getFlagDownloading()) {
                handleContinueDownload();
            } else {
                downloadWallpaper();
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            if (curPaper == null) {
                return;
            }
            curPaper.setBookingDownload(true);
            if (curPaper.getFlagDownloading()) {
                handleContinueDownload();
            } else {
                downloadWallpaper();
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            // PERMISSION_KNOW opens the user agreement. PERMISSION_AGREE shows the share view that
            // initShareView put off and then forgets its item.
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            showShareView(this.shareThemeItem);
            this.shareThemeItem = null;
        }
    }

    /**
     * Acts only when ids were uncollected. It removes the URI read (1) and write (2) grant flags
     * from the launching intent and returns it with RESULT_OK (-1).
     */
    public void collectSetResult() {
        ArrayList<String> arrayList = this.mCancelIdList;
        if (arrayList != null && arrayList.size() > 0) {
            Intent intent = getIntent();
            intent.putExtra("cancelList", this.mCancelIdList);
            intent.removeFlags(1);
            intent.removeFlags(2);
            setResult(-1, intent);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Density changes from the display settings are turned off for this context right after it
        // is attached.
        DensityUtil.disabledDisplayDpiChange(this);
    }

    /**
     * On pads, pointer events (source bit 2) with hover enter (9), move (7) or exit (10) are fed
     * to the hover effect. Errors are logged and normal dispatch always follows.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        try {
            if (CommonUtils2.getInstance().isPad() && (motionEvent.getSource() & 2) != 0) {
                int action = motionEvent.getAction();
                HoverEffect hoverEffect = this.mHoverEffect;
                if (hoverEffect != null && (action == 9 || action == 7 || action == 10)) {
                    hoverEffect.dispatchHoverEvent(motionEvent);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    /**
     * On pads, pointer down, up, move and cancel (0 to 3) also go to the hover effect. An
     * exception from normal dispatch is logged and the event is reported as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (CommonUtils2.getInstance().isPad() && (motionEvent.getSource() & 2) != 0) {
            int action = motionEvent.getAction();
            HoverEffect hoverEffect = this.mHoverEffect;
            if (hoverEffect != null && (action == 0 || action == 1 || action == 2 || action == 3)) {
                hoverEffect.dispatchTouchEvent(motionEvent);
            }
        }
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "dispatchTouchEvent e is " + e.getMessage());
            return false;
        }
    }

    public boolean getFullScreen() {
        return this.mIsFullScreen;
    }

    @Override
    public boolean isFromSetting() {
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        return resListInfo != null && resListInfo.fromSetting;
    }

    /**
     * Maps resType 2 to bbk_live_wallpaper, 4 to bbk_font, 16 to bbk_widget and anything else to
     * bbk_wallpaper.
     */
    private String getShortcutsType() {
        int i = this.mResListInfo.resType;
        if (i != 2) {
            if (i != 4) {
                if (i != 16) {
                    return "bbk_wallpaper";
                }
                return "bbk_widget";
            }
            return "bbk_font";
        }
        return "bbk_live_wallpaper";
    }

    /**
     * The shortcut dialog appears only on ROM 13.0 systems, outside the settings flow, outside
     * full screen, when galleBexForm is not 5, and for resType 16, 4, 9 or 2.
     */
    private boolean isNeedShowShortRes() {
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        if (isFromSetting()) {
            return false;
        }
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        if ((resListInfo != null && resListInfo.galleBexForm == 5) || this.mIsFullScreen) {
            return false;
        }
        int i = resListInfo.resType;
        return i == 16 || i == 4 || i == 9 || i == 2;
    }

    /**
     * Button status 1 collects (network and login are needed first), 2 or 3 cancels the download,
     * 4 or 15 deletes, and any other status does nothing.
     */
    @Override
    public void leftBtnClick(boolean z) {
        int btnStatus = this.mFootView.getBtnStatus();
        if (btnStatus != 1) {
            if (btnStatus != 2 && btnStatus != 3) {
                if (btnStatus != 4 && btnStatus != 15) {
                    return;
                }
                deleteClick();
                return;
            }
            cancelClick();
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect(9)) {
            ToastUtils.showNetworkErrorToast();
        } else if (BusinessAbilityHelper.isLogin()) {
            handleCollectClick();
        } else {
            this.mCollectSelected = true;
            BusinessAbilityHelper.toVivoAccount(this);
        }
    }

    /**
     * After the permission check passes, status 1 downloads, 2 pauses, 3 continues, 4 or 10
     * applies, and 14 or 15 opens the editor. Other statuses do nothing.
     */
    @Override
    public void centerBtnClick() {
        if (!ThemeUtils.requestPermission(this)) {
            return;
        }
        int btnStatus = this.mFootView.getBtnStatus();
        if (btnStatus != 1) {
            if (btnStatus != 2) {
                if (btnStatus != 3) {
                    if (btnStatus != 4 && btnStatus != 10) {
                        if (btnStatus != 14 && btnStatus != 15) {
                            return;
                        }
                        gotoEditThemeActivity();
                        return;
                    }
                    applyClick();
                    return;
                }
                continueClick();
                return;
            }
            pauseClick();
            return;
        }
        downloadClick();
    }

    /**
     * The right button acts only in statuses 14 and 15, where it applies the wallpaper.
     */
    @Override
    public void rightBtnClick() {
        ThemeLog.d(TAG, "rightBtnClick ");
        int btnStatus = this.mFootView.getBtnStatus();
        if (btnStatus != 14 && btnStatus != 15) {
            return;
        }
        applyClick();
    }

    private void applyClick() {
        startApplyStaticWallpaper(getCurPaper());
    }

    /**
     * A result with request code 101 and RESULT_OK, while the list's resType is 9, shows the
     * editor snack bar.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        if (resListInfo != null && resListInfo.resType == 9 && i2 == -1 && i == 101) {
            ThemeLog.d(TAG, "show snack bar static wallpaper");
            showSnackBar();
        }
    }

    /**
     * The limit check runs first; its dialog result is then passed to openEditTheme.
     */
    private void gotoEditThemeActivity() {
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(this, result -> openEditTheme(result));
    }

    /**
     * Points the preview at the inner image path and sets custom property 1 on official category-9
     * items that have 0. It then builds the wallpaper info and opens the editor with the list
     * type, or 0 without list info.
     */
    private void openEditTheme(ThemeDialogManager.DialogResult result) {
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null) {
            String innerWallpaperImageFilePath = ThemePathUtils.getInnerWallpaperImageFilePath(curPaper.getName());
            curPaper.setPreview(innerWallpaperImageFilePath);
            WallpaperOperateService wallpaperOperateService = (WallpaperOperateService) ServiceLocator.getService(WallpaperOperateService.class);
            if (curPaper.getCategory() == 9 && curPaper.isOfficial() && curPaper.getWallpaperCustomProperty() == 0) {
                curPaper.setWallpaperCustomProperty(1);
            }
            String themeWallpaperInfoFromThemeItem = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(curPaper, true);
            String name = curPaper.getIsInnerRes() ? curPaper.getName() : curPaper.getResId();
            int category = curPaper.getCategory();
            String resId = curPaper.getResId();
            ResListUtils.ResListInfo resListInfo = this.mResListInfo;
            ResListUtils.gotoEditerActivity(this, 3, category, themeWallpaperInfoFromThemeItem, 1, resId, resListInfo != null ? resListInfo.listType : 0);
            VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, name, curPaper.getName(), curPaper.getCategory(), this.mResListInfo, curPaper);
        }
    }

    private void cancelClick() {
        ThemeItem curPaper = getCurPaper();
        this.mViewPager.getCurrentItem();
        if (curPaper != null) {
            curPaper.setBookingDownload(false);
        }
        cancelDownload();
    }

    /**
     * Refuses off-shelves items. On mobile data without free traffic it asks showMobileDialog; if
     * no dialog is shown, the download starts at once, otherwise onDialogResult continues it.
     */
    private void downloadClick() {
        ThemeItem curPaper = getCurPaper();
        this.mViewPager.getCurrentItem();
        if (this.mIsOffShelves) {
            ToastUtils.showToast(this, (int) R.string.resource_offshelves_tips);
            return;
        }
        if (curPaper != null) {
            ThemeUtils.writeWallpaperInfoFile(curPaper);
            curPaper.setBookingDownload(false);
        }
        if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            if (!this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                downloadWallpaper();
                return;
            }
            return;
        }
        downloadWallpaper();
    }

    /**
     * Clears booking so the pause is a normal one, then reports the pause as kind 3.
     */
    private void pauseClick() {
        ThemeItem curPaper = getCurPaper();
        int currentItem = this.mViewPager.getCurrentItem();
        if (curPaper != null) {
            curPaper.setBookingDownload(false);
        }
        handlePauseDownload();
        handlerWallpaperPreviewReporter(3, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo));
    }

    /**
     * Same network gate as downloadClick, but it resumes the download. The continue click is
     * reported as kind 2 whether or not the dialog appeared.
     */
    private void continueClick() {
        ThemeItem curPaper = getCurPaper();
        int currentItem = this.mViewPager.getCurrentItem();
        if (this.mIsOffShelves) {
            ToastUtils.showToast(this, (int) R.string.resource_offshelves_tips);
            return;
        }
        if (curPaper != null) {
            curPaper.setBookingDownload(false);
        }
        if (!(NetworkUtilities.getConnectionType() == 2 || BusinessAbilityHelper.freeDataTraffic())) {
            if (!this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                handleContinueDownload();
            }
        } else {
            handleContinueDownload();
        }
        handlerWallpaperPreviewReporter(2, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo));
    }

    /**
     * The cancel flag is set first so reportDownloadResult does not report the resulting change
     * event as a failure. The notification is removed here only when the item is not marked as
     * downloading.
     */
    private void cancelDownload() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return;
        }
        curPaper.setPaperDownCanceled(true);
        if (!curPaper.getFlagDownloading()) {
            cancelNotification(curPaper.getPackageId());
        }
        ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().cancelDownload(this, curPaper, new DownloadVOBuilder().setUpdate(curPaper.getHasUpdate()).setIsAbnormal(false).build());
        VivoDataReporter.getInstance().reportDownloadResultStatus(curPaper.getCategory(), "cancel", curPaper.getResId(), false, curPaper.getName());
        if (this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, this.mViewPager.getCurrentItem(), this.mGatherInfo);
            wallpaperPreviewParams.put("status", "cancel");
            wallpaperPreviewParams.put("keyword", this.mGatherInfo.keyword);
            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|002|88|064", 1);
            handlerWallpaperPreviewReporter(4, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, this.mViewPager.getCurrentItem(), this.mGatherInfo));
        }
        updateBtnState();
    }

    /**
     * Opens the delete dialog and reports the click when the position is inside the list and
     * reporting data exists.
     */
    private void deleteClick() {
        ThemeItem curPaper = getCurPaper();
        int currentItem = this.mViewPager.getCurrentItem();
        showDeleteDialog();
        if (currentItem < this.mList.size() && curPaper != null && this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            VivoDataReporter.getInstance().reportWallpaperPreview(VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo), "019|004|01|064", 2);
        }
    }

    /**
     * Turns a kind into an event id. R.string.wallpaper_view marks the enlarge toggle and adds
     * resid (the name for inner category-9 items) and res_pos. 1 is a page change, 2 continue, 4
     * cancel, 3 pause. Other kinds send nothing.
     */
    private void handlerWallpaperPreviewReporter(int i, HashMap<String, String> hashMap) {
        String str = null;
        if (i == R.string.wallpaper_view) {
            ThemeItem curPaper = getCurPaper();
            int currentItem = this.mViewPager.getCurrentItem();
            if (curPaper == null) {
                return;
            }
            if (curPaper.getCategory() == 9 && curPaper.getIsInnerRes()) {
                hashMap.put("resid", curPaper.getName());
            } else {
                hashMap.put("resid", curPaper.getResId());
            }
            hashMap.put("res_pos", String.valueOf(currentItem));
            str = "019|010|01|064";
        } else if (i == 1) {
            str = "019|010|50|064";
        } else if (i == 2) {
            str = "019|012|01|064";
        } else if (i == 4) {
            str = "019|013|01|064";
        } else if (i == 3) {
            str = "019|011|01|064";
        }
        if (!TextUtils.isEmpty(str)) {
            VivoDataReporter.getInstance().reportClick(str, 1, hashMap, null, false);
        }
    }

    /**
     * Stores the enlarge state, then toggles the visible fragment's operator area. An exposure is
     * reported only when entering the enlarged view.
     */
    private void toggleOperatorAreaView(boolean z) {
        this.isEnlarge = z;
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = (Fragment) this.mAdapter.instantiateItem((ViewGroup) this.mViewPager, currentItem);
        if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
            ((WallpaperPreviewFragment) fragment).toggleOperatorAreaView(z);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("is_enlarge", z ? "1" : "0");
            handlerWallpaperPreviewReporter(R.string.wallpaper_view, hashMap);
            if (z) {
                previewExposeReport();
            }
        }
    }

    /**
     * Only in full screen, tells the visible fragment to reset its close icon.
     */
    public void resetCloseIcon() {
        if (this.mIsFullScreen) {
            int currentItem = this.mViewPager.getCurrentItem();
            Fragment fragment = (Fragment) this.mAdapter.instantiateItem((ViewGroup) this.mViewPager, currentItem);
            if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                ((WallpaperPreviewFragment) fragment).resetCloseIcon();
            }
        }
    }

    /**
     * Request id and time are added only when both are non-empty. The resid is the name for inner
     * items and the resId otherwise, or null without a current item.
     */
    private void previewExposeReport() {
        HashMap<String, String> hashMap = new HashMap<>();
        ThemeItem curPaper = getCurPaper();
        String str = null;
        if (curPaper != null) {
            if (curPaper.getIsInnerRes()) {
                str = curPaper.getName();
            } else {
                str = curPaper.getResId();
            }
        }
        hashMap.put("resid", str);
        hashMap.put("themetype", String.valueOf(9));
        hashMap.put("exposetype", "1");
        ThemeItem themeItem = this.mThemeItem;
        if (themeItem != null) {
            String requestId = themeItem.getRequestId();
            String requestTime = this.mThemeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                hashMap.put("request_id", requestId);
                hashMap.put("request_time", requestTime);
            }
            hashMap.put("page_from", String.valueOf(this.mThemeItem.getPageFrom()));
        }
        VivoDataReporter.getInstance().reportWallpaperPreview(hashMap, "021|001|02|064", 1);
    }

    /**
     * The click time is saved before the check, so every tap restarts the window: taps 300 ms
     * apart keep being ignored after the first.
     */
    public void onSingleClick() {
        long lastClickTime = PaperUtils.getViewTime(this);
        long currentTimeMillis = System.currentTimeMillis();
        PaperUtils.setViewTime(this, currentTimeMillis);
        // Ignore clicks that come within 500 ms of the previous one
        if (currentTimeMillis - lastClickTime < 500) {
            return;
        }
        this.mIsFullScreen = !this.mIsFullScreen;
        this.mSliderEventMsg.setFullScreen(this.mIsFullScreen);
        toggleActionBar(this.mIsFullScreen);
        toggleOperatorAreaView(this.mIsFullScreen);
        EventBus.getDefault().post(this.mSliderEventMsg);
    }

    /**
     * Order matters: insets first, then button state, then a replayed login collect, then the
     * layout height (which may depend on the navigation bar) and the close icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtils2.getInstance().isPad()) {
            HoverEffect hoverEffect = this.mHoverEffect;
            if (hoverEffect != null) {
                hoverEffect.updateEffectState();
            }
        }
        initNaviGestureBarLayout();
        updateBtnState();
        handleLoginResult();
        changeLayout();
        resetCloseIcon();
    }

    /**
     * Applies the flag set used for full screen to the decor view; the call is skipped without a
     * window or decor view.
     */
    private void hideSystemUI() {
        View decorView;
        Window window = getWindow();
        if (window != null && (decorView = window.getDecorView()) != null) {
            decorView.setSystemUiVisibility(3842);
        }
    }

    /**
     * Applies the normal flag set and makes both bars transparent. On Android Q and later,
     * navigation bar contrast is turned off so the wallpaper shows under the bar.
     */
    private void showSystemUI() {
        View decorView;
        Window window = getWindow();
        if (window != null && (decorView = window.getDecorView()) != null) {
            decorView.setSystemUiVisibility(1792);
        }
        if (window != null) {
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (ThemeUtils.isAndroidQorLater()) {
                window.setNavigationBarContrastEnforced(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Restored in onCreate before initViews, which hides the operator area when this is true.
        bundle.putBoolean("isFullScreen", this.mIsFullScreen);
    }

    /**
     * The full-screen flag is restored before the views are built. initData must run before
     * initViews, which needs mList, mType and mInnerSize, and startLoadOnlineInfoFirstTime needs
     * the pager. An inner start item also gets its AI cache file saved.
     */
    @Override
    public void onCreate(Bundle bundle) {
        PadUtils.addCancelBreakFlag(getIntent(), false);
        super.onCreate(bundle);
        if (CommonUtils2.getInstance().isPad()) {
            this.mHoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            this.mHoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        }
        ThemeUtils.requestOrientation(this);
        ThemeUtils.setWindowToP3Mode(getWindow());
        if (bundle != null) {
            this.mIsFullScreen = bundle.getBoolean("isFullScreen");
        }
        // The no-title feature (1) must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.wallpaper_preview);
        // ARouter fills any injectable fields of this activity before the intent is read.
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        showSystemUI();
        initData(intent);
        initViews();
        startLoadOnlineInfoFirstTime();
        EventBus.getDefault().register(this);
        registerNavManager();
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null && curPaper.getIsInnerRes()) {
            String innerWallpaperImageFilePath = ThemePathUtils.getInnerWallpaperImageFilePath(curPaper.getName());
            EditThemeService editThemeService = (EditThemeService) ServiceLocator.getService(EditThemeService.class);
            if (editThemeService != null) {
                editThemeService.saveThemeAiCacheFile(curPaper.getResId(), false, innerWallpaperImageFilePath, null);
            }
        }
    }

    /**
     * The listener runs onNavBarChanged whenever the navigation bar state changes; onDestroy
     * destroys this manager.
     */
    private void registerNavManager() {
        this.mNavBarManager = new NavBarManager(this);
        this.mNavBarManager.addListener(() -> onNavBarChanged());
    }

    /**
     * Repeats the configuration-change steps for a navigation bar change: off-shelves status bar
     * text in day mode, plus operator height and bottom mask height on pads.
     */
    private void onNavBarChanged() {
        if (!ThemeUtils.isNightMode() && this.mIsOffShelves) {
            ResListUtils.updateStatusBarTextColor(this, false);
        }
        if (CommonUtils2.getInstance().isPad()) {
            if (this.operatorAreaView != null) {
                changeLayout();
            }
            View view = this.wallpaperBottomMasking;
            if (view != null && view.getVisibility() == 0) {
                ViewGroup.LayoutParams layoutParams = this.wallpaperBottomMasking.getLayoutParams();
                layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.wallpaper_bottom_masking_height);
                this.wallpaperBottomMasking.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Reads every launch extra. mList is filled here before the adapter exists, and missing list
     * info, load info and gather info are replaced with empty instances.
     */
    private void initData(Intent intent) {
        this.mIsOverseas = ThemeUtils.isOverseas();
        this.mWallpapers = new ArrayList<>();
        boolean equals = "status_bar".equals(intent.getStringExtra("started_by"));
        this.mThemeUriUtils = ThemeUriUtils.getInstance();
        // A status-bar launch copies only the package id and resId into a fresh item, so the local
        // data load has to fill in the download flags.
        if (equals) {
            Object themeSerializableExtra = ThemeUtils.getThemeSerializableExtra(intent, "ThemeItem");
            if (themeSerializableExtra != null && (themeSerializableExtra instanceof ThemeItem)) {
                ThemeItem themeItem = (ThemeItem) themeSerializableExtra;
                ThemeItem themeItem2 = new ThemeItem();
                themeItem2.setPackageId(themeItem.getPackageId());
                themeItem2.setResId(themeItem.getResId());
                this.mWallpapers.add(themeItem2);
            }
        } else if (BigDataTransferHelper.mWallpaperListToPreviewData != null) {
            this.mWallpapers = (ArrayList) BigDataTransferHelper.mWallpaperListToPreviewData.clone();
        } else {
            finish();
        }
        ArrayList<ThemeItem> arrayList = this.mWallpapers;
        // A single item triggers a local scan to sync its download flags.
        if (arrayList != null && arrayList.size() == 1) {
            loadLocalData();
        }
        ArrayList<ThemeItem> arrayList2 = this.mWallpapers;
        if (!(arrayList2 == null || this.mList == null)) {
            this.mList.addAll(arrayList2);
        }
        this.mSliderEventMsg = new WallpaperEventMessage(1);
        this.mResourceListType = intent.getIntExtra("resListType", 0);
        Object themeSerializableExtra2 = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (themeSerializableExtra2 != null && (themeSerializableExtra2 instanceof ResListUtils.ResListInfo)) {
            this.mResListInfo = (ResListUtils.ResListInfo) themeSerializableExtra2;
        }
        if (this.mResListInfo == null) {
            this.mResListInfo = new ResListUtils.ResListInfo();
        }
        Object themeSerializableExtra3 = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (themeSerializableExtra3 != null && (themeSerializableExtra3 instanceof NetworkUtils.PageListInfo)) {
            this.mPageListInfo = (NetworkUtils.PageListInfo) themeSerializableExtra3;
        }
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        // The shared load info is cloned so paging here does not change the caller's copy; its
        // page index becomes the starting search page.
        if (BigDataTransferHelper.mWallpaperListResListLoadInfo != null) {
            this.mResListLoadInfo = BigDataTransferHelper.mWallpaperListResListLoadInfo.getClone();
            this.mPageIndex = this.mResListLoadInfo.pageIndex;
        }
        if (this.mResListLoadInfo == null) {
            this.mResListLoadInfo = new ResListUtils.ResListLoadInfo();
        }
        Object themeSerializableExtra4 = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (themeSerializableExtra4 != null && (themeSerializableExtra4 instanceof DataGatherUtils.DataGatherInfo)) {
            this.mGatherInfo = (DataGatherUtils.DataGatherInfo) themeSerializableExtra4;
            ThemeLog.d(TAG, "mGatherInfo=" + this.mGatherInfo.toString());
        }
        if (this.mGatherInfo == null) {
            this.mGatherInfo = new DataGatherUtils.DataGatherInfo();
        }
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        // Anything other than a banner list (isBanner 1) counts as a main list when the load count
        // is chosen.
        this.mMainList = resListInfo.isBanner != 1;
        this.mResListLoadCount = ResListUtils.getResListLoadCount(resListInfo.resType, this.mMainList);
        this.mType = intent.getIntExtra("type", 0);
        this.mHideOperatorArea = intent.getBooleanExtra("hideOperatorArea", false);
        boolean fromSetting = intent.getBooleanExtra("fromSetting", false);
        // wallpaperFrom is 7 for a settings launch and 6 for a local launch; otherwise it keeps
        // the value it arrived with.
        if (fromSetting) {
            this.mGatherInfo.wallpaperFrom = 7;
        } else if (intent.getBooleanExtra("fromLocal", false)) {
            this.mGatherInfo.wallpaperFrom = 6;
        }
        // The edit entry needs both a settings or system-local origin and editing support on the
        // device.
        this.showEditTheme = (fromSetting || ThemeUtils.isFromSystemLocal(this.mResListInfo)) && ThemeUtils.supportEditTheme();
        this.mInnerSize = intent.getIntExtra("innerSize", -1);
        this.mDialogManager = new ThemeDialogManager(this, this);
        this.mVcardStateManager = (VcardService) ServiceLocator.getService(VcardService.class);
        VcardService vcardService = this.mVcardStateManager;
        if (vcardService != null) {
            vcardService.vcardStateReceiverManager(this, this);
            this.mVcardStateManager.registerReceiver(this);
        }
        registerReceiver();
        if (ThemeUtils.isSmallScreenExist()) {
            this.mdm = getSystemService("multidisplay");
            registerFocusDisplayListener();
        }
        this.mUsageClickSpan = new CallbackClickableSpan(this);
        this.mResMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
        this.mResQueryManager = this.mResMgrFactory.getResQueryMgr();
    }

    /**
     * Builds a minimal category-9 item carrying only the current path for the delete manager. The
     * outcome comes back through deleteEnd.
     */
    private void showDeleteDialog() {
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(9);
        themeItem.setPath(getCurPaperPath());
        ResourceProvider resMgrFactory = this.mResMgrFactory;
        if (resMgrFactory != null && resMgrFactory.getResFuncMgr() != null) {
            this.mResMgrFactory.getResFuncMgr().deleteRes(this, themeItem, new DeleteVOBuilder().setCallback(this).build());
        }
    }

    private String getCurPaperPath() {
        ThemeItem curPaper = getCurPaper();
        return curPaper != null ? curPaper.getPath() : "";
    }

    /**
     * Returns null without a pager or when the position is beyond mList, for example the extra
     * WallpaperCache pages the adapter adds in local mode.
     */
    private ThemeItem getCurPaper() {
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return null;
        }
        int currentItem = viewPager.getCurrentItem();
        if (currentItem >= this.mList.size()) {
            return null;
        }
        return this.mList.get(currentItem);
    }

    /**
     * Creates the collect manager. On failure, codes other than 402 are reported, and the collect
     * view is re-enabled in every case.
     */
    private void initCollectView() {
        this.mCollectManager = new ResCollectManager(new ResCollectManager.CollectCallback() {
            @Override
            public void reportCollectFail(String str) {
                if (!TextUtils.equals(str, "402")) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(String.valueOf(9));
                    arrayList.add(str);
                    ffpm.FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, arrayList);
                }
                if (WallpaperPreview.this.mCollectView != null) {
                    WallpaperPreview.this.mCollectView.setEnabled(true);
                }
            }

            @Override
            public boolean updateCollectView(boolean z, ThemeItem themeItem, int i) {
                // Ignored without a current item, a result item, a collect view or a package id.
                ThemeItem curPaper = WallpaperPreview.this.getCurPaper();
                if (curPaper == null || themeItem == null) {
                    return false;
                }
                String packageId = curPaper.getPackageId();
                if (WallpaperPreview.this.mCollectView == null || TextUtils.isEmpty(packageId)) {
                    return false;
                }
                boolean z2 = WallpaperPreview.this.mIsCollect = z;
                // mIsCollect takes the new state. The update goes on only when the view's
                // selection still shows the opposite of it, that is, when the state really
                // changed.
                if (WallpaperPreview.this.getCollectState() != z2) {
                    ThemeLog.v(WallpaperPreview.TAG, "the collect state not change, isCollect: " + z2);
                    return false;
                }
                WallpaperPreview.this.mFootView.updateCollectView(WallpaperPreview.this.mIsCollect, WallpaperPreview.this.mOriginalCollect, WallpaperPreview.this.mCollectionNumm);
                // Collecting reports a completed task and removes the id from the uncollected
                // list. Uncollecting adds the id once.
                if (z) {
                    ReportManager.getInstance().reportTaskCompleted("1001", themeItem.getResId(), String.valueOf(9));
                    if (WallpaperPreview.this.mCancelIdList.contains(packageId)) {
                        WallpaperPreview.this.mCancelIdList.remove(packageId);
                    }
                } else if (!WallpaperPreview.this.mCancelIdList.contains(packageId)) {
                    WallpaperPreview.this.mCancelIdList.add(packageId);
                }
                WallpaperPreview.this.mCollectView.setSelected(WallpaperPreview.this.mIsCollect);
                WallpaperPreview.this.mCollectView.setEnabled(true);
                // The item stores the new state and change event 16 tells other screens about it.
                curPaper.setCollectState(z);
                WallpaperPreview.this.sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(16, curPaper).build());
                return true;
            }
        });
    }

    /**
     * Toggles full screen and posts the slider message, then tells the visible fragment. Unlike
     * onSingleClick, it has no tap window and does not animate the title.
     */
    public void gotoFullScreenPreview() {
        this.mIsFullScreen = !this.mIsFullScreen;
        this.mSliderEventMsg.setFullScreen(this.mIsFullScreen);
        toggleOperatorAreaView(this.mIsFullScreen);
        EventBus.getDefault().post(this.mSliderEventMsg);
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = (Fragment) this.mAdapter.instantiateItem((ViewGroup) this.mViewPager, currentItem);
        if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
            ((WallpaperPreviewFragment) fragment).gotoFullScreenPreview(this.mIsFullScreen);
        }
    }

    /**
     * Builds the pager, foot view, operator area and collect view. The collect manager exists only
     * outside local mode.
     */
    private void initViews() {
        setTitle("-");
        this.mViewPager = (EasyDragViewPager) findViewById(R.id.wallpaper_viewpaper);
        this.mViewPager.enableBounce(false);
        // The adapter is sized from mList, which initData has already filled.
        this.mAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), this.mList.size());
        this.mViewPager.setAdapter(this.mAdapter);
        AccessibilityUtils2.setViewNoAccessibility(this.mViewPager);
        this.mPos = getIntent().getIntExtra("pos", 0);
        // The start page is set before the page listener is added, so it gets no onPageSelected
        // call.
        this.mViewPager.setCurrentItem(this.mPos);
        // Keeps one page on each side alive, so the neighbours' fragments can be fetched without
        // being rebuilt.
        this.mViewPager.setOffscreenPageLimit(1);
        if (this.mType != 0) {
            initCollectView();
        }
        this.mFootViewBg = (RelativeLayout) findViewById(R.id.footView_layout);
        this.mFootView = (LiveWallpaperFootView) findViewById(R.id.footView);
        this.mLiveWallpaperManager = new FootViewController(this.mFootView, this);
        this.operatorAreaView = (RelativeLayout) findViewById(R.id.operatorArea);
        if (this.mIsFullScreen) {
            this.operatorAreaView.setVisibility(8);
        }
        this.wallpaperTopMasking = findViewById(R.id.title_layout);
        this.wallpaperBottomMasking = findViewById(R.id.wallpaper_bottom_masking);
        // Pads use the mask background, top-aligned foot view (addRule 10 is ALIGN_PARENT_TOP) and
        // gravity 0. Phones remove that rule and centre the area (gravity 17).
        if (CommonUtils2.getInstance().isPad()) {
            this.wallpaperBottomMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.wallpaper_bottom_mask_bg, null));
            this.operatorAreaView.setGravity(0);
            if (this.mFootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mFootView.getLayoutParams();
                layoutParams.addRule(10, -1);
                this.mFootView.setLayoutParams(layoutParams);
            }
        } else {
            this.operatorAreaView.setGravity(17);
            if (this.mFootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.mFootView.getLayoutParams();
                layoutParams2.addRule(10, 0);
                this.mFootView.setLayoutParams(layoutParams2);
            }
        }
        initNaviGestureBarLayout();
        this.mLoadingView = findViewById(R.id.load_layout);
        // Inner start pages have no loading state to show.
        if (this.mPos <= this.mInnerSize) {
            this.mLoadingView.setVisibility(8);
        }
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            // Each page change resets the load and off-shelves flags, reads the fragment's load
            // state, pages in online mode and redraws the buttons. For non-inner pages it also
            // loads details and reports exposure and the previous page's duration.
            @Override
            public void onPageSelected(int i) {
                ThemeLog.v(WallpaperPreview.TAG, "onPageSelected : " + i);
                WallpaperPreview.this.mLoadSuccess = false;
                WallpaperPreview.this.mIsOffShelves = false;
                if (WallpaperPreview.this.mViewPager == null) {
                    return;
                }
                int currentItem = WallpaperPreview.this.mViewPager.getCurrentItem();
                Fragment fragment = (Fragment) WallpaperPreview.this.mAdapter.instantiateItem((ViewGroup) WallpaperPreview.this.mViewPager, currentItem);
                if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                    WallpaperPreview.this.mLoadSuccess = ((WallpaperPreviewFragment) fragment).loadSuccess();
                }
                if (WallpaperPreview.this.mType == 1) {
                    WallpaperPreview.this.handleGetMorePapers();
                }
                // mLoadSuccess can only become true in the branch above, where the fragment was
                // confirmed to be a WallpaperPreviewFragment.
                if (WallpaperPreview.this.mLoadSuccess) {
                    ((WallpaperPreviewFragment) fragment).previewItem.move(0.0f);
                }
                WallpaperPreview.this.updateBtnState();
                ThemeItem curPaper = WallpaperPreview.this.getCurPaper();
                if (currentItem > WallpaperPreview.this.mInnerSize && currentItem < WallpaperPreview.this.mList.size()) {
                    WallpaperPreview.this.startLoadPreviewOnlineInfo();
                    if (curPaper != null && WallpaperPreview.this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, WallpaperPreview.this.mGatherInfo);
                        wallpaperPreviewParams.put("vip_label", String.valueOf(0));
                        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|001|02|064", 1);
                        WallpaperPreview.this.reportPreviewDuration(curPaper);
                        // In full screen, entering a page also counts as an enlarged exposure,
                        // with request data added only when both id and time exist.
                        if (WallpaperPreview.this.mIsFullScreen) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("resid", curPaper.getResId());
                            hashMap.put("themetype", String.valueOf(9));
                            hashMap.put("exposetype", "1");
                            if (WallpaperPreview.this.mThemeItem != null) {
                                String requestId = WallpaperPreview.this.mThemeItem.getRequestId();
                                String requestTime = WallpaperPreview.this.mThemeItem.getRequestTime();
                                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                                    hashMap.put("request_id", requestId);
                                    hashMap.put("request_time", requestTime);
                                }
                                hashMap.put("page_from", String.valueOf(WallpaperPreview.this.mThemeItem.getPageFrom()));
                            }
                            VivoDataReporter.getInstance().reportWallpaperPreview(hashMap, "021|001|02|064", 1);
                        }
                    }
                } else if (currentItem <= WallpaperPreview.this.mInnerSize) {
                    WallpaperPreview.this.mLoadingView.setVisibility(8);
                }
                // Every page change with an item reports kind 1 with the current enlarge state and
                // position.
                if (curPaper != null) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("is_enlarge", !WallpaperPreview.this.isEnlarge ? "0" : "1");
                    hashMap2.put("resid", curPaper.getResId());
                    hashMap2.put("res_pos", String.valueOf(currentItem));
                    WallpaperPreview.this.handlerWallpaperPreviewReporter(1, hashMap2);
                }
            }
        });
        this.mCollectView = findViewById(R.id.collection_layout);
        this.mCollectTextView = (TextView) findViewById(R.id.collection_text_view);
        this.mCollectTextView.setShadowLayer(6.0f, 0.0f, 2.0f, 1711276032);
        this.mCollectImage = (ImageView) findViewById(R.id.collection_icon_view);
        this.mCollectView.setOnClickListener(this);
        // Dims the collect view to 0.3 on press and restores it on up, cancel or outside (actions
        // 1, 3, 4). Returning false lets the click listener still fire.
        this.mCollectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action == 1 || action == 3 || action == 4) {
                        view.setAlpha(1.0f);
                    }
                } else {
                    view.setAlpha(0.3f);
                }
                return false;
            }
        });
    }

    /**
     * Reports how long the previous item was shown, then starts timing the new item. For example,
     * an exposure started at 10 000 ms and ended at 13 500 ms reports 3 500.
     */
    private void reportPreviewDuration(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i = -1;
        ViewPager viewPager = this.mViewPager;
        if (viewPager != null) {
            i = viewPager.getCurrentItem();
        }
        VivoDataReporter.getInstance().reportWallpaperPreviewDuration(this.mDataReportResId, currentTimeMillis - this.mExposeTime, i, this.mExposeTime, this.mThemeItem);
        this.mExposeTime = currentTimeMillis;
        this.mDataReportResId = themeItem.getResId();
    }

    /**
     * If finishing, it clears the results and stops. Only a single-item launch is synced: the
     * first group is searched for the same package id, and that item's download flags are copied
     * before the buttons are redrawn.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> arrayList) {
        if (arrayList == null) {
            return;
        }
        if (isFinishing()) {
            arrayList.clear();
            return;
        }
        ArrayList<ThemeItem> arrayList2 = this.mWallpapers;
        if (arrayList2 != null && (arrayList2 == null || arrayList2.size() == 1) && arrayList.size() > 0
                && arrayList.get(0) != null && this.mWallpapers.get(0) != null) {
            Iterator<ThemeItem> it = arrayList.get(0).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                ThemeItem next = it.next();
                if (this.mWallpapers.get(0).equals(9, next.getPackageId())) {
                    this.mWallpapers.get(0).setFlagDownload(next.getFlagDownload());
                    this.mWallpapers.get(0).setFlagDownloading(next.getFlagDownloading());
                    updateBtnState();
                    return;
                }
            }
        }
    }

    /**
     * Releases listeners, tasks, receivers and requests. If the list grew or shrank here, it is
     * written back to the shared static list so the caller sees the same items.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtils2.getInstance().isPad()) {
            HoverEffect hoverEffect = this.mHoverEffect;
            if (hoverEffect != null) {
                hoverEffect.destroyEffect();
            }
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null) {
            reportPreviewDuration(curPaper);
        }
        if (!(BigDataTransferHelper.mWallpaperListToPreviewData == null || this.mList == null || BigDataTransferHelper.mWallpaperListToPreviewData.size() == this.mList.size())) {
            BigDataTransferHelper.mWallpaperListToPreviewData = this.mList;
        }
        ThemeDialogManager themeDialogManager = this.mDialogManager;
        if (themeDialogManager != null) {
            themeDialogManager.resetCallback();
        }
        ViewPager viewPager = this.mViewPager;
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        ResCollectManager collectManager = this.mCollectManager;
        if (collectManager != null) {
            collectManager.releaseRes();
        }
        RelativeLayout relativeLayout = this.shareViewLayout;
        if (relativeLayout != null && this.mShareService != null) {
            ((RelativeLayout) findViewById(R.id.wallpaper_layout)).removeView(relativeLayout);
            this.mShareService.clearBitmap(this.shareViewLayout);
            this.shareViewLayout = null;
        }
        ResourceProvider resMgrFactory = this.mResMgrFactory;
        if (!(resMgrFactory == null || resMgrFactory.getResFuncMgr() == null)) {
            this.mResMgrFactory.getResFuncMgr().destroy();
        }
        VcardService vcardService = this.mVcardStateManager;
        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            this.mVcardStateManager.destroyVcardStateReceiverManager(this);
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        NavBarManager navBarHelper = this.mNavBarManager;
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        CompositeDisposable compositeDisposable = this.mCompositeDisposable;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        CallbackClickableSpan spanClickHandler = this.mUsageClickSpan;
        if (spanClickHandler != null) {
            spanClickHandler.resetCallback();
        }
        if (this.mWallpaperApplyCallback != null) {
            this.mWallpaperApplyCallback = null;
        }
        exitGetResListTask();
        exitPreviewDetailTask();
        existLoadLocalDataTask();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is ignored.
     */
    private void unregisterReceiver() {
        BroadcastManager.removeListeners(this, this.mActions, this.mReceiver);
        try {
            unregisterReceiver(this.mMountReceiver);
        } catch (IllegalArgumentException unused) {
        }
    }

    private void registerReceiver() {
        BroadcastManager.addListeners(this, this.mActions, this.mReceiver);
        ThemeUtils.registerReceiverFinishSelf(this, this.mMountReceiver);
    }

    /**
     * The method is looked up and invoked by reflection on the service object. Any failure is only
     * logged, leaving focus changes unhandled.
     */
    private void registerFocusDisplayListener() {
        if (this.mdm != null) {
            try {
                Method declaredMethod = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", MultiDisplayManager.FocusDisplayListener.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(this.mdm, focusDisplayListener);
            } catch (Exception e) {
                ThemeLog.e(TAG, "registerFocusDisplayListener: " + e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The query manager ends its own detail task through a named custom method.
     */
    private void exitPreviewDetailTask() {
        ListPresenter resQueryManager = this.mResQueryManager;
        if (resQueryManager != null) {
            resQueryManager.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }
    }

    /**
     * The callback is detached first so a cancelled task cannot update the list.
     */
    private void exitGetResListTask() {
        GetResListTask getResListTask = this.mGetResListTask;
        if (getResListTask != null) {
            getResListTask.setCallback(null);
            this.mGetResListTask.cancel();
        }
    }

    /**
     * Entering full screen slides the title up by its own height while fading it out and hides the
     * system UI. Leaving shows the system UI and slides the title back down. View animations do
     * not change visibility, so titleListener sets the final visibility.
     */
    private void toggleActionBar(boolean z) {
        if (this.mTitleView != null) {
            PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
            if (z) {
                // Type 1 is RELATIVE_TO_SELF, so -1.0 moves the title by its full height.
                TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                translateAnimation.setInterpolator(pathInterpolator);
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(this.titleListener);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                this.mTitleView.startAnimation(animationSet);
                this.mTitleViewBg.startAnimation(alphaAnimation);
                hideSystemUI();
                return;
            }
            showSystemUI();
            TranslateAnimation translateAnimation2 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
            translateAnimation2.setInterpolator(pathInterpolator);
            translateAnimation2.setDuration(300);
            translateAnimation2.setAnimationListener(this.titleListener);
            this.mTitleView.startAnimation(translateAnimation2);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation2.setDuration(300);
            this.mTitleViewBg.startAnimation(alphaAnimation2);
        }
    }

    /**
     * At the end of each title animation it sets GONE in full screen, with a half-transparent
     * status bar, and VISIBLE otherwise.
     */
    Animation.AnimationListener titleListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            WallpaperPreview.this.mTitleView.clearAnimation();
            WallpaperPreview.this.mTitleViewBg.clearAnimation();
            if (WallpaperPreview.this.mIsFullScreen) {
                WallpaperPreview.this.mTitleView.setVisibility(8);
                WallpaperPreview.this.mTitleViewBg.setVisibility(8);
                Window window = WallpaperPreview.this.getWindow();
                if (window != null) {
                    window.setStatusBarColor(ContextCompat.getColor(WallpaperPreview.this, (int) R.color.theme_navigation_half_transparent_bg_color));
                }
            } else {
                WallpaperPreview.this.mTitleView.setVisibility(0);
                WallpaperPreview.this.mTitleViewBg.setVisibility(0);
            }
        }
    };

    /**
     * At the end it hides the operator area (GONE) and the foot background (INVISIBLE) with a
     * transparent navigation bar in full screen; otherwise it restores the padding and shows both.
     */
    Animation.AnimationListener markupViewListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            WallpaperPreview.this.operatorAreaView.clearAnimation();
            WallpaperPreview.this.mFootViewBg.clearAnimation();
            if (WallpaperPreview.this.mIsFullScreen) {
                WallpaperPreview.this.operatorAreaView.setVisibility(8);
                WallpaperPreview.this.mFootViewBg.setVisibility(4);
                Window window = WallpaperPreview.this.getWindow();
                if (window != null) {
                    window.setNavigationBarColor(ContextCompat.getColor(WallpaperPreview.this, (int) R.color.transparent));
                }
            } else {
                if (WallpaperPreview.this.operatorAreaView != null) {
                    ThemeLog.d(WallpaperPreview.TAG, "navigationHeight :" + WallpaperPreview.this.navigationHeight);
                    WallpaperPreview.this.operatorAreaView.setPadding(0, 0, 0, WallpaperPreview.this.navigationHeight);
                    WallpaperPreview.this.operatorAreaView.setVisibility(0);
                }
                WallpaperPreview.this.mFootViewBg.setVisibility(0);
            }
        }
    };

    /**
     * Animates the operator area by f pixels: out with a fade when on is true, back in otherwise.
     * When hiding, the masks are removed only for inner items or without a current item; when
     * showing, they come back for any item.
     */
    public void toggleMarkView(boolean z, float f) {
        View view;
        String str = TAG;
        ThemeLog.d(str, "toggleMarkView: on = " + z);
        ThemeItem curPaper = getCurPaper();
        if (this.operatorAreaView != null) {
            ThemeLog.d(str, "navigationHeight :" + this.navigationHeight);
            this.operatorAreaView.setPadding(0, 0, 0, this.navigationHeight);
            PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
            if (z) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, f);
                translateAnimation.setInterpolator(pathInterpolator);
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(this.markupViewListener);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                hideSystemUI();
                this.operatorAreaView.startAnimation(animationSet);
                this.mFootViewBg.startAnimation(alphaAnimation);
                if ((curPaper == null || curPaper.getIsInnerRes()) && (view = this.wallpaperBottomMasking) != null && this.wallpaperTopMasking != null) {
                    this.wallpaperTopMasking.setVisibility(8);
                    view.setVisibility(8);
                }
            } else {
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, f, 0.0f);
                translateAnimation2.setInterpolator(pathInterpolator);
                translateAnimation2.setDuration(300);
                translateAnimation2.setAnimationListener(this.markupViewListener);
                this.operatorAreaView.setVisibility(0);
                this.operatorAreaView.startAnimation(translateAnimation2);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                showSystemUI();
                alphaAnimation2.setDuration(300);
                this.mFootViewBg.startAnimation(alphaAnimation2);
                View view2 = this.wallpaperBottomMasking;
                if (view2 != null && this.wallpaperTopMasking != null) {
                    this.wallpaperTopMasking.setVisibility(0);
                    view2.setVisibility(0);
                }
            }
        }
    }

    /**
     * Copies server fields into the list item. The thumbnail is copied only when the local one is
     * empty. Local mode also writes the info file, then the visible fragment is refreshed.
     */
    private void updateThemeItem(ThemeItem themeItem, ThemeItem themeItem2) {
        if (themeItem != null && themeItem2 != null) {
            themeItem.setCollectState(themeItem2.getCollectState());
            themeItem.setDownloadUrl(themeItem2.getDownloadUrl());
            themeItem.setPreviewUrl(themeItem2.getPreviewUrlList());
            themeItem.setDiversionFlag(themeItem2.getDiversionFlag());
            themeItem.setDescription(themeItem2.getDescription());
            themeItem.setName(themeItem2.getName());
            themeItem.setCollectionNum(themeItem2.getCollectionNum());
            themeItem.setWallpaperJumpParam(themeItem2.getWallpaperJumpParam());
            themeItem.setWallpaperJumpType(themeItem2.getWallpaperJumpType());
            if (TextUtils.isEmpty(themeItem.getThumbnail())) {
                themeItem.setThumbnail(themeItem2.getThumbnail());
            }
            themeItem.setWallpaperJumpAppVercode(themeItem2.getWallpaperJumpAppVercode());
            themeItem.setWallpaperJumpPkgName(themeItem2.getWallpaperJumpPkgName());
            themeItem.setWallpaperJumpAppName(themeItem2.getWallpaperJumpAppName());
            if (this.mType == 0) {
                ThemeUtils.writeWallpaperInfoFile(themeItem2);
            }
            freshWallpaperJumpInfoIfNeed();
        }
    }

    /**
     * The agreement dialog closes before the instructions dialog opens.
     */
    @Override
    public void onSpanClick(View view) {
        this.mDialogManager.hideUserAgreementDialog();
        this.mDialogManager.showUserInstructionsNewDialog();
    }

    /**
     * Applies the change to matching entries in mList. Download-finished events (type 8) report
     * their result, and the current item redraws its buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(final ResChangedEventMessage resChangedEventMessage) {
        ThemeItem item = resChangedEventMessage.getItem();
        if (item == null) {
            return;
        }
        ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, this.mList, false, new ResChangedEventMessage.ListChangedCallback() {
            @Override
            public void onItemChanged(ComponentVo componentVo) {
                if (resChangedEventMessage.getChangedType() == 8 && (componentVo instanceof ThemeItem)) {
                    WallpaperPreview.this.reportDownloadResult((ThemeItem) componentVo);
                }
            }
        });
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null && curPaper.equals(item)) {
            // With TalkBack on, a finished, non-cancelled download of the current item is
            // announced.
            if (resChangedEventMessage.getChangedType() == 8 && this.mFootView != null && !item.getPaperDownCaceled() && item.getFlagDownload() && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                this.mFootView.announceForAccessibility(getString(com.evmerel.theme.R.string.barrier_download_complete));
            }
            updateBtnState();
        }
    }

    /**
     * When the shortcut dialog applies, the press only shows it; super runs only if isBackPressed
     * is already true when the call returns. In full screen, page 0's fragment handles the press.
     * Otherwise the result is set and the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (isNeedShowShortRes()) {
            ThemeDialogManager.showAddWallpaperShortcutsDialog(this, new com.evmerel.theme.utils.ClickCallback() {
                @Override
                public void onClick(int i, boolean z) {
                    if (z) {
                        WallpaperPreview.this.isBackPressed = true;
                        WallpaperPreview.this.collectSetResult();
                        VivoDataReporter.getInstance().reportResBackClick(WallpaperPreview.this.getCurPaper());
                    }
                }
            }, getShortcutsType(), this.mResListInfo.resType, ThemeConstants.START_PATH, 2, false);
            if (this.isBackPressed) {
                super.onBackPressed();
                return;
            }
            return;
        }
        if (this.mIsFullScreen && this.mAdapter != null && this.mViewPager != null) {
            Fragment fragment = (Fragment) this.mAdapter.instantiateItem((ViewGroup) this.mViewPager, 0);
            if (fragment != null && fragment.getView() != null && (fragment instanceof WallpaperPreviewFragment)) {
                ((WallpaperPreviewFragment) fragment).previewStatus();
                return;
            }
        }
        collectSetResult();
        VivoDataReporter.getInstance().reportResBackClick(getCurPaper());
        super.onBackPressed();
    }

    /**
     * Dark mode adds 0x10, the light navigation bar flag, to the current flags. Light mode
     * restores the normal UI and re-applies the bottom padding 100 ms later.
     */
    public void adjustDarkNavigationInDragUpLayout(boolean z) {
        if (ThemeUtils.isAndroidOorLater()) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    if (z) {
                        int visibility = decorView.getSystemUiVisibility() | 0x10;
                        getWindow().getDecorView().setSystemUiVisibility(visibility);
                    } else {
                        showSystemUI();
                        RelativeLayout relativeLayout = this.operatorAreaView;
                        if (relativeLayout != null) {
                            relativeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WallpaperPreview.this.operatorAreaView.setPadding(0, 0, 0, WallpaperPreview.this.navigationHeight);
                                }
                            }, 100L);
                        }
                    }
                }
            }
        }
    }

    /**
     * EventBus subscriber for share requests. In basic service mode it stores the item and asks
     * for agreement first; onDialogResult shows the view once the user agrees.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initShareView(ThemeItem shareThemeItem) {
        if (SharedPrefUtils.isBasicServiceType()) {
            this.shareThemeItem = shareThemeItem;
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan);
        } else {
            showShareView(shareThemeItem);
        }
    }

    /**
     * Reuses the share layout for the same resId. A different resId removes the old layout and
     * frees its bitmap before a new one is built and added.
     */
    private void showShareView(ThemeItem themeItem) {
        if (this.mShareService == null) {
            this.mShareService = ARouter.getInstance().navigation(ShareService.class);
        }
        if (this.mShareService == null) {
            ThemeLog.i(TAG, "showShareView mShareService is null");
            return;
        }
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        ViewGroup viewGroup = (RelativeLayout) findViewById(R.id.wallpaper_layout);
        if (!TextUtils.equals(this.shareResId, themeItem.getResId())) {
            RelativeLayout relativeLayout = this.shareViewLayout;
            if (relativeLayout != null) {
                viewGroup.removeView(relativeLayout);
                this.mShareService.clearBitmap(this.shareViewLayout);
                this.shareViewLayout = null;
            }
        }
        RelativeLayout relativeLayout2 = this.shareViewLayout;
        if (relativeLayout2 == null) {
            this.shareViewLayout = this.mShareService.exportShareViewLayout(this, themeItem, this.mResListInfo);
            viewGroup.addView(this.shareViewLayout);
        } else {
            this.mShareService.showShareLayout(relativeLayout2);
        }
        this.shareResId = themeItem.getResId();
    }

    /**
     * Anchored to the root wallpaper layout, and told whether the launch came from settings.
     */
    private void showSnackBar() {
        ThemeEditorSnackBarUtils.showThemeEditorApplyResultSnackBar(this, findViewById(R.id.wallpaper_layout), isFromSetting());
    }

    /**
     * Collect-view taps delete in local mode and collect otherwise. Button taps are told apart by
     * their label text, so changing a string resource changes which action runs.
     */
    @Override
    public void onClick(View view) {
        if (this.mViewPager == null) {
            return;
        }
        if (view.getId() == R.id.collection_layout) {
            if (this.mType == 0) {
                deleteClick();
            } else {
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (BusinessAbilityHelper.isLogin()) {
                    handleCollectClick();
                } else {
                    this.mCollectSelected = true;
                    BusinessAbilityHelper.toVivoAccount(this);
                }
            }
        }
        if (view instanceof Button) {
            String text = ((Button) view).getText().toString();
            String waitWifiText = CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi));
            ThemeItem curPaper = getCurPaper();
            int currentItem = this.mViewPager.getCurrentItem();
            if (text.contains(getString(R.string.wallpaper_view))) {
                if (this.mIsOffShelves) {
                    ToastUtils.showToast(this, (int) R.string.resource_offshelves_tips);
                    return;
                }
                gotoFullScreenPreview();
            } else if (text.contains(getString(R.string.downloading_pause))) {
                if (curPaper != null) {
                    curPaper.setBookingDownload(false);
                }
                handlePauseDownload();
                handlerWallpaperPreviewReporter(3, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo));
            } else if (!text.contains(getString(R.string.downloading_continue)) && !text.contains(waitWifiText)) {
                if (TextUtils.equals(text, getString(R.string.apply))) {
                    if (ThemeUtils.isDisallowSetWallpaper()) {
                        ToastUtils.showToast(ThemeApp.getInstance(), (int) R.string.wallpaper_setting_forbidden);
                        return;
                    }
                    startApplyStaticWallpaper(curPaper);
                    if (currentItem > this.mInnerSize && currentItem < this.mList.size() && curPaper != null
                            && this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|01|064", 2);
                    }
                } else if (TextUtils.equals(text, getString(R.string.delete))) {
                    showDeleteDialog();
                    ArrayList<ThemeItem> list = this.mList;
                    if (list != null && currentItem > this.mInnerSize && currentItem < list.size() && curPaper != null
                            && this.mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|004|01|064", 2);
                    }
                } else if (text.contains(getString(BusinessAbilityHelper.freeDataTraffic() ? R.string.vivo_upgrade_v_fun_download : R.string.download))) {
                    if (this.mIsOffShelves) {
                        ToastUtils.showToast(this, (int) R.string.resource_offshelves_tips);
                        return;
                    }
                    if (curPaper != null) {
                        ThemeUtils.writeWallpaperInfoFile(curPaper);
                        curPaper.setBookingDownload(false);
                    }
                    if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
                        if (!this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                            downloadWallpaper();
                        }
                    } else {
                        downloadWallpaper();
                    }
                } else if (TextUtils.equals(text, getString(R.string.cancel))) {
                    if (curPaper != null) {
                        curPaper.setBookingDownload(false);
                    }
                    cancelDownload();
                } else if (TextUtils.equals(text, getString(R.string.str_collect))
                        || TextUtils.equals(text, getString(R.string.str_remove_collect))) {
                    if (NetworkUtilities.isNetworkDisConnect(9)) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    if (BusinessAbilityHelper.isLogin()) {
                        handleCollectClick();
                    } else {
                        this.mCollectSelected = true;
                        BusinessAbilityHelper.toVivoAccount(this);
                    }
                }
            } else {
                if (this.mIsOffShelves) {
                    ToastUtils.showToast(this, (int) R.string.resource_offshelves_tips);
                    return;
                }
                if (curPaper != null) {
                    curPaper.setBookingDownload(false);
                }
                if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
                    if (!this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                        handleContinueDownload();
                    }
                } else {
                    handleContinueDownload();
                }
                handlerWallpaperPreviewReporter(2, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.mGatherInfo));
            }
        }
    }
}
