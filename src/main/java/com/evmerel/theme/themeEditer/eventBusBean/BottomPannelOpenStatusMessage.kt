/*
 * Event reporting the bottom panel's status as one of the three STATUS codes; it starts at 0,
 * STATUS_CLOSE.
 */
package com.evmerel.theme.themeEditer.eventBusBean

class BottomPannelOpenStatusMessage {
    companion object {
        const val STATUS_CLOSE = 0//底部Panel关闭
        const val STATUS_OPEN = 1//底部Panel开启
        const val STATUS_TRANSITION = 2//底部Panel转换
    }

    var status: Int = 0
}
