/*
 * Implements MenuItem on top of one of two views: a VMenuItemView that initVMenuView builds for
 * text or icon items, or an action view the caller supplies. Each init method takes effect once,
 * and later calls return early. Enabled state, visibility, alpha, content description and click
 * listener are pushed to whichever views exist, while reads prefer the menu view. Title and icon
 * setters first set the menu view's UI mode (-1 with no menu view, 0 for icon only) and only then
 * store their value, because applying a mode clears the other kind of content. Shortcuts,
 * submenus, action providers and expand listeners are accepted but have no effect.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.ViewPropertyUtils;
import com.torviria.core.utils.ColorUtils;
import com.torviria.core.utils.StringUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbar;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VMenuItemImpl implements MenuItem {
    /**
     * Marker kept in mIconResId when the icon does not come from a resource, that is, when it is a
     * Drawable, a Lottie file or has been cleared.
     */
    private static final int NO_ICON = -1;

    /**
     * Land style flag from the last icon setter; setIcon(Drawable) and updateIconInfoLandstyle
     * reuse it.
     */
    private boolean canUseLandStyle;
    private View mActionView;
    private boolean mCheckable;
    private boolean mChecked;
    private CharSequence mContentDescription;
    private PorterDuff.Mode mIconTintMode;
    private int mItemId;
    private int mOrder;
    /**
     * Cached title, so getTitle still answers when no menu view exists; applying mode 0 sets it to
     * null.
     */
    private CharSequence mTitle;
    /**
     * Created at most once, by initVMenuView; setters that need it do nothing to it while it is
     * null.
     */
    private VMenuItemView mVMenuView;
    private ColorStateList mTextTintList = null;
    private ColorStateList mIconTintList = null;
    private Intent mIntent = null;
    /**
     * Together with mLottieDrawableFileName this records the icon source. Every icon setter clears
     * the other source, so at most one of the two is set.
     */
    @DrawableRes
    private int mIconResId = NO_ICON;
    /**
     * Name of the Lottie animation file when the icon was set through setIconLottieDrawable,
     * otherwise null.
     */
    private String mLottieDrawableFileName = null;
    private final Context mContext;

    public VMenuItemImpl(Context context) {
        this.mContext = context;
    }

    public MenuItem initVMenuView(int itemId, int order, CharSequence title, VToolbarInternal toolBar) {
        // A second call keeps the existing view, order, id and title and ignores the new
        // arguments.
        if (mVMenuView != null) {
            return this;
        }
        mVMenuView = new VMenuItemView(mContext, toolBar, this);
        mOrder = order;
        mItemId = itemId;
        // The tag links the view back to this item, so code that holds only the view can get the
        // item with getTag and this key.
        ViewPropertyUtils.setTag(mVMenuView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        // The title is set after the view is created so that the text and the mode switch reach
        // the view, not only the cached field.
        setTitle(title);
        // The item id is used as the view id only when the view has none and the id is positive,
        // so an id the view already has is kept.
        if (mVMenuView != null && mVMenuView.getId() == View.NO_ID) {
            if (mItemId > 0) {
                mVMenuView.setId(mItemId);
            }
        }
        return this;
    }

    public MenuItem initActionView(int itemId, int order, View actionView, CharSequence title) {
        initActionView(itemId, order, actionView, title, null);
        return this;
    }

    public MenuItem initActionView(int itemId, int order, View actionView, CharSequence title,
            VToolbarInternal toolBar) {
        // Like initVMenuView, this runs once; the first non-null action view wins.
        if (mActionView != null) {
            return this;
        }
        mActionView = actionView;
        mOrder = order;
        mItemId = itemId;
        // With no menu view the mode reads as -1, so a non-empty title here applies mode 1. That
        // clears the stored icon resource and Lottie name and caches the title for getTitle.
        setTitle(title);
        ViewPropertyUtils.setTag(mActionView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        if (mActionView != null && mActionView.getId() == View.NO_ID) {
            if (mItemId > 0) {
                mActionView.setId(mItemId);
            }
        }
        return this;
    }

    @Override
    public MenuItem setActionView(@LayoutRes int resId) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating against a temporary LinearLayout with attachToRoot false turns the layout's
        // root layout_ attributes into LinearLayout params while the view stays detached.
        final View actionView = inflater.inflate(resId, new LinearLayout(mContext), false);
        setActionView(actionView);
        return this;
    }

    /**
     * Only one parent is asked to lay out again: the menu view's parent when it has one, otherwise
     * the action view's parent.
     */
    private void requestLayout() {
        if (mVMenuView != null && mVMenuView.getParent() != null) {
            mVMenuView.getParent().requestLayout();
        } else if (mActionView != null && mActionView.getParent() != null) {
            mActionView.getParent().requestLayout();
        }
    }

    @Override
    public MenuItem setActionView(View view) {
        // Unlike initActionView, this replaces any current action view and sets neither the tag
        // nor the title. It only copies the item id onto a view that has no id yet.
        if (view != null && view.getId() == View.NO_ID) {
            if (mItemId > 0) {
                view.setId(mItemId);
            }
        }
        mActionView = view;
        return this;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    /**
     * Reads come from the menu view when it exists and from the action view otherwise, while
     * setAlpha writes to both.
     */
    public float getAlpha() {
        if (mVMenuView != null) {
            return ViewPropertyUtils.getAlpha(mVMenuView);
        }
        return ViewPropertyUtils.getAlpha(mActionView);
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public int getGroupId() {
        // Every item reports the same group id, Menu.FIRST.
        return Menu.FIRST;
    }

    @Override
    public Drawable getIcon() {
        // No drawable is cached here, so this returns null while no menu view exists, even after
        // setIcon.
        return mVMenuView == null ? null : mVMenuView.getIcon();
    }

    public int getIconResId() {
        return mIconResId;
    }

    @Override
    public ColorStateList getIconTintList() {
        return getIconTintListCompat();
    }

    public ColorStateList getIconTintListCompat() {
        return mIconTintList;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return getIconTintModeCompat();
    }

    public PorterDuff.Mode getIconTintModeCompat() {
        return mIconTintMode;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public int getItemId() {
        return mItemId;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public CharSequence getContentDescription() {
        return getContentDescriptionCompat();
    }

    public CharSequence getContentDescriptionCompat() {
        return mContentDescription;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    public ColorStateList getTextTintListCompat() {
        return mTextTintList;
    }

    @Override
    public CharSequence getTitle() {
        // The menu view's text wins over mTitle because setMenuViewUIMode(0) may have cleared the
        // text on the view.
        return mVMenuView != null ? mVMenuView.getText() : mTitle;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }

    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    public View getVMenuView() {
        return mVMenuView;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    public boolean isCanUseLandStyle() {
        return canUseLandStyle;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public boolean isEnabled() {
        // Enabled state is read from one view only, the menu view when present, while setEnabled
        // writes to both.
        return mVMenuView != null ? ViewPropertyUtils.isEnabled(mVMenuView) : ViewPropertyUtils.isEnabled(mActionView);
    }

    public boolean isRunningMenuItemIconAnimation() {
        return mVMenuView == null ? false : mVMenuView.isRunningMenuItemIconAnimation();
    }

    @Override
    public boolean isVisible() {
        return mVMenuView != null ? ViewPropertyUtils.isVisible(mVMenuView) : ViewPropertyUtils.isVisible(mActionView);
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return (MenuItem) this;
    }

    public MenuItem setAlpha(float alpha) {
        // The value is clamped to the range 0 to 1 before it is applied: for example, 1.4 becomes
        // 1 and -0.2 becomes 0.
        alpha = Math.min(Math.max(alpha, 0f), 1f);
        ViewPropertyUtils.setAlpha(mVMenuView, alpha);
        ViewPropertyUtils.setAlpha(mActionView, alpha);
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char c) {
        return (MenuItem) this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return (MenuItem) this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        mChecked = checked;
        return (MenuItem) this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        return setContentDescriptionCompat(contentDescription);
    }

    public MenuItem setContentDescriptionCompat(CharSequence contentDescription) {
        this.mContentDescription = contentDescription;
        ViewPropertyUtils.setContentDescription(mVMenuView, contentDescription);
        ViewPropertyUtils.setContentDescription(mActionView, contentDescription);
        return this;
    }

    public MenuItem setCustomMenuTextColorFolllowSystemColor(boolean customMenuTextColorFolllowSystemColor) {
        if (mVMenuView != null) {
            mVMenuView.setCustomMenuTextColorFolllowSystemColor(customMenuTextColorFolllowSystemColor);
        }
        return this;
    }

    public MenuItem setDefaultIconTint() {
        if (mVMenuView != null) {
            mVMenuView.seteDefaultIconTint();
        }
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        ViewPropertyUtils.setEnabled(mVMenuView, enabled);
        ViewPropertyUtils.setEnabled(mActionView, enabled);
        return (MenuItem) this;
    }

    public MenuItem setGravity(int gravity) {
        if (mVMenuView != null) {
            mVMenuView.setGravity(gravity);
        }
        return (MenuItem) this;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        // Keeps the land style flag stored from the last icon setter.
        setIcon(icon, canUseLandStyle);
        return this;
    }

    public MenuItem setIcon(Drawable icon, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        // The mode is switched before the fields are written. A non-null drawable while the mode
        // is not 0 applies mode 0 and clears the title. Writing the fields afterwards matters
        // because applying a non-zero mode clears both icon fields.
        refreshSetMenuUIModeIcon(icon);
        mIconResId = NO_ICON;
        mLottieDrawableFileName = null;
        if (mVMenuView != null) {
            // Any running icon animation is stopped before the icon is replaced.
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setIcon(icon, canUseLandStyle);
        }
        return this;
    }

    @Override
    public MenuItem setIcon(@DrawableRes int iconRes) {
        mIconResId = iconRes;
        // The two-argument overload stores the resource id again and loads the drawable through
        // ColorUtils.getDrawable.
        setIcon(iconRes, canUseLandStyle);
        return this;
    }

    public MenuItem setIconLottieDrawable(String lottieDrawableFileName, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        // The mode is refreshed before mLottieDrawableFileName is written, because applying a
        // non-zero mode would reset it to null.
        refreshSetMenuUIModeIcon(!StringUtils.isEmpty(lottieDrawableFileName));
        mIconResId = NO_ICON;
        mLottieDrawableFileName = lottieDrawableFileName;
        if (mVMenuView != null) {
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setIconLottieDrawable(mLottieDrawableFileName, canUseLandStyle);
        }

        return this;
    }

    public MenuItem setIcon(@DrawableRes int id, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        // As in the other icon setters, the mode is refreshed first, so the id written next is not
        // cleared by setMenuViewUIMode.
        refreshSetMenuUIModeIcon(ColorUtils.isValidResId(id));
        mIconResId = id;
        mLottieDrawableFileName = null;
        if (mVMenuView != null) {
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setIcon(ColorUtils.getDrawable(mContext, id, true), canUseLandStyle);
        }
        return this;
    }

    @Override
    public MenuItem setIconTintList(@Nullable ColorStateList iconTintList) {
        return setIconTintListCompat(iconTintList);
    }

    public MenuItem setIconTintListCompat(@Nullable ColorStateList iconTintList) {
        mIconTintList = iconTintList;
        // The first call defaults a missing mode to SRC_IN, so a tint list alone still tints. An
        // explicit mode set earlier is kept.
        if (mIconTintMode == null) {
            mIconTintMode = PorterDuff.Mode.SRC_IN;
        }
        setIconTintListCompat(iconTintList, mIconTintMode);
        return this;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode mode) {
        return setIconTintModeCompat(mode);
    }

    public MenuItem setIconTintModeCompat(PorterDuff.Mode mode) {
        mIconTintMode = mode;
        setIconTintListCompat(mIconTintList, mIconTintMode);
        return this;
    }

    public MenuItem setIconTintListCompat(@Nullable ColorStateList tint, PorterDuff.Mode tintMode) {
        mIconTintList = tint;
        mIconTintMode = tintMode;
        // The current drawable is tinted in place and set again through setIcon(Drawable). That
        // sets mIconResId to NO_ICON and clears the Lottie name, so afterwards the icon counts as
        // a plain drawable.
        Drawable icon = mVMenuView == null ? null : mVMenuView.getIcon();
        ViewPropertyUtils.tintDrawable(icon, mIconTintList, mIconTintMode);
        setIcon(icon);
        return this;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    public void setMenuCustomIconSize(int iconSize) {
        if (mVMenuView != null) {
            mVMenuView.stopMenuItemIconAnimation();
            mVMenuView.setMenuCustomIconSize(iconSize);
        }
    }

    public MenuItem setMenuItemTintDefault() {
        if (mVMenuView != null) {
            // The tint fields are reset only when a menu view exists. Without one, the stored
            // tints stay as they are.
            mIconTintMode = null;
            mIconTintList = null;
            mTextTintList = null;

            mVMenuView.setDefaultTextColor();
            mVMenuView.seteDefaultIconTint();
        }
        return this;
    }

    /**
     * Mode 0 shows only the icon and clears the title; any other mode clears the icon.
     * */
    public void setMenuViewUIMode(@VToolbar.MenuViewUIMode int mode) {
        // Any non-zero mode drops the icon source fields and removes all compound drawables from
        // the view. Mode 0 instead clears the cached title and the view's text.
        if (mode != 0) {
            mIconResId = NO_ICON;
            mLottieDrawableFileName = null;
            if (mVMenuView != null) {
                mVMenuView.setCompoundDrawablesRelative(null, null, null, null);
            }
        } else {
            mTitle = null;
            if (mVMenuView != null) {
                mVMenuView.setText(null);
            }
        }
        // The mode is stored on the view, so it is lost whenever no menu view exists, and
        // getMenuViewUIMode then reports -1.
        if (mVMenuView != null) {
            mVMenuView.setCurMenuViewUIMode(mode);
        }
    }

    /**
     * Switches to icon mode when the given data stands for a usable icon, otherwise reapplies the current mode.
     * */
    private void refreshSetMenuUIModeIcon(Object data) {
        // The mode is read before the switch, because setMenuViewUIMode changes what
        // getMenuViewUIMode returns.
        int menuViewUIMode = getMenuViewUIMode();
        // Null never counts as an icon. A String counts only when it is non-empty, an Integer only
        // when it is a valid resource id, and any other non-null object, such as a Drawable,
        // counts.
        boolean hasIcon = data != null
                && (!(data instanceof String) || !StringUtils.isEmpty((String) data))
                && (!(data instanceof Integer) || ColorUtils.isValidResId(StringUtils.toInt(data, NO_ICON)));
        // Example: in mode 1 with a drawable, mode 0 is applied and the title is cleared. With no
        // icon, the current mode is applied again, which for a non-zero mode clears the icon
        // fields once more.
        setMenuViewUIMode(hasIcon && menuViewUIMode != 0 ? 0 : menuViewUIMode);
    }

    public MenuItem startMenuItemIconAnimation() {
        if (mVMenuView == null) {
            return this;
        }
        mVMenuView.startMenuItemIconAnimation();
        return this;
    }

    public MenuItem stopMenuItemIconAnimation() {
        if (mVMenuView == null) {
            return this;
        }
        mVMenuView.stopMenuItemIconAnimation();
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char c) {
        return (MenuItem) this;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return (MenuItem) this;
    }

    public MenuItem setOnClickListener(View.OnClickListener listener) {
        // The listener goes to both views, so a click on either one reaches it.
        ViewPropertyUtils.setOnClickListener(mVMenuView, listener);
        ViewPropertyUtils.setOnClickListener(mActionView, listener);
        return this;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        return (MenuItem) this;
    }

    @Override
    public MenuItem setShortcut(char c, char c1) {
        return (MenuItem) this;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return (MenuItem) this;
    }

    public MenuItem setTextTintListCompat(@Nullable ColorStateList textColors) {
        mTextTintList = textColors;
        if (mVMenuView != null) {
            mVMenuView.setTextColor(textColors);
        }
        return this;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // The mode switch runs before mTitle is written, because applying mode 0 sets mTitle to
        // null.
        refreshSetMenuUIModeText(title);
        mTitle = title;
        if (mVMenuView != null) {
            mVMenuView.setText(title);
        }
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // The string is resolved through ColorUtils.getString with this item's context.
        return setTitle(ColorUtils.getString(mContext, title));
    }

    /**
     * Switches to text mode when a title is set while no mode or icon mode is active.
     * */
    private void refreshSetMenuUIModeText(CharSequence title) {
        int menuViewUIMode = getMenuViewUIMode();
        // Example: with no menu view (-1) or in icon mode (0), the title "Share" applies mode 1,
        // which drops the icon. In any other mode that mode is applied again unchanged.
        setMenuViewUIMode(!StringUtils.isEmpty(String.valueOf(title))
                && (menuViewUIMode == -1 || menuViewUIMode == 0) ? 1 : menuViewUIMode);
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return (MenuItem) this;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        return (MenuItem) this;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // Hidden items use GONE rather than INVISIBLE, so they take no space. That is why a layout
        // pass is requested afterwards.
        ViewPropertyUtils.setVisibility(mVMenuView, visible ? View.VISIBLE : View.GONE);
        ViewPropertyUtils.setVisibility(mActionView, visible ? View.VISIBLE : View.GONE);
        requestLayout();
        return (MenuItem) this;
    }

    public MenuItem updateIconInfoLandstyle(boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        if (mVMenuView != null) {
            // For a resource icon the current drawable is set again with the new flag, and for a
            // Lottie icon the animation is updated through VToolBarLottieDrawableUtils. An icon
            // set as a plain Drawable has neither source and is left as it is.
            if (ColorUtils.isValidResId(getIconResId())) {
                mVMenuView.setIcon(mVMenuView.getIcon(), canUseLandStyle);
            } else if (!StringUtils.isEmpty(mLottieDrawableFileName)) {
                VToolBarLottieDrawableUtils.updateLottieDrawableLandstyle(mVMenuView, getLottieDrawableFileName(),
                        isCanUseLandStyle());
            }
        }
        return (MenuItem) this;

    }

    public String getLottieDrawableFileName() {
        return mLottieDrawableFileName;
    }

    @VToolbar.MenuViewUIMode
    public int getMenuViewUIMode() {
        // Returns -1 when no menu view exists; refreshSetMenuUIModeText treats -1 like icon mode
        // when a title arrives.
        return mVMenuView == null ? -1 : mVMenuView.getCurMenuViewUIMode();
    }
}
