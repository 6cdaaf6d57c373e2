/*
 * Click handler that scrolls the resource list fragment back to its top and does nothing else.
 */
package app.reslist.listener;

import android.view.View;

import com.evmerel.theme.reslist.ResListContainerFragment;

public class ListTopButtonListener implements View.OnClickListener {
    public final ResListContainerFragment fragment;

    public ListTopButtonListener(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTop();
    }
}
