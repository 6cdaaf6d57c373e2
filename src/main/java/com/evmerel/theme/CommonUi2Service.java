/*
 * Declares an ARouter provider interface that hands out the tab array as a list of BaseDataHolder
 * items.
 */
package com.evmerel.theme;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;

public interface CommonUi2Service extends IProvider {
    /**
     * 获取tabArray数据
     */
    ArrayList<BaseDataHolder> getTabArray();
}
