/*
 * Builds and drives an upgrade dialog on top of the host activity and implements the BaseDialog
 * hooks. initDialog must run first: it creates the dialog with empty texts and no-op button
 * handlers, shows it, and stores its views in shared fields that every other method reads.
 * handleStatus then reveals sections by status id and creates the progress and subtitle views the
 * first time they are needed. bindDialogTexts, updateProgress and updateDialog fill and refresh
 * those views. The accessibility methods keep content descriptions current and, when TalkBack is
 * on, post runnables on a main-thread handler that announce download progress.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.dialog.e1_2;
import com.torviria.widget.dialog.e_2;
import com.torviria.widget.dialog.VDialog;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.LogUtils;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeHolder;
import com.vivo.upgradelibrary.common.modulebridge.UpgradeBridgeHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeMode;
import com.vivo.upgradelibrary.common.utils.AccessibilityUtils;
import com.vivo.upgradelibrary.common.utils.AppUtils;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.UpgradeTextUtils;
import com.vivo.upgradelibrary.moduleui.res.UpgradeResources;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.VButtonWrapper;
import com.vivo.upgradelibrary.vivostyledialog.widget.VProgressBarWrapper;

import java.util.HashMap;

/**
 * Most hooks here are final, so subclasses cannot change how the dialog widget is built or how its
 * views are shown, hidden and described.
 */
public abstract class CommonVDialog extends BaseDialog {
    private static final String TAG = "CommonVDialog";
    // 界面相关
    public e1_2 dialogBuilder;
    public VDialog dialog;
    public VCustomScrollView scrollView;
    // 下载进度
    public boolean firstShow = true;
    public TextView progressTextView;
    /**
     * One-shot guard for creating the subtitle view; until it is cleared, subTitleView is not set
     * here and bindDialogTexts returns without binding.
     */
    public boolean subTitlePending = true;

    @Override
    public final void showDialog() {
        LogUtils.i(TAG, "showDialog");
        // Without the host activity nothing is shown and the showing flag keeps its old value.
        if (dialog != null && VivoUpgradeActivityDialog.getActivity() != null) {
            showing = true;
            dialog.show();
        }
    }

    @Override
    public final void dismissDialog() {
        LogUtils.i(TAG, "dismissDialog");
        // No-op when initDialog never created the dialog.
        if (dialog != null) {
            showing = false;
            dialog.dismiss();
        }
    }

    @Override
    public final void initDialog() {
        LogUtils.i(TAG, "initDialog");
        // initViews runs even when the activity is missing. In that case the method returns with
        // dialog still null, so showDialog does nothing and getWindow returns null.
        initViews();
        VivoUpgradeActivityDialog activityDialog = VivoUpgradeActivityDialog.getActivity();
        if (activityDialog == null) {
            LogUtils.e(TAG, "activityDialog is null!");
            return;
        }
        dialogBuilder = new e1_2(activityDialog, -2);
        // The cast assumes the module bridge holds an UpgradeResources instance; the theme id
        // comes from its getResId(3).
        int dialogTheme = ((UpgradeResources) ModuleBridgeHolder.instance.resources).getResId(3);
        e_2 builder = dialogBuilder.a;
        builder.H(dialogTheme);
        // The texts start empty; the real texts reach the views captured below later, through
        // bindDialogTexts and handleStatus.
        builder.U("");
        builder.V("");
        builder.N("");
        builder.L("");
        builder.X("");
        builder.f(false);
        builder.z(new AudioSelectListener(this));

        // Each button gets an escaped literal label and a static handler that ignores the click;
        // the buttons are wrapped below so the base class can control them.
        builder.B("\u786e\u5b9a", CommonVDialog::emptyClickPrimary);

        builder.t("\u53d6\u6d88", CommonVDialog::emptyClickSecondary);

        builder.v("\u5ffd\u7565", CommonVDialog::emptyClickTertiary);

        dialog = (VDialog) dialogBuilder.a();
        // Touching outside never cancels this dialog, and the dismiss listener is built with a
        // reference to this object.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new AiMaskHelper(this));
        // The dialog is shown here, before its title, buttons and scroll view are read, so those
        // lookups run against the shown dialog.
        dialog.show();

        titleView = dialog.getTitleView();

        VButton positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        VButton negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        VButton neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

        // instanceof is false for null, so the three wrappers are created only when a positive
        // button exists; negative and neutral are wrapped even if they are null.
        if (positiveButton instanceof VButton) {
            positiveButtonHolder = new VButtonWrapper(positiveButton);
            negativeButtonHolder = new VButtonWrapper(negativeButton);
            neutralButtonHolder = new VButtonWrapper(neutralButton);
        }

        // The content views come from the builder's fields, and hideViews, refreshAccessibility
        // and handleStatus all work through these shared references.
        messageView = builder.n;
        detailView = builder.o;
        bottomView = builder.p;
        iconView = builder.l;
        progressContainer = builder.q.a;
        scrollView = dialog.getTopScrollView();
        if (scrollView != null) {
            scrollView.setSpringEffectEnable(false);
        }

        dialog.getBackgroundView();

        // The optional listener registered on the module builder receives the dialog data only
        // after all view fields are set.
        dialogListener = UpgradeModleBuilder.getsDialogListener();
        if (dialogListener != null) {
            dialogListener.initDialog(dialogData);
        }

        // Runs last so the content descriptions see the views assigned above.
        refreshAccessibility();
    }

    @Override
    public final void bindDialogTexts(HashMap<Integer, Integer> map) {
        // Returns until handleStatus has created the subtitle view, so texts bound earlier are
        // dropped.
        if (subTitleView == null) {
            return;
        }
        String title = getMappedText(2, map.get(2));
        String content = getMappedText(21, map.get(21));
        String moreInfo = "";
        // Key 22 is optional and falls back to an empty string; title (key 2) and content (key 21)
        // must both be non-empty or nothing is bound.
        if (map.containsKey(22)) {
            moreInfo = getMappedText(22, map.get(22));
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        bindTexts(map, title, content, moreInfo, false);
    }

    // 重写
    @Override
    public final String getDialogText(Integer resId) {
        // Every call also sets the subtitle's visibility as a side effect: id 52 hides it and any
        // other id shows it.
        boolean isShowSubTitle = true;
        String progressText;
        // Id 5 reads the update description from the current upgrade mode and falls back to an
        // empty string when the mode or its update info is missing; every other id is looked up as
        // a text resource.
        if (5 == resId) {
            UpgradeMode upgradeInfo = UpgradeBridgeHolder.instance.upgradeMode;
            progressText = upgradeInfo == null || upgradeInfo.getAppupdateInfo() == null ? "" : upgradeInfo.getAppupdateInfo().description;
        } else {
            progressText = UpgradeTextUtils.getString(resId);
            if (52 == resId) {
                isShowSubTitle = false;
            }
        }
        if (subTitleView != null) {
            subTitleView.setVisibility(isShowSubTitle ? View.VISIBLE : View.GONE);
        }
        return progressText;
    }

    // 重写
    @Override
    public final void handleStatus(Integer resId, String text) {
        // Each branch only creates or reveals views; super.handleStatus then runs for every id,
        // including ids with no branch here.
        if (6 == resId) {
            // The builder calls that create the progress views run only on the first id-6 status;
            // later id-6 statuses reuse the stored holders.
            if (firstShow) {
                dialogBuilder.a.W();
                View view = dialogBuilder.a.b();
                if (view instanceof VProgressBar) {
                    progressHolder = new VProgressBarWrapper((VProgressBar) view);
                }

                e_2 builder = dialogBuilder.a;
                extraView = builder.g;
                progressTextView = builder.i;
                // 只第一次设置
                firstShow = false;
            }

            // These two posts happen on every id-6 status, not only the first.
            scrollView.post(new DimAnimatorHolder(this));
            // The handler is created lazily on the main looper and is shared with
            // announceDownloadProgress.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new ClearCacheTask2(this));
            // Shows the grandparent container of the progress bar, not the bar itself.
            CommonVDialog.setViewGroupVisibility(progressHolder.getView(), View.VISIBLE);
        } else if (7 == resId) {
            // Ids 7 and 71 have the same effect: the grandparent of the progress container becomes
            // visible.
            setViewGroupVisibility(progressContainer, View.VISIBLE);
        } else if (71 == resId) {
            setViewGroupVisibility(progressContainer, View.VISIBLE);
        } else if (2 == resId) {
            // The subtitle is created once, and the view reference is read from the dialog right
            // after.
            if (subTitlePending) {
                dialogBuilder.a.G();
                subTitleView = dialog.getSubTitleView();
                subTitlePending = false;
            }
        } else if (9 == resId) {
            // Ids 9 and 4 show the parent of the bottom view or the message view; nothing happens
            // when that view or its parent is missing.
            View view = bottomView;
            if (view != null && view.getParent() != null) {
                CommonVDialog.setViewVisibility((View) view.getParent(), View.VISIBLE);
            }
        } else if (4 == resId) {
            View view = messageView;
            if (view != null && view.getParent() != null) {
                CommonVDialog.setViewVisibility((View) view.getParent(), View.VISIBLE);
            }
        }
        super.handleStatus(resId, text);

        LogUtils.i(TAG, resId + "--" + text);
    }

    // 下载进度更新
    @Override
    public final void updateProgress(ProgressBar progressBar, TextView progressTextView, String progressValue) {
        // A null bar or text view only logs and returns, leaving progressValue and
        // progressDescription unchanged.
        if (progressBar == null) {
            LogUtils.e(TAG, "ProgressBar " + progressValue + " is null");
            return;
        }
        if (progressTextView == null) {
            LogUtils.e(TAG, "textView " + progressValue + " is null");
            return;
        }
        // Null or empty text maps to 0. Example: "42" puts "42" in the text view, 42 on the bar,
        // and text 75 followed by "42%" in progressDescription.
        int value = TextUtils.isEmpty(progressValue) ? 0 : Integer.parseInt(progressValue);

        String valueText = value + "";
        this.progressValue = value;
        progressDescription = UpgradeTextUtils.getString(75) + this.progressValue + "%";

        // The text view passed in, which shadows the field, gets the number; the field's view is
        // only made visible.
        progressTextView.setText(valueText);
        progressBar.setProgress(value);
        if (this.progressTextView != null) {
            this.progressTextView.setVisibility(View.VISIBLE);
        }
    }

    // 显示或隐藏 view 的祖父布局
    public static void setViewGroupVisibility(View view, int visibility) {
        // Each missing level ends the call silently. For view inside parent inside grandparent,
        // only the grandparent's visibility changes.
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }
        if (view.getParent().getParent() == null) {
            return;
        }
        CommonVDialog.setViewVisibility((View) view.getParent().getParent(), visibility);
    }

    // talkback 无障碍
    @Override
    public final void refreshAccessibility() {
        super.refreshAccessibility();
        // super always runs first; the descriptions below are set only when the talkback flag is
        // on.
        if (!AccessibilityUtils.talkBackSupported) {
            LogUtils.d(TAG, "not support talkback!!!!");
            return;
        }

        if (messageView != null) {
            // The message text counts only while the message is visible; the detail text is always
            // appended after it.
            messageView.setContentDescription((messageView.getVisibility() == View.VISIBLE ? messageView.getText().toString() : "") + detailView.getText().toString());
            // A single-space pane title marks the message as an accessibility pane.
            messageView.setAccessibilityPaneTitle(" ");
        }

        if (subTitleView != null) {
            subTitleView.setContentDescription(subTitleDescription);
        }
        // This view exists only after the first id-6 status, so before that no delegate is
        // installed.
        if (progressTextView != null) {
            progressTextView.setAccessibilityDelegate(new Logger2(this));
        }
    }

    // 获取对话框窗口
    @Override
    public final Window getWindow() {
        return dialog == null ? null : dialog.getWindow();
    }

    @Override
    public final void scheduleAnnounce() {
        // No-op until the progress text view exists; otherwise a runnable bound to this dialog
        // runs 100 ms later on that view's message queue.
        if (progressTextView == null) {
            return;
        }
        progressTextView.postDelayed(new AodFollowHelper(this), 100L);
    }

    /**
     * Static no-op handlers used for the three buttons in initDialog.
     */
    public static void emptyClickPrimary(DialogInterface dialog, int which) {}

    public static void emptyClickSecondary(DialogInterface dialog, int which) {}

    public static void emptyClickTertiary(DialogInterface dialog, int which) {}

    @Override
    public final void announceDownloadProgress() {
        LogUtils.d(TAG, "recycleAnnounceDownload：" + progressValue);
        // Needs both the device's TalkBack setting and the supported flag.
        if (!DeviceUtils.isTalkBackEnabled() || !AccessibilityUtils.talkBackSupported) {
            return;
        }

        // On the first call after timestampPending is set, this writes the current description and
        // starts the announce timer; at 0 the text 73 replaces the percentage description.
        if (timestampPending) {
            if (progressValue == 0) {
                progressDescription = UpgradeTextUtils.getString(73);
            }
            progressTextView.setContentDescription(progressDescription);
            lastAnnounceTime = SystemClock.elapsedRealtime();
            timestampPending = false;
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The runnable is created once and reused, so each call posts that same instance again.
        if (progressRunnable == null) {
            progressRunnable = new AttachStateListener(this);
        }
        handler.post(progressRunnable);
    }

    @Override
    public final void hideViews() {
        // 隐藏不必要的view
        CommonVDialog.setViewVisibility(titleView, View.GONE);
        CommonVDialog.setViewVisibility(subTitleView, View.GONE);
        CommonVDialog.setViewVisibility(messageView, View.GONE);
        // The parents of the message and bottom views are hidden too, which undoes what
        // handleStatus ids 4 and 9 reveal.
        if (messageView != null && messageView.getParent() != null) {
            CommonVDialog.setViewVisibility((View) messageView.getParent(), View.GONE);
        }
        CommonVDialog.setViewVisibility(detailView, View.GONE);
        // The progress views are hidden only once created, and both the bar and its grandparent
        // are hidden, which undoes handleStatus id 6.
        if (progressHolder != null) {
            CommonVDialog.setViewVisibility(progressHolder.getView(), View.GONE);
            setViewGroupVisibility(progressHolder.getView(), View.GONE);
        }
        CommonVDialog.setViewVisibility(progressTextView, View.GONE);
        CommonVDialog.setViewVisibility(progressContainer, View.GONE);
        setViewGroupVisibility(progressContainer, View.GONE);
        CommonVDialog.setViewVisibility(bottomView, View.GONE);
        if (bottomView != null && bottomView.getParent() != null) {
            CommonVDialog.setViewVisibility((View) bottomView.getParent(), View.GONE);
        }
        CommonVDialog.setViewVisibility(iconView, View.GONE);
        // The button holders are used without checks, so initDialog must have wrapped the buttons
        // before this runs.
        CommonVDialog.setViewVisibility(positiveButtonHolder.getView(), View.GONE);
        CommonVDialog.setViewVisibility(neutralButtonHolder.getView(), View.GONE);
        CommonVDialog.setViewVisibility(negativeButtonHolder.getView(), View.GONE);
        CommonVDialog.setViewVisibility(extraView, View.GONE);
    }

    /**
     * Returns true when there is no host activity, when the theme color attribute cannot be read,
     * or when it resolves to opaque white; any other color means a custom theme.
     */
    public final boolean isUseDefaultTheme2() {
        Context context = VivoUpgradeActivityDialog.getActivity();
        if (context == null) {
            return true;
        }
        // Opaque white is both the fallback and the test value, so a theme that sets this
        // attribute to white also counts as default.
        int customThemeColor = 0xFFFFFFFF;
        TypedArray ta = null;
        try {
            ta = context.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
            customThemeColor = ta.getColor(R.styleable.upgrade_color_vivo_upgrade_theme_color, 0xFFFFFFFF);
        } catch (Exception e) {
            LogUtils.d(TAG, "getCustomThemeColor fail");
        } finally {
            // Recycled in every case, including when obtaining or reading the attribute fails.
            if (ta != null) {
                ta.recycle();
            }
        }
        LogUtils.d(TAG, "isUseDefaultTheme() customThemeColor=" + customThemeColor);
        return customThemeColor == 0xFFFFFFFF;
    }

    @Override
    public final void updateDialog() {
        LogUtils.i(TAG, "updateDialog");
        // The bean is taken from the bridge and cleared there, so each bean is applied at most
        // once; if the dialog is not showing at that moment, the bean is lost.
        dialogBean = ModuleBridgeHolder.instance.dialogBean;
        if (dialogBean != null) {
            ModuleBridgeHolder.instance.dialogBean = null;
        }
        if (dialogBean != null && dialog != null && dialog.isShowing()) {
            cancelable = dialogBean.cancelable;
            // The dialog's cancelable setting changes only when the app opts into custom
            // cancelable and the device supports it; otherwise only the stored field is updated.
            if (AppUtils.isCustomCancelable() && DeviceUtils.isCancelableSupported() && dialog != null) {
                LogUtils.i(TAG, "setCancelable");
                dialog.setCancelable(cancelable);
            }
            // Views are refreshed before their accessibility descriptions so the descriptions read
            // the new texts.
            refreshViews();
            refreshAccessibility();
        }
    }
}
