/*
 * Click listener that forwards a MyServeData object given at construction to the adapter's item
 * listener, if one is registered.
 */
package app.mylist;

import android.view.View;

import com.evmerel.theme.common.MyServeData;

public final class ServeDataClickListener implements View.OnClickListener {
    public final LocalServeAdapter adapter;
    public final MyServeData data;

    public ServeDataClickListener(LocalServeAdapter adapter, MyServeData data) {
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
