/*
 * Wraps a VDialog held in alertDialog. It is itself a Dialog, but its show and dismiss are
 * redirected to the wrapped dialog, so its own window is never shown through them. Other code
 * fills the public fields. showWithStyles shows the wrapped dialog and then reads buttonColor,
 * hasColoredButton, useStrokeButton and context to set the window title and the color and text
 * weight of the positive and negative buttons. isCustomStyle uses the ROM version and two flags to
 * decide whether getIconView returns the stored iconView or looks the icon up in the wrapped
 * dialog's window. context must be set before showWithStyles or isCustomStyle runs, since both
 * read it.
 */
package app.privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.dialog.VDialog;
import com.vivo.privacycompliance.R;

import java.util.ArrayList;

/**
 * Wrapper around the privacy compliance confirmation dialog.
 */
public final class PrivacyDialog extends Dialog {
    /**
     * When this is null, show and dismiss do nothing, because both check it before forwarding.
     */
    public VDialog alertDialog;
    public Object tag;
    public CharSequence titleText;
    public ImageView iconView;
    public TextView titleView;
    public CharSequence messageText;
    public View customView;
    public ArrayList items;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public ArrayList buttonList;
    /**
     * Picks both how buttonColor is applied (as the stroke rather than the text color) and which
     * text weight branch showWithStyles takes. It also forces isCustomStyle to true.
     */
    public boolean useStrokeButton;
    /**
     * Applied to the positive button only, and only when hasColoredButton is true.
     */
    public int buttonColor;
    public Context context;
    public int themeFlag;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public LinearLayout buttonContainer;
    public boolean hasColoredButton;
    public int styleId;
    public DialogClickCallback callback;
    /**
     * A third way, besides ROM version and stroke buttons, to make isCustomStyle return true.
     */
    public boolean isSpecialLayout;

    /**
     * Only hands the context and style to Dialog. The wrapped dialog and every styling field stay
     * unset until other code assigns them.
     */
    public PrivacyDialog(Context ctx, int styleId) {
        super(ctx, styleId);
    }

    /**
     * Starts from the domestic style and switches to the overseas style when VReflectionUtils
     * reports an overseas build. It returns a fresh themed wrapper around ctx, which this class
     * does not store.
     */
    public static ContextThemeWrapper createThemedContext(Context ctx) {
        int styleId = R.style.VPrivacyComplianceDialog_Domestic_Rom13_5;
        if (VReflectionUtils.isOverSeas()) {
            styleId = R.style.VPrivacyComplianceDialog_Overseas_Vos7_0;
        }
        return new ContextThemeWrapper(ctx, styleId);
    }

    /**
     * Shows the wrapped dialog, then applies the window title, button colors and button text weights.
     */
    public final void showWithStyles() {
        if (this.alertDialog != null) {
            this.alertDialog.show();
            // The framework string is resolved by name. Any failure here, such as a missing
            // resource or a null window, is swallowed, so the dialog stays shown with its default
            // title.
            try {
                // Use the system's default popup title for the dialog window
                Window window = this.alertDialog.getWindow();
                Context context = this.context;
                window.setTitle(context.getString(context.getResources().getIdentifier("popup_window_default_title", "string", "android")));
            } catch (Exception unused) {
            }
            int i = this.buttonColor;
            // Only the positive button (-1) gets the color: as its stroke when stroke buttons are
            // used, otherwise as its text color.
            if (this.hasColoredButton) {
                VDialog vAlertDialog = this.alertDialog;
                if (vAlertDialog != null) {
                    if (this.useStrokeButton) {
                        vAlertDialog.getButton(-1).setStrokeColor(i);
                    } else {
                        vAlertDialog.getButton(-1).setTextColor(i);
                    }
                }
            }
            if (this.useStrokeButton) {
                VDialog vAlertDialog2 = this.alertDialog;
                if (vAlertDialog2 instanceof VDialog) {
                    // Overseas stroke buttons get weight 500 on both buttons. Domestic ones get
                    // weight 70 on positive and 60 on negative, and the positive button's color
                    // and corners are then refreshed.
                    if (VReflectionUtils.isOverSeas()) {
                        VTextWeightUtils.setTextWeightCustom(this.alertDialog.getButton(-1).getButtonTextView(), 500);
                        VTextWeightUtils.setTextWeightCustom(this.alertDialog.getButton(-2).getButtonTextView(), 500);
                    } else {
                        VTextWeightUtils.setTextWeight70(this.alertDialog.getButton(-1).getButtonTextView());
                        VTextWeightUtils.setTextWeight60(this.alertDialog.getButton(-2).getButtonTextView());
                    }
                    this.alertDialog.getButton(-1).updateColorAndFillet();
                    return;
                }
                if ((Object) vAlertDialog2 instanceof AlertDialog) {
                    if (VReflectionUtils.isOverSeas()) {
                        VTextWeightUtils.setTextWeightCustom(this.alertDialog.getButton(-1).getButtonTextView(), 500);
                        VTextWeightUtils.setTextWeightCustom(this.alertDialog.getButton(-2).getButtonTextView(), 500);
                        return;
                    } else {
                        VTextWeightUtils.setTextWeight70(((AlertDialog) (Object) this.alertDialog).getButton(-1));
                        VTextWeightUtils.setTextWeight60(((AlertDialog) (Object) this.alertDialog).getButton(-2));
                        return;
                    }
                }
                return;
            }
            // Without stroke buttons the positive weight depends on the merged ROM version: 700 at
            // 6.0 or above, 500 below (ROM 5.5 gives 500 and 500). The negative button always gets
            // 500.
            VDialog vAlertDialog3 = this.alertDialog;
            if (vAlertDialog3 instanceof VDialog) {
                int i2 = VRomVersionUtils.getMergedRomVersion(this.context) >= 6.0f ? 700 : 500;
                VTextWeightUtils.setTextWeightCustom(this.alertDialog.getButton(-1).getButtonTextView(), i2);
                VTextWeightUtils.setTextWeightCustom(this.alertDialog.getButton(-2).getButtonTextView(), 500);
                VDialog vAlertDialog4 = this.alertDialog;
                vAlertDialog4.getButton(-1).updateColorAndFillet();
                return;
            }
            if ((Object) vAlertDialog3 instanceof AlertDialog) {
                VTextWeightUtils.setTextWeightCustom(((AlertDialog) (Object) vAlertDialog3).getButton(-1), 500);
                VTextWeightUtils.setTextWeightCustom(((AlertDialog) (Object) this.alertDialog).getButton(-2), 500);
            }
        }
    }

    @Override
    public final void show() {
        // Redirects to the wrapped dialog, so showing this object always applies the button
        // styling.
        showWithStyles();
    }

    public final void setCallback(DialogClickCallback callback) {
        this.callback = callback;
    }

    public final void dismissDialog() {
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
        }
    }

    @Override
    public final void dismiss() {
        // Dismissing this object closes the wrapped dialog; when none is set, nothing happens.
        dismissDialog();
    }

    /**
     * True if the merged ROM version is at least 13, or either flag is set. For example, ROM 12
     * with both flags false gives false, and getIconView then returns the stored field.
     */
    public final boolean isCustomStyle() {
        if (VRomVersionUtils.getMergedRomVersion(this.context) >= 13.0f || this.useStrokeButton || this.isSpecialLayout) {
            return true;
        }
        return false;
    }

    public final VDialog getAlertDialog() {
        return this.alertDialog;
    }

    public final ImageView getIconView() {
        if (!isCustomStyle()) {
            return this.iconView;
        }
        // On custom styles the icon is found by the framework icon id in the wrapped dialog's
        // window. This gives null if that window has no such view, and it needs alertDialog to be
        // set.
        return (ImageView) this.alertDialog.getWindow().findViewById(android.R.id.icon);
    }
}
