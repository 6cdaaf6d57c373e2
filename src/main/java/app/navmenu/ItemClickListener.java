package app.navmenu;

import android.view.MenuItem;

// 用于定义菜单 item 点击事件的回调
public interface ItemClickListener {

    /**
     * Called with the clicked MenuItem. Being void, it reports no handled flag.
     */
    void onItemClick(MenuItem item);
}
