package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.EditThemeSideslipVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 本地个性主题管理服务
 * </pre>
 */
public interface LocalEditThemeManagerService extends IProvider {
    /**
     * Without a type this returns every local edit theme. The overload narrows the list by type.
     */
    ArrayList<ResItem> getLocalGalleBex();
    int getLocalEditThemeCount();
    ArrayList<ResItem> getLocalGalleBex(int type);
    ArrayList<ResItem> getLocalOfficalAndGalleBex();
    /**
     * The drag is named by ids only: source, target and theme.
     */
    boolean dragEditThemeItem(String fromId, String toId, String themeId);
    boolean addLocalEditTheme(ThemeItem themeItem, String previewPath, IxtaVoClientCallback callback);
    <T> boolean updateEditTheme(T theme, String type, IxtaVoClientCallback callback);
    boolean editLocalEditTheme(ResItem resItem);
    boolean deleteLocalEditTheme(ResItem resItem);
    
    /**
     * 生成新的本地个性主题ID
     * @return 新的本地个性主题ID
     */
    String generateEditThemeResId();
    
    /**
     * 通知本地个性主题数据变化
     * @param changeType 变化类型
     * @param resId 主题ID
     * @param status 状态信息
     */
    void notifyEditThemeDataChanged(int changeType, String resId, String status);
    
    /**
     * 加载编辑主题缓存数据
     * @param mode 加载模式
     * @param list 上一次增量更新到的列表数据，无则为null
     * @return 本地编辑数据主题列表
     */
    ArrayList<EditThemeSideslipVo> loadDataFromCacheForEditTheme(int mode, ArrayList<EditThemeOnlineSingleVo> list);
    
    /**
     * 在线编辑主题更新后同步到本地缓存
     * @param resList 在线主题列表
     * @param sourceType 来源类型
     */
    void syncOnlineListWithLocalState(ArrayList<ResItem> resList, int sourceType);
}
