/*
 * Passes the result of a layout request to the page model's current layout listener, cast to
 * WaterfallPagePresenter. Success also hands over the model's resListInfo and the refresh flag
 * given at construction.
 */
package waterfall;

import com.evmerel.theme.common.ComponentVo;
import net.zalvabex.LoadCallback;

import java.util.ArrayList;

import app.waterfall.presenter.LayoutListener;
import app.waterfall.presenter.WaterfallPagePresenter;

public final class LayoutCallback implements LoadCallback<ArrayList<ComponentVo>> {
	public final WaterfallPageModel owner;

	public final boolean isRefresh;

	public LayoutCallback(WaterfallPageModel aOwner, boolean aIsRefresh) {
		this.owner = aOwner;
		this.isRefresh = aIsRefresh;
	}

	@Override
	public void onLoadSuccess(ArrayList<ComponentVo> loadInfoOk) {

        WaterfallPageModel model = owner;
        LayoutListener view = model.layoutListener;
        // The listener is read when the callback runs, so once relase has cleared it the result is
        // dropped.
        if (view != null) {
        	((WaterfallPagePresenter) view).onRequestLayoutSuccess((ArrayList<ComponentVo>)loadInfoOk, model.resListInfo, isRefresh);
    	}
	}

	@Override
	public void onLoadFail() {

        WaterfallPageModel model = owner;
        LayoutListener view = model.layoutListener;
        if (view != null) {
        	((WaterfallPagePresenter) view).onRequestLayoutFail();
    	}
	}
}
