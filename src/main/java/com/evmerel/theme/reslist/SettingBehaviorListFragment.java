/*
 * A plain Fragment: onViewCreated only calls the superclass, and updateBehaviorWallpaperListView
 * takes a list of theme items but has an empty body.
 */
package com.evmerel.theme.reslist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

public class SettingBehaviorListFragment extends Fragment {
    public static final String TAG = "SettingBehaviorListFragment";

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void updateBehaviorWallpaperListView(List<ThemeItem> data) {

    }
}
