package com.vivo.galvezo.listener;

/**
 * 调用方实现这个接口，供点金SDK调用来更新用户token
 */
public interface IPointUserTokenCallback {

    /**
     * 获取最新 token，供点金 SDK 使用
     *
     * @param userId：用户 id
     * @param expiredUserToken：过期的 userToken
     */
    void onTokenExpired(String userId, String expiredUserToken);
}
