/*
 * Shares one LocalNovolandResManager, created at class initialization, through a static field.
 */
package com.evmerel.theme.ixtavo.manager;

public abstract class ResManagerHolder {

    public static final LocalNovolandResManager instance = new LocalNovolandResManager();
}
