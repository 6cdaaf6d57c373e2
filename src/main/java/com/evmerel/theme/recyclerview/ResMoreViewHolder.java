/*
 * Holds the "see more" row of a resource list: it finds the link text, colors it for the current
 * look, and forwards its clicks to an adapter listener.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

import d6.ThemeColorUtils;

import com.evmerel.theme.utils.MaterialYouUtils;

public class ResMoreViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ResMoreViewHolder";

    private TextView seeMore;

    public ResMoreViewHolder(View view, Context context, boolean isListType) {
        super(view);
        seeMore = view.findViewById(R.id.recommend_see_more);
        updateTextColor(context, isListType);
    }

    public static View inflateHolderView(ViewGroup parent) {
        // parent only supplies the context; with a null root, the view is neither attached nor
        // given layout params from parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_see_more, null);
    }

    public void setSeeMoreOnClick(ResRecyclerViewAdapter.OnSeeMoreClickListener listener) {
        // Each call replaces the previous click listener, and the adapter listener is called with
        // no arguments.
        seeMore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSeeMoreClick();
                    }
                }
        );
    }

    public void updateTextColor(Context context, boolean isListType) {
        // Under Material You the text takes the theme's colorPrimary; otherwise list layouts use
        // the gray text color and other layouts use the hot-text color.
        if (MaterialYouUtils.isMaterialYouEnable(context)) {
            seeMore.setTextColor(ThemeColorUtils.getColor(context, android.R.attr.colorPrimary, 0));
        } else {
            if (isListType) {
                seeMore.setTextColor(ContextCompat.getColor(context, R.color.origin_text_gray));
            } else {
                seeMore.setTextColor(ContextCompat.getColor(context, R.color.global_hot_text_color));
            }
        }
    }
}
