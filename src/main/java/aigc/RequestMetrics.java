/*
 * Holds the timing figures of one HTTP call as public fields that callers fill in and read
 * directly, and toString prints every field in declaration order for logging.
 */
package aigc;

/**
 * Phase costs of one HTTP request, in milliseconds; path is the request path without host.
 */
public class RequestMetrics {
    public String path;
    public long startTime;
    /**
     * Cost of the whole request; the phase costs below are stored separately, and nothing here
     * checks that they add up to it.
     */
    public int totalCost;
    public int dnsCost;
    public int connectCost;
    public int secureConnectCost;
    public int requestHeadersCost;
    public int requestBodyCost;
    public int responseHeadersCost;
    public int responseBodyCost;

    @Override
    public String toString() {
        return "RequestMetrics{path=" + path + ", startTime=" + startTime + ", totalCost=" + totalCost
                + ", dnsCost=" + dnsCost + ", connectCost=" + connectCost + ", secureConnectCost=" + secureConnectCost
                + ", requestHeadersCost=" + requestHeadersCost + ", requestBodyCost=" + requestBodyCost
                + ", responseHeadersCost=" + responseHeadersCost + ", responseBodyCost=" + responseBodyCost + "}";
    }
}
