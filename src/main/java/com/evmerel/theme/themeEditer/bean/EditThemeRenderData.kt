/*
 * Holds per-screen render settings for theme editing. renderScreenList maps an integer key to a
 * ViewProprty that says how that screen is rendered, and followStatus maps screen keys to a follow
 * state that starts at 0. Which followStatus keys exist depends on the device, and this is read
 * once at construction through CommonUtils2. ViewProprty nests SpecialTemplateParams, and the
 * companion object defines the 10XY render codes.
 */
package com.evmerel.theme.themeEditer.bean

import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceInfo

class EditThemeRenderData {
    /**
     * Empty after construction and never filled in this class, so every key and ViewProprty comes
     * from callers.
     */
    val renderScreenList: HashMap<Int, ViewProprty>
    var followStatus: HashMap<Int, Int>

    init {
        renderScreenList = HashMap()

        // 各屏幕的跟随状态，初始为0
        followStatus = HashMap()
        // Key 1001 is always present. 1002 is added only on a fold device and 1004 only on a pad,
        // so a device reporting both gets three entries.
        followStatus[1001] = 0
        if (CommonUtils2.getInstance().isFold) {
            followStatus[1002] = 0
        }
        if (CommonUtils2.getInstance().isPad) {
            followStatus[1004] = 0
        }
    }

    override fun toString(): String {
        // The label printed for renderScreenList is reRenderScreenlist, which matters when
        // searching logs.
        return "EditThemeRenderData{" +
                "followStatus='" + followStatus + "'" +
                ", reRenderScreenlist=" + renderScreenList +
                "}"
    }

    class ViewProprty {
        /**
         * A fresh instance has only needNewPlugin and needRenderUnlock set to true; every other
         * flag starts false.
         */
        var needNewPlugin: Boolean = true
        var needRenderUnlock: Boolean = true
        var canPinchEdit: Boolean = false
        var canRenderByPicture: Boolean = false
        var hasChangedPhotoFrame: Boolean = false
        var reInitWhenConfigChanged: Boolean = false
        var needShowLoading: Boolean = false
        var specialTemplateParams: SpecialTemplateParams = SpecialTemplateParams()

        override fun toString(): String {
            return "ViewProprty(" +
                    "canPinchEdit=" + canPinchEdit +
                    ", canRenderByPicture=" + canRenderByPicture +
                    ", needNewPlugin=" + needNewPlugin +
                    ", needRenderUnlock=" + needRenderUnlock +
                    ", hasChangedPhotoFrame=" + hasChangedPhotoFrame +
                    ",specialTemplateParams="+specialTemplateParams+
                    ", needShowLoading=" + needShowLoading +
                    ")"
        }
        class SpecialTemplateParams{
            /**
             * -1 is the type of a fresh instance before any template type is assigned.
             */
            var specialTemplateType: Int = -1
            var specialTemplateState: Int = 0
            var templateSelfSwap: Boolean = false

            override fun toString(): String {
                return "SpecialTemplateParams(" +
                        "specialTemplateType=" + specialTemplateType +
                        ", specialTemplateState=" + specialTemplateState +
                        ", templateSelfSwap=" + templateSelfSwap

            }
        }
    }

    /**
     * Codes follow 10XY. X is 1 for main, 2 for secondary and 3 for landscape. Y is 1 follow, 2
     * change, 3 out and 4 zalvidor, e.g. 1032 is landscape change.
     */
    companion object {
        /**主页面跟随渲染*/
        const val RENDER_MAIN_FOLLOW: Int = 1011

        /**主页面跃图渲染*/
        const val RENDER_MAIN_ZALVIDOR: Int = 1014

        /**主页面切换渲染*/
        const val RENDER_MAIN_CHANGE: Int = 1012

        /**主页面退出渲染*/
        const val RENDER_MAIN_OUT: Int = 1013

        /**副屏跟随渲染*/
        const val RENDER_SECONDARY_FOLLOW: Int = 1021

        /**副屏切换*/
        const val RENDER_SECONDARY_CHANGE = 1022

        /**副屏退出*/
        const val RENDER_SECONDARY_OUT: Int = 1023

        /**副屏跃图渲染*/
        const val RENDER_SECONDARY_ZALVIDOR: Int = 1024


        /**横屏跟随渲染*/
        const val RENDER_LAND_FOLLOW: Int = 1031

        /**横屏切换*/
        const val RENDER_LAND_CHANGE: Int = 1032

        /**横屏退出*/
        const val RENDER_LAND_OUT: Int = 1033

        /**横屏跃图渲染*/
        const val RENDER_LAND_ZALVIDOR: Int = 1034


        /**动静态切换模板*/
        val LIVE_STATIC_SWAP_TEMPLATE: Int = 1
    }
}
