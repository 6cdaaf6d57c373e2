/*
 * A LinearLayout that inflates a single toolbar layout and hands nearly every call on to the
 * VToolbar found inside it under R.id.title_bar_view. The constructors chain to the three-argument
 * one. It reads the title_bar_style attribute, unless there are no attributes or the device is
 * overseas, and then calls initView, which inflates the matching layout, finds the toolbar and
 * adds the layout as this view's child. Most setters return this so calls can be chained. The
 * addMenuItem variants wrap each add in startAddMenu/endAddMenu and attach spoken descriptions for
 * three known item ids. The mLightTitleView flag links setLightTitleView to
 * getBackImageColorFilter.
 */
package com.evmerel.theme.os.common;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import app.util.AppUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.StringBuilderUtils;
import com.torviria.widget.toolbar.VToolbar;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

public class VTitleBarView extends LinearLayout {
    /**
     * Log tag, used by getMenuItem(int, boolean) and setTitleTypeface.
     */
    private String TAG = "VTitleBarView";
    /**
     * Assigned once in initView, from the inflated layout. A few methods check it for null first;
     * most call it directly and rely on initView having found the toolbar.
     */
    private VToolbar mTitleBarView;
    /**
     * Root of the inflated layout, added as this layout's child at the end of initView.
     */
    private View inflate;
    private Context mContext = null;
    /**
     * Starts true, so getBackImageColorFilter returns a white filter until
     * setLightTitleView(false) is called.
     */
    private boolean mLightTitleView = true;
    /**
     * Menu item ids that addMenuItem and addTalkBack recognise. Each of the three gets a spoken
     * description from a string resource; any other id gets none.
     */
    public static final int PREVIEW_RESOURCE = 102;
    public static final int MENU_ITEM_CLOSE = 101;
    public static final int MENU_ITEM_UPDATE = 103;
    public static final int MAX_MSGBOX_SHOW_NUM = 5;

    /**
     * Style values that the title_bar_style attribute can hold. initView turns each into a layout
     * resource.
     */
    public static final int BLACK_ICON_AND_OTHER_STYLES = 1;
    public static final int WHITE_ICON_AND_OTHER_STYLES = 2;
    public static final int WHITE_ICON_AND_OTHER_STYLES_NON_REFLECTIVE = 3; //非反光

    /**
     * Passes null attributes, so the three-argument constructor skips the attribute read and
     * inflates the black style.
     */
    public VTitleBarView(Context context) {
        this(context, null);
        initData(context);
    }

    /**
     * Menu changes are wrapped in startAddMenu/endAddMenu. After the item exists, a known id gets
     * its content description: close maps to description_text_turn_off, preview to wallpaper_view
     * and update to update_now.
     */
    public VTitleBarView addMenuItem(int iconId, int menuItemId) {
        mTitleBarView.startAddMenu();
        mTitleBarView.addMenuItem(iconId, menuItemId);
        mTitleBarView.endAddMenu();
        if (menuItemId == MENU_ITEM_CLOSE) {
            setMenuItemContentDescription(MENU_ITEM_CLOSE, ThemeApp.getInstance().getResources().getString(R.string.description_text_turn_off));
        } else if (menuItemId == PREVIEW_RESOURCE) {
            setMenuItemContentDescription(PREVIEW_RESOURCE, ThemeApp.getInstance().getResources().getString(R.string.wallpaper_view));
        } else if (menuItemId == MENU_ITEM_UPDATE){
            setMenuItemContentDescription(MENU_ITEM_UPDATE, ThemeApp.getInstance().getResources().getString(R.string.update_now));
        }
        return this;
    }

    /**
     * The same int is passed as both the icon and the item id, so the id must also be a valid icon
     * resource.
     */
    public VTitleBarView addMenuItem(int menuItemId) {
        mTitleBarView.startAddMenu();
        mTitleBarView.addMenuItem(menuItemId, menuItemId);
        mTitleBarView.endAddMenu();
        return this;
    }

    /**
     * Text items go straight to the toolbar, with no startAddMenu/endAddMenu bracket and no
     * content description.
     */
    public VTitleBarView addMenuTextItem(String textId, int iconId) {
        mTitleBarView.addMenuTextItem(textId, iconId);
        return this;
    }

    public VTitleBarView addMenuTextItem(String textId) {
        mTitleBarView.addMenuTextItem(textId);
        return this;
    }

    /**
     * dotType is handed to the toolbar unchanged. The spoken description is then set by
     * addTalkBack, which uses the same id mapping as the icon-only variant.
     */
    public VTitleBarView addMenuItem(int iconId, int menuItemId, int dotType) {
        mTitleBarView.startAddMenu();
        mTitleBarView.addMenuItem(iconId, menuItemId, dotType);
        mTitleBarView.endAddMenu();
        addTalkBack(menuItemId);
        return this;
    }

    /**
     * Same flow as the int-icon variant, but the icon is supplied as a Drawable.
     */
    public VTitleBarView addMenuItem(Drawable icon, int menuItemId) {
        mTitleBarView.startAddMenu();
        mTitleBarView.addMenuItem(icon, menuItemId);
        mTitleBarView.endAddMenu();
        if (menuItemId == MENU_ITEM_CLOSE) {
            setMenuItemContentDescription(MENU_ITEM_CLOSE, ThemeApp.getInstance().getResources().getString(R.string.description_text_turn_off));
        } else if (menuItemId == PREVIEW_RESOURCE) {
            setMenuItemContentDescription(PREVIEW_RESOURCE, ThemeApp.getInstance().getResources().getString(R.string.wallpaper_view));
        } else if (menuItemId == MENU_ITEM_UPDATE){
            setMenuItemContentDescription(MENU_ITEM_UPDATE, ThemeApp.getInstance().getResources().getString(R.string.update_now));
        }
        return this;
    }

    public VTitleBarView addMenuItem(Drawable icon, int menuItemId,int dotType) {
        mTitleBarView.startAddMenu();
        mTitleBarView.addMenuItem(icon, menuItemId,dotType);
        mTitleBarView.endAddMenu();
        addTalkBack(menuItemId);
        return this;
    }

    /**
     * Strings are read from the application instance's resources rather than this view's context.
     * Ids other than the three constants are left without a description.
     */
    private void addTalkBack(int menuItemId) {
        if (menuItemId == MENU_ITEM_CLOSE) {
            setMenuItemContentDescription(MENU_ITEM_CLOSE, ThemeApp.getInstance().getResources().getString(R.string.description_text_turn_off));
        } else if (menuItemId == PREVIEW_RESOURCE) {
            setMenuItemContentDescription(PREVIEW_RESOURCE, ThemeApp.getInstance().getResources().getString(R.string.wallpaper_view));
        } else if (menuItemId == MENU_ITEM_UPDATE){
            setMenuItemContentDescription(MENU_ITEM_UPDATE, ThemeApp.getInstance().getResources().getString(R.string.update_now));
        }
    }

    /**
     * The String and CharSequence overloads both hand the text straight to the toolbar for the
     * given item id.
     */
    public VTitleBarView setMenuItemContentDescription(int menuItemId, String description) {
        mTitleBarView.setMenuItemContentDescription(menuItemId, description);
        return this;
    }

    public VTitleBarView setMenuItemContentDescription(int menuItemId, CharSequence description) {
        mTitleBarView.setMenuItemContentDescription(menuItemId, description);
        return this;
    }

    public VTitleBarView clearMenu() {
        mTitleBarView.clearMenu();
        return this;
    }

    public VTitleBarView removeMenuItem(int menuItemId) {
        mTitleBarView.removeMenuItem(menuItemId);
        return this;
    }

    /**
     * Grays out the item; resetMenuItemGrayed reverses it for the same id.
     */
    public VTitleBarView setMenuItemGrayed(int menuItemId) {
        mTitleBarView.setMenuItemGrayed(menuItemId);
        return this;
    }

    public VTitleBarView setMenuItemEnable(int menuItemId, boolean enable) {
        mTitleBarView.setMenuItemEnable(menuItemId, enable);
        return this;
    }



    /**
     * 设置TitleBar 的样式，默认为 BLACK_ICON_AND_OTHER_STYLES
     */
    public VTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initData(context);
    }

    /**
     * Call order matters: super first, then mContext, then initView, because every forwarding
     * method needs mTitleBarView set. Example: attrs of null, or an overseas device, gives style 1
     * (black) without touching the attributes.
     */
    public VTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        if (attrs == null || DeviceTypeUtils.isOverseas()) {
            initView(BLACK_ICON_AND_OTHER_STYLES);
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VTitleBarView);
        // A missing attribute falls back to BLACK_ICON_AND_OTHER_STYLES.
        int style = typedArray.getInt(R.styleable.VTitleBarView_title_bar_style, BLACK_ICON_AND_OTHER_STYLES);
        initView(style);
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * On non-overseas devices the style picks one of three layouts, and any value outside 1 to 3
     * falls back to the black layout. On overseas devices the style is ignored and ThemeUiHelper
     * supplies the layout.
     */
    private void initView(int style) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (!DeviceTypeUtils.isOverseas()) {
            switch (style) {
                case BLACK_ICON_AND_OTHER_STYLES:
                    // attachToRoot is false, so layout params are generated for this parent but
                    // the child is not added until addView below.
                    inflate = layoutInflater.inflate(R.layout.black_title_bar_view_layout, this, false);
                    break;
                case WHITE_ICON_AND_OTHER_STYLES:
                    inflate = layoutInflater.inflate(R.layout.white_title_bar_view_layout, this, false);
                    break;
                case WHITE_ICON_AND_OTHER_STYLES_NON_REFLECTIVE:
                    inflate = layoutInflater.inflate(R.layout.non_reflective_title_bar_view_layout, this, false);
                    break;
                default:
                    inflate = layoutInflater.inflate(R.layout.black_title_bar_view_layout, this, false);
                    break;
            }
        }else{
            inflate = layoutInflater.inflate(ThemeUiHelper.getLayoutTitleBarViewLayout(),this,false);
        }
        // Every layout used here must contain a VToolbar with id title_bar_view. Otherwise
        // mTitleBarView stays null and the unchecked forwarding methods throw.
        mTitleBarView = inflate.findViewById(R.id.title_bar_view);
        addView(inflate);
    }

    public VTitleBarView setCenterTitleText(CharSequence title) {
        mTitleBarView.setCenterTitleText(title);
        return this;
    }

    public VTitleBarView setCenterTitleClickListener(View.OnClickListener centerTextClick) {
        mTitleBarView.setCenterTitleClickListener(centerTextClick);
        return this;
    }

    public VTitleBarView setLeftButtonText(CharSequence title) {
        mTitleBarView.setLeftButtonText(title);
        return this;
    }

    public VTitleBarView setLeftButtonClickListener(View.OnClickListener leftClick) {
        mTitleBarView.setLeftButtonClickListener(leftClick);
        return this;
    }

    public VTitleBarView setFitSystemHeightByWindowInsets(boolean isLandscape) {
        mTitleBarView.setFitSystemHeightByWindowInsets(isLandscape);
        return this;
    }

    public VTitleBarView setEditMode(boolean isEditMode) {
        mTitleBarView.setEditMode(isEditMode);
        return this;
    }

    public VTitleBarView setMenuItemClickListener(OnMenuItemClickListener mMenuItemClickListener) {
        mTitleBarView.setMenuItemClickListener(mMenuItemClickListener);
        return this;
    }

    /**
     * Null-checked, so calling it before the toolbar exists does nothing instead of throwing.
     */
    public VTitleBarView setTitle(CharSequence title) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(title);
        }
        return this;
    }

    public VTitleBarView setRightButtonText(CharSequence title) {
        mTitleBarView.setRightButtonText(title);
        return this;
    }

    public VTitleBarView setRightButtonClickListener(View.OnClickListener rightClick) {
        mTitleBarView.setRightButtonClickListener(rightClick);
        return this;
    }

    public VTitleBarView setTitleTextViewAplha(float alpha) {
        mTitleBarView.setTitleTextViewAplha(alpha);
        return this;
    }

    public VTitleBarView disableToolbarNightMode() {
        mTitleBarView.disableToolbarNightMode();
        return this;
    }

    /**
     * After setting the icon size, the height is also passed as the first argument of
     * setMenuViewUIMode, with 0 as the second.
     */
    public VTitleBarView setMenuCustomIconSize(int width, int height) {
        mTitleBarView.setMenuCustomIconSize(width, height);
        mTitleBarView.setMenuViewUIMode(height, 0);
        return this;
    }

    public VTitleBarView setUseVToolbarOSBackground(boolean isUseOSBackground) {
        mTitleBarView.setUseVToolbarOSBackground(isUseOSBackground);
        return this;
    }

    public VTitleBarView setFontScaleLevel(int nightModeFontMinSize, int fontScaleLevel) {
        mTitleBarView.setFontScaleLevel(nightModeFontMinSize,fontScaleLevel);
        return this;
    }

    public VTitleBarView setCustomVToolBarBackground(Drawable background) {
        mTitleBarView.setCustomVToolBarBackground(background);
        return this;
    }

    public VTitleBarView setVToolBarBackgroundAlpha(float alpha) {
        mTitleBarView.setVToolBarBackgroundAlpha(alpha);
        return this;
    }

    public float getVToolBarBackgroundAlpha() {
        return mTitleBarView.getVToolBarBackgroundAlpha();
    }

    /**
     * The same flag drives both following system colour and using the OS background, so they are
     * always switched on or off together.
     */
    public VTitleBarView setFollowSystemColor(boolean followSystemColor) {
        mTitleBarView.setFollowSystemColor(followSystemColor);
        mTitleBarView.setUseVToolbarOSBackground(followSystemColor);
        return this;
    }

    public View getNavButtonView() {
        return mTitleBarView.getNavButtonView();
    }

    public VToolbar getVToolbar(){
        return mTitleBarView;
    }

    /**
     * Returns an empty string when there is no toolbar; otherwise calls toString on the toolbar's
     * text.
     */
    public String getLeftButtonText() {
        return mTitleBarView != null ? mTitleBarView.getLeftButtonText().toString() : "";
    }

    public String getRightButtonText() {
        return mTitleBarView != null ? mTitleBarView.getRightButtonText().toString() : "";
    }

    public VTitleBarView setCenterTitleTextAppearance(int res) {
        mTitleBarView.setCenterTitleTextAppearance(res);
        return this;
    }

    public VTitleBarView setLeftButtonTextAppearance(int res) {
        mTitleBarView.setLeftButtonTextAppearance(res);
        return this;
    }

    public VTitleBarView setRightButtonTextAppearance(int res) {
        mTitleBarView.setRightButtonTextAppearance(res);
        return this;
    }

    public VTitleBarView setLeftButtonTextColor(int color) {
        mTitleBarView.setLeftButtonTextColor(color);
        return this;
    }

    public VTitleBarView setRightButtonTextColor(int color) {
        mTitleBarView.setRightButtonTextColor(color);
        return this;
    }

    public VTitleBarView setCenterTitleTextColor(int color) {
        mTitleBarView.setCenterTitleTextColor(color);
        return this;
    }

    public VTitleBarView setTitleTextColor(int color) {
        mTitleBarView.setTitleTextColor(color);
        return this;
    }

    /**
     * Applies to the toolbar, not to this outer layout, whose own background is unchanged.
     */
    public VTitleBarView setTitleBarBackground(Drawable background) {
        mTitleBarView.setBackground(background);
        return this;
    }

    /**
     * Also applies to the toolbar, not to this layout.
     */
    public VTitleBarView setTitleBarBackgroundColor(int color) {
        mTitleBarView.setBackgroundColor(color);
        return this;
    }

    public TextView getCenterTitleView() {
        return mTitleBarView.getCenterTitleView();
    }

    public TextView getLeftButton() {
        return mTitleBarView.getLeftButton();
    }

    public TextView getRightButton() {
        return mTitleBarView.getRightButton();
    }

    public VTitleBarView getTitleBarBackground() {
        Drawable background = mTitleBarView.getBackground();
        return this;
    }

    public VTitleBarView showInCenter(boolean showInCenter) {
        mTitleBarView.showInCenter(showInCenter);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleBarView.getTitleViewText();
    }

    /**
     * Returns null, rather than throwing, when the toolbar is absent.
     */
    public TextView getTitleTextView() {
        if (mTitleBarView != null) {
            return mTitleBarView.getTitleTextView();
        }
        return null;
    }

    /**
     * getMenuItem(int) and getMenuItemView(int) do the same lookup by item id.
     */
    public View getMenuItem(int itemId) {
        return mTitleBarView.getMenuItemView(itemId);
    }

    public View getMenuItemView(int itemId) {
        return mTitleBarView.getMenuItemView(itemId);
    }

    public VTitleBarView setVToolbarCustomThemeResId(int resId) {
        mTitleBarView.setVToolbarCustomThemeResId(resId);
        return this;
    }

    public VTitleBarView setLeftButtonStyle(int backgroundRes, int softStart, int softMiddle, int softEnd) {
        mTitleBarView.setLeftButtonStyle(backgroundRes, softStart, softMiddle, softEnd);
        return this;
    }

    public VTitleBarView setRightButtonStyle(int backgroundRes, int softStart, int softMiddle, int softEnd) {
        mTitleBarView.setRightButtonStyle(backgroundRes, softStart, softMiddle, softEnd);
        return this;
    }

    public VTitleBarView setHighlightVisibility(boolean visibility) {
        mTitleBarView.setHighlightVisibility(visibility);
        return this;
    }

    public VTitleBarView setHighlightColor(boolean autoSave, int highlightColor) {
        mTitleBarView.setHighlightColor(autoSave, highlightColor);
        return this;
    }

    public VTitleBarView setTitleDividerVisibility(boolean visibility) {
        mTitleBarView.setTitleDividerVisibility(visibility);
        return this;
    }

    /**
     * Light gives white title text and close icon (over a dark picture), otherwise black. Posted,
     * since callers may run off the main thread.
     */
    public VTitleBarView setLightTitleView(boolean isLight) {
        // The flag is stored at once, outside the posted block, so getBackImageColorFilter
        // reflects the new choice even before the tint is applied.
        mLightTitleView = isLight;
        // The colour is chosen once here and captured by the lambda; true gives Color.WHITE, false
        // gives Color.BLACK.
        int color = isLight ? Color.WHITE : Color.BLACK;
        post(() -> {
            mTitleBarView.setTitleTextColor(color);
            mTitleBarView.setCenterTitleTextColor(color);
            // Only the close item is tinted; any other menu items keep their current tint.
            mTitleBarView.setMenuItemTint(MENU_ITEM_CLOSE, ColorStateList.valueOf(color));
        });
        return this;
    }

    /** The tint of the back image for the current title colour. */
    public ColorFilter getBackImageColorFilter() {
        // Builds a new filter on each call. SRC_IN keeps the image's alpha and replaces its
        // colours with solid white or black, depending on mLightTitleView.
        return new PorterDuffColorFilter(mLightTitleView ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_IN);
    }

    public VTitleBarView setMenuItemTint(int menuItemId, ColorStateList tint) {
        mTitleBarView.setMenuItemTint(menuItemId, tint);
        return this;
    }

    public VTitleBarView setMenuItemTint(int menuItemId, Context context) {
        // The context is used only to resolve R.color.white, so this overload always tints the
        // item white with SRC_IN.
        mTitleBarView.setMenuItemTint(menuItemId, AppUtils.getColorStateList(context, R.color.white), PorterDuff.Mode.SRC_IN);
        return this;
    }

    public VTitleBarView setSuportCustomBackgroundBlur(boolean suportCustomBackgroundBlur) {
        mTitleBarView.setSuportCustomBackgroundBlur(suportCustomBackgroundBlur);
        return this;
    }

    /**
     * The int and float overloads both do nothing when the toolbar is null.
     */
    public VTitleBarView setTitleDividerAlpha(int alpha) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleDividerAlpha(alpha);
        }
        return this;
    }

    public VTitleBarView setTitleDividerAlpha(float mAlpha) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleDividerAlpha(mAlpha);
        }
        return this;
    }

    /**
     * Edits the toolbar's existing layout params in place and sets them back so a new layout pass
     * is requested. The toolbar must already have layout params.
     */
    public VTitleBarView setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams = mTitleBarView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mTitleBarView.setLayoutParams(layoutParams);
        return this;
    }

    public VTitleBarView setVToolbarPadding(int left, int top, int right, int bottom) {
        // Pads the inner toolbar; the padding of this outer layout is untouched.
        mTitleBarView.setPadding(left, top, right, bottom);
        return this;
    }

    public VTitleBarView setNavigationContentDescription(String navDescription) {
        if (mContext != null) {
            // A null or empty argument falls back to the back_text string. For example, "" becomes
            // back_text, while "Return" is used as given.
            String tempDescription = TextUtils.isEmpty(navDescription) ? mContext.getString(R.string.back_text) : navDescription;
            mTitleBarView.setNavigationContentDescription(tempDescription);
        }
        return this;
    }

    /**
     * Same as passing an empty string to the one-argument overload. Like it, this does nothing
     * when mContext is null.
     */
    public VTitleBarView setNavigationContentDescription() {
        if (mContext != null) {
            mTitleBarView.setNavigationContentDescription(mContext.getString(R.string.back_text));
        }
        return this;
    }

    public VTitleBarView setHeadingLevel(int popupAccessibilityLevel) {
        mTitleBarView.setHeadingLevel(popupAccessibilityLevel);
        return this;
    }

    public VTitleBarView setHeadingLevel(int hintText,boolean isChild) {
        mTitleBarView.setHeadingLevel(hintText,isChild);
        return this;
    }

    /**
     * Builds the spoken label by appending back_text through StringBuilderUtils with a comma
     * separator, then the speech_text_button and barrier_free_audio_double_click strings joined by
     * a comma. The result becomes the navigation description.
     */
    public VTitleBarView setNavigationViewContentDescription() {
        if (mContext != null) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilderUtils.appendStringResource(mContext, R.string.back_text, stringBuilder, ",");
            StringBuilder navDescriptionTalkBack = stringBuilder.append(mContext.getResources().getString(R.string.speech_text_button)).append(",")
                    .append(mContext.getResources().getString(R.string.barrier_free_audio_double_click));
            String navDescription = navDescriptionTalkBack.toString();
            mTitleBarView.setNavigationContentDescription(navDescription);
            // The delegate changes only what accessibility services see. The view's own click
            // listener stays in place.
            mTitleBarView.setNavigationAccessibilityDelegate(new AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Reporting the class as plain View, and removing the click and long-click
                    // actions, means services offer no click role or actions for the navigation
                    // button.
                    info.setClassName(View.class.getName());
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
                    info.setClickable(false);
                    info.setLongClickable(false);
                    info.setSelected(false);
                    info.setCheckable(false);
                }
            });
        }
        return this;
    }

    /**
     * Passes 56 in landscape and 50 otherwise to the toolbar's setTitleMarginDimen.
     */
    public void setTitleMarginDimen(boolean isLandscape) {
        if (isLandscape) {
            mTitleBarView.setTitleMarginDimen(56);
        } else {
            mTitleBarView.setTitleMarginDimen(50);
        }
    }

    public VTitleBarView setTitleMarginDimenType(int dimenType) {
        mTitleBarView.setTitleMarginDimenType(dimenType);
        return this;
    }

    /**
     * The int is passed to setTitleMarginDimenType, and nothing is done when the toolbar is null.
     */
    public void setTitleMarginDimen(int width) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleMarginDimenType(width);
        }
    }

    /**
     * Only the toolbar is null-checked; the result of getNavButtonView is used directly.
     */
    public VTitleBarView setNavButtonViewVisibility(int visibility) {
        if (mTitleBarView != null) {
            mTitleBarView.getNavButtonView().setVisibility(visibility);
        }
        return this;
    }

    public VTitleBarView setNavigationIcon(int icon) {
        mTitleBarView.setNavigationIcon(icon);
        return this;
    }

    public VTitleBarView setNavigationIconTint(ColorStateList tint, PorterDuff.Mode tintMode) {
        mTitleBarView.setNavigationIconTint(tint, tintMode);
        return this;
    }

    /**
     * Overrides the View method to apply the traversal order to the toolbar. super is not called,
     * so this outer layout's own setting is not changed.
     */
    @Override
    public void setAccessibilityTraversalBefore(int beforeId) {
        mTitleBarView.setAccessibilityTraversalBefore(beforeId);
    }

    /**
     * Both spellings behave the same: true maps to VISIBLE and false to GONE.
     */
    public VTitleBarView setNavigationViewVisiable(boolean isVisible) {
        mTitleBarView.setNavigationViewVisiable(isVisible ? VISIBLE : GONE);
        return this;
    }

    public VTitleBarView setNavigationViewVisible(boolean isVisible) {
        mTitleBarView.setNavigationViewVisiable(isVisible ? VISIBLE : GONE);
        return this;
    }

    public VTitleBarView setNavigationViewEnable(boolean isEnable) {
        mTitleBarView.setNavigationViewEnable(isEnable);
        return this;
    }

    public VTitleBarView setOnTitleClickListener(View.OnClickListener titleClickListener) {
        mTitleBarView.setOnTitleClickListener(titleClickListener);
        return this;
    }

    public VTitleBarView setNavigationOnClickListener(View.OnClickListener onClickListener) {
        mTitleBarView.setNavigationOnClickListener(onClickListener);
        return this;
    }

    public VTitleBarView setTitleTypeFace(Typeface typeface) {
        mTitleBarView.setTitleTypeface(typeface);
        return this;
    }

    public VTitleBarView setSubtitleTextSize(int unit, float size) {
        mTitleBarView.setTitleTextSize(unit, size);
        return this;
    }

    public VTitleBarView setTitleTextSize(int unit, float size) {
        return this;
    }


    public VTitleBarView setSubtitle(CharSequence subtitle) {
        mTitleBarView.setSubtitle(subtitle);
        return this;
    }

    public VTitleBarView setTitlePaddingStart(int titlePaddingStart) {
        mTitleBarView.setTitlePaddingStart(titlePaddingStart);
        return this;
    }

    /**
     * Passes the raw visibility constant, so INVISIBLE is possible here, unlike the boolean
     * variants.
     */
    public void setNavButtonViewVisible(int visibility) {
        mTitleBarView.setNavigationViewVisiable(visibility);
    }

    /**
     * Returns false when the toolbar is null.
     */
    public boolean getVToolbarBlurSuccess() {
        return mTitleBarView != null && mTitleBarView.isBlurSuccess();
    }

    public boolean isEditMode() {
        return mTitleBarView.isEditMode();
    }

    /**
     * Reads blurAlpha without a null check. getVToolbarBlureAlpha below returns 0 instead when the
     * toolbar is missing.
     */
    public float getBlurAlpha() {
        return mTitleBarView.getBlurParams().blurAlpha;
    }
    public float getVToolbarBlureAlpha() {
        return mTitleBarView != null ? mTitleBarView.getBlurParams().blurAlpha : 0;
    }

    public void adapterBlurAlpha() {
        // Writes 240 into the blurRadius field of the object returned by getBlurParams.
        mTitleBarView.getBlurParams().blurRadius = 240;
    }

    public VTitleBarView setVToolbarBlureAlpha(float alpha) {
        mTitleBarView.setVToolbarBlureAlpha(alpha);
        return this;
    }

    /**
     * Loads the font from the file path, then derives a typeface with fontStyle, then derives
     * again from that result using fontWeight. If any step throws, the error is logged, the title
     * typeface stays as it was, and this is still returned.
     */
    public VTitleBarView setTitleTypeface(String fontPath,int fontStyle,int fontWeight){
        try{
            Typeface contractThin = Typeface.create(Typeface.createFromFile(fontPath), fontStyle);
            Typeface paramThinTypeface = Typeface.create(contractThin, fontWeight);
            mTitleBarView.setTitleTypeface(paramThinTypeface);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("system/fonts/HYLiLiangHeiJ : "), TAG);
        }
        return this;
    }

    public VTitleBarView setVToolbarFitSystemBarHeight(boolean fitSystemBarHeight) {
        mTitleBarView.setVToolbarFitSystemBarHeight(fitSystemBarHeight);
        return this;
    }

    /**
     * Returns false when the toolbar is null.
     */
    public boolean isVToolbarFitSystemBarHeight() {
        return mTitleBarView != null && mTitleBarView.isVToolbarFitSystemBarHeight();
    }

    /**
     * The three height getters are forwarded unchanged. The NoFitSystemBarHeight variant reads the
     * toolbar height without the system bar adjustment.
     */
    public int getVToolbarMeasureHeight() {
        return mTitleBarView.getVToolbarMeasureHeight();
    }

    public int getVToolbarMeasureHeightUI() {
        return mTitleBarView.getVToolbarMeasureHeightUI();
    }

    public int getVToolbarMeasureHeightNoFitSystemBarHeight() {
        return mTitleBarView.getVToolbarMeasureHeightNoFitSystemBarHeight();
    }

    public void setEditOnlyShowNumber(boolean editOnlyShowNumber){
        mTitleBarView.setEditOnlyShowNumber(editOnlyShowNumber);
    }

    public void setMenuItemVisibility(int itemId, boolean isShow) {
      // true maps to VISIBLE and false to GONE, so a hidden item takes no space.
      mTitleBarView.setMenuItemVisibility(itemId, isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Despite its name, this sets the item's visibility and returns this. A missing item is only
     * logged, and a null toolbar does nothing.
     */
    @SuppressLint("RestrictedApi")
    public VTitleBarView getMenuItem(int resId, boolean isVisible) {
        if (mTitleBarView != null) {
            View menuView = mTitleBarView.getMenuItemView(resId);
            if (menuView != null) {
                if (isVisible) {
                    menuView.setVisibility(View.VISIBLE);
                } else {
                    menuView.setVisibility(View.GONE);
                }
            } else {
                ThemeLog.d(TAG, "getMenuItem : null--");
            }
        }
        return this;
    }

    public VTitleBarView resetMenuItemGrayed(int menuItemId) {
        mTitleBarView.resetMenuItemGrayed(menuItemId);
        return this;
    }

    public void updateTitleMarginDimen() {
        if (mTitleBarView == null) {
            return;
        }
        // The margin changes only on a foldable device showing the inner screen; on any other
        // device this method leaves the margin as it is.
        boolean isInnerScreen = CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen();
        if (isInnerScreen) {
            // In landscape 56 is passed, otherwise 50. These are the same values as
            // setTitleMarginDimen(boolean), but they go through setTitleMarginDimenType.
            boolean isScreenLandscape = FoldUtils.isScreenLandscape(mContext);
            if (isScreenLandscape) {
                mTitleBarView.setTitleMarginDimenType(56);
            } else {
                mTitleBarView.setTitleMarginDimenType(50);
            }
        }
    }

    /**
     * Returns the same toolbar as getVToolbar.
     */
    public VToolbar getmTitleBarView() {
        return mTitleBarView;
    }
}
