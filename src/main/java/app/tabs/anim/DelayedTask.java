/*
 * Runs one of many deferred UI or setup actions on a stored target object, picked by a numeric id,
 * so a single Runnable type can be posted to handlers, views or executors for unrelated jobs. The
 * id chooses the switch branch and the target is cast to whatever type that branch expects, so a
 * mismatched pair fails only when run, with a ClassCastException. Some ids work in two steps: 16
 * posts a 15, 20 posts a 19, 22 posts a 21 and 26 posts a 25, each passing itself as the new
 * task's target, so the second step reaches the real object through target.target. Ids with no
 * case do nothing.
 */
package app.tabs.anim;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;


import com.torviria.widget.tabs.VTabItemStartOverImpl;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior;
import com.torviria.widget.telrirel.TelriRelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;




import talralin.MenuShadowHelper;
import app.helper.CommonUtils2;
import app.daltetra.HttpParamsUtils;
import app.daltetra.AiLog;
import com.vivo.nsr.core.NsrManager;
import app.listener.ActivityTracker;
import app.lorrabex.RxuiLog;
import com.vivo.rxui.view.banner.BannerHeightRunnable;
import com.vivo.rxui.view.sideview.AnimateCallBackState;
import com.vivo.rxui.view.sideview.SideViewToggler;
import com.vivo.rxui.view.splitview.impl.DefaultSplitStack;
import com.vivo.rxui.view.splitview.impl.StatusBarSideView;
import com.vivo.rxui.view.splitview.impl.StatusBarSplitHolder;
import com.vivo.rxui.view.splitview.impl.SupportSplitStack;
import app.format.TextHelper;

public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run; the handled ids are 0, 3, 4, 5, 8, 9, 10 and 14 through 27.
     */
    public final int taskId;
    /**
     * The object the chosen branch acts on; for ids 15, 19, 21 and 25 it must be the DelayedTask
     * that posted them, whose own target holds the real object.
     */
    public final Object target;

    /**
     * Nothing is checked here; a wrong target type shows up only as a cast failure inside run.
     */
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
            case 3:
                VListItemSelectorDrawable vListItemSelectorDrawable = (VListItemSelectorDrawable) this.target;
                // Colour int 0 is fully transparent ARGB, so installing this layer as the
                // highlight clears the visible highlight.
                vListItemSelectorDrawable.mColorDrawale.setColor(0);
                vListItemSelectorDrawable.setHighLightDrawableByLayerId(vListItemSelectorDrawable.mColorDrawale);
                return;
            case 4:
                HeaderScrollingViewBehavior headerScrollingViewBehavior = (HeaderScrollingViewBehavior) this.target;
                View headerLayout = headerScrollingViewBehavior.headerLayout;
                // The layout is requested again only while the header still reports a pending
                // layout, so the request travels up to the parents once more; a null header or one
                // already laid out is left alone.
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
            case 8:
                MenuShadowHelper menuShadowHelper = (MenuShadowHelper) this.target;
                // Builds a message with what 255 on the listener's handler; it is sent only if
                // obtainMessage returned one.
                Message message = menuShadowHelper.listener.obtainMessage(255);
                if (message != null) {
                    Handler handler = menuShadowHelper.listener;
                    // Dropping any pending message with the same what before sending debounces the
                    // signal: runs at 0 ms and 50 ms leave a single delivery at 150 ms.
                    handler.removeMessages(message.what);
                    handler.sendMessageDelayed(message, 100L);
                    return;
                }
                return;
            case 9:
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
                smartRefreshLayout.getClass();
                // SmartRefreshLayout ends the refresh after a 2000 ms delay and reports it as
                // unsuccessful.
                smartRefreshLayout.finishRefresh(2000, false);
                return;
            case 10:
                try {
                    // The target must be a Context; any exception is logged under the
                    // HttpParamsUtils tag instead of escaping, so the thread running this task is
                    // not torn down.
                    CommonUtils2.fetchAdvertisingId((Context) this.target);
                    Context appContext = HttpParamsUtils.appContext;
                    return;
                } catch (Exception e) {
                    AiLog.errorTagged("HttpParamsUtils", "initAdvertisingId error: " + e);
                    return;
                }
            case 14:
                Activity activity = ActivityTracker.getInstance().currentActivity;
                // The currently tracked activity and the target, cast to String, are passed on,
                // with empty strings for the two middle arguments.
                NsrManager.getInstance().prepareNsr(activity, "", "", (String) this.target, true);
                return;
            case 15:
                // The target is the id 16 task that posted this one, so the banner runnable is one
                // level further down.
                DelayedTask delayedTask = (DelayedTask) this.target;
                ((BannerHeightRunnable) delayedTask.target).banners.handler.removeMessages(1);
                // Pending message 1 is always removed. It is sent again only when height equals
                // 4096, and the layout is requested either way.
                if (((BannerHeightRunnable) delayedTask.target).height == 4096) {
                    ((BannerHeightRunnable) delayedTask.target).banners.handler.sendEmptyMessage(1);
                }
                ((BannerHeightRunnable) delayedTask.target).banners.requestLayout();
                return;
            case 16:
                ((BannerHeightRunnable) this.target).banners.recyclerView.postOnAnimation(new DelayedTask(15, this));
                return;
            case 17:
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
                // The side status view is shifted by lastX and sized to lastWidth by lastHeight
                // plus lastY truncated to int; for example lastHeight 100 and lastY 24.7 give a
                // height of 124.
                statusBarSideView.statusBarSplitView.setTranslationX(statusBarSideView.lastX);
                View sideStatusView = statusBarSideView.statusBarSplitView;
                ViewGroup.LayoutParams layoutParams = sideStatusView.getLayoutParams();
                int sideWindowY = (int) statusBarSideView.lastY;
                // A view that has no layout params yet gets new ones; otherwise the existing
                // params are changed in place and set again so that a new layout is requested.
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
                // Same placement as the side view: translation startX, width rightWidth and height
                // leftWidth plus endX truncated to int; the log labels name these fields as
                // height, width, window Y and window X.
                statusBarSplitHolder.navBarView.setTranslationX(statusBarSplitHolder.startX);
                View splitStatusView = statusBarSplitHolder.navBarView;
                ViewGroup.LayoutParams layoutParams2 = splitStatusView.getLayoutParams();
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
        }
    }
}
