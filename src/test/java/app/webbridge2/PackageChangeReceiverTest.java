/*
 * Checks that initializing the AI SDK registers the package-change receiver and that its
 * broadcasts reach listeners added to the WebBridgeHelper singleton. The test resets the SDK's
 * initialized flag and the compat class's global context, fills the initializer's fields, calls
 * init and waits for the flag to turn true. It then sends an added and a removed package
 * broadcast. After the main looper drains, both must arrive in order, each with the package name
 * taken from its data URI.
 */
package app.webbridge2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.daltetra.fbe.FbeCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sdk.init.DalteTraInitializer;
import sdk.init.DalteTraState;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {

    /** The AI SDK's init registers the receiver, which tells the SDK's listeners of added and removed packages. */
    @Test
    public void sdkInitForwardsPackageChangesToItsListeners() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A fresh process has the SDK uninitialized; the tests' JVM keeps the state of an earlier app.
        DalteTraState.initialized.set(false);
        // Clears, by reflection, a static context that an earlier init in the same JVM may have
        // left set.
        ReflectionHelpers.setStaticField(FbeCompat.class, "sGlobalContext", null);
        DalteTraInitializer init = new DalteTraInitializer();
        init.context = app;
        init.application = app;
        init.appId = "app";
        init.userId = "vision";
        init.fbeEnabled = false;
        init.init();
        // Init may finish on another thread. This loop polls every 50 ms for at most 100 rounds,
        // about five seconds, and goes on even if the flag never turns true.
        for (int i = 0; i < 100 && !DalteTraState.initialized.get(); i++) {
            Thread.sleep(50);
        }

        List<String> changes = new ArrayList<>();
        // The listener writes each event into the list as a word plus the package name, so the
        // order and the names can be checked in one assertion.
        WebBridgeHelper.getInstance().addListener(new PackageChangeListener() {
            @Override
            public void onPackageRemoved(String pkgName) {
                changes.add("removed " + pkgName);
            }

            @Override
            public void onPackageAdded(String pkgName) {
                changes.add("added " + pkgName);
            }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.b")));
        shadowOf(Looper.getMainLooper()).idle();
        // The exact list shows that each broadcast was delivered once, in the order sent.
        assertEquals(List.of("added com.example.a", "removed com.example.b"), changes);
    }
}
