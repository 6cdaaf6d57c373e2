/*
 * Runnable that reads the preference "is_first_local_skin_enter", which defaults to true when
 * unset, and while it is true asks the input method utility whether the fragment's activity
 * supports skins; the flag is only read here, never written.
 */
package localfragment;

import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.SharedPrefUtils;

public class FirstSkinEnterTask implements Runnable {
    public final LocalFragment fragment;

    public FirstSkinEnterTask(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean isFirst = SharedPrefUtils.getBooleanSpValue("is_first_local_skin_enter", true);
        if (isFirst) {
            InputImeUtils.getInstance().isSupportSkin(fragment.getActivity());
        }
    }
}
