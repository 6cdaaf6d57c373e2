/*
 * Holds a "see more" cell in a resource list. The constructor sizes the author_item layout from
 * dimension resources picked by an int type. A click forwards the position stored by
 * updateViewHolder to the registered OnImageClickListener. The size fields are static, so each
 * construction overwrites them for every holder.
 */
package com.evmerel.theme.recyclerview;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;


public final class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Shared by all instances: the values from the most recently built holder win, and both are -1
     * until the first construction.
     */
    public static int itemHeight = -1;
    public static int itemWidth = -1;
    public LRecyclerViewAdapter.OnImageClickListener clickCallback;
    public int position;

    public AuthorViewHolder(View view, int i) {
        super(view);
        Resources resources = ThemeApp.getInstance().getResources();
        itemWidth = resources.getDimensionPixelSize(R.dimen.diy_resource_item_style_maxwidth);
        itemHeight = resources.getDimensionPixelSize(R.dimen.reslist_three_item_image_height);
        // Types 4 and 12 pick other height dimensions; any other value keeps the three-item
        // height.
        if (i == 4) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
        } else if (i == 12) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_input_skin);
        }
        // The listener is set on the root view, so the whole cell is clickable.
        view.setOnClickListener(this);
        // Only the height is scaled by the width dp change rate; for example 300 px at a rate of
        // 1.2 becomes 360, while the width stays the raw dimension.
        itemHeight = (int) (itemHeight * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.author_item);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        linearLayout.setLayoutParams(layoutParams);
    }

    public static View inflateHolderView(ViewGroup viewGroup) {
        // Inflated with no parent, and night mode is applied with argument 0 before the view is
        // returned.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.author_see_more_layout, (ViewGroup) null);
        ThemeUtils.setNightMode(viewInflate, 0);
        return viewInflate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LRecyclerViewAdapter.OnImageClickListener resItemClickListener = this.clickCallback;
        if (resItemClickListener != null) {
            // Reports the stored position with -1 and 7; a click does nothing while no listener is
            // set.
            resItemClickListener.onImageClick(this.position, -1, 7);
        }
    }

    public void setAuthorItemClickListener(LRecyclerViewAdapter.OnImageClickListener resItemClickListener) {
        this.clickCallback = resItemClickListener;
    }

    /**
     * Must be called on bind so clicks report the current position; until then the position is 0.
     */
    public void updateViewHolder(int i) {
        this.position = i;
    }
}
