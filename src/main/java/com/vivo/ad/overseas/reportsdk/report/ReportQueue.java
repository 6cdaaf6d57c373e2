package com.vivo.ad.overseas.reportsdk.report;

import com.vivo.ad.overseas.reportsdk.model.Report;

/**
 * Storage used by ReportRequest. A null from getFirst is treated as nothing left to send, and add
 * sets the report's id.
 */
public interface ReportQueue {

    /**
     * 添加上报数据
     *
     * @param report 上报数据类
     */
    void add(Report report);

    /**
     * 清空本地队列
     */
    void clear();

    Report getFirst();

    /**
     * 判断上报数据是否为空
     *
     * @return 上报数据是否为空
     */
    boolean isEmpty();

    /**
     * 移除某条上报数据
     *
     * @param report 上报数据类
     */
    void remove(Report report);

    /**
     * 获取上报数据的长度
     *
     * @return 上报数据队列长度
     */
    int size();

    /**
     * 更新上报数据
     *
     * @param report 上报数据类
     */
    void update(Report report);
}
