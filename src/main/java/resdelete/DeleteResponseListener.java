/*
 * Receives the delete request's response while holding the manager only through a weak reference.
 * It calls the manager's callback with deleteEnd on success and deleteFail otherwise.
 */
package resdelete;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WeakRefHolder;

import app.delete.EditDeleteCallback;

import java.lang.ref.Reference;

public final class DeleteResponseListener extends WeakRefHolder {
    public DeleteResponseListener(ResDeleteManager owner) {
        super(owner);
    }

    @Override
    public void onResponse(String response) {
        // If the reference is null, the manager has been collected, or no callback is set, the
        // response is dropped.
        Reference holderRef = this.ref;
        if (holderRef != null) {
            ResDeleteManager deleteManager = (ResDeleteManager) holderRef.get();
            // "100" signals a successful delete
            if (deleteManager != null && response.equals("100") && deleteManager.callback != null) {
                ThemeLog.d("ResDeleteManager", "deleteResItem respose = " + response);
                deleteManager.callback.deleteEnd();
            } else if (deleteManager != null) {
                EditDeleteCallback callback = deleteManager.callback;
                if (callback != null) {
                    callback.deleteFail();
                }
            }
        }
    }
}
