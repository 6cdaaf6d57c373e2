/*
 * Draws a circular button for the theme editor's bottom menu and loads its icon. initWithConfig is
 * the entry point: it stores the BottomButtonConfig, sets the spoken description and click
 * listener, may schedule the decoration guide bubble, loads the icon from a drawable, resource id,
 * file path or content URI, and starts a 200 ms fill-color animation. onDraw calls initColors on
 * every pass, so the paint colors follow the stored config; it then paints a ring, a filled disc
 * or a thin border around the icon, depending on isImageConfig, the status and the command code.
 * onDraw reads circleBounds with !!, so it relies on onSizeChanged having set it first. Glide
 * loads go through loadWithGlide, which circle-crops the icon to twice aodIconSize.
 */
package com.evmerel.theme.themeEditer.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.graphics.BitmapFactory
import android.view.Gravity
import com.bumptech.glide.signature.ObjectKey
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.AnimationUpdateListener
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.widget.ImageView2
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.dispatch2.DispatchRunnable
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.tips.LorvoVioWindow
import wallpaper2.MiscHelpers
import java.io.File

class BottomRoundButton : ImageView2 {

    /**
     * Tag passed to every ThemeLog call in this view.
     */
    val logTag = "BottomRoundButton"

    /**
     * Set by initWithConfig and read by initColors, onDraw and onVisibilityChanged; it stays null
     * until initWithConfig has run once.
     */
    private var config: BottomButtonConfig? = null

    /**
     * Read once when the view is built; only when it is true can Material You's dynamic color
     * replace the main color.
     */
    private val isOverseas: Boolean = DeviceTypeUtils.isOverseas()

    val editTypeKey = "&editType"

    /**
     * initAttributes sets this to innerGapColor, and initWithConfig resets it for configs that are
     * not Selected. It is also the start color of the Selected animation.
     */
    private var fillColor: Int = Color.BLACK
    private var innerGapColor: Int = Color.BLACK
    private var outerGapColor: Int = Color.BLUE
    /**
     * These pixel sizes are replaced in initAttributes by styled attributes or dimension
     * resources, so the literals only hold before that.
     */
    private var innerGap: Int = 2
    private var outerGap: Int = 2
    private var unselectedGap: Int = 1

    /**
     * iconSize sets the side of circleBounds and the clip radius. aodIconSize * 2 is the decode
     * size that Glide is asked for.
     */
    private var iconSize: Int = 22
    private var aodIconSize: Int = 24
    private var bgPaint: Paint? = null
    private var outerStrokePaint: Paint? = null
    private var innerFillPaint: Paint? = null
    private var unselectedStrokePaint: Paint? = null
    /**
     * Rebuilt in onSizeChanged on every size change and used to clip the icon in onDraw.
     */
    private val clipPath: Path = Path()
    private var circleBounds: RectF? = null
    /**
     * Endpoints of the ARGB animator that initWithConfig starts.
     */
    private var fromColor: Int = Color.BLACK
    private var toColor: Int = Color.BLUE

    /**
     * Used as the fill color while config.isClick is true. It is read with !!, so it must be set
     * before such a config is drawn.
     */
    internal var clickColor: Int? = null

    /**
     * Set to true when the button turns GONE while its command code is an image-change code.
     */
    private var pendingImageChange: Boolean = false

    /**
     * Comes from initWithConfig. File images are loaded in its lifecycleScope, and when it is
     * null, file images are not loaded at all.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * The bubble created by beginShowDecorationNewGuideLorvoVio. It is dismissed and cleared on
     * ON_DESTROY, or on a quick move-up while the button is GONE.
     */
    var guideLorvoVio: LorvoVioWindow? = null
    /**
     * Dismissed and cleared in onDetachedFromWindow if it is still showing.
     */
    var lorvoVio: VLorvoVioWindowUtilsView? = null;

    /**
     * initAttributes runs before mContext is assigned, so it reads the context that the superclass
     * holds.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initAttributes(attrs)
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        this.initAttributes(attrs, defStyleAttr)
    }

    /**
     * Wraps a decoded bitmap without Glide or circle cropping. The content-URI path calls it on
     * the main thread through post.
     */
    internal fun setImageResourceToView(bitmap: Bitmap?) {
        this.setImageDrawable(BitmapDrawable(bitmap))
    }

    /**
     * 开始显示装饰新手引导气泡
     */
    fun beginShowDecorationNewGuideLorvoVio() {
        // Logs the request before the bubble is built.
        ThemeLog.d(logTag, "beginShowDecorationNewGuideLorvoVio")
        // Posting puts the bubble's creation on the view's message queue, so showPointTo runs
        // after pending layout work rather than during the caller's frame.
        this.post {
            // The guide points at this button from above; it is kept so that a quick move-up can
            // close it at once.
            val guide = LorvoVioWindow(context)
            guide.showTextTips(context.getString(R.string.tips_of_decorate_function_new))
            guide.setArrowGravity(Gravity.BOTTOM)
            guide.setOnDismissListener(DecorationGuideDismissListener(context, this))
            guide.showPointTo(this, 0, 0, true)
            guideLorvoVio = guide
        }
    }

    /**
     * Reads gaps, colors and icon sizes from the BottomRoundButton styleable, falling back to
     * dimension and color resources, then builds the paints and sets padding.
     */
    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomRoundButton,
            defStyleAttr,
            0
        )
        innerGap = ta.getDimensionPixelSize(
            R.styleable.BottomRoundButton_inner_gap,
            resources.getDimensionPixelOffset(R.dimen.theme_editer_bottom_menu_inner_gap)
        )
        outerGap = ta.getDimensionPixelSize(
            R.styleable.BottomRoundButton_outter_gap,
            resources.getDimensionPixelOffset(R.dimen.theme_editer_bottom_menu_outter_gap)
        )
        // Unlike the other gaps, this one is not styleable and always comes from the dimension
        // resource.
        unselectedGap =
            resources.getDimensionPixelOffset(R.dimen.theme_editer_bottom_menu_unselected_gap)
        innerGapColor = ta.getColor(
            R.styleable.BottomRoundButton_inner_gap_color,
            resources.getColor(R.color.theme_editor_bottom_button_bg)
        )
        outerGapColor = ta.getColor(
            R.styleable.BottomRoundButton_outter_gap_color,
            resources.getColor(R.color.theme_editor_bottom_button_stroke_blue)
        )
        iconSize = ta.getDimensionPixelSize(
            R.styleable.BottomRoundButton_theme_edit_icon_size,
            resources.getDimensionPixelOffset(R.dimen.foor_view_aod_size)
        )
        aodIconSize = ta.getDimensionPixelSize(
            R.styleable.BottomRoundButton_theme_edit_aod_icon_size,
            resources.getDimensionPixelOffset(R.dimen.foor_view_aod_size)
        )

        // The typed array is recycled only after every read, and it is not touched again.
        ta.recycle()

        // 初始化画笔
        fillColor = innerGapColor
        // The background and inner fill paints both start with innerGapColor; initColors recolors
        // them per status on each draw.
        bgPaint =
            Paint().apply { style = Paint.Style.FILL; this.color = fillColor }
        // The ring stroke is outerGap wide, so onDraw insets the ring's radius by 1.5 * outerGap
        // to keep the whole stroke inside the view.
        outerStrokePaint = Paint().apply {
            style = Paint.Style.STROKE
            this.color = outerGapColor
            strokeWidth = outerGap.toFloat()
        }
        innerFillPaint =
            Paint().apply { style = Paint.Style.FILL; this.color = fillColor }
        unselectedStrokePaint = Paint().apply {
            style = Paint.Style.STROKE
            this.color = ThemeApp.getInstance().getColor(R.color.board_stroke_color_one)
            strokeWidth = outerGap.toFloat()
        }
        // This paint, with a stroke width of unselectedGap, is the one that onDraw uses for the
        // border of image buttons.
        unselectedStrokePaint = Paint().apply {
            style = Paint.Style.STROKE
            this.color = ThemeApp.getInstance().getColor(R.color.board_stroke_color_one)
            strokeWidth = unselectedGap.toFloat()
        }
        // 内边距为内外间隙之和
        val totalGap = innerGap + outerGap
        // With innerGap 2 and outerGap 2, the padding is 4 on each side. initWithConfig later cuts
        // it to outerGap for image configs.
        setPadding(totalGap, totalGap, totalGap, totalGap)
    }


    /**
     * 加载图片资源方法
     */
    private fun loadImage(
        path: String?,
        resName: String,
        map: Map<String, Drawable>?,
        imageId: Int
    ) {
        // The load key is the id as text for resource loads (id 7 gives "7") and the path
        // otherwise; a null path becomes "null".
        val isResourceLoad = imageId != -1
        val loadSource = if (isResourceLoad) imageId.toString() else path.toString()

        // 获取前置图形
        var previousDrawable = map?.get(loadSource)
        // 缓存中没有时清除旧的 Glide 请求
        if (previousDrawable == null) {
            // Without a cached drawable to show, any earlier Glide request on this view is
            // cancelled, so its result cannot land after this load starts.
            Glide.with(context).clear(this)
        }

        // 计算签名
        val signature = when {
            // The Glide signature changes whenever its inputs change, which forces a reload. For
            // example, a file last modified at 1000 with resName "a" gives the key "1000a".
            // File.lastModified returns 0 for a path that does not exist, such as an id string.
            resName.isNotEmpty() ->
                ObjectKey(File(loadSource).lastModified().toString() + resName)

            // Reached only when resName is empty, so a resource load is keyed by its id alone.
            imageId > -1 ->
                ObjectKey(loadSource)

            else ->
                ObjectKey(File(loadSource).lastModified().toString())
        }


        // 1. 加载资源图片
        if (isResourceLoad) {
            // Resource images are requested directly on the calling thread, and no file check is
            // made.
            loadWithGlide(
                resourceId = imageId,
                placeholder = previousDrawable,
                signature = signature,
                map = map
            )
            return
        }

        // 2. 加载文件图片
        if (MiscHelpers.fileExists(path)) {
            // The Glide call is launched in the owner's lifecycleScope, which ties it to that
            // lifecycle.
            lifecycleOwner?.let { owner ->
                owner.lifecycleScope.launch {
                    loadWithGlide(
                        filePath = path,
                        placeholder = previousDrawable,
                        signature = signature,
                        map = map
                    )
                }
            }
        } else {
            // A missing file is only logged, so the view keeps whatever drawable it already shows.
            ThemeLog.e(logTag, "file don't exists")
        }
    }

    /**
     * 统一 Glide 加载入口
     */
    fun loadWithGlide(
        resourceId: Int = -1,
        filePath: String? = null,
        bitmap: Bitmap? = null,
        placeholder: Drawable? = null,
        signature: ObjectKey,
        map: Map<String, Drawable?>? = null
    ) {
        // 优先处理资源ID，其次处理Bitmap，最后是文件路径
        val loadSource = when {
            // Sources are taken in this order: resource id, then bitmap, then file path. For
            // example, resourceId 5 together with a path loads resource 5. If none is given, the
            // method logs and returns, and nothing is requested.
            resourceId != -1 -> resourceId
            bitmap != null -> bitmap
            !filePath.isNullOrEmpty() -> filePath
            else -> {
                ThemeLog.e(logTag, "loadWithGlide: loadSource is null")
                return
            }
        }
        // 按图标尺寸的两倍加载
        val request = Glide.with(context)
            .asBitmap()
            .load(loadSource)
            .placeholder(placeholder)
            .signature(signature)
            .transform(CircleCrop())
            .skipMemoryCache(false)
            .override(aodIconSize * 2, aodIconSize * 2)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(GlideBitmapListener(this, filePath, map, resourceId))
        // The request decodes to a fixed size of aodIconSize * 2 on each side (24 gives 48×48),
        // circle-cropped, with memory and all disk caching on. The result goes to
        // RecyclingBitmapTarget, and GlideBitmapListener receives the path, map and resource id.
        request.into(RecyclingBitmapTarget(this, bitmap))
    }



    /**
     * Runs at the start of every onDraw and sets paint colors and icon tint from config. Image
     * buttons get the board stroke color. A Selected button gets a ring or a filled disc in the
     * main color. Other statuses get a background fill based on the click state and status.
     */
    private fun initColors() {
        // 根据不同的状态设置背景和图标颜色
       if( isImageConfig(config)){
           // Only the background paint changes for image buttons; onDraw draws their border with
           // unselectedStrokePaint.
           bgPaint?.color = ThemeApp.getInstance().getColor(R.color.board_stroke_color_one)
       }else{
           if (config?.status == BottomRoundButton.ButtonStatus.Selected) {
               // The main color starts from the system color lookup, with theme blue as the
               // fallback. On overseas devices with Material You enabled, the dynamic color
               // replaces it.
               var currentMainColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_blue_color))
               if (MaterialYouUtils.isMaterialYouEnable(mContext) && isOverseas) {
                   currentMainColor = checkNotNull(mContext?.getColor(R.color.material_dynamic_color_p40))
               }
               // 命令码 202、302 的按钮使用实心填充并给图标着色
               if(config?.commandCode != 202 && config?.commandCode != 302){
                   // A transparent background leaves only the ring that onDraw strokes with
                   // outerStrokePaint.
                   bgPaint?.color = Color.TRANSPARENT
                   outerStrokePaint?.let { stroke ->
                       if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                           // In the system black-and-white mode, the ring uses the system color
                           // instead of the main color.
                           currentMainColor = ThemeAppIconManager.getSysColor(1)
                       }
                       stroke.color = currentMainColor
                   }
               }else{
                   innerFillPaint?.let { fill ->
                       if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                           // In black-and-white mode, the icon is tinted with a system color
                           // instead of white, and the disc uses a system color unless clicked.
                           this.setImageDrawable(ThemeIconUtils.getDrawableByTintColor(drawable, ThemeAppIconManager.getSysColor(5)))
                           if (config!!.isClick) {
                               // clickColor is read with !!, so it must be set whenever isClick is
                               // true.
                               fill.color = clickColor!!
                           } else {
                               fill.color = ThemeAppIconManager.getSysColor(1)
                           }
                       }else{
                           // 图标着色为白色
                           this.setImageDrawable(ThemeIconUtils.getDrawableByTintColor(drawable, Color.WHITE))
                           if (config!!.isClick) {
                               fill.color = clickColor!!
                           } else {
                               fill.color = currentMainColor
                           }
                       }
                   }
               }
           }else{
               // 固定颜色
               bgPaint?.let {
                   // A clicked button takes clickColor whatever its status.
                   if (config!!.isClick) {
                       it.color = clickColor!!
                   } else {
                       // Only Disabled and Enabled set a color here; Default and Divider keep the
                       // paint's previous color.
                       if(config?.status == BottomRoundButton.ButtonStatus.Disabled){
                           it.color = fillColor!!
                       }else if(config?.status == BottomRoundButton.ButtonStatus.Enabled){
                           it.color = innerGapColor
                       }
                   }
               }
               // 白色标志图片
               if(config?.commandCode == 202 || config?.commandCode == 302){
                   // The tinted drawable is applied only when the tint call returns non-null;
                   // otherwise the icon stays as it was.
                   val drawable = ThemeIconUtils.getDrawableByTintColor(drawable, Color.WHITE)
                   if (drawable != null) {
                       this.setImageDrawable(drawable)
                   }
               }
           }
       }
    }

    /**
     * 根据配置初始化按钮
     */
    fun initWithConfig(
        newConfig: BottomButtonConfig,
        map: Map<String, Drawable>?,
        updateUnlockView: Boolean,
        lifecycleOwner: LifecycleOwner?
    ) {
        // Kept for file loads and for the ON_DESTROY observer registered at the end of this
        // method.
        this.lifecycleOwner = lifecycleOwner
        // The open, disabled or closed word is used only by the 202 and 302 descriptions below.
        val statusResId =
            if (newConfig.status == BottomRoundButton.ButtonStatus.Selected) context.getString(R.string.speech_text_open) else if (newConfig.status == BottomRoundButton.ButtonStatus.Disabled) context.getString(
                R.string.speech_text_block_up
            ) else context.getString(R.string.speech_text_close)
        val selectResId = if (newConfig.status == BottomRoundButton.ButtonStatus.Selected) context.getString(
            R.string.speech_text_selected
        ) else context.getString(R.string.speech_text_no_selected)

        // 按命令码拼接无障碍朗读描述
        var desc = when (newConfig.commandCode) {
            // The description depends on the command code. For example, code 100 with the status
            // Selected and the title "X" reads as the selected word + " - X". The disabled codes
            // in this first group join the parts with "-" and no spaces.
            102, 200, 201, 205 -> {
                if (newConfig.status == BottomRoundButton.ButtonStatus.Disabled) {
                    context.getString(R.string.speech_text_block_up) + "-" + newConfig.title
                } else {
                    newConfig.title
                }
            }

            100, 101, 103, 206, 208, 300, 301, 303, 304 -> {
                selectResId + " - " + newConfig.title
            }

            202, 302 -> {
                statusResId + " - " + newConfig.title
            }

            else -> {
                newConfig.title
            }
        }
        // The description is applied before config is replaced, so it describes newConfig.
        AccessibilityUtils2.setDoubleTapDesc(this, desc)
        this.config = newConfig

        // 根据按钮状态设置点击监听
        if (newConfig.status == BottomRoundButton.ButtonStatus.Disabled) {
            // Disabled buttons get a DispatchingClickListener built from the config instead of the
            // config's own listener or handler.
            setThemeEditerClickListener(DispatchingClickListener(
                    16,
                    this,
                    newConfig
                )
            )
        } else if (this.config!!.status != BottomRoundButton.ButtonStatus.Disabled) {
            // 判断是否需要显示装饰新手引导气泡
            var shouldShowGuideFirst = false
            // The guide needs the host to be a ThemeEditerActivity that allows it, and the
            // shared-preference flag must still report a first show.
            val isCanShowDecorationNewGuideTips =
                context is ThemeEditerActivity && (context as ThemeEditerActivity).isCanShowDecorationNewGuideTips()
            val isChangeImageView: Boolean =
                BottomMenuUtils.isChangeImageCommandCode(this.config!!.commandCode)
            shouldShowGuideFirst =
                (isCanShowDecorationNewGuideTips && SharedPrefUtils.getGuidedBubblesIsFirst("edit_theme_decoration_first_show"))
            ThemeLog.d(
                logTag,
                "decoration_guide_first_show  isGuideFirstShow: $shouldShowGuideFirst isChangeImageView: $isChangeImageView, config.commandCode = ${this.config!!.commandCode}, isCanShowDecorationNewGuideTips = $isCanShowDecorationNewGuideTips"
            )
            if (isChangeImageView) {
                ThemeLog.d(
                    logTag,
                    "checkShouldShowDecorationNewGuideLorvoVio: updateUnlockView = $updateUnlockView"
                )
            }
            // The guide is scheduled only for image-change codes, when it is a first show and the
            // caller asks for an unlock-view update. It is posted as a DispatchRunnable that wraps
            // GuideTipsPreDrawListener.
            if (isChangeImageView && shouldShowGuideFirst && updateUnlockView) {
                val globalLayoutListener = GuideTipsPreDrawListener(this)
                this.post(
                    DispatchRunnable(
                        26,
                        this,
                        globalLayoutListener
                    )
                )
            }

            // A listener set on the config is applied first.
            if (this.config!!.clickListener != null) {
                setThemeEditerClickListener(this.config!!.clickListener!!)
            }
            // A click handler is applied after that, wrapped together with the command code in
            // ThemeInstallClickListener.
            if (this.config!!.clickHandler != null) {
                setThemeEditerClickListener(ThemeInstallClickListener(
                        context,
                        this.config!!.commandCode,
                        this.config!!.clickHandler!!
                    )
                )
            }
        }

        // 页面已结束或销毁时不再加载
        if (context is Activity && (context as Activity).isFinishing) {
            // For a finishing or destroyed Activity, the method returns here. The description,
            // listener and config are already set, but no image is loaded, the padding is not
            // changed and no animation starts.
            ThemeLog.e(logTag, "context is finish or destroy")
            return
        } else if (context is Activity && (context as Activity).isDestroyed) {
            ThemeLog.e(logTag, "context is finish or destroy")
            return
        }

        // 按配置类型加载图标
        if (newConfig is ImageItem) {
            val commandCode = newConfig.commandCode
            val imageItem = newConfig as ImageItem
            ThemeLog.d(
                logTag,
                "initWithConfig() config.commandCode: " + commandCode + " config.imageUrl  " + imageItem.imageUrl + "  config.iconDrawable   " + imageItem.iconDrawable + "  config.imageUri   " + imageItem.imageUri
            )
            // ImageItem sources are tried in order: ready drawable, resource id, URL, then content
            // URI.
            if (imageItem.iconDrawable != null) {
                val iconDrawable = imageItem.iconDrawable
                if (iconDrawable != null) {
                    this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    this.setImageDrawable(iconDrawable)
                }
            } else if (imageItem.imageId > -1) {
                val imageUrl = ""
                this.scaleType = ImageView.ScaleType.CENTER_CROP
                // The resource branch passes an empty path, and resId is required to be non-null.
                this.loadImage(imageUrl, imageItem.resId!!, map, imageItem.imageId)
            } else {
                val imageUrl = imageItem.imageUrl
                if (imageUrl != null && imageUrl.isNotEmpty()) {
                    // 在这里获取上一次的drawable
                    val previousDrawable: Drawable? = map?.get(imageUrl)
                    ThemeLog.d(logTag, "start get previousDrawable: $previousDrawable")
                    this.scaleType = ImageView.ScaleType.CENTER_CROP
                    // The drawable cached for this URL is shown at once while the new load runs.
                    this.setImageDrawable(previousDrawable)
                    this.loadImage(imageUrl, imageItem.resId!!, map, -1)
                } else if (imageItem.imageUri != null) {
                    // 在这里获取上一次的drawable
                    val previousDrawable: Drawable? = map?.get(imageItem.imageUri.toString())
                    ThemeLog.d(logTag, "start get previousDrawable: $previousDrawable")
                    this.scaleType = ImageView.ScaleType.CENTER_CROP
                    this.setImageDrawable(previousDrawable)
                    val imageUri = imageItem.imageUri!!
                    // The URI is opened and decoded on a worker thread, and the result is posted
                    // back to the main thread. A failed or null decode is logged, and the cached
                    // drawable stays in place.
                    ThreadManager.getInstance().postRunnableToWorkThread {
                        val bitmap = try {
                            context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
                        } catch (e: Exception) {
                            ThemeLog.e(logTag, "decode imageUri failed: ${e.message}")
                            null
                        }
                        if (bitmap != null) {
                            post { setImageResourceToView(bitmap) }
                        }
                    }
                }
            }
        } else if (newConfig is IconItem) {
            // 如果是纯粹的图标图形
            val iconDrawable = (newConfig as IconItem).iconDrawable
            if (iconDrawable != null) {
                this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                this.setImageDrawable(iconDrawable)
            }
            // Plain icons have their view background removed.
            this.background = null
        } else if (newConfig is BottomImageButtonConfig) {
            val bottomImageConfig = newConfig as BottomImageButtonConfig
            // These configs always take the file-path branch of loadImage, and resId must be
            // non-null.
            this.loadImage(bottomImageConfig.imageUrl, bottomImageConfig.resId!!, map, -1)
        } else {
            ThemeLog.e(logTag, "initWithConfig: unknown config type")
        }
        if (isImageConfig(newConfig)) {
            // 图片按钮的内边距只保留外环宽度
            val targetSize = outerGap
            // Image buttons keep only the outer ring as padding. For example, with gaps of 2 and
            // 2, the padding shrinks from 4 to 2, so the image grows.
            this.setPadding(targetSize, targetSize, targetSize, targetSize)
        }

        // 确保一定有一个初始化颜色
        var currentMainColor =
            ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_blue_color))
        // The same main-color choice as initColors, recomputed here as an endpoint of the
        // animation.
        if (isOverseas) {
            if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                currentMainColor = checkNotNull(mContext?.getColor(R.color.material_dynamic_color_p40))
            }
        }
        if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
            currentMainColor = ThemeAppIconManager.getSysColor(1)
        }

        // Selected animates from the current fillColor to the main color. Other statuses animate
        // from the main color to fillColor, which is first reset to the disabled background or to
        // innerGapColor.
        if (this.config!!.status == BottomRoundButton.ButtonStatus.Selected) {
            fromColor = fillColor
            toColor = currentMainColor
        } else {
            fromColor = currentMainColor
            fillColor =
                if (newConfig.status == BottomRoundButton.ButtonStatus.Disabled) ThemeApp.getInstance()
                    .getColor(R.color.theme_editor_bottom_button_disable_bg) else innerGapColor
            toColor = fillColor
        }
        this.invalidate()
        // config was just set, so this runs only when isClick is true.
        if (this.config?.isClick != false) {
            val path = Path()
            path.moveTo(0f, 0f)
            // The control points (0.25, 0.45) and (0.30, 1) give an ease-out curve from (0, 0) to
            // (1, 1).
            path.cubicTo(0.25f, 0.45f, 0.30f, 1f, 1f, 1f)
            val interpolator = PathInterpolator(path)
            val colorAnimator = ValueAnimator.ofArgb(fromColor, toColor)
            colorAnimator.setDuration(200)
            colorAnimator.setInterpolator(interpolator)
            colorAnimator.addUpdateListener(AnimationUpdateListener(5, this))
            colorAnimator.start()
        }
        // Each call registers another observer on the owner's lifecycle; on ON_DESTROY it
        // dismisses the guide bubble at once.
        lifecycleOwner?.let {
            it.lifecycle?.let { lifecycle ->
                // The guide popup goes with the page.
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        guideLorvoVio?.dismissImmediately()
                        guideLorvoVio = null
                    }
                })
            }
        }
    }

    /**
     * 视图从窗口分离时关闭提示弹窗
     */
    override fun onDetachedFromWindow() {
        // Only lorvoVio is handled here; guideLorvoVio is cleared by the lifecycle observer or by
        // onVisibilityChanged.
        super.onDetachedFromWindow()
        if (lorvoVio != null && lorvoVio!!.isShowing) {
            lorvoVio!!.dismiss()
            lorvoVio = null
        }
    }

    /**
     * Colors are refreshed first, so every branch below paints with the current config's state.
     */
    override fun onDraw(canvas: Canvas) {
        initColors()
        // For image buttons, the icon is drawn unclipped and a thin border is drawn over it.
        if(isImageConfig(config)){
            //绘制图片
            super.onDraw(canvas)
            // 绘制边框 -- 圆形 --
            unselectedStrokePaint?.let { paint ->
                val radius = measuredWidth/2f - outerGap - unselectedGap /2f
                // The radius is w/2 - outerGap - unselectedGap/2, which puts the stroke's outer
                // edge at w/2 - outerGap. For example, width 48, outerGap 2 and unselectedGap 1
                // give 21.5.
                ThemeLog.i(
                    logTag,
                    "circle data unselected: x=${circleBounds!!.centerX()},y=${circleBounds!!.centerY()},radius=${measuredWidth / 2f - outerGap - unselectedGap / 2f},width=${measuredWidth},outerSize=${outerGap}"
                )
                paint.color = ThemeApp.getInstance().getColor(R.color.board_stroke_color_one)
                canvas.drawCircle(
                    circleBounds!!.centerX(),
                    circleBounds!!.centerY(),
                     radius,
                    paint
                )
            }
        }else{
            // 绘制
            if (config?.status == BottomRoundButton.ButtonStatus.Selected) {
                // The ring is inset by 1.5 * outerGap because its stroke is outerGap wide. With
                // width 48 and outerGap 2, the radius is 21 and the stroke spans 20 to 22.
                if (config?.commandCode != 202 && config?.commandCode != 302) {
                    ThemeLog.d(
                        logTag,
                        "circle data selected: x=${circleBounds!!.centerX()},y=${circleBounds!!.centerY()},radius=${measuredWidth / 2f - outerGap * 1.5f},width=${measuredWidth},outerSize=${outerGap}"
                    )
                    // 绘制选中的描边圆环
                    outerStrokePaint?.let { paint ->
                        val radius = measuredWidth / 2f - outerGap * 1.5f
                        canvas.drawCircle(
                            circleBounds!!.centerX(),
                            circleBounds!!.centerY(),
                            radius,
                            paint
                        )
                    }
                } else {
                    // 绘制选中的实心圆形
                    innerFillPaint?.let { paint ->
                        canvas.drawCircle(
                            circleBounds!!.centerX(),
                            circleBounds!!.centerY(),
                            measuredWidth / 2f - outerGap,
                            paint
                        )
                    }
                }
            } else {
                // 当前图标为非选中或者灰色（未中）状态
                // 首先绘制一个实心圆形
                bgPaint?.let {
                    // A disc of radius w/2 - outerGap is filled behind icons that are not
                    // Selected. It is centered on circleBounds, which is the middle of the view.
                    ThemeLog.d(
                        logTag,
                        "circle data: x=${circleBounds!!.centerX()},y=${circleBounds!!.centerY()},radius=${measuredWidth / 2f - outerGap},width=${measuredWidth},outerSize=${outerGap}"
                    )
                    canvas.drawCircle(
                        circleBounds!!.centerX(),
                        circleBounds!!.centerY(),
                        measuredWidth / 2f - outerGap,
                        it
                    )
                }
            }

            // 裁剪画布为正圆
            canvas.save()
            // The clip limits the icon to the circle, and save/restore keeps the clip from
            // reaching later drawing.
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restore()
        }

    }


    /**
     * Rebuilds the icon bounds and the clip circle to match the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 内容尺寸（图标尺寸）
        val contentSize = iconSize.toFloat()
        // 内容区域左上点坐标
        val left = (w - contentSize) / 2f
        // The square is iconSize wide and centered in the view. For example, w = 48 and iconSize
        // 24 give left = 12.
        val top = (h - contentSize) / 2f
        // onDraw takes its circle centers from this rectangle.
        circleBounds = RectF(left, top, left + contentSize, top + contentSize)
        // 内容裁剪路径（外圆）
        clipPath.reset()
        // The clip radius is the full iconSize, not half, so the clip circle is twice as wide as
        // circleBounds.
        clipPath.addCircle(
            circleBounds!!.centerX(),
            circleBounds!!.centerY(),
            contentSize,
            Path.Direction.CW
        )
    }

    /**
     * Only GONE is handled; INVISIBLE leaves the state and the bubble untouched.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 隐藏时关闭新手引导提示
        if (visibility == View.GONE) {
            if(BottomMenuUtils.isChangeImageCommandCode(this.config?.commandCode)){
                this.pendingImageChange = true
            }
            // The guide is closed only during a quick move-up in ThemeEditerActivity while it is
            // showing, and the activity's quick move-up flag is then reset.
            if (context is ThemeEditerActivity && (context as ThemeEditerActivity).isQuickMoveUp() && guideLorvoVio != null && guideLorvoVio!!.isShowing) {
                guideLorvoVio?.dismissImmediately()
                guideLorvoVio = null
                (context as ThemeEditerActivity).resetQuickMoveUpStatus()
                ThemeLog.d(
                    logTag,
                    "quick move up when beginShowDecorationNewGuideLorvoVio onDetachedFromWindow."
                )
            }
        }

    }

    /**
     * Logs each change of the enabled state after applying it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        ThemeLog.d(logTag, "setEnabled: $enabled")
    }

    // 按钮状态
    enum class ButtonStatus {
        /**
         * Selected switches drawing to a ring or filled disc, and Disabled switches to the
         * disabled fill and the dispatching listener. Default and Divider have no branch of their
         * own in this view.
         */
        Default, Selected, Enabled, Disabled, Divider
    }

    companion object {

        @JvmStatic
        fun isImageConfig(config: BottomButtonConfig?): Boolean {
            // Returns true for every BottomImageButtonConfig. An ImageItem counts only when its
            // status is Enabled and it has a non-empty URL or URI; for example, a Selected
            // ImageItem with a URL is drawn as a plain icon.
            var result = false
            if (config is BottomImageButtonConfig) {
                result = true
            } else if (config is ImageItem) {
                if (config.status === ButtonStatus.Enabled && config.status !== ButtonStatus.Selected && (!TextUtils.isEmpty(
                        config.imageUrl
                    ) || !TextUtils.isEmpty(config.imageUri?.toString()))
                ) {
                    result = true
                }
            }
            return result
        }

    }

    /**
     * Forwards unchanged to the superclass.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }
}
