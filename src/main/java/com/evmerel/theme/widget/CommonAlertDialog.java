/*
 * Wraps a custom-layout alert dialog whose title, message and button texts are stored by setters
 * and applied only when show builds the dialog. A show call made within 200 ms of the last
 * accepted one is ignored. Otherwise it closes any open dialog without reporting the close and
 * inflates a fresh one as an application overlay window. Button taps and dismissals are forwarded
 * to one CommonDialogInterface; mIgnoreDismissCallback separates a close made through dismiss()
 * from one caused by the user or a button.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

public class CommonAlertDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    private static final String TAG = "CommonAlertDialog";
    private static final int SHOW_DUR = 200;

    private String mTitle;
    private CharSequence mMessage;
    private String mPositiveBtn;
    private String mNegativeBtn;
    private String mNeutralBtn;
    private AlertDialog mDialog;

    protected final Context mContext;
    /**
     * -1 makes the elapsed time on the first show far above SHOW_DUR, so the first call is not
     * debounced.
     */
    private long mLastShowTime = -1;

    private CommonDialogInterface mDialogInterface;
    /**
     * Set by dismiss() so that the onDismiss which follows skips onDialogDismiss.
     */
    private boolean mIgnoreDismissCallback = false;

    public CommonAlertDialog(Context ctx) {
        mContext = ctx;
    }

    /**
     * Reads every field at call time and creates and shows the dialog in one pass, so the setters
     * must be called before show.
     */
    private void init() {
        // Any failure while building or showing is logged and swallowed, so show() does not throw
        // and the dialog may simply not appear.
        try {
            AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
            View dialogContentView = View.inflate(mContext, R.layout.dialog_wallpaper_apply_layout,
                    null);

            final TextView title = (TextView) dialogContentView.findViewById(R.id.dialog_title);
            final ImageView icon = (ImageView) dialogContentView.findViewById(R.id.dialog_icon);
            final TextView msg = (TextView) dialogContentView.findViewById(R.id.dialog_msg);
            // With no title, the layout's icon is shown in its place.
            if (mTitle != null) {
                title.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                title.setText(mTitle);
            } else {
                title.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            }

            if (mMessage != null) {
                // LinkMovementMethod makes link spans in a CharSequence message clickable.
                msg.setMovementMethod(LinkMovementMethod.getInstance());
                msg.setText(mMessage);
            }

            final AnimRoundRectButton okBtn = dialogContentView.findViewById(R.id.button_dialog_function);
            final AnimRoundRectButton cancelBtn = dialogContentView.findViewById(R.id.button_dialog_cancel);
            TypefaceUtils.setTypeface(cancelBtn, 60);
            title.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
            okBtn.setTypeface(FontUtils.getHanYiTypeface(70, 0, true, true));
            okBtn.setShowLineBg(false);
            okBtn.setShowRoundRectBg(false);
            okBtn.setBackgroundResource(R.drawable.alert_dialog_btn_background_ok);
            cancelBtn.setShowLineBg(false);
            cancelBtn.setShowRoundRectBg(false);
            okBtn.setTextColor(ThemeApp.getInstance().getResources()
                    .getColor(R.color.alert_dialog_btn_text_ok));

            dlg.setView(dialogContentView);
            dlg.setWindowLayout(R.layout.vigour_alert_dialog);
            mDialog = dlg.create();
            ThemeUtils.setDialogStyle(mDialog);
            // Registered on the created dialog, so every close of it reaches onDismiss.
            mDialog.setOnDismissListener(this);

            // With no text set, the button keeps the layout's text and gets no click handler. The
            // positive handler leaves the dialog open, so closing it is up to the caller.
            if (mPositiveBtn != null) {
                okBtn.setText(mPositiveBtn);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialogInterface != null)
                            mDialogInterface.onPositiveBtnClick();
                    }
                });
            }
            if (mNegativeBtn != null) {
                cancelBtn.setText(mNegativeBtn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialogInterface != null)
                            mDialogInterface.onNegativeBtnClick();
                        // This dismiss goes through onDismiss, so onDialogDismiss follows
                        // onNegativeBtnClick.
                        mDialog.dismiss();
                    }
                });
            }
            if (mNeutralBtn != null) {
                dlg.setNeutralButton(mNeutralBtn, this);
            }

            // Set before show(); an overlay window can appear over other apps and needs the
            // draw-over-other-apps permission.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

            mDialog.show();
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder("init()--Message:"), TAG);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mIgnoreDismissCallback = true;
            // Clearing the reference lets show tell that no dialog is open.
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // -3, -2 and -1 are the platform's DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
        // BUTTON_POSITIVE values.
        switch (arg1) {
        case -3:
            if (mDialogInterface != null)
                mDialogInterface.onNeutralBtnClick();
            break;
        case -2:
            if (mDialogInterface != null)
                mDialogInterface.onNegativeBtnClick();
            break;
        case -1:
            if (mDialogInterface != null)
                mDialogInterface.onPositiveBtnClick();
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDialogInterface != null) {
            // A flagged close is skipped once and the flag reset, so the next close is reported.
            if (mIgnoreDismissCallback) {
                mIgnoreDismissCallback = false;
            } else {
                mDialogInterface.onDialogDismiss();
            }
        }
    }

    public void setCommonDialogInterface(CommonDialogInterface di) {
        mDialogInterface = di;
    }

    public void setMessage(CharSequence msg) {
        mMessage = msg;
    }

    public void setNegativeBtn(String negativeBtn) {
        mNegativeBtn = negativeBtn;
    }

    public void setNeutralBtn(String neutralBtn) {
        mNeutralBtn = neutralBtn;
    }

    public void setPositiveBtn(String positiveBtn) {
        mPositiveBtn = positiveBtn;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void show() {
        // Example: a call 150 ms after the last accepted one returns at once, while one 250 ms
        // later rebuilds the dialog.
        if (System.currentTimeMillis() - mLastShowTime < SHOW_DUR) {
            return;
        }
        mLastShowTime = System.currentTimeMillis();
        // The old dialog is closed through dismiss(), so replacing it does not report
        // onDialogDismiss.
        if (mDialog != null) {
            dismiss();
        }
        init();
    }

    public interface CommonDialogInterface {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
        void onNeutralBtnClick();
        void onDialogDismiss();
    }
}
