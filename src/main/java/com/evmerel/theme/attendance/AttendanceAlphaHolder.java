/*
 * Sets up the views of the transparency editing row. The row container gets a rounded background
 * whose colour comes from attendance_item_bg_color and whose radius ThemeAppIconManager derives
 * from the margin_12 dimension. The seek bar is created and styled once in the constructor, so
 * binding code only has to set its progress and the label text.
 */
package com.evmerel.theme.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat;

/**
 * 描述：透明度编辑界面holder
 */
public class AttendanceAlphaHolder extends RecyclerView.ViewHolder {
    public VProgressSeekbarCompat seekBar;
    public TextView transparentText;
    public LinearLayout layout;

    public AttendanceAlphaHolder(@NonNull View itemView) {
        super(itemView);

        // Each new holder builds its own drawable, so recycled rows do not share one background
        // instance.
        VRoundedCornerDrawable v2Drawable = new VRoundedCornerDrawable();
        v2Drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.attendance_item_bg_color));
        int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100);
        v2Drawable.setCornerRadius(filletByStyle);
        v2Drawable.setG2RoundRect(true);

        layout = itemView.findViewById(R.id.rl_layout);
        layout.setBackground(v2Drawable);
        seekBar = itemView.findViewById(R.id.gear_seekbar_compat);
        transparentText = itemView.findViewById(R.id.tv_transparent);
        applySeekbarStyle(seekBar);
    }

    /**
     * Calls createSeekbar first and then turns on system colour and vigour style. A null bar, as
     * when the layout has no gear_seekbar_compat, is skipped.
     */
    public final void applySeekbarStyle(VProgressSeekbarCompat seekBar) {
        if (seekBar != null) {
            seekBar.createSeekbar();
            seekBar.setFollowSystemColor(true);
            seekBar.setVigourStyle(true);
        }
    }
}
