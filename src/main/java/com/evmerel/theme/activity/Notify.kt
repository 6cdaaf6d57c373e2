package com.evmerel.theme.activity

/**
 * Payloads passed to notifyItemChanged on the icon style list, so a holder can redraw only the part
 * that changed. CHECKED_STATE_CHANGE: only the checked mark of an item changed.
 */
enum class Notify {
    CHECKED_STATE_CHANGE
}
