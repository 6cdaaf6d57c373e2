package com.evmerel.theme.mvp.model;

/**
 * MVP-Model 基类
 */
public interface IModel {
    /**
     * 请求回收
     */
    void clearRequest();
}
