package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the app's route tables with ARouter as its build's register plugin does: by handing
 * each class of this package to LogisticsCenter.register, which takes the root, provider and
 * interceptor tables and passes over the rest. On a device ARouter finds them in the dex files;
 * on the JVM there are none to scan. The app has already called ARouter.init at its start.
 */
public final class RouteTables {
    private RouteTables() {
    }

    /** The top-level classes of the route package in the main build, and ARouter's own tables. */
    public static List<String> classNames() throws Exception {
        File dir = new File(ARouter$$Group$$mine.class.getResource("ARouter$$Group$$mine.class").toURI()).getParentFile();
        List<String> names = new ArrayList<>(List.of(ARouter$$Root$$arouterapi.class.getName(),
                ARouter$$Providers$$arouterapi.class.getName()));
        for (String file : dir.list()) {
            if (file.endsWith(".class") && !file.matches(".*\\$\\d+\\.class")) {
                names.add(RouteTables.class.getPackage().getName() + "." + file.substring(0, file.length() - 6));
            }
        }
        return names;
    }

    /** Registers the tables, then runs ARouter's after-init step, which looks up its interceptor service. */
    public static void registerAll() throws Exception {
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String name : classNames()) {
            register.invoke(null, name);
        }
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }
}
