package com.vivo.unionsdk.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.union.apps.holder.BaseHolder;

// Stands in for com.vivo.unionsdk.ui.LoadMoreFooter of the vendor SDK, which the build lacks:
// a progress footer shown while the next page loads (state 1).
public class LoadMoreFooter extends BaseHolder {
    private View mView;

    public LoadMoreFooter() {
    }
    public LoadMoreFooter(CommonListView p0) {
        mView = new ProgressBar(p0.getContext());
    }
    public void setState(int p0) {
        if (mView != null) {
            mView.setVisibility(p0 == 1 ? View.VISIBLE : View.GONE);
        }
    }
    public View getView() { return mView; }
}
