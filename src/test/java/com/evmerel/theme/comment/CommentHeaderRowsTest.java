package com.evmerel.theme.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentHeaderRowsTest {

    /** A first page of comments with its star counts (three 5-star, one 4-star, one 1-star). */
    private static final String PAGE = "{\"stat\":\"200\",\"data\":{\"resId\":\"6001\",\"commentNum\":\"5\",\"score\":4.2,"
            + "\"num1\":1,\"num2\":0,\"num3\":0,\"num4\":1,\"num5\":3,\"comments\":["
            + "{\"nickName\":\"Ann\",\"openId\":\"o1\",\"score\":5,\"commentValue\":\"nice\",\"modifyTime\":\"2026-03-05\"}]}}";

    /**
     * The comment page's header shows the star rows from five stars down to one, each with the share the
     * answer gives (each row laid its stars, bar and share out in one column of no width, and the rows stood
     * in the order 5, 4, 1, 3, 2).
     */
    @Test
    public void starRowsShowTheSharesFromFiveDownToOne() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/comment/list") ? PAGE : "{}");
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("6001");
        item.setName("theme");
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("themeItem", item)).setup().get();
        CommentView view = page.commentView;
        for (int i = 0; i < 100 && view.mAdapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();

        StarFlagPercentageView[] rows = {view.mFiveStarView, view.mFourStarView, view.mThreeStarView, view.mTwoStarView, view.mOneStarView};
        List<String> shares = new ArrayList<>();
        int lastTop = -1;
        for (StarFlagPercentageView row : rows) {
            TextView share = row.percentageText;
            assertTrue(share.isShown() && share.getWidth() > 0);
            assertTrue(row.getTop() > lastTop);
            lastTop = row.getTop();
            shares.add(share.getText().toString());
        }
        assertEquals(List.of("60%", "20%", "0%", "0%", "20%"), shares);
    }
}
