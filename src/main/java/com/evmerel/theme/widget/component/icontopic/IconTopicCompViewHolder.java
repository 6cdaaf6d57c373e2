/*
 * Holds one icon-topic row in a RecyclerView list. inflateHolderView builds the row and adds an
 * IconTopicLayout tagged "iconTopicLayout", and the constructor finds that layout again by the
 * same tag. updateComponent binds banner data and registers this holder as the layout's click
 * callback. onImageClick then forwards clicks to the listener set through setClickListener, so
 * that listener must be set before the first click.
 */
package com.evmerel.theme.widget.component.icontopic;

import com.evmerel.theme.utils.CommonUtils2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.IconTopicLayout;
import com.torviria.widget.responsive.VGridLinearLayout;

import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;
import reporting.ExposeReporter;

public class IconTopicCompViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater, ExposeReporter, ClickListenable, ImageClickListener {
    private VGridLinearLayout mIconIndicator;
    private IconTopicLayout mIconTopicLayout = null;
    /**
     * Stays -1 until updateComponent stores the adapter position; onImageClick sends this value in
     * place of the layout's own first argument.
     */
    private int mPos = -1;
    private HicComponentBannerVo mHicComponentBanner;
    private ImageClickListener mCallback;

    public IconTopicCompViewHolder(View itemView) {
        super(itemView);
        // The lookup is by tag, so it only succeeds for views built by inflateHolderView, which
        // sets this exact tag.
        Object temp = itemView.findViewWithTag("iconTopicLayout");
        if (temp instanceof IconTopicLayout) {
            mIconTopicLayout = (IconTopicLayout) temp;
        }
        mIconIndicator = itemView.findViewById(R.id.icon_indicator);
    }

    @Override
    public void updateComponent(int position, Object compData) {
        this.mPos = position;
        if (compData instanceof HicComponentBannerVo) {
            mHicComponentBanner = (HicComponentBannerVo) compData;
            // The callback is set again on every bind, so a recycled holder's layout always
            // reports clicks back to this holder.
            mIconTopicLayout.setOnClickCallback(IconTopicCompViewHolder.this);
            mIconTopicLayout.updateViewWithCompData(mHicComponentBanner);
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        if (mIconTopicLayout != null) {
            String tabName = ResListUtils.getPageTitle(resListInfo);
            mIconTopicLayout.reportIconExpose(tabName, resListInfo.listType, resListInfo.layoutId, resListInfo.resType);
        }
    }

    @Override
    public void setClickListener(ImageClickListener paramCallback) {
        this.mCallback = paramCallback;
    }

    @Override
    public void onImageClick(int paramInt1, int paramInt2, int paramInt3) {
        // With no network the click stops here and only a toast is shown, so the outer listener
        // never sees it.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // The first argument from the layout is dropped and replaced by this holder's list
        // position; the other two pass through unchanged.
        mCallback.onImageClick(mPos, paramInt2, paramInt3);
    }

    public static View inflateHolderView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_topic_comp_layout, null);
        LinearLayout iconIndicator = itemView.findViewById(R.id.icon_indicator);
        SeekBar pointSeekBar = itemView.findViewById(R.id.slide_indicator_point);
        // The seek bar is created in the layout and handed to the new IconTopicLayout, which is
        // added to the icon_indicator container below.
        ThemeUtils.setNightMode(pointSeekBar, 0);
        IconTopicLayout iconTopicLayout = new IconTopicLayout(parent.getContext());
        iconTopicLayout.setSeekBar(pointSeekBar);
        iconTopicLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        iconTopicLayout.setTag("iconTopicLayout");

        iconIndicator.addView(iconTopicLayout);
        return itemView;
    }

    public void setIsGridIndent(int gridInfo) {
        if (mIconIndicator != null && CommonUtils2.getInstance().isPhoneOrFlip()) {
            // Indentation is changed only on phone or flip devices and only when a grid indicator
            // view was found; the flag is true just for the value 6.
            mIconIndicator.setGridIndent(gridInfo == 6);
        }
    }
}
