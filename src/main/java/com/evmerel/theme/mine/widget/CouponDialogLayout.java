/*
 * Shows a list of coupons inside a dialog body, filled by a background fetch. The constructor
 * inflates the dialog layout, gives the list a vertical layout manager and posts a
 * GetCouponInfoTask to ThreadManager with this view as its callback. When the task reports back
 * through updateCouponView, the list is either bound to a new CouponListAdapter or hidden. Most of
 * the other callback methods are empty.
 */
package com.evmerel.theme.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.GetCouponInfoTask;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;

import app.coupon.listener.AcceptClickCallback;
import app.coupon.listener.CouponListAdapter;

public class CouponDialogLayout extends RelativeLayout implements GetCouponInfoTask.OnCouponCallback, AcceptClickCallback {
    public final Context context;

    public final RecyclerView recyclerView;

    public GetCouponInfoTask couponTask;

    public LinearLayoutManager layoutManager = null;

    /**
     * Latest list handed over by the task; it may be null until the first callback arrives or if
     * the task delivers none.
     */
    public ArrayList coupons = null;

    public CouponListAdapter couponAdapter;


    public CouponDialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added by hand, so it becomes this
        // view's single child.
        View localServeListView = mInflater.inflate(R.layout.coupon_unreceived_dialog, this, false);
        addView(localServeListView);
        this.context = context;
        layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        // findViewById on this searches the child that was just added, so this lookup only works
        // after the addView call above.
        recyclerView = findViewById(R.id.coupon_dialog_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        if (couponTask != null) {
            couponTask.resetCallbacks();
            if (!couponTask.isCancelled()) {
                couponTask.cancel(true);
            }
        }
        // The task holds this view as its callback, and its result comes back through
        // updateCouponView.
        couponTask = new GetCouponInfoTask(this);
        ThreadManager.getInstance().postTask(couponTask, new Integer[]{10});
    }

    @Override
    public void updateCouponSummaryAndRed(int count, int unKonwCount, int type) {

    }

    @Override
    public void updateCouponView(ArrayList<CouponItem> mdata) {
        coupons = mdata;
        if (NetworkUtilities.isNetworkDisConnect()) {
            recyclerView.setVisibility(GONE);
        } else {
            if (coupons != null && coupons.size() > 0) {
                recyclerView.setVisibility(VISIBLE);
                couponAdapter = new CouponListAdapter(context, coupons);
                couponAdapter.setClickCallback(this);
                recyclerView.setAdapter(couponAdapter);
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setHtmlUrl(String failUrl) {

    }

    @Override
    public void onAcceptViewClick(CouponItem couponItem, int state) {

    }
}
