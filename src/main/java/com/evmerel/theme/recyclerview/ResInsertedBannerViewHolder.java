/*
 * Holds one inserted banner row whose view is a ResInsertedBannerLayout. The layout is given up to
 * three picture URLs and titles taken from BannerItem or ViewItemVo entries. updateViewHolder
 * stores the row position and list before drawing. Taps on views with an Integer tag reach the
 * click callback as this row's position plus the tag index. reportExposeData sends one exposure
 * record per banner item, picking the reporter call by component type and list type, and reports
 * nothing until setComponentData and updateViewHolder have both run.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.ResInsertedBannerLayout;

import java.util.ArrayList;

import reporting.ExposeReportable;

public class ResInsertedBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReportable {
    public static final String TAG = "ResInsertedBannerViewHolder";

    public ResInsertedBannerLayout bannerLayout = null;
    public ArrayList<?> bannerItems = null;
    public LRecyclerViewAdapter.OnImageClickListener clickListener = null;
    public ComponentVo componentData;
    /**
     * Stays -1 until updateViewHolder runs; clicks and removals report this value.
     */
    public int position = -1;
    public int listPos;
    public int subPos;

    public ResInsertedBannerViewHolder(View itemView) {
        super(itemView);
        // The item view is cast to ResInsertedBannerLayout, so it must come from an
        // inflateHolderView method.
        bindLayout(itemView);
    }

    /**
     * Being final, the call from the constructor cannot reach a subclass override before that
     * subclass's fields exist.
     */
    public final void bindLayout(View view) {
        bannerLayout = (ResInsertedBannerLayout) view;
    }

    /**
     * listType picks the layout form: 4 gives TWO_LIST, 7 CLOCK_LIST and 6 RING_LIST. Any other
     * value, such as 5, keeps THREE_LIST.
     */
    public static View inflateHolderView(ViewGroup parent, int listType, boolean isVivoStyle, ResListUtils.ResListInfo listInfo) {
        ResInsertedBannerLayout.INSERT_TYPE insertBannerType = ResInsertedBannerLayout.INSERT_TYPE.THREE_LIST;
        if (listType == 4) {
            insertBannerType = ResInsertedBannerLayout.INSERT_TYPE.TWO_LIST;
        } else if (listType == 7) {
            insertBannerType = ResInsertedBannerLayout.INSERT_TYPE.CLOCK_LIST;
        } else if (listType == 6) {
            insertBannerType = ResInsertedBannerLayout.INSERT_TYPE.RING_LIST;
        }

        ResInsertedBannerLayout bannerLayout = new ResInsertedBannerLayout(parent.getContext(), insertBannerType);
        bannerLayout.setOtherData(listInfo);
        bannerLayout.setIsNewStyle(isVivoStyle);
        return bannerLayout;
    }

    public void setRoundViewType(int viewType, int rvWidth) {
        bannerLayout.setVerticalViewType(viewType, rvWidth);
    }

    public void setTopViewType(int viewHeight) {
        // Passes viewHeight through the same layout call as setRoundViewType, with -1 in place of
        // a width.
        bannerLayout.setVerticalViewType(viewHeight, -1);
    }

    public void setTopResType(int restype) {
        bannerLayout.setVerticalResType(restype, -1);
    }

    /**
     * The position is stored before drawing, so taps on the new banners report the new row.
     */
    public void updateViewHolder(int pos, ArrayList<?> list) {
        bannerItems = list;
        position = pos;
        updateBanners();
    }

    public void updateBanners() {
        if (bannerItems == null) {
            return;
        }

        ArrayList<String> bannerUrls = new ArrayList<String>();
        ArrayList<String> bannerTexts = new ArrayList<String>();
        int itemCount = bannerItems.size();
        // At most three entries are drawn, so five items give three URLs and three titles. Entries
        // of any other type are skipped, so both lists may hold fewer than count items but always
        // hold the same number.
        int count = itemCount > 3 ? 3 : itemCount;
        for (int i = 0; i < count; i++) {
            if (bannerItems.get(i) instanceof BannerItem) {
                BannerItem item = (BannerItem) bannerItems.get(i);
                bannerUrls.add(item.getPicPath());
                bannerTexts.add(item.getTitle());
            } else if (bannerItems.get(i) instanceof ViewItemVo) {
                ViewItemVo itemVo = (ViewItemVo) bannerItems.get(i);
                bannerUrls.add(itemVo.getPicPath());
                bannerTexts.add(itemVo.getTitle());
            }
        }

        bannerLayout.updateLayout(bannerUrls, bannerTexts, this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // The tag holds the tapped banner's index within this row; views without an Integer tag do
        // nothing.
        if (v.getTag(R.id.imageid) instanceof Integer) {
            int clickPos = ((Integer) v.getTag(R.id.imageid)).intValue();
            if (clickListener != null) {
                clickListener.onImageClick(position, clickPos, 0);
            }
        }

    }

    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo listInfo) {
        // Unlike updateBanners, every item in the list is reported, not just the first three.
        if (null == componentData || null == bannerItems) {
            return;
        }
        int mSize = bannerItems.size();
        // For a ThemeItem component, only inserted banners are reported, and each entry is cast to
        // BannerItem.
        if (componentData instanceof ThemeItem) {
            if (((ThemeItem) componentData).isInsertBanner()) {
                int listType = listInfo.listType;
                // For theme banners, list type 4 is reported as 7.
                if (listType == 4) {
                    listType = 7;
                }

                for (int i = 0; i < mSize; i++) {
                    BannerItem item = (BannerItem) bannerItems.get(i);
                    // List type 5 uses the recommend-page report, which the waterfall subclass
                    // skips; other list types use the inserted-banner report with a last argument
                    // of 2.
                    if (listType == 5) {
                        if (!(this instanceof ResInsertBannerWaterfallViewHolder)) {
                            VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, listInfo, item.getContentId(), item.getLayoutType(),
                                item.getResType(), ResListUtils.isRes(item.getLayoutType()), mSize, i, 2,
                                componentData.getRealPos(), item.getBannerCpdBean());
                        }
                    } else {
                        VivoDataReporter.getInstance().reportInsertBannerItemExpose(ResListUtils.getPageTitle(listInfo),
                            listType, componentData.getId(), i,
                            componentData.getRealPos(), mSize, item.getResType(),
                            item.getContentId(), ResListUtils.isRes(item.getLayoutType()), listInfo.layoutId, listInfo.resType,
                            item.getLayoutType(), 2);
                    }

                }
            }
        } else if (null != componentData && componentData instanceof HicComponentBannerVo) {
            // Only a HicComponentBannerVo of type 3 reports, and each entry is cast to ViewItemVo.
            if (componentData.getType() == 3) {
                for (int i = 0; i < mSize; i++) {
                    ViewItemVo viewItem = (ViewItemVo) bannerItems.get(i);
                    if (listInfo.listType == 5) {
                        if (this instanceof ResInsertBannerWaterfallViewHolder) {
                            continue;
                        }
                        // The opactId is written into the caller's listInfo before each report, so
                        // after the loop that object keeps the last reported item's value.
                        listInfo.opactId = viewItem.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, listInfo, viewItem.getContentDestination(),
                            viewItem.getContentType(), viewItem.getCategory(), ResListUtils.isRes(viewItem.getContentType()), mSize, i, 2,
                            componentData.getRealPos(), viewItem.getBannerCpdBean());
                    } else {
                        VivoDataReporter.getInstance().reportInsertBannerItemExpose(ResListUtils.getPageTitle(listInfo),
                            listInfo.listType, componentData.getId(), i, componentData.getRealPos(), mSize,
                            viewItem.getCategory(), viewItem.getContentDestination(), ResListUtils.isRes(viewItem.getContentType()),
                            listInfo.layoutId, listInfo.resType, viewItem.getContentType(), 1);
                    }

                    // For component id 1 on list type 4, each item gets a second report under list
                    // type 7, on top of the one above.
                    if (componentData.getId() == 1 && listInfo.listType == 4) {
                        VivoDataReporter.getInstance().reportInsertBannerItemExpose(ResListUtils.getPageTitle(listInfo),
                                7, componentData.getId(), i, componentData.getRealPos(), mSize,
                                viewItem.getCategory(), viewItem.getContentDestination(), ResListUtils.isRes(viewItem.getContentType()),
                                listInfo.layoutId, listInfo.resType, viewItem.getContentType(), 1);
                    }
                }
            }
        }
    }

    /**
     * Must be called before reportExposeData, which returns early while componentData is null.
     */
    public void setComponentData(ComponentVo componentItem, int listPos, int subPos) {
        componentData = componentItem;
        this.listPos = listPos;
        this.subPos = subPos;
    }
}
