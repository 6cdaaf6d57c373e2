/*
 * An ARouter provider that manages locally stored edited themes. It adds, updates, deletes,
 * drag-reorders and counts them, looks up a ResItem by id, generates ids, and syncs an online
 * ResItem list with local state. addLocalEditTheme, deleteLocalEditTheme, both updateEditTheme
 * overloads, dragEditThemeItem and editXmlUid each return a boolean result.
 */
package com.evmerel.individualize.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.ArrayList;

/**
 * description : 本地编辑主题管理服务
 */
public interface LocalEditThemeManagerService extends IProvider {

    /**
     * 添加本地编辑主题
     *
     * @param item               主题item
     * @param filesBasePath      原数据文件路径
     * @param mClientCallback
     * @return 是否添加成功
     */
    boolean addLocalEditTheme(ThemeItem item, String filesBasePath,
                              IxtaVoClientCallback mClientCallback);

    /**
     * 获取本地编辑主题列表
     * @param resTypeInt 增量类型
     * @param isOnlyEdit 是否只是写真
     * @param isFilterBeautyStickerActivity 是否是美化贴纸入口
     * @return 主题列表
     */
    ArrayList getLocalGalleBex(int resTypeInt, boolean isOnlyEdit,
                                    boolean isFilterBeautyStickerActivity);

    /**
     * Count only. Use getLocalGalleBex for the items themselves.
     */
    int getLocalEditThemeCount();

    boolean deleteLocalEditTheme(ResItem item);

    void notifyEditThemeDataChanged(int listType, String resId, String categoryId);

    /**
     * 更新本地编辑theme
     */
    boolean updateEditTheme(Object value, String localPath, IxtaVoClientCallback callback);

    ResItem getResItemByResId(String resId);

    ArrayList loadDataFromCacheForEditTheme(int listType, ArrayList resItems);

    void syncOnlineListWithLocalState(ArrayList<ResItem> resItems, int resListType);

    String generateEditThemeResId();

    boolean updateEditTheme(String newName, IxtaVoClientCallback callback);

    ArrayList getLocalOfficalAndGalleBex();

    /**
     * Takes three id strings: the dragged item, then the current new and old drag ids.
     */
    boolean dragEditThemeItem(String draggedId, String currentDragIdNew,
                              String currentDragIdOld);

    boolean editXmlUid(String localPath, String uid);
}
