/*
 * Holds one shared TraceListener instance, created when the class loads.
 */
package app.trace;

public abstract class TraceDbConstants {

    public static final TraceListener defaultListener = new TraceListener();

}
