/*
 * Lazily created singleton that holds points-related UI state, such as the sign-in entry and
 * red-dot flags, in a SharedPreferences file named point_click_info. It also has two helpers that
 * open the points web page through ARouter. Several flags are scoped per account by prefixing the
 * key with the current openid; with no openid, the getters return fixed defaults and the savers do
 * nothing. Some values go through SharedPrefUtils instead of this file, so they live in a
 * different store. Every write here uses commit(), which writes synchronously.
 */
package app.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.BottomTabHelper;

import app.account.BusinessAbilityHelper;

public final class PointManager {
    /**
     * Published with double-checked locking; volatile lets other threads see the instance only
     * after it is assigned.
     */
    public static volatile PointManager instance;
    public SharedPreferences sp;
    /**
     * One shared editor is reused for every write, and each put is committed at once.
     */
    public SharedPreferences.Editor editor;

    public static PointManager getInstance() {
        if (instance == null) {
            synchronized (PointManager.class) {
                if (instance == null) {
                    // Built in a local and assigned last, so no thread can see an instance whose
                    // sp or editor is still unset.
                    PointManager manager = new PointManager();
                    manager.sp = ThemeApp.getInstance().getSharedPreferences("point_click_info", 0);
                    manager.editor = manager.sp.edit();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Returns true both when signed out and when the account has no stored value.
     */
    public boolean getPointIconClicked() {
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openId)) {
            // The key is the openid plus a suffix, so openid "abc" gives "abcpointicondotclicked".
            String pointiconclickedopenId = openId + "pointicondotclicked";
            return sp.getBoolean(pointiconclickedopenId, true);
        } else {
            return true;
        }
    }

    public void savePointIconClicked(boolean showReddot) {
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openId)) {
            String pointiconclickedopenId = openId + "pointicondotclicked";
            editor.putBoolean(pointiconclickedopenId, showReddot).commit();
        }
    }

    /**
     * Stored through SharedPrefUtils, not sp, and false when signed out or unset.
     */
    public boolean getPointShowReddot() {
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openId)) {
            String pointShowReddotOpenId = openId + "show_reddot_by_point";
            return SharedPrefUtils.getBooleanSpValue(pointShowReddotOpenId, false);
        }
        return false;
    }

    public void savePointShowReddot(boolean showReddot) {
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openId)) {
            String pointShowReddotOpenId = openId + "show_reddot_by_point";
            SharedPrefUtils.putBooleanSPValue(pointShowReddotOpenId, showReddot);
        }
    }

    public void saveSignRecordLayoutInstruction(String instruction) {
        editor.putString("signinstruction", instruction).commit();
    }

    /**
     * Falls back to the bundled sign_instruction_info_str text until an instruction is saved.
     */
    public String getSignRecordLayoutInstruction() {
        String sign_instruction_info_str = ThemeApp.getInstance().getResources().getString(R.string.sign_instruction_info_str);
        return sp.getString("signinstruction", sign_instruction_info_str);
    }

    public void savePointToRecommand(boolean isToRecommand) {
        editor.putBoolean("pointtorecommand", isToRecommand).commit();
    }

    /**
     * The raw openId is itself the key, with no suffix.
     */
    public void saveHasSignedFlag(String openId, boolean isSigned) {
        editor.putBoolean(openId, isSigned).commit();
    }

    /**
     * The caller supplies the key, so any long can be stored under any name in this file.
     */
    public void saveSysTime(String key, long time) {
        editor.putLong(key, time).commit();
    }

    public void saveIconShowDelayTime(long time) {
        editor.putLong("iconshowdelaytime", time).commit();
    }

    /**
     * Written through SharedPrefUtils rather than the point_click_info file.
     */
    public void setCurrentPoint(String curPoint) {
        SharedPrefUtils.putStringSPValue("pointValue", curPoint);
    }

    /**
     * Returns 0 when nothing was saved.
     */
    public long getIconShowDelayTime() {
        return sp.getLong("iconshowdelaytime", 0L);
    }

    public void saveShowSignIconSwitch(boolean showSignIcon) {
        editor.putBoolean("showsignicon", showSignIcon).commit();
    }

    // The sign-in entry shows until the server turns it off.
    public boolean getShowSignIconSwitch() {
        return sp.getBoolean("showsignicon", true);
    }

    public void savePointStatusResponse(String info) {
        editor.putString("point_status_info", info).commit();
    }

    //跳转积分中心h5界面
    public void goToPointStoreHtmlView(Context context) {
        // Uses the task list URL held by BottomTabHelper. The web intent is wrapped as a
        // parcelable extra and routed to the H5 activity.
        String requestAddress = BottomTabHelper.pointTaskListUrl;

        Intent intent = ResListUtils.getWebIntentARouter(context, "", "", requestAddress);
        intent.putExtra("isPoint", true);

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", intent).navigation(context);
    }

    //跳转积分中心h5界面
    public void goToPointStoreHtmlView(Context context, String innerLinkUrl) {
        String requestAddress = innerLinkUrl;

        Intent intent = ResListUtils.getWebIntentARouter(context, "", "", requestAddress);
        // A link containing "sink=1" adds hideAppTitle. innerLinkUrl must be non-null, or contains
        // throws.
        if (innerLinkUrl.contains("sink=1")) {
            intent.putExtra("hideAppTitle", true);
        }
        intent.putExtra("isPoint", true);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", intent).navigation(context);
    }
}
