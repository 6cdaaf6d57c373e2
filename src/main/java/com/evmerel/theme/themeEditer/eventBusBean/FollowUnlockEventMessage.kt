/*
 * Event carrying a nullable isAODFollow value that starts at DEFAULT_VALUE, -1.
 */
package com.evmerel.theme.themeEditer.eventBusBean

class FollowUnlockEventMessage {

    companion object{
        const val DEFAULT_VALUE = -1//-1:该值改为缺省，改为默认值
    }

    var isAODFollow: Int? = DEFAULT_VALUE
}
