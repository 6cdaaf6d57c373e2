/*
 * On every scroll callback of the list, asks the screen-writing fragment to check its AI font
 * popup and then stores false under the aifont_change_show preference. The check runs before the
 * write on each scroll.
 */
package app.makefont.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.utils.SharedPrefUtils;

public class AiFontScrollListener extends RecyclerView.OnScrollListener {
    public final ScreenWritingFragment fragment;

    public AiFontScrollListener(ScreenWritingFragment vScreenWritingFragment) {
        this.fragment = vScreenWritingFragment;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.fragment.isShowAiFontPop();
        SharedPrefUtils.putBooleanSPValue("aifont_change_show", false);
    }


}
