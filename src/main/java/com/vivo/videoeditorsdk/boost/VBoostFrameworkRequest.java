/*
 * Pairs a lock duration with its resource array. Requests are created through Builder.Build and
 * carried as Message.obj to the boost thread. The array is stored and returned without copying,
 * and toString feeds the acquire log line.
 */
package com.vivo.videoeditorsdk.boost;

import java.util.Arrays;

public class VBoostFrameworkRequest {
    private int duration;

    private int[] acquireList;

    private VBoostFrameworkRequest(int duration, int[] acquireList) {
        this.duration = duration;
        this.acquireList = acquireList;
    }

    public int[] getAcquireList() {
        return this.acquireList;
    }

    public int getDuration() {
        return this.duration;
    }

    public static class Builder {
        public static VBoostFrameworkRequest Build(int duration, int[] acquireList) {
            return new VBoostFrameworkRequest(duration, acquireList);
        }
    }

    @Override
    public String toString() {
        return "VBoostFrameworkRequest{duration=" + this.duration + ", acquireList=" + Arrays.toString(this.acquireList) + '}';
    }
}
