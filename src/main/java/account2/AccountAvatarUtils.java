/*
 * Resolves where an account avatar comes from: the request URI for avatar info, the avatar URL
 * parsed out of a JSON reply, and the fixed external-storage path of the cached avatar image.
 * getAccountIconUri accepts a reply only when its optional "stat" field is "200", and
 * getModityTime reads the cached file's timestamp. Every method is static, and the cache path is
 * computed once when the class loads.
 */
package account2;

import android.os.Environment;

import com.evmerel.theme.payment.utils.PhotoUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAvatarUtils {
    public static final String avatarCachePath;

    public static String getAccountIconInfoUri(String accountId) {
        // Overseas builds add the account id as a uuid query parameter to the shared avatar URL;
        // other builds hand the whole URI to PhotoUtils.
        if (ThemeUtils.isOverseas()) {
            return BottomTabHelper.avatarUrl + "?uuid=" + accountId;
        }

            return PhotoUtils.getAccountIconInfoUri(accountId);
    }

    public static String getAccountIconUri(String json) {
        JSONObject jsonObj;
        String stat;
        String uri = "";
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("PhotoUtils", "getAccountIconUri exe: " + e.getMessage() + ", json:" + json);
            return "";
        }
        // A missing "stat" skips the check, so {"avatarURL":"a"} yields "a", while
        // {"stat":"404","avatarURL":"a"} yields "".
        if (jsonObj.has("stat")) {
            try {
                stat = jsonObj.getString("stat");
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("PhotoUtils", "getAccountIconUri stat exec " + e.getMessage());
                return "";
            }
            if (stat == null || !stat.equals("200")) {
                ThemeLog.v("PhotoUtils", "getAccountIconUri stat is incomplete, return.");
                return "";
            }
        }
        // When avatarURL is absent or unreadable, the initial empty string is returned.
        if (jsonObj.has("avatarURL")) {
            try {
                uri = jsonObj.getString("avatarURL");
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("PhotoUtils", "getAccountIconUri uri exec " + e.getMessage());
            }

        }
        return uri;
    }

    public static long getModityTime() {

        File photo = new File(AccountAvatarUtils.avatarCachePath);
        // 0 means no cached avatar; otherwise this is the file's last-modified time in epoch
        // milliseconds.
        return photo.exists() ? photo.lastModified() : 0;
    }

    public static boolean sdCardMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    static {
        // Built once at class load from the external storage root, so later calls all see the same
        // path.
        avatarCachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/vivoAccount/.cache/" + "user_avatar.jpeg";
    }
}
