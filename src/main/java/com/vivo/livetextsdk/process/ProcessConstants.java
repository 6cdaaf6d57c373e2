/*
 * Holds one ScanCodeManager created at class load and shared statically.
 */
package com.vivo.livetextsdk.process;

public abstract class ProcessConstants {
    public static final ScanCodeManager processor = new ScanCodeManager();
}
