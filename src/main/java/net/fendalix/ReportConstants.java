/*
 * Holds one shared boxed Boolean constant, DISABLED, set to false.
 */
package net.fendalix;

public abstract class ReportConstants {
    public static final Boolean DISABLED = false;
}
