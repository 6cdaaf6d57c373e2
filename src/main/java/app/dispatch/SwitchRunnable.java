package app.dispatch;

import app.format.TextHelper;
import app.grid.GridDelegate;
import app.feedbackmenu.FeedbackMenuPopup;
import app.navmenu.NavShadowHelper;
import app.searchhistory.SearchHistoryRefresh;
import download.AppActionCallback;
import download.DownloadCallbackHandler;
import download.ServiceConnectCallback;
import app.callback.DataCallback;
import grid.GridManager;
import grid.WeakActivityLifecycleCallbacks;
import ui.button.BaseButtonHelper;
import ui.button.FocusChangeListener;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import download.DownloadServerImpl;
import androidx.appcompat.widget.breakpoint.VToolbarFrameLayout;

import com.evmerel.appstore.openinterface.PackageData;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.about.VAboutView;
import com.torviria.widget.bririvo.VBririVoBase;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.scrollbar.VGridView;
import com.torviria.widget.search.VSearchEditText;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.vivo.nsr.core.m_2;

import java.util.Set;


/**
 * Runs one of many deferred tasks picked by type, casting target to the class that task needs, so
 * a mismatched target fails with ClassCastException. The types that callers post have cases; any
 * other value, negatives included, takes the default branch.
 */
public final class SwitchRunnable
implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            // Every path in this branch returns, so it never falls into case 0.
            default: {
                SearchHistoryRefresh refresh = (SearchHistoryRefresh)this.target;
                int lineCount = refresh.historyView.Q;
                int newLineCount = refresh.historyView.F.b;
                // Height is reapplied only when the line count changed, as line count times c0;
                // for example, 3 lines with c0 of 40 gives 120.
                if (lineCount != newLineCount) {
                    refresh.historyView.Q = newLineCount;
                    if (!refresh.historyView.P && refresh.historyView.O) {
                        VViewUtils.setHeight(refresh.historyView.D, refresh.historyView.c0 * newLineCount);
                    } else {
                        refresh.historyView.k(refresh.historyView.D, newLineCount * refresh.historyView.c0, false);
                    }
                }
                refresh.historyView.R_2 = refresh.historyView.F.c;
                int lastIndex = refresh.historyView.F.d;
                // A value of 0 from F.d falls back to the last child index; with no children this
                // stores -1.
                if (lastIndex == 0) {
                    lastIndex = refresh.historyView.F.getChildCount() - 1;
                }
                refresh.historyView.S = lastIndex;
                if (!((SearchHistoryRefresh)this.target).historyView.O) return;
                {
                    ((SearchHistoryRefresh)this.target).historyView.h();
                    // j runs only when expandChanged is set and J is false.
                    if (!((SearchHistoryRefresh)this.target).expandChanged) return;
                    if (((SearchHistoryRefresh)this.target).historyView.J) return;
                    {
                        ((SearchHistoryRefresh)this.target).historyView.j(((SearchHistoryRefresh)this.target).historyView.P, ((SearchHistoryRefresh)this.target).animate);
                        return;
                    }
                }
            }
            case 28: {
                VSearchHistoryView historyView = (VSearchHistoryView)((m_2)this.target).s;
                if (historyView.I) {
                    historyView.m(false);
                    return;
                }
                // Height is the size of M times d0; for example, 4 entries at 50 each gives 200.
                historyView.k(historyView.s, VCollectionUtils.size(historyView.M) * ((VSearchHistoryView)((m_2)this.target).s).d0, false);
                return;
            }
            case 26: {
                VSearchEditText searchEditText = (VSearchEditText)((FocusChangeListener)this.target).target;
                searchEditText.b();
                return;
            }
            case 25: {
                VLogUtils.d("responsive_6.1.0.5", "VGridView: filterBreakPoint.");
                ((VGridView)this.target).filterBreakPoint(-2, null, null, null);
                return;
            }
            case 24: {
                // Null views and views with no registered delegate are skipped, and each delegate
                // gets its own view's current configuration.
                for (View view : (Set<View>)((WeakActivityLifecycleCallbacks)this.target).views) {
                    if (view == null) continue;
                    GridDelegate gridDelegate = (GridDelegate)GridManager.getInstance().viewContainers.get(view);
                    if (gridDelegate == null) continue;
                    gridDelegate.applyConfiguration(view.getContext().getResources().getConfiguration());
                }
                return;
            }
            case 23: {
                float dimension = VResUtils.getDimensionNoMetrics(((VNavMenuItem)this.target).Q, R.dimen.origin_navigation_item_padding_left_right_vos5);
                // Padding is doubled for the left and right sides, and both C and D get the same
                // width. For example, 24 px per side leaves 300 - 48 = 252.
                int padding = VPixelUtils.dp2Px(((VNavMenuItem)this.target).Q, dimension) * 2;
                ((VNavMenuItem)this.target).C.setNavMenuItemWidth(((VNavMenuItem)this.target).getMeasuredWidth() - padding);
                ((VNavMenuItem)this.target).D.setNavMenuItemWidth(((VNavMenuItem)this.target).getMeasuredWidth() - padding);
                return;
            }
            case 22: {
                Message message = ((NavShadowHelper)this.target).animHelper.obtainMessage(255);
                if (message == null) return;
                Handler handler = ((NavShadowHelper)this.target).animHelper;
                // Dropping pending messages with the same what before the delayed send keeps at
                // most one queued. Repeated runs within 100 ms push it back again.
                handler.removeMessages(message.what);
                handler.sendMessageDelayed(message, 100L);
                return;
            }
            case 21: {
                ((FeedbackMenuPopup)this.target).listView.setScrollBarShow(true);
                return;
            }
            case 20: {
                BaseButtonHelper buttonHelper = (BaseButtonHelper)this.target;
                // The two size refreshes apply only to auto-adjusting, non-dialog buttons; the
                // font-based refresh always runs, and runs last.
                if (buttonHelper.autoAdjustMultiLine && !buttonHelper.isDialogButton) {
                    buttonHelper.refreshTextSize();
                    buttonHelper.refreshSubTextSize();
                }
                buttonHelper.refreshTextSizeByFont();
                return;
            }
            case 19: {
                ((VBririVoBase)this.target).scrollView.setScrollbarFadingEnabled(true);
                ((VBririVoBase)this.target).scrollView.invalidate();
                return;
            }
            case 18: {
                VAboutView aboutView = (VAboutView)this.target;
                // Any exception is logged under the focus-change tag and swallowed.
                try {
                    ((VAboutView)this.target).B0 = aboutView.c(aboutView.r);
                    // B0 is assigned even when z0 is null; b and a need z0.
                    if (((VAboutView)this.target).z0 == null) return;
                    ((VAboutView)this.target).b(((VAboutView)this.target).z0);
                    ((VAboutView)this.target).a(((VAboutView)this.target).z0);
                    return;
                }
                catch (Exception exception) {
                    VLogUtils.e("VAboutView", "onWindowFocusChanged taskbar show ", exception);
                    return;
                }
            }
            case 17: {
                TextHelper.assertNull(this.target);
                SystemClock.uptimeMillis();
                throw null;
            }
            case 14: {
                ((DownloadCallbackHandler)this.target).server.v(((DownloadCallbackHandler)this.target).packageName, ((DownloadCallbackHandler)this.target).listener, ((DownloadCallbackHandler)this.target).callbackType);
                ((DownloadCallbackHandler)this.target).server.q(((DownloadCallbackHandler)this.target).packageName, ((DownloadCallbackHandler)this.target).listener, ((DownloadCallbackHandler)this.target).callbackType);
                return;
            }
            case 13: {
                DownloadServerImpl server = ((AppActionCallback)this.target).server;
                PackageData packageData = ((AppActionCallback)this.target).packageData;
                server.getClass();
                DownloadServerImpl.F(packageData);
                return;
            }
            case 12: {
                DownloadServerImpl server = ((AppActionCallback)this.target).server;
                PackageData packageData = ((AppActionCallback)this.target).packageData;
                server.getClass();
                DownloadServerImpl.l(packageData);
                return;
            }
            case 11: {
                DownloadServerImpl owner = ((ServiceConnectCallback)this.target).owner;
                String param = (String)((ServiceConnectCallback)this.target).param;
                DataCallback callback = ((ServiceConnectCallback)this.target).callback;
                owner.getClass();
                DownloadServerImpl.H(param, callback);
                return;
            }
            case 6: {
                TextHelper.assertNull(this.target);
                SystemClock.uptimeMillis();
                throw null;
            }
            case 1: {
                VToolbarFrameLayout toolbarLayout = (VToolbarFrameLayout)this.target;
                if (!toolbarLayout.isRequestLayoutIng.get()) return;
                toolbarLayout.isRequestLayoutIng.set(false);
                toolbarLayout.forceLayout();
                // Integer.MIN_VALUE marks an unsaved spec. It falls back to EXACTLY (1073741824)
                // at the current size.
                int widthMeasureSpec = toolbarLayout.mOldWidthMeasureSpec == Integer.MIN_VALUE ? View.MeasureSpec.makeMeasureSpec(toolbarLayout.getWidth(), 1073741824) : toolbarLayout.mOldWidthMeasureSpec;
                int heightMeasureSpec = toolbarLayout.mOldHeightMeasureSpec == Integer.MIN_VALUE ? View.MeasureSpec.makeMeasureSpec(toolbarLayout.getHeight(), 1073741824) : toolbarLayout.mOldHeightMeasureSpec;
                toolbarLayout.measure(widthMeasureSpec, heightMeasureSpec);
                toolbarLayout.layout(toolbarLayout.getLeft(), toolbarLayout.getTop(), toolbarLayout.getRight(), toolbarLayout.getBottom());
                toolbarLayout.postInvalidate();
                return;
            }
            // Case 0 falls through to animate and then invalidate the drawable.
            case 0: 
        }
        DispatchDrawable drawable = (DispatchDrawable)this.target;
        drawable.animate(true);
        drawable.invalidateSelf();
    }
}
