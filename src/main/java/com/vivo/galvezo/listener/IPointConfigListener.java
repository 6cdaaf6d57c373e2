package com.vivo.galvezo.listener;

import java.util.Map;

/**
 * Receives the whole event-id to period-type map on each config refresh.
 */
public interface IPointConfigListener {
    /**
     * 积分配置数据刷新回调
     *
     * @param eventsPeriodMap 事件时间段配置，Map<String, Integer>：key 事件 id, value 周期类型
     */
    void onEventsPeriodConfigRefresh(Map<String, Integer> eventsPeriodMap);
}
