/*
 * View holder for a topic list item that exposes its FilterImageView icon with animation allowed.
 */
package com.evmerel.theme.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.FilterImageView;

public final class TopicViewHolder extends RecyclerView.ViewHolder {
    public final FilterImageView topicIcon;

    public TopicViewHolder(View itemView) {
        super(itemView);
        topicIcon = itemView.findViewById(R.id.img_topic_icon);
        topicIcon.setAllowAnim(true);
    }

    public static View inflateHolderView(ViewGroup viewGroup) {
        // Inflated against the parent without attaching, so the root's layout_ attributes are
        // applied and RecyclerView adds the view itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_list_item_layout, viewGroup, false);
    }
}
