/*
 * Screen listing input skins. It inflates its layout, sets up a title bar with a back listener and
 * a menu item with id 1 handled by LocalSkinMenuListener, and places a list fragment from
 * BaseRichUiService into the main_fragment container. The static startActivity helpers pass
 * pageType and cfrom as extras. Any fragment already in the container is removed before the new
 * one is added, and removed again on destroy.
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

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.JumpWorkHelper;

import inputmethod.listeners.ListFinishClickListener;
import inputmethod.listeners.LocalSkinMenuListener;
import app.service.RouteNavigator;

public class SyriBexListActivity extends VivoBaseActivity{
	public FragmentManager fragmentManager;
	public ResListUtils.ResListInfo listInfo = null;
	public Fragment mainFragment;
	public static void startActivity(Context context, int pageType){
		// cfrom defaults to 1 when the caller gives none.
		startActivity(context, pageType, 1);
	}

	public static void startActivity(Context context, int pageType, int cfrom){
		if(context!=null){
			Intent intent = new Intent(context, SyriBexListActivity.class);
			intent.putExtra("pageType", pageType);
			intent.putExtra("cfrom", cfrom);
			context.startActivity(intent);
            // The activity transition is adjusted only for pageType 3, after the start call.
            if(pageType == 3){
                JumpWorkHelper.getInstance().removeActivityTransitionIfNeed(context);
            }
		}
	}

	/**
	 * Uses commitAllowingStateLoss because this also runs from onDestroy, possibly after state is
	 * saved, where commit would throw.
	 */
	public final void removeMainFragment(){
		if(fragmentManager == null ){
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		mainFragment = fragmentManager.findFragmentById(R.id.main_fragment);
		if(mainFragment != null){
			transaction.remove(mainFragment);
			mainFragment = null;
		}

		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// After the default back handling, finishAffinity also closes the activities beneath this
		// one in the task that share its affinity.
		finishAffinity();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_skin_main);
		AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar((RelativeLayout) findViewById(R.id.input_skin_root),false,true);
		fragmentManager = getSupportFragmentManager();

		getVTitleBarView().setTitle(getResources().getString(R.string.input_skin))
				.showInCenter(false)
				.setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
				.addMenuItem(R.drawable.input_skin_my_downloads_icon, 1)
				.setMenuItemClickListener(new LocalSkinMenuListener(this))
				.setNavigationOnClickListener(new ListFinishClickListener(this));
		// Clears any fragment restored into main_fragment from saved state, so the add below does
		// not stack a second one.
		removeMainFragment();

		listInfo = new ResListUtils.ResListInfo();
		// Uses resType 12 with listType 2, while the local screen uses the same resType with
		// listType 1.
		listInfo.resType = 12;

		listInfo.listType = 2;
		listInfo.showBack = true;
		listInfo.scrollSpeed = 1.0f;
		listInfo.emptyListType = 12;
		com.evmerel.theme.service.BaseRichUiService themeService = RouteNavigator.getService(BaseRichUiService.class);
		// If the routed service is missing or returns null, no fragment is added and the container
		// stays empty.
		if (themeService != null) {
			mainFragment = themeService.newThemeFragmentOnlineBaseInstance(listInfo,true);
		}
		if(mainFragment != null){
			FragmentTransaction ft = n_2.e(fragmentManager , fragmentManager);
			ft.add(R.id.main_fragment, mainFragment, null);
			ft.commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public final void onDestroy(){
		removeMainFragment();
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		ThemeUtils.adaptStatusBar(this);
	}
}
