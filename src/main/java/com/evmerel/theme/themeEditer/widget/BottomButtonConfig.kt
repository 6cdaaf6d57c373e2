/*
 * Holds what one bottom button shows and how it behaves: its label, status, side text, click
 * listener or handler, command code and flags. copy builds a new instance and fills it through
 * copyBasicParams, which subclasses reuse before adding their own fields. refresh hands the
 * instance to BottomButtonConfigFactory under its own commandCode.
 */
package com.evmerel.theme.themeEditer.widget

import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.evmerel.theme.themeEditer.utils.BottomButtonConfigFactory

/**
 * 底部按钮配置信息
 */
open class BottomButtonConfig {
    /**
     * 按钮上的文字内容
     */
    open var title: String? = null;
    /**
     * 按钮状态
     */
    open var status: BottomRoundButton.ButtonStatus? = null

    /**
     * 按钮旁边的文案
     */
    open var notice: String? = null

    /**
     * 按钮监听
     */
    open var clickListener: View.OnClickListener? = null

    var clickHandler: Handler? = null

    open var commandCode:Int = 0

    open var disableMessage:String? = null

    open var isClick:Boolean = false //是否可点击
    open var flag:Int = 0
    open var isDisappearing = false
    open var screenType = 102 //按钮显示的屏幕选择

    open fun copy(): BottomButtonConfig {
        val bottomButtonConfig = BottomButtonConfig()
        copyBasicParams(bottomButtonConfig)
        return bottomButtonConfig
    }

    /**
     * Assigns every base field, listener and handler included, onto the given config, so a field
     * added to this class reaches subclass copies only if it is also assigned here.
     */
    open fun copyBasicParams(config: BottomButtonConfig) {
        config.title = title
        config.status = status
        config.notice = notice
        config.clickListener = clickListener
        config.clickHandler = clickHandler
        config.commandCode = commandCode
        config.disableMessage = disableMessage
        config.isClick = isClick
        config.flag = flag
        config.isDisappearing = isDisappearing
        config.screenType = screenType
    }

    /**
     * Configs that differ only in clickListener or clickHandler count as equal; strings are
     * compared with TextUtils.equals, so two null titles match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BottomButtonConfig) {
            return false
        }
        return TextUtils.equals(other.title, title) &&
            other.status == status &&
            TextUtils.equals(other.notice, notice) &&
            other.commandCode == commandCode &&
            TextUtils.equals(other.disableMessage, disableMessage) &&
            other.isClick == isClick &&
            (other.flag == flag) &&
            (other.isDisappearing == isDisappearing) &&
            (other.screenType == screenType)
    }

    /**
     * Returns this same instance after the factory has updated it, so the call can be chained.
     */
    fun refresh(): BottomButtonConfig {
        BottomButtonConfigFactory.updateBottomButtonConfig(commandCode, this)
        return this
    }

}
