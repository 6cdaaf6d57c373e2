package aigc;

/**
 * Start time of a phase and its duration in milliseconds, 0 until measured.
 */
public class AIGCTiming {
    public long startTime;
    public int duration;

    @Override
    public String toString() {
        return "AIGCTiming{startTime=" + startTime + ", duration=" + duration + "}";
    }
}
