/*
 * ARouter provider contract that lets other modules dismiss a dialog, read the current URL or
 * scroll to the top, each for a given fragment.
 */
package com.evmerel.theme.rich.h5;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VipAreaService extends IProvider {
    void dismissDialog(Fragment fragment);

    String getCurUrl(Fragment fragment);

    void scrollToTop(Fragment fragment);
}
