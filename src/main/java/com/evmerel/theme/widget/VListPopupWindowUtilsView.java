/*
 * Wraps one VListPopupWindow, created in the constructor, and exposes fluent setters that each
 * return this, so calls can be chained before show(). Most setters write straight into public
 * fields of the popup. The color setters also clear autoResolveColors. The icon-color setters and
 * updateItemEnable also call notifyDataSetChanged on the popup's internal adapter when one exists,
 * so visible rows redraw. Per-item updates look an item up by position in the popup's itemInfos
 * list and change nothing when no item comes back. Dismiss listeners are added and removed under a
 * lock on the popup object.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.torviria.core.utils.VCollectionUtils;
import app.dalletec.ThemeIconUtils2;
import com.torviria.widget.popup.VListPopupWindow;

import app.popup.ItemInfo;

import java.util.List;

public class VListPopupWindowUtilsView {
    /**
     * The one popup this wrapper drives; it is assigned once in the constructor and never
     * replaced, so every setter and getter acts on the same instance.
     */
    private VListPopupWindow mVListPopupWindow;

    /**
     * The int color becomes a single-state ColorStateList, so the icon gets that color in every
     * state. The adapter refresh is skipped when the popup has no internal adapter yet.
     */
    public VListPopupWindowUtilsView setItemIconColor(int i) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        popupWindow.iconColor = ColorStateList.valueOf(i);
        BaseAdapter adapter = popupWindow.internalAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Each of the four color setters clears autoResolveColors after storing its color.
        popupWindow.autoResolveColors = false;
        return this;
    }

    /**
     * Unlike the icon-color setters, the text-color setters do not notify the adapter, so rows
     * already on screen are not told to redraw here.
     */
    public VListPopupWindowUtilsView setItemTextColor(int i) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        popupWindow.titleColor = ColorStateList.valueOf(i);
        popupWindow.autoResolveColors = false;
        return this;
    }

    public VListPopupWindowUtilsView setItemTextColor(ColorStateList colorStateList) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        popupWindow.titleColor = colorStateList;
        popupWindow.autoResolveColors = false;
        return this;
    }

    public VListPopupWindowUtilsView setItemIconColor(ColorStateList colorStateList) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        popupWindow.iconColor = colorStateList;
        BaseAdapter adapter = popupWindow.internalAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        popupWindow.autoResolveColors = false;
        return this;
    }

    /**
     * The popup is built here, so every later call has a non-null popup to act on.
     */
    public VListPopupWindowUtilsView(Context context) {
        this.mVListPopupWindow = createPopupMenu(context);
    }

    private VListPopupWindow createPopupMenu(Context context) {
        return new VListPopupWindow(context, null);
    }

    /**
     * Locks the popup instance, so adds and removes from different threads do not interleave on dismissListeners.
     * A null listener is ignored.
     */
    public VListPopupWindowUtilsView addOnDimisslistener(PopupWindow.OnDismissListener onDismissListener) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        synchronized (popupWindow) {
            if (onDismissListener != null) {
                popupWindow.dismissListeners.add(onDismissListener);
            }
        }
        return this;
    }

    public VListPopupWindowUtilsView dismiss() {
        this.mVListPopupWindow.dismiss();
        return this;
    }

    public VListPopupWindow geVListPopupWindow() {
        return this.mVListPopupWindow;
    }

    /**
     * Returns null while the popup has no internal adapter.
     */
    public ListAdapter getMenuAdapter() {
        VListPopupWindow.PopupAdapter vListPopupAdapter = this.mVListPopupWindow.internalAdapter;
        if (vListPopupAdapter == null) {
            return null;
        }
        return vListPopupAdapter;
    }

    public int getWidth() {
        return this.mVListPopupWindow.getWidth();
    }

    public boolean isShowing() {
        return this.mVListPopupWindow.isShowing();
    }

    /**
     * Uses the same lock on the popup as addOnDimisslistener, so a removal cannot interleave with
     * an add; a null listener is ignored here too.
     */
    public VListPopupWindowUtilsView removeOnDimisslistener(PopupWindow.OnDismissListener onDismissListener) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        synchronized (popupWindow) {
            if (onDismissListener != null) {
                popupWindow.dismissListeners.remove(onDismissListener);
            }
        }
        return this;
    }

    public VListPopupWindowUtilsView setAnchorView(View view) {
        this.mVListPopupWindow.setAnchorView(view);
        return this;
    }

    public VListPopupWindowUtilsView setAnimation(int i) {
        this.mVListPopupWindow.anchorPosition = i;
        return this;
    }

    public VListPopupWindowUtilsView setBackgroundDrawable(Drawable drawable) {
        this.mVListPopupWindow.setBackgroundDrawable(drawable);
        return this;
    }

    public VListPopupWindowUtilsView setCustomPopRangeHeight(int i) {
        this.mVListPopupWindow.customPopRangeHeight = i;
        return this;
    }

    public VListPopupWindowUtilsView setDefaultDropDownOffset() {
        this.mVListPopupWindow.setDefaultDropDownOffset();
        return this;
    }

    public VListPopupWindowUtilsView setDefaultDropDownOffsetHorPlusOffset(int i) {
        this.mVListPopupWindow.extraHorizontalOffset = i;
        return this;
    }

    public VListPopupWindowUtilsView setDefaultDropDownOffsetVerPlusOffset(int i) {
        this.mVListPopupWindow.extraVerticalOffset = i;
        return this;
    }

    /**
     * Stores the max width and clears limitMaxWidth; setDropDownItemMinWidth does the same for
     * minWidth and limitMinWidth.
     */
    public VListPopupWindowUtilsView setDropDownItemMaxWidth(int i) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        popupWindow.maxWidth = i;
        popupWindow.limitMaxWidth = false;
        return this;
    }

    public VListPopupWindowUtilsView setDropDownItemMinWidth(int i) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        popupWindow.minWidth = i;
        popupWindow.limitMinWidth = false;
        return this;
    }

    /**
     * The theme color is reapplied only when the flag actually changes; for example, calling with
     * true twice in a row runs applyThemeColor once.
     */
    public VListPopupWindowUtilsView setFollowSystemColor(boolean z) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        if (popupWindow.useSystemColor != z) {
            popupWindow.useSystemColor = z;
            ThemeIconUtils2.applyThemeColor(popupWindow.context, z, popupWindow);
        }
        return this;
    }

    public VListPopupWindowUtilsView setHorizontalOffset(int i) {
        this.mVListPopupWindow.setHorizontalOffset(i);
        return this;
    }

    public VListPopupWindowUtilsView setIsExtraVerOffsetFollowDirection(boolean z) {
        this.mVListPopupWindow.extraVerticalOffsetFollowDirection = z;
        return this;
    }

    public VListPopupWindowUtilsView setItemDataInfos(List<ItemInfo> list) {
        this.mVListPopupWindow.setItemDataInfos(list);
        return this;
    }

    public VListPopupWindowUtilsView setItemTextAppearance(int i) {
        // 文字外观不做处理
        return this;
    }

    public VListPopupWindowUtilsView setItemTextSize(int i) {
        this.mVListPopupWindow.textSize = i;
        return this;
    }

    public VListPopupWindowUtilsView setLeftIconViewWidthHeight(int i) {
        this.mVListPopupWindow.iconTint = i;
        return this;
    }

    public VListPopupWindowUtilsView setMaxFontLevel(int i) {
        this.mVListPopupWindow.fontStyle = i;
        return this;
    }

    public VListPopupWindowUtilsView setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mVListPopupWindow.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public VListPopupWindowUtilsView setVerticalOffset(int i) {
        this.mVListPopupWindow.setVerticalOffset(i);
        return this;
    }

    public VListPopupWindowUtilsView show() {
        this.mVListPopupWindow.show();
        return this;
    }

    /**
     * When VCollectionUtils.getItem returns null for position i, nothing changes. Of the four
     * per-item updates, only this one refreshes the adapter. The drawable, divider and dot updates
     * change the ItemInfo without notifying, so they alone do not make a showing popup redraw.
     */
    public VListPopupWindowUtilsView updateItemEnable(int i, boolean z) {
        VListPopupWindow popupWindow = this.mVListPopupWindow;
        ItemInfo item = (ItemInfo) VCollectionUtils.getItem(popupWindow.itemInfos, i);
        if (item != null) {
            item.enabled = z;
            BaseAdapter adapter = popupWindow.internalAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    public VListPopupWindowUtilsView updateItemLeftDrawable(int i, Drawable drawable) {
        ItemInfo item = (ItemInfo) VCollectionUtils.getItem(this.mVListPopupWindow.itemInfos, i);
        if (item != null) {
            // leftIconSource is cleared along with the assignment, so the item keeps only the
            // drawable just set as its left icon.
            item.leftDrawable = drawable;
            item.leftIconSource = null;
        }
        return this;
    }

    public VListPopupWindowUtilsView updateItemShowDivider(int i, boolean z) {
        ItemInfo item = (ItemInfo) VCollectionUtils.getItem(this.mVListPopupWindow.itemInfos, i);
        if (item != null) {
            item.showDivider = z;
        }
        return this;
    }

    public VListPopupWindowUtilsView updateItemShowDot(int i, boolean z) {
        ItemInfo item = (ItemInfo) VCollectionUtils.getItem(this.mVListPopupWindow.itemInfos, i);
        if (item != null) {
            item.showDot = z;
        }
        return this;
    }
}
