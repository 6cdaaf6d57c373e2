/*
 * Binds a titled block of up to three rounded banner images, one left-sized icon and two
 * right-sized icons, from either a ThemeItem or a BannerListComponentVo, and hides any icon that
 * no item fills. Each bind tags the shown icons with their item index 0, 1 or 2, which onClick
 * reads back to tell clickCallback which item was tapped. The constructor scales the icons once by
 * the screen width rate. reportExposeData sends a component event and then one item event per
 * visible icon; it runs only after a component bind, and updateComponent sets accessibility
 * descriptions after binding.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.FilterImageView;

import java.util.ArrayList;

import reporting.ClickBindable;
import reporting.ComponentUpdater;
import reporting.ExposeReportable;

public class ResDalleNexTwoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReportable,
        ClickBindable, ComponentUpdater {

    public TextView titleView;
    public TextView moreView;
    public final RelativeLayout titleLayout;

    public FilterImageView topIcon;
    public FilterImageView rightTopIcon;
    public FilterImageView rightBottomIcon;

    public int type;
    /**
     * Defaults to 0 before the first bind and is passed as the outer position in every click
     * callback.
     */
    public int adapterPosition;
    public int subType;

    public BannerListComponentVo bannerComponent;
    /**
     * Written by both setClickListener and setOnResItemClickListener, so whichever is called last
     * wins.
     */
    public LRecyclerViewAdapter.OnImageClickListener clickCallback;

    public static View inflateHolderView(ViewGroup parent, boolean isCpd) {
        // Inflates against the parent without attaching, so the root's layout params come from the
        // parent type; when isCpd is true they are replaced by wrap-content RelativeLayout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_banner_two_list, parent, false);
        if (isCpd) {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return itemView;
    }

    public ResDalleNexTwoViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.group_title);
        titleLayout = itemView.findViewById(R.id.group_layout);
        moreView = (TextView) itemView.findViewById(R.id.more);
        ThemeUtils.setNightMode(moreView,0);
        // A -1 tag would fail the non-negative check in onClick's image branch; the more link is
        // in fact handled earlier by its id.
        moreView.setTag(R.id.imageid, -1);

        topIcon = (FilterImageView) itemView.findViewById(R.id.img_topic_icon);
        topIcon.setAllowAnim(true);
        rightTopIcon = (FilterImageView) itemView.findViewById(R.id.img_topic_right_top_icon);
        rightTopIcon.setAllowAnim(true);
        rightBottomIcon = (FilterImageView) itemView.findViewById(R.id.img_topic_right_bottom_icon);
        rightBottomIcon.setAllowAnim(true);

        // Sizes are set once here, not on each bind, because they depend only on the screen width
        // rate.
        applyIconSizes(topIcon, rightBottomIcon, rightTopIcon);

        moreView.setOnClickListener(this);
        topIcon.setOnClickListener(this);
        rightTopIcon.setOnClickListener(this);
        rightBottomIcon.setOnClickListener(this);
    }

    public void updateViewHolder(int position, ThemeItem item) {
        if (item == null) {
            return;
        }
        adapterPosition = position;
        ArrayList<BannerItem> items = item.getBannerItems();
        // With a null or empty list the method returns before hideIcons, so the icons, title and
        // more link from the previous bind stay as they were.
        if (items == null || items.size() <= 0) {
            return;
        }
        hideIcons();
        String textTitle = item.getName();
        if (TextUtils.isEmpty(textTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(textTitle);
            titleView.setVisibility(View.VISIBLE);
        }

        // The more link shows only when the set id is present and not "0". This path does not set
        // bannerComponent, which the more-link click and the exposure reports require.
        String setId = item.getSetId();
        if (TextUtils.isEmpty(setId) || TextUtils.equals(setId, "0")) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }

        // At most the first three items are shown; with two items, only the left and right-top
        // icons become visible and the right-bottom icon stays hidden from hideIcons.
        int size = items.size() > 3 ? 3 : items.size();
        for (int i = 0; i < size; i++) {
            BannerItem item2 = items.get(i);
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            if (i == 0) {
                topIcon.setVisibility(View.VISIBLE);
                // The tag carries the item index that onClick forwards; it matches the index
                // reportIconExposure uses for the same icon.
                topIcon.setTag(R.id.imageid, 0);
                imageLoadInfo.imageView = topIcon;
            } else if (i == 1) {
                rightTopIcon.setVisibility(View.VISIBLE);
                rightTopIcon.setTag(R.id.imageid, 1);
                imageLoadInfo.imageView = rightTopIcon;
            } else {
                rightBottomIcon.setVisibility(View.VISIBLE);
                rightBottomIcon.setTag(R.id.imageid, 2);
                imageLoadInfo.imageView = rightBottomIcon;
            }
            imageLoadInfo.url = item2.getPicPath();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo,1);
        }
    }

    public void updateViewHolder(int position, ComponentVo item) {
        if (item == null) {
            return;
        }
        adapterPosition = position;
        bannerComponent = (BannerListComponentVo) item;
        // The cast throws ClassCastException for other ComponentVo types. bannerComponent is
        // stored before the empty-list check, so reports and clicks still see a component whose
        // list is empty.
        ArrayList<ViewItemVo> list = bannerComponent.getList();
        if (list == null || list.size() <= 0) {
            return;
        }
        hideIcons();
        String textTitle = bannerComponent.getTitle();
        if (TextUtils.isEmpty(textTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(textTitle);
            titleView.setVisibility(View.VISIBLE);
        }

        // A redirect type of -1 hides the more link; reportExposeData checks this visibility to
        // decide between the more-link exposure and the component exposure.
        if (bannerComponent.getRedirectType() == -1) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }

        // Example: five items fill icons 0, 1 and 2, and the last two are not shown.
        int size = list.size() > 3 ? 3 : list.size();
        for (int i = 0; i < size; i++) {
            ViewItemVo viewItemVo = list.get(i);
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            if (i == 0) {
                topIcon.setVisibility(View.VISIBLE);
                topIcon.setTag(R.id.imageid, 0);
                imageLoadInfo.imageView = topIcon;
            } else if (i == 1) {
                rightTopIcon.setVisibility(View.VISIBLE);
                rightTopIcon.setTag(R.id.imageid, 1);
                imageLoadInfo.imageView = rightTopIcon;
            } else {
                rightBottomIcon.setVisibility(View.VISIBLE);
                rightBottomIcon.setTag(R.id.imageid, 2);
                imageLoadInfo.imageView = rightBottomIcon;
            }
            imageLoadInfo.url = viewItemVo.getPicPath();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo,1);
        }
    }

    /**
     * Moves the title into the title layout's accessibility description and hides the TextView
     * from the screen reader, so the title is spoken once; the more link gets a description joined
     * from three strings with no separator. Skipped until a component is bound.
     */
    private void adaptTalkBack() {
        if(bannerComponent == null) {
            return;
        }
        // 组件标题和查看更多
        if(AccessibilityUtils2.isViewVisible(titleLayout)) {
            // 组件标题
            if(AccessibilityUtils2.isTextNotEmpty(titleView)) {
                AccessibilityUtils2.setPlainTextDesc(titleLayout, titleView.getText().toString());
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        if(AccessibilityUtils2.isTextNotEmpty(moreView)) {
            // 查看更多
            Context context = itemView.getContext();
            if(context != null) {
                String moreStr = context.getString(R.string.str_more);
                String mResourceName = context.getString(R.string.description_text_button);
                String mTapToActivate = context.getString(R.string.description_text_tap_to_activate);
                AccessibilityUtils2.setPlainTextDesc(moreView,moreStr + mResourceName + mTapToActivate);
            }
        }
    }

    /**
     * Reports in the order left, right-bottom, right-top, passing item indexes 0, 2 and 1. A
     * hidden icon had no item to show, so it is skipped.
     */
    private void reportIconExposure(String rtName, int fromResListType, ResListUtils.ResListInfo resListInfo) {
        if (topIcon != null && topIcon.getVisibility() == View.VISIBLE) {
            reportItemExposure(rtName, fromResListType, 0, resListInfo);
        }

        if (rightBottomIcon != null && rightBottomIcon.getVisibility() == View.VISIBLE) {
            reportItemExposure(rtName, fromResListType, 2, resListInfo);
        }

        if (rightTopIcon != null && rightTopIcon.getVisibility() == View.VISIBLE) {
            reportItemExposure(rtName, fromResListType, 1, resListInfo);
        }
    }

    /**
     * Resets all three icons before every bind so a shorter list does not leave images from the
     * previous row visible.
     */
    public final void hideIcons() {
        topIcon.setVisibility(View.GONE);
        rightBottomIcon.setVisibility(View.GONE);
        rightTopIcon.setVisibility(View.GONE);
    }

    /**
     * Every click, the more link included, is stopped with a toast while offline. The more link
     * forwards item index -1 with type 3; an icon forwards its tagged item index with type 0, and
     * an icon not yet tagged is ignored.
     */
    public void onClick(View v) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (v.getId() == R.id.more) {
            if (bannerComponent != null) {
                clickCallback.onImageClick(adapterPosition, -1,3);
            }
        } else {
            if (clickCallback != null) {
                Object tag = v.getTag(R.id.imageid);
                int position;
                if (tag instanceof Integer) {
                    position = (Integer) tag;
                    if (position >= 0) {
                        clickCallback.onImageClick(adapterPosition, position,0);
                    }
                }
            }
        }
    }

    /**
     * Scales the left or right dimension by scale and truncates to whole pixels; example: a width
     * of 101 px at scale 1.2 gives 121.2, stored as 121.
     */
    public final void applyIconSize(View icon, float scale, boolean isLeft) {
        if (icon == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        int w = isLeft
                ? (int) (ThemeApp.getInstance().getResources().getDimension(R.dimen.topic_banner_two_left_icon_width) * scale)
                : (int) (ThemeApp.getInstance().getResources().getDimension(R.dimen.topic_banner_two_right_icon_width) * scale);
        int h = isLeft
                ? (int) (ThemeApp.getInstance().getResources().getDimension(R.dimen.topic_banner_two_left_icon_height) * scale)
                : (int) (ThemeApp.getInstance().getResources().getDimension(R.dimen.topic_banner_two_right_icon_height) * scale);
        layoutParams.width = w;
        layoutParams.height = h;
        icon.setLayoutParams(layoutParams);
    }

    public final void applyIconSizes(ImageView topIcon, final ImageView rightBottomIcon, final ImageView rightTopIcon) {
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // A rate of exactly 1 keeps the sizes from the layout file.
        if (rate == 1) {
            return;
        }
        applyIconSize(topIcon, rate, true);
        applyIconSize(rightBottomIcon, rate, false);
        applyIconSize(rightTopIcon, rate, false);
    }

    /**
     * Sends the exposure event for the item at index key in the component list, and returns when
     * no component is bound or the index is past the end. It overwrites resListInfo.opactId with
     * that item's value before reporting.
     */
    public final void reportItemExposure(String rtName, int fromResListType, int key, ResListUtils.ResListInfo resListInfo) {
        if (bannerComponent == null) {
            return;
        }
        ArrayList<ViewItemVo> dataList = bannerComponent.getList();
        if (dataList == null || key >= dataList.size()) {
            return;
        }
        ViewItemVo itemVo = dataList.get(key);
        int topicListSize = 0;
        String bannerName = null;
        String bannerPosition = null;
        int bannerId = 0;
        resListInfo.opactId = itemVo.getOpactId();
        // List type 5 sends the recommendation page event with list size and index; other types
        // send the generic item exposure, passing a fixed 4 where the horizontal row passes 3.
        if (fromResListType == 5) {
            topicListSize = dataList.size();
            VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, resListInfo,
                    itemVo.getContentDestination(), itemVo.getContentType(), itemVo.getCategory(),
                    ResListUtils.isRes(itemVo.getContentType()), topicListSize, key, 3,
                    bannerComponent.getRealPos(), itemVo.getBannerCpdBean());
        } else {
            bannerName = bannerComponent.getTitle();
            bannerPosition = itemVo.getTitle();
            bannerId = bannerComponent.getId();
            VivoDataReporter.getInstance().reportNewDalleNexItemExpose(bannerName, bannerPosition, rtName,
                    fromResListType, bannerId, bannerComponent.getRealPos(), 4,
                    itemVo.getCategory(), itemVo.getContentDestination(), key, ResListUtils.isRes(itemVo.getContentType()),
                    resListInfo.layoutId, resListInfo.resType);
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        // Nothing is sent before a component bind. List type 5 with a visible more link reports
        // the more link instead of the component; item exposures for the visible icons follow
        // either way.
        if (bannerComponent != null) {
            if (resListInfo.listType == 5
                    && moreView.getVisibility() == View.VISIBLE) {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, resListInfo,
                        String.valueOf(bannerComponent.getRedirectType()), bannerComponent.getRedirectId(),
                        bannerComponent.getTitle());
            } else {
                VivoDataReporter.getInstance().reportNewDalleNexExpose(bannerComponent.getTitle(), ResListUtils.getPageTitle(resListInfo),
                        resListInfo.listType, bannerComponent.getId(), bannerComponent.getRealPos(),
                        4, subType, bannerComponent.getRedirectId());
            }
            reportIconExposure(ResListUtils.getPageTitle(resListInfo), resListInfo.listType, resListInfo);
        }
    }

    @Override
    public void setClickListener(LRecyclerViewAdapter.OnImageClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setOnResItemClickListener(LRecyclerViewAdapter.OnImageClickListener callback) {
        // Writes the same field as setClickListener, since this holder has no inner adapter to
        // pass it to.
        this.clickCallback = callback;
    }

    public void setType(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    public void updateComponent(int position, Object componentVo) {
        // Binds first so adaptTalkBack reads the new title and more-link visibility.
        updateViewHolder(position, (ComponentVo) componentVo);
        adaptTalkBack();
    }
}
