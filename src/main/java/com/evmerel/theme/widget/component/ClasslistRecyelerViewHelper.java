/*
 * Static mapping between list components, view-type codes and view holders for the class list.
 * conventCompTypeToViewType turns a component's type into a code, and getViewHolderByViewType
 * builds the matching holder for that code. The layout helpers pick and inflate a layout for the
 * base item codes 12 to 17, reusing a cached view when the cache has one. getListColumnNum and
 * getRecyclerViewSpanCount derive column and span counts from the resource type.
 */
package com.evmerel.theme.widget.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.GridComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.recyclerview.ResInsertedBannerViewHolder;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ResListUtils;

import layout.cache.ViewCacheManager;

public class ClasslistRecyelerViewHelper {

    static int conventCompTypeToViewType(ComponentVo componentVo, int pageType) {
        if (componentVo == null) {
            return 0;
        }
        int vType = 0;
        // Component type 2 becomes code 1; type 12 becomes 72 or 73 depending on the grid
        // sub-type; type 9 becomes 70, or 71 for a ranking list of category 6. Every other type,
        // and a null component, gives 0.
        switch (componentVo.getType()) {
            case 2:
                vType = 1;
                break;
            case 12:
                if (((GridComponentVo)componentVo).getSubType() == 1) {
                    vType = 72;
                } else {
                    vType = 73;
                }
                break;
            case 9:
                vType = 70;
                if (componentVo instanceof RankingListComponentVo && ((RankingListComponentVo)componentVo).getCategory() == 6) {
                    vType = 71;
                }
                break;
            default:
                break;
        }
        return vType;
    }

    public static int getListColumnNum(int mResType) {
        // Twice the columns per row that ResListUtils reports for the type, e.g. 3 columns give 6.
        return 2 * ResListUtils.getColsOfRow(mResType);
    }

    public static int getRecyclerViewSpanCount(int resType, int spanCount) {
        // Divides the span count by a per-type factor using integer division. For example, 6 spans
        // give 2 for types 0, 12, 14 and 17, 3 for types 13 and 15, and 6 for type 16 or any other
        // type.
        if (resType == 0 || resType == 12
                || resType == 14 || resType == 17) {
            return spanCount /3;
        } else if (resType == 16) {
            return spanCount /1;
        } else if(resType == 13 || resType == 15){
            return spanCount /2;
        }

        return spanCount;
    }

    static RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup viewGroup, int vType, int pageType, int resType, ViewCacheManager resViewCacheManager) {
        RecyclerView.ViewHolder viewHolder = null;
        // Codes 70 and 71 get no holder here, and any code not handled below also yields null.
        if (vType == 71 || vType == 70) {
            return null;
        } else if (vType == 0) {
            // Code 0 inflates a standard resource item through ResItemViewHolder, passing the
            // fixed value 1004.
            View itemView = ResItemViewHolder.inflateHolderView(viewGroup, resType, 1004, resViewCacheManager);
            viewHolder = new ClasslistResItemViewHolder(itemView, null);
        } else if (isBaseItemViewType(vType)) {
            View itemView = inflateFeaturedHolderView(viewGroup, vType, resViewCacheManager);
            viewHolder = new ClasslistResItemViewHolder(itemView, null);
        } else if (vType == 1) {
            View itemView = ResInsertedBannerViewHolder.inflateHolderView(viewGroup, resType, false, null);
            viewHolder = new ResInsertedBannerViewHolder(itemView);
        } else if (vType == 72) {
            View itemView = GridLayoutViewHolder.inflateHolderView(viewGroup);
            // Codes 72 and 73 differ only in the two integers passed to GridLayoutViewHolder: 3
            // and 1 versus 4 and 2.
            viewHolder = new GridLayoutViewHolder(itemView, 3, 1, resType, null);
        } else if (vType == 73) {
            View itemView = GridLayoutViewHolder.inflateHolderView(viewGroup);
            viewHolder = new GridLayoutViewHolder(itemView, 4, 2, resType, null);
        }
        return viewHolder;
    }

    public static int getViewTypeByResType(int resType, int pageType) {
        // Maps the layout that ResListUtils picks for the type back to a base code. It uses the
        // same constants that getLayoutResId returns for codes 14, 16 and 17, and any other layout
        // gives 12.
        int layoutResId = ResListUtils.getLayoutResId(resType, pageType, 0);
        int viewType = 12;
        if (layoutResId == 2131492978) {
            viewType = 14;
        } else if (layoutResId == 2131492989) {
            viewType = 16;
        } else if (layoutResId == 2131492982) {
            viewType = 17;
        }
        return viewType;
    }

    public static View inflateFeaturedHolderView(ViewGroup parent, int viewType, ViewCacheManager resViewCacheManager) {
        int layoutId = getLayoutResId(viewType);
        View view = null;
        // A cached view for the layout is preferred; the layout is inflated with a null parent
        // only when there is no cache or the cache has no view for it.
        if(resViewCacheManager != null) {
            view = resViewCacheManager.getCacheView(layoutId);
        }
        return view != null ? view :
                LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
    }

    public static int getLayoutResId(int type) {
        // Code 12 and any unlisted code, including 13 and 15, get the vertical class list layout.
        int layoutId = R.layout.listview_item_class_vertical;
        switch (type) {
            case 12:
                layoutId = R.layout.listview_item_class_vertical;
                break;
            case 14:
                layoutId = 2131492978;
                break;
            case 16:
                layoutId = 2131492989;
                break;
            case 17:
                layoutId = 2131492982;
                break;
            default:
                break;
        }
        return layoutId;
    }

    public static boolean isBaseItemViewType(int vType) {
        // Accepts exactly the codes 12 through 17, which getViewHolderByViewType inflates through
        // inflateFeaturedHolderView.
        switch (vType) {
            case 12: {
                return true;
            }
            case 13: {
                return true;
            }
            case 14: {
                return true;
            }
            case 15: {
                return true;
            }
            case 16: {
                return true;
            }
            case 17: {
                return true;
            }
            default:
                return false;
        }
    }
}
