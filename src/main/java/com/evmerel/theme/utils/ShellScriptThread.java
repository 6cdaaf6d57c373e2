/*
 * Thread that looks up a daemon binder by service name. If an interface is obtained, it runs the
 * command through it and stores the returned text in result. The caller should read result once
 * the thread has finished, for example after join.
 */
package com.evmerel.theme.utils;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Runs a shell command through the daemon service and keeps its output.
 */
public final class ShellScriptThread extends Thread {

    public final String command;
    public String result;

    /**
     * result keeps this starting value whenever the service is missing or the call fails.
     */
    public ShellScriptThread(String command, String result) {
        this.command = command;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Any failure, including an exception from the lookup itself, is logged and leaves
            // result unchanged.
            IBinder binder = ServiceManager.getService("vivo_daemon.service");
            VivoDaemonInterface daemonInterface = VivoDaemonInterface.asInterface(binder);
            if (daemonInterface != null) {
                try {
                    result = daemonInterface.runShellWithResult(command);
                    ThemeLog.d("RunScriptUtils", "result=" + result);
                } catch (RemoteException e) {
                    ThemeLog.e("RunScriptUtils", e.getMessage());
                }
            }
        } catch (Exception e) {
            ThemeLog.e("RunScriptUtils", e.getMessage());
        }
    }
}
