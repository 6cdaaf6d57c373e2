/*
 * Shows the detail page for a theme resource on top of ResBasePreview. setupViews fills the info
 * layouts from mThemeItem, then either requests online details or reports an exposure. It requests
 * details only when the device is connected, the resource is not inner, and the item has a price
 * of at least 0 or an update. updateDetailViews merges the fetched details, decides the ownership
 * right, broadcasts the changed item and refreshes the price and buttons. onResume repeats the
 * online request when mRefreshOnResume is set, and the dialog callback applies the resource.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;

public class ResPreviewLocal extends ResBasePreview
        implements DialogResultCallback {
    public static final String TAG = "ResPreviewLocal";
    /**
     * Only read through ignoreRelease; nothing in this class sets it.
     */
    public boolean mIgnoreRelease = false;

    public boolean ignoreRelease() {
        return this.mIgnoreRelease;
    }

    @Override // com.evmerel.theme.ResBasePreview
    public void initTitleView() {
        super.initTitleView();
    }

    @Override // com.evmerel.theme.ResBasePreview
    public void noCacheAndDisconnected(boolean z) {
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override // com.evmerel.theme.ResBasePreview
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // com.evmerel.theme.utils.DialogResultCallback
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Other dialog results are ignored.
        if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyResource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mRefreshOnResume) {
            // Cleared so that the next updateDetailViews decides the ownership right again from
            // the fresh response.
            this.mIsBought = false;
            if (!NetworkUtilities.isNetworkDisConnect()
                    && !this.mThemeItem.getIsInnerRes()
                    && (this.mThemeItem.getPrice() >= 0 || this.mThemeItem.getHasUpdate())) {
                requestOnlineDetail();
            }
        }
    }

    /**
     * Fills the basic info, author and description layouts from mThemeItem; list type 15 uses the
     * three-argument setPrice overload.
     */
    public final void refreshPriceAndInfo() {
        if (this.listType == 15) {
            this.basicInfoLayout.setPrice(this.mThemeItem, false, 15);
        } else {
            this.basicInfoLayout.setPrice(this.mThemeItem, false);
        }
        this.basicInfoLayout.setResId(this.mThemeItem.getResId());
        ResPreviewAuthorLayout resPreviewAuthorLayout = this.authorLayout;
        if (resPreviewAuthorLayout != null) {
            resPreviewAuthorLayout.setAuthor(this.mThemeItem, false);
        }
        this.basicInfoLayout.updateFontTypeIfNeed(this.mThemeItem, false);
        this.basicInfoLayout.setDownloadCount(this.mThemeItem.getCount(), false);
        this.basicInfoLayout.setCommentCount(this.mThemeItem.getCommentNum(), false);
        this.basicInfoLayout.setExchangeLayout(0, false);
        this.basicInfoLayout.setSize(this.mThemeItem.getSize(), false);
        this.basicInfoLayout.setVersion(this.mThemeItem.getVersion(), -1L, false);
        this.basicInfoLayout.setBasicInfoLayoutVisible(false);
        this.basicInfoLayout.setRatingBarScore(this.mThemeItem.getScore(), false);
        ResPreviewDescriptionLayout resPreviewDescriptionLayout = this.descriptionLayout;
        if (resPreviewDescriptionLayout != null) {
            resPreviewDescriptionLayout.setDescription(
                    this.mThemeItem.getName(),
                    this.mThemeItem.getRecommend(),
                    this.mThemeItem.getDescription(),
                    this.resType,
                    this.mDescriptionOption,
                    this.mThemeItem.getSize());
        }
        View view = this.mInfoExtraView;
        if (view != null) {
            // 4 is View.INVISIBLE, so the extra info view keeps its space but is not drawn.
            view.setVisibility(4);
        }
        updateLayoutState(false);
    }

    @Override // com.evmerel.theme.ResBasePreview
    public void setupViews() {
        super.setupViews();
        if (this.authorLayout == null) {
            initAuthorView();
        }
        if (this.listType == 15 && this.mPreviewAdapter != null) {
            hideLoadingView();
        }
        // 0 is View.VISIBLE.
        this.mContentLayout.setVisibility(0);
        refreshPriceAndInfo();
        updateDiscountViewIfNeeded(this.mThemeItem);
        // Same condition as in onResume; resources that skip the request are reported as exposed
        // straight away.
        if (!NetworkUtilities.isNetworkDisConnect()
                && !this.mThemeItem.getIsInnerRes()
                && (this.mThemeItem.getPrice() >= 0 || this.mThemeItem.getHasUpdate())) {
            requestOnlineDetail();
        } else {
            VivoDataReporter.getInstance()
                    .reportResPreviewExpose(this.resType, this.mThemeItem, this.mReportInfo);
            VivoDataReporter.getInstance()
                    .reportSyriBexPreviewExpose(this.resType, this.mThemeItem.getResId(), this.mReportInfo,
                            this.mThemeItem);
        }
        View view = this.bannerIndicator;
        if (view != null && this.resType == 12) {
            // 8 is View.GONE, so the banner indicator is hidden when there are fewer than two
            // pages.
            view.setVisibility(this.mPreviewAdapter.getCount() < 2 ? 8 : 0);
            this.bannerIndicator.setUpBannerIndicatorView(this.mPreviewAdapter.getCount());
        }
    }

    @Override // com.evmerel.theme.ResBasePreview
    public void updateDetailViews(ThemeItem themeItem, boolean isPreloading, boolean isNightModel) {
        super.updateDetailViews(themeItem, isPreloading, isNightModel);
        // A finishing activity, a null item or mSkipDetailUpdate stops everything after the
        // superclass update.
        if (this.activity.isFinishing() || themeItem == null || this.mSkipDetailUpdate) {
            return;
        }
        updatePreviewInfo(themeItem, false);
        // Rights are set only while mIsBought is false and the price is at least 0. The
        // isNightModel argument becomes mIsBought, and true or a price of 0 gives "own": a price
        // of 5 with false gives "try". A negative price keeps the previous rights.
        if (!this.mIsBought && this.mThemeItem.getPrice() >= 0) {
            this.mIsBought = isNightModel;
            if (isNightModel || this.mThemeItem.getPrice() <= 0) {
                this.mResRight = "own";
                this.mPreviewRight = "own";
            } else {
                this.mResRight = "try";
                this.mPreviewRight = "try";
            }
        }
        this.mThemeItem.setRight(this.mResRight);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(12, this.mThemeItem));
        this.mDetailUpdated = true;
        ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = this.basicInfoLayout;
        if (resPreviewBasicInfoLayout != null) {
            resPreviewBasicInfoLayout.setPrice(this.mThemeItem, isPreloading);
        }
        updateDiscountViewIfNeeded(this.mThemeItem);
        initBtnState();
    }
}
