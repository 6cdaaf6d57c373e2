package com.vivo.galvezo.listener;

/**
 * Callbacks for task completion, progress and point receipt; progress carries no values.
 */
public interface IPointTaskListener {
    /**
     * 任务完成回调
     */
    void onTaskComplete();

    /**
     * 任务进度回调
     */
    void onTaskProgress();

    /**
     * 接收到积分回调
     *
     * @param balance:积分余额
     * @param isSuccess：是否成功
     */
    void onReceivePoints(long balance, boolean isSuccess);
}
