package com.evmerel.theme;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.RequestOptions;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.DataGather.ActionRunnable;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResourceDetailsGuideLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.google.gson.Gson;
import com.torviria.widget.button.VButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.delete.EditDeleteCallback;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import listener.PaymentCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.animation.PathInterpolator;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import java.util.Locale;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import gold.GoldResPreviewHost;
import app.price.MathUtils;
import app.grid.ResponsiveManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import app.account.BusinessAbilityHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import logging.LogHelper;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.wallpaper3.WallpaperApplyCallback;
import java.util.Iterator;
import java.util.List;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;
import app.format.ColorUtils;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.widget.ProxyLayoutManger;
import java.lang.reflect.Field;
import app.download2.CommonResDeleteMgr;
import app.resupdate.ResAutoUpdateUtils;
import app.exposure.ThreadRunner;
import android.util.Pair;
import android.view.Window;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import app.format.DrawableLoader;
import app.format.TextHelper;
import fontsymbol.FontSymbolSupport;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.widget.ResImmersionPreviewViewPager;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.torviria.core.utils.VViewUtils;
import android.content.res.Resources;
import android.webkit.URLUtil;
import cachekey.ObjectSignature;
import app.fold.FoldScreenUtils;
import preview.PreviewConfig;
import purchase.GoldPurchaseCallback;
import purchase.PurchaseCallback;
import purchase.RewardPurchaseCallback;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.TaskBarManager;
import java.io.File;
import java.util.Map;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.nightpearl.utils.PrefsUtils;
import java.util.Objects;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.ControlCenterUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import app.builder.DeleteVO;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResDeleteMgr;
import app.eventbus.EventBusHelper;
import point.report.ReportManager;
import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.evmerel.theme.utils.NumberFormatUtils;
import app.account.BusinessAbilityHelper;
import app.customcall.ListPresenter;
import app.resmgr.ResMgrFactoryProvider;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.widget.WidgetDetailsPageTransformer;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import app.task.FontSizeUtils;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import com.evmerel.theme.utils.ThreadManager;
import com.torviria.core.utils.VThemeIconUtils;
import app.grid.GridSpec;
import java.util.Collections;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import logging.ExceptionLogHelper;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.bumptech.glide.Glide;
import android.view.WindowManager;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import app.payment.AccountUtils;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.utils.ThemeFileUtils;
import android.os.Build;
import app.clock.NightPearlUtils;
import payment.PaymentResultListener;
import app.delete.DetailsCallback;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ImageDownloader;
import com.torviria.core.utils.VRoundedCornerDrawable;

/**
 * Preview fragment that also serves as the callback target for payment, VIP purchase, gold,
 * redeem, delete, local data loading, story progress and clicks. Each of those paths reports back
 * into this one instance.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback, EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost, GoldResPreviewHost, MessageHandler, PreviewConfig, PurchaseCallback, GoldPurchaseCallback, RewardPurchaseCallback, events.PreviewEventListener, pay.PayResultCallback, DetailsCallback, PaymentResultListener, com.evmerel.theme.utils.CountdownCallback {

    public static long DEFAULT_STORY_DURATION = 2000L;
    /**
     * Static, so collect states are shared by every instance of this class, not reset per page.
     */
    public static final HashMap collectStateMap = new HashMap<>();
    public MarqueeTextView authorMarquee;
    public RelativeLayout topBannerLayout;
    public DetailsPageBottomButtonView bottomButtonView;
    public ShareService shareService;
    public RelativeLayout bottomBannerLayout;
    public RelativeLayout mShareViewLayout;
    public ConstraintLayout contentLayout;
    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public GetIconCheckAssociationVerificationTask iconAssociationVerificationTask;
    public final ArrayList labelList = new ArrayList();
    public RelativeLayout advertisingModuleLayout;
    public com.torviria.widget.sheet.BottomSheetDialog detailsSheet;
    public String resId;
    public PreviewLabAdapter previewLabAdapter;
    public LinearLayout collectLayout;
    public ImageView shareIcon;
    public TextView alertNoticeText;
    public StoriesProgressView storiesProgressView;
    public com.evmerel.theme.widget.MarqueeTextView shareText;
    public int currentPosition;
    public ResListEmptyLayout emptyLayout;
    public View hiddenOverlayView;
    public View rightTouchView;
    public View centerContentView;
    public ImageView avatarIcon;
    public RelativeLayout headerLayout;
    public ImageView backImageView;
    public TextView titleView;
    public TextView dateTextView;
    public ViewStub guideViewStub;
    public boolean isResultPending;
    public TextView detailsText;
    public ResourceDetailsGuideLayout guideLayout;
    public ProgressDialog progressDialog;
    public TextView priceText;
    public TextView descriptionTextView;
    public TextView statusTextView;
    public boolean isCollected;
    public ImageView authorIconImageView;
    public UpLoader uploader;
    public LinearLayout descLayout;
    public WeakReferenceHandler weakHandler;
    public TextView discountPriceText;
    public long lastClickTime;
    public TextView priceMatchText;
    public LiveWallpaperService liveWallpaperService;
    public PurchaseService purchaseService;
    public TextView advertisingName;
    public String lastPreviewKey;
    public com.torviria.widget.sheet.BottomSheetDialog bottomSheet;
    public TextView advertisingInstall;
    public GetPreviewTrendTask previewTrendTask;
    public View divider;
    public TrendInfoVo trendInfo;
    public ImageView coverImageView;
    public LinearLayout updateLayout;
    public ImageView colorPreviewImage;
    public TextView advertisingSize;
    public ViewPager2 viewPager;
    public TextView advertisingDownload;
    public TextView downloadTextView;
    public LinearLayout detailsModuleLayout;
    public VTitleBarView titleBarView;
    public TextView detailsButtonText;
    public boolean isPreviewHidden;
    public TextView editFontText;
    public boolean isDataLoaded;
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    public LinearLayout bottomLayout;
    public String eventTag;
    public LinearLayout descLayout2;
    public LinearLayout buttonLayout;
    public LinearLayout actionButtonLayout;
    public LinearLayout avatarLayout;
    public LinearLayout shareLayout;
    public Runnable alertDialog;
    /** The step posted to the main thread while an apply starts (ActionRunnable kind 1). */
    public Runnable mainHandlerRunnable;
    /** The resource service an apply goes through, taken from IxtaVoServiceManager when first needed. */
    public IxtaVoInterface resDownloadService;
    public MarqueeTextView tryButtonText;
    public boolean isExchange;
    public ThemeItem themeItem;
    public TrialFunctionView trialFunctionView;
    public ImageView editFontIcon;
    public TextView seeVipText;
    public StaticWallpaperService wallpaperService;
    public LottieAnimationView lottieView;
    public MarqueeTextView shareMarqueeTextView;
    public RecyclerView labelRecyclerList;
    public ImageView lastVersionInfo;
    public TextView bottomTextView;
    public ThemeViewHelper themeViewHelper;
    public MarqueeTextView resNameMarquee;
    public TrialFunctionView trialFunctionView2;
    public ThemeItem currentThemeItem = null;
    public Bundle arguments = null;
    public String packageId = "";
    public String redeemCode = "";
    public int resType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public String cpdAppInfoKey = "";
    public String cpdAppInfoKeyLocal = "";
    public boolean isLoading = false;
    public int listType = 0;
    public boolean isExposed = false;
    public boolean hasPayResult = false;
    public boolean hasDetailsLoaded = false;
    public boolean isDetailsShown = false;
    public int currentFrom = 1;
    public boolean isDownloadNeeded = false;
    public boolean isActivatable = false;
    public boolean isCollectLoaded = false;
    public boolean isAccountLoaded = false;
    public boolean hasPayed = false;
    // Cleared only when the try row sends the user to sign in, so onResume repeats that action after the return.
    public boolean isBuyClicked = true;
    public String mCurrentRight = "";
    public String newRight = "";
    public int sourceType = -1;
    public int callbackId = 0;
    public int fromType = -1;
    public String extraText = "";
    public String mResName = "";
    public Long delayMillis = 2000L;
    public ViewGroup rootView = null;
    public int selectedIndex = -1;
    public boolean isNoticeShown = false;
    /**
     * Final reference: the list can be filled and cleared, but never replaced.
     */
    public final ArrayList previewList = new ArrayList<>();
    public Boolean mBooleanFlag = Boolean.FALSE;
    public GetResAuthorTask resAuthorTask = null;
    public boolean isVipUser = false;
    public boolean isAdShown = false;
    public boolean fromSetting = false;
    public boolean isDownloadPending = false;
    public boolean freeEventsPending = false;
    public LoadLocalDataTask localDataTask = null;
    public String detailsPageTimeKey = "";
    public boolean applyRequested = false;
    public boolean hasCommentNum = false;
    public Dialog switchNoticeDialog = null;
    public boolean isDownloadByOfficial;
    public boolean isPlay;
    public int shareViewIndex;
    public CallbackClickableSpan clickableSpan;
    public ArrayList applyTypes;
    public final AtomicBoolean isPageLoaded = new AtomicBoolean(false);
    public boolean hasDesignComponent;
    public int accessoryImageIndex;
    public io.reactivex.disposables.Disposable installDisposable;
    public VDialogToolUtils dialogToolUtils;
    public VLorvoVioWindowUtilsView lorvoVioWindow;
    public boolean isGalleBex;
    public boolean fromNoti;
    public boolean needRefresh;
    public Dialog loadingDialog;
    public boolean isPaused;
    public boolean hidePrivacyIcon;
    public boolean usePackageId;
    public int mFromSource;
    public boolean isFirstResume;
    public boolean isTrialMode;
    public ResApplyManager resApplyManager;
    public final Gson gson;
    public AccountService accountService;
    public ApplyThemeUtils.InstallCallback installCallback;
    public DownloadResTask downloadTask;
    public boolean isInstalling;
    public boolean isWallpaperApplying;
    public ToastView toastView;
    public String mCurrentUse;
    public View advertisingDownloadView;
    public ViewStub titleViewStub;
    public ResponsiveState responsiveState;
    public ResItem resItem;
    public boolean isLocalRes;
    public int previewMode;
    public com.torviria.widget.sheet.BottomSheetDialog moreSheet;
    public ThemeWallpaperInfoInUse wallpaperInUse;

    /**
     * Delivered on the main thread, as the ThreadMode states, which the dialog show and dismiss
     * calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage lockEngineDowloadEventMessage) {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("LockEngineDowloadEventMessage, msg.downloadState:"),
                lockEngineDowloadEventMessage.downloadState, "ImmersionResBasePreview");
        // With no download task, or a cancelled one, every event only closes the progress dialog.
        // A late event after cancelling therefore cannot reopen it.
        if (downloadTask == null || downloadTask.isCancelled()) {
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            // States 1 and 2 show the dialog only if it is not already showing, so repeated events
            // do not stack show calls. State 1 passes the reported progress through. Any state
            // other than 1, 2 or 3 is ignored.
            if (lockEngineDowloadEventMessage.downloadState == 1) {
                Dialog dialog = progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    progressDialog.show();
                }
                showUpdateProgressDialog(lockEngineDowloadEventMessage.mProgress);
            } else if (lockEngineDowloadEventMessage.downloadState == 2) {
                Dialog dialog = progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    progressDialog.show();
                }
                // State 2 pins the bar at 80 before starting the lock engine install. It does not
                // wait for a value from the event.
                showUpdateProgressDialog(80);

                // The application instance is passed as the context here, not this fragment's
                // activity.
                installLockEngineApk(ThemeApp.getInstance(), installCallback);
            } else if (lockEngineDowloadEventMessage.downloadState == 3) {
                Dialog dialog = progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Passes a null list and a null cancel listener. With a null list, the size comparison against
     * all disassembled apply types is skipped, and the log reports 0.
     */
    public void showSwitchNowRetainResNoticeDialog(RetainSwitchDialogListener retainSwitchDialogListener) {
        showSwitchNowRetainResNoticeDialog(retainSwitchDialogListener, null, null);
    }

    /**
     * Dismisses any dialog this field still holds, then builds and shows a fresh one, so the field
     * never points at more than one showing dialog. Every failure is caught and logged, so a
     * failed call shows nothing and invokes neither listener. themeItem must be non-null whenever
     * no general disassembled apply is active, and applyTypes must be non-null on the single
     * category 1 item path; otherwise the exception lands in the catch.
     */
    public void showSwitchNowRetainResNoticeDialog(RetainSwitchDialogListener retainSwitchDialogListener, ArrayList<Integer> arrayList, final DialogInterface.OnClickListener onClickListener) {
        try {
            // Closes a dialog left open by an earlier call before a new one replaces the
            // reference.
            if (switchNoticeDialog != null && switchNoticeDialog.isShowing()) {
                switchNoticeDialog.dismiss();
            }

            VDialogToolUtils buildVigourDialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -2);
            View inflate = View.inflate(getActivity(), R.layout.notify_switch_override_vip_retain_layout, null);
            TextView textView = inflate.findViewById(R.id.switch_notice_title);
            Typeface roundedHanYiTypeface = com.evmerel.theme.utils.FontUtils.getHanYiTypeface(75, 0, true, true);
            textView.setTypeface(roundedHanYiTypeface);
            Typeface hanyiMediumTypeface = com.evmerel.theme.utils.FontUtils.getHanYiTypeface(70, 0, true, true);
            // A null list is logged as size 0.
            ThemeLog.i("ImmersionResBasePreview", "showSwitchNowRetainResNoticeDialog: apply list data is " + (arrayList != null ? arrayList.size() : 0) + " all apply list data is " + DisassembleApplyUtils.getAllDisassembleApplyTypes().size());
            // Stays true unless the retained-items list is filled in below. A true value means the
            // dialog shows only the tip text and no list. The flag also selects the text returned
            // by getNoticeStr further down.
            boolean retainResDialogTip;
            // The retained-items list is shown only when a partial (disassembled) apply is involved
            if (DisassembleApplyUtils.hasDisassembleApply() || (this.themeItem.getCategory() == 18 && DisassembleApplyUtils.hasDisassembleIconsRetainApply()) || (this.themeItem.getCategory() == 20 && DisassembleApplyUtils.hasDisassembleControlCenterRetainApply()) || (arrayList != null && arrayList.size() != DisassembleApplyUtils.getAllDisassembleApplyTypes().size())) {
                // Retained items are looked up from the given list and the retain type derived
                // from resType and themeItem. The result must be non-null, since size() is called
                // on it next.
                ArrayList<ThemeItem> list = ThemeUtils.getVipRetainThemeItem(arrayList, ThemeUtils.getVipRetainType(this.resType, this.themeItem), true);
                ThemeLog.i("ImmersionResBasePreview", "showSwitchNowRetainResNoticeDialog: vipRetainItems size is " + list.size());
                // The list is shown for two or more items, or for exactly one non-null item of
                // category 1, 18 or 20. An empty list, or a single item of any other category,
                // falls through to the plain tip. The isEmpty check adds nothing beyond size() >
                // 1.
                if ((!list.isEmpty() && list.size() > 1) || (list.size() == 1 && list.get(0) != null && (list.get(0).getCategory() == 1 || list.get(0).getCategory() == 18 || list.get(0).getCategory() == 20))) {
                    // A single category 1 item, shown from a type 18 or 20 preview, has its type
                    // list cleared and refilled in place when it already has one. It is refilled
                    // with applyTypes when that is non-empty. Otherwise it gets one fallback
                    // entry: 111 for resType 18, 118 for resType 20.
                    if (list.size() == 1 && list.get(0) != null && list.get(0).getCategory() == 1) {
                        if (this.resType == 18 || this.resType == 20) {
                            ArrayList<Integer> arrayList2 = list.get(0).getDisassembleApplyVipUseTypeArray();
                            if (arrayList2 == null) {
                                arrayList2 = new ArrayList<>();
                            } else {
                                arrayList2.clear();
                            }
                            // applyTypes must be non-null here; isEmpty is called on it directly.
                            if (!this.applyTypes.isEmpty()) {
                                arrayList2.addAll(this.applyTypes);
                            } else if (this.resType == 18) {
                                arrayList2.add(Integer.valueOf(111));
                            } else if (this.resType == 20) {
                                arrayList2.add(Integer.valueOf(118));
                            }
                        }
                    }
                    // The tip writing and the names list are made visible only in this branch, so
                    // every other path leaves them as the layout declares them.
                    inflate.findViewById(R.id.vip_retain_tip_writing).setVisibility(View.VISIBLE);
                    RecyclerView itemsNameList = inflate.findViewById(R.id.items_name_list);
                    itemsNameList.setAdapter(new VipRetainState.NameListAdapter(list, getContext()));
                    itemsNameList.setLayoutManager(new LinearLayoutManager(getContext()));
                    retainResDialogTip = false;
                } else {
                    retainResDialogTip = true;
                }
            } else {
                retainResDialogTip = true;
            }
            TextView textView2 = inflate.findViewById(R.id.switch_notice_tip);
            textView2.setTypeface(com.evmerel.theme.utils.FontUtils.getHanYiTypeface(55, 0, true, true));
            textView2.setText(ThemeUtils.getNoticeStr(this.resType, this.themeItem, retainResDialogTip));
            Button button = inflate.findViewById(R.id.switch_notice_ok_btn);
            // Index 0 routes the confirm click to the retain listener, and index 1 below routes
            // cancel to onClickListener. From the short overload, onClickListener is null.
            button.setOnClickListener(new DispatchingClickListener(0, this, retainSwitchDialogListener));
            button.setTypeface(hanyiMediumTypeface);
            Typeface mTypefaceCustom5065 = com.evmerel.theme.utils.FontUtils.getHanYiTypeface(60, 0, true, true);
            TextView textView3 = inflate.findViewById(R.id.switch_notice_cancel_btn);
            textView3.setOnClickListener(new DispatchingClickListener(1, this, onClickListener));
            textView3.setTypeface(mTypefaceCustom5065);
            // Screen readers hear the cancel label, the button role and the double-tap hint,
            // joined by the shared separator.
            AccessibilityUtils2.setPlainTextDesc(textView3, AccessibilityUtils2.stringAppend(new String[]{ThemeApp.getInstance().getResources().getString(R.string.cancel), AccessibilityUtils2.separator, ThemeApp.getInstance().getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator, ThemeApp.getInstance().getResources().getString(R.string.barrier_free_audio_double_click)}));
            buildVigourDialogBuilder.setView(inflate);
            // The reference is kept so the next call can dismiss this instance before showing
            // another.
            switchNoticeDialog = buildVigourDialogBuilder.create().getDialog();
            switchNoticeDialog.show();
            // Exposure is reported only after show() returns. Any earlier exception skips the
            // report.
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "showSwitchNowRetainResNoticeDialog", e);
        }
    }
    public MarqueeTextView marqueeTitleText;
    public com.torviria.widget.sheet.BottomSheetDialog sheetDialog;
    public TextView topTextView;
    public TextView infoTextView;
    public boolean pendingApplyAfterDownload;
    public LinearLayout topLayout;
    public TrialFunctionView titleTrialFunctionView;
    public ThemeUriUtils loadingHelper = null;
    public boolean fromSystemLocal = false;
    public boolean secondaryFlag = false;
    public int applyMode;
    public ArrayList itemList;
    public final AtomicBoolean isTryUsing;
    public boolean isFirstShow;
    public int adBackgroundColor;
    public boolean isApplying;
    // Set by the apply tap: the apply it starts shows "Applying" (message 114).
    public boolean applyTapped;
    public boolean isPageActive;
    public boolean isFirstLoad;
    public boolean isApplyFinished;
    public boolean isDownloadCanceled;
    public boolean isDownloadPaused;
    public boolean fromProtect;
    public boolean isCommercialize;
    public ViewStub overlayStub;
    public final ResponsiveManager configHelper;
    public int pageIndex;
    public com.torviria.widget.sheet.BottomSheetDialog secondSheetDialog;
    public final ImmersionPageChangeCallback2 busHelper;
    public final WeakReferenceHandler handler;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    static public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }

    /**
     * Runs on the main thread because it touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d("ImmersionResBasePreview",
                "onHandleResChangedEventmsg.getChangedType(): " + message.getChangedType());
        // Type 2 is reported before and regardless of the adjust check below. The pay type sent is
        // 4 for an unpaid priced item, 2 instead when it is VIP-free and the user is VIP, and 3
        // once paid. A price that is neither above nor equal to zero, such as "-1", gives 1, and
        // exactly zero gives 3.
        if (message.getChangedType() == 2) {
            ThemeItem item = this.themeItem;
            if (item != null && item.equals(message.getItem())) {
                int payType;
                if (MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                    if (!hasPayed) {
                        payType = isVipUser && this.themeItem.isVipFreeUse() ? 2 : 4;
                    } else {
                        payType = 3;
                    }
                } else if (!MathUtils.isFloatEqualsZero(this.themeItem.getPrice())) {
                    payType = 1;
                } else {
                    payType = 3;
                }
                DataGatherUtils.reportDownloadRes(this.themeItem.getResId(), payType);
            }
        }
        // Nothing after this runs unless the message could be merged into the shown item. The type
        // 14 handling at the end of the method still runs either way.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, message)) {
            if (message.getChangedType() == 17) {
                DetailsPageBottomButtonView view = bottomButtonView;
                if (view != null) {
                    view.initData(this.themeItem, false);
                }
                ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                if (window != null) {
                    window.setUpdateBottomButton(this.themeItem);
                }
            } else if (message.getChangedType() == 8) {
                handleResDownloaded(this.themeItem.getFlagDownload(), message);
                if (this.themeItem.getFlagDownload()) {
                    // A progress at or below 100 is forced to exactly 100 once the download flag
                    // is set.
                    if (this.themeItem.getDownloadingProgress() <= 100) {
                        this.themeItem.setDownloadingProgress(100);
                    }
                    // Labeled blocks: the VIP path is taken when the item or the "vipFreeUse"
                    // argument marks it VIP-free. Then, only for a VIP user who has not paid and
                    // did not exchange, it jumps past the paid and free branches.
                    buttonsUpdated: {
                        notVipFree: {
                            if (!this.themeItem.isVipFreeUse()) {
                                BaseBundle args = arguments;
                                if (args == null || !args.getBoolean("vipFreeUse")) {
                                    break notVipFree;
                                }
                            }
                            if (!isExchange && isVipUser && !hasPayed) {
                                this.themeItem.setVipFreeUse(true);
                                this.themeItem.setIntendedForVipUse(true);
                                bottomButtonView.setUpdateDownloadProgress(this.themeItem, true);
                                DetailsPageBottomButtonView view = bottomButtonView;
                                if (view != null) {
                                    view.initData(this.themeItem, false);
                                }
                                ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                                if (window != null) {
                                    window.updateDownloadProgress(this.themeItem, true);
                                    detailsPopUpWindow.setUpdateBottomButton(this.themeItem);
                                }
                                break buttonsUpdated;
                            }
                        }
                        // The item is priced (not "-1" and not zero) and unpaid. A finished trial
                        // download continues into the trial flow only while the update layout is
                        // GONE (8).
                        if (!MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1")
                                && !MathUtils.isFloatEqualsZero(this.themeItem.getPrice())
                                && !this.themeItem.getHasPayed()) {
                            if ("try".equals(this.themeItem.getRight()) && updateLayout.getVisibility() == 8) {
                                titleTrialFunctionView.downloadFinished();
                                marqueeTitleText.setText(R.string.try_to_use);
                                DetailsPageBottomButtonView view = bottomButtonView;
                                if (view != null) {
                                    view.initData(this.themeItem, false);
                                }
                                // Order matters: the retain dialog wins over the automatic trial
                                // start. Category 2 goes through the buy event, and category 16
                                // gets no automatic start.
                                if (needShowRetainDialog()) {
                                    showSwitchNowRetainResNoticeDialog(new ImmersionRetainDialogListener(this));
                                } else if (this.themeItem.getCategory() == 2) {
                                    onClickBuyEventNow(true);
                                } else if (this.themeItem.getCategory() != 16) {
                                    startApplyRes(true, true, true);
                                }
                            }
                        } else {
                            // Free, "-1"-priced or already paid items only refresh their buttons.
                            // Category 17 passes an extra flag to the button view.
                            bottomButtonView.setUpdateDownloadProgress(this.themeItem, false);
                            boolean z = this.themeItem.getCategory() == 17;
                            DetailsPageBottomButtonView view = bottomButtonView;
                            if (view != null) {
                                view.initData(this.themeItem, false, z);
                            }
                            ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                            if (window != null) {
                                window.updateDownloadProgress(this.themeItem, true);
                                detailsPopUpWindow.setUpdateBottomButton(this.themeItem);
                            }
                            // One-shot: a pending apply starts only after a finished download and
                            // is then cleared.
                            if (pendingApplyAfterDownload) {
                                startApplyRes(false, true, true);
                                pendingApplyAfterDownload = false;
                            }
                        }
                    }
                    // Visibility values: 0 is VISIBLE, 4 INVISIBLE, 8 GONE.
                    if (updateLayout.getVisibility() == 0) {
                        updateLayout.setVisibility(8);
                    }
                    if (isResumed()) {
                        showCustomMashUpBubble();
                    }
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null && view.isShowCustomMashUpButton(this.themeItem)) {
                        VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(this.themeItem);
                    }
                    // The spoken description joins the strings with no separator between them. The
                    // name is left out when the item is null.
                    StringBuilder builder = new StringBuilder();
                    builder.append(ThemeApp.getInstance().getString(R.string.try_to_use));
                    builder.append(ThemeApp.getInstance().getString(R.string.downloaded));
                    ThemeItem item = this.themeItem;
                    if (item != null) {
                        builder.append(item.getName());
                    }
                    StringBuilder builder3 = builder.append(ThemeApp.getInstance()
                            .getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(descLayout, builder3.toString());
                    // The one-shot extra is copied from the message only when its aodPath is
                    // non-empty.
                    if (!TextUtils.isEmpty(message.getItem().getOneShotExtra().aodPath)) {
                        this.themeItem.inflateOneShotExtra(message.getItem().getOneShotExtraStr());
                    }
                    // An inner id of 0 is treated as unset and taken from the message item.
                    if (this.themeItem.getInnerId() == 0) {
                        this.themeItem.setInnerId(message.getItem().getInnerId());
                    }
                    // Only category 2 copies the blur, deep and subtype fields from the message
                    // item.
                    if (this.themeItem.getCategory() == 2) {
                        this.themeItem.setIsBlurOpen(message.getItem().getIsBlurOpen());
                        this.themeItem.setIsDeepOpened(message.getItem().getIsDeepOpened());
                        this.themeItem.setSubType(message.getItem().getSubType());
                        this.themeItem.setSecondarySubtype(message.getItem().getSecondarySubtype());
                    }
                } else {
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null) {
                        view.initData(this.themeItem, false);
                    }
                    if ("try".equals(this.themeItem.getRight())) {
                        titleTrialFunctionView.downloadFinished();
                        marqueeTitleText.setText(R.string.try_to_use);
                    }
                    ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                    if (window != null) {
                        window.setUpdateBottomButton(this.themeItem);
                    }
                }
            } else if (message.getChangedType() != 2 && message.getChangedType() != 6) {
                // Type 11 copies the updated right and pay state into the page fields. For a page
                // opened from system local, it also clears the home-key flag on the window.
                if (message.getChangedType() == 11) {
                    newRight = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    sendPreviewUpdateMessage();
                    if (fromSystemLocal && getActivity() != null) {
                        HomeKeyUtils.clearHomeKeyFlag(getActivity().getWindow());
                    }
                } else if (message.getChangedType() == 13) {
                    newRight = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    isExchange = this.themeItem.getIsExchange();
                    sendPreviewUpdateMessage();
                } else if (message.getChangedType() == 3) {
                    if (isDownloadCanceled) {
                        ThemeLog.d("ImmersionResBasePreview",
                                "user has cancel download, not update progress return");
                        return;
                    }
                    // The flag is reset here, so the event after this one updates the UI again.
                    if (isDownloadPaused) {
                        isDownloadPaused = false;
                        ThemeLog.d("ImmersionResBasePreview",
                                "user has pause download, not update progress return");
                        return;
                    }
                    ThemeItem item = this.themeItem;
                    progressShown: {
                        // The price is above zero and unpaid. VIP-free items for a VIP user who
                        // did not exchange show progress on the bottom button instead of the trial
                        // title.
                        if (!MathUtils.isFloatLessThanZero(item.getPrice()) && !MathUtils.isFloatEqualsZero(item.getPrice())
                                && !item.getHasPayed()) {
                            notVipDownload: {
                                if (!item.isVipFreeUse()) {
                                    BaseBundle args = arguments;
                                    if (args == null || !args.getBoolean("vipFreeUse")) {
                                        break notVipDownload;
                                    }
                                }
                                if (!isExchange && isVipUser) {
                                    bottomButtonView.setUpdateDownloadProgress(item, true);
                                    if (detailsPopUpWindow != null && updateLayout.getVisibility() == 8) {
                                        detailsPopUpWindow.updateDownloadProgress(item, true);
                                    }
                                    break progressShown;
                                }
                            }
                            // The trial title shows progress only while the update layout is GONE.
                            // The update layout has its own progress view below.
                            if (updateLayout.getVisibility() == 8) {
                                titleTrialFunctionView.downloadUpdate(item.getDownloadingProgress());
                                marqueeTitleText.setText(R.string.description_text_downloading);
                                AccessibilityUtils2.setPlainTextDesc(descLayout,
                                        ThemeApp.getInstance().getResources()
                                        .getString(R.string.speech_downloading_continue));
                            }
                        } else {
                            if (updateLayout.getVisibility() == 8) {
                                bottomButtonView.setUpdateDownloadProgress(item, false);
                            }
                            if (detailsPopUpWindow != null && updateLayout.getVisibility() == 8) {
                                detailsPopUpWindow.updateDownloadProgress(item, false);
                            }
                        }
                    }
                    if (updateLayout.getVisibility() == 0) {
                        downloadTextView.setText(R.string.description_text_downloading);
                        updateFunctionView.downloadUpdate(this.themeItem.getDownloadingProgress());
                        AccessibilityUtils2.setButtonDesc(downloadTextView);
                        AccessibilityUtils2.setPlainTextDesc(descLayout,
                                ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_continue));
                    }
                } else if (message.getChangedType() == 14) {
                    if (MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1")
                            || MathUtils.isFloatEqualsZero(this.themeItem.getPrice())
                            || this.themeItem.getHasPayed() || this.themeItem.isVipFreeUse() && isVipUser && !isActivatable) {
                        ThemeLog.d("ImmersionResBasePreview", "onHandleResChangedEvent TYPE_HAS_APPLY");
                        this.themeItem.setUsage(true);
                        DetailsPageBottomButtonView view = bottomButtonView;
                        if (view != null) {
                            view.initData(this.themeItem, false);
                        }
                        ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                        if (window != null) {
                            window.setUpdateBottomButton(this.themeItem);
                        }
                    }
                    if (this.themeItem.getRight().equals("try")) {
                        ThemeLog.d("ImmersionResBasePreview",
                                "onHandleResChangedEvent  update themeItem tried UI");
                        setUpResourceTrial();
                        initCountTimer();
                    }
                    // An applied category 17 item no longer shows the update layout.
                    if (this.themeItem.getCategory() == 17 && updateLayout.getVisibility() == 0) {
                        updateLayout.setVisibility(8);
                    }
                } else if (message.getChangedType() == 16 && message.getItem() != this.themeItem) {
                    // A collect made on another page of this item: the heart and count follow it.
                    this.themeItem.setCollectionNum(message.getItem().getCollectionNum());
                    new app.dispatch2.ImmersionCollectStateListener(this).showCollect(this.themeItem.getCollectState());
                }
            } else {
                newRight = this.themeItem.getRight();
                if (detailsPopUpWindow != null && updateLayout.getVisibility() == 8) {
                    detailsPopUpWindow.setUpdateBottomButton(this.themeItem);
                }
                Dialog dialog = sheetDialog;
                if (dialog != null && dialog.isShowing()) {
                    sheetDialog.dismiss();
                }
                DetailsPageBottomButtonView view = bottomButtonView;
                if (view != null && !isExchange && view != null) {
                    ThemeItem item = this.themeItem;
                    // The buttons are rebuilt only for a non-exchange item without a pending
                    // update.
                    if (item != null && !item.getHasUpdate()) {
                        bottomButtonView.initData(this.themeItem, false);
                        bottomButtonView.adjustDownloadButtonMargin();
                        bottomButtonView.rightParameter();
                    }
                }
            }
        }
        // Type 14 for an item the user edited clears a stale in-use mark. This happens when the id
        // currently in use for the category differs from this item's package id.
        if (message.getChangedType() == 14) {
            if (ThemeUtils.isEditThemeByUser(message.getItem())) {
                if (!TextUtils.equals(ThemeUtils.getCurrentUseId(this.themeItem.getCategory()), this.themeItem.getPackageId())
                        && this.themeItem.getUsage()) {
                    ThemeLog.d("ImmersionResBasePreview",
                            "onHandleResChangedEvent The current resource has been applied as a collocation resource, and the status needs to be updated in time");
                    this.themeItem.setUsage(false);
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null) {
                        view.initData(this.themeItem, false);
                    }
                }
            } else {
                // For other type 14 events, an active trial of a "try" item resets the trial UI.
                AtomicBoolean tryUsing = this.isTryUsing;
                if (tryUsing.get() && this.themeItem.getRight().equals("try")) {
                    ThemeLog.d("ImmersionResBasePreview", "reset isTryUsing");
                    setUpResourceTrial();
                    // The flag is read again after setUpResourceTrial, so refreshTrialState runs
                    // only if it is still set.
                    if (tryUsing.get()) {
                        initCountTimer();
                    }
                }
            }
        }
    }

    public ImmersionResBasePreview() {
        AccountLoadState state = AccountLoadState.INIT;
        isNoticeShown = false;
        // -1 means no pending action, matching the reset in runPendingApplyAction.
        applyMode = -1;
        clickableSpan = null;
        itemList = new ArrayList<>();
        isTryUsing = new AtomicBoolean(false);
        responsiveHelper = new ResponsiveManager();
        isFirstShow = true;
        adBackgroundColor = ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_df);
        installDisposable = null;
        dialogToolUtils = null;
        lorvoVioWindow = null;
        isApplying = false;
        isPageActive = true;
        isFirstLoad = true;
        loadingDialog = null;
        isCollectLoaded = false;
        isAccountLoaded = false;
        isApplyFinished = false;
        callbackId = -1;
        isDownloadCanceled = false;
        isDownloadPaused = false;
        resApplyManager = null;
        gson = new Gson();
        accountService = null;
        installCallback = null;
        downloadTask = null;
        fromProtect = false;
        isCommercialize = false;
        toastView = null;
        detailsPageTimeKey = "";
        hiddenOverlayView = null;
        overlayStub = null;
        configHelper = new ResponsiveManager();
        resItem = null;
        isPaused = false;
        pageIndex = 0;
        secondSheetDialog = null;
        busHelper = new ImmersionPageChangeCallback2(this);
        handler = new WeakReferenceHandler(this);
        wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
    }

    /**
     * Returns the display price text and the bare number text for the given price.
     */
    public static String[] getPriceStrings(String price) {
        String languageNumStr;
        String priceText;
        if (MathUtils.isFloatBiggerThanZero(price)) {
            languageNumStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price,
                    ThemeUtils.isOverseas() ? 1000 : 100));
            priceText = ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + languageNumStr : languageNumStr;
            Locale locale = ThemeUtils.sLocale;
            if (!ThemeUtils.isOverseas() && locale != null && !locale.getLanguage().contains("zh")) {
                priceText = languageNumStr;
            }
        } else {
            priceText = MathUtils.isFloatEqualsZero(price) ? ThemeApp.getInstance().getString(R.string.payment_free_limit)
                    : ThemeApp.getInstance().getString(R.string.default_prize);
            languageNumStr = "";
        }
        return new String[]{priceText, languageNumStr};
    }

    public static boolean isFromGalleryOrCamera() {
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    /**
     * Leaves the page when the content is shown, otherwise brings the hidden content back.
     */
    public static void handleBackPressed(ImmersionResBasePreview preview) {
        // The content counts as shown only when it is not hidden and its layout is neither
        // INVISIBLE (4) nor GONE (8). Leaving marks the page inactive, clears the shared collect
        // map and sets the result before finishing.
        if (!preview.isPreviewHidden && preview.contentLayout.getVisibility() != 4
                && preview.contentLayout.getVisibility() != 8) {
            preview.isPageActive = false;
            collectStateMap.clear();
            preview.collectSetResult();
            VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(preview.themeItem);
            preview.finishActivity();
        } else {
            // Otherwise the hidden content, top text and system UI come back and the overlay is
            // hidden. System UI is skipped for an interaction wallpaper.
            preview.contentLayout.setVisibility(0);
            preview.isPreviewHidden = false;
            View overlayView = preview.hiddenOverlayView;
            if (overlayView != null) {
                overlayView.setVisibility(8);
            }
            View view = preview.topTextView;
            if (view != null) {
                view.setVisibility(0);
            }
            preview.reportEnlargeClick(false);
            if (!preview.isInteractionWallpaper()) {
                preview.showSystemUI();
            }
        }
    }

    /**
     * Inner resources are reported with id "-1", the wallpaper name and the page source type.
     * Online ones are reported with their res id, no name and -2.
     */
    public static void reportWallpaperApply(ImmersionResBasePreview preview, ThemeWallpaperInfoInUse use, int type) {
        if (!preview.themeItem.getIsInnerRes()) {
            String resId = preview.themeItem.getResId();
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
        } else {
            String wallpaperName = use.wallpaperName;
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", wallpaperName,
                    preview.sourceType);
        }
        if (preview.themeItem != null && preview.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance()
                    .getWallpaperPreviewParams(preview.themeItem, preview.sourceType, preview.dataGatherInfo);
            wallpaperPreviewParams.put("type", String.valueOf(type));
            VivoDataReporter.getInstance()
                    .reportWallpaperPreview(wallpaperPreviewParams, "019|003|88|064", 1);
        }
    }

    /**
     * Runs the action that was waiting for the online content to be opened, then announces it.
     */
    public static void runPendingApplyAction(ImmersionResBasePreview preview) {
        // Modes: 101 builds the share view, 102 and 103 run the preview-loaded step, and 104
        // starts a download.
        switch (preview.applyMode) {
            case 101:
                preview.initShareView();
                break;
            case 102:
            case 103:
                preview.onPreviewLoaded();
                break;
            case 104:
                preview.onDownloadButtonClick();
                break;
            default:
                break;
        }
        // The mode goes back to -1, the no-action value, so the action cannot run twice. The event
        // is posted even when no mode matched.
        preview.applyMode = -1;
        OnlineContentChangeMessage message = new OnlineContentChangeMessage();
        message.setOnlineContentOpened(true);
        EventBus.getDefault().post(message);
    }

    public static Disposable installLockEngineApk(Context context,
            ApplyThemeUtils.InstallCallback callback) {
        ThemeLog.d("ImmersionResBasePreview", "installLockEngineApk start.");
        // Without a context the install is not attempted: the callback, if any, gets FAILED and
        // null is returned. Callers must accept a null Disposable.
        if (context == null) {
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
            return null;
        }
        // Both success and error are forwarded to the callback. The returned Disposable lets the
        // caller cancel the install.
        return io.reactivex.Observable.fromCallable(new app.tasks.InstallLockEngineTask()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new app.dispatch2.InstallResultConsumer(callback), new InstallErrorConsumer(callback));
    }

    public static void animateHideLayout(RelativeLayout layout1) {
        // Hides by shrinking to 80% and fading out over 300 ms.
        layout1.animate().scaleX(0.8F).scaleY(0.8F).alpha(0.0F).setDuration(300L)
                .setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F))
                .setListener(new com.evmerel.theme.splash.HideOnAnimationEndListener(layout1)).start();
    }

    public static void animateShowLayout(RelativeLayout layout1) {
        // Start values are set first, so the show always grows from 80% and full transparency,
        // even after an interrupted hide.
        layout1.setScaleX(0.8F);
        layout1.setScaleY(0.8F);
        layout1.setAlpha(0.0F);
        layout1.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(300L)
                .setInterpolator(new PathInterpolator(0.28F, 0.85F, 0.36F, 1.0F))
                .setListener(new VisibilityAnimatorListener(layout1)).start();
    }
    public MarqueeTextView mTryButtonText;

    public ShareService mShareService;
    public ImmersionCountdownTimer autoHideTimer;

    public LinearLayout mDescLayout;

    public WallpaperApplyCallback applyCallback;  // 资源类型

    public DataGatherUtils.DataGatherInfo mDataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public int downloadState = 0;
    public ThemeDialogManager dialogHelper = null;
    public boolean isDataReady;
    public VLorvoVioWindowUtilsView mTips;
    public AccountService mAccountServices;

    public ResourceProvider resManager;
    public ImmersionTryUseCallback previewHelper;

    /**
     * Paints one colour top to bottom at 0.8 alpha down to three quarters of the height, then
     * ramps to full alpha. For example, with height 400, rows 0 to 300 stay at 0.8 and rows 300 to
     * 400 blend to 1.0. Width or height of 0 makes createBitmap throw.
     */
    public static Bitmap createGradientBitmap(int width, int height, int color) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int maskcolor = color;
        int[] colors = new int[]{ ThemeIconUtils.getColorWithAlpha(0.8f, maskcolor), ThemeIconUtils.getColorWithAlpha(0.8f, maskcolor),ThemeIconUtils.getColorWithAlpha(0.8f, maskcolor), ThemeIconUtils.getColorWithAlpha(1f, maskcolor)};
        float[] position = {0.0f, 0.5f, 0.75f, 1.0f};

        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, height, colors, position, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setShader(mLinearGradient);
        Canvas canvas = new Canvas(image);
        canvas.drawRect(0, 0, width, height, p);
        return image;
    }

    /**
     * Returns null unless font symbols are supported and enabled and the fragment has a context,
     * so callers must handle null. Weight and alpha go through context.getColor, so both must be
     * colour resource ids. The size is fixed at 24sp.
     */
    public final Drawable getFontSymbolDrawable(int symbols, int weight, int alpha) {
        Context context = this.getContext();
        boolean fontSymbolsEnable = FontSymbolSupport.isSupported();

        if (fontSymbolsEnable && context != null && FontSymbolSupport.isEnabled()){
            return SymbolsUtils.getInstance().getDynamicFontSymbolDrawable(symbols, 500, DensityUtil.sp2pxInt(24.0f), 0, context,
                    context.getColor(weight), context.getColor(alpha), 4);
        } else {
            return null;
        }
    }

    /**
     * Shows the trial bubble at most once per category, and not while sheetDialog is open or
     * trialFunctionView2 is hidden. The first-time flag is cleared only when the category maps to
     * a name other than -1.
     */
    public final void showTrialGuideLayout(ThemeItem item) {
        if (item == null) {
            return;
        }
        try {
            if (sheetDialog != null && sheetDialog.isShowing()) {
                return;
            }
            int category = item.getCategory();
            if (SharedPrefUtils.getTryGuidedBubblesIsFirst(String.valueOf(category))
                && trialFunctionView2.getVisibility() == View.VISIBLE) {
                int resNameByCategory = ResListUtils.getResNameByCategory(category);
                mTips = new VLorvoVioWindowUtilsView(getActivity());
                if (resNameByCategory != -1) {
                    mTips.setHelpTips(getString(R.string.try_current, getString(resNameByCategory)));
                    SharedPrefUtils.saveTryGuidedBubblesIsFirst(String.valueOf(category), false);
                }
                mTips.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                mTips.setIndentPadding(12);
                mTips.showPointToAdaptive(descLayout, 0, 0);
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "showTrialGuideLayout() error: ", e);
        }
    }

    public final void onApplyClick() {
        doApply((Boolean) true);
    }

    /**
     * Caches the resolved item in currentThemeItem. An inner resource is fetched through
     * NovolandService and rebuilt from its description.xml. The file name is appended directly to
     * getFilePath, so that path must already end with a separator. A non-inner item is used as it
     * is.
     */
    public final ThemeItem getThemeItemWithRelatedRes(){
        if (currentThemeItem != null && TextUtils.equals(currentThemeItem.getResId(), currentThemeItem.getResId())) {
            return currentThemeItem;
        }
        if (themeItem == null) {
            return null;
        }
        ThemeLog.d("ImmersionResBasePreview", "getThemeItemWithRelatedRes start");
        ThemeItem curItem = null;
        if (themeItem.getIsInnerRes()) {
            NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
            ThemeItem innerItem = null;
            if (service != null) {
                innerItem = service.getResInfoByResId(getActivity(), themeItem.getResId());
            }
            if (innerItem != null){
                ResItem resItem = ThemeXmlParser.parse(innerItem.getFilePath() + "description.xml");
                if (resItem != null) {
                    resItem.setFilePath(innerItem.getFilePath());
                    curItem = ThemeResUtils.resItemToThemeItem(resItem);
                }else{
                    ThemeLog.i("ImmersionResBasePreview", "getThemeItemWithRelatedRes, resItem is null!");
                }
            }
        }else{
            curItem = themeItem;
        }

        // A null result is stored too, so a later call finds no cached item and runs the lookup
        // again.
        currentThemeItem = curItem;
        ThemeLog.i("ImmersionResBasePreview", "getThemeItemWithRelatedRes finished");
        return currentThemeItem;
    }

    /**
     * Each check below that shows a dialog or starts an install returns. Only when none of them
     * fires does the apply itself start.
     */
    public final void doApply(Boolean isNeedCheck){
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), resType)) {
            return;
        }

        ThemeItem curItem = getThemeItemWithRelatedRes();

        ThemeItem innerItem = null;
        if (themeItem != null && themeItem.getIsInnerRes()) {
            NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
            if (service != null) {
                innerItem = service.getResInfoByResId(getActivity(), themeItem.getResId());
            }
        }
        ThemeItem item1;

        item1 = null;
        // 取关联资源中第一个 category 为 2 的资源
        if (curItem != null) {
            List<ThemeItem> relatedItems = curItem.getRelatedResItems();
            if (relatedItems != null && relatedItems.size() > 0) {
                Iterator<ThemeItem> iterator = relatedItems.iterator();
                while (iterator.hasNext()){
                    ThemeItem relateItem = iterator.next();
                    if (relateItem.getCategory() == 2) {
                        item1 = relateItem;
                        // This writes the default flag onto the item inside curItem's related
                        // list, which is the same object cached in currentThemeItem.
                        if (innerItem != null) {
                            item1.setDefault(innerItem.isDefault());
                        }
                        break;
                    }
                }
            }
        }

        // If the related item uses the online live package and that package is not installed,
        // installation starts and this apply stops here, with the result going to previewHelper.
        // Without the service, the flow falls through to the normal apply.
        if (item1 != null && item1.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(item1.getPackageName()) && !LiveWallpaperHelper.isLiveWallpaperInstalled(getActivity(), item1.getPackageName())) {
            previewHelper = new ImmersionTryUseCallback(this);
            LiveWallpaperService wallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (wallpaperService != null) {
                wallpaperService.installLiveWallpaperApk(getActivity(), themeItem, previewHelper, true, false);
                return;
            }
        }

        // A non-null dialog means permission is still needed, and the apply stops after showing
        // it.
        WallpaperApplyPermissionDialog permissionCheck = ThemeUtils.getApplyPermissionDialog(themeItem, getActivity(), new ImmersionTryUseCallback(this));
        if (permissionCheck != null) {
            permissionCheck.show();
            return;
        }
        ThemeLog.d("ImmersionResBasePreview", "doApply startApplyRes" + resType);
        ThemeLog.d("ImmersionResBasePreview", "mHasPayed:" + hasPayed + ",themeItem.getRight:" + themeItem.getRight());
        // Once paid, a "try" right is replaced by newRight so this apply is no longer a trial.
        if (hasPayed && TextUtils.equals("try", themeItem.getRight())) {
            themeItem.setRight(newRight);
        }
        if (themeItem != null && themeItem.isAiFont()){
            VivoDataReporter.getInstance().reportAIFontApplyClick(listType);
        }
        // For resType 105 the integrity dialog appears only when isNeedCheck is true, and
        // onApplyClick always passes true. The flip confirm dialog requires a flip device, no "do
        // not remind" choice, and the outside-apply setting at its default of 1.
        if (resType == 105) {
            if (themeItem != null && !themeItem.isOfficialIntegrity() && isNeedCheck && !themeItem.getIsInnerRes() && !OsVersionUtils.isSystemRom15Version()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                dialogHelper.showResUseCannotBdDeleted(getActivity(), resType, resId);
            }else if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) { //折叠屏展示双态确认弹窗
                FlipApplyThemeConfirmDialog dialog = new FlipApplyThemeConfirmDialog(getActivity());
                dialog.callback = new FlipDialogCallback(this, item1);
                dialog.show();
            }else {
                checkWallpaperApply(item1);
            }
        } else {
            // The first flag is true only for a VIP user on an item that is both VIP-free and
            // intended for VIP use.
            startApplyRes(themeItem != null && themeItem.isIntendedForVipUse() && isVipUser && themeItem.isVipFreeUse(), true, false);
        }
    }

    /**
     * Returns how long one preview page stays up, in milliseconds, with a floor of 2000. The
     * duration for a position is read from the widget playback list. For example "1500" gives 2000
     * and "3500" gives 3500. A missing index, an empty entry or an exactly "2000" entry gives
     * 2000. A non-numeric entry or a negative position throws inside the try, is logged, and also
     * gives 2000.
     */
    public final Long getPlaybackDuration(int position){
        if(themeItem == null) {
            return 2000L;
        }
        try {
            if (null != themeItem.getWidgetPreviewPlaybackDuration()) {
                ArrayList<String> widgetPlaybackDurationList = themeItem.getWidgetPreviewPlaybackDuration();
                if (!(widgetPlaybackDurationList.size() >= (position + 1) && !TextUtils.isEmpty(widgetPlaybackDurationList.get(position)))) {
                    return 2000L;
                } else if (Long.valueOf(widgetPlaybackDurationList.get(position)) < 2000L) {
                    return 2000L;
                } else if (Long.valueOf(widgetPlaybackDurationList.get(position)) > 2000L) {
                    return Long.valueOf(widgetPlaybackDurationList.get(position));
                }
            }
        }catch (Exception e) {
            LogHelper.appendErrorAndLog(e, new StringBuilder("getWidgetPreviewPlaybackDuration : "), "ImmersionResBasePreview");
        }
        return 2000L;
    }

    public final void startApplyRes(boolean isNeedCheck, boolean showLog, boolean toast) {
        doStartApplyRes(isNeedCheck, showLog, toast, false, false);
    }

    public void onVisibilityChanged() {

    }

    /**
     * Dispatches by category: 9 static wallpaper, 14 an apply menu, 2 applyLiveWallpaperRes, 16
     * applyCategory16Res and 17 a download only. After that, resType 4 from gallery or camera gets
     * a select dialog unless force is set. Everything else goes to the disassemble and try-use
     * checks.
     */
    public final void doStartApplyRes(boolean isNeedCheck, boolean showLog, boolean toast, boolean force, boolean effect) {
        if (isFromGalleryOrCamera() && resType == 4 && toast) {
            return;
        }
        // When toast is set, nothing is started until the previous apply has finished.
        if (toast && !isApplyFinished) {
            return;
        }
        if (themeItem.getCategory() == 9) {
            if (themeItem == null || getActivity() == null) {
                ThemeLog.i("ImmersionResBasePreview", "themeItem || activity is null: ");
                ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.toast_apply_fail));
                return;
            }
            if (themeItem != null && mDataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> paramMap = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, sourceType, mDataGatherInfo);
                VivoDataReporter.getInstance().reportWallpaperPreview(paramMap, "019|003|01|064", 2);
            }

            String json = RouteNavigator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(themeItem);
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(json, ThemeWallpaperInfoInUse.class);
            themeWallpaperInfoInUse.applyScene = 3;
            if (CommonUtils2.getInstance().isPad() && !themeItem.isOfficial() && !themeItem.getIsInnerRes()) {
                String wallpaperPath = "";
                if (!TextUtils.isEmpty(themeItem.getPath())) {
                    wallpaperPath = themeItem.getPath();
                } else {
                    wallpaperPath = themeItem.getPreview();
                }
                if(!TextUtils.isEmpty(wallpaperPath) && wallpaperPath.endsWith(".itz")) {
                    // Index 1 of the paths returned for the item's path is taken, so that array
                    // needs at least two entries. The same path is used for both landscape desktop
                    // and landscape lock.
                    String orientationThemePath = WallpaperHelper.getWallpaperPathFromItzPath(themeItem.getPath())[1];
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath = orientationThemePath;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath = orientationThemePath;
                    MiscHelpers.logDebugConcat("startApplyStaticWallpaper() wallpaperPathSecond=", orientationThemePath, "ImmersionResBasePreview");
                }
            }
            wallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
            if (wallpaperService == null) {
                ThemeLog.i("ImmersionResBasePreview", "not support wallpaper apply service");
            } else {
                // On pads the image is never cropped. For inner resources the name is picked by
                // sourceType and needCrop keeps its parsed value. Everything else is cropped.
                if (CommonUtils2.getInstance().isPad()) {
                    themeWallpaperInfoInUse.needCrop = false;
                } else if (themeWallpaperInfoInUse.isInnerRes) {
                    themeWallpaperInfoInUse.wallpaperName = wallpaperService.getInnerWallpaperNameByPos(sourceType);
                } else {
                    themeWallpaperInfoInUse.needCrop = true;
                }
                applyCallback = new ApplyResultCallback(this, themeWallpaperInfoInUse);
                if (wallpaperService != null) {
                    // Orientation 3 is set only when both landscape paths were filled in above,
                    // which happens only on pads for .itz files.
                    if (CommonUtils2.getInstance().isPad() && !TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath) && !TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath)) {
                        themeWallpaperInfoInUse.orientation = 3;
                    }
                    wallpaperService.startApplyStaticWallpaper(getActivity(), themeWallpaperInfoInUse, true, applyCallback);
                }
            }
        } else if (themeItem.getCategory() == 14) {
            if (themeItem != null && getActivity() != null) {
                // Items of resType 14 missing a package or service name are completed by
                // adjustOnlineLiveItem before the menu opens.
                if (resType == 14 &&
                        (TextUtils.isEmpty(themeItem.getPackageName()) || TextUtils.isEmpty(themeItem.getServiceName()))) {
                    WallpaperHelper.adjustOnlineLiveItem(themeItem);
                }
                // Entries are added in display order, so reordering them changes what each clicked
                // position means to SolbeDorItemClickListener.
                ArrayList<String> data = new ArrayList<>();
                data.add(this.getString(R.string.tab_video_ring_tone));
                data.add(this.getString(R.string.live_wallpaper));
                data.add(this.getString(R.string.cancel));
                VivoContextListDialog vivoContextListDialog = new VivoContextListDialog(getActivity(), data);
                vivoContextListDialog.setTitle(getString(R.string.apply));
                vivoContextListDialog.setOnItemClickListener(new SolbeDorItemClickListener(this));
                try {
                    vivoContextListDialog.show();
                } catch (Exception e) {
                    ThemeLog.e("ImmersionResBasePreview", "showApplySolbeDorMenu: error = ", e);
                }
            } else {
                ThemeLog.i("ImmersionResBasePreview", "themeItem || activity is null: ");
            }
        } else if (themeItem.getCategory() == 2) {
            checkLiveWallpaperApply();
        } else if (themeItem.getCategory() == 16) {
            applyLittleWidget();
        } else if (themeItem.getCategory() == 17) {
            // Nothing happens when the provider or its download manager is null.
            if (resManager != null && resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, null);
            }
        } else if (!force && resType == 4 && isFromGalleryOrCamera()) {
            showApplySelectDialog(isNeedCheck, showLog, toast);
        } else {
            // Without applyTypes, no disassemble map is set for this apply.
            if (applyTypes != null) {
                DisassembleApplyUtils.setDisassembleApplyItemMap(isNeedCheck, effect, applyTypes, themeItem, hasPayed, isNeedPayForTryUse(), false);
            }
            if (resType == 18 && ApplyThemeUtils.isDiyTheme()) {
                themeItem.setUsingIconsAfterUsingDiy(true);
            }
            if (themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 8);
            }
            // The VIP free-use path runs only when showLog is true. The authorization's auto-apply
            // follows toast.
            if (showLog && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse() && themeItem.isIntendedForVipUse()) {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (accountService != null && !accountService.isLogin()) {
                        accountService.toVivoAccount(getActivity());
                    } else {
                        ThemeLog.d("ImmersionResBasePreview", "vip free use, startApplyRes: need startAuthorize again");
                        PaymentOptions paymentOptions = new PaymentOptions();
                        paymentOptions.setCheckPurpose(1);
                        paymentOptions.setAutoApply(toast);
                        BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "try", hasPayed, true, paymentOptions);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
                }
            } else if ((resType != 1 && resType != 3) || TryUseUtils.getSpecialTryUseSPtimes() != 1) {
                // The apply proceeds at once when no payment is needed for trial or when toast is
                // set. Otherwise it needs a network connection and a logged-in account before
                // authorization.
                if (!isNeedPayForTryUse() || toast) {
                    reallyStartApplyRes(isNeedCheck, showLog, toast);
                } else if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (accountService != null && !accountService.isLogin()) {
                        accountService.toVivoAccount(getActivity());
                    } else {
                        ThemeLog.d("ImmersionResBasePreview", "startApplyRes: need startAuthorize again");
                        // In the shown code this is the only place that sets the flag, and it is
                        // set before authorization starts.
                        isApplying = true;
                        BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "try", hasPayed, true);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.benefit_try_connect_network_toast));
                }
            } else {
                PreviewDialogConfirmListener confirmListener = new PreviewDialogConfirmListener(this, isNeedCheck, showLog, toast);
                DismissDialogListener2 dismissDialogListener = new DismissDialogListener2();
                String msg = getString(R.string.benefit_try_give_up_toast);
                DialogUtils.showGiveUpSpecialTryDialog(getContext(), msg, confirmListener, dismissDialogListener);
            }
        }
    }

    /**
     * Starts the trial countdown from the stored end time. A stored time of 0 or less shows
     * nothing. A time already passed shows the ended text. For example, an end 90000 ms ahead
     * starts a 90-second timer.
     */
    public final void initCountTimer() {

        if (themeItem == null) {
            return;
        }
        long targetTime = TryUseUtils.getTryUseTime(themeItem.getCategory());
        long currTime = System.currentTimeMillis();
        long diff = targetTime - currTime;
        ThemeLog.d("ImmersionResBasePreview", "initCountTimer,   targetTime = " + targetTime + " , diff = " + diff);
        if (diff <= 0) {
            if (targetTime > 0) {
                if (mTryButtonText != null) {
                    mTryButtonText.setText(R.string.tryuse_end);
                }
            }
            // 不满足试用时间
            return;
        }

        // Any running timer is cancelled first so only one countdown ticks.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new ImmersionCountdownTimer(this, diff);
        autoHideTimer.start();
    }
    public ArrayList dataList;
    public GetResAuthorTask authorTask = null;
    public AtomicBoolean loadingState;
    public boolean isPageVisible;
    public com.torviria.widget.sheet.BottomSheetDialog bottomSheet2;


    public final void cancelResDownload() {
        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewCancelBtnClick(themeItem, this.sourceType, dataGatherInfo);
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, this.sourceType, "cancel", dataGatherInfo);
        }
        isDownloadCanceled = true;
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());

        if (resManager != null && resManager.getResDownloadMgr() != null) {
            resManager.getResDownloadMgr().cancelDownload(getContext(), themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
        }

        // This check reads newRight before it is rolled back below, so moving the reset above it
        // changes which cancels mark the item as paid.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(this.newRight)) {
            hasPayed = true;

            // A downloaded item whose current right is a trial gets its trial state restored on a
            // worker thread.
            if (this.themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(this.mCurrentRight)) {
                ThreadRunner.getInstance().runThread(new app.dispatch2.KeyZipTask(themeItem.getPath(), this.resType, themeItem.getPackageId()));
            }
        }
        // Undoes the right set by startDownloadRes2 so the next action uses the right held before
        // the download.
        this.newRight = this.mCurrentRight;

        if (themeItem != null) {
            if (bottomButtonView != null) {
                bottomButtonView.stopProgressAnim();
                bottomButtonView.initData(themeItem, false);
            }
        }

        if (themeItem != null && "try".equals(themeItem.getRight())) {
            tryButtonText.setText(R.string.try_to_use);
            trialFunctionView2.setImageDrawable(themeItem, fromSetting);
            // TalkBack's text leaves the download too, worded as initActionButtons words a try row not downloaded.
            Resources res = ThemeApp.getInstance().getResources();
            AccessibilityUtils2.setPlainTextDesc(descLayout, res.getString(R.string.try_to_use) + res.getString(R.string.description_text_not_downloaded)
                    + res.getString(R.string.speech_text_button) + res.getString(R.string.barrier_free_audio_double_click));
        }

    }

    public final void initShareView() {
        if (shareService == null) {
            shareService = ARouter.getInstance().navigation(ShareService.class);
        }
        if (shareService == null) {
            ThemeLog.i("ImmersionResBasePreview", "initShareView mShareService is null");
            return;
        }
        if (SharedPrefUtils.isBasicServiceType() || !SharedPrefUtils.getOnlineSwitchState()) {
            return;
        }
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // && binds tighter than ||, so sharing proceeds when the preview list is non-empty or when
        // the resource is already downloaded.
        if (themeItem != null && themeItem.getPreviewUrlList().size() != 0 || themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().reportShareIconClick(themeItem);
            if (mShareViewLayout == null) {
                mShareViewLayout = shareService.exportShareViewLayout(getContext(), themeItem, resListInfo);
            }
            View contentView = mShareViewLayout;
            if (contentView == null) {
                ThemeLog.w("ImmersionResBasePreview", "contentView is null.");
            } else {
                // An existing sheet that is not showing is reused as is; otherwise a new sheet is
                // built around the cached share layout.
                Dialog shareDialog = bottomSheet2;
                if (shareDialog != null && !shareDialog.isShowing()) {
                    bottomSheet2.show();
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        ThemeLog.w("ImmersionResBasePreview", "showShareDialog: context is null.");
                    } else {
                        bottomSheet2 = new com.torviria.widget.sheet.BottomSheetDialog(activity);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 分享布局可能仍挂在上一个弹框上，先移除
                        if (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) contentView.getParent()).removeView(contentView);
                        }
                        if (OsVersionUtils.isSystemRom16Version()) {
                            bottomSheet2.setBackgroundColor(ColorUtils.getColor(activity, R.color.detailed_guide_bg));
                        }
                        TypefaceUtils.setTypeface(bottomSheet2.getTitleTextView(), 600);
                        if (!OsVersionUtils.isSystemRom15Version()) {
                            bottomSheet2.setTitle(R.string.share, Gravity.START);
                        } else {
                            bottomSheet2.setTitle(R.string.share);
                            bottomSheet2.setCloseButtonColor(ColorUtils.getColor(activity, R.color.sheet_dialog_close_button_color));
                            if (!CommonUtils2.getInstance().isEnableBlur(activity)) {
                                bottomSheet2.setBlurEnable(false);
                                bottomSheet2.setFollowSystemColor(false);
                                bottomSheet2.setBackgroundColor(ColorUtils.getColor(activity, R.color.false_texture_color));
                            }
                        }
                        bottomSheet2.setCancelable(true);
                        bottomSheet2.setContentView(contentView, params);
                        bottomSheet2.build();
                        bottomSheet2.setBlurEnable(true);
                        bottomSheet2.setEdgeToEdgeEnabled(true);
                        bottomSheet2.setNeedPaddingWhenEdgeToEdge(false);
                        // The sheet may grow to the full real screen height; the final height is
                        // set after layout by the posted runnable.
                        bottomSheet2.setMaxHeight(DensityUtil.getRealScreenHeight(activity));
                        View shareLayout = mShareViewLayout;
                        if (shareLayout == null) {
                            ThemeLog.w("ImmersionResBasePreview",
                                    "updateShareDialogHeight: shareViewLayout is null.");
                        } else {
                            // 布局完成后再调整分享弹框高度
                            shareLayout.post(new ImmersionResPreviewTask(this, 1));
                        }
                        bottomSheet2.show();
                    }
                }
            }
        }
    }

    public final void startDeleteRes() {
        // Proceeds when there is no activity as well as when the activity is not finishing.
        if (getActivity() == null || !getActivity().isFinishing()) {

            if (dataGatherInfo != null && themeItem != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewDeleteBtnClick(themeItem, sourceType, dataGatherInfo);
            }

            VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(themeItem, resListInfo.pfrom);

            // 类型105的资源在用时，不可删除
            if (themeItem.getUsage() && resType == 105) {
                ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
                return;
            }

            // Deletion is requested through the resource manager, and the result comes back
            // through this class as the callback. The buttons below are refreshed right away
            // without waiting for it.
            if (resManager != null) {
                ThemeLog.d("ImmersionResBasePreview", "startDeleteRes: mResMgrFactory is not null");
                ((CommonResDeleteMgr) resManager.getResFuncMgr()).deleteRes(getContext(), themeItem, new DeleteVOBuilder().setCallback(this).build());
            }

            ThemeLog.d("ImmersionResBasePreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
            if (detailsPopUpWindow != null) {
                detailsPopUpWindow.setUpdateBottomButton(themeItem);
            }

            if (bottomButtonView != null && themeItem != null) {
                bottomButtonView.initData(themeItem, false);
            }
        }
    }

    public final void initStoriesProgress() {
        // The progress bar is shown only for two or more previews.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.VISIBLE);

                // For category 16 the bar is told whether the current preview is a slideshow; for
                // other categories, whether it is a video.
                storiesProgressView.setStoriesCount(themeItem.getPreviewUrlList().size(), themeItem.getCategory() == 16 ? isGifPreviewAt(this.currentPosition, themeItem) : isVideoPreviewAt(this.currentPosition, themeItem), themeItem.getCategory());
                // Until apply has finished, the bar is shown but no duration is set and no story
                // is started.
                if (!isApplyFinished) {
                    return;
                }
                if (isGifPreviewAt(this.currentPosition, themeItem)) {
                    storiesProgressView.setStoryDuration(getPlaybackDuration(currentPosition).longValue(), true);

                } else if (isVideoPreviewAt(0, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis.longValue(), true);

                } else {
                    storiesProgressView.setStoryDuration(DEFAULT_STORY_DURATION);
                }

                // Playback always restarts from the first preview, whatever currentPosition is.
                storiesProgressView.startStories(0);
            }
        }
    }

    public final void startDownloadRes2(ThemeItem item, String buyType, boolean isUpdate) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownloadBtnClick(themeItem, this.sourceType, dataGatherInfo);
        }

        if (themeItem != null && TextUtils.isEmpty(themeItem.getDownLoadType())) {
           // Only an empty download type is filled in; an existing one is kept. Order: paid gives
           // "5", price not above zero gives "6", VIP free use with VIP status gives "7",
           // otherwise "1". For example, an unpaid item priced 0 gets "6" even for a VIP user.
           themeItem.setDownLoadType(themeItem != null ? (themeItem.getHasPayed() ? "5" : (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) ?
                   "6" : (themeItem.isVipFreeUse() && themeItem.isVipStatus() ? "7" : "1"))) : "0");
        }

        // Download types "2" and "3" skip this click report.
        if (themeItem != null && !TextUtils.equals("2", themeItem.getDownLoadType())
                && !TextUtils.equals("3", themeItem.getDownLoadType())) {
            VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, sourceType);
        }

        ThemeLog.i("ImmersionResBasePreview", "buyType:" + buyType + ",mNewRight:" + this.newRight);
        this.themeItem.setRight(buyType);
        if (ThemeUtils.isTryuseRes(buyType)) {
            Downloads.sLastDownloadTryResId = item.getResId();
        }

        // 输入法数据统计上报
        if (item.getCategory() == 12) {
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        this.newRight = buyType;
        isDownloadCanceled = false;
        themeItem.setRight(buyType);

        // A new download starts only for an update or a resource not yet downloaded, and never
        // while one is already running; everything else goes to authorization with the requested
        // right.
        if ((isUpdate || !item.getFlagDownload()) && !item.getFlagDownloading()) {
            if (resManager != null && resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder().setUpdate(isUpdate).setDownloadRight(this.newRight).setBooking(themeItem.isBookingDownload()).build());
            }

            if (isUpdate) {
                ArrayList<String> items = new ArrayList<>();
                items.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", items);
            }
            this.themeItem.setDownloadTime(System.currentTimeMillis());

            // The auto update prompt is shown at most once. The asked flag is set right after
            // showing it, and it only appears when the connection type is 2.
            if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                dialogHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
            if (isUpdate) {
                DataGatherUtils.reportResUpgrade(getActivity(), this.resType, 956);
            }

            ThumbCacheUtils.cacheOnlineThumb(this.resType, themeItem);

            // With a pending update the bottom button is not re-initialised here.
            if (themeItem != null && !themeItem.getHasUpdate() && bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }

        } else {// 已下载或正在下载中，开始鉴权
            BusinessAbilityHelper.startAuthorize(this.callbackId, this.packageId, this.themeItem, buyType, this.hasPayed, true);
        }
    }


    public final void replaceViewPagerLayoutManager() {
        try {
            // 用代理LayoutManager替换ViewPager2内部RecyclerView的LayoutManager，并同步ViewPager2内部的引用
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
            ProxyLayoutManger proxyLayoutManger = new ProxyLayoutManger(getContext(), layout);
            recyclerView.setLayoutManager(proxyLayoutManger);

            // RecyclerView.setLayoutManager detaches the old manager and clears its mRecyclerView,
            // so the wrapped manager is linked back here or it could no longer reach the view.
            Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(layout, recyclerView);

            // ViewPager2 also caches the layout manager in itself, its page transformer adapter
            // and its scroll event adapter; all three are pointed at the proxy so page position
            // and scroll callbacks read the same manager that lays out the pages.
            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(viewPager, proxyLayoutManger);

            Field mPageTransformerAdapterField =
                    ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager);
            if (mPageTransformerAdapter != null) {
                Class<?> aClass = mPageTransformerAdapter.getClass();
                Field layoutManagerField =
                        aClass.getDeclaredField("mLayoutManager");
                layoutManagerField.setAccessible(true);
                layoutManagerField.set(mPageTransformerAdapter, proxyLayoutManger);
            }

            Field mScrollEventAdapterField =
                    ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager);
            if (mScrollEventAdapter != null) {
                Class<?> aClass = mScrollEventAdapter.getClass();
                Field layoutManagerField =
                        aClass.getDeclaredField("mLayoutManager");
                layoutManagerField.setAccessible(true);
                layoutManagerField.set(mScrollEventAdapter, proxyLayoutManger);
            }
        } catch (NoSuchFieldException e) {
            ThemeLog.e("ImmersionResBasePreview", e.getMessage());

        } catch (IllegalAccessException e) {
            ThemeLog.e("ImmersionResBasePreview", e.getMessage());
        }
    }

    public final void startDownloadAfterCheck(ThemeItem resItem, boolean isUpdate, String buyType) {
        isDownloadPaused = false;
        // Category 9 gets its wallpaper info file written before the download is started.
        if (resItem != null && resItem.getCategory() == 9) {
            ThemeUtils.writeWallpaperInfoFile(resItem);
        }
        startDownloadRes2(resItem, buyType, isUpdate);
    }

    public final boolean isAdaptDialogNeedShow() {
        // Shown only for resType 1 items flagged for it and only while the network is connected.
        return this.resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
    }

    /**
     * @param isTryUse        是否是试用应用
     * @param isDirectApply   是否是直接应用
     */
    public final void startApplyRes(boolean isTryUse, boolean isDirectApply) {
        if (resApplyManager == null) {
            // Created once, so the constructor flags reflect fromSetting and resType at the first
            // call. The third flag is false only for type 4 opened from settings on systems before
            // Android Q.
            resApplyManager = new ResApplyManager(getContext(), false, false, resType != 4 || !fromSetting || ThemeUtils.isAndroidQorLater(), fromSetting);
        }

        boolean tapped = applyTapped;
        applyTapped = false;
        // Aborts before any apply state is changed.
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
            return;
        }

        resApplyManager.setEndTryUse(false);
        resApplyManager.setApplyState(isTryUse ? 1 : 0);

        if (isTryUse) {
            FragmentActivity activity = getActivity();
            int resType = this.resType;
            DataGatherUtils.DataGatherInfo dataGatherInfo = this.dataGatherInfo;
            DataGatherUtils.reportTryUseApplyInfo(activity, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, this.packageId);
        }

        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("ImmersionResBasePreview", "startApplyRes, packagename : " + themeItem.getPackageName() + ", " + themeItem.getOffestY() + "version=" + themeItem.getVersion());

        // The set results are collected and exchanged before applying, and startApply runs last.
        collectSetResult();
        exchangeSetResult();

        if (resApplyManager.startApply(themeItem, isDirectApply ? 1 : 0) != ResApplyManager.Result.FAILED && tapped && adapterHelper != null
                && !(themeItem.getCategory() == 17 && TextUtils.equals(ThemeUtils.getCurrentUseId(17), themeItem.getBaiduSkinToken()))) {
            adapterHelper.sendEmptyMessage(114);
        }
    }

    public final boolean isNeedPayForTryUse() {
        // The trial requires payment only when opened from source 15 without a special tryout, for
        // resType 1, unpaid and priced above zero.
        return currentFrom == 15 && !TryUseUtils.hasSpecialTryout && resType == 1 && !themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }

    // 默认空实现
    public void initExtraViews() {}

    public final void startPauseDownloadRes2(boolean isBooking) {
        isDownloadPaused = true;
        ThemeLog.i("ImmersionResBasePreview", "startPauseDownloadRes mThemeItem.isBooking == " + themeItem.isBookingDownload() + themeItem.getDownloadState());
        // The booking flag is touched only in download state 0, and there it can only be cleared.
        // A booked item takes isBooking, and a non-booked one stays false.
        if (themeItem.getDownloadState() == 0) {
            if (themeItem.isBookingDownload()) {
                themeItem.setBookingDownload(isBooking);
            } else {
                themeItem.setBookingDownload(false);
            }
        }

        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewPauseBtnClick(themeItem, this.sourceType, dataGatherInfo);
        }

        // Category 105 is forced to state 1 before pausing, but only when a download manager
        // exists. A manual pause is reported when isDownloadNeeded is false.
        if (resManager != null && resManager.getResDownloadMgr() != null) {
            if (themeItem.getCategory() == 105) {
                themeItem.setDownloadState(1);
            }
            resManager.getResDownloadMgr().pauseDownload(getContext(), themeItem, new DownloadVOBuilder().setIsManual(!isDownloadNeeded).build());
        }
        // Category 105 only reports a cancel result. Otherwise the visible update layout decides
        // whether the main download button or the trial button shows "continue".
        if (themeItem != null && themeItem.getCategory() == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel", resId, themeItem.getHasUpdate(), themeItem.getName());
        } else if (updateLayout.getVisibility() == View.VISIBLE) {
            downloadTextView.setText(R.string.downloading_continue);
            updateFunctionView.downloadPaused();
            AccessibilityUtils2.setButtonDesc(downloadTextView);
            AccessibilityUtils2.setPlainTextDesc(descLayout, ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_paused));
        } else {
            if (themeItem.getRight().equals("try")) {
                trialFunctionView2.downloadPaused();
                tryButtonText.setText(R.string.downloading_continue);
                AccessibilityUtils2.setPlainTextDesc(descLayout, ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_paused));
            }
        }

        // Items with an update refresh the update button instead of the bottom button.
        if (themeItem != null && !themeItem.getHasUpdate() && bottomButtonView != null) {
            bottomButtonView.initData(themeItem, false);
        } else if (themeItem != null && themeItem.getHasUpdate()) {
            updateResourceButton(themeItem);
        }
    }

    public final boolean isSupportEdgeToEdge() {
        // 13.0以前的系统不需要适配
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        // 类型4在15.0系统或Android V及以上时不需要适配
        if (resType == 4 && (OsVersionUtils.isSystemRom15Version() || ThemeUtils.isAndroidVorLater())) {
            return false;
        }
        // 设置进入预览页时不需要适配
        if (fromSetting) {
            return false;
        }
        // 编辑预览页时不需要适配
        if (isGalleBex) {
            return false;
        }
        if (isPreviewHidden) {
            return false;
        }

        // 只有以下类型需要适配
        switch (resType) {
            case 16:
            case 4:
            case 9:
            case 2:
                return true;
        }
        return false;
    }
    public static final int CLOSE_MENU_ITEM_ID = 101;
    public static final int SHARE_MENU_ITEM_ID = 102;
    private static final String TAG = "ImmersionResBasePreview";
    public ImageView advertisingIcon;
    public TextView advertisingData;
    public String currentResId = "";
    public NavBarManager navBarHelper;
    public View bottomBarView;
    public boolean applying;

    public void enterPreviewMode() {
            //隐藏标题栏和底部按钮的显示
        int titleBarVisible = contentLayout.getVisibility();
        // Runs only while the content layout is visible, so a second call while already in preview
        // mode does nothing; isPreviewHidden is set only after this check passes.
        if (titleBarVisible != View.VISIBLE)
            return;

        contentLayout.setVisibility(View.INVISIBLE);
        isPreviewHidden = true;
        if(null != titleBarView) {
            titleBarView.getMenuItem(SHARE_MENU_ITEM_ID, false);
        }
        bottomBarView.setVisibility(View.GONE);
        if (bottomTextView != null) {
            bottomTextView.setVisibility(View.GONE);
        }


        // Immersive system UI flags are applied only on phone or flip devices, only when this
        // instance is the routed online preview, only for categories 2 and 14, and never for
        // interaction live wallpapers.
        if (DeviceTypeUtils.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(ImmersionResBasePreview.this, "/BaseRich/main/ImmersionResPreviewOnline")
                && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14)
                && !isInteractionWallpaper()) {
            Window window = getActivity().getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null){
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    decorView.setSystemUiVisibility(option);
                }
            }
        }
        if (overlayStub != null) {
            if (themeItem != null &&
                    (themeItem.getCategory() == 2
                            || themeItem.getCategory() == 14
                            || themeItem.getCategory() == 9)) {
                // The stub is inflated at most once; after inflate() it is detached from its
                // parent, so the parent check keeps a second inflate from running.
                if (hiddenOverlayView == null) {
                    if (overlayStub != null && overlayStub.getParent() != null) {
                        hiddenOverlayView = overlayStub.inflate();
                    }
                }
                ThemeLog.d(TAG, "showPreviewLayout");
                ResImmersionPreviewViewPager videoPreview = hiddenOverlayView.findViewById(R.id.video_preview);
                VivoIndicatorLayout previewIndicator = hiddenOverlayView.findViewById(R.id.preview_indicator);
                RelativeLayout previewIndicatorLayout = hiddenOverlayView.findViewById(R.id.preview_indicator_layout);
                videoPreview.setIndicatorLayout(previewIndicator);
                // Category 9 shows a single fixed page, so paging is disabled and the indicator
                // row is hidden.
                if (themeItem.getCategory() == 9) {
                    videoPreview.setCanScroll(false);
                    previewIndicatorLayout.setVisibility(View.GONE);
                }
                CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
                if (commonUiService != null) {
                    View titleBarView2 = this.titleBarView;
                    // True only when the title bar exists and is VISIBLE; the adapter gets the
                    // title bar state as it is at this point.
                    boolean titleBarVisible2 = (titleBarView2 == null || titleBarView2.getVisibility() != View.VISIBLE) ? false : true;
                    PagerAdapter pagerAdapter = commonUiService.getResPreviewPageAdapter(themeItem, titleBarVisible2);
                    // The click report and the overlay display both depend on the service
                    // returning an adapter; with no adapter the overlay stays as it was.
                    if (pagerAdapter != null) {
                        VivoDataReporter.getInstance().reportImmersionResPreviewLookBtnClick(themeItem, sourceType);
                        videoPreview.setAdapter(pagerAdapter);
                        videoPreview.addOnPageChangeListener(new PreviewPageChangeListener(this));
                        videoPreview.setVisibility(View.VISIBLE);
                        previewIndicator.setVisibility(View.VISIBLE);
                        // The bottom margin is adjusted only if it is not already positive, so
                        // entering preview mode again does not add the bar heights a second time.
                        if (DeviceTypeUtils.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(ImmersionResBasePreview.this, "/BaseRich/main/ImmersionResPreviewOnline")
                                && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14)
                                && !isInteractionWallpaper() && VViewUtils.getMarginBottom(previewIndicatorLayout) <= 0) {
                            int navigationBarHeight = 0;
                            if (this.navBarHelper != null) {
                                navigationBarHeight = this.navBarHelper.getNavbarHeight();
                            }
                            int titleBarHeight = getNavigationBarHeight();
                            // Margin changes go through the UI thread helper, with the navigation
                            // bar height taken as 0 when there is no navBarHelper.
                            ThemeUtils.runOnUiThread(new MarginBottomUpdateTask(previewIndicatorLayout, titleBarHeight, navigationBarHeight, 0));
                        }
                        hiddenOverlayView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        reportEnlargeClick(true);

        HashMap<String, String> map = new HashMap<>();
        // The map accepts a null resid when there is no item.
        String resId = this.themeItem != null ? this.themeItem.getResId() : null;
        map.put("resid", resId);
        TextHelper.fillMap(this.resType, map, "themetype", "exposetype", "1");
        if (this.themeItem != null) {
            String requestId = this.themeItem.getRequestId();
            String requestTime = this.themeItem.getRequestTime();
            // Request id and time are added only as a pair, when both are non-empty.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            int pageFrom = this.themeItem.getPageFrom();
            map.put("page_from", String.valueOf(pageFrom));
        }
        VivoDataReporter.getInstance().reportWallpaperPreview(map, "021|001|02|064", 1);
        if(FontSymbolSupport.isSupported()){
            Drawable fontDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(this.requireActivity(),1061022,4,SymbolsType.SYMBOL_WGHT_400_SIZE_30, "palette/white#100%_black#100%_black#30%", true,R.drawable.titleview_close_back_with_bg);
            // Falls back to the plain resource drawable when the symbol helper returns null, so
            // the close item always has an icon.
            if(fontDrawable == null){
                fontDrawable = DrawableLoader.loadDrawable(this.requireActivity(),R.drawable.titleview_close_back_with_bg);
            }
            this.titleBarView.addMenuItem(fontDrawable,CLOSE_MENU_ITEM_ID).setMenuItemTint(CLOSE_MENU_ITEM_ID, getActivity());
        }else {
            this.titleBarView.addMenuItem(R.drawable.titleview_close_back_with_bg, CLOSE_MENU_ITEM_ID).setMenuItemTint(CLOSE_MENU_ITEM_ID, getActivity());
        }

        // While in preview mode the close item replaces share, and the nav button and bottom bar
        // stay hidden until the preview ends.
        this.titleBarView.removeMenuItem(SHARE_MENU_ITEM_ID);
        this.titleBarView.getNavButtonView().setVisibility(View.GONE);
        this.bottomBarView.setVisibility(View.GONE);
        showExitPreviewPopWindow();
    }

    /**
     * False when there is no item or no one-shot extra.
     */
    public final boolean isInteractionWallpaper() {
        if (this.themeItem == null){
            return false;
        } else {
            OneShotExtra mExtra = this.themeItem.getOneShotExtra();
            if (mExtra == null) {
                return false;
            } else {
                return mExtra.isInteractionLiveWallpaper();
            }
        }
    }

    public final void startPurchase(boolean isTryUse, boolean power) {
        ThemeLog.i(TAG, " : startPurchase tryuse: " + isTryUse+"forceShowDlg :"+power);
        // The booking flag is cleared before the network check, so it stays cleared even when the
        // method returns early with a network toast.
        if(power){
            this.themeItem.setBookingDownload(false);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        if (null != themeItem && null != this.resListInfo) {
            String buttonString = ThemeApp.getInstance().getString(R.string.buy_right_now);
            VivoDataReporter.getInstance().reportImmersionResPreviewBuyBtnClick(themeItem, sourceType, false, buttonString, this.resListInfo);
        }
        //必须先判断是否登陆
        if (null != accountService && accountService.isLogin()) {
            if (isTryUse) {
                if (this.checkMobileAllowed(power)) {
                    DataGatherUtils.reportTryUseDownloadInfo(getActivity(), resType, dataGatherInfo, themeItem.getPackageId());
                    startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "try");
                }
            } else {
                ThemeLog.i(TAG, " checkBought ");
                BusinessAbilityHelper.startCheckBought(callbackId, resId, resType);
            }
        } else {
            // 登录或者注册
            AccountLoadState accountLoadState;
            if (isTryUse)
                accountLoadState = AccountLoadState.INIT;
            else
                accountLoadState = AccountLoadState.INIT;
            if (null != accountService) {
                accountService.toVivoAccount(getActivity());
            }
        }
    }

    public void unregisterWidgetBroadcast() {
        ThemeLog.d(TAG, "unregisterWigdetBroadcast");

    }


    public final boolean isVideoPreviewAt(final int position, final ThemeItem themeItem) {
        // The size check keeps get() in range; for example, with 2 URLs, position 1 is checked and
        // position 2 returns false.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && !themeItem.getPreviewUrlList().isEmpty() && themeItem.getPreviewUrlList().size() >= position + 1) {
            ArrayList<String> previewUrls = themeItem.getPreviewUrlList();
            String previewPath = previewUrls.get(position);
            // Counts as video only by suffix: ".mp4" or ".gif".
            return previewPath.endsWith(".mp4") || previewPath.endsWith(".gif");
        }

        return false;
    }

    public final boolean isGifPreviewAt(final int position, final ThemeItem themeItem) {
        // Only category 16 items count; unlike the video check, ".gif" may appear anywhere in the
        // URL.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= (position + 1) && themeItem.getCategory() == 16) {
            ArrayList<String> previewUrls = themeItem.getPreviewUrlList();
            return previewUrls.get(position).contains(".gif");
        }
        return false;
    }

    /**
     * 根据缓存的会员信息刷新VIP状态
     */
    public final void updateVipStatus() {
        String memInfo;
        boolean isLogin1 = BusinessAbilityHelper.isLogin();
        // State 1 marks a logged-out user, but cached member data below can still overwrite it.
        if (!isLogin1) {
            downloadState = 1;
        }
        // 设置VIP用户的信息
        memInfo = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memInfo)) {
            MemberInformationQuery memInfoQuery = JsonParserUtils.getMemberInformationQuery(memInfo);
            MemberInformationQuery.MemberData memberData = memInfoQuery != null ? memInfoQuery.getMemberData() : null;
            // Unparseable cache or missing member data returns here, leaving isVipUser, the
            // helper's VIP flag and the item's VIP status unchanged.
            if (memberData == null) {
                return;
            }

            isVipUser = memberData.isValid() && memberData.isActivated();
            isActivatable = memberData.isValid() && !memberData.isActivated();
            // Expiry is checked first: a nonzero end time in the past with invalid membership
            // gives 4, even when other flags would match. Otherwise 2 means neither valid nor
            // activated, 3 means VIP and 5 means valid but not yet activated.
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                downloadState = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                downloadState = 2;
            } else if (isVipUser) {
                downloadState = 3;
            } else if (isActivatable) {
                downloadState = 5;
            }
            ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + downloadState);

        } else {
            // With no cached info both flags are cleared, but downloadState keeps its earlier
            // value.
            isVipUser = false;
            isActivatable = false;
            ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + downloadState);

        }

        BusinessAbilityHelper.setIsVipUser(callbackId, isVipUser);

        if (null != themeItem) {
            themeItem.setVipStatus(isVipUser);
        }
    }

    public final void continueDownload(boolean isVipTryFreeSign) {
        // The paused flag is cleared before the permission check, so it stays false even when the
        // permission request stops the resume.
        isDownloadPaused = false;
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewContinueBtnClick(themeItem, sourceType, dataGatherInfo);
        }
        if (isVipTryFreeSign) {
            // The last try-use and input-skin ids are recorded only for try-free resumes; input
            // skins are resType 12.
            if (ThemeUtils.isTryuseRes(currentResId)) {
                Downloads.sLastDownloadTryResId = themeItem.getResId();
            }
            if (this.resType == 12) {
            	Downloads.sLastDownloadSyriBexId = themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(getActivity(), themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        if (resManager != null && resManager.getResDownloadMgr() != null) {
            // Category 105 items have their download state reset to 0 before resuming.
            if (themeItem.getCategory() == 105) {
                themeItem.setDownloadState(0);
            }
            resManager.getResDownloadMgr().resumeDownload(getContext(), themeItem, null);
        }

        //是否是预约下载的项，若为预约下载项则不弹商用授权提示？
        if (!themeItem.isBookingDownload()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect() && account2.KeyUtils.needReAuthorized(getActivity(), packageId, resType)) {
                BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, currentResId, hasPayed);
            }
        }

        // Items without an update get a fresh button state; items with one go through
        // updateResourceButton.
        if (themeItem != null && !themeItem.getHasUpdate()) {
            if (null != bottomButtonView) {
                bottomButtonView.initData(themeItem, false);
            }
        }
        if (themeItem != null && themeItem.getHasUpdate()) {
            updateResourceButton(themeItem);
        }
    }

    // first：是否需要提示安装或升级；second：是否需要升级
    public final Pair getSkinSupportState() {
        // resType 12 depends on Jovi and 17 on Baidu. App missing gives (true, false), installed
        // but unsupported gives (true, true), supported gives (false, false). Any other type never
        // needs a guide.
        boolean needGuide = true;
        boolean updateMode = false;
        if(resType == 12) {
            if (BusinessAbilityHelper.isInstalledJovi()) {
                if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                    needGuide = false;
                } else {
                    updateMode = true;
                }
            }
        } else if (resType != 17) {
            needGuide = false;
        } else if (BusinessAbilityHelper.isInstalledBaidu()) {
            if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance())) {
                needGuide = false;
            } else {
                updateMode = true;
            }
        }
        return new Pair<>(needGuide, updateMode);
    }

    public final void onBottomButtonClick() {
        isBuyClicked = true;
        // Download state 1 with the downloading flag set is resumed. A booking download allowed on
        // the current network is started again as "try" instead.
        if ((themeItem.getDownloadState() == 1)
                && (themeItem.getFlagDownloading())) {
            if (!checkNetworkConnected()) {
                return;
            }
            if (themeItem.isBookingDownload() && checkMobileAllowedForUse("try",false)) {
                startDownloadAfterCheck(themeItem, false, "try");
            }else  {
                continueDownload(true);
            }
        } else if (themeItem != null && themeItem.getFlagDownload()) {
            if (needShowRetainDialog()) {
                showSwitchNowRetainResNoticeDialog(new ImmersionResPreviewRetainOkListener(ImmersionResBasePreview.this));
            }else {
                startApplyRes(true, true, true);
            }
        } else if (themeItem != null && !themeItem.getFlagDownloading()) {
            if (!checkNetworkConnected()) {
                return;
            } else {
                ThemeLog.i(TAG, "startTryUseDownLoad right : " + themeItem.getRight());
                if (checkMobileAllowedForUse(themeItem.getRight(),false)) {
                    startDownloadAfterCheck(themeItem, false, themeItem.getRight());
                }
            }
        } else {
            // Every other case pauses the running download.
            isDownloadNeeded = false;
            startPauseDownloadRes();
        }
    }

    public final void reportEnlargeClick(boolean isEnlarge) {
        HashMap<String, String> map = new HashMap();
        map.put("is_enlarge", isEnlarge ? "1" : "0");
        // Inner category 9 resources are reported by name, others by resId, and null is reported
        // when there is no item.
        String posId = themeItem != null ? themeItem.getCategory() == 9 && themeItem.getIsInnerRes() ? themeItem.getName() :
                themeItem.getResId() : null;
        map.put("resid", posId);
        TextHelper.fillMap(sourceType, map, "res_pos", "type", "1");
        map.put("themetype", String.valueOf(resType));
        VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, map, null, false);
    }
    public String emptyString = "";
    public TaskBarManager downloadHelper;
    public ViewGroup container = null;
    public io.reactivex.disposables.Disposable disposable;

    public final void loadCachedPreview() {
        // Cache key is id plus category, e.g. package id "abc" in category 9 gives "abc_9"; it
        // must match the key the preview URL and video flag were saved under.
        String resItemKey = usePackageId
                ? themeItem.getPackageId() + "_" + themeItem.getCategory()
                : themeItem.getResId() + "_" + themeItem.getCategory();
        String stringSPValue = SharedPrefUtils.getPreviewImg(resItemKey, "");
        boolean videoSPValue = SharedPrefUtils.getPreviewVideo(resItemKey, false);
        FragmentActivity activity = getActivity();
        // Returning here skips the layout changes too; the empty-URL return further down only
        // happens after they are applied.
        if (activity == null) {
            return;
        }
        if (container != null) {
            View cachedPreviewLayout = container.findViewById(R.id.cached_preview_layout);
            if (cachedPreviewLayout != null) {
                cachedPreviewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.vivo_black));
            }
            backImageView.setVisibility(View.VISIBLE);
        }
        if (resType == 17 || resType == 12) {
            Resources resources = ThemeApp.getInstance().getResources();
            if (backImageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                // Dimensions are scaled by the width change rate so the preview keeps its
                // proportions on screens of other widths.
                float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                if (resType == 17) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backImageView.getLayoutParams();
                    layoutParams.height = (int) (resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * changeRate);
                    layoutParams.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_100) * changeRate);
                    backImageView.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backImageView.getLayoutParams();
                    // Both sizes are zeroed so the view is sized by its constraints and the
                    // 152:101 value rather than by fixed pixels.
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    layoutParams.dimensionRatio = "152:101";
                    layoutParams.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_100) * changeRate);
                    backImageView.setLayoutParams(layoutParams);
                }
            }
        }
        if (TextUtils.isEmpty(stringSPValue)) {
            ThemeLog.nof("ImmersionResBasePreview", "loadCachedPreview url is null");
            return;
        }
        try {
            if (resType == 16) {
                String[] paramsFromUrlString = stringSPValue.split("\\?");
                String colorUrl = "";
                if (paramsFromUrlString.length > 1) {
                    stringSPValue = paramsFromUrlString[0];
                    colorUrl = paramsFromUrlString[1];
                    ThemeLog.i("ImmersionResBasePreview", "colorKey \uFF1A " + colorUrl);
                }
                // An already visible color preview is left as is, and the return inside the try
                // also skips the Glide load below.
                if (colorPreviewImage.getVisibility() == View.VISIBLE) {
                    return;
                }
                // "-2" stops here with no color bitmap and no image load at all.
                if (TextUtils.equals(colorUrl, "-2")) {
                    return;
                }
                backImageView.setAdjustViewBounds(true);
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int defaultColor = ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey);
                // An empty colorUrl or "-1" falls back to the light grey; any other value is
                // handed to getHSBColourD as a color key.
                int bgColor = TextUtils.isEmpty(colorUrl) || TextUtils.equals(colorUrl, "-1")
                        ? defaultColor : com.evmerel.theme.utils.ThemeColorUtils.newInstance().getHSBColourD(colorUrl);
                Bitmap previewBitmap = ImmersionResBasePreview.createGradientBitmap(
                        ScreenUtils.realScreenWidth(ThemeApp.getInstance()),
                        ScreenUtils.realScreenHeight(ThemeApp.getInstance()),
                        bgColor);
                colorPreviewImage.setImageBitmap(previewBitmap);
            } else if (resType == 9) {
                if (CommonUtils2.getInstance().isFold()) {
                    // The stored value may hold two URLs, "first,second". The second is used only
                    // if it is a network URL and the outer screen is showing; the inner screen
                    // takes the first.
                    String[] paramsFromUrlString = stringSPValue.split(",");
                    if (paramsFromUrlString.length > 1 && URLUtil.isNetworkUrl(paramsFromUrlString[1])) {
                        String unfoldPreview = paramsFromUrlString[1];
                        if (FoldScreenUtils.isInnerScreen()) {
                            stringSPValue = paramsFromUrlString[0];
                        } else {
                            stringSPValue = unfoldPreview;
                        }
                        ThemeLog.i("ImmersionResBasePreview", "wallpaper unfoldPreview=" + unfoldPreview + ", stringSPValue=" + stringSPValue);
                    } else if (paramsFromUrlString.length == 1) {
                        stringSPValue = paramsFromUrlString[0];
                    }
                } else if (CommonUtils2.getInstance().isPad()) {
                    String[] paramsFromUrlString = stringSPValue.split(",");
                    // In landscape a valid second URL is required and its absence ends the load;
                    // in portrait the first part must itself be a network URL.
                    if (PadPreviewUtils.isScreenLandscape(getActivity())) {
                        if (paramsFromUrlString.length < 2 || !URLUtil.isNetworkUrl(paramsFromUrlString[1])) {
                            ThemeLog.nof("ImmersionResBasePreview", "loadCachedPreview wallpaper land preview is invalid");
                            return;
                        }
                        stringSPValue = paramsFromUrlString[1];
                    } else {
                        stringSPValue = paramsFromUrlString[0];
                        if (!URLUtil.isNetworkUrl(stringSPValue)) {
                            ThemeLog.nof("ImmersionResBasePreview", "loadCachedPreview wallpaper normal preview is invalid, stringSPValue=" + stringSPValue);
                            return;
                        }
                    }
                    ThemeLog.i("ImmersionResBasePreview", "wallpaper parts=" + paramsFromUrlString + ", stringSPValue=" + stringSPValue);
                }
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (resType == 5) {
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (themeItem.isAiFont()) {
                int paddingRate = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_55) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()));
                // The negative top padding, equal to the navigation bar height, shifts the image
                // up by that amount.
                backImageView.setPadding(paddingRate, -getNavigationBarHeight(), paddingRate, 0);
                backImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (resType == 105) {
                backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (ResListUtils.isVideoRes(resType)) {
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (videoSPValue) {
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (themeItem.getCategory() == 17) {
                backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                backImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            int category = themeItem.getCategory();
            DiskCacheStrategy diskCacheStrategyForResType = DiskCacheStrategy.ALL;
            if (category == 4) {
                // Category 4 loads through the application instance rather than the activity; the
                // rest of this chain matches the else branch step for step, so a change to one
                // must be made in both.
                RequestBuilder<Drawable> diskCache = Glide.with(ThemeApp.getInstance()).load(stringSPValue).diskCacheStrategy(diskCacheStrategyForResType);
                diskCache.skipMemoryCache(false);
                diskCache.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true)));
                if (ResListUtils.isVideoRes(resType)) {
                    diskCache.centerCrop();
                }
                // The signature adds the activity's orientation key to the cache key, so a
                // different key forces a fresh decode instead of reusing a bitmap cached under the
                // old one.
                diskCache.signature(new ObjectSignature(ThemeAppIconManager.getInstance().getOrientationSignatureKey(activity)));
                // Integer.MIN_VALUE in both dimensions asks Glide for the image at its original
                // size rather than one scaled to the view's current size.
                diskCache.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                if (resType == 16) {
                    diskCache.apply(RequestOptions.bitmapTransform(new RoundedCorners(12)));
                }
                diskCache.listener(new PreviewImageRequestListener(this, stringSPValue)).into(backImageView);
            } else {
                RequestBuilder<Drawable> diskCache = Glide.with(activity).load(stringSPValue).diskCacheStrategy(diskCacheStrategyForResType);
                diskCache.skipMemoryCache(false);
                diskCache.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true)));
                if (ResListUtils.isVideoRes(resType)) {
                    diskCache.centerCrop();
                }
                diskCache.signature(new ObjectSignature(ThemeAppIconManager.getInstance().getOrientationSignatureKey(activity)));
                diskCache.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                if (resType == 16) {
                    diskCache.apply(RequestOptions.bitmapTransform(new RoundedCorners(12)));
                }
                diskCache.listener(new PreviewImageRequestListener(this, stringSPValue)).into(backImageView);
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "loadImg error == ", e);
        }
    }

    public final void onDownloadButtonClick() {
        if (!checkNetworkConnected()) {
            return;
        }
        if (themeItem != null) {
            if (dataGatherInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, sourceType, dataGatherInfo);
            }
            // A paused download (state 1 while still flagged downloading) is resumed before any
            // update-layout check.
            if (themeItem.getDownloadState() == 1 && themeItem.getFlagDownloading()) {
                continueDownload(true);
            } else if (updateLayout.getVisibility() == 0) {
                if (!themeItem.getFlagDownloading()) {
                    startDownloadAfterCheck(themeItem, true, newRight);
                } else if (themeItem.getCategory() != 17) {
                    // Cleared before pausing so the pause is not followed by an automatic restart.
                    isDownloadNeeded = false;
                    startPauseDownloadRes();
                }
            }
        }
    }

    public final boolean needShowRetainDialog() {
        // VIP users never get the retain dialog.
        if (isVipUser) {
            return false;
        }

        if (resType != 105) {
            Map<Integer, DisassembleApplyItem> applyModuleMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
            ArrayList<Integer> allApplyArray;
            // An empty applyTypes means every disassembled apply type is checked. applyTypes must
            // not be null, since both this test and the log call use it.
            if (applyTypes.isEmpty()) {
                allApplyArray = DisassembleApplyUtils.getAllDisassembleApplyTypes();
            } else {
                allApplyArray = applyTypes;
            }
            ThemeLog.i("ImmersionResBasePreview", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + applyTypes.toString());
            // Types other than 1 and 18, or missing apply data, defer to the single retain check
            // for the current type.
            if ((resType != 1 && resType != 18)
                    || allApplyArray.isEmpty() || applyModuleMap == null) {
                return TryUseUtils.isCurVipRetain(getActivity(), resType);
            }
            if (resType == 1) {
                // Any disassembled apply type still in VIP retain state
                for (int i = 0; i < allApplyArray.size(); i++) {
                    DisassembleApplyItem applyItem = applyModuleMap.get(allApplyArray.get(i));
                    if (applyItem != null && applyItem.isVipRetain) {
                        return true;
                    }
                }
            } else if (resType == 18) {
                DisassembleApplyItem applyItem = applyModuleMap.get(111);
                if (applyItem != null && applyItem.isVipRetain) {
                    return true;
                }
            }
            return false;
        }

        // For resType 105 the retain state of type 1 is checked first, then that of any related
        // child in category 7 or 4; other child categories are ignored.
        if (TryUseUtils.isCurVipRetain(getActivity(), 1)) {
            return true;
        }

        ThemeItem ringItem = getThemeItemWithRelatedRes();
        if (ringItem == null) {
            return false;
        }

        List<ThemeItem> childItems = ringItem.getRelatedResItems();
        if (childItems != null && childItems.size() > 0) {
            for (ThemeItem childItem : childItems) {
                if (childItem.getCategory() == 7) {
                    if (TryUseUtils.isCurVipRetain(getActivity(), 7)) {
                        return true;
                    }
                } else if (childItem.getCategory() == 4) {
                    if (TryUseUtils.isCurVipRetain(getActivity(), 4)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void updateAnimationFrame(boolean isPause, boolean isPlaying) {
        if (lottieView == null) {
            return;
        }

        // A hidden view only jumps to frame 41; no animation plays.
        if (!lottieView.isShown()) {
            lottieView.setFrame(41);
        } else if (isPause) {
            if (isPlaying) {
                lottieView.setMinAndMaxFrame(0, 49);
            } else {
                lottieView.setMinAndMaxFrame(50, Integer.MAX_VALUE);
            }
            lottieView.playAnimation();
        } else {
            if (isPlaying) {
                lottieView.setFrame(41);
            } else {
                lottieView.setFrame(0);
            }
        }
    }

    public final boolean checkNetworkConnected() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            // Lite builds fail silently with no dialog or toast.
            if (CommonUtils2.getInstance().isLite()) {
                return false;
            }
            // dialogHelper must be set whenever the online switch can be off.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                ToastUtils.showToast(getActivity(), this.getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
        return true;
    }

    public final void updateResourceButton(ThemeItem themeItem) {
        ThemeLog.e("ImmersionResBasePreview", "updateResource : ");

        if (themeItem == null) {
            return;
        }

        // With no update, or with online content switched off, the whole update row, its text and
        // its icon are hidden together.
        if (!themeItem.getHasUpdate() || !SharedPrefUtils.getOnlineSwitchState()) {
            updateLayout.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.GONE);
            updateFunctionView.setVisibility(View.GONE);
            return;
        }

        updateFunctionView.setUpdateIconDrawable(themeItem, fromSetting);
        // Download states other than 0 and 1 leave the text unchanged, but the row is still made
        // visible below.
        if (themeItem.getFlagDownloading()) {
            if (themeItem.getDownloadState() == 1) {
                downloadTextView.setText(R.string.downloading_continue);
                updateFunctionView.downloadPaused();
                updateFunctionView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
            } else if (themeItem.getDownloadState() == 0) {
                downloadTextView.setText(R.string.description_text_downloading);
                updateFunctionView.getDownloadPercentView().setStatus(3);
                updateFunctionView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
            }
        } else {
            int trialFunctionTextRes = themeItem.getCategory() == 17
                    ? R.string.update_and_apply
                    : R.string.update_now;
            downloadTextView.setText(ThemeApp.getInstance().getResources().getString(trialFunctionTextRes));
            updateFunctionView.getDownloadPercentView().setStatus(1);
        }

        updateLayout.setVisibility(View.VISIBLE);
        downloadTextView.setVisibility(View.VISIBLE);
        updateFunctionView.setVisibility(View.VISIBLE);
        AccessibilityUtils2.setButtonDesc(downloadTextView);
    }

    public final void setupOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ImmersionResBasePreview", "onCreate start.");
        // With too little space, initData and initView are skipped, yet the VIP update, uploader
        // start and load-time record below still run, so they must cope with uninitialised data
        // and views.
        if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
            // The clear-space dialog is shown only when the manage-space dialog reports it was not
            // shown.
            if (dialogHelper != null && getActivity() != null && !dialogHelper.showManageSpaceDialog(getActivity())) {
                dialogHelper.showClearSpaceDialog();
            }
        } else {
            initData(savedInstanceState);
            if (CommonUtils2.getInstance().isFold()) {
                // The fold-only task bar helper is created before initView.
                downloadHelper = new TaskBarManager(getActivity());
                downloadHelper.setCallback(new PreviewTaskBarStateListener(this));
            }
            initView();
        }
        updateVipStatus();
        if (ThemeUtils.isOS5SystemFont(themeItem)) {
            ThemeUtils.adaptStatusBar(getActivity());
        }

        uploader = UpLoader.getInstance();
        uploader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        uploader.start(getContext());

        // The click time is stored as a decimal string under a key built from the current item.
        long clickTime = System.currentTimeMillis();
        detailsPageTimeKey = CoreDataPackageUtils.generateDetailsPageTimeKey(themeItem);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(detailsPageTimeKey, clickTime + "");
    }

    public final void updateSystemUiVisibility() {
        // Only a preview opened from settings changes the navigation bar flag.
        if (!fromSetting) {
            return;
        }
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Window window = getActivity().getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // The light-navigation-bar flag is ORed into the existing flags so the others are
            // kept.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            ThemeLog.d("ImmersionResBasePreview", "updateSystemUiInSettings");
        } catch (Exception e) {
            ThemeLog.d("ImmersionResBasePreview", "updateSystemUiInSettings err :", e);
        }
    }

    public final void applyPayedState(boolean isPayed) {
        hasPayed = isPayed;
        themeItem.setHasPayed(hasPayed);
        // Only an unpaid item with a price above zero gets "try"; paid and free items both get
        // "own". Both right fields are always set to the same value.
        if (!hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            newRight = "try";
            mCurrentRight = "try";
        } else {
            newRight = "own";
            mCurrentRight = "own";
        }
        themeItem.setRight(newRight);
    }

    public String packageName;

    public TextView discountView;
    public boolean handleSpacing;

    /**
     * Merges the server item field by field into the existing themeItem instead of replacing it.
     * Local fields not copied here, such as packageId and category, are kept. A null item changes
     * nothing.
     */
    public final void updateThemeItem(ThemeItem item) {
        if (item == null) {
            return;
        }
        this.resId = item.getResId();
        this.themeItem.setResId(item.getResId());
        this.themeItem.setName(item.getName());
        this.themeItem.setPrice(item.getPrice());
        this.themeItem.setPrePrice(item.getPrePrice());
        this.themeItem.setTimeLimitPrice(item.getTimeLimitPrice());
        this.themeItem.setDownloadUrl(item.getDownloadUrl());
        this.themeItem.setAuthor(item.getAuthor());
        this.themeItem.setAuthorId(item.getAuthorId());
        // Apply types depend on the theme style, so they are rebuilt only when the style changes.
        if (!Objects.equals(item.getThemeStyle(), this.themeItem.getThemeStyle())) {
            this.themeItem.setThemeStyle(item.getThemeStyle());
            applyTypes = com.evmerel.theme.utils.DisassembleApplyUtils.initApplyTypes(this.themeItem);
            com.evmerel.theme.utils.ThemeLog.i("ImmersionResBasePreview", "updateThemeItem: re init applyTypes = " + applyTypes);
        }
        this.themeItem.setEndLeftTime(item.getEndLeftTime());
        this.themeItem.setParseTime(item.getParseTime());
        this.themeItem.setDescription(item.getDescription());
        this.themeItem.setDownloads(item.getCount());
        this.themeItem.setScore(item.getScore());
        this.themeItem.setCommentNum(item.getCommentNum());
        this.themeItem.setUpdateLog(item.getUpdateLog());
        this.themeItem.setColorInterval(item.getColorInterval());
        this.themeItem.setSize(item.getSize());
        this.themeItem.setPreviewUrl(item.getPreviewUrlList());
        this.themeItem.setVersion(item.getVersion());
        this.themeItem.setModifyTime(item.getModifyTime());
        this.themeItem.setRecommend(item.getRecommend());
        this.themeItem.setTagList(item.getTagList());
        this.themeItem.setFeatureTagList(item.getFeatureTagList());
        // For resType 105 an empty thumbnail from the server does not overwrite the one already
        // held.
        if (this.resType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
            this.themeItem.setThumbnail(item.getThumbnail());
        }
        this.themeItem.setCollectState(item.getCollectState());
        this.themeItem.setPointDeduct(item.getPointDeduct());
        this.themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        this.themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        this.themeItem.setCurrencySymbol(item.getCurrencySymbol());
        this.themeItem.setTaxRate(item.getTaxRate());
        this.themeItem.setOperateTags(item.getOperateTags());
        this.themeItem.setLimitAmount(item.getLimitAmount());
        this.themeItem.setCouponBalance(item.getCouponBalance());
        this.themeItem.setCouponType(item.getCouponType());
        this.themeItem.setDeductPercent(item.getDeductPercent());
        this.themeItem.setCollectionNum(item.getCollectionNum());
        this.themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // Category 12 always hides the cash entrance, whatever the server sends.
        this.themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        this.themeItem.setAuthorList(item.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(item.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(item.getVideoUrl());
        this.themeItem.setPreview(item.getPreview());
        this.themeItem.setVipFreeUse(item.isVipFreeUse());
        this.themeItem.setVipStatus(item.isVipStatus());
        this.themeItem.setDisCountsList(item.getDisCountsList());
        // Exchange state and redeem code come from this fragment, not from the server item.
        this.themeItem.setIsExchange(this.isExchange);
        this.themeItem.setRedeemCode(this.redeemCode);

        this.themeItem.setGifVideoPlayTime(item.getGifVideoPlayTime());
        this.themeItem.setBackground(item.getBackground());
        this.themeItem.setBackgroundHue(item.getBackgroundHue());

        this.themeItem.setWidgetGifFirstFrame(item.getWidgetGifFirstFrame());
        this.themeItem.setWidgetPreviewPlaybackDuration(item.getWidgetPreviewPlaybackDuration());
        this.themeItem.setWidgetType(item.getWidgetType());
        this.themeItem.setWidgetPreviewUriList(item.getWidgetPreviewUriList());
        this.themeItem.setSupportDarkList(item.getSupportDarkList());
        this.themeItem.setWidgetExtraList(item.getWidgetExtraList());
        this.themeItem.setBaiduSkinToken(item.getBaiduSkinToken());

        if (this.resType == 2) {
            com.evmerel.theme.utils.ThemeLog.i("ImmersionResBasePreview", "updateThemeItem unfoldType: " + this.themeItem.getUnfoldType() + ", " + item.getUnfoldType());
            this.themeItem.setUnfoldType(item.getUnfoldType());
        } else if (this.resType == 9) {
            // Only a network URL replaces the unfold preview, so a value that is not a network URL
            // is never copied over.
            if (URLUtil.isNetworkUrl(item.getUnfoldPreview())) {
                this.themeItem.setUnfoldPreview(item.getUnfoldPreview());
            }
            this.themeItem.setPreviewLandUrl(item.getPreviewLandUrl());
        }

        if (this.resType == 105) {
            this.themeItem.setFlagDownload(item.getFlagDownload());
            this.themeItem.setFlagDownloading(item.getFlagDownloading());
            this.themeItem.setDownloadingProgress(item.getDownloadingProgress());
            // The download state is inverted here: 0 becomes 1 and any other value becomes 0.
            this.themeItem.setDownloadState(item.getDownloadState() == 0 ? 1 : 0);
            this.themeItem.setRelatedResItems(item.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            this.themeItem.setTotalSize(item.getTotalSize());
            this.themeItem.setBookingDownload(item.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
            showIncompleteDialogIfNeeded();
        } else if (this.resType == 16 && !this.themeItem.getFlagDownload()) {
            ThemeItem itemLocal = null;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                itemLocal = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                itemLocal = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
            }
            if (itemLocal != null) {
                this.themeItem.setFlagDownload(itemLocal.getFlagDownload());
            }
        }

        // The package name is taken from the server for every type. For live wallpapers it may be
        // replaced just below.
        this.packageName = item.getPackageName();
        if (this.resType == 2) {
            this.themeItem.setWallpaperCanNotLauncherOnly(item.getWallpaperCanNotLauncherOnly());
            this.themeItem.setLWPackageType(item.getLWPackageType());
            this.themeItem.setServiceName(item.getServiceName());
            // 服务端数据兜底
            if ((TextUtils.isEmpty(this.themeItem.getLWPackageType()) || TextUtils.equals("mp4", this.themeItem.getLWPackageType())) &&
                    TextUtils.isEmpty(packageName)) {
                this.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                this.themeItem.setPackageName(this.packageName);
                this.themeItem.setLWPackageType("mp4");
            }
        }
        // Runs after the package name and the live wallpaper fields have been updated.
        setUpResourceTrial();

        // The AOD ids are copied together with the preview mode, and only when the mode changes,
        // so ids and mode stay paired.
        if (!TextUtils.equals(themeItem.getOneShotExtra().previewMode, item.getOneShotExtra().previewMode)) {
            themeItem.getOneShotExtra().previewMode = item.getOneShotExtra().previewMode;
            themeItem.getOneShotExtra().mainAodId = item.getOneShotExtra().mainAodId;
            themeItem.getOneShotExtra().subAodId = item.getOneShotExtra().subAodId;
        }
        updateScreenshotSecure();
    }

    public final void checkWallpaperApply(ThemeItem item) {

        boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(getContext());
        boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(getContext());
        // For category 105 both screens are treated as enabled, whatever the user settings say.
        if (this.themeItem.getCategory() == 105) {
            isHomeChangeEnable = true;
            isLockChangeEnable = true;
        }
        boolean setAOD = PrefsUtils.isAODSwitchOpen(0);
        com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "isHomeChangeEnable: " + isHomeChangeEnable + " isLockChangeEnable: " + isLockChangeEnable
                + " isAodSwitchOpen: " + setAOD);

        String wallpaperName = getString(R.string.wallpaper);

        WallpaperOperateService wallpaperOperateService = null;
        boolean isLiveWallpaperInstalled = false;
        boolean isSupportPenetrateAod = false;
        ThemeWallpaperInfo wallpaperInfo = null;
        boolean isApplyingPenetrateWallpaper = false;
        boolean isCanNotLauncherOnly = false;
        wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (item != null) {
            String livePackName = item.getPackageName();
            String serviceName = item.getServiceName();
            String liveResId = item.getResId();
            // An apk_res item with no inner id (-1) borrows it from the related type-2 ResItem
            // with the same non-empty resId. If several match, the last one wins.
            if (item.getInnerId() == -1 && TextUtils.equals(item.getLWPackageType(), "apk_res") && resItem != null) {
                List<ResItem> resItems = resItem.getRelatedResItems();
                for (ResItem subRes : resItems) {
                    if (subRes.getResType() == 2 && TextUtils.equals(subRes.getResId(), item.getResId()) && !TextUtils.isEmpty(item.getResId())) {
                        item.setInnerId(subRes.getInnerId());
                    }
                }
            }
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "livePackName: " + livePackName + " serviceName: " + serviceName + " liveResId: " + liveResId);
            if (wallpaperOperateService != null) {
                // 第一步检测包
                isLiveWallpaperInstalled = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), item.getPackageName());
                com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "isLiveWallpaperInstalled: " + isLiveWallpaperInstalled);
                String wallpaperInfoJson = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(item);
                wallpaperInfo = com.evmerel.theme.utils.GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfo.class);
                com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "is applying wallpaperInfo: " + wallpaperInfoJson);
                if (wallpaperInfo != null) {
                    // Apply type 24 marks a penetrate wallpaper. It supports AOD only when the
                    // clock is shown.
                    isApplyingPenetrateWallpaper = wallpaperInfo.supportApplyType == 24;
                    isSupportPenetrateAod = isApplyingPenetrateWallpaper && NightPearlUtils.isShowClock();
                    isCanNotLauncherOnly = wallpaperInfo.isBindWallpaper();
                    com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "is applying wallpaperInfo" +
                            " isApplyingPenetrateWallpaper: " + isApplyingPenetrateWallpaper +
                            " isSupportPenetrateWallpaperAod: " + isSupportPenetrateAod +
                            " isCanNotLauncherOnly: " + isCanNotLauncherOnly);
                }
            }
        }
        //检测在用
        String wallpaperInfoJsonInUse = wallpaperOperateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo inUseInfo = com.evmerel.theme.utils.GsonUtil.json2Bean(wallpaperInfoJsonInUse, ThemeWallpaperInfo.class);
        boolean isCoverPenetrateWallpaper = false;
        boolean isCoverNotLauncherOnly = false;
        if (inUseInfo != null) {
            isCoverPenetrateWallpaper = inUseInfo.supportApplyType == 24;
            isCoverNotLauncherOnly = inUseInfo.isBindWallpaper();
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "in used wallpaperInfo: " + inUseInfo + " isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper +
                    " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
        }

        // The in-use entry is rebuilt from the item's info only when the item parsed and its live
        // package is installed; otherwise it falls back to type 9.
        if ((wallpaperInUse instanceof ThemeWallpaperInfo) && wallpaperInfo != null && isLiveWallpaperInstalled) {
            boolean isInDb = ResDbUtils.queryResExistByResId(ThemeApp.getInstance(), wallpaperInfo.type, wallpaperInfo.id.resId);
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "is wallpaper in db, ret :" + isInDb);
            //DB 存在该数据与资源一致
            if (isInDb) {
                String wallpaperInfoJson = com.evmerel.theme.utils.GsonUtil.bean2Json(wallpaperInfo);
                wallpaperInUse = com.evmerel.theme.utils.GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfoInUse.class);
                wallpaperInUse.type = 2;
            } else {
                // Not in the DB: the entry is kept as type 9 with sub type 6. On the 16 ROM, bit
                // 0x10 is added to the custom property, giving 1 | 0x10 = 0x11.
                wallpaperInUse.type = 9;
                wallpaperInUse.subType = 6;
                wallpaperInUse.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    wallpaperInUse.wallpaperCustomProperty |= 0x10;
                }
            }
        } else {
            wallpaperInUse.type = 9;
        }
        //需要AOD弹窗
        boolean isNeedShowAodDialog = isSupportPenetrateAod && !(isHomeChangeEnable && isLockChangeEnable && setAOD)
                && (isHomeChangeEnable || isLockChangeEnable || setAOD);
        //在用壁纸不支持只更换桌面或锁屏之一
        boolean showCannotSingApplyTips = (isCoverPenetrateWallpaper || isCoverNotLauncherOnly) &&
                (isHomeChangeEnable != isLockChangeEnable);

        // The dialog types are checked in priority order: 1 = AOD tips, 2 = the wallpaper being
        // applied cannot go to one screen alone, 3 = the wallpaper in use cannot be replaced on
        // one screen alone. -1 means apply at once.
        int type = -1;
        if (isNeedShowAodDialog) {
            type = 1;
        } else if (((isApplyingPenetrateWallpaper && !isSupportPenetrateAod) ||
                (isCanNotLauncherOnly && !isApplyingPenetrateWallpaper && !isCoverPenetrateWallpaper))
                && (isHomeChangeEnable != isLockChangeEnable)) {
            type = 2;
        } else if (showCannotSingApplyTips) {
            type = 3;
        }

        String btnText = "";
        if (type != -1) {

            String content = "";
            if (type == 1) {
                content = getString(R.string.show_support_transition_animation_tips);
            } else if (type == 2) {
                content = getString(R.string.show_lock_and_launcher_tips);
            } else {
                if (isHomeChangeEnable) {
                    content = getString(R.string.can_not_lock_only_tips, wallpaperName);
                } else {
                    content = getString(R.string.can_not_launcher_only_tips, wallpaperName);
                }
            }

            String aodOffTips = "";
            if (type == 1) {
                aodOffTips = getString(R.string.off_screen_open_tips);
            }
            btnText = getString(type == 1 ? R.string.apply_to_all : R.string.theme_apply_exchange);
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "showDialogType: " + type);
            ThemeDialogManager.showTipsWallpaperDialog(getContext(), new ApplyWallpaperDialogListener(this, type, setAOD, isHomeChangeEnable, isLockChangeEnable), content, aodOffTips, btnText);
        } else {
            // The apply type maps the enabled targets: both with penetrate AOD = 4, both = 3, home
            // only = 1, lock only = 2 and forces type 9, neither = -1.
            if (isHomeChangeEnable && isLockChangeEnable) {
                if (isSupportPenetrateAod) {
                    wallpaperInUse.applyType = 4;
                } else {
                    wallpaperInUse.applyType = 3;
                }
            } else if (isHomeChangeEnable) {
                wallpaperInUse.applyType = 1;
            } else if (isLockChangeEnable) {
                wallpaperInUse.type = 9;
                wallpaperInUse.applyType = 2;
            } else {
                wallpaperInUse.applyType = -1;
            }
            // Type 9 entries need a sub type: 10 for the default wallpaper, otherwise 6 and marked
            // official.
            if (wallpaperInUse.type == 9) {
                if (wallpaperInUse.isDefaultWallpaper) {
                    wallpaperInUse.subType = 10;
                } else {
                    wallpaperInUse.subType = 6;
                    wallpaperInUse.isOfficial = true;
                }
            }
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "isSupportPenetrateWallpaperAod :" + isSupportPenetrateAod
                    + "themeWallpaperInfoInUse : " + wallpaperInUse);
            ApplyParams param = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, wallpaperInUse);
            param.setSetAod(setAOD);
            postApplyRunnable(param);
        }
    }

    public void tryApply(boolean isReapply) {
        com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "mHasPayed:" + hasPayed + ",price:" + themeItem.getPrice()
                + ",mNewRight:" + newRight + ",mThemeItem.getRight:" + themeItem.getRight() + ",packageId:" + themeItem.getPackageId());
        // A negative price never reaches apply. After payment, apply runs again only while either
        // the new right or the item's right is not "own".
        if (!hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            applyPayedState(isReapply);
        } else if (hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            if (!"own".equals(newRight) || !"own".equals(themeItem.getRight())) {
                applyPayedState(isReapply);
            }
        }
    }
    /**
     * The service is looked up once and cached. The apply is skipped quietly when the service is
     * unavailable or the fragment has no activity.
     */
    public final void startLiveWallpaperApply() {
        if (this.liveWallpaperService == null) {
            this.liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
        }
        if (this.liveWallpaperService == null || getActivity() == null) {
            return;
        }
        com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "mLiveWallpaperService target is " + this.liveWallpaperService.hashCode());
        WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperService != null) {
            String curWallpaperInfo = wallpaperService.getThemeWallpaperInfoFromThemeItem(this.themeItem);
            ThemeWallpaperInfoInUse info = com.evmerel.theme.utils.GsonUtil.json2Bean(curWallpaperInfo, ThemeWallpaperInfoInUse.class);
            // The scene is marked as the wallpaper detail page before the apply starts.
            info.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL);
            // The callback is kept in a field as well as passed to the service.
            this.applyCallback = new LiveWallpaperApplyCallback(this, info);
            this.liveWallpaperService.startApplyLiveWallpaper(getActivity(), info, true, this.applyCallback);
        }
    }

    public final void updateDiscountLabel(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        // The tags are read from the field, not from the argument, so the tag check follows the
        // item last merged by updateThemeItem.
        ArrayList<ThemeItem.OperateTag> tags = this.themeItem.getOperateTags();
        boolean haveDiscountTag = false;
        if (tags != null && tags.size() > 0) {
            for (int index = 0; index < tags.size(); index++) {
                ThemeItem.OperateTag tag = tags.get(index);
                if (tag != null && tag.tagtype == 2) {
                    haveDiscountTag = true;
                    break;
                }
            }
        }

        // All three are required: a positive pre-price, a positive time-limit price and a discount
        // tag. If any is missing, the view's visibility is left as it was.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrePrice()) && themeItem.getTimeLimitPrice() > 0 && haveDiscountTag) {
            String beforePrePrice = themeItem.getPrePrice();
            int preint = NumberUtils.parseInt(beforePrePrice);
            // Example: a time-limit price of 75 against a pre-price of "100" gives 75 * 100 / 100
            // / 10.0 = 7.5, shown as "7.5"; 60 against "100" gives 6.0.
            double discount = themeItem.getTimeLimitPrice() * 100 / (preint) / 10.0;
            if (themeItem.getType() == 16) {
                if (discountView != null) {
                    discountView.setVisibility(View.GONE);
                }
            } else {
                // The label is only shown for a value strictly between 0 and 10; anything at or
                // above 10 means no reduction, and the view is hidden.
                if (discount <= 0 || discount >= 10) {
                    if (discountView != null) {
                        discountView.setVisibility(View.GONE);
                    }
                } else {
                    String discountText = String.valueOf(discount);
                    if (!TextUtils.isEmpty(discountText) && discountText.length() >= 3) {
                        // A text of exactly "d.0" is cut to its first digit, so 6.0 is shown as
                        // "6". Longer texts such as "6.25" have more than "0" after the point and
                        // stay as they are.
                        if ("0".equals(discountText.substring(2))) {
                            discountText = String.valueOf(discountText.charAt(0));
                        }
                    } else {
                        discountText = "";
                    }
                    com.evmerel.theme.utils.ThemeLog.i("ImmersionResBasePreview", "upDateItem: " + discountText);
                    if (discountView != null) {
                        discountView.setVisibility(View.VISIBLE);
                        discountView.setText(String.format(ThemeApp.getInstance().getString(R.string.res_limit_discounts), discountText));
                    }
                }
            }
        }
    }

    public WeakReferenceHandler adapterHelper;
    public ViewStub guideLayoutStub;
    public ReviewImageViewPaperAdapter immersionAdapter;

    public boolean isLockEngineDownloading;
    public int currentIndex = 0;
    public Long delayTime = 2000L;
    public int lastPosition = -1;
    public GetResAuthorTask getResAuthorTask = null;

    /**
     * Starts applying the current resource after the lock-engine, classic-desktop, control-center
     * and wallpaper-switch checks. Any branch that shows a dialog or toast and returns skips the
     * try-use event at the end.
     */
    public final void reallyStartApplyRes(final boolean tryUse, final boolean checkLockEngine, final boolean applyOnline) {
        if (checkLockEngine) {
            // Set only when the engine check runs, so a call with checkLockEngine false keeps the
            // previous value.
            isLockEngineDownloading = tryUse;
            // Resource types 18 and 20 skip the engine version check entirely.
            if (!(resType == 18 || resType == 20)) {
                ThemeItem darkModeItem = null;
                // The lock engine version and gray value are copied from the item that ThemeUtils
                // returns for this package id, replacing the values on themeItem. With an empty
                // package id, or no item found, themeItem keeps its own values.
                if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    darkModeItem = ThemeUtils.getThemeItem(getActivity(), themeItem.getPackageId(), themeItem.getCategory());
                }
                if (null != darkModeItem) {
                    themeItem.setLockEngineVer(darkModeItem.getLockEngineVer());
                    themeItem.setGrayValue(darkModeItem.getGrayValue());
                }
                int resLockEngineSupportVer = themeItem.getLockEngineVer();
                boolean checkFuntouchEngine;
                // The engine counts as present only when the file exists and the package is also
                // installed. A file alone is not enough.
                if (!new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH).exists()) {
                    ThemeLog.d("ImmersionResBasePreview", "FuntouchUIEngine.apk not exsit.");
                    checkFuntouchEngine = false;
                } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                    ThemeLog.d("ImmersionResBasePreview", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                    checkFuntouchEngine = true;
                } else {
                    ThemeLog.d("ImmersionResBasePreview", "FuntouchUIEngine.apk exsit but not installed.");
                    checkFuntouchEngine = false;
                }
                ThemeLog.d("ImmersionResBasePreview", "isSupprotFuntouchUIEngine:" + checkFuntouchEngine
                        + ", resLockEngineSupportVer:" + resLockEngineSupportVer
                        + ", grayvalue: " + themeItem.getGrayValue());
                // Overseas devices and devices without the engine apply without any version
                // comparison.
                if (checkFuntouchEngine && !DeviceTypeUtils.isOverseas()) {
                    // On ROM 15 the version is read from the effect engine package's metadata,
                    // otherwise from the lock engine package.
                    String engine_package = OsVersionUtils.isSystemRom15Version() ? ThemeConstants.EFFECT_ENGINE_PKG_NAME : ThemeConstants.LOCK_ENGINE_PAGE_NAME;
                    int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), engine_package, "lock_engine_version");
                    ThemeLog.d("ImmersionResBasePreview", "lockEngineVer: " + lockEngineVer);
                    // An installed engine older than the resource requires blocks the apply. The
                    // user gets a network error toast or an install/update prompt, and the method
                    // returns without applying.
                    if (lockEngineVer < resLockEngineSupportVer) {
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            ToastUtils.showNetworkErrorToast();
                        } else {
                            if (OsVersionUtils.isSystemRom15Version()) {
                                showEffectEngineInstallTipsDialog(true);
                            } else {
                                String clockUpdateSize = String.format(getActivity().getString(R.string.clock_updating_size), ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                                Context context = getContext();
                                DialogUtils.showClockUpdateDialog(context, clockUpdateSize, new NoOpDialogClickListener(), new NetworkRetryClickListener(this));
                            }
                        }
                        return;
                    }
                } else {
                    ThemeLog.d("ImmersionResBasePreview", "reallyStartApplyRes not support engine");
                }
            }
        }
        // If this prompt is shown, the apply stops here and no try-use event is posted.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), resType)) {
            return;
        }
        ThemeLog.i("ImmersionResBasePreview", "reallyStartApplyRes: isDisassembleApply == " + this.themeItem.isDisassembleApply());
        // With a merged control center, type 20 goes through its own dialog and returns before the
        // try-use event.
        if (resType == 20 && ControlCenterUtils.isControlCenterMerged(getContext())) {
            showApplyControlCenterDialog();
            return;
        } else if (resType != 1 || this.themeItem.isDisassembleApply()) {
            startApplyRes(tryUse, applyOnline);
        } else {
            // A missing setting reads as 1, so the default is to allow the wallpaper to change.
            int launcherEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);//1允许变化0不允许变化
            int lockScreenEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            ThemeLog.d("ImmersionResBasePreview", "launcherEnable=" + launcherEnable + " lockScreenEnable=" + lockScreenEnable);
            if (launcherEnable == 1 && lockScreenEnable == 1) {
                startApplyRes(tryUse, applyOnline);
            } else {
                // The warning dialog is shown at most twice in total, counted in shared prefs
                // across launches. After that the theme applies directly even with the switches
                // off.
                int dialogShowCount = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                final int defaultSuccessCount = 2;//默认弹框显示次数

                if (dialogShowCount < defaultSuccessCount) {
                    dialogShowCount = dialogShowCount + 1;
                    String themeDialogTitle = getActivity().getString(R.string.continue_to_apply_theme_title);
                    String themeDialogMessage = "";
                    // Reached only when at least one switch is 0, so exactly one of these three
                    // messages is chosen.
                    if (launcherEnable == 0 && lockScreenEnable == 1) {
                        themeDialogMessage = getActivity().getString(R.string.change_desktop_wallpaper_msg);
                    } else if (launcherEnable == 1 && lockScreenEnable == 0) {
                        themeDialogMessage = getActivity().getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (launcherEnable == 0 && lockScreenEnable == 0) {
                        themeDialogMessage = getActivity().getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String themeDialogYes = getActivity().getString(R.string.continue_use);
                    String themeDialogNo = getActivity().getString(R.string.cancel);

                    WallpaperSwitchClickListener switchClickListener = new WallpaperSwitchClickListener(this, launcherEnable, lockScreenEnable, tryUse);
                    // The other button dismisses the dialog and applies without turning the switches on.
                    DialogInterface.OnClickListener retainDialogClickListener = (dialog, which) -> {
                        dialog.dismiss();
                        startApplyRes(tryUse, false);
                    };

                    DialogUtils.showDialogWithText(getActivity(), themeDialogTitle, themeDialogMessage, themeDialogYes, themeDialogNo,
                            switchClickListener, retainDialogClickListener);

                    // The count is stored right after the dialog is shown, whichever button the
                    // user picks.
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", dialogShowCount);
                } else {
                    startApplyRes(tryUse, applyOnline);
                }
            }
        }
        // This is also reached when only the wallpaper dialog was shown and the apply waits on its
        // buttons.
        if (tryUse) {
            EventBusHelper.getDefault().post(new ResTryuseEventMessage(packageId, resType, true));
        }
    }

    public void registerWidgetBroadcast() {
        ThemeLog.d("ImmersionResBasePreview", "registerWigdetBroadcast");
    }

    /**
     * The reference is dropped even when no dialog is showing. If dismiss throws, the exception is
     * logged and the reference stays set.
     */
    public final void releaseProgressDialog() {
        try {
            if (dialogToolUtils != null && dialogToolUtils.getDialog() != null
                    && dialogToolUtils.getDialog().isShowing()) {
                dialogToolUtils.dismiss();
            }
            dialogToolUtils = null;
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "releaseProgressDialog err:", e);
        }
    }

    /**
     * Detaches the popup from its parent, clears its callback and drops it. Calling this again is
     * a no-op.
     */
    public final void dismissDetailsPopUpWindow() {
        if (null == detailsPopUpWindow) {
            return;
        }
        if (detailsPopUpWindow.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) detailsPopUpWindow.getParent()).removeView(detailsPopUpWindow);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResBasePreview", "resourceDetailsPopUpWindow dismiss remove error ", e);
            }

        }
        detailsPopUpWindow.resetCallback();
        detailsPopUpWindow = null;
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    @Override
    public void cashRedeemSuccess() {
    }

    /**
     * Static, so it is shared by every instance, and clearDestroy empties it for all of them.
     */
    public static final HashMap sharedCache = new HashMap<>();

    public void clearDestroy() {
        sharedCache.clear();
    }

    /**
     * Sets a result only when hosted by ImmersionResPreviewActivity and the cancel id list is
     * non-empty. The URI grant flags are removed so the reused launch intent does not pass its URI
     * permissions back to the caller.
     */
    public void collectSetResult() {
        Activity activity = getActivity();
        if (RouteNavigator.isInstance(activity, "/BizCommon/ImmersionResPreviewActivity")) {
            if (themeItem != null) {
                ArrayList<String> cancelList = RouteNavigator.getService(BaseRichUiService.class).getCancelIdList(activity);
                if (null != cancelList && cancelList.size() > 0) {
                    Intent result = activity.getIntent();
                    result.putExtra("cancelList", cancelList);
                    result.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    result.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(Activity.RESULT_OK, result);
                }
            }
        }
    }

    /**
     * The adapter refresh and setFitRoundedCorners at the end run for every event, even when
     * neither color nor fillet changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage e) {
        if (e.isColorChanged()) {
            //更新美化相关的颜色
            if (bottomButtonView != null && themeItem != null) {
                bottomButtonView.updateSettingsButtonColor(themeItem);
            }
            if (detailsPopUpWindow != null) {
                detailsPopUpWindow.updateSettingsButtonColor(themeItem);
            }
        }
        if (e.isFilletChanged()) {
            final int iconRadius = ThemeAppIconManager.getInstance().getIconRadiusLevel();

            if (bottomButtonView != null) {
                // Icon radius level 1 maps to a 7 corner radius, and every other level maps to 23.
                int radius = iconRadius == 1 ? 7 : 23;
                bottomButtonView.updateButtonRoundedCorners(radius);
            }
            if (detailsPopUpWindow != null) {
                int topFillet = iconRadius == 1 ? 7 : 23;
                detailsPopUpWindow.updateDetailsPopupList(iconRadius, topFillet);
            }

            updateModuleRoundedCorners(adBackgroundColor);

            if (null != wallpaperService) {
                wallpaperService.filletChangeNotice(e.isFilletChanged());
            }
        }
        //更新详情页预览列表
        if (previewLabAdapter != null) {
            previewLabAdapter.notifyDataSetChanged();
        }
        setFitRoundedCorners();
    }

    /**
     * Handles the buttons by type: 34 opens purchase, 30 try-use, 3 apply and 43 redeem. Other
     * types are ignored.
     */
    @Override
    public void continueEvent(int type, boolean isInstall) {
        switch (type) {
            case 34:
                showPurchasePopUpWindow(true, false);
                break;
            case 30:
                // Try-use needs a login. A downloaded item is applied, and one not yet downloading
                // starts a download after the network check. An item that is still downloading
                // gets no action.
                if (BusinessAbilityHelper.isLogin()) {
                    if (themeItem != null && themeItem.getFlagDownload()) {
                        //点击免费试用、立即设置、再次使用、应用
                        ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 1);
                        if (needShowRetainDialog()) {
                            showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogOkListener(ImmersionResBasePreview.this));
                        } else {
                            startApplyRes(true, true, false);
                        }
                    } else if (null != themeItem && !themeItem.getFlagDownloading()) {
                        //首次下载
                        if (!checkNetworkConnected()) {
                            return;
                        }
                        startDownloadAfterCheck(themeItem, false, "try");
                    }
                } else {
                    BusinessAbilityHelper.toVivoAccount(((Activity) getContext()));
                }
                break;
            case 3:
                // For type 105 in night mode, the close-night-mode dialog replaces the apply.
                if (resType == 105 && ThemeUtils.isNightMode()) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                if (needShowRetainDialog()) {
                    showSwitchNowRetainResNoticeDialog(new ImmersionResPreviewRetainConfirmListener(this));
                } else {
                    //点击应用
                    VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                    doApply(Boolean.TRUE);
                }
                break;
            case 43:
                checkIconsRedeem();// 点击兑换按钮
                break;
        }
    }

    /**
     * Message 112 is sent only when the handler exists, and nothing happens otherwise.
     */
    public final void sendPreviewUpdateMessage() {
        if (adapterHelper != null) {
            Message msg = adapterHelper.obtainMessage();
            msg.what = 112;
            adapterHelper.sendMessage(msg);
        }
    }

    /**
     * After a delete, this notifies listeners and hands the deletion to the delete manager through
     * the activity intent. It then sets the result and closes the page.
     */
    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.i("ImmersionResBasePreview", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }

        if (getActivity() != null) {
            Intent intent;
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build());
            //通知已删除
            ResDelOrApplyReceiverManager.notifyResDel(getActivity(), themeItem);

            // The id in use is read after the delete notifications. The activity stays open only
            // when type 4 still reports the deleted package as in use.
            String usingId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
            ThemeLog.v("ImmersionResBasePreview", "deleteEnd usingId:" + usingId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
            if (this.getActivity() != null) {
                intent = this.getActivity().getIntent();
                intent.putExtra("delete", true);
                intent.putExtra("usingId", usingId);
                intent.putExtra("themeItem", themeItem);

                if (null != resManager && null != resManager.getResFuncMgr()) {
                    ResDeleteMgr resDeleteMgr = resManager.getResFuncMgr();
                    Context context = getContext();
                    DeleteVO vo = new DeleteVOBuilder().setIntentData(intent).build();
                    ((CommonResDeleteMgr) resDeleteMgr).deleteRes(context, null, vo);
                }
            }

            collectSetResult();
            // Runs after collectSetResult on the same activity intent. When a redeem code is set,
            // it overwrites the "delete" extra with false and sets the result again.
            exchangeSetResult();

            if (resListInfo.subListType == 15) {
                BusinessAbilityHelper.notifyDiyResourceChanged(getActivity());
            }
            if (resType == 4 && TextUtils.equals(usingId, themeItem.getPackageId())) {
                return;
            }
            getActivity().finish();
        }
    }

    /**
     * Removing pending 101 messages first leaves at most one queued, so repeated calls collapse
     * into one load.
     */
    public void finishLocalDataLoad() {
        if (adapterHelper != null) {
            adapterHelper.removeMessages(101);
            adapterHelper.sendEmptyMessage(101);
        }
    }

    /**
     * Does nothing unless a redeem code is set.
     */
    public final void exchangeSetResult() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null && !TextUtils.isEmpty(redeemCode)) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", isExchange);
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * Only the first http preview URL that contains "lockscreen" is examined. Example:
     * ".../x/lockscreen_a.jpg" becomes cachePath + resId + "/lockscreen_a.jpg" when that file
     * exists and is flagged true in MMKV. The loop stops at that first match even if it is not
     * replaced.
     */
    public final void setAdapterThemeItem(ThemeItem themeItem) {
        if (immersionAdapter != null && themeItem != null) {
            ThemeLog.i("ImmersionResBasePreview", "setAdapterThemeItem: start load");

            String storageCachePath = StorageManagerWrapper.getInstance().getEditThemePreviewCachePath() + themeItem.getResId();
            ArrayList<String> previewList = themeItem.getPreviewUrlList();
            if (!CommonUtils2.getInstance().isListEmpty(previewList)) {
                for (int i = 0; i < previewList.size(); i++) {
                    if (previewList.get(i) != null && previewList.get(i).contains("/")
                            && previewList.get(i).startsWith("http") && previewList.get(i).contains("lockscreen")) {
                        String resName = previewList.get(i).substring(previewList.get(i).lastIndexOf("/") + 1);
                        String storagePreviewPath = storageCachePath + "/" + resName;
                        if (ThemeFileUtils.isFileExists(storagePreviewPath) && MmkvUtils.getBooleanValue(storagePreviewPath, false)) {
                            // This edits the item's preview list in place before it is set back on
                            // the item.
                            previewList.set(i, storagePreviewPath);
                        }
                        ThemeLog.d("ImmersionResBasePreview", "previewPath:" + previewList.get(i));
                        break;
                    }
                }
                themeItem.setPreviewUrl(previewList);
            }
            immersionAdapter.setThemeItem(themeItem);
            if (viewPager != null && immersionAdapter != null) {
                // Jumps without animation to the adapter's initial position, outside the 2 s pager guard (onResume's
                // move has just taken it, and a refused jump left the endless pager at item 0, with no page before it).
                viewPager.setCurrentItem(immersionAdapter.getInitCount(), false);
            }
        }
    }

    /**
     * After inflate the stub has no parent, so this guard also keeps the guide from being inflated
     * twice.
     */
    public void firstGuidedLayout(ThemeItem themeItem) {
        if (guideLayoutStub == null || guideLayoutStub.getParent() == null) {
            ThemeLog.d("ImmersionResBasePreview", "mSignInIconLayout's viewstub is null.");
            return;
        }

        // Shown only on the first visit, outside a 1000 ms click window, and when the item's
        // preview needs sliding.
        if (ThemeUtils.isViewTimeLimitClick(1000) && SharedPrefUtils.getResourceDetailsIsFirst()
                && ThemeUtils.isImmersionPreviewNeedSlide(themeItem)) {
            if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ImmersionResPreviewActivity")) {
                int size = RouteNavigator.getService(BaseRichUiService.class).getResThemeItemListSize(getActivity());
                // With one item there is nothing to slide to, so the first-visit flag is cleared.
                // With zero items the flag is kept.
                if (size <= 1) {
                    if (size == 1) {
                        SharedPrefUtils.saveResourceDetailsIsFirst(false);
                    }
                    return;
                }

                // A sourceType of 0 or below uses the show-tips runnable. Any positive value uses
                // the visibility runnable. Both are posted so they run after the guide view is
                // laid out.
                if (sourceType <= 0) {
                    if (guideLayout == null) {
                        guideLayout = (ResourceDetailsGuideLayout) guideLayoutStub.inflate();
                        guideLayout.post(() -> {
                            guideLayout.initTips(themeItem.getCategory(), false);
                            guideLayout.setVisibility(View.VISIBLE);
                        });
                    }
                } else if (sourceType >= 0 && guideLayout == null) {
                    guideLayout = (ResourceDetailsGuideLayout) guideLayoutStub.inflate();
                    guideLayout.post(() -> {
                        guideLayout.initTips(themeItem.getCategory(), true);
                        guideLayout.setVisibility(View.VISIBLE);
                    });
                }
            }

            // The listener is attached whenever the guide exists, including a guide inflated on an
            // earlier call.
            if (guideLayout != null) {
                guideLayout.setOnTipGoneListener(new GuideLayoutScrollListener(ImmersionResBasePreview.this));
            }
        }
    }
    public LinearLayout editFontLayout;
    public TextView buyTextView;
    public LinearLayout extraActionLayout;
    public LinearLayout trialLayout;
    public TrialFunctionView secondTrialFunctionView;
    public ImageView extraActionIcon;
    public TextView extraActionText;
    public LottieAnimationView collectLottieView;
    public MarqueeTextView collectNumText;
    public boolean isActivatable_also_talkback = false;

    /**
     * Does nothing when item is null or no Resources can be found. collectLottieView,
     * collectNumText, shareIcon, shareText, editFontIcon, editFontText, editFontLayout,
     * trialFunctionView and tryButtonText are used without null checks, and the themeItem field is
     * read alongside item, so all of these must be set before calling.
     */
    public final void initActionButtons(boolean adjustLayout, boolean showCollect, boolean showShare,
            boolean showTrial, ThemeItem item) {
        Context context = getContext();
        // Falls back to application resources when the fragment has no context, so text still
        // resolves while detached.
        Resources resources = context != null ? context.getResources() : ThemeApp.getInstance().getResources();
        // Layout adjustment only applies to phones, not to fold or pad devices
        boolean needAdjust = !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()
                ? adjustLayout : false;
        if (item != null && resources != null) {
            // Category 105 never gets the phone layout adjustment.
            if (needAdjust && item.getCategory() != 105) {
                updateGridSystem();
            }
            // A cached collect state wins over the item's own value. It is written to both item
            // and themeItem so the two agree.
            if (!LiveWallpaperHelper.isEditWallpaper(themeItem) && showCollect) {
                if (collectStateMap.containsKey(item.getResId())) {
                    Boolean collected = (Boolean) collectStateMap.get(item.getResId());
                    item.setCollectState(collected);
                    themeItem.setCollectState(collected);
                }
                collectLottieView.setVisibility(View.VISIBLE);
                collectNumText.setVisibility(View.VISIBLE);
                item.getCollectState();
                if (item.getCollectState()) {
                    int openColor = R.color.symbol_collection_icon_color_open;
                    Drawable drawable = getFontSymbolDrawable(917908, openColor, openColor);
                    // The symbol-font drawable is preferred. The Lottie animation is used only
                    // when that drawable is unavailable, and it is told whether a cached state
                    // existed.
                    if (FontSymbolSupport.getInstance().isDrawableAvailable(drawable)) {
                        collectLottieView.setImageDrawable(drawable);
                    } else {
                        Color.parseColor("#F6CF40");
                        updateAnimationFrame(collectStateMap.containsKey(item.getResId()), true);
                    }
                } else {
                    int closeColor = R.color.symbol_collection_icon_color_close;
                    Drawable drawable = getFontSymbolDrawable(917655, closeColor, closeColor);
                    if (FontSymbolSupport.getInstance().isDrawableAvailable(drawable)) {
                        collectLottieView.setImageDrawable(drawable);
                    } else {
                        Color.parseColor("#FFFFFF");
                        updateAnimationFrame(collectStateMap.containsKey(item.getResId()), false);
                    }
                }
                // Negative counts are clamped, so -3 is shown as 0.
                long collectNum = item.getCollectionNum() > 0L ? item.getCollectionNum() : 0L;
                collectNumText.setText(NumberFormatUtils.getCollectNum(collectNum, ThemeUtils.sLocale));
            }
            // Share stays hidden on fold devices even when showShare is true.
            if (showShare && !CommonUtils2.getInstance().isFold()) {
                shareIcon.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                Drawable shareDrawable = getSymbolDrawable(1073222, 600, DensityUtil.sp2pxInt(16.0F),
                        R.drawable.ic_details_sharing, getActivity(), R.color.white, 4);
                shareIcon.setImageDrawable(shareDrawable);
                shareText.setText(R.string.share);
            }
            // For AI fonts, title menu item 2 replaces item 102. Otherwise item 2 is hidden and
            // item 102 returns only while the preview is visible.
            if (item.isAiFont()) {
                if (titleBarView != null) {
                    titleBarView.getMenuItem(102, false);
                    titleBarView.getMenuItem(2, true);
                }
                editFontIcon.setImageResource(R.drawable.ic_edit_icon_open);
                editFontText.setText(resources.getString(R.string.edit));
                editFontLayout.setVisibility(View.VISIBLE);
            } else {
                editFontLayout.setVisibility(View.GONE);
                if (titleBarView != null) {
                    titleBarView.getMenuItem(2, false);
                    if (!isPreviewHidden) {
                        titleBarView.getMenuItem(102, true);
                    }
                }
            }
            // resType 16 never shows the trial button, whatever showTrial says.
            if (showTrial && resType != 16) {
                trialFunctionView.setVisibility(View.VISIBLE);
                tryButtonText.setVisibility(View.VISIBLE);
                trialFunctionView.setImageDrawable(themeItem, fromSetting);
                if (item.getFlagDownload()) {
                    if (item.getIsTryUsing()) {
                        tryButtonText.setText(R.string.tryuse_end);
                    } else {
                        tryButtonText.setText(R.string.try_to_use);
                    }
                    trialFunctionView.getDownloadPercentView().setStatus(5);
                    String tryToUse = resources.getString(R.string.try_to_use);
                    String downloaded = resources.getString(R.string.downloaded);
                    String name = item.getName();
                    String doubleClick = resources.getString(R.string.barrier_free_audio_double_click);
                    AccessibilityUtils2.setPlainTextDesc(descLayout, tryToUse + downloaded + name + doubleClick);
                } else if (item.getFlagDownloading()) {
                    // The state comes from themeItem but the progress comes from item. Download
                    // states other than 1 (paused) and 0 (running) leave the text and status
                    // unchanged.
                    if (themeItem.getDownloadState() == 1) {
                        tryButtonText.setText(R.string.downloading_continue);
                        trialFunctionView.downloadPaused();
                        trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                        AccessibilityUtils2.setPlainTextDesc(descLayout,
                                resources.getString(R.string.speech_downloading_continue));
                    } else if (themeItem.getDownloadState() == 0) {
                        tryButtonText.setText(R.string.description_text_downloading);
                        trialFunctionView.getDownloadPercentView().setStatus(3);
                        trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                    }
                } else {
                    tryButtonText.setText(R.string.try_to_use);
                    trialFunctionView.getDownloadPercentView().setStatus(1);
                    // Built from the text set just above, so setText must run before this.
                    StringBuilder builder = new StringBuilder();
                    if (tryButtonText.getText() != null) {
                        builder.append(tryButtonText.getText().toString());
                    }
                    builder.append(resources.getString(R.string.description_text_not_downloaded))
                            .append(resources.getString(R.string.speech_text_button))
                            .append(resources.getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(descLayout, builder.toString());
                }
            } else {
                trialFunctionView.setVisibility(View.GONE);
                tryButtonText.setVisibility(View.GONE);
            }
            // When collected, the description includes the count. When not collected, the count is
            // added only if it is positive. This count is themeItem's raw value, not the clamped
            // one shown on screen.
            if (collectLayout != null) {
                if (item.getCollectState()) {
                    String removeCollect = resources.getString(R.string.str_remove_collect);
                    String collectNumLabel = resources.getString(R.string.collect_num);
                    long collectionNum = themeItem.getCollectionNum();
                    String buttonLabel = resources.getString(R.string.speech_text_button);
                    String cancelHint = resources.getString(R.string.speech_click_twice_to_view_cancel);
                    AccessibilityUtils2.setPlainTextDesc(collectLayout,
                            removeCollect + collectNumLabel + collectionNum + buttonLabel + cancelHint);
                } else if (themeItem.getCollectionNum() > 0L) {
                    String collect = resources.getString(R.string.str_collect);
                    String collectNumLabel = resources.getString(R.string.collect_num);
                    long collectionNum = themeItem.getCollectionNum();
                    String buttonLabel = resources.getString(R.string.speech_text_button);
                    AccessibilityUtils2.setDoubleTapDesc(collectLayout,
                            collect + collectNumLabel + collectionNum + buttonLabel);
                } else {
                    String collect = resources.getString(R.string.str_collect);
                    AccessibilityUtils2.setDoubleTapDesc(collectLayout, "" + collect);
                }
                if (collectLottieView != null) {
                    // Hides the icon from accessibility so the layout description is read once,
                    // not twice.
                    AccessibilityUtils2.ignoreChildAccessibility(collectLayout, collectLottieView);
                }
            }
            if (shareLayout != null) {
                if (shareText.getText() != null) {
                    AccessibilityUtils2.setDoubleTapDesc(shareLayout, shareText.getText().toString());
                }
                if (shareIcon != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(shareLayout, shareIcon);
                }
            }
            // Both children are hidden so only the description set earlier on descLayout is
            // announced.
            if (descLayout != null && trialFunctionView != null) {
                AccessibilityUtils2.ignoreChildAccessibility(descLayout, trialFunctionView);
                AccessibilityUtils2.ignoreChildAccessibility(descLayout, tryButtonText);
            }
            if (extraActionLayout != null) {
                if (extraActionText.getText() != null) {
                    AccessibilityUtils2.setDoubleTapDesc(extraActionLayout, extraActionText.getText().toString());
                }
                if (extraActionIcon != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(extraActionLayout, extraActionIcon);
                }
            }
        }
    }

    @Override
    public Activity getResponsiveSubject() {
        // Returns null while detached or when hosted by a context that is not an Activity.
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    @Override
    public void goldOnClick() {

    }

    public final void updateScreenshotSecure() {
        // Acts only while attached and after apply has finished, and only for non-inner resources
        // of category 9 or 2. Other cases leave the window's secure state as it was.
        if (isAdded() && getActivity() != null && isApplyFinished) {
            if (themeItem != null && !themeItem.getIsInnerRes()
                    && (themeItem.getCategory() == 9 || themeItem.getCategory() == 2)) {
                ThemeLog.d("ImmersionResBasePreview", " setDisableScreenshots  name : " + themeItem.getName()
                        + " , type : " + themeItem.getCategory()
                        + " , Price \uff1a " + themeItem.getPrice() + " , IsInnerRes : " + themeItem.getIsInnerRes());

                // A price of zero or less clears the secure flag, and any positive price sets it.
                if (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    ThemeUtils.setWindowSecure(false, getActivity());
                } else {
                    // Paid resources are protected from screenshots
                    ThemeUtils.setWindowSecure(true, getActivity());
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes: 101 preview loaded, 112 pay right result, 113 and 114 bottom button
        // refresh, 115 stories progress, 210 became visible. Any other code is ignored.
        if (101 == msg.what) {
            if (immersionAdapter != null) {
                onPreviewLoaded();
            }
        } else if (112 == msg.what) {
            // newRight must already hold the latest right when 112 is handled. Only the exact
            // value "own" counts as paid.
            hasPayed = TextUtils.equals(newRight, "own");
            if (themeItem != null) {
                themeItem.setHasPayed(hasPayed);
            }
            hasPayResult = true;
            if (hasDetailsLoaded && themeItem != null) {
                showPreviewContent(themeItem);
            }
        } else if (113 == msg.what) {
            ApplyThemeHelper.putApplyThemeStatus(1);
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
        } else if (114 == msg.what) {
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false, true);
            }
        } else if (115 == msg.what) {
            initStoriesProgress();
        } else if (210 == msg.what) {
            onBecomeVisible();
        }
    }

    /**
     * themeItem must be non-null because it is read before any check. Reports "complete", "failed"
     * or "cancel" once per call, except for a repeated cancel, which returns without reporting.
     */
    public void handleResDownloaded(boolean isSuccess, ResChangedEventMessage event) {
        String state = "complete";
        String PkgId = themeItem.getPackageId();
        if (isSuccess) {
            // The talkback announcement is made only when the download was not cancelled and the
            // item is marked downloaded.
            if (bottomButtonView != null && !themeItem.getPaperDownCaceled()
                    && themeItem.getFlagDownload()) {
                if (AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                    bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
                }
            }

            if (2 == themeItem.getCategory()) {
                String packageName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), PkgId);
                themeItem.setPackageName(packageName);
                // The inner id is taken from the event only when missing. event.getItem() is used
                // here without the null check done further down.
                if (themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(event.getItem().getInnerId());
                }

                // The edition is read from the database only for "apk" packages. -1 from the
                // lookup keeps the current edition.
                boolean isEditLw = TextUtils.equals(themeItem.getLWPackageType(), "apk");
                if (isEditLw) {
                    int edition = LiveWallpaperHelper.getEditionFromDb(getContext(), themeItem.getPackageId());
                    if (edition != -1) {
                        themeItem.setEdition(edition);
                    }
                }
            } else if (5 == themeItem.getCategory() || 1 == themeItem.getCategory()) {
                String cid = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(cid)) {
                    ThemeLog.d("ImmersionResBasePreview", "update unlock cid with " + cid);
                    themeItem.setCId(cid);
                }

                String idStr = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                // The digits-only check keeps Integer.valueOf from throwing on text. An existing
                // lock id is never overwritten.
                if (!TextUtils.isEmpty(idStr) && TextUtils.isDigitsOnly(idStr)) {
                    int id = Integer.valueOf(idStr);
                    if (id > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        ThemeLog.d("ImmersionResBasePreview", "update unlock id with " + id);
                        themeItem.setLockId(idStr);
                    }
                }
            } else if (7 == resType) {
                int offsetY = ResDbUtils.queryOffsetY(getContext(), PkgId);
                themeItem.setOffestY(offsetY);
            } else if (16 == resType) {
                int edition = BusinessAbilityHelper.getWidegtEditionFromDb(getContext(), themeItem.getPackageId());
                if (edition != -1) {
                    themeItem.setEdition(edition);
                }

                int engineVersion = BusinessAbilityHelper.getWidegtEngineVersionFromDb(getContext(), themeItem.getPackageId());
                if (engineVersion != -1) {
                    themeItem.setEngineVersion(String.valueOf(engineVersion));
                }
                ThemeLog.d("ImmersionResBasePreview", "handleResDownloaded : Widget updated , edition = "
                        + themeItem.getEdition() + " ,engineVersion = " + themeItem.getEngineVersion());
            }
            // Runs independently of the branches above, so a resType 1 or 20 item always gets the
            // event's style version.
            if ((1 == resType || 20 == resType) && event.getItem() != null) {
                String ctStyleVersion = event.getItem().getControlCenterStyleVersion();
                ThemeLog.d("ImmersionResBasePreview", "download complete, controlStyleVersion=" + ctStyleVersion);
                themeItem.setControlCenterStyleVersion(ctStyleVersion);
            }
            ThemeLog.d("ImmersionResBasePreview", "mNewRight:" + newRight);
            // On success the item's right is replaced by newRight, whatever it held before.
            themeItem.setRight(newRight);
        } else {
            if (event.isRepeatCanCel()) {
                return;
            }
            // It is counted unless the user cancelled: for category 105 by this page's cancel, for
            // other categories by the event.
            if (themeItem.getCategory() == 105 ? !isDownloadCanceled : !event.isCancelDownload()) {
                state = "failed";
                VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "failed", resId,
                        themeItem.getHasUpdate(), event.getDownState(), themeItem.getName());
                // resType 17 fails silently, with no toast, but the failure is still reported.
                if (resType != 17) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                }
                if (bottomButtonView != null) {
                    bottomButtonView.cancelDownloadSuccessful();
                }
            } else {
                state = "cancel";
            }
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadResult(themeItem, sourceType, state);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean payResType) {

    }

    public boolean hasHalfPage() {
        return isNoticeShown || isCollectLoaded;
    }

    @Override
    public void hidePurchasePopup() {
        // Cleared first so hasHalfPage() is false from here on.
        isNoticeShown = false;
        if (themeItem != null) {
            if (bottomButtonView != null) bottomButtonView.initData(themeItem, false);
        }
        // Scrolling is restored only when the host is that routed activity.
        if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ImmersionResPreviewActivity")) {
            RouteNavigator.getService(BaseRichUiService.class).setScrollable(getActivity(), true);
        }
        // Nulled after release so a second call skips the release. The same applies to the sheet
        // below.
        if (purchaseService != null) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        if (bottomSheet != null) {
            bottomSheet.cancel();
            bottomSheet = null;
        }
        if (trialFunctionView != null && trialFunctionView.getDownloadPercentView() != null) {
            trialFunctionView.getDownloadPercentView().onDestroy();
        }
        if (secondTrialFunctionView != null && secondTrialFunctionView.getDownloadPercentView() != null) {
            secondTrialFunctionView.getDownloadPercentView().onDestroy();
        }
    }

    /**
     * Creates the helper lazily on first use. Returns 0 when no bar is shown.
     */
    public final int getNavigationBarHeight() {
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isFold = CommonUtils2.getInstance().isFold();
        int nowNavbarHeight = 0;
        boolean taskbarOn;
        int taskHeight;
        if (isFold) {
            taskbarOn = navBarHelper.getLauncherTaskBarShow();
            taskHeight = taskbarOn ? NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance()) : 0;
        } else {
            taskbarOn = false;
            taskHeight = 0;
        }
        // On folds a visible launcher taskbar wins over the gesture bar, which wins over the nav
        // bar. taskbarOn is always false elsewhere, so other devices check only the gesture bar
        // and then the nav bar.
        if (CommonUtils2.getInstance().isFold()) {
            if (taskbarOn) {
                nowNavbarHeight = taskHeight;
            } else if (navBarHelper.getGestureBarOn()) {
                nowNavbarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                nowNavbarHeight = navBarHelper.getNavbarHeight();
            }
        } else if (navBarHelper.getGestureBarOn()) {
            nowNavbarHeight = navBarHelper.getGestureBarHeight();
        } else if (navBarHelper.getNavBarOn()) {
            nowNavbarHeight = navBarHelper.getNavbarHeight();
        }
        return nowNavbarHeight;
    }

    public void showPreviewContent(ThemeItem initItem) {
        // Only categories 1, 7 and 12 set the color. Others keep the previous value, 0 on first
        // use.
        if (initItem.getCategory() == 1) {
            adBackgroundColor = ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_theme);
        }
        if (initItem.getCategory() == 7 || initItem.getCategory() == 12) {
            adBackgroundColor = ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_clock);
        }
        // On folds, downloaded non-inner category 9 wallpapers are prepared before the content is
        // shown.
        if (CommonUtils2.getInstance().isFold()) {
            if (themeItem != null && themeItem.getCategory() == 9 && !themeItem.getIsInnerRes() &&
                    themeItem.getFlagDownload()) {
                WallpaperHelper.updateItemUsage(themeItem);
            }
        }
        updateModuleRoundedCorners(adBackgroundColor);
        if (bottomButtonView != null) {
            bottomButtonView.initData(themeItem, false);
        }
        if (detailsPopUpWindow != null){
            detailsPopUpWindow.setUpdateBottomButton(themeItem);
        }
        // The bottom button and popup are refreshed above, so they stay current while the content
        // stays hidden.
        if (isPreviewHidden) {
            ThemeLog.d("ImmersionResBasePreview", "setInitDataSuccess mIsPreview true");
            return;
        }
        // One 500 ms fade-in is shared by the content and the bottom bar.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {

            // The fade is skipped on ROM 15 for sub type 1, but the content is still made visible.
            // themeItem must be non-null here.
            if (!OsVersionUtils.isSystemRom15Version() || themeItem.getSubType() != 1) {
                contentLayout.startAnimation(animation);
            }
            contentLayout.setVisibility(View.VISIBLE);
            isPreviewHidden = false;
        }

        if (bottomBarView != null && bottomBarView.getVisibility() != View.VISIBLE) {
            bottomBarView.startAnimation(animation);
            bottomBarView.setVisibility(View.VISIBLE);
        }
    }

    public ListPresenter resQueryMgr;

    /**
     * Does nothing when the fragment has no arguments. Any exception while parsing calls
     * finishActivity. The code after the try block still runs when themeItem is non-null.
     */
    public void initData(Bundle savedInstanceState) {
        arguments = getArguments();
        if (arguments == null) {
            return;
        }

        loadingHelper = ThemeUriUtils.getInstance();
        try {
            mResName = arguments.getString("taskId");
            fromNoti = arguments.getBoolean("fromNoti", false);
            resType = arguments.getInt("resType", 1);
            listType = arguments.getInt("listType", 1);
            freeEventsPending = arguments.getBoolean("fromCpdNotification", false);
            hasPayed = arguments.getBoolean("payed", false);
            fromSetting = arguments.getBoolean("fromSetting", false);
            fromSystemLocal = arguments.getBoolean("tryuse", false);
            arguments.getBoolean("useVipRes", false);
            sourceType = arguments.getInt("pos", -1);
            currentFrom = arguments.getInt("pfrom", 0);
            isDownloadByOfficial = arguments.getBoolean("isDownloadByOfficial");
            isPaused = arguments.getBoolean("isTryUseButtonClick");
            isExchange = arguments.getBoolean("isExchange", false);
            redeemCode = arguments.getString("redeemCode");
            emptyString = arguments.getString("frompkg");

            Object objGatherInfo = ThemeUtils.getThemeSerializableExtra(arguments, "gatherInfo");
            if (objGatherInfo instanceof DataGatherUtils.DataGatherInfo) {
                dataGatherInfo = (DataGatherUtils.DataGatherInfo) objGatherInfo;
                ThemeLog.debug("ImmersionResBasePreview", "mGatherInfo=" + dataGatherInfo);
            }
            Object objListInfo = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");

            if (objListInfo instanceof ResListUtils.ResListInfo) {
                resListInfo = (ResListUtils.ResListInfo) objListInfo;
                ThemeLog.debug("ImmersionResBasePreview", "mListInfo=" + resListInfo);
                if (resListInfo != null) {
                    // Only an galleBexForm of 5 turns on edit-list mode. Without list info
                    // the default ResListInfo stays in place.
                    isGalleBex = resListInfo.galleBexForm == 5;
                }
            }

            Object objThemeItem = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");

            if (objThemeItem instanceof ThemeItem) {
                try {
                    themeItem = ((ThemeItem) objThemeItem).clone();
                    packageId = themeItem.getPackageId();
                    resId = themeItem.getResId();
                    // These are read before the list type 15 override and read again further down,
                    // once themeItem may have been replaced by the local copy.
                    mCurrentRight = themeItem.getRight();
                    newRight = mCurrentRight;

                    // list type 15 opens the item as a try-use resource
                    if (listType == 15) {
                        themeItem.setRight("try");
                        mCurrentRight = "try";
                        newRight = "try";
                    }
                    ThemeLog.debug("ImmersionResBasePreview", "package name : " + themeItem.getPackageName());
                    // fromType starts at -1, so the item's source type is taken only when nothing
                    // set it earlier.
                    if (fromType == -1) {
                        fromType = themeItem.getResSourceType();
                    }
                    // Source 401 maps to index 8 and source 5 to index 5. Any other source keeps
                    // -1, and that value goes to setStartPath and reportUserEnter.
                    if (fromType == 401) {
                        selectedIndex = 8;
                    } else if (fromType == 5) {
                        selectedIndex = 5;
                    }

                    // look up the locally stored copy of the item
                    ThemeItem defaultItem = null;
                    // Lookup order is the skin token for category 17 items that have one, then the
                    // res id, then the package id. If all three are empty, defaultItem stays null.
                    if (themeItem.getCategory() == 17
                            && !TextUtils.isEmpty(themeItem.getBaiduSkinToken())) {
                        defaultItem = ThemeUtils.getThemeItemByToken(getContext(), themeItem.getBaiduSkinToken());
                    } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                        defaultItem = ThemeUtils.getThemeItemByResId(getContext(), themeItem.getResId(), themeItem.getCategory());
                    } else if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                        defaultItem = ThemeUtils.getThemeItem(getContext(), themeItem.getPackageId(), themeItem.getCategory());
                    }

                    if (defaultItem != null) {
                        // After recreation, the saved hasUpdate flag wins over the one carried by
                        // the incoming item.
                        if (savedInstanceState != null) {
                            boolean hasUpdatePre = savedInstanceState.getBoolean("has_Update");
                            ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from bundle =" + hasUpdatePre);
                            defaultItem.setHasUpdate(hasUpdatePre);
                        } else {
                            defaultItem.setHasUpdate(themeItem.getHasUpdate());
                            ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from item =" + themeItem.getHasUpdate());
                        }

                        // The first entry whose res id matches decides: it flags an update only
                        // when its edition is higher, and then the loop stops. For category 17 a
                        // matching token flags an update without any edition check.
                        if (!defaultItem.getHasUpdate()) {
                            for (ResItemInfo itemInfo : ResEditionManager.getResEditionEntrys(themeItem.getCategory())) {
                                if (TextUtils.equals(defaultItem.getResId(), itemInfo.getResId())) {
                                    if (itemInfo.getEdition() > defaultItem.getEdition()) {
                                        defaultItem.setHasUpdate(true);
                                        ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from editManager");
                                    }
                                    break;
                                } else if (defaultItem.getCategory() == 17
                                        && TextUtils.equals(defaultItem.getBaiduSkinToken(), itemInfo.getBaiduToken())) {
                                    ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from bdToken");
                                    defaultItem.setHasUpdate(true);
                                    break;
                                }
                            }
                        }

                        // The edition is only ever raised. For example, stored 3 and incoming 5
                        // gives 5, while stored 5 and incoming 3 keeps 5.
                        if (themeItem.getEdition() > defaultItem.getEdition()) {
                            defaultItem.setEdition(themeItem.getEdition());
                        }
                        defaultItem.setUsage(themeItem.getUsage());
                        // A negative incoming price leaves all four stored price fields untouched.
                        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                            defaultItem.setPrice(themeItem.getPrice());
                            defaultItem.setPrePrice(themeItem.getPrePrice());
                            defaultItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                            defaultItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                        }
                        defaultItem.setPageFrom(themeItem.getPageFrom());
                        defaultItem.setEndLeftTime(themeItem.getEndLeftTime());

                        if (themeItem != null) {
                            String requestId = themeItem.getRequestId();
                            String requestTime = themeItem.getRequestTime();
                            long expireTime = themeItem.getExpireTime();
                            String privilegeToken = themeItem.getPrivilegeToken();
                            // The local item becomes the working item. The request id, request
                            // time, expire time and privilege token still come from the incoming
                            // item.
                            this.themeItem = defaultItem;
                            this.themeItem.setRequestId(requestId);
                            this.themeItem.setRequestTime(requestTime);
                            this.themeItem.setExpireTime(expireTime);
                            this.themeItem.setPrivilegeToken(privilegeToken);
                            this.themeItem.setFlagDownload(defaultItem.getFlagDownload());
                            this.themeItem.setFlagDownloading(defaultItem.getFlagDownloading());
                        } else {
                            this.themeItem = defaultItem;
                        }
                    } else {
                        // With no local copy, a non-inner item is marked as not downloaded, not
                        // downloading and not booked. Its path is cleared unless the list type is
                        // 15.
                        if (!themeItem.getIsInnerRes()) {
                            themeItem.setFlagDownload(false);
                            themeItem.setFlagDownloading(false);
                            themeItem.setBookingDownload(false);
                        }
                        if (listType == 15) {
                            themeItem.setListType(15);
                        } else {
                            themeItem.setPath("");
                        }
                    }
                    themeItem.setDownloadByOfficial(isDownloadByOfficial);
                    // For resType 12 the four default input skin ids are treated as inner
                    // resources, whatever the lookup above found.
                    if (resType == 12
                            && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                            || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                            || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                            || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
                        themeItem.setIsInnerRes(true);
                    }

                    ThemeLog.debug("ImmersionResBasePreview", "package name : " + themeItem.getPackageName());
                    // These are read again because themeItem may now be the local item rather than
                    // the argument copy.
                    packageId = themeItem.getPackageId();
                    resId = themeItem.getResId();

                    mCurrentRight = themeItem.getRight();
                    newRight = mCurrentRight;
                    // the detail, local-data and try-use callbacks read the item as mThemeItem
                    mThemeItem = themeItem;
                    ThemeUtils.setStartPath(selectedIndex, emptyString);
                    DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, selectedIndex, 0L, emptyString);

                    if (savedInstanceState != null) {
                        String jsonData = savedInstanceState.getString("savedInstanceStatePreviewUrlList");
                        // An empty string, a null list or an empty list leaves the preview URLs as
                        // they are.
                        if(!TextUtils.isEmpty(jsonData)) {
                            ArrayList<String> list = GsonUtil.json2List(jsonData, String.class);
                            ThemeLog.debug("ImmersionResBasePreview", "onSaveInstanceState: ");
                            if (list != null && list.size() > 0) {
                                themeItem.setPreviewUrl(list);
                            }
                        }
                    }
                    // The item's pfrom falls back to the "pfrom" argument. The list info then
                    // prefers a non-zero argument over the item's value. For example, an argument
                    // of 0 and an item pfrom of 7 give 7, while an argument of 4 gives 4.
                    if (themeItem.getPfrom() == 0) {
                        themeItem.setPfrom(currentFrom);
                    }
                    if (resListInfo.pfrom == 0) {
                        if (currentFrom == 0) {
                            resListInfo.pfrom = themeItem.getPfrom();
                        } else {
                            resListInfo.pfrom = currentFrom;
                        }
                    }
                    cpdAppInfoKey = "cpd_app_info_" + themeItem.getResId();
                    initWallpaperFrom();
                    // Only resType 9 loads wallpaper local data here. Every other type goes
                    // straight to finishLocalDataLoad.
                    if (resType == 9) {
                        loadWallpaperLocalData();
                    } else {
                        finishLocalDataLoad();
                    }
                    if (resType == 14) {
                        WallpaperHelper.adjustOnlineLiveItem(themeItem);
                    }
                    // This only ever clears usePackageId; nothing here sets it.
                    if (TextUtils.isEmpty(themeItem.getPackageId())) {
                        usePackageId = false;
                    }
                } catch (Exception e) {
                    ThemeLog.info("ImmersionResBasePreview", "initData : error = " + e.getMessage());
                    // finishActivity does not leave initData, so the steps below the inner try
                    // still run.
                    finishActivity();
                }
            } else {
                finishActivity();
            }

            // Category 105, or an official category 2 item, gets 100 mode; everything else gets P3
            // mode. When there is no activity, a null window is passed.
            if (themeItem != null && (themeItem.getCategory() == 105
                    || (themeItem.getCategory() == 2 && themeItem.isOfficial()))) {
                ThemeUtils.setWindowTo100Mode(activity != null ? activity.getWindow() : null);
            } else {
                ThemeUtils.setWindowToP3Mode(activity != null ? activity.getWindow() : null);
            }
            // currentThemeItem is cleared before background task 2 is queued.
            currentThemeItem = null;
            ThemeUtils.runOnWorkThread(new ImmersionResPreviewTask(this, 2));
            accountService = RouteNavigator.getService(AccountService.class);

            if (accountService != null) {
                accountService.getAccountInfo("openid");
            }

            // The fourth flag is true only when the user instruction dialog does not need to be
            // shown.
            BusinessAbilityHelper.constructPaymentManager(callbackId, this, false, !ThemeDialogManager.needShowUserInstructionDialog(), dataGatherInfo);

            loadEditThemeItems();
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
            // isDataLoaded is set from the navigation bar state here.
            isDataLoaded = navBarHelper.getNavBarOn();
            PreviewCallbackAdapter callbacks = new PreviewCallbackAdapter(this);
            navBarHelper.addListener(callbacks);
            // This dereferences themeItem. If it is still null, the outer catch handles the
            // exception.
            resManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            resQueryMgr = resManager.getResQueryMgr();
        } catch (Exception e) {
            ThemeLog.info("ImmersionResBasePreview", "initData : error = " + e.getMessage());
            finishActivity();
        }

        // Runs even after a failure above, guarded only by the null check. The request id and time
        // from the list's request item override the ones copied from the incoming item.
        if (themeItem != null) {
            if (resListInfo != null && resListInfo.requestItem != null) {
                themeItem.setRequestId(resListInfo.requestItem.getRequestId());
                themeItem.setRequestTime(resListInfo.requestItem.getRequestTime());
            }
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
            ThemeLog.info("ImmersionResBasePreview", "initData: mApplyTypes = " + applyTypes);
        }
    }
    public RelativeLayout resPreviewLayout;
    public RelativeLayout bottomButtonLayout;
    public View dividerView;
    public LinearLayout ratingLayout;
    public boolean hasVideoPreview;
    public TrialFunctionView updateFunctionView;
    public TextView freeLabelText;


    /**
     * initView binds every view from container, so container and themeItem must be set before it
     * is called. The item's category is read without a null check. loadCachedPreview runs only
     * after the two preview image views are found.
     */
    public void initView() {
        this.backImageView = (ImageView) this.container.findViewById(R.id.cached_preview);
        View cachedPreviewLayout = this.container.findViewById(R.id.cached_preview_layout);
        if (ThemeUtils.isOS5SystemFont(this.themeItem)) {
            if (cachedPreviewLayout != null) {
                cachedPreviewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.make_font_footer_os5_bg_color));
            }
        } else if (cachedPreviewLayout != null) {
            cachedPreviewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.vivo_black));
        }
        this.colorPreviewImage = (ImageView) this.container.findViewById(R.id.gradient_background_color);
        loadCachedPreview();
        this.viewPager = (ViewPager2) this.container.findViewById(R.id.immersion_res_view_paper);
        this.themeViewHelper = new ThemeViewHelper(this.viewPager);
        try {
            this.immersionAdapter = new ReviewImageViewPaperAdapter(getContext(), getChildFragmentManager(), this.themeItem);
            // A pager whose inner list already holds children is replaced by a fresh one at the same place
            RecyclerView recyclerView = (RecyclerView) this.viewPager.getChildAt(0);
            // Child 0 of a ViewPager2 is its internal RecyclerView. The context check matters
            // because the replacement needs one; without a context the existing pager is kept.
            if (recyclerView != null && getContext() != null && recyclerView.getChildCount() > 0) {
                ViewGroup.LayoutParams viewPaperLayoutParams = this.viewPager.getLayoutParams();
                // The index and layout params must be read before removeView, because indexOfChild
                // returns -1 once the child is gone. The new pager goes back in at the same
                // position with the same params.
                int index = this.container.indexOfChild(this.viewPager);
                this.container.removeView(this.viewPager);
                this.viewPager = new ViewPager2(getContext());
                this.container.addView(this.viewPager, index, viewPaperLayoutParams);
            }
            // Category 16 pages use the widget transformer. Every other category clears the
            // transformer explicitly.
            if (this.themeItem != null && this.themeItem.getCategory() == 16) {
                this.viewPager.setPageTransformer(new WidgetDetailsPageTransformer());
            } else {
                this.viewPager.setPageTransformer(null);
            }
            this.viewPager.setAdapter(this.immersionAdapter);
            replaceViewPagerLayoutManager();
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "mImmersionViewPaper set adapter err:", e);
        }
        try {
            // Give the pager's inner RecyclerView a unique id and keep it from saving its own state
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            // This reads ViewPager2's private mRecyclerView field. If the lookup throws, the error
            // is only logged and this.recyclerView keeps whatever value it held before.
            this.recyclerView = (RecyclerView) recyclerViewField.get(this.viewPager);
            if (this.recyclerView != null) {
                // The inner list takes no part in view-state saving and gets this fragment's
                // hashCode as its id, so lists from separate instances in one hierarchy get
                // separate ids. This runs after the replacement above, so it always targets the
                // pager now in the container.
                this.recyclerView.setSaveEnabled(false);
                this.recyclerView.setId(hashCode());
            }
        } catch (Exception e2) {
            ThemeLog.e("ImmersionResBasePreview", "fixBugViewpager2 error", e2);
        }
        // One page on each side of the current one stays attached.
        this.viewPager.setOffscreenPageLimit(1);
        this.immersionAdapter.setImmersionImgAdapterCallBack(new PreviewClickListener3(this));
        if (ResListUtils.isVideoRes(this.themeItem.getCategory())) {
            // This is the cache key for the stored video URL: packageId or resId, then "_", then
            // the category. For example, resId "1234" with category 2 gives "1234_2".
            String cacheVideoName = this.usePackageId ? this.themeItem.getPackageId() : this.themeItem.getResId();
            String videoUrl = SharedPrefUtils.getVideoUrl(cacheVideoName + "_" + this.themeItem.getCategory());
            // Only a non-empty URL ending in ".mp4" replaces the preview. Any other value leaves
            // the item's previews untouched and hasVideoPreview unchanged.
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.endsWith(".mp4")) {
                ThemeLog.d("ImmersionResBasePreview", "loadCachedVideoPreview from videoUrl =" + videoUrl);
                if (this.immersionAdapter != null) {
                    ArrayList<String> previewUrls = androidx.compose.material.ripple.n_2.o(videoUrl);
                    // The preview list and the video URL are both set on the item before it is
                    // handed to setAdapterThemeItem. hasVideoPreview becomes true only on this
                    // path.
                    this.themeItem.setPreviewUrl(previewUrls);
                    this.themeItem.setVideoUrl(videoUrl);
                    setAdapterThemeItem(this.themeItem);
                    this.hasVideoPreview = true;
                }
            }
        }
        // The callback is registered only after any replacement, so it listens to the pager that
        // is actually shown. The stories bar below is bound to that same instance.
        viewPager.registerOnPageChangeCallback(busHelper);

        this.resPreviewLayout = container.findViewById(R.id.res_preview_layout);
        this.contentLayout = container.findViewById(R.id.basic_information_module);
        // The bottom padding equals the navigation bar height, so the information module ends
        // above the bar.
        this.contentLayout.setPadding(0, 0, 0, getNavigationBarHeight());

        this.storiesProgressView = (StoriesProgressView) this.container.findViewById(R.id.stories);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.setViewPager(viewPager);
        ThemeUtils.setNightMode(this.storiesProgressView, 0);



        this.centerContentView = container.findViewById(R.id.head_background_color);
        this.bottomBarView = container.findViewById(R.id.bottom_background_color);

        this.advertisingModuleLayout = container.findViewById(R.id.advertising_module_linear);
        ThemeUtils.setNightMode(advertisingModuleLayout, 0);
        // With the OS5 system font, or with resType 20, the head gradient, bottom gradient and
        // progress bar are all hidden. Types 9, 14 and 2 hide only the progress bar.
        if (ThemeUtils.isOS5SystemFont(this.themeItem) || this.resType == 20) {
            if (this.centerContentView != null) {
                this.centerContentView.setVisibility(8);
            }
            if (this.bottomBarView != null) {
                this.bottomBarView.setVisibility(8);
            }
            if (this.storiesProgressView != null) {
                this.storiesProgressView.setVisibility(8);
            }
        } else if (ThemeUtils.isOS5SystemFont(this.themeItem) || this.resType == 9 || this.resType == 14 || this.resType == 2) {
            if (this.storiesProgressView != null) {
                this.storiesProgressView.setVisibility(8);
            }
        }
        this.advertisingIcon = container.findViewById(R.id.advertising_icon);
        this.advertisingName = container.findViewById(R.id.advertising_name);
        this.advertisingData = container.findViewById(R.id.advertising_data);
        this.statusTextView = container.findViewById(R.id.advertising_data_count_down);
        this.advertisingSize = container.findViewById(R.id.advertising_size);
        this.advertisingDownload = container.findViewById(R.id.advertising_download);
        this.advertisingInstall = container.findViewById(R.id.advertising_install);
        ThemeUtils.setNightMode(advertisingInstall, 0);
        this.coverImageView = container.findViewById(R.id.advertising_closure);
        coverImageView.setImageDrawable(getSymbolDrawable(1048690, 400, DensityUtil.sp2pxInt(12.0f), R.drawable.ic_close_advertise, getActivity(), R.color.secondry_color, 5));

        this.buttonLayout = container.findViewById(R.id.price_module_linear);
        this.priceText = container.findViewById(R.id.tv_price);
        this.freeLabelText = container.findViewById(R.id.item_text_free_label);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), priceText, 5);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), freeLabelText, 5);


        this.priceMatchText = container.findViewById(R.id.tv_price_match);
        this.dateTextView = container.findViewById(R.id.tv_discount);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), dateTextView, 5);
        this.bottomBannerLayout = container.findViewById(R.id.underlined_price);
        this.discountPriceText = container.findViewById(R.id.tv_discount_price);

        this.dividerView = container.findViewById(R.id.draw_line);
        ThemeUtils.setNightMode(this.dividerView, 0);


        this.ratingLayout = container.findViewById(R.id.ll_vip_see);
        // Each clickable area gets its own index, from 0 to 8, on a shared listener type. A new
        // target needs an index that is not already used.
        this.ratingLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 0));
        this.titleView = container.findViewById(R.id.tv_vip_free);
        this.discountView = container.findViewById(R.id.tv_limit_discount);
        TypefaceUtils.setTypeface(titleView, 40);
        TypefaceUtils.setTypeface(discountView, 40);
        this.seeVipText = container.findViewById(R.id.tv_see_vip);

        this.detailsModuleLayout = container.findViewById(R.id.details_module_linear);
        this.detailsModuleLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 1));

        if (ThemeUtils.isOS5SystemFont(this.themeItem)) {
            if (this.detailsModuleLayout != null) {
                this.detailsModuleLayout.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40));
            }
        }
        this.detailsText = container.findViewById(R.id.tv_details);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), detailsText, 5);

        this.detailsButtonText = container.findViewById(R.id.tv_details_button);
        Drawable rightDrawable = getSymbolDrawable(1049896, 400, DensityUtil.sp2pxInt(12.0f), R.drawable.ic_right_back_icon, getActivity(), R.color.white, 5);
        detailsButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), detailsButtonText, 5);
        this.detailsButtonText.setOnClickListener(new ImmersionPreviewClickListener(this, 2));

        this.labelRecyclerList = container.findViewById(R.id.label_recycle_list);
        this.bottomLayout = container.findViewById(R.id.basic_information);

        this.shareLayout = container.findViewById(R.id.share_ll);
        this.shareLayout.setOnClickListener(new ImmersionPreviewClickListener(this,3));
        this.collectLayout = container.findViewById(R.id.collect_ll);
        this.collectLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 4));
        this.avatarLayout = container.findViewById(R.id.avatar_ll);
        this.avatarLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 5));

        this.descLayout = container.findViewById(R.id.try_out_ll);
        this.descLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 6));
        //下载 升级
        this.updateLayout = container.findViewById(R.id.update_ll);
        this.updateLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 7));
        this.updateFunctionView = container.findViewById(R.id.update_icon);
        this.downloadTextView = container.findViewById(R.id.tv_update_text);
        downloadTextView.setSelected(true);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), downloadTextView, 5);

        this.avatarIcon = container.findViewById(R.id.avatar_icon);
        this.buyTextView = container.findViewById(R.id.tv_name_text);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), buyTextView, 5);

        this.lottieView = collectLottieView = container.findViewById(R.id.collect_icon);
        Drawable drawable = getFontSymbolDrawable(917655, R.color.symbol_collection_icon_color_close, R.color.symbol_collection_icon_color_close);
        // A symbol drawable is used directly when it is supported. Otherwise the collect.json
        // animation is loaded and delivered through CompositionResultCallback.
        if (FontSymbolSupport.getInstance().isSymbolDrawable(drawable)) {
            lottieView.setImageDrawable(drawable);
        } else {
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(getContext(), "collect.json").addListener(new CompositionResultCallback(0, this));
        }

        this.authorMarquee = collectNumText = container.findViewById(R.id.tv_collect_text);
        authorMarquee.setFocused(true);
        authorMarquee.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(authorMarquee, 75);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), authorMarquee, 5);
        this.shareIcon = container.findViewById(R.id.share_icon);
        this.shareText = container.findViewById(R.id.tv_share_text);
        shareText.setFocused(true);
        shareText.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(shareText, 75);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), shareText, 5);

        trialFunctionView = trialFunctionView2 = titleTrialFunctionView = container.findViewById(R.id.try_out_icon);

        tryButtonText = marqueeTitleText = mTryButtonText = container.findViewById(R.id.tv_try_out_text);
        tryButtonText.setFocused(true);
        TypefaceUtils.setTypeface(tryButtonText, 75);
        // With font symbols enabled, the collect and trial icons are sized to the same square
        // dimension.
        if (FontSymbolSupport.isFontSymbolEnabled()) {
            int size = getResources().getDimensionPixelOffset(R.dimen.immersion_collect_icon_size);
            VViewUtils.viewAutoSize(lottieView, size, size, 4);
            VViewUtils.viewAutoSize(trialFunctionView, size, size, 4);
        }
        FontSizeUtils.resetFontsizeIfneeded(getContext(), tryButtonText, 5);


        this.titleBarView = container.findViewById(R.id.vivo_base_titleview);
        //bottom
        this.bottomButtonView = container.findViewById(R.id.bottom_button);
        // The from-setting flag is also true when the list info comes from the system local path.
        bottomButtonView.setFromSetting(fromSetting || ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setButtonClickNotificationEvent(this);
        //edit
        actionButtonLayout = editFontLayout = container.findViewById(R.id.edit_font);
        actionButtonLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 8));
        editFontIcon = container.findViewById(R.id.edit_font_icon);
        editFontText = container.findViewById(R.id.tv_edit_font_text);
        editFontText.setSelected(true);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), editFontText, 5);
        editFontText.setSelected(true);

        bottomButtonLayout = container.findViewById(R.id.tv_bottom_button);
        if (OsVersionUtils.isSystemRom16Version()) {
            adjustGroupHeight(bottomButtonView);
            adjustGroupHeight(bottomButtonLayout);
        }
        int navigationBarHeight = getNavigationBarHeight();
        // The navigation bar height is captured now and passed to the adjuster, which is queued to
        // run on the UI thread.
        ThemeUtils.runOnUiThread(new PreviewLayoutAdjuster(this, navigationBarHeight));

        this.guideLayoutStub = container.findViewById(R.id.resource_details_guide_view);

        AccessibilityUtils2.setViewNoAccessibility(viewPager);
        StringBuilder targetDesc = new StringBuilder();
        // The close-button description is three strings joined with no separator. It is set only
        // when activity is non-null.
        if (activity != null) {
            targetDesc.append(activity.getResources().getString(R.string.close))
                    .append(activity.getResources().getString(R.string.speech_text_button))
                    .append(activity.getResources().getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(coverImageView, targetDesc.toString());
        }
        this.overlayStub = (ViewStub) container.findViewById(R.id.preview_layout_stub);
        int resId = R.drawable.details_background_forty_transparent;

        // ResType 16 uses its own head and bottom gradients. Other types use the forty-percent
        // bottom background, except categories 1 and 20, which switch to the eighty-percent one.
        // Note that the first test reads resType while the second reads the item's category.
        if (this.resType == 16) {
            resId = R.drawable.details_buttom_gradient_background;
            this.centerContentView.setBackgroundResource(R.drawable.details_head_gradient_background);
        } else {
            if (!ThemeUtils.isOS5SystemFont(this.themeItem)) {
                this.centerContentView.setBackgroundResource(R.drawable.head_gradient_background);
            }
            if (this.themeItem.getCategory() == 1 || this.themeItem.getCategory() == 20) {
                resId = R.drawable.details_background_eighty_transparent;
            }
        }
        // With the OS5 system font the bottom bar keeps its own background; that bar was already
        // hidden above.
        if (!ThemeUtils.isOS5SystemFont(this.themeItem)) {
            this.bottomBarView.setBackgroundResource(resId);
        }

        titleBarView.showInCenter(false).setNavigationContentDescription()
                .setNavigationIcon(3909).setTitleTextSize(2, 16.0f)
                .setMenuItemTint(0x66, getActivity()).setMenuItemClickListener(new PreviewMenuItemListener(this)
                ).setNavigationOnClickListener(new ImmersionPreviewBackClickListener(this));

        if (!ThemeUtils.isOS5SystemFont(this.themeItem)) {
            titleBarView.disableToolbarNightMode();
            titleBarView.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            // The symbol info for this drawable is registered before the menu item that uses the
            // same drawable is added.
            VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_os5_wallpaper_preview);
            titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 0x66).setMenuItemTint(0x66, getActivity());
        }

        // The system UI is shown only on phone or flip devices, on the online preview route, for
        // categories 2 or 14, and only when the wallpaper is not an interaction wallpaper.
        if (CommonUtils2.getInstance().isPhoneOrFlip() &&
                RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline")
                && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14) && !isInteractionWallpaper()) {
            showSystemUI();
        }
        titleBarView.setFitSystemHeightByWindowInsets(false);
        titleBarView.getMenuItem(2, false);
        // Editable live wallpapers hide share, collect and avatar entries, together with the
        // collect animation and its text.
        if (LiveWallpaperHelper.isEditWallpaper(this.themeItem)) {
            shareLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
            lottieView.setVisibility(View.GONE);
            authorMarquee.setVisibility(View.GONE);
        }

        // On pad or fold devices, category 9 always hides the avatar entry. It hides the share
        // entry too unless the item is an inner resource.
        if (themeItem.getCategory() == 9 && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            avatarLayout.setVisibility(View.GONE);
        }
        if (themeItem.getCategory() == 9 && !themeItem.getIsInnerRes() &&
                (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            shareLayout.setVisibility(View.GONE);
        }
        // These layout adjustments sit in one try, so a failure is logged and the remaining
        // adjustments in the block are skipped.
        try {
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                if (advertisingModuleLayout != null) {
                    ViewGroup.LayoutParams advertisingLayoutParams = advertisingModuleLayout.getLayoutParams();
                    if (advertisingLayoutParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) advertisingLayoutParams);
                        layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_100));
                        advertisingModuleLayout.setLayoutParams(layoutParams);
                    }
                }
            }
            // On a fold's inner screen the module spans the width, and its end margin is half the
            // screen plus margin_4. For example, a 1916 px screen gives 958 + margin_4. This runs
            // after the RTL branch, so here it replaces that end margin.
            if (FoldScreenUtils.isInnerScreen() && CommonUtils2.getInstance().isFold()) {
                ViewGroup.LayoutParams advertisingLayoutParams = advertisingModuleLayout.getLayoutParams();
                if (advertisingLayoutParams instanceof ConstraintLayout.LayoutParams) {
                    advertisingLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    int screenWidth = DensityUtil.getScreenWidth(ThemeApp.getInstance()) / 2;
                    ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) advertisingLayoutParams);
                    layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_4) + screenWidth);
                    advertisingModuleLayout.setLayoutParams(layoutParams);
                }
            }
            if (CommonUtils2.getInstance().isPad()) {
                VViewUtils.setMarginStart(detailsModuleLayout, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_30));
                VViewUtils.setMarginStart(buttonLayout, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_30));
                VViewUtils.setMarginStart(labelRecyclerList, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_30));
                VViewUtils.setMarginEnd(bottomLayout, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_22));
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "err: ", e);
        }
        // The grid and layout refresh run after every margin above has been set.
        updateGridSystem();
        this.container.requestLayout();
        int shadowColor = ThemeApp.getInstance().getResources().getColor(R.color.text_shadow_layer_color, null);
        ThemeUtils.setTextShadowLayer(this.detailsText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.detailsButtonText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.priceText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.freeLabelText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.priceMatchText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.dateTextView, shadowColor);
        ThemeUtils.setTextShadowLayer(this.discountPriceText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.buyTextView, shadowColor);
        ThemeUtils.setTextShadowLayer(this.shareText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.authorMarquee, shadowColor);
        ThemeUtils.setTextShadowLayer(this.tryButtonText, shadowColor);

        // Only input-method resources (resType 12 or 17) show the tip text and move it below the
        // preview. The preview height comes from different dimensions for the two types.
        if ((this.resType == 12  || this.resType == 17)) {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            bottomTextView = this.container.findViewById(R.id.tip_of_input);
            TypefaceUtils.setTypeface(bottomTextView, 40);
            Resources resources = ThemeApp.getInstance().getResources();
            int previewHeight = 0;
            if (this.resType == 12) {
                String inputName = BusinessAbilityHelper.getJoviInputName();
                bottomTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, inputName));
                previewHeight = (int) (resources.getDimensionPixelSize(R.dimen.margin_240) * changeRate);
            } else if (this.resType == 17) {//百度输入法
                bottomTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, resources.getString(R.string.baidu_input_new)));
                previewHeight = (int) (resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * changeRate);
            }
            bottomTextView.setVisibility(View.VISIBLE);
            int screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            int imageMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_50) * changeRate);
            int imageMarginTwo = (int) (resources.getDimensionPixelSize(R.dimen.margin_12) * changeRate);
            // Worked example: previewHeight 800 and screenHeight 2400 give 800 + (2400 - 800) / 2
            // = 1600. With imageMargin 150 and imageMarginTwo 36 the result is 1600 - 150 + 36 =
            // 1486. The division is integer division, and each scaled dimension is truncated by
            // its int cast.
            int margin = previewHeight + (screenHeight - previewHeight) / 2 - imageMargin + imageMarginTwo;
            // The top margin is applied only when the view's params carry margins; otherwise the
            // tip keeps its layout position.
            if (bottomTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) bottomTextView.getLayoutParams());
                layoutParams.topMargin = margin;
                bottomTextView.setLayoutParams(layoutParams);
            }
        }

    }
    private static final String S_NEW_MODEL_CUSTOM_RESOURCE = "s30NewModelCustomResource";
    public final ResponsiveManager responsiveHelper;
    public CallbackClickableSpan splashHelper;

    /**
     * Sizes the advertising block to a span of grid columns and starts it at the grid margin.
     * Column width is used as is, while gutter and margin go through dp2px. For example, 4 columns
     * of 150 px with a gutter of 24 px give 150*4 + 24*3 = 672 px.
     */
    public final void adjustAdvertisingGrid() {
        if (advertisingModuleLayout == null) {
            return;
        }
        ResponsiveState responsiveState = responsiveHelper.currentState;
        if (responsiveState == null) {
            ThemeLog.w(TAG, "adjustAdvertisingGrid: responsiveState is null");
            return;
        }
        GridSpec gridSystem = responsiveState.gridSystem;
        if (gridSystem == null) {
            ThemeLog.w(TAG, "adjustAdvertisingGrid: current is null");
            return;
        }
        int dp2px = DensityUtil.dp2px(gridSystem.getMargin());

        int dp2px2 = 0;
        // Only column counts 2, 4 and 8 set a width. Any other count leaves the width at 0, which
        // collapses the block.
        if (gridSystem.columnCount == 2) {
            dp2px2 = gridSystem.getColumnWidth() * 3;
            dp2px2 += DensityUtil.dp2px(gridSystem.gutter) * 2;
        }
        if (gridSystem.columnCount == 4) {
            dp2px2 = gridSystem.getColumnWidth() * 4;
            dp2px2 += DensityUtil.dp2px(gridSystem.gutter) * 3;
        }
        if (gridSystem.columnCount == 8) {
            dp2px2 = gridSystem.getColumnWidth() * 5;
            dp2px2 += DensityUtil.dp2px(gridSystem.gutter) * 4;
        }

        ViewGroup.LayoutParams lp = advertisingModuleLayout.getLayoutParams();
        // The layout params are changed only when the parent is a ConstraintLayout. Under any
        // other parent the block keeps its old size and margins.
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lp;
            layoutParams.width = dp2px2;
            layoutParams.setMarginStart(dp2px);
            layoutParams.setMarginEnd(0);
            layoutParams.endToStart = -1;
            layoutParams.endToEnd = -1;
            advertisingModuleLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only day mode adds the light navigation bar flag. Night mode writes the current flags back
     * unchanged, so a flag set earlier stays.
     */
    public final void updateStatusBarStyle(com.torviria.widget.sheet.BottomSheetDialog bottomSheetDialog) {
        if (bottomSheetDialog == null
                || bottomSheetDialog.getWindow() == null
                || getActivity() == null) {
            return;
        }
        if (VThemeIconUtils.isNightMode(getActivity())) {
            int flag = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            int flag = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * Lets the group wrap its content but never shrink below the dimen_46 height.
     */
    public final void adjustGroupHeight(ViewGroup textView) {
        if (textView == null) {
            ThemeLog.w(TAG, "textView is null.");
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dimen_46));
    }

    /**
     * Does nothing when show is false, the item is null or the app resources are unavailable. The
     * module is not hidden in those cases.
     */
    public final void updateDetailsModule(ThemeItem resource, boolean show, boolean isDetail) {
        boolean z;
        Resources resource2 = null;
        ThemeApp instance = ThemeApp.getInstance();
        if (instance != null) {
            resource2 = instance.getResources();
        }
        if (show && resource != null && resource2 != null) {
            detailsModuleLayout.setVisibility(View.VISIBLE);
            detailsText.setVisibility(View.VISIBLE);
            if (isDetail) {
                z = true;
            } else {
                z = false;
            }
            detailsButtonText.setVisibility(z ? View.VISIBLE : View.GONE);
            // For category 17 with the "default" skin token, this overwrites the name on the
            // passed item itself, using the night or day string.
            if (resource.getCategory() == 17 && TextUtils.equals(resource.getBaiduSkinToken(), "default")) {
                if (ThemeUtils.isNightMode()) {
                    resource.setName(ThemeApp.getInstance().getString(R.string.night_res_default_baidu_name));
                } else {
                    resource.setName(ThemeApp.getInstance().getString(R.string.res_default_baidu_name));
                }
            }
            detailsText.setText(resource.getName());
            if (ThemeUtils.isOS5SystemFont(resource)) {
                detailsText.getPaint().setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                detailsText.setLetterSpacing(0.02f);
                detailsText.setTextSize(2,13f);
                TypefaceUtils.setTypeface(detailsText, 500);
                detailsText.setTextColor(getResources().getColor(R.color.title_font_size_textcolor));
            }
            detailsButtonText.setText(resource2.getString(R.string.wallpaper_preview_detail));
            if (resource.getCategory() == 7 || resource.getCategory() == 12 || resource.getCategory() == 17) {
                detailsButtonText.setBackgroundResource(R.drawable.label_special_background);
            } else {
                detailsButtonText.setBackgroundResource(R.drawable.ic_details_tab_background);
                ThemeIconUtils.setOutlineProvider(detailsButtonText, DensityUtil.dp2px(4.0f));
            }
            StringBuilder sb = new StringBuilder();
            // The spoken hints are added only for items that are not the OS5 system font. For
            // those, the button's description is left empty and the module's is just the name.
            if (!ThemeUtils.isOS5SystemFont(resource)) {
                sb.append(resource2.getString(R.string.wallpaper_preview_detail));
                sb.append(resource2.getString(R.string.speech_text_button));
                sb.append(resource2.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(detailsButtonText, sb.toString());

            StringBuilder sb2 = new StringBuilder();
            sb2.append(resource.getName());
            if (!ThemeUtils.isOS5SystemFont(resource)) {
                sb2.append(resource2.getString(R.string.wallpaper_preview_detail));
                sb2.append(resource2.getString(R.string.speech_text_button));
                sb2.append(resource2.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(detailsModuleLayout, sb2.toString());
        }
    }

    public void applyLittleWidget() {
        ThemeLog.d(TAG, "applyLittleWidget");
    }

    /**
     * Needs at least two entries, otherwise it returns an empty string. The default prize text is
     * returned unchanged. The span runs from the length of the second entry to the end of the
     * first. A second entry longer than the first makes setSpan throw.
     */
    public final String formatTitle(String[] strArr) {
        if (strArr.length < 2) {
            return "";
        }
        String string = ThemeApp.getInstance().getString(R.string.default_prize);
        if (strArr[0].equals(string)) {
            return strArr[0];
        }
        SpannableString titleString = new SpannableString(strArr[0]);
        // Before the fragment is attached, the span size falls back to 0.
        int titleSize = isAdded() ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_14) : 0;
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        titleString.setSpan(new AbsoluteSizeSpan(titleSize, false), strArr[1].length(), strArr[0].length(), 33);
        return titleString.toString();
    }

    /**
     * Any earlier task has its callback reset and is cancelled before a new one is created, so
     * only the latest task is tracked. With no themeItem the task gets an empty list. A failure to
     * post is only logged.
     */
    public void loadWallpaperLocalData() {
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if(!localDataTask.isCancelled()){
                localDataTask.cancel(true);
            }
        }
        ArrayList<ThemeItem> newList = new ArrayList();
        if (themeItem != null) {
            newList.add(themeItem);
        }
        localDataTask = new LoadLocalDataTask(resType, 2, newList, this);
        try {
            ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e(TAG, "loadWallpaperLocalData: e = " ,e);
        }
    }

    /**
     * Chooses the apply path from the live wallpaper package type. "apk" and "apk_res" apply
     * directly. An empty type, or "mp4" from the online live package, goes through the online live
     * service. "mp4" from any other package and all other types apply nothing.
     */
    public final void checkLiveWallpaperApply() {
        boolean isMusicOn = false;
        if (viewPager != null) {
            Fragment fragment = getChildFragmentManager().findFragmentById(2);
            if (fragment instanceof ImmersionResPreviewVideoPaperItem) {
                ImmersionResPreviewVideoPaperItem videoPaperItem = (ImmersionResPreviewVideoPaperItem) fragment;
                isMusicOn = videoPaperItem.getMusicOn();
            }
        }
        // Category 2 items are applied without music.
        if (themeItem != null && themeItem.getCategory() == 2) {
            isMusicOn = false;
        }
        if (TextUtils.equals(themeItem.getLWPackageType(), "apk") || TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
            startLiveWallpaperApply();
        } else if (TextUtils.isEmpty(themeItem.getLWPackageType()) || TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
            if (!TextUtils.isEmpty(themeItem.getLWPackageType()) && !TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                return;
            }
            themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            // If the online live service app is missing, the install prompt is shown instead of
            // applying, and it carries the music choice.
            if (!ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                showLiveOnlineInstallTipsDialog(getActivity(), isMusicOn);
            } else {
                startLiveWallpaperApply();
            }
        }
    }

    /**
     * Rebuilds the label row from scratch: the trend label first, then feature tags, then tags.
     * The color key comes from the themeItem field, not from the passed item.
     */
    public final void updateLabels(ThemeItem r11, TrendInfoVo trendInfoVo) {
        if (r11 == null) {
            return;
        }

        labelList.clear();
        String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        if (trendInfoVo != null && !TextUtils.isEmpty(trendInfoVo.getLabelName())) {
            mBooleanFlag = true;
            labelList.add(0, trendInfoVo.getLabelName());
        }
        if (r11.getFeatureTagList() != null) {
            labelList.addAll(r11.getFeatureTagList());
        }
        if (r11.getTagList() != null) {
            labelList.addAll(r11.getTagList());
        }
        if (labelList.isEmpty() || getActivity() == null) {
            labelRecyclerList.setVisibility(View.GONE);
        } else {

            // Flags run parallel to labelList, one per label. Only index 0 can be true, and only
            // when a trend label was inserted there. The flag is then reset so the next call
            // starts false.
            dataList = new ArrayList(Collections.nCopies(labelList.size(), false));
            if (mBooleanFlag) {
                dataList.set(0, true);
                mBooleanFlag = false;
            }
            labelRecyclerList.setVisibility(View.VISIBLE);
            labelRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            previewLabAdapter = new PreviewLabAdapter(false, finallyColorKey, r11.getCategory());
            labelRecyclerList.setAdapter(previewLabAdapter);
            labelRecyclerList.setHorizontalFadingEdgeEnabled(true);
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_LTR) {
                labelRecyclerList.setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.margin_36));
            } else {
                // In right-to-left layouts the fading edge length changes only when the adapter
                // reports at most one item. Otherwise the current length is kept.
                if (labelRecyclerList.getAdapter().getItemCount() <= 1) {
                    labelRecyclerList.setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.margin_6));
                }
            }
            previewLabAdapter.updateList(labelList, labelList.size(),dataList);
            // Exposure is reported only after an apply has finished, and only for categories 14,
            // 12 and 9.
            if (isApplyFinished) {
                if (r11.getCategory() == 14){
                    VivoDataReporter.getInstance().reportSolbeDorLableExpose(r11,labelList);
                }
                if (r11.getCategory() == 12){
                    VivoDataReporter.getInstance().reportSyriBexLableExpose(r11,labelList);
                }
                if (r11.getCategory() == 9){
                    VivoDataReporter.getInstance().reportWallpaperLableExpose(r11,labelList);
                }
            }
            previewLabAdapter.setCallbacks(new ImmersionTryUseCallback(this));
        }
    }


    /**
     * The posted runnable is kept in the alertDialog field. Each call replaces the reference to
     * the previous one.
     */
    public final void postApplyRunnable(final ApplyParams applyParams) {
        // An official theme's apply starts here; the tap's "Applying" (message 114) shows now.
        if (applyTapped && adapterHelper != null) {
            adapterHelper.sendEmptyMessage(114);
        }
        applyTapped = false;
        alertDialog = new ActionRunnable(this, applyParams, 1);
        ThreadManager.getInstance().postRunnable(alertDialog);
    }

    /**
     * Falls back to the resource drawable i3 when font symbols are unsupported, no activity is
     * given, or the helper returns null.
     */
    public final Drawable getSymbolDrawable(int str, int i, int i2, int i3, FragmentActivity fragmentActivity, int new_login_symbol_size, int new_login_symbol_width) {
        Drawable drawable = null;
        if (FontSymbolSupport.isSupported() && fragmentActivity != null) {
            drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(str, i, i2, i3, fragmentActivity, new_login_symbol_size, new_login_symbol_width);
        }
        return drawable == null ? getResources().getDrawable(i3) : drawable;
    }

    @Override
    public void noCacheAndDisconnected(boolean z) {
    }

    @Override
    public void noSupportCashRedeem(String str) {
        ToastUtils.showToast(getContext(), str);
    }

    @Override
    public void onCheckBoughtError() {
    }

    @Override
    public void onCheckBoughtFailed(boolean z) {
    }

    @Override
    public void onCheckBoughtSuccess() {
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onCheckPaymentSuccess() {
    }

    /**
     * Network use is allowed on Wi-Fi, when the overseas flag is set, or when data traffic is
     * free.
     */
    public final boolean canUseNetwork() {
        return NetworkUtilities.isWifiConnected() || ThemeDialogManager.overseasFlag || BusinessAbilityHelper.freeDataTraffic();
    }

    /**
     * Runs only on inner models containing one of the two listed codes. The stored value is a
     * comma-separated list of resIds.
     */
    public final void setSystemPropertyForCameraAndGalley() {
        if (themeItem == null) {
            ThemeLog.d(TAG, "setSystemPropertyForCameraAndGalley mThemeItem is null");
            return;
        }
        String innerModel = ThemeUtils.getInnerModel();
        if (TextUtils.isEmpty(innerModel) || (!innerModel.contains("PD2464") && !innerModel.contains("PD2465"))) {
            LogHelper.logWithValue("setSystemPropertyForCameraAndGalley innerModel=", innerModel, TAG);
            return;
        }
        String stringValue = MmkvUtils.getStringValue(S_NEW_MODEL_CUSTOM_RESOURCE, "");
        if (TextUtils.isEmpty(stringValue)) {
            ThemeLog.d(TAG, "setSystemPropertyForCameraAndGalley s30NewModelCustomResource is empty");
            return;
        }
        String[] split = stringValue.split(",");
        // The loop does not stop at the first match. A resId listed twice, as in "a,b,a" with
        // resId "a", posts the runnable twice.
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(themeItem.getResId()) && TextUtils.equals(themeItem.getResId(), split[i])) {
                ThemeLog.d(TAG, "setSystemPropertyForCameraAndGalley has resId=" + themeItem.getResId());
                ThreadManager.getInstance().postRunnable(new app.dispatch2.SanrioRedemptionSetter());
            }
        }
    }

    /**
     * resType must be read from the arguments before setupOnCreate, which is skipped entirely for
     * resType 105. Widget broadcasts are registered only for resType 16.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ThemeDialogManager.recreateResBoughtSuccessDialog(this, false);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }
        // The hash code identifies this instance to callbacks. It is not guaranteed unique across
        // instances.
        callbackId = hashCode();
        if (resType != 105) {
            setupOnCreate(bundle);
        }
        if (arguments != null) {
            isDownloadPending = getArguments().getBoolean("notificationBuy", false);
            if (isDownloadPending) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(2);
            }
            if (getArguments().getBoolean("notificationTryuse", false)) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
            }
        }
        if (resType == 16) {
            registerWidgetBroadcast();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogHelper = new ThemeDialogManager(getContext(), new ResDialogResultForwarder(this));
        splashHelper = new CallbackClickableSpan(this);
    }

    /**
     * Returns true when the back press is handled here and false to let the host continue. The
     * static collect state is cleared on every call.
     */
    public boolean onBackPressed() {
        collectStateMap.clear();
        if (isSupportEdgeToEdge()) {
            Context context = getContext();
            PreviewSetResultListener listener = new PreviewSetResultListener(this);
            int i = resType;
            // Maps resType to the shortcut collection type: 2 gives live wallpaper, 4 gives font,
            // 16 gives widget, and anything else gives wallpaper.
            String collectType = i != 2 ? i != 4 ? i != 16 ? "bbk_wallpaper" : "bbk_widget" : "bbk_font" : "bbk_live_wallpaper";
            ThemeDialogManager.showAddWallpaperShortcutsDialog(context, listener, collectType, i, selectedIndex, 2, false);
            // In the edge-to-edge path the dialog is shown first. The press counts as handled only
            // while a result is still pending.
            if (!isResultPending) {
                return false;
            }
        } else {
            // Without edge-to-edge, collect and exchange results are set right away and back
            // proceeds.
            isResultPending = false;
            collectSetResult();
            exchangeSetResult();
            return false;
        }
        return true;
    }

    /**
     * The advertising grid is recomputed on every responsive change. updateGridSystem runs only on
     * ROM 16 devices, and only on the inner screen or a pad.
     */
    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        adjustAdvertisingGrid();
        if (OsVersionUtils.isSystemRom16Version()) {
            if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
                updateGridSystem();
            }
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> map) {
    }
    public CollectManager collectHelper = new CollectManager(new app.dispatch2.ImmersionCollectStateListener(this));
    public Bundle extraBundle = null;

    public int commentNum;

    @Override
    public void onClick(View v) {
        // A click is ignored when no item is loaded, the view is null, or the same id was clicked
        // again too quickly.
        if (themeItem == null || v == null || FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.share_ll) {
            // applyMode is set to 101 on both share paths that show a dialog instead of sharing.
            // The collect and details paths use 102, and update uses 104.
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(splashHelper);
                applyMode = 101;
            } else if (!SharedPrefUtils.getOnlineSwitchState() && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 101;
            } else {
                initShareView();
            }
        } else if (v.getId() == R.id.avatar_ll) {
            if (!checkNetworkConnected()) return;

            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, themeItem.getResId(),
                        themeItem.getAuthor(), themeItem.getName(), themeItem);
                VivoDataReporter.getInstance().reportPreviewAuthorClick(selectedIndex, themeItem);
                // All listed categories share one path. Category 2 checks the network against
                // resType and always opens the author page, and category 9 checks it against type
                // 9. Any other category does nothing.
                switch (themeItem.getCategory()) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 12:
                case 14:
                case 16:
                case 17:
                case 18:
                case 20: {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    String name = themeItem.getAuthor();
                    ThemeLog.d("ImmersionResBasePreview", "jump to " + name + " resType--" + resType);
                    // The log above prints the raw author. The default name only replaces it for
                    // the page title.
                    if (TextUtils.isEmpty(name)) {
                        name = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                    }

                    // An empty author id or the id "0" cannot open an author page. Instead a list
                    // screen titled with the author name is opened (listType 2, subListType 14),
                    // with a back button and the preview's res id.
                    if (TextUtils.isEmpty(themeItem.getAuthorId()) || TextUtils.equals(themeItem.getAuthorId(), "0")) {
                        ResListInfo resListInfo = new ResListInfo();
                        resListInfo.resType = resType;
                        resListInfo.title = name;
                        resListInfo.listType = 2;
                        resListInfo.subListType = 14;
                        resListInfo.cfrom = dataGatherInfo.cfrom;
                        resListInfo.showBack = true;
                        resListInfo.fromPreviewResId = themeItem.getResId();
                        ResListUtils.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                    } else {
                        ResListUtils.gotoAuthorPage(getActivity(), themeItem, name);
                    }
                    DataGatherUtils.reportAuthorClick(themeItem);
                    break;
                }
                case 2: {
                    if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(resType))) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    if (themeItem != null) {
                        String authorName = themeItem.getAuthor();
                        if (TextUtils.isEmpty(authorName)) {
                            authorName = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                        }
                        ResListUtils.gotoAuthorPage(getContext(), themeItem, authorName);
                        DataGatherUtils.reportAuthorClick(themeItem);
                    }
                    break;
                }
                case 9: {
                    if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(9))) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    String name = themeItem.getAuthor();
                    ThemeLog.d("ImmersionResBasePreview", "jump to " + name + " resType--" + resType);
                    if (TextUtils.isEmpty(name)) {
                        name = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                    }

                    if (TextUtils.isEmpty(themeItem.getAuthorId()) || TextUtils.equals(themeItem.getAuthorId(), "0")) {
                        ResListInfo resListInfo = new ResListInfo();
                        resListInfo.resType = resType;
                        resListInfo.title = name;
                        resListInfo.listType = 2;
                        resListInfo.subListType = 14;
                        resListInfo.cfrom = dataGatherInfo.cfrom;
                        resListInfo.showBack = true;
                        resListInfo.fromPreviewResId = themeItem.getResId();
                        ResListUtils.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                    } else {
                        ResListUtils.gotoAuthorPage(getActivity(), themeItem, name);
                    }
                    DataGatherUtils.reportAuthorClick(themeItem);
                    break;
                }
                default:
                    break;
                }
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (v.getId() == R.id.collect_ll) {
            if (!SharedPrefUtils.getOnlineSwitchState() && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
            } else if (!checkNetworkConnected()) {
                return;
            } else if (BusinessAbilityHelper.isLogin()) {
                if (collectHelper != null && themeItem != null) {
                    collectHelper.setCollectionSuccessDialogDate(getContext(), themeItem);
                }
                // reportCollect gets the toggled state, while both reports below get the state
                // before the click. The map stores the new state: a click on an uncollected item
                // (collectState 0) puts true.
                collectHelper.reportCollect(themeItem.getResId(), themeItem.getCategory(), !themeItem.getCollectState(), -1);
                int collectState = themeItem.getCollectState() ? 1 : 0;
                collectStateMap.clear();
                collectStateMap.put(themeItem.getResId(), collectState == 0);
                VivoDataReporter.getInstance().reportImmersionResPreviewFavoriteExpose(themeItem, collectState, sourceType);
                VivoDataReporter.getInstance().reportResPreviewCollectButtonClick(themeItem, collectState);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (v.getId() == R.id.tv_preview_and) {
            enterPreviewMode();
            showExitPreviewPopWindow();
        } else if (v.getId() == R.id.try_out_ll) {
            // The age-friendly confirm dialog only appears when the item is neither in trial nor
            // downloading. It reports back to this fragment as a ContinueCallback with request
            // code 30.
            if (isAdaptDialogNeedShow() && themeItem != null  //适老化弹窗
                    && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, ImmersionResBasePreview.this, 30, true);
            } else {
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId,
                        dataGatherInfo == null ? "" : dataGatherInfo.keyword, themeItem, 1, tryButtonText == null ? "" : tryButtonText.getText().toString());
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 1);
                if (themeItem != null) {
                    // Download type "1" marks this try path. The update path uses "4".
                    themeItem.setDownLoadType("1");
                    VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem,sourceType);
                }
                // Ending a free trial that is in progress: the previously applied resource is
                // found and restored instead of this one.
                if (themeItem != null && themeItem.getFlagDownload() && themeItem.getIsTryUsing()) {//免费试用应用试用
                    // An existing manager is reused but switched into end-of-trial mode.
                    if (resApplyManager == null) {
                        resApplyManager = new ResApplyManager(getActivity(), true);
                    }else{
                        resApplyManager.setEndTryUse(true);
                    }
                    resApplyManager.setRestoreResType(resType);
                    // restoreResType defaults to resType. Type 18 takes it from split item 111 and
                    // type 20 from item 118, when those items exist.
                    Map<Integer, DisassembleApplyItem> itemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
                    int restoreResType = resType;
                    if (resType == 18 && itemMap != null) {
                        DisassembleApplyItem item = itemMap.get(111);
                        if (item != null) {
                            restoreResType = item.restoreResType;
                        }
                    }
                    if (resType == 20 && itemMap != null) {//单独逻辑
                        DisassembleApplyItem item = itemMap.get(118);
                        if (item != null) {
                            restoreResType = item.restoreResType;
                        }
                    }

                    String preApplyId = "";
                    // For types 1, 18 and 20, a recorded pre-apply id under type 10 wins and
                    // forces restoreResType to 10. Otherwise the id is looked up under
                    // restoreResType. Other types keep an empty id here.
                    if (resType == 1 || resType == 18 || resType == 20) {
                        preApplyId = TryUseUtils.getPreApplyId(getContext(), 10, packageId);
                        if (!TextUtils.isEmpty(preApplyId)) {
                            restoreResType = 10;
                        } else {
                            preApplyId = TryUseUtils.getPreApplyId(getContext(), restoreResType, packageId);
                        }
                    }

                    ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);

                    // For type 7, a true result from the end-of-trial check means nothing is
                    // restored. Only the notification is cancelled, if a trial is running, and
                    // night mode is kept.
                    if (resType == 7 && ApplyThemeHelper.tryUseEndClock(getContext(), resType, packageId, false)) {
                        if (isTryUsing.get()) {
                            BusinessAbilityHelper.canelNotification(7);
                        }
                        ThemeUtils.setKeepNightMode(true);
                    } else {
                        // This local themeItem shadows the field: it is the item to restore, while
                        // this.themeItem stays the previewed one. If it is missing, a second
                        // lookup by resType runs, except for type 20 restoring type 105.
                        ThemeItem themeItem = ThemeUtils.getThemeItem(getContext(), preApplyId, restoreResType);
                        if (themeItem == null && !(resType == 20 && restoreResType == 105)) {
                            preApplyId = TryUseUtils.getPreApplyId(getContext(), resType, packageId);
                            themeItem = ThemeUtils.getThemeItem(getContext(), preApplyId, resType);
                        }

                        Map<Integer, DisassembleApplyItem> restoreDisassembleItemMap = null;
                        // A split restore map is built only when this type supports split restore,
                        // or when the item to restore has category 10.
                        if (itemMap != null && (DisassembleApplyUtils.isSupportDisassembleRestoreRes(resType)||//判断当前试用的是否支持拆分资源
                                (themeItem != null && themeItem.getCategory()==10))) {//支持恢复拆分的资源，上次试用为创意主题，需要去恢复
                            restoreDisassembleItemMap = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(itemMap, 115, themeItem,resType);
                            if (themeItem != null && themeItem.getCategory() <=0 && TextUtils.isEmpty(themeItem.getPackageId())){
                                ThemeLog.d("ImmersionResBasePreview"," themeItem category <= 0, packId is null");
                            }
                        }
                        if (resType == 18 && ApplyThemeUtils.isDiyTheme() && themeItem != null && themeItem.getCategory() == 10) {
                            themeItem.setUsingIconsAfterUsingDiy(true);//（创意主题之间的切换，默认使用创意主题中图标）
                        }

                        boolean isNeedRestoreDefaultTheme = ThemeUtils.hasBackupOfficial();

                        // && binds tighter than ||. This branch runs when there is no split map,
                        // or when no official backup exists and an item was found. Otherwise the
                        // official files are restored together with the split map.
                        if (!isNeedRestoreDefaultTheme && themeItem != null || restoreDisassembleItemMap == null) {
                            if (themeItem != null) { // 其他资源恢复
                                ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                                // Fonts (type 4) are restored from the previewed item to the found
                                // item rather than applied.
                                if (4 == resType) {
                                    result = resApplyManager.startRestoreFont(this.themeItem, themeItem);
                                } else {
                                    boolean isSkipRestBase = false;
                                    // When restoring a type-10 item that has a trial DIY item, the
                                    // backed-up desktop wallpaper file is deleted and the base
                                    // restore is skipped. A failure while deleting is only logged.
                                    if (restoreResType == 10) {
                                        if (BusinessAbilityHelper.hasTryDiyItem(themeItem)) {
                                            try {
                                                File f = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                                                if (f.exists()) {
                                                    ApplyThemeUtils.chmodFile(f);
                                                    ApplyThemeUtils.rmFile(f);
                                                }
                                            } catch (Exception e) {
                                                ThemeLog.e("ImmersionResBasePreview", "error:" + e);
                                            }
                                            isSkipRestBase = true;
                                        }
                                    }
                                    // For types 1, 18 and 20 with no split map, or with the base
                                    // restore skipped, the official theme is restored and the
                                    // method returns. The result handling below is then not
                                    // reached, so the notification is not cancelled here.
                                    boolean isTrialOfficialTheme =
                                            (1 == resType ||
                                                    18 == resType || 20 == resType);
                                    if (isTrialOfficialTheme && (restoreDisassembleItemMap == null || isSkipRestBase)) { // 恢复默认主题
                                        if (isTrialOfficialTheme) {
                                            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                                        }
                                        ThemeLog.i("ImmersionResBasePreview", "ready to restore official files");
                                        resApplyManager.restoreOfficial(getActivity());
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType));
                                        return;
                                    }
                                    // The split map may be null at this point and is attached as
                                    // it is.
                                    themeItem.setDisassembleApplyItems(restoreDisassembleItemMap);
                                    result = resApplyManager.startApply(themeItem,0);
                                }
                                // The notification cancel, the trial event and the night mode flag
                                // only follow a SUCCESS result. The status bar is reset whatever
                                // the result.
                                if (ResApplyManager.Result.SUCCESS == result) {
                                    if (isTryUsing.get()) {
                                        // The category comes from the previewed item, not the
                                        // restored one.
                                        BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                                    }
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType));
                                    ThemeUtils.setKeepNightMode(true);
                                }
                                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                            } else {
                                // No item to restore: type 1 restores the default official theme.
                                // Type 18 applies only the icons of the default official item. Any
                                // other type just closes the activity.
                                if (1 == resType) {
                                    ThemeLog.i("ImmersionResBasePreview", "ready to restore default official files");
                                    resApplyManager.restoreDefaultOfficial(getActivity()); //恢复默认主题使用
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType));
                                } else if (resType == 18) { // 恢复默认图标
                                    ThemeLog.i("ImmersionResBasePreview", "ready to restore default official icons");
                                    ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                                    // The official theme is the fallback when no default trial
                                    // item is recorded.
                                    ThemeItem diyDefaultTheme = TryUseUtils.getDefaultOfficialItem();
                                    if (diyDefaultTheme == null) {
                                        diyDefaultTheme = ThemeUtils.getOfficialTheme();
                                    }
                                    themeItem = DisassembleApplyUtils.getIconsDisassembleApplyRestoreDeafult(diyDefaultTheme, itemMap);
                                    if (themeItem != null) {
                                        result = resApplyManager.startApply(themeItem,0);
                                        if (ResApplyManager.Result.SUCCESS == result) {
                                            if (isTryUsing.get()) {
                                                BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                                            }
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType));
                                            ThemeUtils.setKeepNightMode(true);
                                        }
                                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                                    } else {
                                        // Without an icon restore item nothing is applied and
                                        // nothing is posted.
                                        ThemeLog.e("ImmersionResBasePreview", "getOfficialTheme is null");
                                    }
                                } else {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                            ThemeLog.i("ImmersionResBasePreview", "ready to restore official files");
                            resApplyManager.restoreOfficial(ThemeApp.getInstance(), restoreDisassembleItemMap);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType));
                        }
                    }
                } else {
                    // Not in a trial: a logged-in user goes on to the bottom button action.
                    // Otherwise isBuyClicked is reset and the login page is opened.
                    if (BusinessAbilityHelper.isLogin()) {
                        onBottomButtonClick();
                    } else {
                        isBuyClicked = false;
                        BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                    }
                }
            }
        } else if (v.getId() == R.id.update_ll) {
            // Login is required before downloading only when the price is above zero.
            if (themeItem != null && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                return;
            }
            // The download type "4" and the report below still run when the online dialog is shown
            // instead of a download.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 104;
            } else {
                onDownloadButtonClick();
            }
            if (themeItem != null) {
                themeItem.setDownLoadType("4");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, sourceType);
            }
        } else if (v.getId() == R.id.ll_vip_see) {
            // VIP users get no action from this button.
            if (isVipUser) {
                ThemeLog.d("ImmersionResBasePreview", "ll_vip_see onClick isVipUser");
                return;
            }
            if (!checkNetworkConnected()) return;

            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("5", resType,
                        downloadState, resId, true, themeItem, resListInfo.listId, resListInfo);
                ResListUtils.gotoMembershipInterestsPage(getActivity(), 16,
                        1, themeItem);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (v.getId() == R.id.tv_details_button) {
            // The details sheet needs the online switch on, a connection and an item.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
            } else if (checkNetworkConnected() && themeItem != null) {
                updateSystemUiVisibility();
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("8", resType,
                        downloadState, resId, true, themeItem, resListInfo.listId, resListInfo);
                dismissDetailsPopUpWindow();


                // The fetched comment total replaces the item's count only when it was present and
                // above zero.
                if (hasCommentNum && commentNum > 0) {
                    themeItem.setCommentNum(commentNum);
                }
                detailsPopUpWindow = new ResourceDetailsPopUpWindow(getActivity(), themeItem, formatTitle(getPriceStrings(themeItem.getPrice())),trendInfo);
                detailsPopUpWindow.setLabels(labelList,dataList);
                detailsPopUpWindow.setResType(resType);
                detailsPopUpWindow.setGatherInfo(dataGatherInfo);
                detailsPopUpWindow.setResourceDetailsShouHide(this);
                detailsPopUpWindow.setFromSetting(fromSetting);
                detailsPopUpWindow.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
                detailsPopUpWindow.initView();
                detailsPopUpWindow.setData(themeItem);
                detailsPopUpWindow.setButtonClickNotificationEvent(ImmersionResBasePreview.this);
                // Any earlier sheet is dismissed and dropped, so only one details sheet exists at
                // a time.
                if (sheetDialog != null) {
                    if (sheetDialog.isShowing()){
                        sheetDialog.dismiss();
                    }
                    sheetDialog = null;
                }
                // The popup above is built even when the fragment has no activity, but it is shown
                // only when one is attached.
                if (getActivity() != null) {
                    sheetDialog = new com.torviria.widget.sheet.BottomSheetDialog(getActivity());
                    sheetDialog.setTitle(ThemeApp.getInstance().getResources().getString(R.string.resource_details));
                    if (sheetDialog.getTitleDividerView() != null){
                        sheetDialog.getTitleDividerView().setVisibility(View.GONE);
                    }
                    sheetDialog.setCancelable(true);
                    sheetDialog.setEdgeToEdgeEnabled(true);
                    sheetDialog.setBlurEnable(false);
                    sheetDialog.setContentView(detailsPopUpWindow);
                    sheetDialog.build();
                    FontSizeUtils.resetFontsizeIfneeded(getContext(),sheetDialog.getTitleTextView(),5);
                    sheetDialog.setOnShowListener(new ImmersionDialogShowListener(this));
                    sheetDialog.setOnDismissListener(dialog -> dismissDetailsPopUpWindow());
                    sheetDialog.show();
                }
            }
        }
    }

    public Runnable delayedRunnable;

    @Override
    public void onLabelSelecet(String title, int tagType, boolean hasLink, int position) {
        // The network is checked before the activity state, so an offline tap shows the toast even
        // while the activity is finishing.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d("ImmersionResBasePreview", "onLabelSelecet: The network is not connected.");
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only the first label (position 0) can be a trend link. When it has a link, the method
        // returns here even if the URL is empty, so no label list is opened and no click is
        // reported.
        if (hasLink && trendInfo != null && getActivity() != null && position == 0) {
            String linkUrl = trendInfo.getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl)) {
                ResListUtils.goToThemeH5ViewARouter(getActivity(), "", linkUrl, "", -1);
            }
            return;
        }
        VivoDataReporter.getInstance().reportLabelClick(resType, themeItem.getResId(), title, themeItem.getName(), position, true);
        if (themeItem != null) {
            // A local ResListInfo shadows the field, so the field's listType and other values are
            // not changed by a label click.
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = resType;
            resListInfo.title = title;
            // listType 2 with subListType 13 selects the label or author list. subListTypeValue
            // carries the label title.
            resListInfo.listType = 2;
            resListInfo.subListType = 13;
            resListInfo.cfrom = this.dataGatherInfo.cfrom;
            resListInfo.tagType = tagType;
            try {
                resListInfo.subListTypeValue = title;
            } catch (Exception e) {
                ExceptionLogHelper.logExceptionError(e, new StringBuilder("onLabelSelecet :"), "ImmersionResBasePreview");
            }
            resListInfo.showBack = true;
            resListInfo.fromPreviewResId = themeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
        }
    }

    @Override
    public void onGetGoldSuccess(int goldNumber) {

    }

    @Override
    public void onGetGoldFail() {

    }

    @Override
    public void onGoldRetryNetwork() {

    }

    @Override
    public void onGoldSetNetwork() {

    }

    @Override
    public void onClickCreateEditTheme() {
        // Drops repeated taps within the fast-click window before the edit-theme limit check runs.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ImmersionResBasePreview", "onClickCreateEditTheme is fastClick");
            return;
        }
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                result -> ResListUtils.gotoEditerActivityByOfficialTheme(themeItem, getContext(), resListInfo));
    }

    @Override
    public void onClickApplicationResourceEvents(boolean settingCurrentDisplay) {
        ThemeLog.e("ImmersionResBasePreview", "--onClickApplicationResourceEvents--");
        // When the control center is merged, a control-center resource (resType 20) only shows its
        // own dialog. Nothing is reported and nothing is applied.
        if (resType == 20 && ControlCenterUtils.isControlCenterMerged(getContext())) {
            showApplyControlCenterDialog();
            return;
        }

        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        // A VIP user applying a VIP-free item they have not bought is marked as VIP use before the
        // apply is reported.
        if (themeItem != null && themeItem.isVipFreeUse() && isVipUser && !hasPayed) {
            themeItem.setIntendedForVipUse(true);
        }
        VivoDataReporter.getInstance().reportPreviewApplyBtnClick(resType, resId, themeItem);
        // Footer report codes: "3" for the custom mash-up button, "12" for category 16, "2" for
        // other VIP-free applies.
        if (themeItem != null && isVipUser && themeItem.isVipFreeUse()) {
            String buttonType;
            if (this.bottomButtonView != null && bottomButtonView.isShowCustomMashUpButton(themeItem)) {
                buttonType = "3";
            } else if (themeItem.getCategory() == 16) {
                buttonType = "12";
            } else {
                buttonType = "2";
            }
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(buttonType, resType, downloadState, resId, settingCurrentDisplay,
                    themeItem, resListInfo.listId, this.resListInfo);
        } else {
            if (themeItem != null) {
                String packageName = ThemeUtils.getCurrentUseId(themeItem.getCategory());
                // An item counts as in use if it is already flagged or if it matches the
                // current-use id. For category 17 the match is on the skin token; every other
                // category matches on the package id.
                if (themeItem.getUsage() || (themeItem.getCategory() == 17 ? TextUtils.equals(packageName, themeItem.getBaiduSkinToken()) : TextUtils.equals(packageName, themeItem.getPackageId()))) {
                    themeItem.setUsage(true);
                    if (resType == 16) {
                        themeItem.setPageFrom(16);
                    }
                    // Code "9" reports a tap on a resource that is already in use.
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("9", resType, downloadState, resId, settingCurrentDisplay, themeItem, resListInfo.listId, this.resListInfo);
                } else {
                    // Items opened from list type 1 are tagged page-from 6 unless they already
                    // carry 7.
                    if (resListInfo.listType == 1) {
                        if (themeItem.getPageFrom() != 7) {
                            themeItem.setPageFrom(6);
                        }
                    }
                    if (themeItem.getCategory() == 4 && themeItem.getIsInnerRes()) {
                        VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", resListInfo);
                    } else {
                        VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, downloadState, resId, settingCurrentDisplay, themeItem, resListInfo.listId, resListInfo);
                    }
                }
            }
        }
        // Applying stops here. This fragment is passed as the continue callback with request code
        // 3, so the apply only resumes through that callback.
        if (isAdaptDialogNeedShow()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, true);
            return;
        }
        // Resource type 105 cannot be applied in night mode. The user is asked to turn night mode
        // off first.
        if (resType == 105 && ThemeUtils.isNightMode()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }

        if (isAdaptDialogNeedShow()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, true);
            return;
        }
        if (resType == 105 && ThemeUtils.needShowCloseNightModeHint()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }
        // The apply this tap starts sends message 114 ("Applying"), now or after a dialog. It is
        // skipped for categories 2, 9 and 14, and for a category 17 item whose skin token is
        // already the current one once it has started.
        applyTapped = this.themeItem != null && this.themeItem.getCategory() != 2
                && this.themeItem.getCategory() != 9 && this.themeItem.getCategory() != 14;
        // With the retain dialog, applying is deferred to its OK button, which carries
        // settingCurrentDisplay. The skin-support check below is skipped on that path.
        if (needShowRetainDialog()) {
            showSwitchNowRetainResNoticeDialog(() -> applyRes(false, settingCurrentDisplay));
        } else {
            Pair pair = getSkinSupportState();
            // pair.first means the skin is not supported. pair.second is passed through to the
            // dialog as-is.
            if ((Boolean) pair.first) {
                DialogUtils.showUnableDownloadDialog(getActivity(), (Boolean) pair.second, true);
                return;
            }
            // The first argument is false for apply. onClickDownloadEvent passes true for
            // download.
            applyRes(false, settingCurrentDisplay);
        }
    }

    @Override
    public void onClickCustomMashUp(boolean settingCurrentDisplay) {

    }

    @Override
    public void onClickDownloadEvent(boolean settingCurrentDisplay) {

        ThemeLog.v("ImmersionResBasePreview", "-----onClickDownloadEvent-----");
        // When online content is off, the dialog is shown and applyMode is set to 102 before
        // returning. If dialogHelper is null, the download goes ahead anyway.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
                return;
            }
        }
        // The same skin-support gate as on the apply path. The trailing false tells the dialog
        // this was a download.
        Pair pair = getSkinSupportState();
        if ((Boolean) pair.first) {
            DialogUtils.showUnableDownloadDialog(getActivity(), (Boolean) pair.second, false);
            return;
        }
        applyRes(true, settingCurrentDisplay);
    }

    @Override
    public void onClickSuspendEvent(boolean settingCurrentDisplay) {
        // The flag from the pause button is kept in isDownloadNeeded before the sheet is
        // dismissed.
        isDownloadNeeded = settingCurrentDisplay;
        ThemeLog.v("ImmersionResBasePreview", "-----onClickSuspendEvent-----");
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        // For resType 17 a pause only closes the sheet; the download is not paused.
        if (resType == 17) {
            return;
        }
        startPauseDownloadRes2(settingCurrentDisplay);

    }

    @Override
    public void onClickGetEventsFree(boolean settingCurrentDisplay) {

    }

    @Override
    public void onClickRedeem() {

    }

    @Override
    public void onClickBuyEventNow(boolean settingCurrentDisplay) {

    }

    @Override
    public void onClickDeleteEvent() {
        ThemeLog.v("ImmersionResBasePreview", "-----onClickDeleteEvent-----");
        startDeleteRes();
    }

    @Override
    public void onClickCancelEvent() {
        ThemeLog.v("ImmersionResBasePreview", "-----onClickCancelEvent-----");
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }

        // A downloaded item with no pending update has nothing to cancel. The method returns
        // before the button is reset or the cancel is reported.
        if (themeItem != null && themeItem.getFlagDownload() && !themeItem.getHasUpdate()) {
            return;
        }
        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        if (null != themeItem) {
            VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        }
        cancelResDownload();
    }

    @Override
    public void onClickContinueDownloadEvents() {
        ThemeLog.v("ImmersionResBasePreview", "-----onClickContinueDownloadEvents-----");
        // Without a network connection the sheet stays open and the download is not resumed.
        if (!checkNetworkConnected()) {
            return;
        }
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        // Resuming is gated on whether mobile data may be used for this item's right. The true
        // flag is passed on to that check.
        if (checkMobileAllowedForUse(themeItem.getRight(), true)) {
            continueDownload(true);
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String packageId, int price, String name, PaymentOptions options) {

    }

    @Override
    public void onGetAuthorizeFailed(int code) {

    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions options) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The handler is created first. onDestroy removes all of its pending messages, including
        // 114, and releases it.
        adapterHelper = new WeakReferenceHandler(this);
        // Registration here is paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        activity = getActivity();
        long duration = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getLong("resourceDetailPreviewStaticDisplayDuration", 2000L);
        ThemeLog.e("ImmersionResBasePreview",
                " onCreate resourceDetailPreviewStaticDisplayDuration duration : " + duration);
        // The stored duration is accepted only if it is at least the current value. This keeps the
        // 2000 ms floor.
        if (duration >= DEFAULT_STORY_DURATION) {
            DEFAULT_STORY_DURATION = duration;
        }
        // Paired with responsiveHelper.onConfigurationChanged, which forwards layout changes to
        // this host.
        responsiveHelper.attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The root view is kept in container because onDestroy looks up res_preview_layout through
        // it.
        return container = (ViewGroup) inflater.inflate(R.layout.immersion_res_preview_fragment_layout, group, false);
    }

    @Override
    public void onDeleteTrialResources() {
        startDeleteRes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (themeItem != null) {
            // Glide requests for category 4 back images are cleared on the application context,
            // which matches how they are loaded.
            if (themeItem.getCategory() == 4 && backImageView != null) {
                Glide.with(ThemeApp.getInstance()).clear(backImageView);
            }
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (resType == 16) {
            unregisterWidgetBroadcast();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (uploader != null) {
            uploader.destroy();
        }
        if (contentLayout != null) {
            contentLayout.setOnTouchListener(null);
        }

        // The share layout is removed from its parent and its bitmap cleared before the reference
        // is set to null.
        if (mShareViewLayout != null && shareService != null) {
            shareService.clearBitmap(mShareViewLayout);
            ((RelativeLayout) container.findViewById(R.id.res_preview_layout)).removeView(mShareViewLayout);
            mShareViewLayout = null;
        }
        // Callbacks are cleared as well as the task being cancelled, so a result that is already
        // running cannot reach the destroyed fragment.
        if (authorTask != null) {
            if (!authorTask.isCancelled()) {
                authorTask.cancel(true);
            }
            authorTask.setCallbacks(null);
            authorTask = null;
        }

        if (resManager != null) {
            // The function manager is cast to CommonResDeleteMgr here. Any other implementation
            // would throw ClassCastException.
            if (resManager.getResFuncMgr() != null) {
                ((CommonResDeleteMgr) resManager.getResFuncMgr()).destroy();
            }
            if (resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().destroy();
            }
            resManager = null;
        }

        if (detailsPopUpWindow != null) {
            detailsPopUpWindow.resetCallback();
            detailsPopUpWindow = null;
        }
        if (sheetDialog != null) {
            sheetDialog.dismiss();
            sheetDialog = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        EventBusHelper.getInstance().unregister(this);
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(busHelper);
            viewPager.setPageTransformer(null);
        }
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
            storiesProgressView.release();
            storiesProgressView = null;
        }
        if (immersionAdapter != null) {
            immersionAdapter.releaseRes();
            immersionAdapter.setImmersionImgAdapterCallBack(null);
            immersionAdapter = null;
        }
        if (guideLayout != null) {
            guideLayout.resetCallback();
        }

        if (previewLabAdapter != null) {
            previewLabAdapter.resetCallback();
        }

        // Trend, local-data and icon-association tasks get the same treatment: callbacks are
        // dropped and the task is cancelled if still running.
        if (previewTrendTask != null) {
            previewTrendTask.setCallbacks(null);
            if (!previewTrendTask.isCancelled()) {
                previewTrendTask.cancel(true);
            }
        }
        if (adapterHelper != null) {
            adapterHelper.removeCallbacksAndMessages(null);
            adapterHelper.release();
            adapterHelper = null;
        }
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }
        if (titleBarView != null) {
            titleBarView.clearMenu();
            titleBarView.setMenuItemClickListener(null);
            titleBarView = null;
        }

        if (resApplyManager != null) {
            resApplyManager.releaseRes();
            resApplyManager = null;
        }
        // The runnable was posted on the application handler, which outlives this fragment, so it
        // must be removed here.
        if (delayedRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(delayedRunnable);
        }
        if (alertDialog != null) {
            ThreadManager.getInstance().removeRunnable(alertDialog);
        }
        if (applyCallback != null) {
            applyCallback = null;
        }
        if (bottomButtonView != null) {
            bottomButtonView.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }
        if (downloadHelper != null) {
            downloadHelper.onDestroy();
        }
        if (shareService != null) {
            shareService.setShareCallBack(mShareViewLayout, null);
        }
        if (bottomSheet2 != null) {
            if (bottomSheet2.isShowing()) {
                bottomSheet2.dismiss();
            }
            bottomSheet2 = null;
        }
        if (iconAssociationVerificationTask != null) {
            iconAssociationVerificationTask.resetCallbacks();
            if (!iconAssociationVerificationTask.isCancelled()) {
                iconAssociationVerificationTask.cancel(true);
            }
        }
        if (wallpaperService != null) {
            wallpaperService.releaseApplyHelper();
        }
        // This clears the process-wide GridManager state, not only the state of this fragment.
        grid.GridManager.getInstance().clearAll();
        BusinessAbilityHelper.releaseCallback(callbackId);
        if (dialogHelper != null) {
            dialogHelper.releaseRes();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown callback is dropped with the view, before onDestroy runs.
        CountdownTimerSingleton.getInstance().unRegisterCallBack(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeLog.v("ImmersionResBasePreview", "---------onConfigurationChanged-------- : " + getNavigationBarHeight());
        responsiveHelper.onConfigurationChanged(newConfig);
        // The height is read after responsiveHelper has handled the new configuration. The layout
        // fix is then posted to the UI thread with that value.
        int refreshNavigationBarHeight = getNavigationBarHeight();
        ThemeUtils.runOnUiThread(new PreviewLayoutAdjuster(ImmersionResBasePreview.this, refreshNavigationBarHeight));
        // Only foldable devices recompute the download progress button width after a configuration
        // change.
        if (CommonUtils2.getInstance().isFold()) {
            if (bottomButtonView != null) {
                bottomButtonView.adjustDownloadProgressBtnWidth();
            }
        }
    }
    public boolean isCollect = false;
    public boolean isDetailsLoaded = false;
    public boolean isDiscountHidden = false;

    public void onNetworkChange(int networkType, int state) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d("ImmersionResBasePreview", "onNetworkChange: flagDownloading() " + themeItem.getFlagDownloading() + ",state= "
                + themeItem.getDownloadState() + ",mIsNetStop=" + isDownloadNeeded + ",wifi="
                + NetworkUtilities.isWifiConnected() + " ,isBooking=" + themeItem.isBookingDownload());
        boolean needRefresh = true;
        // A booked download waits for Wi-Fi. On Wi-Fi it starts if idle, restarts for category 9
        // while the button shows the waiting-WLAN state, or continues from state 1 if a resume is
        // needed. Off Wi-Fi, a download in state 0 is suspended.
        if (themeItem.isBookingDownload()) {
            if (NetworkUtilities.isWifiConnected()) {
                if (!themeItem.getFlagDownloading()) {
                    startDownloadAfterCheck(themeItem, false, themeItem.getRight());
                    needRefresh = false;
                } else if (themeItem.getCategory() == 9 && bottomButtonView != null
                        && bottomButtonView.isShowWaitingWlan()) {
                    // Clear the booking before restarting so the restart is not treated as another
                    // booked download.
                    themeItem.setBookingDownload(false);
                    startDownloadAfterCheck(themeItem, false, themeItem.getRight());
                    needRefresh = false;
                } else if (themeItem.getDownloadState() == 1 && isDownloadNeeded) {
                    onClickContinueDownloadEvents();
                    needRefresh = false;
                }
            } else if (themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                onClickSuspendEvent(true);
                needRefresh = false;
            }
        } else if (themeItem.getFlagDownloading()) {
            if (!NetworkUtilities.isNetworkAvailable()) {
                ToastUtils.showToast(getContext(), getResources()
                        .getString(R.string.new_empty_network_not_connected_text));
            }
            if (themeItem.getDownloadState() == 0) {
                if (!NetworkUtilities.isWifiConnected()) {
                    onClickSuspendEvent(true);
                    needRefresh = false;
                }
            } else if (themeItem.getDownloadState() == 1) {
                if ((NetworkUtilities.isWifiConnected() && (isDownloadNeeded || (bottomButtonView != null && bottomButtonView.isShowWaitingWlan())))
                        || (ThemeDialogManager.overseasFlag && isDownloadNeeded)) {
                    onClickContinueDownloadEvents();
                    needRefresh = false;
                } else if (!NetworkUtilities.isWifiConnected() || !isDownloadNeeded) {
                    needRefresh = false;
                }
            }
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("onNetworkChange: needRefresh == ", needRefresh, "ImmersionResBasePreview");
        // The bottom button is re-initialised on every network change, whatever needRefresh ended
        // up as.
        if (bottomButtonView != null) {
            bottomButtonView.initData(themeItem, false);
        }
    }

    @Override
    public void onNext(int index) {
        // Calls arriving within delayMillis (2000 ms) of the last accepted "onNext" are dropped.
        // Math.toIntExact throws ArithmeticException if delayMillis ever exceeds the int range.
        if (!ThemeUtils.isViewTimeLimitClick(Math.toIntExact(delayMillis), "onNext")) {
            return;
        }
        // Story durations only matter with at least two preview URLs. Images use their per-index
        // duration, videos use delayMillis, and anything else uses DEFAULT_STORY_DURATION.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            if (storiesProgressView != null) {
                if (isGifPreviewAt(index, themeItem)) {
                    storiesProgressView.setStoryDuration(getPlaybackDuration(index), true);
                } else if (isVideoPreviewAt(index, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis, true);
                } else {
                    storiesProgressView.setStoryDuration(DEFAULT_STORY_DURATION);
                }
            }
        }
        if (viewPager != null) {
            ThemeLog.i("ImmersionResBasePreview", "onNext == " + viewPager.getCurrentItem() + "1 , index : " + index);
            setViewPagerItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isApplyFinished = false;
        isPageVisible = false;
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
        }
        // The first pause only arms isResultPending. Each later pause jumps back to
        // currentPosition without smooth scrolling.
        if (viewPager != null && immersionAdapter != null) {
            if (isResultPending) {
                setViewPagerItem(currentPosition, false);
            }
            isResultPending = true;
        }
        exchangeSetResult();

        if (themeItem != null && resListInfo != null) {
            // The reported duration runs from the last onResume to now. Resumed at 10,000 ms and
            // paused at 13,500 ms, it reports 3,500 ms.
            VivoDataReporter.getInstance().reportImmersionResPreviewDurationExpose(themeItem, resListInfo.pfrom, System.currentTimeMillis() - lastClickTime, sourceType, lastClickTime);
        }
        // Cancel and drop the auto-hide timer so it cannot fire while the page is paused.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    @Override
    public void onPayOrderFailed() {
    }

    @Override
    public void onPayOrderSuccess(String orderId, String orderToken, String vivoId, CreateOrderEntry orderEntry) {
    }

    

    @Override
    public void payVipFreeUse(int applicationMode) {
    }

    @Override
    public void payOnClick() {
    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed(String failedInfo) {
    }

    @Override
    public void onPrev(int index) {
        LogHelper.logInt("onPrev: index == ", index, "ImmersionResBasePreview");
        if (viewPager != null) {
            setViewPagerItem(viewPager.getCurrentItem() + 1, false);
        }
    }

    @Override
    public void onRefreshTryButton() {
        // The try controls are hidden, and the tips pop-up dismissed, only when both views exist.
        if (trialFunctionView2 != null && tryButtonText != null) {
            trialFunctionView2.setVisibility(View.GONE);
            tryButtonText.setVisibility(View.GONE);
            if (mTips != null && mTips.isShowing()) {
                mTips.dismiss();
            }
        }
    }

    public void onResDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // Dialog results are ignored once the activity is gone or finishing, or when there is no
        // item to act on.
        if (getActivity() == null || getActivity().isFinishing() || themeItem == null) {
            return;
        }
        ThemeLog.i("ImmersionResBasePreview", "onResDialogResult == " + dialogResult.toString());
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            downloadThemeItem(themeItem);
        } else if (dialogResult == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
            if(domesticService != null){
                domesticService.gotoInstallUnlockService(getActivity());
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
        } else if (dialogResult == ThemeDialogManager.DialogResult.CANCEL_FINISH
                || dialogResult == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            getActivity().finish();
        } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            downloadThemeItem(themeItem);
        } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            doApply(Boolean.FALSE);
        } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // In lite mode the recovery install is offered instead. Otherwise the download flags
            // are reset so the free download starts from scratch.
            if (CommonUtils2.getInstance().isLite()) {
                dialogHelper.showRecoverInstallDialog();
            } else {
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                startDownloadAfterCheck(themeItem, false, "free");
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(splashHelper);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                // applyMode is consumed once: 101 opens sharing, 102 opens the purchase pop-up,
                // and it is then reset to -1 so a later agreement does nothing.
                if (applyMode == 101) {
                    initShareView();
                } else if (applyMode == 102) {
                    showPurchasePopUpWindow(true, true);
                }
                applyMode = -1;
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // The VIP query runs on a worker thread and reports back through
            // VipInfoQueryCallbacks.
            GetVipMemberInformationQuery vipPurchaseQuery = new GetVipMemberInformationQuery();
            vipPurchaseQuery.setCallbacks(new VipInfoQueryCallbacks(ImmersionResBasePreview.this, vipPurchaseQuery));
            ThreadManager.getInstance().postTask(vipPurchaseQuery, new String[]{""});
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getActivity(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (getActivity() != null) {
                // finishAffinity closes every activity in this task after the install is started.
                getActivity().finishAffinity();
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            // Cancel only if the download is still running. The button state is reset before the
            // download is cancelled.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (bottomButtonView != null) {
                    bottomButtonView.leftParameter();
                }
                cancelResDownload();
            }
        }
    }

    @Override
    public void onSkVerifyFail() {
    }

    @Override
    public void onTollCountryVerifyFail() {
    }

    @Override
    public void onSpanClick(View span) {
        // The agreement dialog is hidden first so the two dialogs never show at the same time.
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStoryStart() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage readEventMessage) {
        // Only events for this item count: both the package id and the category must match.
        if (themeItem != null && dataGatherInfo != null && TextUtils.equals(readEventMessage.pkgId, themeItem.getPackageId()) &&
                readEventMessage.resType == themeItem.getCategory()) {
            if (readEventMessage.success) {
                VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, sourceType, "complete",dataGatherInfo);
            } else {
                VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, sourceType, "failed",dataGatherInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage readEventMessage) {
        androidx.compose.material.ripple.n_2.B(new StringBuilder("msg.success\uff1a").append(readEventMessage.success)
                .append(",  mTryUseBought:"), isExchange, "ImmersionResBasePreview");
        // The finish-on-home-key logic runs only when the trial ended successfully and the page
        // was opened in exchange mode.
        if (readEventMessage.success && isExchange) {
            boolean bHomeKey = false;
            // Finish the page when the window's private flags contain the home key flag
            try {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Look up the platform-specific private-flags field first. ReflectionUnit returns
                // null rather than throwing when the field is absent, so a null result falls back
                // to the standard "privateFlags" field below.
                Field fieldPrivateFlags = ReflectionUnit.maybeGetField(lp.getClass(), "vivoPrivateFlags");
                if (fieldPrivateFlags == null) {
                    ThemeLog.i("ImmersionResBasePreview",
                            "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    fieldPrivateFlags = ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags");
                }
                int value = (Integer) fieldPrivateFlags.get(lp);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                // Every bit of the home-key flag must be set, not just any of them. For example,
                // with a flag of 0x30, a value of 0x10 does not match but 0x31 does.
                boolean hasHomeKeyFlag = ((value & homeKeyFlag) == homeKeyFlag);
                ThemeLog.i("ImmersionResBasePreview", "vivoPrivateFlags has contains : " + hasHomeKeyFlag);

                if (hasHomeKeyFlag && getActivity() != null) {

                    ThemeLog.i("ImmersionResBasePreview", "finish cur activity");
                    getActivity().finish();
                }
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("onResTryEndLoadingEventMessage  vivoPrivateFlags exception : ",
                        e, "ImmersionResBasePreview");

                // Any exception in the first attempt lands here, including a failed read or a null
                // activity. The check is then repeated against "privateFlags" only, and a second
                // failure is just logged.
                try {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    int value = (Integer) ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags").get(lp);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    if ((value & homeKeyFlag) == homeKeyFlag) {
                        bHomeKey = true;
                    }
                    ThemeLog.i("ImmersionResBasePreview", "privateFlags has contains : " + bHomeKey);

                    if (bHomeKey && getActivity() != null) {

                        ThemeLog.i("ImmersionResBasePreview", "finish cur activity");
                        getActivity().finish();
                    }
                } catch (Exception e1) {
                    androidx.compose.material.ripple.n_2.w("onResTryEndLoadingEventMessage  privateFlags exception : ",
                            e1, "ImmersionResBasePreview");
                }



            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage readEventMessage) {
        // Assumes themeItem and tryButtonText are set. The try-use state is cleared in both the
        // item and isTryUsing so the two stay in step.
        if (TextUtils.equals(readEventMessage.pkgId, themeItem.getPackageId()) &&
                readEventMessage.resType == themeItem.getCategory()) {
            setUpResourceTrial();
            if (autoHideTimer != null) {
                autoHideTimer.cancel();
                autoHideTimer = null;
            }
            themeItem.setIsTryUsing(Boolean.FALSE);
            isTryUsing.set(false);
            tryButtonText.setText(R.string.try_to_use);

        }
    }



    @Override
    public void onResponsiveLayout(Configuration configuration,
                                   ResponsiveState responsiveState, boolean isLandscape) {
        adjustAdvertisingGrid();
        // The grid is rebuilt only on system ROM 16 when running on a fold's inner screen or a
        // pad.
        boolean isNeedUpdate = OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad());
        if (isNeedUpdate) {
            updateGridSystem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isApplyFinished = true;
        isPageVisible = true;
        updateScreenshotSecure();
        // Starts the visible-duration window that onPause reports.
        lastClickTime = System.currentTimeMillis();
        if (storiesProgressView != null) {
            if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
                try {
                    // The duration must be set before the stories are reset and started so the
                    // current segment uses it. Any failure here is logged and does not stop the
                    // rest of onResume.
                    if (isGifPreviewAt(currentPosition, themeItem)) {
                        storiesProgressView.setStoryDuration(getPlaybackDuration(currentPosition), true);
                    } else if (isVideoPreviewAt(currentPosition, themeItem)) {
                        storiesProgressView.setStoryDuration(delayMillis, true);
                    } else {
                        storiesProgressView.setStoryDuration(DEFAULT_STORY_DURATION);
                    }
                    if (currentPosition >= 0) {
                        storiesProgressView.reset();
                        storiesProgressView.startStories();
                    }
                    if (viewPager != null) {
                        setViewPagerItem(viewPager.getCurrentItem(), false);
                    }
                    // Resume the progress bar at the page that was showing, after the pager has
                    // been re-synced.
                    storiesProgressView.startStories(currentPosition);
                } catch (Exception e) {
                    ThemeLog.e("ImmersionResBasePreview", "onResume: error = ", e);
                }
            }
        }
        if (isPreviewHidden) {
            showH5ToastAndSetResult();
        }

        // Category 16 is reported only when the discount is not hidden. Every other category is
        // reported once details are shown or loaded.
        if (themeItem != null && resListInfo != null && dataGatherInfo != null && (isDetailsShown || isDetailsLoaded)
                && (themeItem.getCategory() != 16 || (themeItem.getCategory() == 16 && !isDiscountHidden))) {
            isExposed = true;
            VivoDataReporter.getInstance().reportImmersionResPreviewExpose(themeItem, resListInfo.pfrom, sourceType,dataGatherInfo);
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        if (themeItem != null) {
            String pkgId = themeItem.getPackageId();
            io.reactivex.Observable.fromCallable(new TryUseIdCallable(this, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ImmersionTryUseCallback(this), throwable -> ThemeLog.e("ImmersionResBasePreview", "try use id err: " + throwable));
            // After a login that happened away from this page, repeat the bottom-button action
            // unless buy was already clicked.
            if (!isBuyClicked) {
                if (BusinessAbilityHelper.isLogin()) {
                    onBottomButtonClick();
                }
            }
        }
        if (isAdShown && BusinessAbilityHelper.isLogin()) {
            // isAdShown is cleared only when the mobile-data check passes, so a blocked purchase
            // is retried on the next resume.
            if (checkMobileAllowed(true)) {
                isAdShown = false;
                startPurchase(false, true);
            }
        }
        if (!CommonUtils2.getInstance().isListEmpty(labelList)
                && themeItem != null) {
            switch (themeItem.getCategory()) {
                case 14:
                    VivoDataReporter.getInstance().reportSolbeDorLableExpose(themeItem ,labelList);
                    break;
                case 12:
                    VivoDataReporter.getInstance().reportSyriBexLableExpose(themeItem ,labelList);
                    break;
                case 9:
                    VivoDataReporter.getInstance().reportWallpaperLableExpose(themeItem ,labelList);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here so countdown ticks reach this fragment once its view exists.
        CountdownTimerSingleton.getInstance().registerCallBack(this);
    }

    public final boolean checkMobileAllowed(boolean isAutoDownload) {

        // Returns true without showing a dialog when isDownloadBlocked() is true. Otherwise it
        // returns true only if showMobileDialog reports that no dialog was shown. Needs
        // dialogHelper and themeItem to be set.
        return canUseNetwork() || !dialogHelper.showMobileDialog(
                ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isAutoDownload,
                themeItem.getCategory());
    }


    public final boolean checkMobileAllowedForUse(String packageId, boolean isFromManage) {
        int category = themeItem.getCategory();
        // Category 17 skips both the block check and the mobile dialog. The callback keeps
        // packageId for when the user answers the dialog.
        return 17 == category || canUseNetwork() || !dialogHelper.showMobileDialog(
                ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, themeItem.getCategory(),
                isFromManage, new com.evmerel.theme.utils.BookDownloadCallback() {
                    @Override
                    public void cancel() {
                    }

                    // Downloads now, with the right kept in packageId.
                    @Override
                    public void confirm() {
                        themeItem.setBookingDownload(false);
                        startDownloadRes2(themeItem, packageId, false);
                    }

                    // "Download later using WLAN" books the download for Wi-Fi.
                    @Override
                    public void bookDownload() {
                        themeItem.setBookingDownload(true);
                        downloadThemeItem(themeItem);
                        DownloadDBUtils.refreshBookingState(getActivity(), themeItem.getCategory(), themeItem.getPackageId(), true);
                    }
                });
    }

    public final void setViewPagerItem(int pageIndex, boolean isRight) {
        try {
            if (viewPager != null) {
                // Throttled under its own key, separate from the "onNext" key. isRight is passed
                // as the smooth-scroll flag, and any pager exception is logged instead of thrown.
                if (ThemeUtils.isViewTimeLimitClick(Math.toIntExact(delayMillis), "setViewPagerCurrentItem")){
                    viewPager.setCurrentItem(pageIndex, isRight);
                    ThemeLog.e("ImmersionResBasePreview", "setViewPagerCurrentItem  item: "+pageIndex+" , smoothScroll : "+isRight);
                }
            }
        } catch (Exception e) {
            logging.ErrorLogger.logExceptionError(e, new StringBuilder("setViewPagerCurrentItem : "), "ImmersionResBasePreview");
        }
    }

    public final void setTextMargin(int params) {
        // The cast requires titleView to sit in a LinearLayout, otherwise it throws
        // ClassCastException. Start and end margins both get the same pixel value.
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMarginStart(params);
        layoutParams.setMarginEnd(params);
        titleView.setLayoutParams(layoutParams);
    }

    public void queryOfficialThemeDetail(String pkgID) {

    }
    public boolean isPreviewReady = false;


    public final void handleDownloadClick(boolean z) {
        if (checkMobileAllowed(true)) {
            ThemeLog.d("ImmersionResBasePreview", "onClickDownloadEvent price = " + this.themeItem.getPrice());
            // Price above zero is a paid resource. Exactly zero needs a signed-in account before
            // the purchase flow. Any other value, a negative price, downloads straight away as
            // free.
            if (MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                // Paid resource: download when already bought, otherwise start the purchase
                if (this.hasPayed) {
                    startDownloadAfterCheck(this.themeItem, false, "own");
                } else {
                    startPurchase(true, false);
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("11", this.resType, this.currentPosition, this.resId, z, this.themeItem, this.resListInfo.listId, this.resListInfo);
                }
            } else if (MathUtils.isFloatEqualsZero(this.themeItem.getPrice())) {
                if (AccountUtils.isLogin()) {
                    startPurchase(false, true);
                } else {
                    // Resume after the account login returns
                    this.isDownloadPending = true;
                    AccountUtils.toVivoAccount((Activity) getContext());
                }
            } else {
                // Only category 17 reports a "startup" apply status before the free download
                // starts.
                if (this.themeItem.getCategory() == 17) {
                    VivoDataReporter.reportResourceApplyStatus(this.themeItem.getResId(), "startup", this.themeItem.getCategory());
                }
                startDownloadAfterCheck(this.themeItem, false, "free");
            }
        }
    }

    /**
     * Fills wallpaperFrom only while it is still 0, so a value already set by the caller is never
     * overwritten. The checks run in priority order: subListType 11 gives 4, then a non-zero
     * iconTopicType gives 5, fromSetting gives 7, listType 1 gives 6, a banner gives 3, and
     * anything else gives 1.
     */
    public final void initWallpaperFrom() {
        DataGatherUtils.DataGatherInfo dataGatherInfo;
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        if (resListInfo == null || (dataGatherInfo = this.dataGatherInfo) == null || dataGatherInfo.wallpaperFrom != 0) {
            return;
        }
        if (resListInfo.subListType == 11) {
            dataGatherInfo.wallpaperFrom = 4;
            return;
        }
        if (resListInfo.iconTopicType != 0) {
            dataGatherInfo.wallpaperFrom = 5;
            return;
        }
        if (resListInfo.fromSetting) {
            dataGatherInfo.wallpaperFrom = 7;
            return;
        }
        if (resListInfo.listType == 1) {
            dataGatherInfo.wallpaperFrom = 6;
        } else if (resListInfo.isBanner == 1) {
            dataGatherInfo.wallpaperFrom = 3;
        } else {
            dataGatherInfo.wallpaperFrom = 1;
        }
    }


    @Override
    public void reLoginVip() {
    }

    public void redeemCodeResources() {
    }

    /**
     * Toggles preview mode. If the content is hidden by the flag, INVISIBLE (4) or GONE (8), the
     * normal layout is restored. Otherwise the page enters preview mode.
     */
    public void resPreviewClick() {

        if (this.isPreviewHidden || this.contentLayout.getVisibility() == 4 || this.contentLayout.getVisibility() == 8) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.isPreviewHidden = false;
            View view = this.hiddenOverlayView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (this.titleBarView != null) {
                setPreMenu();
            }
            View view2 = this.bottomTextView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            reportEnlargeClick(false);
            // System UI is shown again only for non-interactive wallpapers. Interactive ones
            // return without it.
            if (!isInteractionWallpaper()) {
                showSystemUI();
                return;
            }
            return;
        }
        enterPreviewMode();
    }


    /**
     * A null item does nothing. A non-booking item downloads as "free" at once.
     */
    public final void downloadThemeItem(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        if (!themeItem.isBookingDownload()) {
            startDownloadAfterCheck(this.themeItem, false, "free");
            return;
        }
        // 0 is View.VISIBLE. Only when both the trial view and the try button are visible does the
        // download go through the "try" path and mark the trial as paused. Every other case
        // downloads as "free" and rearranges the bottom buttons.
        if (this.trialFunctionView2.getVisibility() != 0 || this.tryButtonText.getVisibility() != 0) {
            startDownloadAfterCheck(themeItem, false, "free");
            Dialog dialog = this.sheetDialog;
            if (dialog != null && dialog.isShowing()) {
                this.sheetDialog.dismiss();
            }
            DetailsPageBottomButtonView detailsPageBottomButtonView = this.bottomButtonView;
            // The button margins are adjusted only when the item has no pending update.
            // rightParameter is applied only while the bottom button layout is not visible.
            if (detailsPageBottomButtonView != null && !this.themeItem.getHasUpdate()) {
                this.bottomButtonView.adjustDownloadButtonMargin();
                RelativeLayout relativeLayout = this.bottomButtonLayout;
                if (relativeLayout != null && relativeLayout.getVisibility() != 0) {
                    this.bottomButtonView.rightParameter();
                }
            }
            this.isDownloadNeeded = true;
            this.bottomButtonView.scheduleDownload(this.themeItem, false);
            return;
        }
        this.trialFunctionView2.downloadPaused();
        this.tryButtonText.setText(R.string.downloading_continue);
        AccessibilityUtils2.setPlainTextDesc(this.descLayout, ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_paused));
        startDownloadAfterCheck(themeItem, false, "try");
    }

    /**
     * The bubble is shown at most once. It is shown only while the fragment is resumed and the
     * custom mash-up button is present. The first-time flag is cleared only after the popup is
     * shown, so a throw before that point leaves the bubble eligible next time.
     */
    public final void showCustomMashUpBubble() {
        if (!isResumed()) {
            ThemeLog.d("ImmersionResBasePreview", "not resumed");
            return;
        }
        if (!SharedPrefUtils.getCustomMashUpIsFirst()) {
            ThemeLog.d("ImmersionResBasePreview", "not first show custom mashup bubble");
            return;
        }
        DetailsPageBottomButtonView detailsPageBottomButtonView = this.bottomButtonView;
        if (detailsPageBottomButtonView != null && detailsPageBottomButtonView.isShowCustomMashUpButton(this.themeItem)) {
            try {
                VLorvoVioWindowUtilsView vLorvoVioWindowUtilsView = new VLorvoVioWindowUtilsView(getActivity());
                vLorvoVioWindowUtilsView.setHelpTipsWithFontLimit(getString(R.string.custom_selection_resource_application_scope), 5);
                vLorvoVioWindowUtilsView.setArrowGravity(83);
                vLorvoVioWindowUtilsView.showPointToAdaptive(this.bottomButtonView.findViewById(R.id.free_pick_up), 0, 0);
                SharedPrefUtils.saveCustomMashUpIsFirst(false);
                DetailsPageBottomButtonView detailsPageBottomButtonView2 = this.bottomButtonView;
                // A task holding the popup is posted to the button view to run 3000 ms later.
                detailsPageBottomButtonView2.postDelayed(new androidx.compose.material.ripple.m_2(6, vLorvoVioWindowUtilsView), 3000L);
                return;
            } catch (Exception e) {
                ThemeLog.e("ImmersionResBasePreview", "showCollectGuideLayout error: ", e);
                return;
            }
        }
        ThemeLog.d("ImmersionResBasePreview", "not show custom mashup bubble");
    }

    public void sendNotification(app.builder.DownloadTaskWrapper downloadTaskWrapper) {
        app.resources.ResourceProvider resourceProvider = this.resManager;
        if (resourceProvider != null && resourceProvider.getResNotificationMgr() != null) {
            ((app.download2.ResNotificationSender) this.resManager.getResNotificationMgr()).sendNotification(downloadTaskWrapper);
        }
    }

    /**
     * Icon radius level 1 gives a 4 dp corner on both buttons. Every other level gives 12 dp.
     */
    public void setFitRoundedCorners() {
        int iconRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();

        ThemeIconUtils.setOutlineProvider(this.detailsButtonText, iconRadiusLevel == 1 ? DensityUtil.dp2px(4.0f) : DensityUtil.dp2px(12.0f));
        ThemeIconUtils.setOutlineProvider(this.advertisingInstall, iconRadiusLevel == 1 ? DensityUtil.dp2px(4.0f) : DensityUtil.dp2px(12.0f));
    }

    /**
     * Swaps title bar menu item 101 for 102. The symbol icon info is registered before addMenuItem
     * uses the same drawable.
     */
    public void setPreMenu() {

        this.bottomBarView.setVisibility(View.VISIBLE);
        this.titleBarView.removeMenuItem(101);

        VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_os5_wallpaper_preview);
        this.titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemTint(102, getActivity());

        this.titleBarView.getNavButtonView().setVisibility(View.VISIBLE);
    }

    public void setUpResourceTrial() {

        if (this.themeItem == null) {
            return;
        }
        io.reactivex.Observable.fromCallable(new TryUseIdCallable(this, 1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ImmersionTryUseCallback(this), throwable -> ThemeLog.e("ImmersionResBasePreview", "setUpResourceTrial err: " + throwable));
    }

    /**
     * The item order in strArr fixes which index ApplyDialogClickListener receives. Cancel is
     * wired as the positive button.
     */
    public void showApplySelectDialog(boolean z, boolean z2, boolean z3) {
        String[] strArr = {getString(R.string.photo_album_editing), getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new)};
        VDialogToolUtils newInstance = VDialogToolUtils.newInstance();
        newInstance.buildVigourDialogBuilder(true, getActivity(), -1).setTitle(R.string.dialog_apply_title_text).setItems(strArr, new ApplyDialogClickListener(this, strArr, z, z2, z3)).setPositiveButton(R.string.cancel, new FreeTimeLimitDialogClickListener(newInstance)).create().show().setPositiveButtonColor(getActivity().getColor(R.color.jovime_input_method_dialog));
        VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
    }

    public boolean showEffectEngineInstallTipsDialog(boolean z) {

        return false;
    }

    @Override
    public void showErrorToast(String str) {
        ToastUtils.showToast(getContext(), str);
    }

    public void showExitPreviewPopWindow() {

    }

    /**
     * Acts only when fromType is 7. The ToastView is inflated from its ViewStub once and then kept
     * in toastView, so later calls skip inflation.
     */
    public void showH5ToastAndSetResult() {
        HtmlRelateInfoVo htmlRelateInfoVo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();
        if (this.fromType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
            } else if (htmlRelateInfoVo != null && htmlRelateInfoVo.getmHtmlInfoType() == 2) {
                ViewGroup viewGroup = this.container;
                if (viewGroup != null) {
                    ViewStub viewStub = (ViewStub) viewGroup.findViewById(R.id.toastview_layout_stub);
                    if (this.toastView == null) {
                        // Returning here also skips setting the activity result below.
                        if (viewStub == null) {
                            ThemeLog.d("ImmersionResBasePreview", "ToastView's viewstub is null.");
                            return;
                        }
                        ToastView toastView = (ToastView) viewStub.inflate();
                        this.toastView = toastView;
                        toastView.showView();
                        this.toastView.setClickInfo(getContext(), htmlRelateInfoVo, true);
                    }
                }
            }
        }
        if (this.fromType == 7) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                intent.putExtra("result", true);
                intent.putExtra("ordernum", this.extraText);
                // Clears FLAG_GRANT_READ_URI_PERMISSION (1) and FLAG_GRANT_WRITE_URI_PERMISSION
                // (2), so the result intent carries no URI grants.
                intent.removeFlags(1);
                intent.removeFlags(2);
                activity.setResult(10000, intent);
            }
        }
    }

    /**
     * Returns true only when the dialog was built and shown. It returns false for a null context
     * or when building throws. Each call replaces installCallback.
     */
    public boolean showLiveOnlineInstallTipsDialog(Context context, boolean z) {

        if (context == null) {
            return false;
        }
        if (this.installCallback != null) {
            this.installCallback = null;
        }
        this.installCallback = new ImmersionInstallCallback(this, z);
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(R.string.online_livepaper_apk_install_tips).setPositiveButton(R.string.open_now, new DialogClickHandler(0, this)).setNegativeButton(R.string.cancel, null).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
            return true;
        } catch (Exception e2) {
            TextHelper.logExceptionError(e2, new StringBuilder("error is "), "ImmersionResBasePreview");
            return false;
        }
    }

    @Override
    public void showLoadFail(int i2, boolean z, boolean z2, app.layout.LoadFailInfo loadFailInfo) {
        // Only load-fail codes 7, 9, 12 and 16 hide the content and the bottom bar. Other codes
        // leave the layout as it is.
        if (i2 == 7 || i2 == 9 || i2 == 12 || i2 == 16) {
            this.contentLayout.setVisibility(View.GONE);
            this.bottomBarView.setVisibility(View.GONE);
        }
    }

    public void showPurchasePopUpWindow(boolean z, boolean z2) {

    }

    /**
     * Without a network the progress dialog is dismissed and no download starts.
     */
    public void startLockEngineUpdate() {
        String str = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getLockEngineDlCachePath();
        File file = new File(str);
        if (NetworkUtilities.isNetworkDisConnect()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // A missing cache directory is created. An existing one is emptied first, so no earlier
        // file is left in the target path. A failed mkdir is only logged, and the download is
        // still posted.
        if (!file.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(file)) {
                ThemeLog.d("ImmersionResBasePreview", "create dir failed." + file);
            }
        } else {
            ThemeUtils.deleteAllFiles(file);
        }
        DownloadResTask downloadResTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, str, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        this.downloadTask = downloadResTask;
        ThemeLog.i("ImmersionResBasePreview", "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        ThreadManager.getInstance().postTask(this.downloadTask, new String[]{""});
    }

    public void startPauseDownloadRes() {
        startPauseDownloadRes2(false);
    }

    /**
     * Only category 105 is handled. If the service, the lookup or the item is null, resItem keeps
     * its previous value.
     */
    public final void loadEditThemeItems() {

        NovolandService novolandService;
        if (this.themeItem != null && this.themeItem.getCategory() == 105) {
            novolandService = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                ThemeItem resInfoByResId = novolandService.getResInfoByResId(getContext(), this.themeItem.getResId());
                if (resInfoByResId != null) {
                    this.resItem = novolandService.getEditThemeResItem(resInfoByResId.getFilePath());
                }
            }
            ResItem resItem = this.resItem;
            if (resItem != null) {
                wallpaper2.MiscHelpers.logDebugConcat("editThemeStr : ", GsonUtil.bean2Json(resItem), "ImmersionResBasePreview");

                List<ResItem> relatedResItems = this.resItem.getRelatedResItems();
                if (relatedResItems != null) {
                    for (ResItem resItem2 : relatedResItems) {
                        // Each related item of res type 9 is handed to its own runnable on the
                        // thread manager.
                        if (resItem2.getResType() == 9) {
                            ThreadManager.getInstance().postRunnable(() -> {
                                // extra6 holds the related wallpaper's ThemeWallpaperInfo JSON; its
                                // lock path is cached for this edit theme.
                                ThemeWallpaperInfo wallpaperInfo = GsonUtil.json2Bean(resItem2.getExtra6(), ThemeWallpaperInfo.class);
                                com.evmerel.individualize.service.EditThemeService editThemeService = RouteNavigator.getService(com.evmerel.individualize.service.EditThemeService.class);
                                if (editThemeService != null) {
                                    editThemeService.saveThemeAiCacheFile(this.resItem.getResId(), false, wallpaperInfo.wallpaperPath.wallpaperLockPath, null);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * The association check runs only for category 18 with the stored flag set and the seven-day
     * repeat-purchase condition met. Every other case goes directly to redeemCodeResources.
     */
    public final void checkIconsRedeem() {


        boolean booleanValue = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckRedeem", false);
        if (this.themeItem == null || !booleanValue || !ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(this.themeItem) || this.themeItem.getCategory() != 18) {
            redeemCodeResources();
            return;
        }
        GetIconCheckAssociationVerificationTask getIconCheckAssociationVerificationTask = this.iconAssociationVerificationTask;
        // The old task's callbacks are reset before it is replaced, so a late result from it
        // cannot reach this fragment.
        if (getIconCheckAssociationVerificationTask != null) {
            getIconCheckAssociationVerificationTask.resetCallbacks();
            this.iconAssociationVerificationTask = null;
        }
        GetIconCheckAssociationVerificationTask getIconCheckAssociationVerificationTask2 = new GetIconCheckAssociationVerificationTask("redeem", this.themeItem);
        this.iconAssociationVerificationTask = getIconCheckAssociationVerificationTask2;
        getIconCheckAssociationVerificationTask2.setCallback(new IconCheckCallback2(this));
        ThreadManager.getInstance().postTask(this.iconAssociationVerificationTask, new String[]{""});
    }


    /**
     * The dialog is built once, on the first call. Max is 100, so i2 is a percentage; for example,
     * 40 draws a 40% bar. Later calls only update the progress while it is showing.
     */
    public final void showUpdateProgressDialog(int i2) {
        if (this.progressDialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            this.progressDialog = progressDialog;
            progressDialog.setProgressStyle(1);
            this.progressDialog.setMax(100);
            this.progressDialog.setProgress(i2);
            this.progressDialog.setTitle(R.string.clock_updating);
            this.progressDialog.setIndeterminate(false);
            // Not cancelable and has no cancel listener, so the dialog closes only when code
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(null);
            Window window = this.progressDialog.getWindow();
            if (window != null) {
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1).
                window.setGravity(81);
            }
            this.progressDialog.show();
            // Runs after show() on the same window.
            com.evmerel.theme.rich.payment.utils.DialogUtils.adjustDialogWidthDpChange(window);
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.setProgress(i2);
        }
        if (this.installCallback != null) {
            this.installCallback = null;
        }
        // Every call replaces installCallback with a fresh instance.
        // Ends a lock engine install: fills and closes the progress dialog, shows the outcome,
        // then resumes the apply that was waiting for the engine.
        this.installCallback = result -> {
            if (progressDialog != null) {
                progressDialog.setProgress(100);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.clock_updating_toast));
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.clock_updating_failed));
                com.evmerel.theme.utils.DownloadUtils.handleLockEngineDownloadFailded();
            }
            reallyStartApplyRes(isLockEngineDownloading, false, false);
        };
    }

    /**
     * A null themeItem ignores the call. A positive count with z set is kept in commentNum and
     * hasCommentNum. Any other count is written into themeItem. The details popup gets i2 in both
     * cases.
     */
    public void upCommentNum(int i2, boolean z) {
        if (this.themeItem != null) {
            if (z && i2 > 0) {
                this.commentNum = i2;
                this.hasCommentNum = z;
            } else {
                this.themeItem.setCommentNum(i2);
            }
            ResourceDetailsPopUpWindow resourceDetailsPopUpWindow = this.detailsPopUpWindow;
            if (resourceDetailsPopUpWindow != null) {
                resourceDetailsPopUpWindow.upCommentNum(i2);
            }
        }
    }

    @Override
    public void upDataBtnTime() {
    }
    public ThemeItem mThemeItem;


    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean isLocalUpdate, boolean hasPaid) {
        // Ids passed in by the caller take priority. The item fills them only when they are empty.
        if (TextUtils.isEmpty(packageId)) {
            packageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = themeItem.getResId();
        }
        ResDbUtils.updateDbWithPrice(getContext(), resType, packageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());
        updateThemeItem(themeItem);

        // The clock layer request needs a live activity and an interactive live wallpaper whose
        // AOD can be applied. Other cases are only logged.
        if (getActivity() != null) {
            final OneShotExtra aod = themeItem.getOneShotExtra();
            if (aod == null) {
                ThemeLog.e("ImmersionResBasePreview", "aod is null");
            } else {
                if (aod.isInteractionLiveWallpaper() && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem)) {
                    PrefsUtils.noticeClockCreateLayer(getActivity(), aod.mainAodId, aod.subAodId);
                } else {
                    ThemeLog.e("ImmersionResBasePreview", "not support : " + aod.isInteractionLiveWallpaper() + "_" + NightPearlUtils.isSmartAodSupportedForScreen() + "_" + aod.mainAodId + "_" + aod.subAodId);
                }
            }
        }
        if (!isLocalUpdate) {
            isDetailsShown = true;
            // Exposure is reported only when the item and both info objects exist, the page has
            // not been exposed yet and the apply flow has finished.
            if (mThemeItem != null && resListInfo != null && dataGatherInfo != null && !isExposed && isApplyFinished) {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(mThemeItem, resListInfo.pfrom, sourceType, dataGatherInfo);
                VivoDataReporter.getInstance().reportResPreviewExposure(mThemeItem, resListInfo.pfrom);
            }

            // The trend task captured here reports against the item as it was at this point. The
            // previous task's callbacks are detached before cancelling, so a late result from it
            // can never reach this fragment after it has been replaced.
            final ThemeItem threadItem = mThemeItem;
            if (previewTrendTask != null) {
                previewTrendTask.setCallbacks(null);
                if (!previewTrendTask.isCancelled()) {
                    previewTrendTask.cancel(true);
                }
            }
            previewTrendTask = new GetPreviewTrendTask(resType,resId);
            previewTrendTask.setCallbacks(new PreviewTrendCallback(this,threadItem));
            ThreadManager.getInstance().postTask(previewTrendTask,null);

            isCollected = themeItem.getCollectState();

            if (mThemeItem != null && mThemeItem.getPreviewUrlList() != null && mThemeItem.getPreviewUrlList().size() > 0) {
                String url = mThemeItem.getPreviewUrlList().get(0);
                boolean animateThumbExist = false;
                // A video first preview cannot be stored as a still image. Fallback order is video
                // thumbnail, preview, first frame, thumbnail. animateThumbExist is true only when
                // the video thumbnail itself was present, not when a later fallback supplied the
                // url.
                if (url.endsWith(".mp4")) {
                    url = mThemeItem.getVideoThumbnailUrl();

                    animateThumbExist = !TextUtils.isEmpty(url);
                    if (TextUtils.isEmpty(url)) {
                        url = mThemeItem.getPreview();
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = mThemeItem.getFirstFrame();
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = mThemeItem.getThumbnail();
                    }
                }
                String categoryKey = TextHelper.concatWithInt(this.usePackageId ? mThemeItem.getPackageId() : mThemeItem.getResId(), "_", mThemeItem.getCategory());

                // Category 16 stores the background joined to its hue with "?", always with
                // animateThumbExist false, so the first preview url is not used for it.
                if (mThemeItem.getCategory() == 16){
                    SharedPrefUtils.savePreviewImg(categoryKey, mThemeItem.getBackground()+"?"+mThemeItem.getBackgroundHue(), false);
                } else if  (mThemeItem.getCategory() == 9) {
                    if (CommonUtils2.getInstance().isFold() && URLUtil.isNetworkUrl(mThemeItem.getUnfoldPreview())) {
                        ThemeLog.d("ImmersionResBasePreview", "updateDetailViews mThemeItem.getUnfoldPreview() + " + mThemeItem.getUnfoldPreview());
                        SharedPrefUtils.savePreviewImg(categoryKey, url + "," + mThemeItem.getUnfoldPreview(), animateThumbExist);
                    } else if (CommonUtils2.getInstance().isPad()) {
                        if (mThemeItem.getPreviewLandUrl() != null && !mThemeItem.getPreviewLandUrl().isEmpty() && URLUtil.isNetworkUrl(mThemeItem.getPreviewLandUrl().get(0))) {
                            List<String> previewLandUrls = mThemeItem.getPreviewLandUrl();
                            ThemeLog.d("ImmersionResBasePreview", "updateDetailViews previewLandUrls=" + previewLandUrls);
                            SharedPrefUtils.savePreviewImg(categoryKey, url + "," + previewLandUrls.get(0), animateThumbExist);
                        } else {
                            ThemeLog.d("ImmersionResBasePreview", "updateDetailViews previewLandUrls path=" + url);
                            SharedPrefUtils.savePreviewImg(categoryKey, url + "," + url, animateThumbExist);
                        }
                    } else {
                        SharedPrefUtils.savePreviewImg(categoryKey, url, animateThumbExist);
                    }
                } else {
                    SharedPrefUtils.savePreviewImg(categoryKey, url, animateThumbExist);
                }
                if (ResListUtils.isVideoRes(mThemeItem.getCategory())) {
                    SharedPrefUtils.saveVideoUrl(categoryKey, mThemeItem.getVideoUrl());
                }

            }

            // A free-claim click that arrived before details loaded is replayed now that the item
            // is available.
            if (freeEventsPending) {
                onClickGetEventsFree(true);
            }

            final ThemeItem tmpItem = mThemeItem;
            // Only one of three start paths runs. Category 16 goes through handler message 115. A
            // video first preview on a non-video category is prepared off the main thread.
            // Everything else starts the stories progress directly.
            if (tmpItem != null && adapterHelper != null && tmpItem.getCategory() == 16) {
                adapterHelper.sendEmptyMessage(115);
            } else if (isVideoPreviewAt(0, mThemeItem) && !ResListUtils.isVideoRes(mThemeItem.getCategory())) {
                ThreadManager.getInstance().postRunnable(new ImmersionResPreviewTask(this, 0));
            } else {
                initStoriesProgress();
            }

            // Paid state is refreshed only on network updates. hasPayed below is still overwritten
            // on every call.
            if (hasPaid) {
                setSystemPropertyForCameraAndGalley();
            }
        }

        // This section runs for both local and network updates and dereferences mThemeItem without
        // a check, so updateThemeItem above must leave it set.
        NightPearlUtils.filterPreviewIfNotSupported(mThemeItem);
        hasPayed = hasPaid;
        mThemeItem.setHasPayed(hasPaid);

        if (hasPayResult) {
            showPreviewContent(mThemeItem);
        }

        this.hasDetailsLoaded = true;
        if (immersionAdapter != null && !isLocalUpdate) {

            // Video-resource categories rebind the adapter only while hasVideoPreview is false.
            // Other categories always rebind on a network update.
            if (!ResListUtils.isVideoRes(mThemeItem.getCategory())) {
                setAdapterThemeItem(mThemeItem);
            }else{
                if(!hasVideoPreview){
                    setAdapterThemeItem(mThemeItem);
                }
            }
            if (isApplyFinished) {
                firstGuidedLayout(mThemeItem);
            }
        }
        tryApply(hasPaid);
        if (resType == 16) {
            loadCachedPreview();
        }
        // The VIP free-use flag is stored per category. Category 105 uses the fixed key "105". The
        // listed others pass a builder seeded with their category number to form the key. Any
        // other category stores nothing.
        if (mThemeItem.getCategory() == 105) {
            StringBuilder builder = new StringBuilder("ThemeConstants.OFFICIAL  :");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 1) {
            StringBuilder builder = new StringBuilder("ThemeConstants.THEME  :");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("1");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 7) {
            StringBuilder builder = new StringBuilder("ThemeConstants.CLOCK  : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("7");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 4) {
            StringBuilder builder = new StringBuilder("ThemeConstants.FONT : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("4");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 18) {
            StringBuilder builder = new StringBuilder("ThemeConstants.ICONS : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("18");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 20) {
            StringBuilder builder = new StringBuilder("ThemeConstants.CONTROL_CENTER : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("20");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        }

        // The load report is skipped for local updates and whenever the stored start time for
        // detailsPageTimeKey equals 10086. The success flag sent from here is always "0".
        if (!TextUtils.equals(CoreDataPackageUtils.getPageStartLoadTime(detailsPageTimeKey) + "", "10086") && !isLocalUpdate) {
            String isSuccess;
            isSuccess = "0";
            long end = System.currentTimeMillis();
            CoreDataPackageUtils.onlineContentDetailsPageLoad(mThemeItem, isSuccess, end);
        }


    }


    public void updateGridSystem() {
        ResponsiveState deviceLayout = responsiveHelper.currentState;
        ThemeLog.d("ImmersionResBasePreview", "updateGridSystem : " + deviceLayout.toString());
        GridSpec mGridSystem = deviceLayout.gridSystem;
        if (mGridSystem != null && this.bottomButtonView != null) {
            this.bottomButtonView.setGridManager(mGridSystem);  //网格系统修改
        }

        if ((OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()))
                || (mGridSystem != null && CommonUtils2.getInstance().isPhoneOrFlip() && (mGridSystem.gridType == 8 || mGridSystem.gridType == 4))) {
            mGridSystem.foldAdapted = false;
            if (this.bottomButtonView != null) {
                this.bottomButtonView.adapterFoldWithGridManager(mGridSystem);
            }
        }

    }


    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data) {
        if (data == null) {
            finishLocalDataLoad();
            return;
        } else if (getActivity() == null || getActivity().isFinishing() || mThemeItem == null) {
            // Scan results are dropped only when the activity is gone. A null mThemeItem alone
            // leaves data untouched.
            if (getActivity() == null || getActivity().isFinishing()) {
                data.clear();
            }
            finishLocalDataLoad();
            return;
        } else if (mThemeItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(mThemeItem) || (mThemeItem.getCategory() == 105 && TextUtils.equals(mThemeItem.getLocalResType(), "0"))) {
            mThemeItem.setFlagDownload(true);
            mThemeItem.setFlagDownloading(false);
        } else {
            if (data.size() > 0 && data.get(0) != null) {
                ThemeItem it;

                Iterator<ThemeItem> iterator = data.get(0).iterator();

                while (iterator.hasNext()) {
                    it = iterator.next();

                    // A package-id match under category 9 also takes the thumbnail and preview
                    // list and returns at once. An empty preview list gets the local file path
                    // added to it in place, so the list object is changed.
                    if (mThemeItem.equals(9, it.getPackageId())) {
                        mThemeItem.setFlagDownload(it.getFlagDownload());
                        mThemeItem.setFlagDownloading(it.getFlagDownloading());
                        mThemeItem.setThumbnail(it.getThumbnail());
                        ArrayList<String> previewUrlList = it.getPreviewUrlList();
                        if (previewUrlList != null && previewUrlList.size() <= 0) {
                            previewUrlList.add(ImageDownloader.Scheme.FILE.wrap(it.getPath()));
                        }

                        mThemeItem.setPreviewUrl(previewUrlList);
                        finishLocalDataLoad();
                        return;
                    }

                    // A plain equality match copies only the download flags and stops the scan.
                    if (mThemeItem.equals(it)) {
                        mThemeItem.setFlagDownload(it.getFlagDownload());
                        mThemeItem.setFlagDownloading(it.getFlagDownloading());
                        break;
                    }
                }

            }
        }

        finishLocalDataLoad();
    }

    public void updateModuleRoundedCorners(final int radius) {
        // Any failure while building the rounded background is logged and swallowed, so the layout
        // keeps its previous background.
        try {
            if (advertisingModuleLayout != null) {
                int tempFillet = ThemeAppIconManager.getInstance().getFilletByStyle(getContext(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_12), true, 100, 2);
                VRoundedCornerDrawable tempDrawableIcon = new VRoundedCornerDrawable(tempFillet, radius, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1), ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_stroke));
                tempDrawableIcon.setDrawG2RoundRectRadii(true);
                advertisingModuleLayout.setBackground(tempDrawableIcon);
                advertisingModuleLayout.invalidate();
            }
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("updateModuleRoundedCorners e == "), "ImmersionResBasePreview");
        }
    }

    @Override
    public void updateRedeemLayout(String msg, int remainCash) {
        ToastUtils.showToast(this.getContext(), msg);
        this.mThemeItem.setCashPrice(remainCash);
    }


    public final void handleTryUse() {
        if (mThemeItem != null && getUserVisibleHint()) {
            // isPaused acts as a one-shot trigger. It is reset below together with the
            // isTryUseButtonClick argument, so one try-use request applies or downloads at most
            // once.
            if (isPaused) {
                if (mThemeItem.getFlagDownload()) {
                    ThemeLog.d("ImmersionResBasePreview", "downloaded,apply");
                    boolean isPay = MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && !hasPayed;
                    if (needShowRetainDialog()) {
                        showSwitchNowRetainResNoticeDialog(() -> startApplyRes(isPay, true, true));
                    } else {
                        startApplyRes(isPay, true, true);
                    }
                } else {
                    ThemeLog.d("ImmersionResBasePreview", "startDownloadRes price = " + mThemeItem.getPrice());
                    // Price above zero and unpaid leads to purchase; above zero and paid leads to
                    // download as "own". Exactly zero goes through purchase in free mode. Anything
                    // else, such as a negative price, downloads as "free".
                    if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                        if (!hasPayed) {
                            startPurchase(true, false);
                        } else
                            startDownloadAfterCheck(mThemeItem, false, "own");
                    } else if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                        startPurchase(false, true);
                    } else {
                        startDownloadAfterCheck(mThemeItem, false, "free");
                    }

                    this.isFirstResume = true;
                }

                isPaused = false;
                if (arguments != null) {
                    arguments.putBoolean("isTryUseButtonClick", false);
                }
            }
        }
    }

    public final void applyRes(boolean z, boolean z2) {
        int i = this.resType;
        // Input resources (types 12 and 17) apply only when the current input category matches
        // resType. Otherwise a dialog is shown and this call returns. The listener keeps z and z2
        // and maps 12 to 1 and 17 to 3.
        if (i == 12 || i == 17) {
            int currentInputCategory = BusinessAbilityHelper.getCurrentInputCategory();
            int i2 = this.resType;
            if (currentInputCategory != i2) {
                DialogUtils.showInputResourceNotAdaptDialog(getActivity(), this.resType, new InputMethodSwitchListener(this, i2 == 12 ? 1 : i2 == 17 ? 3 : 0, z, z2), (dialog, which) -> {
                    // Cancel is reported and the bottom buttons are refreshed.
                    VivoDataReporter.getInstance().reportInputDialogClick(2, resType);
                    if (bottomButtonView != null) {
                        bottomButtonView.initData(themeItem, false, false);
                    }
                });
                VivoDataReporter.getInstance().reportInputDialogExposure(this.resType);
                return;
            }
        }
        // z picks the download flow, with z2 passed through; otherwise the resource is applied
        // directly.
        if (z) {
            handleDownloadClick(z2);
        } else {
            doApply(Boolean.TRUE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        // Events are ignored until the VIP membership query has finished.
        if (event.isVipMemberQueried) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("vipRefreshEvent: refreshType == "), event.refreshType, "ImmersionResBasePreview");
            int refreshType = event.refreshType;
            if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER || refreshType == RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS) {

                boolean isFromNetWork = event.isFromNetWork;

                updateVipStatus();

                // A visible empty layout means details failed to load, so VIP changes trigger a
                // reload.
                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.hide();
                }

                // A network-sourced event skips onPreviewLoaded once details are already shown.
                // Local events, or events before details arrive, always call it.
                if (!isFromNetWork || !isDetailsShown) {
                    onPreviewLoaded();
                }
            } else if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USE) {
                boolean isFromNetWork = event.isFromNetWork;

                updateVipStatus();

                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.hide();
                }

                if (!isFromNetWork || !isDetailsShown) {
                    onPreviewLoaded();
                }
            }
        }
    }

    public void onBecomeVisible() {
    }

    /** Loads the preview's details; the online preview loads them from the server. */
    public void onPreviewLoaded() {
    }

    public final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public final boolean showIncompleteDialogIfNeeded() {
        // Only official resources (105) on ROM 15 are checked. A true result means the dialog is
        // showing and the caller should not continue. dialogHelper must be set before this runs.
        if (resType == 105 && OsVersionUtils.isSystemRom15Version()) {
            // 检测是否为不完整文件
            if (mThemeItem != null && !mThemeItem.isOfficialIntegrity()
                    && !mThemeItem.getIsInnerRes() && mThemeItem.getFlagDownload()) {
                // 上报 检测到不完整文件
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                dialogHelper.showResIncompleteDialog(getActivity(), resType, resId);
                return true;
            }
        }

        return false;
    }

    public void onHide() {
    }

    public final void showSystemUI() {
        // getActivity() is used unchecked, so this must only run while attached.
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // 1792 is 256 + 512 + 1024, the platform's layout-stable, layout-hide-navigation
                // and layout-fullscreen flags. Content draws behind both bars without hiding them.
                decorView.setSystemUiVisibility(1792);
            }

            // Colour 0 makes both bars fully transparent over the content.
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
            }

            ThemeLog.i("ImmersionResBasePreview", "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }

    public final void showApplyControlCenterDialog() {
        // The dialog is skipped without notice when the activity is gone or finishing.
        if (!ContextUtils2.isContextValid(getActivity())) {
            return;
        }
        String title = ThemeApp.getInstance().getString(R.string.res_can_not_apply);
        String content = ThemeApp.getInstance().getString(R.string.apply_control_center_merged_tips);
        String confirm = ThemeApp.getInstance().getString(R.string.to_change);
        String cancel = ThemeApp.getInstance().getString(R.string.cancel);

        ControlCenterSettingClickListener applyClickListener = new ControlCenterSettingClickListener(this);
        DismissDialogClickListener cancelClickListener = new DismissDialogClickListener();

        DialogUtils.showDialogWithText(getActivity(), title, content, confirm, cancel, applyClickListener, cancelClickListener);
    }
}
