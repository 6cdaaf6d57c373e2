/*
 * Has two roles, picked by what target holds. As an RxJava Function it unpacks a three-element
 * array and passes the elements to a Function3 target. As a task-rejection callback with kind 0 it
 * clears pending handler work on a PluginInitRequestFragment target whose activity is still valid.
 */
package pay.webbridge;

import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.webview.PluginInitRequestFragment;

import app.http.TaskRejectCallback;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

public final class DismissAnimationListener implements Function, TaskRejectCallback {

   public final int kind;
   public final Object target;

    public DismissAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Object[] args = (Object[]) o;
        // Any other length throws instead of being forwarded; for example, a two-element array
        // reports "got 2".
        if (args.length != 3) {
            throw new IllegalArgumentException("Array of size 3 expected but got " + args.length);
        } else {
            // The cast throws ClassCastException unless target was built as a Function3.
            return ((Function3) this.target).apply(args[0], args[1], args[2]);
        }
    }

    @Override
    public void onTaskRejected() {
        // Only kind 0 with a valid activity does anything; kind 0 with an invalid activity falls
        // through to default, as does every other kind.
        switch (kind) {
            case 0:
                PluginInitRequestFragment host = (PluginInitRequestFragment) target;
                if (SdkUtils.checkActivityValid(host.getActivity())) {
                    host.handler.removeCallbacksAndMessages(null);
                    break;
                }
            default:break;
        }
    }
}
