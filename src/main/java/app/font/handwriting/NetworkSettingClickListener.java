/*
 * Click handler that calls CommonUtils2.gotoNetworkSetting with the NetErrorViewHolder's context.
 * Any exception thrown there is printed rather than propagated.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;

public final class NetworkSettingClickListener implements View.OnClickListener {
    public final NetErrorViewHolder host;

    public NetworkSettingClickListener(NetErrorViewHolder host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        try {
            CommonUtils2.gotoNetworkSetting(host.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
