package com.evmerel.theme.mine.impl;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.mine.activity.LocalActivity;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.rich.mine.MineService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineServiceImplTest {

    /** The router's mine service knows the local page by its route and has it count its resources anew. */
    @Test
    public void localPageFoundByItsRouteRecountsItsResources() throws Exception {
        ThreadManager.instance = null; // fresh worker threads, as a new process has (the JVM's may wait on earlier tests' requests)
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LocalActivity.class)).setup().get();
        MineService service = ARouter.getInstance().navigation(MineService.class);
        assertTrue(service.instanceofLocalFragment(local.localFragment));

        Object before = ReflectionHelpers.getField(local.localFragment, "localResCountTask");
        service.updateLocalResCountInfo(local.localFragment);
        GetLocalResCountTask after = ReflectionHelpers.getField(local.localFragment, "localResCountTask");
        assertNotSame(before, after);
        // the new count runs on the app's IO pool; it ends (not cancelled) before the test does
        after.get(10, TimeUnit.SECONDS);
    }

    /** The fold main tab's local page, which ThemeFragmentManager takes by its route, is known and recounts too. */
    @Test
    public void foldLocalPageFoundByItsRouteRecountsItsResources() throws Exception {
        ThreadManager.instance = null; // fresh worker threads, as a new process has (the JVM's may wait on earlier tests' requests)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fold = (Fragment) ARouter.getInstance().build("/MineModule/LocalFragmentForFold").navigation();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fold).commitNow();
        MineService service = ARouter.getInstance().navigation(MineService.class);
        assertTrue(service.instanceofLocalFragment(fold));

        Object before = ReflectionHelpers.getField(fold, "localResCountTask");
        service.updateLocalResCountInfo(fold);
        GetLocalResCountTask after = ReflectionHelpers.getField(fold, "localResCountTask");
        assertNotSame(before, after);
        // the new count runs on the app's IO pool; it ends (not cancelled) before the test does
        after.get(10, TimeUnit.SECONDS);
    }
}
