// Stands in for the union SDK's BaseHolder: a view holder that binds one data item.
package com.union.apps.holder;

public abstract class BaseHolder {
    protected Object mData;

    public void bind(Object data) {
        mData = data;
    }
}
