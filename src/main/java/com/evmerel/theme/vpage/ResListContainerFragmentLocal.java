/*
 * The local, type 1003 variant of the resource-list container fragment. After the parent builds
 * the view, it recolors the scroll tabs when the list was opened from settings with Material You
 * off. initViewPager hands this fragment's load info to the pager adapter. initData copies the
 * exchange flag and redeem code from the arguments into mResListInfo, and onResume applies the
 * TaskBarManager navigation-bar adjustment to the root.
 */
package com.evmerel.theme.vpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.TaskBarManager;

public class ResListContainerFragmentLocal extends ResListContainerFragment {
    private static String TAG = "ResListContainerFragmentLocal";
    /**
     * The adapter keeps whichever object it received in initViewPager. Calling setResListLoadInfo
     * later replaces only this field.
     */
    protected ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the parent has built the views, and returns mRoot rather than the parent's
        // return value.
        adapterScrollTabMaterialYou();
        return this.mRoot;
    }

    private void adapterScrollTabMaterialYou() {
        // Selected text and the indicator take one color resource, and unselected text takes
        // another.
        if (mScrollTabLayout != null && mResListInfo != null && mResListInfo.fromSetting && !MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mScrollTabLayout.updateTextSelectColor(ContextCompat.getColor(getContext(), 2131099977));
            mScrollTabLayout.setIndicatorColor(ContextCompat.getColor(getContext(), 2131099977));
            mScrollTabLayout.setTextUnselectColor(ContextCompat.getColor(getContext(), 2131099978));
        }
    }

    public ResListContainerFragmentLocal() {
    }

    public ResListContainerFragmentLocal(ResListUtils.ResListInfo info) {
        super(info);
        // 1003 is the type ResListContainerAdapter uses for local lists. The no-argument
        // constructor leaves mType as the parent sets it.
        mType = 1003;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mTitleBottomLine.setVisibility(View.VISIBLE);
    }

    protected void initViewPager() {
        super.initViewPager();
        if (mViewPagerAdapter != null) {
            // Applied only if the parent's initViewPager created an adapter.
            mViewPagerAdapter.setResListLoadInfo(mResListLoadInfo);
        }
    }

    public void onResume() {
        super.onResume();
        if (mRoot != null) {
            // Skipped until the view has been created.
            TaskBarManager.adapterNavigationBarWithOwnHeight(mRoot, getResources().getDimensionPixelSize(2131166369));
        }
    }

    protected void initData(Context context) {
        super.initData(context);

        Bundle arguments = getArguments();
        // Without arguments, the exchange fields keep their values. With arguments, a missing
        // mResListInfo is created to hold them, and a missing redeem code defaults to an empty
        // string.
        if (arguments != null) {
            mIsExchange = arguments.getBoolean("isExchange", false);
            if (this.mResListInfo == null) {
                mResListInfo = new ResListUtils.ResListInfo();
            }
            mResListInfo.isExchange = mIsExchange;
            mResListInfo.redeemCode = arguments.getString("redeemCode", "");
        }
    }

    public void setResListLoadInfo(ResListUtils.ResListLoadInfo info) {
        this.mResListLoadInfo = info;
    }
}
