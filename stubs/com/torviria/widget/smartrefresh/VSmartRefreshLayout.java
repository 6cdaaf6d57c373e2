// Stands in for the UI library's VSmartRefreshLayout (vendor code that no registry serves).
package com.torviria.widget.smartrefresh;

import com.torviria.widget.smartrefresh.constant.RefreshState;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VSmartRefreshLayout extends FrameLayout {

    public VSmartRefreshLayout(Context context) {
        super(context);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefreshState state = RefreshState.None;
    public int mHeaderInsetStart;
    private OnRefreshStateChangedListener stateListener;

    /** Told when the refresh state changes. */
    public interface OnRefreshStateChangedListener {
        void onStateChanged(VSmartRefreshLayout layout, RefreshState oldState, RefreshState newState);
    }

    public void setOnRefreshStateChangedListener(OnRefreshStateChangedListener listener) {
        stateListener = listener;
    }

    /** Goes straight to loading; the listener hears of it where notifyListeners is set. */
    public void setStateDirectLoading(boolean notifyListeners) {
        RefreshState old = state;
        state = RefreshState.Loading;
        if (notifyListeners && stateListener != null && old != state) {
            stateListener.onStateChanged(this, old, state);
        }
    }
}
