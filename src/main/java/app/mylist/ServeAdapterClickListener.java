/*
 * Click listener that forwards the MyServeData at a fixed adapter position to the adapter's item
 * listener.
 */
package app.mylist;

import android.view.View;

import com.evmerel.theme.common.MyServeData;

public final class ServeAdapterClickListener implements View.OnClickListener {
    public final LocalServeAdapter adapter;
    public final int position;

    public ServeAdapterClickListener(LocalServeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getItemClickListener() != null) {
            // The entry is read when clicked, so it reflects the list's contents then; a position
            // outside the list throws.
            adapter.getItemClickListener().itemOnClick(
                    (MyServeData) adapter.getItems().get(position));
        }
    }
}
