/*
 * Implements ReportQueue by delegating each operation to the shared ReportDataManager, and caps
 * the stored rows at capacity.
 */
package com.vivo.ad.overseas.reportsdk.report;

import com.vivo.ad.overseas.reportsdk.model.Report;
import com.vivo.ad.overseas.reportsdk.report.dao.ReportDataManager;

/**
 * 上报SQLite内部队列
 */
public class SQLiteReportQueue implements ReportQueue {
    public int capacity;
    public ReportDataManager reportDataManager;

    /**
     * @param capacity 队列缓存的容量，超过该值，将移除最早插入的item
     */
    public SQLiteReportQueue(int capacity) {
        this.capacity = capacity;
        this.reportDataManager = ReportDataManager.getInstance();
    }

    /**
     * 移除最早插入的上报数据
     */
    private void removeEarliest() {
        reportDataManager.deleteEarliest();
    }

    @Override
    public void add(Report report) {
        // Evicts the earliest rows until there is room. With capacity 500 and 500 rows stored, one
        // deleteEarliest leaves 499, and the insert brings the count back to 500.
        while (size() >= capacity) {
            removeEarliest();
        }
        // The returned row id is written back, so the report's id, which Report.equals and
        // hashCode rely on, matches its stored row. The long is narrowed to int.
        long id = reportDataManager.insert(report);
        report.setId((int) id);
    }

    @Override
    public void clear() {
        reportDataManager.deleteAll();
    }

    @Override
    public Report getFirst() {
        return reportDataManager.findHeadReport();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public void remove(Report report) {
        reportDataManager.delete(report);
    }

    @Override
    public int size() {
        return reportDataManager.countSize();
    }

    @Override
    public void update(Report report) {
        reportDataManager.update(report);
    }
}
