/*
 * Turns clicks in the decorate panel into JSON messages for the editor and into listener calls.
 * Color, icon, text and film clicks read the current selection from the shared EditItemInfo, build
 * a message bean with pageType 5, the current screen range and orientation and auto-draw on,
 * serialize it with GsonUtil, and pass it to IEditorInterface.callMethod with code 103 and an
 * action name. Text clicks first write the new text into that EditItemInfo so the builder reads it
 * back. Photo frame and text-edit clicks go instead to CallBack and ChangeTextCallBack, which must
 * be set through their setters beforehand or the clicks do nothing.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.graphics.Color
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.msg.BaseMessageBean
import com.evmerel.theme.themeEditer.bean.msg.ColorfulColorMessageBean
import com.evmerel.theme.themeEditer.bean.msg.ColorfulIconMessageBean
import com.evmerel.theme.themeEditer.bean.msg.ColorfulTextMessageBean
import com.evmerel.theme.themeEditer.bean.msg.FilterMessageBean
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.torviria.widget.edittext.VEditText
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.wallpaper2.EditerPaperManager
import app.fold.FoldScreenUtils
import wallpaper2.MiscHelpers

class DecoratePanelClickCallBack {
    /**
     * Nullable even though the constructor always receives a non-null interface, so each send goes
     * through a safe call.
     */
    private var mPictureInterface: IEditorInterface?
    private var mContext: Context?
    private var mCallBack: CallBack? = null
    private var mTextChangeCallback: ChangeTextCallBack? = null
    private var mEditItemInfo: EditItemInfo? = null
    /**
     * Copied once in the constructor, so later changes to the item's basePath do not reach the
     * photo frame paths.
     */
    private var basePath: String?
    private val logTag: String = "DecoratePanelClickCallBack"

    constructor(mContext: Context?, editItemInfo: EditItemInfo, pictureInterface: IEditorInterface) {
        this.mContext = mContext
        mPictureInterface = pictureInterface
        mEditItemInfo = editItemInfo
        basePath = mEditItemInfo?.basePath
    }

    // 彩个 - 点击事件
    fun onColorfulColorClick(selectPosition: Int) {
        // selectPosition is only logged; the message takes its selection from the color options
        // stored in mEditItemInfo.
        logging.LogHelper.logValue("onColorfulColorClick selectPosition--  ", selectPosition, logTag)
        val msg = getColorfulColorMessage(mEditItemInfo, FoldScreenUtils.getCurrentScreenRange())
        MiscHelpers.logDebugConcat("onColorfulColorClick()  msg-->", msg, logTag)
        // msg is null when the item has no color data, and it is passed on as it is.
        mPictureInterface?.callMethod(103, "doColorChanged", msg, null)
    }

    // 彩标 - 点击事件
    fun onColorfulIconClick(selectPosition: Int?) {
        LogUtils.d(logTag, "onColorfulIconClick selectPosition--  $selectPosition")
        val msg = getColorfulIconMessage(mEditItemInfo, FoldScreenUtils.getCurrentScreenRange())
        mPictureInterface?.callMethod(103, "doIconChanged", msg, null)
    }

    // 彩框 - 点击事件
    fun onColorfulPhotoFrameClick(selectPosition: Int) {
        LogUtils.d(logTag, "onColorfulPhotoFrameClick basepath -- $basePath selectPosition--  $selectPosition")
        // Style folders are one-based: with selectPosition 0 and basePath "/a/" this gives
        // "/a/style/1/template.json" and "style/1/".
        val templatePath = "${basePath}style/${selectPosition + 1}/template.json"
        val stylePath = "style/${selectPosition + 1}/"
        mCallBack?.onColorfulPhotoFrameClick(templatePath, stylePath)
    }

    // 彩色字 - 点击事件（首次）
    fun onColorfulTextClick(text: String?) {
        MiscHelpers.logDebugConcat("onColorfulTextClick text--  ", text, logTag)
        // Stores the text in the model first, because getColorfulTextMessage builds the message
        // from editText.text and not from this argument.
        mEditItemInfo?.editText?.text = text
        val msg = getColorfulTextMessage(mEditItemInfo, FoldScreenUtils.getCurrentScreenRange())
        mPictureInterface?.callMethod(103, "doTextChanged", msg, null)
    }

    // 彩色字 - 点击事件（再次）
    fun onExtraTextClick(text: String?) {
        MiscHelpers.logDebugConcat("onExtraTextClick text--  ", text, logTag)
        // The second line is built inline rather than through a companion builder; the assertion
        // throws if no item was given, and a missing editExtraText leaves the text unset and the
        // layer id null.
        mEditItemInfo!!.editExtraText?.text = text
        val mData = ColorfulTextMessageBean()
        mData.pageType = 5
        mData.screenRange = FoldScreenUtils.getCurrentScreenRange()
        mData.screenOrientation = EditerPaperManager.getCurrentOrientation()
        mData.setAutoDraw(true)
        val mColorfulTextMessageBean = ColorfulTextMessageBean.DataBean()
        mColorfulTextMessageBean.text = text
        // Only the first extra-text layer receives the text.
        mColorfulTextMessageBean.layerId = mEditItemInfo!!.editExtraText?.editLayers?.get(0)
        mData.data = mColorfulTextMessageBean
        val msgO = GsonUtil.bean2Json(mData)
        MiscHelpers.logDebugConcat("onExtraTextClick()  msg-->", msgO, logTag)
        mPictureInterface?.callMethod(103, "doTextChanged", msgO, null)
    }

    // 胶片色调 - 点击事件
    fun onFilmColorClick() {
        val msg = getFilmFilterMessage(mEditItemInfo, FoldScreenUtils.getCurrentScreenRange())
        // When the helper returns true, nothing is sent to the editor.
        if (MiscHelpers.logAndCheckEmpty("onFilmColorClick: msg-->", msg, logTag, msg)) return
        mPictureInterface?.callMethod(103, "msg_setFilter", msg, null)
    }

    // 彩个字 - 点击事件（首次）
    fun onStickerFirstTextClick(text: String?) { onColorfulTextClick(text) }

    // 彩个字 - 点击事件（再次）
    fun onStickerSecondTextClick(text: String?) { onExtraTextClick(text) }

    fun setCallBack(callBack: CallBack) { mCallBack = callBack }

    /**
     * Receives the full template.json path and the relative style folder built in
     * onColorfulPhotoFrameClick.
     */
    interface CallBack {
        fun onColorfulPhotoFrameClick(templateJsonPath: String, stylePath: String)
    }

    /**
     * Does nothing until setTextChangeCallback has been called.
     */
    fun onNewTextClick(editText: VEditText) { mTextChangeCallback?.onTextChangeClick(editText) }

    fun onNewStickerTextClick(isFirstText: Boolean, editText: VEditText, extraEditText: VEditText) {
        mTextChangeCallback?.onStickerTextChangeClick(isFirstText, editText, extraEditText)
    }

    /**
     * Implemented by the host to open editing for a single text or for one of the two sticker
     * lines.
     */
    interface ChangeTextCallBack {
        fun onTextChangeClick(editText: VEditText?)
        fun onStickerTextChangeClick(isFirstLine: Boolean, firstText: VEditText?, secondText: VEditText?)
    }

    fun setTextChangeCallback(callBack: ChangeTextCallBack) { mTextChangeCallback = callBack }

    companion object {
        private const val TAG = "DecoratePanelClickCallBack"
        /**
         * Picks the color set by two selections: editImage[0]'s select chooses the style entry in
         * optionColor, and editColor's select chooses the option inside it. Returns null only when
         * editColor or its options are missing.
         */
        fun getColorfulColorMessage(mEditItemInfo: EditItemInfo?, currentScreenRange: Int): String? {
            if (mEditItemInfo?.editColor == null || mEditItemInfo.editColor?.editOptions == null) {
                LogUtils.d(TAG, "getColorfulColorMessage error mEditItemInfo is null ")
                return null
            }
            val selectPosition: Int = mEditItemInfo.editColor!!.editOptions!!.select
            LogUtils.d(TAG, "onColorfulColorClick selectPosition--  $selectPosition")
            val mData: BaseMessageBean<ColorfulColorMessageBean.DataBean> = ColorfulColorMessageBean()
            mData.pageType = 5
            mData.screenRange = currentScreenRange
            mData.screenOrientation = EditerPaperManager.getCurrentOrientation()
            mData.setAutoDraw(true)
            val layerIds: List<String>? = mEditItemInfo.editColor?.editLayers
            // The assertion throws when editImage, its first entry or its select value is missing.
            val selectedStylePosition: Int = mEditItemInfo.editImage?.get(0)?.editOptions?.select!!
            LogUtils.d(TAG, "onColorfulColorClick selectedStylePosition--  $selectedStylePosition")
            val selectOptionsBean = mEditItemInfo.editColor?.editOptions?.optionColor
                ?.get(selectedStylePosition)?.options?.get(selectPosition)
            val colorsStr = selectOptionsBean?.colors

            val mColorfulColorMessageBean = ColorfulColorMessageBean.DataBean()
            var color: ArrayList<String>? = null
            val colors = colorsStr
            // A null or empty colors list leaves color null, so the message carries no color
            // array.
            if (!colors.isNullOrEmpty()) {
                color = arrayListOf()
                for (item in colors) {
                    // "-1" is passed through unchanged. Other entries become their ARGB int as
                    // text: "#FF0000" parses to 0xFFFF0000, sent as "-65536".
                    if ("-1" == item) {
                        color.add(item)
                    } else {
                        try {
                            color.add(Color.parseColor(item).toString())
                        } catch (e: Exception) {
                            // An entry that cannot be parsed is logged and dropped, so the array
                            // can be shorter than the configured list.
                            LogUtils.e(
                                TAG,
                                "onColorfulColorClick error id -- ${mEditItemInfo.id} color-- $item"
                            )
                        }
                    }
                }
            }
            // Every layer id of the color block goes in the message, together with the option's
            // suck color.
            mColorfulColorMessageBean.color = color?.toTypedArray()
            mColorfulColorMessageBean.layerId = layerIds?.toTypedArray<String>()
            mColorfulColorMessageBean.setSuckColor(selectOptionsBean?.suckColor)
            mData.data = mColorfulColorMessageBean
            val msg: String? = GsonUtil.bean2Json(mData)
            MiscHelpers.logDebugConcat("getColorfulColorMessage()  msg-->", msg, TAG)
            return msg
        }

        fun getColorfulIconMessage(mEditItemInfo: EditItemInfo?, currentScreenRange: Int): String? {
            // Returns null when the item or its icons block is missing.
            if (mEditItemInfo?.editIcons == null) {
                LogUtils.d(TAG, "getColorfulIconMessage error mEditItemInfo is null ")
                return null
            }
            val selectPosition: Int? = mEditItemInfo.editIcons?.select
            LogUtils.d(TAG, "getColorfulIconMessage selectPosition--  $selectPosition")
            val mData: BaseMessageBean<ColorfulIconMessageBean.DataBean> = ColorfulIconMessageBean()
            mData.pageType = 5
            mData.screenRange = currentScreenRange
            mData.screenOrientation = EditerPaperManager.getCurrentOrientation()
            mData.setAutoDraw(true)
            val mColorfulIconMessageBean = ColorfulIconMessageBean.DataBean()
            // A null select leaves iconPath unset.
            if (selectPosition != null) {
                // A negative select sends an empty iconPath.
                if (selectPosition < 0) {
                    mColorfulIconMessageBean.iconPath = ""
                } else {
                    // Thumbnails always come from the first option group, indexed by select and
                    // prefixed with the item's basePath.
                    val iconsPath = mEditItemInfo.editIcons?.options?.get(0)?.thumbs?.get(selectPosition)
                    mColorfulIconMessageBean.iconPath = "${mEditItemInfo.basePath}$iconsPath"
                }
            }
            // Only the first icon layer is targeted.
            mColorfulIconMessageBean.layerId = mEditItemInfo.editIcons?.editLayers?.get(0)
            mData.data = mColorfulIconMessageBean
            val msg: String? = GsonUtil.bean2Json(mData)
            MiscHelpers.logDebugConcat("getColorfulIconMessage()  msg-->", msg, TAG)
            return msg
        }

        fun getColorfulTextMessage(mEditItemInfo: EditItemInfo?, currentScreenRange: Int): String? {
            // Returns null when the item or its editText block is missing; a null text is still
            // serialized.
            if (mEditItemInfo?.editText == null) {
                LogUtils.d(TAG, "getColorfulTextMessage error mEditItemInfo is null ")
                return null
            }
            val text: String? = mEditItemInfo.editText?.text
            LogUtils.d(TAG, "getColorfulTextMessage text--  $text")
            val mData: BaseMessageBean<ColorfulTextMessageBean.DataBean> = ColorfulTextMessageBean()
            mData.pageType = 5
            mData.screenRange = currentScreenRange
            mData.screenOrientation = EditerPaperManager.getCurrentOrientation()
            mData.setAutoDraw(true)
            val mColorfulTextMessageBean = ColorfulTextMessageBean.DataBean()
            mColorfulTextMessageBean.text = text
            mColorfulTextMessageBean.layerId = mEditItemInfo.editText?.editLayers?.get(0)
            mData.data = mColorfulTextMessageBean
            val msg: String? = GsonUtil.bean2Json(mData)
            MiscHelpers.logDebugConcat("getColorfulTextMessage()  msg-->", msg, TAG)
            return msg
        }

        fun getFilmFilterMessage(mEditItemInfo: EditItemInfo?, currentScreenRange: Int): String? {
            // Only a null item stops the build; a missing editImageColor still yields a message
            // with the background layer and no filter path.
            if (mEditItemInfo == null) {
                LogUtils.i(TAG, "getFilmFilterMessage but editItemInfo is null")
                return null
            }
            val mData = FilterMessageBean()
            mData.pageType = 5
            mData.screenRange = currentScreenRange
            mData.screenOrientation = EditerPaperManager.getCurrentOrientation()
            mData.setAutoDraw(true)
            val eftype = mEditItemInfo.editImageColor?.get(0)?.editFilmType
            // film type 1 filters the foreground layer as well as the background
            val mLayerIds = if (eftype == 1) {
                arrayOf("layer_img1_fg", "layer_img1_bg")
            } else {
                arrayOf("layer_img1_bg")
            }
            mData.layerIds = mLayerIds
            // select defaults to 0 when no select is stored.
            val select: Int = mEditItemInfo.editImageColor?.get(0)?.select ?: 0
            val thumbs = mEditItemInfo.editImageColor?.get(0)?.editOptions?.options
            if (thumbs != null) {
                val path = thumbs[select]?.filterPath
                if (path != null) {
                    // Both the path and the filterId below are set only when the bean's ef object
                    // is non-null.
                    mData.ef?.path = mEditItemInfo.basePath + path
                }
            }
            mData.ef?.filterId = mEditItemInfo.filterId
            return GsonUtil.bean2Json(mData)
        }
    }
}
