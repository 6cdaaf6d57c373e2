package app.dispatch;

import app.format.TextHelper;
import app.query.SimpleQuery;
import app.log.ObserverWrapper;
import app.log.TrackedDatabase;
import app.grid.GridDelegate;
import app.feedbackmenu.FeedbackMenuPopup;
import app.navmenu.NavShadowHelper;
import app.searchhistory.SearchHistoryRefresh;
import app.searchview.SearchViewImpl2;
import download.AppActionCallback;
import download.DownloadCallbackHandler;
import download.ServiceConnectCallback;
import app.callback.DataCallback;
import grid.GridManager;
import grid.WeakActivityLifecycleCallbacks;
import ui.button.BaseButtonHelper;
import ui.button.FocusChangeListener;
import app.sqlite.SupportTransactionHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.u0_2;
import androidx.appcompat.widget.breakpoint.VToolbarFrameLayout;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.i_2;
import androidx.customview.widget.h_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.k0_2;
import androidx.media.l_2;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.appstore.openinterface.PackageData;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.about.VAboutView;
import com.torviria.widget.bririvo.VBririVoBase;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.scrollbar.VGridView;
import com.torviria.widget.search.VSearchEditText;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.vivo.nsr.core.m_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import app.collection.ObserverIterator;
import app.collection.ObserverMap;

/**
 * Runs one of many deferred tasks picked by type, casting target to the class that task needs, so
 * a mismatched target fails with ClassCastException. Types 0 to 28 have cases; any other value,
 * negatives included, takes the default branch.
 */
public final class SwitchRunnable
implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Reads column 0 of every row flagged invalidated = 1 and returns them as a set, empty but
     * never null. The cursor is closed even if reading throws. The delete statement runs only when
     * at least one row was found, so an empty log costs no write.
     */
    public final HashSet collectInvalidatedIds() {
        HashSet set = new HashSet();
        Cursor cursor = ((TrackedDatabase)this.target).database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                set.add(cursor.getInt(0));
            }
        }
        finally {
            cursor.close();
        }
        if (!set.isEmpty()) {
            ((TrackedDatabase)this.target).deleteStatement.statement.executeUpdateDelete();
        }
        return set;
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
            case 27: {
                SearchViewImpl2 searchView = (SearchViewImpl2)this.target;
                PathInterpolator interpolator = SearchViewImpl2.easeInterpolator;
                VThemeIconUtils.setSystemColorOS4(searchView.context, searchView.followSystemColor, searchView);
                return;
            }
            case 26: {
                VSearchEditText searchEditText = (VSearchEditText)((FocusChangeListener)this.target).target;
                int constant = VSearchEditText.F;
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
                ((VBririVoBase)this.target).u.setScrollbarFadingEnabled(true);
                ((VBririVoBase)this.target).u.invalidate();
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
            case 16: {
                com.bumptech.glide.load.engine.c_2 referenceCleaner = (com.bumptech.glide.load.engine.c_2)this.target;
                referenceCleaner.getClass();
                while (true) {
                    try {
                        while (true) {
                            referenceCleaner.b((com.bumptech.glide.load.engine.b_2)referenceCleaner.c.remove());
                        }
                    }
                    catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 15: {
                com.bumptech.glide.l_2 manager = (com.bumptech.glide.l_2)this.target;
                manager.t.o(manager);
                return;
            }
            case 14: {
                ((DownloadCallbackHandler)this.target).server.v(((DownloadCallbackHandler)this.target).packageName, ((DownloadCallbackHandler)this.target).listener, ((DownloadCallbackHandler)this.target).callbackType);
                ((DownloadCallbackHandler)this.target).server.q(((DownloadCallbackHandler)this.target).packageName, ((DownloadCallbackHandler)this.target).listener, ((DownloadCallbackHandler)this.target).callbackType);
                return;
            }
            case 13: {
                u0_2 server = ((AppActionCallback)this.target).server;
                PackageData packageData = ((AppActionCallback)this.target).packageData;
                server.getClass();
                u0_2.F(packageData);
                return;
            }
            case 12: {
                u0_2 server = ((AppActionCallback)this.target).server;
                PackageData packageData = ((AppActionCallback)this.target).packageData;
                server.getClass();
                u0_2.l(packageData);
                return;
            }
            case 11: {
                u0_2 owner = ((ServiceConnectCallback)this.target).owner;
                String param = (String)((ServiceConnectCallback)this.target).param;
                DataCallback callback = ((ServiceConnectCallback)this.target).callback;
                owner.getClass();
                u0_2.H(param, callback);
                return;
            }
            case 10: {
                ((ViewPager)this.target).setScrollState(0);
                ((ViewPager)this.target).populate();
                return;
            }
            // The close lock's read lock is held so the database is not closed mid-read. The
            // finally releases it on every path, the early returns included.
            case 9: {
                TrackedDatabase tracker = (TrackedDatabase)this.target;
                Lock lock = tracker.database.closeLock.readLock();
                HashSet invalidatedIds = null;
                lock.lock();
                try {
                    if (!tracker.ensureInitialized()) return;
                    // Clearing the flag with compareAndSet means only one of several concurrent
                    // runs goes on to read the log.
                    if (!tracker.pendingFlag.compareAndSet(true, false)) {
                        return;
                    }
                    if (((SupportTransactionHelper)tracker.database.openHelper.getWritableDatabase()).sqliteDatabase.inTransaction()) {
                        return;
                    }
                    // With write-ahead logging, the read and the delete share one transaction. A
                    // throw from collectInvalidatedIds skips setTransactionSuccessful, so
                    // endTransaction does not commit.
                    if (tracker.database.writeAheadLogging) {
                        SupportTransactionHelper helper = (SupportTransactionHelper)tracker.database.openHelper.getWritableDatabase();
                        helper.sqliteDatabase.beginTransaction();
                        try {
                            invalidatedIds = this.collectInvalidatedIds();
                            helper.sqliteDatabase.setTransactionSuccessful();
                        }
                        finally {
                            helper.sqliteDatabase.endTransaction();
                        }
                    } else {
                        invalidatedIds = this.collectInvalidatedIds();
                    }
                }
                catch (IllegalStateException illegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException);
                }
                catch (SQLiteException sqliteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sqliteException);
                }
                finally {
                    lock.unlock();
                }
                // Observers are handled after the close lock is released, under the observerMap
                // monitor.
                if (invalidatedIds == null || invalidatedIds.isEmpty()) return;
                ObserverMap observerMap = tracker.observerMap;
                synchronized (observerMap) {
                    ObserverIterator iterator = (ObserverIterator)tracker.observerMap.iterator();
                    if (iterator.hasNext()) {
                        ((ObserverWrapper)((Map.Entry)iterator.next()).getValue()).getClass();
                        throw null;
                    }
                }
                return;
            }
            case 8: {
                androidx.media.a connection = (androidx.media.a)this.target;
                connection.d.s.remove(((l_2)connection.b).a.getBinder());
                return;
            }
            case 7: {
                Object pendingData;
                // f is read and reset to k while holding a; h is called only after the lock is
                // released.
                synchronized (((k0_2)this.target).a) {
                    pendingData = ((k0_2)this.target).f;
                    ((k0_2)this.target).f = k0_2.k;
                }
                ((k0_2)this.target).h(pendingData);
                return;
            }
            case 6: {
                TextHelper.assertNull(this.target);
                SystemClock.uptimeMillis();
                throw null;
            }
            case 5: {
                androidx.drawerlayout.widget.b_2 dragCallback = (androidx.drawerlayout.widget.b_2)this.target;
                int offset = dragCallback.b.o;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
                boolean leftEdge = dragCallback.a == 3;
                DrawerLayout drawerLayout = dragCallback.d;
                View drawerView;
                int peekLeft;
                if (leftEdge) {
                    drawerView = drawerLayout.d(3);
                    // The left peek position is offset minus drawer width; for example, a 300 px
                    // drawer with offset 20 sits at -280, leaving 20 px visible. A right drawer's
                    // peek left is layout width minus offset.
                    peekLeft = (drawerView != null ? -drawerView.getWidth() : 0) + offset;
                } else {
                    drawerView = drawerLayout.d(5);
                    peekLeft = drawerLayout.getWidth() - offset;
                }
                if (drawerView == null) return;
                // The drawer moves only while it is still further out of view than the peek
                // position.
                if (!(leftEdge && drawerView.getLeft() < peekLeft || !leftEdge && drawerView.getLeft() > peekLeft)) return;
                if (drawerLayout.g(drawerView) != 0) return;
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
                dragCallback.b.v(peekLeft, drawerView.getTop(), drawerView);
                layoutParams.c = true;
                drawerLayout.invalidate();
                int otherGravity = dragCallback.a == 3 ? 5 : 3;
                DrawerLayout otherLayout = dragCallback.d;
                View otherDrawer = otherLayout.d(otherGravity);
                if (otherDrawer != null) {
                    otherLayout.b(otherDrawer);
                }
                if (drawerLayout.I) return;
                long uptimeMillis = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL, sent to every child so in-progress touches end; the
                // event is recycled after use.
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                int childCount = drawerLayout.getChildCount();
                for (int index = 0; index < childCount; ++index) {
                    drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                }
                cancelEvent.recycle();
                drawerLayout.I = true;
                return;
            }
            case 4: {
                ((h_2)this.target).s(0);
                return;
            }
            case 3: {
                i_2 scrollHelper = (i_2)this.target;
                if (!scrollHelper.F) {
                    return;
                }
                // On the first run after D is set, start time and f restart at now, g is set to -1
                // and h to 0.5.
                if (scrollHelper.D) {
                    scrollHelper.D = false;
                    androidx.core.widget.a resetScroller = scrollHelper.r;
                    resetScroller.getClass();
                    long startTime = resetScroller.e = AnimationUtils.currentAnimationTimeMillis();
                    resetScroller.g = -1L;
                    resetScroller.f = startTime;
                    resetScroller.h = 0.5f;
                }
                androidx.core.widget.a scroller = scrollHelper.r;
                // Scrolling stops once a stop time g is set and i ms have passed it, or when f()
                // reports false.
                if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !scrollHelper.f()) {
                    scrollHelper.F = false;
                    return;
                }
                // E sends one cancel event to t before scrolling takes over.
                if (scrollHelper.E) {
                    scrollHelper.E = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    scrollHelper.t.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                // f of 0 means the scroller was never started.
                if (scroller.f == 0L) throw new RuntimeException("Cannot compute scroll delta before calling start()");
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                float value = scroller.a(currentTime);
                long elapsed = currentTime - scroller.f;
                scroller.f = currentTime;
                // The factor 4v - 4v² is 0 at v = 0 or 1 and peaks at 1 when v = 0.5. For example,
                // 16 ms elapsed, v = 0.5 and d = 2 give a delta of 32.
                int delta = (int)(elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d);
                scrollHelper.H.scrollListBy(delta);
                // The runnable reposts itself each animation frame until a stop condition above
                // clears F.
                ViewCompat.postOnAnimation(scrollHelper.t, this);
                return;
            }
            case 2: {
                AndroidComposeView composeView = (AndroidComposeView)this.target;
                // Clears any other pending post of this runnable so only this run replays the
                // event.
                composeView.removeCallbacks(this);
                MotionEvent motionEvent = composeView.W0;
                if (motionEvent == null) return;
                // Tool type 3 is TOOL_TYPE_MOUSE.
                int isMouse = motionEvent.getToolType(0) == 3 ? 1 : 0;
                int actionMasked = motionEvent.getActionMasked();
                if (isMouse != 0) {
                    // Actions 10 (ACTION_HOVER_EXIT) and 1 (ACTION_UP) end the gesture, so they
                    // are not replayed.
                    if (actionMasked == 10) return;
                    if (actionMasked == 1) return;
                }
                if (isMouse == 0 && actionMasked == 1) {
                    return;
                }
                // Hover enter (9) and hover move (7) replay as hover move (7); everything else
                // replays as ACTION_MOVE (2).
                int action = actionMasked != 7 && actionMasked != 9 ? 2 : 7;
                composeView.J(motionEvent, action, composeView.X0, false);
                return;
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
