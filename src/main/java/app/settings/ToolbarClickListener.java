/*
 * A single click listener class serves two toolbar actions of the personal information activity,
 * chosen by the action code fixed at construction.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.PersonalInformationActivity;
import com.evmerel.theme.mine.settings.PersonalInformationCollectionListFragment;

/**
 * 顶部栏点击：action 为 0 时关闭页面，其余交给 collectionListFragment 处理标题点击。
 */
public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * Only 0 has its own branch, so any other value, such as 1 or -1, takes the default path.
     */
    public final int action;
    public final PersonalInformationActivity activity;

    public ToolbarClickListener(PersonalInformationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                PersonalInformationActivity activityRef = activity;
                int type = PersonalInformationActivity.defaultPageType;
                // Finishing closes the whole activity, not just the fragment shown inside it.
                activityRef.finish();
                return;
            }
            default: {
                PersonalInformationActivity activityRef = activity;
                PersonalInformationCollectionListFragment fragment =
                        activityRef.collectionListFragment;
                // When the activity has no collection fragment set, the click is dropped without
                // any effect.
                if (fragment == null) {
                    return;
                }
                fragment.onTitleClick();
                return;
            }
        }
    }
}
