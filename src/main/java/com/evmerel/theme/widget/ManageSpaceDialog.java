/*
 * Holds a title and a storage location, and opens an external low-storage cleanup screen through
 * an implicit intent action that carries them with this package's name. setDialogInfo must come
 * first, or the extras are null. The two show methods differ only in starting a new task or
 * starting for a result, and both return false on the excluded system version or when the start
 * throws.
 */
package com.evmerel.theme.widget;

import app.log.ExceptionLogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

public class ManageSpaceDialog {
    public String TAG = "ManageSpaceDialog";
    private Context mContext;

    /**
     * Location codes compared with, and sent as, the extra_loc value.
     */
    public static String SYSTEM_SPACE = "0x1";
    public static String INTERNAL_STORAGE = "0x2";
    private String mTitle;
    private String mLocation;
    private String mContent;

    public ManageSpaceDialog(Context context) {
        mContext = context;
    }

    /**
     * 设置dialog的相关数据
     * @param title 标题
     * @param location 存储空间
     */
    public void setDialogInfo(String title, String location) {
        mTitle = title;
        mLocation = location;
        // On emulated storage the given location is overridden by SYSTEM_SPACE, but the content
        // string is still the storage one.
        if (StorageManagerWrapper.getInstance().isEmulate()) {
            mLocation = SYSTEM_SPACE;
            mContent = mContext.getResources().getString(R.string.storage_str);
        } else if (TextUtils.equals(mLocation, SYSTEM_SPACE)) {
            mContent = mContext.getResources().getString(R.string.system_str);
        } else {
            mContent = mContext.getResources().getString(R.string.storage_str);
        }
    }


    /**
     * 启动i管家清理手机模式弹框ACTION
     *
     * @return 是否成功启动
     */
    public boolean showDialogInIqooSecure() {
        if (!OsVersionUtils.isSystemRom2xVersion()) {
            ThemeLog.v(TAG, "show clear dialog in iqooSecure.");
            Intent intent = new Intent("com.iqoo.secure.LOW_MEMORY_WARNING");
            // A new task is needed because mContext need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkg_name", "com.evmerel.theme");
            intent.putExtra("extra_loc", mLocation);
            intent.putExtra("tips_title", mTitle);
            try {
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogUtils.logException(e, new StringBuilder("Exception is "), TAG);
                return false;
            }
        }
        return false;
    }

    public boolean showDialogInIqooSecureForResult(Activity activity) {
        if (!OsVersionUtils.isSystemRom2xVersion()) {
            ThemeLog.v(TAG, "show clear dialog for result in iqooSecure.");
            Intent intent = new Intent("com.iqoo.secure.LOW_MEMORY_WARNING");
            intent.putExtra("pkg_name", "com.evmerel.theme");
            intent.putExtra("extra_loc", mLocation);
            intent.putExtra("tips_title", mTitle);
            try {
                // The caller's onActivityResult must check request code 10003 to recognize this
                // result.
                activity.startActivityForResult(intent, 10003);
                return true;
            } catch (Exception e) {
                ExceptionLogUtils.logException(e, new StringBuilder("Exception is "), TAG);
                return false;
            }
        }
        return false;
    }
}
