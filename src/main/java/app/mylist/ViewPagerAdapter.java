/*
 * FragmentPagerAdapter over a list of fragments supplied by the caller. The pager sees one page
 * per list element, or none when the list is null.
 */
package app.mylist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class ViewPagerAdapter extends FragmentPagerAdapter {
    public final List items;

    public ViewPagerAdapter(FragmentManager manager, List<Fragment> items) {
        super(manager);
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // An index at or past the list size returns null, not throwing; for example, position 3
        // with 3 fragments gives null.
        if (items != null && items.size() > position) {
            return (Fragment) items.get(position);
        }
        return null;
    }
}
