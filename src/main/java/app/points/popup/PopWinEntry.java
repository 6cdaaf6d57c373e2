/*
 * Describes one web popup request: the ids used for reporting, the URL to load, whether that URL
 * must be checked, and a weak reference to the anchor view.
 */
package app.points.popup;

import android.view.View;

import com.vivo.galvezo.GalveZo;

import java.lang.ref.WeakReference;

import app.util.CommUtils;

public class PopWinEntry extends PointUiAlert {

    public String alertId2;
    public String traceId;
    /**
     * Holds the decor view weakly so a pending popup does not keep a finished activity alive.
     */
    public WeakReference<View> anchorView;

    public String taskId;
    public String url;
    public boolean validateUrl;
    public PopWinAction action;

    public PopWinEntry(String alertId, String taskId, String url, long points, String traceId) {
        // The style type 3 is what PopWinManager's dismissal listener checks for.
        super(3);

        anchorView = new WeakReference<>(null);
        validateUrl = true;

        GalveZo sdk = GalveZo.getInstance();
        // Both early returns leave the ids and URL null and the anchor reference empty, and
        // presentPopWin then does nothing further with this entry.
        if (sdk.getContext() == null) {
            return;
        }

        View rootView = CommUtils.getDecorView2();
        if (rootView == null) {
            return;
        }

        this.anchorView = new WeakReference<>(rootView);
        this.alertId2 = alertId;
        this.traceId = traceId;

        this.taskId = taskId;

        this.url = url;
    }

    public abstract static class PopWinAction {
    }
}
