/*
 * Two public static reflective class handles, shared by any code that assigns or reads them.
 */
package app.logging;

public final class LoggerHolder {
    public static com.vivo.v5.common.reflect.ReflectHelper.ReflectClass logger;
    public static com.vivo.v5.common.reflect.ReflectHelper.ReflectClass traceLogger;
}
