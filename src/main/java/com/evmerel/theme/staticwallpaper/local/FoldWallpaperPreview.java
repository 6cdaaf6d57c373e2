/*
 * Previews wallpapers full screen on foldable devices, one per ViewPager page, and runs the footer
 * actions for the visible page: download, pause, resume, cancel, apply, delete, collect, share and
 * theme editing. themeItems backs every page, with built-in wallpapers at indexes 0 to innerSize
 * and regular items after them, and ImagePagerAdapter keeps its own page count that must be
 * resynced whenever the list grows. Selecting a page refreshes the footer, title and collect
 * state, fetches details and reports analytics, and reaching the last page loads more. Full screen
 * is one flag, mirrored to fragments through EventBus. onCreate must run initData before
 * initViews.
 */
package com.evmerel.theme.staticwallpaper.local;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.multidisplay.MultiDisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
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
import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account.BusinessAbilityHelper;

import app.file.FileSaveCallback;

import cache.model.CachedImage;

import apply.WallpaperApplyMenuHelper;

import app.broadcast.BroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.EditThemeService;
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
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.wallpaper.utils.HorzontalSliderView;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DensityUtil;
import app.fold.FoldUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FootViewController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.TaskBarStateListener;
import com.evmerel.theme.utils.ClickCallback;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.WlanStringUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import app.dispatch3.FromSettingChecker;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.task.GetResPreviewDetailTask;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ffpm.FFPMHelper;

import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;

import font2.FontSizeUtils;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper2.WallpaperHelper;
import wallpaper2.InnerWallpapers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import router.ServiceLocator;

import org.greenrobot.eventbus.ThreadMode;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.resources.ResourceProvider;

import app.delete.EditDeleteCallback;

import app.resmgr.ResMgrFactoryProvider;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;

import app.customcall.ListPresenter;


import point.report.ReportManager;

/**
 * Hosts the pager and is the callback target for dialogs, deletion, local data loading, the footer
 * buttons and the user agreement, so most results come back as calls on this instance rather than
 * as returned values.
 */
@Route(
    path = "/BizStaticWallpaper/FoldWallpaperPreview"
)
public class FoldWallpaperPreview extends FragmentActivity implements View.OnClickListener, DialogResultCallback, FromSettingChecker, EditDeleteCallback, LoadLocalDataTask.Callbacks, FootViewController.FootButtonCallback, UserAgreementHelper.SplashCallback {
    public static final String TAG = "FoldWallpaperPreview";
    public static final int ANIM_DURATION = 300;
    public static final String VALUE_ENLARGE = "1";
    /**
     * Static, so one listener object is shared by every instance; registerFocusDisplayListener
     * registers it by reflection, and on a focus display change it posts a WallpaperEventMessage
     * of type 2 to the default EventBus instead of touching any activity directly.
     */
    public static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener() {
        @Override
        public void onFocusDisplayChanged(int displayId) {
            ThemeLog.d("FoldWallpaperPreview", "onFocusDisplayChanged : " + displayId);
            EventBus.getDefault().post(new WallpaperEventMessage(2));
        }
    };
    public View bottomMaskingView;
    public View titleLayoutView;
    public ScreenOrientationTracker foldStatusHelper;
    /**
     * Mirrors the collect state returned by the detail request and is passed with collectState and
     * collectionNum to footView.updateCollectView; only the detail callback changes it.
     */
    public boolean collectFlag;
    public EditThemeService editThemeService;
    /**
     * Names of built-in wallpapers whose AI cache files were already requested by this activity
     * instance; created on first use in saveInnerWallpaperAiCache.
     */
    public Map<String, Boolean> savedAiCacheMap;
    public ThemeItem detailItem;
    public com.torviria.widget.snackbar.VBaseSnackbarBuilder snackBar;
    public FootViewController footViewHelper;
    public View collectionLayout;
    /**
     * Collection count from the last detail response, clamped to 0 when the server value is not
     * positive.
     */
    public long collectionNum;
    public View loadLayout;
    public TaskBarManager taskBarHelper;
    public NetworkUtils.PageListInfo pageListInfo;
    public boolean fromSetting;
    public RelativeLayout shareLayout;
    @Autowired
    ShareService mShareService;
    public BbkTitleView titleView;
    public VTitleBarView titleBarView;
    public TextView titleTextView;
    public TextView centerTextView;
    public LiveWallpaperFootView footView = null;
    public RelativeLayout operatorArea = null;
    public RelativeLayout titleLayout = null;
    public RelativeLayout footLayout = null;
    public EasyDragViewPager viewPager = null;
    public ImagePagerAdapter pagerAdapter = null;
    /**
     * System service object for the multi-display manager, fetched only when a small screen
     * exists; while it stays null, registerFocusDisplayListener returns without registering.
     */
    public Object multiDisplayManager = null;
    /**
     * Set to true by the shortcuts dialog callback when its checked flag is true; onBackPressed
     * reads it to decide whether to run the framework back handling.
     */
    public boolean backFinish = false;
    /**
     * Backing list for every page, where index i is page i. onDataLoadSucceed appends to it and
     * the GetResListTask callback replaces it with a clone, so code must re-read the field instead
     * of holding a reference across loads.
     */
    public ArrayList<ThemeItem> themeItems = new ArrayList<>();
    /**
     * True while the wallpaper is shown without title and footer; survives recreation through the
     * "isFullScreen" saved state key.
     */
    public boolean fullScreen = false;
    /**
     * From the intent extra "type": 0 selects local mode, where pages use file paths and the
     * collect button deletes; any other value uses online URLs, collect and download states, and
     * only 1 triggers loading more pages on page changes.
     */
    public int previewType = 0;
    /**
     * Whether the fragment on the current page reports a loaded image; recomputed in
     * onPageSelected and imageLoadingComplete.
     */
    public boolean pageLoaded = false;
    public ThemeDialogManager dialogManager = null;
    public String reportFrom = "";
    public boolean collectState = false;
    public ResListUtils.ResListInfo resListInfo = null;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = null;
    public ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();
    /**
     * From the intent extra "resListType"; getListUri uses 1 to 4 to pick the URI builder, and 3
     * also makes a successful load advance searchPage.
     */
    public int resListType = 0;
    public boolean notBanner = false;
    public GetResListTask resListTask = null;
    public ResCollectManager collectManager = null;
    /**
     * Set when a collect tap needed a login first; handleLoginResult clears it and replays the
     * collect on the next onResume.
     */
    public boolean pendingLogin = false;
    /**
     * Set when the detail request reports result code 7 and reset on every page change; while
     * true, downloads, resumes, the footer full-screen button and adding to collection are refused
     * with a toast.
     */
    public boolean offShelves = false;
    /**
     * Package ids the user removed from collection during this visit, held without duplicates;
     * collectSetResult returns them to the caller in the result intent.
     */
    public ArrayList<String> cancelList = new ArrayList<>();
    /**
     * Items handed in at launch before they are copied into themeItems; when exactly one is
     * present, LoadLocalDataTask refreshes its download flags.
     */
    public ArrayList<ThemeItem> localItems = null;
    public int navigationHeight = 0;
    public NavBarManager navigationBarHelper = null;
    public int screenWidth = 0;
    /**
     * Page index for search lists, seeded from the static ResListLoadInfo and advanced after each
     * successful load while resListType is 3.
     */
    public int searchPage = 1;
    /**
     * The latest page request started through NetworkUtils; it is disposed before another one
     * starts and is also added to compositeDisposable so onDestroy can clear it.
     */
    public Disposable listRequest = null;
    public CompositeDisposable compositeDisposable = null;
    /**
     * True when the list info's galleBexForm equals 5; isNeedShowShortRes then skips the shortcuts
     * dialog.
     */
    public boolean galleBexForm = false;
    public LoadLocalDataTask localDataTask = null;
    public VcardService vcardService = null;
    public WallpaperEventMessage wallpaperEventMessage = null;
    /**
     * Page size used when building list URIs; initData recomputes it from the resource type and
     * whether the list is a banner.
     */
    public int loadCount = ThemeConstants.LOADCOUNT_OTHER;
    public ThemeUriUtils resListUtil = null;
    /**
     * lastResId and lastReportTime are the baseline for duration reporting: reportPreviewDuration
     * reports the time since lastReportTime for lastResId, then moves both to the paper it was
     * given.
     */
    public String lastResId = "";
    public long lastReportTime = 0L;
    /**
     * Mirrors the value last passed to toggleOperatorAreaView and is reported as "is_enlarge" when
     * a page is selected.
     */
    public boolean operatorAreaShown = false;
    public final int typeOne;
    public final int typeTwo;
    public final int typeThree;
    public final int typeFour;
    public int currentPos;
    /**
     * Index of the last built-in wallpaper page, from the intent extra "innerSize"; pages with a
     * greater index are regular items. With the default -1 no page counts as built-in; with 2,
     * pages 0, 1 and 2 are built-in and pages from 3 on are regular.
     */
    public int innerSize;
    /**
     * Used only as the Message.what code that loadMoreHandler reacts to, not as a count of items.
     */
    public int loadMoreThreshold;
    public String[] connectivityActions;
    /**
     * Built with the no-argument Handler constructor inside the activity constructor, so it is
     * bound to that thread's Looper; handleGetMorePapers posts to it and onDestroy removes pending
     * messages.
     */
    public Handler loadMoreHandler;
    public TextView collectTextView;
    public ImageView collectIconView;
    public UserAgreementHelper userAgreementHelper;
    /**
     * Created on first use in showApplyMenuOfScreens and then reused; onDestroy dismisses its
     * menu.
     */
    public WallpaperApplyMenuHelper applyMenuHelper;
    public ResourceProvider resMgr;
    /**
     * Query manager taken from resMgr, used for detail requests and to stop the preview detail
     * task by method name.
     */
    public ListPresenter queryCallback;
    public BroadcastReceiver connectivityReceiver;
    public BroadcastReceiver storageReceiver;
    public Animation.AnimationListener toolbarAnimationListener;
    public Animation.AnimationListener bottomAnimationListener;
    /**
     * Persisted under "isApplyMenuOpen" in the saved state and restored in onCreate.
     */
    public boolean applyMenuOpen;
    /**
     * Resource id of the item whose share layout is attached; a different id forces the layout to
     * be rebuilt.
     */
    public String lastShareResId;
    /**
     * Item whose share view waits for the user agreement; onDialogResult shows it on
     * PERMISSION_AGREE and then clears it.
     */
    public ThemeItem pendingShareItem;

    /**
     * Sets defaults and builds the handler, receivers and animation listeners; the animation
     * listeners dereference title and footer views directly, so they may only be attached after
     * initViews has bound those views, as toggleActionBar and toggleMarkView do.
     */
    public FoldWallpaperPreview() {
        this.typeOne = 1;
        this.typeTwo = 2;
        this.typeThree = 3;
        this.typeFour = 4;
        this.currentPos = 0;
        this.innerSize = -1;
        this.loadMoreThreshold = 100;
        this.connectivityActions = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
        // loads the next page of wallpapers when the last one is reached
        this.loadMoreHandler = new Handler() {
            // Any message whose what differs from loadMoreThreshold is ignored; a match starts
            // getMoreWallpaperResList on this handler's thread.
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == FoldWallpaperPreview.this.loadMoreThreshold) {
                        FoldWallpaperPreview.this.getMoreWallpaperResList();
                    }

                }
            }
        };
        this.collectTextView = null;
        this.collectIconView = null;
        this.userAgreementHelper = null;
        this.applyMenuHelper = null;
        this.resMgr = null;
        this.queryCallback = null;
        // Dismisses the network dialog once a connectivity broadcast reports a connection type
        // other than 0; other actions, type 0 or a missing dialog manager leave things as they
        // are.
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                ThemeLog.v("FoldWallpaperPreview", "onReceive action=" + action);
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && NetworkUtilities.getConnectionType() != 0 && FoldWallpaperPreview.this.dialogManager != null) {
                    FoldWallpaperPreview.this.dialogManager.dismissNetworkDialog();
                }

            }
        };
        // Finishes the activity on any broadcast received while the external storage state is not
        // "mounted"; it is registered through ThemeUtils.registerReceiverFinishSelf.
        this.storageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"mounted".equals(Environment.getExternalStorageState())) {
                    FoldWallpaperPreview.this.finish();
                }

            }
        };
        // Runs when a title bar animation from toggleActionBar ends: animations are cleared so the
        // views take their real visibility, which follows fullScreen at that moment rather than
        // the direction of the animation; in full screen the status bar also gets the
        // half-transparent navigation colour.
        this.toolbarAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                FoldWallpaperPreview.this.titleBarView.clearAnimation();
                FoldWallpaperPreview.this.titleView.clearAnimation();
                FoldWallpaperPreview.this.titleLayout.clearAnimation();
                if (FoldWallpaperPreview.this.fullScreen) {
                    FoldWallpaperPreview.this.titleBarView.setVisibility(8);
                    FoldWallpaperPreview.this.titleLayout.setVisibility(8);
                    Window window = FoldWallpaperPreview.this.getWindow();
                    if (window != null) {
                        window.setStatusBarColor(ContextCompat.getColor(FoldWallpaperPreview.this, com.evmerel.theme.staticwallpaper.R.color.theme_navigation_half_transparent_bg_color));
                    }
                } else {
                    FoldWallpaperPreview.this.titleBarView.setVisibility(0);
                    FoldWallpaperPreview.this.titleLayout.setVisibility(0);
                }

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // Counterpart for the footer animations from toggleMarkView; when leaving full screen it
        // reapplies navigationHeight as bottom padding so the operator area sits above the
        // navigation or gesture bar.
        this.bottomAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                FoldWallpaperPreview.this.operatorArea.clearAnimation();
                FoldWallpaperPreview.this.footLayout.clearAnimation();
                if (FoldWallpaperPreview.this.fullScreen) {
                    FoldWallpaperPreview.this.operatorArea.setVisibility(8);
                    FoldWallpaperPreview.this.footLayout.setVisibility(8);
                    Window window = FoldWallpaperPreview.this.getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(ContextCompat.getColor(FoldWallpaperPreview.this, com.evmerel.theme.staticwallpaper.R.color.transparent));
                    }
                } else {
                    if (FoldWallpaperPreview.this.operatorArea != null) {
                        ThemeLog.d("FoldWallpaperPreview", "navigationHeight :" + FoldWallpaperPreview.this.navigationHeight);
                        FoldWallpaperPreview.this.operatorArea.setPadding(0, 0, 0, FoldWallpaperPreview.this.navigationHeight);
                        FoldWallpaperPreview.this.operatorArea.setVisibility(0);
                    }

                    FoldWallpaperPreview.this.footLayout.setVisibility(0);
                }

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        this.applyMenuOpen = false;
        this.lastShareResId = "";
        this.pendingShareItem = null;
    }

    /**
     * Refreshes the footer for whatever page is current.
     */
    public void updateBtnState() {
        this.updateBtnState((ThemeItem)null);
    }

    /**
     * Picks the footer state from the preview mode and the item. Local mode depends only on the
     * page index: regular pages show the downloaded state, built-in pages show the edit-theme
     * variant when editing is supported and the page came from settings or the system local list,
     * else the variant without preview. Online mode depends on the item's download flags. It ends
     * by recomputing the navigation height and showing operatorArea unless in full screen, so
     * operatorArea must be bound whenever viewPager is.
     */
    public void updateBtnState(ThemeItem localItem) {
        if (this.viewPager != null) {
            if (this.previewType == 0) {
                int currentItem = this.viewPager.getCurrentItem();
                int size = this.themeItems.size();
                // Example with innerSize 2 and ten items: pages 3 to 9 take this branch and pages
                // 0 to 2 take the built-in branch.
                if (currentItem > this.innerSize && currentItem < size) {
                    if (this.footViewHelper != null) {
                        ThemeItem curPaper = this.getCurPaper();
                        if (curPaper != null) {
                            this.footViewHelper.setDownloadedStateView(curPaper.getCategory());
                        }
                    }

                    // In local mode the collect layout stays hidden even though its text and icon
                    // are switched to delete.
                    if (this.collectionLayout != null) {
                        this.collectionLayout.setVisibility(8);
                        this.collectTextView.setText(com.evmerel.theme.staticwallpaper.R.string.delete);
                        this.collectIconView.setImageResource(com.evmerel.theme.staticwallpaper.R.drawable.ic_wallpaper_markup_detele);
                    }
                } else {
                    if (this.collectionLayout != null) {
                        this.collectionLayout.setVisibility(8);
                    }

                    if (this.footViewHelper != null) {
                        if (ThemeUtils.supportEditTheme() && (this.fromSetting || ThemeUtils.isFromSystemLocal(this.resListInfo))) {
                            this.footViewHelper.setInnerWallpaperWithEditTheme();
                        } else {
                            this.footViewHelper.setInnerWallpaperWithoutPre();
                        }
                    }
                }
            } else {
                // A null argument falls back to the current page; with no current page there is
                // nothing to show and the layout refresh below is skipped.
                if (localItem == null) {
                    localItem = this.getCurPaper();
                }

                if (localItem == null) {
                    return;
                }

                if (localItem.getFlagDownload()) {
                    if (this.footViewHelper != null) {
                        this.footViewHelper.setDownloadedStateView(localItem.getCategory());
                    }
                } else if (localItem.getFlagDownloading()) {
                    // Download state 0 shows progress, 1 shows the paused view (downloadPaper uses
                    // 1 for booked downloads), and any other value falls back to the plain
                    // download view together with the collect view.
                    int downloadState = localItem.getDownloadState();
                    if (downloadState == 0) {
                        if (this.footViewHelper != null) {
                            this.footViewHelper.setDownloadingStateView(localItem.getDownloadingProgress());
                        }
                    } else if (downloadState == 1) {
                        if (this.footViewHelper != null) {
                            this.footViewHelper.setDownloadPauseStateView(localItem);
                        }
                    } else if (this.footViewHelper != null) {
                        this.footViewHelper.setDownloadStateView(localItem);
                        this.updateCollectState();
                    }
                } else if (this.footViewHelper != null) {
                    // Items neither downloaded nor downloading show the download button and their
                    // collect state.
                    this.footViewHelper.setDownloadStateView(localItem);
                    this.updateCollectState();
                }
            }

            this.initNaviGestureBarLayout();
            this.operatorArea.setVisibility(!this.getFullScreen() ? 0 : 8);
        }
    }

    /**
     * Detaches this activity from the task before cancelling it, and skips the cancel call when
     * the task is already cancelled; the field keeps the old task until loadLocalData replaces it.
     */
    private void existLoadLocalDataTask() {
        if (this.localDataTask != null) {
            this.localDataTask.resetCallback();
            if (!this.localDataTask.isCancelled()) {
                this.localDataTask.cancel(true);
            }
        }

    }

    /**
     * Clears the task's callback and then cancels it; called before each new list task is built
     * and again in onDestroy.
     */
    private void exitGetResListTask() {
        if (this.resListTask != null) {
            this.resListTask.setCallback((GetResListTask.Callbacks)null);
            this.resListTask.cancel();
        }

    }

    /**
     * Stops the running detail request through a method name string on the query manager; without
     * a manager it only logs.
     */
    private void exitPreviewDetailTask() {
        if (this.queryCallback != null) {
            this.queryCallback.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d("FoldWallpaperPreview", "exitPreviewDetailTask mResQueryManager is null");
        }

    }

    /**
     * Chooses the URL for the next page of a GetResListTask. Overseas wallpaper classes use the
     * stored list URI whatever resListType is; otherwise resListType 1 to 4 selects the normal,
     * search-recommend, search and sub-list builders, then subListType 16 and 12 select sub lists.
     * Anything else returns an empty string, which makes getMoreWallpaperResList skip the request.
     * Example: resListType 0 with subListType 12 gives getSubResListUri(info, null, onlineCount,
     * params).
     */
    private String getListUri(RequestAiItem params) {
        String url;
        if (ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
            url = this.resListInfo.resListUri;
        } else if (this.resListType == 1) {
            url = this.resListUtil.getResourceListUri(this.resListInfo.setId, this.resListInfo, this.resListLoadInfo.resListCountOnline, this.loadCount, params);
        } else if (this.resListType == 2) {
            String setId = BusinessAbilityHelper.getSetId(ThemeApp.getInstance(), this.resListInfo.resType);
            String keyword = this.dataGatherInfo.keyword;
            url = this.resListUtil.getSearchRecommendResListUri(this.resListInfo.resType, setId, keyword, this.resListLoadInfo.resListCountOnline, this.dataGatherInfo.cfrom, params);
        } else if (this.resListType == 3) {
            String setId = BusinessAbilityHelper.getSetId(ThemeApp.getInstance(), this.resListInfo.resType);
            String keyword = this.dataGatherInfo.keyword;
            // Search uses searchPage as its position, while the other builders use the count of
            // online items already loaded.
            url = this.resListUtil.getSearchResListUri(this.resListInfo.resType, setId, keyword, this.searchPage, this.dataGatherInfo.cfrom, params, this.resListInfo.correctErrorSearchItem, null);
        } else if (this.resListType == 4) {
            url = this.resListUtil.getSubResListUri(this.resListInfo, this.resListInfo, this.resListLoadInfo.resListCountOnline, params);
        } else if (this.resListInfo.subListType == 16) {
            url = this.resListUtil.getSubResListUri(this.resListInfo, this.resListInfo, this.resListLoadInfo.resListCountOnline, params);
        } else if (this.resListInfo.subListType == 12) {
            url = this.resListUtil.getSubResListUri(this.resListInfo, (ResListUtils.ResListInfo)null, this.resListLoadInfo.resListCountOnline, params);
        } else {
            url = "";
        }

        return url;
    }

    /**
     * Builds the page list URL for lists opened with a set id. listType 4 maps to show style 102,
     * 5 to 0 and anything else to 103, and waterfall lists pass 13 instead of 1; for example a
     * non-waterfall list of type 5 passes 0 and 1. Category 9 and the stored page index are passed
     * unchanged.
     */
    private String getListUrl(RequestAiItem params) {
        int showStyle;
        if (this.resListInfo.listType == 4) {
            showStyle = 102;
        } else if (this.resListInfo.listType == 5) {
            showStyle = 0;
        } else {
            showStyle = 103;
        }

        int isWaterfallList;
        if (this.resListInfo.isWaterfallList) {
            isWaterfallList = 13;
        } else {
            isWaterfallList = 1;
        }

        return ThemeUriUtils.getInstance().getQueryPageListUrl(this.resListInfo, 9, this.pageListInfo.setId, isWaterfallList, this.pageListInfo.pageIndex, showStyle, params, "");
    }

    /**
     * Loads the next page of a tab-based list: the URL comes from the tab component and its start
     * index, the request fills mOriginalData, and a true success result appends it through
     * onDataLoadSucceed. A failed or false load changes nothing, and the disposable is tracked so
     * onDestroy can clear it.
     */
    private void getMorePaperListUnderTabPage() {
        ThemeLog.d("FoldWallpaperPreview", "getMorePaperListUnderTabPage");
        // A request still running is disposed first, so two requests started here do not both
        // append to the list.
        if (this.listRequest != null && !this.listRequest.isDisposed()) {
            this.listRequest.dispose();
        }

        final DoubleArrayList<ComponentVo> mOriginalData = new DoubleArrayList<>();
        RequestAiItem params = new RequestAiItem(true);
        String url = app.tabs2.TabListPresenter.getRequestUrl(this.pageListInfo.mTabComponentVo, this.pageListInfo.startIndex, params, this.resListInfo);
        this.listRequest = NetworkUtils.getInstance().requestTabItemListData(url, params, this.resListInfo, this.pageListInfo, mOriginalData, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean result) {
                if (result) {
                    FoldWallpaperPreview.this.onDataLoadSucceed(mOriginalData);
                }

            }

            @Override
            public void onLoadFail() {
            }
        });
        this.compositeDisposable.add(this.listRequest);
    }

    /**
     * Same flow as the tab loader, with the URL built by getListUrl from the set id.
     */
    private void getMoreWallpaperListWithNewUrl() {
        if (this.listRequest != null && !this.listRequest.isDisposed()) {
            this.listRequest.dispose();
        }

        final DoubleArrayList<ComponentVo> mOriginalData = new DoubleArrayList<>();
        RequestAiItem params = new RequestAiItem(true);
        String url = this.getListUrl(params);
        this.listRequest = NetworkUtils.getInstance().requestListData(url, params, this.resListInfo, this.pageListInfo, mOriginalData, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean result) {
                if (result) {
                    FoldWallpaperPreview.this.onDataLoadSucceed(mOriginalData);
                }

            }

            @Override
            public void onLoadFail() {
            }
        }, false);
        this.compositeDisposable.add(this.listRequest);
    }

    /**
     * Runs from onResume after a collect tap sent the user to log in. The flag is cleared first so
     * the replay happens at most once per tap; if the openid is still empty the login did not
     * complete and nothing happens, otherwise the login is reported and the collect tap is
     * replayed.
     */
    private void handleLoginResult() {
        if (!this.pendingLogin) {
            return;
        }
        this.pendingLogin = false;
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("openid"))) {
            return;
        }
        DataGatherUtils.reportAccountLogin(this);
        this.handleCollectClick();
    }

    /**
     * Applies the full-screen flag mask to the decor view; showSystemUI applies the layout mask
     * instead, and onWindowFocusChanged reapplies whichever one matches fullScreen.
     */
    private void hideSystemUI() {
        Window window = this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(3846);
            }
        }

    }

    /**
     * Reads the launch state into fields. The list comes from one of three sources: a status bar
     * launch builds a bare item holding only the package and resource ids, a normal launch copies
     * the static list handed over by the previous screen, and with neither the activity finishes.
     * It then restores list, paging and gathering info, creating empty defaults for missing
     * extras, and registers receivers and services. It must run before initViews, which sizes the
     * adapter from themeItems.
     */
    private void initData(Intent intent) {
        this.localItems = new ArrayList<>();
        boolean isFromStatusBar = "status_bar".equals(intent.getStringExtra("started_by"));
        this.resListUtil = ThemeUriUtils.getInstance();
        Object extra;
        if (isFromStatusBar) {
            extra = ThemeUtils.getThemeSerializableExtra(intent, "ThemeItem");
            if (extra != null && extra instanceof ThemeItem) {
                ThemeItem item = (ThemeItem)extra;
                ThemeItem dataItem = new ThemeItem();
                dataItem.setPackageId(item.getPackageId());
                dataItem.setResId(item.getResId());
                this.localItems.add(dataItem);
            }
        } else if (BigDataTransferHelper.mWallpaperListToPreviewData != null) {
            // ArrayList.clone is shallow: appends here do not touch the shared list, but the
            // ThemeItem objects are the same ones the previous screen holds.
            this.localItems = (ArrayList<ThemeItem>)BigDataTransferHelper.mWallpaperListToPreviewData.clone();
        } else {
            // finish only schedules closing; the rest of this method still runs with the empty
            // list.
            this.finish();
        }

        // A single item gets its download flags refreshed asynchronously through updateLocalData.
        if (this.localItems != null && this.localItems.size() == 1) {
            this.loadLocalData();
        }

        if (this.localItems != null && this.themeItems != null) {
            this.themeItems.addAll(this.localItems);
        }

        this.wallpaperEventMessage = new WallpaperEventMessage(1);
        this.resListType = intent.getIntExtra("resListType", 0);
        extra = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (extra != null && extra instanceof ResListUtils.ResListInfo) {
            this.resListInfo = (ResListUtils.ResListInfo)extra;
        }

        if (this.resListInfo == null) {
            this.resListInfo = new ResListUtils.ResListInfo();
        }

        extra = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (extra != null && extra instanceof NetworkUtils.PageListInfo) {
            this.pageListInfo = (NetworkUtils.PageListInfo)extra;
        }

        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }

        // Paging continues from the list screen: a clone of its load info is taken, with
        // searchPage seeded from its page index.
        if (BigDataTransferHelper.mWallpaperListResListLoadInfo != null) {
            this.resListLoadInfo = BigDataTransferHelper.mWallpaperListResListLoadInfo.getClone();
            this.searchPage = this.resListLoadInfo.pageIndex;
        }

        if (this.resListLoadInfo == null) {
            this.resListLoadInfo = new ResListUtils.ResListLoadInfo();
        }

        extra = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (extra != null && extra instanceof DataGatherUtils.DataGatherInfo) {
            this.dataGatherInfo = (DataGatherUtils.DataGatherInfo)extra;
            ThemeLog.d("FoldWallpaperPreview", "mGatherInfo=" + this.dataGatherInfo.toString());
        }

        if (this.dataGatherInfo == null) {
            this.dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        }

        // A list counts as a banner only when isBanner equals 1, and that choice feeds the page
        // size.
        this.notBanner = this.resListInfo.isBanner != 1;
        this.loadCount = ResListUtils.getResListLoadCount(this.resListInfo.resType, this.notBanner);
        this.previewType = intent.getIntExtra("type", 0);
        this.fromSetting = intent.getBooleanExtra("fromSetting", false);
        // fromSetting takes precedence over fromLocal when both extras are set.
        if (this.fromSetting) {
            this.dataGatherInfo.wallpaperFrom = 7;
        } else if (intent.getBooleanExtra("fromLocal", false)) {
            this.dataGatherInfo.wallpaperFrom = 6;
        }

        this.innerSize = intent.getIntExtra("innerSize", -1);
        this.dialogManager = new ThemeDialogManager(this, this);
        // The card service registers its receivers here; onDestroy unregisters them and destroys
        // its state manager.
        this.vcardService = ServiceLocator.getService(VcardService.class);
        if (this.vcardService != null) {
            this.vcardService.vcardStateReceiverManager(this, this);
            this.vcardService.registerReceiver(this);
        }

        this.registerReceiver();
        if (ThemeUtils.isSmallScreenExist()) {
            this.multiDisplayManager = this.getSystemService("multidisplay");
            this.registerFocusDisplayListener();
        }

        this.userAgreementHelper = new UserAgreementHelper(this);
        // Managers for category 9 serve detail queries, deletion and the cleanup in onDestroy.
        this.resMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
        this.queryCallback = this.resMgr.getResQueryMgr();
        if (this.resListInfo != null) {
            this.galleBexForm = this.resListInfo.galleBexForm == 5;
        }

    }

    /**
     * Only foldable devices get a task bar manager; on a task bar change the navigation height and
     * footer margin are recomputed, and runOnUiThread keeps that work on the UI thread whatever
     * thread the listener fires on.
     */
    private void initPreTaskBar() {
        if (CommonUtils2.getInstance().isFold()) {
            this.taskBarHelper = new TaskBarManager(this);
            this.taskBarHelper.setCallback(new TaskBarStateListener() {
                @Override
                public void taskBarStateChange() {
                    FoldWallpaperPreview.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FoldWallpaperPreview.this.initNaviGestureBarLayout();
                            FoldWallpaperPreview.this.updateFootViewMargin();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets up both title widgets. The older title view, when the layout has one, is pushed below
     * the status bar and its container grows by the same height. The toolbar gets one menu item
     * chosen by fullScreen: item 102 opens full-screen preview and item 101 closes it, and
     * initTitleBarForFold and updateTitleForFullScreen swap these two ids as the mode changes.
     */
    private void initTitleView() {
        this.titleView = (BbkTitleView)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.title);
        if (this.titleView != null) {
            this.titleLayout = (RelativeLayout)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.title_layout);
            this.centerTextView = this.titleView.getCenterView();
            this.titleView.hideRightButton();
            int statusBarHeight = ResListUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams data = (RelativeLayout.LayoutParams)this.titleView.getLayoutParams();
            // Example: a 24 px status bar and a 56 px title height give a top margin of 24 and a
            // container height of 80.
            data.topMargin = statusBarHeight;
            this.titleView.setLayoutParams(data);
            data = (RelativeLayout.LayoutParams)this.titleLayout.getLayoutParams();
            data.height = this.getResources().getDimensionPixelSize(com.evmerel.theme.staticwallpaper.R.dimen.window_title_height) + statusBarHeight;
            this.titleLayout.setLayoutParams(data);
            if (this.titleView.getLeftButton() != null) {
                this.titleView.showLeftButton();
                ThemeUtils.setPriorityFocus(this.titleView.getLeftButton(), this.getString(com.evmerel.theme.staticwallpaper.R.string.back_text));
                ThemeUtils.setNightMode(this.titleView.getLeftButton(), 0);
                this.titleView.setLeftButtonClickListener((view) -> {
                    this.onBackClick(view);
                });
            }
        }

        this.titleBarView = (VTitleBarView)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.wallpaper_title_bar);
        this.titleBarView.showInCenter(false).setNavigationContentDescription().setNavigationIcon(3909).disableToolbarNightMode().setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT).addMenuItem(this.fullScreen ? com.evmerel.theme.staticwallpaper.R.drawable.titleview_close_back_with_bg : com.evmerel.theme.staticwallpaper.R.drawable.ic_os5_wallpaper_preview, this.fullScreen ? 101 : 102).setMenuItemContentDescription(this.fullScreen ? 101 : 102, ThemeApp.getInstance().getResources().getString(this.fullScreen ? com.evmerel.theme.staticwallpaper.R.string.description_text_turn_off : com.evmerel.theme.staticwallpaper.R.string.wallpaper_view)).setMenuItemContentDescription(this.fullScreen ? 101 : 102, ThemeApp.getInstance().getResources().getString(this.fullScreen ? com.evmerel.theme.staticwallpaper.R.string.description_text_turn_off : com.evmerel.theme.staticwallpaper.R.string.wallpaper_view)).setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Item 101 acts only while fullScreen is true and goes through onSingleClick, so a
                // second tap within 500 ms is ignored; item 102 toggles at once.
                if (menuItem.getItemId() == 102) {
                    FoldWallpaperPreview.this.gotoFullScreenPreview();
                } else if (menuItem.getItemId() == 101 && FoldWallpaperPreview.this.getFullScreen()) {
                    FoldWallpaperPreview.this.titleBarView.getMenuItem(102, true);
                    FoldWallpaperPreview.this.onSingleClick();
                }

                return true;
            }
        }).setNavigationContentDescription().setFontScaleLevel(0, FontSizeUtils.FONT_LEVEL_MAX).setHighlightVisibility(false).setTitleTextSize(2, 16.0F);
        this.titleBarView.setFitSystemHeightByWindowInsets(false);
        this.titleTextView = this.titleBarView.getTitleTextView();
        this.adjustTitleMargin();
        this.initTitleBarForFold();
    }

    private void initViews() {
        this.viewPager = (EasyDragViewPager)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.wallpaper_viewpaper);
        this.viewPager.enableBounce(false);
        this.viewPager.setScanScroll(this.previewType != 0);
        this.pagerAdapter = new ImagePagerAdapter(this.getSupportFragmentManager(), this.themeItems.size());
        this.viewPager.setAdapter(this.pagerAdapter);
        AccessibilityUtils2.setViewNoAccessibility(this.viewPager);
        this.currentPos = this.getIntent().getIntExtra("pos", 0);
        this.viewPager.setCurrentItem(this.currentPos);
        // Keeps three pages on each side alive, so instantiateItem usually returns existing
        // fragments for nearby pages.
        this.viewPager.setOffscreenPageLimit(3);
        if (this.previewType != 0) {
            this.initCollectView();
        }

        this.operatorArea = (RelativeLayout)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.operatorArea);
        this.titleLayoutView = this.findViewById(com.evmerel.theme.staticwallpaper.R.id.title_layout);
        this.bottomMaskingView = this.findViewById(com.evmerel.theme.staticwallpaper.R.id.wallpaper_bottom_masking);
        if (this.fullScreen) {
            this.operatorArea.setVisibility(8);
        }

        this.initTitleView();
        this.initNaviGestureBarLayout();
        this.initFootView();
        this.loadLayout = this.findViewById(com.evmerel.theme.staticwallpaper.R.id.load_layout);
        if (this.currentPos <= this.innerSize) {
            this.loadLayout.setVisibility(8);
        }

        // Runs on each page change and resets per-page state before anything reads it.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ThemeLog.v("FoldWallpaperPreview", "onPageSelected : " + position);
                // offShelves belonged to the previous page, so it stays false until the new page's
                // detail request reports otherwise.
                FoldWallpaperPreview.this.pageLoaded = false;
                FoldWallpaperPreview.this.offShelves = false;
                if (FoldWallpaperPreview.this.viewPager != null) {
                    int currentItem = FoldWallpaperPreview.this.viewPager.getCurrentItem();
                    // For a page already created, instantiateItem returns the existing fragment,
                    // which is how the activity reaches the visible page's views.
                    Fragment fragment = (Fragment)FoldWallpaperPreview.this.pagerAdapter.instantiateItem(FoldWallpaperPreview.this.viewPager, currentItem);
                    if (fragment != null && fragment.getView() != null && fragment instanceof FoldWallpaperPreviewFragment) {
                        FoldWallpaperPreview.this.pageLoaded = ((FoldWallpaperPreviewFragment)fragment).loadSuccess();
                    }

                    if (FoldWallpaperPreview.this.previewType == 1) {
                        FoldWallpaperPreview.this.handleGetMorePapers();
                    }

                    // A loaded page is moved back to its start offset.
                    if (FoldWallpaperPreview.this.pageLoaded) {
                        ((FoldWallpaperPreviewFragment)fragment).previewItem.move(0.0F);
                    }

                    FoldWallpaperPreview.this.updateBtnState();
                    FoldWallpaperPreview.this.refreshTitleAndFullScreen();
                    ThemeItem curPaper = FoldWallpaperPreview.this.getCurPaper();
                    String viewNameStr = "1";
                    // Regular pages fetch details and report the view, and reportPreviewDuration
                    // closes the timing of the page left behind. In full screen an extra exposure
                    // event is sent, carrying request id and time only when both are non-empty.
                    if (currentItem > FoldWallpaperPreview.this.innerSize && currentItem < FoldWallpaperPreview.this.themeItems.size()) {
                        FoldWallpaperPreview.this.startLoadPreviewOnlineInfo();
                        if (curPaper != null && FoldWallpaperPreview.this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, FoldWallpaperPreview.this.dataGatherInfo);
                            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|001|02|064", 1);
                            FoldWallpaperPreview.this.reportPreviewDuration(curPaper);
                            if (FoldWallpaperPreview.this.fullScreen) {
                                HashMap<String, String> itemMap = new HashMap<>();
                                itemMap.put("resid", curPaper.getResId());
                                itemMap.put("themetype", String.valueOf(9));
                                itemMap.put("exposetype", "1");
                                if (FoldWallpaperPreview.this.detailItem != null) {
                                    String requestId = FoldWallpaperPreview.this.detailItem.getRequestId();
                                    String requestTime = FoldWallpaperPreview.this.detailItem.getRequestTime();
                                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                                        itemMap.put("request_id", requestId);
                                        itemMap.put("request_time", requestTime);
                                    }

                                    itemMap.put("page_from", String.valueOf(FoldWallpaperPreview.this.detailItem.getPageFrom()));
                                }

                                VivoDataReporter.getInstance().reportWallpaperPreview(itemMap, "021|001|02|064", 1);
                            }
                        }
                    } else if (currentItem <= FoldWallpaperPreview.this.innerSize) {
                        // Built-in pages have nothing to fetch, so the loading indicator is hidden
                        // directly.
                        FoldWallpaperPreview.this.loadLayout.setVisibility(8);
                    }

                    if (curPaper != null) {
                        HashMap<String, String> itemMap = new HashMap<>();
                        itemMap.put("is_enlarge", FoldWallpaperPreview.this.operatorAreaShown ? viewNameStr : "0");
                        itemMap.put("resid", curPaper.getResId());
                        itemMap.put("res_pos", String.valueOf(currentItem));
                        FoldWallpaperPreview.this.handlerWallpaperPreviewReporter(1, itemMap);
                    }

                    // Built-in wallpapers get their AI cache requested here; regular items are
                    // ignored by the callee.
                    FoldWallpaperPreview.this.saveInnerWallpaperAiCache(curPaper);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        this.collectionLayout = this.findViewById(com.evmerel.theme.staticwallpaper.R.id.collection_layout);
        this.collectTextView = (TextView)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.collection_text_view);
        this.collectTextView.setShadowLayer(6.0F, 0.0F, 2.0F, 1711276032);
        this.collectIconView = (ImageView)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.collection_icon_view);
        this.collectionLayout.setOnClickListener(this);
        // dims the collect button while it is pressed
        this.collectionLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 0 dims the button and 1, 3 and 4 restore full opacity; returning false
                // lets the click listener still receive the tap.
                int action = event.getAction();
                if (action != 0) {
                    if (action == 1 || action == 3 || action == 4) {
                        view.setAlpha(1.0F);
                    }
                } else {
                    view.setAlpha(0.3F);
                }

                return false;
            }
        });
    }

    /**
     * Binds the footer and its controller; the controller reports taps back through the
     * FootButtonCallback methods of this activity.
     */
    private void initFootView() {
        this.footLayout = (RelativeLayout)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.footView_layout);
        this.footView = (LiveWallpaperFootView)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.footView);
        this.footViewHelper = new FootViewController(this.footView, this);
        this.updateFootViewMargin();
    }

    /**
     * On foldable devices the footer sits margin_56 above the bottom plus the navigation height,
     * e.g. a 48 px bar and a 168 px margin give 216 px; with no bar it is margin_56 alone. Other
     * devices keep the layout's margin.
     */
    private void updateFootViewMargin() {
        if (FoldScreenUtils.foldAble) {
            if (this.footView != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.footView.getLayoutParams();
                ThemeLog.d("FoldWallpaperPreview", "setFootViewBottomMargin   navigationHeight  is " + this.navigationHeight);
                if (this.navigationHeight != 0) {
                    layoutParams.bottomMargin = this.getResources().getDimensionPixelSize(com.evmerel.theme.staticwallpaper.R.dimen.margin_56) + this.navigationHeight;
                } else {
                    layoutParams.bottomMargin = this.getResources().getDimensionPixelSize(com.evmerel.theme.staticwallpaper.R.dimen.margin_56);
                }

                this.footView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The apply menu opens only on foldable devices and only once the pager exists.
     */
    private void showApplyMenu() {
        if (this.viewPager != null) {
            if (CommonUtils2.getInstance().isFold()) {
                this.showApplyMenuOfScreens();
            }

        }
    }

    /**
     * Shows a confirmation whose action opens the system local list, passing 1 when opened from
     * settings and 4 otherwise; it is not shown again while already visible.
     */
    private void showSnackBar() {
        String text = this.getResources().getString(com.evmerel.theme.staticwallpaper.R.string.new_pair_apply_success);
        String actionText = this.getResources().getString(com.evmerel.theme.staticwallpaper.R.string.go_to_view);
        View rootView = this.findViewById(com.evmerel.theme.staticwallpaper.R.id.wallpaper_layout);
        this.snackBar = (new com.torviria.widget.snackbar.VBaseSnackbarBuilder(this, rootView, text, -1)).build().setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeLog.d("FoldWallpaperPreview", "go to system local theme static wallpaper");
                ResListUtils.startSystemLocalListActivity(FoldWallpaperPreview.this, 1, FoldWallpaperPreview.this.fromSetting ? 1 : 4);
            }
        });
        if (this.fromSetting) {
            this.snackBar.setActionTextColor(ThemeApp.getInstance().getColor(com.evmerel.theme.staticwallpaper.R.color.theme_blue_color));
        }

        if (!this.snackBar.isShown()) {
            this.snackBar.show();
        }

    }

    /**
     * Lays content behind transparent status and navigation bars; on API 29 and later the
     * navigation bar contrast scrim is also turned off so the bar stays fully transparent.
     */
    private void showSystemUI() {
        Window window = this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(1792);
            }

            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                window.setNavigationBarContrastEnforced(false);
            }
        }

    }

    /**
     * Stores the state, forwards it to the visible fragment and reports it; passing the
     * wallpaper_view string id as the type makes the reporter add the current resource id and
     * position.
     */
    private void toggleOperatorAreaView(boolean on) {
        this.operatorAreaShown = on;
        if (this.viewPager != null) {
            int currentItem = this.viewPager.getCurrentItem();
            Fragment fragment = (Fragment)this.pagerAdapter.instantiateItem(this.viewPager, currentItem);
            if (fragment != null && fragment.getView() != null && fragment instanceof FoldWallpaperPreviewFragment) {
                ((FoldWallpaperPreviewFragment)fragment).toggleOperatorAreaView(on);
                HashMap<String, String> itemMap = new HashMap<>();
                itemMap.put("is_enlarge", on ? "1" : "0");
                this.handlerWallpaperPreviewReporter(com.evmerel.theme.staticwallpaper.R.string.wallpaper_view, itemMap);
            }
        }

    }

    /**
     * Refuses when wallpaper changes are disallowed. The apply event is reported for any valid
     * page index with a current item, built-in pages included, unlike the apply branch of onClick.
     */
    public final void applyClick() {
        ThemeItem curPaper = this.getCurPaper();
        int currentItem = this.viewPager.getCurrentItem();
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.staticwallpaper.R.string.wallpaper_setting_forbidden);
            return;
        }
        this.showApplyMenu();
        if (currentItem >= 0 && currentItem < this.themeItems.size() && curPaper != null && this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|01|064", 2);
        }
    }

    /**
     * Density changes are disabled on the wrapped context before any resource is read.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        DensityUtil.disabledDisplayDpiChange(this);
    }

    public final void cancelClick() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null) {
            curPaper.setBookingDownload(false);
        }
        this.cancelDownload();
    }

    /**
     * Marks the item as cancelled so reportDownloadResult skips its next result, asks the download
     * manager to cancel and reports the cancel. A download in progress is reset to progress 0,
     * state 1 and network type -1; otherwise the notification is cancelled a second time after the
     * manager call. The footer is refreshed last.
     */
    public final void cancelDownload() {
        ThemeItem paper = this.getCurPaper();
        if (paper != null) {
            paper.setPaperDownCanceled(true);
            if (!paper.getFlagDownloading()) {
                this.cancelNotification(paper.getPackageId());
            }

            ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().cancelDownload(this, paper, null);
            VivoDataReporter.getInstance().reportDownloadResultStatus(paper.getCategory(), "cancel", paper.getResId(), false, paper.getName());
            if (this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(paper, this.viewPager.getCurrentItem(), this.dataGatherInfo);
                wallpaperPreviewParams.put("status", "cancel");
                wallpaperPreviewParams.put("keyword", this.dataGatherInfo.keyword);
                VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|002|88|064", 1);
                this.handlerWallpaperPreviewReporter(4, VivoDataReporter.getInstance().getWallpaperPreviewParams(paper, this.viewPager.getCurrentItem(), this.dataGatherInfo));
            }

            if (paper.getFlagDownloading()) {
                paper.setFlagDownloading(false);
                paper.setDownloadingProgress(0);
                paper.setDownloadState(1);
                paper.setDownloadNetChangedType(-1);
            } else {
                this.cancelNotification(paper.getPackageId());
            }

            this.updateBtnState();
        }
    }

    /**
     * Notification ids are derived from the stored id: a stored 7 gives 72. A stored value of -1
     * means no entry and nothing is cancelled.
     */
    public final void cancelNotification(String packageId) {
        int id = this.getCurWallpaperNotificationId(packageId);
        if (id != -1) {
            NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(id * 10 + 2);
            }

        }
    }

    /**
     * Runs only after the permission request succeeds; footer status 1 or 8 downloads, 2 pauses, 3
     * continues, 4, 9 or 10 apply, 14 opens theme editing and other statuses do nothing.
     */
    @Override
    public void centerBtnClick() {
        if (!ThemeUtils.requestPermission(this)) {
            return;
        }
        switch (this.footView.getBtnStatus()) {
            case 1:
            case 8:
                this.downloadClick();
                break;
            case 2:
                this.pauseClick();
                break;
            case 3:
                this.continueClick();
                break;
            case 4:
            case 9:
            case 10:
                this.applyClick();
                break;
            case 14:
                this.gotoEditThemeActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Writes a result only when something was removed from collection: the launching intent is
     * reused with the list added, flags 1 and 2 stripped and result code -1 (RESULT_OK).
     */
    public void collectSetResult() {
        if (this.cancelList != null && this.cancelList.size() > 0) {
            Intent intent = this.getIntent();
            intent.putExtra("cancelList", this.cancelList);
            intent.removeFlags(1);
            intent.removeFlags(2);
            this.setResult(-1, intent);
        }
    }

    /**
     * Main-thread EventBus handler; on a fillet change it shows the apply menu again if it is
     * currently showing, and other changes are ignored.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void colorChangeNotice(SystemColorOrFilletEventMessage messageEvent) {
        if (messageEvent.isFilletChanged()) {
            if (this.applyMenuHelper != null && this.applyMenuHelper.getWallpaperApplyDialogShowing()) {
                this.showApplyMenu();
            }

        }
    }

    /**
     * Off-shelf items cannot resume. Unless the connection type is 2 or free data traffic applies,
     * the mobile data dialog decides: when it is shown, the choice comes back through
     * onDialogResult; when it is not shown, the download resumes at once.
     */
    public final void continueClick() {
        ThemeItem curPaper = this.getCurPaper();
        int currentItem = this.viewPager.getCurrentItem();
        if (this.offShelves) {
            ToastUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.resource_offshelves_tips);
            return;
        }
        if (curPaper != null) {
            curPaper.setBookingDownload(false);
        }
        if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            if (!this.dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                this.handleContinueDownload();
            }
        } else {
            this.handleContinueDownload();
        }
        this.handlerWallpaperPreviewReporter(2, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo));
    }

    /**
     * Shows the delete dialog first; the deletion result arrives later through deleteEnd.
     */
    public final void deleteClick() {
        ThemeItem curPaper = this.getCurPaper();
        int currentItem = this.viewPager.getCurrentItem();
        this.showDeleteDialog();
        if (currentItem < this.themeItems.size() && curPaper != null && this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|004|01|064", 2);
        }
    }

    /**
     * Called after the delete completes: announces the removal with change type 1 on EventBus,
     * reports success, returns the collect result and closes the activity.
     */
    @Override
    public void deleteEnd() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null) {
            ResChangedEventMessage message = new ResChangedEventMessage(1, curPaper);
            if (message.getItem() != null) {
                ThemeLog.i("FoldWallpaperPreview", "7_ResChangedEventMessage, ResId : " + message.getItem().getResId());
            }
            EventBus.getDefault().post(message);
        }
        if (this.viewPager != null) {
            int currentItem = this.viewPager.getCurrentItem();
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo);
            wallpaperPreviewParams.put("status", "success");
            VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|004|88|064", 1);
        }
        this.collectSetResult();
        this.finish();
    }

    /**
     * Starts the download only when internal storage is mounted and has room, and the network is
     * up or the item is booked. Low space offers the manage-space dialog and falls back to a toast
     * when that dialog is not shown.
     */
    public final void download(ThemeItem paper) {
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                ThemeLog.v("FoldWallpaperPreview", "start download");
                if (!NetworkUtilities.isNetworkDisConnect(9) || paper.isBookingDownload()) {
                    this.downloadPaper(paper);
                    return;
                }

                PaperUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.wallpaper_network_err);
            } else {
                ManageSpaceDialog manageSpaceDialog = new ManageSpaceDialog(this.getApplicationContext());
                manageSpaceDialog.setDialogInfo(this.getApplicationContext().getResources().getString(com.evmerel.theme.staticwallpaper.R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
                if (!manageSpaceDialog.showDialogInIqooSecure()) {
                    PaperUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.sdcard_not_enough);
                }
            }
        } else {
            PaperUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.wallpaper_no_sdcard);
        }

    }

    /**
     * Writes the wallpaper info file before starting; the mobile data check works as in
     * continueClick but ends in a new download.
     */
    public final void downloadClick() {
        ThemeItem curPaper = this.getCurPaper();
        if (this.offShelves) {
            ToastUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.resource_offshelves_tips);
            return;
        }
        if (curPaper != null) {
            ThemeUtils.writeWallpaperInfoFile(curPaper);
            curPaper.setBookingDownload(false);
        }
        if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            if (!this.dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                this.downloadWallpaper();
            }
        } else {
            this.downloadWallpaper();
        }
    }

    /**
     * Fills a missing download URL from the database, then starts the download. When the manager
     * refuses, the item is marked as not downloading. A booked item gets network type 255 and
     * state 1, so updateBtnState shows it paused; a normal one records the current network type
     * and state 0, so progress is shown.
     */
    public final void downloadPaper(ThemeItem paper) {
        String url = paper.getDownloadUrl();
        if (url == null || TextUtils.isEmpty(url.trim())) {
            url = this.getCurWallpaperUrl(paper.getPackageId());
            paper.setDownloadUrl(url);
        }

        boolean state = ResMgrFactoryProvider.getInstance().getResMgrFactory(paper.getCategory()).getResDownloadMgr().startDownloadRes(this, paper, (new DownloadVOBuilder()).setBooking(paper.isBookingDownload()).build());
        if (!state) {
            paper.setFlagDownloading(false);
        } else {
            paper.setFlagDownloading(true);
            if (paper.isBookingDownload()) {
                paper.setDownloadNetChangedType(255);
                paper.setDownloadState(1);
            } else {
                paper.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                paper.setDownloadState(0);
            }

            this.updateBtnState();
        }

    }

    /**
     * Cancels any old notification for the package first, then starts the download and reports the
     * click with position and keyword.
     */
    public final void downloadWallpaper() {
        ThemeItem curTheme = this.getCurPaper();
        if (curTheme != null) {
            int position = this.viewPager.getCurrentItem();
            this.cancelNotification(curTheme.getPackageId());
            this.download(curTheme);
            DataGatherUtils.reportPaperCfrom(this, curTheme.getResId(), this.reportFrom, position, 963);
            if (this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curTheme, position, this.dataGatherInfo);
                wallpaperPreviewParams.put("keyword", this.dataGatherInfo.keyword);
                VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|002|01|064", 1);
            }
        }
    }

    /**
     * After details arrive, pushes the item into the visible fragment again and refreshes its move
     * height and the title; built-in pages and indexes beyond the list are skipped.
     */
    public final void freshWallpaperJumpInfoIfNeed() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper == null) {
            return;
        }
        int currentIndex = this.viewPager.getCurrentItem();
        if (currentIndex > this.innerSize && currentIndex < this.themeItems.size()) {
            Fragment currentFragment = (Fragment)this.pagerAdapter.instantiateItem(this.viewPager, currentIndex);
            if (currentFragment != null && currentFragment.getView() != null && currentFragment instanceof FoldWallpaperPreviewFragment) {
                FoldWallpaperPreviewFragment previewFragment = (FoldWallpaperPreviewFragment)currentFragment;
                previewFragment.setThemeItem(curPaper, this.resListInfo);
                previewFragment.initMoveHeight();
                this.refreshTitleAndFullScreen();
            }
        }

    }

    /**
     * Thumbnails serve only online items that are not downloaded yet; every other case gets an
     * empty string.
     */
    public final String generateThumbUrl(int position) {
        if (this.previewType != 0 && position >= 0 && position < this.themeItems.size()) {
            ThemeItem item = this.themeItems.get(position);
            if (!item.getFlagDownload()) {
                return item.getThumbnail();
            }
        }
        return "";
    }

    /**
     * Returns the full-size source for a page. Local mode gives a file URI for regular pages and
     * "" for built-in ones, which ImagePagerAdapter uses to detect them. Online mode returns the
     * file URI once downloaded, otherwise the first non-empty of the first preview URL, the stored
     * database URL and the item's preview field. Any exception yields "".
     */
    public final String generateUrl(int position) {
        String url = "";

        try {
            ThemeItem paper;
            int size;
            if (this.previewType == 0) {
                ThemeLog.v("FoldWallpaperPreview", "Local preview, get preview url");
                size = this.themeItems.size();
                if (position > this.innerSize && position < size) {
                    paper = (ThemeItem)this.themeItems.get(position);
                    url = ImageDownloader.Scheme.FILE.wrap(paper.getPath());
                    ThemeLog.d("FoldWallpaperPreview", "Local preview, path : " + url);
                }
            } else {
                ThemeLog.v("FoldWallpaperPreview", "Online preview, get preview url");
                // The online check includes index innerSize itself, while the local check starts
                // after it.
                if (position >= this.innerSize && position < this.themeItems.size()) {
                    paper = (ThemeItem)this.themeItems.get(position);
                    if (paper.getFlagDownload()) {
                        url = ImageDownloader.Scheme.FILE.wrap(paper.getPath());
                        ThemeLog.d("FoldWallpaperPreview", "Downloaded preview, path : " + url);
                    } else {
                        String downLoadUrl = "";
                        if (paper.getPreviewUrlList() != null && paper.getPreviewUrlList().size() > 0) {
                            downLoadUrl = (String)paper.getPreviewUrlList().get(0);
                        }

                        if (downLoadUrl == null || TextUtils.isEmpty(downLoadUrl)) {
                            downLoadUrl = this.getCurWallpaperUrl(paper.getPackageId());
                        }

                        if (downLoadUrl == null || TextUtils.isEmpty(downLoadUrl)) {
                            downLoadUrl = paper.getPreview();
                        }

                        url = downLoadUrl;
                    }
                }
            }
            return url;
        } catch (Exception e) {
            ThemeLog.d("FoldWallpaperPreview", "error : " + e.getMessage());
            return "";
        }
    }

    // true when the current wallpaper is not collected yet
    public boolean getCollectState() {
        // The layout's selection follows collectState, so this is the negation of the last known
        // state; without the layout it reports false.
        if (this.collectionLayout != null) {
            return !this.collectionLayout.isSelected();
        }
        return false;
    }

    /**
     * Null before the pager exists and whenever the adapter shows more pages than the list holds,
     * which happens in local mode where the count adds the built-in names.
     */
    public final ThemeItem getCurPaper() {
        if (this.viewPager == null) {
            return null;
        }
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem >= this.themeItems.size()) {
            return null;
        }
        return this.themeItems.get(currentItem);
    }

    public final String getCurPaperPath() {
        ThemeItem curPaper = this.getCurPaper();
        return curPaper != null ? curPaper.getPath() : "";
    }

    /**
     * Reads the stored notification id of a category 9 resource by uid; cancelNotification treats
     * -1 as no entry.
     */
    public final int getCurWallpaperNotificationId(String packageId) {
        return ResDbUtils.queryColumnIntValue(this, 9, "notification_id", "uid=?", new String[]{packageId});
    }

    public final String getCurWallpaperUrl(String packageId) {
        return ResDbUtils.queryColumnValue(this, 9, "wallpaper_url", "uid=?", new String[]{packageId}, null);
    }

    public boolean getFullScreen() {
        return this.fullScreen;
    }

    /**
     * Loads the next page of the list and appends it. With page list info, a set id uses the query
     * page URL and otherwise a tab component uses the tab URL, and both stop when hasMore is
     * false. Without it, a GetResListTask runs on the URI from getListUri, but only when that URI
     * is non-empty and hasMore holds.
     */
    public final void getMoreWallpaperResList() {
        ThemeLog.d("FoldWallpaperPreview", "getMoreWallpaperResList start.");
        if (this.pageListInfo != null && this.resListInfo != null) {
            if (!this.resListInfo.hasMore) {
                ThemeLog.d("FoldWallpaperPreview", "mResListInfo.hasMore is false, return.");
                return;
            }

            ThemeLog.d("FoldWallpaperPreview", "getMoreWallpaperResList start." + this.pageListInfo.setId);
            if (!TextUtils.isEmpty(this.pageListInfo.setId)) {
                this.getMoreWallpaperListWithNewUrl();
            } else if (this.pageListInfo.mTabComponentVo != null) {
                this.getMorePaperListUnderTabPage();
            }
        } else {
            if (this.resListInfo == null) {
                return;
            }

            ThemeLog.d("FoldWallpaperPreview", "getMoreWallpaperResList start. hasMore  is " + this.resListInfo.hasMore);
            RequestAiItem params = new RequestAiItem(true);
            String url = this.getListUri(params);
            // Any earlier task is detached before a new one replaces it.
            this.exitGetResListTask();
            if (!TextUtils.isEmpty(url) && this.resListInfo.hasMore) {
                this.resListTask = new GetResListTask(this.resListInfo, this.dataGatherInfo.cfrom, false, false, params);
                this.resListTask.setActivity(this);
                this.resListTask.initList(this.resListLoadInfo);
                this.resListTask.setCallback(new GetResListTask.Callbacks() {
                    @Override
                    public void onTaskCancelled() {
                    }

                    @Override
                    public void updateResList(boolean success, ResListUtils.ResListInfo mInfo, String filePath, String netInfo) {
                        ThemeLog.d("FoldWallpaperPreview", "updateResList, status is " + success);
                        // Reconciles sizes: a shorter onlineList is reset to a clone of themeItems
                        // with no page added; a longer one becomes the new themeItems, filtered,
                        // with hasMore and the adapter count updated; equal sizes change nothing.
                        // Example: 20 pages shown and 40 items loaded make themeItems a 40-item
                        // clone before filtering.
                        if (success && FoldWallpaperPreview.this.themeItems != null && FoldWallpaperPreview.this.resListLoadInfo.onlineList != null) {
                            if (FoldWallpaperPreview.this.resListLoadInfo.onlineList.size() < FoldWallpaperPreview.this.themeItems.size()) {
                                FoldWallpaperPreview.this.resListLoadInfo.onlineList = (ArrayList)FoldWallpaperPreview.this.themeItems.clone();
                            } else if (FoldWallpaperPreview.this.themeItems.size() < FoldWallpaperPreview.this.resListLoadInfo.onlineList.size()) {
                                if (FoldWallpaperPreview.this.resListType == 3) {
                                    ++FoldWallpaperPreview.this.searchPage;
                                }

                                FoldWallpaperPreview.this.resListInfo.hasMore = mInfo.hasMore;
                                FoldWallpaperPreview.this.themeItems = (ArrayList)FoldWallpaperPreview.this.resListLoadInfo.onlineList.clone();
                                ThemeUtils.filterWallpaperOnlineListInPreview(FoldWallpaperPreview.this.themeItems);
                                if (FoldWallpaperPreview.this.pagerAdapter != null) {
                                    FoldWallpaperPreview.this.pagerAdapter.setDataChange(FoldWallpaperPreview.this.themeItems.size());
                                    FoldWallpaperPreview.this.pagerAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                });

                try {
                    // A failure to start the task is logged and leaves the pager unchanged.
                    this.resListTask.execute(url);
                } catch (Exception e) {
                    ThemeLog.e("FoldWallpaperPreview", "getMoreWallpaperResList: " + e);
                }
            }
        }

    }

    /**
     * Maps the list's resource type to a shortcut type: 2, 4 and 16 have their own strings and
     * every other type, 9 included, uses the static wallpaper one.
     */
    public final String getShortcutsType() {
        String type = "bbk_wallpaper";
        switch (this.resListInfo.resType) {
            case 2:
                type = "bbk_live_wallpaper";
                break;
            case 4:
                type = "bbk_font";
                break;
            case 16:
                type = "bbk_widget";
        }

        return type;
    }

    /**
     * The dialog manager checks the edit limit first and calls back with the dialog result.
     */
    public final void gotoEditThemeActivity() {
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(this, (dialogResult) -> {
            this.onEditThemeDialogResult(dialogResult);
        });
    }

    /**
     * Flips full screen at once, without the double-tap guard of onSingleClick, then updates the
     * operator area and title, broadcasts the state on EventBus and tells the visible fragment.
     */
    public void gotoFullScreenPreview() {
        this.fullScreen = !this.fullScreen;
        this.wallpaperEventMessage.setFullScreen(this.fullScreen);
        this.toggleOperatorAreaView(this.fullScreen);
        this.updateTitleForFullScreen();
        EventBus.getDefault().post(this.wallpaperEventMessage);
        if (this.viewPager != null) {
            int currentItem = this.viewPager.getCurrentItem();
            Fragment fragment = (Fragment)this.pagerAdapter.instantiateItem(this.viewPager, currentItem);
            if (fragment != null && fragment.getView() != null && fragment instanceof FoldWallpaperPreviewFragment) {
                ((FoldWallpaperPreviewFragment)fragment).gotoFullScreenPreview(this.fullScreen);
            }

        }
    }

    /**
     * collect is true when the item is not yet collected, so the call adds it; adding is refused
     * for off-shelf items while removing still works. The layout stays disabled until the collect
     * callback re-enables it in updateCollectView or reportCollectFail. The reported status is "0"
     * when adding and "1" when removing.
     */
    public final void handleCollectClick() {
        if (this.collectionLayout == null) {
            return;
        }
        boolean collect = this.getCollectState();
        if (collect && this.offShelves) {
            ToastUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.resource_offshelves_tips);
            this.collectionLayout.setEnabled(true);
            return;
        }
        this.collectionLayout.setEnabled(false);
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null) {
            HashMap<String, String> itemMap = new HashMap<>();
            String resId = curPaper.getResId();
            itemMap.put("resid", resId);
            itemMap.put("pos", String.valueOf(this.viewPager.getCurrentItem()));
            itemMap.put("status", collect ? "0" : "1");
            VivoDataReporter.getInstance().reportWallpaperPreview(itemMap, "019|005|01|064", 1);
            if (this.collectManager != null) {
                this.collectManager.reportCollect(resId, 9, collect, -1);
            }
        }
    }

    /**
     * A booked item first has its booking refreshed in the download database and resumes whether
     * or not a network is present; an unbooked one resumes only while connected.
     */
    public final void handleContinueDownload() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper == null) {
            return;
        }
        boolean connected = !NetworkUtilities.isNetworkDisConnect(9);
        if (curPaper.isBookingDownload()) {
            DownloadDBUtils.refreshBookingState(this.getApplicationContext(), 9, curPaper.getPackageId(), true);
            ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(this, curPaper, null);
            this.updateBtnState();
        } else if (connected) {
            ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(this, curPaper, null);
            this.updateBtnState();
        } else {
            PaperUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.wallpaper_network_err);
        }
    }

    /**
     * Queues a load only when the last page is current and there is more than one page. Pending
     * messages are removed first, so several triggers in a row collapse into one load.
     */
    public void handleGetMorePapers() {
        if (this.viewPager == null) {
            return;
        }
        int currentItem = this.viewPager.getCurrentItem();
        int size = this.themeItems.size();
        if (currentItem >= size) {
            return;
        }
        if (currentItem == size - 1 && size > 1) {
            ThemeLog.d("FoldWallpaperPreview", "handleGetMorePapers.");
            if (this.loadMoreHandler != null) {
                this.loadMoreHandler.removeCallbacksAndMessages(null);
                Message message = new Message();
                message.what = this.loadMoreThreshold;
                this.loadMoreHandler.sendMessage(message);
            }
        }
    }

    /**
     * Pauses through the manager for the item's own category and refreshes the footer.
     */
    public final void handlePauseDownload() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper == null) {
            return;
        }
        ResMgrFactoryProvider.getInstance().getResMgrFactory(curPaper.getCategory()).getResDownloadMgr().pauseDownload(this, curPaper, null);
        this.updateBtnState();
    }

    /**
     * type is either the wallpaper_view string resource id or a code from the callers: 1 on page
     * select, 2 on continue, 3 on pause and 4 on cancel; any other value sends nothing. For the
     * resource id, the current item's id and position are written into the map, and nothing is
     * sent without a current item.
     */
    public final void handlerWallpaperPreviewReporter(int type, HashMap<String, String> itemMap) {
        String eventId;
        if (type == com.evmerel.theme.staticwallpaper.R.string.wallpaper_view) {
            ThemeItem curPaper = this.getCurPaper();
            int currentItem = this.viewPager.getCurrentItem();
            if (curPaper == null) {
                return;
            }
            itemMap.put("resid", curPaper.getResId());
            itemMap.put("res_pos", String.valueOf(currentItem));
            eventId = "019|010|01|064";
        } else if (type == 1) {
            eventId = "019|010|50|064";
        } else if (type == 2) {
            eventId = "019|012|01|064";
        } else if (type == 4) {
            eventId = "019|013|01|064";
        } else if (type == 3) {
            eventId = "019|011|01|064";
        } else {
            eventId = null;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReporter.getInstance().reportClick(eventId, 1, itemMap, null, false);
    }

    // saves the AI cache files of an inner wallpaper once per name
    public final void saveInnerWallpaperAiCache(final ThemeItem item) {
        // The name is recorded before any work, so a failed save is not repeated for that name
        // here. The built-in image is saved to its cache path, then the crop file of the same
        // name; when the crop file does not exist, the callback posts saveOuterWallpaperCache
        // through ThreadManager to write the secondary cache with an empty source.
        if (item != null && item.getIsInnerRes()) {
            if (this.savedAiCacheMap == null) {
                this.savedAiCacheMap = new HashMap<>();
            }
            if (this.savedAiCacheMap.containsKey(item.getName())) {
                ThemeLog.i("FoldWallpaperPreview", item.getName() + " has been saved.");
                return;
            }
            ThemeLog.d("FoldWallpaperPreview", "Start save aiCache file for name: " + item.getName());
            this.savedAiCacheMap.put(item.getName(), Boolean.TRUE);
            if (this.editThemeService == null) {
                this.editThemeService = ServiceLocator.getService(EditThemeService.class);
            }
            if (this.editThemeService != null) {
                String innerWallpaperImageFilePath = ThemePathUtils.getInnerWallpaperImageFilePath(item.getName());
                ThemeLog.d("FoldWallpaperPreview", "wallpaperPath = " + innerWallpaperImageFilePath);
                this.editThemeService.saveThemeAiCacheFile("", false, innerWallpaperImageFilePath, null);
                String outerWallpaperPath = "/data/bbkcore/bbkthemeres/crop/" + item.getName();
                ThemeLog.d("FoldWallpaperPreview", "outerWallpaperPath = " + outerWallpaperPath);
                this.editThemeService.saveThemeAiCacheFile("", false, outerWallpaperPath, new FileSaveCallback() {
                    // Writes the secondary image cache for the item; a NumberFormatException from
                    // the path lookup is logged, and the elapsed time is logged either way.
                    public final void saveOuterWallpaperCache(ThemeItem themeItem, String sourcePath) {
                        long startTime = System.currentTimeMillis();
                        String newOuterPath = null;
                        try {
                            newOuterPath = ThemePathUtils.getInnerWallpaperImageFilePath(themeItem.getName(), false);
                            FoldWallpaperPreview.this.editThemeService.saveThemeAiCacheFile(sourcePath, false, newOuterPath, null);
                        } catch (NumberFormatException e) {
                            ThemeLog.e("FoldWallpaperPreview", "generateCropForFold: " + e);
                        }
                        ThemeLog.d("FoldWallpaperPreview", "new outerWallpaperPath = " + newOuterPath + ", cost time: " + (System.currentTimeMillis() - startTime) + "ms");
                    }

                    @Override
                    public void onFileNotExist() {
                        ThreadManager.getInstance().postRunnable(() -> this.saveOuterWallpaperCache(item, ""));
                    }

                    @Override
                    public void onSaveSuccess(@Nullable CachedImage result) {
                    }
                });
            }
        }
    }

    /**
     * Called when a full-size image is ready: hides the loading indicator and refreshes pageLoaded
     * from the visible fragment. A fragment without a preview view stops here, before the
     * load-more check and the footer refresh.
     */
    public final void imageLoadingComplete(String url) {
        this.loadLayout.setVisibility(8);
        if (this.viewPager != null) {
            this.pageLoaded = false;
            int currentItem = this.viewPager.getCurrentItem();
            if (this.pagerAdapter != null) {
                Fragment fragment = (Fragment)this.pagerAdapter.instantiateItem(this.viewPager, currentItem);
                if (fragment != null && fragment.getView() != null && fragment instanceof FoldWallpaperPreviewFragment) {
                    FoldWallpaperPreviewFragment previewFragment = (FoldWallpaperPreviewFragment)fragment;
                    if (previewFragment.previewItem == null) {
                        return;
                    }

                    this.pageLoaded = previewFragment.loadSuccess();
                }
            }

            if (this.previewType == 1) {
                this.handleGetMorePapers();
            }

            this.updateBtnState();
        }

    }

    /**
     * Creates the collect manager whose callbacks keep the button, footer and cancel list in step
     * with each collect request.
     */
    public final void initCollectView() {
        this.collectManager = new ResCollectManager(new ResCollectManager.CollectCallback() {
            // Reports the failure with category 9 and the message, then re-enables the button that
            // handleCollectClick disabled.
            @Override
            public void reportCollectFail(String errorMsg) {
                ArrayList<String> mFfmData = new ArrayList<>();
                mFfmData.add(String.valueOf(9));
                mFfmData.add(errorMsg);
                FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, mFfmData);
                if (FoldWallpaperPreview.this.collectionLayout != null) {
                    FoldWallpaperPreview.this.collectionLayout.setEnabled(true);
                }

            }

            // Applies a collect result to the current page. collectState is stored first; if the
            // button's selection already equals isCollect, nothing else changes and false is
            // returned. Example: selected true and isCollect true make getCollectState false, its
            // negation equals isCollect, and the update is skipped. Otherwise footer, cancel list,
            // button, item and an EventBus change of type 16 are updated and true is returned.
            @Override
            public boolean updateCollectView(boolean isCollect, ThemeItem paper, int category) {
                ThemeItem curPaper = FoldWallpaperPreview.this.getCurPaper();
                if (curPaper != null && paper != null) {
                    String packageId = curPaper.getPackageId();
                    if (FoldWallpaperPreview.this.collectionLayout != null && !TextUtils.isEmpty(packageId)) {
                        FoldWallpaperPreview.this.collectState = isCollect;
                        if (!FoldWallpaperPreview.this.getCollectState() == isCollect) {
                            ThemeLog.v("FoldWallpaperPreview", "the collect state not change, isCollect: " + isCollect);
                            return false;
                        } else {
                            FoldWallpaperPreview.this.footView.updateCollectView(FoldWallpaperPreview.this.collectState, FoldWallpaperPreview.this.collectFlag, FoldWallpaperPreview.this.collectionNum);
                            if (isCollect) {
                                ReportManager.getInstance().reportTaskCompleted("1001", paper.getResId(), String.valueOf(9));
                                // Collecting again removes the id from cancelList; removing adds
                                // it once.
                                if (FoldWallpaperPreview.this.cancelList.contains(packageId)) {
                                    FoldWallpaperPreview.this.cancelList.remove(packageId);
                                }
                            } else if (!FoldWallpaperPreview.this.cancelList.contains(packageId)) {
                                FoldWallpaperPreview.this.cancelList.add(packageId);
                            }

                            FoldWallpaperPreview.this.collectionLayout.setSelected(FoldWallpaperPreview.this.collectState);
                            FoldWallpaperPreview.this.collectionLayout.setEnabled(true);
                            curPaper.setCollectState(isCollect);
                            EventBus.getDefault().post(new ResChangedEventMessage(16, curPaper));
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Derives navigationHeight from the gesture bar height when that bar is on, else the
     * navigation bar height, else 0, and a showing launcher task bar overrides all of these. The
     * height becomes the operator area's bottom padding and, for lists with jumpSource 6, is
     * passed to the first page's fragment.
     */
    public final void initNaviGestureBarLayout() {
        if (this.navigationBarHelper == null) {
            this.navigationBarHelper = new NavBarManager(this);
        }

        if (this.navigationBarHelper.getGestureBarOn()) {
            this.navigationHeight = this.navigationBarHelper.getGestureBarHeight();
        } else if (this.navigationBarHelper.getNavBarOn()) {
            this.navigationHeight = this.navigationBarHelper.getNavbarHeight();
        } else {
            this.navigationHeight = 0;
        }

        if (this.navigationBarHelper.getLauncherTaskBarShow()) {
            this.navigationHeight = this.navigationBarHelper.getLauncherTaskbarHeight();
        }

        if (this.operatorArea != null) {
            this.operatorArea.setPadding(0, 0, 0, this.navigationHeight);
        }

        if (this.pagerAdapter != null && this.pagerAdapter.getCount() > 0 && this.resListInfo.jumpSource == 6) {
            Fragment fragment = (Fragment)this.pagerAdapter.instantiateItem(this.viewPager, 0);
            if (fragment != null && fragment.getView() != null && fragment instanceof FoldWallpaperPreviewFragment) {
                ((FoldWallpaperPreviewFragment)fragment).adJustNavBar(this.navigationHeight);
            }
        }

    }

    /**
     * Main-thread EventBus handler for share requests. In basic service mode the item is held and
     * the user agreement dialog is shown first; otherwise the share view opens directly.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void initShareView(ThemeItem item) {
        if (SharedPrefUtils.isBasicServiceType()) {
            this.pendingShareItem = item;
            this.dialogManager.requestUserAgreementDialog(this.userAgreementHelper);
        } else {
            this.showShareView(item);
        }
    }

    /**
     * Reads the flag from the list info, which can differ from the fromSetting field taken from
     * the intent.
     */
    @Override
    public boolean isFromSetting() {
        return this.resListInfo != null && this.resListInfo.fromSetting;
    }

    /**
     * The shortcuts dialog applies only when OsVersionUtils.isSystemRom130Version holds, outside
     * settings, galleBexForm lists and full screen, and for resource types 16, 4, 9 and 2.
     */
    public final boolean isNeedShowShortRes() {
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        } else if (this.fromSetting) {
            return false;
        } else if (this.galleBexForm) {
            return false;
        } else if (this.fullScreen) {
            return false;
        } else {
            return this.resListInfo.resType == 16 || this.resListInfo.resType == 4 || this.resListInfo.resType == 9 || this.resListInfo.resType == 2;
        }
    }

    /**
     * Gives the toolbar white text and a tinted navigation icon, then on foldable devices sets
     * titles and the single menu item from fullScreen: outside full screen item 102 replaces 101
     * and the title hides for built-in items; in full screen the title layout hides and item 101
     * replaces 102 with a custom icon size.
     */
    public final void initTitleBarForFold() {
        if (this.titleBarView != null) {
            this.titleBarView.setTitleTextColor(this.getResources().getColor(com.evmerel.theme.staticwallpaper.R.color.vigour_title_btn_text_personal_white));
            this.titleBarView.setNavigationIcon(3909);
            this.titleBarView.setNavigationIconTint(ColorStateList.valueOf(-1), PorterDuff.Mode.SRC_IN);
            this.titleBarView.setNavigationOnClickListener((v) -> {
                this.onNavigationClick(v);
            });
            this.titleBarView.setVisibility(0);
        }

        if (CommonUtils2.getInstance().isFold()) {
            if (!this.fullScreen) {
                if (this.titleBarView != null) {
                    this.titleBarView.setVisibility(0);
                    this.titleBarView.setNavigationIcon(3909);
                }

                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(0);
                }

                if (this.titleTextView != null && this.getCurPaper() != null) {
                    if (this.getCurPaper().getIsInnerRes()) {
                        this.titleTextView.setVisibility(8);
                    } else {
                        this.titleTextView.setVisibility(0);
                    }
                }

                if (this.titleBarView != null) {
                    this.titleBarView.setNavigationIcon(3909).removeMenuItem(101).addMenuItem(com.evmerel.theme.staticwallpaper.R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemContentDescription(102, ThemeApp.getInstance().getResources().getString(com.evmerel.theme.staticwallpaper.R.string.wallpaper_view)).setMenuItemContentDescription(102, ThemeApp.getInstance().getResources().getString(com.evmerel.theme.staticwallpaper.R.string.wallpaper_view));
                }
            } else {
                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(8);
                }

                if (this.titleTextView != null) {
                    this.titleTextView.setVisibility(8);
                }

                if (this.titleBarView != null) {
                    this.titleBarView.setNavigationIcon(0).removeMenuItem(102).addMenuItem(com.evmerel.theme.staticwallpaper.R.drawable.titleview_close_back_with_bg, 101).setMenuCustomIconSize(this.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101);
                }
            }
        }

    }

    /**
     * Builds the wallpaper info for the editor from the current item; the dialog result itself is
     * not inspected. Built-in items point lock and desktop paths at the cache file for their name,
     * and the secondary paths at the second cache file when it exists and is readable and
     * writable, else at the same primary file. Other items take primary and secondary paths from
     * the two entries WallpaperHelper derives from detailItem's path.
     */
    public final void onEditThemeDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null) {
            curPaper.setPreview(ThemePathUtils.getInnerWallpaperImageFilePath(curPaper.getName()));
            ThemeWallpaperInfo themeWallpaperInfo = (ThemeWallpaperInfoInUse)GsonUtil.json2Bean(ServiceLocator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(curPaper), ThemeWallpaperInfoInUse.class);
            if (curPaper.getIsInnerRes()) {
                ThemeLog.d("FoldWallpaperPreview", "[gotoEditThemeActivity] is innerRes");
                String resId = curPaper.getResId();
                String wallPaperLockPath;

                try {
                    wallPaperLockPath = ThemePathUtils.getInnerWallpaperImageFilePath(curPaper.getName(), false);
                } catch (NumberFormatException e) {
                    ThemeLog.e("FoldWallpaperPreview", "gotoEditThemeActivity error: " + e);
                    wallPaperLockPath = "";
                }

                // resId holds the name only during the path lookup and is restored right after.
                curPaper.setResId(curPaper.getName());
                String innerWallpaperImageFileSavePath = ThemePathUtils.getInnerWallpaperImageFilePath(curPaper.getName());
                curPaper.setResId(resId);
                themeWallpaperInfo.wallpaperPath.wallpaperLockPath = innerWallpaperImageFileSavePath;
                themeWallpaperInfo.wallpaperPath.originWallpaperLockPath = innerWallpaperImageFileSavePath;
                File innerWallpaperImageFileSaved = new File(wallPaperLockPath);
                if (innerWallpaperImageFileSaved.exists() && innerWallpaperImageFileSaved.canRead() && innerWallpaperImageFileSaved.canWrite()) {
                    ThemeLog.d("FoldWallpaperPreview", "gotoEditThemeActivity set from InnerWallpaperImageFile ");
                    themeWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = wallPaperLockPath;
                } else {
                    ThemeLog.d("FoldWallpaperPreview", "gotoEditThemeActivity set from inner previewpath");
                    themeWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = innerWallpaperImageFileSavePath;
                }

                themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = themeWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath;
                // Desktop paths copy the lock paths, so both screens receive the same images.
                themeWallpaperInfo.wallpaperPath.originWallpaperDesktopPath = themeWallpaperInfo.wallpaperPath.wallpaperDesktopPath = themeWallpaperInfo.wallpaperPath.wallpaperLockPath;
                themeWallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath;
                themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = themeWallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath;
            } else {
                String[] thumbnails = WallpaperHelper.getWallpaperPathFromItzPath(this.detailItem.getPath());
                String backThumbnail = thumbnails[0];
                String secondBackThumbnail = thumbnails[1];
                themeWallpaperInfo.wallpaperPath.wallpaperLockPath = backThumbnail;
                themeWallpaperInfo.wallpaperPath.originWallpaperLockPath = backThumbnail;
                themeWallpaperInfo.wallpaperPath.wallpaperDesktopPath = backThumbnail;
                themeWallpaperInfo.wallpaperPath.originWallpaperDesktopPath = backThumbnail;
                themeWallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = secondBackThumbnail;
                themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = secondBackThumbnail;
                themeWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = secondBackThumbnail;
                themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = secondBackThumbnail;
            }

            String wallpaperInfoJson = GsonUtil.bean2Json(themeWallpaperInfo);
            // Built-in items report their name in place of the resource id.
            String reportResId = curPaper.getIsInnerRes() ? curPaper.getName() : curPaper.getResId();
            ResListUtils.gotoEditerActivity(this, 3, curPaper.getCategory(), wallpaperInfoJson, 1, curPaper.getResId(), this.resListInfo != null ? this.resListInfo.listType : 0);
            VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, reportResId, curPaper.getName(), curPaper.getCategory(), this.resListInfo, curPaper);
        }

    }

    /**
     * Left footer button: statuses 0, 1, 7, 8 and 9 collect after network and login checks, 2 and
     * 3 cancel the download, 4 and 5 delete, others do nothing.
     */
    @Override
    public void leftBtnClick(boolean isCollect) {
        switch (this.footView.getBtnStatus()) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (BusinessAbilityHelper.isLogin()) {
                    this.handleCollectClick();
                    break;
                }
                // Login happens on another screen; pendingLogin makes onResume replay the collect.
                this.pendingLogin = true;
                BusinessAbilityHelper.toVivoAccount(this);
                break;
            case 2:
            case 3:
                this.cancelClick();
                break;
            case 4:
            case 5:
                this.deleteClick();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any running local data task; results come back through updateLocalData.
     */
    public void loadLocalData() {
        this.existLoadLocalDataTask();
        this.localDataTask = new LoadLocalDataTask(9, 2, this.localItems, this);

        try {
            ThreadManager.getInstance().postTask(this.localDataTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e("FoldWallpaperPreview", "loadLocalData: " + e);
        }

    }

    /**
     * Fast repeat taps are dropped. With the shortcuts dialog the activity stays open and the
     * dialog callback only records the choice and returns the result; without it the activity
     * finishes.
     */
    public final void onNavigationClick(View view) {
        if (CommonUtils2.isFastClick()) {
            ThemeLog.i("FoldWallpaperPreview", "onClick: repeat click");
            return;
        }
        if (this.isNeedShowShortRes()) {
            ThemeDialogManager.showAddWallpaperShortcutsDialog(this, new ClickCallback() {
                @Override
                public void onClick(int pos, boolean isChecked) {
                    if (isChecked) {
                        FoldWallpaperPreview.this.backFinish = true;
                        FoldWallpaperPreview.this.collectSetResult();
                        VivoDataReporter.getInstance().reportResBackClick(FoldWallpaperPreview.this.getCurPaper());
                    }

                }
            }, this.getShortcutsType(), this.resListInfo.resType, ThemeConstants.START_PATH, 2, false);
        } else {
            this.finish();
        }
    }

    /**
     * Back button of the older title view.
     */
    public final void onBackClick(View view) {
        this.finish();
    }

    /**
     * On the inner screen outside settings, the title margin is 55 in landscape and 50 in
     * portrait; other cases keep the current margin.
     */
    public final void adjustTitleMargin() {
        if (this.titleBarView == null) {
            return;
        }
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(this)) {
            if (FoldScreenUtils.isScreenLandscape(this)) {
                this.titleBarView.setTitleMarginDimen(55);
            } else {
                this.titleBarView.setTitleMarginDimen(50);
            }
        }
    }

    /**
     * A RESULT_OK from request 101 while previewing static wallpapers shows the success snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.resListInfo != null && this.resListInfo.resType == 9 && resultCode == -1 && requestCode == 101) {
            ThemeLog.d("FoldWallpaperPreview", "show snack bar static wallpaper");
            this.showSnackBar();
        }
    }

    /**
     * Repeat taps are dropped. When the shortcuts dialog applies, back completes here only if
     * backFinish is already true, since the dialog callback is what sets it. Otherwise the collect
     * result is returned and the back is reported before finishing.
     */
    @Override
    public void onBackPressed() {
        if (CommonUtils2.isFastClick()) {
            ThemeLog.i("FoldWallpaperPreview", "onClick: repeat click");
        } else {
            if (this.isNeedShowShortRes()) {
                ThemeDialogManager.showAddWallpaperShortcutsDialog(this, new ClickCallback() {
                    @Override
                    public void onClick(int pos, boolean isChecked) {
                        if (isChecked) {
                            FoldWallpaperPreview.this.backFinish = true;
                            FoldWallpaperPreview.this.collectSetResult();
                            VivoDataReporter.getInstance().reportResBackClick(FoldWallpaperPreview.this.getCurPaper());
                        }

                    }
                }, this.getShortcutsType(), this.resListInfo.resType, ThemeConstants.START_PATH, 2, false);
                if (this.backFinish) {
                    super.onBackPressed();
                }
            } else {
                this.collectSetResult();
                VivoDataReporter.getInstance().reportResBackClick(this.getCurPaper());
                super.onBackPressed();
            }

        }
    }

    /**
     * The collect layout deletes in local mode and collects otherwise, after network and login
     * checks.
     */
    @Override
    public void onClick(View view) {
        if (this.viewPager == null) {
            return;
        }
        if (view.getId() == com.evmerel.theme.staticwallpaper.R.id.collection_layout) {
            if (this.previewType == 0) {
                this.deleteClick();
            } else {
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (BusinessAbilityHelper.isLogin()) {
                    this.handleCollectClick();
                } else {
                    this.pendingLogin = true;
                    BusinessAbilityHelper.toVivoAccount(this);
                }
            }
        }
        // the foot buttons are told apart by their text
        if (view instanceof Button) {
            String buttonText = ((Button)view).getText().toString();
            String waitWifiText = CommonUtils2.checkWlanString(this.getString(com.evmerel.theme.staticwallpaper.R.string.downloading_wait_wifi));
            ThemeItem curPaper = this.getCurPaper();
            int currentItem = this.viewPager.getCurrentItem();
            if (buttonText.contains(this.getString(com.evmerel.theme.staticwallpaper.R.string.wallpaper_view))) {
                if (this.offShelves) {
                    ToastUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.resource_offshelves_tips);
                    return;
                }
                this.gotoFullScreenPreview();
            } else if (buttonText.contains(this.getString(com.evmerel.theme.staticwallpaper.R.string.downloading_pause))) {
                if (curPaper != null) {
                    curPaper.setBookingDownload(false);
                }
                this.handlePauseDownload();
                this.handlerWallpaperPreviewReporter(3, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo));
            } else if (!buttonText.contains(this.getString(com.evmerel.theme.staticwallpaper.R.string.downloading_continue)) && !buttonText.contains(waitWifiText)) {
                // Reached for texts other than continue and waiting for Wi-Fi, which fall to the
                // final branch that resumes the download. Apply and delete compare the whole text,
                // while download compares a part whose label depends on free data traffic.
                if (TextUtils.equals(buttonText, this.getString(com.evmerel.theme.staticwallpaper.R.string.wallpaper_apply))) {
                    if (ThemeUtils.isDisallowSetWallpaper()) {
                        ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.staticwallpaper.R.string.wallpaper_setting_forbidden);
                        return;
                    }
                    this.showApplyMenu();
                    // Unlike applyClick, apply is reported here only for regular pages.
                    if (currentItem > this.innerSize && currentItem < this.themeItems.size() && curPaper != null && this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|01|064", 2);
                    }
                } else if (TextUtils.equals(buttonText, this.getString(com.evmerel.theme.staticwallpaper.R.string.delete))) {
                    this.showDeleteDialog();
                    if (this.themeItems != null && currentItem > this.innerSize && currentItem < this.themeItems.size() && curPaper != null && this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|004|01|064", 2);
                    }
                } else if (buttonText.contains(this.getString(BusinessAbilityHelper.freeDataTraffic() ? com.evmerel.theme.staticwallpaper.R.string.free_download : com.evmerel.theme.staticwallpaper.R.string.wallpaper_download))) {
                    if (this.offShelves) {
                        ToastUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.resource_offshelves_tips);
                        return;
                    }
                    if (curPaper != null) {
                        ThemeUtils.writeWallpaperInfoFile(curPaper);
                        curPaper.setBookingDownload(false);
                    }
                    if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
                        if (!this.dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                            this.downloadWallpaper();
                        }
                    } else {
                        this.downloadWallpaper();
                    }
                } else if (TextUtils.equals(buttonText, this.getString(com.evmerel.theme.staticwallpaper.R.string.cancel))) {
                    if (curPaper != null) {
                        curPaper.setBookingDownload(false);
                    }
                    this.cancelDownload();
                    this.handlerWallpaperPreviewReporter(4, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo));
                } else if (TextUtils.equals(buttonText, this.getString(com.evmerel.theme.staticwallpaper.R.string.str_add_collect)) || TextUtils.equals(buttonText, this.getString(com.evmerel.theme.staticwallpaper.R.string.str_remove_collect))) {
                    if (NetworkUtilities.isNetworkDisConnect(9)) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    if (BusinessAbilityHelper.isLogin()) {
                        this.handleCollectClick();
                    } else {
                        this.pendingLogin = true;
                        BusinessAbilityHelper.toVivoAccount(this);
                    }
                }
            } else {
                if (this.offShelves) {
                    ToastUtils.showToast(this, com.evmerel.theme.staticwallpaper.R.string.resource_offshelves_tips);
                    return;
                }
                if (curPaper != null) {
                    curPaper.setBookingDownload(false);
                }
                if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
                    if (!this.dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curPaper.getCategory())) {
                        this.handleContinueDownload();
                    }
                } else {
                    this.handleContinueDownload();
                }
                this.handlerWallpaperPreviewReporter(2, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo));
            }
        }
    }

    /**
     * A fold state change removes and re-adds the footer in the operator area, then invalidates it
     * on the inner screen or adapts it elsewhere, and returns early. Other changes adapt the
     * footer, hide it in full screen and, in day mode for an off-shelf item, switch the status bar
     * text colour.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.adjustTitleMargin();
        if (this.foldStatusHelper.isStatusChange(this)) {
            this.operatorArea.removeView(this.footView);
            this.operatorArea.addView(this.footView);
            if (FoldScreenUtils.foldAble && FoldScreenUtils.isInnerScreen()) {
                this.footView.invalidate();
            } else {
                this.footView.adaptFoldAction();
            }
            return;
        }
        if (this.footView != null) {
            this.footView.adaptFoldAction();
            this.footView.setVisibility(this.fullScreen ? 8 : 0);
        }
        if (!ThemeUtils.isNightMode() && this.offShelves) {
            ResListUtils.updateStatusBarTextColor(this, false);
        }
    }

    /**
     * Order matters: the window feature is requested before setContentView, ARouter injects
     * mShareService once the content is set, initData fills the list before initViews sizes the
     * adapter, and EventBus registration follows the views its handlers touch. The saved state
     * restores full screen and the apply menu flag before the views read them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FoldScreenUtils.addCancelBreakFlag(this.getIntent());
        super.onCreate(bundle);
        ThemeUtils.setWindowToP3Mode(this.getWindow());
        ThemeUtils.requestOrientation(this);
        if (bundle != null) {
            this.fullScreen = bundle.getBoolean("isFullScreen");
            this.applyMenuOpen = bundle.getBoolean("isApplyMenuOpen");
        }
        this.requestWindowFeature(1);
        this.setContentView(com.evmerel.theme.staticwallpaper.R.layout.wallpaper_preview);
        ARouter.getInstance().inject(this);
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
            return;
        }
        this.showSystemUI();
        this.initData(intent);
        this.initViews();
        this.startLoadOnlineInfoFirstTime();
        EventBus.getDefault().register(this);
        this.foldStatusHelper = new ScreenOrientationTracker(this);
        this.saveInnerWallpaperAiCache(this.getCurPaper());
        this.initPreTaskBar();
    }

    /**
     * Appends only ThemeItem entries from a loaded page, filters the whole list, then syncs the
     * adapter count; other component types are dropped.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> result) {
        for (ComponentVo dataVo : result) {
            if (dataVo instanceof ThemeItem) {
                ThemeItem item = (ThemeItem)dataVo;
                this.themeItems.add(item);
            }
        }

        ThemeUtils.filterWallpaperOnlineListInPreview(this.themeItems);
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setDataChange(this.themeItems.size());
            this.pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Closes timing for the visible page and, when the list size changed, writes the list back to
     * the shared static hand-off field. It then releases receivers, listeners, requests, tasks and
     * helpers created during setup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.unregisterReceiver();
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null) {
            this.reportPreviewDuration(curPaper);
        }

        if (BigDataTransferHelper.mWallpaperListToPreviewData != null && this.themeItems != null && BigDataTransferHelper.mWallpaperListToPreviewData.size() != this.themeItems.size()) {
            BigDataTransferHelper.mWallpaperListToPreviewData = this.themeItems;
        }

        if (this.dialogManager != null) {
            this.dialogManager.resetCallback();
        }

        if (this.viewPager != null) {
            this.viewPager.clearOnPageChangeListeners();
        }

        if (this.collectManager != null) {
            this.collectManager.releaseRes();
        }

        if (this.shareLayout != null) {
            RelativeLayout wallpaperLayout = (RelativeLayout)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.wallpaper_layout);
            wallpaperLayout.removeView(this.shareLayout);
            this.mShareService.clearBitmap(this.shareLayout);
            this.shareLayout = null;
        }

        if (this.resMgr != null && this.resMgr.getResFuncMgr() != null) {
            this.resMgr.getResFuncMgr().destroy();
        }

        if (this.vcardService != null) {
            this.vcardService.unRegisterReceiver(this);
            this.vcardService.destroyVcardStateReceiverManager(this);
        }

        if (this.loadMoreHandler != null) {
            this.loadMoreHandler.removeCallbacksAndMessages((Object)null);
        }

        if (this.navigationBarHelper != null) {
            this.navigationBarHelper.destroy();
        }

        if (this.compositeDisposable != null) {
            this.compositeDisposable.clear();
        }

        if (this.userAgreementHelper != null) {
            this.userAgreementHelper.resetCallback();
        }

        this.exitGetResListTask();
        this.exitPreviewDetailTask();
        this.existLoadLocalDataTask();
        if (this.applyMenuHelper != null) {
            this.applyMenuHelper.dismissApplyMenu();
        }

        if (this.taskBarHelper != null) {
            this.taskBarHelper.onDestroy();
        }

    }

    /**
     * Ignored once finishing. Continue on mobile data and booking set the booking flag to false
     * and true respectively, then resume a download in progress or start a new one. A permission
     * notice leads to the agreement dialog, and agreement shows the share view held in
     * pendingShareItem.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (!this.isFinishing() && this.viewPager != null && this.themeItems != null) {
            ThemeItem curTheme = this.getCurPaper();
            if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
                if (curTheme != null) {
                    curTheme.setBookingDownload(false);
                    if (curTheme.getFlagDownloading()) {
                        this.handleContinueDownload();
                    } else {
                        this.downloadWallpaper();
                    }
                }
            } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == dialogResult) {
                if (curTheme != null) {
                    curTheme.setBookingDownload(true);
                    if (curTheme.getFlagDownloading()) {
                        this.handleContinueDownload();
                    } else {
                        this.downloadWallpaper();
                    }
                }
            } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
                this.dialogManager.requestUserAgreementDialog(this.userAgreementHelper);
            } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
                this.showShareView(this.pendingShareItem);
                this.pendingShareItem = null;
            }
        }

    }

    /**
     * Main-thread EventBus handler: syncs the changed item into themeItems, reports download
     * results for change type 8, and refreshes footer and title when the change concerns the
     * visible item.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onHandleResChangedEvent(final ResChangedEventMessage message) {
        ThemeItem item = message.getItem();
        if (item == null) {
            return;
        }
        ResChangedEventMessage.syncListWithChanged(message, this.themeItems, false, new ResChangedEventMessage.ListChangedCallback() {
            @Override
            public void onItemChanged(ComponentVo vo) {
                if (message.getChangedType() == 8 && vo instanceof ThemeItem) {
                    FoldWallpaperPreview.this.reportDownloadResult((ThemeItem)vo);
                }
            }
        });
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null && curPaper.equals(item)) {
            this.updateBtnState();
            this.refreshTitleAndFullScreen();
        }
    }

    /**
     * Recomputes bar sizes, margins, title and footer on every return, then replays a collect tap
     * that waited for login.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.initNaviGestureBarLayout();
        this.updateFootViewMargin();
        this.updateTitleText();
        this.updateBtnState();
        this.handleLoginResult();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFullScreen", this.fullScreen);
        outState.putBoolean("isApplyMenuOpen", this.applyMenuOpen);
    }

    /**
     * The time is stored before the check, so each tap restarts the window: with no recent tap
     * stored, taps at 0, 300 and 900 ms toggle on the first, skip the second (300 < 500) and
     * toggle on the third (600 since the second). Unlike gotoFullScreenPreview, the fragment is
     * not told directly.
     */
    public void onSingleClick() {
        long lastClickTime = PaperUtils.getViewTime(this);
        long currentTime = System.currentTimeMillis();
        PaperUtils.setViewTime(this, currentTime);
        // ignore clicks that follow each other within 500 ms
        if (currentTime - lastClickTime < 500L) {
            return;
        }
        this.fullScreen = !this.fullScreen;
        this.wallpaperEventMessage.setFullScreen(this.fullScreen);
        this.toggleOperatorAreaView(this.fullScreen);
        this.updateTitleForFullScreen();
        EventBus.getDefault().post(this.wallpaperEventMessage);
    }

    /**
     * Swaps the agreement dialog for the instructions dialog when its link is tapped.
     */
    @Override
    public void onSpanClick(View view) {
        this.dialogManager.hideUserAgreementDialog();
        this.dialogManager.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Focus changes re-derive bar sizes; on gaining focus the system UI flags are reapplied to
     * match fullScreen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.initNaviGestureBarLayout();
        this.updateFootViewMargin();
        if (hasFocus) {
            if (this.fullScreen) {
                this.hideSystemUI();
            } else {
                this.showSystemUI();
            }
        }

    }

    /**
     * Clears booking, pauses and reports with code 3.
     */
    public final void pauseClick() {
        ThemeItem curPaper = this.getCurPaper();
        int currentItem = this.viewPager.getCurrentItem();
        if (curPaper != null) {
            curPaper.setBookingDownload(false);
        }
        this.handlePauseDownload();
        this.handlerWallpaperPreviewReporter(3, VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo));
    }

    /**
     * Same mode switch as the fold branch of initTitleBarForFold, also covering the center text of
     * the older title view.
     */
    public final void updateTitleForFullScreen() {
        if (CommonUtils2.getInstance().isFold()) {
            if (!this.fullScreen) {
                if (this.titleBarView != null) {
                    this.titleBarView.setVisibility(0);
                    this.titleBarView.setNavigationIcon(3909);
                }

                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(0);
                }

                if (this.centerTextView != null && this.getCurPaper() != null) {
                    if (this.getCurPaper().getIsInnerRes()) {
                        this.centerTextView.setVisibility(8);
                    } else {
                        this.centerTextView.setVisibility(0);
                    }
                }

                if (this.titleTextView != null && this.getCurPaper() != null) {
                    if (this.getCurPaper().getIsInnerRes()) {
                        this.titleTextView.setVisibility(8);
                    } else {
                        this.titleTextView.setVisibility(0);
                    }
                }

                if (this.titleBarView != null) {
                    this.titleBarView.setNavigationIcon(3909).removeMenuItem(101).addMenuItem(com.evmerel.theme.staticwallpaper.R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemContentDescription(102, ThemeApp.getInstance().getResources().getString(com.evmerel.theme.staticwallpaper.R.string.wallpaper_view)).setMenuItemContentDescription(102, ThemeApp.getInstance().getResources().getString(com.evmerel.theme.staticwallpaper.R.string.wallpaper_view));
                }
            } else {
                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(8);
                }

                if (this.centerTextView != null) {
                    this.centerTextView.setVisibility(8);
                }

                if (this.titleTextView != null) {
                    this.titleTextView.setVisibility(8);
                }

                if (this.titleBarView != null) {
                    this.titleBarView.setNavigationIcon(0).removeMenuItem(102).addMenuItem(com.evmerel.theme.staticwallpaper.R.drawable.titleview_close_back_with_bg, 101).setMenuCustomIconSize(this.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101);
                }
            }

        }
    }

    public final void refreshTitleAndFullScreen() {
        this.updateTitleText();
        this.updateTitleForFullScreen();
    }

    // the listener registration is not public API, so it is called by reflection
    public final void registerFocusDisplayListener() {
        if (this.multiDisplayManager == null) {
            return;
        }
        try {
            Method declaredMethod = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", MultiDisplayManager.FocusDisplayListener.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.multiDisplayManager, focusDisplayListener);
        } catch (Exception e) {
            ThemeLog.e("FoldWallpaperPreview", "registerFocusDisplayListener: " + e);
        }
    }

    /**
     * Connectivity goes through BroadcastManager and storage through a helper; unregisterReceiver
     * undoes both.
     */
    public final void registerReceiver() {
        BroadcastManager.addListeners(this, this.connectivityActions, this.connectivityReceiver);
        ThemeUtils.registerReceiverFinishSelf(this, this.storageReceiver);
    }

    /**
     * A cancelled download is not reported: the flag set by cancelDownload is consumed here once.
     * Otherwise the status is "complete" or "failed" from the download flag, at the item's index
     * in themeItems, which is -1 when absent.
     */
    public final void reportDownloadResult(ThemeItem downloadItem) {
        if (downloadItem.getPaperDownCaceled()) {
            downloadItem.setPaperDownCanceled(false);
        } else {
            VivoDataReporter reporter = VivoDataReporter.getInstance();
            if (reporter != null && this.dataGatherInfo != null) {
                int pos = this.themeItems.indexOf(downloadItem);
                HashMap<String, String> wallpaperPreviewParams = reporter.getWallpaperPreviewParams(downloadItem, pos, this.dataGatherInfo);
                wallpaperPreviewParams.put("status", downloadItem.getFlagDownload() ? "complete" : "failed");
                wallpaperPreviewParams.put("keyword", this.dataGatherInfo.keyword);
                reporter.reportWallpaperPreview(wallpaperPreviewParams, "019|002|88|064", 1);
                ThemeLog.d("FoldWallpaperPreview", "wallpaper downloaded.paperId=" + downloadItem.getPackageId() + ",pos=" + pos + ",result=" + downloadItem.getFlagDownload() + ",filepath=" + downloadItem.getPath());
            }

        }
    }

    /**
     * Reports the time spent on lastResId, then moves the baseline to paper. Example: viewing A
     * from 1000 ms and selecting B at 6000 ms reports A with 5000 ms and stores B with 6000.
     */
    public final void reportPreviewDuration(ThemeItem paper) {
        if (paper != null) {
            long now = System.currentTimeMillis();
            int position = -1;
            if (this.viewPager != null) {
                position = this.viewPager.getCurrentItem();
            }

            VivoDataReporter.getInstance().reportWallpaperPreviewDuration(this.lastResId, now - this.lastReportTime, position, this.lastReportTime, paper);
            this.lastReportTime = now;
            this.lastResId = paper.getResId();
        }
    }

    /**
     * Reports an apply result: regular pages send their resource id, built-in pages send "-1" with
     * the built-in name and position. Out-of-range positions report nothing.
     */
    public void reportWallpaperApply(int applyResult, String screenType) {
        if (this.viewPager == null) {
            return;
        }
        int position = this.viewPager.getCurrentItem();
        ThemeItem themeItem = this.getCurPaper();
        if (position >= 0 && position < this.themeItems.size()) {
            String resId = this.themeItems.get(position).getResId();
            if (position > this.innerSize) {
                DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), applyResult, resId, "", -2);
            } else {
                String localWallpaperId = String.valueOf(InnerWallpapers.getWallpaperName(position));
                DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), applyResult, "-1", localWallpaperId, position);
            }

            if (themeItem != null && this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, position, this.dataGatherInfo);
                wallpaperPreviewParams.put("type", String.valueOf(applyResult));
                wallpaperPreviewParams.put("screen_type", screenType);
                VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|88|064", 1);
            }
        }

    }

    /**
     * The right footer button applies only for status 14.
     */
    @Override
    public void rightBtnClick() {
        ThemeLog.d("FoldWallpaperPreview", "rightBtnClick ");
        if (this.footView.getBtnStatus() == 14) {
            this.applyClick();
        }
    }

    /**
     * Built-in or nameless items keep the existing title.
     */
    public final void updateTitleText() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper != null && !TextUtils.isEmpty(curPaper.getName()) && !curPaper.getIsInnerRes()) {
            if (this.titleView != null) {
                this.titleView.setCenterText(curPaper.getName(), true, true);
            }

            this.titleBarView.setTitle(curPaper.getName());
        }

    }

    /**
     * Opens the apply menu for the current item after marking it: regular pages are flagged as not
     * built-in, built-in pages get the name and image resource id from InnerWallpapers for their
     * position.
     */
    public final void showApplyMenuOfScreens() {
        ThemeItem curPaper = this.getCurPaper();
        if (curPaper == null) {
            ThemeLog.e("FoldWallpaperPreview", "doReallyWallpaperApply themeItem is null return");
        } else {
            if (this.applyMenuHelper == null) {
                this.applyMenuHelper = new WallpaperApplyMenuHelper(this);
            }

            int position = this.viewPager.getCurrentItem();
            int size = this.themeItems.size();
            if (position > this.innerSize && position < size) {
                curPaper.setIsInnerRes(false);
                curPaper.setPath(curPaper.getPath());
                curPaper.setResId(curPaper.getResId());
            } else {
                curPaper.setIsInnerRes(true);
                curPaper.setName(InnerWallpapers.getWallpaperName(position));
                curPaper.setResId(String.valueOf(InnerWallpapers.getImageResId(position)));
            }

            this.applyMenuHelper.showApplyMenu(curPaper, this.fromSetting);
        }
    }

    /**
     * Deletion works on a new item holding only category 9 and the current path; this activity is
     * the callback, so deleteEnd follows a completed delete. Without a function manager nothing
     * happens.
     */
    public final void showDeleteDialog() {
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setPath(this.getCurPaperPath());
        if (this.resMgr != null && this.resMgr.getResFuncMgr() != null) {
            this.resMgr.getResFuncMgr().deleteRes(this, item, (new DeleteVOBuilder()).setCallback(this).build());
        }
    }

    /**
     * Loads a page image with Glide: a thumbnail request hides the loading indicator when it
     * arrives, and the full request calls imageLoadingComplete and refreshes the screen width.
     * Listeners return false so Glide still delivers the bitmap to the target, which sets it on
     * the preview and resets its position. Both requests cache all data on disk, and exceptions
     * are swallowed.
     */
    public void showImage(final String url, String thumbUrl, final WallpaperPreviewItem previewView, final HorzontalSliderView sliderView) {
        try {
            if (previewView != null) {
                Glide.with(this).clear(previewView);
            }

            ThemeLog.d("FoldWallpaperPreview", "url is " + url + " , thumbUrl is " + thumbUrl);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().load(url);
            // Integer.MIN_VALUE is Glide's original-size marker, so the images are not downscaled
            // to the view.
            RequestBuilder<Bitmap> thumbnailBuilder = Glide.with(this).asBitmap().load(thumbUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            requestBuilder.thumbnail(thumbnailBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    FoldWallpaperPreview.this.loadLayout.setVisibility(8);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    ThemeLog.d("FoldWallpaperPreview", "onLoadFailed, exception is " + e.getMessage());
                    return false;
                }
            })).transition(BitmapTransitionOptions.withCrossFade(100)).override(Integer.MIN_VALUE, Integer.MIN_VALUE).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    FoldWallpaperPreview.this.imageLoadingComplete(url);
                    // On foldable devices the width is re-read for every image; elsewhere only the
                    // first time.
                    if (FoldWallpaperPreview.this.screenWidth == 0 || FoldScreenUtils.foldAble) {
                        FoldWallpaperPreview.this.screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
                        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    if (sliderView != null && resource != null) {
                        if (resource.getWidth() == FoldWallpaperPreview.this.screenWidth) {
                            sliderView.setVisibility(8);
                        } else {
                            sliderView.setVisibility(8);
                        }
                    }

                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ThemeLog.d("FoldWallpaperPreview", "onResourceReady: ");
                    previewView.setImageBitmap(resource);
                    previewView.move(0.0F);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Reuses the attached share layout for the same resource id and shows it again; a different id
     * removes the old layout and releases its bitmap before building a new one.
     */
    public final void showShareView(ThemeItem item) {
        VivoDataReporter.getInstance().reportShareIconClick(item);
        ViewGroup wallpaperLayout = (RelativeLayout)this.findViewById(com.evmerel.theme.staticwallpaper.R.id.wallpaper_layout);
        if (!TextUtils.equals(this.lastShareResId, item.getResId())) {
            if (this.shareLayout != null) {
                wallpaperLayout.removeView(this.shareLayout);
                this.mShareService.clearBitmap(this.shareLayout);
                this.shareLayout = null;
            }
        }
        if (this.shareLayout == null) {
            this.shareLayout = this.mShareService.exportShareViewLayout(this, item, this.resListInfo);
            wallpaperLayout.addView(this.shareLayout);
        } else {
            this.mShareService.showShareLayout(this.shareLayout);
        }
        this.lastShareResId = item.getResId();
    }

    /**
     * Handles the first page like onPageSelected does, but starts the duration baseline instead of
     * closing one.
     */
    public final void startLoadOnlineInfoFirstTime() {
        if (this.viewPager != null) {
            int currentItem = this.viewPager.getCurrentItem();
            if (currentItem > this.innerSize && currentItem < this.themeItems.size()) {
                this.startLoadPreviewOnlineInfo();
                ThemeItem curPaper = this.getCurPaper();
                if (curPaper != null && this.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(curPaper, currentItem, this.dataGatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|001|02|064", 1);
                    this.lastReportTime = System.currentTimeMillis();
                    this.lastResId = curPaper.getResId();
                }
            }

        }
    }

    /**
     * Requests details for the current item after stopping any earlier request; the callback
     * captures that item as r, so a late reply updates r even if another page is current by then.
     */
    public final void startLoadPreviewOnlineInfo() {
        ThemeLog.d("FoldWallpaperPreview", "startLoadPreviewOnlineInfo.");
        final ThemeItem r = this.getCurPaper();
        if (r != null) {
            this.exitPreviewDetailTask();
            String detailUri = this.resListUtil.getDetailsUri(r, this.dataGatherInfo, this.resListInfo);
            ResListVO detailRequest = (new ResListVOBuilder()).setThemeItem(r).setPreviewUrl(detailUri).setDataGatherInfo(this.dataGatherInfo).setResListInfo(this.resListInfo).setHasPayed(false).setPreviewType(102).build();
            GetResPreviewDetailTask.Callbacks loadListener = new GetResPreviewDetailTask.Callbacks() {
                @Override
                public void updateDetailViews(ThemeItem cloneItem, boolean hasCache, boolean isFromDetail) {
                    if (cloneItem != null) {
                        // Cached replies skip this update.
                        if (!hasCache) {
                            ThemeLog.d("FoldWallpaperPreview", "updateDetailViews.");
                            ThemeUtils.saveBrowsingHistory(cloneItem);
                            ResListUtils.updateStatusBarTextColor(FoldWallpaperPreview.this, true);
                            // Checked before updateThemeItem copies the new URL list, to know
                            // whether the page was shown without preview URLs.
                            boolean urlEmpty = r.getPreviewUrlList() == null || r.getPreviewUrlList().size() == 0;
                            FoldWallpaperPreview.this.updateThemeItem(r, cloneItem);
                            // Banner items and items that had no preview URL reload their image
                            // from the first new URL.
                            if (r.getIsFromBanner() || urlEmpty) {
                                int currentItem = FoldWallpaperPreview.this.viewPager.getCurrentItem();
                                Fragment fragment = (Fragment)FoldWallpaperPreview.this.pagerAdapter.instantiateItem(FoldWallpaperPreview.this.viewPager, currentItem);
                                if (fragment != null && fragment instanceof FoldWallpaperPreviewFragment && r.getPreviewUrlList() != null && r.getPreviewUrlList().size() > 0 && !TextUtils.isEmpty((CharSequence)r.getPreviewUrlList().get(0))) {
                                    FoldWallpaperPreviewFragment previewFragment = (FoldWallpaperPreviewFragment)fragment;
                                    if (previewFragment.previewItem != null) {
                                        FoldWallpaperPreview.this.showImage((String)r.getPreviewUrlList().get(0), r.getThumbnail(), previewFragment.previewItem, previewFragment.slider);
                                    }
                                }
                            }

                            FoldWallpaperPreview.this.footView.setVisibility(0);
                            FoldWallpaperPreview.this.collectionNum = r.getCollectionNum() > 0L ? r.getCollectionNum() : 0L;
                            // Only online mode has a collect button to set.
                            if (FoldWallpaperPreview.this.previewType == 1) {
                                if (r.getCollectState()) {
                                    FoldWallpaperPreview.this.collectState = true;
                                    FoldWallpaperPreview.this.collectFlag = true;
                                } else {
                                    FoldWallpaperPreview.this.collectState = false;
                                    FoldWallpaperPreview.this.collectFlag = false;
                                }

                                FoldWallpaperPreview.this.collectionLayout.setSelected(FoldWallpaperPreview.this.collectState);
                                FoldWallpaperPreview.this.updateBtnState();
                            }
                        }

                    }
                }

                @Override
                public void showLoadFail(int resultCode, boolean isFromDetail, boolean hasEnoughSpace, GetResPreviewDetailTask.LoadFailInfo loadFailInfo) {
                    // 7 means the wallpaper has been taken off the shelves
                    if (resultCode == 7) {
                        FoldWallpaperPreview.this.offShelves = true;
                        if (FoldWallpaperPreview.this.viewPager == null) {
                            return;
                        }

                        int currentItem = FoldWallpaperPreview.this.viewPager.getCurrentItem();
                        if (FoldWallpaperPreview.this.pagerAdapter != null) {
                            Fragment fragment = (Fragment)FoldWallpaperPreview.this.pagerAdapter.instantiateItem(FoldWallpaperPreview.this.viewPager, currentItem);
                            if (fragment != null && fragment.getView() != null && fragment instanceof FoldWallpaperPreviewFragment) {
                                FoldWallpaperPreviewFragment previewFragment = (FoldWallpaperPreviewFragment)fragment;
                                // Downloaded items stay usable; only items not downloaded lose the
                                // footer and are marked off shelves.
                                if (!previewFragment.isThemeDownload()) {
                                    FoldWallpaperPreview.this.footView.setVisibility(8);
                                    FoldWallpaperPreview.this.loadLayout.setVisibility(8);
                                    previewFragment.setLocalPaperOffShelves(true);
                                    ThemeUtils.saveBrowsingHistory(r, true);
                                }
                            }
                        }
                    }

                    // The button is re-enabled after any failure code.
                    if (FoldWallpaperPreview.this.collectionLayout != null) {
                        FoldWallpaperPreview.this.collectionLayout.setEnabled(true);
                    }

                }

                @Override
                public void hasCacheAndDisconnected(ThemeItem cloneItem, boolean isNetError) {
                    ThemeUtils.saveBrowsingHistory(cloneItem);
                }

                @Override
                public void noCacheAndDisconnected(boolean isNetError) {
                    if (FoldWallpaperPreview.this.collectionLayout != null) {
                        FoldWallpaperPreview.this.collectionLayout.setEnabled(true);
                        ThemeUtils.saveBrowsingHistory(r);
                    }

                }
            };
            if (this.queryCallback != null) {
                this.queryCallback.requestDetailData(detailRequest, loadListener);
            } else {
                ThemeLog.d("FoldWallpaperPreview", "doPerformLoadOnlineInfo mResQueryManager is null");
            }
        }

    }

    /**
     * true slides the title bar up by its own height while fading it out and hides the system UI;
     * false shows the system UI and slides the bar back down while fading it in. The shared
     * listener sets the final visibility from fullScreen once the animation ends.
     */
    public final void toggleActionBar(boolean show) {
        if (this.titleBarView != null) {
            Animation animation;
            if (show) {
                animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
                animation.setInterpolator(new PathInterpolator(0.17F, 0.17F, 0.25F, 1.0F));
                animation.setDuration(300L);
                animation.setAnimationListener(this.toolbarAnimationListener);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(300L);
                Animation animation1 = new AlphaAnimation(1.0F, 0.0F);
                animation1.setDuration(300L);
                animationSet.addAnimation(animation1);
                animationSet.addAnimation(animation);
                this.titleBarView.startAnimation(animationSet);
                this.titleLayout.startAnimation(animation1);
                this.hideSystemUI();
            } else {
                this.showSystemUI();
                animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
                animation.setInterpolator(new PathInterpolator(0.17F, 0.17F, 0.25F, 1.0F));
                animation.setDuration(300L);
                animation.setAnimationListener(this.toolbarAnimationListener);
                this.titleBarView.startAnimation(animation);
                AlphaAnimation animation1 = new AlphaAnimation(0.0F, 1.0F);
                animation1.setDuration(300L);
                this.titleLayout.startAnimation(animation1);
            }
        }

    }

    /**
     * on slides the operator area down by moveHeight while fading it, fades the footer out and
     * hides the system UI; built-in or missing items also hide the title layout and bottom mask.
     * Off reverses this and shows both again. Padding is reset to navigationHeight first.
     */
    public void toggleMarkView(boolean on, float moveHeight) {
        ThemeLog.d("FoldWallpaperPreview", "toggleMarkView: on = " + on);
        ThemeItem mItemData = this.getCurPaper();
        if (this.operatorArea != null) {
            ThemeLog.d("FoldWallpaperPreview", "navigationHeight :" + this.navigationHeight);
            this.operatorArea.setPadding(0, 0, 0, this.navigationHeight);
            Animation animation;
            if (on) {
                animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, moveHeight);
                animation.setInterpolator(new PathInterpolator(0.17F, 0.17F, 0.25F, 1.0F));
                animation.setDuration(300L);
                animation.setAnimationListener(this.bottomAnimationListener);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(300L);
                Animation animation1 = new AlphaAnimation(1.0F, 0.0F);
                animation1.setDuration(300L);
                animationSet.addAnimation(animation1);
                animationSet.addAnimation(animation);
                this.hideSystemUI();
                this.operatorArea.startAnimation(animationSet);
                this.footLayout.startAnimation(animation1);
                if ((mItemData == null || mItemData.getIsInnerRes()) && this.bottomMaskingView != null && this.titleLayoutView != null) {
                    this.titleLayoutView.setVisibility(8);
                    this.bottomMaskingView.setVisibility(8);
                }
            } else {
                animation = new TranslateAnimation(0.0F, 0.0F, moveHeight, 0.0F);
                animation.setInterpolator(new PathInterpolator(0.17F, 0.17F, 0.25F, 1.0F));
                animation.setDuration(300L);
                animation.setAnimationListener(this.bottomAnimationListener);
                this.operatorArea.setVisibility(0);
                this.operatorArea.startAnimation(animation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                this.showSystemUI();
                alphaAnimation.setDuration(300L);
                this.footLayout.startAnimation(alphaAnimation);
                if (this.bottomMaskingView != null && this.titleLayoutView != null) {
                    this.titleLayoutView.setVisibility(0);
                    this.bottomMaskingView.setVisibility(0);
                }
            }
        }

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is ignored.
     */
    public final void unregisterReceiver() {
        BroadcastManager.removeListeners(this, this.connectivityActions, this.connectivityReceiver);

        try {
            this.unregisterReceiver(this.storageReceiver);
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * Only online mode shows collect data in the footer.
     */
    public void updateCollectState() {
        ThemeLog.d("FoldWallpaperPreview", "updateCollectState.");
        if (this.previewType != 0) {
            this.footView.updateCollectView(this.collectState, this.collectFlag, this.collectionNum);
        }

    }

    /**
     * Applies the refresh started by loadLocalData for a single item: finds the first entry in the
     * first group with the same category 9 package id, copies its download flags and refreshes
     * once. Results arriving while finishing are cleared and dropped.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> localRelatedItems) {
        if (localRelatedItems == null) {
            return;
        }
        if (this.isFinishing()) {
            localRelatedItems.clear();
            return;
        }
        if (this.localItems != null && (this.localItems == null || this.localItems.size() == 1) && localRelatedItems.size() > 0 && localRelatedItems.get(0) != null && this.localItems.get(0) != null) {
            Iterator<ThemeItem> it = localRelatedItems.get(0).iterator();
            while (it.hasNext()) {
                ThemeItem relatedItem = it.next();
                if (((ThemeItem)this.localItems.get(0)).equals(9, relatedItem.getPackageId())) {
                    this.localItems.get(0).setFlagDownload(relatedItem.getFlagDownload());
                    this.localItems.get(0).setFlagDownloading(relatedItem.getFlagDownloading());
                    this.updateBtnState();
                    break;
                }
            }

        }
    }

    /**
     * Copies the server fields from the detail clone into the page's item; the thumbnail is only
     * filled when missing. In local mode the clone is written to the wallpaper info file, and the
     * visible fragment is refreshed afterwards.
     */
    public final void updateThemeItem(ThemeItem curItem, ThemeItem cloneItem) {
        if (curItem != null && cloneItem != null) {
            curItem.setCollectState(cloneItem.getCollectState());
            curItem.setDownloadUrl(cloneItem.getDownloadUrl());
            curItem.setPreviewUrl(cloneItem.getPreviewUrlList());
            curItem.setDiversionFlag(cloneItem.getDiversionFlag());
            curItem.setDescription(cloneItem.getDescription());
            curItem.setName(cloneItem.getName());
            curItem.setCollectionNum(cloneItem.getCollectionNum());
            curItem.setWallpaperJumpParam(cloneItem.getWallpaperJumpParam());
            curItem.setWallpaperJumpType(cloneItem.getWallpaperJumpType());
            if (TextUtils.isEmpty(curItem.getThumbnail())) {
                curItem.setThumbnail(cloneItem.getThumbnail());
            }

            curItem.setWallpaperJumpAppVercode(cloneItem.getWallpaperJumpAppVercode());
            curItem.setWallpaperJumpPkgName(cloneItem.getWallpaperJumpPkgName());
            curItem.setWallpaperJumpAppName(cloneItem.getWallpaperJumpAppName());
            if (this.previewType == 0) {
                ThemeUtils.writeWallpaperInfoFile(cloneItem);
            }

            this.freshWallpaperJumpInfoIfNeed();
        }

    }

    /**
     * The page count is held apart from themeItems, so callers must call setDataChange and then
     * notifyDataSetChanged whenever the list changes.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public int pageCount;

        public ImagePagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            ThemeLog.v("FoldWallpaperPreview", "new ImagePagerAdapter, size: " + pageCount);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        /**
         * Builds a fragment per page: built-in pages (empty URL, index up to innerSize, innerSize
         * above 0) get the position-aware fragment without slider, and regular pages get the
         * URL-based one with slider.
         */
        @Override
        public Fragment getItem(int position) {
            ThemeLog.v("FoldWallpaperPreview", "ImagePagerAdapter == getItem ( " + position + ")");
            String previewUrl = FoldWallpaperPreview.this.generateThumbUrl(position);
            String outUrl = FoldWallpaperPreview.this.generateUrl(position);
            FoldWallpaperPreviewFragment fragment = null;
            // inner wallpapers have no url and take the first innerSize + 1 pages
            if ((outUrl == null || TextUtils.isEmpty(outUrl)) && FoldWallpaperPreview.this.themeItems != null && FoldWallpaperPreview.this.innerSize > 0 && FoldWallpaperPreview.this.innerSize - position >= 0) {
                fragment = FoldWallpaperPreviewFragment.newInstance(previewUrl, outUrl, position);
                fragment.setSliderShowFlag(false);
                fragment.setThemeItem((ThemeItem)FoldWallpaperPreview.this.themeItems.get(position), FoldWallpaperPreview.this.resListInfo);
            }

            if (fragment == null && FoldWallpaperPreview.this.themeItems != null && position > FoldWallpaperPreview.this.innerSize && position < FoldWallpaperPreview.this.themeItems.size()) {
                fragment = FoldWallpaperPreviewFragment.newInstance(previewUrl, outUrl);
                fragment.setSliderShowFlag(true);
                fragment.setThemeItem((ThemeItem)FoldWallpaperPreview.this.themeItems.get(position), FoldWallpaperPreview.this.resListInfo);
            }

            return fragment;
        }

        /**
         * Local mode adds the built-in names to the count, so 5 items with 3 names give 8 pages;
         * online mode uses the list size.
         */
        public void setDataChange(int size) {
            if (FoldWallpaperPreview.this.previewType == 0) {
                this.pageCount = size + InnerWallpapers.names.size();
            } else {
                this.pageCount = size;
            }

        }
    }

    /**
     * Click callback that finishes the given preview when its flag is true.
     */
    public static class ConfirmFinishListener implements ClickCallback {
        public final FoldWallpaperPreview preview;

        public ConfirmFinishListener(FoldWallpaperPreview preview) {
            this.preview = preview;
        }

        @Override
        public void onClick(int i, boolean z) {
            if (z) {
                this.preview.finish();
            }
        }
    }
}
