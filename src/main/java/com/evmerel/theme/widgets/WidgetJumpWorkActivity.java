/*
 * A pass-through activity that reads a resource request from its launch intent, sends the user on
 * to another screen, and then finishes. onCreate only stores the intent and finishes early when
 * the network is down or the intent is missing. In onResume, a set basic service type flag shows a
 * user agreement dialog instead; otherwise the first resume calls initData, which routes on
 * useStat to a membership page, the settings screen, the preview screen or account login. After a
 * login detour, the next resume opens the preview and finishes.
 */
package com.evmerel.theme.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.profileinstaller.c_2;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public class WidgetJumpWorkActivity extends Activity implements SpanClickListener {
    private static final String TAG = "WidgetJumpWorkActivity";
    public Intent intent;
    public int resType;
    /**
     * Cleared in initData's login branch; together with waitingLogin it marks the resume that
     * follows the login page.
     */
    public boolean resumeEnabled = true;
    public boolean waitingLogin = false;
    public int useStat;
    public ThemeDialogManager agreementDialog;
    public CallbackClickableSpan splashHelper = null;
    public String pkgId;
    public String resId;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Makes initData run on the first resume that reaches the non-agreement branch and not again
     * on later resumes.
     */
    public boolean firstStart = true;

    /**
     * Stays open only in the login branch, where waitingLogin keeps the activity alive for
     * onResume; other paths end in finish(), and a caught exception is logged and also finishes
     * unless the login flags were already set.
     */
    public final void initData(Intent intent) {
        try {
            if (intent == null) {
                ThemeLog.i(TAG, "initData intent = null return");
                finish();
                return;
            }
            this.resumeEnabled = true;
            // Missing extras default to useStat 100 and resType 1; 100 matches none of the special
            // values below, so it goes on to the id check and the preview path.
            this.useStat = intent.getIntExtra("useStat", 100);
            this.resId = intent.getStringExtra("resId");
            this.pkgId = intent.getStringExtra("pkgId");
            this.resType = intent.getIntExtra("resType", 1);
            ThemeLog.d(TAG, "useStat is " + this.useStat);
            if (this.useStat == 401) {
                ResListUtils.gotoMembershipInterestsPage(this, 1000056, 1000056);
            } else if (this.useStat == 403) {
                Intent intent2 = new Intent();
                intent2.setAction("com.vivo.action.theme.themesettings");
                intent2.setClassName("com.evmerel.theme", "com.evmerel.theme.mine.settings.ThemeSettings");
                intent2.putExtra("requsetCode", this.useStat);
                startActivity(intent2);
            } else if (TextUtils.isEmpty(this.resId) && TextUtils.isEmpty(this.pkgId)) {
                ThemeLog.e(TAG, "intent data: resId and pkgId is empty");
                finish();
                return;
            } else {
                boolean isLogin = BusinessAbilityHelper.isLogin();
                // The preview opens at once unless all three hold: useStat is 400, the user is
                // logged out, and the network is connected. For example, useStat 400 while offline
                // still goes straight to the preview.
                if (this.useStat != 400 || isLogin || NetworkUtilities.isNetworkDisConnect()) {
                    Intent intent3 = new Intent();
                    intent3.setAction("com.vivo.action.theme.onlinepreview");
                    if (CommonUtils2.getInstance().isFold()) {
                        intent3.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
                    } else {
                        intent3.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
                    }
                    intent3.putExtra("frompkg", ThemeConstants.EFFECT_ENGINE_PKG_NAME);
                    intent3.putExtra("resId", this.resId);
                    intent3.putExtra("packageId", this.pkgId);
                    intent3.putExtra("resType", this.resType);
                    intent3.putExtra("useStat", this.useStat);
                    intent3.setFlags(67108864 | 268435456);
                    startActivity(intent3);
                } else {
                    // login first; the preview is opened in onResume after returning
                    this.waitingLogin = true;
                    this.resumeEnabled = false;
                    BusinessAbilityHelper.toVivoAccount(this);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "initData err: ", e);
        }
        // Keeps the activity alive during login so onResume can finish the jump; in every other
        // case the pass-through screen closes after dispatching.
        if (!this.waitingLogin) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemeLog.d(TAG, "onCreate");
        overridePendingTransition(0, 0);
        this.intent = getIntent();
        // Finishing here is enough to stop the flow, because finish() called in onCreate ends the
        // activity before it reaches onResume, so initData never runs.
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showNetworkErrorToast();
            finish();
        } else if (this.intent == null) {
            ThemeLog.e(TAG, "intent is null");
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Resets the callbacks on the span helper and the agreement dialog, which the agreement
        // branch of onResume creates; either may still be null here.
        CallbackClickableSpan callbackClickableSpan = this.splashHelper;
        if (callbackClickableSpan != null) {
            callbackClickableSpan.resetCallback();
        }
        if (this.agreementDialog != null) {
            this.agreementDialog.resetCallback();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // initData's login branch sets both flags together, so this matches the resume after
        // coming back from the login page; clearing waitingLogin first stops a later resume from
        // repeating the jump.
        if (this.waitingLogin && !this.resumeEnabled) {
            c_2.s(new StringBuilder("jump from LoginPage , useStat is ").append(this.useStat).append(" , ResId is "), this.resId, TAG);
            this.waitingLogin = false;
            Intent intent = new Intent();
            intent.setAction("com.vivo.action.theme.onlinepreview");
            if (CommonUtils2.getInstance().isFold()) {
                intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
            } else {
                intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
            }
            intent.putExtra("frompkg", ThemeConstants.EFFECT_ENGINE_PKG_NAME);
            intent.putExtra("resId", this.resId);
            intent.putExtra("packageId", this.pkgId);
            intent.putExtra("resType", this.resType);
            intent.putExtra("useStat", this.useStat);
            // Added only when the user is logged in at this point, so leaving the login page
            // without signing in sends the preview intent without this extra.
            if (BusinessAbilityHelper.isLogin()) {
                intent.putExtra("hasBackedFromLoginPage", 1);
            }
            intent.setFlags(67108864 | 268435456);
            startActivity(intent);
            finish();
        } else if (SharedPrefUtils.isBasicServiceType()) {
            ThemeLog.w(TAG, "SharedPrefUtils.isBasicServiceType():  true");
            this.splashHelper = new CallbackClickableSpan(this);
            this.agreementDialog = new ThemeDialogManager(this, new WidgetJumpDialogResultListener(this));
            this.agreementDialog.requestUserAgreementDialog(this.splashHelper, true);
        } else {
            ThemeLog.w(TAG, "SharedPrefUtils.isBasicServiceType():  false");
            if (this.firstStart) {
                this.firstStart = false;
                initData(this.intent);
            }
        }
    }

    @Override
    public void onSpanClick(View view) {
        if (this.agreementDialog != null) {
            this.agreementDialog.hideUserAgreementDialog();
            this.agreementDialog.showUserInstructionsNewDialog();
        }
    }
}
