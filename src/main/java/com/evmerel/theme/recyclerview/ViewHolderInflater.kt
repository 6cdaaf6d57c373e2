/*
 * Inflates item views for resource list holders. The layout id is looked up from the resource
 * type, the view type, a derived orientation value and a recycled-view count. Views are inflated
 * without a parent, so layout params from the root are not applied.
 */
package com.evmerel.theme.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import layout.cache.ViewCacheManager
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtilsHelperImpl

/**
 * Inflates item views for the resource list adapters. Layout ids come from ThemeUtilsHelperImpl or
 * ResListUtils.
 */
class ViewHolderInflater {
    
    fun inflateHolderView(
        parentView: ViewGroup,
        resType: Int,
        viewType: Int,
        viewCacheManager: ViewCacheManager?,
        maxRecycledViews: Int
    ): View {
        // 该类型需按列表方向区分布局：方向值 + 1，其余类型为 0
        val orientation: Int = if (viewType == BaseRecyclerViewAdapter.BASE_ITEM_RES_THREE_LOCAL) {
            (if (parentView is RecyclerView) {
                val layoutManager = parentView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    layoutManager.orientation
                } else if (layoutManager is LinearLayoutManager) {
                    layoutManager.orientation
                } else if (layoutManager is StaggeredGridLayoutManager) {
                    layoutManager.orientation
                } else {
                    0
                }
            } else {
                0
            }) + 1
        } else {
            0
        }
        
        // The orientation value and maxRecycledViews are passed through to pick among layout
        // variants for the same type.
        val layoutId = (ThemeUtilsHelperImpl.getInstance() as ThemeUtilsHelperImpl).getResItemViewHolderLayoutId(resType, viewType, orientation, maxRecycledViews)
        val layoutInflater = LayoutInflater.from(parentView.context)
        val holderView = layoutInflater.inflate(layoutId, null)
        
        // Only on overseas builds, a view that arrives already attached is detached from its
        // parent and logged, so it can be handed to a holder.
        if (DeviceTypeUtils.isOverseas() && holderView?.parent != null) {
            LogUtils.e("BaseItemViewHolder", "inflateHolderView view has parent!!!")
            val viewParent: ViewParent = holderView.parent
            (viewParent as ViewGroup).removeView(holderView)
        }
        
        return holderView
    }

    /**
     * The layout here depends only on viewType, looked up through ResListUtils.
     */
    fun inflateLevelPageHolderView(
        parentView: ViewGroup,
        viewType: Int,
        viewCacheManager: ViewCacheManager?
    ): View {
        val layoutId = ResListUtils.getHorizontalListLevelPageLayoutResId(viewType)
        val layoutInflater = LayoutInflater.from(parentView.context)
        return layoutInflater.inflate(layoutId, null)
    }
}
