/*
 * Callbacks through which presenters make a view show network or coded errors.
 */
package com.evmerel.theme.base.mvp.view;

/**
 * view层基类
 */
public interface IBaseView {

    void showNetworkErrorLayout();

    void showErrorLayout(int errorCode, String msg);
}
