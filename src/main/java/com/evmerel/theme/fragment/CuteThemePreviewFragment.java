/*
 * Runs a resource preview page: it builds a ThemeItem from the fragment arguments and the local
 * database, shows preview images and info in a grid RecyclerView header, and keeps the footer
 * buttons in step with the item's download, trial and apply state. onViewCreated calls
 * initOnCreate, for type 105 only after the platform interface is bound, and initOnCreate runs
 * initData, setupViews and initBtnState in that order. Detail from cache or network goes through
 * updateThemeItem and handler message 107 into updateDetailViews. EventBus events, network changes
 * and dialog results update the same item, and footer taps are dispatched by the footer's state
 * code.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import app.blur.RecyclerViewScrollBlur;
import app.builder.DownloadVOBuilder;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.SupplierSwitch;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import app.delete.EditDeleteCallback;
import app.fold.FoldStateTracker;
import gb.GoldCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import app.wallpaper.video.LiveWallpaperHelper;
import app.customcall.ListPresenter;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import account.AccountHelper;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import callback.ResQueryCallback;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.CancelDownloadEventMessage;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import com.evmerel.theme.utils.ThemeCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.download2.CommonResDeleteMgr;
import comment.DispatchRunnable;
import report.DataReporter;
import app.format.DrawableLoader;
import wallpaper2.MiscHelpers;
import android.os.Build;
import android.os.RemoteException;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import logging.BoolLogHelper;
import app.resmgr.ResMgrFactoryProvider;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import app.eventbus.EventBusHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.VipDialogManager;
import androidx.core.view.ViewCompat;
import app.download2.ResNotificationSender;
import app.resupdate.ResAutoUpdateUtils;
import app.builder.DownloadTaskWrapper;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.TextViewUtils;
import org.greenrobot.eventbus.EventBus;
import android.widget.Button;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.FontUtils;
import app.layout.LoadFailInfo;
import ffpm.FFPMHelper;
import app.refresh.RefreshLayoutUtils;
import android.widget.LinearLayout;
import com.evmerel.theme.utils.CountryCodeUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.clock.NightPearlUtils;
import java.io.File;
import java.util.Map;

/**
 * The fragment is also the listener for network changes, dialog buttons, agreement link clicks,
 * delete completion, handler messages, the 56-layout dialog, plain clicks and resource queries.
 * Footer callbacks leftBtnClick, centerBtnClick and rightBtnClick pass true as fromUser to the
 * handle methods, while continueHandleClick replays them with false after a dialog; that is how a
 * handler tells a tap from a replay. Many fields exist twice, with and without an m prefix. They
 * are separate variables, so a change must go to the one that the method at hand actually reads.
 */
public class CuteThemePreviewFragment extends androidx.fragment.app.Fragment
        implements NetworkChangeListener2, DialogButtonListener, SpanClickListener, EditDeleteCallback,
        MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback, ResQueryCallback.Listener {
    public static final int DEFAULT_INT_VALUE = 0;

    public static final int defaultFlag;
    public IxtaVoInterface ixtaVoController;
    public View contentView;
    /**
     * Saved instance state held back while a type 105 preview waits for the platform interface;
     * handler message 110 passes it to initOnCreate once the wait ends.
     */
    public Bundle pendingBundle;
    /**
     * Created in onCreate, then released and set to null in onDestroy. updateThemeItem and
     * onHandleResChangedEvent dereference it, so they must not run after onDestroy.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Timestamp taken when the fragment becomes visible to the user; setUserVisibleHint(false) and
     * onDestroy report the current time minus this value as the viewing duration.
     */
    public long exposeStartTime;
    public ThemeViewHelper emptyLayoutHelper;
    public ThemeViewHelper loadLayoutHelper;
    public RecyclerViewScrollBlur scrollTracker;
    public int pageState;
    public UpLoader upLoader;
    public ThemePreviewScrollCallback commonHelper;
    public FoldStateTracker screenConfigHelper;
    /**
     * True while the footer is shown with loaded content. initBtnState and hideLoadingView set it
     * to the negation of isAccountChanged, and showLoadFail sets it to false.
     */
    public boolean isPreviewLoaded;
    public boolean isOfficialTheme;
    public NavBarManager bottomBarHelper;
    public VToolbar toolbar;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    /**
     * Last orientation seen by onConfigurationChanged, so that a rotation can be told apart from
     * other configuration changes.
     */
    public int lastOrientation;
    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout contentLayout = null;
    public TextView emptyHintText = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ConstraintLayout authorLayoutEx = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public TextView bottomTextView = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter previewAdapter = null;
    /**
     * Computed in showLoadFail from jumpSource. deleteEnd reads it to choose between closing only
     * this page and finishing the whole task.
     */
    public boolean isFromOutEntrance = false;
    public RelativeLayout bottomLayout = null;
    public CuteResPreviewImageAdapter pagerAdapter = null;
    /**
     * Fragment arguments cached by initData. onHandleResChangedEvent reads its vipFreeUse flag
     * later, and only when the bundle is non-null.
     */
    public Bundle argBundle = null;
    public boolean hasShownDialog = false;
    public ThemeUriUtils mPreviewUtils = null;
    /**
     * Resource type from the arguments, default 1. The value 105 selects the platform-backed path
     * for detail loading, applying, sizes and colors throughout the class.
     */
    public int resType = 1;
    /**
     * List type from the arguments (key listType). Value 15 marks the trial list: it forces the
     * right to try in initData and counts as downloaded in initBtnState.
     */
    public int downloadType = 1;
    public RelativeLayout networkErrorView = null;
    public ImageView emptyImageView = null;
    public RelativeLayout loadLayout = null;
    public TextView sizeText = null;
    public TextView authorNameText = null;
    /**
     * Report source derived in initData from jumpSource: 401 gives 8, 5 gives 5, 608 gives 16, and
     * anything else keeps -1. At -1 showLoadFail skips its detailed failure report.
     */
    public int reportSource = -1;
    public String fromPackage = "";
    public boolean receiverRegistered = false;
    public String packageId = "";
    public String resId = "";
    /**
     * Right the item had before a download began. cancelDownloadRes copies it back into
     * downloadRight, so a cancelled download leaves the right as it was.
     */
    public String mOldRight = "";
    /**
     * Right under which the current download runs. handleResDownloaded writes it into the item
     * only when the download succeeds.
     */
    public String downloadRight = "";
    public String mPreviewUrl = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public int editListFrom = -1;
    public boolean isDetailLoaded = false;
    public int position = -1;
    public int exposeFrom = 0;
    /**
     * Where the preview was opened from. It stays -1 until initData takes it from the item's
     * resource source type; 7 enables the floating back button and its release in onDestroy, and 6
     * changes how deleteEnd closes.
     */
    public int jumpSource = -1;
    /**
     * Which action a dialog interrupted: 1 left, 2 center, 3 right, 4 a plain download.
     * continueHandleClick reads it to replay that action once the dialog allows it.
     */
    public int clickBtnFlag = 0;
    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo listInfo = new ResListInfo();
    /**
     * True between onResume and onPause; reportResPreviewExposure reports only while it is set.
     */
    public boolean isResumed = false;
    /**
     * onResume sets it after reporting exposure, and reportResPreviewExposure skips its own report
     * while it is set, so the exposure is not sent twice from those paths.
     */
    public boolean hasReportedExposure = false;
    public ThemeDialogManager mDialogHelper = null;
    public ConnectivityMonitor downloadReceiverManager = null;
    public FooterStateController downloadStateHelper = null;
    public ResApplyManager applyManager = null;
    public AccountService accountService = null;
    public PreviewFinishHelper dialogHelper = null;
    public VcardService vcardService = null;
    public String mRedeemCode = "";
    public FloatViewHelper floatViewHelper = null;
    public boolean downloadByOfficial = false;
    /**
     * setUserVisibleHint sends its exposure reports only while this is true, and onNetworkChange
     * checks it when the network comes back.
     */
    public boolean hasDetailData = false;
    /**
     * Set when a download is cancelled, from this page or from a CancelDownloadEventMessage. While
     * set, handleResDownloaded reports cancel instead of failed and onHandleResChangedEvent drops
     * progress events; a type 2 change event for this item clears it.
     */
    public boolean isDownloadCancelled = false;
    public final Gson gson = new Gson();
    /**
     * Derived by updateVipStatus: true only when the cached membership data is both valid and
     * activated.
     */
    public boolean hasPayed = false;
    /**
     * Derived by updateVipStatus: true when the cached membership is valid but not activated.
     */
    public boolean isVipExpired = false;
    /**
     * Status code from updateVipStatus: 1 when logged out, 2 neither valid nor activated, 3 paid,
     * 4 invalid and past a non-zero end time, 5 valid but not activated. A later branch may
     * overwrite the 1, and 0 remains until the first computation.
     */
    public int mVipStatus = 0;
    public CallbackClickableSpan splashHelper = null;
    /**
     * Action postponed until the user turns online content on: 104 resumes the update button, 102
     * and 103 start loading, 105 asks about auto update. onResDialogResult runs it on ONLINE_OPEN
     * and resets the value to -1.
     */
    public int pendingDialogType = -1;
    public VDialogToolUtils retainResDialog = null;
    public ResPreviewRecoverLayout recoverLayout = null;
    /**
     * Download state restored from the saved instance bundle under CUR_DOWNLOAD_STATE; -1 when the
     * bundle lacks it.
     */
    public int dialogType = -1;
    public boolean isIncompleteDialogShown = false;
    /**
     * Passed to showSwitchNowRetainResNoticeDialog by the left and right button handlers when a
     * tap needs the VIP retain notice first.
     */
    public final RetainSwitchOkListener mSwitchNoticeCallback = new RetainSwitchOkListener(this);
    /**
     * Shared with basicInfoLayout through setIsTryUsing, so the fragment and that layout read and
     * write one trial flag.
     */
    public final AtomicBoolean isTryUsing = new AtomicBoolean(false);
    public final boolean isPreviewOnly = false;
    public ResourceProvider downloadManagerHolder = null;
    public ListPresenter mResQueryManager = null;
    public boolean mFooterDividerVisible = false;
    /**
     * True while resumed. A finished download only triggers the trial auto-apply, the 56-layout
     * dialog or the follow-up message while it is set, and the no-network toast in onNetworkChange
     * only appears then.
     */
    public boolean isFront = false;
    /**
     * When true the footer is hidden and isPreviewLoaded is false. initBtnState sets it when the
     * device is offline and the item is neither downloaded nor downloading; noCacheAndDisconnected
     * sets it and clears it again for downloaded items.
     */
    public boolean isAccountChanged = false;
    public View rootView = null;
    public boolean isLite = false;
    /**
     * Apply types for split applying, built in initData from the item. startApplyRes passes it to
     * the split-apply map, and isVipRetainRequired falls back to all split types when it is empty.
     */
    public ArrayList applyTypes = new ArrayList<>();
    /**
     * Registered on the root view's tree observer in onViewCreated and removed again in
     * onDestroyView.
     */
    public final PreviewWindowFocusListener focusChangeListener = new PreviewWindowFocusListener(this);
    /**
     * Stored in a field when doApply hands it to the live wallpaper install service, with code 2
     * or 4 depending on the device kind.
     */
    public CuteThemePreviewListener previewListener = null;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse = new ThemeWallpaperInfoInUse();

    static {
        defaultFlag = 0;
    }

    // Keeps the previews that fit the device's matting support, sorted by priority;
    // falls back to the whole list sorted when none fit.
    public static ArrayList sortPreviewsByMatting(ArrayList list) {
        // Null or empty input is returned as it is. The predicate gets the device flag and mode 1,
        // and the collected result is cast to ArrayList, so the supplier has to produce one.
        // Example: four previews of which two pass give back just those two, sorted by priority.
        if (list != null && !list.isEmpty()) {
            boolean supportMatting = ThemeUtils.supportMatting() == 1;
            ArrayList filtered = (ArrayList) list.stream().filter(new ThemePreviewDeepTagPredicate(supportMatting, 1))
                    .collect(Collectors.toCollection(new SupplierSwitch(5)));
            if (!filtered.isEmpty()) {
                return ThemePreviewFinder.sortByPriority(filtered);
            }
            list = ThemePreviewFinder.sortByPriority(list);
        }
        return list;
    }

    /**
     * Normalizes an item's preview lists in place; a null item is only logged. It pulls video
     * entries out of the chosen list and then replaces the preview and landscape lists with
     * matting-sorted versions.
     */
    public static void updateThemePreview(ThemeItem item) {
        ThemeLog.d("CuteThemePreviewFragment", "updateThemePreview the item is: " + item);
        if (item == null) {
            return;
        }
        List previewList = item.getPreviewList();
        // Preview URIs take precedence over the plain preview list when they are non-empty, and
        // the .mp4 removal below acts on whichever list was chosen.
        if (item.getPreviewUris() != null && !item.getPreviewUris().isEmpty()) {
            previewList = item.getPreviewUris();
        }
        if (previewList != null && !previewList.isEmpty()) {
            Iterator iterator = previewList.iterator();
            // Several .mp4 entries each overwrite the video URL, so the last one wins; the
            // iterator's remove keeps the loop valid while shrinking the list.
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                // a video preview is moved out of the image list
                if (path.endsWith(".mp4")) {
                    item.setVideoUrl(path);
                    iterator.remove();
                }
            }
            // The final lists come from getPreviews and getLandscapePreviewUris, sorted by
            // matting; this step runs only when the chosen list was non-empty.
            item.setPreviewList(sortPreviewsByMatting(item.getPreviews()));
            item.setLandscapePreviewUris(sortPreviewsByMatting((ArrayList) item.getLandscapePreviewUris()));
        }
    }

    // Keeps the entries matching the flag; returns the original list when none match.
    public static ArrayList filterPreviewList(ArrayList list, boolean z) {
        // Mode 0 of the predicate used by sortPreviewsByMatting, with the caller's flag, which
        // updateDetailViews sets to true for landscape lists. Matches keep their order and are not
        // sorted by priority; null or empty input comes back unchanged.
        if (list != null && !list.isEmpty()) {
            ArrayList filtered = (ArrayList) list.stream().filter(new ThemePreviewDeepTagPredicate(z, 0))
                    .collect(Collectors.toCollection(new SupplierSwitch(4)));
            if (!filtered.isEmpty()) {
                return filtered;
            }
        }
        return list;
    }

    public static void finishActivitySafely(Activity activity) {
        // Does nothing for a null activity or one that is already finishing, so repeated calls
        // close the page at most once.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Styles a pair of footer buttons for inner resources: the first gets a tinted translucent
     * background, the second a solid accent background. The second must be non-null, both visible
     * and edit themes supported, otherwise nothing changes. initBtnState and
     * onUpdateFragmentColorsOrFillet call it after giving the first button a default look.
     */
    public final void styleFooterButtons(View footerMount, View footerMount2) {
        RelativeFootItemView relativeFootItemView;
        int i;
        int i2;
        if (footerMount2 == null || footerMount.getVisibility() == View.GONE || footerMount2.getVisibility() == View.GONE || !ThemeUtils.supportEditTheme()) {
            return;
        }
        // One radius for both backgrounds keeps the pair matching; see getFilletRadius for how it
        // is derived.
        int filletRadius = getFilletRadius();
        // Accent for the first button: a fixed color in black-and-white night mode, the dynamic
        // Material You color for official themes when it is enabled, otherwise the system color
        // with the fixed color as fallback. The second button follows the same order with a
        // different fixed color.
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            i = context.getColor(R.color.res_preview_center_footer_bg_inner_new_left_color);
        } else if (isOfficialTheme && MaterialYouUtils.isMaterialYouEnable(context)) {
            i = context.getColor(R.color.material_dynamic_color_p40);
        } else {
            i = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.res_preview_center_footer_bg_inner_new_left_color));
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_left);
        ((GradientDrawable) drawable).setCornerRadius((float) filletRadius);
        // Night mode uses 20% opacity and day mode 15%; in black-and-white mode the full accent is
        // used instead, so the translucent tint is skipped there.
        int colorWithAlpha = ThemeUtils.isNightMode() ? ThemeIconUtils.getColorWithAlpha(0.2f, i) : ThemeIconUtils.getColorWithAlpha(0.15f, i);
        if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
            ((GradientDrawable) drawable).setColor(i);
        } else {
            ((GradientDrawable) drawable).setColor(colorWithAlpha);
        }
        footerMount.setBackground(drawable);
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            i2 = context.getColor(R.color.theme_blue_color);
        } else if (isOfficialTheme && MaterialYouUtils.isMaterialYouEnable(context)) {
            i2 = context.getColor(R.color.material_dynamic_color_p40);
        } else {
            i2 = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_blue_color));
        }
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_right);
        ((GradientDrawable) drawable2).setCornerRadius((float) filletRadius);
        ((GradientDrawable) drawable2).setColor(i2);
        footerMount2.setBackground(drawable2);
        // Text on the first button is white in either black-and-white mode and otherwise the
        // second button's accent, matching the solid button beside it.
        if (footerMount instanceof RelativeFootItemView) {
            int i5 = ThemeIconUtils.isSysBlackAndWhiteColor() ? context.getColor(R.color.white) : i2;
            relativeFootItemView = (RelativeFootItemView) footerMount;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                i5 = context.getColor(R.color.white);
            }
            relativeFootItemView.setTextColor(i5);
        }
        // Text on the solid second button is white in every mode; both branches choose the same
        // color.
        if (footerMount2 instanceof RelativeFootItemView) {
            int color = context.getColor(R.color.white);
            relativeFootItemView = (RelativeFootItemView) footerMount2;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                color = context.getColor(R.color.white);
            }
            relativeFootItemView.setTextColor(color);
        }
    }

    /**
     * Shows the empty or error page when z is true, with z2 as its enabled state, and hides it
     * otherwise. The stub is inflated on the first show only, and hint text, icon, buttons and
     * listeners are configured in that same pass, so later shows reuse whatever the first show
     * chose.
     */
    public final void showEmptyLayout(boolean z, final boolean z2) {
        ViewStub viewStub;
        VButton vButton;
        int primary;
        TextView emptyTextWeight;
        if (z) {
            if (this.contentLayout == null && (viewStub = (ViewStub) this.rootView.findViewById(R.id.empty_layout_stub)) != null) {
                this.contentLayout = (RelativeLayout) viewStub.inflate();
                this.emptyLayoutHelper = new ThemeViewHelper(this.contentLayout);
                RelativeLayout relativeLayout = this.contentLayout;
                if (relativeLayout != null) {
                    this.emptyHintText = (TextView) relativeLayout.findViewById(com.evmerel.theme.R.id.empty_text);
                    emptyTextWeight = this.emptyHintText;
                    ListEmptyView.setEmptyTextWeight(emptyTextWeight);
                    this.emptyImageView = (ImageView) this.contentLayout.findViewById(R.id.empty_icon);
                    VButton vButton3 = (VButton) this.contentLayout.findViewById(R.id.empty_retry);
                    VButton vButton4 = (VButton) this.contentLayout.findViewById(R.id.empty_set_network);
                    // Pages opened from settings color both buttons' text and stroke with the blue
                    // theme color instead of the layout default.
                    if (this.fromSetting) {
                        if (vButton3 != null) {
                            vButton3.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                            vButton3.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                        }
                        if (vButton4 != null) {
                            vButton4.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                            vButton4.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                        }
                    }
                    ThemeUtils.uptodateViewWidth(vButton3, vButton4);
                    ThemeUtils.setNightMode(this.emptyImageView, 0);
                    // An abnormal connection is checked before a missing one. When neither holds,
                    // the hint keeps the layout's text and no icon is set here, which also hides
                    // the two buttons below.
                    if (NetworkUtilities.isNetworkConnectAbnormal()) {
                        this.emptyHintText.setText(R.string.new_empty_network_anomaly_text);
                        this.emptyImageView.setImageResource(R.drawable.network_anomaly_icon_svg);
                        Drawable drawable = this.emptyImageView.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        this.emptyImageView.setVisibility(0);
                    } else if (NetworkUtilities.isNetworkNotConnected()) {
                        // Newer system ROMs get a different no-connection icon; either icon is
                        // animated when it is Animatable.
                        if (OsVersionUtils.isSystemRom16Version()) {
                            primary = R.drawable.network_not_connect_icon_svg_os_6_0;
                        } else {
                            primary = R.drawable.network_not_connected_icon_svg;
                        }
                        this.emptyHintText.setText(R.string.new_empty_network_not_connected_text);
                        this.emptyImageView.setImageResource(primary);
                        Drawable drawable = this.emptyImageView.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        this.emptyImageView.setVisibility(0);
                    }
                    // The retry and network-settings buttons show only when the displayed hint is
                    // one of the two network messages set above; the decision compares the text
                    // itself.
                    TextView textView = this.emptyHintText;
                    if (textView.getText().equals(getString(com.evmerel.theme.R.string.new_empty_network_not_connected_text)) || this.emptyHintText.getText().equals(getString(com.evmerel.theme.R.string.new_empty_network_anomaly_text))) {
                        vButton = vButton3;
                        vButton3.setVisibility(0);
                        vButton4.setVisibility(0);
                    } else {
                        vButton = vButton3;
                        vButton3.setVisibility(8);
                        vButton4.setVisibility(8);
                    }
                    View findViewById = this.contentLayout.findViewById(com.evmerel.theme.R.id.empty_layout_content);
                    if (findViewById != null) {
                        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
                            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the
                            // content block in the page.
                            layoutParams2.addRule(13);
                            findViewById.setLayoutParams(layoutParams2);
                        }
                    }
                    // The bottom bar with the jump link sits inside the inflated page;
                    // showLoadFail makes it visible when the network is available.
                    this.networkErrorView = (RelativeLayout) this.contentLayout.findViewById(com.evmerel.theme.R.id.loadfail_bottom_layout);
                    TextView textView2 = (TextView) this.networkErrorView.findViewById(com.evmerel.theme.R.id.bottom_view);
                    // Retry, network settings and the bottom link each get their own listener
                    // bound to this fragment.
                    vButton.setOnClickListener(new ThemePreviewRetryClickListener(this));
                    vButton4.setOnClickListener(new NetworkSettingClickListener3(this));
                    textView2.setOnClickListener(new LoadFailJumpClickListener2(this));
                }
            }
            if (this.contentLayout != null) {
                this.emptyLayoutHelper.animateShow();
                this.contentLayout.setEnabled(z2);
            }
            // The footer is hidden whenever the empty page is shown. Hiding the page does not
            // bring it back; initBtnState and hideLoadingView do that.
            FooterNewView footerNewView = this.footerView;
            if (footerNewView != null) {
                footerNewView.setVisibility(8);
                return;
            }
            return;
        }
        // Hiding only animates out a page that was created earlier; before the first show the
        // helper is null and nothing happens.
        ThemeViewHelper themeViewHelper = this.emptyLayoutHelper;
        if (themeViewHelper != null) {
            themeViewHelper.animateHide();
        }
    }

    /**
     * Entry point for applying after a tap or a dialog. The order is: classic-desktop prompt; a
     * related live wallpaper that is not installed, which is installed and ends the call; a
     * permission dialog when one is needed; then the apply itself. Fold and other devices run the
     * same order but pass listener codes 4 and 5 instead of 2 and 3.
     */
    public final void doApply() {
        if (this.mDialogHelper.promptUseClassicDesktopToApplyThemeDialog(this.context, this.resType)) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            ThemeItem relatedCategoryItem = getRelatedCategoryItem();
            if (relatedCategoryItem != null && relatedCategoryItem.getPackageName() != null) {
                // Only a related item with the online live wallpaper package triggers the install.
                // When the install service is absent the code carries on to the permission dialog.
                if (ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(relatedCategoryItem.getPackageName()) && !LiveWallpaperHelper.isLiveWallpaperInstalled(this.context, relatedCategoryItem.getPackageName())) {
                    this.previewListener = new CuteThemePreviewListener(this, 4);
                    LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (liveWallpaperService != null) {
                        liveWallpaperService.installLiveWallpaperApk(this.context, this.themeItem, this.previewListener, true, false);
                        return;
                    }
                }
            }
            // A non-null dialog means permission is needed; its listener continues from there, so
            // this call ends after showing it.
            WallpaperApplyPermissionDialog applyPermissionDialog = ThemeUtils.getApplyPermissionDialog(this.themeItem, this.context, new CuteThemePreviewListener(this, 5));
            if (applyPermissionDialog != null) {
                applyPermissionDialog.show();
            } else {
                androidx.compose.material.ripple.n_2.x(new StringBuilder("doApply startApplyRes"), this.resType,
                        "CuteThemePreviewFragment");
                // Type 105 applies through the wallpaper path with the related item, which may be
                // null; other types go through the trial check with isFromNet false and recovery
                // false.
                if (this.resType == 105) {
                    applyWallpaperTheme(relatedCategoryItem);
                } else {
                    applyWithTryUseCheck(false, true, false);
                }
            }
        } else {
            ThemeItem relatedCategoryItem2 = getRelatedCategoryItem();
            if (relatedCategoryItem2 != null && relatedCategoryItem2.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(relatedCategoryItem2.getPackageName()) && !LiveWallpaperHelper.isLiveWallpaperInstalled(this.context, relatedCategoryItem2.getPackageName())) {
                this.previewListener = new CuteThemePreviewListener(this, 2);
                LiveWallpaperService liveWallpaperService2 = RouteNavigator.getService(LiveWallpaperService.class);
                if (liveWallpaperService2 != null) {
                    liveWallpaperService2.installLiveWallpaperApk(this.context, this.themeItem, this.previewListener, true, false);
                    return;
                }
            }
            WallpaperApplyPermissionDialog applyPermissionDialog2 = ThemeUtils.getApplyPermissionDialog(this.themeItem, this.context, new CuteThemePreviewListener(this, 3));
            if (applyPermissionDialog2 != null) {
                applyPermissionDialog2.show();
            } else {
                androidx.compose.material.ripple.n_2.x(new StringBuilder("doApply startApplyRes"), this.resType,
                        "CuteThemePreviewFragment");
                if (this.resType == 105) {
                    applyWallpaperTheme(relatedCategoryItem2);
                } else {
                    applyWithTryUseCheck(false, true, false);
                }
            }
        }
    }

    /**
     * Applies after a special-trial check; z is passed on as isFromNet and z3 as
     * isRecoverCurrentTheme. With z3 true nothing happens while the fragment is hidden from the
     * user. applyTheme always receives true as isApply from here.
     */
    public final void applyWithTryUseCheck(boolean z, boolean z2, boolean z3) {
        if (z3 && !getUserVisibleHint()) {
            return;
        }
        // When the special trial counter is exactly 1 and the item is a theme, the user first
        // confirms giving up that trial; the dialog's positive listener carries z and z3 forward.
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && this.resType == 1) {
            PreviewDialogClickListener previewDialogClickListener = new PreviewDialogClickListener(this, z, z3);
            DismissDialogListener dismissDialogListener = new DismissDialogListener();
            String benefitTryGiveUpStr = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getBenefitTryGiveUpStr();
            DialogUtils.showGiveUpSpecialTryDialog(getContext(), benefitTryGiveUpStr, previewDialogClickListener, dismissDialogListener);
            return;
        }
        applyTheme(z, true, z3);
    }

    /**
     * Cancels this item's download. The flag is set first so events arriving meanwhile count as a
     * cancel, and both reports go out before the manager is called. An item with an update is
     * marked downloaded again and the update menu returns. The footer is then rebuilt and the
     * right restored to its value from before the download.
     */
    public final void cancelDownloadRes() {
        this.isDownloadCancelled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(this.themeItem, this.position, "cancel");
        VivoDataReporter.getInstance().reportDownloadResultStatus(this.themeItem.getCategory(), "cancel", this.themeItem.getResId(), this.themeItem.getHasUpdate(), this.themeItem.getName());
        if (this.downloadManagerHolder != null && this.downloadManagerHolder.getResDownloadMgr() != null) {
            ThemeLog.i("CuteThemePreviewFragment", "CuteThemePreviewFragment--startCancelDownloadRes--" + this.themeItem.toString());
            this.downloadManagerHolder.getResDownloadMgr().cancelDownload(this.context, this.themeItem, new DownloadVOBuilder().setUpdate(this.themeItem.getHasUpdate()).build());
        }
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && themeItem.getHasUpdate()) {
            this.themeItem.setFlagDownload(true);
            refreshUpdateMenu();
        }
        initBtnState();
        this.downloadRight = this.mOldRight;
    }

    /**
     * Hands the item to the apply manager; z marks a trial apply and z2 selects mode 1 instead of
     * 0 in startApply. The manager is created on first use and reused. An item that needs the
     * unlock service shows its install dialog and nothing is applied.
     */
    public final void startApplyRes(boolean z, boolean z2) {
        if (this.applyManager == null) {
            // The fourth argument is true unless the page came from settings on a release before
            // Android Q.
            this.applyManager = new ResApplyManager(getContext(), false, false, !this.fromSetting || ThemeUtils.isAndroidQorLater(), this.fromSetting);
        }
        if (ApplyThemeUtils.isNeedInstallUnlockService(this.themeItem)) {
            this.mDialogHelper.showInstallUnlockServiceDialog();
            return;
        }
        ThemeItem themeItem = this.themeItem;
        // Themes, category 1, record the split-apply choices from applyTypes before applying.
        if (themeItem != null && themeItem.getCategory() == 1) {
            DisassembleApplyUtils.setDisassembleApplyItemMap(z, false, this.applyTypes, this.themeItem, false, false, false);
        }
        // Cleared on every call before the apply starts, whatever an earlier apply left behind.
        this.applyManager.setEndTryUse(false);
        // A trial apply puts the manager in state 1 and reports the trial with the gather info and
        // package id.
        if (z) {
            this.applyManager.setApplyState(1);
            DataGatherUtils.reportTryUseApplyInfo(this.context, this.resType, this.dataGatherInfo.cfrom, this.dataGatherInfo.setId, this.packageId);
        }
        // Passes DISABLE_NONE to the status bar manager by reflection, so no status bar feature
        // stays disabled, before the apply starts.
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("CuteThemePreviewFragment", "startApplyRes, packagename : " + this.themeItem.getPackageName() + ", " + this.themeItem.getOffestY() + "version=" + this.themeItem.getVersion() + " isTryUse = " + z + " " + this.themeItem.getRight());
        this.applyManager.startApply(this.themeItem, z2 ? 1 : 0);
        // The apply click is reported only when the center button exists and currently reads the
        // apply string.
        if (!(this.footerView.getCenterButton() == null || !this.context.getResources().getString(R.string.apply).equals(((RelativeFootItemView) this.footerView.getCenterButton()).getText()))) {
            VivoDataReporter.getInstance().reportPreviewApplyBtnClick(this.resType, this.resId, this.themeItem);
        }
    }


    private static final String TAG = "CuteThemePreviewFragment";
    public Context mContext = null;
    public boolean fromRecommend = false;

    public int mResType = 1;
    public String mPackageId = "";
    public String mResId = "";
    public String mDownloadRight = "";

    public DataGatherUtils.DataGatherInfo mDataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo mListInfo = new ResListUtils.ResListInfo();

    /**
     * Starts loading online detail. VIP status is refreshed first because hasPayed goes into the
     * detail URI. The URI is built when the res id is set and lacks the custom flag, or else when
     * a package id is set; both build it the same way. Type 105 also requests the detail through
     * the query manager, with a callback built around this fragment.
     */
    public final void startLoadOnlineInfo() {

        updateVipStatus();// 获取会员信息

        if (themeItem != null && (!TextUtils.isEmpty(mResId) || !TextUtils.isEmpty(mPackageId))) {
            if (!TextUtils.isEmpty(mResId) && !mResId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                mPreviewUrl = mPreviewUtils.getDetailsUri(themeItem, mDataGatherInfo, mListInfo, hasPayed, true);
            } else if (!TextUtils.isEmpty(mPackageId)) {
                mPreviewUrl = mPreviewUtils.getDetailsUri(themeItem, mDataGatherInfo, mListInfo, hasPayed, true);
            }
        }

        ThemeLog.d(TAG, "mPreviewUrl is " + mPreviewUrl);

        // Themes, type 1, also request the preview image size URI.
        if(themeItem != null && mResType == 1) {
            mPreviewUtils.getPreviewImgSizeUri(themeItem);
        }

        ThemeLog.d(TAG, "startLoadOnlineInfo, "+(mResType == 105)+"   "+mResType);
        if (mResType == 105) {
            if (mResQueryManager != null) {
                ResListVO listInfo = new ResListVOBuilder()
                        .setThemeItem(themeItem).build();
                // The request carries only the item. Without a query manager nothing is requested
                // and only a log line is written.
                mResQueryManager.requestDetailData(listInfo, new ResQueryCallback(this));
            } else {
                ThemeLog.d(TAG, "startLoadOnlineInfo mResQueryManager = null");
            }
        }
    }

    /**
     * Resumes an existing download. bookingRefresh true marks a replay rather than a tap (see
     * handleRightBtnClick); then the trial id and the booking state in the download database are
     * refreshed first. A booked download shows the paused view and resumes whatever the network;
     * otherwise a disconnected device only gets a toast.
     */
    public final void startDownload(boolean bookingRefresh) {
        // Stops when ThemeUtils.requestPermission reports that the permission is not yet granted.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        if (bookingRefresh) {
            if (ThemeUtils.isTryuseRes(mDownloadRight)) {
                Downloads.sLastDownloadTryResId = themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(mContext, themeItem.getCategory(), themeItem.getPackageId(),
                    themeItem.isBookingDownload());
        }

        if (themeItem.isBookingDownload()) {
            downloadStateHelper.setDownloadingPauseView(themeItem);
            if (downloadManagerHolder != null && downloadManagerHolder.getResDownloadMgr() != null) {
                downloadManagerHolder.getResDownloadMgr().resumeDownload(mContext, themeItem, null);
            }
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                downloadStateHelper.setDownloadingView(themeItem.getDownloadingProgress());
                if (downloadManagerHolder != null && downloadManagerHolder.getResDownloadMgr() != null) {
                    downloadManagerHolder.getResDownloadMgr().resumeDownload(mContext, themeItem, null);
                }
            }
        }
    }


    /**
     * Colors every footer button for the current layout: which buttons exist, whether a download
     * runs, and whether edit-theme colors apply. Edit-theme colors are flat fills of mainColor at
     * fixed opacities; otherwise ThemeColorUtils builds gradients from the item's color interval.
     * It returns early without a context or controller and may run several times in a row, as
     * initDownloadingBtnState shows.
     */
    public final void updateButtonColors() {
        if (mContext == null) return;
        if (downloadStateHelper == null) {
            return;
        }
        // Fallback accent: blue for pages opened from settings, the normal theme color otherwise.
        int colorid = mContext.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color);
        int mainColor;
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            mainColor = mContext.getColor(R.color.theme_blue_color);
        } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mainColor = mContext.getColor(R.color.material_dynamic_color_p40);
        } else {
            mainColor = ThemeIconUtils.getOS4SysColor(2, 1, colorid);
        }
        int radius = getFilletRadius();
        // Lite builds color only the right button with a solid mainColor fill and skip the rest,
        // including text and progress colors. If that button is absent, the full path below runs
        // instead.
        if (isLite) {
            RelativeFootItemView rightView = (RelativeFootItemView) downloadStateHelper.getRightButton();
            if (rightView != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(mainColor);
                drawable.setCornerRadius(radius);
                rightView.setBackground(drawable);
                return;
            }
        }

        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        // Gradient key: the item's own color interval when it is set, otherwise the default
        // interval.
        String colorKey = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorKey = themeItem.getColorInterval();
        }

        RelativeFootItemView leftView = (RelativeFootItemView) downloadStateHelper.getLeftButton();
        RelativeFootItemView rightView = (RelativeFootItemView) downloadStateHelper.getRightButton();
        RelativeFootItemView centerView = (RelativeFootItemView) downloadStateHelper.getCenterButton();
        Resources resources = mContext.getResources();

        boolean supportEditTheme = ThemeUtils.supportEditTheme();
        // Java binds && before ||, so edit-theme colors apply with edit support on a fold device,
        // or for any official theme. Type 105 items change the rule to support plus fold, pad or
        // official, and inner resources on pads depend on support alone.
        boolean isEditThemeColor = supportEditTheme && CommonUtils2.getInstance().isFold() || isOfficialTheme;

        ThemeItem currentItem = themeItem;
        if (currentItem != null) {
            if (currentItem.getCategory() == 105) {
                isEditThemeColor = supportEditTheme && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad() || isOfficialTheme);
            } else if (CommonUtils2.getInstance().isPad() && themeItem.getIsInnerRes()) {
                // inner resources on pad only follow the edit theme switch
                isEditThemeColor = supportEditTheme;
            }
        }

        int cancelTextColor;
        int downloadTextColor;
        int buyTextColor;
        boolean isDownloading;

        // Three buttons: center is the tinted one, at 0.1 (0.3 for non-foldable gradients) while
        // downloading and 0.15 or 0.2 otherwise, and right is solid. The center text gets the 20%
        // variant, which the text step below turns into a readable shade.
        if (leftView != null && rightView != null && centerView != null) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isEditThemeColor) {
                    setGradientBackground(centerView, radius, mainColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(centerView, colorKey, 0, FoldScreenUtils.foldAble ? 0.1f : 0.3f, radius);
                }
            } else if (isEditThemeColor) {
                setGradientBackground(centerView, radius, mainColor, 0.15f);
            } else {
                colorUtils.getOneColorGradientColor(centerView, colorKey, 0, 0.2f, radius);
            }
            if (isEditThemeColor) {
                cancelTextColor = colorUtils.getColorWithAlpha(0.2f, mainColor);
                setGradientBackground(rightView, radius, mainColor, 1.0f);
                buyTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else {
                cancelTextColor = colorUtils.getTextColor(colorKey, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightView, colorKey, 0, 1.0f, radius);
                buyTextColor = colorUtils.getTextColor(colorKey, 0, 1.0f);
            }
            isDownloading = false;
            downloadTextColor = 0;
        } else if (leftView != null && rightView != null && leftView.getId() == R.id.left_layout) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isEditThemeColor) {
                    setGradientBackground(rightView, radius, mainColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(rightView, colorKey, 0, FoldScreenUtils.foldAble ? 0.1f : 0.3f, radius);
                }
                isDownloading = true;
            } else {
                if (isEditThemeColor) {
                    setGradientBackground(rightView, radius, mainColor, 1.0f);
                } else {
                    colorUtils.getOneColorGradientColor(rightView, colorKey, 0, 1.0f, radius);
                }
                isDownloading = false;
            }
            buyTextColor = isEditThemeColor ? colorUtils.getColorWithAlpha(1.0f, mainColor) : colorUtils.getTextColor(colorKey, 0, 1.0f);
            cancelTextColor = 0;
            downloadTextColor = 0;
        } else if (leftView != null && rightView != null) {
            if (isEditThemeColor) {
                setGradientBackground(leftView, radius, mainColor, 0.2f);
                downloadTextColor = colorUtils.getColorWithAlpha(0.2f, mainColor);
                setGradientBackground(rightView, radius, mainColor, 1.0f);
                buyTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else {
                colorUtils.getOneColorGradientColor(leftView, colorKey, 0, 0.2f, radius);
                downloadTextColor = colorUtils.getTextColor(colorKey, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightView, colorKey, 0, 1.0f, radius);
                buyTextColor = colorUtils.getTextColor(colorKey, 0, 1.0f);
            }
            cancelTextColor = 0;
            isDownloading = false;
        } else if (leftView != null) {
            if (isEditThemeColor) {
                setGradientBackground(leftView, radius, mainColor, 1.0f);
                downloadTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else if (!ThemeUtils.isAndroidBaklavaOrLater() && ThemeUtils.isAndroidVorLater()) {
                setGradientBackground(leftView, radius, mainColor, 1.0f);
                downloadTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else {
                colorUtils.getOneColorGradientColor(leftView, colorKey, 0, 1.0f, radius);
                downloadTextColor = colorUtils.getTextColor(colorKey, 0, 1.0f);
            }
            isDownloading = false;
            buyTextColor = 0;
            cancelTextColor = 0;
        } else {
            isDownloading = false;
            buyTextColor = 0;
            cancelTextColor = 0;
            downloadTextColor = 0;
        }

        // An in-use type 105 item with a left_layout button and no download running gets a
        // delete-style left button whose text and icon follow day or night mode instead of the
        // computed colors.
        boolean footerDownloading = footerView != null && footerView.isDownloadingOrPause();
        if (leftView != null && leftView.getId() == R.id.left_layout && mResType == 105
                && themeItem.getUsage() && !footerDownloading) {
            if (ThemeUtils.isNightMode()) {
                leftView.setTextColor(resources.getColor(R.color.use_white));
                leftView.setImageResource(getDeleteIcon());
            } else {
                leftView.setTextColor(resources.getColor(R.color.use_black));
                leftView.setImageResource(R.drawable.res_use_preview_delete);
            }
        } else if (isEditThemeColor) {
            setButtonTextColor(leftView, downloadTextColor, colorKey, isDownloading);
            if (downloadTextColor == colorUtils.getColorWithAlpha(0.2f, mainColor) && leftView != null) {
                leftView.setTextColor(mainColor);
            }
        } else {
            setButtonTextColor(leftView, downloadTextColor, colorKey, isDownloading);
        }
        setButtonTextColor(rightView, buyTextColor, colorKey, isDownloading);
        setButtonTextColor(centerView, cancelTextColor, colorKey, isDownloading);
        if (isEditThemeColor) {
            if (buyTextColor == colorUtils.getColorWithAlpha(0.2f, mainColor) && rightView != null) {
                rightView.setTextColor(mainColor);
            }
            if (cancelTextColor == colorUtils.getColorWithAlpha(0.2f, mainColor) && centerView != null) {
                centerView.setTextColor(mainColor);
            }
        }

        // Progress bar: the solid button color, on a background of the same color at 20% opacity
        // at night and 10% by day, with the button corner radius.
        if (footerView != null) {
            int color = isEditThemeColor ? colorUtils.getColorWithAlpha(1.0f, mainColor)
                    : colorUtils.getTextColor(colorKey, 0, 1.0f);
            float alpha = ThemeUtils.isNightMode() ? 0.2f : 0.1f;
            int bgColor = colorUtils.getColorWithAlpha(alpha, color);
            footerView.setProgressColor(color);
            footerView.setProgressBgColor(bgColor);
            footerView.setProgressBgRadius(radius);
        }
    }

    /**
     * Maps a computed text color onto a button; null buttons are skipped. Two values act as
     * markers: the 20% gradient text color for this key selects an HSB shade, A on phones and C on
     * pads, and 0 selects the cancel color on left_layout or black elsewhere. Other colors apply
     * only while downloading or paused; otherwise a fixed right-button color is used.
     */
    public final void setButtonTextColor(RelativeFootItemView buttonItemView, int textColor, String colorKey, boolean isDownloadingPause) {

        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        if (buttonItemView != null) {
            int colorA = colorUtils.getTextColor(colorKey, 0, 0.2f);
            if (textColor == colorA) {
                if (!CommonUtils2.getInstance().isPad()) {
                    buttonItemView.setTextColor(colorUtils.getHSBColourA(colorKey));
                } else {
                    buttonItemView.setTextColor(colorUtils.getHSBColourC(colorKey));
                }
            } else if (textColor == 0) {
                if (buttonItemView.getId() == R.id.left_layout) {
                    buttonItemView.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
                } else {
                    buttonItemView.setTextColor(Color.BLACK);
                }
            } else {
                if (isDownloadingPause) {
                    buttonItemView.setTextColor(textColor);
                } else {
                    buttonItemView.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
                }
            }
        }
    }

    /**
     * Recomputes hasPayed, isVipExpired and mVipStatus from the membership JSON cached in shared
     * preferences. Example: valid true, activated false and a future end time give hasPayed false,
     * isVipExpired true and status 5. With no cache both flags become false and the status keeps
     * its value. Unparsable data or absent member data returns early, skipping the log and the
     * final publish.
     */
    public final void updateVipStatus() {
        if (!AccountHelper.isLogin()) {
            mVipStatus = 1;
        }
        String memberInformationQuery = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInformationQuery)) {
            MemberInformationQuery playAddress = JsonParserUtils.getMemberInformationQuery(memberInformationQuery);
            MemberInformationQuery.MemberData data = playAddress != null ? playAddress.getMemberData() : null;
            if (data == null) {
                return;
            }
            hasPayed = data.isValid() && data.isActivated();
            // Equivalent to valid && !activated.
            isVipExpired = !data.isValid() || data.isActivated() ? false : true;

            // An end time of 0 counts as none; only a past non-zero end time on invalid data gives
            // 4, which wins over 2. A membership that is activated but not valid and not past its
            // end time matches no branch and keeps the previous status.
            if (data.getEndTime() != 0 && data.getEndTime() < System.currentTimeMillis() && !data.isValid()) {
                mVipStatus = 4;
            } else {
                if (!data.isValid() && !data.isActivated()) {
                    mVipStatus = 2;
                } else {
                    if (hasPayed) {
                        mVipStatus = 3;
                    } else {
                        if (isVipExpired) {
                            mVipStatus = 5;
                        }
                    }
                }
            }
        } else {
            hasPayed = false;
            isVipExpired = false;
        }
        ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + mVipStatus);

        // The paid flag is published per fragment, keyed by hashCode, while the payment manager
        // for that key has not been released.
        if(!BusinessAbilityHelper.isPaymentManagerReleased(this.hashCode())){
            BusinessAbilityHelper.setIsVipUser(this.hashCode(), hasPayed);
        }
    }

    /**
     * Fills the header info views from themeItem. isError marks stale or failed data, such as
     * cache or offline data: counts and version then render in their error form and collecting is
     * disabled. hasAnimPreview is fixed to false here, so no section animates. basicInfoLayout
     * must already be bound by setupViews.
     */
    public final void refreshThemeInfoViews(boolean isError) {
        basicInfoLayout.setResId(themeItem.getResId());

        boolean hasAnimPreview = false;

        // The author section exists only on full builds and phones; it is inflated on first need.
        if (!CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
            if (authorLayout == null) {
                initAuthorView();
            }
            if (authorLayout != null) {
                authorLayout.setAuthor(themeItem, hasAnimPreview);
            }
        }

        basicInfoLayout.setPrice(themeItem, isError, hasPayed);
        basicInfoLayout.updateFontTypeIfNeed(themeItem, hasAnimPreview);
        basicInfoLayout.setDownloadCount(themeItem.getCount(), !isError);
        basicInfoLayout.setCommentCount(themeItem.getCommentNum(), !isError);

        String size;
        // Type 105 shows the total size, other types the item's own size; the same value goes to
        // the description.
        if (mResType == 105) {
            size = themeItem.getTotalSize();
        } else {
            size = themeItem.getSize();
        }
        basicInfoLayout.setSize(size);
        basicInfoLayout.setVersion(themeItem.getVersion(), themeItem.getModifyTime(), !isError);
        basicInfoLayout.setRatingBarScore(themeItem.getScore(), hasAnimPreview);
        basicInfoLayout.setCollectionNum(themeItem.getCollectionNum());

        // Free means a price that is not above zero; the discount guide shows when the pre-price
        // is above the price.
        boolean isFreeMode = !MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
        basicInfoLayout.setCollectionGuideState(isFreeMode, MathUtils.numABiggerThanNumB(themeItem.getPrePrice(), themeItem.getPrice()), hasAnimPreview);
        basicInfoLayout.setCollectViewVisible(!isError, themeItem.getCollectState(), isError);

        if (descriptionLayout != null) {
            descriptionLayout.setDescription(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(), mResType, mResId, size, themeItem.getColorInterval(), hasAnimPreview);
        }

        // Java groups this as (not 105 and not an official download) or connected. Online, the
        // block shows when size or download count is known; offline, official content always hides
        // it.
        if (mResType != 105 && !downloadByOfficial || !NetworkUtilities.isNetworkDisConnect()) {
            if (!TextUtils.isEmpty(size) || !TextUtils.isEmpty(themeItem.getCount())) {
                basicInfoLayout.setBasicInfoLayoutVisible(true);
            } else {
                basicInfoLayout.setBasicInfoLayoutVisible(false);
            }
        } else {
            basicInfoLayout.setBasicInfoLayoutVisible(false);
        }

        // The initial spacer in the header is removed once real info is in place.
        if (headerLayout != null) {
            View spaceView = headerLayout.findViewById(com.evmerel.theme.R.id.preivew_init_space);
            if (spaceView != null) {
                spaceView.setVisibility(View.GONE);
            }
        }

        basicInfoLayout.adaptTalkBack();
    }

    // The preview works on a copy of the argument item, as the other previews do.
    public final void adjustThemeItem(ThemeItem item) {
        // clone may yield null, and then the original item stays in place.
        ThemeItem copy = item.clone();
        if (copy != null) {
            themeItem = copy;
        }
    }

    // First-frame entries leave the preview list and become the video thumbnail; .mp4 entries
    // stay and also become the video URL.
    public final void applyThemeItemInfo(ThemeItem item) {
        // A null preview list leaves the item untouched. Several first-frame entries each
        // overwrite the thumbnail, so the last one wins; the same holds for .mp4 entries and the
        // video URL.
        List previewList = item.getPreviewList();
        if (previewList == null) {
            return;
        }
        Iterator it = previewList.iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            if (next.contains("first_frame")) {
                item.setVideoThumbnailUrl(next);
                it.remove();
            } else if (next.endsWith(".mp4")) {
                item.setVideoUrl(next);
            }
        }
    }

    /**
     * Routes detail results into the main flow through mHandler. A null item means the query
     * failed: offline it posts action 0, online it sends message 108, which shows load failure
     * reason 7. Category -1 marks a network error and also sends 108. A good item has its video
     * entries pulled out and goes out as message 107, whose handler calls updateDetailViews.
     */
    public final void updateThemeItem(ThemeItem themeItem) {
        ThemeLog.d(TAG, "updateThemeItem:" + themeItem);
        if (themeItem == null) {
            ThemeLog.e(TAG, "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                mHandler.post(new ThemePreviewActionTask(this, 0));
            } else {
                ThemeLog.d(TAG, "start send message :MSG_OFFICIAL_SHELVES");
                mHandler.sendEmptyMessage(108);
            }
        } else if (themeItem.getCategory() == -1) {
            ThemeLog.d(TAG, "themeItem.getCategory() == ThemeConstants.NET_ERROR ,start send " +
                    "message :MSG_OFFICIAL_SHELVES");
            mHandler.sendEmptyMessage(108);
        } else {
            applyThemeItemInfo(themeItem);
            Message message = mHandler.obtainMessage();
            message.obj = themeItem;
            message.what = 107;
            ThemeLog.d(TAG, "start send message :MSG_UPDATE_REACHED");
            mHandler.sendMessage(message);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelDownload(CancelDownloadEventMessage msg) {
        ThemeLog.d(TAG, "cancelDownload() called with: msg = [" + msg + "]");
        // Only the flag changes here; handleResDownloaded and the progress filter in
        // onHandleResChangedEvent read it.
        isDownloadCancelled = true;
    }

    @Override
    public void centerBtnClick() {
        // Footer center tap; true marks it as coming from the user.
        handleCenterButtonClick(true);
    }

    @Override
    public void continueIncident(int incidentType, boolean flag) {
        if(incidentType == 3){

            DataGatherManager.getInstance().report56DialogClick(2, ThemeUtils.is56Layout() ? 1 : 0, 1);

            if (mResType == 105 && !themeItem.isOfficialIntegrity()){
                //弹框出现曝光打点
                DataGatherManager.getInstance().incompleteBouncedExpose(mResType, mResId);
                mDialogHelper.showResUseCannotBdDeleted(mContext, mResType, mResId);
            }else{
                doApply();
            }

        }
    }
    public int lastBtnState;

    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.i("CuteThemePreviewFragment", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }
        ResDelOrApplyReceiverManager.notifyResDel(context, themeItem);

        // Asks for the id in use for this type, telling it whether the item's right is a trial
        // right.
        String usingPackageId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));

        ThemeLog.v("CuteThemePreviewFragment", "deleteEnd usingId:" + usingPackageId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
        // onDetach may have cleared the activity, so it is fetched again before its intent is
        // used.
        if (activity == null) {
            activity = getActivity();
        }
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra("delete", true);
        resultIntent.putExtra("usingId", usingPackageId);
        resultIntent.putExtra("themeItem", themeItem);
        if (null!=downloadManagerHolder && null!=downloadManagerHolder.getResFuncMgr()) {
            ((CommonResDeleteMgr) downloadManagerHolder.getResFuncMgr()).deleteRes(getContext(), null,
                    new DeleteVOBuilder().setIntentData(resultIntent).build());
        }

        if (listInfo.subListType == 15) {
            BusinessAbilityHelper.notifyDiyResourceChanged(context);
        }
        if (themeItem != null) {
            sendThemeNotification(new ThemeNotificationBuilder()
                    .setResChangeEvent(1, themeItem)
                    .build());
        }

        if (!isFromOutEntrance || jumpSource == 6) {
            exitPreview(activity);
            return;
        }
        activity.setResult(0);
        activity.finishAffinity();
    }

    @Override
    public void editBtnClick() {
    }

    /**
     * Adds the update action as menu item 103, preferring a font symbol drawable and falling back
     * to a fixed drawable when no symbol comes back.
     */
    public final void addUpdateMenuItem() {
        Drawable updateYouth = SymbolsUtils.getInstance().getFontSymbolDrawable(getContext(), 1061148,
                SymbolsType.SYMBOL_WGHT_500_SIZE_18_FXISIZE, R.color.res_ic_update, 3);
        if (updateYouth != null) {
            toolbar.addMenuItem(updateYouth, 103);
        } else {
            toolbar.addMenuItem(R.drawable.ic_os6_res_update_black, 103);
        }
    }

    /**
     * Shows the update action only for items that have an update not yet downloading; its click
     * goes to code 1 of the preview listener.
     */
    public final void refreshUpdateMenu() {
        if (themeItem == null || !themeItem.getHasUpdate() || themeItem.getFlagDownloading()) {
            return;
        }
        addUpdateMenuItem();
        toolbar.setMenuItemContentDescription(103, context.getResources().getString(R.string.update_now));
        toolbar.setMenuItemClickListener(new CuteThemePreviewListener(this, 1)::onMenuItemClick);
    }

    /**
     * The newer delete icon is used from ROM 15 on.
     */
    public int getDeleteIcon() {
        return !OsVersionUtils.isSystemRom15Version() ? R.drawable.res_preview_delete_black_old :  R.drawable.res_preview_delete_black;
    }

    /**
     * Applying runs on a work thread: dispatch code 20 carries the parameters built by
     * applyWallpaperTheme.
     */
    public final void postApplyTask(ApplyParams param) {
        ThreadManager.getInstance().postRunnableToWorkThread(new DispatchRunnable(20, this, param));
    }

    /**
     * Handles the left footer button by its state code; leftSpaceIsClicked is true for taps and
     * false for replays. The state and click flag 1 are stored first so a dialog can replay this
     * handler. State 1 downloads for free, 2 and 20 cancel, 23 applies, 3, 24, 25 and 65 to 67
     * delete, 64 opens the editor, and other states are ignored.
     */
    public void handleLeftBtnClick(boolean leftSpaceIsClicked) {
        lastBtnState = footerView.getBtnState();
        ThemeLog.v("CuteThemePreviewFragment", "handleLeftButtonClick start." + lastBtnState + ", " + downloadRight + ",fromUser=" + leftSpaceIsClicked);
        clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (lastBtnState) {
            case 1:
                // A tap clears the booking flag; a replay keeps the value that the dialog result
                // set.
                if (leftSpaceIsClicked) {
                    themeItem.setBookingDownload(false);
                }
                // False means a mobile data dialog took over; its result calls back into this
                // handler through continueHandleClick.
                if (checkDownloadAllowed(leftSpaceIsClicked)) {
                    startDownloadRes("free", false);
                }
                VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), position);
                if (DeviceTypeUtils.isOverseas()) {
                    DataReporter.getInstance().reportDownloadStatus(resType, "start", themeItem.getResId(), ThemeApp.state, themeItem.isOfficial() ? 2 : 3, "");
                    return;
                }
                return;
            case 2:
            case 20:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
                DataGatherManager.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownloadRes();
                return;
            case 23:
                // A tap asks about the VIP retain notice first when needed; the shared callback
                // continues from the dialog.
                if (leftSpaceIsClicked && isVipRetainRequired()) {
                    showSwitchNowRetainResNoticeDialog(mSwitchNoticeCallback);
                    return;
                }
                DataGatherManager.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                doApply();
                return;
            case 3:
            case 24:
            case 25:
            case 65:
            case 66:
            case 67:
                if (activity.isFinishing()) {
                    return;
                }
                DataGatherManager.getInstance().reportCuteResPreviewDeleteButClick(themeItem, listInfo);
                // An official item in use cannot be deleted; a toast says so and the delete is not
                // started.
                if (themeItem.getUsage() && resType == 105) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
                    return;
                }
                // The delete manager gets this fragment as its callback, and deleteEnd completes
                // the page afterwards.
                if (null!=downloadManagerHolder && null!=downloadManagerHolder.getResFuncMgr()) {
                    ((CommonResDeleteMgr) downloadManagerHolder.getResFuncMgr()).deleteRes(getContext(), themeItem, new DeleteVOBuilder().setCallback(this).build());
                }
                ThemeLog.d("CuteThemePreviewFragment", "startDeleteRes, packagename : " + themeItem.getPackageName());
                // The delete report is sent only when the left button reads the delete string.
                if (footerView.getLeftButton() != null && getString(R.string.delete).equals(((RelativeFootItemView) footerView.getLeftButton()).getText())) {
                    VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(resType, resId);
                    return;
                }
                return;
            case 64:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), this::openThemeEditer);
                return;
            default:
                return;
        }
    }

    /**
     * Message codes: 101 rebuilds the footer; 103 rebuilds it and starts a trial apply after a
     * trial download; 107 shows detail data and, for category 105, queries the official status in
     * the background; 108 shows load failure reason 7; 109 shows the paused-for-WLAN view; 110
     * runs initOnCreate with the state kept in pendingBundle. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                initBtnState();
                return;
            case 103:
                initBtnState();
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 2);
                applyTheme(true, true, true);
                return;
            case 107:
                updateDetailViews((ThemeItem) msg.obj, false, false);
                if (themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new QueryOfficialStatusTask(this));
                    return;
                }
                return;
            case 108:
                showLoadFail(7, false, false, null);
                return;
            case 109:
                downloadStateHelper.setDownloadingWlanPauseView();
                return;
            case 110:
                initOnCreate(pendingBundle);
                return;
            default:
                return;
        }
    }

    /**
     * Reports the download outcome and, on success, completes the item. Success is checked first,
     * so it wins over a cancel or pause. A download that failed without a cancel or pause is
     * reported with its fail reason and shows a toast.
     */
    public void handleResDownloaded(boolean success, int failReason, boolean isDownloadPause) {
        String result;
        String packageId = themeItem.getPackageId();
        if (success) {
            result = "complete";
            // Live wallpapers, category 2, take their package name from the database. Categories 5
            // and 1 take the stored CId and lock id; the lock id must be all digits and not below
            // 0, and is set only when the item has none yet.
            if (2 == themeItem.getCategory()) {
                String packageName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packageId);
                themeItem.setPackageName(packageName);
            } else if (5 == themeItem.getCategory()
                    || 1 == themeItem.getCategory()) {
                String cId = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(cId)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", cId, "CuteThemePreviewFragment");
                    themeItem.setCId(cId);
                }
                String lId = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(lId) && TextUtils.isDigitsOnly(lId)) {
                    int lockId = Integer.valueOf(lId);
                    if (lockId > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        PluginUtils.appendIntAndDebug("update unlock id with ", lockId, "CuteThemePreviewFragment");
                        themeItem.setLockId(lId);
                    }
                }
            }
            // The right of the finished download becomes the item's right.
            themeItem.setRight(downloadRight);
        } else if (isDownloadCancelled || isDownloadPause) {
            result = "cancel";
        } else {
            result = "failed";
            DataGatherManager.getInstance().reportDownloadResultStatus(resType,
                    result,
                    resId,
                    themeItem.getHasUpdate(),
                    failReason,
                    themeItem.getName());
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadResult(themeItem, position, result);
    }

    /**
     * Ends the loading phase. It only runs while the loading bottom layout is visible, so a second
     * call does nothing. The footer returns unless isAccountChanged hides it, with its divider
     * shown when the basic info overlaps it and always overseas. The toolbar is bound late here
     * when it is not yet bound and the network is up.
     */
    public final void hideLoadingView() {
        if (refreshLayout == null || (bottomLayout != null && bottomLayout.getVisibility() == View.GONE)) {
            return;
        }
        ThemeLog.i("CuteThemePreviewFragment", "hideLoadingView");
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        if (!isAccountChanged) {
            footerView.setVisibility(View.VISIBLE);
            isPreviewLoaded = true;
            mFooterDividerVisible = basicInfoLayout != null
                    && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
            if (DeviceTypeUtils.isOverseas()) {
                mFooterDividerVisible = true;
            }
            footerView.updateDividingLine(mFooterDividerVisible);
        } else {
            footerView.setVisibility(View.GONE);
            isPreviewLoaded = false;
        }
        bottomLayout.setVisibility(View.GONE);
        if (!NetworkUtilities.isNetworkDisConnect() && toolbar == null) {
            toolbar = rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }
    }

    /**
     * True when the download may start now. On Wi-Fi, or with free data traffic, no dialog is
     * needed; otherwise showMobileDialog decides, and its true result means a dialog is up whose
     * MOBILE_CONTINUE result replays the click.
     */
    public final boolean checkDownloadAllowed(boolean isClick) {
        boolean skipCheck = false;
        if (!NetworkUtilities.isWifiConnected() && !BusinessAbilityHelper.freeDataTraffic()) {
            skipCheck = mDialogHelper.showMobileDialog(
                    ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isClick, themeItem.getCategory());
        }
        return !skipCheck;
    }

    /**
     * Inflates the author section for non-official themes that are not online edit themes; pads
     * never show it. It starts with a transparent background and follows the fragment's
     * visibility.
     */
    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (!isOfficialTheme && !ThemeUtils.isEditThemeOnline(themeItem)) {
            ViewStub authorViewStub = rootView.findViewById(R.id.preview_author_layout);
            if (authorViewStub != null) {
                authorLayout = (ResPreviewAuthorLayout) authorViewStub.inflate();
                authorLayout.setFragmentVisibility(getUserVisibleHint());
                Resources res = getResources();
                authorLayout.setBackgroundColor(res.getColor(R.color.transparent));
            }
        }
    }

    /**
     * Rebuilds the footer from the item's state; it needs an item and a context, which onDetach
     * clears. Inner resources get the inner layout and custom styling; downloaded items and the
     * trial list get downloaded or update-progress views; downloading items get the progress view;
     * all others go to refreshDownloadState. The log line records the state behind the choice.
     */
    public void initBtnState() {
        if (themeItem == null || context == null) {
            return;
        }
        String price = themeItem.getPrice();
        String prePrice = themeItem.getPrePrice();
        int downloadProgress = themeItem.getDownloadingProgress();
        // The detail-loaded flag and redeem code are copied into the item before the footer is
        // built.
        themeItem.setDetailUpdateEnd(isDetailLoaded);
        themeItem.setRedeemCode(mRedeemCode);

        StringBuilder builder = new StringBuilder();
        builder.append("initBtnState ");
        builder.append(themeItem.getFlagDownload());
        builder.append(", ");
        builder.append(themeItem.getFlagDownloading());
        builder.append(", progress:");
        builder.append(downloadProgress);
        builder.append(", price:");
        builder.append(price);
        builder.append(", prePrice:");
        builder.append(prePrice);
        builder.append(", newRight:");
        builder.append(downloadRight);
        builder.append(", oldRight:");
        builder.append(mOldRight);
        builder.append(", mRedeemCode:");
        builder.append(mRedeemCode);
        builder.append("   name = ");
        builder.append(themeItem.getName());
        builder.append(",getHasUpdate: ");
        builder.append(themeItem.getHasUpdate());
        builder.append(", isInnerRes = ");
        builder.append(themeItem.getIsInnerRes());
        ThemeLog.v("CuteThemePreviewFragment", builder.toString());

        if (footerView != null) {
            // Offline, with the item neither downloaded nor downloading, the flag is set and the
            // footer hidden; nothing in this method clears it again.
            if (NetworkUtilities.isNetworkNotConnected() && !themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
                isAccountChanged = true;
            }

            if (!isAccountChanged) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            isPreviewLoaded = !isAccountChanged;
            if (isPreviewLoaded) {
                mFooterDividerVisible = basicInfoLayout != null
                        && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                if (DeviceTypeUtils.isOverseas()) {
                    mFooterDividerVisible = true;
                }
                footerView.updateDividingLine(mFooterDividerVisible);
            }
        }

        if (footerView != null) {
            // Footer origin: 2 when opened from settings, 1 otherwise.
            footerView.setFrom((fromSetting ? 2 : 1));
        }
        if (themeItem.getIsInnerRes()) {
            if (downloadStateHelper != null) {
                // Edit-theme layout for inner resources opened from settings, from edit list 5 or
                // from the system local list, when edit themes are supported.
                if (ThemeUtils.supportEditTheme()
                        && (fromSetting || editListFrom == 5 || ThemeUtils.isFromSystemLocal(listInfo))) {
                    downloadStateHelper.setInnerNewEditTheme();
                } else {
                    downloadStateHelper.setInnerView();
                }
                View leftView = downloadStateHelper.getLeftButton();
                View rightView = downloadStateHelper.getRightButton();
                ThemeUtils.setNightMode(leftView, 0);
                ThemeUtils.setNightMode(rightView, 0);
                int radius = getFilletRadius();
                // 内置资源
                if (themeItem == null || !themeItem.getIsInnerRes() || leftView == null) {
                    updateButtonColors();
                } else if (CommonUtils2.getInstance().isFold() || isOfficialTheme) {
                    GradientDrawable defaultBg = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                    defaultBg.setCornerRadius(radius);

                    int color = fromSetting ? context.getColor(R.color.theme_blue_color) : context.getColor(R.color.theme_color);
                    if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                        defaultBg.setColor(context.getColor(R.color.theme_blue_color));
                    } else if (isOfficialTheme && MaterialYouUtils.isMaterialYouEnable(context)) {
                        defaultBg.setColor(context.getColor(R.color.material_dynamic_color_p40));
                    } else {
                        defaultBg.setColor(ThemeIconUtils.getOS4SysColor(2, 1, color));
                    }

                    leftView.setBackground(defaultBg);
                    if (leftView instanceof RelativeFootItemView) {
                        int textColor = context.getColor(R.color.white);
                        ((RelativeFootItemView) leftView).setTextColor(textColor);
                    }
                    styleFooterButtons(leftView, rightView);
                } else {
                    if (rightView == null) {
                        updateButtonColors();
                    } else {
                        Drawable defaultBg = DrawableLoader.getDrawable(context, R.drawable.res_preview_center_footer_bg_inner);
                        if (defaultBg instanceof GradientDrawable) {
                            ((GradientDrawable) defaultBg).setCornerRadius(radius);
                        }
                        leftView.setBackground(defaultBg);
                        styleFooterButtons(leftView, rightView);
                    }
                }
            } else {
                updateButtonColors();
            }
        } else {
            updateButtonColors();
            // The trial list counts as downloaded. An update that is downloading shows progress;
            // otherwise the downloaded view depends on the theme kind: an old official theme
            // opened from settings or local, an online edit theme, or a plain one.
            if (themeItem.getFlagDownload() || downloadType == 15) {
                if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
                    initDownloadingBtnState(downloadProgress, price);
                } else if (downloadStateHelper != null) {
                    if (ThemeUtils.isOldOfficalTheme(themeItem) && ThemeUtils.supportEditTheme()
                            && (fromSetting || ThemeUtils.isFromSystemLocal(listInfo))) {
                        downloadStateHelper.setDownloadedNewEditThemeThree(3);
                    } else if (ThemeUtils.isEditThemeOnline(themeItem) && ThemeUtils.supportEditTheme()) {
                        downloadStateHelper.setDownloadedNewEditThemeTwo(3);
                    } else {
                        downloadStateHelper.setDownloadedView(3);
                    }
                    updateButtonColors();
                }
            } else if (themeItem.getFlagDownloading()) {
                initDownloadingBtnState(downloadProgress, price);
            } else {
                refreshDownloadState();
            }
        }
    }
    public ThemeWallpaperInfoInUse wallpaperInUse;
    public ResourceProvider resMgrFactory;


    /**
     * Reads the arguments and builds themeItem; without arguments it returns false and
     * initOnCreate skips view setup. Receivers and services are set up, then the argument item is
     * reconciled with the local database copy, which wins for stored fields while the argument
     * item supplies price, usage, color and request data. It ends by creating the image adapter
     * and managers for the item's category.
     */
    public boolean initData(Bundle savedInstanceState) {
        argBundle = getArguments();
        if (argBundle == null) {
            return false;
        }
        isLite = CommonUtils2.getInstance().isLite();
        StorageManagerWrapper.getInstance();

        mPreviewUtils = ThemeUriUtils.getInstance();

        // If a read throws, the remaining reads in this block are skipped and keep their defaults;
        // the error is only logged.
        try {
            resType = argBundle.getInt("resType", 1);
            downloadType = argBundle.getInt("listType", 1);
            fromSetting = argBundle.getBoolean("fromSetting", false);
            editListFrom = argBundle.getInt("edit_list_from", -1);
            position = argBundle.getInt("pos", -1);
            argBundle.getInt("currentPosition", -1);
            exposeFrom = argBundle.getInt("pfrom", 0);
            downloadByOfficial = argBundle.getBoolean("isDownloadByOfficial");
        } catch (Exception e) {
            ThemeLog.e("CuteThemePreviewFragment", e.getMessage());
        }

        // Written by onSaveInstanceState; -1 when the bundle lacks the key.
        if (savedInstanceState != null) {
            dialogType = savedInstanceState.getInt("CUR_DOWNLOAD_STATE", -1);
            androidx.compose.material.ripple.n_2.x(new StringBuilder("get downloadState from bundle:"), dialogType,
                    "CuteThemePreviewFragment");
        }

        if (resType == 105) {
            ThemeLog.d("CuteThemePreviewFragment", "getIxtaVoInterface1, mController is " + (ixtaVoController != null ? "not null" : "null"));
            ixtaVoController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            ThemeLog.d("CuteThemePreviewFragment", "getIxtaVoInterface2, mController is " + (ixtaVoController != null ? "not null" : "null"));
        }

        // Created once; registered below and unregistered in onDestroy.
        if (downloadReceiverManager == null) {
            downloadReceiverManager = new ConnectivityMonitor(this);
        }

        AccountService as = RouteNavigator.getService(AccountService.class);
        accountService = as;
        if (accountService != null) {
            as.getAccountInfo("openid");
        }

        // Uses the activity cached in onAttach.
        if (dialogHelper == null) {
            dialogHelper = new PreviewFinishHelper(activity);
        }

        // The vCard service is looked up once and registers this fragment for its state changes;
        // onDestroy undoes all three calls.
        if (vcardService == null) {
            vcardService = RouteNavigator.getService(VcardService.class);
            if (vcardService != null) {
                vcardService.vcardStateReceiverManager(context, this);
                vcardService.registerReceiver(this);
            }
        }

        // 获取实体对象
        Object objGatherInfo = ThemeUtils.getThemeSerializableExtra(argBundle, "gatherInfo");
        // The type checks keep a serializable of the wrong type from replacing the default gather
        // and list info.
        if (null != objGatherInfo && objGatherInfo instanceof DataGatherInfo) {
            dataGatherInfo = (DataGatherInfo) objGatherInfo;
            ThemeLog.d("CuteThemePreviewFragment", "mGatherInfo=" + dataGatherInfo.toString());
        }
        Object listInfoObj = ThemeUtils.getThemeSerializableExtra(argBundle, "listInfo");
        if (null != listInfoObj && listInfoObj instanceof ResListInfo) {
            listInfo = (ResListInfo) listInfoObj;
            ThemeLog.d("CuteThemePreviewFragment", "mListInfo=" + listInfo.toString());
        }

        // 获取资源对象
        Object objThemeItem = ThemeUtils.getThemeSerializableExtra(argBundle, "themeItem");
        mRedeemCode = argBundle.getString("redeemCode");
        fromPackage = argBundle.getString("frompkg");

        // Unregisters first when already registered, so a second initData call still leaves one
        // registration.
        if (downloadReceiverManager != null) {
            if (receiverRegistered) {
                downloadReceiverManager.unRegisterReceiver(activity);
                receiverRegistered = false;
            }
            downloadReceiverManager.registerReceiver(activity, resType);
            receiverRegistered = true;
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mRedeemCode ====== "), mRedeemCode, "CuteThemePreviewFragment");
        if (objThemeItem != null && objThemeItem instanceof ThemeItem) {
            themeItem = (ThemeItem) objThemeItem;
            // Type 105 items are always marked official.
            if (resType == 105) {
                themeItem.setOfficial(true);
            }
            ThemeLog.d("CuteThemePreviewFragment", "first init ThemeItem data, mThemeItem = " + themeItem.toString());
            adjustThemeItem(themeItem);
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            mOldRight = themeItem.getRight();
            downloadRight = mOldRight;
            // The trial list forces the try right on the item and on both right fields.
            if (downloadType == 15) {
                themeItem.setRight("try");
                mOldRight = "try";
                downloadRight = "try";
            }
            ThemeLog.d("CuteThemePreviewFragment", "packagename : " + themeItem.getPackageName());

            // jumpSource may already be set; only the -1 default is replaced by the item's source
            // type.
            if (jumpSource == -1) {
                jumpSource = themeItem.getResSourceType();
            }
            if (jumpSource == 401) {
                reportSource = 8;
            } else if (jumpSource == 5) {
                reportSource = 5;
            } else if (jumpSource == 608) {
                reportSource = 16;
            }

            ThemeItem dbItem = null;
            // Local lookup by package id first, by res id as the fallback.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                dbItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                dbItem = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
            }

            if (dbItem != null) {
                // The update flag comes from the saved state after recreation and otherwise from
                // the argument item.
                if (savedInstanceState != null) {
                    dbItem.setHasUpdate(savedInstanceState.getBoolean("has_Update"));
                } else {
                    dbItem.setHasUpdate(themeItem.getHasUpdate());
                }
                if (dbItem != null && !dbItem.getHasUpdate()) {
                    // Without an update flag the edition list is scanned: the first entry with the
                    // same res id decides, a newer edition meaning an update, and ends the scan.
                    // Before that entry, for category 17 a matching skin token also marks an
                    // update.
                    List<ResItemInfo> resEditionEntrys = ResEditionManager.getResEditionEntrys(themeItem.getCategory());
                    for (ResItemInfo resItemInfo : resEditionEntrys) {
                        if (TextUtils.equals(dbItem.getResId(), resItemInfo.getResId())) {
                            if (resItemInfo.getEdition() > dbItem.getEdition()) {
                                dbItem.setHasUpdate(true);
                                ThemeLog.d("CuteThemePreviewFragment", "hasUpdate from editManager");
                            }
                            break;
                        }
                        if (dbItem.getCategory() == 17
                                && TextUtils.equals(dbItem.getBaiduSkinToken(), resItemInfo.getBaiduToken())) {
                            ThemeLog.d("CuteThemePreviewFragment", "hasUpdate from bdToken");
                            dbItem.setHasUpdate(true);
                            break;
                        }
                    }
                }
                // The higher edition of the two is kept.
                if (themeItem != null && themeItem.getEdition() > dbItem.getEdition()) {
                    dbItem.setEdition(themeItem.getEdition());
                }

                dbItem.setUsage(themeItem.getUsage());
                // Prices are copied only when the argument price is zero or more, so a negative
                // price keeps the stored prices.
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    dbItem.setPrice(themeItem.getPrice());
                    dbItem.setPrePrice(themeItem.getPrePrice());
                    dbItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    dbItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                dbItem.setEndLeftTime(themeItem.getEndLeftTime());
                String colorIntervalColor = themeItem.getColorInterval();
                if (!TextUtils.isEmpty(colorIntervalColor)) {
                    dbItem.setColorInterval(colorIntervalColor);
                }
                // The database item replaces themeItem but keeps the argument item's request id,
                // request time, expire time and privilege token.
                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    long expireTime = themeItem.getExpireTime();
                    String privilegeToken = themeItem.getPrivilegeToken();
                    themeItem = dbItem;
                    themeItem.setRequestId(requestId);
                    themeItem.setRequestTime(requestTime);
                    themeItem.setExpireTime(expireTime);
                    themeItem.setPrivilegeToken(privilegeToken);
                    themeItem.setFlagDownload(dbItem.getFlagDownload());
                    themeItem.setFlagDownloading(dbItem.getFlagDownloading());
                    ThemeLog.d("CuteThemePreviewFragment", "init ThemeItem data from DB, when mThemeItem not null, after use db data ,mThemeItem = " + themeItem.toString());
                } else {
                    themeItem = dbItem;
                    ThemeLog.d("CuteThemePreviewFragment", "init ThemeItem data from DB, when mThemeItem null, mThemeItem = " + themeItem.toString());
                }
            } else {
                // Nothing stored locally: the item counts as not downloaded and not booked, and
                // outside the trial list its path is cleared.
                themeItem.setFlagDownload(false);
                themeItem.setBookingDownload(false);
                if (downloadType == 15) {
                    themeItem.setListType(15);
                } else {
                    themeItem.setPath("");
                }
                ThemeLog.d("CuteThemePreviewFragment", "when db is null, init ThemeItem data from list, mThemeItem = " + themeItem.toString());
            }
            // Inner resources and type 105 items with local type 0 are local, so they count as
            // downloaded. This check must run before the local type is overwritten with 3 near the
            // end of the method.
            if (themeItem.getIsInnerRes() || (themeItem.getCategory() == 105 && TextUtils.equals(themeItem.getLocalResType(), "0"))) {
                themeItem.setFlagDownload(true);
                themeItem.setFlagDownloading(false);
            }
            themeItem.setPfrom(exposeFrom);
            themeItem.setDownloadByOfficial(downloadByOfficial);
            ThemeLog.d("CuteThemePreviewFragment", "packagename : " + themeItem.getPackageName());
            // Ids and rights are read again because themeItem may now be the database copy.
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            mOldRight = themeItem.getRight();
            downloadRight = mOldRight;
            ThemeUtils.setStartPath(reportSource, fromPackage);
            // Source 16 is reported to the user-enter report as 14; other sources pass through
            // unchanged.
            if (reportSource == 16) {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType,
                        14, 0L, fromPackage);
            } else {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType,
                        reportSource, 0L, fromPackage);
            }
            // An adapter left from an earlier call releases its resources before a new one is
            // created below.
            if (pagerAdapter != null) {
                pagerAdapter.releaseRes();
            }
            // After recreation, preview URLs saved as JSON by onSaveInstanceState replace the
            // item's list when non-empty; a parse error is logged and ignored.
            if (savedInstanceState != null) {
                try {
                    String json = savedInstanceState.getString("savedInstanceStatePreviewUrlList");
                    if (!TextUtils.isEmpty(json)) {
                        ArrayList<String> previewUrls = GsonUtil.json2List(json, String.class);
                        ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState: ");
                        if (previewUrls != null && previewUrls.size() > 0) {
                            this.themeItem.setPreviewUrl(previewUrls);
                        }
                    }
                } catch (Exception e) {
                    app.format.TextHelper.appendMessageAndLog(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"),
                            "CuteThemePreviewFragment");
                }

            }

            pagerAdapter = new CuteResPreviewImageAdapter(getChildFragmentManager(),
                    context, themeItem, resType, downloadType, null, true, -1, 1, fromSetting);

            // Managers are chosen by the item's category; mResQueryManager serves the type 105
            // detail request in startLoadOnlineInfo.
            resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            mResQueryManager = resMgrFactory.getResQueryMgr();
        } else {
            // Without a usable item the page closes, yet the method still returns true.
            finishWithoutItem(activity);
        }

        bottomBarHelper = new NavBarManager(ThemeApp.getInstance());
        // Navigation bar changes post action 1 of this fragment on the app handler.
        bottomBarHelper.addListener(() -> ThemeApp.getInstance().getHandler().post(new ThemePreviewActionTask(this, 1)));
        if (themeItem != null && themeItem.getCategory() == 105) {
            themeItem.setLocalResType("3");
        }
        if (pagerAdapter != null) {
            pagerAdapter.setResListInfo(listInfo);
        }

        if (themeItem != null) {
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }

        return true;
    }

    /**
     * Enters the loading phase: footer hidden, loading layout shown, list INVISIBLE so it keeps
     * its layout. Inner resources skip this. hideLoadingView reverses each step.
     */
    public final void initLoadingView() {
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && themeItem.getIsInnerRes()) {
            return;
        }
        footerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        View refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the recover section once and sizes it. On foldables it wraps its content; otherwise
     * it takes the list height left by header and footer. Example: list 2000, header 900, spacer
     * 100, shadow 60, footer background 200 give 2000 − 800 − (−140) = 1340 px. The views must
     * already be laid out, or every height reads 0.
     */
    public void initRecoverView() {
        if (this.recoverLayout == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.preview_recover_stub);
            if (stub != null) {
                this.recoverLayout = (ResPreviewRecoverLayout) stub.inflate();
            }
        }
        View recoverLayout = this.recoverLayout;
        if (recoverLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recoverLayout.getLayoutParams();
        int height;
        if (FoldScreenUtils.foldAble) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            View footerShadow = (ImageView) rootView.findViewById(R.id.footer_shadow);
            View footerBg = (RelativeLayout) rootView.findViewById(R.id.footer_bg);
            int shadowHeight = footerShadow.getHeight();
            int bgHeight = footerBg.getHeight();
            int spaceHeight = ((RelativeLayout) rootView.findViewById(R.id.preivew_init_space)).getHeight();
            int headerHeight = headerLayout.getHeight();
            height = recyclerView.getHeight() - (headerHeight - spaceHeight) - (shadowHeight - bgHeight);
        }
        layoutParams.height = height;
        this.recoverLayout.setLayoutParams(layoutParams);
        this.recoverLayout.setAuthorTips(themeItem.getAuthor());
    }

    /**
     * Sets the toolbar title and behavior. Online edit themes that are not inner get a zero-width
     * space, which keeps the title's place but shows nothing. Overseas builds use the official
     * name from the live wallpaper service, falling back to the item name; for country code ID, or
     * without the service, a localized local name is used. Back navigation closes the preview.
     */
    public final void initTitleView() {
        if (toolbar == null) {
            return;
        }
        if (!themeItem.getIsInnerRes() && ThemeUtils.isEditThemeOnline(themeItem)) {
            toolbar.setTitle("\u200b");
        } else if (DeviceTypeUtils.isOverseas()) {
            LiveWallpaperService service = RouteNavigator.getService(LiveWallpaperService.class);
            if (service != null && !"ID".equals(com.evmerel.theme.utils.CountryCodeUtil.getCountryCodeByVivoProperties())) {
                String officeThemeName = service.getOfficeThemeNameByStringId(getContext(), themeItem);
                toolbar.setTitle(TextUtils.isEmpty(officeThemeName) ? themeItem.getName() : officeThemeName);
            } else {
                String localThemeName = ResListUtils.getLocalThemeName(null, context.getResources(), themeItem.getName());
                toolbar.setTitle(localThemeName);
            }
        } else {
            toolbar.setTitle(themeItem.getName());
        }
        toolbar.showInCenter(false);
        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationOnClickListener(v -> exitPreview(getActivity()));
        refreshUpdateMenu();
        toolbar.bringToFront();
        // Up to API 30 the toolbar sizes itself from window insets.
        if (Build.VERSION.SDK_INT <= 30) {
            toolbar.setFitSystemHeightByWindowInsets(true);
        }
        // With blur on, the toolbar draws the OS background starting fully transparent; otherwise
        // its background is cleared.
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.setUseVToolbarOSBackground(true);
            toolbar.setVToolbarBlureAlpha(0.0F);
        } else {
            toolbar.setUseVToolbarOSBackground(false);
            toolbar.setBackgroundColor(0);
        }
    }

    /**
     * Replays the action a dialog interrupted, with fromUser false. The footer is rebuilt first so
     * the handler reads the current state code. Flag 4 restarts a download with the stored right
     * as an update.
     */
    public final void continueHandleClick() {
        ThemeLog.d("CuteThemePreviewFragment", "continueHandleClick");
        initBtnState();
        if (clickBtnFlag == 1) {
            handleLeftBtnClick(false);
        } else if (clickBtnFlag == 2) {
            handleCenterButtonClick(false);
        } else if (clickBtnFlag == 3) {
            handleRightBtnClick(false);
        } else if (clickBtnFlag == 4) {
            startDownloadRes(downloadRight, true);
        }
    }

    /**
     * Applies an official theme through the platform interface. The callback carries the failure
     * message, read from the app when the fragment has no context, and the wallpaper info in use.
     * Without the interface, action 4 is posted; a RemoteException posts action 5 instead. Both go
     * to the app handler.
     */
    public final void doRealApply3(String category, String packageName) {
        try {
            // keeps the RemoteException catch below valid
            if (false) {
                throw (RemoteException) null;
            }
            ThemeLog.d("CuteThemePreviewFragment", "doRealApply() mController: " + (ixtaVoController != null ? "not null" : "null"));
            if (ixtaVoController != null) {
                String str = getContext() != null ? getString(R.string.application_of_failure) : ThemeApp.getInstance().getString(R.string.application_of_failure);
                ThemeApplyResponseCallback themeApplyResponseCallback = new ThemeApplyResponseCallback(this, str, this.wallpaperInUse);
                this.ixtaVoController.doApply(category, packageName, themeApplyResponseCallback);
                return;
            }
            ThemeLog.d("CuteThemePreviewFragment", "doRealApplyOfficial() mController doApply is null, releaseProgressDialog");
            ThemeApp.getInstance().getHandler().post(new ThemePreviewActionTask(this, 4));
        } catch (RemoteException e) {
            ThemeLog.e("CuteThemePreviewFragment", "applyOfficial error； " + e.getMessage());
            ThemeApp.getInstance().getHandler().post(new ThemePreviewActionTask(this, 5));
        }
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }

    /**
     * Corner radius for the footer buttons. Radius level 1, or overseas builds before ROM 15, use
     * 8 dp; otherwise half the button height gives a pill shape, so a 48 px button gets 24 px. The
     * icon manager then adapts it to the fillet style. footerView from onCreateView must exist.
     */
    public final int getFilletRadius() {
        int radius;
        if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1 || !OsVersionUtils.isSystemRom15Version() && DeviceTypeUtils.isOverseas()) {
            radius = DensityUtil.dp2px(8.0F);
        } else {
            radius = footerView.getButtonHeight() / 2;
        }
        return ThemeAppIconManager.getInstance().getFilletByStyle(context, radius, true, 102, 2);
    }

    /**
     * Handles being offline with no cached detail. A downloaded item still shows its local info,
     * marked as error data, and its buttons; lite builds add the recover section for non-105
     * types. Otherwise the list goes away and the enabled empty page appears. The account-changed
     * flag stays set in that case, so hideLoadingView keeps the footer hidden.
     */
    public void noCacheAndDisconnected(boolean hasPayed) {
        if (this.activity.isFinishing() || this.themeItem == null) {
            return;
        }
        this.isAccountChanged = true;
        BoolLogHelper.logWithBoolean("noCacheAndDisconnected: hasPayed=", hasPayed, "CuteThemePreviewFragment");
        if (this.themeItem.getFlagDownload()) {
            View easyDragViewPager = this.viewPager;
            if (easyDragViewPager != null) {
                easyDragViewPager.setVisibility(View.VISIBLE);
            }
            refreshThemeInfoViews(true);
            initBtnState();
            if (CommonUtils2.getInstance().isLite() && this.resType != 105 && this.recoverLayout == null) {
                initRecoverView();
            }
            this.isAccountChanged = false;
        } else {
            setLoadLayoutVisible(false);
            this.recyclerView.setVisibility(View.GONE);
            showEmptyLayout(true, true);
        }
        this.hideLoadingView();

    }

    /**
     * Finds the related category 2 item used when applying. For inner resources the related list
     * comes from the local description.xml under the file path that the local service reports;
     * otherwise from themeItem itself. The first category 2 entry is returned, or null when there
     * is none or the local lookup fails.
     */
    public final ThemeItem getRelatedCategoryItem() {
        ThemeItem lockItem = null;
        ThemeItem item = null;
        if (themeItem.getIsInnerRes()) {
            NovolandService commonService = ARouter.getInstance().navigation(NovolandService.class);
            if (commonService != null) {
                lockItem = commonService.getResInfoByResId(context,themeItem.getResId());
            }
            if (lockItem != null) {
                ResItem desItem = DefaultThemeXmlParser.parse(lockItem.getFilePath()
                        + "description.xml");
                if (desItem != null) {
                    desItem.setFilePath(lockItem.getFilePath());
                    item = ThemeResUtils.resItemToThemeItem(desItem);
                } else {
                    ThemeLog.e("CuteThemePreviewFragment", "getResInfoByResId resItem null!");
                }
            }
        } else {
            item = themeItem;
        }
        if (item != null) {
            List<ThemeItem> relatedItemList = item.getRelatedResItems();
            if (relatedItemList != null && !relatedItemList.isEmpty()) {
                for (ThemeItem relateItem : relatedItemList) {
                    if (relateItem.getCategory() == 2) {
                        if(lockItem!=null){//以本地为准
                            relateItem.setDefault(lockItem.isDefault());
                        }
                        return relateItem;
                    }
                }
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage accountMsg) {
        // A new account refreshes the open id and reloads online info, which also re-reads VIP
        // status.
        if (null != accountService) {
            accountService.getAccountInfo("openid");
        }
        startLoadOnlineInfo();
    }

    @Override
    public void onAttach(Context context) {
        // Caches activity and context, unless already set, for use until onDetach. The dialog
        // manager and agreement-link helper are rebuilt on each attach; initData and setupViews
        // use them later.
        super.onAttach(context);
        if (activity == null) {
            activity = getActivity();
        }

        if (this.context == null) {
            this.context = getContext();
        }
        mDialogHelper = new ThemeDialogManager(getContext(), new CuteThemePreviewDialogResultListener(this));
        splashHelper = new CallbackClickableSpan(this);
    }

    /** Opens the theme editor on this item once the edit-theme limit check lets it through. */
    public final void openThemeEditer(ThemeDialogManager.DialogResult result) {
        if (themeItem == null) {
            return;
        }
        ResListUtils.gotoEditerActivity(getActivity(), 3, themeItem.getCategory(), "", 1, themeItem.getResId(), listInfo != null ? listInfo.listType : 0);
    }

    /** Closes the hosting activity unless it is already finishing. */
    public final void finishActivity(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Leaves this preview only: its activity closes, the rest of the task stays. */
    public final void exitPreview(FragmentActivity activity) {
        finishActivity(activity);
    }

    /** With no item to preview there is nothing to show, so the page closes. */
    public final void finishWithoutItem(FragmentActivity activity) {
        ThemeLog.e("CuteThemePreviewFragment", "no theme item, finish");
        finishActivity(activity);
    }

    /**
     * Update bar click. With online content off, the online dialog appears and 104 is remembered
     * so ONLINE_OPEN resumes the update. Online: a paused download (state 1) that is flagged
     * downloading resumes; an update starts when nothing downloads, or pauses the running one.
     * Offline, full builds show the online dialog or a no-network toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_ll) {
            //联网提示条判断
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                mDialogHelper.showOnlineContentDialog();
                pendingDialogType = 104;
                return;
            }
            if (!NetworkUtilities.isNetworkDisConnect()) { // 有网络
                if (themeItem != null) {
                    if (dataGatherInfo != null) {
                        VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, position, dataGatherInfo);
                    }
                    if (themeItem.getDownloadState() == 1 && themeItem.getFlagDownloading()) { // 继续下载
                        startDownload(true);
                    } else if (themeItem.getHasUpdate()) { // 更新
                        if (!themeItem.getFlagDownloading()) { // 没开始下载的资源
                            startDownloadRes(downloadRight, true); // 开始新下载
                        } else {
                            startPauseDownloadRes(); // 暂停下载
                        }
                    }
                }
            } else {
                if (!CommonUtils2.getInstance().isLite()) {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        mDialogHelper.showOnlineContentDialog();
                    } else {
                        ToastUtils.showToast(getActivity(), getString(R.string.make_font_network_not_toast));
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pads rebuild the preview pager on every change: local images reset, the adapter is set
        // again so pages are recreated, and the height follows the focused screen. On fold devices
        // the inner screen refreshes pages on rotation, and any screen refreshes them when the
        // fold tracker sees a configuration change. Without a list yet, the method stops after a
        // rotation.
        super.onConfigurationChanged(newConfig);
        boolean isChange = false;
        // 平板
        if (CommonUtils2.getInstance().isPad()) {
            if (viewPager != null && pagerAdapter != null) {
                pagerAdapter.resetLocalImg();
                viewPager.setAdapter(pagerAdapter);
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())),
                        -1);
            }
            if (newConfig.orientation != lastOrientation) {
                lastOrientation = newConfig.orientation;
                isChange = true;
            }
            if (isChange && recyclerView == null) {
                return;
            }
        }

        if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                if (newConfig.orientation != lastOrientation) {
                    //横竖屏
                    if(pagerAdapter!=null){
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (recyclerView == null) {
                        return;
                    }
                    lastOrientation = newConfig.orientation;
                }
            }
            // 不管是内屏还是外屏都需要处理
            if (screenConfigHelper != null && screenConfigHelper.isConfigureChanged(context)) {
                if(pagerAdapter!=null){
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overseas builds are treated as official-theme builds throughout the fragment.
        isOfficialTheme = DeviceTypeUtils.isOverseas();
        SmartWindowUtils.queryFreeFormAppInfoList(); // 查询支持小窗显示app列表
        // Handler for the message codes in handleMessage; onDestroy releases it.
        mHandler = new WeakReferenceHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The footer is bound here, before onViewCreated runs initOnCreate, because
        // getFilletRadius and the button code read it.
        rootView = inflater.inflate(R.layout.fragment_cute_theme_preview, container, false);
        footerView = rootView.findViewById(R.id.footer_view);
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        // Teardown unregisters from EventBus first, then drops handler messages and nulls the
        // handler, before releasing receivers, controllers, layouts, adapters and dialogs, so no
        // callback reaches a released part.
        super.onDestroy();
        if (null != upLoader) {
            upLoader.destroy();
        }
        ThemeLog.v("CuteThemePreviewFragment", "onDestroy start.");
        EventBusHelper.getInstance().unregister(this);
        // A page still visible at destruction reports its viewing duration here.
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeFrom, System.currentTimeMillis() - exposeStartTime,themeItem);
        }
        if (null != mHandler) {
            // Pending messages are dropped so none runs against a destroyed fragment.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }
        if (downloadReceiverManager != null) {
            downloadReceiverManager.unRegisterReceiver(getContext());
            downloadReceiverManager = null;
        }

        if (downloadStateHelper != null) {
            downloadStateHelper.resetCallback();
        }

        if (applyManager != null) {
            applyManager.releaseRes();
        }

        if(downloadManagerHolder != null && downloadManagerHolder.getResFuncMgr() != null){
            ((CommonResDeleteMgr)downloadManagerHolder.getResFuncMgr()).destroy();
        }

        if (mDialogHelper != null) {
            mDialogHelper.resetCallback();
        }

        BusinessAbilityHelper.releaseCallback(hashCode());
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            basicInfoLayout.releaseRes();
        }

        if (descriptionLayout != null) {
            descriptionLayout.release();
        }

        if (dialogHelper != null) {
            dialogHelper.unRegisterReceiver();
        }

        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        if (null != authorLayout) {
            authorLayout.setOnAuthorClickListener(null);
        }

        if (null != floatViewHelper) {
            floatViewHelper.resetCallback();
        }

        if (null != previewAdapter) {
            previewAdapter.setOnClickCallback(null);
            previewAdapter.releaseRes();
        }

        if (null != recyclerView) {
            recyclerView.removeAllViewsInLayout();
        }

        if (null != refreshLayout) {
            refreshLayout.setOnLoadMoreListener(null);
        }
        // Jump source 7 uses the HTML-related helper, which is released together with the page.
        if (jumpSource == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }

        ThemeUtils.fixInputMethodManagerLeak(context);
        if (pagerAdapter != null) {
            pagerAdapter.releaseRes();
            pagerAdapter = null;
        }
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }
        if(VipDialogManager.getInstance()!=null){
            VipDialogManager.getInstance().clearDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated while getView still returns the root.
        View decor = getView();
        if (decor != null) {
            decor.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Drops the cached activity and context; methods such as initBtnState then stop at their
        // null check.
        super.onDetach();
        if (mDialogHelper != null) {
            mDialogHelper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * 资源改变事件。
     *
     * @param msg 事件信息对象。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        // Applies a resource change to this item. Type 2 clears the cancel flag and reports the
        // download with a price type; type 3 progress only counts when it increases and no cancel
        // is pending. adjustItemWithResChangedEvent returns true when the event concerned this
        // item and updated it. Type 8 ends a download, 1 closes after a delete for list types 1
        // and 2, 14 updates usage and trial info, and message 101 then rebuilds the footer.
        if (msg == null) {
            ThemeLog.d("CuteThemePreviewFragment", "onHandleResChangedEvent, msg is null");
            return;
        } else {
            ThemeLog.d("CuteThemePreviewFragment", "onHandleResChangedEvent msg = " + msg);
        }
        if (msg.getChangedType() == 2) {
            if (themeItem != null && themeItem.equals(msg.getItem())) {
                isDownloadCancelled = false;
                // Price type: above zero gives 2 when a paying VIP gets it free and 4 otherwise;
                // exactly zero gives 3; anything else, such as a negative price, gives 1.
                int type;
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (hasPayed && themeItem.isVipFreeUse()) { // 会员免费
                        type = 2;
                    } else {
                        type = 4;
                    }
                } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                    type = 3;
                } else {
                    type = 1;
                }
                DataGatherUtils.reportDownloadRes(themeItem.getResId(), type);
            }
        }
        // Progress that would move backwards or arrives after a cancel is dropped. Example: at 40,
        // an event with 35 is ignored and one with 55 is applied.
        if (msg.getChangedType() == 3) {
            if (!(msg.getItem().getDownloadingProgress()
                    > themeItem.getDownloadingProgress())
                    || isDownloadCancelled) {
                return;
            }
        }

        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg)) {
            if (msg.getChangedType() == 8) {
                // The flagDownload value after the update serves as the success flag; the event
                // supplies the fail reason and pause flag.
                handleResDownloaded(themeItem.getFlagDownload(), msg.getDownState(), msg.isCancelDownload());
                // A downloaded live wallpaper without an inner id takes the one from the event.
                if (themeItem.getFlagDownload() && 2 == themeItem.getCategory() && themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(msg.getItem().getInnerId());
                }
                // A finished update stops here, with no auto-apply and no footer message.
                if (themeItem.getHasUpdate() && themeItem.getFlagDownload()) {
                    return;
                }
                // Only a page in front reacts to a finished download. A trial download, matched by
                // the last trial id, re-reads VIP status and then either shows the retain notice
                // or sends message 103 to apply the trial.
                if (isFront && themeItem.getFlagDownload()) {
                    boolean updateDownloadResId = TextUtils.equals(themeItem.getResId(),
                            SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));
                    ThemeLog.d("CuteThemePreviewFragment",
                            "Downloaded mThemeItem.getDesktopLayout(): " + themeItem.getDesktopLayout() + " UpdateDownloadResId：" + SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));
                    if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadTryResId)) { // 试用
                        updateVipStatus();
                        // VIP free use, from the item or the arguments, is confirmed only for
                        // paying members.
                        if (themeItem.isVipFreeUse() || (argBundle!=null && argBundle.getBoolean("vipFreeUse"))) {
                            if (hasPayed) {
                                themeItem.setVipFreeUse(true);
                                themeItem.setIntendedForVipUse(true);
                            }
                        }
                        if (isVipRetainRequired()) {
                            initBtnState();
                            showSwitchNowRetainResNoticeDialog(new CuteThemePreviewListener(this, 0));
                        } else {
                            mHandler.sendEmptyMessage(103);
                        }
                        return;
                    } else if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadTryResId)
                            && TextUtils.isEmpty(themeItem.getDesktopLayout()) && updateDownloadResId) {
                        if(ThemeUtils.is56DialogNeedShow(resType, themeItem)){
                            VivoDataReporter.getInstance().report56DialogExpose(1,ThemeUtils.is56Layout()?1:0);
                            int msgIdRes = ThemeUtils.is56Layout()?R.string.apply_theme_mismatch_56_desktop_56:R.string.theme_mismatch_56_desktop_non_56;
                            int activeBtnRes = ThemeUtils.is56Layout()?R.string.change_layout:R.string.use_continue;
                            int proBtnRes = ThemeUtils.is56Layout()?R.string.dialog_goit_btn:R.string.cancel;
                            DialogUtils.show56informationDialog(getContext(), msgIdRes,activeBtnRes ,proBtnRes,this,2,true,1);
                            return;
                        }
                    } else if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadSyriBexId)) { //主题内下载的键盘资源
                        mHandler.sendEmptyMessage(104);
                        return;
                    }
                }
            } else if (msg.getChangedType() == 2) {
                downloadRight = themeItem.getRight();
            } else if (msg.getChangedType() == 1) {
                if (downloadType == 1 || downloadType == 2) {
                    ThemeLog.d("CuteThemePreviewFragment", "delete finish");
                    finishActivity(activity);
                }
            }
            // Usage is granted when the price is -1 or zero, the item is paid, or it is VIP-free
            // with an active paid membership.
            if (msg.getChangedType() == 14) {
                if (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1") || MathUtils
                        .isFloatEqualsZero(themeItem.getPrice()) || themeItem
                        .getHasPayed() || (themeItem.isVipFreeUse() && hasPayed && !isVipExpired)) {
                    themeItem.setUsage(true); //该主题已经购买
                }
                // A trial right restarts the trial layout and its countdown.
                if (TextUtils.equals(themeItem.getRight(), "try")) {
                    if (basicInfoLayout != null) {
                        basicInfoLayout.setUpResourceTrial();
                        basicInfoLayout.initCountTimer(); // 假如是试用，需要更新试用倒计时
                    }
                }
            }
            mHandler.sendEmptyMessage(101);
        }
        int authorNum = 0;
        if (themeItem != null && themeItem.getAuthorList() != null) {
            authorNum = themeItem.getAuthorList().size();
        }
        // A visible author list, outside type 105 and official downloads, either rebuilds the
        // footer for type 14 or syncs its entries with the change.
        if (authorLayout != null && authorNum > 0 && authorLayout.getVisibility() == View.VISIBLE && resType != 105 && !downloadByOfficial) {
            if (msg.getChangedType() == 14) {
                mHandler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new ItemChangedCallback(this));
            }
        }
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        LogHelper.logVerboseString("onMobileConnectedToast resId:", resId, "CuteThemePreviewFragment");
        if (themeItem != null && TextUtils.equals(resId, themeItem.getResId())) {
            if (!BusinessAbilityHelper.freeDataTraffic()) {
                ToastUtils.showMobileConnectedToast();
            }
        }
    }

    @Override
    public void onNetworkChange(int preNetReach, int curNetReach) {
        LogHelper.appendBooleanLogVerbose("onNetworkChange " + preNetReach + ", " + curNetReach + ", mIsFront:", isFront, "CuteThemePreviewFragment");

        if (curNetReach == 0) { // 当前无网络
            if (isFront) {
                ToastUtils.showNetworkErrorToast();
            }
        }

        if (preNetReach == 0 && curNetReach != 0) {
            if (!hasDetailData) {
                NetworkUtilities.isNetworkDisConnect();
            }
        }

        if (curNetReach == 2) {
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (themeItem.isBookingDownload()) {
                    // State 0 marks the download as running again.
                    themeItem.setDownloadState(0);
                    if (themeItem.getHasUpdate()) { // booking update download
                        themeItem.setBookingDownload(false);
                        themeItem.setFlagDownloading(false);
                        themeItem.setFlagDownload(true);
                        handleUpdateBtnClick(true);
                    } else {
                        startDownload(true); // 新资源正常下载
                    }
                }
            }
        } else if (preNetReach == 1 && curNetReach != 0) {
            // The click continues only when a dialog was actually dismissed.
            if (mDialogHelper != null && mDialogHelper.dismissNetworkDialog()) {
                ThemeLog.d("CuteThemePreviewFragment", "onResDialogResult(DialogResult.MOBILE_CONTINUE)");
                onResDialogResult(DialogResult.MOBILE_CONTINUE);
            }
        } else {
            if (themeItem == null) {
                return;
            } else if (themeItem.getFlagDownloading() && !BusinessAbilityHelper
                    .freeDataTraffic()) { // 正在下载时切换为暂停
                ThemeLog.d("CuteThemePreviewFragment", "onNetworkChange, curTheme downloading");
                themeItem.setDownloadState(1);
                downloadStateHelper.setDownloadingPauseView(themeItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends front-only behavior such as trial auto-apply and toasts, and hides the collection
        // guide.
        isResumed = false;
        isFront = false;

        if (basicInfoLayout != null) {
            basicInfoLayout.setCollectionGuideVisibility(false);
        }
        if (themeItem != null) {
            ThemeLog.nof("CuteThemePreviewFragment",
                    "CuteThemePreviewFragment Pause mThemeItem category = " + themeItem.getCategory() + ", resId=" + themeItem.getResId() + ", progress=" + themeItem
                            .getDownloadingProgress() + ", downloadState=" + themeItem
                            .getDownloadState());
        }
    }
    public ThemePreviewScrollCallback scrollCallback;
    public ResourceProvider resourceProvider;

    public void onResDialogResult(final ThemeDialogManager.DialogResult result) {
        // Acts on the dialog outcome while the page is alive. Continue paths replay the
        // interrupted click; booking sets booking and downloading and replays through the center
        // handler; direct download restarts a free download, except on lite builds, which offer
        // the recover install; the two cancel results restore the update menu and cancel a running
        // download.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThemeLog.d("CuteThemePreviewFragment", "onResDialogResult == " + result.toString() + "mClickBtnFlag ==" + clickBtnFlag);

        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            // Mobile data accepted: booking is cleared before the replay.
            themeItem.setBookingDownload(false);
            continueHandleClick();
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
            if (domesticService != null) {
                domesticService.gotoInstallUnlockService(context);
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startLoadOnlineInfo();
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finishActivity(activity); // 关闭页面
        } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            themeItem.setFlagDownloading(true);
            clickBtnFlag = 2;
            continueHandleClick();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            doApply(); // 应用
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            if (CommonUtils2.getInstance().isLite()) {
                mDialogHelper.showRecoverInstallDialog();
                return;
            }
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            startDownloadRes("free", false); // 下载
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mDialogHelper.requestUserAgreementDialog(splashHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                mDialogHelper.showOnlineContentDialog();
            } else {
                pendingDialogType = -1;
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // The postponed action runs, then the marker resets and an OnlineContentChangeMessage
            // tells other listeners that online content is on.
            switch (pendingDialogType) {
                case 102:
                case 103:
                    initLoadingView();
                    startLoadOnlineInfo();
                    reportResPreviewExposure();
                    break;
                case 104:
                    handleUpdateBtnClick(true);
                    break;
                case 105:
                    // Auto update is offered once, on connection type 2, when the user was never
                    // asked and it is still off.
                    if (NetworkUtilities.getConnectionType() == 2
                            && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                            && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                        mDialogHelper.showEnableAutoUpdateDialog();
                        ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                    }
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                    break;
            }
            pendingDialogType = -1;
            OnlineContentChangeMessage message = new OnlineContentChangeMessage();
            message.setOnlineContentOpened(true);
            EventBus.getDefault().post(message);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // Installs the APK at a fixed system path, then finishes the whole task; context is
            // cast to Activity for that.
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context != null) {
                ((Activity) context).finishAffinity();
            }
        } else if (result == ThemeDialogManager.DialogResult.USER_CANCEL
                || result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            refreshUpdateMenu();
            // Cancelling while the item is flagged as downloading cancels that download.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                cancelDownloadRes();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage resDownLoadEventMessage) {
        // Reports completion or failure only for an event with this item's package id and
        // category.
        if (TextUtils.equals(resDownLoadEventMessage.pkgId, themeItem.getPackageId()) && resDownLoadEventMessage.resType
                == themeItem.getCategory()) {
            if (resDownLoadEventMessage.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "failed");
            }
        }
    }

    @Override
    public void onResume() {
        // Marks the page as in front, resumes child layouts, reports exposure and sets
        // hasReportedExposure, rebuilds the footer for the trial list, and recolors the buttons;
        // fold devices also refresh the footer state before the recoloring.
        super.onResume();
        isResumed = true;
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        isFront = true;
        if (themeItem != null) {
            if (themeItem.getListType() == 15) {
                initBtnState();
            }
        }
        if (themeItem != null && listInfo != null) {
            hasReportedExposure = true;
            VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, listInfo);
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.onResume();
        }
        if (footerView != null) {
            if (CommonUtils2.getInstance().isFold()) {
                footerView.refreshCurrentState();
            }
            updateButtonColors();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves scroll position, update flag, preview URL list as JSON, and download state;
        // initData reads has_Update, the URL list and CUR_DOWNLOAD_STATE back. If the bundle is
        // judged too large, every entry is dropped together, and restoring then falls back to
        // defaults.
        ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);
        if (recyclerView != null) {
            outState.putInt("scrollY", recyclerView.getScrollY());
        }
        if (themeItem != null) {
            outState.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            outState.putString("savedInstanceStatePreviewUrlList", GsonUtil.bean2Json(themeItem.getPreviewUrlList()));
        }
        if (themeItem != null) {
            ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState--CUR_DOWNLOAD_STATE:" + themeItem.getDownloadState());
            outState.putInt("CUR_DOWNLOAD_STATE", themeItem.getDownloadState());
        }
        if (ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onSpanClick(View view) {
        // The agreement text link closes the agreement dialog and opens the user instructions.
        mDialogHelper.hideUserAgreementDialog();
        mDialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        // Reports author exposure on leaving: the author name when more than half of it is
        // visible, and the first author items when the whole list is in view. Example: five items
        // and three columns report positions 1 to 3.
        super.onStop();
        if (authorLayout != null) {
            if (TextViewUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(),
                        themeItem.getName());
            }
            if (ResListUtils.isFullViewExpose(recyclerView, authorLayout.getAuthorListView())) {
                int showCount = ResListUtils.getColsOfRow(resType);
                ArrayList<ThemeItem> authorList = authorLayout.getAuthorList();
                if (authorList != null) {
                    int count = authorList.size() > showCount ? showCount : authorList.size();
                    for (int i = 0; i < count; i++) {
                        ThemeItem item = authorList.get(i);
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(false, i + 1,
                                item.getCategory(), item.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage message) {
        // Recolors the footer when the system fillet changes. On fold devices, an inner resource
        // with a visible left button on a foldable screen is restyled as in initBtnState, with
        // blue instead of the theme color when a full build was opened from settings.
        if (message.isFilletChanged() && downloadStateHelper != null) {
            updateButtonColors();
        }

        if (CommonUtils2.getInstance().isFold()) {
            View tempBtn = downloadStateHelper.getLeftButton();
            View rightBtn = downloadStateHelper.getRightButton();
            ThemeUtils.setNightMode(tempBtn, 0);
            ThemeUtils.setNightMode(rightBtn, 0);
            if (themeItem != null && themeItem.getIsInnerRes() && tempBtn != null && tempBtn.getVisibility() == View.VISIBLE && FoldScreenUtils.foldAble) {
                GradientDrawable drawable = (GradientDrawable) context.getResources()
                        .getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                drawable.setCornerRadius(ThemeAppIconManager.getInstance()
                        .getRadius(footerView.getButtonHeight() / 2, 2));

                int color = R.color.theme_color;
                if (!isLite && fromSetting) {
                    color = R.color.theme_blue_color;
                }
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    drawable.setColor(context.getColor(color));
                } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
                    drawable.setColor(context.getColor(R.color.material_dynamic_color_p40));
                } else {
                    drawable.setColor(ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(color)));
                }
                tempBtn.setBackground(drawable);
                if (tempBtn instanceof RelativeFootItemView) {
                    ((RelativeFootItemView) tempBtn).setTextColor(context.getColor(R.color.white));
                }
                styleFooterButtons(tempBtn, rightBtn);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Insets pass through unchanged, the router injects fields, and resType is read ahead of
        // initData because the choice below depends on it.
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> insets);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }
        // Type 105 resources need the resource platform interface. If it is not bound yet,
        // initOnCreate is not called here. The saved state is kept in pendingBundle, and
        // IxtaVoWaitTask is posted instead.
        if (resType == 105) {
            ixtaVoController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (ixtaVoController != null) {
                initOnCreate(savedInstanceState);
            } else {
                ixtaVoController = IxtaVoServiceManager.getInstance().connectNovolandService();
                pendingBundle = savedInstanceState;
                ThemeLog.i("CuteThemePreviewFragment", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new IxtaVoWaitTask(this));
            }
        } else {
            initOnCreate(savedInstanceState);
        }
        view.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
    }

    public final void handleCenterButtonClick(boolean fromUser) {
        // Center button: states 24, 50 and 67 start the update after the online content check,
        // postponing it as 104 when content is off; 66 opens the editor after the limit check.
        // Other states do nothing. Click flag 2 is stored first so a dialog can replay this
        // handler.
        ThemeLog.v("CuteThemePreviewFragment", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + downloadRight + ",fromUser=" + fromUser);
        clickBtnFlag = 2;
        lastBtnState = footerView.getBtnState();
        switch (footerView.getBtnState()) {
            case 24:
            case 50:
            case 67:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    mDialogHelper.showOnlineContentDialog();
                    pendingDialogType = 104;
                } else {
                    handleUpdateBtnClick(fromUser);
                }
                break;
            case 66:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), this::openThemeEditer);
                break;
        }
    }

    public final void handleRightBtnClick(boolean fromUser) {
        // Right button, ignored on fast repeated clicks. State 2 pauses; 20 resumes after the
        // mobile data check; 64 applies; 65 and 67 open the editor; 3, 24 and 66 check VIP retain
        // and the 56-layout dialog, then continue into the apply states 6, 11 and 25, where an
        // incomplete type 105 item gets the cannot-use dialog instead.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        clickBtnFlag = 3;
        footerView.setClickBtnFlag(3);
        lastBtnState = footerView.getBtnState();
        ThemeLog.d("CuteThemePreviewFragment", "handleRightBtnClick : mFooterView.getBtnState() : " + footerView.getBtnState()
                + " , fromUser : " + fromUser);
        switch (footerView.getBtnState()) {
            case 2: // 暂停下载
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                break;
            case 20:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkDownloadAllowed(fromUser)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    // A tap resumes without the booking refresh; a replay refreshes the booking
                    // state first.
                    startDownload(!fromUser);
                }
                break;
            case 64:
                if (fromUser && isVipRetainRequired()) {
                    showSwitchNowRetainResNoticeDialog(mSwitchNoticeCallback);
                    return;
                }
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                doApply();
                break;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), this::openThemeEditer);
                break;
            case 3:
            case 24:
            case 66:
                if (fromUser && isVipRetainRequired()) {
                    showSwitchNowRetainResNoticeDialog(mSwitchNoticeCallback);
                    return;
                }
                // When the desktop layout does not match, the dialog is shown with type 3, and
                // continueIncident completes the apply.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                    VivoDataReporter.getInstance().report56DialogExpose(2, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ?
                                    R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 3, fromUser, 2);
                    return;
                }
                // falls through to the apply path
            case 6:
            case 11:
            case 25: // 应用
                if (resType == 105 && !themeItem.isOfficialIntegrity()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                    mDialogHelper.showResUseCannotBdDeleted(context, resType, resId);
                    return;
                }
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                doApply();
                break;
        }
    }

    @Override
    public void queryOfficialThemeDetail(String response) {
        // The response is parsed into a ResItem and converted; updateThemeItem treats a null
        // result as a failed query.
        ThemeLog.longLog("CuteThemePreviewFragment", "callCommonMethod response =" + response);
        ResItem resItem = GsonUtil.json2Bean(response, ResItem.class);
        updateThemeItem(ThemeResUtils.resItemToThemeItem(resItem));
    }

    public final void handleUpdateBtnClick(boolean fromUser) {
        // Starts an update download with the stored right when the mobile data check allows; the
        // click is reported in either case.
        if (checkDownloadAllowed(fromUser)) {
            startDownloadRes(downloadRight, true);
        }
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
    }

    public void reportResPreviewExposure() {
        // Reports exposure once, and only while resumed.
        if (themeItem == null) {
            return;
        }
        if (themeItem != null && listInfo != null && dataGatherInfo != null) {
            if (!hasReportedExposure && isResumed) {
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, listInfo);
            }
        }
    }

    @Override
    public void rightBtnClick() {
        ThemeLog.v("CuteThemePreviewFragment", "handleRightButtonClick start." + footerView.getBtnState() + ", mNewRight\uff1a" + downloadRight);
        handleRightBtnClick(true);
    }

    public final void initDownloadingBtnState(int state, String rightText) {
        // Shows the footer for a download in progress; state is the progress percent. Type 105
        // reads the running state from the item, 0 running and 1 paused, and an overseas booked
        // download off Wi-Fi is forced to paused. Other types read the download database, where 1
        // is running and 0 paused; any other value rebuilds the state from scratch.
        int savePercent = state;
        footerView.setOfficeDetail(true);
        int downloadingState = resType == 105 ? 0 : DownloadDBUtils.getCurDownloadingState(resType, packageId);
        if (resType == 105) {
            if (DeviceTypeUtils.isOverseas()) {
                if (themeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) {
                    ThemeLog.d("CuteThemePreviewFragment", "initDownloadingBtnState,downloadState=" + 0);
                    themeItem.setDownloadState(1);
                }
            }
            ThemeLog.d("CuteThemePreviewFragment", "initDownloadingBtnState,mThemeItem.getDownloadState=" + themeItem.getDownloadState());
            if (themeItem.getDownloadState() == 0) {
                downloadingState = 1;
            }
        }
        ThemeLog.d("CuteThemePreviewFragment", "initDownloadingBtnState,downloadState=" + downloadingState);
        if (downloadingState == 1) {
            themeItem.setDownloadState(0);
            updateButtonColors();
            downloadStateHelper.setDownloadingView(savePercent);
        } else if (downloadingState == 0) {
            themeItem.setDownloadState(1);
            updateButtonColors();
            downloadStateHelper.setDownloadingPauseView(themeItem);
        } else { // 下载中恢复数据状态
            refreshDownloadState();
        }
        updateButtonColors();
    }


    public void sendThemeNotification(DownloadTaskWrapper task) {
        // Sends through the notification manager of resourceProvider; nothing happens when either
        // is absent.
        if (resourceProvider == null || resourceProvider.getResNotificationMgr() == null) {
            return;
        }
        ((ResNotificationSender) resourceProvider.getResNotificationMgr()).sendNotification(task);
    }

    public void setGradientBackground(View view, int cornerRadius, int color, float alpha) {
        // Fills a view with a rounded flat color at a given opacity; null views are skipped.
        // Example: alpha 0.15 gives (int) 38.25 = 38 = 0x26, so color 0xFF3366FF becomes
        // 0x263366FF. Alphas outside 0..1 end up clamped after scaling.
        if (view == null) {
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        int alphaValue = (int) (alpha * 255);
        // clamp alpha to 0..255 and place it in the top byte of the RGB color
        int colorWithAlpha = (Math.min(255, Math.max(0, alphaValue)) << 24) + (color & 0x00FFFFFF);

        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(colorWithAlpha);
        view.setBackground(gradientDrawable);
    }

    public final void setLoadLayoutVisible(boolean visible) {
        // Shows the loading layout with animation, inflating it on first use; hiding skips the
        // animation and needs nothing inflated.
        if (visible) {
            if (loadLayout == null) {
                ViewStub loadLayoutStub = (ViewStub) rootView.findViewById(R.id.load_layout_stub);
                if (loadLayoutStub != null) {
                    loadLayout = (RelativeLayout) loadLayoutStub.inflate();
                    loadLayoutHelper = new ThemeViewHelper(loadLayout);
                }
            }
            if (loadLayoutHelper != null) {
                loadLayoutHelper.animateShow();
            }

        } else {
            if (loadLayoutHelper != null) {
                loadLayoutHelper.hide();
            }
        }
    }
    public boolean isLoadingDetail;
    public View mainView = null;

    public final void setupViews() {
        // Binds the header views and the footer controller, then starts loading; initData must
        // have run, since themeItem is used without a check. Loading starts from cache and network
        // unless the user instructions dialog is up for a not-downloaded item, whose continue
        // result starts it later. It ends by hiding the author extra and basic info blocks in both
        // builds.
        ThemeLog.i("CuteThemePreviewFragment", "setupViews: InputVersion ==" + JumpWorkHelper.getInstance().getInputVersion() + "   resTypeValue == "
                + JumpWorkHelper.getInstance().getResTypeValue() + "  mResType == " + resType);
        if (this.loadLayout == null) {
            this.loadLayout = this.rootView.findViewById(R.id.load_layout);
            // A no-op listener keeps taps on the loading layout from reaching the views beneath
            // it.
            this.loadLayout.setOnClickListener(new NoOpClickListener());
        }
        if (toolbar == null) {
            toolbar = (VToolbar) rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }

        if (isOfficialTheme && headerLayout != null) {
            View initSpace = headerLayout.findViewById(com.evmerel.theme.R.id.preivew_init_space);
            if (initSpace != null) {
                initSpace.setVisibility(View.GONE);
            }
        }

        // The bottom description names raster themes when video raster is supported and rotating
        // wallpapers otherwise.
        bottomTextView = headerLayout.findViewById(R.id.preview_des);
        if (ThemeUriUtils.isSupportVideoRaster()) {
            bottomTextView.setText(R.string.raster_theme_description);
        } else {
            bottomTextView.setText(R.string.wallpaper_can_rotate_hint);
        }

        boolean showDialog = true;
        viewPager = headerLayout.findViewById(R.id.preview_viewpaper);
        if (viewPager != null) {
            if (isOfficialTheme) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.res_preview_height);
                params.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(params);
            }
            // Themes from lists other than the default keep the pager INVISIBLE, holding its
            // space, until updateDetailViews shows it.
            if (downloadType != 1 && resType == 1) {
                viewPager.setVisibility(View.INVISIBLE);
            }
            // The preview height is recalculated in every case except a phone non-official theme
            // from another list that already has new preview images.
            if (resType == 1 && downloadType != 1 && themeItem.getNewPreviewImgs() != null && !isOfficialTheme && !CommonUtils2.getInstance().isPad()) {
            } else {
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true, PreviewRatioUtils.getScreenRatio(
                        ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.addPagerListener();
            viewPager.setReportData(themeItem, false);
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }

        basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (basicInfoLayout != null) {
            RelativeLayout mPriceLayout = basicInfoLayout.findViewById(R.id.rl_price_layout);
            basicInfoLayout.initData(resId, resType, fromSetting, themeItem);
            basicInfoLayout.updateFontTypeIfNeed(themeItem, true);
            basicInfoLayout.setUpdateResourceListenerCallback(new ThemePreviewClickListener(this, 2));
            basicInfoLayout.setIsTryUsing(isTryUsing);
        }


        // 包括发布名字 尺寸信息
        authorLayoutEx = headerLayout.findViewById(R.id.preview_author_layout_ex);
        if (authorLayoutEx != null) {
            sizeText = (TextView) authorLayoutEx.findViewById(R.id.preview_size);
            authorNameText = (TextView) authorLayoutEx.findViewById(R.id.author_name_text);
            if (isOfficialTheme) {
                if (sizeText != null) {
                    sizeText.setVisibility(View.GONE);
                }
                if (authorNameText != null && themeItem.getIsInnerRes()) {
                    if (DeviceTypeUtils.isOverseas()) {
                        authorNameText.setText(ThemeUtils.getBrandName());
                    } else {
                        authorNameText.setText(context.getResources().getString(R.string.default_author));
                    }
                    int padding = getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_7);

                    if (MaterialYouUtils.isMaterialYouEnable(context)) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_update_time_dynamic);
                        ThemeUtils.setDrawableLeft(authorNameText, drawable, padding);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_update_time);
                        ThemeUtils.setDrawableLeft(authorNameText, drawable, padding);
                    }
                }
            }
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(refreshLayout);
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);

        // The footer type must be set before the controller wraps the footer; both happen once.
        if (downloadStateHelper == null) {
            footerView.initType(resType);
            downloadStateHelper = new FooterStateController(footerView, null, this);
        }

        if (themeItem.getIsInnerRes()) {
            setDescriptionVisible(false);
        }

        // Show the floating back button when the jump source asks for it
        if (jumpSource == 7 && HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
            RelativeLayout parent = rootView.findViewById(R.id.res_preview_layout);
            floatViewHelper = new FloatViewHelper(context);
            floatViewHelper.showFloatView(parent, true);
            floatViewHelper.setFloatViewClickListener();
        }


        final boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        final boolean isSystemRom15 = com.evmerel.theme.utils.OsVersionUtils.isSystemRom15Version();

        if (isEnableBlur && refreshLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, -1);
            refreshLayout.setLayoutParams(params);
        }

        // The blur setup is posted to the decor view's queue; without a window, a toolbar padding
        // task is posted instead when blur is on.
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {
            getActivity().getWindow().getDecorView().post(new CuteThemePreviewBlurRunnable(this));
        } else if (CommonUtils2.getInstance().isEnableBlur(getContext()) && toolbar != null && recyclerView != null) {
            toolbar.post(new ToolbarPaddingTask(this));
        }

        if (recyclerView != null && refreshLayout != null) {
            if (commonHelper == null) {
                commonHelper = new ThemePreviewScrollCallback(this);
            }
            if (scrollTracker == null) {
                scrollTracker = new RecyclerViewScrollBlur();
            }
            // Scroll and nested scroll listeners are bound to this fragment; the nested one also
            // gets a tab height and the ROM 15 flag.
            recyclerView.addOnScrollListener(new PreviewRecyclerScrollListener(this)
            );
            final int defaultTabHeight = getResources().getDimensionPixelSize(R.dimen.margin_10);
            refreshLayout.addNestedListener(new PreviewNestedScrollListener(this, defaultTabHeight, isSystemRom15));
        }

        // 针对折叠屏添加的操作
        if (CommonUtils2.getInstance().isFold()) {
            // Fold devices with fold-specific previews show them right away and skip the loading
            // phase.
            if (themeItem != null && themeItem.getFoldPreviewImageList() != null && !themeItem.getFoldPreviewImageList().isEmpty()) {
                themeItem.setPreviewUrl(themeItem.getFoldPreviewImageList());
                pagerAdapter.updateData(themeItem.getPreviewUrlList());
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                setLoadLayoutVisible(false);
                showEmptyLayout(false, false);
            } else if (!themeItem.getIsInnerRes()) {
                initLoadingView();
            }
        } else if (CommonUtils2.getInstance().isPad() && !themeItem.getIsInnerRes()) {
            initLoadingView();
        }

        // 处理弹框
        if (!themeItem.getFlagDownload()) {
            showDialog = mDialogHelper.showUserInstructionsDialog(0, 0);
        }

        ThemeLog.i("CuteThemePreviewFragment", ": showDialog == " + showDialog + "  flagDownload == " + themeItem.getFlagDownload());
        // Loading runs when no dialog is up, or for downloaded non-inner items even with one.
        if (!showDialog || (showDialog && themeItem.getFlagDownload() && !themeItem.getIsInnerRes())) {
            // Cached detail lives in the online cache directory under detailscache_v5_new, keyed
            // by res id; a hit is shown through updateThemeItem before the network request starts.
            String path = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 105) + "detailscache_v5_new/";
            String resId = themeItem.getResId();
            if (!TextUtils.isEmpty(resId)) {
                String cacheStr = LayoutCacheUtils.getCachedOnlineList(resId, path);
                ThemeLog.longLog("CuteThemePreviewFragment", "setupViews: cacheStr = " + cacheStr);
                ThemeItem cacheItem;
                if (!TextUtils.isEmpty(cacheStr)) {
                    ResItem resItemCache = GsonUtil.json2Bean(cacheStr, ResItem.class);

                    if (resItemCache != null) {
                        ThemeLog.d("CuteThemePreviewFragment", "setupViews: resItemCache progress = " + resItemCache.getProgress() + ", officialProgress = " + resItemCache.getOfficialProgress());
                    } else {
                        ThemeLog.d("CuteThemePreviewFragment", "setupViews: resItemCache is null"); // 记录日志，便于后续排查
                    }
                    // 获取 NovolandService 服务
                    NovolandService novolandService = RouteNavigator.getService(NovolandService.class);
                    // Cached official items first take the local download state from the service,
                    // so the footer reflects the local state rather than the cache.
                    if (novolandService != null && resItemCache != null && resItemCache.getResType() == 105) {
                        // 同步本地下载状态
                        novolandService.syncOfficialResWithLocalState(resItemCache);
                    }
                    cacheItem = ThemeResUtils.resItemToThemeItem(resItemCache);

                    if (cacheItem != null) {
                        ThemeLog.d("CuteThemePreviewFragment", resId + " has cache!");
                        cacheItem.setPreviewList(sortPreviewsByMatting(cacheItem.getPreviews()));
                        cacheItem.setLandscapePreviewUris(sortPreviewsByMatting((ArrayList) cacheItem.getLandscapePreviewUris()));
                        updateThemeItem(cacheItem);
                    } else {
                        ThemeLog.d("CuteThemePreviewFragment", "the themeItem is null!");
                    }
                }
            }
            startLoadOnlineInfo();
        }


        BusinessAbilityHelper.setRecentResId(resType, this.resId);

        if (isOfficialTheme) {
            if (authorLayoutEx != null) {
                authorLayoutEx.setVisibility(View.GONE);
            }
            if (basicInfoLayout != null) {
                basicInfoLayout.setVisibility(View.GONE);
            }
        } else {
            if (authorLayoutEx != null) {
                authorLayoutEx.setVisibility(View.GONE);
            }
            if (basicInfoLayout != null) {
                basicInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showLoadFail(final int reason, boolean deleteCachedFile, boolean isFreeTimeLimitRes, LoadFailInfo loadFailInfo) {
        // Shows the failure page for a reason code. Downloaded items are shown from local data
        // instead, and pads with reason 20 open the unsupported page. Otherwise list and footer
        // are hidden, the empty page shows disabled, and reasons 12, 7 and 9 set their own text,
        // image and title. The failure is reported, in detail when reportSource is known.
        ThemeLog.d("CuteThemePreviewFragment", "showLoadFail!");
        isLoadingDetail = false;
        if (activity.isFinishing()) return;

        reportResPreviewExposure();

        if (reason == 20 && CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().startUnsupportedPage(activity);
            return;
        }

        if (themeItem != null) {
            if (themeItem.getFlagDownload()) {
                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                refreshThemeInfoViews(true);
                logLoadFinished();
                initBtnState();
                return;
            } else if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            }
        }

        setLoadLayoutVisible(false);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            isPreviewLoaded = false;
        }
        hideLoadingView();
        // When opened from an outside entrance the navigation icon is hidden.
        isFromOutEntrance = ThemeUtils.fromOutEntrance(jumpSource, false);
        ThemeLog.d("CuteThemePreviewFragment", "from out entrance, jumpsource= " + jumpSource + ",fromgloabsearch is false");

        if (isFromOutEntrance && toolbar != null) {
            toolbar.setNavigationViewVisiable(View.INVISIBLE);
        }

        showEmptyLayout(true, false);

        if (NetworkUtilities.isNetworkAvailable() && networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }

        switch (reason) {
            case 12:
                if (emptyHintText != null && emptyImageView != null) {
                    emptyImageView.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                    emptyImageView.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(com.evmerel.theme.R.string.loadfail_title));
                }
                break;
            case 7:
                // Reason 7 on fold devices only swaps the image and keeps the hint chosen by
                // showEmptyLayout.
                if (CommonUtils2.getInstance().isFold()) {
                    if (emptyHintText != null && emptyImageView != null) {
                        emptyImageView.setImageResource(com.evmerel.theme.R.drawable.empty_pic_no_resource_fold);
                        Drawable drawable = emptyImageView.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        emptyImageView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (emptyHintText != null && emptyImageView != null) {
                        emptyHintText.setText(com.evmerel.theme.R.string.loadfail_jump_recommand_str_os_6_0);
                        emptyImageView.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                        emptyImageView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 9:
                if (emptyHintText != null && emptyImageView != null) {
                    emptyHintText.setText(com.evmerel.theme.R.string.hint_str_no_discount);
                    emptyImageView.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_discount);
                    emptyImageView.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(com.evmerel.theme.R.string.title_str_discount_end));
                }
                break;
        }

        // With gesture navigation the home indicator state is reset to -1.
        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(jumpSource);

        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(reason));
            args.add(themeItem.getResId());
            args.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, args);
        }

        if (reportSource != -1) {
            ArrayList<String> data = new ArrayList<>();
            data.add("respreview");
            data.add(String.valueOf(reportSource));
            data.add(resId);
            data.add(String.valueOf(resType));
            data.add(String.valueOf(reason));
            if (loadFailInfo != null) {
                data.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, data);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visible: timing starts, the footer is rebuilt and, when detail exists, exposure is
        // reported and the exposure task runs. Hidden: the time since becoming visible is
        // reported.
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            exposeStartTime = System.currentTimeMillis();
            initBtnState();
            if (hasDetailData) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeFrom);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, themeItem);
                ThreadManager.getInstance().postRunnable(new ThemePreviewExposeRunnable(this));
            }
        } else {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeFrom,
                    System.currentTimeMillis() - exposeStartTime, themeItem);
        }
    }

    public void showSwitchNowRetainResNoticeDialog(final RetainSwitchDialogListener clickListener) {
        // Shows the VIP retain notice, dismissing one already showing. On fold devices the custom
        // view's own title and buttons are hidden, leaving the dialog's. The positive button wraps
        // clickListener and the negative one has its own listener. Any exception is logged and no
        // dialog appears.
        try {
            if (retainResDialog != null && retainResDialog.getDialog() != null && retainResDialog.getDialog().isShowing()) {
                retainResDialog.dismiss();
            }
            View view = View.inflate(context, R.layout.notify_switch_override_vip_retain_layout, null);
            TextView messageText = (TextView) view.findViewById(R.id.switch_notice_tip);
            TextView titleTv = view.findViewById(R.id.switch_notice_title);
            TextView cancelBtn = view.findViewById(R.id.switch_notice_cancel_btn);
            Button okBtn = view.findViewById(R.id.switch_notice_ok_btn);
            if (CommonUtils2.getInstance().isFold()) {
                if (titleTv != null) {
                    titleTv.setVisibility(View.GONE);
                }
                if (cancelBtn != null) {
                    cancelBtn.setVisibility(View.GONE);
                }
                if (okBtn != null) {
                    okBtn.setVisibility(View.GONE);
                }
            }
            messageText.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
            messageText.setText(ThemeUtils.getNoticeStr(resType, themeItem));

            retainResDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.change_vip_res)
                    .setPositiveButton(R.string.sure, new CuteThemePreviewRetainDialogListener(this, clickListener))
                    .setNegativeButton(R.string.cancel, new FreeTimeLimitDialogClickListener(this)).setVigourCustomView(view).create();
            retainResDialog.show();

            retainResDialog.setPositiveButtonColor(context.getColor(R.color.btn_agree_color)).setNegativeButtonColor(context.getColor(R.color.exchange_cancle_color));
            // 数据上报
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e) {
            ThemeLog.e("CuteThemePreviewFragment", "showSwitchNowRetainResNoticeDialog", e);
        }
    }


    /**
     * Fields with an m prefix used by startDownloadRes, startPauseDownloadRes,
     * refreshDownloadState and updateDetailViews; they are separate from the unprefixed fields
     * with the same meaning.
     */
    public View mContentView;
    public FragmentActivity mActivity = null;
    public RelativeLayout mContentLayout = null;
    public EasyDragViewPager mViewPager = null;
    public ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    public ResPreviewAuthorLayout mAuthorLayout = null;
    public PreviewHeaderLayout mHeaderLayout = null;
    public TextView mBottomTextView = null;
    public VToolbar mToolbar;
    public NavBarManager mBottomBarHelper;
    public VRecyclerView mRecyclerView = null;
    public RelativeLayout mBottomLayout = null;
    public CuteResPreviewImageAdapter mPagerAdapter = null;
    public boolean mIsOfficialTheme;
    public final boolean mIsPreviewOnly = false;
    public int mDownloadType = 1;
    public TextView mSizeText = null;
    public TextView mAuthorNameText = null;
    public ThemeItem mThemeItem = null;
    public boolean mHasDetailData = false;
    public boolean mIsDetailLoaded = false;
    public boolean mIsAccountChanged;
    public int mPosition = -1;
    public int mExposeFrom = 0;
    public boolean mHasReportedExposure = false;
    public ResourceProvider mDownloadManagerHolder;
    public FooterStateController mDownloadStateHelper = null;
    public boolean mDownloadByOfficial = false;
    public boolean mIsDownloadCancelled = false;
    public boolean mHasPayed = false;
    public ResPreviewRecoverLayout mRecoverLayout = null;

    public int mDialogType = -1;

    public boolean mIsShowResIncompleteDialog = false;

    public final void startDownloadRes(final String downloadRight, boolean isUpdate) {
        // Starts a new download or authorizes an existing one; isUpdate marks an update. The
        // classic-desktop prompt stops everything. Offline, only booked downloads go on; others
        // toast and, for pending updates, bring back the update menu. An item already downloaded
        // outside an update, or downloading, goes to authorization instead of a new download.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // Type 105 items without a thumbnail use their first preview.
        if (mThemeItem.getCategory() == 105) {
            String thumbnail = mThemeItem.getThumbnail();
            ArrayList<String> previewList = mThemeItem.getPreviewList();


            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                mThemeItem.setThumbnail(previewList.get(0));//设置给预览使用
            }

        }
        VivoDataReporter.getInstance().reportCuteResPreviewDownloadButClick(mThemeItem, mListInfo);

        if (!mDialogHelper.promptUseClassicDesktopToApplyThemeDialog(mContext, mResType)) {
            mDownloadRight = downloadRight;
            mIsDownloadCancelled = false;
            mThemeItem.setRight(mDownloadRight);
            // A trial right records this res id, which onHandleResChangedEvent matches to
            // auto-apply the trial once it finishes.
            if (ThemeUtils.isTryuseRes(mDownloadRight)) {
                Downloads.sLastDownloadTryResId = mThemeItem.getResId();
            }

            if (NetworkUtilities.isNetworkDisConnect() && !mThemeItem.isBookingDownload()) {
                ToastUtils.showNetworkErrorToast();
                if (mThemeItem != null && mThemeItem.getHasUpdate() && !mThemeItem.getFlagDownloading()) {
                    addUpdateMenuItem();
                }
                return;
            }
            if ((!isUpdate && mThemeItem.getFlagDownload()) || mThemeItem.getFlagDownloading()) {
                BusinessAbilityHelper.startAuthorize(hashCode(), mPackageId, mThemeItem, mDownloadRight, false, true);
            } else {
                // New download: flagged downloading at 0%; booked downloads show the paused view
                // and are queued as booking, others show progress.
                mThemeItem.setFlagDownloading(true);
                mThemeItem.setDownloadingProgress(0);
                if (mThemeItem.isBookingDownload()) {

                    mDownloadStateHelper.setDownloadingPauseView(mThemeItem);
                    if (mDownloadManagerHolder != null && mDownloadManagerHolder.getResDownloadMgr() != null) {
                        DownloadVOBuilder downloadVo = new DownloadVOBuilder();
                        downloadVo.setUpdate(isUpdate).setDownloadRight(mDownloadRight).setBooking(true);
                        mDownloadManagerHolder.getResDownloadMgr().startDownloadRes(getContext(), mThemeItem, downloadVo.build());
                    }

                    if (mThemeItem.getCategory() == 105) {
                        // 新数据分析热点事件点击下载
                        VivoDataReporter.getInstance().reportPreviewDownLoadClick(mThemeItem.getResId(), mThemeItem.getCategory(), mPosition);
                    }
                } else {
                    mDownloadStateHelper.setDownloadingView(mThemeItem.getDownloadingProgress());
                    if (mDownloadManagerHolder != null && mDownloadManagerHolder.getResDownloadMgr() != null) {
                        DownloadVOBuilder downloadVo = new DownloadVOBuilder();
                        downloadVo.setUpdate(isUpdate).setDownloadRight(mDownloadRight);
                        mDownloadManagerHolder.getResDownloadMgr().startDownloadRes(getContext(), mThemeItem, downloadVo.build());
                    }
                    if (mThemeItem.getCategory() == 105) {
                        VivoDataReporter.getInstance().reportPreviewDownLoadClick(mThemeItem.getResId(), mThemeItem.getCategory(), mPosition);
                    }

                }
                updateButtonColors();

                if (isUpdate) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mThemeItem.getResId());
                    VivoDataReporter.getInstance().reportResUpdate("1", list);
                }
                //更新时间戳
                mThemeItem.setDownloadTime(System.currentTimeMillis());
                // An update on connection type 2 offers auto update once, when never asked and
                // still off.
                if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                    //当前未告诉用户自动更新功能
                    mDialogHelper.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
            }
            // Update attempts send the upgrade report, and the online thumbnail is cached on every
            // path that reaches this point.
            if (isUpdate) {
                DataGatherUtils.reportResUpgrade(mContext, mResType, 956);
            }
            ThumbCacheUtils.cacheOnlineThumb(mResType, mThemeItem);
        }
    }

    public final void startPauseDownloadRes() {
        // Pauses: the paused view first, then the manager; type 105 also reports the result as
        // cancel.
        VivoDataReporter.getInstance().reportPreviewPauseBtnClick(mResType, mResId);
        mDownloadStateHelper.setDownloadingPauseView(mThemeItem);
        if (mDownloadManagerHolder != null && mDownloadManagerHolder.getResDownloadMgr() != null) {
            mDownloadManagerHolder.getResDownloadMgr().pauseDownload(mContext, mThemeItem, null);
        }
        if (mResType == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(mResType, "cancel", mResId, mThemeItem.getHasUpdate(),mThemeItem.getName());
        }
    }

    public final void logLoadFinished() {
        // Shared end of loading for updateDetailViews and showLoadFail.
        hideLoadingView();
        ThemeLog.d(TAG, "COCO-load finish " + (mThemeItem != null ? mThemeItem.getName() : "") + " at " + System.currentTimeMillis());
    }



    public final void refreshDownloadState() {
        // Shows the not-downloaded footer, or the loading view until detail has loaded. A cancel
        // first resets downloading and progress; while loading, the left text uses the normal
        // primary color.
        if (mIsDownloadCancelled) {
            mThemeItem.setFlagDownloading(false);
            mThemeItem.setDownloadingProgress(0);
        }

        if (!mIsDetailLoaded) {
            if (mDownloadStateHelper != null) {
                mDownloadStateHelper.setLoadingView();

                View leftTextView = mDownloadStateHelper.getLeftButton();
                if (leftTextView != null && leftTextView instanceof RelativeFootItemView) {
                    ((RelativeFootItemView) leftTextView).setTextColor(mContext.getColor(R.color.primary_text_normal_light));
                }
            }

            updateButtonColors();
            return;
        }

        mDownloadStateHelper.setUndownloadView();
        updateButtonColors();
    }

    /**
     * Merges fresh detail into the stored item and reveals the content. Field copying leaves local
     * state such as download flags alone, except for type 105, whose flags and state come from the
     * new item. Package and res id are filled when empty, then res id is overwritten. After the
     * footer rebuild, title, list, pager images and info views refresh and event 12 announces that
     * detail is loaded.
     */
    public void updateDetailViews(ThemeItem themeItem, boolean isCacheData, boolean hasPayed) {

        if (mViewPager != null){
            mViewPager.setVisibility(View.VISIBLE);
        }
        ThemeLog.v(TAG, "updateDetailViews :"
                + ", hasPayed:" + hasPayed
                + ", cache:" + isCacheData
                + ", item:" + themeItem);
        if (TextUtils.isEmpty(mPackageId)) {
            mPackageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(mResId)) {
            mResId = themeItem.getResId();
        }

        mHasDetailData = true;

        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(mResType, themeItem, mExposeFrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(mResType, themeItem.getResId(), mExposeFrom, mThemeItem);
            if (!mHasReportedExposure) {
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(mThemeItem, mListInfo);
                mHasReportedExposure = true;
            }
        }

        // The description hides for inner resources and when offline with official content.
        if (mThemeItem.getIsInnerRes() || (NetworkUtilities.isNetworkDisConnect() && (mResType == 105 || mDownloadByOfficial))) {
            setDescriptionVisible(false);
        } else {
            setDescriptionVisible(true);
        }
        ResDbUtils.updateDbWithPrice(mContext, mResType, mPackageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());

        mResId = themeItem.getResId();
        mThemeItem.setResId(themeItem.getResId());
        mThemeItem.setName(themeItem.getName());
        mThemeItem.setPrice(themeItem.getPrice());
        mThemeItem.setPrePrice(themeItem.getPrePrice());
        mThemeItem.setDownloadUrl(themeItem.getDownloadUrl());
        mThemeItem.setAuthor(themeItem.getAuthor());
        mThemeItem.setAuthorId(themeItem.getAuthorId());
        mThemeItem.setThemeStyle(themeItem.getThemeStyle());
        mThemeItem.setEndLeftTime(themeItem.getEndLeftTime());
        mThemeItem.setParseTime(themeItem.getParseTime());
        mThemeItem.setDescription(themeItem.getDescription());
        mThemeItem.setDownloads(themeItem.getCount());
        mThemeItem.setScore(themeItem.getScore());
        mThemeItem.setCommentNum(themeItem.getCommentNum());
        mThemeItem.setUpdateLog(themeItem.getUpdateLog());
        // Color interval and hue come from the detail only outside type 105.
        if (mResType != 105 && !mIsPreviewOnly) {
            mThemeItem.setColorInterval(themeItem.getColorInterval());
            mThemeItem.setBackgroundHue(themeItem.getBackgroundHue());
        }
        mThemeItem.setSize(themeItem.getSize());
        mThemeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        mThemeItem.setPreviewLandUrl(themeItem.getPreviewLandUrl());
        mThemeItem.setVersion(themeItem.getVersion());
        mThemeItem.setModifyTime(themeItem.getModifyTime());
        mThemeItem.setRecommend(themeItem.getRecommend());
        mThemeItem.setTagList(themeItem.getTagList());
        mThemeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // Type 105 keeps its thumbnail when the detail has none.
        if (mResType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
            mThemeItem.setThumbnail(themeItem.getThumbnail());
        }
        mThemeItem.setCollectState(themeItem.getCollectState());
        mThemeItem.setPointDeduct(themeItem.getPointDeduct());
        mThemeItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
        mThemeItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
        mThemeItem.setCurrencySymbol(themeItem.getCurrencySymbol());
        mThemeItem.setTaxRate(themeItem.getTaxRate());
        mThemeItem.setOperateTags(themeItem.getOperateTags());
        mThemeItem.setLimitAmount(themeItem.getLimitAmount());
        mThemeItem.setCouponBalance(themeItem.getCouponBalance());
        mThemeItem.setCouponType(themeItem.getCouponType());
        mThemeItem.setDeductPercent(themeItem.getDeductPercent());
        mThemeItem.setCollectionNum(themeItem.getCollectionNum());
        mThemeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        mThemeItem.setAuthorList(themeItem.getAuthorList());
        mThemeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        mThemeItem.setCashPrice(themeItem.getCashPrice());
        mThemeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        mThemeItem.setVideoUrl(themeItem.getVideoUrl());
        mThemeItem.setVipFreeUse(themeItem.isVipFreeUse());
        mThemeItem.setVipStatus(themeItem.isVipStatus());
        mThemeItem.setDisCountsList(themeItem.getDisCountsList());
        mThemeItem.setOriginPreviewUris(themeItem.getOriginPreviewUris());

        mThemeItem.setLdPreviewList(themeItem.getLdPreviewList());
        mThemeItem.setLdLandscapePreviewUris(themeItem.getLdLandscapePreviewUris());

        if (mBasicInfoLayout != null) {
            mBasicInfoLayout.setUpResourceTrial();
        }

        if (mResType == 105) {
            mThemeItem.setHideWallpaper(themeItem.getHideWallpaper());// cute 是否隐藏桌面壁纸
            mThemeItem.setFlagDownload(themeItem.getFlagDownload());
            mThemeItem.setFlagDownloading(themeItem.getFlagDownloading());
            mThemeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            ThemeLog.d(TAG, "item--downloadState：" + themeItem.getDownloadState());
            ThemeLog.d(TAG, "get downloadState from bundle:" + mDialogType);
            // A download state restored from saved state overrides the one in the detail.
            if (mDialogType != -1) {
                mThemeItem.setDownloadState(mDialogType);
            } else {
                mThemeItem.setDownloadState(themeItem.getDownloadState());
            }
            // Each related item in the new detail takes the update flag of the local related item
            // with the same res id before the list is replaced. Example: local A has an update,
            // online A has none; online A is then marked as having one.
            for (int i = 0; i < mThemeItem.getRelatedResItems().size(); i++) {
                ThemeItem localRelatedItem = mThemeItem.getRelatedResItems().get(i);
                for (int j = 0; j < themeItem.getRelatedResItems().size(); j++) {
                    ThemeItem onlineRelatedItem = themeItem.getRelatedResItems().get(j);
                    if (localRelatedItem.getResId().equals(onlineRelatedItem.getResId())) {
                        onlineRelatedItem.setHasUpdate(localRelatedItem.getHasUpdate());
                    }
                }
            }
            mThemeItem.setRelatedResItems(themeItem.getRelatedResItems());// cute 关联资源
            mThemeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());//官方完整性
            mThemeItem.setTotalSize(themeItem.getTotalSize());
            mThemeItem.setBookingDownload(themeItem.isBookingDownload());// 是否是预约下载
            mThemeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());// 下载断网时类型
            ThemeLog.d(TAG, "showResIncompleteDialog() called");
            // On ROM 15, a downloaded, not downloading, incomplete type 105 item that is not inner
            // shows the incomplete dialog once per page; the exposure is reported every time.
            if (mResType == 105 && OsVersionUtils.isSystemRom15Version()) {
                if (mThemeItem != null && !mThemeItem.isOfficialIntegrity() && !mThemeItem.getIsInnerRes() && mThemeItem.getFlagDownload() && !mThemeItem.getFlagDownloading()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(mResType, mResId);
                    ThemeLog.d(TAG, "showResIncompleteDialog: isShowResIncompleteDialog = " + mIsShowResIncompleteDialog);
                    if (!mIsShowResIncompleteDialog) {
                        mIsShowResIncompleteDialog = true;
                        ThemeLog.d(TAG, "showResIncompleteDialog() showDialog");
                        mDialogHelper.showResIncompleteDialog(getActivity(), mResType, mResId);
                    }
                }
            }
        }

        if (mBasicInfoLayout != null) {
            mBasicInfoLayout.setPrice(mThemeItem, isCacheData, mHasPayed);
            mBasicInfoLayout.initVipBuyResLayout(new ThemePreviewClickListener(this, 1));
        }

        if (mHeaderLayout != null) {
            mBottomTextView = mHeaderLayout.findViewById(R.id.preview_des);
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isScreenLandscape(mContext)) { //折叠屏横屏
                if (mBottomTextView != null) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mBottomTextView.getLayoutParams();
                    param.bottomMargin = (int) this.getResources().getDimension(com.evmerel.theme.R.dimen.margin_8);
                    mBottomTextView.setLayoutParams(param);
                }
            }
            if (mThemeItem != null) {
                // The bottom text shows for video themes and for other items of subtype 5001.
                if (!ResListUtils.isVideoThemeRes(mThemeItem.getCategory(), mThemeItem.getPreviews())) {
                    if (mThemeItem != null && mThemeItem.getSecondarySubtype() == 5001) {
                        mBottomTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBottomTextView.setVisibility(View.VISIBLE);
                }
            }

        }

        initBtnState();

        BusinessAbilityHelper.startLoadPayOrder(hashCode(), mThemeItem);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        if (mThemeItem.getCategory() == 105) {
            ThemeLog.d(TAG, "ThemeConstants.OFFICIAL  :" + mThemeItem.getCategory());
            // The VIP free flag is stored keyed by category for type 105; for category 1 the key
            // comes from a helper call on the item.
            MmkvUtils.putBooleanValue("isVipFreeUse", mThemeItem.getCategory() + "", mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 1) {
            ThemeLog.d(TAG, "ThemeConstants.THEME  :" + mThemeItem.getCategory());
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(mThemeItem, new StringBuilder("1")),
                    mThemeItem.isVipFreeUse());

        }
        // The rest touches views and stops once the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing() || mThemeItem == null) {
            return;
        }

        mIsAccountChanged = false;

        ThemeUtils.setCurrencySymbol(themeItem);
        // 编辑中的静态视频（在线），名称留给零宽。
        String itemName = "";
        // Online edit themes keep an empty name, so the titles below stay blank.
        if(!ThemeUtils.isEditThemeOnline(mThemeItem)){
            itemName = mThemeItem.getName();
        }
        if (mToolbar != null) {
            if (!TextUtils.isEmpty(mThemeItem.getName())) {
                if (mIsOfficialTheme) {
                    LiveWallpaperService wallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (wallpaperService == null || "ID".equals(CountryCodeUtil.getCountryCodeByVivoProperties())) {
                        if (!TextUtils.isEmpty(itemName)) {
                            itemName = ResListUtils.getLocalThemeName(null, mContext.getResources(), mThemeItem.getName());
                        }
                        mToolbar.setTitle(itemName);
                    } else {
                        String wallPaperName = wallpaperService
                                .getOfficeThemeNameByStringId(getContext(), mThemeItem);
                        if (TextUtils.isEmpty(wallPaperName)) {
                            wallPaperName = mThemeItem.getName();
                        }
                        // 编辑中的静态视频（在线），名称留给零宽，占一个位置。
                        mToolbar.setTitle(ThemeUtils.isEditThemeOnline(mThemeItem)? "\u200B" : wallPaperName);
                    }
                } else {
                    mToolbar.setTitle(itemName);
                }
            }
        }

        mRecyclerView.setVisibility(View.VISIBLE);
        setLoadLayoutVisible(false);

        showEmptyLayout(false, false);
        mIsDetailLoaded = true;
        mThemeItem.setDetailUpdateEnd(true);
        ResChangedEventMessage msg = new ResChangedEventMessage(12, mThemeItem);
        EventBusHelper.getDefault().post(msg);
        if (mResType != 105 && !mDownloadByOfficial && mAuthorLayout == null) {
            initAuthorView();
        }
        if (mThemeItem != null) {
            refreshThemeInfoViews(isCacheData);
            // The pager gets new images unless the item is downloaded and in the default list.
            // Landscape pads use the landscape list for themes and official items.
            if (!(mThemeItem.getFlagDownload() && mDownloadType == 1)) {
                if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(getContext())
                        && (mResType == 1 || mResType == 105)) {

                    mPagerAdapter.updateData(filterPreviewList(mThemeItem.getPreviewLandUrl(), true));
                } else {
                    mPagerAdapter.updateData(filterPreviewList(mThemeItem.getPreviewUrlList(), false));
                }
            }
            // The exposure task runs only when visible; the image saving task always runs.
            if (getUserVisibleHint()) {
                ThreadManager.getInstance().postRunnable(new ThemePreviewExposeRunnable(this));
            }
            ThreadManager.getInstance().postRunnable(new ThemePreviewSaveImgTask(this));
        }
        if (mThemeItem.getPrePrice() == mThemeItem.getPrice() && mExposeFrom == 13) {
            ToastUtils.showToast(mContext, R.string.msgbox_msg_end);
        }

        // Fresh network data, not cache, ends the loading phase; offline fresh data outside
        // official content also toasts.
        if (!isCacheData) {
            if (NetworkUtilities.isNetworkDisConnect() && mResType != 105 && !mDownloadByOfficial) {
                ToastUtils.showNetworkErrorToast();
            }
            logLoadFinished();
        }
        ThemeLog.i(TAG, "cache:" + isCacheData + ";mIsAccountChanged:" + mIsAccountChanged);
        if (CommonUtils2.getInstance().isFold() &&
                (mResType == 105) &&
                CommonUtils2.getInstance().isLite() && CommonUtils2.getInstance().isLite() && mResType != 105) {// cute 折叠屏设备，可恢复添加
            if (mRecoverLayout == null) {
                initRecoverView();
            }
        }
        // An empty author shows the brand name overseas or the default author otherwise, with the
        // update-time icon in its dynamic or plain form.
        if (mAuthorNameText != null) {
            if (TextUtils.isEmpty(mThemeItem.getAuthor())) {
                if (DeviceTypeUtils.isOverseas()) {
                    mAuthorNameText.setText(ThemeUtils.getBrandName());
                } else {
                    mAuthorNameText.setText(mContext.getResources().getString(R.string.default_author));
                }
            } else {
                mAuthorNameText.setText(mThemeItem.getAuthor());
            }
            int margin7 = mContext.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_7);
            if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                ThemeUtils.setDrawableLeft(mAuthorNameText, mContext.getResources().getDrawable(R.drawable.ic_update_time_dynamic), margin7);
            } else {
                ThemeUtils.setDrawableLeft(mAuthorNameText, mContext.getResources().getDrawable(R.drawable.ic_update_time), margin7);
            }
        }
        if (mSizeText != null) {
            mSizeText.setVisibility(View.VISIBLE);
            mSizeText.setText(ThemeUtils.getSize(mThemeItem.getTotalSize()));
        }
    }

    /**
     * Decides whether the VIP retain notice must come before applying; paying members never get
     * it. Type 105 checks the theme retain, then categories 7 and 4 among the related items. Other
     * types check split-apply items, using every split type when none were chosen; for non-themes
     * or without a map, the plain check for resType decides.
     */
    public final boolean isVipRetainRequired() {

        boolean isNeedRetainShowVipRetainDialog = false;

        if (!this.hasPayed) {

//1. 针对压缩主题的VIP挽留，判断的是 TryUseUtils.isCurVipRetain() 是否 true，也会检查其关联的锁屏、壁纸资源。
            if (this.resType == 105) {
                if (TryUseUtils.isCurVipRetain(this.context, 1)) {
                    return true;
                }
                ThemeItem currentItem = this.themeItem;
                if (currentItem != null) {
                    ThemeItem parsedItem;
                    if (currentItem.getIsInnerRes()) {
                        NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                        parsedItem = null;
                        ThemeItem resInfoByResId;
                        if (novolandService != null) {
                            resInfoByResId = novolandService.getResInfoByResId(this.context, this.themeItem.getResId());
                        } else {
                            resInfoByResId = null;
                        }
                        if (resInfoByResId != null) {
                            ResItem localDescription = ThemeXmlParser.parse(resInfoByResId.getFilePath() + "description.xml");
                            if (localDescription != null) {
                                localDescription.setFilePath(resInfoByResId.getFilePath());
                                parsedItem = ThemeResUtils.resItemToThemeItem(localDescription);
                            } else {
                                ThemeLog.error("CuteThemePreviewFragment", "query, resItem is null, local!");
                            }
                        }
                    } else {
                        parsedItem = currentItem;
                    }

                    if (parsedItem != null) {
                        List<ThemeItem> relatedList = parsedItem.getRelatedResItems();
                        if (relatedList != null && !relatedList.isEmpty()) {
                            for (ThemeItem subItem : relatedList) {
                                if (subItem.getCategory() == 7) {
                                    if (TryUseUtils.isCurVipRetain(this.context, 7)) {
                                        return true;
                                    }
                                    continue;
                                }
                                if (subItem.getCategory() == 4 && TryUseUtils.isCurVipRetain(this.context, 4)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
//2. 针对拆分应用，只要有一个拆分应用的项目设置了VIP挽留就返回 true
            else {
                Map<Integer, DisassembleApplyItem> disassembleApplyMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
                ArrayList demoShowApplyTypes = applyTypes.isEmpty() ? DisassembleApplyUtils.getAllDisassembleApplyTypes() : applyTypes;
                ThemeLog.info("CuteThemePreviewFragment", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + applyTypes.toString());
                if (this.resType != 1 || demoShowApplyTypes.isEmpty() || disassembleApplyMap == null) {


//3. 其他资源类型，判断的是  TryUseUtils.isCurVipRetain 是否返回 true，（拆分应用 resType = 1，压缩 resType = 105）
                    isNeedRetainShowVipRetainDialog = TryUseUtils.isCurVipRetain(this.context, resType);

                } else {
                    for(int i = 0; i < demoShowApplyTypes.size(); ++i) {
                        DisassembleApplyItem disassembleApplyItem = disassembleApplyMap.get(demoShowApplyTypes.get(i));
                        if (disassembleApplyItem != null && disassembleApplyItem.isVipRetain) {
                            return true;
                        }
                    }
                }
            }
        }

        return isNeedRetainShowVipRetainDialog;
    }
    public final void initOnCreate(Bundle bundle) {
        // Main setup once the view exists. Low storage shows the manage-space dialog, or the
        // clear-space dialog when that one was not shown, and skips view setup. Otherwise initData
        // runs and, when it returns true, the three-column grid with the header is built, followed
        // by setupViews and initBtnState. VIP status, one EventBus registration, the UpLoader and
        // the fold tracker follow in every case.
        ThemeLog.verbose("CuteThemePreviewFragment", "onCreate start.");
        if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
            if (this.mDialogHelper != null && !this.mDialogHelper.showManageSpaceDialog(this.activity)) {
                this.mDialogHelper.showClearSpaceDialog();
            }
        } else if (this.initData(bundle)) {
            this.recyclerView = (VRecyclerView)this.rootView.findViewById(R.id.resource_scrollview);
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this.context, 3);
            layoutManager.setRecycleChildrenOnDetach(true);
            this.recyclerView.setLayoutManager(layoutManager);
            this.previewAdapter = new ResRecyclerViewAdapter(this.recyclerView, this.resType, 2, true);
            this.previewAdapter.setSpecialListType(2);
            this.recyclerView.addItemDecoration(new ResListGridDecoration(this.context, this.resType));
            if (this.headerLayout == null) {
                this.headerLayout = new PreviewHeaderLayout(this.context);
            }
            previewAdapter.addHeaderView(headerLayout);
            final int spanCount = layoutManager.getSpanCount();
            // The header span lookup receives the grid's span count, 3.
            layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this,spanCount));
            this.recyclerView.setAdapter(this.previewAdapter);
            if (this.themeItem != null && this.themeItem.getIsInnerRes()) {
                this.setupViews();
                this.initBtnState();
            } else {
                this.setupViews();
                this.initBtnState();
            }
        }

        updateVipStatus();
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }

        // 本地广告
        this.upLoader = UpLoader.getInstance();
        this.upLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        this.upLoader.start(this.context);

        this.screenConfigHelper = new FoldStateTracker(this.context);
    }

    public final void applyWallpaperTheme(ThemeItem applyItem) {
        // Applies a wallpaper-backed official item. It collects the home, lock and AOD switches
        // (type 105 forces home and lock on), what the applying wallpaper supports, and what the
        // in-use wallpapers of both desktops bind. A mixed switch setting that the wallpaper
        // cannot honor shows tips dialog 1, 2 or 3; otherwise applyType is chosen and the
        // parameters go to a work thread.
        boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(this.context);
        boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(this.context);
        if (this.themeItem.getCategory() == 105) {
            isHomeChangeEnable = true;
            isLockChangeEnable = true;
        }
        boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);
        ThemeLog.debug("CuteThemePreviewFragment", "isHomeChangeEnable: " + isHomeChangeEnable + " isLockChangeEnable: " + isLockChangeEnable + " isAodSwitchOpen: " + isAodSwitchOpen);
        boolean isSupportPenetrateWallpaper = false;
        boolean isSupportPenetrateWallpaperAod = false;
        boolean isCanNotLauncherOnly = false;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        ThemeWallpaperInfo applyingWallpaperInfo = null;
        if (applyItem != null) {
            String livePackName = applyItem.getPackageName();
            String serviceName = applyItem.getServiceName();
            String liveResId = applyItem.getResId();
            ThemeLog.debug("CuteThemePreviewFragment", "livePackName: " + livePackName + " serviceName: " + serviceName + " liveResId: " + liveResId);
            if (wallpaperOperateService != null) {
                String wallpaperInfoJsonForm = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(applyItem);
                applyingWallpaperInfo = GsonUtil.json2Bean(wallpaperInfoJsonForm, ThemeWallpaperInfo.class);
                ThemeLog.debug("CuteThemePreviewFragment", "is applying wallpaperInfo: " + wallpaperInfoJsonForm);
                if (applyingWallpaperInfo != null) {
                    // The 16 flag in supportApplyType sets penetration support, which also covers
                    // AOD when the clock is shown. A bound applying wallpaper cannot go to the
                    // launcher alone.
                    isSupportPenetrateWallpaper = 16 == (applyingWallpaperInfo.supportApplyType & 16);
                    isSupportPenetrateWallpaperAod = isSupportPenetrateWallpaper && NightPearlUtils.isShowClock();
                    isCanNotLauncherOnly = applyingWallpaperInfo.isBindWallpaper();
                    ThemeLog.debug("CuteThemePreviewFragment", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isSupportPenetrateWallpaper + " isSupportPenetrateWallpaperAod: " + isSupportPenetrateWallpaperAod + " isCanNotLauncherOnly: " + isCanNotLauncherOnly);
                }
            }
        }
        // In-use info is read for screens 101 and 103, the main and secondary desktops.
        String wallpaperInfoInUseJsonForm = wallpaperOperateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo wallpaperInfoInUseMainDesktop = GsonUtil.json2Bean(wallpaperInfoInUseJsonForm, ThemeWallpaperInfo.class);
        String wallpaperInfoInUseJsonFormSecondaryDesktop = wallpaperOperateService.getWallpaperInfoInUse(103);
        ThemeWallpaperInfo wallpaperInfoInUseSecondaryDesktop = GsonUtil.json2Bean(wallpaperInfoInUseJsonFormSecondaryDesktop, ThemeWallpaperInfo.class);
        boolean isCoverNotLauncherOnly = false;
        boolean isCoverPenetrateWallpaper = false;
        String screenType = "";
        if (wallpaperInfoInUseMainDesktop != null && wallpaperInfoInUseSecondaryDesktop != null) {
            int inUseMainDesktop = wallpaperInfoInUseMainDesktop.supportApplyType;
            int inUseSecondaryDesktop = wallpaperInfoInUseSecondaryDesktop.supportApplyType;
            ThemeLog.debug("CuteThemePreviewFragment", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInfoInUseMainDesktop + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInfoInUseSecondaryDesktop);
            // 根据内外屏是否绑定壁纸，得到提示中的屏幕名称
            if (wallpaperInfoInUseMainDesktop.isBindWallpaper() && wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                screenType = this.context.getString(R.string.fold_outer_and_inner_screen);
            } else if (wallpaperInfoInUseMainDesktop.isBindWallpaper()) {
                screenType = this.context.getString(R.string.inner_screen);
            } else if (wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                screenType = this.context.getString(R.string.out_screen);
            }
            // An in-use supportApplyType of exactly 24 on either desktop counts as covering a
            // penetrating wallpaper; a bound wallpaper on either side blocks launcher-only
            // applying.
            isCoverPenetrateWallpaper = inUseMainDesktop == 24 || inUseSecondaryDesktop == 24;
            isCoverNotLauncherOnly = wallpaperInfoInUseMainDesktop.isBindWallpaper() || wallpaperInfoInUseSecondaryDesktop.isBindWallpaper();
            ThemeLog.debug("CuteThemePreviewFragment", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper + " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
        }

        // With applying info parsed, wallpaperInUse becomes a JSON copy of it with type 2;
        // otherwise the existing object gets type 9, subtype 6, custom property 1, plus flag 16 on
        // ROM 16.
        if (this.wallpaperInUse instanceof ThemeWallpaperInfo && applyingWallpaperInfo != null) {
            String wallpaperInfoStrings = GsonUtil.bean2Json(applyingWallpaperInfo);
            this.wallpaperInUse = GsonUtil.json2Bean(wallpaperInfoStrings, ThemeWallpaperInfoInUse.class);
            wallpaperInUse.type = 2;
        } else {
            wallpaperInUse.type = 9;
            wallpaperInUse.needCrop = true;
            wallpaperInUse.subType = 6;
            wallpaperInUse.wallpaperCustomProperty = 1;
            if (OsVersionUtils.isSystemRom16Version()) {
                wallpaperInUse.wallpaperCustomProperty |= 16;
            }
        }
        int showDialogType = -1;
        // Dialog 1: AOD-capable penetration with the home, lock and AOD switches neither all on
        // nor all off. Example: home on, lock off, AOD on gives 1. Dialogs 2 and 3 only look at
        // home and lock being mixed.
        if (isSupportPenetrateWallpaperAod && (!isHomeChangeEnable || !isLockChangeEnable || !isAodSwitchOpen) && (isHomeChangeEnable || isLockChangeEnable || isAodSwitchOpen)) {
            showDialogType = 1;
        } else if ((isSupportPenetrateWallpaper && !isSupportPenetrateWallpaperAod || isCanNotLauncherOnly && !isSupportPenetrateWallpaper && !isCoverPenetrateWallpaper) && (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) {
            showDialogType = 2;
        } else if ((isCoverPenetrateWallpaper || isCoverNotLauncherOnly) && (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) {
            showDialogType = 3;
        }

        if (showDialogType != -1) {
            String tips;
            if (showDialogType == 1) {
                tips = this.getString(R.string.show_support_transition_animation_tips);
            } else if (showDialogType == 2) {
                tips = this.getString(R.string.show_lock_and_launcher_tips);
            } else if (isHomeChangeEnable) {
                tips = this.getString(R.string.fold_wallpaper_can_not_lock_only_tips, screenType);
            } else {
                tips = this.getString(R.string.fold_wallpaper_can_not_launcher_only_tips, screenType);
            }

            String protip1 = showDialogType == 1 ? this.getString(R.string.off_screen_open_tips) : "";
            String applyButton = this.getString(showDialogType == 1 ? R.string.apply_to_all : R.string.theme_apply_exchange);
            ThemeLog.debug("CuteThemePreviewFragment", "showDialogType: " + showDialogType);
            ThemeApplyDialogListener listener = new ThemeApplyDialogListener(this, showDialogType, isAodSwitchOpen, isHomeChangeEnable, isLockChangeEnable);
            app.wallpaper.WallpaperSettingUtil.showTipsWallpaperDialog(this.context, listener, tips, protip1, applyButton);
        } else {
            // applyType: both enabled gives 4 with AOD penetration and 3 otherwise; home only 1;
            // lock only 2 with type 9; neither -1.
            if (isHomeChangeEnable && isLockChangeEnable) {
                if (isSupportPenetrateWallpaperAod) {
                    this.wallpaperInUse.applyType = 4;
                } else {
                    this.wallpaperInUse.applyType = 3;
                }
            } else if (isHomeChangeEnable) {
                wallpaperInUse.applyType = 1;
            } else if (isLockChangeEnable) {
                this.wallpaperInUse.type = 9;
                this.wallpaperInUse.applyType = 2;
            } else {
                this.wallpaperInUse.applyType = -1;
            }

            // Type 9 is marked official, with subtype 10 for the default wallpaper and 6
            // otherwise.
            if (wallpaperInUse.type == 9) {
                if (wallpaperInUse.isDefaultWallpaper) {
                    wallpaperInUse.subType = 10;
                    wallpaperInUse.isOfficial = true;
                } else {
                    wallpaperInUse.subType = 6;
                    wallpaperInUse.isOfficial = true;
                }
            }

            if (TextUtils.isEmpty(wallpaperInUse.wallpaperName) && this.themeItem != null) {
                wallpaperInUse.wallpaperName = this.themeItem.getName();
            }

            ThemeLog.nof("CuteThemePreviewFragment", "isSupportPenetrateWallpaperAod :" + isSupportPenetrateWallpaperAod + "themeWallpaperInfoInUse : " + this.wallpaperInUse);
            ApplyParams applyParams = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, this.wallpaperInUse);
            applyParams.setSetAod(isAodSwitchOpen);
            this.postApplyTask(applyParams);
        }
    }

    public final void applyTheme(boolean isFromNet, boolean isApply, boolean isRecoverCurrentTheme) {
        // Applies after a few gates. With isApply the lock engine version comes from the local
        // record, and the classic-desktop prompt may stop the call. Themes check the global
        // wallpaper-change switches: both on applies; otherwise a continue dialog shows at most
        // twice in total, then the theme applies without asking. Example: counter 0 shows and
        // stores 1, counter 1 shows and stores 2, counter 2 applies directly.
        if (isApply) {
            ThemeItem itemLocal = null;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                itemLocal = ThemeUtils.getThemeItem(this.context, this.themeItem.getPackageId(), this.themeItem.getCategory());
            }

            if (itemLocal != null) {
                this.themeItem.setLockEngineVer(itemLocal.getLockEngineVer());
            }
        }

        if (this.mDialogHelper.promptUseClassicDesktopToApplyThemeDialog(this.context, this.resType)) {
            return;
        }

        if (this.resType == 1) {
            // Both switches count as 1 when unset.
            int intDesktopSwitch = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int intLockscreenSwitch = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (intDesktopSwitch == 1 && intLockscreenSwitch == 1) {
                this.startApplyRes(isFromNet, isRecoverCurrentTheme);
            } else if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                int dialogShowNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                String title = this.context.getString(R.string.continue_to_apply_theme_title);
                String msg = "";
                if (intDesktopSwitch == 0 && intLockscreenSwitch == 1) {
                    msg = this.context.getString(R.string.change_desktop_wallpaper_msg);
                } else if (intDesktopSwitch == 1 && intLockscreenSwitch == 0) {
                    msg = this.context.getString(R.string.change_lockscreen_wallpaper_msg);
                } else if (intDesktopSwitch == 0 && intLockscreenSwitch == 0) {
                    msg = this.context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                }

                String apply = this.context.getString(R.string.continue_use);
                String cancel = this.context.getString(R.string.cancel);
                WallpaperSwitchDialogListener wallpaperSwitchDialogListener =
                    new WallpaperSwitchDialogListener(this, intDesktopSwitch, intLockscreenSwitch, isFromNet);
                PreviewDialogListener previewDialogListener = new PreviewDialogListener(this, isFromNet);
                DialogUtils.showDialogWithText(this.context, title, msg, apply, cancel, wallpaperSwitchDialogListener, previewDialogListener);
                SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", dialogShowNum + 1);
            } else {
                this.startApplyRes(isFromNet, isRecoverCurrentTheme);
            }
        } else {
            this.startApplyRes(isFromNet, isRecoverCurrentTheme);
        }
    }

    public final void setDescriptionVisible(boolean isVisible) {
        // Shows or hides the description section, inflating it on first show and applying
        // night-mode handling to its divider.
        if (isVisible) {
            if (this.descriptionLayout == null) {
                ViewStub descriptionStub = (ViewStub)this.rootView.findViewById(R.id.preview_description_layout_stub);
                if (descriptionStub != null) {
                    this.descriptionLayout = (ResPreviewDescriptionLayout)descriptionStub.inflate();
                    this.contentView = this.descriptionLayout.findViewById(R.id.description_div_view);
                    ThemeUtils.setNightMode(this.contentView,0);
                }
            }

            if (this.descriptionLayout != null) {
                this.descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.descriptionLayout != null) {
            this.descriptionLayout.setVisibility(View.GONE);
        }

    }
}
