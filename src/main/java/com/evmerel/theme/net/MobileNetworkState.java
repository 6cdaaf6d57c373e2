/*
 * Shows the mobile-data warning dialog for one pending operation, identified by a type code, and
 * reports which button was pressed through mobileContinueCallback. showMobileNetworkDialog stores
 * the type and builds the dialog only while KEY_USE_MOBILE is 0. When the preference is set, it
 * neither shows a dialog nor calls back. Continue returns the stored type, while Wi-Fi and Cancel
 * return TYPE_NULL. Each instance owns its own dialog and callbacks.
 */
package com.evmerel.theme.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.AlertDialog;

public class MobileNetworkState {

    /**
     * Operation codes are passed back unchanged on Continue. TYPE_NULL marks the Wi-Fi and Cancel
     * results.
     */
    public static final int TYPE_NULL = -1;
    public static final int TYPE_ANY = 100;
    public static final int TYPE_SHOW_PREVIEW = 0;
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_PAYMENT = 2;
    public static final int TYPE_TO_PREVIEW = 3;
    public static final int TYPE_SHOW_LIST = 4;
    public static final int TYPE_SHOW_CATEGORY = 5;
    public static final int TYPE_TRYUSE = 6;

    /**
     * Tells the callback which button closed the dialog.
     */
    public static final String BTN_WIFI_SETTING = "wifi_settings";
    public static final String BTN_CANCEL= "cancel";
    public static final String BTN_CONTINE= "continue";

    private boolean isBoxChecked = false;

    private AlertDialog mDialog;
    private Callbacks mCallbacks;

    /**
     * Overwritten on every showMobileNetworkDialog call, so Continue reports the type from the
     * most recent call.
     */
    private int typeOpr;
    public static interface Callbacks {
        public void mobileContinueCallback(int type, String btn);
    }

    public MobileNetworkState(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * The button listeners call mCallbacks without a null check, so call this only once the dialog
     * can no longer be clicked.
     */
    public void releaseCallback() {
        mCallbacks = null;
    }

    /**
     * Opens Wi-Fi settings through the shared static helper, using the application context, before
     * reporting.
     */
    private DialogInterface.OnClickListener mWifiSetting = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            isBoxChecked = false;
            CheckNetworkState.gotoWifiSetting(ThemeApp.getInstance());
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mCallbacks.mobileContinueCallback(TYPE_NULL, BTN_WIFI_SETTING);
        }
    };

    private DialogInterface.OnClickListener mCancelDialog = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            isBoxChecked = false;
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mCallbacks.mobileContinueCallback(TYPE_NULL, BTN_CANCEL);
        }
    };

    private DialogInterface.OnClickListener mContinue = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Sets the same KEY_USE_MOBILE preference that CheckNetworkState reads, so checking
            // the box silences the warning in both classes.
            if (isBoxChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(CheckNetworkState.KEY_USE_MOBILE, 1);
                editor.commit();
            }
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mCallbacks.mobileContinueCallback(typeOpr, BTN_CONTINE);
        }
    };

    private CheckBox.OnCheckedChangeListener mCheckBoxListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                isBoxChecked = true;
            } else {
                isBoxChecked = false;
            }
        }
    };

    /**
     * Reads the preference through the given context. Continue writes it through the application
     * instance, and both use the default shared preferences.
     */
    public void showMobileNetworkDialog(Context context, int type) {
        typeOpr = type;
        AlertDialog.Builder d = new AlertDialog.Builder(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int useMobile = prefs.getInt(CheckNetworkState.KEY_USE_MOBILE, 0);
        // When the warning is off, nothing happens here, so the caller must go ahead with the
        // operation itself.
        if (useMobile == 0) {
            d.setTitle(R.string.use_mobile_title);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.use_mobile_warning_dialog, null, false);

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.no_more_warning);
            checkBox.setOnCheckedChangeListener(mCheckBoxListener);

            d.setView(view);
            d.setPositiveButton(R.string.setup_wifi, mWifiSetting);
            d.setNeutralButton(R.string.continue_label, mContinue);
            d.setNegativeButton(R.string.cancel, mCancelDialog);
            // A dialog still held from an earlier call is reshown as it stands rather than rebuilt
            // from this builder.
            if (mDialog == null) {
                mDialog = d.create();
                mDialog.show();
            } else if (!mDialog.isShowing()){
                mDialog.show();
            }
            // The buttons get the same styling as CheckNetworkState: the positive button is kept
            // to one ellipsized line, and all three use text size BUTTON_SIZE.
            Button btn1 = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btn1.setSingleLine(true);
            btn1.setTextSize(CheckNetworkState.BUTTON_SIZE);
            btn1.setEllipsize(TextUtils.TruncateAt.END);
            Button btn2 = mDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            btn2.setTextSize(CheckNetworkState.BUTTON_SIZE);
            Button btn3 = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btn3.setTextSize(CheckNetworkState.BUTTON_SIZE);
        }
    }
}
