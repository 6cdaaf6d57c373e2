/*
 * Shows a purchase confirmation panel that lists one or more theme items in a grid, with a
 * combined price and an optional points-deduction checkbox. onFinishInflate looks up the child
 * views, so updateLayout, setPrice and the button setters rely on it having run first.
 * updateLayout resets the item's payment fields, fills the grid through ShoppingCardListAdapter,
 * sums the item prices into mNewPrice and mOldPrice, shows them, and then sets up the points row
 * from the supplied map. Toggling the checkbox subtracts or restores the deduction on mNewPrice
 * and writes the matching payment fields back into the same ThemeItem, so the caller reads the
 * chosen payment from that object.
 */
package com.evmerel.theme.widget;

import app.price.MathUtils;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

import font2.FontSizeUtils;
import font2.TypefaceManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCardLayout extends RelativeLayout {
    private static final String TAG = "ShoppingCardLayout";
    private Context mContext = null;
    private AdjustHeightGridView mGridView = null;
    private PriceLayout mPriceLayout = null;
    private ShoppingCardListAdapter mAdapter = null;
    private TextView mTitle;
    private View mCancel;
    private View mNext;
    private AnimRoundRectButton mBtnDialogNext;
    private TextView mPointDeduct = null;
    private CheckBox mCheckBox = null;
    private ThemeItem mDiyThemeItem = null;
    /**
     * -1 means no positive price has been seen yet; updateLayout switches it to 0 before the first
     * addition, and if no item has a positive price the -1 itself reaches setPrice.
     */
    private int mNewPrice = -1;
    private int mOldPrice = -1;

    private View mPointLayout;

    public ShoppingCardLayout(Context context) {
        this(context, null);
    }

    /**
     * Does nothing when the map is null, holds the "nostock" key, or lacks any of the four keys
     * read below, so the tip and checkbox keep the state the layout gave them.
     */
    private void updataPointView(HashMap<String, Integer> pointMap) {
        if (pointMap == null) {
            return;
        }
        if (!pointMap.containsKey("nostock")) {
            if (pointMap.containsKey("deductPoint") && pointMap.containsKey("pointBalance") && pointMap.containsKey("deductPrice") && pointMap.containsKey("lowerLimit")) {
                final int pointDeduct = pointMap.get("deductPoint");
                final int pointBalance = pointMap.get("pointBalance");
                final int pointPrice = pointMap.get("deductPrice");
                final int lowerLimit = pointMap.get("lowerLimit");
                if (pointBalance < lowerLimit) { //积分余额小于最低使用限制
                    // In this branch only a message with the balance and the limit is shown and
                    // the checkbox is hidden, so tapping the points row cannot toggle anything.
                    mPointDeduct.setText(mContext.getResources().getString(R.string.shopping_car_dialog_point_deduct_notenough, pointBalance, lowerLimit));
                    mPointDeduct.setVisibility(VISIBLE);
                    mCheckBox.setVisibility(GONE);
                } else {
                    String priceText;
                    // deductPrice is in hundredths: 300 shows as the whole number 3, while 250
                    // goes through the double overload and shows 2.5.
                    if (pointPrice % 100 == 0) {
                        priceText = ThemeUtils.getLanguageNumStr(pointPrice / 100);
                    } else {
                        priceText = ThemeUtils.getLanguageNumStr(((double) pointPrice) / 100);

                    }
                    // The plural form is chosen by the number of points, and the points and the
                    // formatted price fill the placeholders.
                    mPointDeduct.setText(mContext.getResources().getQuantityString(R.plurals.new_shopping_car_dialog_point_deduct, pointDeduct, pointDeduct, priceText));
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) mPointDeduct.getLayoutParams();
                    // Narrows the tip to a fixed width so it leaves room for the checkbox shown
                    // beside it.
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.shopping_car_point_tip_w_when_checkbox);
                    mPointDeduct.setLayoutParams(layoutParams);
                    mPointDeduct.setVisibility(VISIBLE);
                    mCheckBox.setVisibility(VISIBLE);

                    // Checking subtracts the deduction from the running total and unchecking adds
                    // it back, so 500 with a deduction of 200 becomes 300 and returns to 500. The
                    // ThemeItem's point price, deducted points and payment type are kept in step:
                    // 3 while points apply, and otherwise 1, the same value updateLayout resets
                    // to.
                    mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mNewPrice -= pointPrice;
                                mDiyThemeItem.setPointPrice(pointPrice);
                                mDiyThemeItem.setDeductPoint(pointDeduct);
                                mDiyThemeItem.setPaymentType(3);
                            } else {
                                mNewPrice += pointPrice;
                                mDiyThemeItem.setPointPrice(0);
                                mDiyThemeItem.setDeductPoint(0);
                                mDiyThemeItem.setPaymentType(1);
                            }
                            // Only the current total changes here; the old total is passed along
                            // unchanged.
                            setPrice(mNewPrice, mOldPrice);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The casts require these ids to hold views of the matching types in the inflated layout.
        mGridView = (AdjustHeightGridView) findViewById(R.id.gridview);
        mPriceLayout = (PriceLayout) findViewById(R.id.price_layout);
        mBtnDialogNext = findViewById(R.id.btn_dialog_next);
        // Turns off the button's own drawn backgrounds so that the drawable resource set next is
        // what shows.
        mBtnDialogNext.setShowLineBg(false);
        mBtnDialogNext.setShowRoundRectBg(false);
        mBtnDialogNext.setBackgroundResource(R.drawable.ic_shopping_dialog_btn);
        mBtnDialogNext.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white_color));

        mPointDeduct = (TextView) findViewById(R.id.point_deduct_tip);
        mCheckBox = (CheckBox) findViewById(R.id.point_checkbox);
        ThemeUtils.setNightMode(mCheckBox, 0);

        mCancel = findViewById(R.id.dialog_cancel);
        ThemeUtils.setNightMode(mCancel, 0);

        // Uses the same id as mBtnDialogNext, so the positive listener is attached to that button.
        mNext = findViewById(R.id.btn_dialog_next);

        mTitle = (TextView) findViewById(R.id.title_view);
        Typeface typeface;
        typeface = TypefaceManager.getHanYiTypeface(75, 0, true,
                true);
        mTitle.setTypeface(typeface);

        mPointLayout = findViewById(R.id.point_deduct_layout);

        // Makes the whole points row a tap target. It toggles only while the checkbox is visible,
        // and setChecked fires the listener that recalculates the price.
        mPointLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckBox != null && mCheckBox.getVisibility() == VISIBLE) {
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            }
        });

        FontSizeUtils.resetFontsizeIfneeded(getContext(), mPointDeduct, 5);

        // Gives the cancel view a spoken description made of three strings joined with "-".
        AccessibilityUtils2.setPlainTextDesc(mCancel, AccessibilityUtils2.stringAppend(
                mContext.getResources().getString(R.string.description_text_turn_off), "-",
                mContext.getResources().getString(R.string.speech_text_button), "-",
                mContext.getResources().getString(R.string.description_text_tap_to_activate)));
    }

    /**
     * Before inflation mCancel is null and the listener is silently dropped;
     * setPositiveButtonListener behaves the same way with mNext.
     */
    public void setNegativeButtonListener(OnClickListener negativeListener) {
        if (mCancel != null) {
            mCancel.setOnClickListener(negativeListener);
        }
    }

    public void setPositiveButtonListener(OnClickListener positiveListener) {
        if (mNext != null) {
            mNext.setOnClickListener(positiveListener);
        }
    }

    /**
     * Both values are handed over as text, so a -1 sentinel is passed through unchanged. Colors
     * and text sizes are reapplied on every call, including each checkbox toggle.
     */
    public void setPrice(int totalPrice, int oldTotalPrice) {
        mPriceLayout.setPrice(String.valueOf(totalPrice), String.valueOf(oldTotalPrice), 1, -1, ThemeUtils.getCurrencySymbol(), false);
        mPriceLayout.setShoppingCardPriceColor(mContext.getResources().getColor(R.color.dialog_text_color),
                mContext.getResources().getColor(R.color.theme_newprize_text_color),
                mContext.getResources().getColor(R.color.shop_secondary_text_normal_light));
        mPriceLayout.setShoppingCardPriceTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.diy_shopping_car_layout_total_price1_size), mContext.getResources().getDimensionPixelSize(R.dimen.diy_shopping_car_item_totla_price2_size));
    }

    public void setTitle(int idTitle) {
        if (mTitle != null) {
            mTitle.setText(idTitle);
        }
    }

    public void setTitle(String idTitle) {
        if (mTitle != null) {
            mTitle.setText(idTitle);
        }
    }

    /**
     * 初始化之前的数据
     */
    public void updateLayout(ThemeItem diyThemeItem, HashMap<String, Integer> pointMap) {
        // Resetting to type 1 with no points makes the item match the checkbox's unchecked
        // starting state, even if the item was used in an earlier dialog.
        mDiyThemeItem = diyThemeItem;
        mDiyThemeItem.setPaymentType(1);
        mDiyThemeItem.setPointPrice(0);
        mDiyThemeItem.setDeductPoint(0);

        ArrayList<ThemeItem> tmpList = new ArrayList<ThemeItem>();
        // Items of category 10 are replaced in the grid by their unpaid resources, and any other
        // category shows just the item itself. A null or empty list returns before prices or
        // points are set.
        if (mDiyThemeItem.getCategory() == 10) {
            tmpList = mDiyThemeItem.getUnpaidResList();
        } else {
            tmpList.add(mDiyThemeItem);
        }
        if (tmpList == null || tmpList.size() == 0) {
            return;
        }
        boolean isOneItem = tmpList.size() == 1;
        int marginSize = mContext.getResources().getDimensionPixelSize(R.dimen.diy_shopping_car_gridview_left_padding);
        mGridView.setPadding(marginSize, 0, marginSize, 0);
        // One item gets one column and more get two; the adapter picks the matching item layout
        // from the same count.
        mGridView.setNumColumns(isOneItem ? 1 : 2);
        mAdapter = new ShoppingCardListAdapter(getContext(), tmpList);
        mGridView.setAdapter(mAdapter);
        // Prices are parsed from strings and truncated per item, so "3.9" and "2" add up to 5.
        // Only values that MathUtils reports as above zero are counted.
        for (ThemeItem item : tmpList) {
            if (MathUtils.isFloatBiggerThanZero(item.getPrePrice())) {
                if (mOldPrice == -1) {
                    mOldPrice = 0;
                }
                mOldPrice += (int) Float.parseFloat(item.getPrePrice());
            }
            if (MathUtils.isFloatBiggerThanZero(item.getPrice())) {
                if (mNewPrice == -1) {
                    mNewPrice = 0;
                }
                mNewPrice += (int) Float.parseFloat(item.getPrice());
            }
        }

        setPrice(mNewPrice, mOldPrice);
        updataPointView(pointMap);
    }

    /**
     * Stores the context that this class's resource lookups use; the one-argument constructor
     * delegates here with no attributes.
     */
    public ShoppingCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public static class ShoppingCardListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = null;
        private ArrayList<ThemeItem> itemList = new ArrayList<ThemeItem>();

        public ShoppingCardListAdapter(Context context, ArrayList<ThemeItem> data) {
            // Copies the references into the adapter's own list, so later changes to the caller's
            // list do not affect the grid.
            itemList.addAll(data);
            layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return itemList.size();
        }

        /**
         * Positions at or past the end return null instead of throwing.
         */
        public Object getItem(int position) {
            if (position < itemList.size()) {
                return itemList.get(position);
            }
            return null;
        }

        /**
         * Every row reports the id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vHolder = null;
            View itemView = convertView;
            if (itemView == null) {
                // Several items use the grid-cell layout and a single item uses the one-item
                // layout; recycled views keep the layout they were created with.
                if (getCount() > 1) {
                    itemView = layoutInflater.inflate(R.layout.diy_shopping_car_item, parent, false);
                } else {
                    itemView = layoutInflater.inflate(R.layout.diy_shopping_car_one_item, parent, false);
                }
                // The holder stored as the tag lets a recycled view skip the lookup and be rebound
                // directly with the item at this position.
                vHolder = new ViewHolder(itemView);
                itemView.setTag(vHolder);
                ((ShoppingCardItem)vHolder.itemView).limitFontScale();
            } else {
                vHolder = (ViewHolder) itemView.getTag();
            }
            if (vHolder.itemView instanceof ShoppingCardItem) {
                ((ShoppingCardItem) vHolder.itemView).updateItem(itemList.get(position));
            }
            return itemView;
        }

        public static class ViewHolder {
            private View itemView;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
            }
        }
    }
}
