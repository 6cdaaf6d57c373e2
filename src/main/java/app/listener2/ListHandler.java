package app.listener2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of a theme list page: 101 checks whether the visible thumbnails have
 * loaded (the result comes back through handleListThumbLoadResult), 102 is the check's timeout,
 * which loads more anyway, and 103 reports the exposure, arg1 1 after a data load and 0 when the
 * page becomes visible. The page is held weakly, so a message after it is gone does nothing.
 */
public final class ListHandler extends Handler {
    public final WeakReference<ThemeListFragmentBase> fragmentRef;

    public ListHandler(ThemeListFragmentBase fragment) {
        super(Looper.getMainLooper());
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ThemeListFragmentBase fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 101:
                if (fragment.exposeReporter != null) {
                    fragment.exposeReporter.checkListThumbLoadResult(fragment, fragment.recyclerView, fragment.resListInfo);
                }
                break;
            case 102:
                removeMessages(101);
                fragment.tryLoadMore();
                break;
            case 103:
                fragment.reportExposeData(msg.arg1 == 1);
                break;
            default:
                break;
        }
    }
}
