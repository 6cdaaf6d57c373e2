/*
 * Wraps one of two tab widgets in a LinearLayout. The XML attributes choose between a plain
 * VTabLayout and a VTabLayoutWithIcon, and between four style variants. initView inflates the
 * matching layout, keeps a reference to the chosen child widget and adds the inflated root so it
 * fills this view. In icon mode, mTabLayoutTitle is taken from the icon widget's inner VTabLayout,
 * so tab calls reach a tab layout in both modes, while icon calls need mTabLayoutWithIcon. Nearly
 * every setter forwards only when its widget is non-null and returns this for chaining, so calls
 * on a view that never ran initView are silently ignored.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityDescUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.tabs.anim.TabItemView;
import app.tabs.bridge.PagerTabSelectionListener;

public class VPageTabLayout extends LinearLayout {
    private String TAG = "VPageTabLayout";

    /**
     * Values of the vTab_column_style attribute. Each one picks a different child view id in
     * initView, in column mode and icon mode alike; any other value selects no widget.
     */
    public static final int TITLE_SUBTAB_STYLE = 1;
    public static final int SECONDARY_SUB_TAB_STYLE = 2;
    public static final int NON_SLIDABLE_TITLE_SUB_TAB_STYLE = 3;
    public static final int NON_SWIPEABLE_SECONDARY_SUB_TAB_STYLE = 4;

    /**
     * Inflated root in which the style-specific widget is looked up; it is added to this view only
     * at the end of initView.
     */
    private View inflate;
    /**
     * Target of all tab operations. In icon mode it is the icon widget's inner VTabLayout. It is
     * null when initView did not run or the style matched no case.
     */
    private VTabLayout mTabLayoutTitle;
    /**
     * Set only in icon mode, when the column type attribute is false; the icon methods act on it
     * alone.
     */
    private VTabLayoutWithIcon mTabLayoutWithIcon;

    /**
     * Passes null attributes, so initView never runs and both widgets stay null; every
     * null-guarded call on this view is then a no-op.
     */
    public VPageTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The flag is not read and nothing is inflated, which leaves the view in the same empty state
     * as the one-argument constructor.
     */
    public VPageTabLayout(Context context, boolean isTitleSubTabStyle) {
        super(context);
    }

    public VPageTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VPageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes nothing is inflated. The column type defaults to true and the style
        // to TITLE_SUBTAB_STYLE, so a tag with neither attribute yields the plain title tab
        // layout.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPageTabLayout);
            boolean isVTabColumn = typedArray.getBoolean(R.styleable.VPageTabLayout_vTab_column_type, true);
            int vTabColumnStyle = typedArray.getInt(R.styleable.VPageTabLayout_vTab_column_style, TITLE_SUBTAB_STYLE);
            initView(isVTabColumn, vTabColumnStyle);
        }

    }

    private void initView(boolean isVTabColumn, int vTabColumnStyle) {
        // attachToRoot is false, so the widget can be configured first and then added with
        // explicit MATCH_PARENT params at the end.
        inflate = LayoutInflater.from(getContext()).inflate(
                isVTabColumn ? R.layout.page_tab_view_layout : R.layout.page_tab_view_with_icon_layout, this, false);

        if (isVTabColumn) {
            // An unlisted style, such as 0 or 5, matches no case and leaves mTabLayoutTitle null,
            // which turns every tab method into a no-op.
            switch (vTabColumnStyle) {
                case TITLE_SUBTAB_STYLE:
                    mTabLayoutTitle = inflate.findViewById(R.id.tabLayout_title);
                    mTabLayoutTitle.setVisibility(VISIBLE);
                    break;
                case SECONDARY_SUB_TAB_STYLE:
                    mTabLayoutTitle = inflate.findViewById(R.id.secondary_sub_tab_style);
                    mTabLayoutTitle.setVisibility(VISIBLE);
                    break;
                case NON_SLIDABLE_TITLE_SUB_TAB_STYLE:
                    mTabLayoutTitle = inflate.findViewById(R.id.non_slidable_sub_tab_style);
                    mTabLayoutTitle.setVisibility(VISIBLE);
                    break;
                case NON_SWIPEABLE_SECONDARY_SUB_TAB_STYLE:
                    mTabLayoutTitle = inflate.findViewById(R.id.non_slidable_secondary_sub_tab_style);
                    mTabLayoutTitle.setVisibility(VISIBLE);
                    break;
            }

        } else {
            // As in column mode, an unlisted style leaves mTabLayoutWithIcon null, so the icon
            // methods do nothing.
            switch (vTabColumnStyle) {
                case TITLE_SUBTAB_STYLE:
                    mTabLayoutWithIcon = inflate.findViewById(R.id.title_subtab_style_with_icon);
                    mTabLayoutWithIcon.setVisibility(VISIBLE);
                    break;
                case SECONDARY_SUB_TAB_STYLE:
                    mTabLayoutWithIcon = inflate.findViewById(R.id.secondary_sub_tab_with_icon);
                    mTabLayoutWithIcon.setVisibility(VISIBLE);
                    break;
                case NON_SLIDABLE_TITLE_SUB_TAB_STYLE:
                    mTabLayoutWithIcon = inflate.findViewById(R.id.non_scrolling_title_with_icon);
                    mTabLayoutWithIcon.setVisibility(VISIBLE);
                    break;
                case NON_SWIPEABLE_SECONDARY_SUB_TAB_STYLE:
                    mTabLayoutWithIcon = inflate.findViewById(R.id.non_slip_secondary_with_icon);
                    mTabLayoutWithIcon.setVisibility(VISIBLE);
                    break;
            }

            // Takes the icon widget's inner VTabLayout so that tab calls reach it. If no icon
            // style matched, this returns the field's existing null value.
            mTabLayoutTitle = getVTabLayout();
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // In system black-and-white night mode, colour inversion is turned off on the tab widget.
        if (mTabLayoutTitle != null && ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            mTabLayoutTitle.disableColorInverse();
        }
        // When blur is not enabled, each widget that exists gets a transparent background colour
        // resource. In icon mode this covers both the outer icon widget and its inner tab layout.
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            if (mTabLayoutTitle != null) {
                mTabLayoutTitle.setBackgroundColorResId(R.color.transparent);
            }
            if (mTabLayoutWithIcon != null) {
                mTabLayoutWithIcon.setBackgroundColorResId(R.color.transparent);
            }

        }
        addView(inflate, layoutParams);
    }

    /**
     * Returns null in column mode, where no icon widget exists.
     */
    public ImageView getFirstIconView() {
        return mTabLayoutWithIcon != null ? mTabLayoutWithIcon.getFirstIconView() : null;
    }

    public VTabLayoutWithIcon getTabLayoutWithIcon() {
        return mTabLayoutWithIcon;
    }

    public VPageTabLayout setTabLayoutEnabled(boolean enabled) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setEnabled(enabled);
        }
        return this;
    }

    /**
     * Unlike the other delegates, there is no null check here. It needs a view built with
     * attributes and a style that matched a case.
     */
    public int getSelectedTabPosition() {
        return mTabLayoutTitle.getSelectedTabPosition();
    }

    public VPageTabLayout removeTabItem(int position) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.removeTabItem(position);
        }
        return this;
    }

    public VPageTabLayout addTabItem(CharSequence title) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.addTabItem(title);
        }
        return this;
    }

    public VPageTabLayout addTabItem(CharSequence title, boolean isText) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.addTabItem(title, isText);
        }
        return this;
    }

    public VPageTabLayout setSelectTab(int position) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setSelectTab(position);
        }
        return this;
    }

    /**
     * Goes through selectTabAt with the extra flag rather than through setSelectTab.
     */
    public VPageTabLayout setSelectTab(int position,boolean textLog) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.selectTabAt(position, textLog);
        }
        return this;
    }

    public VPageTabLayout removeAllTabs() {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.removeAllTabs();
        }
        return this;
    }

    public VPageTabLayout addCustomTabItem(CharSequence customSpring) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.addCustomTabItem(customSpring);
        }
        return this;
    }

    public VPageTabLayout addCustomTabItem(CharSequence customSpring, boolean isText) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.addCustomTabItem(customSpring, isText);
        }
        return this;
    }

    public VPageTabLayout addCustomSubTitleTabItem(TabItemView tabItemView, boolean isText) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.addCustomTab(tabItemView, isText);
        }
        return this;
    }

    public VPageTabLayout addOnTabSelectedListener(PagerTabSelectionListener listener) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.addOnTabSelectedListener(listener);
        }
        return this;
    }

    /**
     * Passes tab mode 0. setTabMode passes 1 and setTabModeCancelEqualShare passes 2;
     * getTabLayoutMode reads the widget's mode back.
     */
    public VPageTabLayout setTabScrollAbleMode() {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabMode(0);
        }
        return this;

    }

    public VPageTabLayout setTabMode() {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabMode(1);
        }
        return this;

    }

    public VPageTabLayout setTabModeCancelEqualShare() {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabMode(2);
        }
        return this;

    }

    public VPageTabLayout setTabPaddingStart(int paddingStart) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabPaddingStart(paddingStart);
        }
        return this;
    }

    public VPageTabLayout setTabPaddingEnd(int paddingEnd) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabPaddingEnd(paddingEnd);
        }
        return this;
    }

    public VPageTabLayout setTabPaddingTop(int paddingTop) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabPaddingTop(paddingTop);
        }
        return this;
    }

    public VPageTabLayout setTabPaddingBottom(int paddingBottom) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabPaddingBottom(paddingBottom);
        }
        return this;
    }

    public VPageTabLayout setTabTextSize(float size) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabTextSize(size);
        }
        return this;
    }

    public void getTabText(int tabNum) {
        if (mTabLayoutTitle != null) {
            for (int i = 0; i < tabNum; i++) {
                mTabLayoutTitle.getTabAt(i).tabView.getTextView();
            }
        }
    }

    /**
     * Walks tabs 0 to tabNum-1 and returns the first text view whose text equals text. If none
     * matches, it returns the last text view inspected. For example, with tabs A, B and C, tabNum
     * 3 and text X, it returns C's view. It returns null when tabNum is zero or less or when there
     * is no widget. Any exception during the walk is logged, and the last view reached is
     * returned.
     */
    public View getTabTextView(int tabNum, String text) {
        TextView textView = null;
        try {
            if (mTabLayoutTitle != null) {
                for (int i = 0; i < tabNum; i++) {
                    textView = mTabLayoutTitle.getTabAt(i).tabView.getTextView();
                    String contentDesc = textView.getText().toString();
                    if (TextUtils.equals(text, contentDesc)) {
                        return textView;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getTabTextView ", e);
        }
        return textView;
    }

    public VPageTabLayout setTabMaxWidth(int maxWidth) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabMaxWidth(maxWidth);
        }
        return this;
    }

    /**
     * Writes the widget's public accessibility fields directly, with resourceId stored as the
     * action label. The values are not applied here.
     */
    public VPageTabLayout replaceVTabLayoutAccessibilityAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat action, CharSequence resourceId, AccessibilityViewCommand command) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.accessibilityAction = action;
            mTabLayoutTitle.accessibilityActionLabel = resourceId;
            mTabLayoutTitle.accessibilityActionCommand = command;
        }
        return this;
    }

    /**
     * The id is turned into a String before setup, so it must be non-null; the overload below
     * passes its label through unchanged.
     */
    public VPageTabLayout onConfigureCustomTab(VTabLayoutInternal.Tab tabItem, CharSequence id) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setupTabView(tabItem, id.toString(), true);
        }
        return this;
    }

    public VPageTabLayout onConfigureTab(VTabLayoutInternal.Tab tab, CharSequence label) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setupTabView(tab, label, true);
        }
        return this;
    }

    /**
     * When isText is true, the tab is set up as in the two-argument form. When it is false, only
     * the tab text is set, through setTabText.
     */
    public VPageTabLayout onConfigureCustomTab(VTabLayoutInternal.Tab tabItem, CharSequence id, boolean isText) {
        if (mTabLayoutTitle != null) {
            if (isText) {
                mTabLayoutTitle.setupTabView(tabItem, id.toString(), true);
            } else {
                mTabLayoutTitle.setTabText(tabItem, id.toString());
            }
        }
        return this;
    }

    /**
     * Same split as the overload above, but the label is passed as a CharSequence without
     * conversion.
     */
    public VPageTabLayout onConfigureTab(VTabLayoutInternal.Tab tab, CharSequence label, boolean isText) {
        if (mTabLayoutTitle != null) {
            if (isText) {
                mTabLayoutTitle.setupTabView(tab, label, true);
            } else {
                mTabLayoutTitle.setTabText(tab, label);
            }
        }
        return this;
    }

    public VPageTabLayout setIndicatorHeight(int height) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setIndicatorHeight(height);
        }
        return this;
    }

    public VPageTabLayout setFontScaleLevel(int level) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setFontScaleLevel(level);
        }
        return this;
    }

    public VPageTabLayout setIndicatorColor(int color) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setIndicatorColor(color);
        }
        return this;
    }

    public VPageTabLayout setTabItemColors(ColorStateList colors) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabItemColors(colors);
        }
        return this;
    }

    public VPageTabLayout animateSize(View view, boolean isText) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.animateTextSize(view, isText);
        }
        return this;
    }

    public VPageTabLayout setAnimationType(int animationType) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setAnimationType(animationType);
        }
        return this;
    }

    public VPageTabLayout setAnimationDuration(int duration) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setAnimationDuration(duration);
        }
        return this;
    }

    /**
     * Returns -1 when there is no tab widget; otherwise returns the widget's mode, for example 1
     * after setTabMode.
     */
    public int getTabLayoutMode() {
        if (mTabLayoutTitle != null) {
           return mTabLayoutTitle.getTabMode();
        }
        return -1;
    }

    /**
     * tabName is not used. The widget's single indicator height is returned, or -1 when there is
     * no widget.
     */
    public int getIndicatorHeight(int tabName) {
        if (mTabLayoutTitle != null) {
           return mTabLayoutTitle.getIndicatorHeight();
        }
        return -1;
    }

    public VPageTabLayout setScroll(boolean scroll) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setScroll(scroll);
        }
        return this;
    }

    /**
     * Icon methods act only on the icon widget, so in column mode they have no effect.
     */
    public VPageTabLayout setFirstIconVisible(int visibility) {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutWithIcon.setFirstIconVisible(visibility);
        }
        return this;
    }

    public VPageTabLayout setSecondIconVisible(int visibility) {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutWithIcon.setSecondIconVisible(visibility);
        }
        return this;
    }

    /**
     * Shows the first icon before setting its drawable and description, so the caller does not
     * need a separate setFirstIconVisible call.
     */
    public VPageTabLayout setFirstIconDrawableAndContentDes(Drawable leftDrawable, String strDescription) {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutWithIcon.setFirstIconVisible(VISIBLE);
            mTabLayoutWithIcon.getFirstIconView().setImageDrawable(leftDrawable);
            mTabLayoutWithIcon.getFirstIconView().setContentDescription(strDescription);
        }
        return this;
    }

    public VPageTabLayout setFirstIconListener(OnClickListener listener) {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutWithIcon.setFirstIconListener(listener);
        }
        return this;
    }

    /**
     * Mirrors the first-icon method: it makes the second icon visible and then sets its drawable
     * and description.
     */
    public VPageTabLayout setSecondIconDrawableAndContentDes(Drawable rightDrawable, String strDescription) {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutWithIcon.setSecondIconVisible(VISIBLE);
            mTabLayoutWithIcon.getSecondIconView().setImageDrawable(rightDrawable);
            mTabLayoutWithIcon.getSecondIconView().setContentDescription(strDescription);
        }
        return this;
    }

    public VPageTabLayout setSecondIconListener(OnClickListener listener) {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutWithIcon.setSecondIconListener(listener);
        }
        return this;
    }

    /**
     * Both sizes are truncated toward zero by the int cast. For example, 120.7 by 48.9 becomes a
     * max width of 120 and a default height of 48.
     */
    public VPageTabLayout setTabItemSize(float width, float height) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setTabMaxWidth((int) width);
            mTabLayoutTitle.setDefaultHeight((int) height);
        }
        return this;
    }

    public VPageTabLayout setFollowSystemColor(boolean enable) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setFollowSystemColor(enable);
        }
        return this;
    }

    /**
     * A value of true turns off the widget's spring effect.
     */
    public VPageTabLayout disableSybeNix(boolean disable) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setSpringEffectDisabled(disable);
        }
        return this;
    }

    public VPageTabLayout setMoveType(int type) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setMoveType(type);
        }
        return this;
    }

    public VPageTabLayout setIndicatorOffsetY(int indicatorOffsetY) {
        if (mTabLayoutTitle != null) {
            mTabLayoutTitle.setIndicatorOffsetY(indicatorOffsetY);
        }
        return this;
    }

    /**
     * Gives each current tab a custom tap description built from its text and the activate speech
     * string. Each tab's text must be non-null, because toString is called on it.
     */
    public void setTapCustomDesc() {
        if (mTabLayoutTitle != null) {
            for (int i = 0; i < mTabLayoutTitle.getTabCount(); i++) {
                VTabLayoutInternal.Tab tab = mTabLayoutTitle.getTabAt(i);
                AccessibilityDescUtils.setTapCustomDesc(tab.tabView, tab.text.toString(), StringResUtils.getString(R.string.speech_text_activate));
            }
        }
    }

    /**
     * In icon mode this also overwrites mTabLayoutTitle with the icon widget's inner VTabLayout,
     * which is how initView links the two. In column mode it returns the field unchanged.
     */
    public VTabLayout getVTabLayout() {
        if (mTabLayoutWithIcon != null) {
            mTabLayoutTitle = mTabLayoutWithIcon.getVTabLayout();
        }
        return mTabLayoutTitle;
    }

    /**
     * 设置选项卡分割线透明度，并将背景层颜色置为透明
     */
    public void setDividerAlphaOnly(float dividerAlpha) {
        // Works in both modes, because getVTabLayout resolves the inner layout when the icon
        // widget is present.
        VTabLayout vTabLayout = getVTabLayout();
        if (vTabLayout != null) {
            vTabLayout.setDividerAlpha(dividerAlpha);

            // Get the current background drawable.
            Drawable currentBackground = vTabLayout.getBackground();

            // The background is changed only when it is a LayerDrawable. That drawable must hold a
            // GradientDrawable layer with the vtablayout_background_drawable id, because the cast
            // and setColor run without a check.
            if (currentBackground instanceof LayerDrawable) {
                LayerDrawable backgroundLayerDrawable = (LayerDrawable) currentBackground;

                // Find the specific GradientDrawable layer by its ID.
                GradientDrawable gradientDrawableToSet = (GradientDrawable) backgroundLayerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable);

                gradientDrawableToSet.setColor(Color.TRANSPARENT);

                vTabLayout.setBackground(backgroundLayerDrawable);
            }

        }
    }

    /**
     * 关闭选项卡分割线，并将背景层颜色置为透明
     */
    public void disableDividerOnly(Float dividerAlpha, boolean isLandscape) {
        // Resolved the same way as in setDividerAlphaOnly, so icon mode reaches the inner tab
        // layout.
        VTabLayout vTabLayout = getVTabLayout();
        if (vTabLayout != null) {
            // The divider alpha and the landscape flag are handed to the widget's own
            // disableDivider.
            vTabLayout.disableDivider(dividerAlpha,isLandscape);

            // Get the current background drawable.
            Drawable currentBackground = vTabLayout.getBackground();

            // Same background rule as setDividerAlphaOnly: it applies only to a LayerDrawable that
            // holds a GradientDrawable layer with the background id.
            if (currentBackground instanceof LayerDrawable) {
                LayerDrawable backgroundLayerDrawable = (LayerDrawable) currentBackground;

                // Find the specific GradientDrawable layer by its ID.
                GradientDrawable gradientDrawableToSet = (GradientDrawable) backgroundLayerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable);

                gradientDrawableToSet.setColor(Color.TRANSPARENT);

                vTabLayout.setBackground(backgroundLayerDrawable);
            }

        }
    }
}
