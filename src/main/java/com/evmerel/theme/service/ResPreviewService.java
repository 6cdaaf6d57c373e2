/*
 * Declares the routed provider that reaches into preview page fragments for their layout,
 * activity, view pager, release and back handling.
 */
package com.evmerel.theme.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;

import listener.PaymentCallback;

/**
 * 预览页服务接口
 */
public interface ResPreviewService extends IProvider {

    void finishThisPageCollectResult(Fragment fragment);

    ResPreviewBasicInfoLayout getBasicInfoLayout(Fragment fragment);

    /**
     * There are two activity lookups: this one starts from a PaymentCallback, and
     * getResPreviewActvitiy starts from a Fragment.
     */
    Activity getResPreviewActivity(PaymentCallback paymentCallback);

    Activity getResPreviewActvitiy(Fragment fragment);

    ViewPager getViewPagerForResBasePreview(Fragment fragment);

    boolean ignoreReleaseForResPreviewLocal(Fragment fragment);

    boolean isNeedJumpBackPressedOperation(Fragment fragment);

    void showH5ToastAndSetResultForResPreview(PaymentCallback paymentCallback);
}
