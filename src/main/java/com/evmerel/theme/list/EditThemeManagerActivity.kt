/*
 * Shows the locally stored edited themes in a grid and lets the user reorder them by dragging or
 * delete them through a confirmation dialog. onCreate builds the toolbar, the grid, the empty and
 * loading views, then asks EditThemeLocalDataSource for the themes through an EditLoadCallback.
 * Loaded data arrives in onThemeDataLoaded, which puts a shared placeholder item at index 0 before
 * handing the list to the adapter. During a drag the touch callback reports to startDrag, onMove
 * and endDrag, and onMove reorders themeList and the adapter with the same two positions. A
 * broadcast receiver only sets needsRefresh, and onResume turns that flag into one reload and
 * clears it.
 */
package com.evmerel.theme.list

import com.evmerel.theme.utils.CommonUtils2
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation4.DeleteDragAnimations
import app.animation4.RecyclerItemAnimator
import app.broadcast.BroadcastManager
import app.dialog.DeleteThemeDialogs
import app.drag.DeleteListener
import app.drag.DragActionListener
import app.drag.DragCallback
import app.drag.ThemeDragSorter
import app.editTheme.EditThemeLocalDataSource
import app.gallebex.callbacks.EditBarClickListener
import app.gallebex.callbacks.EditDialogClickListener
import app.gallebex.callbacks.EditLoadCallback
import app.gallebex.callbacks.GridSpanSizeLookup
import callbacks.NavBarCallback
import callbacks.SpatialBlurCallback
import app.format.ColorUtils
import app.grid.ResponsiveHost
import app.grid.ResponsiveManager
import app.state.StateManagerProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.DeductDialogConfirmListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.cuteui.R.drawable
import com.evmerel.theme.list.adapter.EditThemeManageAdapter
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.TaskBarManager
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.widget.ResListEmptyLayout
import com.evmerel.theme.widget.ResListLoadingLayout
import com.evmerel.theme.widget.component.ListEmptyView
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import comment.DispatchRunnable
import editor.item.EditThemeManageViewHolder

/**
 * The route path is the key the router maps to this class, so callers that open the screen by path
 * depend on this exact string.
 */
@Route(path = "/BizThemeEditer/EditThemeManagerActivity")
class EditThemeManagerActivity : VivoBaseActivity(), DragActionListener, DeleteListener, StateManagerProvider, ResponsiveHost {
    /**
     * Holds the placeholder at index 0 followed by the loaded themes; onMove checks positions
     * against its size and reorders it, and onDelete looks items up in it.
     */
    var themeList: ArrayList<ThemeItem>? = null
    val logTag = "EditThemeManagerActivity"
    /**
     * Skips intents that ThemeUtils.inLiteAndThemeInstall flags. For change types 1001, 1002, 1004
     * and 1005 it only marks needsRefresh, so the reload waits for onResume. Any other type,
     * including the -1 default when the extra is missing, leaves the flag unchanged.
     */
    private var themeChangeReceiver : BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return
            }
            var action = ""
            var resId = ""
            var changeType = -1
            try {
                action = intent.action ?: ""
                changeType = intent.getIntExtra("changeType", -1)
                resId = intent.getStringExtra("changedResId") ?: ""
                when (changeType) {
                    1001 -> {
                        needsRefresh = true
                    }
                    1002 -> {
                        needsRefresh = true
                    }
                    1004 -> {
                        needsRefresh = true
                    }
                    1005 -> {
                        needsRefresh = true
                    }
                }
                // For type 1002 the screen closes when the adapter's list holds exactly one entry.
                // Because finish() is called here, the needsRefresh flag set above is not acted on
                // by a later onResume.
                if (changeType == 1002) {
                    if (adapter != null && adapter!!.themeItemList != null && adapter!!.themeItemList!!.size == 1) {
                        finish()
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(logTag, "intent get value error: ${e.message}")
            }
            LogUtils.d(logTag, "onReceive: action:$action changeType:$changeType resId:$resId")
        }
    }


    /**
     * The status bar is translucent exactly when blur is enabled, which is the same condition that
     * gates the toolbar background and layout changes in onCreate.
     */
    override fun statusBarTranslucent(): Boolean {
        return CommonUtils2.getInstance().isEnableBlur(this)
    }

    override fun useVivoCommonTitle(): Boolean {
        return false
    }

    private var loadingLayout: ResListLoadingLayout? = null
    lateinit var emptyLayout: ResListEmptyLayout
    private lateinit var emptyText: TextView
    private lateinit var emptySubText: TextView
    private lateinit var emptyIcon: ImageView
    private var rootLayout: RelativeLayout? = null
    var toolbar: VToolbar? = null
    private var nestedScrollLayout: NestedScrollLayout? = null
    var recyclerView: VRecyclerView? = null
    private var adapter: EditThemeManageAdapter? = null
    var themeSorter: ThemeDragSorter? = null
    private var itemTouchCallback: DragCallback? = null
    /**
     * Created on first use in onCreate; onResume reuses that same instance for refreshes.
     */
    val dataManagerLazy = lazy { EditThemeLocalDataSource() }
    /**
     * One shared instance, given the resId place_holder_id in onCreate before the first load and
     * re-inserted at index 0 on every load.
     */
    private val placeholderItem = ThemeItem()
    /**
     * Set by endDrag and reported once in onDestroy.
     */
    private var hasDragged = false
    var loadPending = false
    private val stateManager = ResponsiveManager()
    /**
     * Written by the receiver, read and cleared in onResume.
     */
    private var needsRefresh = false
    companion object{
        const val defaultFlag = 0
    }

    override fun getResponsiveContext(): Context = this

    /**
     * Display density changes are disabled only after super.attachBaseContext, once the base
     * context is in place.
     */
    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        DensityUtil.disabledDisplayDpiChange(this)
    }

    override fun getResponsiveSubject(): Activity = this

    /**
     * On fold and pad devices the column count is read again after a configuration change, so a
     * new GridLayoutManager with its own span lookup replaces the old one. On other devices the
     * grid from onCreate is kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        TaskBarManager.updateHomeIndicatorState(this, ThemeUtils.isNightMode())
        toolbar?.setTitleMarginDimenType(CuteResLayoutUtils.getTitleMarginDimenType(this))
        if (CommonUtils2.getInstance().isFold || CommonUtils2.getInstance().isPad) {
            val layoutManager = GridLayoutManager(this, CuteResLayoutUtils.getColumnCount(this), RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = GridSpanSizeLookup(layoutManager)
            recyclerView?.setLayoutManager(layoutManager)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // stateManager is attached before super.onCreate, so it is already in place while the base
        // activity runs its own setup.
        stateManager.attach(this)
        super.onCreate(savedInstanceState)
        ThemeUtils.setWindowToP3Mode(window)
        ThemeUtils.requestOrientation(this)
        setContentView(R.layout.activity_edittheme_manage)
        TaskBarManager.updateHomeIndicatorState(this, ThemeUtils.isNightMode())

        rootLayout = findViewById(R.id.root_layout)
        toolbar = findViewById(R.id.edit_theme_manager_title_bar)
        toolbar?.setVToolbarFitSystemBarHeight(true)
        toolbar?.setFitSystemHeightByWindowInsets(true)
        toolbar?.showInCenter(false)
        toolbar?.setNavigationIcon(3909)
        toolbar?.setNavigationContentDescription(getString(com.evmerel.theme.R.string.back_text))
        // Navigation clicks and title clicks share one listener class and are told apart by the
        // second argument, 0 or 1.
        toolbar?.setNavigationOnClickListener(EditBarClickListener(this, 0))
        toolbar?.setTitle(if (ThemeUtils.isSupportLeverMerge()) resources.getString(R.string.flip_manage) else resources.getString(R.string.edit_theme_local_title))
        toolbar?.setOnTitleClickListener(EditBarClickListener(this, 1))
        toolbar?.setHighlightVisibility(false)
        toolbar?.setTitleMarginDimenType(CuteResLayoutUtils.getTitleMarginDimenType(this))
        nestedScrollLayout = findViewById(R.id.edit_theme_manager_nestedscrolllayout)
        recyclerView = findViewById(R.id.rv_style_manage)
        themeSorter = ThemeDragSorter()
        // The span lookup is built around this exact manager, so each new manager needs a new
        // lookup, as onConfigurationChanged also does.
        val layoutManager = GridLayoutManager(this, CuteResLayoutUtils.getColumnCount(this), RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = GridSpanSizeLookup(layoutManager)
        recyclerView?.setLayoutManager(layoutManager)
        itemTouchCallback = DragCallback(this)
        adapter = EditThemeManageAdapter(toolbar, itemTouchCallback, this)
        recyclerView?.setAdapter(adapter)
        val itemAnimator = RecyclerItemAnimator()
        // Removals animate over 350 ms, while change animations are turned off so that in-place
        // updates appear at once.
        itemAnimator.removeDuration = 350
        itemAnimator.changeDuration = 0
        recyclerView?.itemAnimator = itemAnimator
        // Items may draw beyond the RecyclerView's bounds.
        recyclerView?.clipChildren = false
        val paddingHorizontal = CuteResLayoutUtils.getHorizontalMargin(this)
        recyclerView?.let {
            // End padding is the horizontal margin minus margin_12. For example, a 24 px margin
            // and a 12 px margin_12 give 24 px at the start and 12 px at the end.
            it.setPaddingRelative(paddingHorizontal, it.paddingTop, paddingHorizontal - resources.getDimensionPixelOffset(R.dimen.margin_12), it.paddingBottom)
        }

        emptyLayout = findViewById(R.id.empty_layout)
        ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout.findViewById(R.id.empty_layout_content))
        emptyIcon = emptyLayout.findViewById(R.id.empty_icon)
        ThemeUtils.setNightMode(emptyIcon, 0)
        emptyText = emptyLayout.findViewById(R.id.empty_text)
        emptySubText = emptyLayout.findViewById(R.id.empty_sub_text)
        // Only the main empty text is used on this screen, so the sub text stays hidden.
        emptySubText.visibility = View.GONE
        emptyText.setText(resources.getString(R.string.no_matching_combinations))
        ListEmptyView.setEmptyTextWeight(emptyText)
        ListEmptyView.setEmptySubTextWeight(emptySubText)
        loadingLayout = findViewById<View>(R.id.loading_layout) as ResListLoadingLayout
        loadingLayout?.show()
        // The list stays hidden behind the loading view until hideLoadingView makes it visible.
        recyclerView?.visibility = View.GONE
        placeholderItem.setResId("place_holder_id")
        // With blur on, the toolbar uses the system background at alpha 0, so it starts fully
        // transparent over the content.
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            toolbar?.setUseVToolbarOSBackground(true)
            toolbar?.setVToolbarBlureAlpha(0.0F)
        }

        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            recyclerView?.clipToPadding = false
            // 沉浸式顶部适配页面UI ,重新约束页面上下问关系
            val layoutParams = nestedScrollLayout?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.BELOW, -1)
            nestedScrollLayout?.layoutParams = layoutParams
        }

        // A NavBarCallback is created only on ROM 15 systems; elsewhere the blur setup receives
        // null for it.
        val bottomNavigationViewCardStyleCoordinate =
            if (OsVersionUtils.isSystemRom15Version()) NavBarCallback(this) else null
        // Spatial blur is set up when blur is enabled, when the up-slider nav bar is unsupported,
        // or on versions before Android V.
        if (CommonUtils2.getInstance().isEnableBlur(this) ||
            !TaskBarManager.isSupportUpSliderNavBar(
                ThemeApp.getInstance()
            ) || !ThemeUtils.isAndroidVorLater()
        ) {
            ThemeUtils.slidingBlurSpatialSystem(
                false,
                0,
                this,
                toolbar,
                null,
                null,
                null,
                nestedScrollLayout,
                recyclerView,
                SpatialBlurCallback(this),
                bottomNavigationViewCardStyleCoordinate
            )
        }
        // Edge-to-edge mode and the insets listener (DeductDialogConfirmListener with mode 7) are
        // set inside this block, so both are skipped if root_layout is not found.
        rootLayout?.let {
            it.setBackgroundColor(
                ColorUtils.getColor(
                    this,
                    R.color.torviria_bottomnavigationview_background_color_cardstyle_rom15_0
                )
            )
            AndroidFeatureAdapterUtils.enableEdgeToEdge(this, ThemeUtils.isNightMode())
            ViewCompat.setOnApplyWindowInsetsListener(it, DeductDialogConfirmListener(7, this@EditThemeManagerActivity))
        }

        LogUtils.d(logTag, "fetchLocalEditThemeData start.")
        loadingLayout?.show()
        recyclerView?.visibility = View.GONE

        // The first load passes true to EditLoadCallback, while refreshes from onResume pass
        // false.
        dataManagerLazy.value.getLocalGalleBex(
            EditLoadCallback(
                this,
                true
            )
        )

        // The receiver is registered last, after the adapter exists, because its handler reads
        // adapter. It is unregistered in onDestroy.
        BroadcastManager.addListenersByPermissionAccessTheme(
            this,
            arrayOf("com.vivo.action.edittheme.data.changed"),
            themeChangeReceiver
        )
    }

    /**
     * Reveals the list and hides the loading view; the empty layout's visibility is not changed
     * here.
     */
    fun hideLoadingView() {
        loadingLayout?.hide()
        recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Replaces the list content with the placeholder item followed by the loaded themes.
     */
    fun onThemeDataLoaded(list: List<ThemeItem>?) {
        // After the first load the same list object is cleared and reused. For example, three
        // loaded themes produce four entries with the placeholder first, and a null list still
        // gives the adapter a single-entry list holding only the placeholder. An exception is only
        // logged, so the adapter may keep its previous data.
        try {
            if (themeList == null) {
                themeList = ArrayList()
            } else {
                themeList?.clear()
            }
            themeList?.add(0, placeholderItem)
            if (list != null) {
                themeList?.addAll(list)
            }
            adapter?.setDifferList(themeList)
        } catch (e: Exception) {
            LogUtils.i(logTag, "process theme list data fail: ${e.message}")
        }
    }

    fun showEmptyView() {
        emptyLayout.visibility = View.VISIBLE
        loadingLayout?.visibility = View.GONE
        emptyText.setText(resources.getString(R.string.no_matching_combinations))
        // The empty picture depends on whether the system is ROM 16. If the drawable is
        // Animatable, its animation is started right after it is set.
        emptyIcon.setImageResource(
            if (OsVersionUtils.isSystemRom16Version()) drawable.empty_pic_no_mixture_svg_from_settings_os_6_0
            else drawable.empty_pic_no_mixture_svg
        )
        val iconDrawable = emptyIcon.drawable
        if (iconDrawable is Animatable) {
            iconDrawable.start()
        }
        emptyIcon.visibility = View.VISIBLE
        // The toolbar's title divider is switched off for the empty state, but only when it is
        // currently visible.
        toolbar?.let {
            if (it.isTitleDividerVisibility()) {
                it.setTitleDividerVisibility(false)
            }
        }
    }

    /**
     * With a non-null holder this vibrates for 70 ms and, for theme holders, starts the delete
     * icon's drag animation. A null holder does nothing.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.let {
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(70)
            if (viewHolder is EditThemeManageViewHolder) {
                val deleteIv = viewHolder.deleteIv
                DeleteDragAnimations.handleDeleteDragStartAnim(deleteIv)
            }
        }
    }

    /**
     * Unlike startDrag, a null holder still posts DispatchRunnable with code 22 to the work thread
     * and still sets hasDragged.
     */
    override fun endDrag(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder is EditThemeManageViewHolder) {
            DeleteDragAnimations.handleDeleteDragEndAnim(viewHolder.deleteIv)
        }
        ThreadManager.getInstance().postRunnableToWorkThread(DispatchRunnable(22, this, viewHolder))
        hasDragged = true
    }

    /**
     * Returns false, which leaves the items in place, when the sorter, list, adapter or view is
     * missing or either position is outside themeList. For example, with 5 entries positions 0 to
     * 4 pass and 5 fails. On success the sorter and the adapter apply the same source and target,
     * which keeps the data list and the adapter in the same order.
     */
    override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
        LogUtils.d(logTag, "onMove  srcPosition:$srcPosition, targetPosition:$targetPosition")
        if (themeSorter == null || CommonUtils2.getInstance().isListEmpty(themeList) || adapter == null || recyclerView == null) {
            return false
        }
        val dataSize = (themeList?.size ?: 0)
        LogUtils.d(logTag, "onMove  srcPosition:$srcPosition, targetPosition:$targetPosition , into dataSize:$dataSize")
        if (srcPosition < 0 || srcPosition >= dataSize || targetPosition < 0 || targetPosition >= dataSize) {
            return false
        }
        if (adapter != null) {
            themeSorter?.sortEditThemeData(themeList, srcPosition, targetPosition)
            adapter?.sortList(themeList, srcPosition, targetPosition)
        }
        return true
    }

    /**
     * The delete is dropped without a dialog when state is missing, when the item is not found in
     * themeList by indexOf, or when the item is marked in use. Otherwise the index found here
     * travels with the item into the dialog's listener.
     */
    override fun onDelete(deleteItem: ThemeItem) {
        if (themeSorter == null || themeList.isNullOrEmpty() || adapter == null || recyclerView == null) {
            return
        }
        val itemIndex = themeList!!.indexOf(deleteItem)
        if (itemIndex < 0) {
            LogUtils.i(logTag, "cant find target themeItem:${deleteItem.resId}")
            return
        }
        if (deleteItem.usage) {
            LogUtils.i(logTag, "in use theme , cant delete")
            return
        }

        showDeleteEditThemeDeleteDialog(itemIndex, deleteItem)
    }

    /**
     * The dialog's listener receives the activity, the index, the item and mode 0, so the confirm
     * action works on the position that was found when the delete started.
     */
    private fun showDeleteEditThemeDeleteDialog(itemIndex: Int, itemToDelete: ThemeItem) {
        DeleteThemeDialogs.showDeleteEditThemeDialog(
            this,
            EditDialogClickListener(this, itemIndex, itemToDelete, 0)
        )
    }

    override fun getBaseStateManager(): ResponsiveManager = stateManager

    /**
     * Several broadcasts before one resume still cause a single reload, because the flag is
     * cleared right after the request. The exposure report runs on every resume.
     */
    final override fun onResume() {
        super.onResume()

        if(needsRefresh) {
            LogUtils.d(logTag, "fetchLocalEditThemeData start.")
            dataManagerLazy.value.getLocalGalleBex(
                EditLoadCallback(
                    this,
                    false
                )
            )
            needsRefresh = false
        }
        VivoDataReporter.getInstance().reportEditThemeManagerExpose()
    }

    /**
     * 返回顶部
     */
    fun scrollToTop() {
        ResListUtils.scrollToTop(recyclerView)
    }

    /**
     * Reports whether any drag ended while the screen was open, then unregisters the receiver
     * before nulling the field, because unregistering needs the same instance that onCreate
     * registered. The list, adapter and loading view are released afterwards.
     */
    final override fun onDestroy() {
        super.onDestroy()
        VivoDataReporter.getInstance().reportEditThemeManagerExit(hasDragged)
        unregisterReceiver(themeChangeReceiver)
        themeChangeReceiver = null
        themeList?.clear()
        themeList = null
        adapter?.onDestroy()
        itemTouchCallback = null
        loadingLayout?.release()
    }
}
