/*
 * Holds one connection-history record, with counters and timings for an ip on a network plus the
 * time it was saved, and renders it as JSON text.
 */
package app.network4;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 保存历史连接行为的成员类
 */
public final class ConnectHistoricalBehavior {

    public final String ip;
    public final String networkId;
    /**
     * The counters and timings can be changed after construction; ip, networkId and saveTime
     * cannot.
     */
    public int num;
    public int successNum;
    public int connectNum;
    public long tcpConnectTime;
    public long receiveResponseTime;
    public final long saveTime;

    /**
     * 构造函数
     * @param ip ip地址
     * @param networkId networkId
     * @param tcpConnectTime TCP连接时间
     */
    public ConnectHistoricalBehavior(String ip, String networkId, int num, int successNum, int connectNum, long tcpConnectTime, long receiveResponseTime, long saveTime) {
        this.ip = ip;
        this.networkId = networkId;
        this.num = num;
        this.successNum=successNum;
        this.connectNum=connectNum;
        this.tcpConnectTime = tcpConnectTime;
        this.receiveResponseTime = receiveResponseTime;
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        // Every value goes in as a string, so the JSON carries "num":"3" rather than a number; a
        // null networkId becomes the text "null" through String.valueOf.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("ip", ip);
        parameters.put("networkId", String.valueOf(networkId));
        parameters.put("num", String.valueOf(num));
        parameters.put("successNum", String.valueOf(successNum));
        parameters.put("connectNum", String.valueOf(connectNum));
        parameters.put("tcpConnectTime", String.valueOf(tcpConnectTime));
        parameters.put("receiveResponseTime", String.valueOf(receiveResponseTime));
        parameters.put("saveTime", String.valueOf(saveTime));
        return new JSONObject(parameters).toString();
    }
}
