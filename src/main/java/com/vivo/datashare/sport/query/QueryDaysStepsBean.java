/*
 * Holds a start and end date for a steps query over several days, and renders them with the
 * inherited queryType and appId as a JSON-style string.
 */
package com.vivo.datashare.sport.query;

import com.vivo.datashare.sport.query.stepImpl.BaseQueryBean;

public class QueryDaysStepsBean extends BaseQueryBean{
    public String startDate;
    public String endDate;
    @Override
    public String toString() {
        // Strings are concatenated as they are, so a null date appears as "null" in quotes, and
        // queryType is written without quotes.
        return "{" +
                "\"startDate\":\"" + startDate + '"' +
                ", \"endDate\":\"" + endDate + '"' +
                ", \"queryType\":" + queryType +
                ", \"appId\":\"" + appId + '"' +
                '}';
    }
}
