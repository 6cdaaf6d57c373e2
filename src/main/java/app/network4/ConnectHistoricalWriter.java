/*
 * Writes one connection-history record to the NetworkSDK_connect_historical_behavior table when
 * handed a database. The record's values are fixed at construction, and type picks the write: 0
 * inserts a new row, while any other value updates the rows whose ip and network_id match.
 * onReceiveValue is the entry point and passes its argument straight to writeToDatabase.
 */
package app.network4;

import android.webkit.ValueCallback;

import app.actionmode.MultiPurposeHolder;
import app.helper.CommonUtils2;
import app.retry.RetrySqlQuery;
import app.sqlite.SQLiteManager;
import app.theme2.TableInfo;

/**
 * 数据库写
 */
public final class ConnectHistoricalWriter implements ValueCallback {
    public final String ip;
    public final String networkId;
    public final int num;
    public final int successNum;
    public final int connectNum;
    public final long tcpConnectTime;
    public final long receiveResponseTime;
    public final long saveTime;
    /**
     * Selects insert (0) or update (any other value) in writeToDatabase.
     */
    public final int type;

    /**
     * 构造函数
     */
    public ConnectHistoricalWriter(String ip, String networkId, int num, int successNum, int connectNum,
                                   long tcpConnectTime, long receiveResponseTime, long saveTime, int type) {
        this.type = type;
        this.ip = ip;
        this.networkId = networkId;
        this.num = num;
        this.successNum = successNum;
        this.connectNum = connectNum;
        this.tcpConnectTime = tcpConnectTime;
        this.receiveResponseTime = receiveResponseTime;
        this.saveTime = saveTime;
    }

    @Override
    public void onReceiveValue(Object sqlites) {
        // Either branch forwards to writeToDatabase, which makes the type split itself. The cast
        // runs outside any try, so a value that is not an SQLiteManager throws ClassCastException
        // to the caller, while null passes through.
        switch (type){
            case 0:
                writeToDatabase((SQLiteManager) sqlites);
                break;
            default:
                writeToDatabase((SQLiteManager) sqlites);
                break;
        }
    }

    public void writeToDatabase(SQLiteManager sqlites) {
        switch (type){
            case 0:
                // A null database is logged and the write is skipped, so nothing is stored.
                if (sqlites == null) {
                    CommonUtils2.logDebug("ConnectHistoricalBehaviorDataBase", "sqlites is null");
                    return;
                } else {
                    try {
                        // Each column value is staged on the holder before insertRow is called to
                        // add the row; a failure anywhere is logged at debug level and swallowed.
                        MultiPurposeHolder update = sqlites.getUpdate("NetworkSDK_connect_historical_behavior");
                        update.addColumnValue(ip, "ip");//IP
                        update.addColumnValue(networkId, "network_id");// networkId
                        update.addColumnValue(num, "num");
                        update.addColumnValue(successNum, "success_num");//成功次数
                        update.addColumnValue(connectNum,"connect_num");// 连接次数
                        update.addColumnValue(tcpConnectTime, "tcp_connect_time");// tcp连接时长
                        update.addColumnValue(receiveResponseTime, "receive_response_time");
                        update.addColumnValue(saveTime, "save_time");
                        update.insertRow();

                    } catch (Exception e) {
                        CommonUtils2.logDebug("ConnectHistoricalBehaviorDataBase", "exception" + e.toString());
                    }
                }
                break;
            default:
                if (sqlites == null) {
                    CommonUtils2.logDebug("ConnectHistoricalBehaviorDataBase", "sqlites is null");
                    return;
                } else {
                    try {
                        TableInfo update = sqlites.getTableInfo("NetworkSDK_connect_historical_behavior");
                        // Only rows with this exact ip and network_id are targeted; the set calls
                        // then overwrite their counters, timings and save time with this record's
                        // values.
                        update.where(RetrySqlQuery.newCondition(ip, "ip"));
                        update.and(RetrySqlQuery.newCondition(networkId, "network_id"));
                        update.set(num, "num");
                        update.set(successNum, "success_num");//成功次数
                        update.set(connectNum,"connect_num");// 连接次数
                        update.set(tcpConnectTime, "tcp_connect_time");// tcp连接时长
                        update.set(receiveResponseTime, "receive_response_time");
                        update.set(saveTime, "save_time");
                        update.execute();

                    } catch (Exception e) {
                        // Unlike the insert path, update failures are logged at error level.
                        CommonUtils2.logError("ConnectHistoricalBehaviorDataBase", "updateConnectHistoricalBehavior failed " + e.toString());
                    }
                }
                break;
        }
    }
}
