/*
 * Holds one LocalFlipManager, created when this holder class is initialized.
 */
package com.evmerel.theme.ixtavo.manager;

public abstract class ManagerInstanceHolder {
    public static final LocalFlipManager instance = new LocalFlipManager();
}
