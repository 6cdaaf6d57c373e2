/*
 * Passes a click on a banner item to the adapter's state listener, with the data index captured at
 * bind time; without a listener the click is ignored.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final int position;
    public final BannerAdapter adapter;

    public BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.onBannerStateListeners != null) {
            adapter.onBannerStateListeners.onBannerClick(position);
        }
    }
}
