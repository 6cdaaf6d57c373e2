/*
 * Builds and runs a bottom sheet dialog. Setters record the title, buttons, content and window
 * options in a shared parameter object. build() turns those into a title bar plus content inside
 * an inflated coordinator container, and the Dialog lifecycle callbacks then apply window, blur,
 * dim and hover setup. Sheet positions and states are handled by a VBottomSheetBehavior that
 * ensureBottomSheet() creates once and most methods reach lazily through getBehavior(). Callers
 * configure the dialog, call build(), then show(); onStart() either fades in through a layout
 * listener or shows at once when animations are off, and theme changes received as
 * ComponentCallbacks recolor the existing views without rebuilding them.
 */
package com.torviria.widget.sheet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.SizeF;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.divider.VDivider;
import com.vivo.wallet.pay.plugin.model.BooleanLogHelper;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.Scene;
import app.grid.ResponsiveHost;
import wallpaper2.MiscHelpers;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import com.vivo.wallet.pay.plugin.model.IntLogHelper;
import androidx.dynamicanimation.animation.SpringAnimation;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialog extends Dialog implements ResponsiveHost, ComponentCallbacks {
    private static final String TAG = "VBottomSheetDialog";
    /**
     * Context used for resources, strings and theme checks. The constructor sets it to the
     * caller's context when the global theme applies, and to the result of ResMapManager.byRomVer
     * otherwise.
     */
    Context mContext;
    /**
     * The context exactly as passed to the constructor; onTouchEvent checks whether it is an
     * Activity before forwarding touches to it.
     */
    private Context mBaseContext;
    boolean dismissWithAnimation;

    /**
     * 深度色模式 亮色0.3 暗色0.6
     */
    boolean mFollowSystemDarkMode;
    /**
     * Dim factors for the two themes. onStart and the configuration handlers multiply them by 256
     * to get the background alpha, e.g. 256 * 0.3 = 76.8, truncated to 76, and 256 * 0.6 = 153.6,
     * truncated to 153.
     */
    private static final float DIM_AMOUNT_LIGHT = 0.3f;
    private static final float DIM_AMOUNT_DARK = 0.6f;

    private boolean edgeToEdgeEnabled;

    boolean cancelable;

    private boolean canceledOnTouchOutside;
    /**
     * Becomes true once an outside-touch value is known, either from setCanceledOnTouchOutside or
     * from the theme lookup in shouldWindowCloseOnTouchOutside, so the theme attribute is read at
     * most once.
     */
    private boolean canceledOnTouchOutsideSet;

    private boolean highlightNavigationBar;

    private boolean needPaddingWhenEdgeToEdge;

    private boolean mRegisterComponentCallbacksEnable;

    private boolean mApplyGlobalTheme;

    boolean mTransparent;
    /**
     * When true, build() gives the touch_outside view no click listener. Together with
     * mTransparent, it also lets onTouchEvent hand touches to the hosting Activity.
     */
    private boolean mOutsideTouchable;

    private boolean isHideTitleForSplit;
    boolean mHideDivider;
    private boolean showImmediately;
    boolean mHideDragView;
    public static final int DRAG_MODE_NONE = 0;
    public static final int DRAG_MODE_NORMAL = 1;
    public static final int DRAG_MODE_MORE = 2;
    /**
     * Mirrors the value last passed to setDragMode, which also copies it into the behavior and
     * picks the peek height.
     */
    int mDragMode;
    /**
     * Holds a max height only until the behavior exists: ensureBottomSheet copies it in, and later
     * setMaxHeight calls write to the behavior directly.
     */
    private int maxHeight;
    private boolean followSystemRadius;
    private boolean mBackgroundCardStyle;
    /**
     * Set by setCloseButtonColor so that updateColors reapplies the custom tint stored in
     * mHasChangeCloseColor, instead of the default close icon, after a theme change.
     */
    private boolean mHasChangeCloseButton;
    private int mHasChangeCloseColor;
    private int handlebarHeightDp;
    /**
     * Sheet state values exchanged with VBottomSheetBehavior; registerState, cancel, onStart and
     * onBackPressed compare the behavior's state against them.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    /**
     * Peek height used at creation and for DRAG_MODE_NONE; it is passed to setPeekHeight
     * unchanged.
     */
    private static final int DEFAULT_PEEK_HEIGHT = -1;

    private static final String ANIMATION_OFF_VALUE = "0";

    /**
     * Fades the window background alpha down to zero. startDimAnimation refuses to start a second
     * fade while this one is still running.
     */
    ValueAnimator dimHideAnimator;
    public ValueAnimator dimShowAnimator;
    public SpringAnimation springShowAnimation;
    /**
     * Window background drawn behind the sheet. The dim comes from this drawable's alpha, starting
     * at 0 in onCreate, because the window's own dim amount is set to zero there.
     */
    Drawable mBackgroundDrawable;
    /**
     * Alpha currently applied to mBackgroundDrawable. startDimAnimation fades from this value, so
     * every place that changes the drawable's alpha also updates this field.
     */
    int mBackgroundAlpha;
    /**
     * Dim factor used only when the dialog does not follow the system dark mode; onStart's
     * immediate path turns it into an alpha as 256 * mDimAmount.
     */
    float mDimAmount;

    /**
     * 窗口是否使用沉浸式布局
     */
    private boolean isWindowImmersive;

    private BottomSheetCallback edgeToEdgeCallback;
    /**
     * Default callback that ensureBottomSheet registers on the behavior; removeDefaultCallback
     * takes it off again.
     */
    private BottomSheetCallback bottomSheetCallback = new SheetCallbackDispatcher(1, this);

    /**
     * hasChange, changeState and lastChangeState drive onBackPressed: while a change is recorded
     * and the state is not collapsed, Back restores lastChangeState instead of closing. cancel()
     * clears hasChange on every call.
     */
    boolean hasChange;
    int changeState;
    int lastState;
    int lastChangeState;

    /**
     * 窗口宽，默认match_parent
     */
    private int mWindowWidth;
    /**
     * 窗口高度，默认match_parent
     */
    private int mWindowHeight;
    /**
     * 输入法SoftInputMode，默认为SOFT_INPUT_ADJUST_PAN
     */
    private int mSoftInputMode;
    /**
     * 窗口显示位置，见Gravity中常量，-1时不设置
     */
    private int mWindowGravity;
    /**
     * 是否正在退出动画
     */
    boolean mIsHiding;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; cancel() and dismiss() return
     * at once while it is false.
     */
    private boolean mAttachedWindow;

    /**
     * Optional window title for accessibility services. onCreate uses it when non-empty and
     * otherwise falls back to a platform string.
     */
    private String mTalkbackWindowTitle;

    private View touchOutSide;

    /**
     * Handler created on the constructing thread's looper; cancel() uses it to post the delayed
     * release of a refresh-rate request.
     */
    final Handler mHandler = new Handler();

    /**
     * 悬浮管理器
     */
    boolean isPad;
    private SheetTag backPressedListener;
    /**
     * Holds the hover effect object that onCreate creates by reflection on tablets. The touch and
     * hover dispatch methods forward events to it only while it is non-null.
     */
    final ValueHolder mHoverManager = new ValueHolder();

    /**
     * 模糊相关
     */
    private boolean mBlurEnable;
    private int mTitleType;

    /**
     * When true, show() compares the current uiMode with the recorded one and recolors the sheet,
     * which covers a dialog built before a theme change.
     */
    private boolean mPreCreat = false;

    /**
     * Each mSet... flag records whether the matching blur option was given. Only then is the
     * corresponding setter called on the sheet; otherwise the sheet keeps its own value.
     */
    private boolean mSetNightModeBlur = false;
    private boolean mNightModeBlur = false;

    private boolean mCancelReturn = false;
    private OnCancelReturnListener mCancelReturnListener;

    private OnDividerVisibilityListener mDividerVisibilityListener;

    /**
     * Passed to the sheet's setBlurType every time blur is applied; it stays -1 unless setBlurType
     * is called.
     */
    private int mBlurType = -1;

    private boolean mSetBlurContentType;
    private int mBlurContentType;
    private ViewGroup mSheetDialogContainer;
    private ViewGroup mSheetBtnContainer;
    /**
     * uiMode recorded at construction and after each handled theme change. The configuration
     * handlers and show() compare against it to decide whether to recolor.
     */
    private int mCurrentUiMode;
    /**
     * Last responsive state received. ensureBottomSheet copies it into a behavior that is created
     * after the state arrived.
     */
    private ResponsiveState mResponsiveState;

    private ResponsiveManager mBaseStateManager;

    VCustomRoundRectLayout bottomSheet;

    private TextView mTitleTv;
    private TextView mDescriptionTv;
    private ImageView mTitleIv;
    private View mTitleLayout;
    private View mBottomLayout;

    VSheetHandleBar mTitleDragView;
    private VHotspotButton mTitleMainBtn;
    private VHotspotButton mTitleSecondaryBtn;
    private VHotspotButton mTitleCloseBtn;
    VDivider mDividerView;

    /**
     * P and mButtonParams are both assigned the single parameter object built in the constructor,
     * so a value written through either one is seen through the other.
     */
    SheetButtonParams P;
    SheetButtonParams mButtonParams;

    /**
     * Created only by ensureBottomSheet. Code that reads this field directly, such as
     * removeDefaultCallback and the blur clip updates, depends on it already existing;
     * getBehavior() creates it on demand.
     */
    private VBottomSheetBehavior<LinearLayout> behavior;

    private FrameLayout container;
    private CoordinatorLayout coordinator;
    /**
     * Default constructor for a BottomSheetDialog.
     * @param context The context to use.
     */
    public BottomSheetDialog(Context context) {
        // The dialog theme is fixed here. The following lines only set field defaults, so any
        // setter called after construction overrides them.
        super(context, R.style.BottomSheetDialog);
        dismissWithAnimation = true;
        // 默认跟随系统深色模式
        mFollowSystemDarkMode = true;
        cancelable = true;
        canceledOnTouchOutside = true;
        highlightNavigationBar = true;
        needPaddingWhenEdgeToEdge = true;
        // 默认开启ComponentCallbacks状态同步监听，可以setRegisterComponentCallbacksEnable(false)关闭监听
        mRegisterComponentCallbacksEnable = true;
        mApplyGlobalTheme = false;
        mTransparent = false;
        mOutsideTouchable = false;
        // 默认非分屏时，标题栏显示
        isHideTitleForSplit = false;
        // 默认不隐藏标题下方滚动隐藏下分割线
        mHideDivider = false;
        // 非窗口变化时是否执行动画效果显示，默认执行动画
        showImmediately = false;
        // 默认展示title栏拖拽view
        mHideDragView = false;
        // 滑动模式，默认NONE
        mDragMode = DRAG_MODE_NONE;
        // 设置sheet最大高度，默认-1
        maxHeight = -1;
        // 默认sheet是否跟随系统的背景圆角变化，打开为跟随
        followSystemRadius = true;
        // 使用卡片式样式，默认false
        mBackgroundCardStyle = false;
        // 默认没有设置现过关闭按钮颜色
        mHasChangeCloseButton = false;
        mHasChangeCloseColor = 0;
        // 调起键盘方式默认 SOFT_INPUT_ADJUST_PAN
        mSoftInputMode = 32;
        // 窗口位置，-1时不设置
        mWindowGravity = -1;
        // 默认正在退出动画标志位是 false
        mIsHiding = false;

        mAttachedWindow = false;

        mTalkbackWindowTitle = null;

        // 默认非平板
        isPad = false;
        // 默认开启模糊
        mBlurEnable = true;
        // 默认为title小场景
        mTitleType = 0;
        // 暂未预创建
        mPreCreat = false;

        edgeToEdgeEnabled = false;

        mSetNightModeBlur =false;
        mNightModeBlur =false;
        mCancelReturn = false;
        mBlurType = -1;
        mSetBlurContentType = false;
        mBlurContentType = 0;
        // 当前获取到的主题状态
        mCurrentUiMode = 0;
        // A black ColorDrawable becomes the window background in onCreate; the dim effect is
        // produced by raising its alpha, which starts at 0.
        mBackgroundDrawable = new ColorDrawable(Color.BLACK);
        // 透明度变化初始值
        mBackgroundAlpha = 0;
        mDimAmount = DIM_AMOUNT_LIGHT;

        hasChange = false;
        changeState = 0;
        lastState = 0;
        lastChangeState = 0;

        mWindowWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        mWindowHeight = FrameLayout.LayoutParams.MATCH_PARENT;

        mBaseContext = context;
        // The same global-theme check decides both which context is used for resources and the
        // value of mApplyGlobalTheme.
        mContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        // Button and split defaults. Throughout build() and updateColors, a resource id of zero
        // means the item was not set.
        SheetButtonParams b = new SheetButtonParams();
        b.imageRes = 0;
        b.mainBtnRes = 0;
        b.secondaryBtnRes = 0;

        b.splitGravity = 1;
        b.splitWidth = -1;

        b.mainSymbolRes = 0;
        b.secondarySymbolRes = 0;
        b.closeSymbolRes = 0;
        P = b;
        mButtonParams = b;

        // Window features must be requested before any content is installed on the window, and
        // build() installs the content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 创建时，关闭edgetoEdge
        edgeToEdgeEnabled = false;

        // 初始化栅格
        mBaseStateManager = new ResponsiveManager();
        // Registers the dialog as the ResponsiveHost; the configuration handlers later pass
        // configuration changes to this manager.
        mBaseStateManager.bindHost(this);
        // Baseline uiMode for theme-change detection in the configuration handlers and in show().
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
    }

    /**
     * 去除view的黑夜模式
     */
    public static void disableNightMode(ViewGroup bottomSheet) {
        // Calls the hidden View.setNightMode(int) by reflection with 0. Any exception, including a
        // missing method, is swallowed, so the call does nothing where the method is unavailable.
        try {
            Method method = Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class);
            method.setAccessible(true);
            method.invoke(bottomSheet, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 设置按钮的icon大小
     */
    public final void setButtonIconSize(VHotspotButton button, int symbolRes, SymbolType symbolType) {
        // Sizes the icon view to the larger side of the measured symbol plus 6 dp, for both width
        // and height, so the icon stays square; e.g. a 24 x 20 symbol gives a 30 dp by 30 dp icon.
        // When no size comes back, the layout params are left alone.
        SizeF symbolSize = FontSymbolSupport.getSymbolSize(symbolRes, symbolType.getSize(), symbolType.getWght());
        if (symbolSize != null) {
            ViewGroup.LayoutParams layoutParams = button.getButtonIcon().getLayoutParams();
            float originSize = Math.max(symbolSize.getWidth(), symbolSize.getHeight()) + 6f;
            layoutParams.width = VPixelUtils.dp2Px(mContext, originSize);
            layoutParams.height = VPixelUtils.dp2Px(mContext, originSize);
            button.getButtonIcon().setLayoutParams(layoutParams);
        }
    }
    public final void ensureBottomSheet() {
        // The null check on container makes this run only once, so the repeated calls from
        // getBehavior and the setters are harmless.
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(),
                R.layout.torviria_sheet_dialog_container_rom14_0, null);
            coordinator = container.findViewById(R.id.coordinator);
            bottomSheet = container.findViewById(R.id.design_bottom_sheet);

            bottomSheet.setOutlineSpotShadowColor(mContext.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));

            // The behavior is attached first. Values that setters stored before it existed, namely
            // cancelable, maxHeight and the responsive state, are then copied into it.
            behavior = VBottomSheetBehavior.attach(bottomSheet);

            behavior.addCallback(bottomSheetCallback);
            // 初始化默认设定值
            behavior.setHideable(cancelable);
            behavior.maxHeight = maxHeight;
            // Starts with DEFAULT_PEEK_HEIGHT; setDragMode can replace it later.
            behavior.setPeekHeight(DEFAULT_PEEK_HEIGHT);
            if (mResponsiveState != null) {
                behavior.responsiveState = mResponsiveState;
            }
            behavior.initialState = 0;

        }
    }

    /**
     * 构建sheet 将调用dialog.show();来显示之前需要调用build()方法
     */
    public void build() {
        // Content view and params are read from P, where the setContentView overrides stored them.
        // Content must be set before build(), because ViewGroup rejects a null child below.
        View view = P.contentView;
        ViewGroup.LayoutParams params = P.contentLayoutParams;
        ensureBottomSheet();
        View coordinatorView = container.findViewById(R.id.coordinator);
        // A custom title view takes precedence over everything else. It is used only when no title
        // layout exists yet, and none of the standard title widgets are looked up for it, so
        // getters such as getTitleTextView stay null.
        if (P.titleView != null) {
            if (mTitleLayout == null) {
                mTitleLayout = P.titleView;
            }
        } else if (P.subTitleView != null) {
            // A subtitle view gets the subtitle container layout. Only the handle bar is wired on
            // this path; no title text, buttons or divider are looked up. This branch inflates a
            // new layout on every build() call.
            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_subtitle_container_rom14_0, null, false);
            ViewGroup sheetDialogContainer = mTitleLayout.findViewById(R.id.subtitle_container);
            sheetDialogContainer.addView(P.subTitleView);

            mTitleDragView = mTitleLayout.findViewById(R.id.drag_hot);
            if (mHideDragView) {
                mTitleDragView.setVisibility(View.GONE);
            }
            mTitleDragView.setBehavior(getBehavior());
            mTitleDragView.setOnClickListener(new DialogClickListener(this, 4));
        } else {
            // Standard title path. A layout inflated by an earlier build() call is reused, so only
            // the text, images and buttons below are applied again.
            if (mTitleLayout == null) {
                // Layout choice, in order. With an image or a description, the centered
                // description layout is used when a description exists and mTitleType is 1, and
                // the image-left layout otherwise. Without them, a non-zero gravity picks centered
                // for CENTER or CENTER_HORIZONTAL, left for START or LEFT, and centered for any
                // other value. Otherwise the left layout is used when both main and secondary
                // buttons are configured, and the centered one when not.
                if (P.imageDrawable != null || P.imageRes != 0 || P.description != null) {
                    if (P.description != null && mTitleType == 1) {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_description_rom14_0, null, false);
                        mDescriptionTv = mTitleLayout.findViewById(R.id.sheet_dialog_sub_title);
                        mDescriptionTv.setText(P.description);
                    } else {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_image_left_rom14_0, null, false);
                        mTitleIv = mTitleLayout.findViewById(R.id.sheet_dialog_title_image);
                        VReflectionUtils.setNightMode(mTitleIv, 0);
                        mDescriptionTv = mTitleLayout.findViewById(R.id.sheet_dialog_title_description);
                        VReflectionUtils.setNightMode(mDescriptionTv, 0);
                        VTextWeightUtils.setTextWeight55(mDescriptionTv);
                    }
                } else if (P.titleGravity != 0) {
                    if (P.titleGravity == Gravity.CENTER || P.titleGravity == Gravity.CENTER_HORIZONTAL) {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                    } else if (P.titleGravity == Gravity.START || P.titleGravity == Gravity.LEFT) {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                    } else {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                    }
                } else if ((P.mainBtnDrawable != null || P.mainBtnRes != 0 || P.mainSymbolRes != 0)
                        && (P.secondaryBtnDrawable != null || P.secondaryBtnRes != 0 || P.secondarySymbolRes != 0)) {
                    mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                } else {
                    mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                }
            }

            // Set only on the standard title path. With a custom or subtitle title,
            // getHandleBarHeightDp keeps 0 unless an earlier build() call set it.
            handlebarHeightDp = 19;

            mSheetDialogContainer = mTitleLayout.findViewById(R.id.sheet_dialog_title_container);
            mSheetBtnContainer = mTitleLayout.findViewById(R.id.sheet_btn);
            mTitleDragView = mTitleLayout.findViewById(R.id.drag_hot);
            if (mHideDragView) {
                mTitleDragView.setVisibility(View.GONE);
            }
            mTitleDragView.setOnClickListener(new DialogClickListener(this, 5));
            mTitleDragView.setBehavior(getBehavior());

            mDividerView = mTitleLayout.findViewById(R.id.divider);
            mDividerView.setFollowColor(false);
            VRomVersionUtils.getMergedRomVersion(mContext);

            mTitleMainBtn = mTitleLayout.findViewById(R.id.sheet_dialog_main_button);
            mTitleSecondaryBtn = mTitleLayout.findViewById(R.id.sheet_dialog_secondary_button);
            mTitleCloseBtn = mTitleLayout.findViewById(R.id.sheet_dialog_close_button);
            mTitleTv = mTitleLayout.findViewById(R.id.sheet_dialog_title);

            // Title weight depends on the overseas check: a custom weight of 500 overseas, the 75
            // preset otherwise.
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleTv, 500);
            } else {
                VTextWeightUtils.setTextWeight75(mTitleTv);
            }

            // The title is 18 on both device types; only off tablets is the description shrunk to
            // 11.
            if (VDeviceUtils.isPad()) {
                mTitleTv.setTextSize(18.0f);
            } else {
                mTitleTv.setTextSize(18.0f);
                if (mDescriptionTv != null) {
                    mDescriptionTv.setTextSize(11.0f);
                }
            }

            VReflectionUtils.setNightMode(mTitleTv, 0);

            disableNightMode(mTitleCloseBtn);
            mTitleCloseBtn.setOnClickListener(new DialogClickListener(this, 1));
            // Looks up the platform string dismiss_action for the close button's content
            // description. The id is used only when the lookup returns a positive value.
            int hpResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "dismiss_action", "string", "android");
            if (hpResId > 0) {
                mTitleCloseBtn.setContentDescription(getContext().getString(hpResId));
            }

            // Handle bar accessibility text: the explicit handlebar description if set, else the
            // title, else nothing.
            if (mTitleDragView != null) {
                if (P.handlebarDescription != null) {
                    mTitleDragView.setContentDescription(P.handlebarDescription);
                } else if (P.title != null) {
                    mTitleDragView.setContentDescription(P.title);
                }
            }
            if (P.title != null) {
                if (mTitleTv != null) {
                    mTitleTv.setText(P.title);
                }
            }
            if (P.description != null) {
                if (mDescriptionTv != null) {
                    mDescriptionTv.setText(P.description);
                }
            }
            // When both an image drawable and an image resource are set, the resource is applied
            // last and is the one shown.
            if (P.imageDrawable != null) {
                if (mTitleIv != null) {
                    mTitleIv.setVisibility(View.VISIBLE);
                    mTitleIv.setBackground(P.imageDrawable);
                }
            }
            if (P.imageRes != 0) {
                if (mTitleIv != null) {
                    mTitleIv.setVisibility(View.VISIBLE);
                    mTitleIv.setBackgroundResource(P.imageRes);
                }
            }
            if (P.mainBtnDrawable != null) {
                if (mTitleMainBtn != null) {
                    mTitleMainBtn.setVisibility(View.VISIBLE);
                    mTitleMainBtn.setBackground(P.mainBtnDrawable);
                }
            }
            // With both a symbol and an icon id on the domestic 16 style, this only makes the
            // button visible, because updateColors draws the symbol. Otherwise a non-zero icon id
            // becomes the background. A non-zero mainBtnRes below is applied last and wins over
            // both.
            if (P.mainSymbolRes != 0 && P.mainIconRes != 0 && mTitleMainBtn != null && VRomVersionUtils.isDomesticStyle16(mContext)) {
                mTitleMainBtn.setVisibility(View.VISIBLE);
            } else if (P.mainIconRes != 0) {
                if (mTitleMainBtn != null) {
                    mTitleMainBtn.setVisibility(View.VISIBLE);
                    mTitleMainBtn.setBackgroundResource(P.mainIconRes);
                }
            }
            if (P.mainBtnRes != 0) {
                mTitleMainBtn.setVisibility(View.VISIBLE);
                mTitleMainBtn.setBackgroundResource(P.mainBtnRes);
            }

            if (mTitleMainBtn != null) {
                // The click listener is attached whether or not any branch above made the button
                // visible.
                mTitleMainBtn.setOnClickListener(new DialogClickListener(this, 2));
            }
            if (P.secondaryBtnDrawable != null) {
                if (mTitleSecondaryBtn != null) {
                    mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                    mTitleSecondaryBtn.setBackground(P.secondaryBtnDrawable);
                }
            }
            // The secondary button follows the same precedence as the main one: symbol plus icon
            // on the domestic 16 style, then the icon id, then secondaryBtnRes last.
            if (P.secondarySymbolRes != 0 && P.secondaryIconRes != 0 && mTitleSecondaryBtn != null && VRomVersionUtils.isDomesticStyle16(mContext)) {
                mTitleSecondaryBtn.setVisibility(View.VISIBLE);
            } else if (P.secondaryIconRes != 0) {
                if (mTitleSecondaryBtn != null) {
                    mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                    mTitleSecondaryBtn.setBackgroundResource(P.secondaryIconRes);
                }
            }
            if (P.secondaryBtnRes != 0) {
                if (mTitleSecondaryBtn != null) {
                    mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                    mTitleSecondaryBtn.setBackgroundResource(P.secondaryBtnRes);
                }
            }
            if (mTitleSecondaryBtn != null) {
                mTitleSecondaryBtn.setOnClickListener(new DialogClickListener(this, 3));
            }

            // With both an image and a description, a title longer than 8 characters gets
            // CENTER_VERTICAL on the image; e.g. a 9-character title gets the rule, while an
            // 8-character one keeps the layout's default.
            if (P.description != null && mTitleIv != null) {
                if (P.title != null && P.title.length() > 8) {
                    RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) mTitleIv.getLayoutParams();
                    textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mTitleIv.setLayoutParams(textLayoutParams);
                }
            }
        }
        // 颜色相关设置
        updateColors(mContext.getResources());

        // Card style and theme color are pushed to the sheet on every build(), so
        // setBackgroundCardStyle must be called before build() to take effect.
        bottomSheet.setBackgroundCardStyle(mBackgroundCardStyle);
        bottomSheet.updateThemeColor();

        // Removes every child, including a bottom bar added earlier by setSheetActionButton, so a
        // rebuild never duplicates views; action buttons therefore belong after build().
        bottomSheet.removeAllViews();
        // 加入标题栏view
        if (mTitleLayout != null) {
            bottomSheet.addView(mTitleLayout);
        }
        // 加入内容view
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }

        // touch_outside gets its click listener only when outside touches are not meant to pass
        // through.
        if (!mOutsideTouchable) {
            // 设置外部点击view的点击事件
            touchOutSide = coordinatorView.findViewById(R.id.touch_outside);
            touchOutSide.setOnClickListener(new DialogClickListener(this, 0));
        }
        // 实现talkback的辅助功能
        ViewCompat.setAccessibilityDelegate(bottomSheet, new DialogAccessibilityDelegate(this));
        // Returning true consumes every touch on the sheet, so taps on its empty areas never reach
        // touch_outside and do not cancel the dialog.
        bottomSheet.setOnTouchListener((touchedView, touchEvent) -> true);
        // Uses the Dialog implementation, since this class's own setContentView overrides only
        // store the view in P.
        super.setContentView(container);
    }

    /**
     * Applies theme-dependent colors and icons to whichever title widgets exist. It is called from
     * build() and again on theme changes, so it skips null views and reapplies a custom close
     * color. The title color comes from the given resources, while the description color comes
     * from mContext's resources.
     */
    public final void updateColors(Resources resources) {

        if (mTitleTv != null) {
            mTitleTv.setTextColor(resources.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        }

        if (mDescriptionTv != null) {
            mDescriptionTv.setTextColor(mContext.getResources().getColor(R.color.torviria_sheet_text_description_color_rom14_0));
        }

        if (mTitleDragView != null) {
            mTitleDragView.setBackground(resources.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
        }

        if (mTitleCloseBtn != null) {
            int closeIcon;
            // A custom close color set by setCloseButtonColor takes precedence over every default
            // icon choice.
            if (mHasChangeCloseButton) {
                setCloseButtonColor(mHasChangeCloseColor);
            } else {
                // Chooses the fallback close icon from the merged ROM version and the device
                // check. It is used directly, or as the fallback behind a symbol.
                if (VRomVersionUtils.getMergedRomVersion(mContext) <= 14.0f && VDeviceUtils.isVivoPhone()) {
                    closeIcon = R.drawable.torviria_sheet_exit_rom14_0;
                } else {
                    closeIcon = R.drawable.torviria_sheet_exit_rom15_0;
                }
                // Three cases: under the global theme the plain icon; on the domestic 16 style a
                // font symbol with the icon as fallback; otherwise the plain icon.
                if (VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
                    mTitleCloseBtn.setBackground(resources.getDrawable(closeIcon));
                } else if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    // 传入关闭按钮icon参数
                    if (P.closeSymbolRes != 0) {
                        // Without an explicit close symbol from setCloseSympolBtn, a built-in
                        // symbol with the toolbar slide size and the ICON_G2 color is used.
                        setButtonBackground(mTitleCloseBtn, P.closeSymbolRes, P.closeSymbolType, P.closeColorType, closeIcon, resources);
                    } else {
                        // 默认关闭按钮Symbol参数
                        setButtonBackground(mTitleCloseBtn, 1060978,
                            SymbolType.VTOOLBAR_ICON_SLIDE, ColorType.ICON_G2, closeIcon, resources);
                    }
                } else {
                    mTitleCloseBtn.setBackground(resources.getDrawable(closeIcon));
                }
            }
        }

        if (mTitleMainBtn != null) {
            // mainBtnRes wins; the symbol path needs both a symbol and an icon id. With neither
            // set, the background applied in build() stays.
            if (P.mainBtnRes != 0) {
                mTitleMainBtn.setBackground(mContext.getResources().getDrawable(P.mainBtnRes));
            } else if (P.mainSymbolRes != 0 && P.mainIconRes != 0) {
                if (VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
                    mTitleMainBtn.setBackground(resources.getDrawable(P.mainIconRes));
                } else if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    mTitleMainBtn.setClipToPadding(false);
                    setButtonBackground(mTitleMainBtn,  P.mainSymbolRes,P.mainSymbolType,P.mainColorType, P.mainIconRes, resources);
                } else {
                    mTitleMainBtn.setBackground(resources.getDrawable(P.mainIconRes));
                }
            }
        }

        if (mTitleSecondaryBtn != null) {
            // Same precedence for the secondary button: secondaryBtnRes first, then symbol plus
            // icon, then the plain icon.
            if (P.secondaryBtnRes != 0) {
                mTitleSecondaryBtn.setBackground(mContext.getResources().getDrawable(P.secondaryBtnRes));
            } else if (P.secondarySymbolRes != 0 && P.secondaryIconRes != 0) {
                if (VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
                    mTitleSecondaryBtn.setBackground(resources.getDrawable(P.secondaryIconRes));
                } else if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    setButtonBackground(mTitleSecondaryBtn,  P.secondarySymbolRes,P.secondarySymbolType,P.secondaryColorType, P.secondaryIconRes, resources);
                } else {
                    mTitleSecondaryBtn.setBackground(resources.getDrawable(P.secondaryIconRes));
                }
            }
        }
    }

    @Override
    public void cancel() {
        if (VLogUtils.sIsDebugOn) {
            BooleanLogHelper.appendAndLog(new StringBuilder("cancel").append(mAttachedWindow), mCancelReturn, TAG);
        }
        // Before the window is attached, or after it is detached, cancel is ignored.
        if (!mAttachedWindow) {
            return;
        }

        // On ROM 15 or later with API level 35 or higher, requests a refresh rate for the exit.
        // The release is posted 650 ms later, but only when the request returned a handle other
        // than -1.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15 && Build.VERSION.SDK_INT >= 35) {
            String name = "VSheetDialogExit for SystemAnimation";
            long nativeObject = RefreshRateRequester.acquire("Animation", name, -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "RefreshRateRequester result =" + nativeObject);
            }
            if (nativeObject != -1L) {
                mHandler.postDelayed(new RefreshReleaseTask(3, nativeObject, this), 650);
            }
        }

        VBottomSheetBehavior behavior = getBehavior();
        VLogUtils.i(TAG, "cancel state =" + behavior.state);
        // When the sheet is not yet hidden, the behavior is moved to STATE_HIDDEN rather than
        // cancelling directly. The Dialog itself is cancelled here only when the sheet is already
        // hidden and no hide is in progress.
        if (behavior.state != STATE_HIDDEN) {
            behavior.setState(STATE_HIDDEN);
        } else if (!mIsHiding) {
            bottomSheet.setVisibility(View.INVISIBLE);
            getBehavior().setStateInternal(View.INVISIBLE);
            super.cancel();
        }
        // hasChange is cleared on every call, so a later Back press cannot restore a stale state.
        hasChange = false;
    }

    @Override
    public void dismiss() {
        // Same attachment guard as cancel().
        if (!mAttachedWindow) {
            return;
        }
        // Dismisses immediately with no exit motion. The sheet is hidden and both the field and
        // the drawable alpha are reset to 0, so a later show starts from a clear background.
        bottomSheet.setVisibility(View.INVISIBLE);

        getBehavior().setStateInternal(View.INVISIBLE);
        mBackgroundAlpha = 0;

        mBackgroundDrawable.setAlpha(0);
        super.dismiss();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Forwarding happens only on tablets, only while the behavior accepts touch, and only for
        // pointer-class sources. Only hover enter, move and exit reach the hover manager.
        if (isPad && !getBehavior().touchDisabled
                && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_HOVER_ENTER
                    || action == MotionEvent.ACTION_HOVER_MOVE
                    || action == MotionEvent.ACTION_HOVER_EXIT) {
                if (mHoverManager.value != null && VDeviceUtils.isPad()) {
                    VReflectionUtils.invokeMethod(mHoverManager.value, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{ev});
                }
            }
        }
        // Every event still goes through normal dispatch; forwarding to the hover manager happens
        // alongside it.
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared whole, so only the exact down, move, up and cancel values match;
        // pointer down and up for extra fingers are not forwarded.
        if (isPad && !getBehavior().touchDisabled
                && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                    || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (mHoverManager.value != null && VDeviceUtils.isPad()) {
                    VReflectionUtils.invokeMethod(mHoverManager.value, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{ev});
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** ---------------------- 属性设置 -------------------- **/

    /**
     * 退出时是否执行动画，默认值true
     */
    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    /**
     * 是否跟随系统深色模式变化，默认true
     */
    public void setFollowSystemDarkMode(boolean followSystemDarkMode) {
        this.mFollowSystemDarkMode = followSystemDarkMode;
    }

    /**
     * 开启全面屏设置，开启后系统导航栏透明，内容区域内容显示在导航栏上方
     *
     * @param edgeToEdgeEnabled
     */
    public void setEdgeToEdgeEnabled(boolean edgeToEdgeEnabled) {
        this.edgeToEdgeEnabled = edgeToEdgeEnabled;
    }


    @Override
    public void setCancelable(boolean cancelable) {
        // The Dialog flag is always updated. The behavior's hideable flag changes only when the
        // value differs and the behavior exists; otherwise ensureBottomSheet copies cancelable in
        // later.
        super.setCancelable(cancelable);
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        super.setCanceledOnTouchOutside(cancelable);
        // Enabling outside-touch cancel also makes the dialog cancelable, as Dialog itself does.
        // Only the field is changed here; the behavior's hideable flag is left as it is.
        if (cancelable && !this.cancelable) {
            this.cancelable = true;
        }
        canceledOnTouchOutside = cancelable;
        canceledOnTouchOutsideSet = true;
    }

    /**
     * 在外层空白部分点击是否允许消失
     *
     * @return 是否允许消失
     */
    public boolean shouldWindowCloseOnTouchOutside() {
        if (!canceledOnTouchOutsideSet) {
            // Reads windowCloseOnTouchOutside from the theme once, defaulting to true, and
            // recycles the TypedArray right away.
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            canceledOnTouchOutsideSet = true;
        }
        return canceledOnTouchOutside;
    }


    /**
     * 配置sheet背景颜色， 参考值：0xFFFFFFFF
     */
    public void setBackgroundColor(int colorCode) {
        // Builds the container if needed, so this can be called before build(). Night mode is
        // turned off on the sheet before the color is applied.
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        disableNightMode(bottomSheet);
        bottomSheet.setBackgroundColor(colorCode);
    }

    /**
     * 配置sheet背景色，直接配置颜色无效时，则考虑采用bitmap的方式
     */
    public void setBackgroundDrawable(BitmapDrawable drawable) {
        // Same preparation as setBackgroundColor: create the sheet if missing, disable night mode,
        // then set the background.
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        disableNightMode(bottomSheet);
        bottomSheet.setBackground(drawable);
    }

    /**
     * 配置sheet背景色
     *
     */
    public void setBackgroundDrawable(Drawable drawable) {
        // General Drawable overload with the same preparation.
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        disableNightMode(bottomSheet);
        bottomSheet.setBackground(drawable);
    }

    /**
     * 设置 sheet中间内容视图的layout的布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // A zero id is ignored. Before ensureBottomSheet runs, coordinator is null, so the layout
        // is inflated without a parent and its root layout_ attributes produce no LayoutParams.
        if (layoutResID != 0) {
            View view = this.getLayoutInflater().inflate(layoutResID, coordinator, false);
            P.contentView = view;
        }
    }

    @Override
    public void setContentView(View view) {
        // Only stored; nothing is shown until build() adds it to the sheet.
        P.contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params are kept with the view and passed to addView in build().
        P.contentView = view;
        P.contentLayoutParams = params;
    }

    /**
     * 更新标题文字(资源ID)
     */
    @Override
    public void setTitle(int resId) {
        // The string is resolved now from mContext, and the text, not the id, is kept.
        P.title = mContext.getString(resId);
    }

    public void setTitle(int resId, int gravity) {
        P.title = mContext.getString(resId);
        // A gravity of zero means "not set". A non-zero gravity affects only the choice of a newly
        // inflated standard title layout.
        P.titleGravity = gravity;
    }

    /**
     * 更新标题文字
     */
    public void setTitle(String title) {
        P.title = title;
    }

    public void setTitle(String title, int gravity) {
        P.title = title;
        P.titleGravity = gravity;
    }

    /**
     * 更新标题下的描述文字(资源ID)
     */

    public void setDescription(int resId) {
        // Resolved immediately, like setTitle(int).
        P.description = mContext.getString(resId);
    }

    /**
     * 更新标题下的描述文字
     */
    public void setDescription(String description) {
        P.description = description;
    }

    /**
     * 更新标题图标资源
     */
    public void setImage(int resId) {
        // A non-zero image or a drawable makes build() pick an image or description layout, unless
        // a title view or subtitle view is set.
        P.imageRes = resId;
    }

    public void setImage(Drawable drawable) {
        P.imageDrawable = drawable;
    }

    /**
     * 设置Handlebar滑块的无障碍播报内容
     */
    public void setHandlebarDescription(String description) {
        // build() prefers this text over the title for the handle bar's content description.
        P.handlebarDescription = description;
    }

    /**
     * 设置次按钮背景资源及点击回调
     */
    public void setSecondaryBtn(int resId, ButtonConfig buttonConfig) {
        // Any one of a resource id, a drawable or a symbol counts as a configured button when
        // build() decides whether both title buttons are present.
        P.secondaryBtnRes = resId;
        P.secondaryBtnConfig = buttonConfig;
    }

    /**
     * 设置次按钮背景图及点击回调
     */
    public void setSecondaryBtn(Drawable icon, ButtonConfig buttonConfig) {
        // When both a drawable and a resource id are set, build() applies the resource id last.
        P.secondaryBtnDrawable = icon;
        P.secondaryBtnConfig = buttonConfig;
    }

    /**
     * 设置主按钮背景资源及点击回调
     */
    public void setMainBtn(int resId, ButtonConfig buttonConfig) {
        // A non-zero mainBtnRes overrides both the drawable and the symbol, in build() and in
        // updateColors.
        P.mainBtnRes = resId;
        P.mainBtnConfig = buttonConfig;
    }

    /**
     * 设置主按钮背景图及点击回调
     */
    public void setMainBtn(Drawable icon, ButtonConfig buttonConfig) {
        // The drawable is applied in build() only; updateColors does not reapply it after a theme
        // change.
        P.mainBtnDrawable = icon;
        P.mainBtnConfig = buttonConfig;
    }

    /**
     * 设置主按钮Symbol图标
     * @param symbolRes
     * @param symbolType
     * @param bgColorType
     * @param iconColorRes
     * @param buttonConfig
     */
    public void setMainBtn(int symbolRes, SymbolType symbolType, ColorType bgColorType, int iconColorRes, ButtonConfig buttonConfig) {
        // The symbol is used only when iconColorRes is also non-zero. That id serves as the plain
        // icon under the global theme or other styles, and as the fallback behind the symbol.
        P.mainSymbolRes = symbolRes;
        P.mainSymbolType = symbolType;
        P.mainColorType = bgColorType;
        P.mainIconRes = iconColorRes;
        P.mainBtnConfig = buttonConfig;
    }

    /**
     * 设置次按钮Symbol图标
     * @param symbolRes
     * @param symbolType
     * @param bgColorType
     * @param iconColorRes
     * @param buttonConfig
     */
    public void setSecondaryBtn(int symbolRes, SymbolType symbolType, ColorType bgColorType, int iconColorRes, ButtonConfig buttonConfig) {
        // Same rules as the symbol overload of setMainBtn, applied to the secondary button.
        P.secondarySymbolRes = symbolRes;
        P.secondarySymbolType = symbolType;
        P.secondaryColorType = bgColorType;
        P.secondaryIconRes = iconColorRes;
        P.secondaryBtnConfig = buttonConfig;
    }

    /**
     * 更新标题的关闭按钮Icon：Symbolicon
     * @param symbolRes
     * @param symbolType
     * @param bgColorType
     */
    public void setCloseSympolBtn(int symbolRes, SymbolType symbolType, ColorType bgColorType) {
        // Applied only on the domestic 16 style without the global theme, and only while no custom
        // close color is set.
        P.closeSymbolRes = symbolRes;
        P.closeSymbolType = symbolType;
        P.closeColorType = bgColorType;
    }

    /**
     * 在sheet底部加入单个操作按钮
     */
    public void setSheetActionButton(CharSequence text, View.OnClickListener listener) {
        // Each call inflates a new bar and appends it, so two calls add two bars. The bar is added
        // only when the sheet exists, and a later build() removes it.
        mBottomLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_bottom_button_rom16_0, null, false);
        VButton leftButton = mBottomLayout.findViewById(R.id.sheet_dialog_button_left);
        VDivider divider = mBottomLayout.findViewById(R.id.vsheet_divider);
        leftButton.setTextSize(2, 16.0f);
        VTextWeightUtils.setTextWeightCustom(leftButton.getButtonTextView(), 700);
        leftButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(listener);
        leftButton.setText(text);
        if (bottomSheet != null) {
            bottomSheet.addView(mBottomLayout);
        }
    }

    /**
     * 在sheet底部加入左右两个操作按钮
     */
    public void setSheetActionButton(CharSequence leftText, CharSequence rightText, View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        // Two-button variant with the same attachment rules; the left and right listeners are set
        // independently.
        mBottomLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_bottom_button_rom16_0, null, false);
        VButton leftButton = mBottomLayout.findViewById(R.id.sheet_dialog_button_left);
        VButton rightButton = mBottomLayout.findViewById(R.id.sheet_dialog_button_right);
        VDivider divider = mBottomLayout.findViewById(R.id.vsheet_divider);
        leftButton.setTextSize(2, 16.0f);
        VTextWeightUtils.setTextWeightCustom(leftButton.getButtonTextView(), 700);
        rightButton.setTextSize(2, 16.0f);
        VTextWeightUtils.setTextWeightCustom(rightButton.getButtonTextView(), 700);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(leftListener);
        rightButton.setOnClickListener(rightListener);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        divider.setVisibility(View.VISIBLE);
        if (bottomSheet != null) {
            bottomSheet.addView(mBottomLayout);
        }
    }

    /**
     * 结合Symbol的颜色设置按钮背景
     */
    public final void setButtonBackground(VHotspotButton button, int symbolRes, SymbolType symbolType, ColorType iconColorRes, int fallbackRes, Resources resources) {
        try {
            // The symbol path needs font symbol support to be available, the symbol id to be
            // supported and a support level above 1; otherwise the fallback drawable is used.
            if (FontSymbolSupport.isAvailable()
                    && FontSymbolSupport.isSymbolSupported(symbolRes)
                    && FontSymbolSupport.getSupportLevel() > 1) {

                // 依据获取的symbol的宽高设置icon View的大小
                setButtonIconSize(button, symbolRes, symbolType);

                FontSymbolSupport instance = FontSymbolSupport.getInstance();
                FontSymbolHelper helper = new FontSymbolHelper();
                helper.symbolRes = symbolRes;
                helper.symbolType = symbolType;
                helper.colorType = iconColorRes;
                helper.tinted = true;
                // The style type passed to the symbol helper depends only on the overseas check.
                if (VRomVersionUtils.isOverSeas()) {
                    helper.styleType = 3;
                } else {
                    helper.styleType = 4;
                }
                helper.fallbackRes = fallbackRes;

                instance.setSymbolBackground(button, helper);
            } else {
                // Catching NoClassDefFoundError covers runtimes without the font symbol classes.
                // In that case even the fallback is skipped and the button keeps its previous
                // background.
                button.setBackground(resources.getDrawable(fallbackRes));
            }
        } catch (NoClassDefFoundError e) {
            // ignore
        }
    }

    /** ---------------------- 属性获取 -------------------- **/
    /**
     * dialog最外层容器，可修改该容器颜色，尺寸，阴影等属性
     * @return container
     */
    public FrameLayout getContainer() {
        return container;
    }

    /**
     * dialog底部sheet，可修改该布局的尺寸，背景等属性
     * 参考setBackgroundColor
     */
    public VCustomRoundRectLayout getBottomSheet() {
        return bottomSheet;
    }

    /**
     * 修改sheet的行为，初始化时已经默认需要修改的属性，其余属性可能改变dialog逻辑，尽量不修改
     *
     * @return BottomSheetBehavior
     */
    public VBottomSheetBehavior<LinearLayout> getBehavior() {
        // Creates the container and behavior on demand, so any setter that goes through
        // getBehavior() also inflates the sheet early.
        if (behavior == null) {
            ensureBottomSheet();
        }
        return behavior;
    }

    /**
     * 获取去顶部图标view
     */
    public ImageView getTitleImageView() {
        return mTitleIv;
    }

    /**
     * 获取顶部描述view
     */
    public TextView getDescriptionTextView() {
        return mDescriptionTv;
    }

    /**
     * 获取顶部标题的view
     */
    public TextView getTitleTextView() {
        return mTitleTv;
    }

    /**
     * 获取第一排右侧主按钮的view
     */
    public VHotspotButton getMainBtn() {
        return mTitleMainBtn;
    }

    /**
     * 获取第一排中间按钮的view
     */
    public VHotspotButton getSecondaryBtn() {
        return mTitleSecondaryBtn;
    }

    /**
     * 获取关闭按钮的view
     */
    public VHotspotButton getCloseBtn() {
        return mTitleCloseBtn;
    }

    /**
     * 获取标题栏布局
     */
    public View getTitleLayout() {
        return mTitleLayout;
    }

    /**
     * 获取dragView的view
     */
    public VSheetHandleBar getDragHandleBar() {
        return mTitleDragView;
    }

    public VDivider getTitleDividerView() {
        return mDividerView;
    }

    public boolean getEdgeToEdgeEnabled() {
        return this.edgeToEdgeEnabled;
    }

    public boolean getDismissWithAnimation() {
        return dismissWithAnimation;
    }

    public int getHandleBarHeightDp() {
        return handlebarHeightDp;
    }

    public ValueHolder getHoverManager() {
        return mHoverManager;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(mContext);
    }

    /**
     * 获取最外层传入的触控的view
     */
    public View getTouchOutSide() {
        return touchOutSide;
    }


    /** ---------------------- 行为函数 -------------------- **/
    /**
     * 隐藏标题栏中的container区域
     */
    public void hideSubTitle() {
        // Acts only after build() has produced a title layout; otherwise it does nothing.
        if (mTitleLayout != null) {
            View subTitleView = mTitleLayout.findViewById(R.id.container);
            subTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏title关闭按钮
     */
    public void hideCloseButton() {
        // Must follow build(). A hidden close button also changes onBackPressed: when the dialog
        // is not cancelable, Back collapses the sheet first.
        if (mTitleCloseBtn != null) {
            mTitleCloseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 滑动的时候隐藏标题分割线
     */
    public void hideTitleDividerWhenScroll() {
        mHideDivider = true;
    }

    @Deprecated
    public void hideTitleDragView() {
        mHideDragView = true;
    }

    /**
     * 是否隐藏拖拽条，默认不隐藏
     * @param hideDragView
     */
    public void hideTitleDragView(boolean hideDragView) {
        // Read by build(), so it must be set before build() to hide the handle bar.
        mHideDragView = hideDragView;
    }

    /**
     * 无障碍触摸浏览是否开启
     */
    public boolean isTalkBackOpen() {
        // True only when accessibility is enabled and touch exploration is on.
        AccessibilityManager manager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * 状态同步
     *
     * @param newConfig
     */
    public void notifyConfigurationChanged(Configuration newConfig) {
        // Unlike onConfigurationChanged, this passes the configuration to the responsive manager
        // only when the theme changed and the dialog follows dark mode.
        int newUiMode = newConfig.uiMode;
        // 主题变化时刷新
        if (mFollowSystemDarkMode && mCurrentUiMode != newUiMode) {
            mBaseStateManager.updateConfiguration(newConfig);
            mCurrentUiMode = newUiMode;
            Resources resources = mContext.getResources();
            if (bottomSheet != null) {
                bottomSheet.updateThemeColor();
                if (mBlurEnable) {
                    if (mSetNightModeBlur) {
                        bottomSheet.setBlurNightMode(mNightModeBlur);
                    }

                    if (mSetBlurContentType) {
                        bottomSheet.setBlurContentType(mBlurContentType);
                    }
                    bottomSheet.setBlurWindow(true);
                    bottomSheet.setBlurType(mBlurType);
                    bottomSheet.setBlurEnable(mBlurEnable);
                }

            }
            updateColors(resources);
            // The alpha is recomputed from the night-mode check and ignores mDimAmount: 153 in
            // dark mode, 76 in light mode. A transparent dialog keeps its alpha.
            if (!mTransparent && mBackgroundDrawable != null) {
                if (VThemeIconUtils.isNightMode(mContext)) {
                    mBackgroundAlpha = (int) (256 * DIM_AMOUNT_DARK);
                } else {
                    mBackgroundAlpha = (int) (256 * DIM_AMOUNT_LIGHT);
                }
                mBackgroundDrawable.setAlpha(mBackgroundAlpha);
            }
        }
        if (bottomSheet != null) {
            // The blur clip is updated on every call. bottomSheet and behavior are created
            // together in ensureBottomSheet, so behavior exists whenever bottomSheet does.
            bottomSheet.updateBlurAutoClipToOutline(behavior.getAutoClip());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before the API-level check, so cancel() and dismiss() work on every API
        // level.
        mAttachedWindow = true;
        Window window = getWindow();
        if (window == null || Build.VERSION.SDK_INT < 30) {
            return;
        }
        // Only needs to handle edgeToEdge for API level 30 and later.
        boolean drawEdgeToEdge = edgeToEdgeEnabled;
        if (container != null) {
            container.setFitsSystemWindows(!drawEdgeToEdge);
        }
        if (coordinator != null) {
            coordinator.setFitsSystemWindows(!drawEdgeToEdge);
        }
        // The chosen flag set is ORed into the existing visibility, which keeps any flags already
        // present; highlightNavigationBar chooses between the two sets.
        if (drawEdgeToEdge) {
            window.getDecorView()
                    .setSystemUiVisibility(
                            window.getDecorView().getSystemUiVisibility()  | (highlightNavigationBar ? 784 : 768));
            // In edge-to-edge mode the navigation bar is made transparent and the system's
            // contrast scrim is turned off, so the sheet draws behind it.
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setNavigationBarContrastEnforced(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (VLogUtils.sIsDebugOn) {
            IntLogHelper.appendAndLog(new StringBuilder("onBackPressed").append(hasChange), changeState, TAG);
        }

        // When the close button is hidden and the dialog is not cancelable, the first Back
        // collapses the sheet and only a Back in the collapsed state reaches the Dialog.
        if (mTitleCloseBtn != null && mTitleCloseBtn.getVisibility() == View.GONE && !cancelable) {
            if (getBehavior().state != STATE_COLLAPSED) {
                getBehavior().setState(STATE_COLLAPSED);
            } else {
                super.onBackPressed();
            }
        } else {

            // Otherwise a recorded, non-collapsed change is undone by returning to
            // lastChangeState, and the flag is cleared so the next Back closes normally.
            if (hasChange && changeState != STATE_COLLAPSED) {
                getBehavior().setState(lastChangeState);
                hasChange = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 是否立即显示，不执行显示动画
     *
     * @param showImmediately
     */
    public void setShowImmediately(boolean showImmediately) {
        // Read only in onStart, which also shows at once when the system animator scale is zero.
        this.showImmediately = showImmediately;
    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        // Stored for ensureBottomSheet and passed straight to an existing behavior.
        mResponsiveState = responsiveState;
        if (behavior != null) {
            behavior.responsiveState = responsiveState;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every configuration change goes to the responsive manager, while the recolor below runs
        // only when uiMode changes.
        mBaseStateManager.updateConfiguration(newConfig);
        if (VFeatureUtils.isFeatureOffice6_0()) {
            // Under the office 6.0 feature, the new screen width in dp is handed to the behavior.
            getBehavior().screenWidthDp = newConfig.screenWidthDp;
        }
        int newUiMode = newConfig.uiMode;

        // 主题变化时刷新
        if (mFollowSystemDarkMode && mCurrentUiMode != newUiMode) {
            // The recorded uiMode is updated first, so a repeat of the same change does nothing.
            mCurrentUiMode = newUiMode;
            Resources resources = mContext.getResources();
            if (bottomSheet != null) {
                bottomSheet.updateThemeColor();
                if (mBlurEnable) {
                    if (mSetNightModeBlur) {
                        bottomSheet.setBlurNightMode(mNightModeBlur);
                    }

                    if (mSetBlurContentType) {
                        bottomSheet.setBlurContentType(mBlurContentType);
                    }
                    bottomSheet.setBlurWindow(true);
                    bottomSheet.setBlurType(mBlurType);

                    // Unlike notifyConfigurationChanged, this also sets the blur auto clip while
                    // reapplying blur.
                    bottomSheet.setBlurAutoClipToOutline(behavior.getAutoClip());
                    bottomSheet.setBlurEnable(mBlurEnable);
                }

            }
            updateColors(resources);
            // Same alpha rule as notifyConfigurationChanged: 153 when dark, 76 when light, and
            // left unchanged for a transparent dialog.
            if (!mTransparent && mBackgroundDrawable != null) {
                if (VThemeIconUtils.isNightMode(mContext)) {
                    mBackgroundAlpha = (int) (256 * DIM_AMOUNT_DARK);
                } else {
                    mBackgroundAlpha = (int) (256 * DIM_AMOUNT_LIGHT);
                }
                mBackgroundDrawable.setAlpha(mBackgroundAlpha);
            }
        }
        if (bottomSheet != null) {
            bottomSheet.updateBlurAutoClipToOutline(behavior.getAutoClip());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All window setup depends on the window existing; without it the dialog keeps the Dialog
        // defaults.
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 无障碍开启时设置窗口标题
            if (isTalkBackOpen()) {
                if (!VStringUtils.isEmpty(mTalkbackWindowTitle)) {
                    window.setTitle(mTalkbackWindowTitle);
                } else {
                    int resId = getContext().getResources().getIdentifier("popup_window_default_title", "string", "android");
                    if (resId != 0) {
                        window.setTitle(getContext().getString(resId));
                    }
                }
            }
            // Immersive mode lets the window lay out over the whole screen and tells the behavior
            // about it.
            if (isWindowImmersive) {
                getBehavior().immersive = true;
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // The edge-to-edge settings are copied into the behavior here, so setters for them
            // must run before the dialog is first shown.
            getBehavior().edgeToEdgeEnabled = edgeToEdgeEnabled;
            getBehavior().needPaddingWhenEdgeToEdge = needPaddingWhenEdgeToEdge;
            // 设置窗口大小
            window.setLayout(mWindowWidth, mWindowHeight);
            // 设置调起键盘方式
            window.setSoftInputMode(mSoftInputMode);
            // 设置窗口显示位置
            if (mWindowGravity != -1) {
                window.setGravity(mWindowGravity);
            }

            // bottomSheet must exist at this point, so build() has to run before show(). Grid rule
            // changes are forwarded to the behavior's applyBreakPoint.
            bottomSheet.setGridRuleListener(info -> getBehavior().applyBreakPoint(info));

            // The platform dim and window animations are both switched off; the background
            // drawable's alpha supplies the dim instead.
            window.setDimAmount(0);

            window.setWindowAnimations(0);

            // These replace the gravity and width applied a few lines above, so the split values
            // always decide the final width and gravity.
            window.setGravity(P.splitGravity);
            window.setLayout(P.splitWidth, mWindowHeight);

            // The background starts fully clear and is raised by onStart or the show animation.
            mBackgroundDrawable.setAlpha(0);
            window.setBackgroundDrawable(mBackgroundDrawable);

            // 悬浮功能初始化
            isPad = VDeviceUtils.isPad();
            if (isPad) {
                ViewGroup currentContainer = (ViewGroup) window.getDecorView();
                if (mHoverManager.value == null && VDeviceUtils.isPad()) {
                    // Creates the hover effect and its shadow helper by reflection. If either
                    // comes back null, the later steps are skipped.
                    mHoverManager.value = VReflectionUtils.newInstance("com.vivo.widget.hover.HoverEffect",
                            new Class[]{ViewGroup.class}, new Object[]{currentContainer});
                    if (mHoverManager.value != null) {
                        Object shadowHelper = VReflectionUtils.newInstance("com.vivo.widget.hover.core.MultiShadowHelper",
                                new Class[]{Context.class}, new Object[]{mContext});
                        if (shadowHelper != null) {
                            Class<HoverEventHelper> helperClass = null;
                            try {
                                helperClass = HoverEventHelper.class;
                            } catch (Exception e) {
                            }
                            if (helperClass != null) {
                                VReflectionUtils.invokeMethod(mHoverManager.value, "setHoverEventHelper",
                                        new Class[]{helperClass}, new Object[]{shadowHelper});
                            }
                        }
                    }
                }

                // Parallel lists: the entry at each index pairs a target with a width and a
                // height, 60 by 20 for the drag bar and 36 by 36 for each button, so the three
                // lists must stay in the same order. With a custom title some targets are null and
                // are passed as they are.
                final List<View> targets = new ArrayList<>();
                final List<Integer> widths = new ArrayList<>();
                final List<Integer> heights = new ArrayList<>();
                targets.add(mTitleDragView);
                targets.add(mTitleCloseBtn);
                targets.add(mTitleMainBtn);
                targets.add(mTitleSecondaryBtn);
                widths.add(60);
                widths.add(36);
                widths.add(36);
                widths.add(36);
                heights.add(20);
                heights.add(36);
                heights.add(36);
                heights.add(36);
                Object segmentScene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene",
                        new Class[0], new Object[0]);
                Class<Scene> sceneClass = null;
                try {
                    sceneClass = Scene.class;
                } catch (Exception e) {
                }
                if (sceneClass != null) {
                    // Registers the targets on the hover manager, with mSheetDialogContainer as
                    // the container argument.
                    VReflectionUtils.invokeMethod(mHoverManager.value, "addHoverTargets",
                            new Class[]{List.class, View.class, sceneClass, List.class, List.class, int.class},
                            new Object[]{targets, mSheetDialogContainer, segmentScene, widths, heights, 8});
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, cancel() and dismiss() become no-ops until the dialog is attached again.
        mAttachedWindow = false;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState responsiveState,
                                   boolean responsiveGridGurves) {
        mResponsiveState = responsiveState;
        VLogUtils.d(TAG, "onResponsiveLayout");
        if (behavior != null) {
            behavior.responsiveState = responsiveState;
        }
        // The title and description stay visible unless all of these hold: split support is on,
        // the state is non-null, the device matches 1 or 4, and the window equals 128. INVISIBLE,
        // unlike GONE, keeps their space in the layout.
        if (mTitleLayout != null) {
            if (!isHideTitleForSplit
                    || responsiveState == null
                    || !(responsiveState.matchesDevice(1)
                    || responsiveState.matchesDevice(4))
                    || responsiveState.window != 128) {
                if (mTitleTv != null) {
                    mTitleTv.setVisibility(View.VISIBLE);
                }
                if (mDescriptionTv != null) {
                    mDescriptionTv.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTitleTv != null) {
                    mTitleTv.setVisibility(View.INVISIBLE);
                }
                if (mDescriptionTv != null) {
                    mDescriptionTv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        // 打开状态同步
        super.onStart();
        VLogUtils.i(TAG, "bottomsheetdialog onStart");
        // Registration mirrors the unregistration in onStop under the same conditions.
        if (mRegisterComponentCallbacksEnable && mContext != null && mContext.getApplicationContext() != null) {
            mContext.registerComponentCallbacks(this);
        }

        if (behavior != null) {
            // A sheet left hidden by an earlier cancel restarts from the collapsed state when
            // shown again.
            if (behavior.state == STATE_HIDDEN) {
                behavior.state = STATE_COLLAPSED;
                behavior.lastState = STATE_COLLAPSED;
            }
        }

        if (bottomSheet != null) {
            // Blur options are reapplied on each start, with the night mode and content type set
            // only if they were given.
            if (mBlurEnable) {
                if (mSetNightModeBlur) {
                    bottomSheet.setBlurNightMode(mNightModeBlur);
                }

                if (mSetBlurContentType) {
                    bottomSheet.setBlurContentType(mBlurContentType);
                }
                bottomSheet.setBlurWindow(true);
                bottomSheet.setBlurType(mBlurType);
                bottomSheet.setBlurAutoClipToOutline(behavior.getAutoClip());
                bottomSheet.setBlurEnable(mBlurEnable);
            }

            // A null or unparsable setting throws inside the try and is ignored, so the animation
            // runs; "0" or "0.0" parses to 0 and makes the sheet show at once.
            String customAnimation = Settings.Global.getString(mContext.getContentResolver(), "animator_duration_scale");
            boolean turnOfAni = false;

            // 系统关闭动画时直接显示，不执行显示动画
            try {
                turnOfAni = Float.parseFloat(customAnimation) == 0;
            } catch (Exception ex) {

            }

            // The animated path waits for layout through a listener and then requests a layout to
            // trigger it.
            if (!turnOfAni && !showImmediately) {
                // 布局完成后执行显示动画
                bottomSheet.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ShowAnimationLayoutListener(this));
                bottomSheet.requestLayout();
            } else {
                // The immediate path makes the sheet visible and sets the dim directly.
                getBehavior().prepareShow();
                bottomSheet.setVisibility(View.VISIBLE);
                getBehavior().setStateInternal(View.VISIBLE);
                if (!mTransparent) {
                    if (mFollowSystemDarkMode) {
                        if (VThemeIconUtils.isNightMode(mContext)) {
                            mBackgroundAlpha = (int) (256 * DIM_AMOUNT_DARK);
                        } else {
                            mBackgroundAlpha = (int) (256 * DIM_AMOUNT_LIGHT);
                        }
                    } else {
                        // With a custom dim factor, e.g. mDimAmount 0.5 gives (int) (256 * 0.5) =
                        // 128.
                        mBackgroundAlpha = (int) (256 * mDimAmount);
                    }

                    mBackgroundDrawable.setAlpha(mBackgroundAlpha);
                }

            }

        }
    }

    @Override
    public void onStop() {
        // 取消状态同步
        super.onStop();
        // Unregisters under the same conditions used to register, so toggling
        // setRegisterComponentCallbacksEnable between start and stop would leave the two calls
        // unmatched.
        if (mRegisterComponentCallbacksEnable && mContext != null && mContext.getApplicationContext() != null) {
            mContext.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a transparent dialog with outside touches enabled and an Activity base context
        // passes the event to the Activity and returns its result.
        if (mBaseContext instanceof Activity && mTransparent && mOutsideTouchable) {
            return ((Activity)mBaseContext).dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否启用分屏适配，默认不启用。
     * <br/>启用后在指定的分屏状态下隐藏标题与描述文字。
     *
     * @see #onResponsiveLayout(Configuration, ResponsiveState, boolean)
     */
    public void setSupportSplit() {
        // One-way switch, read by onResponsiveLayout.
        isHideTitleForSplit = true;
    }

    /**
     * 按分栏参数调整窗口布局
     */
    public void reLayoutSplit() {
        // Does nothing before the sheet exists, and otherwise reapplies the split width and
        // gravity to the window.
        if (bottomSheet != null) {
            Window window = getWindow();
            if (window != null) {
                window.setLayout(P.splitWidth, mWindowHeight);
                window.setGravity(P.splitGravity);
            }
        }
    }

    /**
     * Sets the behavior's current and last state when the given state is allowed.
     *
     * @param state the state of the dialog from BottomSheetBehavior
     */
    public void registerState(int state) {
        VBottomSheetBehavior behavior = getBehavior();
        // Only collapsed, expanded and half-expanded states are accepted, plus hidden when the
        // behavior is hideable; e.g. STATE_DRAGGING or STATE_SETTLING leaves the state unchanged.
        if (state == STATE_COLLAPSED
                || state == STATE_EXPANDED
                || state == STATE_HALF_EXPANDED
                || (behavior.hideable && state == STATE_HIDDEN)) {
            behavior.state = state;
            behavior.lastState = state;
        }
    }

    /** Lays the sheet out again (after its content can or cannot scroll). */
    public void refreshLayout() {
        if (bottomSheet != null) {
            // Does nothing before the sheet exists.
            bottomSheet.requestLayout();
        }
    }

    public void removeDefaultCallback() {
        // Reads the behavior field directly, so it must be called after ensureBottomSheet or
        // build().
        behavior.callbacks.remove(bottomSheetCallback);
    }

    /**
     * 重置到未拆分时状态
     */
    public void resetToNoSplit() {
        // Restores the constructor's split defaults, clears the behavior's split flag and applies
        // the result to the window.
        P.splitGravity = 1;
        P.splitWidth = -1;
        getBehavior().splitEnabled = false;
        reLayoutSplit();
    }

    /** Told when a cancel is turned back (setCancelReturn). */
    public interface OnCancelReturnListener {
    }

    /** Told when the title divider shows or hides. */
    public interface OnDividerVisibilityListener {
    }

    public void seCancelReturnListener(OnCancelReturnListener listener) {
    }



    public void setBackgroundCardStyle(boolean backgroundCardStyle) {
        // Takes effect at the next build().
        mBackgroundCardStyle = backgroundCardStyle;
    }

    /**
     * 设置关闭按钮点击事件
     */
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        // Acts only after build() has found the close button, and replaces the listener build()
        // attached.
        if (mTitleCloseBtn != null) {
            mTitleCloseBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置关闭按钮颜色 资源颜色
     */
    public void setCloseButtonColor(int color) {
        if (mTitleCloseBtn != null) {
            // Tints a colorless vector icon with the given color int. The color is recorded so
            // that updateColors reapplies it after a theme change, and the call does nothing
            // before build().
            VectorDrawable drawable = (VectorDrawable) mContext.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0);
            if (drawable != null) {
                drawable.setTint(color);
                mTitleCloseBtn.setBackground(drawable);
                mHasChangeCloseButton = true;
                mHasChangeCloseColor = color;
            }
        }
    }

    public void setDimAmount(float mDimAmount) {
        // Used only when the dialog does not follow dark mode, and only on onStart's immediate
        // path.
        this.mDimAmount = mDimAmount;
    }

    public void setDividerVisibilityListener(OnDividerVisibilityListener listener) {
    }

    public void setDragMode(int dragMode) {
        mDragMode = dragMode;
        getBehavior().dragMode = dragMode;
        // NORMAL and MORE both set a peek height of 150 dp, e.g. 450 px at a density of 3; MORE
        // also turns off fit-to-contents. Any other value restores the default peek height.
        switch (dragMode) {
            case DRAG_MODE_NORMAL:
                getBehavior().setPeekHeight(VPixelUtils.dp2Px(mContext, 150));
                break;
            case DRAG_MODE_MORE:
                getBehavior().setPeekHeight(VPixelUtils.dp2Px(mContext, 150));
                getBehavior().setFitToContents(false);
                break;
            default:
                getBehavior().setPeekHeight(DEFAULT_PEEK_HEIGHT);
                break;
        }
    }

    /**
     * 设置控件是否可拖拽
     */
    public void setDraggable(boolean draggable) {
        // Written straight to the behavior, creating it if needed.
        getBehavior().draggable = draggable;
    }

    /**
     * 是否跟随系统的背景圆角变化，默认跟随。
     */
    public void setFollowSystemFillet(boolean followSystemRadius) {
        // The flag goes to both the behavior and the sheet; getBehavior() already creates the
        // sheet if it is missing.
        this.followSystemRadius = followSystemRadius;
        getBehavior().followSystemRadius = followSystemRadius;
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        bottomSheet.setFollowSystemRadius(followSystemRadius);
    }

    /**
     * 是否跟随系统颜色变化，默认跟随。
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // Creates the sheet if needed, then sets the flag on it.
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        bottomSheet.setFollowSystemColor(followSystemColor);
    }

    /**
     * 是否跟随系统的背景圆角变化，默认跟随。
     *
     * @see #setFollowSystemFillet(boolean)
     */
    @Deprecated
    public void setFollowSystemRadius(boolean followSystemRadius) {
        // Deprecated twin of setFollowSystemFillet with the same effect.
        this.followSystemRadius = followSystemRadius;
        getBehavior().followSystemRadius = followSystemRadius;
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        bottomSheet.setFollowSystemRadius(followSystemRadius);
    }

    /**
     * 是否加强edgetoEdge状态的内导航区域
     *
     * @param highlightNavigationBar
     */
    public void setHighlightNavigationBar(boolean highlightNavigationBar) {
        // Read in onAttachedToWindow, and only when edge-to-edge is enabled.
        this.highlightNavigationBar = highlightNavigationBar;
    }

    /**
     * 设置底部sheet滑动最大高度
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        // Goes straight to an existing behavior; otherwise it is kept for ensureBottomSheet to
        // copy.
        if (behavior != null) {
            behavior.maxHeight = maxHeight;
        } else {
            this.maxHeight = maxHeight;
        }
    }

    public void setNeedPaddingWhenEdgeToEdge(boolean needPaddingWhenEdgeToEdge) {
        // Copied into the behavior in onCreate.
        this.needPaddingWhenEdgeToEdge = needPaddingWhenEdgeToEdge;
    }

    public void setOnBackPressedListener(SheetTag onBackPressedListener) {
    }

    public void setOutsideTouchable() {
        // One-way switch read by build() and onTouchEvent, so it must be called before build().
        this.mOutsideTouchable = true;
    }

    public void setPreCreat(boolean preCreat) {
        // Makes show() check for a theme change since construction.
        this.mPreCreat = preCreat;
    }

    public void setRegisterComponentCallbacksEnable(boolean enable) {
        // Change this only while the dialog is stopped, since onStart and onStop check it
        // separately.
        this.mRegisterComponentCallbacksEnable = enable;
    }

    /**
     * 同步应用阴影效果
     *
     * @param enableShadow
     */
    public void setShadowEffect(boolean enableShadow) {
        if (bottomSheet == null) {
            ensureBottomSheet();
        }
        // Creates the sheet if needed before setting the shadow.
        bottomSheet.setShadowEffect(enableShadow);
    }

    public void setState(int state) {
        // Delegates to the behavior, creating it if needed.
        getBehavior().setState(state);
    }

    /**
     * 设置子标题布局
     */
    public void setSubTitleView(View subTitleView) {
        // Used only when no custom title view is set.
        P.subTitleView = subTitleView;
    }

    public void setSplitGravity(int gravity) {
        // Marks split as enabled on the behavior; the window picks up the gravity in onCreate or
        // reLayoutSplit.
        P.splitGravity = gravity;
        getBehavior().splitEnabled = true;
    }

    public void setSplitWidth(int width) {
        // Same as setSplitGravity, for the window width.
        P.splitWidth = width;
        getBehavior().splitEnabled = true;
    }

    /**
     * 输入法SoftInputMode，默认为SOFT_INPUT_ADJUST_PAN
     *
     * @param softInputMode SoftInputMode
     */
    public void setSoftInputMode(int softInputMode) {
        // Applied in onCreate only, so later calls do not affect a window that already exists.
        mSoftInputMode = softInputMode;
    }

    /**
     * 窗口的Gravity
     *
     * @param gravity
     */
    public void setWindowGravity(int gravity) {
        // -1 skips the call in onCreate. Any value is replaced there by the split gravity set just
        // after it.
        mWindowGravity = gravity;
    }

    public void setWindowHeight(int windowHeightPx) {
        // Used by both window setLayout calls in onCreate and by reLayoutSplit.
        mWindowHeight = windowHeightPx;
    }

    public void setWindowWidth(int widthPx) {
        // Applied in onCreate but replaced there by the split width.
        mWindowWidth = widthPx;
    }

    /**
     * 设置无障碍开启时的窗口播报标题
     *
     * @param talkbackWindowTitle 无障碍窗口播报标题
     */
    public void setTalkbackWindowTitle(String talkbackWindowTitle) {
        this.mTalkbackWindowTitle = talkbackWindowTitle;
    }

    /**
     * 设置标题模式
     */
    public void setTitleType(int titleType) {
        // A value of 1, together with a description, selects the centered description layout in
        // build().
        this.mTitleType = titleType;
    }

    /**
     * 设置标题布局
     */
    public void setTitleView(View titleView) {
        // Takes precedence over the subtitle view and the standard layouts in build().
        P.titleView = titleView;
    }

    public void setTransparent() {
        // One-way switch. It skips every background alpha change and the dim fade, and it enables
        // touch forwarding when outside touches are also on.
        this.mTransparent = true;
    }

    /**
     * 窗口使用沉浸式布局
     */
    @Deprecated
    public void setWindowImmersive() {
        // Read in onCreate, so it must be called before the first show.
        this.isWindowImmersive = true;
    }

    @Override
    public void show() {
        // super.show() runs first, so onCreate and onStart have run before the pre-create check.
        super.show();
        VLogUtils.i(TAG, "bottomsheetdialog show");
        // Only pre-created dialogs check for a uiMode that changed between construction and show.
        if (mPreCreat && mContext.getResources().getConfiguration().uiMode != mCurrentUiMode) {
            Resources resources = mContext.getResources();
            mCurrentUiMode = mContext.getResources().getConfiguration().uiMode;
            if (bottomSheet != null) {
                bottomSheet.updateThemeColor();
                updateColors(resources);
            }
        }
    }


    public void startDimAnimation() {

        // A running fade-out is left to finish, and a running fade-in is cancelled so the two
        // never compete.
        if (dimHideAnimator != null && dimHideAnimator.isRunning()) {
            return;
        }

        if (dimShowAnimator != null && dimShowAnimator.isRunning()) {
            dimShowAnimator.cancel();
        }
        if (!mTransparent) {
            // Fades from the current alpha to 0 over 300 ms, e.g. from 76 in light mode; a
            // transparent dialog skips the fade.
            dimHideAnimator = ValueAnimator.ofInt(mBackgroundAlpha, 0);
            dimHideAnimator.setDuration(300);

            // Cubic path interpolator with control points (0.25, 0.1) and (0.25, 1).
            MiscHelpers.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, dimHideAnimator);
            dimHideAnimator.addUpdateListener(
                    new SheetAnimatorUpdateListener(1, this));
            dimHideAnimator.addListener(new SheetAnimatorListener(1, this));
            dimHideAnimator.start();
        }
    }


    /** ---------------------- 参数和基础属性 -------------------- **/

    /**
     * 是否开启 模糊
     *
     * @param isEnable
     */
    public void setBlurEnable(boolean isEnable) {
        // Read in onStart and on theme changes; when false, none of the blur setters are called.
        mBlurEnable = isEnable;
    }

    public void setCancelReturn(boolean isEnable) {
        mCancelReturn = isEnable;
    }

    public void setNightModeBlur(boolean mode) {
            // Sets the flag so that later blur updates pass this value to the sheet.
            mSetNightModeBlur = true;
            mNightModeBlur = mode;
    }

    public void setBlurContentType(int contentType) {
        // Same recorded-flag pattern as setNightModeBlur.
        mSetBlurContentType = true;
        mBlurContentType = contentType;
    }

    public void setBlurType(int type) {
        // Applied at the next onStart or theme change.
        mBlurType = type;
    }
}
