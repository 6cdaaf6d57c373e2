package com.evmerel.theme.base.mvp.model;

/**
 * model层基类
 */
public interface IBaseModel {

    /**
     * 取消请求
     */
    void clearRequest();

}
