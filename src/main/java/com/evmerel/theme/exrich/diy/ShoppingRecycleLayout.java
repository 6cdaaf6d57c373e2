/*
 * Builds a checkout panel listing the resources being bought, with a total price, an optional
 * discount tip, and pay and cancel buttons. onFinishInflate must run before updateLayout, because
 * updateLayout uses the recycler view and the total-price text it looks up. updateLayout resets
 * the item's payment fields, collects the rows, builds a new adapter over them and shows the
 * total. initListener sends button clicks to a PayActionListener, and updateResLayout resets the
 * message colour and redraws the rows.
 */
package com.evmerel.theme.exrich.diy;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.PayActionListener;
import app.price.CommercialUtils;
import app.price.MathUtils;

import appstore.shopping.CancelClickListener;
import appstore.shopping.PrePayClickListener;
import appstore.shopping.ShoppingItemDecoration;
import appstore.shopping.ShoppingRecycleAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.MarqueeTextView;
import com.torviria.widget.button.VButton;

import java.util.ArrayList;

public class ShoppingRecycleLayout extends RelativeLayout {
    public final Context context;
    
    public RecyclerView recyclerView = null;
    public TextView totalPriceText = null;

    public ShoppingRecycleAdapter adapter = null;

    public VButton payButton;
    public TextView cancelButton;

    public ThemeItem themeItem = null;
    public MarqueeTextView tipsText = null;
    public TextView msgText = null;

    /**
     * Raw list shared with the adapter. For category 10 it is the item's unpaid list. For other
     * categories it persists across updateLayout calls and each call appends the item, so two
     * calls with the same item list it twice.
     */
    public ArrayList resList;

    public ShoppingRecycleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * A null listener leaves any existing click handlers in place; each button that was found gets
     * its own wrapper around the same listener.
     */
    public void initListener(PayActionListener payActionListener) {
        if (payActionListener == null) {
            return;
        }
        if (payButton != null) {
            payButton.setOnClickListener(new PrePayClickListener((payActionListener)));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new CancelClickListener(payActionListener));
        }
    }
    
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.diy_shopping_recycler_view);
        totalPriceText = findViewById(R.id.total_price);
        payButton = findViewById(R.id.pay_btn);
        payButton.setFollowColor(true);
        // The pay button's fill comes from the theme colour resolved for this context.
        payButton.setFillColor(getResources().getColor(CommonUtils2.getThemeColor(getContext())));
        cancelButton = findViewById(R.id.cancel_btn);
        recyclerView.addItemDecoration(new ShoppingItemDecoration(context));
        tipsText = findViewById(R.id.tips_text);
        msgText = findViewById(R.id.diy_shopping_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void updateLayout(Context context, ThemeItem themeItem) {
        if (themeItem == null) {
            ThemeLog.d("ShoppingRecycleLayout", "updateLayout themeItem is " + themeItem);
            return;
        }
        this.themeItem = themeItem;
        // Each checkout starts at payment type 1 with no points, overwriting these fields on the
        // caller's item.
        this.themeItem.setPaymentType(1);
        this.themeItem.setPointPrice(0);
        this.themeItem.setDeductPoint(0);
        // Category 10 shows the item's unpaid resources as rows; any other category shows the item
        // itself as a row.
        if (this.themeItem.getCategory() == 10) {
            resList = this.themeItem.getUnpaidResList();
        } else {
            if (resList == null) {
                resList = new ArrayList();
            }
            resList.add(this.themeItem);
        }
        // When the list is null or empty, the tip, adapter and total keep whatever state they had
        // before.
        if (resList == null || resList.size() == 0) {
            return;
        }

        if (!TextUtils.isEmpty(this.themeItem.getGooglePrice())) {
            this.themeItem.setLocalSymbol(themeItem.getLocalSymbol());
            this.themeItem.setGooglePrice(themeItem.getGooglePrice());
        }
        if (this.themeItem.isDiscount()) {
            if (tipsText != null) {
                tipsText.setVisibility(VISIBLE);
            }
        } else {
            if (tipsText != null) {
                tipsText.setVisibility(GONE);
            }
        }

        // A new adapter is built on every call, over the same resList reference.
        adapter = new ShoppingRecycleAdapter(this, getContext(), resList);
        recyclerView.setAdapter(adapter);

        String googlePriceStr = this.themeItem.getGooglePriceStr();
        // The store's formatted string is preferred. If it is empty, "null" or "-1", the total is
        // rebuilt from micro-units; for example symbol "$" and 4990000 give "$ " plus 4.99
        // formatted by CommercialUtils.
        if (TextUtils.isEmpty(googlePriceStr) || "null".equals(googlePriceStr) || "-1".equals(googlePriceStr)) {
            float f = MathUtils.bigDecimalDivide(this.themeItem.getGooglePrice(), 1000000.0f);
            totalPriceText.setText(this.themeItem.getLocalSymbol() + " " + CommercialUtils.parseFloatWithDecimalPlaces(f));
        } else {
            totalPriceText.setText(this.themeItem.getGooglePriceStr());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Before updateLayout has run, the adapter is null and only the message colour is reset.
     */
    public void updateResLayout() {
        Resources resources = getResources();
        if (msgText != null) {
            msgText.setTextColor(resources.getColor(R.color.vos_black_color));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
