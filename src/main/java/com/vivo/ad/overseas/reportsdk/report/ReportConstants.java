/*
 * Central constants for the reporting pipeline: the database name and schema version, queue and
 * throttling limits, report table column names, request parameter keys, URL placeholders, event
 * type codes and click areas.
 */
package com.vivo.ad.overseas.reportsdk.report;

public class ReportConstants {

    public static final String UTF8_CHARSET = "utf-8";

    public static final String DB_NAME = "overseasad.db";
    public static final int DB_VERSION = 3;

    public static final int CONTINUOUS_SEND_LIMIT = 10;         //连续发送请求的最大数量
    /**
     * Maximum number of rows SQLiteReportQueue keeps; adding at this size first deletes the
     * earliest rows.
     */
    public static final int REPORT_QUEUE_CAPACITY = 500;
    /**
     * ReportRequest.checkCount uses this both as the idle gap that resets the send counter and as
     * the sleep length once the burst limit is passed.
     */
    public static final int WAITING_TIMEOUT_MILLISECONDS = 5000;
    public static final int RELAX_TIME_MILLISECONDS = 5000;
    /**
     * A report whose failed count reaches this value is deleted instead of saved for retry, so a
     * new report gets at most five send attempts.
     */
    public static final int FAILED_RETRY = 5;

    public interface TableReport {
        String TABLE_NAME = "report";
        String COLUMN_ID = "id";
        String COLUMN_EVENT_TYPE = "event_type";
        String COLUMN_FAILED_COUNT = "failed_count";
        String COLUMN_GENERATE_TIME = "generate_time";
        String COLUMN_INSERT_TIME = "insert_time";
        String COLUMN_JSON_PARAMS = "json_params";
        String COLUMN_URL = "url";
        String REQUEST_METHOD = "request_method";
        String REQUEST_HEADER = "request_header";
        String REQUEST_JSON = "request_json";
    }

    public interface TrackingLinkRequestParams {
        String reqId = "reqId";
        String clientIp = "clientIp";
        String countryCode = "countryCode";
        String PAGE_ID = "PAGE_ID";
        String mediaVersion = "MEDIA_VERSION";
        String extParam = "EXT_PARAM";
        String mediaPackage = "MEDIA_PKG";
        String sdkVersion = "SDK_VERSION";
        String clientUa = "CLIENT_UA";
        String gaid = "gaid";
        String clickId = "clickId";
        String tsType = "tsType";
        String packageName = "packageName";
        String osVersion = "OS_VERSION";
        String attachment = "attachment";
    }

    public interface ReportParams {
        /**
         * Placeholder that Report.getUrl and Report.getRequestJson replace with the current time
         * in milliseconds.
         */
        String EVENT_TIME = "<EVENT_TIME>";
        String TS = "__TS__";
        String CLICK_AREA = "__CLICK_AREA__";
        String BLK_INDEX = "__BLK_INDEX__";
        String INDEX = "__INDEX__";
        String EXT_PARAM = "__EXT_PARAM__";
        String NET_TYPE = "__NET_TYPE__";
        String STAGE = "__STAGE__";
    }

    public interface EventType {
        int EXPOSE = 1;
        int CLICK = 2;
        int DOWNLOAD = 3;
        int INSTALL = 4;
    }

    public interface ClickArea {
        int AD_AREA = 0;//广告区域
        int BUTTON_AREA = 1;//按钮区域
    }
}
