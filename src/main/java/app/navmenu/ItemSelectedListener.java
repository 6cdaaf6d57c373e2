package app.navmenu;

import android.view.MenuItem;

// 用于定义底部导航栏菜单 item 选中时的回调接口。
public interface ItemSelectedListener {

    /**
     * Called with the selected MenuItem. It returns nothing to the caller.
     */
    void onItemSelected(MenuItem item);
}
