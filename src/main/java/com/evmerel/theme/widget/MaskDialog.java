/*
 * Full-screen guide dialog with a cancel control and an add button; init builds its content from
 * an inflated layout. Cancel records the app version in shared preferences, dismisses the dialog
 * and resets the status bar. Add reports the click, launches an external activity through a
 * deep-link intent and dismisses. Every click also sets the card-shown preference, and the back
 * key is ignored, so the dialog closes only through these controls.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class MaskDialog extends Dialog implements View.OnClickListener {
    private static String TAG = "MaskDialog";
    private Context mContext;
    private View cancel;
    private Button add;
    private String PACKAGE_NAME = "com.vivo.mirafen";
    private String FROM_NAME = "come_from";
    private String TO_NAME = "com.evmerel.theme";
    /**
     * URI turned into the launch intent; PACKAGE_NAME limits which app may handle it, and
     * FROM_NAME keys the TO_NAME extra.
     */
    private String url = "vivocard://details/54";

    public MaskDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public MaskDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    public MaskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    private void goToMirafenActivity() {
        try {
            // Flags 0 parse the string as an intent URI; a malformed one throws and is caught
            // below.
            Intent intent = Intent.parseUri(url, 0);
            intent.setPackage(PACKAGE_NAME);
            intent.putExtra(FROM_NAME, TO_NAME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing selector and component leaves resolution to package, data and category, so
            // no component or selector carried in the URI is used.
            intent.setSelector(null);
            intent.setComponent(null);
            // Starting only when an activity resolves avoids ActivityNotFoundException; otherwise
            // the click just dismisses.
            if (mContext.getPackageManager().resolveActivity(intent, 0) != null) {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        AccessibilityUtils2.speech(mContext.getResources().getString(R.string.speech_text_dialog), getClass());
        // Window features must be requested before setContentView, which init calls last.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(com.evmerel.theme.external.R.layout.mask_dialog_layout, null);
        TextView titleTv = (TextView)view.findViewById(com.evmerel.theme.external.R.id.title);
        AccessibilityUtils2.requestFocus(titleTv);
        // The title's spoken description joins the dialog text and the dialog name with the
        // helper's separator.
        AccessibilityUtils2.setPlainTextDesc(titleTv, AccessibilityUtils2.stringAppend(
                mContext.getResources().getString(com.evmerel.theme.external.R.string.speech_text_dialog), AccessibilityUtils2.separator,
                mContext.getResources().getString(com.evmerel.theme.external.R.string.mask_dialog_name)));
        cancel = view.findViewById(com.evmerel.theme.external.R.id.cancel);
        AccessibilityUtils2.setPlainTextDesc(cancel, AccessibilityUtils2.stringAppend(
                mContext.getResources().getString(R.string.description_text_turn_off), AccessibilityUtils2.separator,
                mContext.getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator,
                mContext.getResources().getString(R.string.barrier_free_audio_double_click)));
        cancel.setOnClickListener(this);
        add = view.findViewById(com.evmerel.theme.external.R.id.add);
        add.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.evmerel.theme.external.R.id.cancel) {
            // Stores the current app version under version_code when the user closes the dialog.
            SharedPrefUtils.putStringSPValue("version_code", ThemeUtils.getAppVersion());
            dismiss();
            // Runs after dismiss and restores fullscreen layout with the light-status-bar flag.
            showSystemUI();
        } else if (id == com.evmerel.theme.external.R.id.add) {
            VivoDataReporter.getInstance().reportClick("065|002|01|064", 2, null, null, false);
            goToMirafenActivity();
            dismiss();
            ThemeLog.d(TAG, "MirafenAddGuide onclick add.");
        }
        // Outside both branches, so any click handled here sets theme_card_show.
        SharedPrefUtils.putBooleanSPValue("theme_card_show", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {

            // Lets content draw under the status and navigation bars, which are then made
            // transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(0x80000000);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    private void showSystemUI() {
        // Only for Activity contexts; otherwise the window is left unchanged.
        if (mContext != null && mContext instanceof Activity) {
            Window window = getWindow();
            if (window != null) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons over the
                // transparent bar.
                int uiOption = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(uiOption);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }
}
