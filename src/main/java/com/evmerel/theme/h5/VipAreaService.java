/*
 * ARouter provider contract for fragment-level actions: reading the current URL, scrolling to top,
 * dismissing a dialog.
 */
package com.evmerel.theme.h5;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VipAreaService extends IProvider {

    String getCurUrl(Fragment fragment);

    void scrollToTop(Fragment fragment);

    void dismissDialog(Fragment fragment);
}
