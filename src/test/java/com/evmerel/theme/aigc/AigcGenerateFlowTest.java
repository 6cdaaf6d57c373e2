package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeDialogManager;

import ai.request.ForwardingCallback;
import app.ai.painting.BelveLiaApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The AI wallpaper made from the text page's picks, against a stand-in painting service. */
@RunWith(RobolectricTestRunner.class)
public class AigcGenerateFlowTest {
    /** The task ids the progress polls asked after. */
    private final List<Object> polled = new ArrayList<>();
    private int submits;

    @After
    public void dropService() {
        BelveLiaApi.instance = null;
    }

    /**
     * The service names the task in its answer to the submit; each progress poll asks after that task, and the
     * finished task's picture opens the result page (the polls asked after no task, which a service cannot answer).
     * Back on the text page from the result, the finished task is not taken up again (it counted as still polled,
     * so the page's pause and resume asked the service once more).
     */
    @Test
    public void progressPollsAskAfterTheSubmittedTask() throws Exception {
        BelveLiaApi.instance = new BelveLiaApi() {
            @Override
            public void submitTask(ForwardingCallback bridge) {
                submits++;
                bridge.onSuccess("{\"code\":0,\"data\":{\"task_id\":\"T1\",\"status\":1,\"task_eta\":5}}");
            }

            @Override
            public void queryProgress(ForwardingCallback bridge) {
                polled.add(bridge.getArg(0, Map.class).get("task_id"));
                boolean done = "T1".equals(polled.get(polled.size() - 1)) && polled.size() >= 2;
                bridge.onSuccess("{\"code\":0,\"data\":{\"task_id\":\"T1\",\"status\":" + (done ? 2 : 1)
                        + ",\"task_eta\":5" + (done ? ",\"images_url\":[\"/r.png\"],\"images_audit_status\":[0]" : "") + "}}");
            }
        };
        ActivityController<AITextGeneratedActivity> controller = openTextPage();
        AITextGeneratedActivity page = controller.get();
        page.generateImageByText();
        Intent result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = shadowOf(page).getNextStartedActivity();
        }
        assertFalse(polled.isEmpty());
        assertEquals("T1", polled.get(0));
        assertNotNull(result);
        assertEquals("/r.png", ((AIGenerateBean) result.getSerializableExtra("aigc_bean")).getResultUrl());
        int asked = polled.size();
        controller.pause().resume();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, submits);
        assertEquals(asked, polled.size());
        page.finish();
    }

    /**
     * A submit the service refuses at once (a server error; the "try again" toast) ends the wait: no progress
     * dialog comes up after the refusal (the dialog's delayed show was not withdrawn, so it opened 300 ms later
     * and spun on).
     */
    @Test
    public void refusedSubmitLeavesNoProgressDialog() throws Exception {
        AtomicBoolean refused = new AtomicBoolean();
        BelveLiaApi.instance = new BelveLiaApi() {
            @Override
            public void submitTask(ForwardingCallback bridge) {
                bridge.onError(13001, "server refused");
                refused.set(true);
            }
        };
        ActivityController<AITextGeneratedActivity> controller = openTextPage();
        controller.get().generateImageByText();
        for (int i = 0; i < 100 && !refused.get(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean showing = TaskDialogManager.INSTANCE.isDialogShowing();
        TaskDialogManager.INSTANCE.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().finish();
        assertTrue(refused.get());
        assertFalse(showing);
    }

    /** The text page as the main page opens it for a style with three contents and three places. */
    private static ActivityController<AITextGeneratedActivity> openTextPage() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        AIGenerateBean bean = new AIGenerateBean();
        bean.setStyleName("style");
        bean.setStyleId("S9");
        bean.setSimpleNameKey("style_key");
        bean.setType(1);
        bean.setOperation(1);
        ArrayList<AITextGenerateBean> contents = new ArrayList<>();
        ArrayList<AITextGenerateBean> locations = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AITextGenerateBean content = new AITextGenerateBean();
            content.setLanguageKey("content_" + i);
            contents.add(content);
            AITextGenerateBean location = new AITextGenerateBean();
            location.setLanguageKey("place_" + i);
            locations.add(location);
        }
        bean.setAiTextGenerateBeanContentList(contents);
        bean.setAiTextGenerateBeanLocationList(locations);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        return Robolectric.buildActivity(AITextGeneratedActivity.class, intent).setup();
    }
}
