package com.evmerel.theme.utils;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Client view of the system daemon service ("vivo_daemon.service"), which runs shell commands
 * for the app. Only a binder that carries this interface in-process is used; any other binder,
 * or none, gives null, so callers skip the command.
 */
public interface VivoDaemonInterface extends IInterface {
    String DESCRIPTOR = "com.evmerel.theme.utils.VivoDaemonInterface";

    /** Runs the command and returns its output. */
    String runShellWithResult(String command) throws RemoteException;

    static VivoDaemonInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof VivoDaemonInterface ? (VivoDaemonInterface) local : null;
    }
}
