/*
 * One click listener class whose behaviour is chosen by the actionId given to the constructor.
 * Depending on the id, a click reports a panel button click, requests focus on the clicked view,
 * forwards to CarouselBannerCpdLayout, logs, or does nothing. Any id outside 0 to 6 releases
 * GlBitmapDumper instead.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import app.render5.GlBitmapDumper;
import app.report.Reporter;
import app.util2.LiveTextLog;
import com.evmerel.theme.widget.CarouselBannerCpdLayout;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionId;

    public MultiActionClickListener(int i6) {
        this.actionId = i6;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            // Ids 0 and 6 do nothing, and id 1 reports "-1" as the item value.
            case 0:
                break;
            case 1:
                Reporter.INSTANCE.reportPanelDialogItemButtonClicked("-1");
                break;
            case 2:
                view.requestFocus();
                return;
            case 3:
                view.requestFocus();
                return;
            case 4:
                CarouselBannerCpdLayout.onEmptyViewClick(view);
                return;
            case 5:
                LiveTextLog.debug("LanguageChoosePopWindow", "click");
                return;
            case 6:
                return;
            default:
                GlBitmapDumper.release();
                return;
        }
    }
}
