/*
 * Shows a consent dialog before a behavior wallpaper is applied. The title and message are chosen
 * in show() from three need-grant flags, so the setters must run before show(). The dialog
 * registers itself as its own button and dismiss listener. A positive click records
 * mPositiveBtnClickCalled and reports agreement to the PermissionInteraction, and the dismiss that
 * follows only clears that flag. Any other dismissal reports a denial.
 */
package com.evmerel.theme.widget;

import app.format.ColorUtils;
import app.format.TextHelper;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;

public class WallpaperApplyPermissionDialog extends CommonAlertDialog implements CommonAlertDialog.CommonDialogInterface {
    private static final String TAG = "WallpaperApplyPermissionDialog";
    /**
     * Receives the agree and deny results; when it is null, clicks and dismissals only update the
     * local flag.
     */
    private PermissionInteraction mPermissionInteraction;
    private boolean mNeedGrantHeightPermission;
    private boolean mNeedGrantSkyLightPermission;
    private boolean mNeedGrantStepPermission;
    /**
     * Set by a positive click so that the dismiss following it is not reported as a denial; it is
     * reset in onDialogDismiss and after each show().
     */
    private boolean mPositiveBtnClickCalled = false;

    public WallpaperApplyPermissionDialog(Context context) {
        super(context);
        // Calls the superclass setter directly, because this class overrides
        // setCommonDialogInterface with a no-op.
        super.setCommonDialogInterface(this);
    }
    public boolean isNeedGrantSkyLightPermission() {
        return mNeedGrantSkyLightPermission;
    }

    public boolean isNeedGrantStepPermission() {
        return mNeedGrantStepPermission;
    }

    @Override
    public void onDialogDismiss() {
        // A dismissal after a positive click only consumes the flag. Every other dismissal counts
        // as a denial, including one caused by the negative button if the base dialog dismisses on
        // it.
        if (mPositiveBtnClickCalled) {
            mPositiveBtnClickCalled = false;
        } else {
            if (mPermissionInteraction != null) {
                mPermissionInteraction.onUserDenyPermission();
            }
        }
    }

    /**
     * Nothing happens here; the denial is reported from onDialogDismiss instead.
     */
    @Override
    public void onNegativeBtnClick() {

    }

    @Override
    public void onNeutralBtnClick() {
    }

    /**
     * Left empty so that callers cannot replace this dialog as its own listener.
     */
    @Override
    public void setCommonDialogInterface(CommonDialogInterface commonDialogInterface) {
    }

    @Override
    public void onPositiveBtnClick() {
        mPositiveBtnClickCalled = true;
        if (mPermissionInteraction != null){
            mPermissionInteraction.onUserAgreePermission();
        }
    }

    public void setNeedGrantHeightPermission(boolean ngp) {
        mNeedGrantHeightPermission = ngp;
    }
    public void setNeedGrantSkyLightPermission(boolean ngp) {
        mNeedGrantSkyLightPermission = ngp;
    }
    public void setNeedGrantStepPermission(boolean ngp) {
        mNeedGrantStepPermission = ngp;
    }

    public void setPermissionInteraction(PermissionInteraction pi) {
        mPermissionInteraction = pi;
    }

    @Override
    public void show() {
        // Any exception while building the text or showing the dialog is logged and swallowed; if
        // it happens before super.show(), the dialog is not shown.
        try {
            setPositiveBtn(mContext.getString(R.string.agree));
            setNegativeBtn(mContext.getString(R.string.disagree));

            StringBuilder description = new StringBuilder();
            ThemeLog.i(TAG, "mNeedGrantHeightPermission::" + mNeedGrantHeightPermission);
            // The height permission takes precedence: this branch picks one of two tips based on
            // the step flag and does not read the sky-light flag.
            if (mNeedGrantHeightPermission) {
                setTitle(mContext.getString(R.string.behavior_wallpaper));
                CharSequence description2 = "";
                ThemeLog.i(TAG, "mNeedGrantStepPermission_" + mNeedGrantStepPermission);
                if (mNeedGrantStepPermission) {
                    description2 = mContext.getString(R.string.behavior_wallpaper_step_height_permission_tips);
                } else {
                    description2 = mContext.getString(R.string.behavior_wallpaper_height_permission_tips);
                }
                setMessage(description2);
            } else {
                ThemeLog.i(TAG, "2_mNeedGrantStepPermission_" + mNeedGrantStepPermission);
                if (mNeedGrantStepPermission) {
                    description.append(mContext.getString(R.string.behavior_wallpaper_step_permission_tips));
                }
                // Without sky light, the message is the step tip, or an empty string when no step
                // permission is needed either.
                if (!mNeedGrantSkyLightPermission) {
                    setTitle(mContext.getString(R.string.behavior_wallpaper));
                    setMessage(description.toString());
                } else {
                    String msg = String.format(mContext.getString(R.string.sky_light_permission_msg),
                            mContext.getString(R.string.behavior_wallpaper_type_name_5));
                    setTitle(null);
                     // The two line separators leave a blank line between the step tip and the
                     // sky-light text, and are added only when a step tip is present.
                     if (description.length() > 0) {
                        description.append(System.getProperty("line.separator"));
                        description.append(System.getProperty("line.separator"));
                    }
                    description.append(msg);
                    // Makes the usage-introductions substring of the message clickable. Tapping it
                    // opens the behavior wallpaper permission dialog, and updateDrawState draws it
                    // in the link color with no underline and no shadow.
                    CharSequence text = ThemeDialogManager.setHighlightText(
                            description.toString(), mContext.getString(R.string.permission_usage_introductions), new ClickableSpan() {
                                public void onClick(View view) {
                                    ThemeDialogManager.showBehaviorWallpaperPermissionDialog(mContext);
                                    ThemeDialogManager.dealHighlightShadow(view, mContext);
                                }

                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(ColorUtils.getColor(mContext, R.color.online_wallpaper_normal_color));
                                    ds.setUnderlineText(false);
                                    ds.clearShadowLayer();
                                }
                            }
                    );
                    setMessage(text);
                }
            }
            super.show();
            // Cleared after showing, so a click remembered from an earlier showing cannot suppress
            // the denial report this time.
            mPositiveBtnClickCalled = false;
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("show--Message:"), TAG);
        }
    }

    public interface PermissionAgreeInteraction {
        void afterUserAgreePermission();
    }

    /**
     * Implemented by the caller: onUserAgreePermission runs on a positive click, and
     * onUserDenyPermission runs on any other dismissal.
     */
    public interface PermissionInteraction {
        void onUserAgreePermission();
        void onUserDenyPermission();
    }
}
