/*
 * Draws one operate tag on a preview page: a name chip and an optional content text, such as a
 * coupon value, a deduction percent or a countdown, tinted to suit the item. The constructor
 * inflates the tag layout into the view. updateView or setContent fill in the texts and then call
 * modifyColor. modifyColor picks colors from the item's category and color interval, and picks the
 * split or four-corner style from whether the content text is shown. getTalkBackDesc joins the two
 * texts into one spoken description.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.DrawableLoader;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public class ResPreviewTagItem extends RelativeLayout {

    private static final String TAG = "ResPreviewPriceTagLayout";
    private TextView mTagName;
    private TextView mTagContent;
    private RelativeLayout mTagLayout;

    public ResPreviewTagItem(Context context) {
        this(context, null);
    }

    public ResPreviewTagItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResPreviewTagItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpViews();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void modifyColor(ThemeItem themeItem) {
        // Categories 2 and 14 get a fixed orange palette; every other category derives its colors
        // from the item's color interval.
        boolean isDeepBgColor = themeItem.getCategory() == 2
                || themeItem.getCategory() == 14;
        // The style depends on the content view's visibility at call time, so callers set the
        // texts and visibility before calling this.
        boolean isFourCornerStyle = mTagContent != null && mTagContent.getVisibility() == View.GONE;
        ThemeColorUtils.newInstance();
        String colorInterval = themeItem.getColorInterval();
        // An empty interval falls back to the shared default, so the derived colors always have an
        // input.
        if (TextUtils.isEmpty(colorInterval)) { // 接口返回没有就给默认值
            colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
        }
        // In the derived-color branch, nothing is recolored when this drawable is null.
        Drawable vDrawable = DrawableLoader.getDrawable(getContext(), R.drawable.ic_tag_bg);
        if (isDeepBgColor) {
            if (isFourCornerStyle) {
                // In the four-corner style the name chip carries the whole tag outline.
                Drawable nDrawable = getResources().getDrawable(R.drawable.details_tag_background_allcorner);
                if (mTagName != null) {
                    mTagName.setBackground(nDrawable);
                }
                if (mTagContent != null) {
                    mTagContent.setTextColor(Color.WHITE);
                }
            } else {

                Drawable nDrawable=DrawableLoader.getDrawable(getContext(),
                        R.drawable.wallpaper_voucher_label_background);

                if (mTagContent != null) {
                    mTagContent.setTextColor(Color.parseColor("#FC7D56"));
                    mTagContent.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.wallpaper_price_tag_background));
                }

                if (mTagLayout != null) {
                    GradientDrawable drawable = new GradientDrawable();
                    // The tag backdrop is a translucent form of the name chip's orange, with
                    // corners rounded by margin_2.
                    drawable.setColor(Color.parseColor("#1AFF852E"));
                    drawable.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.margin_2));
                    mTagLayout.setBackground(drawable);
                }

                if (mTagName != null && nDrawable != null) {
                    // Mutating first gives this view its own drawable state, so tinting does not
                    // change other users of the same drawable resource.
                    nDrawable.mutate();
                    nDrawable.setTint(Color.parseColor("#FF852E"));
                    mTagName.setBackground(nDrawable);
                }
            }
        }else{
            if (vDrawable != null) {
                if (isFourCornerStyle) {
                    if (mTagLayout != null) {
                        ThemeColorUtils.newInstance().getOneColorGradientColor(mTagLayout, colorInterval, 2,
                                1.0F, getResources().getDimensionPixelOffset(R.dimen.margin_2));
                    }
                    if (mTagContent != null) {
                        mTagContent.setTextColor(Color.WHITE);
                    }
                } else {
                    // Mutated before tinting for the same reason as in the deep branch; the name
                    // chip and the content text both take the interval's HSB color, while the
                    // backdrop gets a gradient from the same interval.
                    vDrawable.mutate();
                    vDrawable.setTint(ThemeColorUtils.newInstance().getHSBColourC(colorInterval));
                    if (mTagName != null) {
                        mTagName.setBackground(vDrawable);
                    }

                    if (mTagLayout != null) {
                        ThemeColorUtils.newInstance().getOneColorGradientColor(mTagLayout, colorInterval, 2,
                                0.2F, getResources().getDimensionPixelOffset(R.dimen.margin_2));
                    }
                    if (mTagContent != null) {
                        mTagContent.setTextColor(ThemeColorUtils.newInstance().getHSBColourC(colorInterval));
                    }
                }
            }
        }
    }

    private void setUpViews() {
        // Every constructor ends here, so the three views are found inside the inflated tag layout
        // before any other method runs.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.res_preview_price_tag_item, this, false));
        mTagName = (TextView) findViewById(R.id.tag_name);
        mTagContent = (TextView) findViewById(R.id.tag_content);
        mTagLayout = (RelativeLayout) findViewById(R.id.tag_layout);
    }

    public View getContentView(){
        return mTagContent;
    }

    public String getTalkBackDesc(){
        StringBuilder builder = new StringBuilder();
        // Name then content are appended with no separator; when both are empty the result is an
        // empty string.
        boolean isNameValid = AccessibilityUtils2.isTextNotEmpty(mTagName);
        if(isNameValid){
            builder.append(mTagName.getText());
        }
        boolean isContentVaild = AccessibilityUtils2.isTextNotEmpty(mTagContent);
        if(isContentVaild){
            builder.append(mTagContent.getText());
        }
        return builder.toString();
    }

    public void setContent(ThemeItem themeItem) {
        // A countdown always shows the content view, so the following modifyColor always takes the
        // split style; the text is the list countdown for the item's remaining end time.
        if (mTagContent.getVisibility() == View.GONE) {
            mTagContent.setVisibility(View.VISIBLE);
        }
        mTagContent.setText(ResListUtils.getListCountDownString(themeItem.getRealEndLeftTime()));
        modifyColor(themeItem);
    }

    public void updateView(ThemeItem.OperateTag operateTag, ThemeItem item) {
        // The content view is made visible only by cases with text to show and is never hidden
        // here, so a content view left visible by earlier use stays visible. modifyColor runs last
        // so it sees the final visibility.
        mTagName.setText(operateTag.name);
        int tagType = operateTag.tagtype;
        String content;
        switch (tagType) {
            case 0: // 默认文案
                content = operateTag.content;
                if (!TextUtils.isEmpty(content)) {
                    mTagContent.setVisibility(View.VISIBLE);
                    mTagContent.setText(content);
                }
                break;

            case 1: // 赠券
                // Coupon types 2 and 3 choose different description strings; an empty formatted
                // balance leaves the content untouched.
                int type = item.getCouponType();
                String balance = PriceFormatUtils.getFormatCoupon(item.getCouponBalance(), type);
                ThemeLog.d(TAG, "balance = " + balance + " couponType = " + type);
                if (!TextUtils.isEmpty(balance)) {
                    mTagContent.setVisibility(View.VISIBLE);
                    if (type == 2) {
                        mTagContent.setText(String.format(getContext().getResources()
                                .getString(R.string.detail_coupontag_description_new), balance));
                    } else if (type == 3) {
                        mTagContent.setText(String.format(getContext().getResources()
                                .getString(R.string.detail_coupon_description), balance));
                    }
                }
                break;

            case 3: // 抵扣比例
                double deductPercent = item.getDeductPercent();
                // The percent must be in (0, 1]. It is truncated, not rounded: 0.35 shows 35 and
                // 0.299 shows 29; the ratio is read in decimal (0.29 * 100 in binary is 28.99...).
                if (deductPercent > 0 && deductPercent <= 1 ) {
                    mTagContent.setVisibility(View.VISIBLE);
                    mTagContent.setText(String.format(
                            getContext().getResources().getString(R.string.detail_pointtag_description),
                            java.math.BigDecimal.valueOf(deductPercent).movePointRight(2).intValue()));
                }
                break;

            // Other tag types set only the name before recoloring.
            default:
                break;
        }
        modifyColor(item);
    }
}
