package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.base.MessageHandler;

// Stands in for the video editor SDK's monitor, which the build lacks: one message handler on its
// own thread that runs the editor's timeout and watch messages.
public final class VEMonitor extends MessageHandler {
    private static volatile VEMonitor sInstance;

    private VEMonitor() {
        super("VEMonitor", 1); // 1: a runner on its own thread (TaskRunner.create)
    }

    public static VEMonitor get() {
        if (sInstance == null) {
            synchronized (VEMonitor.class) {
                if (sInstance == null) {
                    sInstance = new VEMonitor();
                }
            }
        }
        return sInstance;
    }

    /** Starts the monitor thread, if it is not running yet. */
    public static void start() {
        get();
    }
}
