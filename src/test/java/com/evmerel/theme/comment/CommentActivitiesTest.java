package com.evmerel.theme.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.comment.components.RatingBarLayout;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.PreviewDetailLayout;

import java.time.Duration;
import java.util.Calendar;

import account2.AccountManager;
import account2.VivoAccountManager;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivitiesTest {

    private static ThemeItem item() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("6001");
        item.setName("theme");
        return item;
    }

    private static CommentActivity comments() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentActivity.class);
        intent.putExtra("themeItem", item());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void commentPageShowsTheItemsComments() {
        CommentActivity activity = comments();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.comment_layout));
    }

    @Test
    public void publishPageOpensFromTheCommentPageForTheSameItem() {
        CommentActivity comments = comments();
        comments.startPublishActivity();
        Intent intent = shadowOf(comments).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), intent.getComponent().getClassName());
        PublishCommentActivity activity = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.publish_comment_score_ratingbar));
    }

    /** A comment row shows the dates of this year's comment and of its reply as month and day. */
    @Test
    public void commentRowShowsThisYearsDatesAsMonthAndDay() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        CommentItem item = new CommentItem();
        item.setTime(year + "-03-05");
        item.setReplyContent("Thanks");
        item.setReplyDate(year + "-03-06");
        CommentListItem row = (CommentListItem) LayoutInflater.from(comments()).inflate(R.layout.comment_list_item, null);

        row.bind(item, false, 0, false);
        assertEquals("03-06", ((TextView) row.findViewById(R.id.comment_adminreply_date)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.comment_list_item_info)).getText().toString().contains(" 03-05 "));
    }

    /** The details of the status-bar previews (ThemeItzPreview) open the comments of the item they show. */
    @Test
    public void commentPageOpensFromThePreviewDetailsForTheirItem() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        BigDataTransferHelper.sBundleCommentItem = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewDetailLayout details = new PreviewDetailLayout(host);
        details.setDetails(item());
        details.findViewById(R.id.comment_layout).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("6001", activity.themeItem.getResId());
    }

    /**
     * A submit tapped while signed out is sent once the user comes back signed in (here it stops at the
     * missing score), and not again at every later return to the page: the page kept its login flag.
     */
    @Test
    public void submitParkedForTheLoginRunsOnceAfterIt() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        AccountManager account = VivoAccountManager.getInstance().accountManager;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PublishCommentActivity.class)
                .putExtra("themeItem", item());
        ActivityController<PublishCommentActivity> page = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup();
        try {
            account.loggedIn = false;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            page.get().toolbar.getMenuItemView(R.drawable.commit_comment_button_icon).performClick();

            account.loggedIn = true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            int before = ShadowToast.shownToastCount();
            page.pause().resume();
            assertEquals(before + 1, ShadowToast.shownToastCount());
            assertEquals(page.get().getString(R.string.comment_score_invalid), ShadowToast.getTextOfLatestToast());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            page.pause().resume();
            assertEquals(before + 1, ShadowToast.shownToastCount());
        } finally {
            account.loggedIn = false;
        }
    }

    /** One page of a resource's 30 comments (user uN wrote cN), from the page's start index: 20 rows, and a 21st if more. */
    private static String commentPage(String request) {
        int from = Integer.parseInt(request.replaceAll(".*[?&]index=(\\d+).*", "$1"));
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < Math.min(from + 21, 30); i++) {
            rows.append(i == from ? "" : ",").append("{\"nickName\":\"n").append(i).append("\",\"openId\":\"u").append(i)
                    .append("\",\"score\":4,\"commentValue\":\"c").append(i).append("\",\"modifyTime\":\"2020-01-01\"}");
        }
        return "{\"stat\":\"200\",\"comment\":{\"resId\":\"6001\",\"commentNum\":\"30\",\"score\":4.0,\"num4\":30,"
                + "\"comments\":[" + rows + "]}}";
    }

    /**
     * Scrolled to its end, the list asks the next page from the 21st comment on (index 20), so no comment is skipped:
     * the start index counted the list's footer row as a comment. A next page that fails (an error answer) is asked
     * again at the next scroll to the end: the list stayed in its loading-more state and asked nothing more.
     */
    @Test
    public void nextPageStartsAfterTheShownComments() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        RequestQueue server = BasicConfigStoreTest.serve(r -> {
            asked.add(r);
            boolean firstMore = r.contains("/comment/list") && !r.contains("index=0&")
                    && asked.stream().filter(a -> a.contains("/comment/list")).count() == 2;
            return r.contains("/comment/list") && !firstMore ? commentPage(r) : "{}";
        });
        try {
            CommentActivity page = comments();
            comment.CommentListAdapter rows = page.commentView.mAdapter;
            ListPagingByTouchTest.await(() -> rows.getCount() == 20);
            for (int i = 0; i < 12 && rows.getCount() == 20; i++) {
                ListPagingByTouchTest.drag(page, 180, 400, 60);
            }
            assertEquals(2, asked.stream().filter(r -> r.contains("/comment/list?") && r.contains("index=20&")).count());
            assertEquals(30, rows.getCount());
            assertTrue(rows.items.stream().anyMatch(c -> "c20".equals(((CommentItem) c).getContent())));
        } finally {
            server.stop();
        }
    }

    /**
     * A comment written from a page that shows comments reloads the first page, and its header shows the new
     * average: the reload went in as a further page, which keeps the old header.
     */
    @Test
    public void headerShowsTheNewAverageAfterAWrittenComment() throws Exception {
        String[] score = {"5.0"};
        RequestQueue server = BasicConfigStoreTest.serve(r -> r.contains("/comment/list")
                ? commentPage(r).replace("\"score\":4.0", "\"score\":" + score[0]) : "{}");
        try {
            CommentActivity page = comments();
            ListPagingByTouchTest.await(() -> page.commentView.mAdapter.getCount() == 20);
            assertEquals("5.0", page.commentView.mAverageScoreView.getText().toString());

            score[0] = "4.5";
            page.startPublishActivity();
            Intent publish = shadowOf(page).getNextStartedActivity();
            shadowOf(page).receiveResult(publish, Activity.RESULT_OK, publish);
            ListPagingByTouchTest.await(() -> page.commentView.mAverageScoreView.getText().toString().equals("4.5"));
            assertEquals("4.5", page.commentView.mAverageScoreView.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * The page's real-name check names the item's category as its type, as the user check beside it does: it
     * went as a resId, with type -1 (its sealed openid, empty on this host, went after a bare '&').
     */
    @Test
    public void realNameCheckSendsTheCategoryAsItsType() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        RequestQueue server = BasicConfigStoreTest.serve(r -> {
            asked.add(r);
            return "{}";
        });
        try {
            CommentActivity page = comments();
            AccountManager signedIn = new AccountManager();
            signedIn.loggedIn = true;
            signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
            VivoAccountManager.getInstance().accountManager = signedIn;
            VivoAccountManager.getInstance().sk = "sk";
            VivoAccountManager.openId = "open";
            page.onActivityResult(4002, Activity.RESULT_OK, null); // back from the real-name page
            ListPagingByTouchTest.await(() -> asked.stream().anyMatch(r -> r.contains("/realName/judge.do")));
            List<String> check = java.util.Arrays.asList(asked.stream()
                    .filter(r -> r.contains("/realName/judge.do")).findFirst().get().split("[?&]"));
            assertTrue(check.toString(), check.contains("themetype=1"));
            assertFalse(check.toString(), check.stream().anyMatch(p -> p.startsWith("resId=")));
        } finally {
            server.stop();
            VivoAccountManager.getInstance().accountManager = new AccountManager();
            VivoAccountManager.getInstance().sk = "";
            VivoAccountManager.openId = "";
        }
    }

    /** On the write-comment page a finger slid from the first star to the fourth scores 4 (the bar took only the press). */
    @Test
    public void slideAcrossTheStarsScoresTheStarItEndsOn() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PublishCommentActivity.class)
                .putExtra("themeItem", item());
        PublishCommentActivity page = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        RatingBarLayout bar = page.findViewById(R.id.publish_comment_score_ratingbar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] stars = {0, 1, 3, 3};
        for (int i = 0; i < actions.length; i++) {
            View star = bar.getChildAt(stars[i]);
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i],
                    at[0] + star.getLeft() + star.getWidth() / 2f, at[1] + star.getTop() + star.getHeight() / 2f, 0));
        }
        assertEquals(4, bar.getStarCount());
    }
}
