/*
 * Shows a list of strings, one text row each, and shows a short toast with the row's bound
 * position when a row is tapped. Rows come from new_list_item, and a null list gives zero rows.
 */
package com.evmerel.theme.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

import java.util.List;

public class ResNewListAdapter extends RecyclerView.Adapter<ResNewListAdapter.ItemViewHolder> {

    public List<String> data;

    public ResNewListAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list_item, parent, false);
        return new ResNewListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String item = data.get(position);
        holder.titleText.setText(item);

        // Each bind sets a new listener in place of the one from the row's previous binding; it
        // captures the position passed to this call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "i === " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.new_item_tv);
        }
    }
}
