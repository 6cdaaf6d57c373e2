/*
 * Supplies a group row built from the local list group layout, with a typeface applied to its
 * title. updateViewHolder does nothing, so the row shows only what the layout defines.
 */
package com.evmerel.theme.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.utils.TypefaceUtils;

import java.util.ArrayList;

public class ResLocalRecommendViewHolder extends RecyclerView.ViewHolder  {

    public ResLocalRecommendViewHolder(View itemView) {
        super(itemView);
    }

    public static View inflateHolderView(ViewGroup parent) {
        // With a null root, the layout's own root layout parameters are not resolved against the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_list_group_layout, null);
        TextView title = (TextView) view.findViewById(R.id.group_title_text);
        TypefaceUtils.setTypeface(title, 70);
        return view;
    }

    public void updateViewHolder(int pos, ArrayList<BannerItem> list) {
    }

}
