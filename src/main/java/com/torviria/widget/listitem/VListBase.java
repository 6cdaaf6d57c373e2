package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

import app.settings.scroll.CommonUtils;
import app.dalletec.DeviceUtils;
import app.dalletec.LogUtils2;
import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;

import java.lang.reflect.Method;

/**
 * Abstract base for list rows. Subclasses create titleView and arrowView in initViews and lay out
 * the children. The widget slot shows at most one of arrow (2), switch (3) or custom view (4); 1
 * shows none.
 */
public abstract class VListBase extends ViewGroup {
    public static final boolean DEBUG = LogUtils2.debugEnabled;

    /**
     * Shared by all instances and looked up on first use. If the lookup throws, it stays null and
     * the lookup is tried again on the next call.
     */
    public static Method measureTextMethod = null;
    public View customWidget;
    public boolean followSystemColor = true;
    // widget types: 1 none, 2 arrow, 3 switch, 4 custom
    public int widgetType = 1;
    public boolean isSelectable = false;
    public ProgressBar progressBar;
    public Context context;
    //预设的范围设定变量
    public int iconMarginStart, iconWidth, smallMargin, marginStartAndEnd, marginInner;
    /**
     * These two flags are static, so the most recently constructed row sets them for every row.
     */
    public static boolean isLargeTextMode = false;
    public static boolean isTabletLayout = false;
    public boolean dimCustomWidgetWhenDisabled = true;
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
     * Only this constructor sets context, the margin fields and calls initViews; the shorter
     * constructors leave them at defaults.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
        this.context = context;
        iconMarginStart = CommonUtils.dpToPx(12.0f);
        CommonUtils.dpToPx(24.0f);
        CommonUtils.dpToPx(30.0f);
        isLargeTextMode = RomVersionUtils.getRomVersion() >= 14.0f;
        isTabletLayout = DeviceUtils.isTabletDevice();
        iconWidth = CommonUtils.dpToPx(isTabletLayout ? 30.0f : 20.0f);
        smallMargin = CommonUtils.dpToPx(10.0f);
        // Tablet uses a 30dp outer and 26dp inner margin, phone 24dp and 20dp. The 4dp gap matches
        // the rule in setMarginStartAndEnd.
        if (DeviceUtils.isTabletDevice()) {
            marginStartAndEnd = CommonUtils.dpToPx(30.0f);
            marginInner = CommonUtils.dpToPx(26.0f);
        } else {
            marginStartAndEnd = CommonUtils.dpToPx(24.0f);
            marginInner = CommonUtils.dpToPx(20.0f);
        }
        // initViews runs inside the superclass constructor, so subclass field initializers have
        // not run yet when it is called.
        initViews();
        LogUtils2.logInfoTagged("VListBase", "vlistitem_4.1.0.7");
    }

    /**
     * MATCH_PARENT is sized from this view's own measured size, so setMeasuredDimension must
     * already have been called. For example, a measured width of 360px with 16px padding on each
     * side gives an EXACTLY spec of 328; the result is never below 0.
     */
    public void measureChildView(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        LayoutParams params = child.getLayoutParams();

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

    public abstract void initViews();

    public ImageView getArrowView() {
        return arrowView;
    }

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

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * End-side space reserved for the widget, including its margin. Arrow and custom add
     * marginStartAndEnd, switch adds marginInner. Returns 0 when there is no widget or it is GONE,
     * and relies on the widget having been measured.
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

    public void onFollowSystemColorChanged() {
    }

    public abstract void onTitleChanged();

    /**
     * Width is capped at maxWidth; height is unconstrained, so the text may wrap to any number of
     * lines.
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
        // Only above TIRAMISU is the Paint method reached by reflection. Any failure falls back to
        // measureText and logs the error.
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
        int drawablePaddingLeft = textView.getCompoundDrawablePadding();
        float textLength = width;
        Drawable leftDrawable, rightDrawable;
        int drawableWidth;
        if (drawables[0] != null) {//drawableLeft
            leftDrawable = drawables[0];
            drawableWidth = leftDrawable.getIntrinsicWidth();
            textLength += drawableWidth + drawablePaddingLeft;
        }
        //计算drawableRight
        if (drawables[2] != null) {
            rightDrawable = drawables[2];
            drawableWidth = rightDrawable.getIntrinsicWidth();
            // A TextView has one compound drawable padding shared by all sides.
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
     * Enabled is always alpha 1. Disabled is 0.4 in night mode and 0.3 otherwise.
     */
    public final void setAlphaByEnabled(View view,boolean enabled){
        boolean themeFlag = ThemeIconUtils2.sThemeEnabled;
        if (RomVersionUtils.isNightMode(context)) {
            view.setAlpha(enabled?1f:0.4f);
        } else {
            view.setAlpha(enabled?1f:0.3f);
        }
    }

    public void inflateWidgetView(int widgetType, int layoutId) {
        // Inflated with no parent, so the root's layout_* attributes are dropped and updateWidget
        // falls back to default layout params.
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
        if ((this.widgetType != widgetType) || (widgetType == 4)) {
            this.widgetType = widgetType;
            int customWidgetVisibility = View.GONE;
            int switchWidgetVisibility = View.GONE;
            int arrowWidgetVisibility = View.GONE;
            switch (widgetType) {
                case 2:
                    arrowWidgetVisibility = VISIBLE;
                    break;
                case 4:
                    // Detach the previous custom view before it is replaced.
                    if(this.customWidget != null && this.customWidget.getParent() instanceof ViewGroup){
                        ((ViewGroup)this.customWidget.getParent()).removeView(this.customWidget);
                    }
                    this.customWidget = customWidget;
                    customWidgetVisibility = VISIBLE;
                    // A new custom view is only changed when the row is disabled. Otherwise it
                    // keeps its own enabled state and alpha.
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
                        // addView throws if the child still has a parent, so detach it from any
                        // other container first.
                        if(this.customWidget.getParent() instanceof ViewGroup){
                            ((ViewGroup)this.customWidget.getParent()).removeView(this.customWidget);
                        }
                        this.customWidget.setId(mCustomWidgetId);
                        LayoutParams widgetLayoutParams = this.customWidget.getLayoutParams();
                        if (widgetLayoutParams == null) {
                            widgetLayoutParams = generateDefaultLayoutParams();
                        }
                        addView(this.customWidget, widgetLayoutParams);
                    }
                    break;
                case 3:
                    // The switch is created once and reused. It is added GONE and its visibility
                    // is set below.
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
            // arrowView is dereferenced unconditionally, so initViews must have created it.
            arrowView.setVisibility(arrowWidgetVisibility);
            // After leaving type 4, the old custom view stays attached and is only hidden.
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

    /**
     * The switch is toggled without an alpha change. The custom view is dimmed only when
     * dimCustomWidgetWhenDisabled is set.
     */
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
        // Acts only on a real change. The subclass hook runs before the switch is updated.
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

    public void setMarginStartAndEnd(int marginStartAndEnd) {
        this.marginStartAndEnd = marginStartAndEnd;
        // For example, 24dp in gives a marginInner of 20dp.
        this.marginInner = this.marginStartAndEnd - CommonUtils.dpToPx(4f);
        requestLayout();
    }

    /**
     * The summary view is created only for non-empty text. Empty or null text hides an existing
     * view and does nothing if none exists.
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
        // titleView must already exist; null or empty text hides it.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setText(title);
        onTitleChanged();
    }

    public void setWidgetType(int type) {
        // Type 4 needs a view, so it must go through setCustomWidgetView.
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        updateWidget(type, null);
    }


    /**
     * The subtitle, summary, icon and badge may be created on demand by the prepare hooks, which
     * their getters call first.
     */
    public TextView titleView, summaryView;
    public TextView subtitleView;
    public ImageView arrowView, iconView, badgeView;
    public View switchView;

    public void prepareSubtitle() {
    }

    public void prepareBadge() {
    }

    public void prepareIcon() {
    }

    public abstract void prepareSummary();
}
