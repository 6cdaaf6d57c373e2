package app.stat;

/**
 * Plain holder for a cloud call's name, total time and per-phase durations: DNS, connect, secure
 * connect, request headers and body, and response headers and body. toString prints every field
 * except startTime.
 */
public final class CloudStat {
    public String apiName;
    public long startTime;
    public int total;
    public int dnsTime;
    public int connectTime;
    public int secureConnectTime;
    public int requestHeadersTime;
    public int requestBodyTime;
    public int responseHeadersTime;
    public int responseBodyTime;


    @Override
    public String toString() {
        return "{apiName=" + this.apiName + ", total=" + this.total + ", dns=" + this.dnsTime + ", connect=" + this.connectTime + ", secureConnect=" + this.secureConnectTime + ", requestHeaders=" + this.requestHeadersTime + ", requestBody=" + this.requestBodyTime + ", responseHeaders=" + this.responseHeadersTime + ", responseBody=" + this.responseBodyTime + "}";
    }
}
