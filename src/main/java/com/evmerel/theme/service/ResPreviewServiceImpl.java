/*
 * Implements the preview service by checking the argument's runtime type and forwarding the call
 * to the preview fragment. Most methods need a ResBasePreview, while
 * ignoreReleaseForResPreviewLocal needs a ResPreviewLocal. Any other argument, null included,
 * gives null, false or no action, since instanceof is false for null.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewLocal;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;

import listener.PaymentCallback;

@Route(path = "/BaseRich/main/ResPreviewService")
public class ResPreviewServiceImpl implements ResPreviewService {

    @Override
    public void finishThisPageCollectResult(Fragment fragment) {
        // exitRequested is set before the collect and exchange result calls, which run in that
        // order.
        if (fragment instanceof ResBasePreview) {
            ResBasePreview fragmentPreview = (ResBasePreview)fragment;
            fragmentPreview.exitRequested = true;
            fragmentPreview.collectSetResult();
            fragmentPreview.exchangeSetResult();
        }
    }


    @Override
    public ResPreviewBasicInfoLayout getBasicInfoLayout(Fragment fragment) {
        if (fragment instanceof ResBasePreview) {
            ResBasePreview resBase = (ResBasePreview) fragment;
            return resBase.getBasicInfoLayout();
        }

        return null;
    }

    @Override
    public Activity getResPreviewActivity(PaymentCallback paymentCallback) {
        // A PaymentCallback counts here only when the same object is also a ResBasePreview. Its
        // activity then comes from that fragment's getActivity.
        if (paymentCallback instanceof ResBasePreview) {
            ResBasePreview fragmentPreview = (ResBasePreview)paymentCallback;
            return fragmentPreview.getActivity();
        }

        return null;
    }

    @Override
    public Activity getResPreviewActvitiy(Fragment fragment) {
        if (fragment instanceof ResBasePreview) {
            ResBasePreview resBase = (ResBasePreview) fragment;
            return resBase.getActivity();
        }

        return null;
    }

    @Override
    public ViewPager getViewPagerForResBasePreview(Fragment fragment) {
        if (fragment instanceof ResBasePreview) {
            ResBasePreview resBase = (ResBasePreview) fragment;
            return resBase.getViewPager();
        }

        return null;
    }

    @Override
    public boolean ignoreReleaseForResPreviewLocal(Fragment fragment) {
        // Checks ResPreviewLocal rather than ResBasePreview, and any other fragment gets false.
        if (fragment instanceof ResPreviewLocal) {
            ResPreviewLocal resLocal = (ResPreviewLocal) fragment;
            return resLocal.ignoreRelease();
        }

        return false;
    }

    /**
     * No setup is needed when the router initializes this provider.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isNeedJumpBackPressedOperation(Fragment fragment) {
        if (fragment instanceof ResBasePreview) {
            ResBasePreview resBase = (ResBasePreview) fragment;
            // Returns whatever the fragment's onBackPressed reports, and a non-preview fragment
            // gets false.
            return  resBase.onBackPressed();
        }

        return false;

    }

    @Override
    public void showH5ToastAndSetResultForResPreview(PaymentCallback pCb) {
        if (pCb instanceof ResBasePreview) {
            ResBasePreview fragmentPreview = (ResBasePreview) pCb;
            fragmentPreview.showH5ToastAndSetResult();
        }
    }
}
