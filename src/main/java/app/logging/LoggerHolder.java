package app.logging;

/**
 * Both fields start null, and nothing in this class assigns them.
 */
public final class LoggerHolder {
    public static com.vivo.v5.common.d.a_2.b_2 logger;
    public static com.vivo.v5.common.d.a_2.b_2 traceLogger;
}
