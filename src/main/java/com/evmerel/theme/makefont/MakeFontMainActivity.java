/*
 * Hosts one handwriting font page in the main_fragment container, picked by the "pageType" intent
 * extra: 101 the writing page, 102 font creation, 104 screen writing. onCreate first removes any
 * fragment already in the container, then adds the new one, and onDestroy removes it again. Back
 * presses go to a HandWritingFragmentBase page first. For the writing page, onSaveInstanceState
 * stores the current character and saves the handwriting, and the next onCreate passes that
 * character to the new fragment.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeUtils;

import app.account.BusinessAbilityHelper;
import app.font.handwriting.MakeFontContext;

import vivo.restrictedusage.annotation.RestrictedUsage;

@Route(path = "/BizMakeFont/MakeFontMainActivity", extras = 16)
@RestrictedUsage(deviceType = 256, supportRegions = 1)
public class MakeFontMainActivity extends VivoBaseActivity {
    /** The fewest handwritten characters a font can be made from. */
    public static final int MIN_COMPLETE_CHAR_NUM = 20;
    /** How many characters of the sample text must be written (its required part). */
    public static final int requiredCharNum = MakeFontContext.getInstance().getSampleText().getSampleRequiredText().length();
    private static final String TAG = "MakeFontMainActivity";
    private static final String CURRENT_CHAR = "currentChar";
    /**
     * Stays -1 when the intent has no page type; startActivity never launches with a page type of
     * 0 or less.
     */
    public int pageType = -1;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    // 记录恢复的 currentChar 值
    public char restoredChar;
    // 标记是否从保存状态恢复
    public boolean hasRestoredState = false;
    /**
     * Static, so it is shared by all instances; each onCreate overwrites it with "mInnerFrom", or
     * -1 when absent.
     */
    public static int innerFrom;

    public static void startActivity(Context context, int pageType) {
        if (context != null && pageType > 0) {
            Intent intent = new Intent(context, MakeFontMainActivity.class);
            intent.putExtra("pageType", pageType);
            context.startActivity(intent);
        }
    }

    public final void removeMainFragment() {
        if (fragmentManager == null) {
            return;
        }
        // The container is searched instead of trusting currentFragment, because after recreation
        // the framework may have re-added a fragment this instance never created.
        // commitAllowingStateLoss lets this also run from onDestroy after state has been saved.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 先获取现有的currentFragment
        currentFragment = fragmentManager
                .findFragmentById(R.id.main_fragment);
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
            currentFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {

        // When the page handles the press itself, the activity stays open.
        if (currentFragment instanceof HandWritingFragmentBase) {
            if (((HandWritingFragmentBase)currentFragment).handleBackPress()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which restores fragments from the bundle. For page
        // 102 the saved fragment state is cleared so the old fragment is not re-created next to
        // the new one; getChar yields 0 when no character was saved, and hasRestoredState becomes
        // true for any saved bundle.
        if (savedInstanceState != null) {
            try {
                if (getIntent() != null && getIntent().getIntExtra("pageType", -1) == 102) {
                    // 清除 Android 框架自动恢复的 Fragment 状态
                    savedInstanceState.putParcelable("android:support:fragments", null);
                }
                // 提取 currentChar 值
                restoredChar = savedInstanceState.getChar(CURRENT_CHAR);
                hasRestoredState = true;
            } catch (Exception e) {
                n_2.w("onCreate exception:", e, TAG);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.makefont_main);
        this.fragmentManager = getSupportFragmentManager();

        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isNightMode, getWindow());

        try {
            Intent intent = getIntent();
            if (intent != null) {
                pageType = intent.getIntExtra("pageType", -1);
                innerFrom = intent.getIntExtra("mInnerFrom", -1);
                // A status of 4 updates the unread message count, the same call the preview makes
                // when opened from a notification.
                int status = intent.getIntExtra("fontstatus", 0);
                if (status == 4) {
                    BusinessAbilityHelper.updateUnreadMsgCount(false,false);
                }
            }
        } catch (Exception e) {
            n_2.w("initData exception:", e, TAG);
        }
        // Clears the container before adding, so a fragment restored by the framework is not
        // stacked under the new one.
        removeMainFragment();
        n_2.x(new StringBuilder("pageType="), pageType, TAG);
        // Any other value, such as -1 or 103, leaves currentFragment null and the container empty.
        switch (pageType) {
            case 101:
                // Only the writing page takes the restored character; the other pages start fresh.
                currentFragment = new HandWritingFragment();
                // 如果从保存状态恢复，设置 fragment 状态
                if (hasRestoredState) {
                    ((HandWritingFragment) currentFragment).setFromSaveInstanceState(true, restoredChar);
                }
                break;
            case 102:
                currentFragment = new CreateFontFragment(innerFrom);
                break;
            case 104:
                currentFragment = new ScreenWritingFragment();
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = n_2.e(fragmentManager, fragmentManager);
            fragmentTransaction.add(R.id.main_fragment, currentFragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
    }

    @Override
    public final void onDestroy() {
        // Removing before super.onDestroy detaches the page while the activity's fragment manager
        // is still usable.
        removeMainFragment();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the writing page has state to keep: the current character goes into the bundle that
        // onCreate reads back, and its handwriting is saved.
        if (currentFragment != null && currentFragment instanceof HandWritingFragment) {
            HandWritingFragment handWritingFragment = (HandWritingFragment) currentFragment;
            char currentChar = handWritingFragment.getCurrentChar();
            ThemeLog.d(TAG, "onSaveInstanceState: currentChar=" + currentChar);
            outState.putChar(CURRENT_CHAR, currentChar);
            handWritingFragment.saveHandWriting();
        }
    }

}
