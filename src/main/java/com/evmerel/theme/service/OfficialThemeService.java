package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.ixtavo.model.ResItem;

/**
 * <pre>
 *     desc   : 官方主题服务接口
 * </pre>
 */
public interface OfficialThemeService extends IProvider {
    /**
     * 获取官方主题
     * @param themeId 资源ID
     * @return 主题资源实体
     */
    ResItem getOfficialTheme(String themeId);
}
