/*
 * A MenuItem that keeps only an item id and a title. Other getters return null, 0, false or '\0';
 * other setters ignore their argument and return null, and setShowAsAction does nothing. Call
 * chaining therefore only works from setTitle(CharSequence).
 */
package app.menu2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class StubMenuItem implements MenuItem {
    /**
     * Has no setter method, so callers assign it directly; it starts at 0.
     */
    public int itemId;
    public CharSequence title;

    public StubMenuItem() {
        this.itemId = 0;
    }

    public final MenuItem setActionView(int actionView) {
        return null;
    }

    public final MenuItem setIcon(int iconResId) {
        return null;
    }

    /**
     * The resource id is ignored: the stored title does not change and null is returned.
     */
    public final MenuItem setTitle(int title) {
        return null;
    }

    public final MenuItem setActionView(View view) {
        return null;
    }

    public final MenuItem setIcon(Drawable icon) {
        return null;
    }

    public final boolean collapseActionView() {
        return false;
    }

    public final boolean expandActionView() {
        return false;
    }

    public final ActionProvider getActionProvider() {
        return null;
    }

    public final View getActionView() {
        return null;
    }

    public final char getAlphabeticShortcut() {
        return '\0';
    }

    public final int getGroupId() {
        return 0;
    }

    public final Drawable getIcon() {
        return null;
    }

    public final Intent getIntent() {
        return null;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    public final char getNumericShortcut() {
        return '\0';
    }

    public final int getOrder() {
        return 0;
    }

    public final SubMenu getSubMenu() {
        return null;
    }

    /**
     * Returns null until setTitle(CharSequence) is called.
     */
    public final CharSequence getTitle() {
        return this.title;
    }

    /**
     * No condensed form is derived from the title; this stays null even after a title is set.
     */
    public final CharSequence getTitleCondensed() {
        return null;
    }

    public final boolean hasSubMenu() {
        return false;
    }

    public final boolean isActionViewExpanded() {
        return false;
    }

    public final boolean isCheckable() {
        return false;
    }

    public final boolean isChecked() {
        return false;
    }

    /**
     * Reports disabled whatever setEnabled was given, since that setter stores nothing.
     */
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Reports invisible whatever setVisible was given, since that setter stores nothing.
     */
    public final boolean isVisible() {
        return false;
    }

    public final MenuItem setActionProvider(ActionProvider provider) {
        return null;
    }

    public final MenuItem setAlphabeticShortcut(char alphaChar) {
        return null;
    }

    public final MenuItem setCheckable(boolean z) {
        return null;
    }

    public final MenuItem setChecked(boolean z) {
        return null;
    }

    public final MenuItem setEnabled(boolean z) {
        return null;
    }

    public final MenuItem setIntent(Intent intent) {
        return null;
    }

    public final MenuItem setNumericShortcut(char numericChar) {
        return null;
    }

    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        return null;
    }

    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        return null;
    }

    public final MenuItem setShortcut(char c, char c2) {
        return null;
    }

    public final void setShowAsAction(int i) {
    }

    public final MenuItem setShowAsActionFlags(int i) {
        return null;
    }

    public final MenuItem setTitleCondensed(CharSequence title) {
        return null;
    }

    public final MenuItem setVisible(boolean z) {
        return null;
    }

    /**
     * The only setter that stores its value and returns this.
     */
    public final MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
}
