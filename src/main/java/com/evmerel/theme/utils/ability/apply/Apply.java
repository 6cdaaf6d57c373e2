package com.evmerel.theme.utils.ability.apply;

/**
 * One resource-type step in the apply chain. init has an empty default, so implementers override
 * it only when they need setup.
 */
public interface Apply {

    /**
     * 备份原数据
     */
    void backupData();

    /**
     * 回滚
     */
    void rollback();

    /**
     * 应用成功通知
     *
     * @param response 应用结果
     */
    void notifySuccess(Interceptor.Response response);

    /**
     * 初始化应用基础数据
     *
     * @param chain 拦截器链
     */
    default void init(Interceptor.Chain chain) {}

    /**
     * 应用具体项
     *
     * @param chain 拦截器链
     * @return 应用结果
     */
    Interceptor.Response apply(Interceptor.Chain chain);
}
