package com.evmerel.theme;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Os.readlink as on a device: the link's target, or ErrnoException when the path is no link
 * (the JVM host otherwise answers null, which no device does).
 */
@Implements(Os.class)
public class ShadowOsReadlink {
    @Implementation
    protected static String readlink(String path) throws ErrnoException {
        try {
            return Files.readSymbolicLink(Paths.get(path)).toString();
        } catch (IOException | UnsupportedOperationException | SecurityException e) {
            throw new ErrnoException("readlink", OsConstants.ENOENT);
        }
    }
}
