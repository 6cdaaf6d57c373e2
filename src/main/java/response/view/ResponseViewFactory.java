/*
 * Maps a view class to a ResponseFilter, creating it on the first request and keeping it in a
 * static map keyed by the exact class, so later calls share one instance. View gets
 * ViewResponseHandler(2) and LinearLayout gets ViewResponseHandler(1). ListView, GridView,
 * TextView and ViewPager get ListViewResponse with codes 1, 0, 2 and 3, and RecyclerView and
 * VRecyclerView get RecyclerViewResponse. Subclasses of these are not matched and, like any other
 * class, get null.
 */
package response.view;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.lorrabex.RxuiLog;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.responsivecore.DisplayManager2;

import hover.response.ResponseFilter;

import java.util.HashMap;

/**
 * IViewResponse factory
 **/
public abstract class ResponseViewFactory {

    /**
     * Cache of created filters; entries are never removed and null results are never stored.
     */
    public static final HashMap<Class, ResponseFilter> viewResponseCache = new HashMap<>();

    /**
     * 获取view响应
     */
    public static ResponseFilter getViewResponse(Class viewClass) {
        // A hit returns the shared filter without running the selection below.
        if (viewResponseCache.containsKey(viewClass)) {
            return viewResponseCache.get(viewClass);
        }
        ResponseFilter responseFilter;
        if (viewClass == View.class) {
            responseFilter = new ViewResponseHandler(2);
        } else if (viewClass == ListView.class) {
            responseFilter = new ListViewResponse(1);
        } else if (viewClass == GridView.class) {
            responseFilter = new ListViewResponse(0);
        } else {
            boolean coreFlag = DisplayManager2.getInstance().isAndroidX;
            // Both recycler classes get RecyclerViewResponse whatever isAndroidX holds.
            if (viewClass == RecyclerView.class || viewClass == VRecyclerView.class) {
                if (DisplayManager2.getInstance().isAndroidX) {
                    responseFilter = new RecyclerViewResponse();
                } else {
                    responseFilter = new RecyclerViewResponse();
                }
            } else if (viewClass == ViewPager.class) {
                responseFilter = new ListViewResponse(3);
            } else if (viewClass == LinearLayout.class) {
                responseFilter = new ViewResponseHandler(1);
            } else if (viewClass == TextView.class) {
                responseFilter = new ListViewResponse(2);
            } else {
                responseFilter = null;
            }
        }
        // Unsupported classes are not cached, so each lookup for them runs the whole chain again.
        if (responseFilter != null) {
            RxuiLog.logDebug("ResponseViewFactory", "getIViewResponse viewClass : " + viewClass + ", iViewResponse:" + responseFilter);
            viewResponseCache.put(viewClass, responseFilter);
            return responseFilter;
        }
        return null;
    }
}
