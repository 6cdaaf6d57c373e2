/*
 * Shows a row of itemCount indicator items with a fixed layout, and highlights only the last one.
 * The count is fixed at construction, and the context is used only to build the inflater.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

public class GuideIndicatorRecyclerAdapter extends RecyclerView.Adapter<GuideIndicatorRecyclerAdapter.ViewHolder> {

    public final LayoutInflater inflater;
    public final int itemCount;
    public GuideIndicatorRecyclerAdapter(int itemCount, Context context) {
        this.itemCount = itemCount;
        // The inflater is built once here and reused by every onCreateViewHolder call.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View indicatorView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the indicator child once per holder, so binding only has to change its
            // background.
            indicatorView = itemView.findViewById(R.id.indicator);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.theme_guide_indicator_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the final position gets the selected background. The else branch must reset the
        // other positions because holders are recycled and may still carry the selected drawable;
        // with itemCount 0 nothing is ever bound.
        if (position == itemCount - 1) {
            holder.indicatorView.setBackgroundResource(R.drawable.theme_guide_indicator_item_selected_bg);
        } else {
            holder.indicatorView.setBackgroundResource(R.drawable.theme_guide_indicator_item_unselected_bg);
        }
    }
}
