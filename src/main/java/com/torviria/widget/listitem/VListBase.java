/*
 * Lays out one list row as an abstract ViewGroup: a title with an optional subtitle, summary, icon
 * and badge, plus one trailing widget (none, arrow, switch or custom view). The four-argument
 * constructor stores the context, caches device and ROM flags, turns dp margins into pixels (phone
 * and tablet values differ) and then calls initViews. Views beyond the title are made on demand:
 * getters and setters call prepare* hooks, which call add*View methods that are empty here, so
 * subclasses decide what exists. updateWidget swaps which trailing widget is visible, and
 * setEnabled passes the enabled state and a dimming alpha to every child that exists.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.transition.c0_2;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

import app.settings.scroll.CommonUtils;
import app.dalletec.DeviceUtils;
import app.dalletec.LogUtils2;
import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;

import java.lang.reflect.Method;

public abstract class VListBase extends ViewGroup {
    /**
     * Copied from LogUtils2.debugEnabled once, when the class loads; later changes to that flag
     * are not seen here.
     */
    public static final boolean DEBUG = LogUtils2.debugEnabled;

    /**
     * Shared by all rows and filled on the first measureTextWidth call on an SDK above TIRAMISU;
     * it stays null if the lookup fails, so the lookup is tried again on each call.
     */
    public static Method measureTextMethod = null;
    /**
     * Set only by updateWidget with type 4; after a switch to another type it stays attached to
     * the row, just GONE.
     */
    public View customWidget;
    /**
     * Passed on to the switch when it is created and whenever setFollowSystemColor changes it.
     */
    public boolean followSystemColor = true;
    // widget types: 1 none, 2 arrow, 3 switch, 4 custom
    public int widgetType = 1;
    public boolean isSelectable = false;
    /**
     * Not created in this class; setLoadingVisible and setEnabled both skip it while it is null.
     */
    public ProgressBar progressBar;
    /**
     * Assigned only by the four-argument constructor; inflation, switch creation and the
     * night-mode alpha check all use it.
     */
    public Context context;
    //预设的范围设定变量
    public int iconMarginStart, iconWidth, smallMargin, marginStartAndEnd, marginInner;
    /**
     * Static, so every newly built row overwrites it for all rows.
     */
    public static boolean isLargeTextMode = false;
    public static boolean isTabletLayout = false;
    /**
     * When false, a custom widget is still disabled with the row but keeps its own alpha.
     */
    public boolean dimCustomWidgetWhenDisabled = true;
    /**
     * Only calls super, so context stays null, every margin stays 0 and initViews is not called;
     * the same holds for the next two constructors.
     */
    public VListBase(Context context) {
        super(context);
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
    }

    public VListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
    }

    /**
     * Margins are computed before initViews so that addTitleView overrides can already use them.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
        this.context = context;
        // Text colours set through the set*ColorResId methods are resolved through this bridge.
        contextBridge = ResMapManager.byRomVer(context);
        sIsPad = DeviceUtils.isTabletDevice();
        // Static like sIsPad and sDebug, so the last row built sets them for every row.
        sIsRom14 = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        sDebug = VLogUtils.sIsDebugOn;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        iconMarginStart = CommonUtils.dpToPx(12.0f);
        CommonUtils.dpToPx(24.0f);
        CommonUtils.dpToPx(30.0f);
        isLargeTextMode = RomVersionUtils.getRomVersion() >= 14.0f;
        isTabletLayout = DeviceUtils.isTabletDevice();
        // For example a tablet gets a 30dp icon width and a phone 20dp.
        iconWidth = CommonUtils.dpToPx(isTabletLayout ? 30.0f : 20.0f);
        smallMargin = CommonUtils.dpToPx(10.0f);
        if (DeviceUtils.isTabletDevice()) {
            marginStartAndEnd = CommonUtils.dpToPx(30.0f);
            marginInner = CommonUtils.dpToPx(26.0f);
        } else {
            marginStartAndEnd = CommonUtils.dpToPx(24.0f);
            marginInner = CommonUtils.dpToPx(20.0f);
        }
        mStartMargin = marginStartAndEnd;
        mEndMargin = marginStartAndEnd;
        mSwitchMarginEnd = marginInner;
        mTitleMarginStart = smallMargin;
        mWidgetMargin = smallMargin;
        mSummaryMargin = CommonUtils.dpToPx(6.0f);
        mBadgeMarginStart = CommonUtils.dpToPx(6.0f);
        mBadgeSize = CommonUtils.dpToPx(8.0f);
        // Math.max keeps the divider at least one pixel tall even if 0.5dp rounds to 0 on a
        // low-density screen.
        mDividerHeight = Math.max(1, CommonUtils.dpToPx(0.5f));
        // Runs last in the constructor, after every margin field has its value.
        initViews();
        LogUtils2.logInfoTagged("VListBase", "vlistitem_4.1.0.7");
    }

    /**
     * MATCH_PARENT children get exactly this row's measured size minus padding, so the row must
     * already have called setMeasuredDimension; for example measured width 300 with 24px padding
     * on each side gives 252 EXACTLY. Other sizes follow getChildMeasureSpec with the padding
     * subtracted.
     */
    public void measureChildView(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        LayoutParams params = child.getLayoutParams();

        // Math.max(0, ...) below keeps the size from going negative when the padding is larger
        // than the measured width.
        if (params.width == LayoutParams.MATCH_PARENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        } else {
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), params.width);
        }

        if (params.height == LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), params.height);
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** Creates the title (the newer rows do it in addTitleView). */
    public void initViews() {
        addTitleView();
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    /**
     * Calls prepareBadge first so that a subclass can create the view on demand; in this class it
     * returns whatever badgeView already holds, possibly null.
     */
    public ImageView getBadgeView() {
        prepareBadge();
        return badgeView;
    }

    public View getCustomWidget() {
        return customWidget;
    }

    public ImageView getIconView() {
        prepareIcon();
        return iconView;
    }

    public TextView getSubtitleView() {
        prepareSubtitle();
        return subtitleView;
    }

    public TextView getSummaryView() {
        prepareSummary();
        return summaryView;
    }

    /**
     * Not prepared here: the title is expected to exist already from addTitleView, run by
     * initViews.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the trailing widget's measured width plus its gap, or 0 for type 1, an unknown type
     * or a missing or GONE widget. The arrow and a custom view add marginStartAndEnd and the
     * switch adds marginInner. It reads measured widths, so it only makes sense after the widget
     * has been measured.
     */
    public int getWidgetWidth() {
        switch (widgetType) {
            case 2:
                return arrowView == null || arrowView.getVisibility() == GONE ? 0 : arrowView.getMeasuredWidth() + marginStartAndEnd;
            case 3:
                return switchView == null || switchView.getVisibility() == GONE ? 0 : switchView.getMeasuredWidth() + marginInner;
            case 4:
                return customWidget == null || customWidget.getVisibility() == GONE ? 0 : customWidget.getMeasuredWidth() + marginStartAndEnd;
        }
        return 0;
    }

    /**
     * Hook run by setFollowSystemColor after the field has changed and before the switch is
     * updated.
     */
    public void onFollowSystemColorChanged() {
    }

    /**
     * Called by setTitle after the text and visibility are set.
     */
    public void onTitleChanged() {
        updateTitlePosition();
    }

    /**
     * Width is capped at maxWidth with AT_MOST, and the height is UNSPECIFIED so the text can take
     * as many lines as it needs.
     */
    public void measureTextView(TextView text, int maxWidth) {
        int specMode = MeasureSpec.AT_MOST;

        int specSize = MeasureSpec.makeMeasureSpec(maxWidth, specMode);
        text.measure(specSize, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * 计算文字长度
     * @param textView 目标textview
     */
    public float measureTextWidth(TextView textView) {
        Paint paint = textView.getPaint();
        String str = textView.getText().toString();
        float width;
        // Above TIRAMISU (API 33) it tries a Paint method reached by reflection and parses its
        // result through toString; any exception from the lookup or the call falls back to
        // Paint.measureText and is logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            try {
                if (measureTextMethod == null) {
                    measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                    measureTextMethod.setAccessible(true);
                }
                width = Float.parseFloat(measureTextMethod.invoke(paint, str).toString());
            } catch (Exception e) {
                width = paint.measureText(str);
                LogUtils2.logErrorTagged("VListBase", ("measureTextUseFLayout error:" + e.getMessage()));
            }
        } else {
            width = paint.measureText(str);
        }
        // 考虑textview中drawablePadding情况
        Drawable[] drawables = textView.getCompoundDrawables();
        // The same compound padding is added for each side drawable; for example 100px of text
        // with a 24px left drawable and padding 8 gives 132.
        int drawablePaddingLeft = textView.getCompoundDrawablePadding();
        float textLength = width;
        Drawable leftDrawable, rightDrawable;
        int drawableWidth;
        // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are the side
        // drawables; the top and bottom ones do not add width.
        if (drawables[0] != null) {//drawableLeft
            leftDrawable = drawables[0];
            drawableWidth = leftDrawable.getIntrinsicWidth();
            textLength += drawableWidth + drawablePaddingLeft;
        }
        //计算drawableRight
        if (drawables[2] != null) {
            rightDrawable = drawables[2];
            drawableWidth = rightDrawable.getIntrinsicWidth();
            int drawablePaddingRight = drawablePaddingLeft;
            textLength += drawableWidth + drawablePaddingRight;
        }
        return textLength;
    }

    /**
     * 统一设置enabled效果
     * @param view
     * @param enabled
     */
    public void setEnabledWithAlpha(View view,boolean enabled) {
        if(view != null) {
            setAlphaByEnabled(view, enabled);
            view.setEnabled(enabled);
        }
    }

    /**
     * Enabled views get alpha 1; disabled views get 0.4 in night mode and 0.3 otherwise. It needs
     * context, which only the four-argument constructor sets.
     */
    public final void setAlphaByEnabled(View view,boolean enabled){
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
        if (RomVersionUtils.isNightMode(context)) {
            view.setAlpha(enabled?1f:0.4f);
        } else {
            view.setAlpha(enabled?1f:0.3f);
        }
    }

    /**
     * The layout is inflated with no parent, so its root has no layout params and updateWidget
     * falls back to generateDefaultLayoutParams.
     */
    public void inflateWidgetView(int widgetType, int layoutId) {
        View widgetView = LayoutInflater.from(context).inflate(layoutId, null);
        if (widgetView == null) {
            return;
        }
        updateWidget(widgetType, widgetView);
    }

    /**
     * 添加控件
     * widgetType为自定义控件(4)时，需要填写customWidget，支持两种输入方式:setCustomWidgetView(int) or setCustomWidgetView(View)
     *
     * @param widgetType
     * @param customWidget
     */
    public void updateWidget(int widgetType, View customWidget) {
        if (widgetType == 4 && customWidget == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        // A repeat call with the same type is ignored, except type 4, which always installs the
        // given view in place of the old one.
        if ((this.widgetType != widgetType) || (widgetType == 4)) {
            this.widgetType = widgetType;
            // Every widget starts as GONE and only the chosen one is made VISIBLE below.
            int customWidgetVisibility = View.GONE;
            int switchWidgetVisibility = View.GONE;
            int arrowWidgetVisibility = View.GONE;
            switch (widgetType) {
                case 2:
                    arrowWidgetVisibility = VISIBLE;
                    break;
                case 4:
                    // The previous custom view is taken off its parent, normally this row, before
                    // the new one is added.
                    if(this.customWidget != null && this.customWidget.getParent() instanceof ViewGroup){
                        ((ViewGroup)this.customWidget.getParent()).removeView(this.customWidget);
                    }
                    this.customWidget = customWidget;
                    customWidgetVisibility = VISIBLE;
                    // A custom view added to a disabled row joins it disabled, and dimmed unless
                    // dimCustomWidgetWhenDisabled is false.
                    if(!isEnabled()){
                        if(dimCustomWidgetWhenDisabled){
                            setAlphaByEnabled(this.customWidget,false);
                        }
                        this.customWidget.setEnabled(false);
                    }
                    // The view's own id is kept when it has one; otherwise it gets R.id.widget.
                    int mCustomWidgetId = R.id.widget;
                    int customWidgetId = this.customWidget.getId();
                    if(customWidgetId != NO_ID){
                        mCustomWidgetId = customWidgetId;
                    }
                    if (this.customWidget != null) {
                        // addView throws if the child already has a parent, so the new view is
                        // detached from any earlier parent first.
                        if(this.customWidget.getParent() instanceof ViewGroup){
                            ((ViewGroup)this.customWidget.getParent()).removeView(this.customWidget);
                        }
                        this.customWidget.setId(mCustomWidgetId);
                        LayoutParams widgetLayoutParams = this.customWidget.getLayoutParams();
                        // A view without layout params, as from inflateWidgetView, gets the row's
                        // default ones.
                        if (widgetLayoutParams == null) {
                            widgetLayoutParams = generateDefaultLayoutParams();
                        }
                        addView(this.customWidget, widgetLayoutParams);
                    }
                    break;
                case 3:
                    // The switch is made once and reused; it is added as GONE and shown by the
                    // visibility step after the switch statement.
                    if (switchView == null) {
                        switchView = new VLoadingMoveBoolButton(context);
                        if (!isEnabled()) {
                            switchView.setEnabled(false);
                        }
                        //多色适配
                        if (switchView instanceof VLoadingMoveBoolButton) {
                            ((VLoadingMoveBoolButton) switchView).setFollowSystemColor(followSystemColor);
                        }
                        switchView.setId(R.id.switch_btn);
                        switchView.setVisibility(GONE);
                        LayoutParams switchLayoutParams = generateDefaultLayoutParams();
                        addView(switchView, switchLayoutParams);
                    }
                    switchWidgetVisibility = VISIBLE;
                    break;
            }

            //重新加入需要展示的控件
            if (switchView != null) {
                switchView.setVisibility(switchWidgetVisibility);
            }
            // arrowView is not null-checked, so it must exist before any widget change.
            arrowView.setVisibility(arrowWidgetVisibility);
            // Switching away from type 4 leaves the old custom view attached but GONE.
            if (this.customWidget != null) {
                this.customWidget.setVisibility(customWidgetVisibility);
            }
        }
    }


    /*****************************************************************基础接口****************************************************************/

    public void setCustomWidgetView(int id) {
        inflateWidgetView(4, id);
    }

    public void setCustomWidgetView(View widget) {
        updateWidget(4, widget);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledWithAlpha(titleView,enabled);
        setEnabledWithAlpha(subtitleView,enabled);
        setEnabledWithAlpha(summaryView,enabled);
        setEnabledWithAlpha(iconView,enabled);
        setEnabledWithAlpha(badgeView,enabled);
        setEnabledWithAlpha(progressBar,enabled);
        setEnabledWithAlpha(arrowView,enabled);
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
        if(customWidget != null){
            if(dimCustomWidgetWhenDisabled){
                setAlphaByEnabled(customWidget,enabled);
            }
            customWidget.setEnabled(enabled);
        }
    }

    /**
     * 是否跟随系统主题色和部分定制组件，默认跟随
     *
     * @param followSystemColor
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            onFollowSystemColorChanged();
            //多色适配
            if (switchView != null) {
                if (switchView instanceof VLoadingMoveBoolButton) {
                    ((VLoadingMoveBoolButton) switchView).setFollowSystemColor(this.followSystemColor);
                }
            }
        }
    }

    /**
     * Only the two fields change; mStartMargin, mEndMargin and mSwitchMarginEnd keep their
     * constructor values.
     */
    public void setMarginStartAndEnd(int marginStartAndEnd) {
        this.marginStartAndEnd = marginStartAndEnd;
        // For example 24dp gives a marginInner of 20dp, the same as the phone default.
        this.marginInner = this.marginStartAndEnd - CommonUtils.dpToPx(4f);
        requestLayout();
    }

    /**
     * The summary view is created only for non-empty text; empty or null text hides and clears an
     * existing view but never creates one.
     */
    public void setSummary(CharSequence summary) {
        if (!TextUtils.isEmpty(summary)) {
            prepareSummary();
        }
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
            summaryView.setText(summary);
        }
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容
     */
    public void setTitle(CharSequence title) {
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setText(title);
        onTitleChanged();
    }

    /**
     * Only types 1 to 3 are accepted here; custom views go through setCustomWidgetView, since type
     * 4 needs a view.
     */
    public void setWidgetType(int type) {
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        updateWidget(type, null);
    }


    /**
     * Created by subclasses through the add*View hooks; every user in this class checks for null
     * except setTitle and updateWidget's use of arrowView.
     */
    public TextView titleView, summaryView;
    public TextView subtitleView;
    public ImageView arrowView, iconView, badgeView;
    /**
     * Declared as View but created as a VLoadingMoveBoolButton, which is why the follow-colour
     * calls check instanceof.
     */
    public View switchView;

    /**
     * The prepare* methods run on every getter call, so an add*View override must not add a second
     * view when one already exists.
     */
    public void prepareSubtitle() {
        addSubtitleView();
    }

    public void prepareBadge() {
        addBadgeView();
    }

    public void prepareIcon() {
        addIconView();
    }

    public void prepareSummary() {
        addSummaryView();
    }

    /*********************************************** the newer rows (VListContent) ***********************************************/

    /** The context that resources are looked up through. */
    public ContextBridge contextBridge;
    public static boolean sIsPad, sIsRom14, sDebug;
    public boolean mIsGlobalTheme;
    public ImageView mNaviIconView;
    public TextView mDescriptiveTitleView;
    public boolean mIsNativeId;
    public boolean mFastDraw, mAutoRefreshEnabled;
    public c0_2 mLayoutCompat, mCompat;
    /** Space between the padding and the start and end views, and around the widget and summary. */
    public int mStartMargin, mEndMargin, mWidgetMargin, mTitleMarginStart, mSummaryMargin, mSwitchMarginEnd;
    /** Space between the navi icon and the icon. */
    public int mIconNaviIconMargin;
    /**
     * Set to 6dp and 8dp in the constructor; getBageWidth adds mBadgeMarginStart to the badge's
     * width.
     */
    public int mBadgeMarginStart, mBadgeSize;
    /** Extra space above and below the content (card rows). */
    public int mTopInset, mBottomInset;
    /**
     * 0 means no colour was set, and updateOnVisible skips those views.
     */
    public int mTitleColorResId, mSubtitleColorResId, mSummaryColorResId, mDescriptiveTitleColorResId;
    public int mArrowResId, mArrowColorResId;
    public boolean mNeedRefreshColors;
    public View mDividerView;
    public boolean mShowDivider, mDividerAlignText;
    public float mDividerLeft, mDividerRight, mDividerTop, mDividerBottom;
    public int mDividerHeight, mDividerColorResId;
    public final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 a plain row; in a card, 1 alone, 2 first, 3 last, 4 between. */
    public int mCardStyle;
    /**
     * Starts true and is only stored by setFollowFillet.
     */
    public boolean mFollowFillet = true;
    /**
     * setCardStyle rounds corners with mCurrentRadius, so a card gets no rounding while that value
     * is 0 or less.
     */
    public float mCurrentRadius, mCornerRadius;
    /**
     * Read by the outline provider each time the outline is built, not when setCornerRadius is
     * called.
     */
    public boolean mRoundTopLeft, mRoundTopRight, mRoundBottomRight, mRoundBottomLeft;

    /** Whether the row draws its bottom divider, and whether it starts at the text rather than the edge. */
    public void setShowDivider(boolean show, boolean alignText) {
        mShowDivider = show;
        mDividerAlignText = alignText;
        requestLayout();
    }

    /** Extra space above the content, as for the first row of a card. */
    public void setTopInset(int topInset) {
        mTopInset = topInset;
        requestLayout();
    }

    /** Extra space below the content, as for the last row of a card. */
    public void setBottomInset(int bottomInset) {
        mBottomInset = bottomInset;
        requestLayout();
    }

    /** The newer look exists from ROM 13; before it these rows do nothing. */
    public boolean isNewStyle(Context context) {
        return VRomVersionUtils.getMergedRomVersion(context) >= 13.0f;
    }

    /** Whether the title takes android.R.id.title without the isNativeId attribute; it does not. */
    public boolean useNativeTitleId(Context context) {
        return false;
    }

    /**
     * Null, INVISIBLE and GONE views all count as not visible.
     */
    public boolean isVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    /**
     * Measured icon width plus mStartMargin, or 0 when there is no visible icon; it is only valid
     * after measuring.
     */
    public int getIconWidth() {
        return isVisible(iconView) ? iconView.getMeasuredWidth() + mStartMargin : 0;
    }

    /**
     * mIconNaviIconMargin stays 0 until setMarginIconAndNaviIcon sets it.
     */
    public int getNaviIconWidth() {
        return isVisible(mNaviIconView) ? mNaviIconView.getMeasuredWidth() + mIconNaviIconMargin : 0;
    }

    public int getBageWidth() {
        return isVisible(badgeView) ? badgeView.getMeasuredWidth() + mBadgeMarginStart : 0;
    }

    public float getTextWidth(TextView textView) {
        return measureTextWidth(textView);
    }

    public void measureChildView(int parentWidthMeasureSpec, int parentHeightMeasureSpec, View child) {
        measureChildView(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /** Measures the text again within maxWidth, after its max width was set. */
    public void applyTextMaxWidth(int maxWidth, TextView textView) {
        // A negative width is clamped, so -12 is measured as AT_MOST 0.
        measureTextView(textView, Math.max(0, maxWidth));
    }

    public void setChildEnabled(View view, boolean enabled) {
        setEnabledWithAlpha(view, enabled);
    }

    /**
     * Accepts any type, including 4, since the inflated view is always non-null here.
     */
    public void setWidgetLayout(int widgetType, int layoutId) {
        inflateWidgetView(widgetType, layoutId);
    }

    public void setMarginIconAndNaviIcon(int margin) {
        mIconNaviIconMargin = margin;
        requestLayout();
    }

    /** Applies the text colours again from their resource ids, as after a theme change while hidden. */
    public void updateOnVisible() {
        if (mTitleColorResId != 0 && titleView != null) {
            titleView.setTextColor(VResUtils.getColor(contextBridge, mTitleColorResId));
        }
        if (mSubtitleColorResId != 0 && subtitleView != null) {
            subtitleView.setTextColor(VResUtils.getColor(contextBridge, mSubtitleColorResId));
        }
        if (mSummaryColorResId != 0 && summaryView != null) {
            summaryView.setTextColor(VResUtils.getColor(contextBridge, mSummaryColorResId));
        }
    }

    /** Rounds the flagged corners of the row with this radius, clipping the row to them. */
    public void setCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        mCornerRadius = radius;
        mRoundTopLeft = topLeft;
        mRoundTopRight = topRight;
        mRoundBottomRight = bottomRight;
        mRoundBottomLeft = bottomLeft;
        // Clipping is on only with a positive radius and at least one flagged corner; otherwise
        // the BACKGROUND outline comes back and clipping is turned off.
        boolean round = radius > 0 && (topLeft || topRight || bottomRight || bottomLeft);
        if (round) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // A rounded rect rounds all four corners, so the square side is pushed out of
                    // the bounds by the radius and clipped there.
                    int r = (int) Math.ceil(mCornerRadius);
                    // Either top flag rounds both top corners, and the same applies at the bottom.
                    // For example height 100, radius 12 and only bottom flags give a rect from -12
                    // to 100, so the top corners fall outside the view and are clipped square.
                    int top = mRoundTopLeft || mRoundTopRight ? 0 : -r;
                    int bottom = view.getHeight() + (mRoundBottomLeft || mRoundBottomRight ? 0 : r);
                    outline.setRoundRect(0, top, view.getWidth(), bottom, mCornerRadius);
                }
            });
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        }
        setClipToOutline(round);
        // The provider reads the fields at outline time, so invalidating makes it pick up the new
        // values.
        invalidateOutline();
    }

    /** Places the row in a card: 1 alone, 2 first, 3 last, 4 between (square), 0 no card. */
    public void setCardStyle(int cardStyle) {
        mCardStyle = cardStyle;
        // For example style 2 rounds the top corners only, style 3 the bottom only, and styles 0
        // and 4 flag no corner, so clipping is turned off.
        setCornerRadius(mCurrentRadius, cardStyle == 1 || cardStyle == 2, cardStyle == 1 || cardStyle == 2,
                cardStyle == 1 || cardStyle == 3, cardStyle == 1 || cardStyle == 3);
        requestLayout();
    }

    /**
     * The id is kept so that updateOnVisible can apply the colour again; it is applied now only if
     * the title view exists.
     */
    public void setTitleColorResId(int titleColor) {
        mTitleColorResId = titleColor;
        if (titleView != null) {
            titleView.setTextColor(VResUtils.getColor(contextBridge, titleColor));
        }
    }

    public void setSubTitleColorResId(int subtitleColor) {
        mSubtitleColorResId = subtitleColor;
        if (subtitleView != null) {
            subtitleView.setTextColor(VResUtils.getColor(contextBridge, subtitleColor));
        }
    }

    public void setSummaryColorResId(int summaryColor) {
        mSummaryColorResId = summaryColor;
        if (summaryView != null) {
            summaryView.setTextColor(VResUtils.getColor(contextBridge, summaryColor));
        }
    }

    /**
     * Null until the switch type has been chosen at least once.
     */
    public View getSwitchView() {
        return switchView;
    }

    // Views of the newer rows, made on first use; the base row makes none.
    public void addTitleView() {
    }

    public void addNaviIconView() {
    }

    public void addSubtitleView() {
    }

    public void addSummaryView() {
    }

    public void addIconView() {
    }

    public void addBadgeView() {
    }

    public void resetItemSelector() {
    }

    public void applySelectorState() {
    }

    /**
     * Hook reached from setTitle through onTitleChanged; it is empty here.
     */
    public void updateTitlePosition() {
    }

    public void setArrowBlueWidgetColor(ColorStateList arrowBlueWidgetColor) {
    }

    public void setTextWidgetColor(ColorStateList textWidgetColor) {
    }

    public void setTextWidgetStr(String textWidgetStr) {
    }

    public void setLoadingVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The badge is created only when it is shown; hiding never creates it.
     */
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            prepareBadge();
        }
        if (badgeView != null) {
            badgeView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setCustomIconView(ImageView view) {
    }

    public void setCustomNaviIconView(ImageView view) {
    }

    public void setDescriptiveTitle(CharSequence descriptiveTitle) {
    }

    public void setFollowFillet(boolean followFillet) {
        mFollowFillet = followFillet;
    }

    /**
     * Unlike setSummary, the icon view is prepared even for a null drawable, which then hides it.
     */
    public void setIcon(Drawable icon) {
        prepareIcon();
        if (iconView != null) {
            iconView.setVisibility(icon == null ? GONE : VISIBLE);
            iconView.setImageDrawable(icon);
        }
    }

    public void setIconSize(int iconSize) {
    }

    public void setNaviIcon(Drawable icon) {
    }

    public void setNaviIconSize(int iconSize) {
    }

    /**
     * Same pattern as setSummary: the view is created only for non-empty text, and empty text
     * hides an existing view.
     */
    public void setSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            prepareSubtitle();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            subtitleView.setText(subtitle);
        }
    }

    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        if (titleView != null) {
            titleView.setEllipsize(where);
        }
    }
}
