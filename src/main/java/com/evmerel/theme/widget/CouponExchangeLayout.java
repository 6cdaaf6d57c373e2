/*
 * Fills a coupon exchange card with a product's name, expiry or category, a required-gold price
 * line and a thumbnail. onFinishInflate calls initView, which looks up the child views, applies
 * night-mode, text-direction and font-size adjustments, and rescales the image on non-folding
 * screens. Callers then use one of the two updateCouponDetail overloads, one for an HtmlProduct
 * and one for a ThemeItem. The overloads need initView to have run first, because they write to
 * the looked-up views. Both overloads colour the price digits inside the formatted tip and then
 * pass the chosen image URL to ImageLoadUtils.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlProduct;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

import app.task.FontSizeUtils;

public class CouponExchangeLayout extends LinearLayout {
    private final static String TAG = "CouponExchangeLayout";
    private ImageView mCouponImage;
    private ImageView mCouponImageBg;
    private TextView mCouponName;
    private TextView mCouponExpiration;
    private TextView mPriceTips;
    /**
     * Holds the name, expiration and price views so FontSizeUtils can adjust their sizes together.
     */
    private List<TextView> listTextView = new ArrayList<TextView>();
    public CouponExchangeLayout(Context context) {
        super(context);
    }

    public CouponExchangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponExchangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新数据
     * @param htmlProduct
     * @param gold
     */
    public void updateCouponDetail(HtmlProduct htmlProduct, String gold) {
        if (htmlProduct == null) {
            return;
        }

        String goldName = getResources().getString(R.string.gold);

        mCouponName.setText(htmlProduct.getName());


        int price = htmlProduct.getPrice();
        // An empty gold value becomes "0" so the format string always gets a number for its second
        // argument.
        if(TextUtils.isEmpty(gold)){
            gold = "0";
        }
        if (mPriceTips != null) {
            String contentString = getContext().getResources().getString(R.string.exchange_required_gold_coins, htmlProduct.getPrice(), Integer.valueOf(gold));
            mPriceTips.setText(contentString);
            SpannableStringBuilder builder = new SpannableStringBuilder(mPriceTips.getText().toString());
            int colorId = ThemeApp.getInstance().getColor(R.color.theme_color);
            int color = ThemeIconUtils.getOS4SysColor(2,1,colorId);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // The colour span starts at the first place the price digits appear in the formatted
            // text. For example, a price of 50 colours the first "50" in the tip.
            int indexOf = contentString.indexOf(String.valueOf(htmlProduct.getPrice()));
            builder.setSpan(colorSpan, indexOf, indexOf + String.valueOf(htmlProduct.getPrice()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPriceTips.setText(builder);
        }
        HtmlProduct.RelationInfoBean relationInfo = htmlProduct.getRelationInfo();
        // Expiry text is only written for a positive number of valid days; otherwise the view
        // keeps whatever text it already had.
        if (relationInfo != null && relationInfo.getValidDays() > 0) {
            String validDais = ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str, relationInfo.getValidDays());
            String expiredDaisStr = getResources().getText(R.string.msgitem_gift_time) + " " + validDais;
            mCouponExpiration.setText(expiredDaisStr);
        }
        // The image URL is the product's root URL with its thumbnail path appended.
        String url = htmlProduct.getUrlRoot() + htmlProduct.getThumbPic();
        loadImg(mCouponImage, url);
    }
    /**
     * 更新数据
     * @param themeItem
     * @param gold
     */
    public void updateCouponDetail(ThemeItem themeItem, String gold) {
        if (themeItem == null) {
            return;
        }
        // This overload uses the expiration view for the item name and the name view for a grey
        // category label, each with its own text size.
        int amansize = getResources().getDimensionPixelSize(R.dimen.margin_14);
        mCouponExpiration.setTextSize(TypedValue.COMPLEX_UNIT_PX, amansize);
        mCouponExpiration.setTextColor(ThemeApp.getInstance().getColor(R.color.res_cpd_exchange_app_name_color));
        mCouponExpiration.setText(themeItem.getName());

        if(TextUtils.isEmpty(gold)){
            gold = "0";
        }
        String categoryName = ThemeUtils.getLabelOfRes(getContext(), themeItem.getCategory());
        int amansize2 = getResources().getDimensionPixelSize(R.dimen.margin_12);
        mCouponName.setTextSize(TypedValue.COMPLEX_UNIT_PX, amansize2);
        mCouponName.setTextColor(Color.parseColor("#999999"));
        mCouponName.setText(categoryName);
        if (mPriceTips != null) {
            String tips = getContext().getResources().getQuantityString(R.plurals.dialog_coupon_price_tip_required_int,
                    themeItem.getCashPrice(), themeItem.getCashPrice());
            // The plural price tip is set first, so it stays visible if building the coloured
            // exchange text below throws.
            mPriceTips.setText(tips);
            try {
                String contentString = getContext().getResources().getString(R.string.exchange_required_gold_coins, themeItem.getCashPrice(), Integer.valueOf(gold));
                mPriceTips.setText(contentString);
                SpannableStringBuilder builder = new SpannableStringBuilder(mPriceTips.getText().toString());
                int colorId = ThemeApp.getInstance().getColor(R.color.theme_color);
                int color = ThemeIconUtils.getOS4SysColor(2,1,colorId);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                int indexOf = contentString.indexOf(String.valueOf(themeItem.getCashPrice()));
                builder.setSpan(colorSpan, indexOf, indexOf + String.valueOf(themeItem.getCashPrice()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceTips.setText(builder);
            }catch (Exception e){
                TextHelper.logError(e, new StringBuilder("updateCouponDetail error is : "), TAG);
            }
        }

        String previewUrl = "";
        // For category 4 the first preview image is used, unless its path ends in "gif", in which
        // case the second entry is used. A null or empty list leaves the URL empty.
        if (themeItem.getCategory() == 4) {
            List<String> previewUrlList = themeItem.getPreviewUrlList();
            if (previewUrlList != null && previewUrlList.size() > 0) {
                String path = previewUrlList.get(0);
                if (path.endsWith("gif")) {
                    previewUrl = previewUrlList.get(1);
                } else {
                    previewUrl = previewUrlList.get(0);
                }
            }
        } else {
            // All other categories use the item's thumbnail.
            previewUrl = themeItem.getThumbnail();
        }
        loadImg(mCouponImage, previewUrl);
    }

    /**
     * On non-folding devices, resizes the coupon image to a square of margin_68 scaled by the
     * width dp change rate. For example, 204 px at a rate of 1.2 gives 244 px after the cast
     * truncates. A rate of exactly 1.0 leaves the layout untouched.
     */
    private void adjustDpChange() {
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rate != 1.0f && mCouponImage.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = mCouponImage.getLayoutParams();
            layoutParams.height = layoutParams.width = (int) (ThemeApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.margin_68) * rate);
            mCouponImage.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("RtlHardcoded")
    private void initView() {
        mCouponImage = (ImageView) findViewById(R.id.img_coupon);
        mCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        mCouponImageBg = (ImageView) findViewById(R.id.img_coupon_bg);
        // In night mode the background image is dimmed to 10% opacity.
        if (ThemeUtils.isNightMode()) {
            mCouponImageBg.setAlpha(0.1f);
        } else {
            mCouponImageBg.setAlpha(1.0f);
        }
        ThemeUtils.setNightMode(this.mCouponName, 0);
        ThemeUtils.setNightMode(this.mCouponImage, 0);
        listTextView.add(mCouponName);
        mCouponExpiration = (TextView) findViewById(R.id.tv_expiration_layout);
        ThemeUtils.setNightMode(this.mCouponExpiration, 0);
        listTextView.add(mCouponExpiration);
        // Expiration text is aligned right for right-to-left locales and left otherwise.
        if(TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            mCouponExpiration.setGravity(Gravity.RIGHT);
        }else {
            mCouponExpiration.setGravity(Gravity.LEFT);
        }
        mPriceTips = (TextView) findViewById(R.id.tv_price_tips);
        listTextView.add(mPriceTips);
        // Runs after all three text views are in the list, so the font adjustment covers each of
        // them.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), listTextView, 5);

        adjustDpChange();
    }
    private void loadImg(ImageView image, String url) {
        ImageLoadInfo info = new ImageLoadInfo();
        info.imageView = image;
        info.url = url;
        info.dio_type = DIO_TYPE.NORMAL;
        // Every image is requested with the NORMAL type and a second argument of 0.
        ImageLoadUtils.loadImg(info,0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist after inflation finishes, so the lookups happen here rather
        // than in the constructors.
        initView();
    }
}
