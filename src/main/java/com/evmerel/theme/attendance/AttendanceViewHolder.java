/*
 * Holds the views of one attendance editing row and gives them a fixed look when the holder is
 * created. The look is a rounded themed background on rl_layout, system-following colours on the
 * title editor, a hidden delete icon and two typefaces split between labels and values. The two
 * arrow images are only looked up and not kept. Binding code works only with the title, target and
 * repeat fields and their layouts.
 */
package com.evmerel.theme.attendance;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.edittext.VEditText;

/**
 * 描述：签到编辑界面holder
 */
public class AttendanceViewHolder extends RecyclerView.ViewHolder {
    public VEditText titleEdit;
    public TextView targetData;
    public TextView repeatFrequency;
    public View deleteView;
    public LinearLayout rlLayout;
    public View repeatTypeLayout;
    public View targetLayout;
    public RelativeLayout titleLayout;
    public View emptyView;
    public TextView targetTypeName;
    public TextView targetTypeRepeat;

    public AttendanceViewHolder(@NonNull View itemView) {
        super(itemView);
        rlLayout = itemView.findViewById(R.id.rl_layout);

        // Uses the same background recipe as the transparency row, so both kinds of row match:
        // colour attendance_item_bg_color and a radius from ThemeAppIconManager applied to
        // margin_12.
        VRoundedCornerDrawable v2Drawable = new VRoundedCornerDrawable();
        v2Drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.attendance_item_bg_color));
        int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100);
        v2Drawable.setCornerRadius(filletByStyle);
        v2Drawable.setG2RoundRect(true);
        rlLayout.setBackground(v2Drawable);

        titleLayout = itemView.findViewById(R.id.rl_title_layout);
        titleEdit = itemView.findViewById(R.id.tv_attendance_title);
        deleteView = itemView.findViewById(R.id.iv_delete);
        targetTypeName = itemView.findViewById(R.id.tv_target_type_name);
        targetData = itemView.findViewById(R.id.tv_attendance_target_data);
        repeatFrequency = itemView.findViewById(R.id.tv_attendance_repeat_frequency);
        targetTypeRepeat = itemView.findViewById(R.id.tv_target_type_repeat);

        targetLayout = itemView.findViewById(R.id.rl_target_layout);

        repeatTypeLayout = itemView.findViewById(R.id.rl_repeat_type);
        emptyView = itemView.findViewById(R.id.v_empty);
        ImageView imgTargetArrow = itemView.findViewById(R.id.listitem_target_arrow);
        ImageView imgFrequencyArrow = itemView.findViewById(R.id.listitem_frequency_arrow);

        // The delete icon starts hidden in every new holder, so binding code must make it visible
        // where it is wanted.
        deleteView.setVisibility(View.GONE);
        titleEdit.setFollowSystemColor(true);
        titleEdit.setFollowSystemColor(true);
        titleEdit.setViewDefaultColor();

        // The title editor, target type name and repeat label share the first typeface, while the
        // target value and repeat frequency texts use the second.
        Typeface mediumType = FontUtils.getHanYiTypeface(65, 0, true, true);
        Typeface normalType = FontUtils.getHanYiTypeface(55, 0, true, true);
        titleEdit.setTypeface(mediumType);
        targetTypeName.setTypeface(mediumType);
        targetData.setTypeface(normalType);
        targetTypeRepeat.setTypeface(mediumType);
        repeatFrequency.setTypeface(normalType);
    }

}
