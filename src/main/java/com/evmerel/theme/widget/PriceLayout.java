/*
 * A price row for theme list items: it shows a resource's price, converted from cents to a
 * formatted amount, and decides which of its labels are visible and how they are coloured. The
 * labels are free, VIP-free, VIP seven-fold, same-discount, limited discount and points. setPrice
 * resets the labels and colours the main price text, and updatePriceView fills in the amount and
 * picks which labels to show; threeVipSubscript and vipSevenFoldShowHide then decide the VIP
 * labels. Colours are held in static fields shared by every instance and can be cleared and
 * reloaded. After a pass, a posted exceedMaxWidth call hides labels when the measured row is too
 * narrow. Child views must be bound by onFinishInflate before any setter runs.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;
import app.format.ColorUtils;
import app.price.CommercialUtils;
import app.price.MathUtils;
import app.service.RouteNavigator;
import app.task.FontFeatureUtils;
import app.task.FontSizeUtils;
import wallpaper2.MiscHelpers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DiscountUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class PriceLayout extends RelativeLayout {
    private static final String TAG = "PriceLayout";
    // 新价格字体颜色
    private static int sNewPriceTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.theme_color);
    /**
     * Colours are loaded once per process when the class loads. clearColor sets them to -1, and
     * setPrice then reloads them through updateColor before use.
     */
    private static int sPriceTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.theme_prize_text_color);
    private static int sSecondTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.normal_price_text_color);
    private static int sWhiteTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.white_color);
    /**
     * Diamond codes for setPrice: a value of 1 picks the gold icon, and any other value picks the
     * yellow one.
     */
    public static final int DIAMOND_YELLOW = 0;
    public static final int DIAMOND_RED = 1;
    private TextView mPriceView1 = null;
    private TextView mPriceView2 = null;
    private ImageView imgDiamond = null;
    //折扣标签
    private MarqueeTextView mItemVipFree = null;
    private TextView mItemSevenFoldLabel = null;
    private TextView mTvSameDiscount;
    private View mLineView = null;
    private TextView mItemTextFreeLabel;
    private ThemeItem mThemeItem;

    /**
     * The last price and points arguments that the full setPrice stored; -2 marks that nothing has
     * been set yet.
     */
    private String mCacheNewPrice = "-2";
    private String mCacheOldPrice = "-2";
    private int mCachePointDeduct = -2;
    private int mListType;

    // 设置不同分辨率下钻石距离文字的距离
    private int imgDiamondPaddingLeft = 0;
    private int imgRedandGoldPaddingLeft = 0;

    private Context mContext;
    private TextView mIntegraViewl = null;
    private TextView mIntegraView2 = null;
    private TextView mDiscountTextView;
    private int mCurFontLevel = 0;
    private boolean isNeedUpdateVipFree = false;
    private boolean needUpdateVip7Zhe = false;
    private boolean isHorizontal = false;

    /**
     * Entry point for list items: it hides the line and the free, same-discount, seven-fold and
     * discount labels, shows the VIP labels for this item, and then runs the full setPrice with
     * resultPrice true. The labels are hidden first so a recycled row never keeps a label from the
     * item it showed before.
     */
    public void setPrice(ThemeItem item, String oldPrice, String newPrice, int discountType, int diamond, String category, int listType) {
        mThemeItem = item;
        // The -1 values come from clearColor. An opaque white colour also equals -1 as an ARGB
        // int, so in that case the reload simply runs again on each call.
        if (sNewPriceTextColor == -1 || sPriceTextColor == -1 || sSecondTextColor == -1) {
            updateColor();
        }
        if (mTvSameDiscount != null) {
            mTvSameDiscount.setVisibility(GONE);
        }
        if (mLineView != null) {
            mLineView.setVisibility(GONE);
        }
        if (mItemTextFreeLabel != null) {
            mItemTextFreeLabel.setVisibility(GONE);
        }
        if (mItemSevenFoldLabel != null) {
            mItemSevenFoldLabel.setVisibility(GONE);
        }

        // This runs before the full setPrice so the VIP-free label is decided first.
        // updatePriceView later reads that label's visibility through vipSevenFoldShowHide.
        threeVipSubscript(item);
        if (mDiscountTextView != null) {
            mDiscountTextView.setVisibility(GONE);
        }
        setPrice(item, oldPrice, newPrice, discountType, diamond, category, true, listType);

    }

    /**
     * Overload for callers with no ThemeItem: it passes a null item and list type -1, so the
     * item-based rules and the recommend-list rules do not apply.
     */
    public void setPrice(String oldPrice, String newPrice, int discountType, int diamond, String category, boolean resultPrice) {
        setPrice(null, oldPrice, newPrice, discountType, diamond, category, resultPrice, -1);
    }

    /**
     * Full pass: it recolours the label strokes, writes the amount into the first price view, then
     * picks the price colour from the discount type, list type, device, region and search state.
     * Later colour rules overwrite earlier ones, so the search-result rule wins over the branches
     * above it.
     */
    public void setPrice(ThemeItem item, String oldPrice, String newPrice, int discountType, int diamond, String category, boolean resultPrice, int listType) {
        mThemeItem = item;
        mListType = listType;
        // List type 14 is treated as the recommend list when updateLableView chooses label
        // colours.
        updateLableView(listType == 14);
        // Both branches end with the diamond icon hidden. Later this method only sets the icon's
        // padding and image; it does not make the icon visible.
        if (imgDiamond != null && discountType != 4 && MathUtils.isFloatBiggerThanZero(oldPrice)) {
            imgDiamond.setVisibility(View.GONE);
        } else {
            if (imgDiamond != null) {
                imgDiamond.setVisibility(View.GONE);
            }
        }

        // The price goes into the first view with discount type 0 and resultPrice false, whatever
        // this method was given. When an item is present, updatePriceView reads the price from the
        // item instead of this argument.
        updatePriceView(item, mPriceView1, oldPrice, 0, category, diamond, false);
        // With discount type 4 in list types 5 or 6: on a pad the price and line use the prize
        // colour and the labels get the VIP background; on other devices the price and line are
        // white.
        if (discountType == 4 && (listType == 5
                        || listType == 6)) {
            if (CommonUtils2.getInstance().isPad()) {
                mPriceView1.setTextColor(sPriceTextColor);
                if (mLineView != null) {
                    mLineView.setBackgroundColor(sPriceTextColor);
                }
                if (mTvSameDiscount != null) {
                    mTvSameDiscount.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_text_vip_back));
                    mTvSameDiscount.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                }
                if (mIntegraViewl != null) {
                    mIntegraViewl.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_text_vip_back));
                    mIntegraViewl.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                }
            } else {
                mPriceView1.setTextColor(sWhiteTextColor);
                if (mLineView != null) {
                    mLineView.setBackgroundColor(sWhiteTextColor);
                }
            }

        } else if ((discountType == 4 ||
                discountType == 12)
                && (item != null && item.getOrientation() == 1)
                && listType == 14) {
            // With discount type 4 or 12, an item whose orientation is 1, and the recommend list
            // (type 14), the price and line are drawn in white.
            mPriceView1.setTextColor(sWhiteTextColor);
            if (mLineView != null) {
                mLineView.setBackgroundColor(sWhiteTextColor);
            }
        } else {
            // Default colouring. Overseas builds use the theme colour, or its dynamic variant when
            // Material You is on. Other builds use the prize colour, which also goes on the free
            // label and the strike line.
            ThemeUtils.setNightMode(mPriceView1, 0);
            // 价格
            if (DeviceTypeUtils.isOverseas()) {
                if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                    mPriceView1.setTextColor(getResources().getColor(R.color.material_dynamic_color_p40_dark_p80));
                } else {
                    mPriceView1.setTextColor(getResources().getColor(R.color.theme_color));
                }
            } else {
                mPriceView1.setTextColor(sPriceTextColor);
            }
            if (mItemTextFreeLabel != null) {
                mItemTextFreeLabel.setTextColor(sPriceTextColor);
            }
            if (mLineView != null) {
                mLineView.setBackgroundColor(sPriceTextColor);
            }
        }
        // The second price view is always hidden here, and the first view is capped at the shared
        // max width that getPriceMax2Width loads.
        mPriceView2.setVisibility(View.GONE);
        mPriceView1.setMaxWidth(getPriceMax2Width());

        if (imgDiamond != null) {
            imgDiamond.setPadding(imgDiamondPaddingLeft, 0, 0, 0);
            // DIAMOND_RED (1) maps to the gold image and everything else maps to the yellow
            // diamond.
            imgDiamond.setImageResource(diamond == 1 ? R.drawable.price_left_gold : R.drawable.price_left_diamond_yellow);
        }
        //搜索结果页价格为0时使用主题色
        if (item != null && item.isSearchResult() && MathUtils.isFloatEqualsZero(oldPrice)) {
            mPriceView1.setTextColor(ThemeApp.getInstance().getColor(R.color.theme_color));
            if (mLineView != null) {
                mLineView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.theme_color));
            }
        }

        // This check uses ThemeUtils.isOverseas, not the DeviceTypeUtils check that
        // onFinishInflate uses for the same icon.
        if (ThemeUtils.isOverseas()) {
            if (imgDiamond != null) {
                imgDiamond.setVisibility(View.GONE);
            }
        }
        // The cached old price is stored in mCacheNewPrice and the new price in mCacheOldPrice, in
        // the order written here.
        mCacheNewPrice = oldPrice;
        mCacheOldPrice = newPrice;
        mCachePointDeduct = diamond;
    }

    public PriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Marks all four shared colours as unloaded. The next setPrice call on any instance sees the
     * -1 values and reloads them.
     */
    public static void clearColor() {
        sNewPriceTextColor = -1;
        sPriceTextColor = -1;
        sSecondTextColor = -1;
        sWhiteTextColor = -1;
    }

    /**
     * 长文本完全放大优化
     */
    private void exceedMaxWidth() {
        // Widths are only valid after layout, which is why updatePriceView posts this method
        // instead of calling it directly. All values are in pixels.
        int parentWidth = getWidth();
        int price1Width = mPriceView1.getWidth();
        Integer sameDiscountWidth = mTvSameDiscount != null ? mTvSameDiscount.getWidth() : 0;
        Integer itemWidth = mDiscountTextView != null ? mDiscountTextView.getWidth() : 0;
        // When the seven-fold label exists, its width replaces the discount label's width instead
        // of being added to it.
        itemWidth = mItemSevenFoldLabel != null ? mItemSevenFoldLabel.getWidth() : itemWidth;

        Integer itemVipWidth = mItemVipFree != null ? mItemVipFree.getWidth() : 0;
        // If less than 60 px is left beside the price, every side label is hidden, the points
        // label included.
        if (parentWidth - price1Width < 60) {
            if (mTvSameDiscount != null) {
                mTvSameDiscount.setVisibility(GONE);
            }
            if (mDiscountTextView != null) {
                mDiscountTextView.setVisibility(GONE);
            }
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(GONE);
            }
            if (mIntegraViewl != null) {
                mIntegraViewl.setVisibility(GONE);
            }
            if (mItemVipFree != null) {
                mItemVipFree.setVisibility(GONE);
            }
        }
        // The points label gets the least room. Example: a parent of 400, a price of 200, a
        // same-discount label of 60, an item label of 50 and a VIP label of 40 leaves 46 after the
        // 4 px gap; that is below 60, so only the points label is hidden.
        if (parentWidth - price1Width - sameDiscountWidth - itemWidth - itemVipWidth - 4 < 60) {
            if (mIntegraViewl != null) {
                mIntegraViewl.setVisibility(GONE);
            }
        }
        // If less than 150 px is left after the 4 px gap, the discount-type labels are hidden but
        // the points label is not touched here. Example: a parent of 300 and a price of 200 leave
        // 96.
        if (parentWidth - price1Width - 4 < 150) {
            if (mTvSameDiscount != null) {
                mTvSameDiscount.setVisibility(GONE);
            }
            if (mDiscountTextView != null) {
                mDiscountTextView.setVisibility(GONE);
            }
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(GONE);
            }
            if (mItemVipFree != null) {
                mItemVipFree.setVisibility(GONE);
            }
        }
    }

    /**
     * Turns a discount such as 8.0 into "8" and keeps 7.5 as "7.5". It returns an empty string if
     * the text is shorter than three characters.
     */
    private String getDiscountString(double discount) {
        String info = String.valueOf(discount);
        if (TextUtils.isEmpty(info) || info.length() < 3) {
            return "";
        }
        // substring(2) skips the units digit and the dot. For 8.0 it leaves "0", so only the first
        // character is returned. Discounts are below 10 here, so the units are a single digit.
        String result = info.substring(2);
        return "0".equals(result) ? String.valueOf(info.charAt(0)) : info;
    }

    /**
     * Pixel widths are cached in statics and 0 means not loaded yet, so the first instance's
     * resources decide them for all instances.
     */
    private static int sPriceMax1Width;
    private static int sPriceMax2Width;

    private int getPriceMax1Width() {
        if (sPriceMax1Width == 0) {
            sPriceMax1Width = mContext.getResources().getDimensionPixelSize(R.dimen.reslist_item_price_max1_width);
        }
        return sPriceMax1Width;
    }

    private int getPriceMax2Width() {
        if (sPriceMax2Width == 0) {
            sPriceMax2Width = mContext.getResources().getDimensionPixelSize(R.dimen.reslist_item_price_max2_width);
        }
        return sPriceMax2Width;
    }

    private void setIntegraViewGone() {
        if (mIntegraViewl != null) {
            mIntegraViewl.setVisibility(GONE);
        }
        if (mIntegraView2 != null) {
            mIntegraView2.setVisibility(GONE);
        }
    }

    /**
     * vip免费无折扣时标签显示金额
     */
    private void setVipFreeUsePrice(String pointDeduct) {
        // The argument is an amount in cents, as the note in updatePriceView says, and it is
        // written into the first price view as a money string.
        int diamondInt = NumberUtils.parseInt(pointDeduct);
        String moneyStr = "";

        // Zero or negative amounts leave the price view text unchanged.
        if (diamondInt > 0) {
            // Whole amounts drop the decimals. For example, 300 becomes 3. Simplified Chinese uses
            // plain digits, and other languages use getLanguageNumStr.
            if (diamondInt % 100 == 0) {
                if (FontFeatureUtils.isSimplifiedCNLanguage()) {
                    int moneyInt = 0;
                    moneyInt = diamondInt / 100;
                    moneyStr = moneyStr + moneyInt;
                } else {
                    int moneyInt = 0;
                    moneyInt = diamondInt / 100;
                    moneyStr = ThemeUtils.getLanguageNumStr(moneyInt);
                }
                moneyStr = mContext.getString(R.string.placeholder, moneyStr);
            } else {
                // Other amounts are divided as doubles. For example, 250 becomes 2.5.
                double moneyInt = 0;
                if (FontFeatureUtils.isSimplifiedCNLanguage()) {
                    moneyInt = (double) diamondInt / 100;
                    moneyStr = moneyStr + moneyInt;
                } else {
                    moneyInt = (double) diamondInt / 100;
                    moneyStr = ThemeUtils.getLanguageNumStr(moneyInt);
                }
                moneyStr = mContext.getString(R.string.placeholder, moneyStr);
            }
            mPriceView1.setText(moneyStr);
        }

    }

    /**
     * Decides the VIP-free label for the item. It shows the label only when VIP is supported and
     * the user is not yet VIP, and in that case it hides the discount and first points labels. It
     * then hides the points and second price views for check-type items, and finally decides the
     * seven-fold label.
     */
    private void threeVipSubscript(ThemeItem item) {
        if (item != null && ThemeUtils.isItemVipFreeUse(item)) {
            if (mItemVipFree != null) {
                // For a VIP-free item whose user is already VIP, the label is left as it was. The
                // first setPrice overload and updatePriceView set it later.
                if (CommonUtils2.getInstance().isSupportVip() && !item.isVipStatus()) {
                    mItemVipFree.setVisibility(View.VISIBLE);
                    if (mDiscountTextView != null) {
                        mDiscountTextView.setVisibility(GONE);
                    }
                    mIntegraViewl.setVisibility(GONE);
                }

                mPriceView2.setVisibility(GONE);

            }
        } else {
            if (mItemVipFree != null) {
                mItemVipFree.setVisibility(GONE);
            }
        }

        if (item != null && ThemeUtils.isCheckType(item)) {
            mIntegraView2.setVisibility(GONE);
            mIntegraViewl.setVisibility(GONE);
            mPriceView2.setVisibility(GONE);
        }

        // This must run after the VIP-free label is decided, because the seven-fold label is only
        // shown while that label is gone.
        vipSevenFoldShowHide(item);
    }

    /**
     * Reloads all four shared colours from the app context. The secondary colour comes from
     * secondary_text_normal_light here, while the static initialiser uses normal_price_text_color.
     */
    public static void updateColor() {
        sNewPriceTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.theme_color);
        sPriceTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.theme_prize_text_color);
        sSecondTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.secondary_text_normal_light);
        sWhiteTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.white_color);
    }

    /**
     * Sets the label's text colour and, when its background is a GradientDrawable, the stroke
     * width and colour of that drawable, so the border matches the text.
     */
    private void updateLableBg(TextView lable, int strokeWidth, int color) {
        if (lable == null) {
            return;
        }
        lable.setTextColor(color);
        // Backgrounds of other drawable types keep their own border, and only the text colour
        // changes.
        if (lable.getBackground() instanceof GradientDrawable) {
            GradientDrawable lableVipBg = (GradientDrawable) lable.getBackground();
            lableVipBg.setStroke(strokeWidth, color);
            lable.setBackground(lableVipBg);
        }
    }

    /**
     * Recolours the label borders and text. isRecommend comes from list type 14, both in setPrice
     * and in onVisibilityChanged.
     */
    private void updateLableView(boolean isRecommend) {
        // The base colour comes from ThemeIconUtils with theme_color passed as its last argument.
        int color = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));
        // In ResListActivity, every label gets the base colour with a margin_05 stroke.
        if (mContext instanceof ResListActivity) {
            updateLableBg(mItemVipFree, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mItemSevenFoldLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mIntegraViewl, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mIntegraView2, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mTvSameDiscount, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mDiscountTextView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            updateLableBg(mItemTextFreeLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
        }
        // Inside the Theme route the colour depends on the item, so without a bound ThemeItem
        // nothing further is changed.
        if (RouteNavigator.isInstance(mContext, "/BizCommonUI/Theme")) {
            if (mThemeItem == null) {
                return;
            }

            // On a pad, the free label uses the normal price colour and the other labels use the
            // base colour.
            if(CommonUtils2.getInstance().isPad()){
                updateLableBg(mItemTextFreeLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), getResources().getColor(R.color.normal_price_text_color));
                updateLableBg(mItemVipFree, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mItemSevenFoldLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mIntegraViewl, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mIntegraView2, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mTvSameDiscount, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mDiscountTextView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            } else if (mThemeItem.getCategory() == 7) {
                updateLableBg(mItemSevenFoldLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mItemVipFree, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mTvSameDiscount, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mDiscountTextView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            } else {
                // Switches to white on phones, or to the normal price colour on pads. For example,
                // category 2 outside the recommend list switches. Category 4 in the recommend list
                // switches only when horizontal or in list type 5, and otherwise keeps the base
                // colour.
                if((!isRecommend || mThemeItem.getCategory() == 4)
                        && (mThemeItem.getCategory() != 4 || isHorizontal || mListType == 5)) {
                    if(CommonUtils2.getInstance().isPad()){
                        color = getResources().getColor(R.color.normal_price_text_color);
                    } else {
                        color =  mContext.getColor(R.color.white);
                    }
                }
                updateLableBg(mItemVipFree, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mItemSevenFoldLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mIntegraViewl, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mIntegraView2, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mTvSameDiscount, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mDiscountTextView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
                updateLableBg(mItemTextFreeLabel, mContext.getResources().getDimensionPixelSize(R.dimen.margin_05), color);
            }
        }
    }

    /**
     * @param price        价格
     * @param discountType 优惠类型
     */
    private int updatePriceView(ThemeItem item, TextView view, String price, int discountType, String category, int diamond, boolean resultPrice) {
        // Overseas builds hand the whole job to CommercialUtils.setPriceEx, and none of the label
        // logic below runs.
        if (DeviceTypeUtils.isOverseas()) {
            return CommercialUtils.setPriceEx(view, item, category, price, resultPrice);
        }

        // The item's own price replaces the price argument whenever an item is given.
        if (item != null) {
            price = item.getPrice();
        }
        // Prices are in cents. There are three cases: above zero shows the amount, exactly zero
        // shows the free label, and anything else shows the default prize text.
        if (MathUtils.isFloatBiggerThanZero(price)) {
            String moneyStr = "";
            String temp = "";
            int addZero = R.string.placeholder;
            boolean isOverseas = ThemeUtils.isOverseas();
            if (FontFeatureUtils.isSimplifiedCNLanguage()) {
                int moneyInt = 0;
                // For simplified Chinese with ThemeUtils not overseas, whole amounts drop their
                // decimals, for example 1200 becomes "12". Other amounts are divided by 100
                // through BigDecimal, for example 1250 gives 12.5.
                moneyInt = NumberUtils.parseInt(price) % 100;
                if (!isOverseas && moneyInt == 0) {
                    moneyStr = String.valueOf(NumberUtils.parseInt(price) / 100);
                } else {
                    temp = MathUtils.bigDecimalAdd("0", String.valueOf(MathUtils.bigDecimalDivide(price, 100)));
                    moneyStr = temp;
                }
            } else {
                // Other languages always divide by 100 and localise the digits through
                // getLanguageNumStr.
                double moneyInt = 0;
                moneyInt = MathUtils.bigDecimalDivide(price, 100);
                temp = ThemeUtils.getLanguageNumStr(moneyInt);
                moneyStr = temp;
            }
            moneyStr = mContext.getString(addZero, moneyStr);
            view.setText(moneyStr);

            // With diamond 1, the points labels are hidden only when the target view is the first
            // price view. With any other diamond they are hidden in every case.
            if (diamond == 1) {
                if (view == mPriceView1) {
                    if (mIntegraViewl != null) {
                        mIntegraViewl.setVisibility(GONE);
                        if (mIntegraView2 != null) {
                            mIntegraView2.setVisibility(GONE);
                        }
                    }
                }

            } else {
                if (mIntegraViewl != null) {
                    mIntegraViewl.setVisibility(GONE);
                }

                if (mIntegraView2 != null) {
                    mIntegraView2.setVisibility(GONE);
                }
            }

            // The discount label needs a positive pre-price in the item.
            if (item != null && MathUtils.isFloatBiggerThanZero(item.getPrePrice())) {
                int preZ = NumberUtils.parseInt(item.getPrePrice());
                if (MathUtils.isFloatBiggerThanZero(item.getPrice())) {
                    price = item.getPrice();
                }

                int priceZ = NumberUtils.parseInt(price);
                // Integer division happens before the divide by ten. For example, a price of 600
                // and a pre-price of 800 give 75, so 7.5. A price of 500 gives 62 (62.5
                // truncated), so 6.2.
                double discount = priceZ * 100 / preZ;
                discount = discount / 10.0;
                // Items of type 16 never show the discount label.
                if (item.getType() == 16) {
                    if (mDiscountTextView != null) {
                        mDiscountTextView.setVisibility(View.GONE);
                    }
                } else if (discount > 0 && discount < 10) {
                    // The string builder holds item name and prices as debug text; only the
                    // formatted discount is shown in the label.
                    String strDiscount = getDiscountString(discount);
                    StringBuilder sb = TextHelper.newBuilderThree("upDateItem: ", strDiscount, " ");
                    sb.append(item.getName());
                    sb.append(" price = ").append(price).append("  pre = ");
                    PluginUtils.appendIntAndInfo(sb, preZ, "PriceLayout");
                    if (mDiscountTextView != null) {
                        mDiscountTextView.setVisibility(VISIBLE);
                        mDiscountTextView.setText(String.format(ThemeApp.getInstance()
                                .getString(R.string.res_limit_discounts), strDiscount));
                    }
                } else {
                    if (mDiscountTextView != null) {
                        mDiscountTextView.setVisibility(View.GONE);
                    }
                }

            } else {
                if (mDiscountTextView != null) {
                    mDiscountTextView.setVisibility(View.GONE);
                }
            }

            // Re-runs the VIP label decision now that the discount label has been set.
            threeVipSubscript(item);
        } else {
            // At exactly zero the free label is shown. If the item has a pre-price, that pre-price
            // in cents is shown next to the strike line. Otherwise the price view is emptied.
            if (MathUtils.isFloatEqualsZero(price)) {
                String res = ThemeApp.getInstance().getString(R.string.payment_free_limit);
                if (mItemTextFreeLabel != null) {
                    mItemTextFreeLabel.setVisibility(View.VISIBLE);
                    mItemTextFreeLabel.setText(res);
                }
                // 元数据里预 获取到了用分计量，这里将页面上显示 换成用金额为计量单位
                if (item != null && MathUtils.isFloatBiggerThanZero(item.getPrePrice())) {
                    setVipFreeUsePrice(item.getPrePrice());
                    if (mLineView != null) {
                        mLineView.setVisibility(VISIBLE);
                    }
                } else {
                    if (mLineView != null) {
                        mLineView.setVisibility(GONE);
                    }
                    view.setText("");
                }
                setIntegraViewGone();
                threeVipSubscript(item);
            } else {
                // For negative or unparsable prices, the default prize text is shown and every
                // free, line, discount and points label is hidden.
                view.setText(R.string.default_prize);
                setIntegraViewGone();
                threeVipSubscript(item);
            if (mItemTextFreeLabel != null) {
                mItemTextFreeLabel.setVisibility(View.GONE);
            }
            if (mLineView != null) {
                mLineView.setVisibility(GONE);
                }
                if (mDiscountTextView != null) {
                    mDiscountTextView.setVisibility(GONE);
                }
            }
        }

        // The same-discount label takes priority over the seven-fold, discount and first points
        // labels, but only when VIP is supported and the item is not VIP-free.
        if (DiscountUtils.isSameDiscount(item) && !ThemeUtils.isItemVipFreeUse(item) && (CommonUtils2.getInstance().isSupportVip())) {
            if (null != mTvSameDiscount) {
                mTvSameDiscount.setVisibility(View.VISIBLE);
            }
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(GONE);
            }
            if (mDiscountTextView != null) {
                mDiscountTextView.setVisibility(GONE);
            }
            mIntegraViewl.setVisibility(View.GONE);
        } else if (mTvSameDiscount != null) {
            mTvSameDiscount.setVisibility(View.GONE);
        }

        // The width check is posted so it runs after the next layout pass, when getWidth values
        // are real. Pads skip it.
        if(mTvSameDiscount != null && !CommonUtils2.getInstance().isPad()) {
            mTvSameDiscount.post(new Runnable() {
                @Override
                public void run() {
                    exceedMaxWidth();
                }
            });
        }

        // vip免费价格显示刷新
        if (ThemeUtils.isItemVipFreeUse(item) && CommonUtils2.getInstance().isSupportVip()) {
            // VIP-free items on builds that support VIP override everything above. A VIP user sees
            // the free label, with the free text if the price is not above zero and the VIP-free
            // text if it is, plus the pre-price on the strike line.
            if (item.isVipStatus()) {
                String res = !MathUtils.isFloatBiggerThanZero(item.getPrice()) ?
                        ThemeApp.getInstance().getString(R.string.payment_free_limit) : ThemeApp.getInstance().getString(R.string.vip_free_no_translate);
                if (mLineView != null) mLineView.setVisibility(VISIBLE);
                if (mItemTextFreeLabel != null) {
                    mItemTextFreeLabel.setVisibility(View.VISIBLE);
                    mItemTextFreeLabel.setText(res);
                }
                if (mItemVipFree != null) {
                    mItemVipFree.setVisibility(GONE);
                }
                if (mDiscountTextView != null) {
                    mDiscountTextView.setVisibility(GONE);
                }
                setVipFreeUsePrice(item.getPrePrice());
            } else {
                // For a non-VIP user, a price that is not above zero shows the free label and the
                // pre-price. This checks the local price, which is the item's price at this point.
                if (!MathUtils.isFloatBiggerThanZero(price)) {
                    // 免费
                    if (mLineView != null) mLineView.setVisibility(VISIBLE);
                    if (mItemTextFreeLabel != null) {
                        mItemTextFreeLabel.setVisibility(View.VISIBLE);
                        mItemTextFreeLabel.setText(ThemeApp.getInstance().getString(R.string.payment_free_limit));
                    }
                    // vip免费无折扣显示金额
                    if (mItemVipFree != null) {
                        mItemVipFree.setVisibility(GONE);
                    }
                    if (mDiscountTextView != null) {
                        mDiscountTextView.setVisibility(GONE);
                    }
                    setVipFreeUsePrice(item.getPrePrice());
                } else {
                    // 打折
                    if (!MathUtils.numABiggerThanNumB(item.getPrePrice(), item.getPrice())) {
                        // 免费无折扣
                        if (mLineView != null) mLineView.setVisibility(GONE);
                        if (mItemTextFreeLabel != null) {
                            mItemTextFreeLabel.setVisibility(GONE);
                        }
                        if (mItemVipFree != null) {
                            mItemVipFree.setVisibility(VISIBLE);
                        }
                        if (mDiscountTextView != null) {
                            mDiscountTextView.setVisibility(GONE);
                        }
                        setVipFreeUsePrice(item.getPrePrice());
                    } else {
                        if (mLineView != null) mLineView.setVisibility(GONE);
                        if (mItemVipFree != null) {
                            mItemVipFree.setVisibility(GONE);
                        }
                        if (mItemTextFreeLabel != null) {
                            mItemTextFreeLabel.setVisibility(GONE);
                        }
                        if (mDiscountTextView != null) {
                            mDiscountTextView.setVisibility(VISIBLE);
                        }
                    }
                }
            }

            if (mTvSameDiscount != null) {
                mTvSameDiscount.setVisibility(GONE);
            }
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(GONE);
            }
        }
        // The length of the text the view is showing, which can be empty after the free case.
        return view.getText().toString().length();
    }

    /**
     * Shows the seven-fold VIP discount label only for a VIP user when VIP is supported, the item
     * is not VIP-free, the item has a non-empty discount list, and the VIP-free label is gone.
     * Every other case hides the label.
     */
    private void vipSevenFoldShowHide(ThemeItem item) {

        // Bails out early whenever the VIP-free rule applies or VIP is off.
        if (!CommonUtils2.getInstance().isSupportVip() || ThemeUtils.isItemVipFreeUse(item)) {
            if (mItemSevenFoldLabel != null) {
                mItemSevenFoldLabel.setVisibility(GONE);
            }
            return;
        }

        // Needs a non-empty discount list and VIP status. The label text is filled from
        // item.getVipDisCount.
        if (mItemSevenFoldLabel != null &&
                (item != null &&
                        item.isVipStatus() &&
                        null != item.getDisCountsList() &&
                        item.getDisCountsList().size() > 0
                )) {
            // The VIP-free label must be null or gone, so this depends on threeVipSubscript having
            // run first.
            if ((mItemVipFree == null || mItemVipFree.getVisibility() == View.GONE) && !item.isVipFreeUse()) {
                if (ThemeUtils.isItemVipFreeUse(item) && (CommonUtils2.getInstance().isSupportVip())) {
                    mItemSevenFoldLabel.setVisibility(GONE);
                    return;
                }
                mItemSevenFoldLabel.setText(String.format(ThemeApp.getInstance().getString(R.string.vip_seven_fold), item.getVipDisCount()));
                mItemSevenFoldLabel.setVisibility(VISIBLE);
                return;
            }
        }
        if (mItemSevenFoldLabel != null) {
            mItemSevenFoldLabel.setVisibility(GONE);
        }
    }

    /**
     * Builds accessibility text from the views that are currently visible, in this order: first
     * price, first points, second price, second points, VIP-free label and seven-fold label. Each
     * entry is followed by the separator.
     */
    public String getGiftDesc() {
        StringBuilder sb = new StringBuilder();
        if (isVisible(mPriceView1)) {
            MiscHelpers.appendTextViewText(mPriceView1, sb);
            sb.append(AccessibilityUtils2.separator);
        }

        if (isVisible(mIntegraViewl)) {
            MiscHelpers.appendTextViewText(mIntegraViewl, sb);
            sb.append(AccessibilityUtils2.separator);
        }

        if (isVisible(mPriceView2)) {
            MiscHelpers.appendTextViewText(mPriceView2, sb);
            sb.append(AccessibilityUtils2.separator);
        }

        if (isVisible(mIntegraView2)) {
            MiscHelpers.appendTextViewText(mIntegraView2, sb);
            sb.append(AccessibilityUtils2.separator);
        }

        if (isVisible(mItemVipFree)) {
            sb.append(mItemVipFree.getText().toString()).append(AccessibilityUtils2.separator);
        }

        if (isVisible(mItemSevenFoldLabel)) {
            MiscHelpers.appendTextViewText(mItemSevenFoldLabel, sb);
            sb.append(AccessibilityUtils2.separator);
        }

        return sb.toString();
    }

    /**
     * Unlike getGiftDesc, this checks for non-empty text, not visibility, and adds no separators.
     */
    public String getPriceAndVipDesc() {
        StringBuilder sb = new StringBuilder();
        if (AccessibilityUtils2.isTextNotEmpty(mPriceView1)) {
            sb.append(mPriceView1.getText());
        }
        if (AccessibilityUtils2.isTextNotEmpty(mPriceView2)) {
            sb.append(mPriceView2.getText());
        }
        // A points view adds the fixed point-deduction string rather than its own text.
        if (AccessibilityUtils2.isTextNotEmpty(mIntegraViewl)) {
            sb.append(getContext().getString(R.string.point_deduction));
        }
        if (AccessibilityUtils2.isTextNotEmpty(mIntegraView2)) {
            sb.append(getContext().getString(R.string.point_deduction));
        }
        if (AccessibilityUtils2.isTextNotEmpty(mItemVipFree)) {
            sb.append(mItemVipFree.getText());
        }
        return sb.toString();
    }

    /**
     * A null view counts as not visible, so layouts without an optional label are safe to
     * describe.
     */
    public boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    public void setPrice(String oldPrice, String newPrice, int discountType, int diamond, String category, ThemeItem item) {
    }

    public void updatePriceColor(int priceFirst, int priceSecond) {
    }

    /**
     * One colour is used when the second price is empty or the same as the first. Otherwise the
     * two prices get their own colours and the line follows the first.
     */
    public void setShoppingCardPriceColor(int priceColor, int priceFirst, int priceSecond) {
        if (TextUtils.isEmpty(mPriceView2.getText()) || TextUtils.equals(mPriceView1.getText(), mPriceView2.getText())) {
            mPriceView1.setTextColor(priceColor);
            if (mLineView != null) {
                mLineView.setBackgroundColor(priceColor);
            }
        } else {
            mPriceView1.setTextColor(priceFirst);
            mPriceView2.setTextColor(priceSecond);
            if (mLineView != null) {
                mLineView.setBackgroundColor(priceFirst);
            }
        }
    }

    /**
     * Sizes are in pixels. limitFontScale runs afterwards and can shrink the first price again
     * under large system fonts.
     */
    public void setShoppingCardPriceTextSize(int textSize1, int textSize2) {
        mPriceView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
        mPriceView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        limitFontScale();
    }

    /**
     * Only the first price view is readjusted here, using the same FontSizeUtils call and level
     * that onFinishInflate uses.
     */
    public void limitFontScale() {
        //此处仅做字体大小适配
        FontSizeUtils.resetFontsizeIfneeded(mContext, mPriceView1, 5);
    }

    /**
     * Binds the child views, applies font scaling, typefaces and night mode, and hides every
     * optional label so nothing shows before setPrice runs. Views that a layout lacks stay null,
     * which is why most later code checks for null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mPriceView1 = (TextView) findViewById(R.id.price_view1);
        mPriceView2 = (TextView) findViewById(R.id.price_view2);
        mItemTextFreeLabel = (TextView) findViewById(R.id.item_text_free_label);
        mTvSameDiscount = (TextView) findViewById(R.id.tv_same_discount);
        mDiscountTextView = (TextView) findViewById(R.id.item_text_discount);

        // The current font level is only read and stored here.
        mCurFontLevel = FontSizeUtils.getCurFontLevel(ThemeApp.getInstance());
        mItemVipFree = (MarqueeTextView) findViewById(R.id.item_vip_free);

        FontSizeUtils.resetFontsizeIfneeded(mContext, mItemTextFreeLabel, 5);
        FontSizeUtils.resetFontsizeIfneeded(mContext, mPriceView1, 5);
        FontSizeUtils.resetFontsizeIfneeded(mContext, mPriceView2, 5);
        if (mItemVipFree != null) {
            if (!CommonUtils2.getInstance().isSupportVip()) {
                mItemVipFree.setVisibility(View.GONE);
            }
            // The label is set selected; this is the state that TextView marquee scrolling needs.
            mItemVipFree.setSelected(true);
        }
        mItemSevenFoldLabel = (TextView) findViewById(R.id.item_seven_fold_label);
        mIntegraViewl = (TextView) findViewById(R.id.integral_view1);
        mIntegraView2 = (TextView) findViewById(R.id.integral_view2);
        mLineView = findViewById(R.id.line_view);
        ThemeUtils.setNightMode(mLineView, 0);

        imgDiamond = (ImageView) findViewById(R.id.img_diamond);
        // 海外版 隐藏钻石
        if (DeviceTypeUtils.isOverseas()) {
            if (imgDiamond != null) {
                imgDiamond.setVisibility(View.GONE);
            }
        }

        // Resource-based padding in pixels. setPrice applies the diamond padding to the icon.
        imgDiamondPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.img_diamond_padding_left);
        imgRedandGoldPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.img_red_gold_padding_left);

        // Every label starts hidden. The second price view is hidden twice, with the same result.
        if (mTvSameDiscount != null) {
            mTvSameDiscount.setVisibility(GONE);
        }
        if (mLineView != null) {
            mLineView.setVisibility(GONE);
        }
        if (mItemTextFreeLabel != null) {
            mItemTextFreeLabel.setVisibility(GONE);
        }
        if (mItemSevenFoldLabel != null) {
            mItemSevenFoldLabel.setVisibility(GONE);
        }
        if (mPriceView2 != null) {
            mPriceView2.setVisibility(GONE);
        }
        if (mPriceView2 != null) {
            mPriceView2.setVisibility(GONE);
        }
        if (mDiscountTextView != null) {
            mDiscountTextView.setVisibility(GONE);
        }

        TypefaceUtils.setTypeface(mPriceView1, 55);
        TypefaceUtils.setTypeface(mItemTextFreeLabel, 55);
        TypefaceUtils.setTypeface(mIntegraViewl, 55);
        TypefaceUtils.setTypeface(mIntegraView2, 55);
        TypefaceUtils.setTypeface(mItemVipFree, 55);
        TypefaceUtils.setTypeface(mItemSevenFoldLabel, 55);
        TypefaceUtils.setTypeface(mTvSameDiscount, 55);
        TypefaceUtils.setTypeface(mDiscountTextView, 55);
    }

    /**
     * Labels are recoloured each time the view becomes visible, because the colour can depend on
     * the bound item and on orientation.
     */
    @Override
    public void onVisibilityChanged(View pageView, int visibility) {
        super.onVisibilityChanged(pageView, visibility);
        if (visibility == VISIBLE) {
            updateLableView(mListType == 14);
        }
    }

    public void setNeedUpdateVipFreeColor(boolean needUpdateVipFreeColor) {
        isNeedUpdateVipFree = needUpdateVipFreeColor;
    }

    public void setNeedUpdateVip7Zhe(boolean needUpdateVip7Zhe) {
        this.needUpdateVip7Zhe = needUpdateVip7Zhe;
    }

    /**
     * Uses one colour, chosen by equalsOne, when the second price is empty, equal to the first, or
     * not visible. Otherwise it gives the two prices their separate colours.
     */
    public void setPriceColor(int firstColor, int secondColor, boolean equalsOne) {
        if (TextUtils.isEmpty(mPriceView2.getText()) || TextUtils.equals(mPriceView1.getText(), mPriceView2.getText()) ||
                mPriceView2.getVisibility() != View.VISIBLE) {
            if (equalsOne) {
                mPriceView1.setTextColor(firstColor);
                if (mLineView != null) {
                    mLineView.setBackgroundColor(firstColor);
                }
            } else {
                mPriceView1.setTextColor(secondColor);
                if (mLineView != null) {
                    mLineView.setBackgroundColor(secondColor);
                }
            }
        } else {
            mPriceView1.setTextColor(firstColor);
            mPriceView2.setTextColor(secondColor);
            if (mLineView != null) {
                mLineView.setBackgroundColor(firstColor);
            }
        }
    }

    /**
     * Only stores the flag. It takes effect on the next updateLableView, which runs from setPrice
     * or when the view becomes visible, so it should be set before those calls.
     */
    public void setOrientation(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }
}
