/*
 * Presenter base that holds its view through a weak reference and a model built by the subclass;
 * detachView drops the view and clears the model's pending requests.
 */
package presenter;

import app.request.RequestClearable;
import app.ui.ErrorLayoutCallback;

import java.lang.ref.WeakReference;

public abstract class BasePresenter {
    /**
     * createModel runs during field initialization, before any subclass constructor body, so
     * subclass fields are not yet set when it runs.
     */
    public final RequestClearable model = createModel();
    public WeakReference viewRef;

    public void attachView(ErrorLayoutCallback view) {
        this.viewRef = new WeakReference(view);
    }

    public void detachView() {
        WeakReference weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
            this.viewRef = null;
        }
        RequestClearable requestClearable = this.model;
        if (requestClearable != null) {
            requestClearable.clearRequest();
        }
    }

    public abstract RequestClearable createModel();

    public ErrorLayoutCallback getAttachView() {
        WeakReference weakReference = this.viewRef;
        if (weakReference != null) {
            return (ErrorLayoutCallback) weakReference.get();
        }
        return null;
    }
}
