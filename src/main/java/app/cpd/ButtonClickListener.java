/*
 * Opens an in-app page for the row's app, chosen by the view type fixed at construction. Type 0
 * builds a detail link from the app id with page code 1, and any type other than 0 or 1 does the
 * same with page code 2. Type 1 opens the app's privacy policy URL directly.
 */
package app.cpd;

import android.view.View;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

public final class ButtonClickListener implements View.OnClickListener {

    public final int viewType;

    /**
     * Row whose appInfo is read at click time, so rebinding the row changes the target page.
     */
    public final CpdExchangeAppViewHolder owner;

    public ButtonClickListener(CpdExchangeAppViewHolder owner, int viewType) {
        this.viewType = viewType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.viewType) {
            case 0:
                ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().
                        getToCpdAppDetail(1, this.owner.appInfo.getAppId()), true);
                break;
            case 1:
                ResListUtils.getToCpdAppDetail(this.owner.appInfo.getPrivacyPolicyUrl(), true);
                break;
            default:
                ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().
                        getToCpdAppDetail(2, this.owner.appInfo.getAppId()), true);
                break;
        }
    }
}
