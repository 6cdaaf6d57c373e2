package com.vivo.galvezo.listener;

/**
 * 点金SDK异步接口对外暴露回调
 */
public interface IPointsQueryCallback {

    /**
     * 返回用户当前积分具体数值
     */
    void onCurrentPoints(long points);
}
