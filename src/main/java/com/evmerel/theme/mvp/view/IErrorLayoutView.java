/*
 * View contract for screens that can show an error layout.
 */
package com.evmerel.theme.mvp.view;

/**
 * MVP-View 基类
 */
public interface IErrorLayoutView {
    void showErrorLayout();
}
