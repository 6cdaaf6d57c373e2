/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.vivo.logbuffer.common.log;

public interface LogMarker {
}
