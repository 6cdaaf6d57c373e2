/*
 * Shows three fixed service entries (theme, font, discount) in a three-column grid, inside a
 * LinearLayout inflated from a layout whose title header is hidden. The view is its own
 * item-click, span-click and dialog-result listener. A tapped entry either opens the
 * user-agreement dialog when the basic service type is set, or opens the entry's link and reports
 * the tap. Dialog results chain further dialogs, and a span click swaps the agreement dialog for
 * the instructions dialog. updateList replaces the adapter data after construction.
 */
package com.evmerel.theme.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.common.MyServeData
import com.evmerel.theme.mine.R
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.splash.CallbackClickableSpan
import com.evmerel.theme.splash.SpanClickListener
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DialogResultCallback
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils
import com.torviria.core.utils.VViewUtils

import app.mylist.ItemClickListener
import app.mylist.LocalServeAdapter

class LocalThreeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ItemClickListener, SpanClickListener,
    DialogResultCallback {
    /**
     * Inflated with no parent, so the layout's root layout attributes are not applied; init
     * attaches it to this view with addView.
     */
    val mView: View = LayoutInflater.from(context).inflate(R.layout.local_serve_list_layout, null)
    private val recyclerView: RecyclerView
    private val adapter: LocalServeAdapter
    private val layoutManager: GridLayoutManager
    /**
     * Public and reassignable; the title lookups, navigation and toasts read this rather than the
     * constructor parameter, so a null here gives null titles and null contexts.
     */
    var mContext: Context? = context
    private val clickableSpan: CallbackClickableSpan
    private val logTag = "TestLocalThreeLayout"
    private val dialogManager: ThemeDialogManager
    /**
     * Property initializers and the init block run in declaration order, so this lookup depends on
     * mView being declared above it.
     */
    private val headerTitle = mView.findViewById<View>(R.id.tv_title_service)

    init {
        headerTitle.visibility = GONE
        recyclerView = mView.findViewById(R.id.local_recycler_layout)
        recyclerView.background = null
        VViewUtils.setHeight(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT)
        VViewUtils.setPadding(recyclerView, 0)
        recyclerView.bottom = 0
        // A span count of 3 puts the three entries side by side in one row.
        layoutManager = GridLayoutManager(context, 3)
        addView(mView)
        clickableSpan = CallbackClickableSpan(this)
        dialogManager = ThemeDialogManager(context, this)
        // Three fixed entries: theme, font and discount
        val dataList: MutableList<MyServeData> = ArrayList()
        // The range 0..2 is inclusive, giving three entries whose pos equals the index;
        // itemOnClick branches on that pos, so the order here sets each entry's behaviour.
        for (i in 0..2) {
            val myServeData = MyServeData()
            myServeData.pos = i
            myServeData.type = 8
            // Picks the fold-specific string for each title, and for the discount subtitle.
            val isFold = CommonUtils2.getInstance().isFold()
            if (i == 0) {
                myServeData.title =
                    mContext?.resources?.getString(if (isFold) R.string.fold_theme_first_line else R.string.theme_first_line)
                myServeData.subTitle = mContext?.resources?.getString(R.string.theme_font_second_line)
            } else if (i == 1) {
                myServeData.title =
                    mContext?.resources?.getString(if (isFold) R.string.fold_font_first_line else R.string.font_first_line)
                myServeData.subTitle = mContext?.resources?.getString(R.string.theme_font_second_line)
            } else {
                myServeData.title =
                    mContext?.resources?.getString(if (isFold) R.string.fold_discount_first_line else R.string.ad_first_line)
                myServeData.subTitle =
                    mContext?.resources?.getString(if (isFold) R.string.fold_discount_second_line else R.string.ad_second_line)
            }
            dataList.add(myServeData)
        }
        adapter = LocalServeAdapter(context, dataList)
        // Routes adapter taps to itemOnClick below.
        adapter.setOnItemClick(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun itemOnClick(myServeData: MyServeData?) {
        if (myServeData == null) return
        // The discount entry (pos 2) takes no action on tap.
        if (myServeData.pos == 2) {
            return
        }
        // In basic service mode, the agreement dialog is shown instead of navigating; its outcome
        // returns through onDialogResult.
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogManager.requestUserAgreementDialog(clickableSpan)
            return
        }
        ThemeLog.i(logTag, "myServeData.getTitle =:" + myServeData.title)
        val linkUrl = myServeData.getLinkUrl()
        // Only entries with a link navigate or report; a null link ends the tap silently.
        if (linkUrl != null) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ResListUtils.gotoMemberSpecialLandingPage(mContext, linkUrl)
            } else {
                ToastUtils.showToast(
                    mContext,
                    R.string.make_font_network_not_toast
                )
            }
            // Reporting runs even when the offline toast was shown. Pos 0 reports "1" and pos 1
            // reports "2"; any other pos is not reported.
            if (myServeData.pos == 0) {
                VivoDataReporter.getInstance().reportMemberComponent("1", true)
            } else if (myServeData.pos == 1) {
                VivoDataReporter.getInstance().reportMemberComponent("2", true)
            }
        }
    }

    /**
     * PERMISSION_KNOW reopens the agreement dialog. PERMISSION_AGREE shows the online content
     * dialog only while the online switch is off. Any other result is ignored.
     */
    override fun onDialogResult(result: DialogResult?) {
        if (result == DialogResult.PERMISSION_KNOW) {
            dialogManager.requestUserAgreementDialog(clickableSpan)
        } else if (result == DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogManager.showOnlineContentDialog()
            }
        }
    }

    /**
     * Closes the agreement dialog before opening the instructions dialog, so the two are not shown
     * together.
     */
    override fun onSpanClick(view: View) {
        dialogManager.hideUserAgreementDialog()
        dialogManager.showUserInstructionsNewDialog()
    }

    /**
     * The new items take over tap handling, so their pos values decide which of the itemOnClick
     * branches apply.
     */
    fun updateList(serverList: MutableList<MyServeData>) {
        adapter.updateData(serverList)
    }
}
