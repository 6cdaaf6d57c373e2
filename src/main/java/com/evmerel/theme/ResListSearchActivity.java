package com.evmerel.theme;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.ResListUtils;

import app.service.RouteNavigator;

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
        ResListSearchContainerFragment container = new ResListSearchContainerFragment(info, true);
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchWord"))) {
            container.setFromSaveInstanceState(true, savedInstanceState.getInt("currentIndex"), savedInstanceState.getString("searchWord", ""),
                    savedInstanceState.getBoolean("isTabChange"), savedInstanceState.getBoolean("mIsHot"));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, container)
                .commitNow();
    }

    /** The searched word and tab, which the container built again on a restore shows once a word was searched. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ResListSearchContainerFragment container) {
            outState.putString("searchWord", container.getSearchWord());
            outState.putInt("currentIndex", container.getCurrentIndex());
            outState.putBoolean("isTabChange", container.getTabChange());
            outState.putBoolean("mIsHot", container.getIsHot());
        }
    }

    /**
     * A ring row's "set as contact ringtone" opens the contact picker from this page (RingSetter, request 10004);
     * the picked contact takes the ring, as on the list pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10004 && data != null) {
            RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
            if (ringAbilityService != null) {
                ringAbilityService.updateContactRingUriToDb(this, data.getData(), new ContentValues(1));
            }
        }
    }
}
