package com.evmerel.theme.widget;

import android.view.ViewGroup;

/**
 * Callback reporting one banner or Cpd child to remove from its parent layout.
 */
public interface ResBannerItemRemoveListener {
    /**
     * @param bannerLayout 父视图
     * @param childIndex 要去除的视图所在父视图的Child 索引
     * @param item 指代 Cpd或者 banner 数据
     * @param moduleIndex bannerView 所在模块
     * */
    void onBannerItemRemove(ViewGroup bannerLayout,
                            int childIndex, Object item, int moduleIndex);
}
