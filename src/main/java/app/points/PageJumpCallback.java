/*
 * Opens the pages that the SDK asks the app to show, choosing by urlType. Type 1 opens the url in
 * the app's H5 view through ResListUtils, type 2 sends an ACTION_VIEW intent for it, and any other
 * type is ignored.
 */
package app.points;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.vivo.galvezo.listener.IPageJumpCallback;

public final class PageJumpCallback implements IPageJumpCallback {
    @Override
    public void onPageJump(Activity activity, String url , int urlType) {
        // A null activity, or a null or empty url, is dropped before anything is logged.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        ThemeLog.i("GalveZoManager", "IPageJumpCallback : uri == " + url + ",uriType == " + urlType);

        if (urlType == 1) {
            ResListUtils.goToThemeH5ViewARouter(activity, "", url, "", 0);
        } else if(urlType == 2) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            activity.startActivity(intent);
        }

    }
}
