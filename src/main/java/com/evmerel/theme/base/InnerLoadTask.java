/*
 * Wraps one InnerItzLoader call as a Callable, so the work can run wherever a Callable is
 * accepted. The constructor used fixes the mode, and call() forwards every stored field unchanged
 * to one of two static InnerItzLoader methods. Both branches get the same seven arguments in the
 * same order, so only the mode decides which work runs.
 */
package com.evmerel.theme.base;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class InnerLoadTask implements Callable {

    // 0 runs invokeCopyThemeTask, otherwise invokeProcessThemeCopy
    public final int mode;

    public final InnerItzLoader loader;
    public final File dir;
    public final Context context;
    public final String tag;
    public final String name;
    public final ArrayList list;

    public final int resType;

    /**
     * Told apart from the other constructor only by its parameter order (loader, context, list,
     * ...); using it sets mode 0.
     */
    public InnerLoadTask(
            InnerItzLoader loader, Context context,
            ArrayList list, String tag, int resType, File dir,
            String name) {
        this.mode = 0;
        this.loader = loader;
        this.context = context;
        this.list = list;
        this.tag = tag;
        this.resType = resType;
        this.dir = dir;
        this.name = name;
    }

    /**
     * Takes the same fields in a different parameter order, and that order is what selects mode 1.
     */
    public InnerLoadTask(
            InnerItzLoader loader, File dir, Context context,
            String tag, String name, ArrayList list, int resType) {
        this.mode = 1;
        this.loader = loader;
        this.dir = dir;
        this.context = context;
        this.tag = tag;
        this.name = name;
        this.list = list;
        this.resType = resType;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        InnerItzLoader loader = this.loader;

        // Any mode other than 0 takes the second branch.
        if (mode == 0) {
            return InnerItzLoader.invokeCopyThemeTask(loader, context, list, tag, resType, dir, name);
        } else {
            return InnerItzLoader.invokeProcessThemeCopy(loader, context, list, tag, resType, dir, name);
        }
    }
}
