/*
 * Routes a click to one of six static handlers on CPCItemAdvViewHolder, chosen by the action id
 * fixed at construction, so one listener class can serve every clickable view of an item. Each
 * handler receives the stored holder and the clicked view.
 */
package com.evmerel.theme.widget.component;

import android.view.View;

public final class CPCItemAdvClickListener implements View.OnClickListener {
    private final CPCItemAdvViewHolder holder;
    private final int actionId;

    public CPCItemAdvClickListener(CPCItemAdvViewHolder holder, int actionId) {
        this.actionId = actionId;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        int actionId = this.actionId;
        CPCItemAdvViewHolder holder = this.holder;
        switch (actionId) {
            case 0:
                CPCItemAdvViewHolder.onDownloadClick(holder, it);
                break;
            case 1:
                CPCItemAdvViewHolder.onProgressSeeClick(holder, it);
                break;
            case 2:
                CPCItemAdvViewHolder.onRootLayoutClick(holder, it);
                break;
            case 3:
                CPCItemAdvViewHolder.onIntroduceClick(holder, it);
                break;
            case 4:
                CPCItemAdvViewHolder.onPrivateClick(holder, it);
                break;
            // Any id outside 0 to 4, including negatives, goes to the limit handler. For example,
            // 7 calls onLimitClick.
            default:
                CPCItemAdvViewHolder.onLimitClick(holder, it);
                break;
        }
    }
}
