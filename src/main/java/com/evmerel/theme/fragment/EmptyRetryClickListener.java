/*
 * Lets the user reload the resource list by tapping the empty-state view. The tap triggers the
 * fragment's refresh only when the empty text shows one of the network or no-resource messages;
 * any other text leaves the tap with no effect.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 空页面点击监听类，提示为网络异常等情况时重新加载列表
 */
public final class EmptyRetryClickListener implements View.OnClickListener {
    public final CuteResListFragment fragment;

    public EmptyRetryClickListener(CuteResListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        // The decision rests on the text currently shown, so this must run after the fragment has
        // filled in mEmptyText.
        String emptyStr = fragment.mEmptyText.getText().toString();
        ThemeLog.d("CuteResListFragment", "onClick: emptyStr = " + emptyStr);
        // The no-resource text triggers a refresh only for resType 6. For example, the same text
        // with resType 5 does nothing, while either network text refreshes for every type.
        if (TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.setup_connection))
                || TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.search_network_not_available))
                || (TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.hint_str_no_resource)) && (fragment.mResListInfo.resType == 6))
                || TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.new_empty_network_anomaly_text))
                || TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.new_empty_network_not_connected_text))) {
            fragment.refresh();
        }
    }
}
