/*
 * Makes the views in an ad's view tree queue this monitor's reports when clicked. It does this by
 * using reflection on View's hidden listener holder to replace each hooked view's click listener
 * with a WrapClickListener tied to InnerClickProxy. startTrack is the entry point: it stops any
 * monitor already tracking the same root, or whose root was collected, then registers this one in
 * the static syncViewClickList. init then resolves the reflection handles and walks the tree from
 * the root at rank 1. stopTrack walks the tree again and writes baseClickListener back into click
 * slots.
 */
package com.vivo.ad.overseas.reportsdk.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.vivo.ad.overseas.reportsdk.model.Report;
import com.vivo.ad.overseas.reportsdk.report.ReportRequest;
import com.vivo.ad.overseas.util.VADLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewClickMonitor {

    public static final String TAG                      = "ViewClickMonitor";
    public WeakReference<View> weakAdView;
    /**
     * Shared by all instances, so startTrack can find and stop an earlier monitor on the same
     * view.
     */
    public static List<ViewClickMonitor> syncViewClickList = Collections.synchronizedList(new ArrayList<ViewClickMonitor>());
    public InnerClickProxy mInnerClickProxy = new InnerClickProxy();
    /**
     * Resolved once per instance in init; hookClickListener and stopTrack invoke it to reach a
     * view's listener holder.
     */
    public Method sHookMethod;
    public Field sHookField;
    public View.OnClickListener baseClickListener;
    public ViewClickMonitor self;
    public List<Report> reports;
    /**
     * Maps each root view to every view hookClickListener visited under it; the constructor
     * creates the empty list that hookClickListener appends to.
     */
    public static Map<View, List<View>> map         = new HashMap<View, List<View>>();

    public ViewClickMonitor(View weakAdView,List<Report> reports) {
        // Only a weak reference is kept, so a collected root reads back as null and
        // removeViewClickMonitor then stops that monitor.
        this.weakAdView = new WeakReference<>(weakAdView);
        map.put(weakAdView, new ArrayList<View>());
        this.reports = reports;
        self = this;
    }

    /**
     * 递归遍历所有的view，并为view设置点击监听
     *
     * @param rank                这个参数标记view树中根节点的位置
     */
    public void hookViews(View adView, int rank) {
        int visibility = adView.getVisibility();
        if (visibility != View.VISIBLE) {
            return;
        }
        // Rank 1 marks a root, either the ad root or a child of a list-type group after a reset;
        // hookClickListener then wraps it even if it is not clickable.
        boolean hasParentClickable = (rank == 1);
        if (adView instanceof ViewGroup) {
            boolean isRanked = rank > 0;
            ViewGroup viewGroup = (ViewGroup) adView;

            Class rvClass = null;
            try {
                // If this lookup fails, rvClass stays null, the equals check below is false, and
                // only AbsListView counts as a list-type group.
                rvClass = Class.forName("RecyclerView");
            } catch (ClassNotFoundException e) {
            }
            // Trace from init: the root at rank 1 is hooked, its children get rank 2,
            // grandchildren 3, and so on, so the list branch is only reached when a caller passes
            // rank 0 or below. At rank 0 or below a non-list group is hooked but its rank is not
            // raised.
            if (!(viewGroup instanceof AbsListView) && !viewGroup.getClass().equals(rvClass) || isRanked) {
                hookClickListener(adView, rank,hasParentClickable);
                if (isRanked) {
                    rank++;
                }
            } else {
                // 列表类控件从这一层重新开始计数
                rank = 1;
            }
            // Children are visited even when their group was not hooked; an invisible child
            // returns at once in the recursive call.
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                hookViews(viewGroup.getChildAt(i), rank);
            }
        } else {
            hookClickListener(adView, rank,hasParentClickable);
        }
    }

    private void hookClickListener(View adView, int rank, boolean hasParentClickable) {
        // Relies on the constructor's map entry for the root; the list grows on every visit, and a
        // repeated walk adds the same views again.
        List<View> viewList = map.get(weakAdView.get());
        viewList.add(adView);
        map.put(weakAdView.get(), viewList);
        // A view at a root rank is treated as clickable whatever its own flag says; otherwise only
        // clickable views are wrapped.
        boolean isCliable = hasParentClickable ? true : adView.isClickable();
        // At rank 0 a clickable view is skipped if it already carries a tag under its own id,
        // which is the key used below to store the rank after wrapping.
        if (!hasParentClickable && isCliable && rank == 0) {
            // 如果是过滤项中第一层子项不做hook
            isCliable = adView.getTag(adView.getId()) == null;
        }
        if (isCliable) {
            try {
                // If the view has no listener holder, nothing is read or replaced.
                Object listenerInfo = sHookMethod.invoke(adView);
                Object o = listenerInfo == null ? null : sHookField.get(listenerInfo);
                baseClickListener = (View.OnClickListener) o;
                // Views without a click listener are left alone, and an existing WrapClickListener
                // is not wrapped again, so repeated walks do not nest wrappers.
                if (baseClickListener != null && !(baseClickListener instanceof IProxyClickListener.WrapClickListener)) {
                    sHookField.set(listenerInfo, new IProxyClickListener.WrapClickListener(baseClickListener, mInnerClickProxy));
                    // Stores the rank keyed by the view's id, which is what the rank-0 tag check
                    // above looks for.
                    adView.setTag(adView.getId(), rank);
                }
            } catch (Exception e) {
                // Any reflection or cast failure, including a handle left null by init, is only
                // logged, and the walk continues with the next view.
                VADLog.e(TAG, "invoke error:" + e.getMessage());
            }
        }
    }

    public static void removeViewClickMonitor(View view){
        if (view == null){
            return;
        }
        // Matches are gathered first and stopped afterwards, because stopTrack removes from
        // syncViewClickList and would disturb the iteration.
        ArrayList<ViewClickMonitor> viewClickMonitorArrayList = new ArrayList<>();
        for (ViewClickMonitor viewClickMonitor : syncViewClickList) {
            View adView = viewClickMonitor.getWeakAdView().get();
            if (adView == null || view == adView){
                viewClickMonitorArrayList.add(viewClickMonitor);
            }
        }
        for (ViewClickMonitor viewClickMonitor : viewClickMonitorArrayList) {
            viewClickMonitor.stopTrack();
        }
    }

    public class InnerClickProxy implements IProxyClickListener {

        @Override
        public boolean onProxyClick(IProxyClickListener.WrapClickListener clickListener, View view) {
            // Every click queues each report again, using the application context of the clicked
            // view.
            if (reports != null){
                for (int i = 0; i < reports.size(); i++) {
                    ReportRequest.from(view.getContext().getApplicationContext()).addReport(reports.get(i));
                }
            }

            return false;
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // On failure the handle stays null and the error is logged; init still goes on to walk the
        // tree.
        if (sHookMethod == null) {
            try {
                Method method = Class.forName("android.view.View").getDeclaredMethod("getListenerInfo");
                sHookMethod = method;
                if (sHookMethod != null){
                    sHookMethod.setAccessible(true);
                }
            } catch (Exception e) {
                VADLog.e(TAG,e.getMessage());
            }
        }

        if (sHookField == null) {
            try {
                Field field = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                sHookField = field;
                if (sHookField != null){
                    sHookField.setAccessible(true);
                }
            } catch (Exception e) {
                VADLog.e(TAG,e.getMessage());
            }
        }
        // Starting at rank 1 means the root itself is wrapped if it has a click listener.
        hookViews(weakAdView.get(), 1);
    }

    public WeakReference<View> getWeakAdView() {
        return weakAdView;
    }

    public void startTrack(){
        VADLog.d("ViewClickMonitor", "startTrack "+ weakAdView.get() + " Click");
        // Removal runs before the add, so the new monitor is not stopped by its own cleanup.
        removeViewClickMonitor(weakAdView.get());
        syncViewClickList.add(self);
        init();
    }

    private void stopTrack(){
        VADLog.d("ViewClickMonitor", "stopTrack "+ weakAdView.get() + " Click");
        syncViewClickList.remove(self);
        stopTrack(weakAdView.get());
    }

    private void stopTrack(View adView) {
        try {
            // Recurses through the whole current tree, writing the one stored baseClickListener
            // into each view's click slot whenever it is non-null.
            Object listenerInfo = sHookMethod.invoke(adView);
            if(baseClickListener!=null){
                sHookField.set(listenerInfo, baseClickListener);
            }
            if (adView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) adView;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stopTrack(viewGroup.getChildAt(i));
                }
            }
        } catch (IllegalAccessException e) {
            VADLog.w(TAG, "warn: "+e.getMessage());
        } catch (InvocationTargetException e) {
            VADLog.w(TAG, "warn: "+e.getMessage());
        }
    }
}
