/*
 * Routable provider that shows the user-agreement dialog and reports whether the agreement was
 * accepted.
 */
package com.evmerel.theme.privacy;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import privacy.AgreementListener;

public interface PrivacyService extends IProvider {

    void requestUserAgreementDialog(Activity activity, boolean isQuest, AgreementListener listener);

    boolean isAgreeAgreement();
}
