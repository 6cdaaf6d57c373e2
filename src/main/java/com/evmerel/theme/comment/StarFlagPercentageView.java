/*
 * Shows a row of up to five star icons beside a percentage bar and a percentage label. The child
 * views come from the star_flag_percentage layout, which onFinishInflate inflates into this layout
 * and looks up. Until then every view field is null, so the setters that use those fields need
 * inflation to have happened first. Inflation also scales the bar's width and start margin by the
 * screen's width rate. Callers then choose how many stars show, set the percentage, tint the stars
 * and adjust paddings and sizes.
 */
package com.evmerel.theme.comment;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.core.utils.VViewUtils;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

public class StarFlagPercentageView extends LinearLayout {
    /**
     * The five star icons in order; setStarNums hides them from the fifth backward and never hides
     * the first.
     */
    public ImageView firstStarFlag = null;
    public ImageView secondStarFlag = null;
    public ImageView thirdStarFlag = null;
    public ImageView fourthStarFlag = null;
    public ImageView fifthStarFlag = null;
    public PercentageHistogram scorePercentage = null;
    public TextView percentageText = null;
    /**
     * Root of the inflated layout; updateStarsViewSize and updateStartViewSize look up the stars
     * container in it on each call.
     */
    public View inflatedView = null;

    public StarFlagPercentageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarFlagPercentageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with a null root drops the layout_ attributes of the layout's root element,
        // and addView then gives it default layout params.
        inflatedView = layoutInflater.inflate(R.layout.star_flag_percentage, null);
        addView(inflatedView);
        firstStarFlag = (ImageView) inflatedView.findViewById(R.id.first_star_flag);
        secondStarFlag = (ImageView) inflatedView.findViewById(R.id.second_star_flag);
        thirdStarFlag = (ImageView) inflatedView.findViewById(R.id.third_star_flag);
        fourthStarFlag = (ImageView) inflatedView.findViewById(R.id.fourth_star_flag);
        fifthStarFlag = (ImageView) inflatedView.findViewById(R.id.fifth_star_flag);
        scorePercentage = (PercentageHistogram) inflatedView.findViewById(R.id.score_percentage);
        percentageText = (TextView) inflatedView.findViewById(R.id.percentage_text);
        ThemeUtils.setNightMode(firstStarFlag, 0);
        ThemeUtils.setNightMode(secondStarFlag, 0);
        ThemeUtils.setNightMode(thirdStarFlag, 0);
        ThemeUtils.setNightMode(fourthStarFlag, 0);
        ThemeUtils.setNightMode(fifthStarFlag, 0);
        ThemeUtils.setNightMode(scorePercentage, 0);
        ThemeUtils.setNightMode(percentageText, 0);

        // The rate is read through the app instance, not this view's context. Scaling runs unless
        // the rate is exactly 1 or both isSystemRom15Version and isFold hold. For a 200 px bar, a
        // rate of 1.2 gives 240 px, while 0.8 gives 200 × 0.8 × 0.6 = 96 px, so a rate below 1
        // shrinks the bar by a further 40 percent.
        float widthScale = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthScale != 1 && (!OsVersionUtils.isSystemRom15Version() || !CommonUtils2.getInstance().isFold())) {
            // The cast needs the bar's parent in star_flag_percentage to be a LinearLayout.
            LinearLayout.LayoutParams pcParams = (LinearLayout.LayoutParams) scorePercentage.getLayoutParams();
            if (widthScale > 1f) {
                pcParams.width = (int) (pcParams.width * widthScale);
            } else {
                pcParams.width = (int) (pcParams.width * widthScale * 0.6);
            }
            // The start margin is scaled by the rate alone, without the 0.6 factor, so a 10 px
            // margin at rate 0.8 becomes 8 px.
            pcParams.setMarginStart((int) (pcParams.getMarginStart() * widthScale));
            scorePercentage.setLayoutParams(pcParams);
        }
    }

    /**
     * Sets only the stars' top and bottom padding; the bar and label keep theirs, and start and
     * end padding are untouched.
     */
    public void setPaddingSize(int paddingTop, int paddingBottom) {
        VViewUtils.setPaddingTop(firstStarFlag, paddingTop);
        VViewUtils.setPaddingBottom(firstStarFlag, paddingBottom);
        VViewUtils.setPaddingTop(secondStarFlag, paddingTop);
        VViewUtils.setPaddingBottom(secondStarFlag, paddingBottom);
        VViewUtils.setPaddingTop(thirdStarFlag, paddingTop);
        VViewUtils.setPaddingBottom(thirdStarFlag, paddingBottom);
        VViewUtils.setPaddingTop(fourthStarFlag, paddingTop);
        VViewUtils.setPaddingBottom(fourthStarFlag, paddingBottom);
        VViewUtils.setPaddingTop(fifthStarFlag, paddingTop);
        VViewUtils.setPaddingBottom(fifthStarFlag, paddingBottom);
    }

    /**
     * 设置星数
     * @param starNums
     */
    public void setStarNums(int starNums) {
        // Hides stars from the end so that starNums stay visible: 1 hides the second through
        // fifth, and 4 hides only the fifth. Any other value, including 0 and 5, returns before
        // changing anything. No case makes a star visible again, so calling with 2 and then 4
        // still leaves the third and fourth hidden.
        switch (starNums) {
            case 1:
                secondStarFlag.setVisibility(View.GONE);
                thirdStarFlag.setVisibility(View.GONE);
                fourthStarFlag.setVisibility(View.GONE);
                break;
            case 2:
                thirdStarFlag.setVisibility(View.GONE);
                fourthStarFlag.setVisibility(View.GONE);
                break;
            case 3:
                fourthStarFlag.setVisibility(View.GONE);
                break;
            case 4:
                break;
            default:
                return;
        }
        // Reached by cases 1 to 4, each of which also hides the fifth star.
        fifthStarFlag.setVisibility(View.GONE);
    }

    /**
     * @param armyvalue Army表示5分满分的情况下，结果的百分比
     */
    public void updatePercentageView(int armyvalue){
        // The bar gets a fixed maximum of 100, so armyvalue is read as a percentage. This method
        // does not clamp it: 37 shows as "37%" and 120 as "120%".
        scorePercentage.updatePercentageView(100,armyvalue);
        String percent = armyvalue + "%";
        percentageText.setText(percent);
        percentageText.setGravity(Gravity.RIGHT);
    }
    public void updatePercentageViewSize(int width){
        // Runs only when isSystemRom15Version holds and isPad does not.
        if (!OsVersionUtils.isSystemRom15Version() || CommonUtils2.getInstance().isPad()) {
            return;
        }
        // These are minimums only, so a label whose text needs more than width can still grow
        // wider.
        VViewUtils.setMinimumHeight(percentageText, getResources().getDimensionPixelSize(R.dimen.dimen_12));
        VViewUtils.setMinimumWidth(percentageText, width);
    }

    public void updateReviewPentagramColors(){
        int color = ThemeIconUtils.getOS4SysColor(
                2,
                1,
                ThemeApp.getInstance().getColor(R.color.theme_color));
        Drawable starFullIcon = null;
        // A font symbol drawable is tried first when symbols are supported. If that path is
        // skipped or yields null, the plain star resource is tinted with SRC_IN, which keeps its
        // alpha and replaces its colors.
        if (FontSymbolSupport.isSupported() && getContext() != null) {
            Drawable starIcon = getResources().getDrawable(R.drawable.comment_average_star_full);
            starIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            FontSymbolHelper fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(
                    1073167,
                    500, DensityUtil.sp2pxInt(9), starIcon, 3);
            fontSymbolHelper.setColor(color);
            starFullIcon = SymbolsUtils.getInstance().getFontSymbolDrawable(getContext(), fontSymbolHelper);
        }
        if (starFullIcon == null) {
            starFullIcon = getResources().getDrawable(R.drawable.comment_average_star_full);
            starFullIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // One drawable instance is set on all five stars, so they share its state. The null checks
        // let this run before onFinishInflate without failing.
        if (firstStarFlag != null) {
            firstStarFlag.setImageDrawable(starFullIcon);
        }
        if (secondStarFlag != null) {
            secondStarFlag.setImageDrawable(starFullIcon);
        }
        if (thirdStarFlag != null) {
            thirdStarFlag.setImageDrawable(starFullIcon);
        }
        if (fourthStarFlag != null) {
            fourthStarFlag.setImageDrawable(starFullIcon);
        }
        if (fifthStarFlag != null) {
            fifthStarFlag.setImageDrawable(starFullIcon);
        }

        // The bar recolors itself through its own method, so star and bar tints are refreshed
        // together.
        if (scorePercentage != null) {
            scorePercentage.updateCommentProgressBarColor();
        }
    }

    /**
     * 设置星星父布局
     * @param width 宽度
     */
    public void updateStarsViewSize(int width) {
        // The container is looked up on every call, so inflatedView must already be set.
        View starsFlag  = inflatedView.findViewById(R.id.stars_flag);
        VViewUtils.setWidth(starsFlag,width);
    }

    /**
     * 设置星星视图的大小
     * @param width 宽度
     * @param gap 星星之间的间隙
     */
    public void updateStartViewSize(int width, int gap){
        // Same gate as updatePercentageViewSize: only when isSystemRom15Version holds and isPad
        // does not.
        if (!OsVersionUtils.isSystemRom15Version() || CommonUtils2.getInstance().isPad()) {
            return;
        }
        // Without font symbol support the gap becomes each star's start padding and its other
        // paddings are kept; with support, paddings stay as they are.
        if (!FontSymbolSupport.isSupported()) {
            fifthStarFlag.setPaddingRelative(gap, fifthStarFlag.getPaddingTop(), fifthStarFlag.getPaddingEnd(), fifthStarFlag.getPaddingBottom());
            fourthStarFlag.setPaddingRelative(gap, fourthStarFlag.getPaddingTop(), fourthStarFlag.getPaddingEnd(), fourthStarFlag.getPaddingBottom());
            thirdStarFlag.setPaddingRelative(gap, thirdStarFlag.getPaddingTop(), thirdStarFlag.getPaddingEnd(), thirdStarFlag.getPaddingBottom());
            secondStarFlag.setPaddingRelative(gap, secondStarFlag.getPaddingTop(), secondStarFlag.getPaddingEnd(), secondStarFlag.getPaddingBottom());
            firstStarFlag.setPaddingRelative(gap, firstStarFlag.getPaddingTop(), firstStarFlag.getPaddingEnd(), firstStarFlag.getPaddingBottom());
        }
        // Width and height both take width, so each star becomes a width × width square.
        VViewUtils.setWidth(fifthStarFlag,width);
        VViewUtils.setWidth(fourthStarFlag,width);
        VViewUtils.setWidth(thirdStarFlag,width);
        VViewUtils.setWidth(secondStarFlag,width);
        VViewUtils.setWidth(firstStarFlag,width);
        VViewUtils.setHeight(fifthStarFlag,width);
        VViewUtils.setHeight(fourthStarFlag,width);
        VViewUtils.setHeight(thirdStarFlag,width);
        VViewUtils.setHeight(secondStarFlag,width);
        VViewUtils.setHeight(firstStarFlag,width);

        // The container's width is then fixed to dimen_70 whatever width is passed, replacing any
        // width set earlier by updateStarsViewSize.
        View starsFlag  = inflatedView.findViewById(R.id.stars_flag);
        VViewUtils.setWidth(starsFlag,getResources().getDimensionPixelSize(R.dimen.dimen_70));
    }
}
