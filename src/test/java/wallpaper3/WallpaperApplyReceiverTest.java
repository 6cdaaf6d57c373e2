/*
 * A test that hands WallpaperBinder a fake client callback and checks that the live-wallpaper
 * apply broadcast sends the client exactly one result. The fake binder records the string argument
 * of each call the callback proxy makes. Results recorded before the broadcast are dropped, and
 * running the main looper delivers the broadcast to the receiver. The one result left must be JSON
 * with code 200.
 */
package wallpaper3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import app.dispatch3.WallpaperClientCallbackProxy;

import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApplyReceiverTest {

    @Test
    public void liveWallpaperApplyBroadcastReportsSuccessToTheWaitingClient() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> responses = new ArrayList<>();
        WallpaperClientCallbackProxy client = new WallpaperClientCallbackProxy();
        // This local Binder takes the place of the remote client, so each call through the proxy
        // arrives in onTransact in this process.
        client.mRemote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws SecurityException when the parcel does not begin with
                // this descriptor, so a call on a different interface fails the test.
                data.enforceInterface("com.evmerel.theme.wallpaper.IWallpaperClientCallback");
                responses.add(data.readString());
                // The reply holds the no-exception marker, so the proxy's exception check on the
                // reply passes.
                reply.writeNoException();
                return true;
            }
        };
        WallpaperBinder binder = new WallpaperBinder(app);
        binder.setWallpaper(GsonUtil.bean2Json(new ThemeWallpaperInfoInUse()), client);
        // Results that setWallpaper itself sends are discarded, so the count below covers only
        // what the broadcast causes.
        responses.clear();

        app.sendBroadcast(new Intent("com.vivo.action.theme.livewallpaper.apply").setPackage(app.getPackageName()));
        // Robolectric delivers broadcasts to registered receivers on the main looper, and they run
        // only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Both no result and a second result fail the test.
        assertEquals(1, responses.size());
        assertEquals(200, new JSONObject(responses.get(0)).getInt("code"));
    }
}
