/*
 * Pairs a mutable int count with its own ReentrantLock; the class itself never takes the lock.
 */
package cache;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public final ReentrantLock lock = new ReentrantLock();
    public int count;
}
