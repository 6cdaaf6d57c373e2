package com.vivo.datashare.sport.query.stepImpl;

/**
 * 步数查询接口
 */
public interface IStepProvider<T> {

    /**
     * 获取用户当前的步数
     *
     * @return 今日累积步数
     */
    int queryTodayStep();

    /**
     * 获取今天的每小时步数
     *
     * @return 每小时步数
     */
    int[] queryTodayHoursStep(String packageName);

    /**
     * 获取今天的步数
     *
     * @return 今日步数
     */
    int queryTodayStep(String packageName);

    /**
     * 查询原生的今日步数
     *
     * @return 今日步数
     */
    int queryNativeTodayStep(String packageName);

    /**
     * 查询系统框架原生的步数
     *
     * @return 步数
     */
    int queryNativeFrameWork(String packageName);

    /**
     * 获取最近一周的步数
     */
    T getLastWeekSteps();

    /**
     * Same as getLastWeekSteps(), but for the given package; the result type T is set by the
     * implementation.
     */
    T getLastWeekSteps(String packageName);

    /**
     * 查询步数助手开关是否打开
     *
     * @return true为打开，false为关闭
     */
    boolean isAssistantEnable();

}
