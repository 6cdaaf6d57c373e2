/*
 * Holds a lock duration and the resource and value array that the manager passes to the
 * performance service. Builder.Build is the only way to create one, because the constructor is
 * private.
 */
package com.vivo.videoeditorsdk.business.boost;

import java.util.Arrays;

public class VBoostFrameworkRequest {
    private int duration;
    private int[] acquireList;

    private VBoostFrameworkRequest(int duration, int[] acquireList) {
        this.duration = duration;
        // The array is stored as passed, and getAcquireList returns that same array, so the
        // caller's changes show through.
        this.acquireList = acquireList;
    }

    public int[] getAcquireList() {
        return acquireList;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "VBoostFrameworkRequest{duration=" + this.duration + ", acquireList=" + Arrays.toString(this.acquireList) + '}';
    }

    public static class Builder {
        public static VBoostFrameworkRequest Build(int duration, int[] acquireList) {
            return new VBoostFrameworkRequest(duration, acquireList);
        }
    }
}
