/*
 * Prepares the exchange button handed in as an untyped view: sets whether it is enabled, attaches
 * a click listener built from the same flag and callback, and centers it horizontally inside a
 * RelativeLayout parent.
 */
package com.evmerel.theme.vipexchange.ui

import android.widget.RelativeLayout
import com.evmerel.theme.reslist.ResListClickListener
import com.torviria.widget.button.VButton

/** 兑换按钮启停 + 点击监听 + 居中布局 */
class ExchangeButtonBinder(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        val btn = it as VButton
        btn.isEnabled = enabled
        btn.setOnClickListener(ResListClickListener(enabled, onClick))
        val lp = btn.layoutParams
        // Only RelativeLayout params take the centering rule; any other params type is written
        // back unchanged.
        if (lp is RelativeLayout.LayoutParams) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        // The params are assigned back so the view picks up the added rule.
        btn.layoutParams = lp
        return Unit
    }
}
