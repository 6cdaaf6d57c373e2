package com.evmerel.theme.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.resupdate.ResAutoUpdateUtils;
import app.account.BusinessAbilityHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DispatchingClickListener;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.CutePreviewImageAdapter;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ProxyLayoutManger;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.google.gson.Gson;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.nightpearl.utils.PrefsUtils;
import comment.DispatchRunnable;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import feature.ResFeatureUtils;
import app.task.FontSizeUtils;
import gb.GoldCallback;
import callback.ResQueryCallback;
import app.format.ColorUtils;
import app.format.TextHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import app.price.MathUtils;
import app.delete.EditDeleteCallback;
import app.resmgr.ResMgrFactoryProvider;
import app.customcall.ResDeleteMgr;
import app.customcall.ListPresenter;
import app.download2.CommonResDeleteMgr;
import app.download2.ResNotificationSender;
import app.resources.ResourceProvider;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.builder.ThemeNotificationBuilder;
import router.ServiceLocator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own handler target, story listener, click listener, bottom-button event
 * sink, popup show/hide listener, delete callback, span listener and detail-query listener, so
 * every collaborator reports back to this one object. View fields stay null until initView has
 * run, and onDestroy nulls several of them again, which is why many methods check them before use.
 */
public class CuteThemeImmersionPreviewFragment extends androidx.fragment.app.Fragment implements MessageHandler2,
        StoriesProgressView.StoriesListener, View.OnClickListener,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, ResourceDetailsPopUpWindow.ResourceDetailsShouHide,
        GoldCallback, EditDeleteCallback, SpanClickListener, ResQueryCallback.Listener {
    public static final int DEFAULT_INT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;
    /**
     * Built in initView; message 101 only refreshes content while it is non-null, and onDestroy
     * releases it and clears its callback before dropping it.
     */
    public CutePreviewImageAdapter immersionAdapter;
    /**
     * Created once by initDetailsPopup on first need and then reused; progress and button updates
     * check it for null because it may not exist yet, and onDestroy resets its callback and drops
     * it.
     */
    public ResourceDetailsPopUpWindow detailsPopup;
    /**
     * Looked up in initView and possibly replaced there by a fresh ViewPager2 placed at the same
     * index with the same layout params, so other code must read this field rather than keep its
     * own reference.
     */
    public ViewPager2 resViewPager;
    /**
     * Drives the timed advance from one preview page to the next through onNext and onPrev; it is
     * destroyed on pause, rebuilt on resume and nulled in onDestroy.
     */
    public StoriesProgressView storiesProgress;
    /**
     * Holds the last runnable handed to ThreadManager by postApplyTask so onDestroy can remove it
     * before it runs.
     */
    public DispatchRunnable applyTask;
    public LinearLayout detailsModuleLayout;
    public View headBackgroundView;
    public View bottomBackgroundView;
    /**
     * When set, onDestroy removes it from the app-wide handler.
     */
    public Runnable pendingRunnable;
    public View bottomBackgroundNewView;
    public TextView detailsText;
    public TextView detailsButtonText;
    /**
     * Not read or written in the methods here.
     */
    public boolean hasPendingState;
    public VTitleBarView titleBarView;
    /**
     * Set when initView binds a cached .mp4 preview; updateDetailViews then does not rebind
     * video-type items, so the cached binding stays in place.
     */
    public boolean hasCachedVideoPreview;
    public ConstraintLayout basicInfoLayout;
    public LinearLayout bottomButtonLayout;
    /**
     * Bottom sheet that hosts detailsPopup; built once on the first details click and dismissed
     * before most download, cancel and apply actions so it never shows stale button states.
     */
    public com.torviria.widget.sheet.BottomSheetDialog detailsSheet;
    public ResListEmptyLayout emptyLayout;
    /**
     * The stub is looked up and inflated once; after inflation it is no longer in the hierarchy,
     * so emptyLayout is cached and reused.
     */
    public ViewStub emptyLayoutStub;
    public TextView emptyText;
    public VButton emptyRetryButton;
    public VButton emptySetNetworkButton;
    public ImageView emptyIcon;
    /**
     * Activity captured in onCreate; loadArgumentsAndItem uses its window to pick the color mode
     * even if getActivity() would later return null.
     */
    public FragmentActivity hostActivity;
    /**
     * Working copy of the previewed resource: cloned from the arguments, then possibly replaced by
     * the locally stored item and patched by detail responses and change events. Most methods
     * assume it is non-null once loading has succeeded.
     */
    public ThemeItem themeItem;
    /**
     * Key produced from the item when loading starts; updateDetailViews reads the start time under
     * it before reporting the page-load time.
     */
    public String detailsPageTimeKey;
    /**
     * Only requested for resType 105, both in onActivityCreated and again at the end of argument
     * loading when still null.
     */
    public IxtaVoInterface ixtaVo;
    public DetailsPageBottomButtonView bottomButtonView;
    /**
     * Taken from the activity window in onCreate; after initView it makes status and navigation
     * bar icons light-on-dark unless the item is an overseas ROM 16 system font.
     */
    public WindowInsetsControllerCompat insetsController;
    /**
     * Kept from onActivityCreated so that message 110 can run loadArgumentsAndItem later with the
     * same saved state.
     */
    public Bundle savedInstanceState;
    /**
     * WeakReferenceHandler built in onCreate; its messages run in handleMessage. onDestroy removes
     * all pending messages and releases it, so posts after destruction must tolerate a null field.
     */
    public WeakReferenceHandler uiHandler;
    /**
     * Set on each resume; onPause reports the difference to the current time as the stay duration.
     */
    public long resumeTimeMillis;
    public ImageView cachedPreviewImage;
    /**
     * Story index used by onResume and startStoryPlayback to decide whether the story to resume is
     * a video and where to restart.
     */
    public int currentStoryIndex;
    /**
     * Defaults to 105 and is read again from the "resType" argument with the same default, so a
     * missing argument keeps 105.
     */
    public int resType = 105;
    public int listType = 1;
    public int fromPage = 0;
    /**
     * Position of the item in its source list from the "pos" argument; -1 when not given. Passed
     * to most reports.
     */
    public int listPosition = -1;
    /**
     * -1 means not resolved yet; the first load copies the item's source type, and 401 maps
     * startPathFrom to 8 while 5 maps it to 5.
     */
    public int resSourceType = -1;
    public int startPathFrom = -1;
    /**
     * Filled by updateVipUserStatus from the stored member information: true only when the
     * membership is both valid and activated.
     */
    public boolean isVipUser = false;
    /**
     * Status code from updateVipUserStatus: 1 when logged out, then overwritten from stored member
     * data with 2, 3, 4 or 5; sent with the details-click report.
     */
    public int vipStatus = 0;
    public boolean isVipNotActivated = false;
    /**
     * Fragment arguments as read by loadArgumentsAndItem; null until then.
     */
    public Bundle arguments = null;
    public ViewGroup rootView = null;
    public String packageId = "";
    public String resId = "";
    /**
     * Resource manager obtained from the factory by item category during loading; supplies
     * download, delete, query and notification managers and is destroyed and nulled in onDestroy.
     */
    public ResourceProvider resManager = null;
    public ListPresenter resQueryMgr = null;
    /**
     * Chooses the id used in preview cache keys: package id by default, resource id once loading
     * finds an empty package id. Example: package "abc" in category 4 gives key "abc_4".
     */
    public boolean usePackageIdAsKey = true;
    /**
     * Report context; replaced by the "gatherInfo" argument when it has the right type.
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * Result of getThemeItemWithRelatedRes; loadArgumentsAndItem resets it to null so each load
     * resolves related resources again.
     */
    public ThemeItem cachedThemeItem = null;
    public ThemeDialogManager dialogHelper = null;
    /**
     * Edit-theme description loaded for category 105 items; applyOfficialWallpaper reads its
     * related resources to fill a missing inner id.
     */
    public ResItem editResItem = null;
    public CallbackClickableSpan userAgreementCallback = null;
    /**
     * Wallpaper description reused across apply attempts: applyOfficialWallpaper mutates it or
     * replaces it before building ApplyParams, so values from an earlier attempt can remain unless
     * overwritten.
     */
    public ThemeWallpaperInfoInUse wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
    /**
     * Created on the first general apply in doApplyRes and reused; onDestroy releases it.
     */
    public ResApplyManager applyManager = null;
    public CuteThemeImmersionInstallListener installCallback = null;
    public final Gson gson = new Gson();
    public boolean isInitialLoad = true;
    public boolean fromSetting = false;
    public boolean isPreviewMode = false;
    /**
     * Paid state; updateDetailViews sets it from its third argument and doApplyRes uses it to swap
     * a "try" right for downNewRight.
     */
    public boolean hasPaid = false;
    public boolean isDownloadByOfficial = false;
    /**
     * Set when the user or network pauses a download and cleared when a download starts or
     * resumes; the next progress event (types 3 or 6) is then skipped once and clears it.
     */
    public boolean isPausing = false;
    /**
     * Set by cancelDownloadRes and cleared when a download starts; while set, progress events are
     * ignored and a category 105 download end is reported as a cancel rather than a failure.
     */
    public boolean isCancelingDownload = false;
    /**
     * Set in onResume after the exposure report so refreshPreviewContent and updateDetailViews do
     * not report the same exposure again.
     */
    public boolean hasExposed = false;
    public boolean isResumed = false;
    /**
     * True when the pause came from a network change rather than a tap; the pause is then sent as
     * non-manual, and onNetworkChange resumes only such downloads when Wi-Fi returns.
     */
    public boolean isNetStopped = false;
    /**
     * When set, onPause jumps the pager back to its current page without animation;
     * enterPreviewMode and onPause itself set it.
     */
    public boolean needsStoryRestore = false;
    public String fromPackage = "";
    /**
     * Right given to the item after a completed download; starts as "free" and is replaced by the
     * item's right when a change event of type 2 arrives.
     */
    public String downNewRight = "free";
    /**
     * Duration passed with the video flag for video or GIF stories; image stories always use a
     * fixed 2000 ms.
     */
    public Long storyDurationMillis = 2000L;
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    /**
     * Single callback instance so onDestroy can unregister the same object initView registered.
     */
    public final ImmersionPageChangeCallback pageChangeCallback = new ImmersionPageChangeCallback(this);
    /**
     * Integer apply types chosen for a split apply; an empty list stands for all types in the
     * retain checks, and category 4 items force it to hold only 115.
     */
    public ArrayList applyTypeList = new ArrayList<>();
    /**
     * Last retain notice shown, kept so a new call can dismiss it first.
     */
    public Dialog retainNoticeDialog = null;

    /**
     * Passes null apply types and no cancel listener, so the size-mismatch branch of the list
     * condition never fires from this overload.
     */
    public void showSwitchNowRetainResNoticeDialog(FragmentEventListener fragmentEventListener) {
        showSwitchNowRetainResNoticeDialog(fragmentEventListener, null, null);
    }

    public void showSwitchNowRetainResNoticeDialog(FragmentEventListener fragmentEventListener, ArrayList<Integer> applyTypes, DialogInterface.OnClickListener cancelClickListener) {
        try {
            // Only one notice at a time: a notice that is still showing is dismissed before a new
            // one is built.
            Dialog dialog = this.retainNoticeDialog;
            if (dialog != null && dialog.isShowing()) {
                this.retainNoticeDialog.dismiss();
            }

            VDialogToolUtils dialogToolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -2);

            View inflate = View.inflate(getActivity(), R.layout.notify_switch_override_vip_retain_layout, null);
            TextView textView = inflate.findViewById(R.id.switch_notice_title);
            final Typeface tv_body_bold = FontUtils.getHanYiTypeface(75, 0, true, true);
            textView.setTypeface(tv_body_bold);

            final Typeface tv_body_medium = FontUtils.getHanYiTypeface(70, 0, true, true);
            boolean showTipStr = true;
            // Logs how many apply types were passed against the number of all split-apply types;
            // null input counts as 0.
            ThemeLog.i("CuteThemeImmersionPreviewFragment", "showSwitchNowRetainResNoticeDialog: apply list data is " + (applyTypes != null ? applyTypes.size() : 0) + " all apply list data is " + DisassembleApplyUtils.getAllDisassembleApplyTypes().size());
            // The name list of retained items is considered when any split apply exists, when a
            // category 18 item meets an icon retain, when a category 20 item meets a
            // control-center retain, or when the passed types differ in count from all split-apply
            // types.
            if (DisassembleApplyUtils.hasDisassembleApply() || (this.themeItem.getCategory() == 18 && DisassembleApplyUtils.hasDisassembleIconsRetainApply()) || ((this.themeItem.getCategory() == 20 && DisassembleApplyUtils.hasDisassembleControlCenterRetainApply()) || (applyTypes != null && applyTypes.size() != DisassembleApplyUtils.getAllDisassembleApplyTypes().size()))) {
                // Collects the retained items affected by the passed types for the retain type
                // derived from resType and the current item.
                ArrayList<ThemeItem> vipRetainItems = ThemeUtils.getVipRetainThemeItem(applyTypes, ThemeUtils.getVipRetainType(this.resType, this.themeItem), true);
                ThemeLog.i("CuteThemeImmersionPreviewFragment", "showSwitchNowRetainResNoticeDialog: vipRetainItems size is " + vipRetainItems.size());
                // The list replaces the plain tip when there are several retained items, or
                // exactly one non-null item of category 1, 18 or 20; a single item of another
                // category, or an empty result, leaves showTipStr true.
                if ((!vipRetainItems.isEmpty() && vipRetainItems.size() > 1) || (vipRetainItems.size() == 1 && vipRetainItems.get(0) != null && (vipRetainItems.get(0).getCategory() == 1 || vipRetainItems.get(0).getCategory() == 18 || vipRetainItems.get(0).getCategory() == 20))) {
                    showTipStr = false;
                    // Special case: one retained category 1 item while previewing resType 18 or
                    // 20. Its own VIP-use type list is cleared and refilled in place with
                    // applyTypeList, or with 111 for resType 18 and 118 for resType 20 when
                    // applyTypeList is empty.
                    if (vipRetainItems.size() == 1 && vipRetainItems.get(0) != null && vipRetainItems.get(0).getCategory() == 1 && (this.resType == 18 || this.resType == 20)) {
                        ArrayList<Integer> applyAllTypes = vipRetainItems.get(0).getDisassembleApplyVipUseTypeArray();
                        if (applyAllTypes == null) {
                            applyAllTypes = new ArrayList<>();
                        } else {
                            applyAllTypes.clear();
                        }
                        if (!this.applyTypeList.isEmpty()) {
                            applyAllTypes.addAll(this.applyTypeList);
                        } else {
                            int i = this.resType;
                            if (i == 18) {
                                applyAllTypes.add(111);
                            } else if (i == 20) {
                                applyAllTypes.add(118);
                            }
                        }
                    }
                    inflate.findViewById(R.id.vip_retain_tip_writing).setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = inflate.findViewById(R.id.items_name_list);
                    recyclerView.setAdapter(new VipRetainState.NameListAdapter(vipRetainItems, getContext()));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
            }
            TextView textView2 = inflate.findViewById(R.id.switch_notice_tip);
            textView2.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
            // showTipStr tells ThemeUtils.getNoticeStr whether the name list was shown, so the tip
            // text matches what the dialog contains.
            textView2.setText(ThemeUtils.getNoticeStr(this.resType, this.themeItem, showTipStr));
            Button button = inflate.findViewById(R.id.switch_notice_ok_btn);
            // The OK and cancel clicks go through DispatchingClickListener with codes 7 and 8,
            // each carrying the listener to call; a null cancel listener comes from the short
            // overload.
            button.setOnClickListener(new DispatchingClickListener(7, this, fragmentEventListener));
            button.setTypeface(tv_body_medium);
            final Typeface tv_body_regular = FontUtils.getHanYiTypeface(60, 0, true, true);
            TextView textView3 = inflate.findViewById(R.id.switch_notice_cancel_btn);
            textView3.setOnClickListener(new DispatchingClickListener(8, this, cancelClickListener));
            textView3.setTypeface(tv_body_regular);
            // Spoken description for the cancel text: its label, the button word and the
            // double-click hint, joined with the accessibility separator.
            AccessibilityUtils2.setPlainTextDesc(textView3, AccessibilityUtils2.stringAppend(new String[]{ThemeApp.getInstance().getResources().getString(R.string.cancel), AccessibilityUtils2.separator, ThemeApp.getInstance().getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator, ThemeApp.getInstance().getResources().getString(R.string.barrier_free_audio_double_click)}));
            dialogToolUtils.setView(inflate);

            Dialog create = dialogToolUtils.create().getDialog();
            // Stored before show so a repeat call can dismiss this instance.
            this.retainNoticeDialog = create;
            create.show();
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e) {
            ThemeLog.e("CuteThemeImmersionPreviewFragment", "showSwitchNowRetainResNoticeDialog", e);
        }
    }

    /**
     * True for video resources and for video themes judged from the preview URL list; the item
     * must not be null.
     */
    public static boolean isVideoTypeItem(ThemeItem themeItem) {
        return ResListUtils.isVideoRes(themeItem.getCategory()) || ResListUtils.isVideoThemeRes(themeItem.getCategory(), themeItem.getPreviewUrlList());
    }

    /**
     * Shows or hides the empty/failure layout. The first argument picks the content (7 for a page
     * that failed to load, 16 for network trouble, anything else hides); the second hides the
     * layout when false. Returns quietly before the view exists.
     */
    public final void showEmptyLayout(int i, boolean z) {
        int i2;
        int i3;
        if (this.rootView == null) {
            return;
        }

        // Looked up once; after the first inflate the stub leaves the hierarchy, so the cached
        // emptyLayout is used from then on.
        if (this.emptyLayoutStub == null) {
            this.emptyLayoutStub = (ViewStub) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.empty_layout_stub);
        }

        if (this.emptyLayout == null) {
            ViewStub viewStub = this.emptyLayoutStub;
            if (viewStub != null) {
                this.emptyLayout = (ResListEmptyLayout) viewStub.inflate();
            }
        }

        ResListEmptyLayout resListEmptyLayout = this.emptyLayout;
        if (resListEmptyLayout == null) {
            return;
        }

        ThemeUtils.setNightMode(resListEmptyLayout, 0);
        // Hiding needs no content, so it happens before the text and icon are chosen.
        if (!z) {
            ResListEmptyLayout resListEmptyLayout2 = this.emptyLayout;
            if (resListEmptyLayout2 != null) {
                resListEmptyLayout2.hide();
                return;
            }
            return;
        }

        // Code 16 splits on the connection: an abnormal connection gets the anomaly text and icon,
        // no connection gets the not-connected pair, each with a ROM 16 icon variant. Code 7
        // always gets the no-page pair.
        if (i != 7) {
            if (i != 16) {
                i2 = -1;
                i3 = -1;
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                i2 = com.evmerel.theme.cuteui.R.string.new_empty_network_anomaly_text;
                if (OsVersionUtils.isSystemRom16Version()) {
                    i3 = com.evmerel.theme.cuteui.R.drawable.network_anomaly_icon_svg_os_6_0;
                } else {
                    i3 = com.evmerel.theme.cuteui.R.drawable.network_anomaly_icon_svg;
                }
            } else {
                i2 = com.evmerel.theme.cuteui.R.string.new_empty_network_not_connected_text;
                if (OsVersionUtils.isSystemRom16Version()) {
                    i3 = com.evmerel.theme.cuteui.R.drawable.network_not_connect_icon_svg_os_6_0;
                } else {
                    i3 = com.evmerel.theme.cuteui.R.drawable.network_not_connected_icon_svg;
                }
            }
        } else {
            i2 = com.evmerel.theme.cuteui.R.string.loadfail_jump_recommand_str_os_6_0;
            i3 = com.evmerel.theme.cuteui.R.drawable.empty_pic_no_page;
        }
        // Codes other than 7 and 16 leave both ids at -1 and only hide the layout.
        if (i2 == -1 || i3 == -1) {
            ResListEmptyLayout resListEmptyLayout3 = this.emptyLayout;
            if (resListEmptyLayout3 != null) {
                resListEmptyLayout3.hide();
                return;
            }
            return;
        }
        View view = this.rootView;
        // Child views are looked up on every show, so the fields always refer to the inflated
        // layout.
        this.emptyIcon = (ImageView) view.findViewById(com.evmerel.theme.cuteui.R.id.empty_icon);
        View view2 = this.rootView;
        this.emptyText = (TextView) view2.findViewById(com.evmerel.theme.cuteui.R.id.empty_text);
        View view3 = this.rootView;
        this.emptyRetryButton = (VButton) view3.findViewById(com.evmerel.theme.cuteui.R.id.empty_retry);
        View view4 = this.rootView;
        this.emptySetNetworkButton = (VButton) view4.findViewById(com.evmerel.theme.cuteui.R.id.empty_set_network);
        // Lets ThemeUtils align the widths of the retry and network-setting buttons.
        ThemeUtils.uptodateViewWidth(this.emptyRetryButton, this.emptySetNetworkButton);
        // When opened from settings, both buttons take the blue text and stroke color.
        if (this.fromSetting) {
            VButton vButton = this.emptyRetryButton;
            if (vButton != null) {
                vButton.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                this.emptyRetryButton.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
            }
            VButton vButton2 = this.emptySetNetworkButton;
            if (vButton2 != null) {
                vButton2.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                this.emptySetNetworkButton.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
            }
        }
        // On ROM 16 both buttons may wrap to two lines, and their sizes are then synced so they
        // still match.
        if (OsVersionUtils.isSystemRom16Version()) {
            VButton vButton3 = this.emptyRetryButton;
            if (vButton3 != null) {
                vButton3.setMaxLines(2);
            }
            VButton vButton4 = this.emptySetNetworkButton;
            if (vButton4 != null) {
                vButton4.setMaxLines(2);
            }
            TextViewUtils.syncButtonWidthHeight(this.emptyRetryButton, this.emptySetNetworkButton);
        }
        View view5 = this.rootView;
        RelativeLayout relativeLayout = (RelativeLayout) view5.findViewById(com.evmerel.theme.cuteui.R.id.loadfail_bottom_layout);
        this.emptyText.setText(i2);
        this.emptyIcon.setImageResource(i3);
        this.emptyIcon.setVisibility(View.VISIBLE);
        ThemeUtils.setNightMode(this.emptyIcon, 0);
        Drawable drawable = this.emptyIcon.getDrawable();
        // Animated vector icons are started so the animation plays when the layout appears.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        // Retry and network-setting listeners are attached on every show, replacing earlier ones.
        this.emptyRetryButton.setOnClickListener(new ImmersionPreviewClickListener(this));
        this.emptySetNetworkButton.setOnClickListener(new NetworkSettingClickListener());
        this.emptyRetryButton.setVisibility(View.VISIBLE);
        this.emptySetNetworkButton.setVisibility(View.VISIBLE);
        // The failure bottom layout stays hidden; only the retry and network buttons are offered.
        relativeLayout.setVisibility(View.GONE);
        this.emptyLayout.show();
        // Dark icons over the light network page, as the other previews do; the retry clears them.
        if (getActivity() != null) {
            ThemeUtils.adaptStatusBar(getActivity());
        }
        // The extra bottom background is shown behind the empty layout; showItemViews hides it
        // again once data is shown.
        View view6 = this.bottomBackgroundNewView;
        if (view6 != null) {
            view6.setVisibility(View.VISIBLE);
        }
    }

    // 校验是否是不完整资源
    public final boolean handleIncompleteRes() {
        // Applies only to resType 105 on ROM 15: a downloaded, non-built-in item that lacks
        // official integrity reports an exposure, shows the incomplete-resource dialog and returns
        // true; every other case returns false. updateDetailViews calls it for resType 105 and
        // ignores the result.
        int i = this.resType;
        if (i == 105 && OsVersionUtils.isSystemRom15Version()) {
            if (this.themeItem != null && !this.themeItem.isOfficialIntegrity() && !this.themeItem.getIsInnerRes() && this.themeItem.getFlagDownload()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                this.dialogHelper.showResIncompleteDialog(getActivity(), resType, resId);
                return true;
            }
        }
        return false;
    }

    /**
     * The steps run in a fixed order, and each one can end the apply: classic-desktop prompt, live
     * wallpaper install, permission dialog, right upgrade, then the resType 105 path, the resType
     * 112 platform apply or the general path.
     */
    public final void doApplyRes(Boolean confirmDelete) {
        // Returns when the classic-desktop prompt was shown instead of applying.
        if (this.dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), resType)) {
            return;
        }

        // For built-in items this parses the stored description.xml; the result is cached in
        // cachedThemeItem until the next load.
        ThemeItem themeItemWithsRelatedRes = getThemeItemWithRelatedRes();
        ThemeItem relatedThemeItem = null;
        ThemeItem resInfoByResId = null;

        // Built-in items also fetch their stored record, whose default flag is copied onto the
        // related wallpaper found below.
        if (this.themeItem != null && this.themeItem.getIsInnerRes()) {
            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                resInfoByResId = novolandService.getResInfoByResId(getActivity(), this.themeItem.getResId());
            }
        }

        // Only the first related resource of category 2 is taken as the related wallpaper; later
        // ones are ignored.
        if (themeItemWithsRelatedRes != null) {
            List<ThemeItem> relatedResItems = themeItemWithsRelatedRes.getRelatedResItems();
            if (relatedResItems != null && relatedResItems.size() > 0) {
                Iterator<ThemeItem> it = relatedResItems.iterator();
                while (it.hasNext()) {
                    ThemeItem next = it.next();
                    if (next.getCategory() == 2) {
                        if (resInfoByResId != null) {
                            next.setDefault(resInfoByResId.isDefault());
                        }
                        relatedThemeItem = next;
                        break;
                    }
                }
            }
        }

        // If that wallpaper is the online live package and is not installed, its APK install
        // starts with installCallback and the apply stops here. When the service cannot be found,
        // the code falls through to the permission check instead.
        if (relatedThemeItem != null && relatedThemeItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(relatedThemeItem.getPackageName()) && !LiveWallpaperHelper.isLiveWallpaperInstalled(getActivity(), relatedThemeItem.getPackageName())) {
            this.installCallback = new CuteThemeImmersionInstallListener(this);

            LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
            if (liveWallpaperService != null) {
                liveWallpaperService.installLiveWallpaperApk(getActivity(), this.themeItem, this.installCallback, true, false);
                return;
            }
        }

        // A permission dialog, when one is needed, replaces the apply; the listener given to it is
        // a fresh instance each time.
        WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(this.themeItem, getActivity(), new CuteThemeImmersionInstallListener(this));
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "doApply startApplyRes" + this.resType);
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "mHasPayed:" + this.hasPaid + ",themeItem.getRight:" + this.themeItem.getRight());
        // A paid item that still carries the "try" right is switched to downNewRight before
        // applying.
        if (this.hasPaid && TextUtils.equals("try", this.themeItem.getRight())) {
            this.themeItem.setRight(this.downNewRight);
        }
        if (this.themeItem != null && this.themeItem.isAiFont()) {
            VivoDataReporter.getInstance().reportAIFontApplyClick(this.listType);
        }
        if (this.resType == 105) {
            // confirmDelete is TRUE from the apply button and FALSE after the DIRECT_APPLICATION
            // dialog result, so confirming that dialog skips this check. Incomplete, non-built-in
            // items outside ROM 15 show the cannot-be-deleted dialog; ROM 15 is covered by
            // handleIncompleteRes.
            if (this.themeItem != null && !this.themeItem.isOfficialIntegrity() && confirmDelete && !this.themeItem.getIsInnerRes() && !OsVersionUtils.isSystemRom15Version()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(this.resType, this.resId);
                this.dialogHelper.showResUseCannotBdDeleted(getActivity(), this.resType, this.resId);
                return;
            }
            // On flip devices the apply first asks for confirmation unless the user chose not to
            // be reminded or the outside-apply setting is not 1; the confirm callback receives the
            // related wallpaper.
            if (CommonUtils2.getInstance().isFlip() && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false) && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                FlipApplyThemeConfirmDialog confirmDialog = new FlipApplyThemeConfirmDialog(getActivity());
                confirmDialog.callback = new FlipApplyCallback(this, relatedThemeItem);
                confirmDialog.show();
            } else {
                applyOfficialWallpaper(relatedThemeItem);
            }
        } else if (this.resType == 112) {
            // A system icon style is applied by the platform, as the official theme's apply task does.
            postApplyTask(new ApplyParams());
        } else {
            // A VIP try-use apply needs an item meant for VIP use, a VIP user and VIP free use;
            // the result becomes apply state 1 or 0.
            boolean isTryuse = this.themeItem != null && this.themeItem.isIntendedForVipUse() && this.isVipUser && this.themeItem.isVipFreeUse();
            int i = isTryuse ? 1 : 0;
            // Category 4 items always apply with the single type 115, whatever was chosen before.
            if (this.themeItem.getCategory() == 4) {
                this.applyTypeList.clear();
                this.applyTypeList.add(Integer.valueOf(115));
            }
            ArrayList arrayList = this.applyTypeList;
            if (arrayList != null) {
                // Records the split-apply selection for the item. The penultimate flag is true
                // only when the page came from pfrom 15, no special try-use flag is set, resType
                // is 1 and the unpaid item has a price above zero.
                DisassembleApplyUtils.setDisassembleApplyItemMap(i != 0, false, arrayList, this.themeItem, this.hasPaid, this.fromPage == 15 && !TryUseUtils.specialTryUseFlag && this.resType == 1 && !this.themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice()), false);
            }
            ThemeLog.i("CuteThemeImmersionPreviewFragment", "reallyStartApplyRes: isDisassembleApply == " + this.themeItem.isDisassembleApply());
            // Created once and reused; notification is off only for resType 4 opened from settings
            // on a release before Android Q.
            if (this.applyManager == null) {
                boolean shouldNotify = this.resType != 4 || !this.fromSetting || ThemeUtils.isAndroidQorLater();
                this.applyManager = new ResApplyManager(getContext(), false, false, shouldNotify, this.fromSetting);
            }
            // When the unlock service must be installed first, only its dialog appears and no
            // apply starts.
            if (ApplyThemeUtils.isNeedInstallUnlockService(this.themeItem)) {
                this.dialogHelper.showInstallUnlockServiceDialog();
            } else {
                // Clears any end-of-try state and sets the apply state before starting, so the
                // manager sees the try-use decision made above.
                this.applyManager.setEndTryUse(false);
                this.applyManager.setApplyState(i);
                if (i != 0) {
                    DataGatherUtils.reportTryUseApplyInfo(getActivity(), this.resType, this.dataGatherInfo.cfrom, this.dataGatherInfo.setId, this.packageId);
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                ThemeLog.d("CuteThemeImmersionPreviewFragment", "startApplyRes, packagename : " + this.themeItem.getPackageName() + ", " + this.themeItem.getOffestY() + "version=" + this.themeItem.getVersion());
                this.applyManager.startApply(this.themeItem, 0);
            }
            // The try-use event is posted whenever apply state is 1, even when the unlock-service
            // dialog took the place of the apply.
            if (i != 0) {
                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.resType, true));
            }
        }
    }

    public final void cancelDownloadRes() {
        ThemeLog.d("CuteThemeImmersionPreviewFragment", "startCancelDownloadRes() called");
        // Cancel reports need both the item and report context.
        if (this.dataGatherInfo != null && this.themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewCancelBtnClick(this.themeItem, this.listPosition, this.dataGatherInfo);
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(this.themeItem, this.listPosition, "cancel", this.dataGatherInfo);
        }

        // The details popup switches to its cancelled button state before the cancel is sent.
        if (this.detailsPopup != null) {
            this.detailsPopup.setCancelBottomButton();
        }
        // Set before the cancel so the change events that follow do not redraw progress, and a
        // category 105 download end counts as a cancel.
        this.isCancelingDownload = true;
        VivoDataReporter.getInstance().reportDownloadResultStatus(this.themeItem.getCategory(), "cancel", this.themeItem.getResId(), this.themeItem.getHasUpdate(), this.themeItem.getName());
        if (!(this.resManager == null || this.resManager.getResDownloadMgr() == null)) {
            this.resManager.getResDownloadMgr().cancelDownload(getContext(), this.themeItem, new DownloadVOBuilder().setUpdate(this.themeItem.getHasUpdate()).build());
        }
        if (this.themeItem != null) {
            // For an update download, the title bar is rebuilt without the update and preview
            // items, and the item goes back to downloaded and not downloading.
            if (this.themeItem.getHasUpdate()) {
                if (this.titleBarView != null) {
                    this.titleBarView.removeMenuItem(103);
                    this.titleBarView.removeMenuItem(102);
                }
                setupTitleBar();
                this.themeItem.setFlagDownload(true);
                this.themeItem.setFlagDownloading(false);
            }
            // The bottom bar is redrawn from the item's flags after the cancel.
            this.bottomButtonView.initData(this.themeItem, false);
        }
    }

    public final void deleteRes2() {
        // Does nothing while the activity is finishing.
        if (getActivity() == null || !getActivity().isFinishing()) {
            VivoDataReporter.getInstance().reportCuteResPreviewDeleteButClick(this.themeItem, this.listInfo);
            // A resType 105 item that is in use is never deleted; a toast explains it instead.
            if (this.themeItem.getUsage() && this.resType == 105) {
                ToastUtils.showToast(ThemeApp.getInstance(), getString(com.evmerel.theme.cuteui.R.string.use_cannot_be_deleted));
                return;
            }
            if (this.resManager != null) {
                ResDeleteMgr resFuncMgr = this.resManager.getResFuncMgr();
                Context context = getContext();
                // This fragment is the delete callback, so deleteEnd runs when the delete
                // completes.
                final DeleteVO deleteVO = new DeleteVOBuilder().setCallback(this).build();
                ((CommonResDeleteMgr) resFuncMgr).deleteRes(context, this.themeItem, deleteVO);
            }

            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "startDeleteRes, packagename : " + this.themeItem.getPackageName());
            // Button states are refreshed at once, before the delete has finished.
            if (this.detailsPopup != null) {
                this.detailsPopup.setUpdateBottomButton(this.themeItem);
            }
            if (this.bottomButtonView != null && this.themeItem != null) {
                this.bottomButtonView.initData(this.themeItem, false);
            }
        }
    }

    /**
     * Starts or updates a download of themeItem; the argument item is only used for the category
     * 12 check, the second argument marks an update. Returns early without downloading when the
     * storage permission request fails, after clearing isPausing.
     */
    public final void startDownloadRes5(ThemeItem themeItem, boolean z) {
        ThemeLog.d("CuteThemeImmersionPreviewFragment", "startDownloadRes() called with: themeItem = [" + themeItem + "], update = [" + z + "]");
        this.isPausing = false;
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        // Settings entries report through the list info, other entries through the report context.
        if (this.fromSetting) {
            if (this.listInfo != null) {
                VivoDataReporter.getInstance().reportCuteResPreviewDownloadButClick(this.themeItem, this.listInfo);
            }
        } else if (this.dataGatherInfo != null && this.themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownloadBtnClick(this.themeItem, this.listPosition, this.dataGatherInfo);
        }

        // For category 12 the resource id is remembered in Downloads.sLastDownloadSyriBexId.
        if (themeItem.getCategory() == 12) {
            Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
        }
        // Cleared so the progress events of this new download are shown again.
        this.isCancelingDownload = false;

        if (!(this.resManager == null || this.resManager.getResDownloadMgr() == null)) {
            // The download request carries the update flag, the right the item gets afterwards and
            // whether it is a booked download.
            this.resManager.getResDownloadMgr().startDownloadRes(getContext(), this.themeItem,
                    new DownloadVOBuilder().setUpdate(z).setDownloadRight(this.downNewRight).setBooking(this.themeItem.isBookingDownload()).build());
        }
        if (z) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(this.themeItem.getResId());
            VivoDataReporter.getInstance().reportResUpdate("1", arrayList);
        }
        this.themeItem.setDownloadTime(System.currentTimeMillis());
        // After the first update started on connection type 2 while auto update is off and was
        // never asked about, the auto-update dialog appears once and the question is marked as
        // asked.
        if (z && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
            this.dialogHelper.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
        if (z) {
            DataGatherUtils.reportResUpgrade(getActivity(), this.resType, 956);
        }
        // Caches the online thumbnail for the resource type.
        ThumbCacheUtils.cacheOnlineThumb(this.resType, this.themeItem);
        if (this.themeItem != null) {
            this.bottomButtonView.initData(this.themeItem, false);
            this.bottomButtonView.rightParameter();
        }
        // The details popup shows its started-download state.
        if (this.detailsPopup != null) {
            this.detailsPopup.setStartBottomButton();
        }
    }

    public final void refreshPreviewContent() {
        // Entry point of message 101; nothing happens without an item.
        if (this.themeItem == null) {
            return;
        }

        // Built-in items and types other than 105 are shown from the data already held; online
        // resType 105 items ask resQueryMgr for detail data, whose result reaches
        // queryOfficialThemeDetail.
        if (this.resType != 105 || this.themeItem.getIsInnerRes()) {
            // The exposure is reported here only when onResume has not reported it yet and the
            // fragment is resumed.
            if (this.themeItem != null && this.listInfo != null && this.dataGatherInfo != null && !this.hasExposed && this.isResumed) {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, this.listInfo.pfrom, this.listPosition, this.dataGatherInfo);
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(this.themeItem, this.listInfo);
            }

            ResFeatureUtils.prepareThemeItem(this.themeItem);
            bindAdapterThemeItem(this.themeItem);

            // Story progress only appears with two or more previews; each story lasts 2000 ms here
            // regardless of type.
            if (this.themeItem.getPreviewUrlList() != null && this.themeItem.getPreviewUrlList().size() >= 2) {
                this.storiesProgress.setVisibility(View.VISIBLE);
                this.storiesProgress.setStoriesCount(this.themeItem.getPreviewUrlList().size(), false, this.themeItem.getCategory());
                this.storiesProgress.setStoryDuration(2000L);
                this.storiesProgress.startStories(0);
            }
            showItemViews(this.themeItem);
        } else if (this.resQueryMgr != null) {
            final ResListVO build = new ResListVOBuilder().setThemeItem(this.themeItem).build();
            this.resQueryMgr.requestDetailData(build, new ResQueryCallback(this));
        }
    }

    public final void enterPreviewMode() {
        // Set even when already in preview mode, so the next pause restores the pager page.
        this.needsStoryRestore = true;
        // Entering preview mode hides the info strip, swaps the update and preview items for a
        // close item with id 101, hides the navigation button and the bottom background, and
        // reports the enlarge click; resPreviewClick reverses it.
        if (this.basicInfoLayout.getVisibility() == View.VISIBLE) {
            this.basicInfoLayout.setVisibility(View.INVISIBLE);
            this.isPreviewMode = true;
            this.titleBarView.removeMenuItem(102);
            this.titleBarView.removeMenuItem(103);
            this.titleBarView.addMenuItem(com.evmerel.theme.cuteui.R.drawable.titleview_close_back_with_bg, 101).setMenuItemTint(101, getActivity());
            this.titleBarView.setMenuCustomIconSize(getResources().getDimensionPixelOffset(R.dimen.margin_32), 101);
            this.titleBarView.getNavButtonView().setVisibility(View.GONE);
            this.bottomBackgroundView.setVisibility(View.GONE);
            reportPreviewModeClick(true);
        }
    }

    /**
     * Resumes a paused download; the argument is not read. Returns after clearing isPausing when
     * the permission request fails.
     */
    public final void startResumeDownloadRes2(boolean update) {
        ThemeLog.d("CuteThemeImmersionPreviewFragment", "startResumeDownloadRes() called with: needSync = [true]");
        this.isPausing = false;
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (this.dataGatherInfo != null && this.themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewContinueBtnClick(this.themeItem, this.listPosition, this.dataGatherInfo);
        }
        // checkNetworkAllowsDownload may show the mobile-data dialog instead, and then no resume
        // is sent here.
        if (this.resManager != null && this.resManager.getResDownloadMgr() != null && this.checkNetworkAllowsDownload(true)) {
            this.resManager.getResDownloadMgr().resumeDownload(getContext(), this.themeItem, null);
        }
        // For non-booked downloads, an offline network shows an error toast; otherwise a charged
        // resource that needs re-authorization starts authorization while the payment manager for
        // this fragment is still active.
        if (!this.themeItem.isBookingDownload()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (!BusinessAbilityHelper.isPaymentManagerReleased(this.hashCode()) && ThemeUtils.isResCharge(this.resType) && !NetworkUtilities.isNetworkDisConnect() && account2.KeyUtils.needReAuthorized(getActivity(), this.packageId, this.resType)) {
                BusinessAbilityHelper.startAuthorize(this.hashCode(), this.packageId, this.themeItem, this.downNewRight, this.hasPaid);
            }
        }
        if (this.detailsPopup != null) {
            this.detailsPopup.setUpdateBottomButton(this.themeItem);
        }
        if (this.themeItem != null) {
            this.bottomButtonView.initData(this.themeItem, false);
        }
    }

    public final void updateVipUserStatus() {
        // A logged-out user starts with status 1, but stored member data below can still overwrite
        // it.
        boolean isLogin = BusinessAbilityHelper.isLogin();
        if (!isLogin) {
            this.vipStatus = 1;
        }

        // Reads the cached member query JSON; an empty string means no data, clearing both VIP
        // flags.
        String memberInfoJson = SharedPrefUtils.getStringSPValue("member_information_query", "");

        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery query = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            MemberInformationQuery.MemberData memberData = query == null ? null : query.getMemberData();
            // Member data that cannot be parsed ends the method early, leaving the flags as they
            // were and skipping the report to BusinessAbilityHelper.
            if (memberData == null) {
                return;
            }
            this.isVipUser = memberData.isValid() && memberData.isActivated();
            this.isVipNotActivated = (memberData.isValid() && !memberData.isActivated());
            // Status trace: an end time in the past with an invalid membership gives 4; valid and
            // activated gives 3; valid but not activated gives 5; neither valid nor activated, and
            // not expired, gives 2. Activated without valid enters the middle branch but sets
            // nothing.
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                this.vipStatus = 4;
            } else if (memberData.isValid() || memberData.isActivated()) {
                if (this.isVipUser) {
                    this.vipStatus = 3;
                } else if (this.isVipNotActivated) {
                    this.vipStatus = 5;
                }
            } else {
                this.vipStatus = 2;
            }
        } else {
            this.isVipUser = false;
            this.isVipNotActivated = false;
        }

        ThemeLog.i("CuteThemeImmersionPreviewFragment", "upVipUserStatus isVipStatus == " + this.vipStatus);
        // Publishes the VIP flag keyed by this fragment's hash code, which is also how the
        // callbacks are released in onDestroy.
        BusinessAbilityHelper.setIsVipUser(this.hashCode(), this.isVipUser);
    }

    /**
     * Runs after deleteRes2's delete completes: notifies listeners, broadcasts the deletion,
     * records the using id in the activity intent, hands that intent to the delete manager and
     * normally closes the page.
     */
    @Override
    public void deleteEnd() {
        if (this.themeItem != null) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "25_ResChangedEventMessage, ResId : " + this.themeItem.getResId());
        }
        if (getActivity() != null) {
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(1, this.themeItem).build());
            ResDelOrApplyReceiverManager.notifyResDel(getActivity(), this.themeItem);
            // The using id is looked up as a try-use id when the item's right marks it as try-use.
            boolean isTryuse = ThemeUtils.isTryuseRes(this.themeItem.getRight());
            String usingId = ThemeUtils.getCurrentUseId(this.resType, true, isTryuse);
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "deleteEnd usingId:" + usingId + ", id:" + this.themeItem.getPackageId() + ",right:" + this.themeItem.getRight());
            if (getActivity() != null) {
                Intent paperIntent = getActivity().getIntent();
                paperIntent.putExtra("delete", true);
                paperIntent.putExtra("usingId", usingId);
                paperIntent.putExtra("themeItem", this.themeItem);

                // The second delete call passes no item and only the intent, so the manager works
                // from the recorded extras.
                if (!(this.resManager == null || this.resManager.getResFuncMgr() == null)) {
                    ResDeleteMgr resFuncMgr = this.resManager.getResFuncMgr();
                    Context context = getContext();
                    final DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(paperIntent).build();
                    ((CommonResDeleteMgr) resFuncMgr).deleteRes(context, null, deleteVO);
                }
            }

            // List subtype 15 also notifies that DIY resources changed.
            if (this.listInfo.subListType == 15) {
                BusinessAbilityHelper.notifyDiyResourceChanged(getActivity());
            }

            // A deleted font (resType 4) whose package id is still the using id keeps the page
            // open; every other case finishes the activity.
            if (this.resType == 4 && TextUtils.equals(usingId, this.themeItem.getPackageId())) {
                return;
            }
            getActivity().finish();
        }
    }

    public final void addPreviewMenuItem() {
        // Prefers a symbol-font drawable for the preview item (id 102) and falls back to the
        // bundled image with a tint when the symbol is not available.
        Drawable fontSymbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(getContext(), 1060936, SymbolsType.SYMBOL_WGHT_400_SIZE_18_FXISIZE, com.evmerel.theme.cuteui.R.color.white, 2);
        if (fontSymbolDrawable != null) {
            this.titleBarView.addMenuItem(fontSymbolDrawable, 102, 1);
        } else {
            this.titleBarView.addMenuItem(com.evmerel.theme.cuteui.R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemTint(102, getActivity());
        }
    }

    public final void addUpdateMenuItem() {
        // Same fallback for the update item (id 103); the symbol version is added without the
        // extra argument the preview item uses.
        Drawable fontSymbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(getContext(), 1061148, SymbolsType.SYMBOL_WGHT_400_SIZE_18_FXISIZE, com.evmerel.theme.cuteui.R.color.white, 2);
        if (fontSymbolDrawable != null) {
            this.titleBarView.addMenuItem(fontSymbolDrawable, 103);
        } else {
            this.titleBarView.addMenuItem(com.evmerel.theme.cuteui.R.drawable.ic_os6_res_update, 103).setMenuItemTint(103, getActivity());
        }
    }

    @Override
    public void goldOnClick() {
    }

    public final void postApplyTask(ApplyParams applyParams) {
        // Code 18 tells DispatchRunnable to run the apply with these params off the UI thread; the
        // runnable is kept so onDestroy can remove it.
        this.applyTask = new DispatchRunnable(18, this, applyParams);
        ThreadManager.getInstance().postRunnable(this.applyTask);
    }

    @Override
    public void handleMessage(Message msg) {
        // 101 refreshes content once the adapter exists; 113 marks apply status 1 and redraws the
        // bottom bar; 114 redraws it with a desktop-dependent flag; 115 starts story playback.
        if (msg.what == 101) {
            if (this.immersionAdapter != null) {
                refreshPreviewContent();
            }
        } else if (msg.what == 113) {
            ApplyThemeHelper.putApplyThemeStatus(1);
            bottomButtonView.initData(themeItem, false);
        } else if (msg.what == 114) {
            // The flag is false only for resTypes 1, 3, 10 and 105 on desktop type 1 outside ROM
            // 13.0, and true otherwise.
            boolean z2 = !((resType == 1 || resType == 3 || resType == 10 || resType == 105)
                    && GlobalSettingsUtils.getCurrentDesktopType(getContext()) == 1
                    && !OsVersionUtils.isSystemRom130Version());
            bottomButtonView.initData(themeItem, false, z2);
        } else if (msg.what == 115) {
            startStoryPlayback();
        }

        // A second chain handles the remaining codes, so each message still matches one branch at
        // most.
        int messageType = msg.what;
        // 110 reloads arguments once the fragment is attached, using the saved bundle from
        // onActivityCreated.
        if (messageType == 110) {
            if (isAdded()) {
                loadArgumentsAndItem(savedInstanceState);
            }
        } else if (messageType == 107) {
            updateDetailViews((ThemeItem) msg.obj, false, false);
            if (themeItem.getCategory() == 105) {
                ThreadManager.getInstance().postRunnable(new OfficialThemeStatusQueryTask(this));
            }
            showItemViews(themeItem);
            if (detailsPopup != null) {
                detailsPopup.setUpdateBottomButton(themeItem);
            }
        } else if (messageType == 108) {
            showLoadFail(7);
        } else if (messageType == 109) {
            showItemViews(themeItem);
        } else if (messageType == 116) {
            showLoadFail(16);
        }
    }

    /**
     * Called from change event type 8 with the downloaded flag. Success refreshes stored
     * per-category data and gives the item downNewRight; failure or cancel is told apart and
     * reported. Every path except a repeated cancel ends with one result report.
     */
    public void handleResDownloaded(boolean z, ResChangedEventMessage resChangedEventMessage) {
        String downState;
        String packageId = this.themeItem.getPackageId();
        if (z) {
            // With TalkBack on, a finished download that was not cancelled is announced on the
            // bottom bar.
            if (!(bottomButtonView == null || this.themeItem.getPaperDownCaceled() || !this.themeItem.getFlagDownload() || !AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance()))) {
                bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
            }
            // Category 2 reloads the package name from the database, takes the event's inner id
            // when it has none, and for "apk" packages the stored edition when one exists (-1
            // means none).
            if (2 == this.themeItem.getCategory()) {
                String packageNameFromDb = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packageId);
                this.themeItem.setPackageName(packageNameFromDb);
                if (this.themeItem.getInnerId() <= 0) {
                    this.themeItem.setInnerId(resChangedEventMessage.getItem().getInnerId());
                }
                if (TextUtils.equals(this.themeItem.getLWPackageType(), "apk")) {
                    int editionFromDb = LiveWallpaperHelper.getEditionFromDb(getContext(), this.themeItem.getPackageId());
                    if (editionFromDb != -1) {
                        this.themeItem.setEdition(editionFromDb);
                    }
                }
            } else if (5 != this.themeItem.getCategory() && 1 != this.themeItem.getCategory()) {
                if (this.resType == 7) {
                    this.themeItem.setOffestY(ResDbUtils.queryOffsetY(getContext(), packageId));
                } else if (this.resType == 16) {
                    int editionToDb = BusinessAbilityHelper.getWidegtEditionFromDb(getContext(), this.themeItem.getPackageId());
                    if (editionToDb != -1) {
                        this.themeItem.setEdition(editionToDb);
                    }

                    int engineVersionToDb = BusinessAbilityHelper.getWidegtEngineVersionFromDb(getContext(), this.themeItem.getPackageId());
                    if (engineVersionToDb != -1) {
                        this.themeItem.setEngineVersion(String.valueOf(engineVersionToDb));
                    }
                    String engineVersion = "Widget updated , edition = " + this.themeItem.getEdition() + " ,engineVersion = " + this.themeItem.getEngineVersion();
                    ThemeLog.d("CuteThemeImmersionPreviewFragment", "handleResDownloaded : " + engineVersion);
                }
            } else {
                // Categories 1 and 5 take the stored lock cid when non-empty, and the stored lock
                // id only when it is all digits, not negative and the item has no lock id yet.
                String queryLockCId = ResDbUtils.queryLockCId(getContext(), this.themeItem.getCategory(), this.themeItem.getPackageId());
                if (!TextUtils.isEmpty(queryLockCId)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", queryLockCId, "CuteThemeImmersionPreviewFragment");
                    this.themeItem.setCId(queryLockCId);
                }
                String queryLockId = ResDbUtils.queryLockId(getContext(), this.themeItem.getCategory(), this.themeItem.getPackageId());
                if (!TextUtils.isEmpty(queryLockId) && TextUtils.isDigitsOnly(queryLockId)) {
                    int unlockId = Integer.valueOf(queryLockId);
                    if (unlockId > -1 && TextUtils.isEmpty(this.themeItem.getLockId())) {
                        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("update unlock id with ", unlockId, "CuteThemeImmersionPreviewFragment");
                        this.themeItem.setLockId(queryLockId);
                    }
                }
            }
            androidx.profileinstaller.c_2.s(new StringBuilder("mNewRight:"), this.downNewRight, "CuteThemeImmersionPreviewFragment");
            this.themeItem.setRight(this.downNewRight);
            downState = "complete";
        } else {
            // A repeated cancel is ignored without any report.
            if (resChangedEventMessage.isRepeatCanCel()) {
                return;
            }
            // Category 105 decides by this fragment's own isCancelingDownload flag, other
            // categories by the event's cancel flag; a download that was not cancelled is a
            // failure.
            if (this.themeItem.getCategory() == 105 ? !this.isCancelingDownload : !resChangedEventMessage.isCancelDownload()) {
                VivoDataReporter.getInstance().reportDownloadResultStatus(this.resType, "failed", this.resId, this.themeItem.getHasUpdate(), resChangedEventMessage.getDownState(), this.themeItem.getName());
                // The failure toast is shown only when the fragment is visible and at least
                // resumed, and never for resType 17.
                boolean isVisible = isVisible() && this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                androidx.profileinstaller.c_2.v(new StringBuilder("handleResDownloaded isFragmentVisible = "), isVisible, "CuteThemeImmersionPreviewFragment");
                if (this.resType != 17 && isVisible) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                }
                if (this.bottomButtonView != null) {
                    this.bottomButtonView.cancelDownloadSuccessful();
                }
                downState = "failed";
            } else {
                downState = "cancel";
            }
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadResult(this.themeItem, this.listPosition, downState);
    }

    /**
     * True on Wi-Fi or free data traffic. Otherwise it returns the opposite of showMobileDialog,
     * so when the mobile-data dialog appears the caller stops and the choice returns later as a
     * dialog result such as MOBILE_CONTINUE. The argument is not read.
     */
    public final boolean checkNetworkAllowsDownload(boolean showDialogAtOnce) {
        if (NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic()) {
            return true;
        }
        return !this.dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, this.themeItem, true, this.themeItem.getCategory());
    }

    public final void initView() {
        // A cached first preview image is shown under the pager while real content loads.
        this.cachedPreviewImage = (ImageView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.cached_preview);
        View findViewById = this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.cached_preview_layout);
        if (ThemeUtils.isOverseasRom16SystemFont(this.themeItem) && findViewById != null) {
            findViewById.setBackgroundColor(ColorUtils.getColor(getContext(), com.evmerel.theme.cuteui.R.color.make_font_footer_os5_bg_color));
        }
        // Fonts (category 4) skip the cached image; others use the same key updateDetailViews
        // saved, e.g. resource "r1" with category 105 reads "r1_105" once usePackageIdAsKey is
        // false.
        if (this.themeItem.getCategory() != 4) {
            String previewKey = (this.usePackageIdAsKey ? this.themeItem.getPackageId() : this.themeItem.getResId()) + "_" + this.themeItem.getCategory();
            String imgUrl = SharedPrefUtils.getPreviewImg(previewKey, "");
            FragmentActivity activity = getActivity();
            if (activity != null && !TextUtils.isEmpty(imgUrl)) {
                try {
                    // For resType 105, a cached video first frame is fitted inside the view and
                    // other images are stretched to fill it.
                    if (this.resType == 105) {
                        if (imgUrl.contains("video_first_frame")) {
                            this.cachedPreviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            this.cachedPreviewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                    // Glide loads the URL with all disk caching into a target sized to the real
                    // screen; errors are only logged.
                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide.with(activity).load(imgUrl);
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    int realScreenWidth = ScreenUtils.realScreenWidth(activity);
                    int realScreenHeight = ScreenUtils.realScreenHeight(activity);
                    requestBuilder.into(new ImmersionPreviewImageTarget(this, realScreenWidth, realScreenHeight));
                } catch (Exception e) {
                    ThemeLog.e("CuteThemeImmersionPreviewFragment", "loadImg error == ", e);
                }
            }
        }
        this.resViewPager = (ViewPager2) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.immersion_res_view_paper);
        try {
            this.immersionAdapter = new CutePreviewImageAdapter(getContext(), getChildFragmentManager(), this.themeItem);
            this.immersionAdapter.setImmersionImgAdapterCallBack(new ImmersionPreviewListener(this));
            // If the pager's inner RecyclerView already holds children, the pager is replaced by a
            // fresh ViewPager2 at the same index and layout params before the adapter and proxy
            // layout manager are attached.
            ViewGroup viewGroup = (RecyclerView) this.resViewPager.getChildAt(0);
            if (!(viewGroup == null || getContext() == null || viewGroup.getChildCount() <= 0)) {
                ViewGroup.LayoutParams resPagerlayoutParams = this.resViewPager.getLayoutParams();
                int indexOfChild = this.rootView.indexOfChild(this.resViewPager);
                this.rootView.removeView(this.resViewPager);
                this.resViewPager = new ViewPager2(getContext());
                this.rootView.addView(this.resViewPager, indexOfChild, resPagerlayoutParams);
            }
            this.resViewPager.setPageTransformer(null);
            this.resViewPager.setAdapter(this.immersionAdapter);
            // The proxy layout manager must be injected after setAdapter, on the final pager
            // instance.
            injectProxyLayoutManager();
        } catch (Exception e2) {
            ThemeLog.e("CuteThemeImmersionPreviewFragment", "mImmersionViewPaper set adapter err:", e2);
        }
        // Keeps one page on each side of the current one built by the adapter.
        this.resViewPager.setOffscreenPageLimit(1);
        // For video items a cached .mp4 URL becomes the only preview so playback can start before
        // details arrive; hasCachedVideoPreview then stops updateDetailViews from rebinding it.
        if (isVideoTypeItem(this.themeItem)) {
            String videoUrl = SharedPrefUtils.getVideoUrl((this.usePackageIdAsKey ? this.themeItem.getPackageId() : this.themeItem.getResId()) + "_" + this.themeItem.getCategory());
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.endsWith(".mp4")) {
                ThemeLog.d("CuteThemeImmersionPreviewFragment", "loadCachedVideoPreview from videoUrl =".concat(videoUrl));
                if (this.immersionAdapter != null) {
                    ArrayList previewUrls = androidx.compose.material.ripple.n_2.o(videoUrl);
                    this.themeItem.setPreviewUrl(previewUrls);
                    this.themeItem.setVideoUrl(videoUrl);
                    bindAdapterThemeItem(this.themeItem);
                    this.hasCachedVideoPreview = true;
                }
            }
        }
        this.resViewPager.registerOnPageChangeCallback(this.pageChangeCallback);
        RelativeLayout resPreviewLayout = (RelativeLayout) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.res_preview_layout);
        this.basicInfoLayout = (ConstraintLayout) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.basic_information_module);
        this.storiesProgress = (StoriesProgressView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.stories);
        // The stories view reports onNext, onPrev and the other story callbacks here and steps the
        // same pager.
        this.storiesProgress.setStoriesListener(this);
        this.storiesProgress.setViewPager(this.resViewPager);
        this.storiesProgress.setDetailPreviewVideoPlayLimit(1);
        ThemeUtils.setNightMode(this.storiesProgress, 0);

        this.headBackgroundView = this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.head_background_color);
        this.bottomBackgroundView = this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.bottom_background_color);
        this.bottomBackgroundNewView = this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.bottom_background_color_new);
        // Overseas ROM 16 system fonts hide the top and bottom gradient backgrounds and the story
        // progress.
        if (ThemeUtils.isOverseasRom16SystemFont(this.themeItem)) {
            View view = this.headBackgroundView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = this.bottomBackgroundView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            StoriesProgressView storiesProgressView = this.storiesProgress;
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.GONE);
            }
        }
        this.detailsModuleLayout = (LinearLayout) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.details_module_linear);
        this.detailsModuleLayout.setOnClickListener(this);
        if (ThemeUtils.isOverseasRom16SystemFont(this.themeItem)) {
            LinearLayout linearLayout = this.detailsModuleLayout;
            if (linearLayout != null) {
                linearLayout.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.margin_40));
            }
        }
        this.detailsText = (TextView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.tv_details);
        this.detailsButtonText = (TextView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.tv_details_button);
        this.detailsButtonText.setOnClickListener(this);
        this.titleBarView = (VTitleBarView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.vivo_base_titleview);
        this.bottomButtonView = (DetailsPageBottomButtonView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.bottom_button);
        // The bottom bar counts as from-settings when opened from settings or from the local
        // system list.
        this.bottomButtonView.setFromSetting(this.fromSetting || ThemeUtils.isFromSystemLocal(this.listInfo));
        this.bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(this.listInfo));
        this.bottomButtonView.setButtonClickNotificationEvent(this);
        int buttonHeightRes = DeviceTypeUtils.isOverseas() ? R.dimen.margin_50 : R.dimen.margin_46;
        // The height is set from the overseas or domestic dimension, then set again below from
        // CuteResLayoutUtils, so the second value is the one that stays.
        VViewUtils.setHeight(this.bottomButtonView, getResources().getDimensionPixelSize(buttonHeightRes));
        this.bottomButtonLayout = (LinearLayout) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.tv_bottom_button);
        VViewUtils.setHeight(this.bottomButtonView, CuteResLayoutUtils.getButtonHeight(this.bottomButtonView.getContext()));
        ViewCompat.setOnApplyWindowInsetsListener(this.bottomButtonLayout, (v, insets) -> {
            // The bottom buttons stay above the navigation bar.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom);
            return insets;
        });
        // Requests insets at once so the padding listener runs before the first layout.
        ViewCompat.requestApplyInsets(this.bottomButtonLayout);
        AccessibilityUtils2.setViewNoAccessibility(this.resViewPager);
        int bottomBgRes = com.evmerel.theme.cuteui.R.drawable.details_background_forty_transparent;
        if (this.themeItem.getCategory() == 1) {
            bottomBgRes = com.evmerel.theme.cuteui.R.drawable.details_background_eighty_transparent;
        }
        // Category 1 uses the more opaque bottom background; overseas ROM 16 fonts keep none.
        if (!ThemeUtils.isOverseasRom16SystemFont(this.themeItem)) {
            this.bottomBackgroundView.setBackgroundResource(bottomBgRes);
        }
        setupTitleBar();
        int shadowColor = ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.cuteui.R.color.text_shadow_layer_color, null);
        ThemeUtils.setTextShadowLayer(this.detailsText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.detailsButtonText, shadowColor);
        TextView downloadButton = this.bottomButtonView.getDownloadButton();

        int maxLines = 2;
        // Chinese and Burmese download labels stay on one line, other languages may use two.
        if (ThemeUtils.isSimplifiedOrTraditionalChinese() || ThemeUtils.isBurmese()) {
            maxLines = 1;
        }

        downloadButton.setMaxLines(maxLines);
        // Break strategy 2 is Layout.BREAK_STRATEGY_BALANCED, available from Android Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadButton.setBreakStrategy(2);
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(downloadButton, 1);
        // Uniform auto-size between 6 and 18 in steps of 1, unit 2 being
        // TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(downloadButton, 6, 18, 1, 2);
    }

    public final void handleBookingDownload(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        // A booked download dismisses the details sheet, adjusts the buttons and schedules the
        // download in the bottom bar; an unbooked one starts at once, first clearing the
        // downloaded flag when it is an update.
        if (themeItem.isBookingDownload()) {
            if (this.detailsSheet != null && this.detailsSheet.isShowing()) {
                this.detailsSheet.dismiss();
            }
            if (this.bottomButtonView != null) {
                this.bottomButtonView.adjustDownloadButtonMargin();
                this.bottomButtonView.rightParameter();
            }
            if (this.detailsPopup != null) {
                this.detailsPopup.setStartBottomButton();
            }
            this.bottomButtonView.scheduleDownload(this.themeItem, false);
        } else {
            if (themeItem.getHasUpdate()) {
                this.themeItem.setFlagDownload(false);
            }
            startDownloadRes5(this.themeItem, themeItem.getHasUpdate());
        }
    }

    public final void initDetailsPopup() {
        // Built once; later calls return at once, so price text reflects the item as it was at
        // first call.
        if (this.detailsPopup == null) {
            FragmentActivity activity = getActivity();
            ThemeItem themeitem = this.themeItem;
            String price = themeitem.getPrice();
            String languageNumStr;
            String priceText;
            // Prices above zero are passed with a divisor of 100, or 1000 overseas, to
            // MathUtils.bigDecimalDivide and formatted for the language; overseas prices get the
            // currency symbol. A zero price shows the free text, any other value the default prize
            // text.
            if (MathUtils.isFloatBiggerThanZero(price)) {
                languageNumStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price, (ThemeUtils.isOverseas() ? 1000 : 100)));
                priceText = ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + languageNumStr : languageNumStr;
                Locale sLocale = ThemeUtils.sLocale;
                if (!ThemeUtils.isOverseas() && sLocale != null && !sLocale.getLanguage().contains("zh")) {
                    priceText = languageNumStr;
                }
            } else {
                priceText = MathUtils.isFloatEqualsZero(price) ? ThemeApp.getInstance().getString(R.string.payment_free_limit)
                        : ThemeApp.getInstance().getString(R.string.default_prize);
                languageNumStr = "";
            }
            String[] priceTexts = {priceText, languageNumStr};
            String displayPrice;
            // The default prize text is used as is; other texts go through a SpannableString with
            // a size span on the part after the number prefix, flag 33 being
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            if (priceTexts[0].equals(ThemeApp.getInstance().getString(R.string.default_prize))) {
                displayPrice = priceTexts[0];
            } else {
                SpannableString spannableString = new SpannableString(priceTexts[0]);
                int textSize = isAdded() ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_14) : 0;
                spannableString.setSpan(new AbsoluteSizeSpan(textSize, false), priceTexts[1].length(), priceTexts[0].length(), 33);
                displayPrice = spannableString.toString();
            }
            // The popup gets the type, report context, show/hide listener, source flags and item
            // before initView and setData, and this fragment as its button listener.
            this.detailsPopup = new ResourceDetailsPopUpWindow(activity, themeitem, displayPrice, null);
            this.detailsPopup.setResType(this.resType);
            this.detailsPopup.setGatherInfo(this.dataGatherInfo);
            this.detailsPopup.setResourceDetailsShouHide(this);
            this.detailsPopup.setFromSetting(this.fromSetting);
            this.detailsPopup.setFromSystemLocal(ThemeUtils.isFromSystemLocal(this.listInfo));
            this.detailsPopup.initView();
            this.detailsPopup.setData(this.themeItem);
            this.detailsPopup.setButtonClickNotificationEvent(this);
        }
    }

    public final void loadEditThemeItems() {
        // Only category 105 items load the edit-theme description.
        if (!(this.themeItem == null || this.themeItem.getCategory() != 105)) {
            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                ThemeItem resInfoByResId = novolandService.getResInfoByResId(getContext(), this.themeItem.getResId());
                if (resInfoByResId != null) {
                    this.editResItem = novolandService.getEditThemeResItem(resInfoByResId.getFilePath());
                }
            }
            if (this.editResItem != null) {
                MiscHelpers.logDebugConcat("editThemeStr : ", GsonUtil.bean2Json(this.editResItem), "CuteThemeImmersionPreviewFragment");
                List<ResItem> relatedResItems = this.editResItem.getRelatedResItems();
                if (relatedResItems != null) {
                    for (ResItem resItem : relatedResItems) {
                        // Each related resource of res type 9 is processed off the UI thread
                        // through a DispatchRunnable with code 19.
                        if (resItem.getResType() == 9) {
                            ThreadManager.getInstance().postRunnable(new DispatchRunnable(19, this, resItem));
                        }
                    }
                }
            }
        }
    }

    public final ThemeItem getThemeItemWithRelatedRes() {
        ThemeItem cached = this.cachedThemeItem;
        if (cached != null && TextUtils.equals(cached.getResId(), this.cachedThemeItem.getResId())) {
            return this.cachedThemeItem;
        }
        // Returns null without an item; items that are not built-in are returned unchanged.
        ThemeItem relatedItem = null;
        if (this.themeItem == null) {
            return null;
        }
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "getThemeItemWithRelatedRes start");
        // Built-in items are rebuilt from the description.xml under the stored file path; a
        // missing record or failed parse gives null, and that null is cached as well.
        if (this.themeItem.getIsInnerRes()) {
            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
            ThemeItem resInfoByResId = null;
            if (novolandService != null) {
                resInfoByResId = novolandService.getResInfoByResId(getActivity(), this.themeItem.getResId());
            }
            if (resInfoByResId != null) {
                ResItem resItem = ThemeXmlParser.parse(resInfoByResId.getFilePath() + "description.xml");
                if (resItem != null) {
                    resItem.setFilePath(resInfoByResId.getFilePath());
                    relatedItem = ThemeResUtils.resItemToThemeItem(resItem);
                } else {
                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "getThemeItemWithRelatedRes, resItem is null!");
                }
            }
        } else {
            relatedItem = this.themeItem;
        }
        this.cachedThemeItem = relatedItem;
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "getThemeItemWithRelatedRes finished");
        return relatedItem;
    }

    public final void startStoryPlayback() {
        // Needs two or more previews; the count is set even when not resumed, but playback only
        // starts while resumed.
        if (this.themeItem != null && this.themeItem.getPreviewUrlList() != null && this.themeItem.getPreviewUrlList().size() >= 2) {
            this.storiesProgress.setVisibility(View.VISIBLE);
            this.storiesProgress.setStoriesCount(this.themeItem.getPreviewUrlList().size(), isVideoPreviewAt(this.currentStoryIndex, this.themeItem), this.themeItem.getCategory());
            if (!this.isResumed) {
                return;
            }
            // The first story's type picks the duration: video or GIF uses storyDurationMillis
            // with the video flag, images 2000 ms.
            if (isVideoPreviewAt(0, this.themeItem)) {
                this.storiesProgress.setStoryDuration(this.storyDurationMillis, true);
            } else {
                this.storiesProgress.setStoryDuration(2000L);
            }
            this.storiesProgress.startStories(0);
        }
    }

    public final void setupTitleBar() {
        // Overseas ROM 16 fonts push the title bar down by the status bar height on devices
        // passing ThemeUtils.isVivoPhone, and by margin_26 elsewhere.
        if (ThemeUtils.isOverseasRom16SystemFont(this.themeItem)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.titleBarView.getLayoutParams();
            if (ThemeUtils.isVivoPhone()) {
                layoutParams.topMargin = ResListUtils.getStatusBarHeight(getActivity());
            } else {
                layoutParams.topMargin = getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.margin_26);
            }
            this.titleBarView.setLayoutParams(layoutParams);
        }
        // Navigation icon code 3909 and the menu and back listeners are set on every call,
        // replacing earlier ones.
        this.titleBarView.showInCenter(false).setNavigationIcon(3909).setTitleTextSize(2, 16.0f).setMenuItemTint(102, getActivity()).setMenuItemClickListener(new ImmersionPreviewMenuListener(this)).setNavigationOnClickListener(new ImmersionPreviewBackClickListener(this));

        // The white no-night toolbar style is used; the update item appears only for an update
        // that is not downloading, and the preview item always. Overseas ROM 16 fonts show the
        // font name as title instead.
        if (!ThemeUtils.isOverseasRom16SystemFont(this.themeItem)) {
            this.titleBarView.disableToolbarNightMode();
            this.titleBarView.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            if (this.themeItem.getHasUpdate() && !this.themeItem.getFlagDownloading()) {
                addUpdateMenuItem();
            }
            addPreviewMenuItem();
        } else {
            this.titleBarView.setTitle(getResources().getString(FontUtils.getCurrentFontInfo(this.themeItem.getResId()).nameResId));
        }
        this.titleBarView.setFitSystemHeightByWindowInsets(false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.savedInstanceState = bundle;
        // resType still holds its initial 105 here on a first creation unless set from outside,
        // since loadArgumentsAndItem is where the argument is read.
        if (this.resType == 105) {
            this.ixtaVo = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            // Without the interface yet, a connection is requested and WaitServiceTask is posted;
            // loading continues later through message 110, which uses the saved bundle.
            if (this.ixtaVo == null) {
                this.ixtaVo = IxtaVoServiceManager.getInstance().connectNovolandService();
                this.savedInstanceState = bundle;
                ThemeLog.nof("CuteThemeImmersionPreviewFragment", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new WaitServiceTask(this));
                return;
            }
            loadArgumentsAndItem(bundle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog manager and span callback need a context and exist before any loading or
        // click handling.
        this.dialogHelper = new ThemeDialogManager(getContext(), new ThemeDialogResultListener(this));
        this.userAgreementCallback = new CallbackClickableSpan(this);
    }

    @Override
    public void onClick(View view) {
        if (this.themeItem == null) {
            return;
        }
        // Details open only when the online-content switch is on, the item is not built-in and the
        // network is available; with the switch off, the online-content dialog appears instead.
        if (view.getId() == com.evmerel.theme.cuteui.R.id.tv_details_button || view.getId() == com.evmerel.theme.cuteui.R.id.details_module_linear) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                this.dialogHelper.showOnlineContentDialog();
            } else if (!this.themeItem.getIsInnerRes() && ensureNetworkAvailable()) {
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("8", this.resType, this.vipStatus, this.resId, true, this.themeItem, this.listInfo.listId, this.listInfo);
                initDetailsPopup();
                // An already open sheet is dismissed and shown again; the sheet itself is built
                // only once with the popup as its content.
                if (detailsSheet != null && detailsSheet.isShowing()) {
                    detailsSheet.dismiss();
                }
                if (detailsSheet == null && getActivity() != null) {
                    detailsSheet = new com.torviria.widget.sheet.BottomSheetDialog(getActivity());
                    detailsSheet.setTitle(ThemeApp.getInstance().getResources().getString(R.string.resource_details));
                    if (detailsSheet.getTitleDividerView() != null) {
                        detailsSheet.getTitleDividerView().setVisibility(View.GONE);
                    }
                    detailsSheet.setCancelable(true);
                    detailsSheet.setEdgeToEdgeEnabled(true);
                    detailsSheet.setBlurEnable(false);
                    detailsSheet.setContentView(this.detailsPopup);
                    detailsSheet.build();
                    detailsSheet.setOnShowListener(new ImmersionDialogShowListener(this));
                }
                detailsSheet.show();
            }
        }
    }

    @Override
    public void onClickApplicationResourceEvents(boolean z) {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "--onClickApplicationResourceEvents--");
        // Dismisses the details sheet, reports the apply tap and marks items that are already
        // current as in use.
        if (detailsSheet != null && detailsSheet.isShowing()) {
            detailsSheet.dismiss();
        }
        VivoDataReporter.getInstance().reportPreviewApplyBtnClick(resType, resId, themeItem);
        if (themeItem != null) {
            String currentUseId = ThemeUtils.getCurrentUseId(themeItem.getCategory());
            if (themeItem.getUsage() || TextUtils.equals(currentUseId, themeItem.getPackageId())) {
                themeItem.setUsage(true);
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
            } else {
                // Items from list type 1 that did not come from page 7 are tagged with page 6
                // before the report.
                if (listInfo.listType == 1 && themeItem.getPageFrom() != 7) {
                    themeItem.setPageFrom(6);
                }
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
            }
        }

        // Non-VIP users see the retain notice when any resource to be replaced is kept by VIP.
        boolean showRetainDialog = false;
        if (!this.isVipUser) {
            // resType 105 needs the notice when the current theme is retained, or when a related
            // category 7 or category 4 resource is retained; the first match stops the loop.
            if (resType == 105) {
                if (TryUseUtils.isCurVipRetain(getActivity(), 1)) {
                    showRetainDialog = true;
                } else {
                    ThemeItem item = getThemeItemWithRelatedRes();
                    List<ThemeItem> relatedItems = item == null ? null : item.getRelatedResItems();
                    if (relatedItems != null && relatedItems.size() > 0) {
                        Iterator<ThemeItem> it = relatedItems.iterator();
                        while (it.hasNext()) {
                            ThemeItem relatedItem = it.next();
                            boolean retained = relatedItem.getCategory() == 7 ? TryUseUtils.isCurVipRetain(getActivity(), 7)
                                    : relatedItem.getCategory() == 4 && TryUseUtils.isCurVipRetain(getActivity(), 4);
                            if (retained) {
                                showRetainDialog = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
                // Icons (resType 18) with no apply types get 111 added, so the check below looks
                // at the icon entry.
                if (18 == resType && (this.applyTypeList == null || this.applyTypeList.size() == 0)) {
                    if (this.applyTypeList == null) {
                        this.applyTypeList = new ArrayList();
                    }
                    this.applyTypeList.add(Integer.valueOf(111));
                }
                // An empty list means every split-apply type counts.
                ArrayList applyTypes = this.applyTypeList.isEmpty() ? DisassembleApplyUtils.getAllDisassembleApplyTypes() : this.applyTypeList;
                ThemeLog.i("CuteThemeImmersionPreviewFragment", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + this.applyTypeList.toString());
                // Types other than 1 and 18, an empty list or no item map fall back to the retain
                // state of resType itself; resType 1 needs any chosen type marked as retained;
                // resType 18 checks entry 111.
                if ((this.resType != 1 && this.resType != 18) || applyTypes.isEmpty() || disassembleApplyItemMap == null) {
                    showRetainDialog = TryUseUtils.isCurVipRetain(getActivity(), this.resType);
                } else if (this.resType == 1) {
                    for (int i = 0; i < applyTypes.size(); i++) {
                        DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(applyTypes.get(i));
                        if (disassembleApplyItem != null && disassembleApplyItem.isVipRetain) {
                            showRetainDialog = true;
                            break;
                        }
                    }
                } else {
                    DisassembleApplyItem disassembleApplyItem2 = disassembleApplyItemMap.get(111);
                    showRetainDialog = disassembleApplyItem2 != null && disassembleApplyItem2.isVipRetain;
                }
            }
        }

        // With a retain, applying waits for the notice's OK button; otherwise it starts now with
        // confirmDelete TRUE.
        if (showRetainDialog) {
            showSwitchNowRetainResNoticeDialog(new RetainSwitchOkListener2(this));
        } else {
            doApplyRes(Boolean.TRUE);
        }

        // Message 114 redraws the bottom bar after the tap in either case.
        if (this.themeItem != null) {
            Handler handler = this.uiHandler;
            if (handler != null) {
                handler.sendEmptyMessage(114);
            }
        }
    }

    @Override
    public void onClickBuyEventNow(boolean z) {
    }

    @Override
    public void onClickCancelEvent() {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "-----onClickCancelEvent-----");
        // Cancel dismisses the sheet, resets the left button, reports the tap and then cancels.
        if (detailsSheet != null && detailsSheet.isShowing()) {
            detailsSheet.dismiss();
        }
        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        if (themeItem != null) {
            VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        }
        cancelDownloadRes();
    }

    @Override
    public void onClickContinueDownloadEvents() {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "-----onClickContinueDownloadEvents-----");
        // Resuming needs a connection; ensureNetworkAvailable shows its own dialog or toast when
        // missing.
        if (!ensureNetworkAvailable()) {
            return;
        }
        if (detailsSheet != null && detailsSheet.isShowing()) {
            detailsSheet.dismiss();
        }
        startResumeDownloadRes2(true);
    }

    @Override
    public void onClickCreateEditTheme() {
        // Fast repeat taps are ignored.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onClickCreateEditTheme is fastClick");
            return;
        }
        // The story is paused at its current index and filled without triggering the next story,
        // so the pager does not advance while the editor opens.
        this.storiesProgress.pause(this.currentStoryIndex);
        this.storiesProgress.setMaxWithoutCallback(this.currentStoryIndex);
        // The editor opens from the over-limit check's callback; the callback's result value is
        // not read.
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), result ->
                ResListUtils.gotoEditerActivity(getActivity(), 3, this.themeItem.getCategory(), "", 1, this.themeItem.getResId(), this.listInfo != null ? this.listInfo.listType : 0));
    }

    @Override
    public void onClickCustomMashUp(boolean z) {
    }

    @Override
    public void onClickDeleteEvent() {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "-----onClickDeleteEvent-----");
        deleteRes2();
    }

    @Override
    public void onClickDownloadEvent(boolean z) {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "-----onClickDownloadEvent-----");
        // With the online-content switch off, the dialog appears instead; otherwise the download
        // starts only when checkNetworkAllowsDownload allows it.
        if (!SharedPrefUtils.getOnlineSwitchState() && this.dialogHelper != null) {
            this.dialogHelper.showOnlineContentDialog();
        } else if (checkNetworkAllowsDownload(true)) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onClickDownloadEvent price = " + this.themeItem.getPrice());
            startDownloadRes5(this.themeItem, false);
        }
    }

    @Override
    public void onClickGetEventsFree(boolean z) {
    }

    @Override
    public void onClickRedeem() {
    }

    @Override
    public void onClickSuspendEvent(boolean z) {
        // The argument says the pause comes from a network change, which makes the pause request
        // non-manual.
        this.isNetStopped = z;
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "-----onClickSuspendEvent-----");
        if (detailsSheet != null && detailsSheet.isShowing()) {
            detailsSheet.dismiss();
        }

        ThemeLog.d("CuteThemeImmersionPreviewFragment", "startPauseDownloadRes() called mThemeItem.isBooking = " + this.themeItem.isBookingDownload() + ", downloadState = " + this.themeItem.getDownloadState());
        this.isPausing = true;
        // A pause while download state is 0 also clears the booking flag.
        if (this.themeItem.getDownloadState() == 0) {
            this.themeItem.setBookingDownload(false);
        }

        if (!(this.dataGatherInfo == null || this.themeItem == null)) {
            VivoDataReporter.getInstance().reportImmersionResPreviewPauseBtnClick(this.themeItem, this.listPosition, this.dataGatherInfo);
        }
        // The pause is sent as manual only when it did not come from the network.
        if (!(this.resManager == null || this.resManager.getResDownloadMgr() == null)) {
            this.resManager.getResDownloadMgr().pauseDownload(getContext(), this.themeItem,
                    new DownloadVOBuilder().setIsManual(!this.isNetStopped).build());
        }

        // Category 105 pauses are reported as a cancel in the result statistics.
        if (this.themeItem != null && this.themeItem.getCategory() == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(this.resType, "cancel", this.resId, this.themeItem.getHasUpdate(), this.themeItem.getName());
        }
        if (this.detailsPopup != null) {
            this.detailsPopup.setUpdateBottomButton(this.themeItem);
        }
        if (this.themeItem != null) {
            // The bottom bar stops showing downloading before it is redrawn from the item.
            this.bottomButtonView.setShouldDownloading(false);
            this.bottomButtonView.initData(this.themeItem, false);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireActivity throws when not attached; the insets controller is used after initView
        // to set bar icon colors.
        Window window = requireActivity().getWindow();
        if (window != null) {
            this.insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        }
        this.hostActivity = getActivity();
        // Registration here pairs with the unregister in onDestroy; between them change events
        // reach onHandleResChangedEvent.
        EventBusHelper.getDefault().register(this);
        this.uiHandler = new WeakReferenceHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view is kept so initView and the empty-layout code can find child views.
        this.rootView = (ViewGroup) layoutInflater.inflate(com.evmerel.theme.cuteui.R.layout.fragment_cute_theme_immersion_preview, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onDeleteTrialResources() {
        deleteRes2();
    }

    @Override
    public void onDestroy() {
        // Teardown releases managers, popups, the sheet, EventBus, pager callback, stories,
        // adapter, handler, title bar, apply manager and pending runnables so none of them call
        // back into a destroyed fragment.
        super.onDestroy();
        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.setOnTouchListener(null);
        }
        if (this.resManager != null) {
            if (this.resManager.getResDownloadMgr() != null) {
                this.resManager.getResDownloadMgr().destroy();
            }
            if (this.resManager.getResFuncMgr() != null) {
                ((CommonResDeleteMgr) this.resManager.getResFuncMgr()).destroy();
            }
            this.resManager = null;
        }
        if (this.detailsPopup != null) {
            this.detailsPopup.resetCallback();
            this.detailsPopup = null;
        }

        // Drops the callbacks registered for this fragment's hash code.
        BusinessAbilityHelper.releaseCallback(hashCode());

        if (this.detailsSheet != null) {
            this.detailsSheet.dismiss();
            this.detailsSheet = null;
        }
        EventBusHelper.getDefault().unregister(this);
        if (this.resViewPager != null) {
            this.resViewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
            this.resViewPager.setPageTransformer(null);
        }
        if (this.storiesProgress != null) {
            this.storiesProgress.release();
            this.storiesProgress.destroy();
            this.storiesProgress = null;
        }
        if (this.immersionAdapter != null) {
            this.immersionAdapter.releaseRes();
            this.immersionAdapter.setImmersionImgAdapterCallBack(null);
            this.immersionAdapter = null;
        }
        // Pending messages are removed before the handler is released, so no queued message runs
        // after destruction.
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
            this.uiHandler.release();
            this.uiHandler = null;
        }
        if (this.userAgreementCallback != null) {
            this.userAgreementCallback.resetCallback();
        }
        if (this.titleBarView != null) {
            this.titleBarView.clearMenu();
            this.titleBarView.setMenuItemClickListener(null);
            this.titleBarView = null;
        }
        if (this.applyManager != null) {
            this.applyManager.releaseRes();
            this.applyManager = null;
        }

        if (pendingRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(pendingRunnable);
        }

        if (applyTask != null) {
            ThreadManager.getInstance().removeRunnable(applyTask);
        }
        if (this.bottomButtonView != null) {
            this.bottomButtonView.resetCallback();
            this.bottomButtonView.releaseDownloadProgressButton();
            this.bottomButtonView = null;
        }
    }

    @Override
    public void onGoldRetryNetwork() {
    }

    @Override
    public void onGoldSetNetwork() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        ThemeLog.d("CuteThemeImmersionPreviewFragment", "onHandleResChangedEvent() called with: msg = [" + resChangedEventMessage + "]");
        // Events for other items are ignored; equality decides which item is meant.
        if (!this.themeItem.equals(resChangedEventMessage.getItem())) {
            return;
        }

        // Type 2 is reported as a downloaded resource before the item is adjusted.
        if (resChangedEventMessage.getChangedType() == 2) {
            if (this.themeItem != null && this.themeItem.equals(resChangedEventMessage.getItem())) {
                DataGatherUtils.reportDownloadRes(this.themeItem.getResId(), 1);
            }
        }

        // The handling below runs only when the event changed the item; the popup is built first
        // so it can be updated.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, resChangedEventMessage)) {
            initDetailsPopup();
            // Type 17 redraws the buttons only.
            if (resChangedEventMessage.getChangedType() == 17) {
                this.bottomButtonView.initData(this.themeItem, false);
                if (this.detailsPopup != null) {
                    this.detailsPopup.setUpdateBottomButton(this.themeItem);
                }
            } else if (resChangedEventMessage.getChangedType() == 8) {
                handleResDownloaded(this.themeItem.getFlagDownload(), resChangedEventMessage);
                if (this.themeItem.getFlagDownload()) {

                    // Progress of 100 or less is set to 100, so a finished download always shows
                    // full.
                    if (this.themeItem.getDownloadingProgress() <= 100) {
                        this.themeItem.setDownloadingProgress(100);
                    }
                    this.bottomButtonView.setUpdateDownloadProgress(this.themeItem, false);
                    this.bottomButtonView.initData(this.themeItem, false, this.themeItem.getCategory() == 17);
                    if (this.detailsPopup != null) {
                        this.detailsPopup.updateDownloadProgress(this.themeItem, true);
                        this.detailsPopup.setUpdateBottomButton(this.themeItem);
                    }
                    if (this.themeItem.getInnerId() == 0) {
                        this.themeItem.setInnerId(resChangedEventMessage.getItem().getInnerId());
                    }
                    if (this.bottomButtonView != null && this.bottomButtonView.isShowCustomMashUpButton(this.themeItem)) {
                        VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(this.themeItem);
                    }
                } else {
                    this.bottomButtonView.initData(this.themeItem, false);
                    if (this.detailsPopup != null) {
                        this.detailsPopup.setUpdateBottomButton(this.themeItem);
                    }
                }
            } else if (resChangedEventMessage.getChangedType() == 2) {
                this.downNewRight = this.themeItem.getRight();
                this.themeItem.setDownloadState(0);
                initDetailsPopup();
                if (this.detailsPopup != null) {
                    this.detailsPopup.setUpdateBottomButton(this.themeItem);
                }
                if (this.detailsSheet != null && this.detailsSheet.isShowing()) {
                    this.detailsSheet.dismiss();
                }
                if (this.bottomButtonView != null) {
                    this.bottomButtonView.initData(this.themeItem, false);
                    this.bottomButtonView.adjustDownloadButtonMargin();
                    this.bottomButtonView.rightParameter();
                }
            } else if (resChangedEventMessage.getChangedType() == 3 || resChangedEventMessage.getChangedType() == 6) {
                this.themeItem.setDownloadState(0);
                if (this.isCancelingDownload) {
                    ThemeLog.d("CuteThemeImmersionPreviewFragment", "user has cancel download, not update progress return");
                    return;
                } else if (this.isPausing) {
                    this.isPausing = false;
                    ThemeLog.d("CuteThemeImmersionPreviewFragment", "user has pause download, not update progress return");
                    return;
                } else {
                    this.bottomButtonView.setUpdateDownloadProgress(this.themeItem, false);
                    if (this.detailsPopup != null) {
                        this.detailsPopup.updateDownloadProgress(this.themeItem, false);
                    }
                }
            } else if (resChangedEventMessage.getChangedType() == 14) {
                this.themeItem.setUsage(true);
                this.bottomButtonView.initData(this.themeItem, false);
                if (this.detailsPopup != null) {
                    this.detailsPopup.setUpdateBottomButton(this.themeItem);
                }
            }
        }

        // After a type 14 event for a user-edited theme, an item marked in use that is not the
        // current one is set back to not in use.
        if (resChangedEventMessage.getChangedType() == 14 && ThemeUtils.isEditThemeByUser(resChangedEventMessage.getItem()) && !TextUtils.equals(ThemeUtils.getCurrentUseId(this.themeItem.getCategory()), this.themeItem.getPackageId()) && this.themeItem.getUsage()) {
            this.themeItem.setUsage(false);
            this.bottomButtonView.initData(this.themeItem, false);
        }
    }

    public void onNetworkChange(int i, int i2) {
        // i2 of 0 shows the no-network layout in the popup; the first argument is not read.
        if (this.detailsPopup != null && this.themeItem != null && i2 == 0) {
            this.detailsPopup.showNoNetWorkLayout();
        }
        if (this.themeItem != null) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "flagDownloading() " + this.themeItem.getFlagDownloading() + ",state= " + this.themeItem.getDownloadState() + ",mIsNetStop=" + this.isNetStopped + ",wifi=" + NetworkUtilities.isWifiConnected() + " ,isBooking=" + this.themeItem.isBookingDownload());

            // Booked downloads start on Wi-Fi (or resume when the network paused them), and pause
            // off Wi-Fi while state is 0; a booked item in any other case with i2 of 0 returns
            // without redrawing.
            if (this.themeItem.isBookingDownload()) {

                if (NetworkUtilities.isWifiConnected()) {
                    this.themeItem.setBookingDownload(false);
                    this.themeItem.setDownloadState(0);
                    if (!this.themeItem.getFlagDownloading()) {
                        startDownloadRes5(this.themeItem, false);
                    } else if (this.themeItem.getDownloadState() == 1 && this.isNetStopped) {
                        onClickContinueDownloadEvents();
                    }
                } else if (this.themeItem.getFlagDownloading() && this.themeItem.getDownloadState() == 0) {
                    onClickSuspendEvent(true);
                } else if (i2 == 0) {
                    return;
                }
            } else if (this.themeItem.getFlagDownloading()) {
                if (this.themeItem.getDownloadState() == 0) {
                    if (!NetworkUtilities.isWifiConnected()) {
                        onClickSuspendEvent(true);
                    }
                } else if (this.themeItem.getDownloadState() == 1 && NetworkUtilities.isWifiConnected() && this.isNetStopped) {
                    onClickContinueDownloadEvents();
                }
            }
            // Every path except the early return redraws the bottom bar.
            this.bottomButtonView.initData(this.themeItem, false);
        }
    }

    @Override
    public void onNext(int i) {
        // The duration for the next story is chosen by its index: video or GIF uses
        // storyDurationMillis, images 2000 ms.
        if (!(this.themeItem == null || this.themeItem.getPreviewUrlList() == null || this.themeItem.getPreviewUrlList().size() < 2)) {
            if (isVideoPreviewAt(i, this.themeItem)) {
                this.storiesProgress.setStoryDuration(this.storyDurationMillis, true);
            } else {
                this.storiesProgress.setStoryDuration(2000L);
            }
        }
        // Moves to the next pager page with animation; the pager page is not the story index.
        int currentItem = this.resViewPager.getCurrentItem() + 1;
        setViewPagerPage(currentItem, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so story code triggered during pause does not start playback.
        this.isResumed = false;
        if (this.storiesProgress != null) {
            // Stories are destroyed on every pause and rebuilt in onResume.
            this.storiesProgress.destroy();
        }

        if (!(this.resViewPager == null || this.immersionAdapter == null)) {
            Activity activity = getActivity();
            // Jumps back to the current story page without animation (the endless pager's own item, not the
            // story index), unless the activity is finishing.
            if (this.needsStoryRestore && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                setViewPagerPage(this.resViewPager.getCurrentItem(), false);
            }
            this.needsStoryRestore = true;
        }

        // Reports how long the page was shown since the last resume.
        if (!(this.themeItem == null || this.listInfo == null)) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "CuteThemeImmersionPreviewFragment Pause mThemeItem category = " + this.themeItem.getCategory() + ", resId=" + this.themeItem.getResId() + ", progress=" + this.themeItem.getDownloadingProgress());
            VivoDataReporter.getInstance().reportImmersionResPreviewDurationExpose(this.themeItem, this.listInfo.pfrom, System.currentTimeMillis() - this.resumeTimeMillis, this.listPosition, this.resumeTimeMillis);
        }
    }

    @Override
    public void onPrev(int i) {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onPrev: index == " + i);
        // Sets the page to the current pager item plus one without animation.
        int currentItem = this.resViewPager.getCurrentItem() + 1;
        setViewPagerPage(currentItem, false);
    }

    @Override
    public void onRefreshTryButton() {
    }

    public void onResDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // Results are ignored while the activity is missing or finishing, or there is no item.
        if (getActivity() != null && !getActivity().isFinishing() && this.themeItem != null) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onResDialogResult == " + dialogResult.toString());
            // MOBILE_CONTINUE clears booking and starts the download at once; DOWNLOAD_BOOKING
            // sets booking, starts and schedules it.
            if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
                this.themeItem.setBookingDownload(false);
                handleBookingDownload(this.themeItem);
            } else if (dialogResult == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
                DomesticService domesticService = ServiceLocator.getService(DomesticService.class);

                if (domesticService != null) {
                    domesticService.gotoInstallUnlockService(getActivity());
                }
            } else if (dialogResult == ThemeDialogManager.DialogResult.CANCEL_FINISH || dialogResult == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
                getActivity().finish();
            } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
                this.themeItem.setBookingDownload(true);
                startDownloadRes5(this.themeItem, false);
                handleBookingDownload(this.themeItem);
            } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
                VivoDataReporter.reportResourceApplyStatus(this.themeItem.getResId(), "startup", this.themeItem.getCategory());
                doApplyRes(Boolean.FALSE);
            } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
                if (CommonUtils2.getInstance().isLite()) {
                    this.dialogHelper.showRecoverInstallDialog();
                } else {
                    this.themeItem.setFlagDownload(false);
                    this.themeItem.setFlagDownloading(false);
                    startDownloadRes5(this.themeItem, false);
                }
            } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
                this.dialogHelper.requestUserAgreementDialog(this.userAgreementCallback);
            } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    this.dialogHelper.showOnlineContentDialog();
                }
            } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
                // RECOVER_INSTALL installs from the fixed system path and finishes the whole task
                // affinity.
                PackageInstallUtils.quickInstall(getActivity(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
                if (getActivity() != null) {
                    getActivity().finishAffinity();
                }
            } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
                // ONLINE_OPEN does nothing overseas; elsewhere it queries VIP member information
                // in the background.
                if (DeviceTypeUtils.isOverseas()) {
                    ThemeLog.d("CuteThemeImmersionPreviewFragment", "onResDialogResult  result = ThemeDialogManager.DialogResult.ONLINE_OPEN: no run in overseas");
                    return;
                }
                GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
                getVipMemberInformationQuery.setCallbacks(new ImmersionVipCallback(this, getVipMemberInformationQuery));
                ThreadManager.getInstance().postTask(getVipMemberInformationQuery, new String[]{""});
            } else if (dialogResult == ThemeDialogManager.DialogResult.USER_CANCEL || dialogResult == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
                this.titleBarView.removeMenuItem(102);
                addUpdateMenuItem();
                addPreviewMenuItem();
                if (this.themeItem != null && this.themeItem.getFlagDownloading()) {
                    if (this.bottomButtonView != null) {
                        this.bottomButtonView.leftParameter();
                    }
                    cancelDownloadRes();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        this.resumeTimeMillis = System.currentTimeMillis();
        // Stories are rebuilt only with two or more previews; any failure is logged.
        if (this.storiesProgress != null && this.themeItem != null && this.themeItem.getPreviewUrlList() != null && this.themeItem.getPreviewUrlList().size() >= 2) {
            try {
                // The duration follows the type of the story being resumed.
                if (isVideoPreviewAt(this.currentStoryIndex, this.themeItem)) {
                    this.storiesProgress.setStoryDuration(this.storyDurationMillis, true);
                } else {
                    this.storiesProgress.setStoryDuration(2000L);
                }
                if (this.currentStoryIndex >= 0) {
                    this.storiesProgress.reset();
                    this.storiesProgress.startStories();
                }
                // The pager is realigned to its current page without animation before the story at
                // currentStoryIndex starts.
                setViewPagerPage(this.resViewPager.getCurrentItem(), false);
                this.storiesProgress.startStories(this.currentStoryIndex);
            } catch (Exception e) {
                ThemeLog.e("CuteThemeImmersionPreviewFragment", "onResume: error = ", e);
            }
        }

        // The exposure is reported on every resume and hasExposed is set, so other paths skip
        // their own exposure report.
        if (this.themeItem != null && this.listInfo != null && this.dataGatherInfo != null) {
            this.hasExposed = true;
            if (this.fromSetting) {
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(this.themeItem, this.listInfo);
            } else {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, this.listInfo.pfrom, this.listPosition, this.dataGatherInfo);
            }
        }
    }

    @Override
    public void onSpanClick(View view) {
        // Tapping the agreement link swaps the agreement dialog for the user-instructions dialog.
        this.dialogHelper.hideUserAgreementDialog();
        this.dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStoryStart() {
    }

    // Swaps in a ProxyLayoutManger and points ViewPager2's internal helpers at it through reflection.
    public final void injectProxyLayoutManager() {
        try {
            // Over-scroll mode 2 is OVER_SCROLL_NEVER.
            RecyclerView recyclerView = (RecyclerView) this.resViewPager.getChildAt(0);
            recyclerView.setOverScrollMode(2);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            ProxyLayoutManger proxyLayoutManger = new ProxyLayoutManger(getContext(), linearLayoutManager);
            // RecyclerView.setLayoutManager detaches the old manager and clears its RecyclerView
            // reference, so that reference is written back for the wrapped manager to keep working
            // inside the proxy.
            recyclerView.setLayoutManager(proxyLayoutManger);
            Field declaredField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            declaredField.setAccessible(true);
            declaredField.set(linearLayoutManager, recyclerView);
            // ViewPager2 keeps its own layout manager references in the pager, its
            // page-transformer adapter and its scroll-event adapter; all three are pointed at the
            // proxy so they work from the manager now attached.
            Field declaredField2 = ViewPager2.class.getDeclaredField("mLayoutManager");
            declaredField2.setAccessible(true);
            declaredField2.set(this.resViewPager, proxyLayoutManger);
            Field declaredField3 = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            declaredField3.setAccessible(true);
            Object obj = declaredField3.get(this.resViewPager);
            if (obj != null) {
                Field declaredField4 = obj.getClass().getDeclaredField("mLayoutManager");
                declaredField4.setAccessible(true);
                declaredField4.set(obj, proxyLayoutManger);
            }
            Field declaredField5 = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            declaredField5.setAccessible(true);
            Object obj2 = declaredField5.get(this.resViewPager);
            if (obj2 != null) {
                Field declaredField6 = obj2.getClass().getDeclaredField("mLayoutManager");
                declaredField6.setAccessible(true);
                declaredField6.set(obj2, proxyLayoutManger);
            }
        } catch (NoSuchFieldException e) {
            ThemeLog.e("CuteThemeImmersionPreviewFragment", e.getMessage());
        } catch (IllegalAccessException e2) {
            ThemeLog.e("CuteThemeImmersionPreviewFragment", e2.getMessage());
        }
    }

    public final void reportPreviewModeClick(boolean isEnlarge) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("is_enlarge", isEnlarge ? "1" : "0");
        String valueOf = null;
        if (this.themeItem != null) {
            // Built-in category 9 items report their name as the resource id, others their
            // resource id.
            valueOf = this.themeItem.getCategory() == 9 && this.themeItem.getIsInnerRes() ? this.themeItem.getName() : this.themeItem.getResId();
        }
        hashMap.put("resid", valueOf);
        // Adds the list position and a type of "1" through TextHelper.fillMap before the click is
        // reported.
        TextHelper.fillMap(this.listPosition, hashMap, "res_pos", "type", "1");
        hashMap.put("themetype", String.valueOf(this.resType));
        VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, hashMap, null, false);
    }

    @Override
    public void queryOfficialThemeDetail(String str) {
        ThemeLog.d("CuteThemeImmersionPreviewFragment", "callCommonMethod response =" + str);
        // Parses the detail response; results reach the UI through uiHandler messages 107, 108 and
        // 116.
        ResItem resItem = (ResItem) GsonUtil.json2Bean(str, ResItem.class);
        ThemeItem resItemToThemeItem = ThemeResUtils.resItemToThemeItem(resItem);
        // A failed parse gives 108 while online and 116 while offline; category -1 always gives
        // 116.
        if (resItemToThemeItem == null) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "failed, themeItem == null");
            if (!NetworkUtilities.isNetworkDisConnect()) {
                uiHandler.sendEmptyMessage(108);
            } else {
                uiHandler.sendEmptyMessage(116);
            }
        } else if (resItemToThemeItem.getCategory() == -1) {
            uiHandler.sendEmptyMessage(116);
        } else {
            List previewList = resItemToThemeItem.getPreviewList();
            if (!(previewList == null || previewList.isEmpty())) {
                Iterator it = previewList.iterator();
                while (it.hasNext()) {
                    String next = (String) it.next();
                    // Preview entries containing "first_frame" become the video thumbnail and are
                    // removed from the list; .mp4 entries become the video URL but stay in the
                    // list.
                    if (next.contains("first_frame")) {
                        resItemToThemeItem.setVideoThumbnailUrl(next);
                        it.remove();
                    } else if (next.endsWith(".mp4")) {
                        resItemToThemeItem.setVideoUrl(next);
                    }
                }
            }
            Message obtainMessage = uiHandler.obtainMessage();
            obtainMessage.obj = resItemToThemeItem;
            obtainMessage.what = 107;
            uiHandler.sendMessage(obtainMessage);
        }
    }

    public final boolean isVideoPreviewAt(int i, ThemeItem themeItem) {
        // The index must fall inside the list: with two URLs, index 1 checks the second and index
        // 2 returns false. Both .mp4 and .gif count as video.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && !themeItem.getPreviewUrlList().isEmpty() && themeItem.getPreviewUrlList().size() >= i + 1) {
            ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
            return previewUrlList.get(i).endsWith(".mp4") || previewUrlList.get(i).endsWith(".gif");
        }
        return false;
    }

    public void resPreviewClick() {
        // A tap on the preview leaves preview mode when in it or when the info strip is hidden,
        // restoring the strip, bottom background, update and preview items and the navigation
        // icon; otherwise it enters preview mode.
        if (this.isPreviewMode || this.basicInfoLayout.getVisibility() == View.INVISIBLE || this.basicInfoLayout.getVisibility() == View.GONE) {
            this.basicInfoLayout.setVisibility(View.VISIBLE);
            this.isPreviewMode = false;
            this.bottomBackgroundView.setVisibility(View.VISIBLE);
            if (this.themeItem.getHasUpdate() && !this.themeItem.getFlagDownloading()) {
                this.titleBarView.getMenuItem(103, true);
            }
            this.titleBarView.getMenuItem(102, true).removeMenuItem(101).setNavigationIcon(3909).setMenuItemClickListener(new ImmersionMenuItemListener(this)).setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            reportPreviewModeClick(false);
            return;
        }
        enterPreviewMode();
    }

    public void sendNotification(app.builder.DownloadTaskWrapper themeNotification) {
        // Sent only when the resource manager offers a notification manager.
        if (!(this.resManager == null || this.resManager.getResNotificationMgr() == null)) {
            ((ResNotificationSender) this.resManager.getResNotificationMgr()).sendNotification(themeNotification);
        }
    }

    public void showLoadFail(int i) {
        // Codes 7 and 9 hide the info strip and bottom background, 16 shows the network empty
        // layout; other codes do nothing.
        if (i == 7 || i == 9) {
            this.basicInfoLayout.setVisibility(View.GONE);
            this.bottomBackgroundView.setVisibility(View.GONE);
        } else if (i == 16) {
            showEmptyLayout(i, true);
        }
    }

    public final boolean ensureNetworkAvailable() {
        // True when connected. Offline, lite mode returns false silently; otherwise the
        // online-content dialog or a no-network toast explains why.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        }
        if (CommonUtils2.getInstance().isLite()) {
            return false;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            dialogHelper.showOnlineContentDialog();
        } else {
            ToastUtils.showToast(getActivity(), getString(com.evmerel.theme.cuteui.R.string.make_font_network_not_toast));
        }
        return false;
    }

    public final void loadArgumentsAndItem(Bundle bundle) {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onCreate start.");
        // Without enough storage only a space dialog appears, and nothing else is loaded or built.
        if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
            if (this.dialogHelper != null && getActivity() != null && !this.dialogHelper.showManageSpaceDialog(getActivity())) {
                this.dialogHelper.showClearSpaceDialog();
            }
        } else {
            this.arguments = getArguments();

            if (this.arguments != null) {
                ThemeUriUtils.getInstance();
                try {
                    this.resType = this.arguments.getInt("resType", 105);
                    this.listType = this.arguments.getInt("listType", 1);
                    this.fromSetting = this.arguments.getBoolean("fromSetting", false);
                    this.listPosition = this.arguments.getInt("pos", -1);
                    this.fromPage = this.arguments.getInt("pfrom", 0);
                    this.isDownloadByOfficial = this.arguments.getBoolean("isDownloadByOfficial");
                    this.fromPackage = this.arguments.getString("frompkg");
                    Object themeSerializableExtra = ThemeUtils.getThemeSerializableExtra(this.arguments, "gatherInfo");
                    if (themeSerializableExtra instanceof DataGatherUtils.DataGatherInfo) {
                        this.dataGatherInfo = (DataGatherUtils.DataGatherInfo) themeSerializableExtra;
                        ThemeLog.d("CuteThemeImmersionPreviewFragment", "mGatherInfo=" + this.dataGatherInfo);
                    }
                    Object themeSerializableExtra2 = ThemeUtils.getThemeSerializableExtra(this.arguments, "listInfo");
                    if (themeSerializableExtra2 instanceof ResListUtils.ResListInfo) {
                        this.listInfo = (ResListUtils.ResListInfo) themeSerializableExtra2;
                        ThemeLog.d("CuteThemeImmersionPreviewFragment", "mListInfo=" + this.listInfo);
                    }
                    Object themeSerializableExtra3 = ThemeUtils.getThemeSerializableExtra(this.arguments, "themeItem");
                    if (themeSerializableExtra3 instanceof ThemeItem) {
                        try {
                            // The argument item is cloned so changes made here never touch the
                            // caller's copy; a clone or later failure finishes the activity.
                            this.themeItem = ((ThemeItem) themeSerializableExtra3).clone();
                            this.packageId = this.themeItem.getPackageId();
                            this.resId = this.themeItem.getResId();
                            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "package name : " + this.themeItem.getPackageName());
                            if (this.resSourceType == -1) {
                                this.resSourceType = this.themeItem.getResSourceType();
                            }
                            if (this.resSourceType == 401) {
                                this.startPathFrom = 8;
                            } else if (this.resSourceType == 5) {
                                this.startPathFrom = 5;
                            }
                            ThemeItem localItem = null;

                            // A local copy is found by skin token for category 17, else by
                            // resource id, else by package id; each lookup needs a non-empty key.
                            if (this.themeItem.getCategory() == 17 && !TextUtils.isEmpty(this.themeItem.getBaiduSkinToken())) {
                                localItem = ThemeUtils.getThemeItemByToken(getContext(), this.themeItem.getBaiduSkinToken());
                            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                                localItem = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
                            } else if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                                localItem = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
                            }

                            if (localItem != null) {
                                // The update flag comes from the saved state key "has_Update" when
                                // restoring, else from the argument item.
                                if (bundle != null) {
                                    boolean hasUpdate = bundle.getBoolean("has_Update");
                                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "hasUpdate from bundle =" + hasUpdate);
                                    localItem.setHasUpdate(hasUpdate);
                                } else {
                                    localItem.setHasUpdate(this.themeItem.getHasUpdate());
                                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "hasUpdate from item =" + this.themeItem.getHasUpdate());
                                }
                                // Without an update, the stored edition entries are checked: a
                                // matching resource id with a higher edition sets it, a matching
                                // category 17 token sets it at once; the first matching id ends
                                // the search either way.
                                if (!localItem.getHasUpdate()) {
                                    Iterator<ResItemInfo> it = ResEditionManager.getResEditionEntrys(this.themeItem.getCategory()).iterator();
                                    while (it.hasNext()) {
                                        ResItemInfo next = it.next();
                                        if (TextUtils.equals(localItem.getResId(), next.getResId())) {
                                            if (next.getEdition() > localItem.getEdition()) {
                                                localItem.setHasUpdate(true);
                                                ThemeLog.nof("CuteThemeImmersionPreviewFragment", "hasUpdate from editManager");
                                            }
                                            break;
                                        }
                                        if (localItem.getCategory() == 17 && TextUtils.equals(localItem.getBaiduSkinToken(), next.getBaiduToken())) {
                                            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "hasUpdate from bdToken");
                                            localItem.setHasUpdate(true);
                                            break;
                                        }
                                    }
                                }
                                // The local copy keeps the higher edition of the two and takes
                                // usage, page, end time and non-negative prices from the argument
                                // item.
                                if (this.themeItem.getEdition() > localItem.getEdition()) {
                                    localItem.setEdition(this.themeItem.getEdition());
                                }
                                localItem.setUsage(this.themeItem.getUsage());
                                if (MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice())) {
                                    localItem.setPrice(this.themeItem.getPrice());
                                    localItem.setPrePrice(this.themeItem.getPrePrice());
                                    localItem.setBeforeTaxprice(this.themeItem.getBeforeTaxprice());
                                    localItem.setBeforeTaxPreprice(this.themeItem.getBeforeTaxPreprice());
                                }
                                localItem.setPageFrom(this.themeItem.getPageFrom());
                                localItem.setEndLeftTime(this.themeItem.getEndLeftTime());
                                // The request fields of the argument item survive the switch to
                                // the local copy, which becomes themeItem.
                                if (this.themeItem != null) {
                                    String requestId = this.themeItem.getRequestId();
                                    String requestTime = this.themeItem.getRequestTime();
                                    long expireTime = this.themeItem.getExpireTime();
                                    String privilegeToken = this.themeItem.getPrivilegeToken();
                                    this.themeItem = localItem;
                                    this.themeItem.setRequestId(requestId);
                                    this.themeItem.setRequestTime(requestTime);
                                    this.themeItem.setExpireTime(expireTime);
                                    this.themeItem.setPrivilegeToken(privilegeToken);
                                    this.themeItem.setFlagDownload(localItem.getFlagDownload());
                                    this.themeItem.setFlagDownloading(localItem.getFlagDownloading());
                                } else {
                                    this.themeItem = localItem;
                                }
                            } else {
                                // Items with no local copy are not downloaded unless built-in;
                                // list type 15 is recorded and other lists clear the path.
                                if (!this.themeItem.getIsInnerRes()) {
                                    this.themeItem.setFlagDownload(false);
                                    this.themeItem.setBookingDownload(false);
                                }
                                if (this.listType == 15) {
                                    this.themeItem.setListType(15);
                                } else {
                                    this.themeItem.setPath("");
                                }
                            }
                            this.themeItem.setDownloadByOfficial(this.isDownloadByOfficial);
                            // Built-in default input skins are treated as inner resources.
                            if (this.resType == 12 && (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                                    || TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID) || TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                                    || TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
                                this.themeItem.setIsInnerRes(true);
                            }
                            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "package name : " + this.themeItem.getPackageName());
                            this.packageId = this.themeItem.getPackageId();
                            this.resId = this.themeItem.getResId();
                            ThemeUtils.setStartPath(this.startPathFrom, this.fromPackage);
                            DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), this.resType, this.startPathFrom, 0L, this.fromPackage);
                            // On restore, the preview URLs saved as JSON replace the item's list
                            // when non-empty.
                            if (bundle != null) {
                                String string = bundle.getString("savedInstanceStatePreviewUrlList");
                                if (!TextUtils.isEmpty(string)) {
                                    ArrayList urls = GsonUtil.json2List(string, String.class);
                                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onSaveInstanceState: ");
                                    if (urls != null && urls.size() > 0) {
                                        this.themeItem.setPreviewUrl(urls);
                                    }
                                }
                            }
                            // Page sources fall back in turn: the item takes fromPage when it has
                            // none, and the list info takes fromPage or the item's value.
                            if (this.themeItem.getPfrom() == 0) {
                                this.themeItem.setPfrom(this.fromPage);
                            }
                            if (this.listInfo.pfrom == 0) {
                                if (this.fromPage == 0) {
                                    this.listInfo.pfrom = this.themeItem.getPfrom();
                                } else {
                                    this.listInfo.pfrom = this.fromPage;
                                }
                            }
                            ThemeItem themeItem2 = this.themeItem;
                            // Basic-service mode with an online item that is not downloaded asks
                            // for the user agreement first; otherwise message 101 is queued once,
                            // replacing any earlier one.
                            if (SharedPrefUtils.isBasicServiceType() && themeItem2 != null && !themeItem2.getIsInnerRes() && !themeItem2.getFlagDownload()) {
                                this.dialogHelper.requestUserAgreementDialog(this.userAgreementCallback);
                            } else if (this.uiHandler != null) {
                                this.uiHandler.removeMessages(101);
                                this.uiHandler.sendEmptyMessage(101);
                            }
                            if (this.resType == 14) {
                                WallpaperHelper.adjustOnlineLiveItem(this.themeItem);
                            }
                            // An empty package id switches preview cache keys to the resource id.
                            if (TextUtils.isEmpty(this.themeItem.getPackageId())) {
                                this.usePackageIdAsKey = false;
                            }
                        } catch (Exception e) {
                            ThemeLog.i("CuteThemeImmersionPreviewFragment", "initData : error = " + e.getMessage());
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                    boolean isVideo = this.themeItem != null && ResListUtils.isVideoThemeRes(this.themeItem.getCategory(), this.themeItem.getPreviews());
                    boolean isLocalInnerRes = this.themeItem != null && this.themeItem.getIsInnerRes() && this.themeItem.getCategory() == 105;
                    // Video themes, built-in category 105 items and official category 2 items use
                    // the 100 window mode; everything else uses P3 mode.
                    if (this.themeItem != null && (isVideo || isLocalInnerRes || (this.themeItem.getCategory() == 2 && this.themeItem.isOfficial()))) {
                        Activity activity = this.hostActivity;
                        ThemeUtils.setWindowTo100Mode(activity != null ? activity.getWindow() : null);
                    } else {
                        Activity activity = this.hostActivity;
                        ThemeUtils.setWindowToP3Mode(activity != null ? activity.getWindow() : null);
                    }
                    // The related-resource cache is cleared so the new item is resolved afresh.
                    this.cachedThemeItem = null;
                    ThemeUtils.runOnWorkThread(new ImmersionPreviewTask(this, 0));
                    loadEditThemeItems();
                    // The resource manager is picked by item category and supplies the detail
                    // query manager.
                    this.resManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(this.themeItem.getCategory());
                    this.resQueryMgr = this.resManager.getResQueryMgr();

                    if (this.resType == 105 && this.ixtaVo == null) {
                        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "getIxtaVoInterface1, mController is " + (this.ixtaVo != null ? "not null" : "null"));
                        this.ixtaVo = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "getIxtaVoInterface2, mController is " + (this.ixtaVo != null ? "not null" : "null"));
                    }
                } catch (Exception e) {
                    ThemeLog.i("CuteThemeImmersionPreviewFragment", "initData : error = " + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            // Views are built after arguments are read, since initView reads themeItem and
            // listInfo.
            initView();
            if (!(this.insetsController == null || ThemeUtils.isOverseasRom16SystemFont(this.themeItem))) {
                this.insetsController.setAppearanceLightStatusBars(false);
                this.insetsController.setAppearanceLightNavigationBars(false);
            }
        }

        // VIP status and the page-load start time are recorded on every call, including when
        // storage was short.
        updateVipUserStatus();
        long currentTimeMillis = System.currentTimeMillis();
        this.detailsPageTimeKey = CoreDataPackageUtils.generateDetailsPageTimeKey(this.themeItem);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(this.detailsPageTimeKey, "" + currentTimeMillis);
    }

    /**
     * Copies detail data from the response item onto themeItem. With the second argument false it
     * also reports exposure, caches the preview, starts stories and rebinds the adapter; the third
     * sets the paid state, and message 107 passes false for both.
     */
    public void updateDetailViews(ThemeItem themeItem, boolean z, boolean z2) {
        if (TextUtils.isEmpty(this.packageId)) {
            this.packageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(this.resId)) {
            this.resId = themeItem.getResId();
        }
        // The stored price is updated with the response price before the fields are copied.
        ResDbUtils.updateDbWithPrice(getContext(), this.resType, this.packageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());
        this.resId = themeItem.getResId();
        this.themeItem.setResId(themeItem.getResId());
        this.themeItem.setName(themeItem.getName());
        this.themeItem.setPrice(themeItem.getPrice());
        this.themeItem.setPrePrice(themeItem.getPrePrice());
        this.themeItem.setDownloadUrl(themeItem.getDownloadUrl());
        this.themeItem.setAuthor(themeItem.getAuthor());
        this.themeItem.setAuthorId(themeItem.getAuthorId());
        this.themeItem.setThemeStyle(themeItem.getThemeStyle());
        this.themeItem.setEndLeftTime(themeItem.getEndLeftTime());
        this.themeItem.setParseTime(themeItem.getParseTime());
        this.themeItem.setDescription(themeItem.getDescription());
        this.themeItem.setDownloads(themeItem.getCount());
        this.themeItem.setScore(themeItem.getScore());
        this.themeItem.setCommentNum(themeItem.getCommentNum());
        this.themeItem.setUpdateLog(themeItem.getUpdateLog());
        this.themeItem.setColorInterval(themeItem.getColorInterval());
        this.themeItem.setSize(themeItem.getSize());
        this.themeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        this.themeItem.setLdPreviewList(themeItem.getLdPreviewList());
        this.themeItem.setVersion(themeItem.getVersion());
        this.themeItem.setModifyTime(themeItem.getModifyTime());
        this.themeItem.setRecommend(themeItem.getRecommend());
        this.themeItem.setTagList(themeItem.getTagList());
        this.themeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // resType 105 keeps its thumbnail when the response has none.
        if (this.resType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
            this.themeItem.setThumbnail(themeItem.getThumbnail());
        }

        this.themeItem.setCollectState(themeItem.getCollectState());
        this.themeItem.setPointDeduct(themeItem.getPointDeduct());
        this.themeItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
        this.themeItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
        this.themeItem.setCurrencySymbol(themeItem.getCurrencySymbol());
        this.themeItem.setTaxRate(themeItem.getTaxRate());
        this.themeItem.setOperateTags(themeItem.getOperateTags());
        this.themeItem.setLimitAmount(themeItem.getLimitAmount());
        this.themeItem.setCouponBalance(themeItem.getCouponBalance());
        this.themeItem.setCouponType(themeItem.getCouponType());
        this.themeItem.setDeductPercent(themeItem.getDeductPercent());
        this.themeItem.setCollectionNum(themeItem.getCollectionNum());
        this.themeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        // Category 12 responses never show the cash entrance.
        this.themeItem.setShowCashEntrance(themeItem.getCategory() == 12 ? "0" : themeItem.isShowCashEntrance());
        this.themeItem.setAuthorList(themeItem.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(themeItem.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(themeItem.getVideoUrl());
        this.themeItem.setPreview(themeItem.getPreview());
        // For resType 105, download state and related resources come from the response, but each
        // related resource keeps the update flag of the current item with the same resource id.
        if (this.resType == 105) {
            this.themeItem.setFlagDownload(themeItem.getFlagDownload());
            this.themeItem.setFlagDownloading(themeItem.getFlagDownloading());
            this.themeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            this.themeItem.setDownloadState(themeItem.getDownloadState() == 0 ? 1 : 0);
            for (int i = 0; i < this.themeItem.getRelatedResItems().size(); i++) {
                ThemeItem themeItem2 = this.themeItem.getRelatedResItems().get(i);
                for (int i2 = 0; i2 < themeItem.getRelatedResItems().size(); i2++) {
                    ThemeItem themeItem3 = themeItem.getRelatedResItems().get(i2);
                    if (themeItem2.getResId().equals(themeItem3.getResId())) {
                        themeItem3.setHasUpdate(themeItem2.getHasUpdate());
                    }
                }
            }
            this.themeItem.setRelatedResItems(themeItem.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());
            this.themeItem.setTotalSize(themeItem.getTotalSize());
            this.themeItem.setBookingDownload(themeItem.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());
            this.themeItem.setHideWallpaper(themeItem.getHideWallpaper());
            // Online 105 items get local res type "3"; the incomplete check runs afterwards.
            if (!this.themeItem.getIsInnerRes()) {
                this.themeItem.setLocalResType("3");
            }
            handleIncompleteRes();
        }

        if (!z) {
            if (this.themeItem != null && this.listInfo != null && this.dataGatherInfo != null && !this.hasExposed && this.isResumed) {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, this.listInfo.pfrom, this.listPosition, this.dataGatherInfo);
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(this.themeItem, this.listInfo);
            }
            // Caches the first preview for the next opening; an .mp4 first preview is replaced by
            // the video thumbnail, then preview, first frame or thumbnail, and it counts as video
            // only when the video thumbnail was found.
            if (!(this.themeItem == null || this.themeItem.getPreviewUrlList() == null || this.themeItem.getPreviewUrlList().size() <= 0)) {
                String str2 = this.themeItem.getPreviewUrlList().get(0);
                boolean isVideo = false;
                if (str2.endsWith(".mp4")) {
                    str2 = this.themeItem.getVideoThumbnailUrl();
                    isVideo = !TextUtils.isEmpty(str2);
                    if (TextUtils.isEmpty(str2)) {
                        str2 = this.themeItem.getPreview();
                    }
                    if (TextUtils.isEmpty(str2)) {
                        str2 = this.themeItem.getFirstFrame();
                    }
                    if (TextUtils.isEmpty(str2)) {
                        str2 = this.themeItem.getThumbnail();
                    }
                }
                String previewKey = (this.usePackageIdAsKey ? this.themeItem.getPackageId() : this.themeItem.getResId()) + "_" + this.themeItem.getCategory();
                SharedPrefUtils.savePreviewImg(previewKey, str2, isVideo);
                // Video-type items also cache the video URL under the same key, which initView
                // reads back.
                if (isVideoTypeItem(this.themeItem)) {
                    SharedPrefUtils.saveVideoUrl(previewKey, this.themeItem.getVideoUrl());
                }
            }
            // A video first preview on an item that is not a video type is handled by a background
            // task; other items start story playback at once.
            if (isVideoPreviewAt(0, this.themeItem) && !isVideoTypeItem(this.themeItem)) {
                ThreadManager.getInstance().postRunnable(new ImmersionPreviewTask(this, 1));
            } else {
                startStoryPlayback();
            }
        }
        TextView textView = (TextView) this.rootView.findViewById(com.evmerel.theme.cuteui.R.id.preview_des);
        // The description appears only for video themes, capped at the largest allowed font size;
        // its text depends on video raster support.
        if (this.themeItem != null && ResListUtils.isVideoThemeRes(this.themeItem.getCategory(), this.themeItem.getPreviews())) {
            textView.setVisibility(View.VISIBLE);
            FontSizeUtils.setFontSizeLimitedInBiggestSize(4, textView);
        }
        if (ThemeUriUtils.isSupportVideoRaster()) {
            textView.setText(com.evmerel.theme.cuteui.R.string.raster_theme_description);
        } else {
            textView.setText(com.evmerel.theme.cuteui.R.string.wallpaper_can_rotate_hint);
        }
        ResFeatureUtils.prepareThemeItem(this.themeItem);
        this.hasPaid = z2;
        this.themeItem.setHasPayed(z2);
        // Video-type items with a cached video already bound are not rebound.
        if (this.immersionAdapter != null && !z) {
            if (!isVideoTypeItem(this.themeItem)) {
                bindAdapterThemeItem(this.themeItem);
            } else if (!this.hasCachedVideoPreview) {
                bindAdapterThemeItem(this.themeItem);
            }
        }
        // The VIP free-use flag is stored per category: "105" for official items, and a key built
        // by the helper with "1", "4" or "18" otherwise.
        if (this.themeItem.getCategory() == 105) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "ThemeConstants.OFFICIAL  :" + this.themeItem.getCategory());
            boolean mmkvInitialized = MmkvUtils.initialized;
            MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == 1) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "ThemeConstants.THEME  :" + this.themeItem.getCategory());
            boolean mmkvInitialized = MmkvUtils.initialized;
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("1")), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == 4) {
            LogHelper.logWithItem(this.themeItem, new StringBuilder("ThemeConstants.FONT : "), "CuteThemeImmersionPreviewFragment");
            boolean mmkvInitialized = MmkvUtils.initialized;
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("4")), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == 18) {
            LogHelper.logWithItem(this.themeItem, new StringBuilder("ThemeConstants.ICONS : "), "CuteThemeImmersionPreviewFragment");
            boolean mmkvInitialized = MmkvUtils.initialized;
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("18")), this.themeItem.isVipFreeUse());
        }

        // The page-load time is reported unless the stored start time equals "10086" or the second
        // argument is true.
        if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.detailsPageTimeKey), "10086") && !z) {
            CoreDataPackageUtils.onlineContentDetailsPageLoad(this.themeItem, "0", System.currentTimeMillis());
        }
    }

    /**
     * Decides how an official theme's wallpaper is applied: it reads the home and lock change
     * switches and the AOD switch, inspects the wallpaper being applied and the one in use, then
     * either shows a tips dialog or posts an apply with a finished wallpaperInfoInUse.
     */
    public final void applyOfficialWallpaper(ThemeItem item) {
        boolean homeWallpaperChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(getContext());
        boolean lockScreenWallpaperChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(getContext());
        // Category 105 items always change both home and lock wallpaper, whatever the switches
        // say.
        if (this.themeItem.getCategory() == 105) {
            homeWallpaperChangeEnable = true;
            lockScreenWallpaperChangeEnable = true;
        }
        boolean aodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);
        LogHelper.logWithFlag(com.vivo.wallet.pay.plugin.model.PluginUtils.buildBooleanPairString("isHomeChangeEnable: ", homeWallpaperChangeEnable,
                " isLockChangeEnable: ", lockScreenWallpaperChangeEnable, " isAodSwitchOpen: "), aodSwitchOpen,
                "CuteThemeImmersionPreviewFragment");
        String wallpaperLabel = getString(com.evmerel.theme.cuteui.R.string.wallpaper);
        WallpaperOperateService wallpaperService = ServiceLocator.getService(WallpaperOperateService.class);
        boolean liveWallpaperInstalled = false;
        ThemeWallpaperInfo applyingInfo = null;
        boolean isApplyingPenetrate = false;
        boolean isSupportPenetrateAod = false;
        boolean isCanNotLauncherOnly = false;
        if (item != null) {
            String packageName = item.getPackageName();
            String serviceName = item.getServiceName();
            String liveResId = item.getResId();
            // A live wallpaper with inner id -1 and package type "apk_res" takes the inner id of
            // the edit theme's type 2 resource with the same non-empty id.
            if (item.getInnerId() == -1 && TextUtils.equals(item.getLWPackageType(), "apk_res")) {
                ResItem editItem = this.editResItem;
                if (editItem != null) {
                    for (ResItem relatedItem : editItem.getRelatedResItems()) {
                        if (relatedItem.getResType() == 2 && TextUtils.equals(relatedItem.getResId(), item.getResId())
                                && !TextUtils.isEmpty(item.getResId())) {
                            item.setInnerId(relatedItem.getInnerId());
                        }
                    }
                }
            }
            ThemeLog.nof("CuteThemeImmersionPreviewFragment",
                    androidx.profileinstaller.c_2.l("livePackName: ", packageName, " serviceName: ", serviceName,
                            " liveResId: ").append(liveResId).toString());
            if (wallpaperService != null) {
                liveWallpaperInstalled = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), item.getPackageName());
                ThemeLog.nof("CuteThemeImmersionPreviewFragment", "isLiveWallpaperInstalled: " + liveWallpaperInstalled);
                String themeWallpaperInfoFromThemeItem = wallpaperService.getThemeWallpaperInfoFromThemeItem(item);
                applyingInfo = GsonUtil.json2Bean(themeWallpaperInfoFromThemeItem, ThemeWallpaperInfo.class);
                ThemeLog.nof("CuteThemeImmersionPreviewFragment", "is applying wallpaperInfo: " + themeWallpaperInfoFromThemeItem);
                if (applyingInfo != null) {
                    // Bit 0x10 of supportApplyType marks a penetrating wallpaper; AOD support is
                    // also needed for isSupportPenetrateAod.
                    isApplyingPenetrate = 16 == (applyingInfo.supportApplyType & 0x10);
                    isSupportPenetrateAod = isApplyingPenetrate && aod.AodSupportUtils.isPenetrateAodSupported();
                    isCanNotLauncherOnly = applyingInfo.isBindWallpaper();
                    LogHelper.logWithFlag(com.vivo.wallet.pay.plugin.model.PluginUtils.buildBooleanPairString("is applying wallpaperInfo isApplyingPenetrateWallpaper: ",
                            isApplyingPenetrate, " isSupportPenetrateWallpaperAod: ", isSupportPenetrateAod, " isCanNotLauncherOnly: "), isCanNotLauncherOnly,
                            "CuteThemeImmersionPreviewFragment");
                }
            }
        }
        ThemeWallpaperInfo inUseInfo = GsonUtil.json2Bean(wallpaperService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
        boolean isCoverNotLauncherOnly = false;
        boolean isCoverPenetrate = false;
        if (inUseInfo != null) {
            // The wallpaper in use counts as penetrating only when its supportApplyType equals 24.
            isCoverPenetrate = inUseInfo.supportApplyType == 24;
            isCoverNotLauncherOnly = inUseInfo.isBindWallpaper();
            LogHelper.logWithFlag(new StringBuilder("in used wallpaperInfo: ").append(inUseInfo)
                    .append(" isCoverPenetrateWallpaper: ").append(isCoverPenetrate).append(" isCoverNotLauncherOnly: "),
                    isCoverNotLauncherOnly, "CuteThemeImmersionPreviewFragment");
        }
        ThemeWallpaperInfo currentInfo = this.wallpaperInfoInUse;
        // An installed live wallpaper found in the database replaces wallpaperInfoInUse with a
        // Gson copy of its info and type 2; one not in the database gets type 9, subtype 6 and
        // property 1, with 0x10 added on ROM 16. Without applying info or installation, only type
        // 9 is set.
        if (currentInfo instanceof ThemeWallpaperInfo && applyingInfo != null && liveWallpaperInstalled) {
            boolean queryResExistByResId = ResDbUtils.queryResExistByResId(ThemeApp.getInstance(), applyingInfo.type,
                    applyingInfo.id.resId);
            LogHelper.logFlag("is wallpaper in db, ret :", queryResExistByResId, "CuteThemeImmersionPreviewFragment");
            if (queryResExistByResId) {
                this.wallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(applyingInfo), ThemeWallpaperInfoInUse.class);
                this.wallpaperInfoInUse.type = 2;
            } else {
                ThemeWallpaperInfo info = this.wallpaperInfoInUse;
                info.type = 9;
                info.subType = 6;
                info.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    this.wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                }
            }
        } else {
            currentInfo.type = 9;
        }
        int dialogType;
        // Type 1 needs penetrating AOD support with some but not all of the three switches on.
        // Example: home and lock on, AOD off gives 1; all on skips it.
        if (isSupportPenetrateAod && (!homeWallpaperChangeEnable || !lockScreenWallpaperChangeEnable || !aodSwitchOpen)
                && (homeWallpaperChangeEnable || lockScreenWallpaperChangeEnable || aodSwitchOpen)) {
            dialogType = 1;
        } else if ((isApplyingPenetrate && !isSupportPenetrateAod || isCanNotLauncherOnly && !isApplyingPenetrate && !isCoverPenetrate)
                && (!homeWallpaperChangeEnable || !lockScreenWallpaperChangeEnable)
                && (homeWallpaperChangeEnable || lockScreenWallpaperChangeEnable)) {
            dialogType = 2;
        } else if (!isCoverPenetrate && !isCoverNotLauncherOnly || homeWallpaperChangeEnable && lockScreenWallpaperChangeEnable
                || !homeWallpaperChangeEnable && !lockScreenWallpaperChangeEnable) {
            dialogType = -1;
        } else {
            dialogType = 3;
        }
        if (dialogType != -1) {
            // Type 3 words its tip by which side is enabled: lock-only or launcher-only, both
            // filled with the wallpaper label.
            String tips = dialogType == 1 ? getString(com.evmerel.theme.cuteui.R.string.show_support_transition_animation_tips)
                    : dialogType == 2 ? getString(com.evmerel.theme.cuteui.R.string.show_lock_and_launcher_tips)
                    : homeWallpaperChangeEnable
                    ? getString(com.evmerel.theme.cuteui.R.string.can_not_lock_only_tips, wallpaperLabel)
                    : getString(com.evmerel.theme.cuteui.R.string.can_not_launcher_only_tips, wallpaperLabel);
            String subTips = dialogType == 1 ? getString(com.evmerel.theme.cuteui.R.string.off_screen_open_tips) : "";
            String buttonText = getString(dialogType == 1 ? com.evmerel.theme.cuteui.R.string.apply_to_all
                    : com.evmerel.theme.cuteui.R.string.theme_apply_exchange);
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "showDialogType: " + dialogType);
            // The dialog listener gets the type and switch states so the apply can continue from
            // the dialog.
            ThemeDialogManager.showTipsWallpaperDialog(getContext(),
                    new WallpaperTipsDialogListener(this, dialogType, aodSwitchOpen, homeWallpaperChangeEnable, lockScreenWallpaperChangeEnable), tips,
                    subTips, buttonText);
        } else {
            // Apply type: both sides give 4 with penetrating AOD, else 3; home only gives 1; lock
            // only gives 2 and type 9; neither gives -1.
            if (homeWallpaperChangeEnable && lockScreenWallpaperChangeEnable) {
                if (isSupportPenetrateAod) {
                    this.wallpaperInfoInUse.applyType = 4;
                } else {
                    this.wallpaperInfoInUse.applyType = 3;
                }
            } else if (homeWallpaperChangeEnable) {
                this.wallpaperInfoInUse.applyType = 1;
            } else if (lockScreenWallpaperChangeEnable) {
                ThemeWallpaperInfoInUse infoInUse = this.wallpaperInfoInUse;
                infoInUse.type = 9;
                infoInUse.applyType = 2;
            } else {
                this.wallpaperInfoInUse.applyType = -1;
            }
            ThemeWallpaperInfo info = this.wallpaperInfoInUse;
            // Type 9 becomes official, with subtype 10 for the default wallpaper and 6 otherwise.
            if (info.type == 9) {
                if (info.isDefaultWallpaper) {
                    info.subType = 10;
                    info.isOfficial = true;
                } else {
                    info.subType = 6;
                    info.isOfficial = true;
                }
            }
            // Category 105 fills an empty wallpaper name with the theme name.
            if (this.themeItem.getCategory() == 105 && TextUtils.isEmpty(this.wallpaperInfoInUse.wallpaperName)) {
                this.wallpaperInfoInUse.wallpaperName = this.themeItem.getName();
            }
            ThemeLog.nof("CuteThemeImmersionPreviewFragment",
                    TextHelper.joinWithFlag("isSupportPenetrateWallpaperAod :", isSupportPenetrateAod, "themeWallpaperInfoInUse : ").append(this.wallpaperInfoInUse).toString());
            // The apply carries both switch states, the wallpaper info and the AOD switch, and
            // runs through postApplyTask.
            ApplyParams params = new ApplyParams(homeWallpaperChangeEnable, lockScreenWallpaperChangeEnable, this.wallpaperInfoInUse);
            params.setSetAod(aodSwitchOpen);
            postApplyTask(params);
        }
    }

    public final void bindAdapterThemeItem(ThemeItem themeItem) {
        if (this.immersionAdapter != null && themeItem != null) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "setAdapterThemeItem: start load");
            // Local edit previews live under the edit-theme cache path plus the resource id.
            String str = StorageManagerWrapper.getInstance().getEditThemePreviewCachePath() + themeItem.getResId();
            ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
            if (!CommonUtils2.getInstance().isListEmpty(previewUrlList)) {
                for (int i = 0; i < previewUrlList.size(); i++) {
                    // The first http preview URL containing "lockscreen" may be swapped for its
                    // local copy, e.g. a URL ending in "/lock_lockscreen.png" becomes cache path,
                    // resource id, "/lock_lockscreen.png". The swap needs the file to exist and
                    // its MMKV flag to be true; the loop stops at that first match.
                    if (previewUrlList.get(i) != null && previewUrlList.get(i).contains("/") && previewUrlList.get(i).startsWith("http") && previewUrlList.get(i).contains("lockscreen")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(str);
                        sb.append("/");
                        sb.append(previewUrlList.get(i).substring(previewUrlList.get(i).lastIndexOf("/") + 1));
                        String sb2 = sb.toString();
                        if (MiscHelpers.fileExists(sb2) && MmkvUtils.getBooleanValue(sb2, false)) {
                            previewUrlList.set(i, sb2);
                        }
                        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "previewPath:" + previewUrlList.get(i));
                        break;
                    }
                }
                themeItem.setPreviewUrl(previewUrlList);
            }
            this.immersionAdapter.setThemeItem(themeItem);
            if (!(this.resViewPager == null || this.immersionAdapter == null)) {
                // After binding, the pager jumps without animation to the adapter's initial page.
                setViewPagerPage(this.immersionAdapter.getInitCount(), false);
            }
        }
    }

    public final void showItemViews(ThemeItem themeItem) {
        // Showing real data hides the extra bottom background the empty layout showed.
        if (!(this.bottomBackgroundNewView == null || themeItem == null)) {
            this.bottomBackgroundNewView.setVisibility(View.GONE);
        }
        this.bottomButtonView.initData(this.themeItem, false);
        if (this.detailsPopup != null) {
            this.detailsPopup.setUpdateBottomButton(this.themeItem);
        }
        // In preview mode the strip stays hidden; otherwise it and the bottom background fade in
        // over 500 ms when hidden.
        if (this.isPreviewMode) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "setInitDataSuccess mIsPreview true");
        } else {
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            if (this.basicInfoLayout != null && this.basicInfoLayout.getVisibility() != View.VISIBLE) {
                // ROM 15 items of subtype 1 appear without the fade; on ROM 16 with button blur,
                // overlapping rendering is turned off before fading.
                if (!OsVersionUtils.isSystemRom15Version() || this.themeItem.getSubType() != 1) {
                    if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
                        this.basicInfoLayout.forceHasOverlappingRendering(false);
                    }
                    this.basicInfoLayout.startAnimation(alphaAnimation);
                }
                this.basicInfoLayout.setVisibility(View.VISIBLE);
                this.isPreviewMode = false;
            }
            // Fonts (category 4) never show the bottom background here.
            if (!(this.bottomBackgroundView == null || this.bottomBackgroundView.getVisibility() == View.VISIBLE || themeItem.getCategory() == 4)) {
                if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
                    this.bottomBackgroundView.forceHasOverlappingRendering(false);
                }
                this.bottomBackgroundView.startAnimation(alphaAnimation);
                this.bottomBackgroundView.setVisibility(View.VISIBLE);
            }
            boolean isLite = CommonUtils2.getInstance().isLite();
            // The details button needs an online item that is not an AI font, not a custom item
            // and not lite mode; online edited themes hide the whole strip.
            boolean showMoreInfo = !themeItem.getIsInnerRes() && !themeItem.isAiFont() && !ThemeUtils.isCustomSyriBex(themeItem) && !isLite;
            if (ThemeUtils.isEditThemeOnline(themeItem)) {
                updateDetailsText(themeItem, false, false);
            } else {
                updateDetailsText(themeItem, true, showMoreInfo);
            }
        }
    }

    public final void updateDetailsText(ThemeItem themeItem, boolean z, boolean z2) {
        ThemeApp instance = ThemeApp.getInstance();
        Resources resources = instance != null ? instance.getResources() : null;
        // With the first flag false, or no item or resources, the strip is left as it is.
        if (z && themeItem != null && resources != null) {
            this.detailsModuleLayout.setVisibility(View.VISIBLE);
            this.detailsText.setVisibility(View.VISIBLE);
            this.detailsButtonText.setVisibility(z2 ? View.VISIBLE : View.GONE);
            this.detailsText.setText(themeItem.getName());
            // Overseas ROM 16 fonts hide the strip again after it was made visible.
            if (ThemeUtils.isOverseasRom16SystemFont(themeItem)) {
                this.detailsModuleLayout.setVisibility(View.GONE);
            }

            this.detailsButtonText.setText(resources.getString(com.evmerel.theme.cuteui.R.string.wallpaper_preview_detail));
            this.detailsButtonText.setBackgroundResource(com.evmerel.theme.cuteui.R.drawable.ic_details_tab_background);
            ThemeIconUtils.setOutlineProvider(this.detailsButtonText, DensityUtil.dp2px(4.0f));
            // Spoken text is the button label with the button word and the view-details hint; the
            // strip also starts with the item name.
            AccessibilityUtils2.setPlainTextDesc(this.detailsButtonText, resources.getString(com.evmerel.theme.cuteui.R.string.wallpaper_preview_detail) + resources.getString(com.evmerel.theme.cuteui.R.string.speech_text_button) + resources.getString(com.evmerel.theme.cuteui.R.string.speech_click_twice_to_view_details));
            String name = themeItem.getName();
            AccessibilityUtils2.setPlainTextDesc(this.detailsModuleLayout, name + resources.getString(com.evmerel.theme.cuteui.R.string.wallpaper_preview_detail) + resources.getString(com.evmerel.theme.cuteui.R.string.speech_text_button) + resources.getString(com.evmerel.theme.cuteui.R.string.speech_click_twice_to_view_details));
        }
    }

    public final void setViewPagerPage(int i, boolean z) {
        // Any failure while paging is only logged, so callers in lifecycle code never throw from
        // here.
        try {
            if (this.resViewPager != null) {
                this.resViewPager.setCurrentItem(i, z);
                ThemeLog.nof("CuteThemeImmersionPreviewFragment", "setViewPagerCurrentItem  item: " + i + " , smoothScroll : " + z);
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("setViewPagerCurrentItem : "), "CuteThemeImmersionPreviewFragment");
        }
    }
}
