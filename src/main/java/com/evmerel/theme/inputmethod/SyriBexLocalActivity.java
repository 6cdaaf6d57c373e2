/*
 * Shows the local input-skin screen: a title bar with a LocalSkinCloseListener on navigation, and
 * a ResListFragmentLocal added to main_fragment with the same remove-then-add fragment handling as
 * SyriBexListActivity. Unlike that screen, pressing back runs only the default handling. The title
 * text comes from a string id supplied by ThemeUtilsHelperImpl.
 */
package com.evmerel.theme.inputmethod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import inputmethod.listeners.LocalSkinCloseListener;

/**
 * Routable at /BizCommon/SyriBexLocalActivity. Shows the local input-skin list (resType 12,
 * listType 1), which is built directly rather than through a service.
 */
@Route(path = "/BizCommon/SyriBexLocalActivity")
public class SyriBexLocalActivity extends VivoBaseActivity {
    public FragmentManager fragmentManager;
    public ResListUtils.ResListInfo listInfo = null;
    public Fragment mainFragment;

    public static void startActivity(Context context){
        if (context != null){
            Intent intent = new Intent(context, SyriBexLocalActivity.class);
            // NEW_TASK lets a non-Activity context, such as an application or service context,
            // start this screen; without it Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * commitAllowingStateLoss lets this run from onDestroy after state is saved. A null
     * fragmentManager, as before onCreate sets it, turns the call into a no-op.
     */
    public final void removeMainFragment() {
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mainFragment = fragmentManager.findFragmentById(R.id.main_fragment);
        if (mainFragment != null) {
            transaction.remove(mainFragment);
            mainFragment = null;
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // There is no finishAffinity here, so back closes only this activity.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_skin_main);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar((RelativeLayout) findViewById(R.id.input_skin_root),false,true);
        fragmentManager = getSupportFragmentManager();

        // The cast requires getInstance to return a ThemeUtilsHelperImpl; any other type throws
        // ClassCastException here.
        getVTitleBarView().setTitle(getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexLocalStrId()))
                .showInCenter(false)
                .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                .setNavigationOnClickListener(new LocalSkinCloseListener(this));
        // Drops any fragment restored from saved state, so the fresh one is not added on top of
        // it.
        removeMainFragment();

        listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = 12;
        listInfo.listType = 1;

        ResListFragment fragment = new ResListFragmentLocal(listInfo);
        mainFragment = fragment;
        // Hides the fragment's own title layout, leaving the activity title bar above as the only
        // title.
        fragment.setIsShowTitleLayout(false);

        FragmentTransaction ft = n_2.e(fragmentManager, fragmentManager);
        ft.add(R.id.main_fragment, mainFragment, null);
        ft.commit();
    }

    @Override
    public final void onDestroy() {
        removeMainFragment();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
    }
}
