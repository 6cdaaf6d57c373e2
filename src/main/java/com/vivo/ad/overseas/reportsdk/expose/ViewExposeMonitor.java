/*
 * Polls an ad view every timeInterval milliseconds to decide whether it counts as exposed. A view
 * is exposed when at least area percent of its measured size is on screen, it and its ancestors
 * are visible, and its alpha is above zero. The first passing tick queues each report through
 * ReportRequest, sets finalVisibleResult and calls onExposureSuccess. A static Handler subclass
 * holds the monitor weakly and drives each tick. A tick either calls onTrack and reschedules, or
 * calls stopTrack once the monitor leaves syncViewVisibleList, the view is collected, the timeout
 * passes or exposure succeeded.
 */
package com.vivo.ad.overseas.reportsdk.expose;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.vivo.ad.overseas.reportsdk.model.Report;
import com.vivo.ad.overseas.reportsdk.report.ReportRequest;
import com.vivo.ad.overseas.util.VADLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewExposeMonitor {

    public ViewStatus viewStatus;
    /**
     * Result of the latest measurement, read back through getViewVisibleStatus.
     */
    public boolean statusResult = false;
    public int timeInterval;
    public int area;
    public int trackingTimeout;
    /**
     * Whole seconds since the epoch, taken at construction rather than at startTrack.
     */
    public long trackStartTime;

    public static final String TAG = "ViewExposeMonitor";
    public List<Report> reports;
    public ExposureEventListener exposureEventListener;
    public Context context;
    public WeakReference<View> weakAdView;
    /**
     * Shared, so startTrack can stop an earlier monitor on the same view and each tick can tell
     * whether this one was removed.
     */
    public static List<ViewExposeMonitor> syncViewVisibleList = Collections.synchronizedList(new ArrayList<ViewExposeMonitor>());
    public ExposureStatusDetectionHandler exposureStatusDetectionHandler;
    public ViewExposeMonitor self;
    /**
     * Once true, later ticks skip measuring and the loop stops, so each monitor queues its reports
     * at most once.
     */
    public boolean finalVisibleResult = false;

    public ViewExposeMonitor(Context context, View weakAdView, List<Report> reports) {
        this(context,weakAdView, reports, new DefaultExposureEventListener());
    }

    public ViewExposeMonitor(Context context, View weakAdView, List<Report> reports, ExposureEventListener exposureEventListener) {
        // Gives the constructing thread a Looper if it has none; the Handler itself is created
        // later, on whichever thread calls startTrack.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.context = context;
        this.weakAdView = new WeakReference<>(weakAdView);
        timeInterval = ExposureConfig.INTERVAL_TIME;
        area = ExposureConfig.VIEW_ABILITY_AREA;
        // Stored in seconds, and trackingTimeout is added to it in seconds as well, so the default
        // 1500 means 1500 seconds.
        trackStartTime = System.currentTimeMillis() / 1000;
        trackingTimeout = ExposureConfig.TRACKER_TIMEOUT;
        this.reports = reports;
        self = this;
        this.exposureEventListener = exposureEventListener;
    }

    public void startTrack(){
        VADLog.d(TAG, "startTrack "+ weakAdView.get() + " Exposure");
        // Removal runs before the add, so the new monitor is not stopped by its own cleanup.
        removeViewExposeMonitor(weakAdView.get());
        syncViewVisibleList.add(self);
        exposureStatusDetectionHandler = new ExposureStatusDetectionHandler(this);
        // The first check runs one interval after starting (100 ms by default), not immediately.
        exposureStatusDetectionHandler.sendEmptyMessageDelayed(0,timeInterval);
    }

    public static void removeViewExposeMonitor(View view){
        if (view == null){
            return;
        }
        // Matches are gathered first and stopped afterwards, because stopTrack removes from
        // syncViewVisibleList during the iteration otherwise.
        ArrayList<ViewExposeMonitor> viewExposeMonitors = new ArrayList<>();
        for (ViewExposeMonitor viewExposeMonitor : syncViewVisibleList) {
            View adView = viewExposeMonitor.getWeakAdView().get();
            if (adView == null || view == adView){
                viewExposeMonitors.add(viewExposeMonitor);
            }
        }
        for (ViewExposeMonitor viewExposeMonitor : viewExposeMonitors) {
            viewExposeMonitor.stopTrack();
        }
    }

    /**
     * 定义一个静态Handler内部类，
     * 持有外部类的弱引用，避免造成内存泄露
     */
    public static class ExposureStatusDetectionHandler extends Handler {
        public final WeakReference<ViewExposeMonitor> mViewExposeMonitor;

        public ExposureStatusDetectionHandler(ViewExposeMonitor viewExposeMonitor) {
            this.mViewExposeMonitor = new WeakReference<>(viewExposeMonitor);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewExposeMonitor viewExposeMonitor = mViewExposeMonitor.get();
            if (viewExposeMonitor != null) {
                viewExposeMonitor.cycleDetectionExposureStatus();
            }
        }
    }

    private void cycleDetectionExposureStatus(){
        // Drops any other pending tick, so only one polling chain runs on this handler.
        exposureStatusDetectionHandler.removeMessages(0);
        //判断曝光是否完成
        if (!finalVisibleResult){
            setViewVisibleStatus();
            boolean flag = getViewVisibleStatus();
            if (flag) {
                VADLog.d(TAG, "checked "+ weakAdView.get() + " Exposure");
                //回调传递成功
                for (int i = 0; i < reports.size(); i++) {
                    if (context != null){
                        ReportRequest.from(context.getApplicationContext()).addReport(reports.get(i));
                    }
                }
                finalVisibleResult = true;
                if (exposureEventListener != null) {
                    try {
                        // Listener exceptions are caught and logged so they cannot break polling.
                        exposureEventListener.onExposureSuccess();
                    } catch (Exception e) {
                        VADLog.w(TAG, "warn: "+e.getMessage());
                    }
                }
            }
        }

        //达到超时时间停止查询，进行清理工作
        if (!syncViewVisibleList.contains(self) ||
                System.currentTimeMillis() / 1000 > trackStartTime + trackingTimeout ||
                weakAdView.get() == null ||
                finalVisibleResult) {
            // Example: started at second 1000 with the default timeout, polling stops at the first
            // tick after second 2500 even if the view never passes.
            VADLog.d(TAG, "in Handler stop track "+ weakAdView.get() + " Exposure");
            stopTrack();
        } else {
            if (exposureEventListener != null){
                try {
                    exposureEventListener.onTrack();
                } catch (Exception e) {
                    VADLog.w(TAG, "warn: "+ e.getMessage());
                }
            }
            // Reschedules only in this branch, so a stopped monitor posts no further ticks.
            exposureStatusDetectionHandler.sendEmptyMessageDelayed(0,timeInterval);
        }

    }

    private void stopTrack(){
        VADLog.d(TAG, "stopTrack " + weakAdView.get() + " Exposure");
        // Only unregisters and notifies; a tick already posted still runs and then ends because
        // the monitor is no longer listed.
        syncViewVisibleList.remove(self);
        if (exposureEventListener != null) {
            try {
                exposureEventListener.onStop();
            } catch (Exception e) {
                VADLog.w(TAG, "warn: "+e.getMessage());
            }
        }
    }

    public WeakReference<View> getWeakAdView() {
        return weakAdView;
    }

    private void setViewVisibleStatus() {
        // A fresh ViewStatus each tick, so no values carry over; if the view was collected only
        // the time is set and statusResult keeps its previous value.
        viewStatus = new ViewStatus();
        viewStatus.setCurrentTime(System.currentTimeMillis());
        View adView = weakAdView.get();

        if (adView == null) {
            return;
        }

        calculatePercentage(adView);
        viewStatus.setAlpha(adView.getAlpha());
        // isShown also requires every ancestor of the view to be visible.
        int isShown = adView.getVisibility() == View.VISIBLE && adView.isShown() ? 1 : 0;
        viewStatus.setShown(isShown);
        // Example: 50 percent on screen, shown, alpha 0.1 passes with the default area of 50;
        // alpha 0 fails however much is visible.
        statusResult = viewStatus.getPercentage() >= area && viewStatus.getShown() == 1 && viewStatus.getAlpha() > 0;
    }

    /**
     * 被监测的控件完全可见的情况下（即常说的可见面积变化率为100%）算百分之百
     * 如果只可见一部分，计算可见的面积，（可见面积/总面积）*100%
     */
    private void calculatePercentage(View adView) {
        if (adView == null) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // From API 17 the full physical display size replaces the app's display metrics as the
        // screen bounds.
        if (Build.VERSION.SDK_INT >= 17) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        }
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        int viewHeight = adView.getMeasuredHeight();
        int viewWidth = adView.getMeasuredWidth();
        viewStatus.setOriginSize(viewWidth + "*" + viewHeight);

        Rect visibleRect = new Rect();
        adView.getGlobalVisibleRect(visibleRect);
        // Clamps the visible rectangle to the screen, so parts reported outside it are not
        // counted.
        int left = Math.min(Math.max(visibleRect.left, 0), widthPixels);
        int right = Math.min(Math.max(visibleRect.right, 0), widthPixels);
        int top = Math.min(Math.max(visibleRect.top, 0), heightPixels);
        int bottom = Math.min(Math.max(visibleRect.bottom, 0), heightPixels);

        int visibleHeight = bottom - top;
        int visibleWidth = right - left;


        int[] location = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        adView.getLocationOnScreen(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        // A view lying wholly left or right of the screen, or wholly above or below it, gets zero
        // visible width or height whatever the visible rectangle said.
        if (xInScreen >= widthPixels || xInScreen + viewWidth <= 0) {
            visibleWidth = 0;
        }
        if (yInScreen >= heightPixels || yInScreen + viewHeight <= 0) {
            visibleHeight = 0;
        }
        viewStatus.setVisibleSize(visibleWidth + "*" + visibleHeight);

        int[] winLocation = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        adView.getLocationInWindow(winLocation);
        int xInWin = winLocation[0];
        int yInWin = winLocation[1];
        // The window position is only recorded in ViewStatus; it does not affect the percentage.
        viewStatus.setOriginPoint(xInWin + "*" + yInWin);

        int percentage = 0;
        // Example: a 200x100 view with 200x50 on screen gives 50*200*100/(100*200) = 50; integer
        // division truncates, and a zero-size view stays at 0.
        if (viewHeight != 0 && viewWidth != 0) {
            percentage = visibleHeight * visibleWidth * 100 / (viewHeight * viewWidth);
        }
        viewStatus.setPercentage(percentage);
    }

    private boolean getViewVisibleStatus(){
        return statusResult;
    }
}
