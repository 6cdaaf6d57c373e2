/*
 * Holds the subtitle text view of a title row in the attendance editing list, looked up once so
 * binding code can set its text.
 */
package com.evmerel.theme.attendance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.external.R;

/**
 * 描述：签到编辑界面标题holder
 */
public class AttendanceTitleHolder extends RecyclerView.ViewHolder {
    public TextView subTitle;

    public AttendanceTitleHolder(@NonNull View itemView) {
        super(itemView);
        subTitle = itemView.findViewById(R.id.tv_sub_title);
    }
}
