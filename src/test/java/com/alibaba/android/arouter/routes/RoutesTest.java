package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * Gives the activity started from the context, once there: ARouter runs its interceptors on its own threads and
     * then starts the activity through the main looper (null if none starts within ten seconds: a busy machine outran three).
     */
    public static Intent awaitStartedActivity(ContextWrapper from) throws InterruptedException {
        Intent started = shadowOf(from).getNextStartedActivity();
        for (int i = 0; started == null && i < 1000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
        }
        return started;
    }

    /** Every route and provider of the tables in the build leads through ARouter to its target. */
    @Test
    public void everyRouteAndProviderReachesItsTarget() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Map<String, RouteMeta> routes = new HashMap<>();
        Map<String, RouteMeta> providers = new HashMap<>();
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        for (String name : RouteTables.classNames()) {
            Object table = Class.forName(name).getConstructor().newInstance();
            if (table instanceof IRouteRoot) {
                ((IRouteRoot) table).loadInto(groups);
            } else if (table instanceof IProviderGroup) {
                ((IProviderGroup) table).loadInto(providers);
            }
        }
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.getConstructor().newInstance().loadInto(routes);
        }
        assertTrue(routes.size() + " routes", routes.size() > 40);
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            RouteMeta meta = route.getValue();
            Object target = ARouter.getInstance().build(route.getKey()).navigation(app);
            boolean reached;
            if (meta.getType() == RouteType.ACTIVITY) {
                // ARouter runs the interceptors on its own threads, then starts the activity
                // through the main looper.
                Intent started = awaitStartedActivity(app);
                // A page marked as needing login (extra bit 16) is stopped by LoginInterceptor, as
                // nobody is signed in here.
                reached = (meta.getExtra() & 16) == 16 ? started == null
                        : started != null && meta.getDestination().getName().equals(started.getComponent().getClassName());
            } else {
                reached = meta.getDestination().isInstance(target);
            }
            if (!reached) {
                failed.add(route.getKey());
            }
        }
        for (Map.Entry<String, RouteMeta> provider : providers.entrySet()) {
            // A provider is reached through its route group, whose root table may still be out of the build.
            if (!groups.containsKey(provider.getValue().getGroup())) {
                continue;
            }
            Object service = ARouter.getInstance().navigation(Class.forName(provider.getKey()));
            if (!provider.getValue().getDestination().isInstance(service)) {
                failed.add(provider.getKey());
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
