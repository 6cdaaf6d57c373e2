/*
 * Holds a banner row inserted into a resource list. inflateHolderView builds the layout for a list
 * type, and updateViewHolder stores the row's items and position and binds up to three banners
 * into that layout. A banner tap comes back to onClick, which forwards it to clickCallback with
 * the row position. reportExposeData reads the same items, plus the component from
 * setComponentData, to send exposure events, choosing the reporter call by component kind and list
 * type.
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
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.ResInsertedBannerLayout;

import java.util.ArrayList;

import reporting.ExposeReportable;

public class InsertedBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReportable {
    public ResInsertedBannerLayout bannerLayout = null;
    public ArrayList items = null;
    public ComponentVo component;
    public int position = -1;
    public int topResType = -1;
    public LRecyclerViewAdapter.OnImageClickListener clickCallback = null;

    public InsertedBannerViewHolder(View view) {
        super(view);
        // The item view must itself be a ResInsertedBannerLayout, since it is cast here.
        bannerLayout = (ResInsertedBannerLayout) view;
    }

    /**
     * List type 4 maps to TWO_LIST, 7 to CLOCK_LIST, 6 to RING_LIST, and any other value to
     * THREE_LIST.
     */
    public static View inflateHolderView(ViewGroup parent, int listType, boolean isNewStyle, ResListUtils.ResListInfo resListInfo) {
        ResInsertedBannerLayout.INSERT_TYPE insertType = ResInsertedBannerLayout.INSERT_TYPE.THREE_LIST;
        if (listType == 4) {
            insertType = ResInsertedBannerLayout.INSERT_TYPE.TWO_LIST;
        } else if (listType == 7) {
            insertType = ResInsertedBannerLayout.INSERT_TYPE.CLOCK_LIST;
        } else if (listType == 6) {
            insertType = ResInsertedBannerLayout.INSERT_TYPE.RING_LIST;
        }
        ResInsertedBannerLayout bannerLayout = new ResInsertedBannerLayout(parent.getContext(), insertType);
        bannerLayout.setOtherData(resListInfo);
        bannerLayout.setIsNewStyle(isNewStyle);
        return bannerLayout;
    }

    public void setComponentData(ComponentVo component, int layoutType, int resType) {
        this.component = component;
    }

    public void setTopResType(int restype) {
        bannerLayout.setVerticalResType(restype, -1);
    }

    public void updateViewHolder(int position, ArrayList<?> seriesItem) {
        items = seriesItem;
        this.position = position;
        bindBanners();
    }

    /**
     * Only the first three items are bound, and items that are neither BannerItem nor ViewItemVo
     * are skipped, so the path and title lists stay the same length and order. Passing this as the
     * listener routes banner taps to onClick.
     */
    public void bindBanners() {
        if (null == items) {
            return;
        }

        ArrayList<String> picPaths = new ArrayList<String>();
        ArrayList<String> titles = new ArrayList<String>();
        int size = Math.min(items.size(), 3);
        for (int i = 0; i < size; i++) {
            if (items.get(i) instanceof BannerItem) {
                BannerItem iterm = (BannerItem) items.get(i);
                picPaths.add(iterm.getPicPath());
                titles.add(iterm.getTitle());
            } else if (items.get(i) instanceof ViewItemVo) {
                ViewItemVo hicBannerVo = (ViewItemVo) items.get(i);
                picPaths.add(hicBannerVo.getPicPath());
                titles.add(hicBannerVo.getTitle());
            }
        }
        bannerLayout.updateLayout(picPaths, titles, this);
    }

    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        // The banner index comes from the tapped view's R.id.imageid tag; a view without an
        // Integer tag is ignored.
        if (v == null) {
            return;
        }
        Object obj = v.getTag(R.id.imageid);
        if (obj instanceof Integer) {
            int bannerIndex = ((Integer) obj).intValue();
            // Overseas devices also set landing page type "3" and report click type 11, while
            // others report click type 0.
            if (DeviceTypeUtils.isOverseas()) {
                CommonUtils2.setLandingPageType("3");
                ThemeLog.d("ResInsertedBannerViewHolder", "onClick: bannerIndex = " + bannerIndex);
                if (clickCallback != null) {
                    clickCallback.onImageClick(position, bannerIndex, 11);
                }
            } else {
                if (clickCallback != null) {
                    clickCallback.onImageClick(position, bannerIndex, 0);
                }
            }
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        // Nothing is reported until both component and items are set.
        if (component == null || items == null) {
            return;
        }
        int dataSize = items.size();
        // ThemeItem components report only when marked as an inserted banner, and every item is
        // cast to BannerItem.
        if (component instanceof ThemeItem) {
            if (!((ThemeItem) component).isInsertBanner()) {
                return;
            }

            // List type 4 is reported as 7; only the local copy changes, not resListInfo.
            int listType = resListInfo.listType;
            if (listType == 4) {
                listType = 7;
            }

            for (int index = 0; index < dataSize; index++) {
                BannerItem iterm = (BannerItem) items.get(index);
                // For list type 5 a recommend-page banner event replaces the inserted-banner
                // event, and WaterfallBannerViewHolder instances send nothing.
                if (listType == 5) {
                    if (!(this instanceof WaterfallBannerViewHolder)) {
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true,
                                resListInfo, iterm.getContentId(), iterm.getLayoutType(), iterm.getResType(),
                                ResListUtils.isRes(iterm.getLayoutType()), dataSize, index, 2,
                                component.getRealPos(), iterm.getBannerCpdBean());
                    }
                    continue;
                }

                VivoDataReporter.getInstance().reportInsertBannerItemExpose(ResListUtils.getPageTitle(resListInfo),
                        listType, component.getId(), index, component.getRealPos(), dataSize,
                        iterm.getResType(), iterm.getContentId(), ResListUtils.isRes(iterm.getLayoutType()),
                        resListInfo.layoutId, resListInfo.resType, iterm.getLayoutType(),
                        2);
            }
        } else if (component != null && component instanceof HicComponentBannerVo && component.getType() == 3) {
            // HicComponentBannerVo components report only when their type is 3, and each item is
            // cast to ViewItemVo.
            for (int i = 0; i < dataSize; i++) {
                ViewItemVo hicBanner = (ViewItemVo) items.get(i);
                int listType = resListInfo.listType;
                if (listType == 5) {
                    if (this instanceof WaterfallBannerViewHolder) {
                        continue;
                    }
                    // Written into the shared resListInfo before each report, so after the loop it
                    // holds the last reported banner's value.
                    resListInfo.opactId = hicBanner.getOpactId();
                    VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true,
                            resListInfo, hicBanner.getContentDestination(), hicBanner.getContentType(), hicBanner.getCategory(),
                            ResListUtils.isRes(hicBanner.getContentType()), dataSize, i, 2, component.getRealPos(), hicBanner.getBannerCpdBean());
                    continue;
                }
                VivoDataReporter.getInstance().reportInsertBannerItemExpose(ResListUtils.getPageTitle(resListInfo),
                        listType, component.getId(), i, component.getRealPos(), dataSize,
                        hicBanner.getCategory(), hicBanner.getContentDestination(), ResListUtils.isRes(hicBanner.getContentType()),
                        resListInfo.layoutId, resListInfo.resType, hicBanner.getContentType(),
                        1);

                // With component id 1 on list type 4, each item is reported a second time under
                // list type 7; this branch does not remap 4 the way the ThemeItem branch does.
                if (component.getId() == 1 && resListInfo.listType == 4) {
                    VivoDataReporter.getInstance().reportInsertBannerItemExpose(ResListUtils.getPageTitle(resListInfo),
                            7, component.getId(), i,component.getRealPos(), dataSize,
                            hicBanner.getCategory(), hicBanner.getContentDestination(), ResListUtils.isRes(hicBanner.getContentType()),
                            resListInfo.layoutId, resListInfo.resType, hicBanner.getContentType(),
                            1);
                }
            }
        }

    }

    public void setRoundViewType(int verticalViewType, int horizontalViewType) {
        bannerLayout.setVerticalViewType(verticalViewType, horizontalViewType);
    }
}
