/*
 * Runs one of four small jobs picked by classId, each casting target and value to the types it
 * expects. Case 0 queues an IdleRunner on the current thread's message queue. Case 1 deletes a
 * retry record by action id. Case 2 loads an icon URL into a PointToast view. Any other value
 * dismisses a snackbar keyed by a view and drops it from the map. The casts are unchecked, so the
 * constructor arguments must match the chosen case.
 */
package point.task;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vivo.galvezo.R;
import com.vivo.galvezo.core.retry.room.RetryDatabase;

import java.util.Map;

import point.common.Task;
import app.idle.IdleRunner;
import app.point.ui.PointToast;
import app.point.ui.PopWinManager2;
import app.point.ui.SnackBarPopWin;
import retry2.RetryRecord;

public final class CacheTask extends Task {

    public final int classId;
    public final Object target;
    public final Object value;

    public CacheTask(int i, Object obj, Object obj2) {
        this.classId = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void execute() {
        int i = this.classId;
        Object obj = this.target;
        Object obj2 = this.value;
        switch (i) {
            case 0: {
                // Case 0 uses neither target nor value. The IdleRunner gets this task and kind 1.
                // Looper.myQueue() must be called on a thread that has a Looper, or it throws.
                IdleRunner idleRunner = new IdleRunner(1, this);
                Looper.myQueue().addIdleHandler(idleRunner);
                return;
            }
            case 1: {
                // Here value must be the action id String. A missing record is not an error: when
                // the lookup returns null, nothing is deleted.
                RetryRecord k = RetryDatabase.getInstance().getRetryRecordDao().queryRecordByActionId((String) obj2);
                if (k != null) {
                    RetryDatabase.getInstance().getRetryRecordDao().delete(k);
                    return;
                }
                return;
            }
            case 2: {
                PointToast pointToast = (PointToast) obj;
                if (pointToast.iconView != null) {
                    String str = (String) obj2;
                    // A null or empty URL leaves the icon unchanged. Glide shows the coin drawable
                    // while loading, and dontAnimate skips its transition.
                    if (!TextUtils.isEmpty(str)) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(pointToast.iconView).load(str).placeholder(R.drawable.galvezo_coin)).dontAnimate()).into(pointToast.iconView);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                PopWinManager2 popWinManager22 = (PopWinManager2) obj;
                View view = (View) obj2;
                if (view != null) {
                    // The map is keyed by the view's toString(), so lookup and removal must use
                    // that same string. If there is no entry, dismissSnackBar receives null.
                    popWinManager22.dismissSnackBar((SnackBarPopWin) ((Map) popWinManager22.secondary).get(view.toString()));
                    ((Map) popWinManager22.secondary).remove(view.toString());
                    return;
                }
                return;
            }
        }
    }
}
