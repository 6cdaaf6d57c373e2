/*
 * Shared base for component view holders: it keeps the item view as mRootView so subclasses can
 * look up their children, holds an optional click callback, and gives subclasses a static helper
 * to inflate their layout.
 */
package com.evmerel.theme.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

import app.util.LogUtils2;

/**
 * 每个组件的viewholder基类
 */
public abstract class BaseCompViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BaseCompViewHolder";
    protected View mRootView;
    protected LRecyclerViewAdapter.OnImageClickListener mItemClickListener;

    public BaseCompViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
    }

    /**
     * With a null parent the root's layout attributes are not applied; a non-positive id logs an
     * error and returns null, so callers must handle a null view.
     */
    protected static View inflateView(Context context, int layoutId) {
        View rootView = null;
        if (layoutId > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(layoutId, null);
        } else {
            LogUtils2.e(TAG, "inflateView failed.layoutId=" + layoutId);
        }
        return rootView;
    }

    /**
     * Drops the callback reference when the holder is recycled; overriding subclasses call super
     * to keep this.
     */
    public void recycleView() {
        mItemClickListener = null;
    }

    protected void setItemClickListener(LRecyclerViewAdapter.OnImageClickListener callback) {
        mItemClickListener = callback;
    }

}
