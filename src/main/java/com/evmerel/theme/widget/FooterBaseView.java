/*
 * Builds a bottom action bar of up to four button slots (left, center, right and a second right
 * slot), with an edit slot, a spacer view, a divider and a progress bar whose value is mirrored
 * into the center label. The constructor binds a ResponsiveManager and keeps its grid spec in
 * mGridLayout, and the responsive callbacks refresh it later. Callers set mClickBtnFlag first,
 * then call one of the init* methods: each sets which slots are visible, animating the left slot
 * in or out where the flag allows, and then sizes the slots from the grid through
 * applyButtonLayout. Detaching unregisters the progress listener and stops the stored animators.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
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

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewKt;
import androidx.core.widget.TextViewCompat;

import app.format.ColorUtils;
import app.grid.GridSpec;
import app.grid.GridSystemFactory;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import grid.GridManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;

/**
 * Implements ResponsiveHost so the bound ResponsiveManager can hand it grid states; the views are
 * inflated into this layout itself.
 */
public class FooterBaseView extends LinearLayout implements ResponsiveHost {
    protected RelativeLayout mFooterLayout;
    protected RelativeLayout mLeftLayout;
    protected RelativeLayout mCenterLayout;
    protected RelativeLayout mRightLayout;
    protected RelativeLayout mEditLayout;
    /**
     * Second slot of the two-button states; it is shown beside the right slot, and while it is
     * visible the center slot does not slide.
     */
    private RelativeLayout mAminRightLayout;
    private LinearLayout mFootLayout;
    /**
     * Spacer placed between the left and center slots, sized to mAnimatorViewWidth in initView.
     */
    private View mAnimatorView;

    protected TextView mLeftTv;
    protected MarqueeColorsTextView mCenterTv;
    protected TextView mRightTv;
    protected TextView mEditTv;
    /**
     * Chooses the path the init* methods take: FROM_DEFAULT (1) animates the left slot in or out,
     * and any other value sets visibilities directly. initThreeButton also animates for 3.
     */
    protected int mClickBtnFlag = 0;

    /**
     * Stored only so cancelAnimator can stop it; the center-slot slide animators are local and not
     * kept.
     */
    private ObjectAnimator mStartLayotAnimi = null;
    private ObjectAnimator mHideAlphaAnimi = null;
    private ValueAnimator mHideAnimator = null;
    private ValueAnimator mShowAnimator = null;

    /**
     * Pixel sizes read from dimens in initView, with one value for overseas devices and another
     * for the rest; the slide distance in hideLeftAnimator and startLeftAnimator is derived from
     * them.
     */
    protected int mLeftLayoutWidth;
    protected int mAnimatorViewWidth;
    protected int mOneButtonEdgeMargin;
    protected int mPageEdgeMargin;
    protected int mAminRightLayoutMarginStart;
    /**
     * hideLeftAnimator sets this true and startLeftAnimator sets it false; mHideTextChanged always
     * holds the opposite value.
     */
    protected boolean mStartTextChanged = true;
    protected boolean mHideTextChanged = true;
    /**
     * When true, initOneButton hides the left slot at once even under FROM_DEFAULT, with no fade.
     */
    protected boolean mIsOneButtonDisable = false;
    /**
     * Read from the footerview_style attribute, default 0 (STYLE_WHITE).
     */
    protected int mStyle;
    protected ProgressAnimButton mButtonProcessBar;
    protected boolean mIsFromPreview = true;
    protected int mFrom = FROM_DEFAULT;
    private int mDividerColor;
    private VDivider mDividingLine;

    public static final int FROM_DEFAULT = 1;
    public static final int FROM_SETTING = 2;
    protected static final int STYLE_WHITE = 0;
    protected static final int STYLE_BLACK = 1;
    private static final int MidMargin = 16;

    private static final String TAG = "FooterBaseView";
    /** 可用按钮个数 */
    private static final int BUTTON_STATE_SINGLE = 1;
    /**
     * These state numbers are also compared directly with grid column counts:
     * BUTTON_STATE_SINGLE_WITH_LEFT (2) in applyButtonLayoutParams and getOneButtonWidth, and
     * BUTTON_STATE_DOUBLE_WITH_LEFT (4) in getTwoButtonWidth.
     */
    private static final int BUTTON_STATE_SINGLE_WITH_LEFT = 2;
    private static final int BUTTON_STATE_DOUBLE = 3;
    private static final int BUTTON_STATE_DOUBLE_WITH_LEFT = 4;
    public static final int CENTER = 2;
    /** 竖屏时中间按钮布局的宽 */
    private static final int CENTER_LAYOUT_WIDTH_PORTRAIT_DP = 310;
    /** 横屏时中间按钮布局的宽 */
    private static final int CENTER_LAYOUT_WIDTH_LANDSCAPE_DP = 388;
    /** 布局中所使用的全局grid格数 */
    private static final int MEDIUM_GRID_SUM = 8;
    /**
     * Bound to this view in the constructor; its currentState is the only source of mGridLayout.
     */
    private final ResponsiveManager mBaseStateManager = new ResponsiveManager();
    /**
     * Null until the manager has a state. While it is null the width helpers return fixed dimens
     * and applyButtonLayout does nothing.
     */
    private GridSpec mGridLayout;
    private View mFooterBg;
    /**
     * Overwritten by both width helpers; getOneButtonWidth may enlarge it so the center button
     * does not exceed its fixed width.
     */
    private int mLeftViewWidth;
    private ImageView mFooterShadow;
    /**
     * Held in a final field so that the same instance is registered on attach and unregistered on
     * detach.
     */
    private final ProgressAnimButton.OnProgressChangeListener onProgressChangeListener = progress -> mCenterTv.setProgressFloat(progress);

    /** Static form of the progress listener, for FootProgressListener. */
    public static void setCenterProgressFloat(FooterBaseView view, float progress) {
        view.mCenterTv.setProgressFloat(progress);
    }
    /** 1 for the gray footer style that the four-argument constructor names, else 0. */
    protected int mButtonStyle;
    /** The pending button-state notification; a newer state cancels it before posting its own. */
    protected Runnable markUpViewRunnable;
    protected MarkUpViewButtonStateChangeListener markUpViewButtonStateChangeListener;

    /** Told which button views the footer shows after a state change. */
    public interface MarkUpViewButtonStateChangeListener {
        void onMarkUpViewButtonStateChange(List<View> buttons);
    }

    public FooterBaseView(Context context) {
        // Chains to the three-argument constructor with default style 0.
        this(context, null);
    }

    public FooterBaseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FooterBaseView(Context context, AttributeSet attributeSet, int i, String styleName) {
        // mButtonStyle is assigned only after the chained constructor has run initView, so nothing
        // in initView can depend on it.
        this(context, attributeSet, i);
        mButtonStyle = "gray_foot_view".equals(styleName) ? 1 : 0;
    }

    public FooterBaseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        // Grid系统，需要先初始化
        mBaseStateManager.bind(this);
        {
            // Reads the state once so a grid is available before the first responsive callback; if
            // there is no state yet, mGridLayout stays null.
            ResponsiveState state = mBaseStateManager.currentState;
            if (state != null) mGridLayout = state.gridSystem;
        }

        // The try-with-resources releases the TypedArray once the divider colour and style have
        // been read; the divider colour falls back to the footer line colour resource.
        try (TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FooterBaseView)) {
            mDividerColor = typedArray.getColor(R.styleable.FooterBaseView_divider_color, ColorUtils.getColor(getContext(), R.color.res_preview_footer_line_bg));
            mStyle = typedArray.getInt(R.styleable.FooterBaseView_footerview_style, 0);
        }

        // Runs last, after the grid and attributes have been read.
        initView();
    }

    /**
     * True for the two states that include the left slot, 2 and 4.
     */
    private boolean hasLeftButton(int i) {
        return i == BUTTON_STATE_SINGLE_WITH_LEFT || i == BUTTON_STATE_DOUBLE_WITH_LEFT;
    }

    /**
     * Does nothing until both a grid spec and the footer background exist, so an init* call made
     * earlier leaves the slot layout params as inflated.
     */
    private void applyButtonLayout(int rightBtnState, int centerLayoutWidth) {
        if (mGridLayout != null && mFooterBg != null) {
            applyButtonLayoutParams(rightBtnState, centerLayoutWidth);
        }
    }

    private static boolean isSingleButtonState(int i) {
        return i == BUTTON_STATE_SINGLE || i == BUTTON_STATE_SINGLE_WITH_LEFT;
    }

    private boolean isDoubleButtonState(int i) {
        return i == BUTTON_STATE_DOUBLE || i == BUTTON_STATE_DOUBLE_WITH_LEFT;
    }

    /**
     * Sizes the center slot, and the second right slot in double states, then sets the background
     * padding. A double state with width 0, which getTwoButtonWidth returns below four columns,
     * switches both slots to equal weights.
     */
    private void applyButtonLayoutParams(int rightBtnState, int centerLayoutWidth) {
        // 3.1、逐个设置 Button 的参数
        int columns = mGridLayout.columns;
        int width = mGridLayout.windowWidth;
        // The window width arrives in pixels and is turned into dp for the 420 dp narrow-screen
        // test below.
        int screenWidth = VPixelUtils.px2dp(getContext(), width);

        boolean isSingle = isSingleButtonState(rightBtnState);
        boolean isDouble = isDoubleButtonState(rightBtnState);
        boolean useEvenWeight = isDouble && centerLayoutWidth == 0;
        // From four columns up the padding is cleared and the method returns, so the edge-margin
        // padding only applies to narrower grids.
        boolean needAdjuestPadding = columns >= 4;

        setButtonLayoutParams(mCenterLayout, useEvenWeight, centerLayoutWidth);

        if (isDouble) {
            setButtonLayoutParams(mAminRightLayout, useEvenWeight, centerLayoutWidth);
        }

        // 3.2、设置底层 Layout 的 padding
        if (needAdjuestPadding) { // 大屏取消 padding
            mFooterBg.setPaddingRelative(0, 0, 0, 0);
            return;
        }

        // The grid edge margin is treated as dp and converted to pixels, and is used for the end
        // padding in every case.
        int dp = VPixelUtils.dp2Px(getContext(), mGridLayout.getEdgeMargin());
        int paddingStart = dp;
        // note: 2 列、窄屏且带左侧按钮时，起始 padding 比边距小
        if (columns == BUTTON_STATE_SINGLE_WITH_LEFT) {
            if (screenWidth <= 420 && hasLeftButton(rightBtnState)) {
                paddingStart = VPixelUtils.dp2Px(getContext(), mGridLayout.getEdgeMargin() - 4);
            }
        }

        // Relative padding, so start and end swap under right-to-left layout.
        mFooterBg.setPaddingRelative(paddingStart, 0, dp, 0);
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the slot must sit in a LinearLayout; a slot with no
     * layout params is skipped.
     */
    private void setButtonLayoutParams(View buttonView, boolean useEvenWeight, int centerLayoutWidth) {
        if (buttonView == null || buttonView.getLayoutParams() == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
        // Width 0 with weight 2 on each of two slots splits the leftover space equally between
        // them. Otherwise the slot gets a fixed pixel width and no weight.
        if (useEvenWeight) {
            layoutParams.width = 0;
            layoutParams.weight = 2;
        } else {
            layoutParams.width = centerLayoutWidth;
            layoutParams.weight = 0;
        }

        buttonView.setLayoutParams(layoutParams);
    }

    /**
     * Single center button with the left slot hidden. Under FROM_DEFAULT it fades out to
     * INVISIBLE, keeping its space; otherwise the left slot and spacer become GONE.
     */
    public void initOneButton() {
        if (mClickBtnFlag == FROM_DEFAULT && !mIsOneButtonDisable) {
            if (mAnimatorView != null) {
                hideLeftAnimator();
            }
        } else {
            if (mLeftLayout != null) {
                mLeftLayout.setVisibility(View.GONE);
            }
            if (mAnimatorView != null) {
                mAnimatorView.setVisibility(View.GONE);
            }
        }
        if (mCenterLayout != null) {
            mCenterLayout.setVisibility(VISIBLE);
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.GONE);
        }
        if (mAminRightLayout != null) {
            mAminRightLayout.setVisibility(View.GONE);
        }
        applyButtonLayout(BUTTON_STATE_SINGLE, getOneButtonWidth());
    }

    /**
     * Width in pixels for the lone center button. On grids of two columns or fewer at 420 dp or
     * less, the result is the smaller of the fixed width and what remains after both edge margins,
     * the spacer and the minimum left width, and any spare space goes to mLeftViewWidth. With a
     * 1200 px window, margins of 60 and 72, a 36 px spacer, a 120 px minimum and a fixed 792, left
     * becomes 240 and the button 792. With 1000 px, left stays 120 and the button is 712.
     */
    private int getOneButtonWidth() {
        int rightPanelMargin;

        if (mGridLayout == null) {
            return getResources().getDimensionPixelSize(DeviceTypeUtils.isOverseas() ? R.dimen.foot_base_view_outer_width_oversea : R.dimen.dimen_264);
        }

        boolean isChina = !DeviceTypeUtils.isOverseas();
        rightPanelMargin = VPixelUtils.dp2Px(getContext(), mGridLayout.getEdgeMargin());
        mLeftViewWidth = isChina ? getResources().getDimensionPixelSize(R.dimen.dimen_40) : getResources().getDimensionPixelSize(R.dimen.dimen_48);

        int grids = mGridLayout.columns;

        if (grids <= BUTTON_STATE_SINGLE_WITH_LEFT) {
            int screenWidth = VPixelUtils.px2dp(getContext(), mGridLayout.windowWidth);
            if (screenWidth <= 420) {
                int rightMargin = getResources().getDimensionPixelSize(isChina ? R.dimen.dimen_264 : R.dimen.dimen_288);
                // The start side uses the edge margin minus 4 dp, matching the start padding set
                // in applyButtonLayoutParams for narrow screens.
                int leftPanelMargin = VPixelUtils.dp2Px(getContext(), mGridLayout.getEdgeMargin() - 4);
                mLeftViewWidth = Math.max(mLeftViewWidth, mGridLayout.windowWidth - leftPanelMargin - rightPanelMargin - mAnimatorViewWidth - rightMargin);
                return mGridLayout.windowWidth - leftPanelMargin - rightPanelMargin - mAnimatorViewWidth - mLeftViewWidth;
            }
            return getResources().getDimensionPixelSize(isChina ? R.dimen.dimen_264 : R.dimen.dimen_288);
        } else if (grids == 4) {
            return getResources().getDimensionPixelSize(isChina ? R.dimen.dimen_310 : R.dimen.dimen_338);
        } else if (grids >= MEDIUM_GRID_SUM) {
            return getResources().getDimensionPixelSize(R.dimen.dimen_388);
        }

        // Column counts 3 and 5 to 7 reach here, and applyButtonLayoutParams then gives the center
        // slot a fixed width of 0.
        return 0;
    }

    /**
     * Center button with the left slot shown: faded in under FROM_DEFAULT, otherwise made visible
     * directly along with the spacer.
     */
    public void initCancelAndDeleteButton() {
        if (mClickBtnFlag == FROM_DEFAULT) {
            if (mAnimatorView != null) {
                startLeftAnimator();
            }
        } else {
            if (mLeftLayout != null) {
                mLeftLayout.setVisibility(View.VISIBLE);
            }
            if (mAnimatorView != null) {
                mAnimatorView.setVisibility(View.VISIBLE);
            }
        }
        if (mCenterLayout != null) {
            mCenterLayout.setVisibility(VISIBLE);
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.GONE);
        }
        if (mAminRightLayout != null) {
            mAminRightLayout.setVisibility(View.GONE);
        }
        applyButtonLayout(BUTTON_STATE_SINGLE_WITH_LEFT, getOneButtonWidth());
    }

    /**
     * Views are looked up right after inflating into this layout. The progress bar is made
     * non-interactive and its value seeds the center label. Heights are set after
     * reverDensityScale, and the footer height is the button height plus twice margin_10.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.foot_base_layout, this);
        mFooterLayout = findViewById(R.id.foot_root_layout);
        mLeftLayout = findViewById(R.id.left_layout);
        mCenterLayout = findViewById(R.id.center_layout);
        mRightLayout = findViewById(R.id.right_layout);
        mAminRightLayout = findViewById(R.id.right_amin_layout);
        mEditLayout = findViewById(R.id.edit_layout);
        mFootLayout = findViewById(R.id.foot_layout);
        mAnimatorView = findViewById(R.id.view_animator_layout);
        mDividingLine = findViewById(R.id.divider_line);
        mFooterShadow = findViewById(R.id.footer_shadow);
        mFooterBg = findViewById(R.id.footer_bg);

        mButtonProcessBar = findViewById(R.id.preview_progress_bar);
        // The bar only renders progress: no clicks, no animation and disabled.
        mButtonProcessBar.setClickable(false);
        mButtonProcessBar.enableAnim(false);
        mButtonProcessBar.setEnabled(false);
        if (mRightLayout instanceof RelativeFootItemView) {
            ((RelativeFootItemView) mRightLayout).needUpdateAlpha(false);
        }

        DensityUtil.reverDensityScale(mCenterLayout);
        DensityUtil.reverDensityScale(mRightLayout);
        DensityUtil.reverDensityScale(mEditLayout);

        int buttonHeight = getButtonHeight();
        VViewUtils.setHeight(mCenterLayout, buttonHeight);
        VViewUtils.setHeight(mRightLayout, buttonHeight);
        VViewUtils.setHeight(mFooterLayout, getResources().getDimensionPixelSize(R.dimen.margin_10) * 2 + buttonHeight);

        boolean isOverseas = DeviceTypeUtils.isOverseas();
        mLeftLayoutWidth = isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_48) : getResources().getDimensionPixelSize(R.dimen.dimen_40);
        mAnimatorViewWidth = getResources().getDimensionPixelSize(R.dimen.dimen_12);
        mAminRightLayoutMarginStart = isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_17_5) : getResources().getDimensionPixelSize(R.dimen.dimen_16);
        mPageEdgeMargin = isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_26) : getResources().getDimensionPixelSize(R.dimen.dimen_24);
        mOneButtonEdgeMargin = isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_56) : getResources().getDimensionPixelSize(R.dimen.dimen_48);

        VViewUtils.setWidth(mLeftLayout, mLeftLayoutWidth);
        VViewUtils.setWidth(mAnimatorView, mAnimatorViewWidth);
        VViewUtils.setMarginStart(mAminRightLayout, mAminRightLayoutMarginStart);

        // On tablets the footer background is made transparent.
        if (mFooterBg != null && CommonUtils2.getInstance().isPad()) {
            mFooterBg.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.transparent));
        }

        // ROM 15 上去除分割线
        if (OsVersionUtils.isSystemRom15Version()) {
            mDividingLine.setVisibility(GONE);
        } else {
            mDividingLine.setVisibility(VISIBLE);
        }
        if (mLeftLayout instanceof AnimFootItemView) {
            ((AnimFootItemView) mLeftLayout).setTextGoneWhenLackOfSpace(true);
        }

        // Foldables get their own typefaces and sizes (12 sp left, 16 sp center and right) and a
        // zero start margin on the left slot. Overseas devices get 12 sp and 18 sp. Other devices
        // keep the inflated styles.
        if (CommonUtils2.getInstance().isFold()) {
            Typeface hylLight = FontUtils.getHanYiTypeface(70, 0, true, true);
            Typeface hylMedium = FontUtils.getHanYiTypeface(80, 0, true, true);
            if (mLeftLayout instanceof RelativeFootItemView) {
                TextView textView = ((RelativeFootItemView) mLeftLayout).getTextView();
                if (textView != null) {
                    textView.setTypeface(hylLight);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                }
            }

            if (mCenterLayout instanceof RelativeFootItemView) {
                TextView textView = ((RelativeFootItemView) mCenterLayout).getTextView();
                if (textView != null) {
                    textView.setTypeface(hylMedium);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                }
            }

            if (mRightLayout instanceof RelativeFootItemView) {
                TextView textView = ((RelativeFootItemView) mRightLayout).getTextView();
                if (textView != null) {
                    textView.setTypeface(hylMedium);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                }
            }
            // An unconditional cast: the left slot's params must be MarginLayoutParams.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mLeftLayout.getLayoutParams();
            marginLayoutParams.setMarginStart(0);
            mLeftLayout.setLayoutParams(marginLayoutParams);
        } else if (isOverseas) {
            Typeface hylLight = FontUtils.getHanYiTypeface(40, 0, true, true);
            Typeface hylMedium = FontUtils.getHanYiTypeface(50, 0, true, true);
            if (mLeftLayout instanceof RelativeFootItemView) {
                TextView textView = ((RelativeFootItemView) mLeftLayout).getTextView();
                if (textView != null) {
                    textView.setTypeface(hylLight);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                }
            }
            if (mCenterLayout instanceof RelativeFootItemView) {
                TextView textView = ((RelativeFootItemView) mCenterLayout).getTextView();
                if (textView != null) {
                    textView.setTypeface(hylMedium);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                }
            }
            if (mRightLayout instanceof RelativeFootItemView) {
                TextView textView = ((RelativeFootItemView) mRightLayout).getTextView();
                if (textView != null) {
                    textView.setTypeface(hylMedium);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                }
            }
        }

        mLeftTv = findViewById(R.id.left_text_view);
        mCenterTv = findViewById(R.id.center_text_view);
        mRightTv = findViewById(R.id.right_text_view);
        mEditTv = findViewById(R.id.edit_text_view);
        // Progress is pushed to the center label only through setProgressFloat; here it starts
        // from the bar's current value, before the listener is registered on attach.
        mCenterTv.disableGetProgressDataFromProgressStr();
        mCenterTv.setProgressFloat(mButtonProcessBar.getProgressFloat());
        if (isOverseas) {
            VTextWeightUtils.setTextWeightCustom(mCenterTv, 500);
            VTextWeightUtils.setTextWeightCustom(mRightTv, 500);

            VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mLeftTv, 4);
            VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mCenterTv, 4);
            VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mRightTv, 4);
        } else {
            TypefaceUtils.setTypeface(mCenterTv, 85);
            TypefaceUtils.setTypeface(mRightTv, 85);

            VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mLeftTv, 5);
            VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mCenterTv, 5);
            VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mRightTv, 5);
        }

        //中文底部按钮单行显示，其他语言最多显示两行
        int maxLines = ThemeUtils.isSimplifiedOrTraditionalChinese() ? 1 : 2;
        mLeftTv.setMaxLines(1);
        mCenterTv.setMaxLines(maxLines);
        mRightTv.setMaxLines(maxLines);

        mLeftTv.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTv.setEllipsize(TextUtils.TruncateAt.END);
        mRightTv.setEllipsize(TextUtils.TruncateAt.END);

        // Balanced line breaking needs API 29 or later, so older releases keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCenterTv.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
        }

        // Type 1 is uniform auto-sizing. The configuration then lets the center label scale from 6
        // to 18 in steps of 1, with unit 2 (TypedValue.COMPLEX_UNIT_SP), so the text shrinks to
        // fit rather than clip.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mCenterTv, 1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mCenterTv, 6, 18, 1, 2);
    }

    private float getMatchDensityValue() {
        return DensityUtil.getMatchDensityValue(getResources());
    }

    public View getLeftButton() {
        return mLeftLayout;
    }

    public View getCenterButton() {
        return mCenterLayout;
    }

    public View getRightButton() {
        return mRightLayout;
    }

    public View getEditButton() {
        return mEditLayout;
    }

    public View getAminRightButton() {
        return mAminRightLayout;
    }

    /** The button slots that are shown, start to end. */
    public List<View> getButtonList() {
        List<View> buttons = new ArrayList<>();
        for (View view : new View[] {mLeftLayout, mCenterLayout, mRightLayout, mAminRightLayout}) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                buttons.add(view);
            }
        }
        return buttons;
    }

    /** Overseas Material You footers draw the delete label in the dynamic accent colour. */
    protected void adapterMaterialDeleteTextColor() {
        // Applies only to the left label, and only on overseas devices with dynamic colour on.
        if (mLeftTv != null && DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(getContext())) {
            mLeftTv.setTextColor(getContext().getColor(R.color.material_dynamic_color_p40));
        }
    }

    /**
     * 获取指定按钮的文字
     * @param state 按钮类型
     * @return 按钮文字，没有时返回 null
     */
    public String getButtonText(int state) {
        // Only state 2 yields text, from the center slot when it is a RelativeFootItemView. States
        // 1, 3, 4 and any other value return null.
        View view;
        switch (state) {
            case BUTTON_STATE_SINGLE_WITH_LEFT:
                view = getCenterButton();
                if (view instanceof RelativeFootItemView) {
                    return ((RelativeFootItemView) view).getText();
                }
                break;
            case BUTTON_STATE_DOUBLE:
                break;
            case BUTTON_STATE_DOUBLE_WITH_LEFT:
                break;
        }

        return null;
    }

    /**
     * Left, right and second right slots with the center hidden. The left slot is animated in or
     * shown directly, as in initCancelAndDeleteButton.
     */
    public void initUsbTestButton() {
        if (mClickBtnFlag == FROM_DEFAULT) {
            if (mAnimatorView != null) {
                startLeftAnimator();
            }
        } else {
            if (mLeftLayout != null) {
                mLeftLayout.setVisibility(View.VISIBLE);
            }
            if (mAnimatorView != null) {
                mAnimatorView.setVisibility(View.VISIBLE);
            }
        }

        if (mCenterLayout != null) {
            mCenterLayout.setVisibility(View.GONE);
        }

        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.VISIBLE);
        }
        if (mAminRightLayout != null) {
            mAminRightLayout.setVisibility(View.VISIBLE);
        }

        applyButtonLayout(BUTTON_STATE_DOUBLE_WITH_LEFT, getTwoButtonWidth());
    }

    /**
     * Pixel width for each of the two right-hand buttons, with 16 dp between them. Below four
     * columns it returns 0, so both slots share the space by weight. From four columns the grid is
     * rebuilt at the window width capped by maxWidth, and the branch is chosen from the rebuilt
     * grid's columns.
     */
    private int getTwoButtonWidth() {
        if (mGridLayout == null) {
            return getResources().getDimensionPixelSize(R.dimen.foot_view_two_btn_layout_btn_width);
        }

        boolean isChina = !DeviceTypeUtils.isOverseas();
        // note: 两个按钮之间的外边距
        int sideMar = VPixelUtils.dp2Px(getContext(), 16.0f);
        mLeftViewWidth = isChina ? getResources().getDimensionPixelSize(R.dimen.dimen_40) : getResources().getDimensionPixelSize(R.dimen.dimen_48);

        GridSpec layout = mGridLayout;

        int width = layout.columns;
        if (width >= BUTTON_STATE_DOUBLE_WITH_LEFT) {
            int windowWidth = Math.min(layout.windowWidth, layout.maxWidth);
            GridSpec newLayout = GridSystemFactory.createGridSystem(windowWidth, null, null, false);

            if (newLayout.columns >= BUTTON_STATE_DOUBLE_WITH_LEFT) {
                // Rebuilt grid still has four or more columns: subtract twice the edge margin,
                // margin and spacing, then the gap, and halve.
                return (newLayout.windowWidth
                        - (VPixelUtils.dp2Px(getContext(), newLayout.getEdgeMargin()) + VPixelUtils.dp2Px(getContext(), newLayout.margin) + newLayout.getSpacing()) * 2
                        - sideMar) / 2;
            }

            // Left slot GONE: for a 1080 px window with 72 px edges and a 48 px gap, each button
            // is (1080 - 144 - 48) / 2 = 444 px. After hideLeftAnimator the slot is INVISIBLE, not
            // GONE, so the next formula applies.
            if (mLeftLayout != null && ViewKt.isGone(mLeftLayout)) {
                return (newLayout.windowWidth
                        - VPixelUtils.dp2Px(getContext(), newLayout.getEdgeMargin()) * 2
                        - sideMar) / 2;
            }

            // Left slot still present: the start edge is 4 dp smaller, and the left width plus the
            // second slot's start margin are also removed before halving.
            return (newLayout.windowWidth
                    - VPixelUtils.dp2Px(getContext(), newLayout.getEdgeMargin())
                    - VPixelUtils.dp2Px(getContext(), newLayout.getEdgeMargin() - 4)
                    - mLeftViewWidth
                    - mAminRightLayoutMarginStart
                    - sideMar) / 2;
        }

        return 0;
    }

    public void updateDividingLine(boolean show) {
        mDividingLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the left slot and spacer directly whatever mClickBtnFlag is, clears the center slot's
     * side margins and passes width 0. With a grid present, the center slot therefore gets a width
     * of 0 and no weight.
     */
    public void initEditButton() {
        if (mLeftLayout != null) {
            mLeftLayout.setVisibility(View.VISIBLE);
        }
        if (mAnimatorView != null) {
            mAnimatorView.setVisibility(View.VISIBLE);
        }
        if (mCenterLayout != null) {
            mCenterLayout.setVisibility(View.VISIBLE);
            if (mCenterLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mCenterLayout.getLayoutParams();
                marginLayoutParams.setMarginStart(0);
                marginLayoutParams.setMarginEnd(0);
                mCenterLayout.setLayoutParams(marginLayoutParams);
            }
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.GONE);
        }
        if (mAminRightLayout != null) {
            mAminRightLayout.setVisibility(View.GONE);
        }

        applyButtonLayout(BUTTON_STATE_SINGLE_WITH_LEFT, 0);
    }

    /**
     * Animates the left slot in only on non-overseas devices. Overseas with flag 1 or 3 leaves the
     * left slot as it was, while the center and both right slots are shown.
     */
    public void initThreeButton() {
        if (mClickBtnFlag == FROM_DEFAULT || mClickBtnFlag == 3) {
            if (mAnimatorView != null && !DeviceTypeUtils.isOverseas()) {
                startLeftAnimator();
            }
        } else {
            if (mLeftLayout != null) {
                mLeftLayout.setVisibility(View.VISIBLE);
            }
            if (mAnimatorView != null) {
                mAnimatorView.setVisibility(View.VISIBLE);
            }
        }
        if (mCenterLayout != null) {
            mCenterLayout.setVisibility(View.VISIBLE);
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.VISIBLE);
        }
        if (mAminRightLayout != null) {
            mAminRightLayout.setVisibility(View.VISIBLE);
        }
        applyButtonLayout(BUTTON_STATE_DOUBLE_WITH_LEFT, getTwoButtonWidth());
    }

    /**
     * Two right-hand buttons with no left slot. The width is computed after the visibility changes
     * because getTwoButtonWidth reads whether the left slot is GONE.
     */
    public void initTwoButton() {
        if (mClickBtnFlag == FROM_DEFAULT) {
            if (mAnimatorView != null) {
                hideLeftAnimator();
            }
        } else {
            if (mLeftLayout != null) {
                mLeftLayout.setVisibility(View.GONE);
            }
            if (mAnimatorView != null) {
                mAnimatorView.setVisibility(View.GONE);
            }
        }
        if (mCenterLayout != null) {
            mCenterLayout.setVisibility(View.VISIBLE);
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.VISIBLE);
        }
        if (mAminRightLayout != null) {
            mAminRightLayout.setVisibility(View.VISIBLE);
        }
        applyButtonLayout(BUTTON_STATE_DOUBLE, getTwoButtonWidth());
    }

    /**
     * The flags are updated before the early return, so they change even when the left slot is
     * already hidden. mLeftLayout must not be null because it is read first.
     */
    public void hideLeftAnimator() {
        mHideTextChanged = false;
        mStartTextChanged = true;
        if (mLeftLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // The center slides only when the second right slot is hidden, as in single-button
        // layouts. With widths of 24, 40 and 12 and a one-button margin of 48, distance = |24 + 40
        // + 12 - 48| = 28 px, toward the start over 250 ms.
        if (mAminRightLayout.getVisibility() != View.VISIBLE) {
            int distance = Math.abs(mPageEdgeMargin + mLeftLayoutWidth + mAnimatorViewWidth - mOneButtonEdgeMargin);
            PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
            // Direction comes from ThemeUtils.sLocale rather than from this view's layout
            // direction: negative X in left-to-right, positive in right-to-left.
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
            ObjectAnimator centerAnim = ObjectAnimator.ofFloat(mCenterLayout, View.TRANSLATION_X, 0f, distance * (isRtl ? 1 : -1));
            centerAnim.setDuration(250);
            centerAnim.setInterpolator(interpolator);
            centerAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimatorView.setVisibility(View.VISIBLE);
                }
            });
            centerAnim.start();
        }

        if (mLeftLayout != null) {
            mHideAlphaAnimi = ObjectAnimator.ofFloat(mLeftLayout, View.ALPHA, 1f, 0f).setDuration(250);
            mHideAlphaAnimi.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
            mHideAlphaAnimi.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE keeps the left slot's space, unlike the GONE used on the direct
                    // path.
                    mLeftLayout.setVisibility(View.INVISIBLE);
                }
            });
            mHideAlphaAnimi.start();
        }
    }

    /**
     * Mirror of hideLeftAnimator: returns when the left slot is already VISIBLE, and otherwise
     * slides the center back from the offset to 0.
     */
    public void startLeftAnimator() {
        mStartTextChanged = false;
        mHideTextChanged = true;
        if (mLeftLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mAminRightLayout.getVisibility() != View.VISIBLE) {
            int distance = Math.abs(mPageEdgeMargin + mLeftLayoutWidth + mAnimatorViewWidth - mOneButtonEdgeMargin);
            PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
            ObjectAnimator centerAnim = ObjectAnimator.ofFloat(mCenterLayout, View.TRANSLATION_X, distance * (isRtl ? 1 : -1), 0f);
            centerAnim.setDuration(250);
            centerAnim.setInterpolator(interpolator);
            centerAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimatorView.setVisibility(View.VISIBLE);
                }
            });
            centerAnim.start();
        }

        if (mLeftLayout != null) {
            mStartLayotAnimi = ObjectAnimator.ofFloat(mLeftLayout, View.ALPHA, 0f, 1f).setDuration(250);
            mStartLayotAnimi.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
            mStartLayotAnimi.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is restored when the fade starts, so the alpha change from 0 to 1
                    // is drawn.
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mAnimatorView.setVisibility(View.VISIBLE);
                }
            });
            mStartLayotAnimi.start();
        }
    }

    /**
     * Listeners are removed before cancel so the end callback of a cancelled fade cannot hide the
     * left slot. The fields are then cleared so a later call does nothing.
     */
    public void cancelAnimator() {
        if (mStartLayotAnimi != null) {
            mStartLayotAnimi.removeAllListeners();
            mStartLayotAnimi.cancel();
            mStartLayotAnimi = null;
        }

        if (mHideAlphaAnimi != null) {
            mHideAlphaAnimi.removeAllListeners();
            mHideAlphaAnimi.cancel();
            mHideAlphaAnimi = null;
        }

        if (mHideAnimator != null) {
            mHideAnimator.removeAllUpdateListeners();
            mHideAnimator.cancel();
            mHideAnimator = null;
        }

        if (mShowAnimator != null) {
            mShowAnimator.removeAllUpdateListeners();
            mShowAnimator.cancel();
            mShowAnimator = null;
        }
    }

    /**
     * Must be set before an init* call, since the flag is read at that point to pick the animated
     * or direct path.
     */
    public void setClickBtnFlag(int i) {
        mClickBtnFlag = i;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * Shows the divider and hides the shadow with INVISIBLE, so the shadow keeps its space.
     */
    public void hindShadow() {
        mDividingLine.setVisibility(VISIBLE);
        mFooterShadow.setVisibility(INVISIBLE);
    }

    public TextView getCenterTextView() {
        return mCenterTv;
    }

    /**
     * The fixed height (margin_50 overseas, margin_46 otherwise) is scaled by the density match
     * factor and truncated: 138 px at 0.9 gives 124.
     */
    public int getButtonHeight() {
        int res;
        if (DeviceTypeUtils.isOverseas()) {
            res = R.dimen.margin_50;
        } else {
            res = R.dimen.margin_46;
        }
        float resHeight = getResources().getDimensionPixelSize(res);
        return (int) (resHeight * (DensityUtil.getMatchDensityValue(getResources())));
    }

    /**
     * Pins the button background to the bottom center and lifts it above the navigation bar. With
     * the bar showing, the gap is margin_56 minus the bar height, for example 168 - 126 = 42 px;
     * otherwise it is margin_28.
     */
    public void adjustButtonLayoutForPad() {
        if (mFooterBg == null || mFooterLayout == null) {
            return;
        }

        int buttonHeight = getButtonHeight();

        int v = new NavBarManager(ThemeApp.getInstance()).getNavbarHeight();
        int margin = 0;
        if (VNavigationBarUtils.isNavigationBarShowV2(mContext)) {
            margin = getResources().getDimensionPixelSize(R.dimen.margin_56) - v;
        } else {
            margin = getResources().getDimensionPixelOffset(R.dimen.margin_28);
        }

        VViewUtils.setHeight(mFooterLayout, buttonHeight + getResources().getDimensionPixelSize(R.dimen.margin_10) + margin);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFooterBg.getLayoutParams();
        // A subject of 0 clears CENTER_IN_PARENT so the horizontal-center and bottom rules take
        // effect. The cast needs a RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        mFooterBg.setLayoutParams(layoutParams);
        //底部为导航栏留出距离
        VViewUtils.setMarginBottom(mFooterBg, margin);
    }

    @Override
    public Context getResponsiveContext() {
        // Returns null; getResponsiveSubject supplies the activity found from this view's context.
        return null;
    }

    @Override
    public Activity getResponsiveSubject() {
        return ContextUtils2.findActivity(getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 进度条注册
        mButtonProcessBar.registerOnProgressChangeListener(onProgressChangeListener);
        // Pushes the current progress right after registering, so the center label matches the bar
        // at once.
        mButtonProcessBar.notifyProgressChange();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clears the shared GridManager instance, not only this view's state, then unregisters the
        // listener and stops the animators.
        GridManager.getInstance().clearAll();

        // 1、进度条监听反注册
        mButtonProcessBar.unregisterOnProgressChangeListener(onProgressChangeListener);
        // 2、取消动画
        cancelAnimator();
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        // Both responsive callbacks only refresh mGridLayout. Slot sizes are recomputed at the
        // next init* call, not here.
        updateGridSystem();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwards the new configuration to the bound manager; this view picks up any new grid
        // only through the responsive callbacks.
        mBaseStateManager.onConfigurationChanged(configuration);
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean z) {
        updateGridSystem();
    }

    public void setActivity(Activity activity) {

    }

    /**
     * Keeps the previous grid when the manager has no state, so a grid once obtained is not reset
     * to null.
     */
    public void updateGridSystem() {
        ResponsiveState state = mBaseStateManager.currentState;
        if (state != null) {
            mGridLayout = state.gridSystem;
        }
    }
}
