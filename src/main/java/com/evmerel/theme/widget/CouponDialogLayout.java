/*
 * A RelativeLayout that shows a coupon dialog: while it is being built it starts a background
 * fetch of coupon info and fills a vertical RecyclerView when the task calls back. The
 * constructor's order matters: inflate and attach the layout, create the layout manager, find the
 * list and give it that manager, then start the task. When the task calls updateCouponView, the
 * list is stored and refreshView decides from network state and list size whether to show it. Each
 * shown list gets a new adapter that reports clicks back to this view.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.coupon.CouponInfo;
import com.evmerel.theme.coupon.CouponAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetCouponInfoTask;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;

public class CouponDialogLayout extends RelativeLayout implements CouponAdapter.ClickCallback ,
        GetCouponInfoTask.OnCouponCallback {
    private Context mContext;
    private LinearLayoutManager mLayoutManager = null;
    private RecyclerView mCouponListView;
    private ArrayList<CouponInfo> mCouponItems = null;
    private CouponAdapter mAdapter;
    private GetCouponInfoTask mGetCouponInfoTask;

    public CouponDialogLayout(Context context) {
        this(context, null);
    }

    public CouponDialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false and then added by hand, so findViewById
        // in setUpViews only works after addView.
        View view = inflater.inflate(R.layout.coupon_unreceived_dialog, this, false);
        addView(view);
        // initData must run before setUpViews, because setUpViews hands mLayoutManager to the list
        // and it would still be null otherwise.
        initData(context);
        setUpViews();
        initGetInfoTask();
    }

    private void initData(Context context) {
        mContext = context;
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    private void setUpViews() {
        mCouponListView = findViewById(R.id.coupon_dialog_recyclerview);
        mCouponListView.setLayoutManager(mLayoutManager);
    }

    private void initGetInfoTask() {
        // Detaches and cancels any earlier task first, so two fetches never report into this view;
        // on the first call the field is null and nothing happens.
        exitGetCouponInfoTask();
        mGetCouponInfoTask = new GetCouponInfoTask(CouponDialogLayout.this);
        ThreadManager.getInstance().postTask(mGetCouponInfoTask, new Integer[] {10});
    }

    private void exitGetCouponInfoTask() {
        if (mGetCouponInfoTask != null) {
            mGetCouponInfoTask.resetCallbacks();
            if (!mGetCouponInfoTask.isCancelled()) {
                mGetCouponInfoTask.cancel(true);
            }
        }
    }

    @Override
    public void onAcceptViewClick(CouponInfo couponInfo, int couponPosition) {

    }

    @Override
    public void setHtmlUrl(String nowActionUrl) {

    }

    @Override
    public void updateCouponView(ArrayList<CouponInfo> mCoupons) {
        mCouponItems = mCoupons;
        refreshView();
    }

    private void refreshView() {
        // The network check comes first, so while disconnected the list stays hidden even when
        // coupons were delivered; mCouponItems is still kept for a later refresh.
        if (NetworkUtilities.isNetworkDisConnect()) {
            mCouponListView.setVisibility(GONE);
            return;
        }
        // A null list and an empty list both hide the view.
        if (mCouponItems == null || mCouponItems.size() <= 0) {
            mCouponListView.setVisibility(GONE);
        } else {
            mCouponListView.setVisibility(View.VISIBLE);
            // Every non-empty update builds a fresh adapter instead of updating the old one, and
            // scrolling to position 0 puts the list back at its top.
            mAdapter = new CouponAdapter(mContext, mCouponItems);
            mAdapter.setClickCallback(this);
            mCouponListView.setAdapter(mAdapter);
            mCouponListView.scrollToPosition(0);
        }
    }

    @Override
    public void updateCouponSummaryAndRed(int recodesNum, int actionUrlNum, int couponUrlNum) {

    }
}
