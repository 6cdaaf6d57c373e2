package aigc;

/**
 * The report of one AI request: its api type, start time and total cost in milliseconds, the
 * timing of its phase and the metrics of its HTTP call, when measured.
 */
public class AIGCResponse {
    public int apiType;
    public long startTime;
    public int costTime;
    public AIGCTiming timing;
    public RequestMetrics requestMetrics;

    @Override
    public String toString() {
        return "AIGCResponse{apiType=" + apiType + ", startTime=" + startTime + ", costTime=" + costTime
                + ", timing=" + timing + ", requestMetrics=" + requestMetrics + "}";
    }
}
