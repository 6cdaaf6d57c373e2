/*
 * Runs one deferred task per instance, chosen by a type value fixed at construction. Each case
 * casts target to its owner class and reads that owner's fields. It then acts on the owner:
 * resizing a search history list, hiding the soft keyboard, reapplying grid configuration to
 * tracked views, or fitting navigation label widths. Other cases reschedule a shadow animation
 * message, adjust button text, fade scrollbars, or hand package data to the download server. Type
 * and target are final, so each run repeats the same task.
 */
package app.dispatch;

import app.format.TextHelper;
import app.grid.GridDelegate;
import app.feedbackmenu.FeedbackMenuPopup;
import app.navmenu.NavShadowHelper;
import download.AppActionCallback;
import download.DownloadCallbackHandler;
import download.ServiceConnectCallback;
import appstore.callback.DataCallback;
import grid.GridManager;
import grid.WeakActivityLifecycleCallbacks;
import ui.button.BaseButtonHelper;
import ui.button.FocusChangeListener;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import download.DownloadServerImpl;

import com.evmerel.appstore.openinterface.PackageData;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.bririvo.VBririVoBase;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.scrollbar.VGridView;
import com.torviria.widget.search.VSearchEditText;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.vivo.nsr.core.NsrManager;

import java.util.Set;


/**
 * Runs one of many deferred tasks picked by type, casting target to the class that task needs, so
 * a mismatched target fails with ClassCastException. The types that callers post have cases; any
 * other value does nothing.
 */
public final class SwitchRunnable
implements Runnable {
    /**
     * Selects the case in run. It must match the class of target, or the cast throws.
     */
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
            case 28: {
                // The target is the manager, not the history view. The view is taken from the
                // manager's data field.
                VSearchHistoryView historyView = (VSearchHistoryView)((NsrManager)this.target).data;
                // While tags are shown, only the expand button is updated and no height animation
                // runs.
                if (historyView.isShowTag) {
                    historyView.updateExpandButton(false);
                    return;
                }
                // Height is the entry count times the list line height; for example, 4 entries at
                // 50 each gives 200.
                historyView.animateViewHeight(historyView.listShowLayout, VCollectionUtils.size(historyView.tagItems) * historyView.listLineHeight, false);
                return;
            }
            case 26: {
                // The listener holds the search field in its own target field. The keyboard is
                // hidden for that field.
                VSearchEditText searchEditText = (VSearchEditText)((FocusChangeListener)this.target).target;
                searchEditText.hideSoftInput();
                return;
            }
            case 25: {
                VLogUtils.d("responsive_6.1.0.5", "VGridView: filterBreakPoint.");
                ((VGridView)this.target).filterBreakPoint(-2, null, null, null);
                return;
            }
            case 24: {
                // Walks every view the lifecycle callbacks track. For each one it reapplies that
                // view's current resource configuration through the grid delegate registered for
                // it in the GridManager singleton. Null views and views with no delegate are
                // skipped, so an unregistered view keeps its layout.
                for (View view : (Set<View>)((WeakActivityLifecycleCallbacks)this.target).views) {
                    if (view == null) continue;
                    GridDelegate gridDelegate = (GridDelegate)GridManager.getInstance().viewContainers.get(view);
                    if (gridDelegate == null) continue;
                    gridDelegate.applyConfiguration(view.getContext().getResources().getConfiguration());
                }
                return;
            }
            case 23: {
                // Reads the raw side padding from resources. dp2Px then converts it to pixels
                // using the item's own context.
                float dimension = VResUtils.getDimensionNoMetrics(((VNavMenuItem)this.target).context, R.dimen.origin_navigation_item_padding_left_right_vos5);
                // Padding is doubled for the left and right sides, and both labels get the same
                // width. For example, 24 px per side leaves 300 - 48 = 252.
                int padding = VPixelUtils.dp2Px(((VNavMenuItem)this.target).context, dimension) * 2;
                ((VNavMenuItem)this.target).smallLabel.setNavMenuItemWidth(((VNavMenuItem)this.target).getMeasuredWidth() - padding);
                ((VNavMenuItem)this.target).largeLabel.setNavMenuItemWidth(((VNavMenuItem)this.target).getMeasuredWidth() - padding);
                return;
            }
            case 22: {
                // The message comes from the shadow helper's own handler. If none is returned,
                // nothing is scheduled.
                Message message = ((NavShadowHelper)this.target).animHelper.obtainMessage(255);
                if (message == null) return;
                Handler handler = ((NavShadowHelper)this.target).animHelper;
                // Pending messages with the same what are removed before resending. Repeated runs
                // therefore restart the 100 ms delay instead of queueing several messages.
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
                // Multi-line text and subtext sizes are adjusted only when auto adjust is on and
                // the button is not a dialog button. The font size limit is applied in every case.
                if (buttonHelper.autoAdjustMultiLine && !buttonHelper.isDialogButton) {
                    buttonHelper.adjustTextSize();
                    buttonHelper.adjustSubTextSize();
                }
                buttonHelper.applyFontSizeLimit();
                return;
            }
            case 19: {
                ((VBririVoBase)this.target).scrollView.setScrollbarFadingEnabled(true);
                ((VBririVoBase)this.target).scrollView.invalidate();
                return;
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
                // getClass throws NullPointerException when the callback has no server, even
                // though the static F does not use the instance. Case 12 below reads its inputs
                // the same way and calls the static l instead.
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
                // The param field is cast to String, so a non-String value throws
                // ClassCastException before H runs. The owner check on the next line works like
                // the server check in cases 12 and 13.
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
        }
    }
}
