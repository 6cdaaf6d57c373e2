/*
 * Callback told whether the page currently accepts clicks.
 */
package com.evmerel.theme.player;

public interface ClickGuard {
    void canClick(boolean pageInteractable);
}
