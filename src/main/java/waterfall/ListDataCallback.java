/*
 * Handles the end of a resource-list request for a WaterfallPageModel. On either outcome the
 * stored list request is removed from the model's disposables and the list listener, cast to
 * WaterfallPagePresenter, is told. On success it may then start a feedback-tag request whose
 * FeedbackCallback points back to this object.
 */
package waterfall;

import com.evmerel.theme.utils.FeedbackManager;
import net.zalvabex.LoadCallback;
import com.evmerel.theme.utils.ResListLoader;

import app.waterfall.presenter.ResListListener;
import app.waterfall.presenter.WaterfallPagePresenter;

public final class ListDataCallback implements LoadCallback<Boolean> {
	public final WaterfallPageModel owner;

	public ListDataCallback(WaterfallPageModel aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onLoadSuccess(Boolean loadInfoOk) {
        io.reactivex.disposables.Disposable disposable = owner.listDisposable;
        if (disposable != null) {
            owner.disposables.remove(disposable);
        }
        ResListListener view = owner.listListener;
		if (view != null) {
            ((WaterfallPagePresenter) view).onRequestResListSuccess(loadInfoOk.booleanValue(), owner.components, owner.pageListInfo, owner.resListInfo);
    	}
		// request feedback tags
		if(FeedbackManager.feedbackSwitchOpen(owner.resListInfo)) {
            owner.feedbackDisposable = ResListLoader.getInstance().requestFeedbackTags(owner.loadedCount, owner.components, owner.resListInfo, new FeedbackCallback(this));
            // The request is kept on the model so FeedbackCallback can pass it to disposables.remove
            // when it ends.
            owner.disposables.add(owner.feedbackDisposable);
        }
	}

	@Override
	public void onLoadFail() {

        WaterfallPageModel model = owner;
        ResListListener view = model.listListener;
        if (view != null) {
        	((WaterfallPagePresenter) view).onRequestResListFail();
    	}
        io.reactivex.disposables.Disposable disposable = model.listDisposable;
        if (disposable != null) {
            model.disposables.remove(disposable);
        }
	}
}
