/*
 * Exposes ThemeFragmentManager instances, keyed by int id, as an ARouter service at
 * "/baseRichUi/ThemeFragmentService". A caller first creates a manager for an id with
 * getFragmentManagerInstance, which stores it in the shared SparseArray, then passes the same id
 * to the other methods. Each of those with a body looks the manager up; if none is stored it logs
 * an error and returns early, with null or 0 where a value is due, and otherwise it forwards the
 * call. releaseRes removes a manager's fragments and clears its slot.
 */
package com.evmerel.theme;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.ThemeFragmentService;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;

@Route(path = "/baseRichUi/ThemeFragmentService")
public class ThemeFragmentServiceImpl implements ThemeFragmentService {

    private static final String TAG = "ThemeFragmentService";
    /**
     * Keyed by caller-chosen id. A slot set to null by releaseRes reads the same as an id never
     * stored, because SparseArray.get returns null in both cases.
     */
    public SparseArray<ThemeFragmentManager> fragmentManagers;

    @Override
    public void init(Context context) {
        fragmentManagers = new SparseArray<>();
    }

    /**
     * Creates the array on first use, so a lookup made before init returns null instead of
     * throwing.
     */
    public ThemeFragmentManager getThemeFragmentManager(int id) {
        if(fragmentManagers==null) {
            fragmentManagers = new SparseArray<>();
        }
        return fragmentManagers.get(id);
    }

    @Override
    public ThemeFragmentManager getFragmentManagerInstance(int id, FragmentActivity activity) {
        // Uses fragmentManagers without the lazy creation in getThemeFragmentManager, so init or
        // an earlier lookup must have run first. A second call with the same id replaces the
        // stored manager, and the old one's fragments are not removed here.
        ThemeFragmentManager fm = new ThemeFragmentManager(activity);
        fragmentManagers.put(id, fm);
        return fm;
    }

    @Override
    public ThemeFragmentManager getFragmentManagerInstance(int id, FragmentActivity activity, int type) {
        // Stores a new manager exactly as the two-argument overload does.
        ThemeFragmentManager fm = new ThemeFragmentManager(activity);
        fragmentManagers.put(id, fm);
        return fm;
    }

    @Override
    public void showFragment(int id, int type, int startPath) {
        // The lookup is repeated for the call below; both read the same slot, so this check guards
        // it. Example: showFragment(3, type, path) with nothing stored under 3 only logs.
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).showFragment(type, startPath);
    }

    @Override
    public void showFragment(int id, int type, String url) {
    }

    @Override
    public void showNonVivoFragment(int id) {
    }

    @Override
    public void startGetPromotionCardData(int id) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "startGetPromotionCardData , ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).startGetPromotionCardData();
    }

    @Override
    public void showFragment(int id, int type, String url, int from, boolean isPaused) {
    }

    @Override
    public void dismissDialog(int id, int type) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).dismissDialog(type);
    }

    @Override
    public String getCurUrl(int id, int type) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            // Callers get null both when no manager exists and whenever the manager's own
            // getCurUrl returns null.
            return null;
        }
        return getThemeFragmentManager(id).getCurUrl(type);
    }

    @Override
    public void scrollToTop(int id, int type) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).scrollToTop(type);
    }

    @Override
    public void trimMemory(int id) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).trimMemory();
    }

    @Override
    public void removeFragments(int id) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).removeFragments();
    }

    @Override
    public void setDeeplinkFromPkg(int id, String value) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).setDeeplinkFromPkg(value);
    }

    @Override
    public void refreshFragment(int id) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).refreshFragment();
    }

    @Override
    public void setStartPath(int id, int value) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        getThemeFragmentManager(id).setStartPath(value);
    }

    @Override
    public void updateRecommendHorizontalIndex(int id, int isLast, int isMine) {
    }

    @Override
    public void releaseRes(int id) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            return;
        }
        // Fragments are removed before the slot is cleared, because after the put below this
        // manager can no longer be reached by id.
        getThemeFragmentManager(id).removeFragments();
        // Writes null rather than deleting the key. Later calls with this id log and return until
        // getFragmentManagerInstance stores a new manager.
        fragmentManagers.put(id,null);
    }

    @Override
    public int getMainTabFragmentAppBarLayoutHeight(int id) {
        if (getThemeFragmentManager(id) == null) {
            ThemeLog.e(TAG, "showNonVivoFragment FAIL, ThemeFragmentManager is null");
            // 0 stands for no manager, so callers cannot tell it apart from a real height of 0.
            return 0;
        }
        return getThemeFragmentManager(id).getMainTabFragmentAppBarLayoutHeight();
    }

    @Override
    public void setDialogManager(ThemeDialogManager paramThemeDialogManager, androidx.fragment.app.Fragment paramFragmentManager, boolean paramBoolean) {
    }

    @Override
    public void toStartSplashAnim(androidx.fragment.app.FragmentManager supportFragmentManager) {
    }
}
