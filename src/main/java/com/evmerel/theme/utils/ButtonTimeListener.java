/*
 * Callback interface with one no-argument method for implementers to supply.
 */
package com.evmerel.theme.utils;

public interface ButtonTimeListener {
    void upDataBtnTime();
}
