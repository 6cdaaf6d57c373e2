/*
 * The steps of one apply-chain node. ApplyWrapper calls init, backupData and apply, then
 * notifySuccess or rollback, then executeEnd.
 */
package com.evmerel.theme.apply.design;

import com.evmerel.theme.apply.Response;

/**
 * 应用接口
 */
public interface Apply {
    /**
     * 执行应用，同步接口
     * */
    Response apply(Interceptor.Chain chain);

    /**
     * 数据备份
     * */
    default void backupData() {}
    /**
     * 执行初始化前的工作
     * */
    default void init(Interceptor.Chain chain) {}

    /**
     * 成功则回调到外部
     * */
    default void notifySuccess(Response response) {};

    /**
     * 失败则数据回滚
     * */
    default void rollback() {}

    /**
     * Runs last, after either outcome.
     */
    default void executeEnd(Response response) {};

}
