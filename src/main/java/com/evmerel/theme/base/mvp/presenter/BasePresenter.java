/*
 * Base presenter that builds its model once in the constructor and keeps its view only through a
 * weak reference. Call attachView before getAttachView, and detachView to drop the view and cancel
 * the model's requests.
 */
package com.evmerel.theme.base.mvp.presenter;

import com.evmerel.theme.base.mvp.model.IBaseModel;
import com.evmerel.theme.base.mvp.view.IBaseView;

import java.lang.ref.WeakReference;

/**
 * presenter层基类
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {

    protected M mModel;
    /**
     * Weak, so a collected view makes getAttachView return null.
     */
    private WeakReference<V> mViewRef;

    public BasePresenter() {
        // createModel runs from this superclass constructor, before subclass field initializers.
        mModel = createModel();
    }

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }

        if (mModel != null) {
            mModel.clearRequest();
        }
    }

    /**
     * 获取注入的View
     */
    public V getAttachView() {
        if (mViewRef != null) {
            return mViewRef.get();
        }
        return null;
    }

    protected abstract M createModel();
}
