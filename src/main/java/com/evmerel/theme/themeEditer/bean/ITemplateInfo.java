package com.evmerel.theme.themeEditer.bean;

import app.template.TemplateProvider;

/**
 * 处理模板变更
 */
public interface ITemplateInfo {

    //通过关联信息id通知更新模板
    void notifyTemplateChangeByRelateInfo(EditThemeItem editThemeItem, int place, Object holder, int changeDeep, String relateId,
                                          int selectProVersion);

    //数据重加载
    void bindTemplateInfo(EditThemeItem editThemeItem, int place, int budgetFontSize, int deepWithSecondTempId,
                          TemplateProvider templateProvider, Object bigBoldViewHolder, int bigBoldViewSize);
}
