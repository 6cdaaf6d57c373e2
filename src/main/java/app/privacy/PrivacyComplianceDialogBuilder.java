/*
 * Collects icon, title, message and button texts and derives a width style and a button color from
 * the context. Then a() assembles a PrivacyDialog around an alert built by VDialogBuilder. a()
 * picks one of three body layouts from whether an icon is set and whether the dialog uses the
 * custom style. It fills the message view and any checkbox rows, creates the alert, and attaches
 * the body view and the button, show, key, dismiss and cancel listeners. a() copies the fields
 * once, so setters must be called before it, and later calls leave an already built dialog
 * unchanged.
 */
package app.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.vivo.privacycompliance.R;

import java.util.ArrayList;

/**
 * 隐私合规对话框构建器
 * 用于构建和配置PrivacyDialog实例
 */
public final class PrivacyComplianceDialogBuilder {
    /**
     * Passed on as the dialog's tag; a() shows it in the body icon view or, for the custom style,
     * as the alert's own icon.
     */
    public Drawable icon;
    /**
     * Goes to the alert's title bar, and only when non-empty.
     */
    public CharSequence title;
    /**
     * Becomes the dialog's message, shown in the view stored as titleView inside the scrolling
     * body.
     */
    public CharSequence subtitle;
    /**
     * Button labels are handed to VDialogBuilder together with listeners that report to the
     * dialog's callback.
     */
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public final int gravity;
    /**
     * Copied into the dialog's hasColoredButton field.
     */
    public final boolean cancelable;
    public final Context context;
    public final int layoutWidth;
    /**
     * Copied into the dialog's buttonColor field; chosen once in the constructor from the theme
     * settings at that time.
     */
    public final int mainColor;

    /**
     * 构造函数
     * @param context Context实例
     */
    public PrivacyComplianceDialogBuilder(Context context) {
        // Width is WRAP_CONTENT for the domestic style and MATCH_PARENT otherwise. It goes to
        // layoutWidth, and later becomes the dialog's styleId.
        // Becomes themeFlag, the index of the checkbox checked at start. Rows count from 0, so -1
        // checks none.
        this.gravity = -1;
        this.cancelable = true;
        this.context = context;
        this.layoutWidth = VRomVersionUtils.isDomesticStyle(context) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;

        // Button color: when isOverSeas, tone 40 of the primary palette if dynamic color is on,
        // else the theme main color. Otherwise it is the "torviria.button.text_color" theme color,
        // falling back to the theme main color.
        if (VReflectionUtils.isOverSeas()) {
            if (VThemeIconUtils.isMyDynamicColorEnable(context)) {
                mainColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            } else {
                mainColor = VThemeIconUtils.getThemeMainColor(context);
            }
        } else {
            mainColor = VThemeIconUtils.getThemeColor(context, "torviria.button.text_color", VThemeIconUtils.getThemeMainColor(context));
        }
    }

    /**
     * 设置应用图标
     * @param icon 图标
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * 设置对话框标题
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置否定按钮文本
     * @param text 否定按钮文本
     */
    public void setNegativeButtonText(String text) {
        negativeButtonText = text;
    }

    /**
     * 设置积极按钮文本
     * @param text 积极按钮文本
     */
    public void setPositiveButtonText(String text) {
        positiveButtonText = text;
    }

    /**
     * 设置对话框内容
     * @param charSequence 内容文本
     */
    public void setSubtitle(CharSequence charSequence) {
        // Takes any CharSequence, so spans are kept, and clickable spans respond because the
        // message view gets LinkMovementMethod.
        subtitle = charSequence;
    }

    /**
     * 构建并返回配置好的PrivacyDialog实例
     * @return PrivacyDialog实例
     */
    public PrivacyDialog a() {
        // Held as Object because the tag checks below also accept Integer resource ids and
        // Bitmaps; from this builder it is a Drawable or null.
        Object obj = this.icon;
        final CharSequence title = this.title;
        final CharSequence content = this.subtitle;
        final CharSequence positiveButtonText = this.positiveButtonText;
        final CharSequence negativeButtonText = this.negativeButtonText;
        Context context = this.context;
        final int layoutWidth = this.layoutWidth;

        PrivacyDialog dialog = new PrivacyDialog(context, layoutWidth);
        // These defaults are replaced further down by the builder's own values.
        dialog.buttonColor = -1;
        dialog.themeFlag = -1;
        dialog.isSpecialLayout = false;
        dialog.hasColoredButton = true;
        dialog.items = new ArrayList<>();
        // Reads dialog.context as the PrivacyDialog constructor left it, before the next line
        // assigns the builder's context.
        dialog.useStrokeButton = VRomVersionUtils.isDomesticStyle(dialog.context);
        dialog.context = context;
        dialog.styleId = layoutWidth;
        dialog.tag = obj;
        dialog.titleText = title;
        dialog.messageText = content;
        dialog.customView = null;
        dialog.buttonList = null;
        dialog.positiveText = positiveButtonText;
        dialog.negativeText = negativeButtonText;
        dialog.buttonColor = this.mainColor;
        // Listeners read callback at event time, so a callback assigned to the returned dialog
        // later is still reached.
        dialog.callback = null;
        dialog.isSpecialLayout = false;
        dialog.themeFlag = this.gravity;
        dialog.hasColoredButton = this.cancelable;

        View view = null;
        // Without an icon the body uses the layout with an operation area; with one, the custom
        // style decides between the two icon layouts.
        if (obj == null) {
            VLogUtils.d("vprivacycompliance_6.0.2.5", "initDialog mOperationArea");
            // Inflated with no parent, so the root's layout params apply only once the alert takes
            // the view.
            view = LayoutInflater.from(PrivacyDialog.createThemedContext(dialog.context)).inflate(R.layout.torviria_dialog_b_privacycompliance_rom14, null);
            dialog.titleView = view.findViewById(R.id.privacyState);
            LinearLayout stateContent = view.findViewById(R.id.privacyStateContent);
            dialog.contentLayout = view.findViewById(R.id.operationArea);
            dialog.buttonContainer = view.findViewById(R.id.checkboxArea);
            if (dialog.customView != null) {
                dialog.contentLayout.setVisibility(View.VISIBLE);
                // A View can have only one parent, so addView would throw IllegalStateException if
                // the custom view were still attached elsewhere.
                ViewParent viewParent = dialog.customView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    VLogUtils.d("vprivacycompliance_6.0.2.5", "initDialog mOperationArea has parent: " + viewGroup.toString());
                    viewGroup.removeView(dialog.customView);
                }
                dialog.contentLayout.addView(dialog.customView);
            }
            dialog.scrollView = view.findViewById(R.id.scrollerContent);
        } else {
            VLogUtils.d("vprivacycompliance_6.0.2.5", "initDialog appIcon isOverRomVersion = " + dialog.isCustomStyle());
            // The custom style inflates through a themed context; the other style uses the
            // dialog's own inflater.
            if (dialog.isCustomStyle()) {
                view = LayoutInflater.from(PrivacyDialog.createThemedContext(dialog.context)).inflate(R.layout.torviria_dialog_a_privacycompliance_rom14, null);
                dialog.titleView = view.findViewById(R.id.privacyState_dialog);
                LinearLayout stateContent = view.findViewById(R.id.privacyStateContent);
            } else {
                view = dialog.getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom13, (ViewGroup) null);
                dialog.titleView = view.findViewById(R.id.privacyState_dialog);
                LinearLayout stateContent = view.findViewById(R.id.privacyStateContent);
            }
            dialog.buttonContainer = view.findViewById(R.id.checkboxArea);
            dialog.scrollView = view.findViewById(R.id.scrollerContent);
            // Only the non-custom layout shows the icon in the body; the custom style hands it to
            // the alert builder instead.
            if (!dialog.isCustomStyle()) {
                dialog.iconView = view.findViewById(R.id.appIcon);
                // An Integer tag is treated as a drawable resource id and a Bitmap is wrapped in a
                // BitmapDrawable.
                if (dialog.tag != null && (dialog.tag instanceof Integer)) {
                    dialog.iconView.setImageResource((Integer) dialog.tag);
                } else if (dialog.tag != null && (dialog.tag instanceof Drawable)) {
                    dialog.iconView.setImageDrawable((Drawable) dialog.tag);
                } else if (dialog.tag != null && (dialog.tag instanceof Bitmap)) {
                    dialog.iconView.setImageDrawable(new BitmapDrawable(dialog.context.getResources(), (Bitmap) dialog.tag));
                }
            }
        }
        VReflectionUtils.setNightMode(dialog.titleView, 0);
        // The message, not the title, is written into titleView; the title goes to the alert's
        // title bar.
        if (!TextUtils.isEmpty(dialog.messageText)) {
            dialog.titleView.setText(dialog.messageText);
            if (dialog.titleView != null) {
                // With a global theme the text color is looked up by name; otherwise a fixed
                // library color is used.
                if (VGlobalThemeUtils.isApplyGlobalTheme(dialog.context)) {
                    dialog.titleView.setTextColor(dialog.context.getResources()
                            .getColor(VGlobalThemeUtils.getGlobalIdentifier(dialog.context, "dialog_text_color", "color", "vivo")));
                } else {
                    dialog.titleView.setTextColor(dialog.context.getResources()
                            .getColor(R.color.origin_privacy_view_state_color_rom13_5));
                }
            }
            dialog.titleView.setVisibility(View.VISIBLE);
        }
        // Lets ClickableSpan parts of the message receive taps.
        dialog.titleView.setMovementMethod(LinkMovementMethod.getInstance());
        // Index of the row to check at start; -1 matches no row.
        int index = dialog.themeFlag;
        // Each string in buttonList becomes one row holding a checkbox, added to buttonContainer
        // in list order.
        if (dialog.buttonList != null && dialog.buttonList.size() > 0) {
            dialog.buttonContainer.setVisibility(View.VISIBLE);
            // Cleared first so items matches only the rows created in this pass.
            dialog.items.clear();
            boolean overRomVersion = VRomVersionUtils.isGreaterThanVos6_0(dialog.context);
            for (int i = 0; i < dialog.buttonList.size(); i++) {
                String str = (String) dialog.buttonList.get(i);
                Context context2 = dialog.context;
                LinearLayout linearLayout = new LinearLayout(context2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.START;
                // Every row except the first gets an 8 dp gap above it.
                if (i != 0) {
                    layoutParams.topMargin = VPixelUtils.dp2Px(8);
                }
                VDialogCustomCheckBox checkBox;
                Context context3 = dialog.context;
                // Both branches build the same checkbox; they differ only in text weight and start
                // padding, 400 with 7 dp or weight 60 with 6 dp.
                if (VReflectionUtils.isOverSeas()) {
                    checkBox = new VDialogCustomCheckBox(context3, 6);
                    VTextWeightUtils.setTextWeightCustom(checkBox, 400);
                    checkBox.setPaddingRelative(VPixelUtils.dp2Px(7), 0, 0, 0);
                } else {
                    checkBox = new VDialogCustomCheckBox(context3, 6);
                    VTextWeightUtils.setTextWeight60(checkBox);
                    checkBox.setPaddingRelative(VPixelUtils.dp2Px(6), 0, 0, 0);
                }
                if (i == index) {
                    checkBox.setChecked(true);
                }
                checkBox.setTextAppearance(dialog.context, R.style.VCheckBoxTextAppearance);
                // The hint color depends on whether the system version is greater than 6.0.
                if (overRomVersion) {
                    checkBox.setTextColorResId(R.color.origin_privacy_view_checkbox_hint_color_accessibilityhightext_vos_7_0);
                } else {
                    checkBox.setTextColorResId(R.color.origin_privacy_view_checkbox_hint_color_rom13_5);
                }
                // The row uses mode 0 so a tap beside the box flips it, while the box's own
                // listener uses mode 1 because the CheckBox toggles itself.
                linearLayout.setOnClickListener(new CheckBoxClickListener(dialog, checkBox, str, 0));
                checkBox.setText(str);
                linearLayout.addView(checkBox);
                checkBox.setOnClickListener(new CheckBoxClickListener(dialog, str, checkBox));
                // items keeps the checkboxes in row order, so their positions match buttonList and
                // themeFlag.
                dialog.items.add(checkBox);
                dialog.buttonContainer.addView(linearLayout, layoutParams);
            }
        }
        if (!VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeight60(dialog.titleView);
        } else {
            VTextWeightUtils.setTextWeightCustom(dialog.titleView, 400);
            // Adds 0.5 dp of extra line spacing and keeps the current multiplier.
            dialog.titleView.setLineSpacing(VPixelUtils.dp2Px(dialog.context, 0.5f), dialog.titleView.getLineSpacingMultiplier());
        }
        com.vivo.springkit.nestedScroll.d_2.d(dialog.context, dialog.scrollView, true);
        // Mode 1 is OVER_SCROLL_IF_CONTENT_SCROLLS, so the overscroll effect shows only when the
        // body is long enough to scroll.
        dialog.scrollView.setOverScrollMode(1);
        VDialogBuilder builder = new VDialogBuilder(dialog.context, dialog.styleId);
        // Mode 1 reports positive clicks and mode 0 negative clicks through
        // DialogButtonClickListener.
        builder.setPositiveButton(dialog.positiveText, new DialogButtonClickListener(dialog, 1));
        builder.setNegativeButton(dialog.negativeText, new DialogButtonClickListener(dialog, 0));
        builder.setOnShowListener(new DialogShowListener(dialog));
        // The custom style shows the icon in the alert header, since its body layout has no icon
        // view.
        if (dialog.isCustomStyle()) {
            if (dialog.tag != null && (dialog.tag instanceof Integer)) {
                builder.setIcon((Integer) dialog.tag);
            } else if (dialog.tag != null && (dialog.tag instanceof Drawable)) {
                builder.setIcon((Drawable) dialog.tag);
            } else if (dialog.tag != null && (dialog.tag instanceof Bitmap)) {
                builder.setIcon(new BitmapDrawable(dialog.context.getResources(), (Bitmap) dialog.tag));
            }
        }
        if (!TextUtils.isEmpty(dialog.titleText)) {
            builder.setTitle(dialog.titleText);
        }
        dialog.alertDialog = builder.create();
        // Touches outside do not close the dialog; the back key still goes through the key
        // listener first.
        dialog.alertDialog.setCanceledOnTouchOutside(false);
        // The content view is attached only after the dialog exists. VDialog also has slide-down
        // cancel turned off, while a platform AlertDialog only gets the view.
        if (dialog.alertDialog instanceof VDialog) {
            dialog.alertDialog.setView(view);
            dialog.alertDialog.setCancelOnSlideDown(false);
        } else if ((Object) dialog.alertDialog instanceof AlertDialog) {
            ((AlertDialog) (Object) dialog.alertDialog).setView(view);
        }
        // Mode 0 with the PrivacyDialog as owner, so the key listener's cast succeeds.
        dialog.alertDialog.setOnKeyListener(new DialogKeyListener(dialog, 0));
        dialog.alertDialog.setOnDismissListener(new DialogDismissListener(dialog));
        dialog.alertDialog.setOnCancelListener(new DialogCancelListener(dialog));
        // iconView is assigned only for the non-custom icon layout, hence the null check.
        if (dialog.getIconView() != null) {
            VReflectionUtils.setNightMode(dialog.getIconView(), 0);
        }
        return dialog;
    }
}
