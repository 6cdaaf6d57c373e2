/*
 * RecyclerView adapter that shows ThemeItems with a single holder type. Every view inflates
 * vip_retain_with_res_item without a parent and is wrapped in a VipUsingViewHolder, and binding
 * passes the item, its position and the total count to updateView. The constructor stores the
 * caller's list reference, so changes to that list show up in the next count or bind.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.richui.R;

import java.util.ArrayList;

public final class VipResourceAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with its argument, which may be null; getItemCount then
     * reports 0.
     */
    public ArrayList items = new ArrayList();
    public LayoutInflater inflater = null;

    public VipResourceAdapter(Context context, ArrayList<ThemeItem> list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int index) {

        if (viewHolder instanceof VipUsingViewHolder) {
            ThemeItem current = null;
            // An out-of-range position binds a null item instead of throwing.
            if(items != null && index >= 0 && index < items.size())
                current = (ThemeItem)(items.get(index));

            ((VipUsingViewHolder)viewHolder).updateView(current, index, getItemCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view ;
        // With a null parent, the item root's layout_ attributes are not applied.
        view =  inflater.inflate(R.layout.vip_retain_with_res_item,null);

        return new VipUsingViewHolder(view);
    }
}
