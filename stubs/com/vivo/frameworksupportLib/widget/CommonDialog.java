package com.vivo.frameworksupportLib.widget;

import com.evmerel.account.oauth.activity.AuthorizeActivity;

// Stands in for com.vivo.frameworksupportLib.widget.CommonDialog of the vendor SDK, which the build lacks.
public class CommonDialog {
    public CommonDialog() {
    }
    public CommonDialog(AuthorizeActivity p0) {
    }
    public Object getClickedButton() { return null; }
    public Object setOnDismissListener(Object p0) { return null; }
    public void show() {}
    public Object setTitle(String p0) { return null; }
}
