/*
 * Shows a resource price as one label or as an original and a present price joined by a line view,
 * with each label's text built by setPriceText. The three child views are looked up in
 * onFinishInflate, so setPrice and setShoppingCardPriceColor must only be called after inflation.
 * setPrice remembers its last prices and flag in instance fields and returns early when they
 * repeat. The two max-width values are static, loaded lazily from resources, and shared by every
 * instance.
 */
package com.evmerel.theme.exrich;

import android.content.Context;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

import androidx.core.content.ContextCompat;


import app.price.MathUtils;

public class PriceLayout extends RelativeLayout {
    /**
     * These colors are resolved once, when the class is first loaded, from the application
     * instance, and all instances share them.
     */
    public static final int NEW_PRIZE_TEXT_COLOR = ContextCompat.getColor(ThemeApp.getInstance(), R.color.theme_newprize_text_color);
    public static final int PRIZE_TEXT_COLOR = ContextCompat.getColor(ThemeApp.getInstance(), R.color.theme_prize_text_color);
    public static final int SECONDARY_TEXT_NORMAL_COLOR = ContextCompat.getColor(ThemeApp.getInstance(), R.color.secondary_text_normal_light);
    /**
     * A value of 0 means the width has not been loaded yet; the getters below fill it on first
     * use.
     */
    public static int priceMax1Width = 0;
    public static int priceMax2Width = 0;
    public TextView priceView1 = null;
    public TextView priceView2 = null;
    public View lineView = null;
    /**
     * These hold the inputs last applied by setPrice and start at -2 placeholders; setPrice
     * compares against them to skip repeating an identical update.
     */
    public String lastPrice1 = "-2";
    public String lastPrice2 = "-2";
    public int lastFlag = -2;

    public final Context context;

    public PriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * 设置价格文本，返回文本长度
     */
    public static int setPriceText(TextView priceTextView, String priceStr, String symbol, ThemeItem resItem, boolean isGooglePrePrice) {
        // Picks one of three cases: a price above zero is shown as the store price string, or as
        // the symbol followed by MathUtils.handleDecimal(priceStr) when that string is flagged as
        // an error. Exactly zero shows the free text. Anything else shows empty text overseas or
        // the default string elsewhere. For example, a store string of "$1.99" returns 5.
        if (MathUtils.isFloatBiggerThanZero(priceStr)) {//付费
            // setPrice passes true only for the present price, so the second label reads the
            // pre-price string.
            String googlePriceStr = isGooglePrePrice ? resItem.getGooglePrePriceStr() : resItem.getGooglePriceStr();
            if (!ThemeUtils.isErrorGooglePriceStr(googlePriceStr)) {
                priceTextView.setText(googlePriceStr);
            } else {
                StringBuilder sb = new StringBuilder(symbol);
                sb.append(MathUtils.handleDecimal(priceStr));
                priceTextView.setText(sb.toString());
            }
        } else if (MathUtils.isFloatEqualsZero(priceStr)) {//免费
            priceTextView.setText(R.string.payment_free);
        } else {
            if (DeviceTypeUtils.isOverseas()) {
                priceTextView.setText("");
            } else {
                priceTextView.setText(R.string.default_prize);
            }
        }

        // The length is read back from the view, so it counts whichever of the texts above was
        // actually set.
        return priceTextView.getText().toString().length();
    }

    private int getPriceMax1Width() {
        if (priceMax1Width == 0) {
            priceMax1Width = context.getResources().getDimensionPixelSize(R.dimen.reslist_item_price_max1_width);
        }
        return priceMax1Width;
    }

    private int getPriceMax2Width() {
        if (priceMax2Width == 0) {
            priceMax2Width = context.getResources().getDimensionPixelSize(R.dimen.reslist_item_price_max2_width);
        }
        return priceMax2Width;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        priceView1 = findViewById(R.id.price_view1);
        priceView2 = findViewById(R.id.price_view2);
        lineView = findViewById(R.id.line_view);
    }

    public void setPrice(String originPrice, String presentPrice, int prizeTextSize, int useFlag, String symbol, ThemeItem resItem) {
        // Only the prices and useFlag are compared, so a call that changes only prizeTextSize,
        // symbol or resItem is skipped.
        if ((MathUtils.numAEqualsNumB(lastPrice1, originPrice) && MathUtils.numAEqualsNumB(lastPrice2, presentPrice) && lastFlag == useFlag)) {
            return;
        }
        // When both prices are equal, only the first label is shown. It is coloured with the prize
        // colour when prizeTextSize is 4 and with the secondary colour otherwise.
        if (MathUtils.numAEqualsNumB(originPrice, presentPrice)) {
            setPriceText(priceView1, originPrice, symbol, resItem, false);
            if (prizeTextSize == 4) {
                priceView1.setTextColor(PRIZE_TEXT_COLOR);
            } else {
                priceView1.setTextColor(SECONDARY_TEXT_NORMAL_COLOR);
            }
            priceView2.setVisibility(View.GONE);
            priceView1.setMaxWidth(getPriceMax2Width());
            lineView.setVisibility(View.GONE);
        } else {
            // When the prices differ, both labels and the line are shown. Only the first label's
            // colour is set here, and the second keeps its current colour.
            priceView1.setTextColor(NEW_PRIZE_TEXT_COLOR);
            setPriceText(priceView1, originPrice, symbol, resItem, false);
            setPriceText(priceView2, presentPrice, symbol, resItem, true);
            priceView2.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // English locales use the first max width and all others use the second; which one is
            // wider depends on the dimension resources.
            if (ThemeUtils.isEnglish()) {
                priceView1.setMaxWidth(getPriceMax1Width());
            } else {
                priceView1.setMaxWidth(getPriceMax2Width());
            }
        }

        // The last-input fields are updated only after the views change, so a skipped call leaves
        // them as they were.
        lastPrice1 = originPrice;
        lastPrice2 = presentPrice;
        lastFlag = useFlag;
        Context context = this.context;
        // With Material You enabled, this overrides the first label's colour chosen in either
        // branch above.
        if (MaterialYouUtils.isMaterialYouEnable(context)) {
            priceView1.setTextColor(ContextCompat.getColor(context, R.color.material_dynamic_color_p40_dark_p80));
        }
    }

    /**
     * Reads the label texts already set by setPrice, so it must run after it. One colour goes to
     * the first label when the second is empty or shows the same text; otherwise new and original
     * colours are applied separately.
     */
    public void setShoppingCardPriceColor(int preColor, int newPriceColor, int originPriceColor) {
        /*
        priceview2没有文字（无老价） 或者文字和priceview1一样时， 设置一样的颜色。
         */
        if (TextUtils.isEmpty(priceView2.getText()) || TextUtils.equals(priceView1.getText(), priceView2.getText())) {
            priceView1.setTextColor(preColor);
        } else {
            priceView1.setTextColor(newPriceColor);
            priceView2.setTextColor(originPriceColor);
        }
    }


}
