/*
 * Online variant of the resource list container, tagged with type code 1004. initData copies the
 * exchange flag and redeem code from the fragment arguments into the shared list info, and
 * initViewPager hands the load-info object to the pager adapter. setResListLoadInfo must run
 * before initViewPager for the adapter to get the supplied object.
 */
package com.evmerel.theme.vpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.utils.ResListUtils;

import app.util.LogUtils2;
import com.evmerel.theme.utils.TaskBarManager;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.utils.WindowAdapterUtils;

public class ResListContainerFragmentOnline extends ResListContainerFragment {
    private static String TAG = "ResListContainerFragmentOnline";
    /**
     * Starts as an empty instance so initViewPager has an object to pass even if
     * setResListLoadInfo is never called.
     */
    protected ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();
    private int mExchangePageIndex = 1;

    public ResListContainerFragmentOnline(ResListUtils.ResListInfo info) {
        super(info);
        mType = 1004;
    }
    public ResListContainerFragmentOnline(ResListUtils.ResListInfo info,Intent mIntent) {
        super(info);
        mType = 1004;
        this.mIntent = mIntent;
    }

    /**
     * The no-argument constructor leaves mType and mIntent as the parent sets them.
     */
    public ResListContainerFragmentOnline() {
        super();
    }

    @Override
    protected void initData(Context context) {
        super.initData(context);
        // With no arguments, the exchange flag and redeem code keep their earlier values; a
        // missing key yields false or an empty string.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsExchange = arguments.getBoolean("isExchange", false);
            mResListInfo.isExchange = mIsExchange;
            mResListInfo.redeemCode = arguments.getString("redeemCode", "");
        }
    }
    @Override
    protected void initViewPager() {
        super.initViewPager();
        // Only the reference held now reaches the adapter; a later setResListLoadInfo call
        // replaces the field but not the adapter's copy.
        mViewPagerAdapter.setResListLoadInfo(mResListLoadInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar avoidance applies only on the inner screen, while decor setup below runs on every
        // screen.
        if (FoldScreenUtils.isInnerScreen()) {
            Activity activity = getActivity();
            if (activity != null) {
                WindowAdapterUtils.avoidAdapterBar(activity.getWindow(),getContext());
            }
        }
        FoldScreenUtils.setupDecor(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setResListLoadInfo(ResListUtils.ResListLoadInfo resloadInfo) {
        mResListLoadInfo = resloadInfo;
        // The log line reads onlineList.size(), so a null argument or a null list throws here.
        LogUtils2.v(TAG,"mResListLoadInfo = "+mResListLoadInfo.onlineList.size()+"mResListLoadInfo.resListCountOnline === "+mResListLoadInfo.resListCountOnline);
    }
}
