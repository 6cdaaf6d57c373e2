/*
 * Shows a tips card for theme editing with fixed title and description strings, inset by the
 * horizontal margin; its close button is routed to a ThemeClickListener built with the value 12
 * and this holder.
 */
package editor.item;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tipscard.TipsCard;

/**
 * 编辑主题引导布局.
 */
public final class EditThemeGuideHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_VALUE = 0;
    public final TipsCard guideCard;

    /**
     * 构造函数.
     *
     * @param itemView 条目布局
     */
    public EditThemeGuideHolder(View itemView) {
        super(itemView);
        guideCard = itemView.findViewById(R.id.edit_theme_guide);
        // If the layout has no guide card the constructor stops, leaving the holder with no
        // content; refreshLayout checks for the same case.
        if (guideCard == null) {
            return;
        }
        refreshLayout();
        guideCard.setVisibility(View.VISIBLE);
        guideCard.setTitleText(R.string.edit_theme_guide_title);
        guideCard.setContentText(R.string.edit_theme_guide_description);
        guideCard.setCardType(false);
        guideCard.setCloseButtonClick(new ThemeClickListener(12, this));
    }

    /**
     * 刷新CUTE布局.
     */
    public void refreshLayout() {
        if (guideCard != null) {
            Activity activity = ContextUtils2.findActivity(guideCard.getContext());
            // The margin is applied only when an Activity is found from the card's context;
            // otherwise the card keeps its layout margins.
            if (activity != null) {
                int horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(activity);
                VViewUtils.setMarginStartEnd(guideCard, horizontalMargin);
            }
        }
    }
}
