/*
 * Shows the About settings screen. onCreate inflates the common preference layout, sets up the
 * title bar, and adds an AboutFragment to the preference content container under a tag named after
 * this class. After a restore, the fragment that came back under that tag is removed first, so the
 * new one does not sit on top of it. Tapping the title asks the current fragment to scroll its
 * list to the top.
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
import com.evmerel.theme.utils.ThemeUtils;

import com.evmerel.theme.utils.ThemeLog;

public class AboutActivity extends VivoPreferenceActivity {
    private final String TAG = "AboutActivity";
    private FragmentManager mFragmentManager = null;
    private AboutFragment mPrefFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Layout errors are only printed, so the title bar setup below still runs.
            addContentView(LayoutInflater.from(this).inflate(R.layout.common_pref_activity_layout,
                    null, false), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeUtils.adaptStatusBar(this);
        setTitle(getString(R.string.about));
        showTitleLeftButton();
        setTitleLeftButtonIcon(R.drawable.ic_title_back);
        //点击标题栏，listview滑动到顶端
        setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the click reaches the fragment assigned
                // later in onCreate; before that it is null and the click is ignored.
                if(mPrefFragment != null){
                    mPrefFragment.onTitleClick();
                }
            }
        });

        ThemeLog.d(TAG, "AboutActivity-->onCreate");
        mFragmentManager = getFragmentManager();
        if (savedInstanceState != null) {
            mPrefFragment = (AboutFragment) mFragmentManager
                    .findFragmentByTag(AboutActivity.class.getSimpleName());
            if (mPrefFragment != null) {
                FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();
                try {
                    fragTransaction.remove(mPrefFragment);
                    // A state-loss commit and a swallowed exception keep a failed removal from
                    // stopping the rest of onCreate.
                    fragTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                }

            }
        }

        mPrefFragment = new AboutFragment();
        FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();
        try {
            // The container is the content id from the androidx preference library.
            fragTransaction.add(androidx.preference.R.id.content, mPrefFragment,
                    AboutActivity.class.getSimpleName());
            fragTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

}
