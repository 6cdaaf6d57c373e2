/*
 * Builds a purchase panel with a vertical list of items to pay for, a total price, a discount
 * notice and pay and cancel buttons. onFinishInflate binds the views and sets up the list.
 * updateLayout then fills the list and the total from a ThemeItem. initListener connects the
 * buttons to a PayActionListener and reports each click. The inner adapter turns each list entry
 * into a ShoppingRecycleHolder row.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.DiyShoppingItemDecoration;
import com.evmerel.theme.recyclerview.ShoppingRecycleHolder;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import app.payment.PayActionListener;

import app.price.MathUtils;
import app.util.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;

public class ShoppingRecycleLayout extends RelativeLayout {

    private static final String TAG = "ShoppingRecycleLayout";
    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    private TextView totalPrice = null;
    private TextView mPayBtn, mCancelBtn;
    private ShoppingListAdapter mAdapter = null;
    /**
     * For category 10 this is the item's unpaid list itself. Otherwise it is created on first use
     * and the item is added to it. The adapter reads it for ids and binding.
     */
    ArrayList<ThemeItem> mItemList;
    private ThemeItem mDiyThemeItem = null;
    private MarqueeTextView mNoticeView = null;


    public ShoppingRecycleLayout(Context context) {
        this(context, null);
    }

    public ShoppingRecycleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * A null listener leaves the buttons without click handlers, and buttons not yet found are
     * skipped, so this call belongs after onFinishInflate. Each click notifies the listener first
     * and then reports a code: "1" for pay and "2" for cancel.
     */
    public void initListener(PayActionListener listener) {
        if (listener == null) return;
        if (null != mPayBtn) {
            mPayBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPrePayClick();
                    VivoDataReporterOverseas.getInstance().reportMashupDialogBtnClick("1");
                }
            });
        }
        if (null != mCancelBtn) {
            mCancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPreCancelClick();
                    VivoDataReporterOverseas.getInstance().reportMashupDialogBtnClick("2");

                }
            });
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.shopping_cart_recycelview);

        totalPrice = (TextView) findViewById(R.id.total_price);
        mPayBtn = (TextView) findViewById(R.id.buy_ok_dialog_btn);
        mCancelBtn = (TextView) findViewById(R.id.buy_cancel_dialog_btn);
        // The decoration and a vertical LinearLayoutManager are set once here, so updateLayout
        // only has to swap adapters.
        mRecyclerView.addItemDecoration(new DiyShoppingItemDecoration(mContext));
        mNoticeView = (MarqueeTextView) findViewById(R.id.discount_stock);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    public void updateLayout(Context context, ThemeItem themeItem) {
        if (themeItem == null) {
            LogUtils2.d(TAG, "updateLayout themeItem is " + themeItem);
            return;
        }
        mDiyThemeItem = themeItem;
        // The payment fields are reset before the list is built: payment type 1, with zero point
        // price and zero point deduction.
        mDiyThemeItem.setPaymentType(1);
        mDiyThemeItem.setPointPrice(0);
        mDiyThemeItem.setDeductPoint(0);
        // Category 10 lists the unpaid resources attached to the item; any other category lists
        // the item itself.
        if (mDiyThemeItem.getCategory() == 10) {
            mItemList = mDiyThemeItem.getUnpaidResList();
        } else {
            if (mItemList == null) {
                mItemList = new ArrayList<ThemeItem>();
            }
            mItemList.add(mDiyThemeItem);
        }

        // An empty list stops the update here, so the total, the notice and the adapter keep their
        // earlier state.
        if (mItemList == null || mItemList.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(mDiyThemeItem.getGooglePrice())) {
            mDiyThemeItem.setLocalSymbol(themeItem.getLocalSymbol());
            mDiyThemeItem.setGooglePrice(themeItem.getGooglePrice());
        }

        // The discount notice is shown only for discounted items, and only if the notice view
        // exists in the layout.
        if (mDiyThemeItem.isDiscount()) {
            if (mNoticeView != null) {
                mNoticeView.setVisibility(VISIBLE);
            }

        } else {
            if (mNoticeView != null) {
                mNoticeView.setVisibility(GONE);
            }
        }

        // A new adapter is built on every update from a copy of the current list.
        mAdapter = new ShoppingListAdapter(getContext(), mItemList);
        mRecyclerView.setAdapter(mAdapter);
        // When the preformatted price string is enabled and holds a real value (not empty, "null"
        // or "-1"), it is shown as it is. In every other case the total is the local symbol, a
        // space and the stored price divided by 1,000,000; for example, 4990000 gives 4.99 before
        // formatting.
        if (ThemeUtils.isShowGooglePriceStr()) {
            String price = mDiyThemeItem.getGooglePriceStr();
            if (!TextUtils.isEmpty(price) && !"null".equals(price) && !"-1".equals(price)) {
                totalPrice.setText(mDiyThemeItem.getGooglePriceStr());
            }else {
                float discountPrice = MathUtils.bigDecimalDivide(mDiyThemeItem.getGooglePrice(), 1000000f);
                totalPrice.setText(mDiyThemeItem.getLocalSymbol() + " " + ThemeUtils.parseFloatWithDecimalPlaces(discountPrice));
            }
        } else {
            float discountPrice = MathUtils.bigDecimalDivide(mDiyThemeItem.getGooglePrice(), 1000000f);
            totalPrice.setText(mDiyThemeItem.getLocalSymbol() + " " + ThemeUtils.parseFloatWithDecimalPlaces(discountPrice));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts its rows from its own copy of the list and uses item ids as stable ids.
     */
    class ShoppingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater = null;
        private ArrayList<ThemeItem> itemList = new ArrayList<ThemeItem>();
        boolean isMaterialYouEnable = false;
        private Context mContext;

        public ShoppingListAdapter(Context context, ArrayList<ThemeItem> list) {
            itemList.addAll(list);
            mContext = context;
            layoutInflater = LayoutInflater.from(context);
            // The Material You state is read once, when the adapter is created, and passed to
            // every row it binds.
            isMaterialYouEnable = MaterialYouUtils.isMaterialYouEnable(mContext);
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public long getItemId(int position) {
            return mItemList.get(position).getId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            itemView = layoutInflater.inflate(R.layout.shopping_cart_recycler_item, null);
            RecyclerView.ViewHolder holder = new ShoppingRecycleHolder(itemView);
            // Rows are marked non-recyclable, so each holder is used for a single position.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            int itemSize = mItemList.size();
            // Positions outside the list are ignored instead of bound.
            if (pos < 0 || pos >= itemSize) {
                return;
            }
            ThemeItem themeItem = mItemList.get(pos);
            ShoppingRecycleHolder holderItem = ((ShoppingRecycleHolder) holder);
            holderItem.updateViewHolder(pos, themeItem, isMaterialYouEnable);

        }
    }

}
