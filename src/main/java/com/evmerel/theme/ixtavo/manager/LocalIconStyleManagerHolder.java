/*
 * Holds one LocalIconStyleManager, created when this holder class is initialized.
 */
package com.evmerel.theme.ixtavo.manager;

public abstract class LocalIconStyleManagerHolder {
    public static final LocalIconStyleManager instance = new LocalIconStyleManager();
}
