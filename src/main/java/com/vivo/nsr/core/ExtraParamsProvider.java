/*
 * Supplies the raw HashMap that each NsrData takes as its extraParams when it is constructed.
 */
package com.vivo.nsr.core;

import java.util.HashMap;

public interface ExtraParamsProvider {
    HashMap getExtraParams();
}
