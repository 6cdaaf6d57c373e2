/*
 * Groups the ControlListener callbacks for play-state changes, load-task restarts and action
 * updates.
 */
package com.evmerel.theme.player;

public interface ControlContainer {

    interface ControlListener {
        void playStateChange(int i);

        void restartLoadTask();

        void updateAction(int action);
    }
}
