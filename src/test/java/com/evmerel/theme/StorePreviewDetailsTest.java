package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A store theme's immersive preview, answered by the store's details request. */
@RunWith(RobolectricTestRunner.class)
public class StorePreviewDetailsTest {

    /**
     * The page shows the name and price the details answer gives (the detail callback read the page's item
     * through a second field, mThemeItem, that nothing set, so it threw once the answer came and the page
     * kept its empty details).
     */
    @Test
    public void detailsAnswerShowsNameAndPrice() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(
                (request.getUrl().contains("/v3/resource/details")
                        ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res7\",\"packageId\":\"pkg7\",\"name\":\"Sea\","
                                + "\"category\":1,\"price\":300,\"prePrice\":600,\"author\":\"Ann\"}}"
                        : "{}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPackageId("pkg7");
        item.setResId("res7");
        Intent intent = new Intent(app, ImmersionResPreviewActivity.class);
        intent.putExtra("themeItem", item);
        intent.putExtra("resType", 1);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        TextView name = page.getView().findViewById(R.id.tv_details);
        // the request and its parse run on the app's worker threads
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
        assertEquals("Sea", name.getText().toString());
        assertEquals("3", ((TextView) page.getView().findViewById(R.id.tv_price)).getText().toString());
    }
}
