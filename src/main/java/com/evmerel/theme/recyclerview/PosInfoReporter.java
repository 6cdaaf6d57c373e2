/*
 * Receives a list's memory key and its exposed first and last positions.
 */
package com.evmerel.theme.recyclerview;

public interface PosInfoReporter {
    void reportPosInfo(int key, int[] positions);
}
