/*
 * Decides what happens before online content is loaded, based on the connection type that
 * NetworkUtilities reports. It shows a dialog when there is no connection, or when mobile data is
 * in use and the user has not turned off the warning. One shared instance holds a single dialog
 * and its button listeners. The listeners dismiss the dialog, clear mDialog and, for most buttons,
 * report the choice to the registered Callbacks. Static helpers open the system network or Wi-Fi
 * settings screens.
 */
package com.evmerel.theme.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class CheckNetworkState {
    private static final String TAG = CheckNetworkState.class.getSimpleName();
    public static final String INTENT_ACTION_WIFI_SETTINGS = "android.settings.WIFI_SETTINGS";
    public static final String INTENT_ACTION_NETWORK_SETTINGS = "android.settings.NETWORK_SETTINGS";
    public static final String INTENT_ACTION_VIVO_WIFI_SETTINGS = "android.settings.VIVO_WIFI_SETTINGS";
    public static final String KEY_USE_MOBILE = "use_mobile";
    public static final int BUTTON_SIZE = 14;
    /**
     * Mirrors the dialog's "no more warning" check box. The Wi-Fi and Cancel buttons reset it, and
     * mContinue reads it to decide whether the choice is saved.
     */
    private boolean isBoxChecked = false;

    private static CheckNetworkState mInstance;

    private AlertDialog mDialog;
    /**
     * Kept across calls to checkNetwork. Connection types 2 and 3 pass it on as mobileContinue, so
     * an earlier Continue, or the stored preference path, carries into those results.
     */
    private boolean mobileContinueFlag = false;
    /**
     * Set true only when the no-connection dialog is shown. Only that dialog's cancel, back and
     * network-setting listeners clear it; the mobile-data dialog never touches it.
     */
    public static boolean mIsDialogShowing = false;
    /**
     * Once true, the no-connection dialog is not shown again until resetInstance clears it. The
     * mobile-data dialog sets this flag but never checks it.
     */
    private boolean mIsDialogShowed = false;
    private Callbacks mCallbacks;

    public static interface Callbacks {
        public void gotoNetworkSetting();
        public void gotoWifiSetting();
        public void getOnlineResources(boolean noNetwork, boolean mobileContinue, boolean changeList);
    }

    private CheckNetworkState(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * The callbacks argument is used only when the instance is first created. Later calls return
     * the existing instance with its old callbacks, so a new caller must also call setCallbacks.
     */
    public static CheckNetworkState getInstance(Callbacks callbacks) {
        if (mInstance == null) {
            mInstance = new CheckNetworkState(callbacks);
        }
        return mInstance;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = null;
        mCallbacks = callbacks;
    }

    /**
     * Closes the no-connection dialog without a callback. getOnlineResources(true, ...) was
     * already reported when the dialog was shown.
     */
    private DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
                mIsDialogShowing = false;
            }
        }
    };

    /**
     * Registered through setOnCancelListener, so it handles the back key and outside taps on the
     * no-connection dialog the same way as Cancel.
     */
    private DialogInterface.OnCancelListener mBackListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
                mIsDialogShowing = false;
            }
        }
    };

    /**
     * The callback runs before the dialog is dismissed.
     */
    private DialogInterface.OnClickListener mNetworkSetting = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (null != mCallbacks) {
                mCallbacks.gotoNetworkSetting();
            }
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
                mIsDialogShowing = false;
            }
        }
    };

    /**
     * Unlike the other mobile-dialog buttons, this does not call getOnlineResources and leaves
     * mIsDialogShowing as it is.
     */
    private DialogInterface.OnClickListener mWifiSetting = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            isBoxChecked = false;
            if (null != mCallbacks) {
                mCallbacks.gotoWifiSetting();
            }
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    };

    /**
     * Clears both flags first, so the callback always receives mobileContinue false and changeList
     * false.
     */
    private DialogInterface.OnClickListener mCancelDialog = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            mobileContinueFlag = false;
            isBoxChecked = false;
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (null != mCallbacks) {
                mCallbacks.getOnlineResources(false, mobileContinueFlag, false);
            }
        }
    };

    /**
     * Saves KEY_USE_MOBILE = 1 only if the box is checked, so later checkNetwork calls skip the
     * dialog. It reports changeList true, whereas the stored-preference path in checkNetwork
     * reports false.
     */
    private DialogInterface.OnClickListener mContinue = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            mobileContinueFlag = true;
            if (isBoxChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(KEY_USE_MOBILE, 1);
                editor.commit();
            }
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (null != mCallbacks) {
                mCallbacks.getOnlineResources(false, mobileContinueFlag, true);
            }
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
     * The connection type is read through the application instance; context is used only to build
     * the dialog. Types 0 to 3 are handled and any other value does nothing.
     */
    public void checkNetwork(Context context) {
        AlertDialog.Builder d = new AlertDialog.Builder(context);

        int type = NetworkUtilities.getConnectionType(ThemeApp.getInstance());
        switch (type) {
            case 0: // no connection
                d.setTitle(R.string.no_network_title);
                d.setMessage(R.string.no_network_msg);
                d.setPositiveButton(R.string.setup_connection, mNetworkSetting);
                d.setNegativeButton(R.string.cancel, mCancelListener);
                d.setOnCancelListener(mBackListener);
                try {
                    // Shows the dialog only if it has not yet been shown during this instance's
                    // life. Any exception from create or show is swallowed.
                    if (mDialog == null && !mIsDialogShowed) {
                        mDialog = d.create();
                        mDialog.show();
                        mIsDialogShowed = true;
                        mIsDialogShowing = true;
                    } else if (mDialog != null && !mDialog.isShowing() && !mIsDialogShowed){
                        mDialog.show();
                        mIsDialogShowed = true;
                        mIsDialogShowing = true;
                    }
                } catch (Exception e) {
                    
                }
                // Reported whether or not the dialog was actually shown.
                if (null != mCallbacks) {
                    mCallbacks.getOnlineResources(true, false, false);
                }
                break;
            case 1: // mobile data
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                // A missing key reads as 0, which means the warning is still enabled.
                int useMobile = prefs.getInt(KEY_USE_MOBILE, 0);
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
                    try {
                        // If a hidden dialog is already held in mDialog, it is shown as it stands
                        // rather than rebuilt from this builder.
                        if (mDialog == null) {
                            mDialog = d.create();
                            mDialog.show();
                            mIsDialogShowed = true;
                        } else if (!mDialog.isShowing()){
                            mDialog.show();
                            mIsDialogShowed = true;
                        }
                    } catch (Exception e) {
                    }
                    // Buttons are styled after show. The positive button is kept to one ellipsized
                    // line, and all three get text size BUTTON_SIZE (14).
                    Button btn1 = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btn1.setSingleLine(true);
                    btn1.setTextSize(BUTTON_SIZE);
                    btn1.setEllipsize(TextUtils.TruncateAt.END);
                    Button btn2 = mDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    btn2.setTextSize(BUTTON_SIZE);
                    Button btn3 = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btn3.setTextSize(BUTTON_SIZE);

                } else {
                    // The user already chose not to be warned, so loading continues at once with
                    // no dialog.
                    mobileContinueFlag = true;
                    if (null != mCallbacks) {
                        mCallbacks.getOnlineResources(false, mobileContinueFlag, false);
                    }
                }
                break;
            // Types 2 and 3 are handled the same way, with noNetwork true and the current
            // mobileContinueFlag.
            case 2:
                if (null != mCallbacks) {
                    mCallbacks.getOnlineResources(true, mobileContinueFlag, false);
                }
                break;
            case 3:
                if (null != mCallbacks) {
                    mCallbacks.getOnlineResources(true, mobileContinueFlag, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the static reference makes the next getInstance build a fresh object. mDialog on
     * this object is left untouched.
     */
    public void resetInstance() {
        mCallbacks = null;
        mInstance = null;
        mIsDialogShowed = false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, for example the
     * application instance.
     */
    public static void gotoNetworkSetting(Context context) {
        if (context == null) {
            ThemeLog.v(TAG, "gotoNetworkSetting param error");
            return;
        }
        
        Intent intent = new Intent(INTENT_ACTION_NETWORK_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoWifiSetting(Context context) {
        if (context == null) {
            ThemeLog.v(TAG, "gotoWifiSetting param error");
            return;
        }
        
        Exception err = null;

        // The vendor Wi-Fi action is tried only if ThemeUtils reports it can be resolved.
        Intent intent = new Intent(INTENT_ACTION_VIVO_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ThemeUtils.isIntentAvailable(context, intent)) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ThemeLog.v(TAG, "no activity matched: " + INTENT_ACTION_VIVO_WIFI_SETTINGS);
                err = e;
            }
        }
        // The standard Wi-Fi action is tried only when starting the vendor action threw.
        if (err != null) {
            intent = new Intent(INTENT_ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ThemeLog.v(TAG, "no activity matched: " + INTENT_ACTION_WIFI_SETTINGS);
            }
        }
    }
}
