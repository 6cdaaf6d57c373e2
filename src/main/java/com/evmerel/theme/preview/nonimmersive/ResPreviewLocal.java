/*
 * Preview screen for a resource already on the device, reached through its route path. setupViews
 * fills the basic-info, author and description views from themeItem without network tips and hides
 * the action view. It then either reports an exposure straight away or calls loadOnlineInfo. The
 * online result comes back through updateDetailViews, which works out the ownership right,
 * broadcasts a change notification and refreshes the price and buttons. onResume repeats the
 * online load on the opposite of the exposure condition, and a direct-application dialog result
 * applies the theme.
 */
package com.evmerel.theme.preview.nonimmersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.price.MathUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

import app.builder.ThemeNotificationBuilder;

@Route(path = "/BaseRich/main/ResPreviewLocal")
public class ResPreviewLocal extends ResBasePreview implements DialogResultCallback {
    public boolean ignoreRelease() {
        return false;
    }

    @Override
    public void noCacheAndDisconnected(boolean isLoadCache) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // The author view is created lazily here if the superclass setup did not create it, so
        // setAuthor below can run; it is still null-checked in case init leaves it unset.
        if (authorLayout == null) {
            initAuthorView();
        }
        // The loading view is hidden only for mode 15 with a payment helper present; in every
        // other case it stays as the superclass left it.
        if (mode == 15 && mPaymentHelper != null) {
            hideLoadingView();
        }
        this.viewPager.setVisibility(View.VISIBLE);
        if (mode == 15) {
            this.basicInfoLayout.setPrice(this.themeItem, false, mode);
        } else {
            this.basicInfoLayout.setPrice(this.themeItem, false);
        }
        this.basicInfoLayout.setResId(this.themeItem.getResId());
        if (this.authorLayout != null) {
            this.authorLayout.setAuthor(this.themeItem, false);
        }
        this.basicInfoLayout.updateFontTypeIfNeed(this.themeItem, false);
        this.basicInfoLayout.setDownloadCount(this.themeItem.getCount(), false);
        this.basicInfoLayout.setCommentCount(this.themeItem.getCommentNum(), false);
        this.basicInfoLayout.setExchangeLayout(0, false);
        this.basicInfoLayout.setSize(this.themeItem.getSize(), false);
        this.basicInfoLayout.setVersion(this.themeItem.getVersion(), -1L, false);
        this.basicInfoLayout.setBasicInfoLayoutVisible(false);
        this.basicInfoLayout.setRatingBarScore(this.themeItem.getScore(), false);
        if (this.descriptionLayout != null) {
            this.descriptionLayout.setDescription(this.themeItem.getName(), this.themeItem.getRecommend(), this.themeItem.getDescription(), this.resType, this.resId, this.themeItem.getSize());
        }
        if (this.actionView != null) {
            this.actionView.setVisibility(View.INVISIBLE);
        }
        View initSpace = this.rootView.findViewById(R.id.preivew_init_space);
        if (initSpace != null) {
            initSpace.setVisibility(View.GONE);
        }
        updateDiscountViewIfNeeded(this.themeItem);
        // Because && binds tighter than ||, this reads as offline, or inner resource, or (negative
        // price and no update). For example, price -1 with no update only reports the exposure,
        // while price 0 or any pending update goes online.
        if (NetworkUtilities.isNetworkDisConnect() || this.themeItem.getIsInnerRes() || !MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice()) && !this.themeItem.getHasUpdate()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, this.themeItem, exposePosition);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, this.themeItem.getResId(), exposePosition, this.themeItem);
        } else {
            loadOnlineInfo();
        }
        // The indicator depends on the helper count: a count of 1 hides it and a count of 2 or
        // more shows it, and the same count sets up its dots.
        if (this.bannerIndicator != null && resType == 12) {
            this.bannerIndicator.setVisibility(mPaymentHelper.getCount() < 2 ? View.GONE : View.VISIBLE);
            this.bannerIndicator.setUpBannerIndicatorView(mPaymentHelper.getCount());
        }
    }

    @Override
    public final void initTitleView() {
        super.initTitleView();
    }

    @Override
    public void updateDetailViews(ThemeItem ti, boolean isNetworkTip, boolean hasPayedThisRes) {
        super.updateDetailViews(ti, isNetworkTip, hasPayedThisRes);
        // When the activity is finishing, ti is null or the price is in error, only the
        // superclass update happens. Right, notification and buttons stay unchanged.
        if (this.activity.isFinishing() || ti == null || this.priceError) {
            return;
        }
        // The right is only derived when nothing is paid yet and the price is non-negative;
        // otherwise the existing newRight is kept and still written to the item below.
        updateThemeItem(ti, false);
        if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice())) {
            this.hasPayed = hasPayedThisRes;
            // With the price already known to be at least zero, "own" covers a paid resource or a
            // price of exactly 0, and "try" covers an unpaid positive price. For example, price 0
            // gives own, and price 3 unpaid gives try.
            if (hasPayedThisRes || !MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                this.newRight = "own";
                this.mLastRight = "own";
            } else {
                this.newRight = "try";
                this.mLastRight = "try";
            }
        }
        this.themeItem.setRight(this.newRight);
        // Other listeners learn about the updated item and its right through a change event built
        // with code 12.
        sendThemeNotification(new ThemeNotificationBuilder()
                .setResChangeEvent(12, this.themeItem)
                .build());
        // The detail update is marked complete before the price, discount and button refresh, so
        // initBtnState runs with the flag already set.
        this.detailUpdateEnd = true;
        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.setPrice(this.themeItem, isNetworkTip);
        }
        updateDiscountViewIfNeeded(this.themeItem);
        initBtnState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasPayed is reset so the next updateDetailViews recomputes the right from the fresh
        // online result. The load condition is the exact negation of the exposure check in
        // setupViews.
        if (this.isFirstLoad2) {
            this.hasPayed = false;
            if (!NetworkUtilities.isNetworkDisConnect() && !this.themeItem.getIsInnerRes() && (MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice()) || this.themeItem.getHasUpdate())) {
                loadOnlineInfo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // Every dialog result except direct application is ignored.
        if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyTheme();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
