package com.evmerel.theme;

import android.os.Bundle;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.utils.ResListUtils;

/**
 * Search screen: hosts the search container (one tab per resource type) for the ResListInfo
 * passed as "info". Without an info it searches all types (100).
 */
public class ResListSearchActivity extends VivoBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResListUtils.ResListInfo info = null;
        try {
            info = (ResListUtils.ResListInfo) getIntent().getSerializableExtra("info");
        } catch (Exception e) {
            info = null;
        }
        if (info == null) {
            info = new ResListUtils.ResListInfo();
            info.resType = 100;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ResListSearchContainerFragment(info, true))
                .commitNow();
    }
}
