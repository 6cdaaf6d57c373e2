/*
 * Click listener that sends the adapter's item listener a new MyServeData titled with the
 * localized VIP sign text.
 */
package app.mylist;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.mine.R;

public final class VipSignClickListener implements View.OnClickListener {
    public final LocalServeAdapter adapter;

    public VipSignClickListener(LocalServeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String title = ThemeApp.getInstance().getResources().getString(R.string.local_sign_text_vip);
        LocalServeAdapter serve = this.adapter;
        MyServeData data = new MyServeData();
        data.setTitle(title);
        // If no listener is registered, the object is built and then dropped.
        if (serve.getItemClickListener() != null) {
            serve.getItemClickListener().itemOnClick(data);
        }
    }
}
