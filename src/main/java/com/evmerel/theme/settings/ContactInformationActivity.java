/*
 * Hosts one ContactInformationFragment inside an inflated settings layout, under a title bar with
 * a back icon. If inflating the layout or initViews throws, the activity finishes before any
 * fragment is added. On recreation, a fragment restored under the class's simple-name tag is
 * removed first, and then a new one is added under that same tag, so only one instance shows.
 */
package com.evmerel.theme.settings;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoPreferenceActivity;
import com.evmerel.theme.utils.ThemeLog;

@SuppressWarnings("deprecation")
public class ContactInformationActivity extends VivoPreferenceActivity {

    private static final String TAG = "ContactInformationActivity";
    private FragmentManager mFragmentManager = null;

    private ContactInformationFragment mPrefFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            int layoutId = R.layout.app_setting_preference_content_layout;
            View layoutContent = LayoutInflater.from(this).inflate(layoutId, null, false);
            addContentView(layoutContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            // The return skips the title setup and fragment creation for an activity that is
            // already finishing.
            finish();
            return;
        }

        setTitle(getString(R.string.settings_service_title));
        showTitleLeftButton();
        setTitleLeftButtonIcon(R.drawable.vigour_btn_back_light);

        ThemeLog.d(TAG, "ContactInformationActivity-->onCreate");
        mFragmentManager = getFragmentManager();

        if (savedInstanceState != null) {
            // drop the fragment restored from saved state, a new one is added below
            mPrefFragment = (ContactInformationFragment) mFragmentManager
                    .findFragmentByTag(ContactInformationActivity.class.getSimpleName());
            if (mPrefFragment != null) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                try {
                    ft.remove(mPrefFragment);
                    // commitAllowingStateLoss lets the commit go through even after state has been
                    // saved; any exception is ignored.
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }
        mPrefFragment = new ContactInformationFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        try {
            // The tag must match the findFragmentByTag lookup above, or the next restore would
            // leave a duplicate on screen.
            ft.add(R.id.setting_content_id, mPrefFragment, ContactInformationActivity.class.getSimpleName());
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true for every fragment name, so the activity accepts any fragment class it is asked
     * to show.
     */
    @Override
    public boolean isValidFragment(String fragmentName) {
        return true;
    }


}
