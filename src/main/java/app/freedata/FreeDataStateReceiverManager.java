/*
 * Refreshes one screen when the free data traffic state changes, using a broadcast sent through
 * the in-process LocalBroadcastManager. notifyStateChanged sends the broadcast from anywhere. A
 * manager is built for either an Activity or a Fragment and registers its receiver; its onReceive
 * then picks the refresh call from the runtime type of that target. Only one of activity and
 * fragment is set, depending on which constructor ran. registerReceiver must run before any
 * broadcast is seen, and unRegisterReceiver stops delivery.
 */
package app.freedata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.Theme;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.RecommendGiftFragment;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.behavior.online.BehaviorWallpaperPreview;
import com.evmerel.theme.wallpaper.local.WallpaperPreview;
import text2.ConcatUtils;

public class FreeDataStateReceiverManager {
    public Activity activity = null;
    public Fragment fragment = null;
    public LocalBroadcastManager localBroadcastManager = null;
    /**
     * The target fields are read when a broadcast arrives, so clearFragment takes effect on the
     * next broadcast.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            // After clearFragment on a fragment-built manager both targets are null, so every
            // later broadcast stops here.
            if (intent == null || (FreeDataStateReceiverManager.this.fragment == null && FreeDataStateReceiverManager.this.activity == null)) {
                ThemeLog.verbose("VcardStateReceiverManager", "onReceive intent null.");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            ThemeLog.verbose("VcardStateReceiverManager", "onReceive action:intent.action.theme.freedatatraffic_state_changed");
            // Any other action falls through with nothing done.
            if ("intent.action.theme.freedatatraffic_state_changed".equals(action)) {
                Fragment fragment = FreeDataStateReceiverManager.this.fragment;
                // A fragment that is unset or not attached to an activity falls to the activity
                // path. For a fragment-built manager activity is null, so a detached fragment gets
                // no update.
                if (fragment == null || fragment.getActivity() == null) {
                    Activity activity = FreeDataStateReceiverManager.this.activity;
                    // ImmersionResPreviewActivity is matched first and ignored, before the other
                    // preview types are checked.
                    if (activity == null || (activity instanceof ImmersionResPreviewActivity)) {
                        return;
                    }
                    // Both wallpaper preview types only refresh their button state. A Theme
                    // activity checks for upgrades and drops its upgrade receiver, but only while
                    // the network is connected; otherwise nothing happens.
                    if (activity instanceof WallpaperPreview) {
                        ((WallpaperPreview) activity).updateBtnState();
                        return;
                    }
                    if (activity instanceof BehaviorWallpaperPreview) {
                        ((BehaviorWallpaperPreview) activity).updateBtnState();
                        return;
                    } else if ((activity instanceof Theme) && !NetworkUtilities.isNetworkDisConnect()) {
                        ((Theme) FreeDataStateReceiverManager.this.activity).autoCheckUpgrade();
                        ((Theme) FreeDataStateReceiverManager.this.activity).unRegisterUpgradeVcardReceiver();
                        return;
                    } else {
                        return;
                    }
                }
                // The service is looked up through ARouter by path on every broadcast. When it is
                // absent or does not claim this fragment, the fragment's own type decides the
                // refresh.
                MineService mineService = (MineService) ARouter.getInstance().build("/MineModule/MineServiceImpl").navigation();
                if (mineService != null && mineService.instanceofLocalFragment(FreeDataStateReceiverManager.this.fragment)) {
                    mineService.updateLocalResCountInfo(FreeDataStateReceiverManager.this.fragment);
                    return;
                }
                Fragment fragment2 = FreeDataStateReceiverManager.this.fragment;
                // Fragments of any other type are left untouched.
                if (fragment2 instanceof ResListFragmentLocal) {
                    ((ResListFragmentLocal) fragment2).updateLocalBottomView();
                } else if (fragment2 instanceof RecommendGiftFragment) {
                    ((RecommendGiftFragment) fragment2).setNetTip();
                }
            }
        }
    };

    public static void notifyStateChanged(Context context) {
        // Reaches only receivers registered with this process's LocalBroadcastManager for the same
        // action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.theme.freedatatraffic_state_changed"));
    }

    public void registerReceiver() {
        IntentFilter createActionFilter = ConcatUtils.createActionFilter("intent.action.theme.freedatatraffic_state_changed");
        this.localBroadcastManager.registerReceiver(this.receiver, createActionFilter);
    }

    public void unRegisterReceiver() {
        // receiver is nulled after unregistering, so a second call does nothing.
        if (this.receiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public FreeDataStateReceiverManager(Context context, Activity activity) {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.activity = activity;
    }

    public FreeDataStateReceiverManager(Context context, Fragment fragment) {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.fragment = fragment;
    }

    /**
     * Only drops the fragment reference; the receiver stays registered until unRegisterReceiver.
     */
    public void clearFragment() {
        this.fragment = null;
    }
}
