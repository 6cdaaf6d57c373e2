/*
 * Fallback StringProvider that getStringProvider caches when none is set; every lookup, formatted
 * or not, yields an empty string.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.modulebridge.bridge.StringProvider;

final class EmptyStringProvider implements StringProvider {
    EmptyStringProvider() {
    }

    public final String getString(String stringName) {
        return "";
    }

    public final String getFormattedString(String... formatArg) {
        return "";
    }

    public final String findString(String stringName) {
        return "";
    }
}
