package waterfall;

import net.zalvabex.LoadCallback;

/**
 * Ends a feedback-tag request; success and failure alike hand the stored feedback request to the
 * page model's disposables.remove.
 */
public final class FeedbackCallback implements LoadCallback<Boolean> {
	public final ListDataCallback owner;

	public FeedbackCallback(ListDataCallback aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onLoadSuccess(Boolean loadInfoOk) {
        io.reactivex.disposables.Disposable disposable = owner.owner.feedbackDisposable;
        if (disposable != null) {
            owner.owner.disposables.remove(disposable);
        }
	}

	@Override
	public void onLoadFail() {
        io.reactivex.disposables.Disposable disposable = owner.owner.feedbackDisposable;
        if (disposable != null) {
            owner.owner.disposables.remove(disposable);
        }
	}
}
