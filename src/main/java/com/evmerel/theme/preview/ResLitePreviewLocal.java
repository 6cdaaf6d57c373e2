/*
 * Preview fragment for a locally stored resource. It fills the price, counts, author and
 * description sections from the ThemeItem on hand, and asks for online info only when connected,
 * not built-in, and either priced at zero or more or flagged as updated. When details arrive,
 * updateDetailViews merges them, sends a change notification with code 12 and refreshes the price
 * and buttons. A dialog result of DIRECT_APPLICATION applies the resource.
 */
package com.evmerel.theme.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.price.MathUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

import app.builder.ThemeNotificationBuilder;

/**
 * 资源预览-本地
 */
public class ResLitePreviewLocal extends ResLitePreviewBase implements DialogResultCallback {

    @Override
    public final void initTitleView() {
        super.initTitleView();
    }

    /**
     * Left empty, so the offline case with no cache does nothing in this fragment.
     */
    @Override
    public void noCacheAndDisconnected(boolean is7Day) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyRes();
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();

        // The author view is created only if it does not exist yet, so the setAuthor call below
        // has a target.
        if (authorLayout == null) {
            initAuthorView();
        }

        // Delete mode 15 hides the loading view and uses the price overload that also takes
        // deleteMode.
        if (deleteMode == 15) {
            if (bottomView2 != null) {
                hideLoadingView();
            }
        }
        viewPager.setVisibility(View.VISIBLE);

        if (deleteMode == 15) {
            basicInfoLayout.setPrice(themeItem, false, deleteMode);
        } else {
            basicInfoLayout.setPrice(themeItem, false);
        }
        basicInfoLayout.setResId(themeItem.getResId());

        if (authorLayout != null) {
            authorLayout.setAuthor(themeItem, false);
        }

        basicInfoLayout.updateFontTypeIfNeed(themeItem, false);

        basicInfoLayout.setDownloadCount(themeItem.getCount(), false);
        basicInfoLayout.setCommentCount(themeItem.getCommentNum(), false);
        basicInfoLayout.setExchangeLayout(0, false);
        basicInfoLayout.setSize(themeItem.getSize(), false);
        basicInfoLayout.setVersion(themeItem.getVersion(), -1L, false);
        // The info layout is always hidden here, even though its fields are filled above.
        boolean isVisible = false;
        basicInfoLayout.setBasicInfoLayoutVisible(isVisible);
        basicInfoLayout.setRatingBarScore(themeItem.getScore(),false);

        if (descriptionLayout != null) {
            descriptionLayout.setDescription(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(), resType, resId2, themeItem.getSize());
        }

        if (descriptionDivView != null) {
            descriptionDivView.setVisibility(View.INVISIBLE);
        }

        View space = this.rootView.findViewById(R.id.preivew_init_space);
        if (space != null) {
            space.setVisibility(View.GONE);
        }
        // For example, a connected device with price -1 and no update skips loadOnlineInfo and
        // reports the two exposure events locally instead.
        if (!NetworkUtilities.isNetworkDisConnect()&& !themeItem.getIsInnerRes()
                && (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())
                || themeItem.getHasUpdate())) {
            loadOnlineInfo();
        } else {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeFrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, themeItem);
        }

        // Only resType 12 touches the indicator; it is hidden when there are fewer than 2 pages.
        if (bannerIndicator != null && resType == 12) {
            bannerIndicator.setVisibility(bottomView2.getCount() < 2 ? View.GONE : View.VISIBLE);
            bannerIndicator.setUpBannerIndicatorView(bottomView2.getCount());
        }
    }

    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean loadpayed, boolean isfinish) {
        super.updateDetailViews(themeItem, loadpayed, isfinish);
        // These early returns come after super has already run, so only the local merge,
        // notification and button refresh are skipped.
        if (this.activity.isFinishing()) {
            return;
        }

        if (themeItem == null) {
            return;
        }

        updateThemeItem(themeItem, false);

        // update the themeItem
        this.themeItem.setRight(resSource);
        sendThemeNotification(new ThemeNotificationBuilder()
                .setResChangeEvent(12, this.themeItem).build());

        // Set before the price and button refresh so that initBtnState sees the updated state.
        detailUpdated = true;

        if (null != basicInfoLayout) {
            basicInfoLayout.setPrice(this.themeItem, loadpayed);
        }
        initBtnState();
    }
}
