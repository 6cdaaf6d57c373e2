/*
 * Holds the data for one card in the sheet: its title, an applyType code handed back to the click
 * callback, a widget type passed on to the last card's view, and enable and selector flags.
 * RecyclerAdapter reads these while binding. An applyType of 100 greys the title and stops the
 * callback.
 */
package com.evmerel.theme.widget.sheet;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

public class RecyclerItem extends BaseItem {
    private String title;
    private int applyType;
    private int widgetType;
    private boolean subtitleSingleLine;
    /**
     * Passed to the row's setEnabled on every bind.
     */
    private boolean enable = true;
    @Nullable
    private OnItemClickListener onClickListener;
    /**
     * No setter exists, so this stays true and the adapter always calls applySelectorState.
     */
    private boolean showListItemSelector = true;

    public RecyclerItem(String title, int applyType, int widgetType, @Nullable OnItemClickListener onItemClickListener) {
        this.title = title;
        this.applyType = applyType;
        this.widgetType = widgetType;
        // Always starts true, whatever the caller passes; only the setter changes it.
        this.subtitleSingleLine = true;
        this.onClickListener = onItemClickListener;
    }

    /**
     * 100 is the value the adapter treats as display only: grey title, no callback.
     */
    public int getApplyType() {
        return applyType;
    }

    @Nullable
    public OnItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The adapter forwards this only for cards that end a list or group.
     */
    public int getWidgetType() {
        return widgetType;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isShowListItemSelector() {
        return showListItemSelector;
    }

    public boolean isSubtitleSingleLine() {
        return subtitleSingleLine;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnClickListener(@Nullable OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setSubtitleSingleLine(boolean subtitleSingleLine) {
        this.subtitleSingleLine = subtitleSingleLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public String toString() {
        return "RecyclerItem{" +
                "title='" + title + '\'' +
                ", applyType=" + applyType +
                ", widgetType=" + widgetType +
                ", subtitleSingleLine=" + subtitleSingleLine +
                ", enable=" + enable +
                ", showListItemSelector=" + showListItemSelector +
                '}';
    }

    /**
     * The second argument receives the item's applyType, not its index in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(DialogInterface dialog, int position);
    }
}
