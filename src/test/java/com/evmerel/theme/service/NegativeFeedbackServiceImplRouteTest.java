/*
 * Tests the negative-feedback service, fetched by its route path, for how pending feedback joins a
 * list URL and for the guide view it builds. FeedbackManager keeps the switch and the pending
 * feedback in static state, which the tear-down resets after each test.
 */
package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.cpd.bean.FeedBackInfo;
import com.evmerel.theme.utils.FeedbackManager;
import com.evmerel.theme.utils.ResListUtils;
import com.torviria.widget.button.VBaseButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NegativeFeedbackServiceImplRouteTest {

    @After
    public void tearDown() {
        FeedbackManager.feedbackSwitchEnabled = false; // a static the next test's process has unset
        // Drops any feedback still pending for resource type 1, the type the first test queues
        // under.
        FeedbackManager.clearFeedbackParams(1);
    }

    /** With feedback switched on, a list's request carries the pending feedback of its resource type once. */
    @Test
    public void pendingFeedbackIsAppendedOnceToTheListRequest() throws Exception {
        NegativeFeedbackService service = (NegativeFeedbackService) ARouter.getInstance()
                .build("/BaseRich/main/NegativeFeedbackService").navigation();
        // Resource type 1 is the type the feedback is queued under below, so this list picks it
        // up.
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        info.listType = 5;
        assertEquals("u?a=1", service.appendFeedbackParams("u?a=1", info)); // switch still off

        service.initFeedbackConfig(new JSONObject("{\"switch\":true}"));
        FeedBackInfo feedback = new FeedBackInfo();
        feedback.setItem("42");
        FeedbackManager.addFeedbackParam(1, feedback);
        String url = service.appendFeedbackParams("u?a=1", info);
        // The expected value wraps the feedback's toString in brackets after the
        // "&negativeFeedback=" parameter.
        assertEquals("u?a=1&negativeFeedback=" + "[" + feedback + "]", url);
        // A second append leaves the URL unchanged, so the first one consumed the pending
        // feedback.
        assertEquals("u?a=1", service.appendFeedbackParams("u?a=1", info));
    }

    /** The guide a list item gets from the service shows "Got it" on the button that closes it. */
    @Test
    public void guideCloseButtonShowsItsWord() {
        NegativeFeedbackService service = (NegativeFeedbackService) ARouter.getInstance()
                .build("/BaseRich/main/NegativeFeedbackService").navigation();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The guide is built on the activity, so its button text resolves from the activity's
        // resources.
        RelativeLayout guide = service.exportGuideViewLayout(list);
        assertEquals(list.getString(R.string.live_wallpaper_tip_got_it),
                ((VBaseButton) guide.findViewById(R.id.feedback_guide_button)).getText().toString());
    }
}
