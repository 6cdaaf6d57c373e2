/*
 * Binder callback contract for freeform window events: additions, removals, minimizing and
 * restoring, focus and state changes, persistence-map updates and movable-icon visibility.
 * VivoFreeformCallbackStub decodes incoming transactions into these methods.
 */
package vivo.app.vivofreeform;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IVivoFreeformCallback extends IInterface {
    /**
     * Interface token that the stub attaches, checks with enforceInterface and returns for
     * INTERFACE_TRANSACTION.
     */
    String DESCRIPTOR = "vivo.app.vivofreeform.IVivoFreeformCallback";

    void getMaxVivoFreeformNum(int i) throws RemoteException;

    void notifyVivoFreeFormMinimizeStatus(Bundle bundle) throws RemoteException;

    void onMovableIconShowOrHideDescriptions(boolean z) throws RemoteException;

    void onVivoFreeformAdded(boolean z, int i) throws RemoteException;

    void onVivoFreeformFocusChanged(int i) throws RemoteException;

    void onVivoFreeformMinimized(ComponentName componentName, int i, int i2) throws RemoteException;

    void onVivoFreeformPersistenceMapChanged(List<Bundle> list) throws RemoteException;

    void onVivoFreeformRemoved(boolean z, int i) throws RemoteException;

    void onVivoFreeformStateChanged(int i, VivoFreeformTaskInfo vivoFreeformTaskInfo) throws RemoteException;

    void onVivoFreeformUnMinimized(int i) throws RemoteException;
}
