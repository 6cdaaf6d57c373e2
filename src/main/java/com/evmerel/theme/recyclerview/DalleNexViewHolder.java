/*
 * Binds and reports a topic banner row with one large left image and two smaller right images,
 * stacked top and bottom, under a title and a more button. The constructor sizes the three images
 * from the screen width. Either updateViewHolder overload shows up to three images and tags each
 * with its slot index; onClick passes that index to clickListener, or passes -1 for the title and
 * the more button. reportExposeData reports the row and then each visible image through
 * reportItemExpose. Both read the component stored by the ComponentVo overload, reached through
 * updateComponent, so that binding must run first or the reports return early.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.torviria.core.utils.VViewUtils;

import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;
import reporting.ExposeReporter;

import java.util.ArrayList;

public final class DalleNexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        ExposeReporter, ComponentUpdater, ClickListenable {
    public final RelativeLayout titleLayout;
    public final FilterImageView topicIcon;
    public final FilterImageView topicRightTopIcon;
    public final FilterImageView topicRightBottomIcon;
    public final TextView titleView;
    public final TextView moreButton;
    /**
     * Written only by setType and passed through to the row exposure report.
     */
    public int sourceType;
    /**
     * Adapter position of the bound row, handed back to clickListener on every click.
     */
    public int position;
    /**
     * Set only by the ComponentVo overload of updateViewHolder; the ThemeItem overload leaves it
     * unchanged.
     */
    public BannerListComponentVo component;
    public LRecyclerViewAdapter.OnImageClickListener clickListener;

    /**
     * Looks up the child views and routes clicks on the title area, the more button and all three
     * images to onClick. It also sizes the images once, because their size depends only on screen
     * width and not on bound data.
     */
    public DalleNexViewHolder(View view) {
        super(view);
        titleView = itemView.findViewById(R.id.group_title);
        titleLayout = itemView.findViewById(R.id.group_layout);
        moreButton = itemView.findViewById(R.id.more);
        ThemeUtils.setNightMode(moreButton, 0);
        // A -1 tag fails the slot check in onClick, so this view is never read as an image slot.
        moreButton.setTag(R.id.imageid, -1);
        topicIcon = itemView.findViewById(R.id.img_topic_icon);
        topicIcon.setAllowAnim(true);
        topicRightTopIcon = itemView.findViewById(R.id.img_topic_right_top_icon);
        topicRightTopIcon.setAllowAnim(true);
        topicRightBottomIcon = itemView.findViewById(R.id.img_topic_right_bottom_icon);
        topicRightBottomIcon.setAllowAnim(true);
        moreButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        topicIcon.setOnClickListener(this);
        topicRightTopIcon.setOnClickListener(this);
        topicRightBottomIcon.setOnClickListener(this);

        // Removes the layout's own side padding and outer image margins, so the width computed
        // below only needs to allow for the list margins and the column gap.
        VViewUtils.setPaddingLeftRight(titleLayout, 0, 0);
        VViewUtils.setMarginStart(topicIcon, 0);
        VViewUtils.setMarginEnd(topicRightTopIcon, 0);
        VViewUtils.setMarginEnd(topicRightBottomIcon, 0);

        // Example: a 1080 px screen with 40 px list margins and an 18 px gap gives 1080 - 80 - 18
        // = 982 px. From that, resizeImage derives a 575 x 387 left image and 406 x 184 right
        // images.
        int resItemWidth = getResItemWidth(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_6));
        resizeImage(topicIcon, resItemWidth, true);
        resizeImage(topicRightTopIcon, resItemWidth, false);
        resizeImage(topicRightBottomIcon, resItemWidth, false);
    }

    /**
     * Inflates the row against the parent so its layout params resolve, but does not attach it.
     * With needLp, those params are replaced by wrap-content RelativeLayout params.
     */
    public static View inflateHolderView(ViewGroup parent, boolean needLp) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_banner_two_list, parent, false);
        if (needLp) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        }
        return view;
    }

    /**
     * Sets both dimensions of one image from the available row width. The parameter is named
     * screenWidth, but the constructor passes getResItemWidth. Assumes the view already has layout
     * params; they are changed in place and reapplied.
     */
    public static void resizeImage(FilterImageView imageView, int screenWidth, boolean isLeftItem) {
        if (imageView == null) {
            return;
        }

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int newWidth = 0;
        int newHeight = 0;
        if (isLeftItem) {
            // The left column takes 184 of 314 parts of the width, at a 184:124 aspect ratio. The
            // right column takes the other 130 parts, at 130:59, so the two columns together span
            // the width.
            newWidth = (int) (screenWidth * 184.0F / 314.0F);
            newHeight = (int) ((newWidth / 184.0F) * 124.0F);
        } else {
            newWidth = (int) (screenWidth * 130.0F / 314.0F);
            newHeight = (int) ((newWidth / 130.0F) * 59.0F);
        }

        lp.width = newWidth;
        lp.height = newHeight;
        imageView.setLayoutParams(lp);
    }

    /**
     * Screen width, minus the adaptive list margin on each side, minus the gap between the two
     * columns.
     */
    public int getResItemWidth(int itemMargin) {
        return (ScreenUtils.getScreenWidth(ThemeApp.getInstance()) - RecyclerListLayoutKt.adaptiveListMargins() * 2 - itemMargin);
    }

    /**
     * Reports one image of the row; itemPos is the slot index 0 to 2, the same as the image tag.
     * When called from reportExposeData, position receives the list type, so 5 selects the
     * recommend-page banner report and any other value selects the DalleNex item report.
     */
    public final void reportItemExpose(ResListUtils.ResListInfo resListInfo, String type, int position, int itemPos) {
        if (this.component == null) {
            return;
        }

        ArrayList<ViewItemVo> items = this.component.getList();
        // A missing list or a slot past its end reports nothing, for example itemPos 2 when there
        // are only two items.
        if (items == null || itemPos >= items.size()) {
            return;
        }

        ViewItemVo item = items.get(itemPos);
        // Writes the item's id into the shared resListInfo, so after several calls it holds the id
        // of the last reported item.
        resListInfo.opactId = item.getOpactId();
        if (position == 5) {
            VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, resListInfo, item.getContentDestination(),
                    item.getContentType(), item.getCategory(), ResListUtils.isRes(item.getContentType()), items.size(), itemPos,
                    3, component.getRealPos(), item.getBannerCpdBean());
        } else {
            VivoDataReporter.getInstance().reportNewDalleNexItemExpose(this.component.getTitle(), item.getTitle(), type,
                    position, this.component.getId(), this.component.getRealPos(), 4,
                    item.getCategory(), item.getContentDestination(), itemPos, ResListUtils.isRes(item.getContentType()),
                    resListInfo.layoutId, resListInfo.resType);
        }
    }

    /**
     * Binds from a ThemeItem's banner list. It sets the title, the more button and the images, but
     * not component, so exposure reporting keeps using whatever component was bound before.
     */
    public void updateViewHolder(int position, ThemeItem topicItem) {
        if (topicItem == null) {
            return;
        }

        this.position = position;
        ArrayList<BannerItem> bannerList = topicItem.getBannerItems();
        // Returning here, before the views are reset, leaves them showing their previous content.
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }

        // All three images are hidden first so slots past the list size stay hidden; with two
        // banners, the bottom-right image stays gone.
        this.topicIcon.setVisibility(View.GONE);
        this.topicRightBottomIcon.setVisibility(View.GONE);
        this.topicRightTopIcon.setVisibility(View.GONE);

        String title = topicItem.getName();
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        String setId = topicItem.getSetId();
        // An empty set id or "0" counts as having no set to open, so the more button is hidden.
        if (TextUtils.isEmpty(setId) || TextUtils.equals(setId, "0")) {
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
        }

        // At most three banners are shown: five banners give 3, two give 2.
        int bannerListSize = 3;
        if (bannerList.size() <= 3) {
            bannerListSize = bannerList.size();
        }

        for (int index = 0; index < bannerListSize; index++) {
            BannerItem dalleNexItem = bannerList.get(index);
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            // Slot 0 is the large left image, 1 the top right and 2 the bottom right. The tag
            // records the slot so onClick can map a tapped view back to its item.
            if (index == 0) {
                this.topicIcon.setVisibility(View.VISIBLE);
                imageLoadInfo.imageView = this.topicIcon;
                this.topicIcon.setTag(R.id.imageid, 0);
            } else if (index == 1) {
                this.topicRightTopIcon.setVisibility(View.VISIBLE);
                imageLoadInfo.imageView = this.topicRightTopIcon;
                this.topicRightTopIcon.setTag(R.id.imageid, 1);
            } else {
                this.topicRightBottomIcon.setVisibility(View.VISIBLE);
                imageLoadInfo.imageView = this.topicRightBottomIcon;
                this.topicRightBottomIcon.setTag(R.id.imageid, 2);
            }
            imageLoadInfo.url = dalleNexItem.getPicPath();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo, 1);
        }
    }

    /**
     * Same binding as the ThemeItem overload, but from a BannerListComponentVo, which it also
     * stores in component. vo must be of that type or the cast throws.
     */
    public void updateViewHolder(int position, ComponentVo vo) {
        if (vo == null) {
            return;
        }

        this.position = position;
        // Stored before the empty-list check, so exposure reports still run for a row with an
        // empty list; reportItemExpose then skips every slot.
        component = (BannerListComponentVo) vo;
        ArrayList<ViewItemVo> bannerList = component.getList();
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }

        this.topicIcon.setVisibility(View.GONE);
        this.topicRightBottomIcon.setVisibility(View.GONE);
        this.topicRightTopIcon.setVisibility(View.GONE);
        String title = component.getTitle();
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        // A redirect type of -1 counts as having no target, so the more button is hidden.
        int setId = component.getRedirectType();
        if (setId == -1) {
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
        }

        int bannerListSize = 3;
        if (bannerList.size() <= 3) {
            bannerListSize = bannerList.size();
        }

        for (int index = 0; index < bannerListSize; index++) {
            ViewItemVo dalleNexItem = bannerList.get(index);
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            if (index == 0) {
                this.topicIcon.setVisibility(View.VISIBLE);
                this.topicIcon.setTag(R.id.imageid, 0);
                imageLoadInfo.imageView = this.topicIcon;
            } else if (index == 1) {
                this.topicRightTopIcon.setVisibility(View.VISIBLE);
                imageLoadInfo.imageView = this.topicRightTopIcon;
                this.topicRightTopIcon.setTag(R.id.imageid, 1);
            } else {
                this.topicRightBottomIcon.setVisibility(View.VISIBLE);
                imageLoadInfo.imageView = this.topicRightBottomIcon;
                this.topicRightBottomIcon.setTag(R.id.imageid, 2);
            }
            imageLoadInfo.url = dalleNexItem.getPicPath();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo, 1);
        }
    }

    /**
     * When the network is down, this only shows a toast. Otherwise the title area and the more
     * button report slot -1 with 3 as the last argument, and an image reports its tagged slot with
     * 0.
     */
    @Override
    public void onClick(View v) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        if ((v.getId() == R.id.more) || (v.getId() == R.id.group_layout)) {
            if (clickListener != null) {
                clickListener.onImageClick(position, -1, 3);
            }
        } else {
            if (clickListener != null) {
                Object index = v.getTag(R.id.imageid);
                // Only an Integer tag of 0 or more counts as a slot; the more button's -1 tag and
                // untagged views are ignored.
                if ((index instanceof Integer) && (int) index >= 0) {
                    clickListener.onImageClick(position, (int) index, 0);
                }
            }
        }
    }

    /**
     * Sends one row-level report, then one per visible image through reportItemExpose, in slot
     * order 0, 2, 1. Nothing is sent until a ComponentVo has been bound.
     */
    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        if (component == null) {
            return;
        }

        // On list type 5 with the more button visible, the row is reported as a more-button
        // exposure; otherwise it is reported as a DalleNex row exposure carrying sourceType.
        if ((resListInfo.listType == 5) && (moreButton.getVisibility() == View.VISIBLE)) {
            VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, resListInfo, String.valueOf(component.getRedirectType()),
                    component.getRedirectId(), component.getTitle());
        } else {
            VivoDataReporter.getInstance().reportNewDalleNexExpose(component.getTitle(), ResListUtils.getPageTitle(resListInfo), resListInfo.listType,
                    component.getId(), component.getRealPos(), 4, sourceType, component.getRedirectId());
        }

        String pageTitle = ResListUtils.getPageTitle(resListInfo);
        int type = resListInfo.listType;
        // Visibility set during binding decides which slots are reported, so hidden slots past the
        // list size are skipped.
        if ((topicIcon != null) && (topicIcon.getVisibility() == View.VISIBLE)) {
            reportItemExpose(resListInfo, pageTitle, type, 0);
        }

        if ((topicRightBottomIcon != null) && (topicRightBottomIcon.getVisibility() == View.VISIBLE)) {
            reportItemExpose(resListInfo, pageTitle, type, 2);
        }

        if ((topicRightTopIcon != null) && (topicRightTopIcon.getVisibility() == View.VISIBLE)) {
            reportItemExpose(resListInfo, pageTitle, type, 1);
        }
    }

    @Override
    public void setClickListener(ImageClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnResItemClickListener(LRecyclerViewAdapter.OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setType(int type, int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Binds the component, then sets accessibility text. The title layout is read as the title and
     * the title view itself is hidden from accessibility, so the title is announced once; the more
     * button gets a description built from three strings.
     */
    @Override
    public void updateComponent(int position, Object component) {
        // component must be a ComponentVo and, for the cast in updateViewHolder, a
        // BannerListComponentVo.
        updateViewHolder(position, (ComponentVo) component);
        // Skipped when nothing has been bound yet, for example when the first update passes null.
        if (this.component != null) {
            if (AccessibilityUtils2.isViewVisible(titleLayout) && AccessibilityUtils2.isTextNotEmpty(titleView)) {
                AccessibilityUtils2.setPlainTextDesc(titleLayout, titleView.getText().toString());
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }

            if (AccessibilityUtils2.isTextNotEmpty(moreButton)) {
                Context context = itemView.getContext();
                if (context != null) {
                    AccessibilityUtils2.setPlainTextDesc(moreButton, context.getString(R.string.str_more) +
                            context.getString(R.string.speech_text_button) + context.getString(R.string.barrier_free_audio_double_click));
                }
            }
        }
    }
}
