/*
 * A section header row with a title and a count; ScreenAdapter inflates it through
 * inflateMakeFontHolderView, fills it with setTvName and setTvNameNum, and calls
 * setTextViewSpacing so that every header except the first gets top padding.
 */
package com.evmerel.theme.makefont;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import annotations.ContextAnnotation;

import com.evmerel.theme.ThemeApp;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView = null;
    public TextView titleNumView = null;
    public View rootView;

    public TitleViewHolder(@NonNull @ContextAnnotation View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.titleView = itemView.findViewById(R.id.tv_list_title);
        this.titleNumView = itemView.findViewById(R.id.tv_list_title_num);
    }

    public static View inflateMakeFontHolderView(final ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.title_list_layout,
                viewGroup, false);
    }

    public void setTvName(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTvNameNum(String text) {
        if (titleNumView != null) {
            titleNumView.setText(text);
        }
    }

    /**
     * Takes a string resource id instead of text.
     */
    public void setTvName(int text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTextViewSpacing(int position){
        if (rootView != null) {
            int spacingDp = 0;
            // The first header gets zero top padding and any other gets the margin_28 size in
            // pixels; the padding is set on every call because a reused holder may move between
            // these cases.
            if (position != 0) {
                spacingDp = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28);
            }
            rootView.setPadding(0, spacingDp, 0, 0);
        }
    }
}
