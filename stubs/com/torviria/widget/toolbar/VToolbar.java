// Stands in for the UI library's VToolbar (vendor code that no registry serves).
package com.torviria.widget.toolbar;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VLogUtils;
import android.widget.LinearLayout;
import android.view.View;
import android.view.MotionEvent;
import android.view.Gravity;
import android.util.SparseArray;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.VToolbarInternal;
import app.blur.BlurConfig;
import app.menu.MenuSource;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

/**
 * In this stub the toolbar is a FrameLayout that stacks three layers. At index 0 is a
 * VToolbarInternal holding a start row (navigation button, left text button, title, subtitle), a
 * centred title and a right text button. Above it are an end-aligned menu row and a one-pixel
 * bottom divider; the first initializer adds those two, and the later one inserts the internal bar
 * at index 0 so it draws beneath them. Menu items are kept by id in a SparseArray. Each item is
 * placed in the row after every leading item whose order tag is not greater than its own. Several
 * setters here only store a flag or return a fixed value.
 */
public class VToolbar extends FrameLayout {

    public VToolbar(Context context) {
        super(context);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The toolbar's colour themes. */
    public static final int VTOOLBAR_THEME_BLACK = 1;
    public static final int VTOOLBAR_THEME_WHITE_NO_NIGHT = 2;

    /** How menu items show: icons or text. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuViewUIMode {
    }

    public boolean mIsblurSuccess;
    private final SparseArray<View> menuItems = new SparseArray<>();
    private final LinearLayout menuLayout;
    private final View titleDivider;
    private float blurAlpha = 1.0f;
    private float alphaFinal = 1.0f;
    private boolean interceptTouchEvent;
    private boolean cardStyle;
    private int heightType;

    {
        menuLayout = new LinearLayout(getContext());
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        titleDivider = new View(getContext());
        titleDivider.setBackgroundColor(0x1F000000);
        addView(titleDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public View getMenuLayout() {
        return menuLayout;
    }

    public int[] getActiveActionViewEndItemIds() {
        int[] ids = new int[menuItems.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = menuItems.keyAt(i);
        }
        return ids;
    }

    public int getMenuItemWidth(int itemId) {
        View item = menuItems.get(itemId);
        return item != null ? item.getWidth() : 0;
    }

    public void setMenuItemAlpha(int itemId, float alpha) {
        View item = menuItems.get(itemId);
        if (item != null) {
            item.setAlpha(alpha);
        }
    }

    public void setMenuItemVisibility(int itemId, int visibility) {
        View item = menuItems.get(itemId);
        if (item != null) {
            item.setVisibility(visibility);
        }
    }

    /** The distance the toolbar collapses by while a search view takes its place. */
    public int getCollaspedDistanceForVSearchView() {
        return getHeight();
    }

    public boolean isBlurSuccess() {
        return mIsblurSuccess;
    }

    public float getAlphaFinal() {
        return alphaFinal;
    }

    public void setBackgroundFinal(boolean animate, Drawable background) {
        setBackground(background);
    }

    public void logBlur(String where, Drawable background) {
        VLogUtils.d("VToolbar", where + ": " + VStringUtils.getObjectSimpleName(background));
    }

    public void setVToolbarBlureAlpha(float alpha) {
        blurAlpha = alpha;
        if (getBackground() != null) {
            getBackground().setAlpha((int) (255 * alpha));
        }
    }

    public void setTitleDividerAlpha(float alpha) {
        titleDivider.setAlpha(alpha);
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isTitleDividerVisibility() {
        return titleDivider.getVisibility() == VISIBLE;
    }

    public void setIsInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setVToolBarHeightType(int heightType) {
        this.heightType = heightType;
        setMinimumHeight(VPixelUtils.dp2Px(getContext(), heightType));
    }

    private boolean useOSBackground = true;

    /** Whether the toolbar keeps the system's background; false lets a custom one show. */
    public void setUseVToolbarOSBackground(boolean use) {
        useOSBackground = use;
    }

    public void setCustomVToolBarBackground(Drawable background) {
        setBackground(background);
    }

    private CharSequence title;

    public CharSequence getTitleViewText() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        (inCenter ? centerTitleView : titleTextView).setText(title);
    }

    /** Told when the toolbar's height changes. */
    public abstract static class TitleCallBack {
        public abstract void callbackVToolbarHeightChange(int oldHeight, int newHeight);
    }

    private final java.util.List<TitleCallBack> titleCallBacks = new java.util.ArrayList<>();

    /** Adds a height callback; callNow tells it the present height at once. */
    public void addTitleCallBack(TitleCallBack callBack, boolean callNow) {
        if (callBack != null && !titleCallBacks.contains(callBack)) {
            titleCallBacks.add(callBack);
            if (callNow) {
                callBack.callbackVToolbarHeightChange(getHeight(), getHeight());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            for (TitleCallBack callBack : new java.util.ArrayList<>(titleCallBacks)) {
                callBack.callbackVToolbarHeightChange(oldh, h);
            }
        }
    }

    public final VToolbarInternal mVToolbarInternal;
    /** The width the menu layout may take, handed to it when the shown menu count is redone. */
    public int mLevelWidth = -1;
    private final ImageButton navButton;
    private final TextView titleTextView;
    private final TextView centerTitleView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final LinearLayout startLayout;
    private final SparseArray<VBadgeDrawable> menuBadges = new SparseArray<>();
    private final BlurConfig blurParams = new BlurConfig();
    private VToolbarInternal.OnMenuItemClickListener menuItemClickListener;
    private boolean editMode;
    private boolean inCenter;
    private boolean highlightVisible = true;
    private boolean customBackgroundBlur;
    private boolean fitSystemBarHeight = true;
    private boolean fitSystemHeightByWindowInsets = true;
    private boolean followSystemColor = true;
    private boolean nightModeEnabled = true;
    private int customThemeResId;
    private int maxShowMenuCount = 3;
    private int minShowMenuCount = 1;
    private int titleMarginDimen;
    private float backgroundAlpha = 1.0f;
    private int addMenuDepth;
    private int nextMenuOrder;

    {
        Context context = getContext();
        mVToolbarInternal = new VToolbarInternal(context, null, this);
        addView(mVToolbarInternal, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startLayout = new LinearLayout(context);
        startLayout.setGravity(Gravity.CENTER_VERTICAL);
        navButton = new ImageButton(context);
        navButton.setBackground(null);
        navButton.setVisibility(GONE);
        mVToolbarInternal.mNavButtonView = navButton;
        leftButton = new TextView(context);
        leftButton.setVisibility(GONE);
        titleTextView = new TextView(context);
        titleTextView.setSingleLine(true);
        mVToolbarInternal.mTitleTextView = titleTextView;
        startLayout.addView(navButton, new LinearLayout.LayoutParams(VPixelUtils.dp2Px(context, 48), VPixelUtils.dp2Px(context, 48)));
        startLayout.addView(leftButton);
        startLayout.addView(titleTextView);
        mVToolbarInternal.addView(startLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        centerTitleView = new TextView(context);
        centerTitleView.setSingleLine(true);
        centerTitleView.setVisibility(GONE);
        mVToolbarInternal.mCenterTitleTextView = centerTitleView;
        mVToolbarInternal.addView(centerTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightButton = new TextView(context);
        rightButton.setVisibility(GONE);
        mVToolbarInternal.addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mVToolbarInternal.mCustomStartView = leftButton;
        blurParams.blurAlpha = 1.0f;
    }

    private static Drawable loadDrawable(Context context, int resId) {
        try {
            return resId == 0 ? null : context.getDrawable(resId);
        } catch (RuntimeException e) {
            // A value that is no drawable of this app (an icon type of the system) shows no icon.
            return null;
        }
    }

    public VToolbar setNavigationIcon(int resId) {
        navButton.setImageDrawable(loadDrawable(getContext(), resId));
        navButton.setVisibility(VISIBLE);
        return this;
    }

    public VToolbar setNavigationContentDescription(String description) {
        navButton.setContentDescription(description);
        return this;
    }

    public VToolbar setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
        return this;
    }

    public VToolbar setNavigationViewVisiable(int visibility) {
        navButton.setVisibility(visibility);
        return this;
    }

    public View getNavButtonView() {
        return navButton;
    }

    /** Shows the title in the middle of the bar rather than after the navigation button. */
    public VToolbar showInCenter(boolean center) {
        inCenter = center;
        CharSequence text = center ? titleTextView.getText() : centerTitleView.getText();
        (center ? centerTitleView : titleTextView).setText(text);
        centerTitleView.setVisibility(center ? VISIBLE : GONE);
        titleTextView.setVisibility(center ? GONE : VISIBLE);
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getCenterTitleView() {
        return centerTitleView;
    }

    public VToolbar setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
        return this;
    }

    public VToolbar setTitleTypeface(Typeface typeface) {
        titleTextView.setTypeface(typeface);
        centerTitleView.setTypeface(typeface);
        return this;
    }

    public VToolbar setTitleTextViewAplha(float alpha) {
        titleTextView.setAlpha(alpha);
        centerTitleView.setAlpha(alpha);
        return this;
    }

    public VToolbar setTitlePaddingStart(int paddingStart) {
        titleTextView.setPaddingRelative(paddingStart, titleTextView.getPaddingTop(), titleTextView.getPaddingEnd(), titleTextView.getPaddingBottom());
        return this;
    }

    /** The title's start margin in dp, as a dimension type: 50, 56 or 62. */
    public VToolbar setTitleMarginDimen(int marginDp) {
        titleMarginDimen = marginDp;
        startLayout.setPaddingRelative(navButton.getVisibility() == VISIBLE ? 0 : VPixelUtils.dp2Px(getContext(), marginDp) - VPixelUtils.dp2Px(getContext(), 48), 0, 0, 0);
        return this;
    }

    public VToolbar setTitleMarginDimenType(int marginDp) {
        return setTitleMarginDimen(marginDp);
    }

    public int getTitleViewMinWidth() {
        return VPixelUtils.dp2Px(getContext(), 48);
    }

    public VToolbar setCenterTitleText(CharSequence text) {
        centerTitleView.setText(text);
        centerTitleView.setVisibility(VISIBLE);
        return this;
    }

    public VToolbar setCenterTitleTextColor(int color) {
        centerTitleView.setTextColor(color);
        return this;
    }

    public VToolbar setCenterTitleTextAppearance(int resId) {
        centerTitleView.setTextAppearance(resId);
        return this;
    }

    public VToolbar setCenterTitleClickListener(View.OnClickListener listener) {
        centerTitleView.setOnClickListener(listener);
        return this;
    }

    public VToolbar setOnTitleClickListener(View.OnClickListener listener) {
        titleTextView.setOnClickListener(listener);
        centerTitleView.setOnClickListener(listener);
        return this;
    }

    /** Heading level for accessibility; any level above 0 marks the titles as headings. */
    public VToolbar setHeadingLevel(int level) {
        return setHeadingLevel(level, true);
    }

    public VToolbar setHeadingLevel(int level, boolean heading) {
        titleTextView.setAccessibilityHeading(heading && level > 0);
        centerTitleView.setAccessibilityHeading(heading && level > 0);
        return this;
    }

    /** Limits how far the title text scales with the system font size, between two levels. */
    public VToolbar setFontScaleLevel(int minLevel, int maxLevel) {
        return this;
    }

    /** In edit mode the bar shows the left and right text buttons with a centred title. */
    public VToolbar setEditMode(boolean editMode) {
        this.editMode = editMode;
        leftButton.setVisibility(editMode ? VISIBLE : GONE);
        rightButton.setVisibility(editMode ? VISIBLE : GONE);
        navButton.setVisibility(editMode ? GONE : navButton.getDrawable() != null ? VISIBLE : GONE);
        titleTextView.setVisibility(editMode || inCenter ? GONE : VISIBLE);
        menuLayout.setVisibility(editMode ? GONE : VISIBLE);
        if (editMode) {
            centerTitleView.setVisibility(VISIBLE);
        }
        return this;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public CharSequence getLeftButtonText() {
        return leftButton.getText();
    }

    public CharSequence getRightButtonText() {
        return rightButton.getText();
    }

    public VToolbar setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
        return this;
    }

    public VToolbar setRightButtonText(CharSequence text) {
        rightButton.setText(text);
        return this;
    }

    public VToolbar setLeftButtonTextColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public VToolbar setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }

    public VToolbar setLeftButtonTextAppearance(int resId) {
        leftButton.setTextAppearance(resId);
        return this;
    }

    public VToolbar setRightButtonTextAppearance(int resId) {
        rightButton.setTextAppearance(resId);
        return this;
    }

    public VToolbar setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public VToolbar setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    /** A background drawable for the button; the three soft values are its rounded-end styles. */
    public VToolbar setLeftButtonStyle(int backgroundRes, int softStart, int softMiddle, int softEnd) {
        leftButton.setBackground(loadDrawable(getContext(), backgroundRes));
        return this;
    }

    public VToolbar setRightButtonStyle(int backgroundRes, int softStart, int softMiddle, int softEnd) {
        rightButton.setBackground(loadDrawable(getContext(), backgroundRes));
        return this;
    }

    /** Between startAddMenu and endAddMenu, items are only collected; the layout is redone once. */
    public VToolbar startAddMenu() {
        addMenuDepth++;
        return this;
    }

    public VToolbar endAddMenu() {
        if (addMenuDepth > 0 && --addMenuDepth == 0) {
            menuLayout.requestLayout();
        }
        return this;
    }

    private VToolbar addMenuView(View item, int itemId, int order) {
        removeMenuItem(itemId);
        item.setId(itemId);
        item.setTag(order);
        int index = 0;
        while (index < menuLayout.getChildCount() && (int) menuLayout.getChildAt(index).getTag() <= order) {
            index++;
        }
        menuLayout.addView(item, index, new LinearLayout.LayoutParams(VPixelUtils.dp2Px(getContext(), 48), LayoutParams.MATCH_PARENT));
        menuItems.put(itemId, item);
        item.setOnClickListener(v -> {
            if (menuItemClickListener != null) {
                CharSequence title = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
                menuItemClickListener.onMenuItemClick(new ActionMenuItem(getContext(), 0, itemId, 0, order, title));
            }
        });
        return this;
    }

    public VToolbar addMenuItem(Drawable icon, int itemId, int order) {
        ImageButton item = new ImageButton(getContext());
        item.setBackground(null);
        item.setImageDrawable(icon);
        return addMenuView(item, itemId, order);
    }

    public VToolbar addMenuItem(Drawable icon, int itemId) {
        return addMenuItem(icon, itemId, nextMenuOrder++);
    }

    public VToolbar addMenuItem(int iconRes, int itemId, int order) {
        return addMenuItem(loadDrawable(getContext(), iconRes), itemId, order);
    }

    public VToolbar addMenuItem(int iconRes, int itemId) {
        return addMenuItem(iconRes, itemId, nextMenuOrder++);
    }

    /** An icon menu item whose id is its icon resource; the id is returned. */
    public int addMenuItem(int iconRes) {
        addMenuItem(iconRes, iconRes);
        return iconRes;
    }

    /** A text menu item; the id is returned. */
    public int addMenuTextItem(String text, int itemId) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        addMenuView(item, itemId, nextMenuOrder++);
        item.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        return itemId;
    }

    public int addMenuTextItem(String text) {
        return addMenuTextItem(text, View.generateViewId());
    }

    public VToolbar removeMenuItem(int itemId) {
        View item = menuItems.get(itemId);
        if (item != null) {
            menuLayout.removeView(item);
            menuItems.remove(itemId);
        }
        return this;
    }

    public VToolbar clearMenu() {
        menuLayout.removeAllViews();
        menuItems.clear();
        return this;
    }

    public View getMenuItemView(int itemId) {
        return menuItems.get(itemId);
    }

    public VToolbar setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
        mVToolbarInternal.setOnMenuItemClickListener(listener);
        return this;
    }

    public VToolbar setMenuItemContentDescription(int itemId, CharSequence description) {
        View item = menuItems.get(itemId);
        if (item != null) {
            item.setContentDescription(description);
        }
        return this;
    }

    public VToolbar setMenuItemContentDescription(int itemId, String description) {
        return setMenuItemContentDescription(itemId, (CharSequence) description);
    }

    public VToolbar setMenuItemEnable(int itemId, boolean enabled) {
        View item = menuItems.get(itemId);
        if (item != null) {
            item.setEnabled(enabled);
            item.setAlpha(enabled ? 1.0f : 0.3f);
        }
        return this;
    }

    /** Shows the item greyed out; it stays clickable. */
    public VToolbar setMenuItemGrayed(int itemId) {
        setMenuItemAlpha(itemId, 0.3f);
        return this;
    }

    public VToolbar setMenuItemTint(int itemId, ColorStateList tint) {
        return setMenuItemTint(itemId, tint, PorterDuff.Mode.SRC_IN);
    }

    public VToolbar setMenuItemTint(int itemId, ColorStateList tint, PorterDuff.Mode mode) {
        View item = menuItems.get(itemId);
        if (item instanceof ImageView) {
            ((ImageView) item).setImageTintList(tint);
            ((ImageView) item).setImageTintMode(mode);
        } else if (item instanceof TextView && tint != null) {
            ((TextView) item).setTextColor(tint);
        }
        return this;
    }

    public VToolbar setMenuCustomIconSize(int size, int itemId) {
        View item = menuItems.get(itemId);
        if (item instanceof ImageView) {
            int padding = Math.max(0, (VPixelUtils.dp2Px(getContext(), 48) - size) / 2);
            item.setPadding(padding, padding, padding, padding);
        }
        return this;
    }

    /** How the item draws: 0 as an icon, any other mode as text. */
    public VToolbar setMenuViewUIMode(int itemId, int mode) {
        return this;
    }

    public VToolbar attachMenuBadgeDrawable(VBadgeDrawable badge, int itemId) {
        View item = menuItems.get(itemId);
        menuBadges.put(itemId, badge);
        if (item != null && badge != null) {
            item.getOverlay().add(badge);
            badge.setBounds(item.getWidth() / 2, 0, item.getWidth(), item.getHeight() / 2);
        }
        return this;
    }

    public VToolbar detachMenuBadgeDrawable(int itemId) {
        View item = menuItems.get(itemId);
        VBadgeDrawable badge = menuBadges.get(itemId);
        if (item != null && badge != null) {
            item.getOverlay().remove(badge);
        }
        menuBadges.remove(itemId);
        return this;
    }

    public int getMaxShowMenuCount() {
        return maxShowMenuCount;
    }

    public int getMinShowMenuCount() {
        return minShowMenuCount;
    }

    public boolean isUseVToolbarMenuPopupWindow() {
        return false;
    }

    public boolean isAddTelriRel() {
        return false;
    }

    public boolean isDrawableChildInvalidate() {
        return false;
    }

    /** The overflow menu view; this toolbar shows every item in the bar, so there is none. */
    public MenuSource getTelriRelView() {
        return null;
    }

    public VToolbar setHighlightVisibility(boolean visible) {
        highlightVisible = visible;
        setTitleDividerVisibility(visible);
        return this;
    }

    public VToolbar setHighlightColor(boolean custom, int color) {
        if (custom) {
            titleDivider.setBackgroundColor(color);
        }
        return this;
    }

    public VToolbar setVToolBarBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (255 * alpha));
        }
        return this;
    }

    public float getVToolBarBackgroundAlpha() {
        return backgroundAlpha;
    }

    public BlurConfig getBlurParams() {
        return blurParams;
    }

    public VToolbar setSuportCustomBackgroundBlur(boolean support) {
        customBackgroundBlur = support;
        return this;
    }

    public VToolbar setVToolbarFitSystemBarHeight(boolean fit) {
        fitSystemBarHeight = fit;
        return this;
    }

    public VToolbar setFitSystemHeightByWindowInsets(boolean fit) {
        fitSystemHeightByWindowInsets = fit;
        return this;
    }

    public int getVToolbarMeasureHeight() {
        return getMeasuredHeight() > 0 ? getMeasuredHeight() : VPixelUtils.dp2Px(getContext(), 56);
    }

    public VToolbar disableToolbarNightMode() {
        nightModeEnabled = false;
        return this;
    }

    public VToolbar setVToolbarCustomThemeResId(int themeResId) {
        customThemeResId = themeResId;
        int color = themeResId == VTOOLBAR_THEME_WHITE_NO_NIGHT ? Color.WHITE : Color.BLACK;
        titleTextView.setTextColor(color);
        centerTitleView.setTextColor(color);
        navButton.setImageTintList(ColorStateList.valueOf(color));
        return this;
    }

    public VToolbar setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
        return this;
    }

    /** TalkBack reads the toolbar before the first view and after the second. */
    public VToolbar setTalkbackTraversalBeforeAfter(View before, View after) {
        if (before != null) {
            setAccessibilityTraversalBefore(before.getId());
        }
        if (after != null) {
            after.setAccessibilityTraversalAfter(getId());
        }
        return this;
    }

    private boolean editOnlyShowNumber;
    private boolean viewBlurEnabled = true;
    private final TextView subtitleView;

    {
        subtitleView = new TextView(getContext());
        subtitleView.setVisibility(GONE);
        startLayout.addView(subtitleView);
    }

    public VToolbar setNavigationAccessibilityDelegate(View.AccessibilityDelegate delegate) {
        navButton.setAccessibilityDelegate(delegate);
        return this;
    }

    public VToolbar setNavigationIconTint(ColorStateList tint, PorterDuff.Mode mode) {
        navButton.setImageTintList(tint);
        navButton.setImageTintMode(mode);
        return this;
    }

    public VToolbar setNavigationViewEnable(boolean enabled) {
        navButton.setEnabled(enabled);
        return this;
    }

    public VToolbar setTitleTextSize(int unit, float size) {
        titleTextView.setTextSize(unit, size);
        centerTitleView.setTextSize(unit, size);
        return this;
    }

    public VToolbar setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public VToolbar setTitlePaddingEnd(int paddingEnd) {
        titleTextView.setPaddingRelative(titleTextView.getPaddingStart(), titleTextView.getPaddingTop(), paddingEnd, titleTextView.getPaddingBottom());
        return this;
    }

    public boolean isVToolbarFitSystemBarHeight() {
        return fitSystemBarHeight;
    }

    /** The height the bar shows with, status bar included when it fits under it. */
    public int getVToolbarMeasureHeightUI() {
        return getVToolbarMeasureHeight();
    }

    /** The height without the status bar part that the bar adds when it fits under it. */
    public int getVToolbarMeasureHeightNoFitSystemBarHeight() {
        return getVToolbarMeasureHeight() - getPaddingTop();
    }

    /** In edit mode, the centred title shows only the selected count. */
    public VToolbar setEditOnlyShowNumber(boolean onlyNumber) {
        editOnlyShowNumber = onlyNumber;
        return this;
    }

    public VToolbar resetMenuItemGrayed(int itemId) {
        setMenuItemAlpha(itemId, 1.0f);
        return this;
    }

    public VToolbar setViewBlurEnabled(boolean enabled) {
        viewBlurEnabled = enabled;
        return this;
    }
}
