/*
 * Callbacks for an item's click and long click, each passing the view and an int.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

/**
 * item点击事件
 */
public interface OnItemClickListerer {
    // 定义回调接口
    void onItemClick(View view, int aIGenerateImageLocationBean);
    void onItemLongClick(View view,int aIGenerateImageLocationBean);
}
