/*
 * Declares the operations for creating the online, local and search list fragments and for reading
 * and writing their state through plain Fragment references, so callers need not know the concrete
 * classes. Every method is abstract, so a subclass supplies both the fragments and the casts.
 * Callers can use isInstanceOfOnline and isInstanceOfSearch before calling the type-specific
 * getters and setters.
 */
package com.evmerel.theme.reslist;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.utils.ResListUtils;

public abstract class ResListFragmentFactory {
    /**
     * 创建在线列表页面实体
     */
    public abstract Fragment constructFragmentForOnline(ResListUtils.ResListInfo resListInfo, boolean isControl);

    /**
     * 创建本地列表页面实体
     */
    public abstract Fragment constructFragmentForLocal(ResListUtils.ResListInfo resListInfo, boolean isFontLocal);

    /**
     * 创建搜索列表页面实体
     */
    public abstract Fragment constructFragmentForSearch(ResListUtils.ResListInfo resListInfo, boolean isControl);

    /**
     * 判断是否为在线Fragment
     */
    public abstract boolean isInstanceOfOnline(Fragment fragment);

    /**
     * 判断是否为搜索Fragment
     */
    public abstract boolean isInstanceOfSearch(Fragment fragment);

    public abstract void setFromSaveInstanceState(Fragment fragment, int id);

    public abstract void setIsColckForLocal(Fragment fragment, boolean isClicked);

    /**
     * Search state is passed as separate values: hot flag, current index, search word, history
     * flag and click flag, in that order.
     */
    public abstract void setFromSaveInstanceStateForSearch(Fragment fragment, boolean isHot, int currentIndex, String searchWord, boolean isFromHistory, boolean isClicked);

    /**
     * 在线 获取当前选中的索引
     */
    public abstract int getCurrentIndex(Fragment fragment);

    /**
     * 获取搜索内容
     */
    public abstract String getSearchWord(Fragment fragment);

    /**
     * 是否要切换子Tab
     */
    public abstract boolean getTabChanged(Fragment fragment);

    /**
     * 搜索 获取当前索引
     */
    public abstract int getCurrentIndexForSearch(Fragment fragment);

    public abstract boolean getIsHot(Fragment fragment);

    /**
     * 设置加载资源信息
     */
    public abstract void setResListLoadInfo(Fragment fragment, ResListUtils.ResListLoadInfo resListLoadInfo);

    public abstract void setRsult(Fragment resultFragment);

    /**
     * 切换到普通结果界面
     */
    public abstract void switchToNormal(Fragment fragment);
}
