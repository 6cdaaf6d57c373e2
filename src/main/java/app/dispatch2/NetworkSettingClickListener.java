/*
 * Click handler that asks CommonUtils2 to go to the network settings. Any exception it throws is
 * logged under the online preview's tag, so it does not propagate out of the click.
 */
package app.dispatch2;

import android.view.View;

import app.format.TextHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;

public final class NetworkSettingClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        try {
            CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
        } catch (Exception exception) {
            TextHelper.logExceptionError(exception, new StringBuilder("mNetworkSetting.setOnClickListener e:"), "ResLitePreviewOnline");
        }

    }
}
