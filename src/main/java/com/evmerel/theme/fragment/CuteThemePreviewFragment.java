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
import com.evmerel.theme.apply.tryuse.TryUseUtils;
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
import com.evmerel.theme.utils.DisassembleApplyUtils2;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.PreviewUtils;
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

/**
 * Preview page for a single theme resource. It shows the previews and the empty or network-error
 * state, and handles download cancel and apply.
 */
public class CuteThemePreviewFragment extends androidx.fragment.app.Fragment
        implements NetworkChangeListener2, DialogButtonListener, SpanClickListener, EditDeleteCallback,
        MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback {

    public static final int defaultFlag;
    public IxtaVoInterface ixtaVoController;
    public View contentView;
    public Bundle pendingBundle;
    public WeakReferenceHandler mHandler;
    public long exposeStartTime;
    public ThemeViewHelper emptyLayoutHelper;
    public ThemeViewHelper loadLayoutHelper;
    public RecyclerViewScrollBlur scrollTracker;
    public int pageState;
    public UpLoader upLoader;
    public ThemePreviewScrollCallback commonHelper;
    public FoldStateTracker screenConfigHelper;
    public boolean isPreviewLoaded;
    public boolean isOfficialTheme;
    public NavBarManager bottomBarHelper;
    public VToolbar toolbar;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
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
    public boolean isFromOutEntrance = false;
    public RelativeLayout bottomLayout = null;
    public CuteResPreviewImageAdapter pagerAdapter = null;
    public Bundle argBundle = null;
    public boolean hasShownDialog = false;
    public PreviewUtils mPreviewUtils = null;
    public int resType = 1;
    public int downloadType = 1;
    public RelativeLayout networkErrorView = null;
    public ImageView emptyImageView = null;
    public RelativeLayout loadLayout = null;
    public TextView sizeText = null;
    public TextView authorNameText = null;
    public int reportSource = -1;
    public String fromPackage = "";
    public boolean receiverRegistered = false;
    public String packageId = "";
    public String resId = "";
    public String mOldRight = "";
    public String downloadRight = "";
    public String mPreviewUrl = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public int editListFrom = -1;
    public boolean isDetailLoaded = false;
    public int position = -1;
    public int exposeFrom = 0;
    public int jumpSource = -1;
    public int clickBtnFlag = 0;
    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo listInfo = new ResListInfo();
    public boolean isResumed = false;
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
    public boolean hasDetailData = false;
    public boolean isDownloadCancelled = false;
    public final Gson gson = new Gson();
    public boolean hasPayed = false;
    public boolean isVipExpired = false;
    public int mVipStatus = 0;
    public CallbackClickableSpan splashHelper = null;
    public int pendingDialogType = -1;
    public VDialogToolUtils retainResDialog = null;
    public ResPreviewRecoverLayout recoverLayout = null;
    public int dialogType = -1;
    public boolean isIncompleteDialogShown = false;
    public final RetainSwitchOkListener mSwitchNoticeCallback = new RetainSwitchOkListener(this);
    /**
     * Atomic so the try-use state can be flipped and read without a lock.
     */
    public final AtomicBoolean isTryUsing = new AtomicBoolean(false);
    public final boolean isPreviewOnly = false;
    public ResourceProvider downloadManagerHolder = null;
    public ListPresenter mResQueryManager = null;
    public boolean mFooterDividerVisible = false;
    public boolean isFront = false;
    public boolean isAccountChanged = false;
    public View rootView = null;
    public boolean isLite = false;
    public ArrayList applyTypes = new ArrayList<>();
    public final PreviewWindowFocusListener focusChangeListener = new PreviewWindowFocusListener(this);
    public CuteThemePreviewListener previewListener = null;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse = new ThemeWallpaperInfoInUse();

    static {
        defaultFlag = 0;
    }

    // Keeps the previews that fit the device's matting support, sorted by priority;
    // falls back to the whole list sorted when none fit.
    public static ArrayList sortPreviewsByMatting(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            // Only a return value of exactly 1 counts as matting support. Any other value is
            // treated as no support.
            boolean supportMatting = ThemeUtils.supportMatting() == 1;
            ArrayList filtered = (ArrayList) list.stream().filter(new PreviewFilterPredicate(supportMatting, 1))
                    .collect(Collectors.toCollection(new SupplierSwitch(5)));
            if (!filtered.isEmpty()) {
                return ThemePreviewFinder.sortByPriority(filtered);
            }
            // Falls back to the whole list, sorted, so a non-empty input never yields an empty
            // result. Null or empty input is returned unchanged.
            list = ThemePreviewFinder.sortByPriority(list);
        }
        return list;
    }

    public static void updateThemePreview(ThemeItem item) {
        ThemeLog.d("CuteThemePreviewFragment", "updateThemePreview the item is: " + item);
        if (item == null) {
            return;
        }
        List previewList = item.getPreviewList();
        // A non-empty URI list takes precedence over the plain preview list.
        if (item.getPreviewUris() != null && !item.getPreviewUris().isEmpty()) {
            previewList = item.getPreviewUris();
        }
        if (previewList != null && !previewList.isEmpty()) {
            // Entries are removed through the iterator, because removing from the list inside a
            // for-each loop would throw ConcurrentModificationException.
            Iterator iterator = previewList.iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                // a video preview is moved out of the image list
                if (path.endsWith(".mp4")) {
                    item.setVideoUrl(path);
                    iterator.remove();
                }
            }
            // Sorting happens only when the chosen list was non-empty. Otherwise the stored
            // preview lists are left untouched.
            item.setPreviewList(sortPreviewsByMatting(item.getPreviews()));
            item.setLandscapePreviewUris(sortPreviewsByMatting((ArrayList) item.getLandscapePreviewUris()));
        }
    }

    // Keeps the entries matching the flag; returns the original list when none match.
    public static ArrayList filterPreviewList(ArrayList list, boolean z) {
        if (list != null && !list.isEmpty()) {
            ArrayList filtered = (ArrayList) list.stream().filter(new PreviewFilterPredicate(z, 0))
                    .collect(Collectors.toCollection(new SupplierSwitch(4)));
            // Same fallback rule: a non-empty input never comes back empty. Null is returned as
            // null.
            if (!filtered.isEmpty()) {
                return filtered;
            }
        }
        return list;
    }

    public static void finishActivitySafely(Activity activity) {
        // An activity that is already finishing is not finished again. A null activity is ignored.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public final void styleFooterButtons(View footerMount, View footerMount2) {
        RelativeFootItemView relativeFootItemView;
        int i;
        int i2;
        // Styling is skipped when the second view is null, either view is GONE, or theme editing
        // is unsupported. The first view must be non-null.
        if (footerMount2 == null || footerMount.getVisibility() == View.GONE || footerMount2.getVisibility() == View.GONE || !ThemeUtils.supportEditTheme()) {
            return;
        }
        int filletRadius = getFilletRadius();
        // Color priority is: black-and-white night mode first, then the dynamic color for official
        // themes with Material You, and otherwise the OS system color with the resource color as
        // the default.
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            i = context.getColor(R.color.res_preview_center_footer_bg_inner_new_left_color);
        } else if (isOfficialTheme && MaterialYouUtils.isMaterialYouEnable(context)) {
            i = context.getColor(R.color.material_dynamic_color_p40);
        } else {
            i = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.res_preview_center_footer_bg_inner_new_left_color));
        }
        // The drawable must be a GradientDrawable (a shape resource), or this cast throws
        // ClassCastException.
        Drawable drawable = context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_left);
        ((GradientDrawable) drawable).setCornerRadius((float) filletRadius);
        // The accent is applied at 0.2f alpha at night and 0.15f by day. In black-and-white mode
        // the fill uses the full color instead.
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
        if (footerMount instanceof RelativeFootItemView) {
            // Left text is white in black-and-white mode and otherwise matches the right button's
            // accent.
            int i5 = ThemeIconUtils.isSysBlackAndWhiteColor() ? context.getColor(R.color.white) : i2;
            relativeFootItemView = (RelativeFootItemView) footerMount;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                i5 = context.getColor(R.color.white);
            }
            relativeFootItemView.setTextColor(i5);
        }
        if (footerMount2 instanceof RelativeFootItemView) {
            // The right button text is white in every mode.
            int color = context.getColor(R.color.white);
            relativeFootItemView = (RelativeFootItemView) footerMount2;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                color = context.getColor(R.color.white);
            }
            relativeFootItemView.setTextColor(color);
        }
    }

    public final void showEmptyLayout(boolean z, final boolean z2) {
        ViewStub viewStub;
        VButton vButton;
        int primary;
        TextView emptyTextWeight;
        if (z) {
            // The stub is inflated only once. After that, contentLayout is non-null and this whole
            // block is skipped, so the hint text, icon and retry buttons keep the network state
            // seen at first inflation.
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
                    // The abnormal-connection check runs before the not-connected check, so the
                    // anomaly message wins when both hold.
                    if (NetworkUtilities.isNetworkConnectAbnormal()) {
                        this.emptyHintText.setText(R.string.new_empty_network_anomaly_text);
                        this.emptyImageView.setImageResource(R.drawable.network_anomaly_icon_svg);
                        Drawable drawable = this.emptyImageView.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        this.emptyImageView.setVisibility(0);
                    } else if (NetworkUtilities.isNetworkNotConnected()) {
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
                    TextView textView = this.emptyHintText;
                    // Retry and network-settings buttons are shown only when the hint holds one of
                    // the two network strings set above. When neither network check matched, the
                    // text keeps its layout default and both buttons are hidden.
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
                            // 13 is RelativeLayout.CENTER_IN_PARENT, which centers the empty-state
                            // content in the inflated layout.
                            layoutParams2.addRule(13);
                            findViewById.setLayoutParams(layoutParams2);
                        }
                    }
                    this.networkErrorView = (RelativeLayout) this.contentLayout.findViewById(com.evmerel.theme.R.id.loadfail_bottom_layout);
                    TextView textView2 = (TextView) this.networkErrorView.findViewById(com.evmerel.theme.R.id.bottom_view);
                    vButton.setOnClickListener(new ThemePreviewRetryClickListener(this));
                    vButton4.setOnClickListener(new NetworkSettingClickListener3(this));
                    textView2.setOnClickListener(new LoadFailJumpClickListener2(this));
                }
            }
            if (this.contentLayout != null) {
                this.emptyLayoutHelper.animateShow();
                this.contentLayout.setEnabled(z2);
            }
            FooterNewView footerNewView = this.footerView;
            if (footerNewView != null) {
                // The footer is hidden whenever the empty layout is shown. The hide path below
                // does not make it visible again.
                footerNewView.setVisibility(8);
                return;
            }
            return;
        }
        // Hiding only animates through the helper. If the stub was never inflated, the helper is
        // null and nothing happens.
        ThemeViewHelper themeViewHelper = this.emptyLayoutHelper;
        if (themeViewHelper != null) {
            themeViewHelper.animateHide();
        }
    }

    public final void doApply() {
        // A true return means the classic-desktop prompt was shown, and applying stops here.
        if (this.mDialogHelper.promptUseClassicDesktopToApplyThemeDialog(this.context, this.resType)) {
            return;
        }
        // The fold and non-fold branches run the same steps. They differ only in the listener
        // codes (4/5 versus 2/3) and in reading the related item before or inside the check.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeItem relatedCategoryItem = getRelatedCategoryItem();
            if (relatedCategoryItem != null && relatedCategoryItem.getPackageName() != null) {
                // An online live wallpaper whose package is not installed is installed first, and
                // the listener continues afterwards. If the service lookup returns null, flow
                // falls through to the permission check.
                if (ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(relatedCategoryItem.getPackageName()) && !LiveWallpaperHelper.isLiveWallpaperInstalled(this.context, relatedCategoryItem.getPackageName())) {
                    this.previewListener = new CuteThemePreviewListener(this, 4);
                    LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    if (liveWallpaperService != null) {
                        liveWallpaperService.installLiveWallpaperApk(this.context, this.themeItem, this.previewListener, true, false);
                        return;
                    }
                }
            }
            // A non-null dialog means a permission step is needed. The apply then waits for the
            // listener instead of starting here.
            WallpaperApplyPermissionDialog applyPermissionDialog = ThemeUtils.getApplyPermissionDialog(this.themeItem, this.context, new CuteThemePreviewListener(this, 5));
            if (applyPermissionDialog != null) {
                applyPermissionDialog.show();
            } else {
                androidx.compose.material.ripple.n_2.x(new StringBuilder("doApply startApplyRes"), this.resType,
                        "CuteThemePreviewFragment");
                // resType 105 goes through the wallpaper path with the related category item. All
                // other types go through the try-use check.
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

    public final void applyWithTryUseCheck(boolean z, boolean z2, boolean z3) {
        // When z3 is set, nothing happens unless the fragment is visible to the user.
        if (z3 && !getUserVisibleHint()) {
            return;
        }
        // With a special try-use count of 1 on resType 1, the give-up dialog is shown first. Its
        // listener carries z and z3 so it can continue the apply.
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && this.resType == 1) {
            PreviewDialogClickListener previewDialogClickListener = new PreviewDialogClickListener(this, z, z3);
            DismissDialogListener dismissDialogListener = new DismissDialogListener();
            String benefitTryGiveUpStr = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getBenefitTryGiveUpStr();
            DialogUtils.showGiveUpSpecialTryDialog(getContext(), benefitTryGiveUpStr, previewDialogClickListener, dismissDialogListener);
            return;
        }
        // The second argument is not passed on; applyTheme always receives true here.
        applyTheme(z, true, z3);
    }

    public final void cancelDownloadRes() {
        // The cancel flag and the "cancel" reports are set before the cancel itself, and they
        // happen even when no download manager is available.
        this.isDownloadCancelled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(this.themeItem, this.position, "cancel");
        VivoDataReporter.getInstance().reportDownloadResultStatus(this.themeItem.getCategory(), "cancel", this.themeItem.getResId(), this.themeItem.getHasUpdate(), this.themeItem.getName());
        if (this.downloadManagerHolder != null && this.downloadManagerHolder.getResDownloadMgr() != null) {
            ThemeLog.i("CuteThemePreviewFragment", "CuteThemePreviewFragment--startCancelDownloadRes--" + this.themeItem.toString());
            this.downloadManagerHolder.getResDownloadMgr().cancelDownload(this.context, this.themeItem, new DownloadVOBuilder().setUpdate(this.themeItem.getHasUpdate()).build());
        }
        ThemeItem themeItem = this.themeItem;
        // For an item with a pending update, the download flag is set back and the update menu is
        // refreshed.
        if (themeItem != null && themeItem.getHasUpdate()) {
            this.themeItem.setFlagDownload(true);
            refreshUpdateMenu();
        }
        initBtnState();
        // Restores the right that was saved before the download started.
        this.downloadRight = this.mOldRight;
    }

    public final void startApplyRes(boolean z, boolean z2) {
        if (this.applyManager == null) {
            // Created lazily, once. Its constructor flags are fixed from fromSetting at that
            // moment. The fourth argument is false only when opened from settings on a release
            // before Android Q.
            this.applyManager = new ResApplyManager(getContext(), false, false, !this.fromSetting || ThemeUtils.isAndroidQorLater(), this.fromSetting);
        }
        // When the unlock service must be installed first, only the dialog is shown and nothing is
        // applied.
        if (ApplyThemeUtils.isNeedInstallUnlockService(this.themeItem)) {
            this.mDialogHelper.showInstallUnlockServiceDialog();
            return;
        }
        ThemeItem themeItem = this.themeItem;
        // Disassemble-apply items are recorded only for category 1.
        if (themeItem != null && themeItem.getCategory() == 1) {
            DisassembleApplyUtils2.setDisassembleApplyItemMap(z, false, this.applyTypes, this.themeItem, false, false, false);
        }
        // The end-try-use flag is cleared before every apply, so a previous try-use end does not
        // carry over.
        this.applyManager.setEndTryUse(false);
        // A try-use apply sets apply state 1 and sends its own report before the apply starts.
        if (z) {
            this.applyManager.setApplyState(1);
            DataReportHelper.reportTryUseApplyInfo(this.context, this.resType, this.dataGatherInfo.cfrom, this.dataGatherInfo.setId, this.packageId);
        }
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("CuteThemePreviewFragment", "startApplyRes, packagename : " + this.themeItem.getPackageName() + ", " + this.themeItem.getOffestY() + "version=" + this.themeItem.getVersion() + " isTryUse = " + z + " " + this.themeItem.getRight());
        // The boolean is passed on as 1 or 0.
        this.applyManager.startApply(this.themeItem, z2 ? 1 : 0);
        // The apply-click report is sent only when the center button currently shows the "apply"
        // label. The button is assumed to be a RelativeFootItemView.
        if (!(this.footerView.getCenterButton() == null || !this.context.getResources().getString(R.string.apply).equals(((RelativeFootItemView) this.footerView.getCenterButton()).getText()))) {
            VivoDataReporter.getInstance().reportPreviewApplyBtnClick(this.resType, this.resId, this.themeItem);
        }
    }
}
