/*
 * BiFunction whose behaviour is picked by kind, shaped like a key/current-value remapping
 * function. Kind 0 returns a FileAccessLock for a path: it reuses the current lock only while its
 * channel is open and otherwise creates a new one. Kind 1 hands k and v to a commons-lang
 * Functions.FailableBiFunction, and every other kind to a Failable FailableBiFunction. Both
 * helpers rethrow checked exceptions as unchecked ones. argument holds the lock path for kind 0
 * and the function otherwise.
 */
package com.evmerel.theme.utils;

import java.nio.channels.FileChannel;
import java.util.function.BiFunction;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;

public final class DelegatingBiFunction implements BiFunction {
    public final int kind;
    public final Object argument;

    public DelegatingBiFunction(final int kind, final Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object apply(Object k, Object v) {
        switch (kind) {
            case 0:
                final String lockFilePath = (String) argument;
                final String filePath = (String) k;
                final FileAccessLock lock = (FileAccessLock) v;
                ThemeLog.d("SafeFileAccess", "getLock: k = " + filePath + ", v = " + lock);
                if (lock == null) {
                    // The new lock is built from the captured argument path, not from the key k.
                    return new FileAccessLock(lockFilePath);
                }
                final FileChannel channel = (FileChannel) ((FileAccessLock) lock).channelRef.get();
                ThemeLog.d("SafeFileAccess", "getLock: channel = " + channel);

                // A lock whose channel reference is gone or closed cannot guard the file any more,
                // so it is replaced rather than returned.
                if (channel == null || !channel.isOpen()) {
                    return new FileAccessLock(lockFilePath);
                }
                return lock;
            case 1:
                return Functions.apply((Functions.FailableBiFunction) argument, k, v);
            default:
                return Failable.apply((FailableBiFunction) argument, k, v);
        }
    }
}
