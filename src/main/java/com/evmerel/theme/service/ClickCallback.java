/*
 * Callback that receives a clicked position and returns an int.
 */
package com.evmerel.theme.service;

public interface ClickCallback {
    int click(int position);
}
