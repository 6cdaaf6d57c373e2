package com.evmerel.theme.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ResListUtils;

/**
 * Header of a rank list (sub list 25): shows the rank's title, subtitle and update time from the
 * list info.
 */
public class PartitionRankImgLayout extends LinearLayout {
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView updateTimeView;

    public PartitionRankImgLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.partition_rank_layout, this, true);
        titleView = findViewById(R.id.partition_rank_item_title);
        subTitleView = findViewById(R.id.partition_rank_item_sub_title);
        updateTimeView = findViewById(R.id.partition_rank_item_update_time);
    }

    public void setReslistInfo(ResListUtils.ResListInfo info) {
        titleView.setText(info.title);
        subTitleView.setText(info.subTitle);
        updateTimeView.setText(info.updateTime);
    }
}
