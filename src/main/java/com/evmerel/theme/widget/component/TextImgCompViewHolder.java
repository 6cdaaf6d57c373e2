/*
 * Binds an image-and-text description block for a resource list, with an optional membership
 * prompt decided per list. inflaterHolderView builds the TopImgTextLayout. Its snack-layout click
 * either shows a no-network toast or opens the membership page and flags a hosting ResListActivity
 * to refresh. updateResListInfo must run before updateComponent, because the prompt decision reads
 * mResListInfo. vipRefreshEvent runs on the main thread and hides the prompt after a successful
 * purchase, reusing the component from the last bind.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ImageTextComponentVo;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.TopImgTextLayout;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import reporting.ComponentUpdater;

public class TextImgCompViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater {
    private ImageTextComponentVo compData;
    private TopImgTextLayout mLayout;
    /**
     * Set only through updateResListInfo and read without a null check in updateComponent.
     */
    private ResListInfo mResListInfo;

    public TextImgCompViewHolder(View itemView) {
        super(itemView);
        // If the view is not a TopImgTextLayout, mLayout stays null and updateComponent binds
        // nothing.
        if (itemView instanceof TopImgTextLayout) {
            mLayout = (TopImgTextLayout) itemView;
        }
    }

    public static View inflaterHolderView(final ViewGroup parent) {
        TopImgTextLayout topImgTextLayout = new TopImgTextLayout(parent.getContext(), new TopImgTextLayout.CallBack() {
            @Override
            public void onSnackLayoutClick() {
                // A disconnected network only shows a toast and does not navigate.
                if (NetworkUtilities.isNetworkNotConnected()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
                } else {
                    ResListUtils.gotoMembershipInterestsPage(parent.getContext(), 4, 7);
                    // Only a ResListActivity host gets the refresh flag; any other context is just
                    // navigated from.
                    Context context = parent.getContext();
                    if (context instanceof ResListActivity) {
                        ((ResListActivity) context).setNeedRefreshPage(true);
                    }
                }
            }
        });
        return topImgTextLayout;
    }

    /**
     * Returns the bound layout, or null when the holder was built from a view of another type.
     */
    public TopImgTextLayout getViewHandHeight() {
        if (mLayout instanceof TopImgTextLayout) {
            return (TopImgTextLayout) mLayout;
        }
        return null;
    }

    @Override
    public void updateComponent(final int position, Object data) {
        if (data instanceof ImageTextComponentVo && null != mLayout) {
            compData = (ImageTextComponentVo) data;
            boolean hasText = !TextUtils.isEmpty(compData.getText());
            boolean hasPic = !TextUtils.isEmpty(compData.getPicPath());//判断是否有大图
            // Only on foldables, the image's bottom layout is adjusted depending on whether text
            // is present.
            if (CommonUtils2.getInstance().isFold()) {
                mLayout.updateImageBottom(hasText);
            }
            // The prompt is hidden for listType 5 or 6, for a resType that does not support
            // membership, or when the member storage status check is true. For example, a listType
            // 5 list never shows it, whatever its resType.
            boolean showVip = (mResListInfo.listType == 6 || mResListInfo.listType == 5 || !ThemeUtils.isSupportVip(mResListInfo.resType) || ThemeUtils.isMemberStorageStatus())
                                        ? false : true;
            // Called on every bind, even when there is no picture or text, so a recycled holder's
            // layout matches the new data.
            mLayout.updateDescription(hasPic, hasText, showVip);
            // The image is loaded only when a picture path exists, and text is set only when text
            // exists.
            if (hasPic) {
                ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
                imageLoadInfo.imageView = mLayout.getDescImageView();
                imageLoadInfo.url = compData.getPicPath();
                ImageLoadUtils.loadImg(imageLoadInfo, 0);
            }
            if (hasText) {
                mLayout.getDescTextView().setText(compData.getText());
            }
        }
    }

    public void updateResListInfo(ResListInfo resListInfo) {
        this.mResListInfo = resListInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage messageEvent) {
        // Other refresh types are ignored. On a successful purchase, the flags are recomputed from
        // the last bound component and the prompt is forced off.
        if (messageEvent.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER) {
            boolean hasText = !TextUtils.isEmpty(compData.getText());
            boolean hasPic = !TextUtils.isEmpty(compData.getPicPath());//判断是否有大图
            mLayout.updateDescription(hasPic, hasText, false);
        }
    }
}
