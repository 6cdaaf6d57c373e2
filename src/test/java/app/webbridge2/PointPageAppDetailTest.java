/*
 * Checks the downloadApp bridge call of a web page. A CommonWebView subclass returns the test
 * activity so the helper can start the app store from it. The call's JSON gives an app id, a
 * package and four third-party values. The started intent must carry a market details address for
 * the package and a param map holding those values.
 */
package app.webbridge2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ic.multiwebview.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A point-task page's downloadApp opens the app store's detail page of the app with the third
 * party's parameters, under the names the app store's jump names them.
 */
@RunWith(RobolectricTestRunner.class)
public class PointPageAppDetailTest {

    @Test
    public void downloadAppOpensTheAppStoresDetailPage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With this override the started intent lands on the test activity, where its shadow can
        // read it.
        CommonWebView webView = new CommonWebView(activity) {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        // Camel-case keys in the JSON come out as snake-case keys in the param extra, for example
        // thirdStParam as third_st_param.
        new WebBridgeHelper(19, webView).downloadApp("{\"id\":\"42\",\"packageName\":\"com.example.game\","
                + "\"thirdParam\":\"tp\",\"thirdStParam\":\"tsp\",\"thName\":\"points\",\"thHalfDisplay\":\"1\"}");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        // The param extra is read back as a serializable Map, so any map type passes.
        Map<?, ?> param = (Map<?, ?>) intent.getSerializableExtra("param");
        assertEquals("42", param.get("id"));
        assertEquals("tp", param.get("third_param"));
        assertEquals("tsp", param.get("third_st_param"));
        assertEquals("points", param.get("th_name"));
        assertEquals("1", param.get("th_half_display"));
    }
}
