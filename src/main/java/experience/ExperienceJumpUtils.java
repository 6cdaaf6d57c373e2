package experience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.tipshelper.data.bean.IntentInfo;

/**
 * Opens the feature a tip points at. A tip names its target as an "openapp" link whose query holds
 * intentAction, intentCategory, jumpPackage, jumpPage (the class), jumpType, jumpPermission and
 * intentExtra (an intent URI, taken raw up to the link's end). The jump type "2" starts a
 * service, "1" sends a broadcast, any other type starts an activity.
 */
public final class ExperienceJumpUtils {
    private static final String TAG = "ExperienceJumpUtils";
    private static final String EXTRA_KEY = "intentExtra=";

    private ExperienceJumpUtils() {
    }

    /** The target of an openapp link, or null when the text is no such link. */
    public static IntentInfo parseIntentInfo(String link) {
        if (TextUtils.isEmpty(link) || !link.startsWith("openapp")) {
            return null;
        }
        try {
            Uri uri = Uri.parse(link);
            IntentInfo info = new IntentInfo();
            info.setAvailable(true);
            info.setAction(uri.getQueryParameter("intentAction"));
            info.setCategory(uri.getQueryParameter("intentCategory"));
            info.setPackageName(uri.getQueryParameter("jumpPackage"));
            info.setComponentName(uri.getQueryParameter("jumpPage"));
            info.setType(uri.getQueryParameter("jumpType"));
            info.setPermission(uri.getQueryParameter("jumpPermission"));
            int index = link.indexOf(EXTRA_KEY);
            info.setIntentUri(index < 0 ? "" : link.substring(index + EXTRA_KEY.length()));
            return info;
        } catch (Exception e) {
            Log.w(TAG, "parseIntentInfo failed: " + link, e);
            return null;
        }
    }

    private static Intent buildIntent(IntentInfo info) throws Exception {
        Intent intent = TextUtils.isEmpty(info.getIntentUri()) ? new Intent()
                : Intent.parseUri(info.getIntentUri(), 0);
        if (!TextUtils.isEmpty(info.getAction())) {
            intent.setAction(info.getAction());
        }
        if (!TextUtils.isEmpty(info.getCategory())) {
            intent.addCategory(info.getCategory());
        }
        if (!TextUtils.isEmpty(info.getPackageName())) {
            if (!TextUtils.isEmpty(info.getComponentName())) {
                intent.setClassName(info.getPackageName(), info.getComponentName());
            } else {
                intent.setPackage(info.getPackageName());
            }
        }
        return intent;
    }

    /** Whether something on the device would take the target, with its permission granted. */
    public static boolean isIntentAvailable(Context context, IntentInfo info, String type) {
        if (context == null || info == null) {
            return false;
        }
        if (!TextUtils.isEmpty(info.getPermission())
                && context.checkSelfPermission(info.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            Intent intent = buildIntent(info);
            PackageManager pm = context.getPackageManager();
            if ("2".equals(type)) {
                return !pm.queryIntentServices(intent, 0).isEmpty();
            }
            if ("1".equals(type)) {
                return !pm.queryBroadcastReceivers(intent, 0).isEmpty();
            }
            return !pm.queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception e) {
            Log.w(TAG, "isIntentAvailable failed", e);
            return false;
        }
    }

    /** Starts the target; false when it is unavailable or the start fails. */
    public static boolean launchIntent(Context context, IntentInfo info, String type) {
        if (!isIntentAvailable(context, info, type)) {
            return false;
        }
        try {
            Intent intent = buildIntent(info);
            if ("2".equals(type)) {
                context.startService(intent);
            } else if ("1".equals(type)) {
                context.sendBroadcast(intent);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "launchIntent failed", e);
            return false;
        }
    }

    /** Opens a deep link; false when nothing handles it. */
    public static boolean openUri(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "openUri failed: " + link, e);
            return false;
        }
    }
}
