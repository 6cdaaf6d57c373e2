/*
 * Reports the bound position when a gold-coin row's detail button is tapped, dropping taps that
 * ThemeUtils.isViewTimeLimitClick(1000) rejects. It never touches the row's check state.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;
import com.evmerel.theme.utils.ThemeUtils;

public final class GoldCoinDetailClickListener implements View.OnClickListener {
    public final ItemActionCallback listener;
    public final int position;

    public GoldCoinDetailClickListener(ItemActionCallback l, int i) {
        listener = l;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (!ThemeUtils.isViewTimeLimitClick(1000)) {
            return;
        }
        listener.onItemClick(position);
    }
}
