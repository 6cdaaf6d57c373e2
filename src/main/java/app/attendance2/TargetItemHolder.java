/*
 * Row holder for a goal card showing a title edit field, a target type with its value, and a
 * repeat frequency row. The constructor does all view setup once. It paints the rounded card
 * background, finds the child views, hides the delete icon, sets typefaces, caps font sizes and
 * narrows the side margins at the largest system font levels. The fields are left for the binding
 * code to fill, and builder is a reusable StringBuilder handed out by getStringBuilder.
 */
package app.attendance2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task.FontSizeUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.edittext.VEditText;

public final class TargetItemHolder extends RecyclerView.ViewHolder {

    public final LinearLayout rootLayout;

    public final RelativeLayout titleLayout;

    /**
     * Created once per holder; getStringBuilder returns this same instance, with whatever contents
     * earlier callers left in it.
     */
    public final StringBuilder builder;

    public final TextView repeatFrequency;
    public final TextView targetData;
    public final TextView targetTypeName;
    public final View repeatLayout;
    public final View targetLayout;
    public final View emptyView;
    public final VEditText titleEdit;
    public final View deleteIcon;

    public TargetItemHolder(@NonNull View itemView) {
        super(itemView);
        builder = new StringBuilder();
        rootLayout = (LinearLayout) itemView.findViewById(R.id.rl_layout);
        // 背景
        VRoundedCornerDrawable backgrounds = new VRoundedCornerDrawable();
        backgrounds.setColor(ThemeApp.getInstance().getResources().getColor(R.color.attendance_item_bg_color));
        // The radius is the theme's style-dependent fillet built from margin_12, the same way the
        // gear card does it.
        backgrounds.setRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12),
                100));
        backgrounds.setG2RoundRect(true);
        rootLayout.setBackground(backgrounds);

        titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_layout);
        titleEdit = (VEditText) itemView.findViewById(R.id.tv_attendance_title);
        deleteIcon = itemView.findViewById(R.id.iv_delete);
        targetTypeName = (TextView) itemView.findViewById(R.id.tv_target_type_name);
        targetData = (TextView) itemView.findViewById(R.id.tv_attendance_target_data);
        repeatFrequency = (TextView) itemView.findViewById(R.id.tv_attendance_repeat_frequency);
        // repeatTypeName is only styled here, with a typeface and a font-size cap, so it is kept
        // as a local rather than a field.
        TextView repeatTypeName = (TextView) itemView.findViewById(R.id.tv_target_type_repeat);
        targetLayout = itemView.findViewById(R.id.rl_target_layout);
        repeatLayout = itemView.findViewById(R.id.rl_repeat_type);
        emptyView = itemView.findViewById(R.id.v_empty);
        ImageView targetTypeArrow = (ImageView) itemView.findViewById(R.id.listitem_target_arrow);
        ImageView frequencyArrow = (ImageView) itemView.findViewById(R.id.listitem_frequency_arrow);
        // The delete icon starts hidden in every new holder.
        deleteIcon.setVisibility(View.GONE);
        titleEdit.setFollowSystemColor(true);
        titleEdit.setFollowSystemColor(true);
        titleEdit.setViewDefaultColor();
        // Two Han Yi typefaces are built once per holder. The regular one goes to the title and
        // the label texts, the medium one to the target value and the repeat frequency.
        Typeface regular = FontUtils.getHanYiTypeface(65, 0, true, true);
        Typeface medium = FontUtils.getHanYiTypeface(55, 0, true, true);
        titleEdit.setTypeface(regular);
        targetTypeName.setTypeface(regular);
        targetData.setTypeface(medium);
        repeatTypeName.setTypeface(regular);
        repeatFrequency.setTypeface(medium);
        // Each of the five text views, the title field included, goes through FontSizeUtils with
        // the same argument, 5.
        FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), targetTypeName, 5);
        FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), targetData, 5);
        FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), repeatTypeName, 5);
        FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), repeatFrequency, 5);
        FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), titleEdit, 5);

        // 字体放到最大时，左右边距改为 dimen_8
        boolean isMaxLimitedOfFontSize = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.getContext());
        int fontLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.getContext());
        // Example: when the display is max-limited, font level 4 switches rootLayout to dimen_8
        // side margins; otherwise only level 5 or higher does.
        if ((isMaxLimitedOfFontSize && fontLevel >= 4) || fontLevel >= 5) {
            VViewUtils.setMarginStartEnd(rootLayout, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8));
        }
    }

    public void setMaxLength(int maxLength) {

    }

    /**
     * Returns the shared builder itself, not a copy.
     */
    public StringBuilder getStringBuilder() {
        return builder;
    }
}
