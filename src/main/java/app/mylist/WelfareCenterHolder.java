/*
 * View holder for the welfare center card that looks up its gold count, icon and title views once.
 * It then adapts their typeface, padding and font scaling to the system version, the device form
 * and the user's font level. On version 16 ROMs on phones or flips it tightens the layout and caps
 * lines and font level; on other versions it only rescales text. On any version, a font level
 * above 5 adds a bottom margin under the welfare text.
 */
package app.mylist;

import com.evmerel.theme.utils.CommonUtils2;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.FontSizeUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.torviria.core.utils.VViewUtils;

public final class WelfareCenterHolder extends RecyclerView.ViewHolder {
    public final View myRightsWelfareCenter;
    public final RelativeLayout goldLayout;
    public final TextView goldNum;
    public final ImageView goldImg;
    public final TextView goldTitle;

    public WelfareCenterHolder(View view) {
        super(view);
        this.myRightsWelfareCenter = view.findViewById(R.id.my_rights_welfare_center);
        this.goldLayout = (RelativeLayout) view.findViewById(R.id.gold_layout_welfare_center);
        this.goldNum = (TextView) view.findViewById(R.id.gold_num_welfare_center);
        this.goldImg = (ImageView) view.findViewById(R.id.title_gold_img);
        TypefaceUtils.setTypeface(goldNum, 75);
        this.goldTitle = (TextView) view.findViewById(R.id.title_gold_welfare_center);
        TextView welfareCenterText = view.findViewById(R.id.welfare_center_text);
        TypefaceUtils.setTypeface(goldTitle, 65);
        TypefaceUtils.setTypeface(welfareCenterText, 65);
        // On a version 16 ROM that is neither a phone nor a flip, none of the adjustments below
        // run, and the text keeps its layout sizes.
        if (OsVersionUtils.isSystemRom16Version()) {
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                int padding4Dp = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_4);
                myRightsWelfareCenter.setPadding(padding4Dp, myRightsWelfareCenter.getPaddingTop(),
                        padding4Dp, myRightsWelfareCenter.getPaddingBottom());

                ViewGroup.LayoutParams params = goldLayout.getLayoutParams();
                // The cast is guarded because the top margin can only be set through
                // RelativeLayout params; setLayoutParams is needed for the change to take effect.
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_18);
                    goldLayout.setLayoutParams(params);
                }

                goldNum.setMaxLines(1);
                goldNum.setEllipsize(TextUtils.TruncateAt.END);
                // The number gets one line and the title two, each ending in an ellipsis and
                // capped at font level 3, so text past that width is cut with an ellipsis.
                FontSizeUtils.resetFontLevelToLimit(3, goldNum);
                goldTitle.setMaxLines(2);
                goldTitle.setEllipsize(TextUtils.TruncateAt.END);
                FontSizeUtils.resetFontLevelToLimit(3, goldTitle);
                welfareCenterText.setMaxLines(1);
                welfareCenterText.setEllipsize(TextUtils.TruncateAt.END);
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), welfareCenterText, 4);
            }
        } else {
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.goldNum, 4);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.goldTitle, 4);
        }
        // Runs on every ROM path; for example, font level 6 adds a 10 dp bottom margin under the
        // welfare text, and level 5 does not.
        if (FontSizeUtils.getCurFontLevel(ThemeApp.getInstance()) > 5) {
            VViewUtils.setMarginBottom(welfareCenterText, DensityUtil.dp2px(10.0f));
        }
    }
}
