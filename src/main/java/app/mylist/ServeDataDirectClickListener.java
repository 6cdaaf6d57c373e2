/*
 * Click listener that hands a fixed MyServeData to the adapter's item listener and does nothing
 * when that listener is null.
 */
package app.mylist;

import android.view.View;

import com.evmerel.theme.common.MyServeData;

public final class ServeDataDirectClickListener implements View.OnClickListener {
    public final LocalServeAdapter adapter;
    public final MyServeData data;

    public ServeDataDirectClickListener(LocalServeAdapter adapter, MyServeData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getItemClickListener() != null) {
            adapter.getItemClickListener().itemOnClick(data);
        }
    }
}
