package point;

/**
 * Event-bus message that new points were reported; the launcher screen then shows the points red
 * dot again.
 */
public final class PointReportMessage {
}
