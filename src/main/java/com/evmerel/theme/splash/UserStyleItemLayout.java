/*
 * Item layout that stores a checked flag and a description string. The constructor installs an
 * accessibility delegate built with this instance, so the delegate holds the layout that owns
 * these fields. Each setter only stores and logs its value and triggers no redraw, so callers must
 * update the visuals themselves.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UserStyleItemLayout extends RelativeLayout {
    public boolean checked;
    public String desc;

    public UserStyleItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserStyleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAccessibilityDelegate(new CheckableAccessibilityDelegate(this));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("setChecked isChecked: ", checked, "UserStyleItemLayout");
    }

    public void setDesc(String desc) {
        this.desc = desc;
        androidx.profileinstaller.c_2.q("setDesc desc: ", desc, "UserStyleItemLayout");
    }
}
