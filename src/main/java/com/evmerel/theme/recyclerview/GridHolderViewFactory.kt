package com.evmerel.theme.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.R
import rescache.ResViewCacheManager

class GridHolderViewFactory {

    fun inInternalflateHolderView(parent: ViewGroup, type: Int, mResViewCacheManager: ResViewCacheManager): View {
        // Inflated with a null root, so the root's XML layout params are dropped; the parent
        // assigns params when the view is attached.
        return LayoutInflater.from(parent.context).inflate(
            when (type) {
                114 -> R.layout.gridview_three_internal//内置列表每行三个的样式
                115 -> R.layout.gridview_two_local//本地列表每行两个的样式
                else -> R.layout.gridview_three_online
            }, null
        )
    }
}
