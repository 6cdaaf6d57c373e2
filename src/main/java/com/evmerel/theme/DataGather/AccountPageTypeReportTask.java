/*
 * Builds an event recording whether the user came from a list page or a detail page, with the
 * target page and the account openid, and sends it as one immediate event.
 */
package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;

import java.util.HashMap;

public final class AccountPageTypeReportTask implements Runnable {
    public final boolean listPage;
    public final String toPage;

    public AccountPageTypeReportTask(boolean listPage, String toPage) {
        this.listPage = listPage;
        this.toPage = toPage;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
        // A true listPage is sent as "list_page" and false as "detail_page".
        params.put("page_type", listPage ? "list_page" : "detail_page");
        params.put("to_page", toPage);
        DataReportHelper.onSingleImmediateEvent("00005|064", "0", params);
    }
}
