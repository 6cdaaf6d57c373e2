/*
 * Supplies a grid as the pull-to-refresh content. It builds the grid, tries to switch its spring
 * and edge effects through reflection, forwards context-menu info to that grid, and swaps the
 * refreshing label between a load-more text and the default.
 */
package com.evmerel.theme.wallpaper.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {
	
	private Context mContext;
	
	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mContext is set only after super returns, so it is still null while
		// createRefreshableView runs during construction.
		mContext = context;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createGridView(context, attrs);
	}

	protected final GridView createGridView(Context context, AttributeSet attrs) {
        GridView gv = new PullToRefreshGridViewInternal(this, context, attrs);
        // Both methods are looked up before either is invoked, so if either is missing neither is
        // called. The exception is logged and the grid is returned unchanged.
        try {
            Method method = gv.getClass().getMethod("setSpringEffect", boolean.class);
            Method method2 = gv.getClass().getMethod("setEdgeEffect", boolean.class);
            method.invoke(gv, true);
            method2.invoke(gv, false);
        } catch (Exception e) {
            ThemeLog.d("PullToRefreshGridView", "reflect method will not found in 4.4 or before, e = " + e.getMessage());
        }
        return gv;
    }

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((PullToRefreshGridViewInternal) getRefreshableView()).getContextMenuInfo();
	}
	
	/**
	 * Changes the refreshing text on both the header and the footer, whichever exist.
	 */
	public void setRefreshLoadText(boolean isLoadMore) {
        if (isLoadMore) {
        	setRefreshingLabel(mContext.getResources().getString(R.string.refresh_load_more_text));
        } else {
        	setRefreshingLabel(mContext.getString(R.string.pull_to_refresh_refreshing_label));
        }
    }

}
