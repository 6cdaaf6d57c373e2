package com.evmerel.theme.list;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.ResListVOBuilder;

/**
 * The edit-theme list opened to pick a theme: from a customized selector ("customized") or from
 * edit forms 2 and 8 ("mFrom"). The selector goes with the query.
 */
@Route(path = "/BizThemeEditer/CuteSelectThemeCustomizedFragment")
public class CuteSelectThemeCustomizedFragment extends SettingsGalleBexFragment {
    public ResListSelectorCustomized customizedSelector;

    @Override
    public boolean isCustomSelectTheme() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            customizedSelector = args.getParcelable("customized");
            ThemeLog.d(logTag, "[onAttach] customized=" + customizedSelector + ", mFrom=" + args.getInt("mFrom", 0));
        }
    }

    @Override
    public void prepareQueryVO(ResListVOBuilder builder) {
        if (customizedSelector != null) {
            builder.setCustom(customizedSelector);
        }
    }
}
