/*
 * Keeps a download list and an order list of theme items. updateDiyItems replaces the order list's
 * contents with the given items and then sets the inherited price to their sum.
 */
package com.evmerel.theme.operation.htmlinfo;

import com.evmerel.theme.common.ThemeItem;
import app.price.MathUtils;

import java.util.ArrayList;

public class HtmlOrderListItem extends ThemeItem {

    private ArrayList<ThemeItem> downloadList;
    private ArrayList<ThemeItem> orderList;

    public ArrayList<ThemeItem> getDownloadList() {
        return downloadList;
    }

    public ArrayList<ThemeItem> getOrderList() {
        return orderList;
    }

    public void setDownloadList(ArrayList<ThemeItem> downloadList) {
        this.downloadList = downloadList;
    }

    public void setOrderList(ArrayList<ThemeItem> orderList) {
        this.orderList = orderList;
    }

    @Override
    public void updateDiyItems(ArrayList<ThemeItem> diyItemInHtmlList) {
        // Until setOrderList supplies a list, nothing changes, price included. The list is
        // refilled in place, so any other holder of that same object sees the new items.
        if (orderList == null) {
            return;
        }
        orderList.clear();
        orderList.addAll(diyItemInHtmlList);

        // The total restarts from "0" on each call, so an empty input list leaves price at "0".
        price = "0";
        if (orderList != null && orderList.size() > 0) {
            for (ThemeItem item : orderList) {
                price = MathUtils.bigDecimalAdd(price, item.getPrice());
            }
        }
    }
}
