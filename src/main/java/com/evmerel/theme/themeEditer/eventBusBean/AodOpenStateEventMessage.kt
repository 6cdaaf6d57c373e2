/*
 * Event carrying an AOD state code from State, an AOD type and an optional message; state defaults
 * to OPEN.
 */
package com.evmerel.theme.themeEditer.eventBusBean

/**
 * 更新AOD息屏态状态
 */
class AodOpenStateEventMessage {
    companion object State {
        const val OPEN = 1 //开启
        const val CLOSE = 0 //关闭
        const val SAVE_POWER = 2 //睿智模式
        const val CHANGE_AOD_TYPE = 3 //切换息屏状态
    }

    var state: Int = OPEN
    var aodType : Int = 0//aod类型
    var msg: String? = null
}
