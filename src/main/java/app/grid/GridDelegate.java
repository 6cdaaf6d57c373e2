/*
 * Computes a horizontal grid indent in pixels for one host view and applies it as left and right
 * padding or as left and right margins. The constructors prepare state through init or an inline
 * setup, which reads styled attributes and runtime flags, registers an attach listener and, on
 * some screens, a window-insets listener. onBindResponsive and onResponsiveLayout store the
 * current ResponsiveState and call notifyIndentChanged. That method asks getGridIndent for a
 * value, lets an optional GridIndentListener veto it, and then either applies it with
 * refreshViewIndent or restores cached defaults with resetIndent. Most setters update a field and,
 * when the value changes, go through the same notify path, while bindGridRule rebuilds
 * window-referenced rules with bar insets before handing them to the GridRuleController.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import app.responsive.ResponsiveUtils;
import breakpoint.BreakPointConfig;
import breakpoint.BreakPointInfo;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.R;
import insets.GridInsetsListener;
import ui.grid.GridRule;
import ui.grid.GridRuleController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class GridDelegate implements GridIndentContainer, ResponsiveHost {

    private static final String LOG_TAG = "responsive_6.1.0.5_VGridDelegate";
    /**
     * When true together with mUseDisplayCutout, getGridIndent may use the bar height as the
     * indent, and bindGridRule replaces window-rule insets with that height.
     */
    public boolean mIsDisplayCutout;

    public GridIndentListener mGridIndentListener;
    public ViewAttachListener mAttachListener;
    /**
     * Receives this delegate in refresh and gets configuration changes forwarded by
     * applyConfiguration.
     */
    public final ResponsiveManager mBaseStateManager;
    /**
     * Lower bound for getCalculateBarHeight; the status-bar based value wins only when it is
     * larger.
     */
    public int mBaseBarHeight;
    public int mInsetLeft;
    public int mInsetRight;
    /**
     * Upper dp bound of breakpoint 2 in the width classification. init sets it to 637 when
     * mIsOffice6 is true and 480 otherwise; the four-argument constructor leaves it 0.
     */
    public int mBreakpointThreshold;
    /**
     * Pixel indent returned, minus mCustomOffset, whenever the system indent is unsupported or no
     * responsive state or grid spec is available.
     */
    public int mCustomDefaultIndent;
    /**
     * Pixels subtracted from the computed indent. In the main path an indent smaller than the
     * offset yields 0, while the fallback paths return the custom default unchanged.
     */
    public int mCustomOffset;
    /**
     * The four default fields are captured by cacheDefaultIndents and written back by resetIndent.
     * The margins stay 0 if the layout params were not margin params when they were cached.
     */
    public int mDefaultLeftMargin;
    public int mDefaultLeftPadding;
    public int mDefaultRightMargin;
    public int mDefaultRightPadding;
    /**
     * Taken from a styled attribute and exposed through its getter and setter; no indent
     * calculation here reads it.
     */
    public int mFoldPageMargin;
    /**
     * 8dp converted to pixels in init, used in place of the normal default whenever
     * isFullColumnEnabled is true.
     */
    public int mFullColumnIndent;
    /**
     * 0 applies the indent as padding, 1 as margins; any other value makes refreshViewIndent and
     * resetIndent do nothing.
     */
    public int mIndentType;
    /**
     * Selects margins[1] instead of margins[0] in getDefaultIndentPx, the 20dp split-screen
     * values, and cardMargin instead of margin when specs are updated.
     */
    public boolean mIsCardStyle;
    public GridDelegate mSelfDelegate;
    public boolean mIsGridIndent;
    /**
     * mLastSplitScreenId stays -1 until setSplitScreen changes the flag; while it is -1,
     * onResponsiveLayout re-detects split layout from the context.
     */
    public boolean mIsSplitScreen;
    public long mLastSplitScreenId;
    public boolean mIsLeftSplitScreen;
    /**
     * Support value from the last check, so notifyIndentChanged can see when system indent support
     * flips and reset or reapply.
     */
    public boolean mSystemIndentSupported;
    /**
     * Full-column indent needs both this device flag (large-font mode) and the mUseFullColumn
     * opt-in.
     */
    public boolean mIsFullColumnDevice;
    public boolean mUseFullColumn;
    public GridRule mDefaultGridRule;
    /**
     * Passed to GridSystemFactory.computeMargins; 1 by default, set to 2 by setLeftSplitScreen and
     * to 4 by setSplitScreen.
     */
    public int mResponsiveMode;
    public final Rect mTmpRectA;
    public final Rect mTmpRectB;
    public final Rect mTmpRectC;
    /**
     * While true, onBindResponsive skips notifyIndentChanged and applyConfiguration leaves the
     * insets listener alone. Only the four-argument constructor sets it in the shown code.
     */
    public boolean mIsInitializing;
    /**
     * Effective state read by every indent calculation; mCusResponsiveState, when non-null,
     * replaces whatever state the callbacks deliver.
     */
    public ResponsiveState mResponsiveState;
    public ResponsiveState mCusResponsiveState;
    public View mView;
    public Context mContext;

    /**
     * Shorter constructor that calls init with a null AttributeSet and no default style, so
     * attribute values come only from the theme or from the field values set here.
     */
    public GridDelegate(View view) {
        this.mIsGridIndent = true ^ VDeviceUtils.isPad();
        this.mBaseStateManager = new ResponsiveManager();
        this.mLastSplitScreenId = -1L;
        this.mIndentType = 0;
        this.mIndentStyle = 0;
        this.mUseDisplayCutout = true;
        this.mIsFormattingEnabled = true;
        this.mResponsiveMode = 1;
        this.mIsOffice6 = false;
        this.mTmpRectA = new Rect();
        this.mTmpRectB = new Rect();
        this.mTmpRectC = new Rect();
        // Replaces the device-based value before init runs, so init's grid-indent attribute falls
        // back to false.
        this.mIsGridIndent = false;
        this.init(view, view.getContext(), (AttributeSet)null, 0, 0);
    }

    /**
     * Wraps one breakpoint into a two-element array, for example -1 becomes {-1, -1} as
     * onBindResponsive and onResponsiveLayout pass it. The configuration and extra arguments are
     * not used.
     */
    @Override
    public final boolean filterBreakPoint(int breakPoint, Configuration configuration, ResponsiveState state, Object extra) {
        return this.gridRuleController.applyBreakPoint(new int[]{breakPoint, breakPoint}, state, false);
    }

    @Override
    public final void refreshViewIndent(View view) {
        Field windowConfigField = GridDelegateUtils.windowConfigField;
        // Computed once and reused for both sides, so left and right always get the same value.
        int gridIndent = this.getGridIndent();
        if (VLogUtils.sIsDebugOn && this.getResponsiveState() != null && this.getResponsiveState().gridSystem != null) {
            StringBuilder message = (new StringBuilder()).append(view).append(" refreshIndent ").append("gridLayout=").append(this.getResponsiveState().gridSystem).append("").append(",").append("windowWidth=").append(this.getResponsiveState().gridSystem.windowWidth).append("").append(",").append("isDisplayCutout=").append(this.mIsDisplayCutout).append("").append(",").append("isSplitScreen=").append(this.mIsSplitScreen).append("").append(",").append("isLeftSplitScreen=").append(this.mIsLeftSplitScreen).append("").append(",").append("density=").append(Resources.getSystem().getDisplayMetrics().density).append("").append(",").append("mIsCardStyle=").append(this.mIsCardStyle).append("").append(",").append("getIndentType=").append(this.mIndentType).append("").append(",").append("mFoldPageMargin=").append(this.mFoldPageMargin).append("").append(",");
            boolean useFullColumn = this.mUseFullColumn;
            message.append("mUseFullColumn=");
            message.append(useFullColumn);
            message.append(",");
            message.append(this.mIsFullColumnDevice);
            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
        }

        int indentType = this.mIndentType;
        if (indentType == 0) {
            // Changes only the horizontal padding and keeps the current top and bottom padding.
            view.setPadding(gridIndent, view.getPaddingTop(), gridIndent, view.getPaddingBottom());
        } else if (indentType == 1) {
            // The cast fails when the layout params are not MarginLayoutParams or are missing; the
            // exception is logged and the view is left as it was.
            try {
                MarginLayoutParams layoutParams = (MarginLayoutParams)view.getLayoutParams();
                layoutParams.leftMargin = gridIndent;
                layoutParams.rightMargin = gridIndent;
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e("responsive_6.1.0.5_VGridDelegate", "refreshViewIndent error: ", e);
            }

        }
    }

    /**
     * Same as the two-argument form with notify set to true, so the indent is recomputed and
     * possibly applied right away.
     */
    @Override
    public final void setGridIndentListener(GridIndentListener listener) {
        this.setGridIndentListener(listener, true);
    }

    @Override
    public final boolean filterBreakPoint(int[] breakPoints, Configuration configuration, ResponsiveState state, Object extra) {
        return this.gridRuleController.applyBreakPoint(breakPoints, state, false);
    }

    @Override
    public final void setGridIndentListener(GridIndentListener listener, boolean notify) {
        // A null listener is allowed; notifyIndentChanged then applies the indent without asking
        // for a veto.
        this.mGridIndentListener = listener;
        if (notify) {
            this.notifyIndentChanged();
        }

    }

    /**
     * Full constructor: the field defaults here are the fallbacks init uses for styled attributes
     * that are absent.
     */
    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.mIsGridIndent = !VDeviceUtils.isPad();
        this.mBaseStateManager = new ResponsiveManager();
        this.mLastSplitScreenId = -1L;
        this.mIndentType = 0;
        this.mIndentStyle = 0;
        this.mUseDisplayCutout = true;
        this.mIsFormattingEnabled = true;
        this.mResponsiveMode = 1;
        this.mIsOffice6 = false;
        this.mTmpRectA = new Rect();
        this.mTmpRectB = new Rect();
        this.mTmpRectC = new Rect();
        this.init(view, context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets up the controller, view, context and an attach listener of kind 1 without calling init.
     * No styled attributes are read, mBreakpointThreshold and mFullColumnIndent stay 0, no insets
     * listener is installed, and mIsInitializing starts true.
     */
    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        this.mIsGridIndent = !VDeviceUtils.isPad();
        this.mBaseStateManager = new ResponsiveManager();
        this.mLastSplitScreenId = -1L;
        this.mIndentType = 0;
        this.mIndentStyle = 0;
        this.mUseDisplayCutout = true;
        this.mIsFormattingEnabled = true;
        this.mResponsiveMode = 1;
        this.mIsOffice6 = false;
        this.mTmpRectA = new Rect();
        this.mTmpRectB = new Rect();
        this.mTmpRectC = new Rect();
        this.mIsInitializing = true;
        this.mIsGridIndent = false;
        this.mSelfDelegate = this;
        this.gridRuleController = new GridRuleController(this, view, context);
        this.mView = view;
        this.mContext = context;
        this.mAttachListener = new ViewAttachListener(this, 1);
        view.addOnAttachStateChangeListener(this.mAttachListener);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.mView, true, "GridView");
    }

    /**
     * Asks the ResponsiveManager to refresh this host; the indent itself is applied later through
     * the responsive callbacks.
     */
    @Override
    public final void refreshViewIndent() {
        Field windowConfigField = GridDelegateUtils.windowConfigField;
        this.getBaseStateManager().refresh(this);

    }

    /**
     * Records the view's current horizontal padding and, when the params allow it, its margins, so
     * resetIndent can restore them. It has to run before any grid indent is applied; otherwise the
     * grid indent itself would be cached as the default.
     */
    public static void cacheDefaultIndents(GridDelegate delegate) {
        delegate.mDefaultLeftPadding = delegate.mView.getPaddingLeft();
        delegate.mDefaultRightPadding = delegate.mView.getPaddingRight();
        // With non-margin layout params the cached margins keep their previous values.
        if (delegate.mView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams)delegate.mView.getLayoutParams();
            delegate.mDefaultLeftMargin = layoutParams.leftMargin;
            delegate.mDefaultRightMargin = layoutParams.rightMargin;
        }

        if (VLogUtils.sIsDebugOn) {
            StringBuilder message = (new StringBuilder()).append(delegate.mView).append(" mDefaultLeftPadding=").append(delegate.mDefaultLeftPadding).append(",mDefaultLeftMargin=");
            int defaultLeftMargin = delegate.mDefaultLeftMargin;
            message.append(defaultLeftMargin);
            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
        }

        // Refreshes only after the defaults are stored, so a reset triggered by this refresh
        // restores the right values.
        delegate.getBaseStateManager().refresh(delegate);
    }

    /**
     * -1 means the manifest has not been read yet; 1 means it was read and held no usable value.
     */
    public static int sManifestIndentChecked;
    /**
     * Cached manifest flag, false until a non-empty meta-data value is parsed.
     */
    public static boolean sUseGridIndentDefault;
    /**
     * Reads the manifest meta-data flag torviria.gridIndent.useGridIndentDefault. The static
     * initializer sets sManifestIndentChecked to -1. Any other value returns the cached flag
     * without touching the package manager.
     */
    public static boolean isManifestUseIndentDefault(Context context) {
        if (sManifestIndentChecked != -1) {
            return sUseGridIndentDefault;
        }

        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (null != bundle) {
                Object value = bundle.get("torviria.gridIndent.useGridIndentDefault");
                if (value != null) {
                    // toString accepts both boolean and string meta-data; Boolean.parseBoolean
                    // gives true only for "true" in any case, so "yes" or "1" give false.
                    String gridIndentDefault = value.toString();
                    if (!TextUtils.isEmpty(gridIndentDefault)) {
                        sUseGridIndentDefault = Boolean.parseBoolean(gridIndentDefault);
                        // Returns without changing sManifestIndentChecked, so later calls read the
                        // package manager again and return the value found then.
                        return sUseGridIndentDefault;
                    }
                }
            }
            // Reached when the bundle, key or value is missing or empty; later calls return the
            // cached flag without a lookup.
            sManifestIndentChecked = 1;
        }  catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(LOG_TAG, "getIsManifestUseIndentDefault error = ", e);
            }
        }
        return sUseGridIndentDefault;
    }

    /**
     * Indent version string from system properties, null before the first lookup. It is set to
     * "unknown" before the lookup, so it stays "unknown" when the property is missing or the
     * lookup throws.
     */
    public static String sIsSupportIndent;
    /**
     * Reflective handles resolved once and shared by all instances.
     */
    public static Method sSystemPropertiesGetMethod;
    public static Class sSystemPropertiesClass;

    /**
     * TextUtils.equals tolerates a null reference, so a rule without one is not a window rule.
     */
    public static boolean isWindowGridRule(GridRule rule) {
        return rule != null && TextUtils.equals(rule.reference, "window");
    }

    /**
     * The manager sees the configuration first. After initialization, screen type 4 installs a
     * fresh GridInsetsListener, type 8 removes any listener, and other types keep the current one.
     */
    public final void applyConfiguration(Configuration configuration) {
        Field windowConfigField = GridDelegateUtils.windowConfigField;
        this.getBaseStateManager().onConfigurationChanged(configuration);
        if (!this.mIsInitializing) {
            int screenType = ResponsiveUtils.getScreenTypeForContext(this.mContext);
            if (screenType == 4) {
                this.mView.setOnApplyWindowInsetsListener(new GridInsetsListener(1, this));
            } else if (screenType == 8) {
                this.mView.setOnApplyWindowInsetsListener(null);
            }
        }

    }

    /**
     * Stores defaultRule. When cutout insets apply and that rule is window-referenced, it binds a
     * copy of the controller's currently bound rule, not of defaultRule, with bar-height insets.
     * Otherwise it binds defaultRule as given, which may be null. The posted ApplyInsetsTask of
     * kind 2 runs after the current message is handled.
     */
    @Override
    public final void bindGridRule(GridRule defaultRule) {
        this.mDefaultGridRule = defaultRule;
        GridRuleController controller = this.gridRuleController;
        GridRule rule;
        if (this.mIsDisplayCutout && this.mUseDisplayCutout && defaultRule != null && isWindowGridRule(defaultRule)) {
            GridRule gridRule = this.gridRuleController.gridRule;
            rule = new GridRule();
            // If the controller has no rule bound yet, the new empty GridRule is bound, with no
            // breakpoints and no listeners.
            if (gridRule != null) {
                for (int index = 0; index < VCollectionUtils.size(gridRule.gridOps); ++index) {
                    BreakPointInfo item = (BreakPointInfo) VCollectionUtils.getItem(gridRule.gridOps, index);
                    if (item != null) {
                        // Cloning the config keeps the bound rule's own breakpoint configs
                        // unchanged; the GridSpec object is shared between original and copy.
                        BreakPointConfig config = item.config.clone();
                        GridSpec spec = item.gridSpec;
                        BreakPointInfo copy = new BreakPointInfo();
                        copy.config = config;
                        copy.gridSpec = spec;
                        copy.primaryValue = item.primaryValue;
                        copy.secondaryValue = item.secondaryValue;
                        // The bar height is converted from pixels to dp, for example 90px at
                        // density 3 becomes 30dp, and used for both sides.
                        config.leftInset = VPixelUtils.px2dp(this.getCalculateBarHeight());
                        config.rightInset = VPixelUtils.px2dp(this.getCalculateBarHeight());
                        copy.config = config;
                        rule.gridOps.add(copy);
                    }
                }
                ArrayList breakPointChangeListeners = gridRule.breakPointChangeListeners;
                ArrayList breakPointChangeListeners1 = rule.breakPointChangeListeners;
                // The copy takes the same listener objects as the original, so breakpoint changes
                // on the copy reach the same listeners.
                breakPointChangeListeners1.clear();
                breakPointChangeListeners1.addAll(breakPointChangeListeners);
                rule.adapter = gridRule.adapter;
                rule.reference = gridRule.reference;
                rule.viewId = gridRule.viewId;
            }
        } else {
            rule = this.mDefaultGridRule;
            if (rule == null) {
                rule = null;
            }
        }

        controller.bindGridRule(rule);

        this.mView.post(new ApplyInsetsTask(this, 2));
    }

    /**
     * Returns a pixel indent for desktop-like and other device types. Left split screen wins first
     * (full-column indent, or 24dp, or 20dp for cards), then split screen outside domestic style
     * 16 (30dp, or 20dp for cards). Otherwise a base indent is written into the spec in dp; style
     * 0 adds grid columns for breakpoints 4 and 8. For example, base 90px, column 100px and gutter
     * 48px give 238px at breakpoint 4 and 386px at breakpoint 8.
     */
    public final int computeIndentForRule(GridSpec spec, boolean checkSplitScreen) {
        boolean leftSplitScreen = this.mIsLeftSplitScreen;
        float cardIndent = 20.0F;
        if (leftSplitScreen) {
            if (this.isFullColumnEnabled()) {
                return this.mFullColumnIndent;
            }
            return VPixelUtils.dp2Px(this.mContext, !this.mIsCardStyle ? 24.0F : cardIndent);
        }
        if (this.mIsSplitScreen && !VRomVersionUtils.isDomesticStyle16(this.mContext)) {
            return VPixelUtils.dp2Px(this.mContext, !this.mIsCardStyle ? 30.0F : cardIndent);
        }
        int indent;
        // Style 16 bases the indent on the responsive margin table; other styles use a fixed 30dp.
        if (VRomVersionUtils.isDomesticStyle16(this.mView.getContext())) {
            indent = this.getDefaultIndentPx();
        } else {
            indent = VPixelUtils.dp2Px(this.mContext, 30.0F);
        }
        int indentDp = VPixelUtils.px2dp(this.mContext, indent);
        // Mutates the caller's spec: the base indent in dp goes into cardMargin or margin to match
        // the card style.
        if (spec.isCardStyle) {
            spec.cardMargin = indentDp;
        } else {
            spec.margin = indentDp;
        }
        if (this.mIndentStyle == 0) {
            // Only callers passing checkSplitScreen get the plain base indent in split screen, and
            // only when mIsOffice6 is false.
            if (!this.mIsOffice6 && checkSplitScreen && this.mIsSplitScreen) {
                return indent;
            }
            int columnWidth = spec.getColumnWidth(spec.windowWidth);
            int gutterPx = VPixelUtils.dp2Px(this.mContext, spec.gutter);
            // updateBreakpoint may overwrite spec.breakPoint, so the breakpoint is read after this
            // call.
            int adjustedWidth = this.updateBreakpoint(columnWidth, spec);
            int breakPoint = spec.breakPoint;
            if (breakPoint == 4) {
                return indent + adjustedWidth + gutterPx;
            }
            if (breakPoint == 8) {
                return gutterPx * 2 + (adjustedWidth * 2 + indent);
            }
            // Breakpoints other than 4 and 8 ignore the base indent and return the full-column or
            // default indent.
            return this.isFullColumnEnabled() ? this.mFullColumnIndent : this.getDefaultIndentPx();
        }
        // Any indent style other than 0 adds no columns.
        return this.isFullColumnEnabled() ? this.mFullColumnIndent : indent;
    }

    // Applies the view-width based breakpoint when a view intent width is in use.
    public final int updateBreakpoint(int columnWidth, GridSpec spec) {
        // Without a view intent width the window-based column width is returned and the spec is
        // left untouched.
        if (!this.mUseViewIntentFlag) {
            return columnWidth;
        }
        // Limits are inclusive, in dp converted to pixels: up to 200dp, up to
        // mBreakpointThreshold, up to 920dp, then above. For example, with threshold 480 a 600dp
        // view width gives breakpoint 4 with 8 columns.
        if (this.mViewIntentWidth <= GridSystemFactory.dpToPx(this.mContext, 200.0F)) {
            spec.breakPoint = 1;
            spec.columnCount = 2;
        } else if (this.mViewIntentWidth <= GridSystemFactory.dpToPx(this.mContext, (float)this.mBreakpointThreshold)) {
            spec.breakPoint = 2;
            spec.columnCount = 4;
        } else if (this.mViewIntentWidth <= GridSystemFactory.dpToPx(this.mContext, 920.0F)) {
            spec.breakPoint = 4;
            spec.columnCount = 8;
        } else {
            spec.breakPoint = 8;
            spec.columnCount = 12;
        }
        // Disables formatting, so later notifyIndentChanged calls do nothing until
        // setUseViewIntent is called with a different width.
        this.mIsFormattingEnabled = false;
        // Column width comes from the view intent width instead of the window width.
        return spec.getColumnWidth(this.mViewIntentWidth);
    }

    /**
     * Result of the feature check in init. When true, getGridIndent reclassifies breakpoints and
     * the threshold becomes 637dp.
     */
    public boolean mIsOffice6;
    /**
     * Pixel width compared against dp limits converted with GridSystemFactory.dpToPx.
     */
    public int mViewIntentWidth;
    public boolean mUseViewIntentFlag;
    /**
     * 0 adds grid columns to the indent; other values use the margin-only indent.
     */
    public int mIndentStyle;
    /**
     * Gate for notifyIndentChanged; when false nothing is computed or applied.
     */
    public boolean mIsFormattingEnabled;
    public boolean mUseDisplayCutout;
    /**
     * computeMargins returns dp margins for the current state and mode: index 1 is used for card
     * style and index 0 otherwise, converted to pixels.
     */
    public final int getDefaultIndentPx() {
        int[] margins = GridSystemFactory.computeMargins(this.mResponsiveState, this.mContext, this.mResponsiveMode);
        if (this.mIsCardStyle) {
            return VPixelUtils.dp2Px(this.mContext, margins[1]);
        } else {
            return VPixelUtils.dp2Px(this.mContext, margins[0]);
        }
    }

    /**
     * Holds the bound GridRule and applies breakpoints to it on behalf of this delegate.
     */
    public GridRuleController gridRuleController;

    public final void init(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The controller, view and context are set first because the support, full-column and
        // split checks later in init read mView and mContext.
        this.mSelfDelegate = this;
        this.gridRuleController = new GridRuleController(this, view, context);
        this.mView = view;
        this.mContext = context;
        this.mIsOffice6 = VFeatureUtils.isFeatureOffice6_0();
        this.mBreakpointThreshold = this.mIsOffice6 ? 637 : 480;
        Field windowConfigField = GridDelegateUtils.windowConfigField;
        // mResponsiveState is still null here, so the device-type branch of isSystemIndentSupport
        // is skipped in this call.
        this.mSystemIndentSupported = this.isSystemIndentSupport();
        this.mFullColumnIndent = VPixelUtils.dp2Px(this.mView.getContext(), 8.0F);
        this.mIsFullColumnDevice = GridDelegateUtils.isLargeFontMode(this.mContext);
        // The TypedArray is recycled after the last read; reading it after recycle would fail.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        this.mIsGridIndent = array.getBoolean(R.styleable.GridLayout_vIsGridIndent, this.mIsGridIndent);
        this.mIsCardStyle = array.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // When the manifest opts in, the merged ROM version is at least 15 and system indent is
        // unsupported, the custom default is seeded with 20dp for cards or 24dp otherwise. The
        // attribute read next still overrides it.
        if (isManifestUseIndentDefault(this.mContext) && VRomVersionUtils.getMergedRomVersion(context) >= 15.0F && !this.isSystemIndentSupport()) {
            this.mCustomDefaultIndent = VPixelUtils.dp2Px(context, this.mIsCardStyle ? 20.0F : 24.0F);
        }

        this.mCustomDefaultIndent = array.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, this.mCustomDefaultIndent);
        this.mIndentType = array.getInt(R.styleable.GridLayout_vIndentType, 0);
        this.mIndentStyle = array.getInt(R.styleable.GridLayout_vIntentStyle, 0);
        // Without an explicit attribute the split state comes from runtime detection on the
        // context.
        this.mIsSplitScreen = array.getBoolean(R.styleable.GridLayout_vIsSplitScreen, GridDelegateUtils.isInSplitLayout(context));
        this.mCustomOffset = array.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        this.mIsLeftSplitScreen = array.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        this.mFoldPageMargin = array.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        this.mUseFullColumn = array.getBoolean(R.styleable.GridLayout_vUseFullColumn, false);
        this.mUseDisplayCutout = array.getBoolean(R.styleable.GridLayout_vUseDisplayCutout, true);
        this.mIsFormattingEnabled = array.getBoolean(R.styleable.GridLayout_vIsFormattingEnabled, true);
        array.getBoolean(R.styleable.GridLayout_vForbidPadSplitIndent, true);
        // A left split screen also counts as split screen when split screen was not set otherwise.
        if (!this.mIsSplitScreen) {
            this.mIsSplitScreen = this.mIsLeftSplitScreen;
        }

        array.recycle();
        this.mAttachListener = new ViewAttachListener(this, 0);
        this.mView.addOnAttachStateChangeListener(this.mAttachListener);
        int screenType = ResponsiveUtils.getScreenTypeForContext(this.mContext);
        // Common phones and screen type 4 get a window-insets listener at construction;
        // applyConfiguration can add or remove it later.
        if (VDeviceUtils.isCommonPhone() || screenType == 4) {
            this.mView.setOnApplyWindowInsetsListener(new GridInsetsListener(1, this));
        }

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.mView, true, "GridView");
    }

    @Override
    public final ResponsiveManager getBaseStateManager() {
        return this.mBaseStateManager;
    }

    /**
     * Larger of mBaseBarHeight and the padded status bar height. For example, a 72px status bar at
     * density 3 outside overseas builds becomes 102px; with mBaseBarHeight 120 the result is 120.
     */
    @Override
    public final int getCalculateBarHeight() {
        int statusBarHeight = VStatusBarUtils.getStatusBarHeight(this.mView.getContext());
        return Math.max(this.mBaseBarHeight, this.addStatusBarPadding(statusBarHeight));
    }

    @Override
    public final int getCustomDefaultIndent() {
        return this.mCustomDefaultIndent;
    }

    @Override
    public final int getFoldPageMargin() {
        return this.mFoldPageMargin;
    }

    /**
     * Computes the pixel indent. Without system support, a responsive state or a grid spec it
     * falls back to mCustomDefaultIndent minus mCustomOffset. Otherwise it branches on custom
     * desktop mode, then device type and window flags, then domestic style and indent style, and
     * it can mutate the shared grid spec along the way.
     */
    @Override
    public final int getGridIndent() {
        int gridIndent = 0;
        if (!this.isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_6.1.0.5_VGridDelegate", "return default indent ,system don't support indent");
            }
            // For example, a default of 72 with offset 16 gives 56, while a default of 10 with
            // offset 16 returns 10 unchanged.
            return this.mCustomDefaultIndent >= this.mCustomOffset ? this.mCustomDefaultIndent - this.mCustomOffset : this.mCustomDefaultIndent;
        } else {
            if (this.getResponsiveState() != null){
                GridSpec spec = getResponsiveState().gridSystem;
                if (spec != null){

                    // Uses the same inclusive limits as updateBreakpoint, but based on window
                    // width, and writes them into the shared spec.
                    if (this.mIsOffice6) {
                        int windowWidth = spec.windowWidth;
                        if (windowWidth <= GridSystemFactory.dpToPx(this.mContext, 200.0F)) {
                            spec.breakPoint = 1;
                            spec.columnCount = 2;
                        }  else if (windowWidth <= GridSystemFactory.dpToPx(this.mContext, (float)this.mBreakpointThreshold)) {
                            spec.breakPoint = 2;
                            spec.columnCount = 4;
                        }  else if (windowWidth <= GridSystemFactory.dpToPx(this.mContext, 920.0F)) {
                            spec.breakPoint = 4;
                            spec.columnCount = 8;
                        } else {
                            spec.breakPoint = 8;
                            spec.columnCount = 12;
                        }
                    }
                    spec.isCardStyle = this.mIsCardStyle;

                    ResponsiveState state = this.getResponsiveState();
                    int deviceType = state.device;
                    boolean customDesktop = GridSystemFactory.isCustomDesktopMode(this.mContext);
                    if (customDesktop) {
                        // Custom desktop mode skips the split-screen shortcut that
                        // computeIndentForRule offers.
                        gridIndent = this.computeIndentForRule(spec, false);
                    } else {
                        // Gutter in dp is taken before updateBreakpoint can change the spec.
                        int gutterDp = spec.gutter;
                        if (deviceType == 8) {
                            int windowState;
                            // Takes the column path only outside split screen and when the
                            // breakpoint is 4, the window value has no bits in 0xf0, or the window
                            // value is exactly 16. For example, window 0x20 at breakpoint 2 takes
                            // the default indent instead.
                            if (!this.mIsSplitScreen && !this.mIsLeftSplitScreen && (spec.breakPoint == 4 || ((windowState = state.window) & 0xf0) == 0 || windowState == 16)) {
                                gridIndent = this.getDefaultIndentPx();
                                // The default indent is stored back into the spec in dp before its
                                // column width is computed.
                                int indentDp = VPixelUtils.px2dp(gridIndent);
                                if (spec.isCardStyle) {
                                    spec.cardMargin = indentDp;
                                } else {
                                    spec.margin = indentDp;
                                }

                                if (this.mIndentStyle == 0) {
                                    int columnWidth = spec.getColumnWidth(spec.windowWidth);
                                    int gutterPx = VPixelUtils.dp2Px(this.mContext, gutterDp);
                                    // updateBreakpoint may rewrite the breakpoint tested next.
                                    int adjustedWidth = this.updateBreakpoint(columnWidth, spec);
                                    // Breakpoint 2 drops the added columns; 4 adds one column,
                                    // plus one gutter on style 16; any other breakpoint adds two
                                    // columns and two gutters.
                                    if (spec.breakPoint == 2) {
                                        if (this.isFullColumnEnabled()) {
                                            gridIndent = this.mFullColumnIndent;
                                        } else {
                                            gridIndent = this.getDefaultIndentPx();
                                        }
                                    } else if (spec.breakPoint == 4) {
                                        if (!VRomVersionUtils.isDomesticStyle16(this.mView.getContext())) {
                                            gridIndent += adjustedWidth;
                                        } else {
                                            gridIndent += adjustedWidth + gutterPx;
                                        }
                                    } else {
                                        gridIndent += adjustedWidth * 2 + gutterPx * 2;
                                    }
                                }
                            } else if (this.isFullColumnEnabled()) {
                                gridIndent = this.mFullColumnIndent;
                            } else {
                                gridIndent = this.getDefaultIndentPx();
                            }
                        } else if (deviceType != 1 && deviceType != 4 && deviceType != 16) {
                            gridIndent = this.computeIndentForRule(spec, true);
                        } else if ((state.window & 0xf0) != 0) {
                            boolean domesticStyle16 = VRomVersionUtils.isDomesticStyle16(this.mContext);
                            // The bar height is used when cutout applies. Style 16 without cutout
                            // leaves 0 here, and the style 16 branch then overwrites it.
                            if (this.mIsDisplayCutout && this.mUseDisplayCutout) {
                                gridIndent = this.getCalculateBarHeight();
                            } else if (!domesticStyle16) {
                                gridIndent = this.getDefaultIndentPx();
                            }

                            if (domesticStyle16) {
                                // On style 16 the bar height or column indent is kept only for
                                // window 16 or breakpoint 4; other cases use the full-column or
                                // default indent.
                                if (state.window != 16 && spec.breakPoint != 4) {
                                    if (this.isFullColumnEnabled()) {
                                        gridIndent = this.mFullColumnIndent;
                                    } else {
                                        gridIndent = this.getDefaultIndentPx();
                                    }
                                } else if (this.mIndentStyle == 1) {
                                    if (this.mIsDisplayCutout && this.mUseDisplayCutout) {
                                        gridIndent = this.getCalculateBarHeight();
                                    } else {
                                        gridIndent = this.getDefaultIndentPx();
                                    }
                                } else {
                                    // Indent style 0 on style 16: one column width plus the
                                    // default indent plus one gutter; the gutter variable is
                                    // reused to hold pixels.
                                    int defaultIndentDp = VPixelUtils.px2dp(this.getDefaultIndentPx());
                                    if (spec.isCardStyle) {
                                        spec.cardMargin = defaultIndentDp;
                                    } else {
                                        spec.margin = defaultIndentDp;
                                    }

                                    int defaultIndent = this.getDefaultIndentPx();
                                    gridIndent = spec.getColumnWidth(spec.windowWidth);
                                    gutterDp = VPixelUtils.dp2Px(this.mContext, gutterDp);
                                    gridIndent += defaultIndent + gutterDp;
                                }
                            }
                        } else if (this.isFullColumnEnabled()) {
                            gridIndent = this.mFullColumnIndent;
                        } else {
                            gridIndent = this.getDefaultIndentPx();
                        }
                    }
                    // Indents smaller than mCustomOffset become 0, for example 10 with offset 16;
                    // otherwise the offset is subtracted, so 238 with 16 gives 222. This log is
                    // written even when debug logging is off.
                    int result = 0;
                    if (gridIndent >= this.mCustomOffset) {
                        StringBuilder message = (new StringBuilder()).append("gridIndent=");
                        int customOffset = this.mCustomOffset;
                        message.append(gridIndent);
                        message.append(",set customOffset=");
                        message.append(customOffset);
                        VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
                        result = gridIndent - this.mCustomOffset;
                    }

                    return result;
                }

            }

            // Reached when the responsive state or its grid spec is null.
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_6.1.0.5_VGridDelegate", "return default indent ,responsiveState error");
            }

            return this.mCustomDefaultIndent >= this.mCustomOffset ? this.mCustomDefaultIndent - this.mCustomOffset : this.mCustomDefaultIndent;
        }
    }

    @Override
    public final GridRule getGridRule() {
        return this.gridRuleController.gridRule;
    }

    @Override
    public final int getIndentType() {
        return this.mIndentType;
    }

    @Override
    public final boolean getIsDisplayCutout() {
        return this.mIsDisplayCutout;
    }

    @Override
    public final int getOffset() {
        return this.mCustomOffset;
    }

    @Override
    public final Context getResponsiveContext() {
        return this.mView.getContext();
    }

    @Override
    public final ResponsiveState getResponsiveState() {
        return this.mResponsiveState;
    }

    @Override
    public final Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.mView.getContext());
    }

    /**
     * Central path for applying indent changes; nothing happens while formatting is disabled.
     */
    public final void notifyIndentChanged() {
        if (this.mIsFormattingEnabled) {
            Field windowConfigField = GridDelegateUtils.windowConfigField;
            StringBuilder message;
            GridIndentListener listener = this.mGridIndentListener;
            // The listener gets the freshly computed indent; returning false stops the update
            // before any padding or margin changes.
            if (listener != null) {
                boolean accepted = listener.onIndentChange(this.getGridIndent());
                if (!accepted) {
                    if (VLogUtils.sIsDebugOn) {
                        message = (new StringBuilder()).append(this.mView).append(" onGridChanged return false");
                        VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
                    }
                    return;
                }
            }

            // Below domestic style 15 the view is never changed here.
            if (!VRomVersionUtils.isDomesticStyle15(this.mView.getContext())) {
                if (VLogUtils.sIsDebugOn) {
                    message = (new StringBuilder()).append(this.mView).append(" is not Over OS5.0, don't response refresh");
                    VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
                }

            } else {
                // With the manifest opt-in, grid indent on and no system support, getGridIndent
                // takes its custom-default fallback and that value is applied.
                if (isManifestUseIndentDefault(this.mContext) && this.mIsGridIndent && !this.isSystemIndentSupport()) {
                    if (VLogUtils.sIsDebugOn) {
                        message = (new StringBuilder()).append(this.mView).append(" isGridIndent: ").append(this.mIsGridIndent).append(",").append("isSystemIndentSupport:").append(this.isSystemIndentSupport()).append(" ").append("don't respone refresh");
                        VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
                    }

                    this.refreshViewIndent(this.mView);
                } else if (this.mIsGridIndent && this.isSystemIndentSupport() || this.mSystemIndentSupported != this.isSystemIndentSupport()) {
                    // The new support value is recorded before acting, so the same change does not
                    // trigger again.
                    this.mSystemIndentSupported = this.isSystemIndentSupport();
                    // When this device check passes and grid indent is off, the cached defaults
                    // are restored.
                    if (VDeviceUtils.isVivoPhone() && !this.mIsGridIndent) {
                        if (VLogUtils.sIsDebugOn) {
                            message = (new StringBuilder()).append(this.mView).append(" close gridIndent, ").append("isSupport=").append(this.isSystemIndentSupport());
                            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
                        }

                        this.resetIndent();
                    } else if (!this.isSystemIndentSupport()) {
                        if (VLogUtils.sIsDebugOn) {
                            message = (new StringBuilder()).append(this.mView).append(" isSystemIndentSupport change reset");
                            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
                        }

                        this.resetIndent();
                    } else {
                        this.refreshViewIndent(this.mView);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isCardStyle() {
        return this.mIsCardStyle;
    }

    @Override
    public final boolean isFormattingEnabled() {
        return this.mIsFormattingEnabled;
    }

    /**
     * Reads large-font mode fresh on each call; isFullColumnEnabled instead uses the cached device
     * flag and also needs the mUseFullColumn opt-in.
     */
    @Override
    public final boolean isFullColumnMode() {
        return GridDelegateUtils.isLargeFontMode(this.mContext);
    }

    @Override
    public final boolean isGridIndent() {
        return this.mIsGridIndent;
    }

    @Override
    public final boolean isLeftSplitScreen() {
        return this.mIsLeftSplitScreen;
    }

    @Override
    public final boolean isSplitScreen() {
        return this.mIsSplitScreen;
    }

    /**
     * Checks in order: overseas builds need a merged ROM version above 6.0; otherwise ROM above
     * 15.1, pads and common phones are supported; then any known state whose device is not 8. Only
     * the rest read the indent-version system property.
     */
    @Override
    public final boolean isSystemIndentSupport() {
        if (VReflectionUtils.isOverSeas()) {
            return VRomVersionUtils.getMergedRomVersion(this.mContext) > 6.0F;
        } else if (VRomVersionUtils.getCurrentRomVersion() > 15.1 || VDeviceUtils.isPad() || VDeviceUtils.isCommonPhone()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_6.1.0.5_VGridDelegate", "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        } else if (this.mResponsiveState != null && this.mResponsiveState.device != 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_6.1.0.5_VGridDelegate", "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        } else {
            // The property is read once per process and cached in static fields shared by all
            // delegates.
            if (sIsSupportIndent == null) {
                sIsSupportIndent = "unknown";
                try {
                    if (sSystemPropertiesGetMethod == null) {
                        sSystemPropertiesClass = Class.forName("android.os.SystemProperties");
                        sSystemPropertiesGetMethod = sSystemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
                    }
                    sIsSupportIndent = (String)sSystemPropertiesGetMethod.invoke(sSystemPropertiesClass, "ro.vivo.os.indent_version", "unknown");
                } catch (Exception e) {
                    VLogUtils.d(LOG_TAG, "get(<String>), e = " + e);
                    // The first failed lookup returns true. Since sIsSupportIndent is already
                    // "unknown", later calls skip the lookup, use version 1.0 and return false.
                    return true;
                }

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(LOG_TAG, "sIsSupportIndent init=" + sIsSupportIndent);
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(LOG_TAG, "isSystemIndentSupport sIsSupportIndent=" + sIsSupportIndent);
            }
            String indentVersion = sIsSupportIndent;
            float version = 1.0F;
            if (!TextUtils.equals(sIsSupportIndent, "unknown")) {
                try {
                    // An unparsable value leaves the version at 1.0.
                    version = Float.valueOf(indentVersion);
                } catch (NumberFormatException e) {
                }
            }
            // For example, version "5.1" on ROM 15 gives true, while "5.0" gives false.
            return VRomVersionUtils.getCurrentRomVersion() >= 15.0F && version >= 5.1F;
        }
    }

    public final boolean isFullColumnEnabled() {
        return this.mIsFullColumnDevice && this.mUseFullColumn;
    }

    /**
     * Values of zero or below come back unchanged. Positive heights get 11dp added on overseas
     * builds and 10dp otherwise, for example 72px plus 30px at density 3 on domestic builds.
     */
    public final int addStatusBarPadding(int statusBarHeight) {
        if (statusBarHeight <= 0) {
            return statusBarHeight;
        } else {
            int overseasPadding = VPixelUtils.dp2Px(this.mContext, 11.0F);
            int domesticPadding = VPixelUtils.dp2Px(this.mContext, 10.0F);
            if (VReflectionUtils.isOverSeas()) {
                statusBarHeight += overseasPadding;
            } else {
                statusBarHeight += domesticPadding;
            }

            return statusBarHeight;
        }
    }

    /**
     * Stores the effective state, with the custom state taking precedence, and notifies unless
     * still initializing. It then re-applies breakpoints for a window rule and posts an
     * ApplyInsetsTask of kind 1 when the controller holds a rule.
     */
    @Override
    public final void onBindResponsive(ResponsiveState state) {
        if (this.mCusResponsiveState != null) {
            this.mResponsiveState = this.mCusResponsiveState;
        } else {
            this.mResponsiveState = state;
        }

        if (VLogUtils.sIsDebugOn) {
            StringBuilder message = (new StringBuilder()).append(this.mView).append(" onBindResponsive ").append(this.mResponsiveState).append(",");
            ResponsiveState customState = this.mCusResponsiveState;
            message.append("mCusResponsiveState=");
            message.append(customState);
            message.append(",");
            GridRule defaultRule = this.mDefaultGridRule;
            message.append("mDefaultGridRule=");
            message.append(defaultRule);
            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
        }
        if (!this.mIsInitializing) {
            this.notifyIndentChanged();
        }

        GridRule defaultGridRule = this.mDefaultGridRule;
        if (defaultGridRule != null && isWindowGridRule(defaultGridRule)) {
            this.filterBreakPoint(-1, this.mContext.getResources().getConfiguration(), this.mResponsiveState, null);
        }

        if (this.gridRuleController.gridRule != null) {
            View view = this.mView;
            if (view != null) {
                view.post(new ApplyInsetsTask(this, 1));
            }
        }
    }

    /**
     * Like onBindResponsive but always notifies. Split state is re-detected until setSplitScreen
     * was used, large-font mode is refreshed before the indent is computed, and the posted
     * ApplyInsetsTask is of kind 0.
     */
    @Override
    public final void onResponsiveLayout(Configuration configuration, ResponsiveState state, boolean changed) {
        if (this.mCusResponsiveState != null) {
            this.mResponsiveState = this.mCusResponsiveState;
        } else {
            this.mResponsiveState = state;
        }

        if (this.mLastSplitScreenId == -1L) {
            this.mIsSplitScreen = GridDelegateUtils.isInSplitLayout(this.mView.getContext());
        }

        if (VLogUtils.sIsDebugOn) {
            StringBuilder message = (new StringBuilder()).append(this.mView).append(" onResponsiveLayout ").append(this.mResponsiveState).append(",");
            ResponsiveState customState = this.mCusResponsiveState;
            message.append("mCusResponsiveState=");
            message.append(customState);
            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
        }
        // Refreshed before notifyIndentChanged so full-column checks use the current font scale.
        this.mIsFullColumnDevice = GridDelegateUtils.isLargeFontMode(this.mContext);
        this.notifyIndentChanged();

        GridRule defaultGridRule = this.mDefaultGridRule;
        if (defaultGridRule != null && isWindowGridRule(defaultGridRule)) {
            this.filterBreakPoint(-1, this.mContext.getResources().getConfiguration(), this.mResponsiveState, null);
        }

        if (this.gridRuleController.gridRule != null) {
            View view = this.mView;
            if (view != null) {
                view.post(new ApplyInsetsTask(this, 0));
            }
        }
    }

    /**
     * Restores the values cached by cacheDefaultIndents through the same channel the current
     * indent type uses.
     */
    @Override
    public final void resetIndent() {
        int indentType = this.mIndentType;
        if (indentType == 0) {
            View view = this.mView;
            view.setPadding(this.mDefaultLeftPadding, view.getPaddingTop(), this.mDefaultRightPadding, this.mView.getPaddingBottom());
        } else if (indentType == 1) {
            // A failed cast or missing layout params is logged and leaves the margins unchanged.
            try {
                MarginLayoutParams layoutParams = (MarginLayoutParams) this.mView.getLayoutParams();
                layoutParams.leftMargin = this.mDefaultLeftMargin;
                layoutParams.rightMargin = this.mDefaultRightMargin;
                this.mView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e("responsive_6.1.0.5_VGridDelegate", "resetIndent margin error:", e);
            }

        }
    }

    /**
     * Notifies only on an actual change.
     */
    @Override
    public final void setCardStyle(boolean cardStyle) {
        if (this.mIsCardStyle != cardStyle) {
            this.mIsCardStyle = cardStyle;
            this.notifyIndentChanged();
        }

    }

    /**
     * Value is in pixels and is used only by the fallback paths of getGridIndent.
     */
    @Override
    public final void setCustomDefaultIndent(int customDefaultIndent) {
        if (this.mCustomDefaultIndent != customDefaultIndent) {
            this.mCustomDefaultIndent = customDefaultIndent;
            this.notifyIndentChanged();
        }

    }

    /**
     * Only stored; it takes effect at the next onBindResponsive or onResponsiveLayout. Setting
     * null returns to the state the callbacks deliver.
     */
    @Override
    public final void setCustomResponsiveState(ResponsiveState state) {
        this.mCusResponsiveState = state;
        if (VLogUtils.sIsDebugOn) {
            View view = this.mView;
            StringBuilder message = (new StringBuilder()).append(view).append(" setCustomResponsiveState ");
            ResponsiveState customState = this.mCusResponsiveState;
            message.append(customState);
            VLogUtils.d("responsive_6.1.0.5_VGridDelegate", message.toString());
        }
    }

    /**
     * Stores the value without recomputing the indent.
     */
    @Override
    public final void setFoldPageMargin(int foldPageMargin) {
        this.mFoldPageMargin = foldPageMargin;
    }

    @Override
    public final void setForbidPadSplitIndent(boolean forbid) {
    }

    /**
     * Ignored outside domestic style 16; on style 16 it notifies even when the value did not
     * change.
     */
    @Override
    public final void setFullColumn(boolean useFullColumn) {
        if (VRomVersionUtils.isDomesticStyle16(this.mView.getContext())) {
            this.mUseFullColumn = useFullColumn;
            this.notifyIndentChanged();
        }
    }

    @Override
    public final void setGridIndent(boolean gridIndent) {
        if (this.mIsGridIndent != gridIndent) {
            this.mIsGridIndent = gridIndent;
            this.notifyIndentChanged();
        }

    }

    /**
     * The old indent is removed first, so switching styles does not leave the previous indent on
     * the view.
     */
    @Override
    public final void setIndentStyle(int indentStyle) {
        if (this.mIndentStyle != indentStyle) {
            this.resetIndent();
            this.mIndentStyle = indentStyle;
            this.notifyIndentChanged();
        }

    }

    /**
     * resetIndent runs with the old type, for example clearing padding back to its defaults before
     * margins take over.
     */
    @Override
    public final void setIndentType(int indentType) {
        if (this.mIndentType != indentType) {
            this.resetIndent();
            this.mIndentType = indentType;
            this.notifyIndentChanged();
        }

    }

    /**
     * Turning left split on or off sets split screen to the same value and switches the margin
     * mode to 2.
     */
    @Override
    public final void setLeftSplitScreen(boolean leftSplitScreen) {
        if (this.mIsLeftSplitScreen != leftSplitScreen) {
            this.mResponsiveMode = 2;
            this.mIsLeftSplitScreen = leftSplitScreen;
            this.mIsSplitScreen = leftSplitScreen;
            this.notifyIndentChanged();
        }

    }

    @Override
    public final void setOffset(int offset) {
        if (this.mCustomOffset != offset) {
            this.mCustomOffset = offset;
            this.notifyIndentChanged();
        }

    }

    /**
     * On a change the margin mode becomes 4 and mLastSplitScreenId leaves -1, which stops
     * onResponsiveLayout from re-detecting split layout. For example, a view without an id (-1)
     * stores 1.
     */
    @Override
    public final void setSplitScreen(boolean splitScreen) {
        if (this.mIsSplitScreen != splitScreen) {
            this.mResponsiveMode = 4;
            this.mIsSplitScreen = splitScreen;
            this.mLastSplitScreenId = (long)(this.mView.getId() + 2);
            this.notifyIndentChanged();
        }

        // Passing false always clears left split screen, even when split screen was already off.
        if (!splitScreen) {
            this.mIsLeftSplitScreen = splitScreen;
        }

    }

    /**
     * Notifies on every call, whether or not the value changed.
     */
    @Override
    public final void setUseDisplayCutout(boolean useDisplayCutout) {
        this.mUseDisplayCutout = useDisplayCutout;
        this.notifyIndentChanged();
    }

    /**
     * Acts only when the width changes; a new flag with the same width is ignored. Formatting is
     * re-enabled here after updateBreakpoint turned it off.
     */
    @Override
    public final void setUseViewIntent(boolean useViewIntent, int viewIntentWidth) {
        if (this.mViewIntentWidth != viewIntentWidth) {
            this.mUseViewIntentFlag = useViewIntent;
            this.mIsFormattingEnabled = true;
            this.mViewIntentWidth = viewIntentWidth;
            this.notifyIndentChanged();
        }

    }

    static {
        // Marks the manifest flag as not yet read, so the first isManifestUseIndentDefault call
        // queries the package manager.
        sManifestIndentChecked = -1;
    }
}
