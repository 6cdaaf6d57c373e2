package com.vivo.network.okhttp3;

import android.content.Context;
import capture.CaptureDataManager;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import net.fendalix.ReportPayload;

// Stands in for com.vivo.network.okhttp3.EventListener of the vendor SDK, which the build lacks.
public class EventListener {
    public Object NetworkState;
    public Object DeviceUtils;
    public Object ClientNetworkInfoHolder;
    public Object ClientNetworkInfo;
    public void captureDnsInfo() {}
    public void dnsStrategy(int p0) {}
    public void proxyType(String p0) {}
    public void deviceInfo(Context p0) {}
    public void clientNetworkInfo(Context p0) {}
    public void connectionReleased(Call p0, Connection p1) {}
    public void tcpConnectEnd() {}
    public void tcpConnectStart() {}
    public void readResponseBodyCompleteTimeStamp(long p0) {}
    public void connectFailed(Call p0, InetSocketAddress p1, Proxy p2, Protocol p3, IOException p4) {}
    public void cancelFlag(boolean p0) {}
    public void optimalRoutingModelFlag(String p0) {}
    public void decompressionAlgorithm(String p0) {}
    public void secureConnectStart(Call p0) {}
    public void secureConnectEnd(Call p0, Handshake p1) {}
    public void connectStart(Call p0, InetSocketAddress p1, Proxy p2) {}
    public void sendRequestToReceiveResponseHeaderTime(long p0) {}
    public void contentLength(long p0) {}
    public void callStart(Call p0) {}
    public void isDnsFromCache(boolean p0) {}
    public void connectEnd(Call p0, InetSocketAddress p1, Proxy p2, Protocol p3) {}
    public void responseBodyStart(Call p0) {}
    public void rangeRequestHeader(String p0) {}
    public void responseBodyEnd(Call p0, long p1) {}
    public void callEnd(Call p0) {}
    public void callFailed(Call p0, IOException p1) {}
    public void captureNetworkRouteInfo() {}
    public void captureRequestInfo() {}
    public void requestUrl(String p0) {}
    public void setConnectPredictionInfo(String p0) {}
    public void resetDnsInfo() {}
    public void responseCode(int p0) {}
    public void requestConsumeTime(long p0) {}
    public void requestExceptionInfo(String p0) {}
    public void resetRequestInfo() {}
    public void httpDnsResponseCode(int p0) {}
    public void dnsResultIp(String p0) {}
    public void dnsErrorInfo(String p0) {}
    public void serverIpAddressList(String[] p0) {}
    public void serverIp(String p0) {}
    public void connectionId(int p0) {}
    public void connectionCreateTime(long p0) {}
    public void connectionIdleTime(long p0) {}
    public void domain(String p0) {}
    public void addAllCaptureDnsInfo() {}
    public void addAllCaptureRequestsInfo() {}
    public void connectionAcquired(Call p0, Connection p1) {}
    public void dnsStart(Call p0, String p1) {}
    public void dnsEnd(Call p0, String p1, List p2) {}
    public void port(int p0) {}
    public void protocolName(String p0) {}
    public void httpDnsProvider(int p0) {}
    public void isUseCronet(boolean p0) {}
    public void formalDomain(boolean p0) {}
    public void dnsPhase(String p0) {}
    public void httpDnsServerIp(String p0) {}
    public void httpDnsStatusCode(int p0) {}
    public void dnsHost(String p0) {}
    public void exceptionInfo(String p0) {}
    public void httpDnsScheme(String p0) {}
    public void dnsCost(long p0) {}
    public void dnsStatus(boolean p0) {}
    public void setCurrentUseConnection(Object p0) {}
    public void setCurrentUseHttp2Codec(Object p0) {}
    public void setDnsType(int p0) {}
    public int getDnsType() { return 0; }
    public ReportPayload getCaptureDataManagerBuilder() { return null; }
    public List getTriedRoutes() { return null; }
    public static class RequestContext {
        public Object dnsInfo;
        public Object dnsInfoList;
        public Object info;
        public Object columns;
        public Object SdkConfig;
        public Object DeviceUtils;
        public RequestContext() {
        }
        public RequestContext(int p0) {
        }
        public void setCurrentUseConnection(Object p0) {}
        public void setCurrentUseHttp2Codec(Object p0) {}
        public void resetRequestInfo() {}
        public void resetDnsInfo() {}
        public void callStart(Object p0) {}
        public void callEnd(Object p0) {}
        public void callFailed(Object p0, IOException p1) {}
        public void tcpConnectStart() {}
        public void tcpConnectEnd() {}
        public void secureConnectStart(Object p0) {}
        public void secureConnectEnd(Object p0, Handshake p1) {}
        public void dnsStart(Object p0, String p1) {}
        public void dnsEnd(Object p0, String p1, List<InetAddress> p2) {}
        public void connectionAcquired(Object p0, Connection p1) {}
        public void requestHeadersStart(Object p0) {}
        public void requestHeadersEnd(Object p0, Object p1) {}
        public void responseHeadersStart(Object p0) {}
        public void responseHeadersEnd(Object p0, Object p1) {}
        public void requestBodyStart(Object p0) {}
        public void requestBodyEnd(Object p0, long p1) {}
        public void responseBodyStart(Object p0) {}
        public void responseBodyEnd(Object p0, long p1) {}
        public void connectionReleased(Object p0, Connection p1) {}
        public void connectStart(Object p0, InetSocketAddress p1, Proxy p2) {}
        public void connectEnd(Object p0, InetSocketAddress p1, Proxy p2, Protocol p3) {}
        public void connectFailed(Object p0, InetSocketAddress p1, Proxy p2, Protocol p3, IOException p4) {}
        public void connectionId(int p0) {}
        public void proxyType(String p0) {}
        public void protocolName(String p0) {}
        public CaptureDataManager getCaptureDataManagerBuilder() { return null; }
        public void domain(String p0) {}
        public void port(int p0) {}
        public int getDnsType() { return 0; }
        public void serverIpAddressList(String[] p0) {}
        public void serverIp(String p0) {}
        public void deviceInfo(Context p0) {}
        public void clientNetworkInfo(Context p0) {}
        public void requestUrl(String p0) {}
        public void httpDnsScheme(String p0) {}
        public void httpDnsServerIp(String p0) {}
        public void dnsResultIp(String[] p0) {}
        public void dnsStatus(boolean p0) {}
        public void captureNetworkRouteInfo() {}
        public void captureRequestInfo() {}
        public void captureDnsInfo() {}
        public void exceptionInfo(String p0) {}
        public void addAllCaptureRequestsInfo() {}
        public void addAllCaptureDnsInfo() {}
        public void dnsPhase(String p0) {}
        public void dnsHost(String p0) {}
        public void formalDomain(boolean p0) {}
        public void dnsErrorInfo(String p0) {}
        public void contentLength(long p0) {}
        public void rangeRequestHeader(String p0) {}
        public void responseCode(int p0) {}
        public void requestExceptionInfo(String p0) {}
        public void requestConsumeTime(long p0) {}
        public void isUseCronet(boolean p0) {}
        public void connectionIdleTime(long p0) {}
        public void connectionCreateTime(long p0) {}
        public void setDnsType(int p0) {}
        public void dnsStrategy(int p0) {}
        public void isDnsFromCache(boolean p0) {}
        public void httpDnsProvider(int p0) {}
        public void sendRequestToReceiveResponseHeaderTime(long p0) {}
        public void dnsCost(long p0) {}
        public void httpDnsResponseCode(int p0) {}
        public void readResponseBodyCompleteTimeStamp(long p0) {}
        public void httpDnsStatusCode(int p0) {}
    }

    public static class NetworkState {
    }

    public static class CaptureConfig {
        public Object enabled;
    }

    public static class ClientNetworkInfo {
        public void refresh() {}
    }

}
