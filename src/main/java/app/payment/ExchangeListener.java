/*
 * Callback for exchange results: one method receives the loaded item list, the other a status
 * string.
 */
package app.payment;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public interface ExchangeListener {

    /**
     * 获取数据列表
     */
    void getExchangeList(ArrayList<ThemeItem> list);

    void getExchangeStatus(String info);
}
