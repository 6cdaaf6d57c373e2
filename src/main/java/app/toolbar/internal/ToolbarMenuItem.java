/*
 * Implements MenuItem for a custom toolbar, backed either by a VMenuItemView that bindMenuItemView
 * creates or by a caller's plain View passed to bindView. Setters cache values in fields and push
 * them to whichever view is bound, while getTitle, isEnabled and isVisible read from the bound
 * view first. setUIMode clears the icon fields for modes isUIModeTxt accepts, and clears the title
 * for modes isUIModeIcon accepts. A bind method must run before setShowAsAction,
 * setActionView(View), expandActionView or collapseActionView, because these dereference menuView.
 * Action view expansion goes through the menu view's ToolbarMenuPresenter between beginMenuUpdate
 * and finishMenuUpdate.
 */
package app.toolbar.internal;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.CollapsibleActionView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemView;

import app.toolbar.ActionViewCallback;
import app.toolbar.ToolbarMenuPresenter;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.listener.VToolbarExpandedCollapsedActionViewListener;

public final class ToolbarMenuItem implements MenuItem {
    public MenuItem.OnActionExpandListener actionExpandListener;
    public View actionView;
    public CharSequence contentDescription;
    public final Context context;
    /**
     * Stored by setIconDrawable and setIconRes and passed back in by both MenuItem.setIcon
     * overloads; nothing else in this class reads it.
     */
    public boolean forceIcon;
    public int itemId;
    public String iconName = null;
    /**
     * -1 means no resource icon; it is reset to -1 when a drawable icon is applied or when
     * setUIMode gets a mode that isUIModeTxt accepts.
     */
    public int iconResId = -1;
    public boolean checkable;
    public boolean checked = false;
    public int order = 0;
    public int itemBackgroudId = 0;
    /**
     * Set true by expandActionView, which refuses to run again while it is true.
     */
    public boolean actionViewExpanded = false;
    /**
     * Defaults to 2, MenuItem.SHOW_AS_ACTION_ALWAYS; setActionView can OR more bits in, and
     * expandActionView passes the value to resolveCallback.
     */
    public int showAsAction = 2;
    /**
     * Cached title; getTitle uses it only while no VMenuItemView is bound.
     */
    public CharSequence title = null;
    public Intent intent = null;
    public ColorStateList iconTintListCache = null;
    public ColorStateList iconTintList = null;
    public PorterDuff.Mode iconTintMode = null;
    /**
     * Last visibility passed to setVisibilityAll, starting at 0 (View.VISIBLE); refreshStoreMenus
     * runs only when this value changes.
     */
    public int visibilityState = 0;
    /**
     * Set by either bind method from the toolbar's menu layout, and null until then.
     */
    public VActionMenuViewInternal menuView = null;
    /**
     * Created once by bindMenuItemView; when present, the getters prefer it over plainView.
     */
    public VMenuItemView menuItemView = null;
    /**
     * Caller-supplied view set by bindView; it is used when no VMenuItemView exists.
     */
    public View plainView = null;
    /** 1 marks an item mirrored into the bar from the linear menu; such items are removed on its next update. */
    public int extraFlags;

    public ToolbarMenuItem(Context context) {
        this.context = context;
    }

    /**
     * validateIcon may first switch the UI mode. The resource id and icon name are then cleared,
     * so the drawable is the only icon source, and any running icon animation is stopped before
     * the new icon is set.
     */
    public final void setIconDrawable(Drawable icon, boolean isForceIcon) {
        this.forceIcon = isForceIcon;
        validateIcon(icon);
        this.iconResId = -1;
        this.iconName = null;
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView != null) {
            vMenuItemView.stopMenuItemIconAnimation();
            vMenuItemView.setIcon(icon);
        }
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getShowAsAction() {
        return this.showAsAction;
    }

    /**
     * Switches the UI mode to 0 for a usable icon, unless the bound view's current mode already
     * passes isUIModeIcon (with no view bound, -1 is tested). Null, an empty String, or an Integer
     * that VResUtils.isAvailableResId rejects leave the mode as it is. Any other object counts as
     * usable, including the Boolean that setIconRes passes.
     */
    public final void validateIcon(Object icon) {
        VMenuItemView vMenuItemView = this.menuItemView;
        if (VToolbarUtils.isUIModeIcon(vMenuItemView == null ? -1 : vMenuItemView.getCurMenuViewUIMode())) {
            return;
        }
        if (icon == null) {
            return;
        }
        if ((icon instanceof String) && VStringUtils.isEmpty((String) icon)) {
            return;
        }
        if ((icon instanceof Integer) && !VResUtils.isAvailableResId(VStringUtils.safeUnboxInteger(icon, -1))) {
            return;
        }
        setUIMode(0);
    }

    /**
     * Creates the VMenuItemView at most once; later calls return at once, even with different ids
     * or titles. The new view is tagged with this item, and setTitle runs after the view exists so
     * the text reaches it.
     */
    public final void bindMenuItemView(int itemId, int order, CharSequence charSequence, VToolbarInternal vToolbarInternal) {
        if (this.menuItemView != null) {
            return;
        }
        this.menuView = vToolbarInternal.getMenuLayout();
        VMenuItemView vMenuItemView = new VMenuItemView(this.context, vToolbarInternal, this);
        this.menuItemView = vMenuItemView;
        this.order = order;
        this.itemId = itemId;
        VViewUtils.setTag(vMenuItemView, R.id_2.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        setTitle(charSequence);
        VMenuItemView vMenuItemView2 = this.menuItemView;
        // An id is assigned only when the view has none (-1, View.NO_ID) and itemId is positive;
        // for example, itemId 0 leaves the view without an id.
        if (vMenuItemView2 != null && vMenuItemView2.getId() == -1) {
            int id = this.itemId;
            if (id > 0) {
                this.menuItemView.setId(id);
            }
        }
    }

    /**
     * Returns true when there is no action view or it is not expanded. Otherwise the collapse
     * happens only if the menu view records this item as its actionViewItem; if another item is
     * recorded, the result is false and nothing changes.
     */
    @Override // android.view.MenuItem
    public final boolean collapseActionView() {
        View view = this.actionView;
        boolean z = true;
        if (view == null) {
            return true;
        }
        if (!this.actionViewExpanded) {
            return true;
        }
        MenuItem.OnActionExpandListener onActionExpandListener = this.actionExpandListener;
        // A listener that returns false vetoes the collapse before the menu view is touched.
        if (onActionExpandListener != null && !onActionExpandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        VActionMenuViewInternal vActionMenuViewInternal = this.menuView;
        if (vActionMenuViewInternal.actionViewItem != this) {
            z = false;
        } else {
            // The presenter's collapse is bracketed by beginMenuUpdate and finishMenuUpdate, and
            // actionViewItem is cleared only after the update finishes.
            vActionMenuViewInternal.beginMenuUpdate();
            ((ToolbarMenuPresenter) vActionMenuViewInternal.getMenuPresenter()).collapseActionView(this);
            vActionMenuViewInternal.finishMenuUpdate();
            vActionMenuViewInternal.actionViewItem = null;
        }
        return z;
    }

    /**
     * Action providers are not supported: the getter returns null and setActionProvider discards
     * its argument.
     */
    @Override // android.view.MenuItem
    public final ActionProvider getActionProvider() {
        return null;
    }

    @Override // android.view.MenuItem
    public final View getActionView() {
        return this.actionView;
    }

    /**
     * Shortcuts are not kept: both getters return char 0 and the shortcut setters discard their
     * arguments.
     */
    @Override // android.view.MenuItem
    public final char getAlphabeticShortcut() {
        return (char) 0;
    }

    @Override // android.view.MenuItem
    public final CharSequence getContentDescription() {
        return this.contentDescription;
    }

    /**
     * Returns the VMenuItemView if one is bound, else the plain view, else null when neither bind
     * method has run.
     */
    public final View getDisplayView() {
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView != null) {
            return vMenuItemView;
        }
        View view = this.plainView;
        return view != null ? view : vMenuItemView;
    }

    /**
     * Every item reports group 1, whatever it was created with.
     */
    @Override // android.view.MenuItem
    public final int getGroupId() {
        return 1;
    }

    @Override // android.view.MenuItem
    public final Drawable getIcon() {
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView == null) {
            return null;
        }
        return vMenuItemView.getIcon();
    }

    @Override // android.view.MenuItem
    public final ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    @Override // android.view.MenuItem
    public final PorterDuff.Mode getIconTintMode() {
        return this.iconTintMode;
    }

    @Override // android.view.MenuItem
    public final Intent getIntent() {
        return this.intent;
    }

    @Override // android.view.MenuItem
    public final int getItemId() {
        return this.itemId;
    }

    @Override // android.view.MenuItem
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override // android.view.MenuItem
    public final char getNumericShortcut() {
        return (char) 0;
    }

    @Override // android.view.MenuItem
    public final int getOrder() {
        return this.order;
    }

    @Override // android.view.MenuItem
    public final SubMenu getSubMenu() {
        return null;
    }

    /**
     * Once a VMenuItemView exists, its displayed text is returned in place of the cached title.
     */
    @Override // android.view.MenuItem
    public final CharSequence getTitle() {
        TextView textView = this.menuItemView;
        return textView != null ? textView.getText() : this.title;
    }

    @Override // android.view.MenuItem
    public final CharSequence getTitleCondensed() {
        return null;
    }

    @Override // android.view.MenuItem
    public final CharSequence getTooltipText() {
        return null;
    }

    @Override // android.view.MenuItem
    public final boolean hasSubMenu() {
        return false;
    }

    /**
     * Gravity 17 is Gravity.CENTER; only the VMenuItemView is centered, and a plain view is left
     * untouched.
     */
    public final void centerText() {
        TextView textView = this.menuItemView;
        if (textView != null) {
            textView.setGravity(17);
        }
    }

    /**
     * Expands only when an action view exists, it is not already expanded, and the listener does
     * not veto. Between beginMenuUpdate and finishMenuUpdate, any group action view is dismissed,
     * this item becomes the presenter's expandedItem, its layout params are flagged, presenter
     * items are refreshed, and the collapsed placeholder swaps the display view for the action
     * view.
     */
    @Override // android.view.MenuItem
    public final boolean expandActionView() {
        if (this.actionView == null || this.actionViewExpanded) {
            return false;
        }
        MenuItem.OnActionExpandListener onActionExpandListener = this.actionExpandListener;
        if (onActionExpandListener != null && !onActionExpandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        VActionMenuViewInternal vActionMenuViewInternal = this.menuView;
        vActionMenuViewInternal.beginMenuUpdate();
        ToolbarMenuPresenter toolbarMenuPresenter = (ToolbarMenuPresenter) vActionMenuViewInternal.getMenuPresenter();
        toolbarMenuPresenter.dismissMenuGroupActionView();
        toolbarMenuPresenter.expandedItem = this;
        View view = this.actionView;
        this.actionViewExpanded = true;
        // The display view must be bound at this point, and its params are flagged only when they
        // are the menu view's own LayoutParams type.
        ViewGroup.LayoutParams layoutParams = getDisplayView().getLayoutParams();
        if (layoutParams instanceof VActionMenuViewInternal.LayoutParams) {
            ((VActionMenuViewInternal.LayoutParams) layoutParams).isActionExpanded = true;
        }
        this.menuView.refreshMenuPresenterItems();
        // Listeners are told before (true) and after (false) the action view is swapped in
        for (int i = 0; i < VCollectionUtils.size(toolbarMenuPresenter.listeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(toolbarMenuPresenter.listeners, i);
            if (listener != null) {
                listener.onActionViewExpanded(this, view, true);
            }
        }
        toolbarMenuPresenter.collapsedPlaceholder.replaceView(getDisplayView(), view);
        VViewUtils.setTag(view, R.id.torviria_vcoordinatorbase_tag_vtoolbar_rom16_0, toolbarMenuPresenter.toolbarView.getVToolbar());
        // The callback is looked up from the current showAsAction, which setActionView may already
        // have widened.
        ActionViewCallback callback = toolbarMenuPresenter.resolveCallback(this.showAsAction);
        if (callback != null) {
            callback.onItemCollapsed(this);
        }
        // An action view that implements CollapsibleActionView is told of the expansion after the
        // swap and before the second round of listeners.
        if (view instanceof CollapsibleActionView) {
            ((CollapsibleActionView) view).onActionViewExpanded();
        }
        for (int j = 0; j < VCollectionUtils.size(toolbarMenuPresenter.listeners); j++) {
            VToolbarExpandedCollapsedActionViewListener listener = (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(toolbarMenuPresenter.listeners, j);
            if (listener != null) {
                listener.onActionViewExpanded(this, view, false);
            }
        }
        // actionViewItem is recorded only after finishMenuUpdate; collapseActionView compares
        // against it and does nothing when another item is recorded.
        vActionMenuViewInternal.finishMenuUpdate();
        vActionMenuViewInternal.actionViewItem = this;
        return true;
    }

    @Override // android.view.MenuItem
    public final boolean isActionViewExpanded() {
        return this.actionViewExpanded;
    }

    @Override // android.view.MenuItem
    public final boolean isCheckable() {
        return this.checkable;
    }

    @Override // android.view.MenuItem
    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Enabled state is not cached; it comes from the VMenuItemView when one is bound, otherwise
     * from the plain view.
     */
    @Override // android.view.MenuItem
    public final boolean isEnabled() {
        VMenuItemView vMenuItemView = this.menuItemView;
        return vMenuItemView != null ? VViewUtils.isViewEnableClick(vMenuItemView) : VViewUtils.isViewEnableClick(this.plainView);
    }

    /**
     * Visibility is likewise read from the bound view, not from visibilityState.
     */
    @Override // android.view.MenuItem
    public final boolean isVisible() {
        VMenuItemView vMenuItemView = this.menuItemView;
        return vMenuItemView != null ? VViewUtils.isVisibility(vMenuItemView) : VViewUtils.isVisibility(this.plainView);
    }

    @Override // android.view.MenuItem
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    /**
     * Inflates against a throwaway LinearLayout with attachToRoot false, so the root gets
     * LinearLayout layout params without being added to any parent, then goes through
     * setActionView(View).
     */
    @Override // android.view.MenuItem
    public final MenuItem setActionView(int resId) {
        Context context = this.context;
        setActionView(LayoutInflater.from(context).inflate(resId, new LinearLayout(context), false));
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setAlphabeticShortcut(char c) {
        return this;
    }

    /**
     * Checkable and checked are only stored; these setters update no bound view.
     */
    @Override // android.view.MenuItem
    public final MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * The description is cached and passed through VViewUtils to both the VMenuItemView and the
     * plain view.
     */
    @Override // android.view.MenuItem
    public final MenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        VViewUtils.setContentDescription(this.menuItemView, contentDescription);
        VViewUtils.setContentDescription(this.plainView, contentDescription);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setEnabled(boolean enabled) {
        VViewUtils.setEnabled(this.menuItemView, enabled);
        VViewUtils.setEnabled(this.plainView, enabled);
        return this;
    }

    /**
     * The assignment inside setIconRes, which runs after validateIcon, is the one that remains,
     * since setUIMode may reset iconResId to -1 in between.
     */
    @Override // android.view.MenuItem
    public final MenuItem setIcon(int iconRes) {
        this.iconResId = iconRes;
        setIconRes(iconRes, this.forceIcon);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIcon(Drawable icon) {
        setIconDrawable(icon, this.forceIcon);
        return this;
    }

    /**
     * When no mode has been set, SRC_IN is chosen so the tint list has a mode to apply with; a
     * later setIconTintMode replaces it.
     */
    @Override // android.view.MenuItem
    public final MenuItem setIconTintList(ColorStateList iconTintList) {
        this.iconTintList = iconTintList;
        if (this.iconTintMode == null) {
            this.iconTintMode = PorterDuff.Mode.SRC_IN;
        }
        setIconTint(iconTintList, this.iconTintMode);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIconTintMode(PorterDuff.Mode iconTintMode) {
        this.iconTintMode = iconTintMode;
        setIconTint(this.iconTintList, iconTintMode);
        return this;
    }

    /**
     * Caches both values and forwards them to the VMenuItemView; with no view bound, only the
     * fields change.
     */
    public final void setIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        this.iconTintList = colorStateList;
        this.iconTintMode = mode;
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView != null) {
            vMenuItemView.getIcon();
        }
        VMenuItemView vMenuItemView2 = this.menuItemView;
        if (vMenuItemView2 != null) {
            vMenuItemView2.setIconTint(this.iconTintList, this.iconTintMode);
        }
    }

    @Override // android.view.MenuItem
    public final MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * Alpha is clamped to the range 0..1 before it reaches either view; for example, 1.4 becomes
     * 1.0 and -0.2 becomes 0.0.
     */
    public final void setItemAlpha(float alpha) {
        float clamped = Math.min(Math.max(alpha, 0.0f), 1.0f);
        VViewUtils.setViewAlpha(this.menuItemView, clamped);
        VViewUtils.setViewAlpha(this.plainView, clamped);
    }

    @Override // android.view.MenuItem
    public final MenuItem setNumericShortcut(char c) {
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener onActionExpandListener) {
        this.actionExpandListener = onActionExpandListener;
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setShortcut(char c, char c2) {
        return this;
    }

    /**
     * An equal value returns early and skips refreshMenuPresenterItems; a new value needs menuView
     * to be set.
     */
    @Override // android.view.MenuItem
    public final void setShowAsAction(int actionEnum) {
        if (this.showAsAction == actionEnum) {
            return;
        }
        this.showAsAction = actionEnum;
        this.menuView.refreshMenuPresenterItems();
    }

    @Override // android.view.MenuItem
    public final MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitle(int strResId) {
        setTitle(VResUtils.getString(this.context, strResId));
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitleCondensed(CharSequence title) {
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTooltipText(CharSequence tooltipText) {
        return this;
    }

    /**
     * true maps to 0 (View.VISIBLE) and false to 8 (View.GONE), so a hidden item takes no layout
     * space.
     */
    @Override // android.view.MenuItem
    public final MenuItem setVisible(boolean visible) {
        setVisibilityAll(visible ? 0 : 8);
        return this;
    }

    /**
     * Binds a caller-supplied view in place of a VMenuItemView, and returns early when an action
     * view is already set. With no VMenuItemView, setTitle only caches the title, possibly
     * switching mode through setUIMode, and the view is tagged with this item as in
     * bindMenuItemView.
     */
    public final void bindView(int itemId, int order, View view, String str, VToolbarInternal vToolbarInternal) {
        if (this.actionView != null) {
            return;
        }
        this.menuView = vToolbarInternal.getMenuLayout();
        this.plainView = view;
        this.order = order;
        this.itemId = itemId;
        setTitle((CharSequence) str);
        VViewUtils.setTag(view, R.id_2.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        View view2 = this.plainView;
        // The id rule is the same as in bindMenuItemView: only a view without an id gets a
        // positive itemId.
        if (view2 != null && view2.getId() == -1) {
            int id = this.itemId;
            if (id > 0) {
                this.plainView.setId(id);
            }
        }
    }

    /**
     * Unless VStringUtils.hasFlag reports bit 1 in showAsAction, 33 is ORed in while existing bits
     * are kept; for example, the default 2 becomes 35. The presenter refresh that follows needs
     * menuView to be set.
     */
    @Override // android.view.MenuItem
    public final MenuItem setActionView(View view) {
        this.actionView = view;
        if (!VStringUtils.hasFlag(this.showAsAction, 1)) {
            this.showAsAction |= 33;
        }
        this.menuView.refreshMenuPresenterItems();
        return this;
    }

    /**
     * Follows the same sequence as setIconDrawable, but validateIcon receives the result of
     * isAvailableResId, which is neither a String nor an Integer, so only the null check and the
     * current-mode check apply. The drawable is resolved through VToolbarSymbolIconUtils only when
     * a VMenuItemView exists.
     */
    public final void setIconRes(int resId, boolean isForceIcon) {
        this.forceIcon = isForceIcon;
        validateIcon(VResUtils.isAvailableResId(resId));
        this.iconResId = resId;
        this.iconName = null;
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView != null) {
            vMenuItemView.stopMenuItemIconAnimation();
            Drawable drawableForId = VToolbarSymbolIconUtils.get().getDrawableForId(this.context, resId, true);
            vMenuItemView.setIcon(drawableForId);
        }
    }

    /**
     * A title switches the mode to 4 unless the current mode already passes isUIModeTxt. An empty
     * title leaves the mode alone, but a null title does not, since String.valueOf(null) yields
     * the non-empty "null". The switch runs first because setUIMode can clear the title and the
     * view text, which are set afterwards.
     */
    @Override // android.view.MenuItem
    public final MenuItem setTitle(CharSequence title) {
        VMenuItemView vMenuItemView = this.menuItemView;
        if (!VToolbarUtils.isUIModeTxt(vMenuItemView == null ? -1 : vMenuItemView.getCurMenuViewUIMode()) && !VStringUtils.isEmpty(String.valueOf(title))) {
            setUIMode(4);
        }
        this.title = title;
        TextView textView = this.menuItemView;
        if (textView != null) {
            textView.setText(title);
        }
        return this;
    }

    /**
     * Clears the icon fields for modes isUIModeTxt accepts, and the title and view text for modes
     * isUIModeIcon accepts, then hands the mode to the VMenuItemView; with no view bound, only the
     * fields change.
     */
    public final void setUIMode(int uiMode) {
        if (VToolbarUtils.isUIModeTxt(uiMode)) {
            this.iconResId = -1;
            this.iconName = null;
        } else if (VToolbarUtils.isUIModeIcon(uiMode)) {
            this.title = null;
            TextView textView = this.menuItemView;
            if (textView != null) {
                textView.setText((CharSequence) null);
            }
        }
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView != null) {
            vMenuItemView.setCurMenuViewUIMode(uiMode);
        }
    }

    /**
     * setOnMenuItemClickListener stores nothing, so within this class click handling is attached
     * here, on both possible views.
     */
    public final void setClickListeners(View.OnClickListener onClickListener) {
        VViewUtils.setOnClickListener(this.menuItemView, onClickListener);
        VViewUtils.setOnClickListener(this.plainView, onClickListener);
    }

    /**
     * Applies the visibility to both views and asks the parent of the VMenuItemView, or else of
     * the plain view, to lay out again. refreshStoreMenus runs only when the value differs from
     * visibilityState: hiding with 8 after 0 triggers it, repeating 8 does not, and neither does a
     * first call with 0.
     */
    public final void setVisibilityAll(int visibility) {
        VViewUtils.setVisibility(this.menuItemView, visibility);
        VViewUtils.setVisibility(this.plainView, visibility);
        VMenuItemView vMenuItemView = this.menuItemView;
        if (vMenuItemView != null && vMenuItemView.getParent() != null) {
            this.menuItemView.getParent().requestLayout();
        } else if (this.plainView != null && this.plainView.getParent() != null) {
            this.plainView.getParent().requestLayout();
        }
        if (this.visibilityState != visibility) {
            this.visibilityState = visibility;
            VActionMenuViewInternal vActionMenuViewInternal = this.menuView;
            if (vActionMenuViewInternal != null) {
                // The refresh receives the toolbar's current menu show count and is skipped when
                // no menu view is bound, though visibilityState is still updated.
                vActionMenuViewInternal.refreshStoreMenus(vActionMenuViewInternal.mVToolbarInternal.getCurrentMenuShowCount());
            }
        }
    }
}
