/*
 * Rebinds the message service when its binder dies. It unlinks itself, clears the manager's
 * binding state and requests a new bind. It then sets resetPending, so the next onServiceConnected
 * runs its reconnect step.
 */
package app.syribex;

import android.os.IBinder;

import app.msg.MsgManagerProxy;

public final class SkinServiceDeathRecipient implements IBinder.DeathRecipient {
    public final SkinServiceConnection connection;

    public SkinServiceDeathRecipient(final SkinServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void binderDied() {
        SkinServiceConnection connection = this.connection;
        SyriBexAbilityManager manager = connection.manager;
        // Drop the dead binder, then bind again
        if (manager.msgManager != null) {
            ((MsgManagerProxy) manager.msgManager).remote.unlinkToDeath(
                    connection.manager.deathRecipient, 0);
            connection.manager.bound = false;
            connection.manager.msgManager = null;
        }
        connection.manager.bindService();
        connection.manager.resetPending = true;
    }
}
