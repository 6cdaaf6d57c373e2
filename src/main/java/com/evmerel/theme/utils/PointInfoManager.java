/*
 * Singleton that gathers storage and navigation helpers for points and daily sign-in. Flags, times
 * and texts live in the "point_click_info" preferences and are written through one shared editor
 * with synchronous commit(). The current point value and the red-dot flag go through
 * SharedPrefUtils instead. Several keys are prefixed with the account openid, which makes them per
 * account; without an openid, those writes are skipped and the reads return defaults. The two
 * navigation methods build a web intent for "/h5module/ThemeHtmlActivity" and pass it to
 * ExposeLogUtils.navigateWithParcelable.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import account2.VivoAccountManager;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public class PointInfoManager {

    /**
     * volatile makes the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    public volatile static PointInfoManager instance;
    /**
     * One editor is shared by every save method. Each put is followed by commit(), which writes
     * synchronously before returning.
     */
    public SharedPreferences.Editor editor;
    /**
     * Field initializers run before the constructor body, so preferences is already set when
     * edit() is called. ThemeApp must already be initialized.
     */
    public SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("point_click_info", 0);

    public PointInfoManager() {
        this.editor = preferences.edit();
    }

    public static PointInfoManager getInstance() {
        if (instance == null) {
            synchronized (PointInfoManager.class) {
                if (instance == null) {
                    instance = new PointInfoManager();
                }
            }
        }
        return instance;

    }

    public String getCurrentPoint() {
        return SharedPrefUtils.getStringSPValue("pointValue", "");
    }

    public void setCurrentPoint(String pointNum) {
        SharedPrefUtils.putStringSPValue("pointValue", pointNum);
    }


    public void goToPointStoreHtmlView(Context context) {
        // Always opens the fixed point task list page.
        String url = ThemeUriUtils.pointTaskListUrl;
        Intent intent = ResListUtils.getWebIntentARouter(context, "/h5module/ThemeHtmlActivity", "", url);
        intent.putExtra("isPoint", true);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ExposeLogUtils.navigateWithParcelable("/h5module/ThemeHtmlActivity", "h5_module_activity_arouter_intent", intent);
    }

    public void goToPointStoreHtmlView(Context context, String url) {
        Intent intent = ResListUtils.getWebIntentARouter(context, "/h5module/ThemeHtmlActivity", "", url);
        // A url containing "sink=1" anywhere also hides the app title bar. The url must be
        // non-null.
        if (url.contains("sink=1")) {
            intent.putExtra("hideAppTitle", true);
        }
        intent.putExtra("isPoint", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ExposeLogUtils.navigateWithParcelable("/h5module/ThemeHtmlActivity", "h5_module_activity_arouter_intent", intent);
    }

    public boolean getHasSignedFlag(String accountInfo) {
        // The caller's string is the key itself. getSysTime also uses a bare caller string in this
        // file, so the two must be given different keys: a boolean and a long cannot share one
        // key.
        boolean flag = preferences.getBoolean(accountInfo, false);
        return flag;
    }

    public void saveHasSignedFlag(String accountInfo, boolean value) {
        editor.putBoolean(accountInfo, value).commit();
    }

    public String getSignRecordLayoutInstruction() {
        // Falls back to the built-in resource text until an instruction has been saved.
        String signRecordLayoutInstruction = preferences.getString("signinstruction", ThemeApp.getInstance().getResources().getString(R.string.sign_instruction_info_str));
        return signRecordLayoutInstruction;
    }

    public void saveSignRecordLayoutInstruction(String instruction) {
        editor.putString("signinstruction", instruction).commit();
    }

    public long getSysTime(String accountInfo) {
        // Returns 0 when no time has been saved for this key.
        long systTime = preferences.getLong(accountInfo, 0);
        return systTime;
    }

    public void saveSysTime(String accountInfo, long systemCurentTime) {
        editor.putLong(accountInfo, systemCurentTime).commit();
    }

    public void saveShowSignIconSwitch(boolean showsignicon) {
        editor.putBoolean("showsignicon", showsignicon).commit();
    }

    /***签到icon开关*/
    public boolean getShowSignIconSwitch() {
        // Defaults to true, so the sign icon shows until a false value is saved.
        boolean showsignicon = preferences.getBoolean("showsignicon", true);
        return showsignicon;
    }

    public void saveIconShowDelayTime(long iconshowdelaytime) {
        editor.putLong("iconshowdelaytime", iconshowdelaytime).commit();
    }

    /*** 签到icon延迟弹出时间 */
    public long getIconShowDelayTime() {
        // Defaults to 5000 when nothing has been saved.
        long iconshowdelaytime = preferences.getLong("iconshowdelaytime", 5000);
        return iconshowdelaytime;
    }

    public void savePointIconClicked(boolean clicked) {
        // The key is the openid plus "pointicondotclicked". Without a logged-in openid, nothing is
        // stored.
        String accountInfo = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (!TextUtils.isEmpty(accountInfo)) {
            editor.putBoolean(accountInfo + "pointicondotclicked", clicked).commit();
        }
    }

    public void savePointGuideShowFlag(boolean needguidelayout) {
        editor.putBoolean("needguidelayout", needguidelayout).commit();
    }

    public boolean getPointGuideShowFlag() {
        boolean needguidelayout = preferences.getBoolean("needguidelayout", false);
        return needguidelayout;
    }

    public boolean getPointIconClicked() {
        String accountInfo = VivoAccountManager.getInstance().getAccountInfo("openid");
        // Both a missing openid and a missing entry read as clicked (true).
        boolean clicked = true;
        if (!TextUtils.isEmpty(accountInfo)) {
            clicked = preferences.getBoolean(accountInfo + "pointicondotclicked", true);
        }
        return clicked;
    }

    public void savePointStatusResponse(String respJson) {
        // Stores the raw response string as given. Nothing in this class reads it back.
        editor.putString("point_status_info", respJson).commit();
    }

    public void savePointShowReddot(boolean showPointReddot) {
        String accountInfo = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (!TextUtils.isEmpty(accountInfo)) {
            // Stored through SharedPrefUtils rather than "point_click_info", under openid +
            // "show_reddot_by_point".
            SharedPrefUtils.putBooleanSPValue(accountInfo + "show_reddot_by_point", showPointReddot);
        }
    }

    public boolean getPointShowReddot() {
        String accountInfo = VivoAccountManager.getInstance().getAccountInfo("openid");
        // Without an openid, no red dot is reported.
        boolean showPointReddot = false;
        if (!TextUtils.isEmpty(accountInfo)) {
            showPointReddot = SharedPrefUtils.getBooleanSpValue(accountInfo + "show_reddot_by_point", false);
        }
        return showPointReddot;
    }

    public void savePointToRecommand(boolean pointToRecommand) {
        editor.putBoolean("pointtorecommand", pointToRecommand).commit();
    }

    public boolean getPointToRecommand() {
        // Defaults to false until a value has been saved.
        boolean pointToRecommand = preferences.getBoolean("pointtorecommand", false);
        return pointToRecommand;
    }


}
