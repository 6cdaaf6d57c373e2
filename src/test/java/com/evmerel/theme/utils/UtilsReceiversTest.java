/*
 * Registers each receiver helper against the Robolectric application, sends the broadcast it
 * listens for and checks which callback ran. Callbacks append a short tag to a shared list, so one
 * assertion shows both that the right method was called and that no other was. Broadcasts sent
 * through the application are queued on the main looper and need idle before the check; local
 * broadcasts sent with sendBroadcastSync are delivered at once.
 */
package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ring.RingPlayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import localres.LocalResState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsReceiversTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * JUnit builds a new instance for each test, so the list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountNameChangeReachesTheManagersCallback() {
        AccountReceiverManager manager = new AccountReceiverManager();
        manager.setCallback(new AccountReceiverManager.AccountCallback() {
            @Override public void accountLogin() { calls.add("login"); }
            @Override public void accountLogoff() { calls.add("logoff"); }
            @Override public void accountNameChange() { calls.add("name"); }
        });
        // Delivered synchronously, so the callback has run by the time the assertion follows.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_ACCOUNT_NAMECHANGE"));
        assertEquals(List.of("name"), calls);
    }

    @Test
    public void finishPreviewBroadcastFinishesTheHelpersActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PreviewFinishHelper(activity);
        // The static notify must reach the activity given to the helper's constructor; after idle
        // that activity must be finishing.
        PreviewFinishHelper.notifyFinishPreview();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectivityChangeReachesTheH5NetworkCallback() {
        // -100 is the value left in place if the callback never runs.
        AtomicInteger type = new AtomicInteger(-100);
        new NetworkChangeRegistrar(type::set).registerReceiver(app);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(NetworkUtilities.getConnectionType(), type.get());
    }

    @Test
    public void resUpdateBroadcastReachesTheLocalItemListener() {
        ResDelOrApplyReceiverManager manager = new ResDelOrApplyReceiverManager(app, new LocalItemListener() {
            @Override public void handleItemDelete(int type, String id) { calls.add("del " + type + " " + id); }
            @Override public void handleItemUpdate(int type, String id) { calls.add("update " + type + " " + id); }
            @Override public void loadLocalData() { calls.add("load"); }
        });
        manager.registerReceiver();
        ResDelOrApplyReceiverManager.notifyResUpgrade(app, 4, "font_9");
        idle();
        // An upgrade notice must reach handleItemUpdate only, with type 4 and the id as sent; a
        // delete or a reload would add another tag.
        assertEquals(List.of("update 4 font_9"), calls);
    }

    @Test
    public void ringPlayingStateChangeReachesTheResListCallback() {
        NetworkStateMonitor monitor = new NetworkStateMonitor(new ThemeStateListener() {
            @Override public void onHomeKey() { calls.add("home"); }
            @Override public void onLocalResStateChange(LocalResState state) { calls.add("local"); }
            @Override public void onNetworkChange(int networkType) { calls.add("net"); }
            @Override public void onRingPlayingStateChange(String ringResId) { calls.add("ring " + ringResId); }
        });
        monitor.registerReceiver(app, 6);
        // The ring id must arrive unchanged in onRingPlayingStateChange, with no network, home or
        // local-state tag added.
        RingPlayUtils.notifyToUpdateLastSongPlayView("ring_3");
        idle();
        assertEquals(List.of("ring ring_3"), calls);
    }

    @Test
    public void mobileConnectToastRequestReachesThePreviewListener() {
        ConnectivityMonitor monitor = new ConnectivityMonitor(new NetworkChangeListener2() {
            @Override public void onMobileConnectedToast(String resId) { calls.add("toast " + resId); }
            @Override public void onNetworkChange(int from, int to) { calls.add("net"); }
        });
        monitor.registerReceiver(app, 1);
        // The resId extra is passed on as the toast callback's argument.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                new Intent("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST").putExtra("resId", "res_5"));
        assertEquals(List.of("toast res_5"), calls);
    }

    @Test
    public void removalOfAListedPackageReloadsTheListFragment() {
        ResListFragment fragment = new ResListFragment() {
            @Override public void loadLocalData() { calls.add("load"); }
        };
        PackageRemovedReceiverHelper helper = new PackageRemovedReceiverHelper(app, fragment);
        ThemeItem item = new ThemeItem();
        item.setPackageName("com.example.font");
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(item);
        helper.updateLocalList(items);
        helper.registerReceiver();
        // The first removal names a package not in the list and must cause nothing; the second
        // names the listed font and gives exactly one reload.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.font")));
        idle();
        assertEquals(List.of("load"), calls);
    }

    @Test
    public void homeKeyReachesTheThemeEventListener() {
        ThemeReceiverManager manager = new ThemeReceiverManager(new ThemeEventListener() {
            @Override public void onNetworkConnect() { calls.add("connect"); }
            @Override public void onThemeChange() { calls.add("theme"); }
            @Override public void onHomeKey() { calls.add("home"); }
        });
        manager.registerReceiver(app);
        // Close-system-dialogs is sent for recent apps and then for the home key; only the homekey
        // reason may call onHomeKey, and only once.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(List.of("home"), calls);
    }
}
