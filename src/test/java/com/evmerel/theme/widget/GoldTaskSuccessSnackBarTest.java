/*
 * Opens LocalActivity and stores a task-success record under a shared-preference key. It then has
 * the routed MineService recount local resources for the page's fragment, blocks until that count
 * task finishes, and looks for a view with id 10001 in the window's decor view.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.mine.activity.LocalActivity;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoldTaskSuccessSnackBarTest {

    /** A stored sunshine-task success shows its snack bar on the local page's recount (its layout's root is cast to a RelativeLayout). */
    @Test
    public void localPageRecountShowsTheStoredTaskSuccess() throws Exception {
        ThreadManager.instance = null; // fresh worker threads, as a new process has
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LocalActivity.class)).setup().get();
        // The record is stored after the activity is set up, so it is in place for the recount
        // below rather than for the activity's own start.
        SharedPrefUtils.putStringSPValue("sun_shines_success_snackbar",
                "{\"msgType\":4,\"taskType\":1,\"objectiveType\":7,\"rewards\":{\"0\":10}}");
        // The recount runs as a GetLocalResCountTask kept on the fragment. The next line fetches
        // that task by reflection and blocks on get for up to 10 seconds, throwing a
        // TimeoutException if it has not finished by then.
        ARouter.getInstance().navigation(MineService.class).updateLocalResCountInfo(local.localFragment);
        ((GetLocalResCountTask) ReflectionHelpers.getField(local.localFragment, "localResCountTask")).get(10, TimeUnit.SECONDS);
        assertNotNull(local.getWindow().getDecorView().findViewById(10001));
    }
}
