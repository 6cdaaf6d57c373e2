/*
 * Base presenter that owns a model made by createModel in the constructor and holds the attached
 * view only through a weak reference. detachView drops the view and asks the model to clear its
 * requests. Because createModel runs inside the superclass constructor, subclass fields are not
 * yet initialized when it is called.
 */
package com.evmerel.theme.mvp.presenter;

import com.evmerel.theme.mvp.model.IModel;
import com.evmerel.theme.mvp.view.IErrorLayoutView;

import java.lang.ref.WeakReference;

/**
 * MVP-Presenter 基类
 */
public abstract class BasePresenter<M extends IModel, V extends IErrorLayoutView> {
    protected M model;
    /**
     * Weak, so the view can be collected; getAttachView may return null even between attach and
     * detach.
     */
    private WeakReference<V> viewRef;

    public BasePresenter() {
        model = createModel();
    }

    public void attachView(V mvpView) {
        viewRef = new WeakReference<V>(mvpView);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }

        if (model != null) {
            model.clearRequest();
        }
    }

    public V getAttachView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    protected abstract M createModel();
}
