package app.tabs.anim;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.widget.tabs.VTabItemStartOverImpl;
import com.torviria.widget.tipspopupwindow.VTipsLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior;
import com.torviria.widget.telrirel.TelriRelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import okio.Okio;

import org.json.JSONArray;

import app.tips.LorvoVioWindowBase;
import app.tips.PopupAnimatorUpdateListener;
import app.tips.PopupAnimatorListener;
import app.lorvovio.WindowAttachListener;
import wallpaper2.MiscHelpers;
import talralin.MenuAdapter;
import talralin.MenuShadowHelper;
import app.helper.CommonUtils2;
import app.daltetra.HttpParamsUtils;
import app.daltetra.AiLog;
import diskcache.DiskCacheCore;
import app.dns.HostCacheDataBase;
import app.dns.HostCacheDeleteCallback;
import app.dns.HostCacheEntry;
import app.sqlite.SQLiteManager;
import app.sqlite.RowData;
import hostcache.HostCacheHolder;
import network.connection.ConnectionCacheState;
import network.connection.ConnectionCallbackHolder;
import network.connection.ConnectionRecord;
import app.network4.ConnectHistoricalBehavior;
import app.network4.ConnectionInfoDefaults;
import historical.BehaviorCache;
import network.RealConnection;
import com.vivo.nsr.core.NsrManager;
import app.listener.ActivityTracker;
import app.lorrabex.RxuiLog;
import app.thread2.OkHttpConfigUtils;
import com.vivo.rxui.view.banner.BannerHeightRunnable;
import com.vivo.rxui.view.sideview.AnimateCallBackState;
import com.vivo.rxui.view.sideview.SideViewToggler;
import com.vivo.rxui.view.splitview.impl.DefaultSplitStack;
import com.vivo.rxui.view.splitview.impl.StatusBarSideView;
import com.vivo.rxui.view.splitview.impl.StatusBarSplitHolder;
import com.vivo.rxui.view.splitview.impl.SupportSplitStack;
import physics.TimedAnimation;
import app.format.TextHelper;

/**
 * Runs one of several unrelated deferred actions, chosen by taskId. The target must be the type
 * that the chosen case casts to, or run throws ClassCastException. Several cases take another
 * DelayedTask as target and read that inner task's target.
 */
public final class DelayedTask implements Runnable {
    public final int taskId;
    public final Object target;

    public DelayedTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        switch (taskId) {
            case 0:
                VTabItemStartOverImpl.disableClipping((VTabItemStartOverImpl) this.target);
                return;
            case 1:
                WindowAttachListener windowAttachListener = (WindowAttachListener) this.target;
                LorvoVioWindowBase lorvoVioWindowBase = (LorvoVioWindowBase) windowAttachListener.target;
                // When the system animator duration scale is "0" or suppressedFlag is set, the
                // popup is shown at once. It gets full alpha, and the accessibility event is sent
                // here rather than after an animation.
                if (TextUtils.equals("0", Settings.Global.getString(lorvoVioWindowBase.themedContext.getContentResolver(), "animator_duration_scale")) || lorvoVioWindowBase.suppressedFlag) {
                    VTipsLayout vTipsLayout = lorvoVioWindowBase.layout;
                    if (vTipsLayout != null) {
                        vTipsLayout.setVisibility(0);
                    }
                    View view = lorvoVioWindowBase.animatedView;
                    if (view != null) {
                        view.setAlpha(1.0f);
                    }
                    lorvoVioWindowBase.sendAccessibilityEvent();
                    return;
                }
                if (lorvoVioWindowBase.animatedView != null) {
                    lorvoVioWindowBase.dismissing = false;
                    // The pivot sits on the arrow tip, so the scale animation grows the popup out
                    // of its arrow. dismissing is cleared before the 300 ms animator starts.
                    PointF arrowTopPoint = lorvoVioWindowBase.layout.getArrowTopPoint();
                    lorvoVioWindowBase.animatedView.setPivotX(arrowTopPoint.x);
                    lorvoVioWindowBase.animatedView.setPivotY(arrowTopPoint.y);
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(300L);
                    MiscHelpers.setPathInterpolator(0.28f, 0.85f, 0.3f, 1.0f, animator);
                    animator.setRepeatCount(0);
                    animator.addUpdateListener(new PopupAnimatorUpdateListener(lorvoVioWindowBase, 0));
                    animator.addListener(new PopupAnimatorListener(lorvoVioWindowBase));
                    animator.start();
                    return;
                }
                return;
            case 2:
                VToolbar vToolbar = (VToolbar) this.target;
                VToolbarInternal mVToolbarInternal = vToolbar.mVToolbarInternal;
                VToolbarInternal toolbarInternal = vToolbar.mVToolbarInternal;
                VToolbar titleToolbar = toolbarInternal.mVToolbar;
                int maxShowMenuCount = titleToolbar.getMaxShowMenuCount();
                int itemLayoutCount = toolbarInternal.mMenuLayout.getVisibleMenuCount().size();
                boolean shouldLayoutAll = VToolbarUtils.shouldLayout(toolbarInternal, toolbarInternal.mTitleTextView);
                boolean shouldLayoutAll2 = VToolbarUtils.shouldLayout(toolbarInternal, toolbarInternal.mCenterTitleTextView);
                View titleView = shouldLayoutAll ? toolbarInternal.mTitleTextView : shouldLayoutAll2 ? toolbarInternal.mCenterTitleTextView : null;
                boolean isRtl = toolbarInternal.getLayoutDirection() == 1;
                Context context = toolbarInternal.mContext;
                // Space left for menu items; Integer.MAX_VALUE keeps the toolbar's maximum count
                int measureWidth = -1;
                // A measured title view bounds the space: it runs from the title's minimum-width
                // edge to the near edge of the menu layout, mirrored for RTL. A negative value
                // means the menus overlap the title.
                if (titleView != null && titleView.getMeasuredWidth() != 0) {
                    int titleViewMinWidth = titleToolbar.getTitleViewMinWidth();
                    if (isRtl) {
                        measureWidth = titleView.getRight() - titleViewMinWidth - toolbarInternal.mMenuLayout.getRight();
                    } else {
                        measureWidth = toolbarInternal.mMenuLayout.getLeft() - (titleView.getLeft() + titleViewMinWidth);
                    }
                } else {
                    // Without a title, the first laid-out view among B, t, s and r, checked in
                    // that order, sets the far edge. The space is kept only when it exceeds one
                    // item's minimum width; otherwise measureWidth stays -1.
                    int[] minWidthHeight = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(titleToolbar, context);
                    int right = toolbarInternal.mMenuLayout.getRight();
                    int left = toolbarInternal.mMenuLayout.getLeft();
                    if (VToolbarUtils.shouldLayout(toolbarInternal, toolbarInternal.mCustomStartView)) {
                        if (isRtl) {
                            left = toolbarInternal.mCustomStartView.getLeft();
                        } else {
                            right = toolbarInternal.mCustomStartView.getRight();
                        }
                        int space = left - right;
                        if (space > minWidthHeight[0]) {
                            measureWidth = space;
                        }
                    } else if (VToolbarUtils.shouldLayout(toolbarInternal, toolbarInternal.mLogoView)) {
                        if (isRtl) {
                            left = toolbarInternal.mLogoView.getLeft();
                        } else {
                            right = toolbarInternal.mLogoView.getRight();
                        }
                        int space = left - right;
                        if (space > minWidthHeight[0]) {
                            measureWidth = space;
                        }
                    } else if (VToolbarUtils.shouldLayout(toolbarInternal, toolbarInternal.mNavButtonView)) {
                        if (isRtl) {
                            left = toolbarInternal.mNavButtonView.getLeft();
                        } else {
                            right = toolbarInternal.mNavButtonView.getRight();
                        }
                        int space = left - right;
                        if (space > minWidthHeight[0]) {
                            measureWidth = space;
                        }
                    } else if (!VToolbarUtils.shouldLayout(toolbarInternal, toolbarInternal.mCollapseButtonView)) {
                        measureWidth = Integer.MAX_VALUE;
                    } else {
                        if (isRtl) {
                            left = toolbarInternal.mCollapseButtonView.getLeft();
                        } else {
                            right = toolbarInternal.mCollapseButtonView.getRight();
                        }
                        int space = left - right;
                        if (space > minWidthHeight[0]) {
                            measureWidth = space;
                        }
                    }
                    // This adds the free gap between the last menu view's end and the menu
                    // layout's end. In RTL the gap is taken at the start instead.
                    if (toolbarInternal.mMenuLayout.getLastMenu() != null && toolbarInternal.mMenuLayout.getLastMenu().e() != null) {
                        int[] menuLocation = new int[2];
                        int[] layoutLocation = new int[2];
                        View lastMenuView = toolbarInternal.mMenuLayout.getLastMenu().e();
                        lastMenuView.getLocationOnScreen(menuLocation);
                        toolbarInternal.mMenuLayout.getLocationOnScreen(layoutLocation);
                        int offset = (layoutLocation[0] + toolbarInternal.mMenuLayout.getWidth()) - (menuLocation[0] + lastMenuView.getWidth());
                        if (isRtl) {
                            offset = menuLocation[0] - layoutLocation[0];
                        }
                        if (offset != 0) {
                            measureWidth += offset;
                        }
                    }
                }
                // The width is turned into a count. Zero keeps the items already laid out. A
                // positive width adds the whole items that fit, capped by the maximum: 100 px at
                // 48 px per item with 3 laid out gives min(2 + 3, max). A negative width removes
                // enough items to cover the overflow, rounding up because Java division truncates
                // toward zero. For example, -130 px gives -2 with remainder -34, so -3; with 5
                // laid out that leaves 2, raised to the minimum count if that is larger.
                if (measureWidth != Integer.MAX_VALUE) {
                    if (measureWidth == 0) {
                        maxShowMenuCount = itemLayoutCount;
                    } else {
                        int[] romMergeMenuItemView_MinWidthHeightPx = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(titleToolbar, context);
                        if (measureWidth > 0) {
                            maxShowMenuCount = Math.min(measureWidth / romMergeMenuItemView_MinWidthHeightPx[0] + itemLayoutCount, maxShowMenuCount);
                        } else {
                            int itemMinWidth = romMergeMenuItemView_MinWidthHeightPx[0];
                            int itemCount = measureWidth / itemMinWidth;
                            maxShowMenuCount = Math.max(itemLayoutCount + (measureWidth % itemMinWidth != 0 ? itemCount - 1 : itemCount), titleToolbar.getMinShowMenuCount());
                        }
                    }
                }
                mVToolbarInternal.setCurrentMenuShowCount(maxShowMenuCount);
                vToolbar.mVToolbarInternal.getMenuLayout().t(vToolbar.mLevelWidth);
                return;
            case 3:
                VListItemSelectorDrawable vListItemSelectorDrawable = (VListItemSelectorDrawable) this.target;
                // Color 0 is fully transparent ARGB. The drawable is then installed again as the
                // highlight layer.
                vListItemSelectorDrawable.mColorDrawale.setColor(0);
                vListItemSelectorDrawable.setHighLightDrawableByLayerId(vListItemSelectorDrawable.mColorDrawale);
                return;
            case 4:
                HeaderScrollingViewBehavior headerScrollingViewBehavior = (HeaderScrollingViewBehavior) this.target;
                View headerLayout = headerScrollingViewBehavior.headerLayout;
                // Layout is requested again only while a request is still pending, so an already
                // laid-out header is left alone.
                if (headerLayout != null && headerLayout.isLayoutRequested()) {
                    headerScrollingViewBehavior.headerLayout.requestLayout();
                    return;
                }
                return;
            case 5:
                TelriRelView telriRelView = (TelriRelView) this.target;
                int maxDisplayWidth = TelriRelView.DEFAULT_TEXT_MAX_DISPLAY_WIDTH;
                telriRelView.updateAdapter();
                return;
            case 6:
                MenuAdapter menuAdapter = (MenuAdapter) ((androidx.appcompat.app.b_2) this.target).s;
                menuAdapter.getClass();
                menuAdapter.getClass();
                return;
            case 8:
                MenuShadowHelper menuShadowHelper = (MenuShadowHelper) this.target;
                Message message = menuShadowHelper.listener.obtainMessage(255);
                if (message != null) {
                    Handler handler = menuShadowHelper.listener;
                    // Any queued message 255 is dropped first, so repeated runs collapse into one
                    // message delivered 100 ms after the last run.
                    handler.removeMessages(message.what);
                    handler.sendMessageDelayed(message, 100L);
                    return;
                }
                return;
            case 9:
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
                smartRefreshLayout.getClass();
                smartRefreshLayout.finishRefresh(2000, false);
                return;
            case 10:
                try {
                    // Any failure is logged and swallowed; this case never rethrows.
                    CommonUtils2.fetchAdvertisingId((Context) this.target);
                    Context appContext = HttpParamsUtils.appContext;
                    return;
                } catch (Exception e) {
                    AiLog.errorTagged("HttpParamsUtils", "initAdvertisingId error: " + e);
                    return;
                }
            case 11:
                // Evicts the longest idle connection, then waits until the next one may expire
                while (true) {
                    com.vivo.network.okhttp3.o_2 dispatcher = (com.vivo.network.okhttp3.o_2) this.target;
                    long nanoTime = System.nanoTime();
                    long waitNanos;
                    RealConnection realConnection;
                    // The scan runs under the pool lock. Connections for which a(...) returns a
                    // positive count are in use; among the rest, the one idle longest becomes the
                    // eviction candidate.
                    synchronized (dispatcher) {
                        realConnection = null;
                        long longestIdleNanos = Long.MIN_VALUE;
                        int idleCount = 0;
                        int inUseCount = 0;
                        for (RealConnection candidate : (ArrayDeque<RealConnection>) dispatcher.d) {
                            if (dispatcher.a(candidate, nanoTime) > 0) {
                                inUseCount++;
                            } else {
                                idleCount++;
                                long idleNanos = nanoTime - candidate.idleAtNanos;
                                if (idleNanos > longestIdleNanos) {
                                    realConnection = candidate;
                                    longestIdleNanos = idleNanos;
                                }
                            }
                        }
                        waitNanos = dispatcher.b;
                        // Nothing is evicted while the longest idle time is under b and the idle
                        // count does not exceed a. In that case the loop waits until the oldest
                        // idle connection reaches b: with b at 300 s and 120 s idle, it waits 180
                        // s. With only busy connections it waits a full b; with no connections at
                        // all, it clears f and stops.
                        if (longestIdleNanos < waitNanos && idleCount <= dispatcher.a) {
                            if (idleCount > 0) {
                                waitNanos -= longestIdleNanos;
                            } else if (inUseCount == 0) {
                                dispatcher.f = false;
                                waitNanos = -1L;
                            }
                            realConnection = null;
                        } else {
                            dispatcher.d.remove(realConnection);
                        }
                    }
                    // The socket is closed after the lock is released. Setting waitNanos to 0
                    // makes the loop rescan at once.
                    if (realConnection != null) {
                        OkHttpConfigUtils.closeQuietly(realConnection.socket);
                        waitNanos = 0L;
                    }
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // Object.wait takes milliseconds plus extra nanoseconds, so 1,500,000 ns
                        // becomes 1 ms and 500,000 ns. The wait holds the pool's monitor, so a
                        // notify on it ends the wait early. Interrupts are ignored and the loop
                        // rescans.
                        long waitMillis = waitNanos / 1000000L;
                        long remainderNanos = waitNanos - (1000000L * waitMillis);
                        com.vivo.network.okhttp3.o_2 lock = (com.vivo.network.okhttp3.o_2) this.target;
                        synchronized (lock) {
                            try {
                                ((com.vivo.network.okhttp3.o_2) this.target).wait(waitMillis, (int) remainderNanos);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            case 12:
                DiskCacheCore diskCacheCore = (DiskCacheCore) this.target;
                synchronized (diskCacheCore) {
                    Object cache = this.target;
                    // This runs only when the cache is initialized and not closed; the | operator
                    // evaluates both flags. A failed trim only sets trimFailed, and the journal
                    // check still runs.
                    if (!(!((DiskCacheCore) cache).initialized | ((DiskCacheCore) cache).closed)) {
                        try {
                            ((DiskCacheCore) cache).trimToSize();
                        } catch (IOException e) {
                            ((DiskCacheCore) this.target).trimFailed = true;
                        }
                        try {
                            DiskCacheCore journalCache = (DiskCacheCore) this.target;
                            if (journalCache.journalRebuildRequired()) {
                                journalCache.rebuildJournal();
                                journalCache.redundantOpCount = 0;
                            }
                        } catch (IOException e) {
                            DiskCacheCore failedCache = (DiskCacheCore) this.target;
                            failedCache.rebuildFailed = true;
                            // After a failed rebuild, later journal writes go to a blackhole sink
                            // and are discarded instead of throwing.
                            failedCache.journalWriter = Okio.buffer(Okio.blackhole());
                        }
                    }
                }
                return;
            case 13:
                // Three tables are restored into memory in turn. Each has its own catch, so a
                // failure in one is logged and the next still loads.
                HostCacheDataBase hostCacheDataBase = HostCacheDataBase.getInstance();
                hostCacheDataBase.getClass();
                SQLiteManager sqLiteManager = SQLiteManager.getInstance(HostCacheHolder.context, androidx.vectordrawable.graphics.drawable.a.g);
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator hostRows = sqLiteManager.getQuery("NetworkSDK_host_cache").queryAll().iterator();
                    while (hostRows.hasNext()) {
                        RowData rowData = (RowData) hostRows.next();
                        String host = rowData.getString("host", "");
                        // conn_type is stored as text, parsed as a double and then truncated, so
                        // "3.0" gives 3. Empty or unparsable text leaves -1.
                        String connTypeText = rowData.getString("conn_type", String.valueOf(-1.0d));
                        int connType = -1;
                        if (!TextUtils.isEmpty(connTypeText)) {
                            try {
                                connType = (int) Double.parseDouble(connTypeText);
                            } catch (Throwable e) {
                                CommonUtils2.logErrorWithThrowable("RowData", e);
                            }
                        }
                        long ttl = rowData.getLong("ttl");
                        // Expired rows, whose ttl is at or before now, are deleted asynchronously
                        // and not loaded.
                        if (ttl <= currentTimeMillis) {
                            SQLiteManager.initAsync(HostCacheHolder.context, androidx.vectordrawable.graphics.drawable.a.g, new HostCacheDeleteCallback(hostCacheDataBase, host, connType));
                        } else {
                            // The address column holds a JSON array of strings. Malformed JSON
                            // throws, which ends this table's loop and skips deleteOlderEntries.
                            JSONArray addresses = new JSONArray(rowData.getString("address", ""));
                            ArrayList addressList = new ArrayList();
                            for (int index = 0; index < addresses.length(); index++) {
                                addressList.add(addresses.getString(index));
                            }
                            HostCacheEntry hostCacheEntry = new HostCacheEntry(ttl, host, (String[]) addressList.toArray(new String[addressList.size()]), connType);
                            // The key is host, then "^", then connType, so one host can have one
                            // entry per connection type. A later row with the same key replaces
                            // the earlier one.
                            hostCacheDataBase.entries.put(host + "^" + connType, hostCacheEntry);
                            hostCacheDataBase.entryCount = hostCacheDataBase.entryCount + 1;
                        }
                    }
                    hostCacheDataBase.deleteOlderEntries(sqLiteManager);
                } catch (Exception e) {
                    CommonUtils2.logDebug("HostCacheDataBase", "restoreHostCacheDataToMemory failed" + e.toString());
                }
                Object connectionState = ConnectionCacheState.state;
                SQLiteManager connectionManager = SQLiteManager.getInstance(HostCacheHolder.context, androidx.vectordrawable.graphics.drawable.a.g);
                try {
                    Iterator connectionRows = connectionManager.getQuery("NetworkSDK_connection_info_cache").queryAll().iterator();
                    while (connectionRows.hasNext()) {
                        RowData connectionRow = (RowData) connectionRows.next();
                        connectionRow.getClass();
                        // network_id uses the same text-to-double-to-int parse as conn_type and is
                        // -1 when empty or unparsable.
                        String networkIdText = connectionRow.getString("network_id", String.valueOf(-1.0d));
                        double networkIdValue = -1.0d;
                        if (!TextUtils.isEmpty(networkIdText)) {
                            try {
                                networkIdValue = Double.parseDouble(networkIdText);
                            } catch (Throwable e) {
                                CommonUtils2.logErrorWithThrowable("RowData", e);
                            }
                        }
                        int networkId = (int) networkIdValue;
                        String ip = connectionRow.getString("ip", "");
                        long requestTime = connectionRow.getLong("request_time");
                        long idleTime = connectionRow.getLong("idle_time");
                        String exception = connectionRow.getString("exception", "");
                        ConnectionRecord connectionRecord = new ConnectionRecord(networkId, ip, requestTime, idleTime, exception);
                        ConnectionCallbackHolder.callback.addRecord(connectionRecord);
                    }
                } catch (Exception e) {
                    CommonUtils2.logDebug("ConnectionDataBase", "restoreConnectionInfoToMemory failed" + e.toString());
                }
                SQLiteManager behaviorManager = SQLiteManager.getInstance(HostCacheHolder.context, androidx.vectordrawable.graphics.drawable.a.g);
                try {
                    // Trims the table to its newest 300 rows once it holds 500 or more
                    if (behaviorManager.getQuery("NetworkSDK_connect_historical_behavior").count() >= 500) {
                        try {
                            // In SQLite, LIMIT -1 means no limit, so OFFSET 300 selects every
                            // save_time after the newest 300.
                            behaviorManager.helper.getDatabase().execSQL("DELETE FROM NetworkSDK_connect_historical_behavior WHERE save_time IN (SELECT save_time FROM NetworkSDK_connect_historical_behavior ORDER BY save_time DESC  LIMIT -1 OFFSET 300) ");
                        } catch (Exception e) {
                            CommonUtils2.logMessage("ConnectHistoricalBehaviorDataBase", "deleteOlderConnectHistoricalBehaviorEntries failed " + e.toString());
                        }
                    }
                    Iterator behaviorRows = behaviorManager.getQuery("NetworkSDK_connect_historical_behavior").queryAll().iterator();
                    while (behaviorRows.hasNext()) {
                        RowData behaviorRow = (RowData) behaviorRows.next();
                        String ip = behaviorRow.getString("ip", "");
                        String networkId = behaviorRow.getString("network_id", "");
                        // num, success_num and connect_num all use the same parse, and each is -1
                        // when empty or unparsable.
                        String numText = behaviorRow.getString("num", String.valueOf(-1.0d));
                        double numValue = -1.0d;
                        if (!TextUtils.isEmpty(numText)) {
                            try {
                                numValue = Double.parseDouble(numText);
                            } catch (Throwable e) {
                                CommonUtils2.logErrorWithThrowable("RowData", e);
                            }
                        }
                        int num = (int) numValue;
                        String successNumText = behaviorRow.getString("success_num", String.valueOf(-1.0d));
                        double successNumValue = -1.0d;
                        if (!TextUtils.isEmpty(successNumText)) {
                            try {
                                successNumValue = Double.parseDouble(successNumText);
                            } catch (Throwable e) {
                                CommonUtils2.logErrorWithThrowable("RowData", e);
                            }
                        }
                        int successNum = (int) successNumValue;
                        String connectNumText = behaviorRow.getString("connect_num", String.valueOf(-1.0d));
                        double connectNumValue = -1.0d;
                        if (!TextUtils.isEmpty(connectNumText)) {
                            try {
                                connectNumValue = Double.parseDouble(connectNumText);
                            } catch (Throwable e) {
                                CommonUtils2.logErrorWithThrowable("RowData", e);
                            }
                        }
                        int connectNum = (int) connectNumValue;
                        long tcpConnectTime = behaviorRow.getLong("tcp_connect_time");
                        long receiveResponseTime = behaviorRow.getLong("receive_response_time");
                        long saveTime = behaviorRow.getLong("save_time");
                        ConnectHistoricalBehavior connectHistoricalBehavior = new ConnectHistoricalBehavior(ip, networkId, num, successNum, connectNum, tcpConnectTime, receiveResponseTime, saveTime);
                        BehaviorCache behaviorCache = ConnectionInfoDefaults.defaultConfig;
                        // Entries are added under the cache's own lock. Rows with the same ip and
                        // network id overwrite each other, so the last row read wins.
                        synchronized (behaviorCache) {
                            String key = BehaviorCache.buildKey(ip, networkId);
                            behaviorCache.entries.put(key, connectHistoricalBehavior);
                        }
                    }
                    return;
                } catch (Exception e) {
                    CommonUtils2.logDebug("ConnectHistoricalBehaviorDataBase", "restoreConnectionInfoToMemory failed" + e.toString());
                    return;
                }
            case 14:
                Activity activity = ActivityTracker.getInstance().currentActivity;
                // The activity is read when the task runs, not when it is posted.
                NsrManager.getInstance().prepareNsr(activity, "", "", (String) this.target, true);
                return;
            case 15:
                // The target is the case-16 task, so the banner holder sits one level further in.
                DelayedTask delayedTask = (DelayedTask) this.target;
                ((BannerHeightRunnable) delayedTask.target).banners.subtitleView.removeMessages(1);
                // Pending message 1 is always removed. It is sent again only when height equals
                // 4096, and refresh runs either way.
                if (((BannerHeightRunnable) delayedTask.target).height == 4096) {
                    ((BannerHeightRunnable) delayedTask.target).banners.subtitleView.sendEmptyMessage(1);
                }
                ((BannerHeightRunnable) delayedTask.target).banners.refresh();
                return;
            case 16:
                ((BannerHeightRunnable) this.target).banners.contentView.postOnAnimation(new DelayedTask(15, this));
                return;
            case 17:
                // The animation ends at once here; case 20 instead posts the same call through the
                // state's handler.
                RxuiLog.logDebug("AnimateCallBackState", "delayedEndAnimation run");
                ((AnimateCallBackState) this.target).endAnimation();
                return;
            case 18:
                ((SideViewToggler) this.target).getClass();
                return;
            case 19:
                ((AnimateCallBackState) ((DelayedTask) this.target).target).endAnimation();
                return;
            case 20:
                RxuiLog.logDebug("AnimateCallBackState", "delayedEndAnimation run");
                ((AnimateCallBackState) this.target).handler.post(new DelayedTask(19, this));
                return;
            case 21:
                ((DefaultSplitStack) ((DelayedTask) this.target).target).doPopBackStack();
                return;
            case 22:
                RxuiLog.logDebug("DefaultSplitStack", "delayedEndAnimation run");
                ((DefaultSplitStack) this.target).mainHandler.post(new DelayedTask(21, this));
                return;
            case 23:
                StatusBarSideView statusBarSideView = (StatusBarSideView) this.target;
                RxuiLog.logDebug("StatusBarSideView", "updateStatusBarView mSideViewHeight : " + statusBarSideView.lastHeight + " , mSideViewWidth : " + statusBarSideView.lastWidth + " , mSideViewWindowY : " + statusBarSideView.lastY + " , mSideViewWindowX : " + statusBarSideView.lastX + " ,x: " + statusBarSideView.statusBarSplitView.getX() + " ,left: " + statusBarSideView.statusBarSplitView.getLeft() + " ,TranslationX: " + statusBarSideView.statusBarSplitView.getTranslationX());
                statusBarSideView.statusBarSplitView.setTranslationX(statusBarSideView.lastX);
                View sideStatusView = statusBarSideView.statusBarSplitView;
                ViewGroup.LayoutParams layoutParams = sideStatusView.getLayoutParams();
                // The height covers lastY plus lastHeight, with lastY truncated, so 80 + 24.6
                // gives 104. If the view has no layout params, new ones of the same size are
                // created.
                int sideWindowY = (int) statusBarSideView.lastY;
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(statusBarSideView.lastWidth, statusBarSideView.lastHeight + sideWindowY);
                } else {
                    layoutParams.height = statusBarSideView.lastHeight + sideWindowY;
                    layoutParams.width = statusBarSideView.lastWidth;
                }
                sideStatusView.setLayoutParams(layoutParams);
                return;
            case 24:
                StatusBarSplitHolder statusBarSplitHolder = (StatusBarSplitHolder) this.target;
                RxuiLog.logDebug("StatusBarSplitView", "updateStatusBarView mSplitViewHeight : " + statusBarSplitHolder.leftWidth + " , mSplitViewWidth : " + statusBarSplitHolder.rightWidth + " , mSplitViewWindowY : " + statusBarSplitHolder.endX + " , mSplitViewWindowX : " + statusBarSplitHolder.startX + " ,x: " + statusBarSplitHolder.navBarView.getX() + " ,left: " + statusBarSplitHolder.navBarView.getLeft() + " ,TranslationX: " + statusBarSplitHolder.navBarView.getTranslationX());
                statusBarSplitHolder.navBarView.setTranslationX(statusBarSplitHolder.startX);
                View splitStatusView = statusBarSplitHolder.navBarView;
                ViewGroup.LayoutParams layoutParams2 = splitStatusView.getLayoutParams();
                // Sizing follows case 23: the height is leftWidth plus the truncated endX, and the
                // width is rightWidth.
                int splitWindowY = (int) statusBarSplitHolder.endX;
                if (layoutParams2 == null) {
                    layoutParams2 = new ViewGroup.LayoutParams(statusBarSplitHolder.rightWidth, statusBarSplitHolder.leftWidth + splitWindowY);
                } else {
                    layoutParams2.height = statusBarSplitHolder.leftWidth + splitWindowY;
                    layoutParams2.width = statusBarSplitHolder.rightWidth;
                }
                splitStatusView.setLayoutParams(layoutParams2);
                return;
            case 25:
                ((SupportSplitStack) ((DelayedTask) this.target).target).doPopBackStack();
                return;
            case 26:
                RxuiLog.logDebug("SupportSplitStack", "delayedEndAnimation run");
                ((SupportSplitStack) this.target).mainHandler.post(new DelayedTask(25, this));
                return;
            case 27:
                TextHelper.assertNull(this.target);
                SystemClock.uptimeMillis();
                throw null;
            default:
                ((TimedAnimation) this.target).getClass();
                return;
        }
    }
}
