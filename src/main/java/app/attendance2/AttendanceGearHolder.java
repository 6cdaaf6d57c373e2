/*
 * Row holder for a rounded card holding a gear-style progress seek bar and a transparency text
 * view. The constructor does all setup once per inflated row. It paints the card background,
 * configures the seek bar from color resource ids, and narrows the side margins when the system
 * font is at its largest levels.
 */
package app.attendance2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat;

public final class AttendanceGearHolder extends RecyclerView.ViewHolder {
    public final LinearLayout layout;
    public final VProgressSeekbarCompat seekBar;
    public final TextView transparentView;

    public AttendanceGearHolder(View itemView) {
        super(itemView);
        // 背景
        VRoundedCornerDrawable backgrounds = new VRoundedCornerDrawable();
        backgrounds.setColor(ThemeApp.getInstance().getResources()
                .getColor(R.color.attendance_item_bg_color));
        // The corner radius comes from the theme icon manager's style-dependent fillet, with
        // margin_12 passed as its base value.
        backgrounds.setRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12),
                100));
        backgrounds.setG2RoundRect(true);
        // The cast requires rl_layout to be a LinearLayout in the item layout, and the card
        // background is set on that view.
        layout = (LinearLayout) itemView.findViewById(R.id.rl_layout);
        layout.setBackground(backgrounds);
        seekBar = itemView.findViewById(R.id.gear_seekbar_compat);
        transparentView = itemView.findViewById(R.id.tv_transparent);
        // The seek bar may be absent from the layout, so all of its setup is skipped in that case;
        // createSeekbar runs before any styling call.
        if (seekBar != null) {
            seekBar.createSeekbar();
            seekBar.setFollowSystemColor(true);
            seekBar.setVigourStyle(true);
            seekBar.setBroadcastComponentName(ThemeApp.getInstance().getString(R.string.no_transparency));
            // 颜色以资源 id 传入
            int mClickThumbColor = R.color.theme_blue_color;
            int mUnClickThumbColor = R.color.seekbar_background;
            seekBar.setThumbColor(mClickThumbColor);
            // setThemeColors receives the unclicked color in its first and third slots and the
            // blue clicked color in the middle.
            seekBar.setThemeColors(mUnClickThumbColor, mClickThumbColor, mUnClickThumbColor);
        }
        // 字体放到最大时，左右边距改为 dimen_8
        boolean isMaxLimitedOfFontSize = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.getContext());
        int fontLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.getContext());
        // Example: when the display is max-limited, level 4 already switches to dimen_8 margins;
        // without that limit, only level 5 or higher does.
        if ((isMaxLimitedOfFontSize && fontLevel >= 4) || fontLevel >= 5) {
            VViewUtils.setMarginStartEnd(layout, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8));
        }
    }
}
