/*
 * Holds a group header row whose inflated title text gets typeface 70 from TypefaceUtils, and
 * keeps a fromSetting flag set through setFromSetting.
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

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    /** Set when the list was opened from the system settings. */
    public boolean fromSetting;

    public BannerViewHolder(View view) {
        super(view);
    }

    public static View inflateHolderView(ViewGroup viewGroup) {
        // Inflated with no parent view.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_list_group_layout, (ViewGroup) null);
        TypefaceUtils.setTypeface((TextView) viewInflate.findViewById(R.id.group_title_text), 70);
        return viewInflate;
    }

    public void updateViewHolder(int i, ArrayList<BannerItem> arrayList) {
    }

    public void setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }
}
