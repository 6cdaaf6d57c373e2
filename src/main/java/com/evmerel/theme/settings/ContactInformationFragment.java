/*
 * Builds the contact preference screen from the contact_information XML once the host activity is
 * created. It attaches click handlers to the two entries it finds, and skips any entry that is
 * missing. It then restyles the list and adds the footer. Both handlers use mContext, which is
 * captured in onCreate, and the string resources. The call entry dials the same text it shows as
 * its summary. The chat entry checks with isInstalled before firing a VIEW intent and otherwise
 * shows a toast. onStop cancels any pending toast.
 */
package com.evmerel.theme.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.AlertDialog;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import java.lang.reflect.Method;

/**
 * android.preference.Preference screen with two entries: one opens the dialer, the other opens qqUrl through the
 * package in QQ_PKG. A footer view is added below the list.
 */
public class ContactInformationFragment extends android.preference.PreferenceFragment implements OnPreferenceChangeListener {
    private final String TAG = "ContactInformationFragment";

    private final String SERVICE_CALL = "pref_key_service_call";
    private final String SERVICE_QQ = "pref_key_service_qq";

    private final String QQ_PKG = "com.tencent.mobileqq";

    private android.preference.Preference mServiceCallPreferce, mServiceQQPreferce;

    final String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin=12345678&version=1&src_type=web&web_src=http:://wpa.b.qq.com";

    Context mContext = null;
    private AlertDialog mProgressDialog = null;
    private ListView mListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here because the click handlers run later and need a context for toasts and the
        // package check.
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because getListView needs the fragment's view, and that exists by this
        // point.
        init();
    }

    private void init() {
        ThemeLog.v(TAG, "ContactInformationFragment init ");

        addPreferencesFromResource(R.xml.contact_information);

        mServiceCallPreferce = findPreference(SERVICE_CALL);
        if (mServiceCallPreferce != null) {
            mServiceCallPreferce.setSummary(getString(R.string.service_call_summary));
            mServiceCallPreferce.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(android.preference.Preference preference) {
                    ThemeLog.v(TAG, "SERVICE_CALL onclick.");
                    // The summary string is also the number handed to the dialer.
                    serviceCall(getString(R.string.service_call_summary));
                    return true;
                }
            });
        }

        mServiceQQPreferce = findPreference(SERVICE_QQ);
        if(mServiceQQPreferce != null){
            mServiceQQPreferce.setSummary(getString(R.string.service_qq_summary));
            mServiceQQPreferce.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(android.preference.Preference preference) {
                    ThemeLog.v(TAG, "SERVICE_QQ onclick.");
                    if(isInstalled(mContext, QQ_PKG)){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(qqUrl));
                            startActivity(intent);
                            // The toast shows only if startActivity did not throw.
                            ToastUtils.showToast(mContext, R.string.starting_qq);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning false reports the click as not handled when the activity
                            // could not be started.
                            return false;
                        }
                    }else{
                        ToastUtils.showToast(mContext, getString(R.string.qq_not_installed));
                    }
                    return true;
                }
            });
        }

        mListView = getListView();
        updatePreferenceList(getActivity());
    }

    private void updatePreferenceList(Context context) {
        mListView.setPadding(0, 0, 0, 0);
        mListView.setDivider(null);
        mListView.setSelector(android.R.color.transparent);// 去除默认点击背景

        // A footer is added each time init runs.
        mListView.addFooterView(createFooterView(context, mListView));

        // Both methods are looked up before either is called. On a ListView without them, the
        // lookup throws, neither is invoked, and the list keeps its default scrolling.
        try {
            Method setSpringEffect = mListView.getClass().getMethod("setSpringEffect",
                    boolean.class);
            Method setEdgeEffect = mListView.getClass().getMethod("setEdgeEffect",
                    boolean.class);
            ThemeLog.d(TAG, "setSpringEffect method= " + setSpringEffect+ "setEdgeEffect method= "+setEdgeEffect);
            setSpringEffect.invoke(mListView, true);
            setEdgeEffect.invoke(mListView, false);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.d(TAG, "reflect preference ListView method error: " + e.getMessage());
        }
    }

    private View createFooterView(Context context, ListView listView) {
        View ret = LayoutInflater.from(context).inflate(R.layout.preferences_footer_view,
                listView, false);
        // The footer is disabled, so it does not act like a clickable list item.
        ret.setEnabled(false);
        return ret;
    }

    /**
     * Releases any dialog it already holds before making a new one, so it keeps at most one. The
     * system-alert window type and any failure to show are handled without stopping the caller.
     */
    private void initProgressDialog() {
        ThemeLog.v(TAG, "initProgressDialog start.");
        releaseProgressDialog();
        mProgressDialog = new AlertDialog.Builder(getActivity()).create();
        mProgressDialog.setMessage(getString(R.string.starting_qq));

        Window window = mProgressDialog.getWindow();

        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        try {
            mProgressDialog.show();
        } catch (Exception e) {
        }
    }

    private void releaseProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next call starts from nothing.
        mProgressDialog = null;
    }

    public static boolean isInstalled(Context context, String pkg) {
        PackageInfo pkgInfo = null;
        try {
            // The name is trimmed before the lookup. An unknown package throws
            // NameNotFoundException, which leaves pkgInfo null.
            pkgInfo = context.getPackageManager().getPackageInfo(pkg.trim(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (pkgInfo != null) ? true : false;
    }

    final void serviceCall(String number) {

        try {
            // The DIAL action opens the dialer with the number filled in and leaves placing the
            // call to the user. If no activity can take it, the error is printed.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any toast that is still showing so it does not stay up after the screen goes
        // away.
        ToastUtils.cancelToast();
    }



}
