/*
 * Declares the routed provider for home-page sign-in points state. Three values have both a getter
 * and a saver: the icon-clicked flag, the red-dot flag and the sign record layout instruction. The
 * other save methods and setCurrentPoint only write.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 积分 服务接口
 */
public interface PointUtilsService  extends IProvider {

    /**
     * 首页签到图标是否点击
     */
    boolean getPointIconClicked();

    /**
     * 首页签到是否显示小红点
     */
    boolean getPointShowReddot();

    /**
     * 签到记录页面加载到达指令
     */
    String getSignRecordLayoutInstruction();

    /**
     * 保存是否已签到
     **/
    void saveHasSignedFlag(String s, boolean hasSigned);

    /**
     * 签到弹窗延迟展示时间
     **/
    void saveIconShowDelayTime(long point_icon_show_delay_time);

    /**
     * Its value is read back by getPointIconClicked.
     */
    void savePointIconClicked(boolean clicked);

    void savePointShowReddot(boolean hasShow);

    void savePointStatusResponse(String mStatus);

    void savePointToRecommand(boolean addRecommand);

    void saveShowSignIconSwitch(boolean mSignSwitch);

    /**
     * 保存签到记录页面加载到达指令
     */
    void saveSignRecordLayoutInstruction(String recordInstruction);

    /**
     * 保存系统时间
     **/
    void saveSysTime(String key, long time);

    /**
     * 保存积分数
     * @param pointString
     */
    void setCurrentPoint(String pointString);
}
