package com.evmerel.theme.apply.tryuse

import java.io.Serializable

/**
 * A Runnable whose constructor sets kind, and run() casts the loosely typed fields back to the
 * types that constructor accepted.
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

    /**
     * kind 0 comes only from the TryUseReceiverStartJobService constructor, so the casts always
     * match the stored types.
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
        }
    }
}
