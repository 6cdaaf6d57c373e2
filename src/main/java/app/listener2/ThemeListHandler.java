/*
 * Message handler for a theme list fragment. It checks thumbnail load results and triggers loading
 * more pages, or a network error footer when the network is down.
 */
package app.listener2;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

import java.lang.ref.WeakReference;

public final class ThemeListHandler extends Handler {

    /**
     * The weak reference lets the fragment be collected even while messages for it are still
     * queued.
     */
    public final WeakReference baseRef;

    public ThemeListHandler(CuteThemeListFragmentBase fragment) {
        baseRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        CuteThemeListFragmentBase fragment = (CuteThemeListFragmentBase) baseRef.get();
        // If the fragment is gone, the message is ignored.
        if (fragment == null) {
            return;
        }
        int initial = CuteThemeListFragmentBase.initialValue;
        int what = msg.what;
        if (what == 101) {
            // Message 101 checks thumbnail loading only when both the list and its info exist.
            if (fragment.recyclerView != null && fragment.resListInfo != null) {
                fragment.exposeHelper.checkListThumbLoadResult(fragment, fragment.recyclerView, fragment.resListInfo);
                return;
            }
            return;
        }
        if (what == 102) {
            // Message 102 first removes any queued 101 messages, then either loads the next page
            // or shows the network error footer.
            fragment.handler.removeMessages(101);
            if (!NetworkUtilities.isNetworkDisConnect(fragment.resListInfo)) {
                fragment.loadMoreData();
            } else {
                fragment.showNetworkErrorFooter();
            }
        }
    }
}
