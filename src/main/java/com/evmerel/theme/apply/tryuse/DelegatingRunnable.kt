package com.evmerel.theme.apply.tryuse

import com.evmerel.theme.themeEditer.view.panel.DecoratePanelDialog
import com.torviria.widget.edittext.VEditText
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * A single Runnable that serves two call sites. The constructor used sets kind, and run() casts
 * the loosely typed fields back to the types that constructor accepted.
 */
class DelegatingRunnable : Runnable {

    @JvmField
    val value: Serializable
    @JvmField
    val target: Any
    @JvmField
    val flag: Boolean
    @JvmField
    val extra: Any
    @JvmField
    val index: Int
    @JvmField
    val kind: Int

    constructor(target: TryUseReceiverStartJobService, value: String, flag: Boolean, extra: String, index: Int) {
        kind = 0
        this.target = target
        this.value = value
        this.flag = flag
        this.extra = extra
        this.index = index
    }

    constructor(target: DecoratePanelDialog, flag: Boolean, value: Ref.IntRef, index: Int, extra: VEditText) {
        kind = 1
        this.target = target
        this.flag = flag
        this.value = value
        this.index = index
        this.extra = extra
    }

    /**
     * kind 0 comes only from the TryUseReceiverStartJobService constructor, and every other kind
     * goes to DecoratePanelDialog. The casts therefore always match the stored types.
     */
    override fun run() {
        when (kind) {
            0 -> TryUseReceiverStartJobService.dispatchIntent(
                target as TryUseReceiverStartJobService,
                value as String,
                flag,
                extra as String,
                index
            )

            else -> DecoratePanelDialog.handleImeVisibilityChange(
                target as DecoratePanelDialog,
                flag,
                value as Ref.IntRef,
                index,
                extra as VEditText
            )
        }
    }
}
