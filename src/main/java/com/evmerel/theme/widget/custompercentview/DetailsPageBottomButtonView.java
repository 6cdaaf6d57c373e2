/*
 * Inflates a details-page footer layout into this LinearLayout and, from the ThemeItem passed to
 * initData, chooses which buttons it shows: a single download/apply progress button with a sliding
 * delete module, an edit-plus-apply pair, or a free-pick-up/buy-now pair. initData runs
 * updateDownloadButtonStatus, which picks a branch by redeem code, price, payment, VIP state and
 * download flags, then sets labels, colors and an integer tag on mDownloadButton or mUndelete;
 * updatePairButtonStatus runs only when that method returns true, and grid-based sizing comes
 * last. Clicks arrive in onClick, which reads those tags back and forwards them to the
 * ButtonClickNotificationEvent listener, so nothing happens until a listener is set. Download
 * progress is drawn by a ValueAnimator gated on the shared shouldDownloading flag and the
 * currentProgress sentinel, while the delete module fades through paired show and hide animators
 * whose flags keep them from overlapping.
 */
package com.evmerel.theme.widget.custompercentview;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import ui.grid.GridRuleBuilder;
import androidx.core.widget.TextViewCompat;

import app.blur.BlurConfig;

import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.AnimHelper;
import com.evmerel.theme.widget.MarqueeColorsTextView;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.NoEllipsizeTextView;
import com.evmerel.theme.widget.ProgressAnimButton;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;

import app.fold.FoldScreenUtils;

import fontsymbol.FontSymbolSupport;

import grid.GridManager;

import ui.grid.GridRule;

import app.grid.GridSpec;

import java.math.BigDecimal;

import app.wallpaper.video.LiveWallpaperHelper;


import app.price.MathUtils;

import app.resmgr.ResMgrFactoryProvider;

import app.download2.CommonResQueryMgr;

import app.service.RouteNavigator;

/**
 * Bottom button bar of the resource details page: download, apply, delete, buy and redeem actions.
 */
public class DetailsPageBottomButtonView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "DetailsPageBottomButtonView";
    private RelativeLayout mRelativeDownloadModule;
    /**
     * Clickable container of the single-button mode; its translationX slides it sideways when the
     * delete module appears or goes, and its click is routed by mDownloadButton's tag.
     */
    private AnimFootItemView mDownloadProgressButton;
    /**
     * Label drawn over the progress bar; its Integer tag is the state that onClick's
     * download_progress_button branch switches on, so every state change here must set both text
     * and tag.
     */
    private MarqueeColorsTextView mDownloadButton;
    /**
     * Passive progress bar: clicks, focus and enabled state are switched off in initView, and its
     * float progress is copied into mDownloadButton through onProgressChangeListener.
     */
    private ProgressAnimButton mPreviewDownloadProgressBar;
    private LinearLayout mUndeleteModule;
    private ImageView mUndeleteIcon;
    /**
     * Its Integer tag (DELETE_DOWNLOAD_TAG, CANCEL_DOWNLOAD_TAG or DO_NOT_CLICK_TAG) decides what
     * a click on mUndeleteModule does.
     */
    private NoEllipsizeTextView mUndelete;

    private LinearLayout mLinearBottom;
    private LinearLayout mPayResLinearBottom;
    private AnimFootItemView mCreateEditeThemeButton;
    private AppCompatTextView mCreateEditeThemeText;
    private AnimFootItemView mApplyButton;
    private TextView mApplyText;

    /**
     * Holds the free-pick-up and buy-now pair plus the trial delete button; it is shown in place
     * of mRelativeDownloadModule for unpaid or mash-up resources.
     */
    private LinearLayout mReceivePurchaseModule;
    private LinearLayout mTrialDelete;
    private ImageView mTrialDeleteIcon;
    private TextView mTrialDeleteName;
    private TextView mFreePickUp;
    private AnimFootItemView mFreePickUpAnim;
    private TextView mBuyItNow;
    private AnimFootItemView mBuyItNowAnim;

    /**
     * Slides mDownloadProgressButton to the offset from getDownloadButtonOffset; cancelled and
     * dropped in releaseAnim.
     */
    private ObjectAnimator leftTranslationAnim;
    /**
     * Slides mDownloadProgressButton back to a translationX of 0.
     */
    private ObjectAnimator rightTranslationAnim;

    /**
     * Set by initData before any status method runs; several helpers read this field instead of
     * their argument, so they assume initData was called first.
     */
    private ThemeItem mThemeItem;
    private MarqueeTextView mFootViewVipTip;

    // Button tag values
    private static final int CANCEL_DOWNLOAD_TAG = 2;
    /**
     * Tags 1 to 3 are placed on mUndelete and tags 1 to 7 on mDownloadButton, so values repeat
     * across the two families. CANCEL_DOWNLOAD_TAG is set on both views; on mDownloadButton it is
     * the same 2 as CONTINUE_DOWNLOADING_TAG, so a paused or offline download button leads onClick
     * into the continue-download case.
     */
    private static final int DELETE_DOWNLOAD_TAG = 1;
    private static final int CONTINUE_DOWNLOADING_TAG = 2;
    private static final int PAUSE_DOWNLOAD_TAG = 3;
    private static final int APPLY_NOW_TAG = 1;
    private static final int VIP_APPLY_NOW_TAG = 5;
    /**
     * Shares the value 3 with PAUSE_DOWNLOAD_TAG but is only set on mUndelete, where onClick
     * treats it like DELETE_DOWNLOAD_TAG and still calls onClickDeleteEvent.
     */
    private static final int DO_NOT_CLICK_TAG = 3;
    private static final int DOWNLOAD_RESOURCES_TAG = 4;
    private static final int REDEEM_RESOURCES_TAG = 6;
    private static final int BUY_IT_NOW_TAG = 7;

    private static final int CENTER_LAYOUT_WIDTH_PORTRAIT_DP = 310;
    /**
     * Width in dp given to the medium span of the progress button's grid rule in
     * adjustDownloadProgressBtnWidth.
     */
    private static final int DOWNLOAD_PROGRESS_BUTTON = 310;
    /**
     * Gap in dp left between the two pair buttons when their equal widths are computed from the
     * screen width.
     */
    private static final int MidMargin = 16;
    /**
     * Status code from the official theme service that maps to download state 0 (downloading); any
     * other code maps to state 1 (paused).
     */
    public static final int OFFICIAL_RES_DOWNLOAD_ING = 192;
    public static final int OFFICIAL_RES_DOWNLOAD_PAUSE = 193;
    /**
     * Compared with ThemeItem.getLocalResType(); a match is handled like an inner resource, so no
     * delete module is shown.
     */
    private static final String SYSTEM_RESOURCE = "0";

    /**
     * Value passed as the second argument of the reflective setMaterial call in adaptEditBlur;
     * callers change it through setMaterialContentType.
     */
    public static final int MATERIAL_CONTENT_TYPE_DEFAULT = 1;
    public static final int MATERIAL_CONTENT_TYPE_SURFACE_VIEW = 2;
    private int materialContentType = MATERIAL_CONTENT_TYPE_DEFAULT;

    private int mButtonNumber = 1;
    /**
     * Time of the last spoken "downloading" announcement, used to space such announcements at
     * least 2000 ms apart.
     */
    private long mLastTime = 0;
    /**
     * The five dimensions below are filled in initView from overseas or domestic dimens and
     * combine in getDownloadButtonOffset into the slide distance of the download button.
     */
    protected int mAminRightLayoutMarginStart;
    protected int mAnimatorViewWidth;
    protected int mLeftLayoutWidth;
    protected int mOneButtonEdgeMargin;
    protected int mPageEdgeMargin;
    /**
     * Refreshed from CommonUtils2 on each initData call.
     */
    protected boolean isLite = false;
    /**
     * Compared with the system color returned by ThemeAppIconManager.getSysColor(2) in night mode
     * to pick a special download text color.
     */
    private final int COLOR_BLACK_WHITE_MODEL = -12304834;

    private Context mContext;
    /**
     * At most one progress animation runs; setUpdateDownloadProgress stops the previous one before
     * creating a new one, and stopProgressAnim nulls it.
     */
    private ValueAnimator progressAnimator;
    /**
     * Gate read on every frame of progressAnimator: when false, the next frame stops the
     * animation. Set true only when a download is running or the user resumes or starts one, and
     * false in every idle, paused or offline state.
     */
    private boolean shouldDownloading = true;
    /**
     * -1 means no animated progress value has been recorded since the last reset; while it is -1,
     * paused and offline states copy the item's progress straight into the bar, and a new
     * animation starts at the target instead of the bar's value.
     */
    private float currentProgress = -1.0f;
    /**
     * Set true when a delete-module show animation starts; adapterFoldWithGridManager then gives
     * the delete module a margin_12 end margin.
     */
    private Boolean mIsDelVisiable = Boolean.FALSE;
    private boolean isAdjustLayout = false;
    /**
     * Fade animators for mUndeleteModule; gradientShow and realGradientHide cancel each other's
     * animator before starting their own.
     */
    public ValueAnimator mDeleteHideAnimator;
    public ValueAnimator mDeleteShowAnimator;
    /**
     * Cubic easing with control points (0.4, 0) and (0.6, 1), shared by the 250 ms delete-module
     * fades.
     */
    public static final PathInterpolator INTERPOLATOR =
            new PathInterpolator(0.4f, 0.0f, 0.6f, 1f);
    /**
     * Flag used to mark that the deleteEvent button appear animation is in progress
     */
    private boolean mDeleteBtnShowAnimating = false;
    /**
     * Flag used to mark that the deleteEvent button hide in the animated state is in progress
     */
    private boolean mDeleteBtnHideAnimating = false;

    /**
     * Receiver of every click; onClick returns early while it is null, and resetCallback clears
     * it.
     */
    private ButtonClickNotificationEvent mButtonClickNotificationEvent;

    /**
     * Grid description used for the pair-button widths; set through setGridManager or
     * adapterFoldWithGridManager, and null values never overwrite it.
     */
    private GridSpec mGridLayout;

    public boolean isPopWindowDialog() {
        return isPopWindowDialog;
    }

    /**
     * Read by isUpdateResource, shouldAdaptBlur, the official-resource checks and the edit-theme
     * layout choice, so it must be set before initData to take effect.
     */
    public void setFromSetting(boolean isFromSetting) {
        this.isFromSetting = isFromSetting;
    }

    public void setFromSystemLocal(boolean isFromSystemLocal) {
        this.mIsFromSystemLocal = isFromSystemLocal;
    }

    public void setPopWindowDialog(boolean popWindowDialog) {
        isPopWindowDialog = popWindowDialog;
    }

    private boolean isFromSetting = false;
    private boolean mIsFromSystemLocal;
    /**
     * Last style flag passed to setButtonColor: true gives a solid single-color bar, false gives
     * progress over a half-transparent background.
     */
    private boolean mIsStyle;
    private boolean isPopWindowDialog = false; // 判断是否是以弹窗方式显示

    /**
     * Kept so initView can read the buttonType attribute; stays null for the one-argument
     * constructor.
     */
    private AttributeSet mAttrs;

    /**
     * Ignores the value it receives; syncDownloadProgressInternal copies the bar's own float
     * progress into mDownloadButton. Registered in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    private final ProgressAnimButton.OnProgressChangeListener onProgressChangeListener =
            new ProgressAnimButton.OnProgressChangeListener() {
        @Override
        public void onProgressChange(float newProgress) {
            syncDownloadProgressInternal(newProgress);

        }
    };

    /**
     * Passes no attributes, so mAttrs stays null and initView sizes for folds only when the device
     * is a fold on its inner screen.
     */
    public DetailsPageBottomButtonView(Context context) {
        super(context, null);
        mContext = context;
        initView(mContext);
    }

    public DetailsPageBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        // Must be assigned before initView, which reads mAttrs to get buttonType.
        mAttrs = attrs;
        initView(mContext);
    }

    public DetailsPageBottomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAttrs = attrs;
        initView(mContext);
    }

    /**
     * Static entry that re-runs auto text fitting on the pair button labels of the given view.
     */
    public static void refreshButtonText(final DetailsPageBottomButtonView mediaInteractButtonView) {
        mediaInteractButtonView.refreshButtonTextInternal();
    }

    /**
     * Applies the blur material to view with all eight corner radius entries equal, so each corner
     * is rounded the same; the remaining arguments to VBlurUtils.setBlurEffect are fixed.
     */
    public void adaptBlur(int cornerRadio, View view) {
        BlurConfig config = new BlurConfig();
        config.cornerRadii = new float[]{cornerRadio, cornerRadio, cornerRadio, cornerRadio, cornerRadio, cornerRadio, cornerRadio, cornerRadio};
        VBlurUtils.setBlurEffect(view, 11, config, false, true, false, false, false, new SwitchDelegate(0));
    }

    /**
     * Calls setMaterial and setMaterialCornerRadius by reflection, using materialContentType as
     * the content type; any failure, such as a view without those methods, is logged and the view
     * keeps its old background.
     */
    private void adaptEditBlur(int cornerRadio, View view) {
        try {
            ReflectionUnit.invokeMethod(view, "setMaterial", new Class[]{int.class, int.class}, new Object[]{4, materialContentType});
            ReflectionUnit.invokeMethod(view, "setMaterialCornerRadius", new Class[]{float.class}, new Object[]{cornerRadio});
        } catch (Exception e) {
            ThemeLog.e(TAG, "setMaterial error: ", e);
        }
    }

    /**
     * Same as adjustFoldBtnWidth(0), which also sizes the free-pick-up and buy-now buttons.
     */
    private void adjustFoldBtnWidth() {
        adjustFoldBtnWidth(0);
    }

    /**
     * Same as the three-argument form with isApplyThemeNow false.
     */
    public void initData(ThemeItem themeItem, boolean isBlackVersion) {
        initData(themeItem, isBlackVersion, false);
    }

    /**
     * Gives the edit, apply and pair buttons fixed widths on a fold's inner screen; buttonType
     * comes from the layout attribute, and a value of 1 leaves the pair buttons' widths alone.
     */
    private void adjustFoldBtnWidth(int buttonType) {
        if (!FoldScreenUtils.isInnerScreen()) {
            return;
        }

        // On ROM 16 without a trial delete button, grid-based sizing from
        // adapterFoldWithGridManager is used instead of fixed dimens.
        if (OsVersionUtils.isSystemRom16Version() && mTrialDelete.getVisibility() == GONE) {
            adapterFoldWithGridManager(null);
            return;
        }
        int customViewWidth;
        if (OsVersionUtils.isSystemRom15Version()) {
            int resId = R.dimen.os_first_second_fold_double_button_width;
            if (FoldScreenUtils.newUiEnabled) {
                resId = R.dimen.os_third_fouth_fold_double_button_width;
            }
            customViewWidth = DensityUtil.getDimensionPixelSize(mContext, resId);
        } else {
            customViewWidth = DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_148);
        }

        // Padding is removed and both rows wrap their content so the fixed button widths below set
        // the row widths.
        VViewUtils.setPaddingRelativeStartEnd(mRelativeDownloadModule, 0, 0);
        setViewWidth(mLinearBottom, ViewGroup.LayoutParams.WRAP_CONTENT);
        setViewWidth(mPayResLinearBottom, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A downloaded trial-use resource before ROM 15 gets the narrower margin_124 width,
        // replacing the width picked above.
        if (mThemeItem != null && mThemeItem.getFlagDownload() && ThemeUtils.isTryuseRes(mThemeItem.getRight())
                && !OsVersionUtils.isSystemRom15Version()) {
            customViewWidth = DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_124);
        }
        setViewWidth(mCreateEditeThemeButton, customViewWidth);
        setViewWidth(mApplyButton, customViewWidth);
        if (buttonType != 1) {
            setViewWidth(mFreePickUpAnim, customViewWidth);
            setViewWidth(mBuyItNowAnim, customViewWidth);
        }
    }

    /**
     * Stores themeItem and rebuilds the buttons: updateDownloadButtonStatus decides the state and
     * reports whether the paid pair still needs setting up, and grid sizing runs last because it
     * depends on which module ended up visible.
     */
    public void initData(ThemeItem themeItem, boolean isBlackVersion, boolean isApplyThemeNow) {
        mThemeItem = themeItem;
        isLite = CommonUtils2.getInstance().isLite();
        boolean isAllButtonVisible = true;
        // Category 16 ignores isApplyThemeNow, so it never shows the "applying" label.
        if (mThemeItem != null && mThemeItem.getCategory() == 16) {
            isAllButtonVisible = updateDownloadButtonStatus(themeItem, isBlackVersion, false);
        } else {
            isAllButtonVisible = updateDownloadButtonStatus(themeItem, isBlackVersion, isApplyThemeNow);
        }
        // True only when the resource is priced, unpaid and not free to use for a VIP user, or
        // when themeItem is null, in which case updatePairButtonStatus returns at once.
        if (isAllButtonVisible) {
            updatePairButtonStatus(themeItem, isBlackVersion);
        }
        adapterBottomGridManager();
    }

    /**
     * Speaks download state only while the progress button holds accessibility focus and the item
     * is downloading. A "downloading" message is dropped if the last one was under 2000 ms ago; a
     * paused message is spoken every time. setDownloadButtonTalkBack always runs first so the
     * static description stays current.
     */
    private void announceDownloadBtnTalkback(final ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        setDownloadButtonTalkBack(themeItem);
        final StringBuilder builder = new StringBuilder();
        long curTime = System.currentTimeMillis();
        if (mDownloadProgressButton.isAccessibilityFocused() && themeItem.getFlagDownloading()) {
            if (themeItem.getDownloadState() == 0) {
                if (curTime - mLastTime > 2000) {
                    builder.append(mContext.getString(R.string.downloading));
                } else return;
            } else if (themeItem.getDownloadState() == 1) {
                builder.append(mContext.getString(R.string.talkback_paused));
            }
            builder.append(AccessibilityUtils2.separator);
            int progress = themeItem.getDownloadingProgress();
            // A negative progress adds no progress phrase; otherwise progress selects the plural
            // form and is also the formatted number.
            if (progress >= 0) {
                builder.append(mContext.getResources().getQuantityString(R.plurals.description_text_download_progress, progress, progress));
            }
            builder.append(",");
            LogHelper.appendStringResource(mContext, R.string.speech_text_button,builder,",");
            builder.append(mContext.getString(R.string.barrier_free_audio_double_click));
            // Also set after paused announcements, so a paused announcement delays the next
            // "downloading" one.
            mLastTime = curTime;
        }
        if (!TextUtils.isEmpty(builder)) {
            announceForAccessibility(builder);
        }
    }

    /**
     * Static entry that copies the progress bar's current value into the download label; the
     * progress argument is not read.
     */
    public static void syncDownloadProgress(DetailsPageBottomButtonView button, float progress) {
        button.syncDownloadProgressInternal(progress);
    }

    /**
     * Display download on media interaction module
     *
     * @param mediaInteractButtonView the view whose download module is shown
     */
    public static void showDownloadModule(final DetailsPageBottomButtonView mediaInteractButtonView) {
        mediaInteractButtonView.showDownloadModuleInternal();
    }

    /**
     * Static entry that only logs the blur flag.
     */
    public static void logBlurState(boolean adaptBlur) {
        logBlurStateInternal(adaptBlur);
    }

    /**
     * Distance the download button slides so the delete module has room: the absolute value of
     * mOneButtonEdgeMargin − mPageEdgeMargin − mLeftLayoutWidth − mAnimatorViewWidth, negative in
     * left-to-right locales. For instance, with 48, 24, 40 and 12 px, |48 − 24 − 40 − 12| = 28,
     * giving −28 in left-to-right and 28 in right-to-left.
     */
    private int getDownloadButtonOffset() {
        // Direction comes from the app locale in ThemeUtils.sLocale, not from the view's resolved
        // layout direction.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        return Math.abs(mOneButtonEdgeMargin - mPageEdgeMargin -
                mLeftLayoutWidth - mAnimatorViewWidth) * (isRtl ? 1 : -1);
    }

    /**
     * Builds the whole footer once: inflates the layout, looks up every child, wires the click
     * listener, sets typefaces, font-size limits and auto-size, computes the edge widths, places
     * the download button at its slid-out offset, and finally adapts sizes for ROM 16, folds and
     * pads.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout params come from the addView call
        // further down.
        View relativeLayoutView = inflater.inflate(R.layout.details_bottom_button_layout, null);
        ThemeUtils.setNightMode(relativeLayoutView, 0);

        mRelativeDownloadModule = (RelativeLayout) relativeLayoutView.findViewById(R.id.relative_download_module);

        mUndeleteModule = (LinearLayout) relativeLayoutView.findViewById(R.id.undelete_module);
        mUndeleteModule.setOnClickListener(this);
        mUndeleteIcon = (ImageView) relativeLayoutView.findViewById(R.id.undelete_icon);
        // Only acts when font symbols are enabled; it fits the icon to a margin_24 square.
        setIconSize(mUndeleteIcon);
        mUndelete = (NoEllipsizeTextView) relativeLayoutView.findViewById(R.id.tv_undelete);
        TypefaceUtils.setTypeface(mUndelete, 65);
        // The undelete label hides itself instead of ellipsizing when space runs short.
        mUndelete.setTextGoneWhenLackOfSpace(true);
        if(!(DeviceTypeUtils.isOverseas())){
            mUndelete.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        }
        mDownloadButton = (MarqueeColorsTextView) relativeLayoutView.findViewById(R.id.download_button);
        // Progress for this label is pushed from the progress bar, not parsed from its text.
        mDownloadButton.disableGetProgressDataFromProgressStr();
        mDownloadButton.setFocusable(false);
        mDownloadButton.setSelected(true);
        mDownloadProgressButton = (AnimFootItemView) relativeLayoutView.findViewById(R.id.download_progress_button);
        mDownloadProgressButton.setAllowAnim(true);
        mDownloadProgressButton.setOnClickListener(this);
        mPreviewDownloadProgressBar = (ProgressAnimButton) relativeLayoutView.findViewById(R.id.preview_download_progress_bar);
        // The bar only draws progress; clicks go to mDownloadProgressButton.
        mPreviewDownloadProgressBar.setClickable(false);
        mPreviewDownloadProgressBar.enableAnim(false);
        mPreviewDownloadProgressBar.setEnabled(false);
        mPreviewDownloadProgressBar.setFocusable(false);
        // Initial sync; later syncs arrive through onProgressChangeListener once the view is
        // attached.
        mDownloadButton.setProgressFloat(mPreviewDownloadProgressBar.getProgressFloat());
        mCreateEditeThemeButton = relativeLayoutView.findViewById(R.id.create_edit_theme_button);
        mCreateEditeThemeText = relativeLayoutView.findViewById(R.id.create_edite_theme_text);
        mCreateEditeThemeButton.setAllowAnim(true);
        TypefaceUtils.setTypeface(mCreateEditeThemeText, 70);
        AccessibilityUtils2.setDoubleTapInfoDesc(mCreateEditeThemeButton, mContext.getString(R.string.create_edit_theme));
        mCreateEditeThemeButton.setOnClickListener(this);

        mLinearBottom = (LinearLayout) relativeLayoutView.findViewById(R.id.linear_bottom_edit);
        mPayResLinearBottom = (LinearLayout) relativeLayoutView.findViewById(R.id.linear_bottom_pay_res);
        mApplyText = (TextView) relativeLayoutView.findViewById(R.id.apply_text);
        mApplyButton = (AnimFootItemView) relativeLayoutView.findViewById(R.id.apply_button);
        mApplyButton.setAllowAnim(true);
        TypefaceUtils.setTypeface(mApplyText, 70);
        AccessibilityUtils2.setDoubleTapInfoDesc(mApplyButton, mContext.getString(R.string.apply));
        mApplyButton.setOnClickListener(this);

        mReceivePurchaseModule = (LinearLayout) relativeLayoutView.findViewById(R.id.receive_purchase_module);

        mTrialDelete = (LinearLayout) relativeLayoutView.findViewById(R.id.trial_delete);
        mTrialDelete.setOnClickListener(this);
        mTrialDeleteIcon = (ImageView) relativeLayoutView.findViewById(R.id.trial_delete_icon);
        setIconSize(mTrialDeleteIcon);
        mTrialDeleteName = (TextView) relativeLayoutView.findViewById(R.id.trial_delete_name);
        mFreePickUp = (TextView) relativeLayoutView.findViewById(R.id.free_pick_up);
        mFreePickUpAnim = (AnimFootItemView) relativeLayoutView.findViewById(R.id.free_pick_up_anim);
        mFreePickUpAnim.setAllowAnim(true);
        mFreePickUpAnim.setOnClickListener(this);
        mBuyItNow = (TextView) relativeLayoutView.findViewById(R.id.buy_it_now);
        mBuyItNowAnim = (AnimFootItemView) relativeLayoutView.findViewById(R.id.buy_it_now_anim);
        mBuyItNowAnim.setAllowAnim(true);
        mBuyItNowAnim.setOnClickListener(this);
        this.addView(relativeLayoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        AccessibilityUtils2.setButtonDesc(mFreePickUp);
        AccessibilityUtils2.setButtonDesc(mBuyItNow);

        TypefaceUtils.setTypeface(mFreePickUp, 70);
        TypefaceUtils.setTypeface(mBuyItNow, 70);
        TypefaceUtils.setTypeface(mDownloadButton, 70);

        // Caps the five button labels at font-size level 5 of VFontSizeLimitUtils so large system
        // fonts do not overflow the buttons.
        VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mDownloadButton, 5);
        VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCreateEditeThemeText, 5);
        VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mApplyText, 5);
        VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mFreePickUp, 5);
        VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mBuyItNow, 5);

        // Chinese labels get one line, other languages up to two lines with end ellipsis and
        // balanced line breaks.
        mCreateEditeThemeText.setMaxLines(ThemeUtils.isSimplifiedOrTraditionalChinese() ? 1 : 2);
        mCreateEditeThemeText.setEllipsize(TextUtils.TruncateAt.END);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCreateEditeThemeText.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
        }
        // Uniform auto-size from 6 to 18 in steps of 1, unit 2 being TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mCreateEditeThemeText, 1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mCreateEditeThemeText, 6, 18, 1, 2);

        // Calculate elements widths
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        // Overseas builds use the wider set of dimens for each measure that feeds
        // getDownloadButtonOffset.
        mLeftLayoutWidth = getResources().getDimensionPixelSize(isOverseas ? R.dimen.dimen_48 : R.dimen.dimen_40);
        mAnimatorViewWidth = getResources().getDimensionPixelSize(R.dimen.dimen_12);
        mAminRightLayoutMarginStart = getResources().getDimensionPixelSize(isOverseas ? R.dimen.dimen_17_5 : R.dimen.dimen_16);
        mPageEdgeMargin = getResources().getDimensionPixelSize(isOverseas ? R.dimen.dimen_26 : R.dimen.dimen_24);
        mOneButtonEdgeMargin = getResources().getDimensionPixelSize(isOverseas ? R.dimen.dimen_56 : R.dimen.dimen_48);
        VViewUtils.setWidth(mUndeleteModule, mLeftLayoutWidth);
        VViewUtils.setMarginEnd(mUndeleteModule, mAnimatorViewWidth);
        VViewUtils.setMarginStart(mApplyButton, mAminRightLayoutMarginStart);
        VViewUtils.setPaddingRelativeStartEnd(mRelativeDownloadModule, mPageEdgeMargin, mPageEdgeMargin);
        // The grid rule is bound before translationX is set so the offset applies to the button at
        // its grid width.
        adjustDownloadProgressBtnWidth();
        // Starts slid toward the delete side; adjustDownloadButtonMargin moves it back to 0 when
        // the delete module shows.
        VViewUtils.setTranslationX(mDownloadProgressButton, getDownloadButtonOffset());

        // Domestic ROM 16 lets labels wrap to two lines with a 46 dimen minimum height; other
        // builds make the pair labels marquee instead.
        if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
            adjustOS6TvButton(mDownloadButton);
            adjustOS6TvButton(mApplyText);
            adjustOS6TvButton(mFreePickUp);
            adjustOS6TvButton(mBuyItNow);
            adjustOS6TvButtonHeight(mCreateEditeThemeText);
            adjustOS6TvButtonHeight(mApplyText);
            adjustOS6TvButtonHeight(mPreviewDownloadProgressBar);
            adjustOS6TvButtonHeight(mDownloadButton);
            adjustOS6TvButtonHeight(mFreePickUp);
            adjustOS6TvButtonHeight(mBuyItNow);
        } else {
            CommonUtils2.getInstance().setEllipsizeMarquee(mFreePickUp);
            CommonUtils2.getInstance().setEllipsizeMarquee(mBuyItNow);
        }

        // With attributes, fold widths are set from buttonType even off a fold, because
        // adjustFoldBtnWidth itself returns unless on an inner screen.
        if (mAttrs != null) {
            try (TypedArray t = context.obtainStyledAttributes(mAttrs, R.styleable.DetailsPageBottomButtonView)) {
                int buttonType = t.getInt(R.styleable.DetailsPageBottomButtonView_buttonType, 0);
                adjustFoldBtnWidth(buttonType);
            }
        } else {
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                adjustFoldBtnWidth();
            }
        }

        // Pads drop the side padding and, before ROM 16, use fixed pair widths with a margin_50
        // end margin on the pick-up button.
        if (CommonUtils2.getInstance().isPad()) {
            adjustPadBtnWidth();
        }
    }

    /**
     * Lets a label use two lines with an end ellipsis; a null view is only logged.
     */
    private void adjustOS6TvButton(TextView tv) {
        if (tv == null) {
            ThemeLog.w(TAG, "textView is null.");
            return;
        }
        tv.setSingleLine(false);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Makes the height wrap content with a dimen_46 minimum so two-line labels grow the button
     * instead of being clipped.
     */
    private void adjustOS6TvButtonHeight(TextView tv) {
        if (tv == null) {
            ThemeLog.w(TAG, "textView is null.");
            return;
        }
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        if (lp != null) {
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        tv.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dimen_46));
    }

    private void adjustPadBtnWidth() {
        VViewUtils.setPaddingRelativeStartEnd(mRelativeDownloadModule, 0, 0);
        if (!OsVersionUtils.isSystemRom16Version()) {
            setViewWidth(mFreePickUpAnim, DensityUtil.getDimensionPixelSize(mContext, R.dimen.aigc_result_button_width));
            setViewWidth(mBuyItNowAnim, DensityUtil.getDimensionPixelSize(mContext, R.dimen.aigc_result_button_width));
            MarginLayoutParams lp = (MarginLayoutParams) mFreePickUpAnim.getLayoutParams();
            lp.setMarginEnd(DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_50));
        }
    }

    /**
     * An item counts as an update only when it has an update, the online switch is on and the view
     * was not opened from settings; such items show the downloaded state even while flagged as
     * downloading.
     */
    private boolean isUpdateResource(ThemeItem themeItem) {
        return themeItem.getHasUpdate() && SharedPrefUtils.getOnlineSwitchState() && !isFromSetting;
    }

    private static void logBlurStateInternal(boolean adaptBlur) {
        ThemeLog.d(TAG, "adaptDownloadView: blur " + adaptBlur);
    }

    /**
     * Reads the bar's float progress instead of the argument, so the label matches what the bar
     * draws.
     */
    private void syncDownloadProgressInternal(float progress) {
        mDownloadButton.setProgressFloat(mPreviewDownloadProgressBar.getProgressFloat());
    }

    private void refreshButtonTextInternal() {
        TextViewUtils.refreshAutoAdjustText(mFreePickUp);
        TextViewUtils.refreshAutoAdjustText(mBuyItNow);
    }

    /**
     * Makes the single-button module visible and hides the pair module.
     */
    private void showDownloadModuleInternal() {
        mRelativeDownloadModule.setVisibility(VISIBLE);
        mReceivePurchaseModule.setVisibility(GONE);
    }

    /**
     * Cancels and drops both slide animators; called on detach and from
     * releaseDownloadProgressButton.
     */
    private void releaseAnim() {
        if (leftTranslationAnim != null) {
            leftTranslationAnim.cancel();
            leftTranslationAnim = null;
        }
        if (rightTranslationAnim != null) {
            rightTranslationAnim.cancel();
            rightTranslationAnim = null;
        }
    }

    /**
     * Colors the download button and bar from the item's color key. ROM 15 official resources get
     * white or system-setting colors with a radius of 23 dp, or 7 dp when the icon radius level is
     * 1. Other items get HSB colors C (progress) and B (background), solid when isStyle is true.
     */
    private void setButtonColor(boolean isStyle, ThemeItem themeItem) {
        mIsStyle = isStyle;
        ThemeLog.d(TAG, "setButtonColor " + " isStyle is:" + isStyle + " ;shouldAdaptBlur():" + shouldAdaptBlur() + " ;themeItem is:" + themeItem);
        if (mPreviewDownloadProgressBar != null && themeItem != null) {
            ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
            String finalColor = ThemeColorUtils.DEFAULT_COLOR_KEY;
            // Only immersive previews that slide and carry a color interval use their own color
            // key; others use the default key.
            if (ThemeUtils.isImmersionPreviewNeedSlide(themeItem) && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                finalColor = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
            }
            if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
                int radius = DensityUtil.dp2px(23);
                if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
                    radius = DensityUtil.dp2px(7);
                }
                ThemeLog.d(TAG, "isPopWindowDialog is:" + isPopWindowDialog);
                if (isPopWindowDialog()) {
                    ThemeLog.d(TAG, "is night mode is:" + ThemeUtils.isNightMode());
                    // The resource id is passed as the fallback; when the same id comes back, no
                    // system color was found and the id is resolved to the real theme blue.
                    int sysSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.theme_blue_color);
                    if (sysSettingColor == R.color.theme_blue_color) {
                        sysSettingColor = getResources().getColor(R.color.theme_blue_color);
                    }
                    int whiteSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.white_color);
                    if (whiteSettingColor == R.color.white_color) {
                        whiteSettingColor = getResources().getColor(R.color.white_color);
                    }
                    mDownloadButton.setColors(sysSettingColor, getResources().getColor(R.color.white_color));
                    // In night mode with the system black-and-white color, the label uses a
                    // special text color instead of white.
                    if (ThemeUtils.isNightMode() && ThemeIconUtils.isSysBlackAndWhiteColor()) {
                        mDownloadButton.setColors(sysSettingColor, getResources().getColor(R.color.download_button_text_color_special));
                    }
                    mDownloadButton.setTextColor(sysSettingColor);
                    colorUtils.setGradientBackgroundStrokeForBlur(mPreviewDownloadProgressBar, radius,
                            0, sysSettingColor);
                    colorUtils.setGradientBackgroundStrokeForBlur(mDownloadProgressButton, radius,
                            0, sysSettingColor);
                    colorUtils.setGradientBackgroundStrokeForBlur(mDownloadButton, radius,
                            0, sysSettingColor);
                    // While downloading, the stroke backgrounds are cleared and the bar shows
                    // system-color progress over the dialog track color; an item not yet
                    // downloaded gets a transparent bar background.
                    if (themeItem.getFlagDownloading()) {
                        ThemeLog.d(TAG, "setButtonColor mThemeItem.getDownloadState()=" + mThemeItem.getDownloadState());
                        colorUtils.setGradientBackgroundStrokeForBlur(mDownloadProgressButton, radius, 0,
                                0);
                        colorUtils.setGradientBackgroundStrokeForBlur(mPreviewDownloadProgressBar, radius, 0,
                                0);
                        colorUtils.setGradientBackgroundStrokeForBlur(mDownloadButton, radius, 0,
                                0);
                        mPreviewDownloadProgressBar.setBgColor(getResources().getColor(R.color.progressbar_dialog_color));
                        mPreviewDownloadProgressBar.setProgressColor(sysSettingColor);
                    } else if (!themeItem.getFlagDownload()) {
                        mPreviewDownloadProgressBar.setBgColor(0);
                    }
                } else {
                    // ROM 16 official items use blur when shouldAdaptBlur allows it, and a white
                    // rounded fill otherwise; earlier ROMs draw a white stroke.
                    if (OsVersionUtils.isSystemRom16Version()) {
                        mDownloadButton.setTextColor(mContext.getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
                        if (shouldAdaptBlur()) {
                            adaptBlur(radius, mDownloadProgressButton);
                            adaptBlur(radius, mPreviewDownloadProgressBar);
                        } else {
                            colorUtils.setGradientBackgroundStroke(mDownloadProgressButton, radius,
                                    getResources().getColor(R.color.white_color_no_space), 0);
                            colorUtils.setGradientBackgroundStroke(mPreviewDownloadProgressBar, radius,
                                    getResources().getColor(R.color.white_color_no_space), 0);
                        }
                    } else {
                        colorUtils.setGradientBackgroundStrokeForBlur(mDownloadProgressButton, radius, 0,
                                getResources().getColor(R.color.white));
                        colorUtils.setGradientBackgroundStrokeForBlur(mPreviewDownloadProgressBar, radius, 0,
                                getResources().getColor(R.color.white));
                    }
                    if (themeItem.getFlagDownloading()) {
                        ThemeLog.d(TAG, "setButtonColor mThemeItem.getDownloadState()=" + mThemeItem.getDownloadState());
                        mPreviewDownloadProgressBar.setDefaultBgColor();
                        // Blur material is cleared while downloading so the progress fill stays
                        // visible; without blur, a transparent stroke is drawn instead.
                        if (!OsVersionUtils.isSystemRom16Version() || !shouldAdaptBlur()) {
                            colorUtils.setGradientBackgroundStrokeForBlur(mDownloadProgressButton, radius, 0,
                                    0);
                            colorUtils.setGradientBackgroundStrokeForBlur(mDownloadButton, radius, 0,
                                    0);
                            colorUtils.setGradientBackgroundStrokeForBlur(mPreviewDownloadProgressBar, radius, 0,
                                    mPreviewDownloadProgressBar.getDefaultProgressColor());
                        } else {
                            VBlurUtils.clearMaterial(mDownloadProgressButton);
                            VBlurUtils.clearMaterial(mDownloadButton);
                            VBlurUtils.clearMaterial(mPreviewDownloadProgressBar);
                        }
                        mPreviewDownloadProgressBar.setBgColor(getResources().getColor(R.color.white_Background_color_no_space));
                    } else if (!themeItem.getFlagDownload()) {
                        mPreviewDownloadProgressBar.setBgColor(0);
                    }
                    mPreviewDownloadProgressBar.setProgressColor(getResources().getColor(R.color.white_color_no_space));

                }
                if (mThemeItem.getFlagDownloading()) {
                    mPreviewDownloadProgressBar.setProgressEnable(true);
                }
                // 17 is Gravity.CENTER.
                mDownloadButton.setGravity(17);
            } else {
                int finalColorCValue = 0;
                int finalColorBValue = 0;
                // Style mode draws one color for both track and progress, so the button looks
                // solid.
                if (mIsStyle) {
                    mPreviewDownloadProgressBar.setProgressEnable(true);
                    if (hasUseBlueColor()) {
                        finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color));
                    } else {
                        // The default color key is routed through the OS system color except on
                        // folds, which use the HSB color as is.
                        if (TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) && !CommonUtils2.getInstance().isFold()) {
                            finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourC(finalColor));
                        } else {
                            finalColorCValue = colorUtils.getHSBColourC(finalColor);
                        }
                    }
                    // ROM 16 overseas system fonts override the color: theme blue from settings,
                    // theme color elsewhere, or the material-you color when dynamic color is on.
                    if (ThemeUtils.isOverseasRom16SystemFont(themeItem)) {
                        finalColorCValue = isFromSetting ? ThemeApp.getInstance().getColor(R.color.theme_blue_color) : ThemeApp.getInstance().getColor(R.color.theme_color);
                        if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                            finalColorCValue = mContext.getColor(R.color.material_dynamic_color_p40);
                        }
                    } else if (isFromSetting && ThemeUtils.isOS5SystemFont(themeItem)) {
                        finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.setting_main_font_color));
                    }
                    mPreviewDownloadProgressBar.setBgColor(finalColorCValue);
                    mPreviewDownloadProgressBar.setProgressColor(finalColorCValue);
                } else {
                    // Progress mode: progress uses color C and the track uses color B, with B at
                    // half alpha when the default key goes through the system color.
                    mPreviewDownloadProgressBar.resetButtonStyle(false);
                    mPreviewDownloadProgressBar.setProgressEnable(true);
                    if (hasUseBlueColor()) {
                        finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color));
                        finalColorBValue = colorUtils.getColorWithAlpha(0.5f, ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color)));
                    } else {
                        // Category 17 uses the HSB variants with an extra argument of 70.
                        if (themeItem.getCategory() != 17) {
                            if (TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) && !CommonUtils2.getInstance().isFold()) {
                                finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourC(finalColor));
                            } else {
                                finalColorCValue = colorUtils.getHSBColourC(finalColor);
                            }
                            if (TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) && !CommonUtils2.getInstance().isFold()) {
                                finalColorBValue = colorUtils.getColorWithAlpha(0.5f, ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourB(finalColor)));
                            } else {
                                finalColorBValue = colorUtils.getHSBColourB(finalColor);
                            }
                        } else {
                            if (TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) && !CommonUtils2.getInstance().isFold()) {
                                finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourC(finalColor, 70));
                            } else {
                                finalColorCValue = colorUtils.getHSBColourC(finalColor, 70);
                            }
                            if (TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) && !CommonUtils2.getInstance().isFold()) {
                                finalColorBValue = colorUtils.getColorWithAlpha(0.5f, ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourB(finalColor, 70)));
                            } else {
                                finalColorBValue = colorUtils.getHSBColourB(finalColor, 70);
                            }
                        }
                    }
                    mPreviewDownloadProgressBar.setProgressColor(finalColorCValue);
                    mPreviewDownloadProgressBar.setBgColor(finalColorBValue);
                }

                // In night mode, a white progress color together with the black-and-white system
                // color switches the label to the special text color.
                if (ThemeUtils.isNightMode()) {
                    int sysColor = ThemeAppIconManager.getInstance().getSysColor(2);
                    if (sysColor == COLOR_BLACK_WHITE_MODEL && finalColorCValue == Color.WHITE) {
                        mDownloadButton.setTextColor(getResources().getColor(R.color.download_button_text_color_special));
                    }
                }
            }
        }
    }

    /**
     * Colors the free-pick-up and buy-now pair: with the fold blue scheme, the pick-up button gets
     * a 20% alpha background and the buy button a solid one, both from the system blue; otherwise
     * both use gradients from the item's color key.
     */
    private void setBuyForFreeButton(ThemeItem pickUpBean) {
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        String finalColor = CommonUtils2.getInstance().getFinallyColorKey(pickUpBean);
        mBuyItNowAnim.setTextColor(getResources().getColor(R.color.white));
        int radius = DensityUtil.dp2px(23);
        if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
            radius = DensityUtil.dp2px(7);
        }
        if (hasUseBlueColor()) {
            int hsbColourC = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color));//主色
            setGradientBackground(mFreePickUp, radius, hsbColourC, 0.2f);
            setGradientBackground(mBuyItNowAnim, radius, hsbColourC, 1.0f);
            mFreePickUp.setTextColor(hsbColourC);
        } else {
            colorUtils.getOneColorGradientColor(mFreePickUp, finalColor, 0, 1.0f, radius);
            colorUtils.setGradientBackgroundStroke(mFreePickUpAnim, radius,
                    getResources().getColor(R.color.white), getResources().getColor(R.color.white));
            colorUtils.getOneColorGradientColor(mBuyItNowAnim, finalColor, 2, 1.0f, radius);
            mFreePickUp.setTextColor(colorUtils.getHSBColourD(finalColor)); //副色
        }
    }

    /**
     * Colors the edit-theme and apply buttons. Pop-up dialogs use the system setting blue, ROM 16
     * picks blur or fills by edit support, and ROM 15 decides the apply button separately; earlier
     * ROMs fill the apply button with color C.
     */
    private void setCreateEditeThemeButton(ThemeItem themeItem) {
        int radius = DensityUtil.dp2px(23);
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        String finalColor = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        // The default color key goes through the OS system color; other keys use their HSB color C
        // directly.
        int hsbColourC = TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) ? ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourC(finalColor)) : colorUtils.getHSBColourC(finalColor);
        if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
            radius = DensityUtil.dp2px(7);
        }
        mApplyText.setTextColor(getResources().getColor(R.color.white));
        // In a pop-up, the edit text and stroke use the system blue, resolved from the resource id
        // when no system color is returned.
        if (isPopWindowDialog()) {
            int sysSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.theme_blue_color);
            if (sysSettingColor == R.color.theme_blue_color) {
                sysSettingColor = getResources().getColor(R.color.theme_blue_color);
            }
            mCreateEditeThemeText.setTextColor(sysSettingColor);
            colorUtils.setGradientBackgroundStrokeForBlur(mCreateEditeThemeText, radius,
                    0, sysSettingColor);
            if (ThemeUtils.isNightMode() && ThemeIconUtils.isSysBlackAndWhiteColor()) {
                mApplyText.setTextColor(getResources().getColor(R.color.apply_button_text_color_special));
            }
        } else {
            mCreateEditeThemeText.setTextColor(getResources().getColor(R.color.white));
            // ROM 16: an online edit theme gets a white fill or blur; other items get the
            // edit-theme fill or the reflective edit material.
            if (OsVersionUtils.isSystemRom16Version()) {
                if (ThemeUtils.isEditThemeOnline(themeItem) && ThemeUtils.supportEditTheme()) {
                    mCreateEditeThemeText.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
                    if (shouldAdaptBlur()) {
                        adaptBlur(radius, mCreateEditeThemeButton);
                    } else {
                        colorUtils.setGradientBackgroundStrokeForBlur(mCreateEditeThemeButton, radius,
                                getResources().getColor(R.color.white_color_no_space), 0);
                    }
                } else {
                    if (shouldAdaptBlur()) {
                        adaptEditBlur(radius, mCreateEditeThemeButton);
                    } else {
                        colorUtils.setGradientBackgroundStrokeForBlur(mCreateEditeThemeButton, radius,
                                getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0), 0);
                    }
                }
            } else {
                colorUtils.setGradientBackgroundStrokeForBlur(mCreateEditeThemeButton, radius,
                        0, getResources().getColor(R.color.white));
            }
        }

        // On ROM 15 the apply button blurs when allowed, otherwise it gets the system blue in
        // pop-ups or a white fill; the pop-up text color repeats the night black-and-white rule.
        if (OsVersionUtils.isSystemRom15Version()) {
            if (shouldAdaptBlur()) {
                adaptBlur(radius, mApplyButton);
                if (isPopWindowDialog()) {
                    mApplyText.setTextColor(getResources().getColor(R.color.white));
                    if (ThemeUtils.isNightMode() && ThemeIconUtils.isSysBlackAndWhiteColor()) {
                        mApplyText.setTextColor(getResources().getColor(R.color.apply_button_text_color_special));
                    }
                    int sysSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.theme_blue_color);
                    if (sysSettingColor == R.color.theme_blue_color) {
                        sysSettingColor = getResources().getColor(R.color.theme_blue_color);
                    }
                    colorUtils.setGradientBackgroundStroke(mApplyText, radius, sysSettingColor,
                            sysSettingColor);
                } else {
                    mApplyText.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color));
                }
            } else {
                if (isPopWindowDialog()) {
                    mApplyText.setTextColor(getResources().getColor(R.color.white));
                    if (ThemeUtils.isNightMode() && ThemeIconUtils.isSysBlackAndWhiteColor()) {
                        mApplyText.setTextColor(getResources().getColor(R.color.apply_button_text_color_special));
                    }
                    int sysSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.theme_blue_color);
                    if (sysSettingColor == R.color.theme_blue_color) {
                        sysSettingColor = getResources().getColor(R.color.theme_blue_color);
                    }
                    colorUtils.setGradientBackgroundStroke(mApplyButton, radius, sysSettingColor, 0);
                } else {
                    mApplyText.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color));
                    colorUtils.setGradientBackgroundStroke(mApplyButton, radius,
                            getResources().getColor(R.color.white_color_no_space), 0);

                }
            }
        } else {
            // Before ROM 15 the apply button fill and stroke both use hsbColourC.
            colorUtils.setGradientBackgroundStroke(mApplyButton, radius, hsbColourC, hsbColourC);
        }
    }

    /**
     * Copies the undelete label into a double-tap description on its module, so it must run after
     * the label text changes.
     */
    private void setDeleteButtonTalkBack() {
        StringBuilder builder = new StringBuilder();
        if (mUndelete.getText() != null) {
            builder.append(mUndelete.getText().toString());
        }
        AccessibilityUtils2.setDoubleTapInfoDesc(mUndeleteModule, builder.toString());
    }

    /**
     * Builds the spoken description of the download button: downloading, paused or waiting for
     * WLAN plus progress while downloading, otherwise the visible label followed by the button
     * word. The label case uses setDoubleTapDesc and returns; other cases fall through to
     * setPlainTextDesc.
     */
    private void setDownloadButtonTalkBack(final ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (themeItem.getFlagDownloading()) {
            if (themeItem.getDownloadState() == 0) {
                builder.append(mContext.getString(R.string.downloading));
            } else if (themeItem.getDownloadState() == 1) {
                builder.append(mContext.getString(R.string.talkback_paused));
            } else if (themeItem.getDownloadNetChangedType() != -1) {
                builder.append(mContext.getString(R.string.description_text_waiting_wlan_downloading));
            }
            builder.append(AccessibilityUtils2.separator);
            int progress = themeItem.getDownloadingProgress();
            if (progress >= 0) {
                builder.append(mContext.getResources().getQuantityString(R.plurals.description_text_download_progress, progress, progress));
            }
        } else {
            if (mDownloadButton.getText() != null) {
                builder.append(mDownloadButton.getText().toString()).append(AccessibilityUtils2.separator)
                        .append(getContext().getResources().getString(R.string.speech_text_button));
                AccessibilityUtils2.setDoubleTapDesc(mDownloadProgressButton, builder.toString());
                return;
            } else {
                builder.append(mContext.getString(R.string.download));
            }
        }
        builder.append(",");
        LogHelper.appendStringResource(mContext, R.string.speech_text_button,builder,",");
        builder.append(mContext.getString(R.string.barrier_free_audio_double_click));
        AccessibilityUtils2.setPlainTextDesc(mDownloadProgressButton, builder.toString());
    }

    /**
     * Fits the icon to a margin_24 square only when font symbols are enabled; a failure is logged
     * and the icon keeps its size.
     */
    private void setIconSize(ImageView imageView) {
        if (imageView != null && mContext != null && FontSymbolSupport.isSymbolEnabled()) {
            try {
                Resources resources = mContext.getResources();
                int defaultSymbolDefaultSize = resources.getDimensionPixelOffset(R.dimen.margin_24);
                VViewUtils.viewAutoSize(imageView, defaultSymbolDefaultSize, defaultSymbolDefaultSize, 4);
            } catch (Exception e) {
                ThemeLog.e(TAG, "setIconSize", e);
            }
        }
    }

    /**
     * Zeroes any LinearLayout weight first, since a positive weight would share extra space and
     * override the fixed width.
     */
    private void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Style mode puts the VIP drawable behind the bar with a margin_23 rounded outline and no
     * progress; otherwise the bar shows VIP progress colors, and on folds a progress update runs
     * first.
     */
    private void setVipButtonColor(boolean isStyle, ThemeItem item) {
        if (mPreviewDownloadProgressBar == null || item == null) {
            return;
        }
        ThemeLog.d(TAG, "setVipButtonColor " + "isStyle is: " + isStyle + " ;the themeItem is:" + item);
        if (isStyle) {
            mPreviewDownloadProgressBar.resetButtonStyle(true);
            mPreviewDownloadProgressBar.setProgressEnable(false);
            mPreviewDownloadProgressBar.setBackground(getResources().getDrawable(R.drawable.ic_vip_free_download_button));
            ThemeIconUtils.setOutlineProvider(mPreviewDownloadProgressBar, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_23),
                    2);
        } else {
            mPreviewDownloadProgressBar.setBackground(null);
            if (CommonUtils2.getInstance().isFold()) {
                setUpdateDownloadProgress(item, true);
            }
            mPreviewDownloadProgressBar.resetButtonStyle(false);
            mPreviewDownloadProgressBar.setProgressEnable(true);
            mPreviewDownloadProgressBar.setProgressColor(getResources().getColor(R.color.vip_progress_bar_color));
            mPreviewDownloadProgressBar.setBgColor(getResources().getColor(R.color.vip_free_download_background));
        }
    }

    /**
     * Turns the undelete module into a cancel button (black or white icon and text) and tags it
     * CANCEL_DOWNLOAD_TAG, so a click calls onClickCancelEvent.
     */
    private void updateCancelButtonStyle(boolean isBlackIcon) {
        if (isBlackIcon) {
            mUndelete.setTextColor(getResources().getColor(R.color.primary_text_normal_light));
            SymbolsUtils.getInstance().loadSymbol(getContext(), mUndeleteIcon, SymbolsType.SYMBOL_WGHT_500_SIZE_16, 3,
                    1073300, R.drawable.ic_cancel_download_black, R.color.symbol_black_icon_color);
        } else {
            mUndelete.setTextColor(getResources().getColor(R.color.white));
            SymbolsUtils.getInstance().loadSymbol(getContext(), mUndeleteIcon, SymbolsType.SYMBOL_WGHT_500_SIZE_16, 3,
                    1073300, R.drawable.ic_cancel_download);
        }
        mUndelete.setText(getResources().getString(R.string.cancel));
        mUndelete.setTag(Integer.valueOf(CANCEL_DOWNLOAD_TAG));
        setDeleteButtonTalkBack();
    }

    /**
     * Uses the pair buttons for "custom mash-up" and "apply", shows the trial delete button and
     * applies the pair colors.
     */
    private void updateCustomMashUpButtonStatus(final ThemeItem pickUpBean, boolean isBlackVersion) {
        if (pickUpBean == null) {
            return;
        }
        String customMashupString = ThemeApp.getInstance().getResources().getString(R.string.custom_mashup);
        mFreePickUp.setText(customMashupString);
        String buyRightNow = ThemeApp.getInstance().getResources().getString(R.string.new_apply);
        mBuyItNow.setText(buyRightNow);
        mTrialDelete.setVisibility(VISIBLE);
        updateDeleteButtonStyle(pickUpBean, isBlackVersion);
        setBuyForFreeButton(pickUpBean);
        AccessibilityUtils2.setButtonDesc(mFreePickUp);
        AccessibilityUtils2.setButtonDesc(mBuyItNow);
    }

    /**
     * Turns both delete buttons into delete buttons colored for the black or white version. A
     * category 105 item currently in use is dimmed to 50% and tagged DO_NOT_CLICK_TAG, which
     * onClick still routes to onClickDeleteEvent.
     */
    private void updateDeleteButtonStyle(final ThemeItem themeItem, boolean isBlackVersion) {
        if (isBlackVersion) {
            mUndelete.setTextColor(getResources().getColor(R.color.primary_text_normal_light));
            mTrialDeleteName.setTextColor(getResources().getColor(R.color.primary_text_normal_light));
            SymbolsUtils.getInstance().loadSymbol(getContext(), mUndeleteIcon, SymbolsType.SYMBOL_WGHT_500_SIZE_16, 3,
                    1073244, R.drawable.ic_delete_download_black, R.color.symbol_black_icon_color);
            SymbolsUtils.getInstance().loadSymbol(getContext(), mTrialDeleteIcon, SymbolsType.SYMBOL_WGHT_500_SIZE_16, 3,
                    1073244, R.drawable.ic_delete_download_black, R.color.symbol_black_icon_color);
        } else {
            mUndelete.setTextColor(getResources().getColor(R.color.white));
            SymbolsUtils.getInstance().loadSymbol(getContext(), mUndeleteIcon, SymbolsType.SYMBOL_WGHT_500_SIZE_16, 3,
                    1073244, R.drawable.ic_delete_download);
            SymbolsUtils.getInstance().loadSymbol(getContext(), mTrialDeleteIcon, SymbolsType.SYMBOL_WGHT_500_SIZE_16, 3,
                    1073244, R.drawable.ic_delete_download);
            mTrialDeleteName.setTextColor(getResources().getColor(R.color.white));
        }
        mUndelete.setText(getResources().getString(R.string.delete));
        if (mThemeItem.getUsage() && themeItem.getCategory() == 105) {
            mUndeleteIcon.setAlpha(0.5f);
            mUndelete.setAlpha(0.5f);
            mUndelete.setTag(Integer.valueOf(DO_NOT_CLICK_TAG));
        } else {
            mUndeleteIcon.setAlpha(1.0f);
            mUndelete.setAlpha(1.0f);
            mUndelete.setTag(Integer.valueOf(DELETE_DOWNLOAD_TAG));
        }
        setDeleteButtonTalkBack();
    }

    /**
     * Sets the download area for themeItem and returns true only when the caller must also set up
     * the paid pair. Checks run in order: redeemable code, pad purchase of category 9, free or
     * paid, VIP free use with VIP status; anything left is a paid resource not yet bought. A null
     * item returns true with nothing changed.
     */
    private boolean updateDownloadButtonStatus(final ThemeItem themeItem, boolean isBlackVersion, boolean isApplyThemeNow) {
        ThemeLog.v(TAG, "updateDownloadButtonStatus isBlackIcon is:" + isBlackVersion + "  ;isApplication:" + isApplyThemeNow + " ;themeitem is:" + themeItem);
        if (themeItem == null) {
            return true;
        }
        // 优先处理有兑换码资源
        if (themeItem.getIsExchange() && !TextUtils.isEmpty(themeItem.getRedeemCode())
                && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !mThemeItem.getHasPayed()) {
            // Reached when the item is redeemable, has a code and a positive price, and is unpaid;
            // mThemeItem is the same object here because initData assigns it first.
            updateExchangeResourcesButtonStatus((themeItem));
            mRelativeDownloadModule.setVisibility(VISIBLE);
            mReceivePurchaseModule.setVisibility(GONE);
            announceDownloadBtnTalkback(themeItem);
            return false;
        } else if (CommonUtils2.getInstance().isPad() &&
                themeItem.getCategory() == 9 && !themeItem.getHasPayed() &&
                MathUtils.isFloatBiggerOrEqualsOne(themeItem.getPrice())) {
            // On pads, an unpaid category 9 item priced at 1 or more stays in the single-button
            // module with a buy label.
            updateFreeResourcesButtonStatus(themeItem, isBlackVersion, isApplyThemeNow);
            mRelativeDownloadModule.setVisibility(VISIBLE);
            mReceivePurchaseModule.setVisibility(GONE);
            return false;
            // 处理免费或者已经支付资源
        } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice()) || MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1") || mThemeItem.getHasPayed()) {
            // The item's own price is checked as 0 or as the string "-1", or the item is paid;
            // mash-up items switch to the pair module, the others keep the single module.
            if (isShowCustomMashUpButton(themeItem)) {
                updateCustomMashUpButtonStatus(themeItem, isBlackVersion);
                mReceivePurchaseModule.setVisibility(VISIBLE);
                mRelativeDownloadModule.setVisibility(GONE);
            } else if (themeItem.getCategory() == 17) {
                updateFreeResourcesButtonStatus(themeItem, isBlackVersion, isApplyThemeNow);
                // Category 17 does not set module visibility here; that work goes to
                // BottomButtonRunnable with argument 1 after 200 ms.
                ThemeApp.getInstance().getHandler().postDelayed(new BottomButtonRunnable(this, 1), 200);
            } else {
                updateFreeResourcesButtonStatus(themeItem, isBlackVersion, isApplyThemeNow);
                mRelativeDownloadModule.setVisibility(VISIBLE);
                mReceivePurchaseModule.setVisibility(GONE);
            }
            // Lets the listener refresh its trial button after a free or paid state is shown.
            if (mButtonClickNotificationEvent != null) {
                mButtonClickNotificationEvent.onRefreshTryButton();
            }
            announceDownloadBtnTalkback(themeItem);
            return false;
        } else {
            // VIP users with free use get the VIP single button or the mash-up pair; on folds the
            // VIP tip is updated as well.
            if (themeItem.isVipFreeUse() && themeItem.isVipStatus()) {
                if (isShowCustomMashUpButton(themeItem)) {
                    updateCustomMashUpButtonStatus(themeItem, isBlackVersion);
                    mReceivePurchaseModule.setVisibility(VISIBLE);
                    mRelativeDownloadModule.setVisibility(GONE);
                } else {
                    updateVipResourcesButtonStatus(themeItem, isBlackVersion, isApplyThemeNow);
                    mRelativeDownloadModule.setVisibility(VISIBLE);
                    mReceivePurchaseModule.setVisibility(GONE);
                }
                if (mButtonClickNotificationEvent != null) {
                    mButtonClickNotificationEvent.onRefreshTryButton();
                }
                if (CommonUtils2.getInstance().isFold()) {
                    setFootViewVipTipType();
                }
                announceDownloadBtnTalkback(themeItem);
                return false;
            }
            // Fold users without VIP status still see the VIP free-use tip before the pay pair is
            // set up.
            if (CommonUtils2.getInstance().isFold() && !themeItem.isVipStatus() && themeItem.isVipFreeUse()) {
                setFootViewVipTipType();
            }
            announceDownloadBtnTalkback(themeItem);
            return true;
        }
    }

    /**
     * Hides the delete module and turns the download button into a solid "exchange" button tagged
     * REDEEM_RESOURCES_TAG.
     */
    private void updateExchangeResourcesButtonStatus(final ThemeItem themeItem) {
        gradientHide();
        mRelativeDownloadModule.setVisibility(VISIBLE);
        mDownloadButton.setTag(Integer.valueOf(REDEEM_RESOURCES_TAG));
        mDownloadButton.setText(getResources().getString(R.string.exchange));
        setButtonColor(true, themeItem);
        mPreviewDownloadProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Sets the single-button area for a free or paid item in one of three states: downloaded (or
     * downloaded with an update), downloading, or not downloaded. Each state sets the label, the
     * mDownloadButton tag, delete module visibility and colors.
     */
    private void updateFreeResourcesButtonStatus(final ThemeItem themeItem, boolean isBlackVersion, boolean isApplyThemeNow) {
        ThemeLog.d(TAG, "updateFreeResourcesButtonStatus : isBlackIcon is:" + isBlackVersion + "  ;isApplication:"+isApplyThemeNow +"; themeItem.toString():"+themeItem.toString());
        mDownloadButton.setTextColor(getResources().getColor(R.color.white));
        if (mPreviewDownloadProgressBar != null) {
            mPreviewDownloadProgressBar.setVisibility(VISIBLE);
        }
        setCreateEditeThemeButton(themeItem);
        ThemeLog.i(TAG, themeItem.getFlagDownload() + " , " + themeItem.getFlagDownloading() + " , " + isUpdateResource(themeItem));
        // An update resource counts as downloaded even while its downloading flag is set.
        if (themeItem.getFlagDownload() && (!themeItem.getFlagDownloading() || isUpdateResource(themeItem))) {
            shouldDownloading = false;
            // Inner and system resources cannot be deleted, so the delete module fades out;
            // category 105 opened from settings or system local also drops it from layout, GONE on
            // ROM 15 and INVISIBLE (space kept) before it.
            if (themeItem.getIsInnerRes() || TextUtils.equals(themeItem.getLocalResType(), SYSTEM_RESOURCE)) {
                if (themeItem.getCategory() == 105 && (isFromSetting
                        || mIsFromSystemLocal) && mUndeleteModule != null) {
                    if (OsVersionUtils.isSystemRom15Version()) {
                        mUndeleteModule.setVisibility(GONE);
                    } else {
                        mUndeleteModule.setVisibility(INVISIBLE);
                    }
                }
                gradientHide();
            } else {
                if (themeItem.getCategory() == 105 && mUndeleteModule != null) {
                    mUndeleteModule.setVisibility(VISIBLE);
                }
                // Deletable resources show the delete module and move the download button back to
                // translationX 0.
                adjustDownloadButtonMargin();
                updateDeleteButtonStyle(themeItem, isBlackVersion);
            }

            if (isApplyThemeNow) {
                mDownloadButton.setText(getResources().getString(R.string.barrier_free_audio_applying));
                mApplyText.setText(getResources().getString(R.string.barrier_free_audio_applying));
            } else {
                // type becomes 1 when the item is in use or its category's resource query manager
                // reports it applied, which switches the label to "reapply".
                int type = 0;
                if (themeItem.getUsage() || ((CommonResQueryMgr) ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResQueryMgr()).isApplyStatus(themeItem, null)) {
                    type = 1;
                }
                if (themeItem.getCategory() == 16) {
                    mDownloadButton.setText(getResources().getString(R.string.add_now));
                } else if (DeviceTypeUtils.isOverseas() && themeItem.getCategory() == 4) {
                    mDownloadButton.setText(getResources().getString(R.string.apply));
                    mApplyText.setText(getResources().getString(R.string.apply));
                    // Overseas category 4 shows "apply" on both labels.
                    shouldDownloading = false;
                } else if (CommonUtils2.getInstance().isPad() &&
                        themeItem.getCategory() == 9 && !themeItem.getHasPayed() &&
                        MathUtils.isFloatBiggerOrEqualsOne(themeItem.getPrice())) {
                    mDownloadButton.setText(getResources().getString(R.string.buy_right_now));
                } else {
                    mDownloadButton.setText(type != 0 ? getResources().getString(R.string.reapply_button) : getResources().getString(R.string.apply));
                    mApplyText.setText(type != 0 ? getResources().getString(R.string.reapply_button) : getResources().getString(R.string.apply));
                    shouldDownloading = false;
                }
            }

            // The tag repeats the pad purchase test, so a pad category 9 item priced at 1 or more
            // is routed to buy and every other downloaded item to apply.
            if (CommonUtils2.getInstance().isPad() && themeItem.getCategory() == 9 && !themeItem.getHasPayed() &&
                    MathUtils.isFloatBiggerOrEqualsOne(themeItem.getPrice())) {
                mDownloadButton.setTag(Integer.valueOf(BUY_IT_NOW_TAG));
            } else {
                mDownloadButton.setTag(Integer.valueOf(APPLY_NOW_TAG));
                mApplyText.setTag(Integer.valueOf(APPLY_NOW_TAG));
            }

            setButtonColor(true, themeItem);
            // From settings or system local, the button layout depends on edit support: old
            // official themes show edit plus apply, online edit themes show edit only, official or
            // live-wallpaper items show edit plus apply when editing is supported, and all others
            // keep the single progress button.
            if (isFromSetting || mIsFromSystemLocal) {
                boolean flag = ThemeUtils.supportEditTheme();
                int createEdieButtonWidth = DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_306);
                int improveButtonWidth = DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_148);
                if (ThemeUtils.isOldOfficalTheme(themeItem) && flag) {
                    // 曾经有过编辑主题功能的主题
                    if (mLinearBottom != null) {
                        mLinearBottom.setVisibility(VISIBLE);
                    }
                    if (mDownloadProgressButton != null) {
                        mDownloadProgressButton.clearAnimation();
                        mDownloadProgressButton.setVisibility(GONE);
                    }
                    if (mCreateEditeThemeButton != null) {
                        mCreateEditeThemeButton.setVisibility(VISIBLE);
                    }
                    if (mApplyButton != null) {
                        mApplyButton.setVisibility(VISIBLE);
                    }
                    // On a fold's inner screen, edit and apply share the row at margin_148 each.
                    if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                        setViewWidth(mCreateEditeThemeButton, improveButtonWidth);
                        setViewWidth(mApplyButton, improveButtonWidth);
                    }
                } else if (ThemeUtils.isEditThemeOnline(themeItem) && flag) {
                    // 支持备份编辑主题
                    if (mLinearBottom != null) {
                        mLinearBottom.setVisibility(VISIBLE);
                    }
                    if (mDownloadProgressButton != null) {
                        mDownloadProgressButton.clearAnimation();
                        mDownloadProgressButton.setVisibility(GONE);
                    }
                    if (mCreateEditeThemeButton != null) {
                        mCreateEditeThemeButton.setVisibility(VISIBLE);
                    }
                    if (mApplyButton != null) {
                        mApplyButton.setVisibility(GONE);
                    }
                    if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                        // Edit-only mode gives the edit button the wider margin_306 width on a
                        // fold's inner screen.
                        setViewWidth(mCreateEditeThemeButton, createEdieButtonWidth);
                    }
                } else if (themeItem.isOfficial() || LiveWallpaperHelper.isLookOceanLiveWallpaper(themeItem)) {
                    if (flag) {
                        // 正式版主题如果支持编辑
                        if (mLinearBottom != null) {
                            mLinearBottom.setVisibility(VISIBLE);
                        }
                        if (mDownloadProgressButton != null) {
                            mDownloadProgressButton.clearAnimation();
                            mDownloadProgressButton.setVisibility(GONE);
                        }
                        if (mCreateEditeThemeButton != null) {
                            mCreateEditeThemeButton.setVisibility(VISIBLE);
                        }
                        if (mApplyButton != null) {
                            mApplyButton.setVisibility(VISIBLE);
                        }
                    } else {
                        if (mLinearBottom != null) {
                            mLinearBottom.setVisibility(GONE);
                        }
                        if (mDownloadProgressButton != null) {
                            mDownloadProgressButton.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    if (mLinearBottom != null) {
                        mLinearBottom.setVisibility(GONE);
                    }
                    if (mDownloadProgressButton != null) {
                        mDownloadProgressButton.setVisibility(VISIBLE);
                    }
                }
            }

            if (mPreviewDownloadProgressBar != null) {
                mPreviewDownloadProgressBar.setVisibility(VISIBLE);
            }

            // Refreshes the VIP tip, which hides itself for free or paid items.
            setFootViewVipTipType();
            announceDownloadBtnTalkback(themeItem);
        } else if (themeItem.getFlagDownloading() && !isUpdateResource(themeItem)) {
            adjustDownloadButtonMargin();
            // ROM 15 official resources draw the label in white with the special text color over
            // progress.
            if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
                ThemeLog.d(TAG, "mDownloadButton.setColors---white and black");
                mDownloadButton.setColors(getResources().getColor(R.color.white_color),
                        getResources().getColor(R.color.download_button_text_color_special));
            }
            if (mLinearBottom != null) {
                mLinearBottom.setVisibility(GONE);
            }
            if (mCreateEditeThemeButton != null) {
                mCreateEditeThemeButton.setVisibility(GONE);

            }
            if (mDownloadProgressButton != null) {
                mDownloadProgressButton.setVisibility(VISIBLE);
            }
            // Only on the first bind of a category 105 item, before any tag exists, the download
            // state is read again from the official theme service: OFFICIAL_RES_DOWNLOAD_ING gives
            // 0 (downloading), any other code gives 1 (paused).
            if (mDownloadButton.getTag() == null && themeItem.getCategory() == 105) {
                OfficialThemeService service = RouteNavigator.getService(OfficialThemeService.class);
                androidx.profileinstaller.c_2.v(new StringBuilder("updateFreeResourcesButtonStatus officialThemeService: "),
                        service == null, TAG);
                if (service != null) {
                    ResItem curTheme = service.getOfficialTheme(themeItem.getResId());
                    if (curTheme != null) {
                        int downloadingStatus = curTheme.getOfficialDownloadingStatusCode() == OFFICIAL_RES_DOWNLOAD_ING ?
                                0 : 1;
                        ThemeLog.i(TAG, "updateFreeResourcesButtonStatus: refresh downloadState = " + downloadingStatus);
                        themeItem.setDownloadState(downloadingStatus);
                    }
                }

            }
            ThemeLog.i(TAG, "updateFreeResourcesButtonStatus: downloadState = " + themeItem.getDownloadState());
            // Booking downloads wait for WLAN: without Wi-Fi the label says so and a click starts
            // a normal download (DOWNLOAD_RESOURCES_TAG); with Wi-Fi progress animates and a click
            // pauses.
            if (themeItem.isBookingDownload()) {
                mDownloadButton.setTag(Integer.valueOf(DOWNLOAD_RESOURCES_TAG));
                if (!NetworkUtilities.isWifiConnected()) {
                    if (progressAnimator != null) {
                        stopProgressAnim();
                    }
                    ThemeLog.d(TAG, "updateFreeResourcesButtonStatus, isBookingDownload,no wifi,show text:downloading_wait_wifi");
                    mDownloadButton.setText(CommonUtils2.checkWlanString(String.format(getResources().getString(R.string.downloading_wait_wifi))));
                } else {
                    setUpdateDownloadProgress(themeItem, false);
                    mDownloadButton.setTag(Integer.valueOf(PAUSE_DOWNLOAD_TAG));
                    ThemeLog.d(TAG, "updateFreeResourcesButtonStatus, themeItem booking download set button tag pause.");
                }
            } else {
                // Offline: the animation stops, "wait network" shows, and the tag
                // CANCEL_DOWNLOAD_TAG (value 2) makes a click take the continue-download case,
                // which shows a no-network toast while still offline.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    stopProgressAnim();
                    mDownloadButton.setText(getResources().getString(R.string.wait_network));
                    mDownloadButton.setTag(Integer.valueOf(CANCEL_DOWNLOAD_TAG));
                    shouldDownloading = false;
                    // Without a recorded animated value, the bar jumps to the item's stored
                    // progress.
                    if (currentProgress == (float) -1.0) {
                        mPreviewDownloadProgressBar.setProgress(mThemeItem.getDownloadingProgress());
                    }
                } else {
                    // State 1 is paused: the label offers to continue, or waits for WLAN when on
                    // mobile data and ThemeDialogManager.overseasFlag is false, and a click
                    // continues the download through tag value 2.
                    if (themeItem.getDownloadState() == 1) {
                        stopProgressAnim();
                        String mContinueDownloading = getResources().getString(R.string.downloading_continue);
                        if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
                            ThemeLog.d(TAG, "set continue--->>>>");
                            mPreviewDownloadProgressBar.setDefaultBgColor();
                        } else {
                            mContinueDownloading = getResources().getString(R.string.downloading_continue);
                        }
                        if (!NetworkUtilities.isNetworkDisConnect() && !NetworkUtilities.isWifiConnected() && !ThemeDialogManager.overseasFlag) {
                            ThemeLog.e(TAG, "updateFreeResourcesButtonStatus,data traffic,no authorization,show downloading_wait_wifi");
                            mContinueDownloading = CommonUtils2.checkWlanString(String.format(
                                    getResources().getString(R.string.downloading_wait_wifi)));
                        }
                        mDownloadButton.setStatusText(mContinueDownloading);
                        shouldDownloading = false;
                        mDownloadButton.setTag(Integer.valueOf(CANCEL_DOWNLOAD_TAG));
                        if (currentProgress == (float) -1.0) {
                            mPreviewDownloadProgressBar.setProgress(mThemeItem.getDownloadingProgress());
                        }
                        ThemeLog.d(TAG, "updateFreeResourcesButtonStatus, download set button tag downloading");
                    } else if (themeItem.getDownloadState() == 0) {
                        shouldDownloading = true;
                        setUpdateDownloadProgress(themeItem, false);
                        mDownloadButton.setTag(Integer.valueOf(PAUSE_DOWNLOAD_TAG));
                        ThemeLog.d(TAG, "updateFreeResourcesButtonStatus, download set button tag pause");
                    }
                }
            }

            // While downloading, the undelete module becomes a cancel button.
            updateCancelButtonStyle(isBlackVersion);
            setButtonColor(false, themeItem);
            if (mPreviewDownloadProgressBar != null) {
                mPreviewDownloadProgressBar.setVisibility(VISIBLE);
            }
        } else {
            // Not downloaded and not downloading: the progress button shows with a download or buy
            // label and zero progress.
            ThemeLog.d(TAG, "not download not pause");
            if (mLinearBottom != null) {
                mLinearBottom.setVisibility(GONE);
            }
            if (mDownloadProgressButton != null) {
                mDownloadProgressButton.setVisibility(VISIBLE);
            }

            if (CommonUtils2.getInstance().isPad() && themeItem.getCategory() == 9 && !themeItem.getHasPayed() &&
                    MathUtils.isFloatBiggerOrEqualsOne(themeItem.getPrice())) {
                mDownloadButton.setTag(Integer.valueOf(BUY_IT_NOW_TAG));
            } else {
                mDownloadButton.setTag(Integer.valueOf(DOWNLOAD_RESOURCES_TAG));
            }

            // AI fonts keep the delete module; all other items fade it out here.
            if (!(themeItem.isAiFont())) {
                gradientHide();
            }

            if (mRelativeDownloadModule != null) {
                mRelativeDownloadModule.setVisibility(VISIBLE);
            }
            // Category 17 shows "download and apply"; its progress is not reset here.
            if (themeItem.getCategory() == 17) {
                mDownloadButton.setStatusText(getResources().getString(R.string.download_and_apply));
            } else if (CommonUtils2.getInstance().isPad() &&
                    themeItem.getCategory() == 9 && !themeItem.getHasPayed() &&
                    MathUtils.isFloatBiggerOrEqualsOne(themeItem.getPrice())) {
                mDownloadButton.setText(getResources().getString(R.string.buy_right_now));
            } else {
                shouldDownloading = false;
                mDownloadButton.setStatusText(getResources().getString(R.string.download));
                mPreviewDownloadProgressBar.setProgress(0f);
            }

            setButtonColor(true, themeItem);

            if (mDownloadButton != null) {
                mDownloadButton.setVisibility(VISIBLE);
            }

            // AI fonts show the delete module with the button moved to 0 and tagged for delete.
            if (themeItem.isAiFont()) {
                gradientShow();
                adjustDownloadButtonMargin();
                updateDeleteButtonStyle(themeItem, isBlackVersion);
            }
        }
    }

    /**
     * Sets the pair labels to free pick-up and buy now; unpaid items switch to the pair module,
     * and a downloaded item also shows the trial delete button, with ROM 16 inner-screen margins
     * and fold widths.
     */
    private void updatePairButtonStatus(final ThemeItem pickUpBean, boolean isBlackVersion) {
        if (pickUpBean == null) {
            return;
        }
        String freeString = ThemeApp.getInstance().getResources().getString(R.string.free_pick_up);
        mFreePickUp.setText(freeString);
        String buyRightNow = ThemeApp.getInstance().getResources().getString(R.string.buy_right_now);
        mBuyItNow.setText(buyRightNow);
        if (!pickUpBean.getHasPayed()) {
            mRelativeDownloadModule.setVisibility(GONE);
            mReceivePurchaseModule.setVisibility(VISIBLE);
            setBuyForFreeButton(pickUpBean);
        }
        if (pickUpBean.getFlagDownload()) {
            mTrialDelete.setVisibility(VISIBLE);
            updateDeleteButtonStyle(pickUpBean, isBlackVersion);
            setFootViewVipTipType();
            if (OsVersionUtils.isSystemRom16Version() && FoldScreenUtils.isInnerScreen()) {
                VViewUtils.setMarginStart(mTrialDelete, DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_26));
                VViewUtils.setPaddingRelativeStartEnd(mTrialDelete, DensityUtil.getDimensionPixelSize(mContext, R.dimen.dimen_8),
                        DensityUtil.getDimensionPixelSize(mContext, R.dimen.dimen_8));
                VViewUtils.setMarginStartEnd(mFreePickUpAnim, DensityUtil.getDimensionPixelSize(mContext, R.dimen.dimen_12),
                        DensityUtil.getDimensionPixelSize(mContext, R.dimen.dimen_16));
                VViewUtils.setMarginEnd(mBuyItNowAnim, DensityUtil.getDimensionPixelSize(mContext, R.dimen.dimen_24));
                adjustFoldBtnWidth();
            }
        } else {
            mTrialDelete.setVisibility(GONE);
        }
    }

    /**
     * VIP version of updateFreeResourcesButtonStatus with the same three states; a downloaded item
     * is tagged VIP_APPLY_NOW_TAG instead of APPLY_NOW_TAG and colored by setVipButtonColor.
     */
    private void updateVipResourcesButtonStatus(final ThemeItem themeItem, boolean isBlackVersion, boolean isApplyThemeNow) {
        ThemeLog.d(TAG, "updateVipResourcesButtonStatus : isBlackIcon is:" + isBlackVersion + "  ;isApplication:"+isApplyThemeNow +"; themeItem.toString():"+ themeItem.toString() + "; mDownloadButton.getTag()=" +mDownloadButton.getTag());
        mDownloadButton.setTextColor(getResources().getColor(R.color.try_end_text_color));
        if (themeItem.getFlagDownload()) {
            adjustDownloadButtonMargin();
            if (isApplyThemeNow) {
                mDownloadButton.setText(getResources().getString(R.string.barrier_free_audio_applying));
            } else if (themeItem.getCategory() == 16) {
                mDownloadButton.setText(getResources().getString(R.string.add_now));
            } else {
                int type = 0;
                if (themeItem.getUsage() || ((CommonResQueryMgr) ResMgrFactoryProvider.getInstance().
                        getResMgrFactory(themeItem.getCategory()).getResQueryMgr()).isApplyStatus(themeItem, null)) {
                    type = 1;
                }
                mDownloadButton.setText(type != 0 ? getResources().getString(R.string.reapply_button) : getResources().getString(R.string.apply));
            }
            shouldDownloading = false;
            updateDeleteButtonStyle(themeItem, isBlackVersion);
            setVipButtonColor(true, themeItem);
            mPreviewDownloadProgressBar.setVisibility(VISIBLE);
            mDownloadButton.setTag(Integer.valueOf(VIP_APPLY_NOW_TAG));
        } else if (themeItem.getFlagDownloading() && !isUpdateResource(themeItem)) {
            adjustDownloadButtonMargin();
            if (themeItem.isBookingDownload()) {
                mDownloadButton.setTag(Integer.valueOf(DOWNLOAD_RESOURCES_TAG));
                // Without Wi-Fi a booking download returns early, after the cancel style, and
                // skips the VIP progress colors set further down.
                if (!NetworkUtilities.isWifiConnected()) {
                    if (progressAnimator != null) {
                        stopProgressAnim();
                    }
                    ThemeLog.d(TAG, "updateVipResourcesButtonStatus,isBookingDownload,no wifi,show text:downloading_wait_wifi");
                    mDownloadButton.setText(CommonUtils2.checkWlanString(String.format(getResources().getString(R.string.downloading_wait_wifi))));
                    updateCancelButtonStyle(isBlackVersion);
                    mPreviewDownloadProgressBar.setVisibility(VISIBLE);
                    return;
                }
                // Progress is printed with one decimal, for example 42 becomes "42.0" in the
                // download_progress text.
                String mDownloadingProgress = String.format(
                        getResources().getString(R.string.download_progress),
                        String.format("%.1f", (double) themeItem.getDownloadingProgress()));
                mDownloadButton.setText(mDownloadingProgress);
                mDownloadButton.setTag(Integer.valueOf(PAUSE_DOWNLOAD_TAG));
                ThemeLog.d(TAG, "updateVipResourcesButtonStatus, themeItem booking download set button tag pause.");
            } else {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    stopProgressAnim();
                    mDownloadButton.setText(getResources().getString(R.string.wait_network));
                    mDownloadButton.setTag(Integer.valueOf(CANCEL_DOWNLOAD_TAG));
                    shouldDownloading = false;
                } else {
                    if (themeItem.getDownloadState() == 1) {
                        stopProgressAnim();
                        mDownloadButton.setText(getResources().getString(R.string.downloading_continue));
                        mDownloadButton.setTag(Integer.valueOf(CANCEL_DOWNLOAD_TAG));
                        shouldDownloading = false;
                        if (currentProgress == (float) -1.0) {
                            mPreviewDownloadProgressBar.setProgress(mThemeItem.getDownloadingProgress());
                        }
                    } else if (themeItem.getDownloadState() == 0) {
                        shouldDownloading = true;
                        // Passes isVip true, which sets the VIP progress and track colors before
                        // animating.
                        setUpdateDownloadProgress(themeItem, true);
                        mDownloadButton.setTag(Integer.valueOf(PAUSE_DOWNLOAD_TAG));
                        ThemeLog.d(TAG, "updateVipResourcesButtonStatus, download set button tag pause");
                    }
                }
            }
            updateCancelButtonStyle(isBlackVersion);
            setVipButtonColor(false, themeItem);
            mPreviewDownloadProgressBar.setVisibility(VISIBLE);
        } else {
            mDownloadButton.setTag(Integer.valueOf(DOWNLOAD_RESOURCES_TAG));
            gradientHide();
            mRelativeDownloadModule.setVisibility(VISIBLE);
            shouldDownloading = false;
            mPreviewDownloadProgressBar.setProgress(0f);
            // Not downloaded: the label comes from the VIP free-download string, and the bar is
            // reset to 0 and drawn in VIP style.
            mDownloadButton.setText(getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipFreeDownloadStrId()));
            setVipButtonColor(true, themeItem);
            mPreviewDownloadProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Resizes the pay pair on phones and flips once a grid is known and the pair module is
     * visible; grid type 2 and grid types 4 or 8 use different rules.
     */
    public void adapterBottomGridManager() {
        if (mGridLayout == null) {
            return;
        }

        if (!CommonUtils2.getInstance().isPhoneOrFlip()) {
            return;
        }

        if (mReceivePurchaseModule.getVisibility() != VISIBLE) {
            return;
        }

        // Only grid types 2, 4 and 8 are handled; any other value leaves the layout unchanged.
        int gridState = mGridLayout.gridType;
        if (gridState == 2) {
            if (mTrialDelete.getVisibility() == VISIBLE) {
                setViewWidth(mPayResLinearBottom,
                        DensityUtil.getDimensionPixelSize(mContext, R.dimen.dime_300));
            } else {
                setViewWidth(mPayResLinearBottom, LayoutParams.MATCH_PARENT);
            }

            // With all three pair controls visible, the trial delete area takes what is left of
            // the screen: on a 1080 px screen with dime_300 at 900 px and margin_20 at 60 px it
            // gets 1080 − 900 − 60 = 120 px.
            if (mFreePickUpAnim.getVisibility() == VISIBLE && mBuyItNowAnim.getVisibility() == VISIBLE &&
                    mTrialDelete.getVisibility() == VISIBLE) {
                VViewUtils.setMarginStart(mFreePickUpAnim,
                        DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_12));
                VViewUtils.setMarginStart(mTrialDelete,
                        DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_20));

                MarginLayoutParams tryDeleteLayoutParams = (MarginLayoutParams) mTrialDelete.getLayoutParams();
                tryDeleteLayoutParams.width =
                        ScreenUtils.getScreenWidth(getContext())
                                - DensityUtil.getDimensionPixelSize(mContext, R.dimen.dime_300)
                                - DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_20);
                tryDeleteLayoutParams.height = LayoutParams.WRAP_CONTENT;
            }
        } else if (gridState == 4 || gridState == 8) {
            if (mTrialDelete.getVisibility() == VISIBLE) {
                setViewWidth(mPayResLinearBottom, LayoutParams.WRAP_CONTENT);
            } else {
                setViewWidth(mPayResLinearBottom, LayoutParams.MATCH_PARENT);
            }

            if (mFreePickUpAnim.getVisibility() == VISIBLE && mBuyItNowAnim.getVisibility() == VISIBLE) {
                MarginLayoutParams freePickUpLayoutParams = (MarginLayoutParams) mFreePickUpAnim.getLayoutParams();
                MarginLayoutParams buyItNowLayoutParams = (MarginLayoutParams) mBuyItNowAnim.getLayoutParams();
                int startMargin = mGridLayout.getStartMargin() + DensityUtil.dp2px(mGridLayout.marginDp);
                int endMargin = startMargin + DensityUtil.dp2px(mGridLayout.getGutterDp());
                // Each pair button gets half of the screen minus both end margins and a 16 dp gap;
                // with a 1080 px screen, endMargin 60 px and 16 dp = 48 px, each is (1080 − 120 −
                // 48) / 2 = 456 px.
                int buttonWidth = (ScreenUtils.getScreenWidth(getContext()) - 2 * endMargin - DensityUtil.dp2px(MidMargin)) / 2;
                freePickUpLayoutParams.setMarginStart(endMargin);
                freePickUpLayoutParams.width = buttonWidth;

                buyItNowLayoutParams.setMarginEnd(endMargin);
                buyItNowLayoutParams.width = buttonWidth;
                // With the trial delete button, its 40-dimen width and a margin_12 start margin on
                // the pick-up button replace the grid margins on those sides.
                if (mTrialDelete.getVisibility() == VISIBLE) {
                    VViewUtils.setMarginStart(mFreePickUpAnim,
                            DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_12));

                    VViewUtils.setMarginEnd(mBuyItNowAnim, 0);
                    setViewWidth(mTrialDelete,
                            DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_40));
                    VViewUtils.setMarginStart(mTrialDelete, 0);
                }
            }
        }
    }

    /**
     * Stores a non-null gridSpec, then sizes the pair buttons by the same grid formula as
     * adapterBottomGridManager and adds a margin_12 end margin to the delete module once a show
     * animation has started.
     */
    public void adapterFoldWithGridManager(GridSpec gridSpec) {
        if (gridSpec != null) {
            mGridLayout = gridSpec;
        }

        if (mGridLayout == null) {
            return;
        }

        if (mFreePickUpAnim.getVisibility() == VISIBLE && mBuyItNowAnim.getVisibility() == VISIBLE) {

            MarginLayoutParams freePickUpLayoutParams = (MarginLayoutParams) mFreePickUpAnim.getLayoutParams();
            MarginLayoutParams buyItNowLayoutParams = (MarginLayoutParams) mBuyItNowAnim.getLayoutParams();
            int startMargin = mGridLayout.getStartMargin() + DensityUtil.dp2px(mGridLayout.marginDp);
            int endMargin = startMargin + DensityUtil.dp2px(mGridLayout.getGutterDp());
            int buttonWidth = (ScreenUtils.getScreenWidth(getContext()) - 2 * endMargin - DensityUtil.dp2px(MidMargin)) / 2;
            freePickUpLayoutParams.setMarginStart(endMargin);
            freePickUpLayoutParams.width = buttonWidth;
            buyItNowLayoutParams.setMarginEnd(endMargin);
            buyItNowLayoutParams.width = buttonWidth;
        }
        if (mDownloadProgressButton.getVisibility() == VISIBLE && mIsDelVisiable) {
            VViewUtils.setMarginEnd(mUndeleteModule, DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_12));
        }

    }

    /**
     * Shows the delete module and snaps the download button to translationX 0 without animating,
     * so the two sit side by side.
     */
    public void adjustDownloadButtonMargin() {
        if (mDownloadProgressButton != null) {
            gradientShow();
            if (mRelativeDownloadModule != null) {
                mRelativeDownloadModule.setVisibility(VISIBLE);
            }
            VViewUtils.setTranslationX(mDownloadProgressButton, 0);
        }
        isAdjustLayout = true;
    }

    /**
     * Binds the progress button to a grid rule built from widths of 264, 310 and 388 dp, named
     * small, middle and big screen.
     */
    public void adjustDownloadProgressBtnWidth() {
        int smallScreenProgressBtnWidth = DensityUtil.dp2px(264);
        int middleScreenProgressBtnWidth = DensityUtil.dp2px(DOWNLOAD_PROGRESS_BUTTON);
        int bigScreenProgressBtnWidth = DensityUtil.dp2px(388);

        // Run from initView before the initial translationX is set.
        GridRuleBuilder gridRuleBuilder = new GridRuleBuilder(3);
        gridRuleBuilder.setSmallSpan(smallScreenProgressBtnWidth);
        gridRuleBuilder.setMediumSpan(middleScreenProgressBtnWidth);
        gridRuleBuilder.setLargeSpan(bigScreenProgressBtnWidth);
        gridRuleBuilder.setAdapter("indent");
        GridRule gridRule = gridRuleBuilder.build();
        GridManager.getInstance().bindGrid(mDownloadProgressButton, gridRule);
    }

    /**
     * Stops progress, resets the bar to 0, fades the delete module and slides the button back to
     * its offset.
     */
    public void cancelDownloadSuccessful() {
        stopProgressAnim();
        mPreviewDownloadProgressBar.setProgress(0);
        gradientHide();
        leftParameter();
    }

    /**
     * Returns the larger of the two progress values.
     */
    public int extractionProgress(int progressDrawableProgress, int currentProgressDrawable) {
        if (progressDrawableProgress > currentProgressDrawable) {
            return progressDrawableProgress;
        } else {
            return currentProgressDrawable;
        }
    }

    public MarqueeColorsTextView getDownloadButton() {
        return mDownloadButton;
    }

    /**
     * Fades the delete module out; with no item its alpha drops to 0 at once, and category 17
     * defers the fade to the next main-handler turn.
     */
    public void gradientHide() {
        ThemeLog.d(TAG, "gradientHide");
        if (mThemeItem == null) {
            if (mUndeleteModule != null) {
                mUndeleteModule.setAlpha(0);
            }
            return;
        }
        if (mThemeItem.getCategory() == 17) {
            ThemeApp.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    realGradientHide();
                }
            });
        } else {
            realGradientHide();
        }

    }

    public void gradientShow() {
        // Returns when the module is already fully visible or a show is running, which keeps
        // repeated calls from restarting the fade.
        if (mUndeleteModule.getAlpha() >= 1.0f || mDeleteBtnShowAnimating) {
            return;
        }

        ThemeLog.d(TAG, "deletebtn gradientShow");

        // The module becomes clickable at once, before its alpha rises; realGradientHide makes it
        // unclickable.
        mUndeleteModule.setClickable(true);
        mDeleteBtnHideAnimating = false;
        // Any running hide is cancelled and its flag cleared so the two fades never run together.
        if (mDeleteHideAnimator != null) {
            mDeleteHideAnimator.cancel();
            mDeleteHideAnimator = null;
        }

        if (mDeleteShowAnimator != null) {
            mDeleteShowAnimator.cancel();
            mDeleteShowAnimator = null;
        }

        mDeleteShowAnimator = ValueAnimator.ofFloat(0f, 1f);
        mDeleteShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentAlpha = (float) animation.getAnimatedValue();
                if (mUndeleteModule != null) {
                    mUndeleteModule.setAlpha(currentAlpha);
                }
            }
        });

        mDeleteShowAnimator.setDuration(250);
        mDeleteShowAnimator.setInterpolator(INTERPOLATOR);
        mDeleteShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mDeleteBtnShowAnimating = true;
                if (mUndeleteModule != null) {
                    mUndeleteModule.setAlpha(0F);
                    mIsDelVisiable = true;
                    // On ROM 16 inner screens, grid sizing runs again so the delete margin
                    // applies.
                    if (OsVersionUtils.isSystemRom16Version() && FoldScreenUtils.isInnerScreen()) {
                        adapterFoldWithGridManager(null);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDeleteBtnShowAnimating = false;
                if (mUndeleteModule != null) {
                    mUndeleteModule.setAlpha(1F);

                }
            }
        });

        mDeleteShowAnimator.start();
    }

    /**
     * True only on folds that support theme editing with an online edit theme; those cases use the
     * system blue.
     */
    public boolean hasUseBlueColor() {
        return ThemeUtils.supportEditTheme() && CommonUtils2.getInstance().isFold() && ThemeUtils.isEditThemeOnline(mThemeItem);
    }

    public boolean isShowCustomMashUpButton(ThemeItem themeItem) {
        // 大屏和折叠不到定制宫格按钮
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            return false;
        } else {
            if (themeItem == null) {
                return false;
            } else {
                // Free, paid, or VIP free use with VIP status are the cases where a downloaded,
                // non-inner category 1 item shows the mash-up pair.
                boolean isBooleanColumn1A = MathUtils.isFloatEqualsZero(themeItem.getPrice()) ||
                        MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1") || themeItem.getHasPayed();
                boolean isBooleanColumn1B = themeItem.isVipFreeUse() && themeItem.isVipStatus();
                if (isBooleanColumn1A || isBooleanColumn1B) {
                    return themeItem.getCategory() == 1 &&
                            themeItem.getFlagDownload() && !themeItem.getIsInnerRes();
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Reports whether the label currently reads the WLAN-wait string, checking the normal text
     * first and the status text second.
     */
    public boolean isShowWaitingWlan() {
        if (mDownloadButton == null) {
            return false;
        }
        if (!TextUtils.isEmpty(mDownloadButton.getText())) {
            ThemeLog.d(TAG, "isShowWaitingWlan,mDownloadButton.getText,show text:downloading_wait_wifi");
            return TextUtils.equals(mDownloadButton.getText().toString(), ThemeApp.getInstance().getString(R.string.downloading_wait_wifi));
        } else if (!TextUtils.isEmpty(mDownloadButton.getShowText())) {
            ThemeLog.d(TAG, "isShowWaitingWlan,mDownloadButton.getShowText,show text:downloading_wait_wifi");
            return TextUtils.equals(mDownloadButton.getShowText(), ThemeApp.getInstance().getString(R.string.downloading_wait_wifi));
        } else {
            return false;
        }
    }

    /**
     * ★★★★★ Left Reset Animator
     */
    public void leftParameter() {
        // AI fonts keep the button where it is.
        if (mThemeItem != null && mThemeItem.isAiFont()) {
            return;
        }
        if (leftTranslationAnim != null) {
            leftTranslationAnim.cancel();
        }
        // Slides from the current translation to the offset over 300 ms, so a slide interrupted
        // midway continues from where it stopped.
        int downloadButtonOffset = getDownloadButtonOffset();
        leftTranslationAnim = ObjectAnimator.ofFloat(mDownloadProgressButton,
                View.TRANSLATION_X, new float[]{
                        mDownloadProgressButton.getTranslationX(), downloadButtonOffset});
        PathInterpolator interpolator = new PathInterpolator(.25f, .1f, .25f, 1);
        leftTranslationAnim.setDuration(300);
        leftTranslationAnim.setInterpolator(interpolator);
        leftTranslationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mUndelete != null) {
                    mUndelete.setVisibility(VISIBLE);
                }
            }
        });
        leftTranslationAnim.start();
    }

    /**
     * Returns true when a network is connected; otherwise shows a toast and returns false.
     */
    public boolean noNetworkPrompt() {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        } else {
            if (mContext != null) {
                ToastUtils.showToast(mContext, this.getResources().getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // notifyProgressChange pushes the bar's current progress at once, so the label is in sync
        // when the view reappears.
        mPreviewDownloadProgressBar.registerOnProgressChangeListener(onProgressChangeListener);
        mPreviewDownloadProgressBar.notifyProgressChange();
    }

    /**
     * Dispatches clicks by view id, and for the download and undelete buttons by their tags, to
     * the listener; isNotInLinearModule is passed as isFromBottom.
     */
    @Override
    public void onClick(View v) {
        // When ThemeUtils.isViewTimeLimitClick(500, "onClick") returns false, only the buy-now and
        // free-pick-up buttons get through.
        if (ThemeUtils.isViewTimeLimitClick(500, "onClick")
                || !((v.getId() != R.id.buy_it_now_anim)
                && (v.getId() != R.id.free_pick_up_anim))) {
            if (mContext == null || v == null) {
                return;
            }
            if (mButtonClickNotificationEvent == null) {
                return;
            }

            // True unless the parent is a View with id linear_button_module.
            boolean isNotInLinearModule = !(getParent() instanceof View &&
                    ((View) getParent()).getId() == R.id.linear_button_module);

            if (v.getId() == R.id.trial_delete) {
                mButtonClickNotificationEvent.onDeleteTrialResources();

            } else if (v.getId() == R.id.undelete_module) {
                if (mUndelete == null) {
                    return;
                }
                // These resets run before the fast-click test, so even a dropped fast click stops
                // the progress animation and clears currentProgress.
                shouldDownloading = false;
                stopProgressAnim();
                currentProgress = -1;
                if (DeviceInfo2.isFastClick()) {
                    return;
                }

                if (!(mUndelete.getTag() instanceof Integer)) {
                    return;
                }
                int buttonTag = (Integer) mUndelete.getTag();
                switch (buttonTag) {
                    // DO_NOT_CLICK_TAG shares this branch, so a dimmed in-use item still asks the
                    // listener to delete.
                    case DELETE_DOWNLOAD_TAG:
                    case DO_NOT_CLICK_TAG:
                        ThemeLog.v(TAG, "DELETE_DOWNLOAD_TAG");
                        mButtonClickNotificationEvent.onClickDeleteEvent();
                        break;
                    case CANCEL_DOWNLOAD_TAG:
                        ThemeLog.v(TAG, "CANCEL_DOWNLOAD_TAG");
                        mButtonClickNotificationEvent.onClickCancelEvent();
                        break;

                    default:
                        break;
                }
            } else if (v.getId() == R.id.download_progress_button) {
                ThemeLog.i(TAG, "mDownloadButton.getTag()=" + mDownloadButton.getTag());
                if (mThemeItem == null || mDownloadButton == null || DeviceInfo2.isFastClick()) {
                    return;
                }

                if (!(mDownloadButton.getTag() instanceof Integer)) {
                    return;
                }
                int buttonTag = (Integer) mDownloadButton.getTag();
                switch (buttonTag) {
                    case APPLY_NOW_TAG:
                        ThemeLog.v(TAG, "APPLY_NOW_TAG");
                        // From settings or system local, editable themes show separate edit and
                        // apply buttons, so a click on the progress button with the apply tag does
                        // nothing.
                        if (isFromSetting || mIsFromSystemLocal) {
                            ThemeItem themeItem = mThemeItem;
                            if ((ThemeUtils.isOldOfficalTheme(themeItem) || ThemeUtils.isEditThemeOnline(themeItem)
                                    || themeItem.isOfficial()|| LiveWallpaperHelper.isLookOceanLiveWallpaper(themeItem))
                                    && ThemeUtils.supportEditTheme()) {
                                break;
                            }
                        }
                        mButtonClickNotificationEvent.onClickApplicationResourceEvents(isNotInLinearModule);
                        break;
                    case VIP_APPLY_NOW_TAG:
                        ThemeLog.v(TAG, "VIP_APPLY_NOW_TAG");
                        mButtonClickNotificationEvent.onClickApplicationResourceEvents(isNotInLinearModule);
                        break;
                    // Also reached by CANCEL_DOWNLOAD_TAG, which has the same value 2 and is set
                    // on paused and offline labels.
                    case CONTINUE_DOWNLOADING_TAG:
                        if (!noNetworkPrompt()) {
                            return;
                        }
                        ThemeLog.v(TAG, "CONTINUE_DOWNLOADING_TAG");
                        shouldDownloading = true;
                        mButtonClickNotificationEvent.onClickContinueDownloadEvents();
                        break;
                    case DOWNLOAD_RESOURCES_TAG:
                        if (!noNetworkPrompt()) {
                            return;
                        }
                        ThemeLog.v(TAG, "DOWNLOAD_RESOURCES_TAG");
                        shouldDownloading = true;
                        mButtonClickNotificationEvent.onClickDownloadEvent(isNotInLinearModule);
                        break;
                    case REDEEM_RESOURCES_TAG:
                        if (!noNetworkPrompt()) {
                            return;
                        }
                        ThemeLog.v(TAG, "REDEEM_RESOURCES_TAG");
                        mButtonClickNotificationEvent.onClickRedeem();
                        break;
                    // Stops the animation on its next frame by clearing shouldDownloading before
                    // asking the listener to suspend.
                    case PAUSE_DOWNLOAD_TAG:
                        if (!noNetworkPrompt()) {
                            return;
                        }
                        ThemeLog.v(TAG, "PAUSE_DOWNLOAD_TAG");
                        shouldDownloading = false;
                        mButtonClickNotificationEvent.onClickSuspendEvent(false);
                        break;
                    case BUY_IT_NOW_TAG:
                        if (!noNetworkPrompt()) {
                            return;
                        }
                        // If the rich UI service handles minors mode, the purchase is dropped.
                        BaseRichUiService provider = RouteNavigator.getService(BaseRichUiService.class);
                        if (provider != null) {
                            boolean minor = provider.handleMinorsMode(mContext);
                            if (minor) {
                                return;
                            }
                        }
                        ThemeLog.v(TAG, "BUY_IT_NOW_TAG");
                        mButtonClickNotificationEvent.onClickBuyEventNow(isNotInLinearModule);
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.free_pick_up_anim) {
                // With mash-up enabled the left pair button opens custom mash-up; otherwise it
                // claims the free item, and on folds an MMKV flag is stored.
                if (isShowCustomMashUpButton(mThemeItem)) {
                    mButtonClickNotificationEvent.onClickCustomMashUp(isNotInLinearModule);
                } else {
                    mButtonClickNotificationEvent.onClickGetEventsFree(isNotInLinearModule);
                    if (CommonUtils2.getInstance().isFold()) {
                        MmkvUtils.putStringValue("exchange", "gold", "1");
                    }
                }
            } else if (v.getId() == R.id.buy_it_now_anim) {
                // The right pair button applies in mash-up mode and otherwise buys, after the same
                // minors-mode check; on folds a purchasing flag is stored.
                if (DeviceInfo2.isFastClick()) {
                    return;
                }
                if (isShowCustomMashUpButton(mThemeItem)) {
                    mButtonClickNotificationEvent.onClickApplicationResourceEvents(isNotInLinearModule);
                } else {
                    BaseRichUiService provider = RouteNavigator.getService(BaseRichUiService.class);
                    if (provider != null) {
                        boolean minor = provider.handleMinorsMode(mContext);
                        if (minor) {
                            return;
                        }
                    }
                    mButtonClickNotificationEvent.onClickBuyEventNow(isNotInLinearModule);
                    if (CommonUtils2.getInstance().isFold()) {
                        MmkvUtils.putStringValue("purchasing", "resource", "1");
                    }
                }
            } else if (v.getId() == R.id.create_edit_theme_button) {
                ThemeLog.d(TAG, "create_edit_theme_button");
                mButtonClickNotificationEvent.onClickCreateEditTheme();
            } else if (v.getId() == R.id.apply_button) {
                if (DeviceInfo2.isFastClick()) {
                    ThemeLog.d(TAG, "click apply button fast click");
                    return;
                }
                mButtonClickNotificationEvent.onClickApplicationResourceEvents(isNotInLinearModule);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears all bindings of the shared GridManager, including the progress button's rule.
        GridManager.getInstance().clearAll();
        mPreviewDownloadProgressBar.unregisterOnProgressChangeListener(onProgressChangeListener);
        releaseAnim();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only domestic ROM 16 runs this: both pair labels are given the same size, and then
        // BottomButtonRunnable with argument 0 is posted.
        if (DeviceTypeUtils.isOverseas() || !OsVersionUtils.isSystemRom16Version()) {
            return;
        }
        TextViewUtils.syncButtonWidthHeight(mFreePickUp, mBuyItNow);
        mFreePickUp.post(new BottomButtonRunnable(this, 0));
    }

    /**
     * Fades the delete module from 1 to 0 in 250 ms and returns when it is missing, already
     * invisible or already hiding; on ROM 16 inner screens the end margin shrinks to margin_8 when
     * done.
     */
    public void realGradientHide() {
        if (mUndeleteModule == null || mUndeleteModule.getAlpha() <= 0.0f || mDeleteBtnHideAnimating) {
            return;
        }
        mDeleteBtnShowAnimating = false;
        // The module stops taking clicks at once, before the fade finishes.
        mUndeleteModule.setClickable(false);

        if (mDeleteShowAnimator != null) {
            mDeleteShowAnimator.cancel();
            mDeleteShowAnimator = null;
        }

        if (mDeleteHideAnimator != null) {
            mDeleteHideAnimator.cancel();
            mDeleteHideAnimator = null;
        }

        mDeleteHideAnimator = ValueAnimator.ofFloat(1f, 0f);
        mDeleteHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentAlpha = (float) animation.getAnimatedValue();
                if (mUndeleteModule != null) {
                    mUndeleteModule.setAlpha(currentAlpha);
                }
            }
        });

        mDeleteHideAnimator.setDuration(250);
        mDeleteHideAnimator.setInterpolator(INTERPOLATOR);
        mDeleteHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mDeleteBtnHideAnimating = true;
                if (mUndeleteModule != null) {
                    mUndeleteModule.setAlpha(1F);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDeleteBtnHideAnimating = false;
                if (mUndeleteModule != null) {
                    mUndeleteModule.setAlpha(0F);
                    if (OsVersionUtils.isSystemRom16Version() && FoldScreenUtils.isInnerScreen()) {
                        VViewUtils.setMarginEnd(mUndeleteModule, DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_8));
                    }
                }
            }
        });

        mDeleteHideAnimator.start();
    }

    /**
     * Releases every animated button and cancels progress, fade and slide animators; call it
     * before dropping the view.
     */
    public void releaseDownloadProgressButton() {
        if (mDownloadProgressButton != null) {
            mDownloadProgressButton.release();
        }

        if (mCreateEditeThemeButton != null) {
            mCreateEditeThemeButton.release();
        }

        if (mApplyButton != null) {
            mApplyButton.release();
        }

        if (mBuyItNowAnim != null) {
            mBuyItNowAnim.release();
        }

        if (mFreePickUpAnim != null) {
            mFreePickUpAnim.release();
        }

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (mDeleteShowAnimator != null) {
            mDeleteShowAnimator.cancel();
            mDeleteShowAnimator = null;
        }
        if (mDeleteHideAnimator != null) {
            mDeleteHideAnimator.cancel();
            mDeleteHideAnimator = null;
        }
        // release anim
        releaseAnim();
    }

    /**
     * With no listener, onClick returns before dispatching.
     */
    public void resetCallback() {
        if (mButtonClickNotificationEvent != null) {
            mButtonClickNotificationEvent = null;
        }
    }

    /**
     * Fades the delete module and slides the button back to its offset.
     */
    public void resourceDeletedSuccessfully() {
        gradientHide();
        leftParameter();
    }

    /**
     * Slides from the current translation back to 0 over 300 ms with the same easing as
     * leftParameter.
     */
    public void rightParameter() {
        if (rightTranslationAnim != null) {
            rightTranslationAnim.cancel();
        }
        rightTranslationAnim = ObjectAnimator.ofFloat(mDownloadProgressButton,
                View.TRANSLATION_X, new float[]{
                        mDownloadProgressButton.getTranslationX(), 0});
        PathInterpolator interpolator = new PathInterpolator(.25f, .1f, .25f, 1);
        rightTranslationAnim.setDuration(300);
        rightTranslationAnim.setInterpolator(interpolator);
        rightTranslationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mUndelete != null) {
                    mUndelete.setVisibility(VISIBLE);
                }
            }
        });
        rightTranslationAnim.start();
    }

    /**
     * Only booking downloads change anything: the button moves to 0, shows the WLAN-wait label
     * with the download tag and cancel style, and is colored as free/paid or VIP.
     */
    public void scheduleDownload(final ThemeItem themeItem, boolean isBlackVersion) {
        if (themeItem.isBookingDownload()) {
            adjustDownloadButtonMargin();
            ThemeLog.d(TAG, "scheduleDownload \uff1a " + themeItem.getDownloadingProgress());
            themeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            mDownloadProgressButton.setVisibility(VISIBLE);
            mDownloadButton.setTag(Integer.valueOf(DOWNLOAD_RESOURCES_TAG));
            ThemeLog.d(TAG, "scheduleDownload,isBookingDownload,show text:downloading_wait_wifi");
            mDownloadButton.setText(String.format(getResources().getString(R.string.downloading_wait_wifi)));
            updateCancelButtonStyle(isBlackVersion);
            setButtonColor(false, themeItem);
            mPreviewDownloadProgressBar.setVisibility(VISIBLE);
            // A paid item, or one without both VIP free use and VIP status, keeps the normal
            // progress colors; only VIP free use with VIP status switches to VIP colors.
            if (themeItem.getHasPayed() || !themeItem.isVipFreeUse() || !themeItem.isVipStatus()) {
                setButtonColor(false, themeItem);
            } else {
                setVipButtonColor(false, themeItem);
            }
            if (mCreateEditeThemeButton != null) {
                mCreateEditeThemeButton.setVisibility(GONE);
            }
        }
    }

    public void setButtonClickNotificationEvent(final ButtonClickNotificationEvent buttonClickNotificationEvent) {
        mButtonClickNotificationEvent = buttonClickNotificationEvent;
    }

    public void setFootViewVipTip(MarqueeTextView footViewVipTip) {
        mFootViewVipTip = footViewVipTip;
    }

    /**
     * Shows the VIP free-use tip only for priced, unpaid items on non-pad devices when the user
     * has no VIP status but the item is VIP free; VIP users instead mark the item as intended for
     * VIP use.
     */
    public void setFootViewVipTipType() {
        if (mFootViewVipTip == null || mThemeItem == null ||
                !MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) ||
                mThemeItem.getHasPayed()) {
            if (mFootViewVipTip != null) {
                mFootViewVipTip.setVisibility(GONE);
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            mFootViewVipTip.setVisibility(GONE);
        } else {
            if (mPayResLinearBottom == null) {
                return;
            }
            if (mThemeItem.isVipStatus() && mThemeItem.isVipFreeUse()) {
                mFootViewVipTip.setVisibility(GONE);
                mThemeItem.setIntendedForVipUse(true);
            } else if (!mThemeItem.isVipStatus() && mThemeItem.isVipFreeUse()) {
                // The tip is pulled 20 dimen units under its normal position; its end margin is
                // set in a posted runnable, after layout, when screen positions are known.
                mFootViewVipTip.setText(getResources().getText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipFreeUseStrId()));
                mFootViewVipTip.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = mFootViewVipTip.getLayoutParams();
                int defaultSize = DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_24);
                if (layoutParams instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) layoutParams).bottomMargin = -DensityUtil.getDimensionPixelSize(mContext, R.dimen.margin_20);
                    if (mPayResLinearBottom != null) {
                        mPayResLinearBottom.post(new Runnable() {
                            @Override
                            public void run() {
                                // On ROM 16 inner screens, the tip ends where the buy button ends;
                                // elsewhere it ends margin_24 inside the pay row, for example 30
                                // px to the edge plus 72 px gives 102 px.
                                if (OsVersionUtils.isSystemRom16Version() && FoldScreenUtils.isInnerScreen()) {
                                    int endMargin = ScreenUtils.getDistanceToScreenRightEdge(mContext, mBuyItNowAnim);
                                    ((MarginLayoutParams) layoutParams).setMarginEnd(endMargin);
                                } else {
                                    int distanceToScreenRightEdge = ScreenUtils.getDistanceToScreenRightEdge(mContext, mPayResLinearBottom);
                                    ((MarginLayoutParams) layoutParams).setMarginEnd(distanceToScreenRightEdge + defaultSize);
                                }
                                mFootViewVipTip.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }
            } else {
                mFootViewVipTip.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the button with a rounded solid shape in color at the given opacity; opacity is scaled
     * to 0–255 and clamped, so values outside 0–1 give fully clear or fully opaque.
     */
    public void setGradientBackground(View button, int radius, int color, float opacity) {
        if (button == null) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        int alpha = (int) (opacity * 255);
        alpha = Math.min(255, Math.max(0, alpha));
        // Replaces the color's alpha byte: opacity 0.2 gives 51 (0x33), turning 0xFF3366FF into
        // 0x333366FF; 255 in the top byte makes the int negative, but the sum still has the right
        // bits.
        int colorWithAlpha = (alpha << 24) + (color & 0xFFFFFF);
        shape.setCornerRadius(radius);
        shape.setColor(colorWithAlpha);
        button.setBackground(shape);
    }

    /**
     * Null arguments leave the stored grid unchanged.
     */
    public void setGridManager(GridSpec gridSpec) {
        if (gridSpec != null) {
            mGridLayout = gridSpec;
        }
    }

    /**
     * Sets the material content type used when the blur material is applied.
     *
     * @param materialContentType material content type
     */
    public void setMaterialContentType(int materialContentType) {
        // Read only by adaptEditBlur, so it applies from the next blur setup on.
        this.materialContentType = materialContentType;
    }

    /**
     * Enables or disables both pay pair buttons.
     */
    public void setPayResLinearBottomEnable(boolean isEnable) {
        if (mFreePickUpAnim != null) {
            mFreePickUpAnim.setEnabled(isEnable);
        }
        if (mBuyItNowAnim != null) {
            mBuyItNowAnim.setEnabled(isEnable);
        }
    }

    /**
     * Setting false stops a running progress animation on its next frame.
     */
    public void setShouldDownloading(boolean shouldDownloading) {
        this.shouldDownloading = shouldDownloading;
    }

    /**
     * 更新下载进度
     */
    public void setUpdateDownloadProgress(final ThemeItem themeItem, boolean isVip) {
        // Recolors the bar for normal or VIP download and, when online and downloading, animates
        // from the shown progress to the item's progress; offline it switches to "continue" with
        // tag value 2. Ends with a spoken update unless an early return is taken.
        ThemeLog.d(TAG, "setUpdateDownloadProgress : isVip is:" + isVip + "  ;themeItem is:" + themeItem);
        if (mPreviewDownloadProgressBar == null) {
            return;
        }
        // Update resources are skipped entirely, including the announcement.
        if (isUpdateResource(themeItem)) {
            ThemeLog.w(TAG, "setUpdateDownloadProgress: current is update resource.");
            return;
        }
        if (!isVip) {
            mPreviewDownloadProgressBar.resetButtonStyle(false);
            mPreviewDownloadProgressBar.setProgressEnable(true);
            if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, themeItem)) {
                if (isPopWindowDialog()) {
                    int sysSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.theme_blue_color);
                    if (sysSettingColor == R.color.theme_blue_color) {
                        sysSettingColor = getResources().getColor(R.color.theme_blue_color);
                    }
                    mPreviewDownloadProgressBar.setProgressColor(sysSettingColor);
                } else {
                    mPreviewDownloadProgressBar.setProgressColor(getResources().getColor(R.color.white_color));
                }
            }
        } else {
            mPreviewDownloadProgressBar.resetButtonStyle(false);
            mPreviewDownloadProgressBar.setProgressEnable(true);
            mPreviewDownloadProgressBar.setProgressColor(getResources().getColor(R.color.vip_progress_bar_color));
            mPreviewDownloadProgressBar.setBgColor(getResources().getColor(R.color.vip_free_download_background));
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "setUpdateDownloadProgress : isNetworkDisConnect = true !!!");
            stopProgressAnim();
            mDownloadButton.setText(getResources().getString(R.string.downloading_continue));
            mDownloadButton.setTag(Integer.valueOf(CANCEL_DOWNLOAD_TAG));
            shouldDownloading = false;
        } else if (themeItem != null && themeItem.getFlagDownloading()) {
            extractionProgress(mPreviewDownloadProgressBar.getProgress(), themeItem.getDownloadingProgress());
            float innerAnimatorStartProgress = mPreviewDownloadProgressBar.getProgressFloat();
            androidx.compose.material.ripple.n_2.s("setUpdateDownloadProgress : progressbar is =",
                    innerAnimatorStartProgress, TAG);
            // With no recorded animated value, start equals the target, so the bar jumps instead
            // of animating.
            if (currentProgress == (float) -1.0) {
                innerAnimatorStartProgress = themeItem.getDownloadingProgress();
            }
            // Progress 0 resets the bar, except for a category 17 item already downloaded, which
            // returns without changing anything.
            if (themeItem.getDownloadingProgress() == 0) {
                if (themeItem.getCategory() == 17 && themeItem.getFlagDownload()) {
                    return;
                }
                mPreviewDownloadProgressBar.setProgress(0f);
                innerAnimatorStartProgress = 0.0f;
            }

            // The bar never moves backward: a target below the shown progress returns before
            // starting an animation.
            if (innerAnimatorStartProgress > themeItem.getDownloadingProgress()) {
                ThemeLog.d(TAG, "setUpdateDownloadProgress : progressBar bigger than real progress");
                return;
            }
            if (progressAnimator != null) {
                stopProgressAnim();
            }

            ThemeLog.d(TAG, "setUpdateDownloadProgress :progress animator " +
                    "start:" + innerAnimatorStartProgress + ";end :" + themeItem.getDownloadingProgress());
            // Animates from start to target with linear timing and a duration from
            // ThemeUtils.getResDownloadProgressTime.
            progressAnimator = ValueAnimator.ofFloat(innerAnimatorStartProgress, themeItem.getDownloadingProgress());
            progressAnimator.setInterpolator(AnimHelper.LINEAR_INTERPOLATOR);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float mAnimValue = (Float) animation.getAnimatedValue();
                    // Checks the shared flag on each frame, so clearing shouldDownloading stops
                    // the animation at its next frame.
                    if (!shouldDownloading) {
                        stopProgressAnim();
                        return;
                    } else {
                        String mAnimStrValue = "";
                        BigDecimal mDec = new BigDecimal("1.0E-2");
                        mAnimStrValue = String.format("%.1f", mAnimValue);
                        BigDecimal mAnimValueDec = new BigDecimal(mAnimValue);
                        // Values above 0 but under 0.01 are skipped; for example 0.004 is dropped,
                        // while 12.34 shows as "12.3".
                        if (mAnimValue > 0 && mAnimValueDec.compareTo(mDec) < 0) {
                            // Note: Solve the display deviations for 0.00%.
                            return;
                        }

                        // The bar only advances, and currentProgress records the last value drawn.
                        if (mAnimValue >= mPreviewDownloadProgressBar.getProgressFloat()) {
                            mPreviewDownloadProgressBar.setProgress(mAnimValue);
                            currentProgress = mAnimValue;
                        }

                        // show 100 once progress reaches 100
                        if (mAnimValue >= 100) {
                            mAnimStrValue = "100";
                        }
                        String progressStrText = String.format(
                                getResources().getString(R.string.download_progress),
                                mAnimStrValue);
                        // ROM 15 official resources use the status text for progress; others
                        // replace the label text.
                        if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
                            mDownloadButton.setStatusText(progressStrText);
                            ThemeLog.d(TAG, "onAnimationUpdate() called with: progressStr = [" + progressStrText + "]");
                        } else {
                            mDownloadButton.setText(progressStrText);
                            ThemeLog.d(TAG, "onAnimationUpdate() called with: progressStrText = [" + progressStrText + "]");
                        }
                    }
                }
            });
            progressAnimator.setDuration(
                    ThemeUtils.getResDownloadProgressTime(
                            innerAnimatorStartProgress, themeItem.getDownloadingProgress()));
            progressAnimator.start();
        }
        announceDownloadBtnTalkback(themeItem);
    }

    /**
     * Blur is used only from settings, when blur is enabled, and only for category 105 or official
     * category 2 items; mThemeItem must be set.
     */
    public boolean shouldAdaptBlur() {
        int category = mThemeItem.getCategory();
        boolean lwIsOffical = mThemeItem.isOfficial();
        boolean enableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        androidx.profileinstaller.c_2.v(new StringBuilder("category :").append(category).append(" ;  lwIsOffical:")
                .append(lwIsOffical).append(" ;enableBlur :"), enableBlur, TAG);
        return isFromSetting && ((lwIsOffical && category == 2) || category == 105) && enableBlur;
    }

    public void stopProgressAnim() {
        if (progressAnimator != null) {
            // Listeners are removed before cancel so no further frame reaches the update callback.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * Rebuilds every button background with a new corner radius given in dp, reusing the color
     * rules of setBuyForFreeButton and setCreateEditeThemeButton.
     */
    public void updateButtonRoundedCorners(int radius) {
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        String finalColor = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
        if (mBuyItNowAnim != null && mFreePickUp != null) {
            colorUtils.getOneColorGradientColor(mBuyItNowAnim, finalColor, 2, 1.0f, DensityUtil.dp2px(radius));
            colorUtils.getOneColorGradientColor(mFreePickUp, finalColor, 0, 1.0f, DensityUtil.dp2px(radius));
            colorUtils.setGradientBackgroundStroke(mFreePickUpAnim, DensityUtil.dp2px(radius),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        }

        // Only non-VIP items let the bar compute its own corner radius.
        if (mPreviewDownloadProgressBar != null && mThemeItem != null && !mThemeItem.isVipFreeUse() && !mThemeItem.isVipStatus()) {
            mPreviewDownloadProgressBar.calculateCornerRadius();
        }
        if (OsVersionUtils.isSystemRom16Version()) {
            if (shouldAdaptBlur()) {
                adaptEditBlur(DensityUtil.dp2px(radius), mCreateEditeThemeButton);
            } else {
                colorUtils.setGradientBackgroundStrokeForBlur(mCreateEditeThemeButton, DensityUtil.dp2px(radius),
                        getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0), 0);
            }
        } else {
            colorUtils.setGradientBackgroundStrokeForBlur(mCreateEditeThemeButton, DensityUtil.dp2px(radius),
                    0, getResources().getColor(R.color.white));
        }
        // The default color key goes through the OS system color, as in setCreateEditeThemeButton.
        int hsbColourC = TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY) ? ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourC(finalColor)) : colorUtils.getHSBColourC(finalColor);
        // ROM 15 official resources get fixed 23 dp or 7 dp corners, not the passed radius, and
        // the pop-up or blur rules for the apply button.
        if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
            int radius1 = DensityUtil.dp2px(23);
            if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
                radius1 = DensityUtil.dp2px(7);
            }
            colorUtils.setGradientBackgroundStrokeForBlur(mDownloadProgressButton, radius1, 0,
                    getResources().getColor(R.color.white));
            colorUtils.setGradientBackgroundStrokeForBlur(mPreviewDownloadProgressBar, radius1, 0,
                    getResources().getColor(R.color.white));
            if (isPopWindowDialog()) {
                mApplyText.setTextColor(getResources().getColor(R.color.white));
                if (ThemeUtils.isNightMode() && ThemeIconUtils.isSysBlackAndWhiteColor()) {
                    mApplyText.setTextColor(getResources().getColor(R.color.apply_button_text_color_special));
                }
                int sysSettingColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.theme_blue_color);
                if (sysSettingColor == R.color.theme_blue_color) {
                    sysSettingColor = getResources().getColor(R.color.theme_blue_color);
                }
                colorUtils.setGradientBackgroundStroke(mApplyButton, radius1, sysSettingColor, 0);
            } else {
                if (shouldAdaptBlur()) {
                    adaptBlur(radius1, mApplyButton);
                } else {
                    colorUtils.setGradientBackgroundStroke(mApplyButton, radius1,
                            getResources().getColor(R.color.white_color_no_space), 0);
                }
            }
        } else {
            ThemeLog.d(TAG, "updateButtonRoundedCorners--->>>>");
            colorUtils.setGradientBackgroundStroke(mApplyButton, DensityUtil.dp2px(radius), hsbColourC,
                    hsbColourC);
        }
    }

    /**
     * The parameter shadows the field of the same name; all reads here use the argument. Only the
     * default color key is handled.
     */
    public void updateSettingsButtonColor(final ThemeItem mThemeItem) {
        if (mPreviewDownloadProgressBar == null || mThemeItem == null) {
            return;
        }
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        String finalColor = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
        int finalColorCValue;
        int finalColorBValue;
        if (TextUtils.equals(finalColor, ThemeColorUtils.DEFAULT_COLOR_KEY)) {
            finalColorCValue = ThemeIconUtils.getOS4SysColor(2, 1, colorUtils.getHSBColourC(finalColor));
            finalColorBValue = colorUtils.getColorWithAlpha(0.5f, finalColorCValue);

            // With progress above 0 the bar shows color C over a half-alpha track; otherwise both
            // use color C so the button looks solid.
            if (mThemeItem.getDownloadingProgress() > 0) {
                mPreviewDownloadProgressBar.resetButtonStyle(false);
                mPreviewDownloadProgressBar.setProgressEnable(true);
                mPreviewDownloadProgressBar.setProgressColor(finalColorCValue);
                mPreviewDownloadProgressBar.setBgColor(finalColorBValue);
            } else {
                mPreviewDownloadProgressBar.setProgressEnable(true);
                mPreviewDownloadProgressBar.setBgColor(finalColorCValue);
                mPreviewDownloadProgressBar.setProgressColor(finalColorCValue);
            }
            // In night mode, the label is the special color under the black-and-white system color
            // and white otherwise.
            if (ThemeUtils.isNightMode()) {
                int sysColor = ThemeAppIconManager.getInstance().getSysColor(2);
                if (sysColor == COLOR_BLACK_WHITE_MODEL) {
                    mDownloadButton.setTextColor(getResources().getColor(R.color.download_button_text_color_special));
                } else {
                    mDownloadButton.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Receives the actions chosen in onClick, plus a refresh request from
     * updateDownloadButtonStatus; isFromBottom gets true unless this view sits inside
     * linear_button_module.
     */
    public interface ButtonClickNotificationEvent {

        /**
         * Called for apply from the progress button, the apply button and the mash-up buy button.
         */
        void onClickApplicationResourceEvents(boolean isFromBottom);

        void onClickBuyEventNow(boolean isFromBottom);

        /**
         * Called for tag value 2 on the download label, after a network check.
         */
        void onClickContinueDownloadEvents();

        /**
         * Called for DELETE_DOWNLOAD_TAG and DO_NOT_CLICK_TAG on the undelete module.
         */
        void onClickDeleteEvent();

        void onClickDownloadEvent(boolean isFromBottom);

        /**
         * Called for CANCEL_DOWNLOAD_TAG on the undelete module.
         */
        void onClickCancelEvent();

        /**
         * Called with false for PAUSE_DOWNLOAD_TAG once shouldDownloading is cleared.
         */
        void onClickSuspendEvent(boolean isFromBottom);

        void onClickGetEventsFree(boolean isFromBottom);

        void onClickCustomMashUp(boolean isFromBottom);

        void onClickRedeem();

        void onClickCreateEditTheme();

        /**
         * Called when the trial delete button in the pay pair module is clicked.
         */
        void onDeleteTrialResources();

        /**
         * Called after a free, paid or VIP free-use state has been shown.
         */
        void onRefreshTryButton();
    }
}
