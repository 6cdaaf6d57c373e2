/*
 * Click handler that finishes the activity hosting the given TabFragment; a click while the
 * fragment has no activity does nothing.
 */
package app.tabs;

import android.view.View;

import com.evmerel.theme.tabfragment.TabFragment;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final TabFragment fragment;

    public FinishActivityClickListener(TabFragment tabFragment){
        fragment = tabFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null){
            fragment.getActivity().finish();
        }
    }
}
