package com.evmerel.theme;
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
import com.evmerel.theme.ixtavo.IxtaVoManager;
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
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkStateHelper;
import com.evmerel.theme.utils.PreviewResourceHelper;
import com.evmerel.theme.utils.ResDownloadHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenStateHelper;
import com.evmerel.theme.utils.ThemeDownloadHelper;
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

import detailsreport.DetailsReporter;
import detailsstate.DetailsStateHolder;
import app.delete.EditDeleteCallback;
import imageloader.ImageRequestHelper;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import paymentcallback.PaymentCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.grid.ResponsiveHost;
import responsive.ResponsiveState;

/**
 * Preview fragment that also serves as the callback target for payment, VIP purchase, gold,
 * redeem, delete, local data loading, story progress and clicks. Each of those paths reports back
 * into this one instance.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener,PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback, EditDeleteCallback,
        GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {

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
    public ArrayList labelList;
    public RelativeLayout advertisingModuleLayout;
    public com.torviria.widget.sheet.v detailsSheet;
    public String resId;
    public PreviewLabAdapter previewLabAdapter;
    public LinearLayout collectLayout;
    public ImageView shareIcon;
    public TextView alertNoticeText;
    public StoriesProgressView storiesProgressView;
    public TextView shareText;
    public int currentPosition;
    public ResListEmptyLayout emptyLayout;
    public View hiddenOverlayView;
    public View rightTouchView;
    public View centerContentView;
    public ImageView avatarIcon;
    public IxtaVoManager ixtaVoManager;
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
    public PreviewInstallHelper previewInstallHelper;
    public TextView discountPriceText;
    public long lastClickTime;
    public TextView priceMatchText;
    public LiveWallpaperService liveWallpaperService;
    public PurchaseService purchaseService;
    public TextView advertisingName;
    public String lastPreviewKey;
    public com.torviria.widget.sheet.v bottomSheet;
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
    public PreviewResourceHelper previewResourceHelper;
    public LinearLayout detailsModuleLayout;
    public VTitleBarView titleBarView;
    public TextView detailsButtonText;
    public boolean isPreviewHidden;
    public TextView editFontText;
    public boolean isDataLoaded;
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    public ScreenStateHelper screenStateHelper;
    public LinearLayout bottomLayout;
    public String eventTag;
    public LinearLayout descLayout2;
    public LinearLayout buttonLayout;
    public LinearLayout actionButtonLayout;
    public LinearLayout avatarLayout;
    public PreviewPurchaseHelper previewPurchaseHelper;
    public LinearLayout shareLayout;
    public androidx.appcompat.app.r_2 alertDialog;
    public MarqueeTextView tryButtonText;
    public boolean isExchange;
    public ThemeItem themeItem;
    public TrialFunctionView trialFunctionView;
    public ImageView editFontIcon;
    public ImageRequestHelper imageRequestHelper;
    public TextView seeVipText;
    public StaticWallpaperService wallpaperService;
    public LottieAnimationView lottieView;
    public MarqueeTextView shareMarqueeTextView;
    public RecyclerView labelRecyclerList;
    public ImageView lastVersionInfo;
    public TextView bottomTextView;
    public ThemeViewHelper themeViewHelper;
    public MarqueeTextView resNameMarquee;
    public ResPreviewHelper resPreviewHelper;
    public TrialFunctionView trialFunctionView2;
    public ThemeItem currentThemeItem = null;
    public ThemeDownloadHelper themeDownloadHelper = null;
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
    public boolean isBuyClicked = false;
    public String mCurrentRight = "";
    public String newRight = "";
    public int sourceType = -1;
    public int callbackId = 0;
    public int fromType = -1;
    public String extraText = "";
    public String mResName = "";
    public Long delayMillis = 2000L;
    public ViewGroup rootView = null;
    public ResDownloadHelper resDownloadHelper = null;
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
    public boolean isAutoPlay = false;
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
    public final AtomicBoolean isPageLoaded;
    public boolean hasDesignComponent;
    public int accessoryImageIndex;
    public io.reactivex.disposables.b_2 installDisposable;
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
    public final ResponsiveState responsiveState;
    public ResItem resItem;
    public DetailsStateHolder detailsStateHolder;
    public DetailsReporter detailsReporter;
    public boolean isLocalRes;
    public int previewMode;
    public com.torviria.widget.sheet.v moreSheet;
    public final PreviewEventHandler previewEventHandler;
    public final NetworkStateHelper networkStateHelper;
    public PreviewRunnable previewRunnable;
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
            Typeface roundedHanYiTypeface = TypefaceUtils.getHanYiTypeface(75, 0, true, true);
            textView.setTypeface(roundedHanYiTypeface);
            Typeface hanyiMediumTypeface = TypefaceUtils.getHanYiTypeface(70, 0, true, true);
            // A null list is logged as size 0.
            ThemeLog.i("ImmersionResBasePreview", "showSwitchNowRetainResNoticeDialog: apply list data is " + (arrayList != null ? arrayList.size() : 0) + " all apply list data is " + DisassembleApplyManager.getAllDisassembleApplyTypes().size());
            // Stays true unless the retained-items list is filled in below. A true value means the
            // dialog shows only the tip text and no list. The flag also selects the text returned
            // by getNoticeStr further down.
            boolean retainResDialogTip;
            // The retained-items list is shown only when a partial (disassembled) apply is involved
            if (DisassembleApplyManager.hasDisassembleApply() || (this.themeItem.getCategory() == 18 && DisassembleApplyManager.hasDisassembleIconsRetainApply()) || (this.themeItem.getCategory() == 20 && DisassembleApplyManager.hasDisassembleControlCenterRetainApply()) || (arrayList != null && arrayList.size() != DisassembleApplyManager.getAllDisassembleApplyTypes().size())) {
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
            textView2.setTypeface(TypefaceUtils.getHanYiTypeface(55, 0, true, true));
            textView2.setText(ThemeUtils.getNoticeStr(this.resType, this.themeItem, retainResDialogTip));
            Button button = inflate.findViewById(R.id.switch_notice_ok_btn);
            // Index 0 routes the confirm click to the retain listener, and index 1 below routes
            // cancel to onClickListener. From the short overload, onClickListener is null.
            button.setOnClickListener(new DispatchingClickListener(0, this, retainSwitchDialogListener));
            button.setTypeface(hanyiMediumTypeface);
            Typeface mTypefaceCustom5065 = TypefaceUtils.getHanYiTypeface(60, 0, true, true);
            TextView textView3 = inflate.findViewById(R.id.switch_notice_cancel_btn);
            textView3.setOnClickListener(new DispatchingClickListener(1, this, onClickListener));
            textView3.setTypeface(mTypefaceCustom5065);
            // Screen readers hear the cancel label, the button role and the double-tap hint,
            // joined by the shared separator.
            AccessibilityUtils.setPlainTextDesc(textView3, AccessibilityUtils.stringAppend(new String[]{ThemeApp.getInstance().getResources().getString(R.string.cancel), AccessibilityUtils.separator, ThemeApp.getInstance().getResources().getString(R.string.speech_text_button), AccessibilityUtils.separator, ThemeApp.getInstance().getResources().getString(R.string.barrier_free_audio_double_click)}));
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


}
