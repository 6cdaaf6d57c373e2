/*
 * Routes a click on one of several kinds of list row to a destination screen and records the click
 * for analytics, with the constructor's type code choosing how the three untyped arguments are
 * cast. Code 0 handles an icon-style item: items of resource type 18 open a preview over all
 * type-18 entries of the list, other items open a route-based preview for a result, and both then
 * report the click. Code 1 and the fallback branch open an author page and report a designer
 * click. Code 4 launches the AIGC screen, or shows a recovery install dialog when isLite() holds.
 * The casts are unchecked, so the caller must pass target, data and extra in the order each branch
 * expects.
 */
package com.evmerel.theme.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.DispatchAdapter
import com.evmerel.theme.adapter.MultiIconStyleRecyclerViewAdapter.IconStyleViewHolder
import com.evmerel.theme.common.SearchListItemVo
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.common.ThemeResUtils
import com.evmerel.theme.cuteui.R
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.component.author.ResAuthor
import app.price.MathUtils
import app.service.RouteNavigator
import app.list.holder.AigcMenuViewHolder
import app.list.holder.DesignerViewHolder

class IconClickListener(
    private val target: Any?,
    private val data: Any?,
    private val extra: Any?,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Codes 2, 3 and any other value that is not 0, 1 or 4 fall through to the designer
        // branch.
        when (type) {
            0 -> {
                val holder = target as IconStyleViewHolder
                val contentItem = data as ContentResItem
                // Here extra is the adapter's whole item list, which is used below to build the
                // preview set.
                val data1 = extra as List<AdapterItem>
                val context = holder.itemView.context
                val resItem = contentItem.resItem

                try {
                    var pos: Int
                    val themeItem = ThemeResUtils.resItemToThemeItem(resItem)
                    // The values listType 1 and listId 8 tag this click for the report at the end
                    // of the branch; whichever branch runs fills in the group title and the
                    // secondary subtype.
                    val resListinfo = ResListInfo().apply {
                        listType = 1
                        listId = 8
                    }
                    themeItem.setThemeStyle(resItem?.resType.toString())
                    // Type 18 entries are previewed inside the list's own set of type-18 items;
                    // every other type gets a single-item preview through the router.
                    if (resItem != null && 18 == resItem.resType) {
                        //执行预览
                        if (CommonUtils2.getInstance().isLite()
                            && (!themeItem.getFlagDownload() || MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice()))
                        ) {
                            // Both guards return early, so neither the preview nor the report
                            // happens; the dialogs go to the shared callback that IconStyleAdapter
                            // registers, and nothing shows if no callback is registered.
                            IconStyleAdapter.clickListener
                                ?.showInstallThemeDialog()
                            return
                        }
                        if (SharedPrefUtils.isBasicServiceType()) {
                            IconStyleAdapter.clickListener?.showUserAgreementDialog()
                            return
                        }
                        // The 0 default gives the report a value if building the list throws
                        // before indexOfFirst runs.
                        pos = 0
                        try {
                            // Only content rows of type 18 are kept, in list order, so pos is this
                            // item's index among them, or -1 if no id matches; for rows [Header,
                            // A(18), B(5), C(18)], a click on C gives pos 1.
                            val itemList = data1.filterIsInstance<ContentResItem>()
                                .filter { it.resItem!!.resType == 18 }
                            val thems = itemList.map { ThemeResUtils.resItemToThemeItem(it.resItem) }
                                .toCollection(ArrayList())
                            pos = thems.indexOfFirst { it.getResId() == resItem.resId }
                            ResListUtils.goToPreview(
                                context,
                                ThemeResUtils.resItemToThemeItem(resItem),
                                null,
                                resListinfo,
                                null,
                                pos,
                                thems
                            )
                        } catch (e: Exception) {
                            // A failure here is logged, and the report below still runs with the
                            // current pos.
                            ThemeLog.e(
                                "MultiIconStyleRecyclerViewAdapter",
                                "error to go three icons details",
                                e
                            )
                        }
                        // These values are set after the preview call, so they only affect the
                        // report.
                        resListinfo.groupTitle = context.getString(R.string.cute_downloaded_style)
                        themeItem.setSecondarySubtype(0)
                    } else {
                        // The position is shifted down by one, so adapter position 4 is reported
                        // as 3 and position 0 as -1.
                        pos = holder.adapterPosition - 1
                        val bundle = Bundle()
                        bundle.putSerializable("themeItem", themeItem)
                        // Request code 10000 lets the hosting activity match the returned result;
                        // if context is not an Activity the cast throws, and the outer catch logs
                        // it.
                        RouteNavigator.jumpForResult(
                            context as Activity,
                            "/BizCuteUI/CuteThemeResPreview",
                            bundle,
                            10000
                        )
                        resListinfo.groupTitle = context.getString(R.string.cute_system_icon_style)
                        themeItem.setSecondarySubtype(112)
                    }
                    VivoDataReporter.getInstance().reportCuteLocalResItemClick(
                        themeItem,
                        pos,
                        resListinfo
                    )
                } catch (e: Exception) {
                    ThemeLog.e(
                        "MultiIconStyleRecyclerViewAdapter",
                        "error to startActivity :",
                        e
                    )
                }
            }

            1 -> {
                val holder = target as AuthorViewHolder
                val author = data as ResAuthor
                val info = extra as ResListInfo
                // Only category and author id are set on the fresh item passed to gotoAuthorPage.
                val themeItem = ThemeItem().apply {
                    category = 1
                    authorId = author.authorId
                }
                ResListUtils.gotoAuthorPage(
                    holder.itemView.context,
                    themeItem,
                    author.name
                )
                // This branch reports with 3 and 2 in the numeric slots, whereas the designer
                // branch below passes 2 and 1.
                DataGatherManager.getInstance()
                    .reportDesignerExposureOrClick(
                        "",
                        3,
                        info.cfrom,
                        info.searchWord,
                        true,
                        info.requestItem,
                        2,
                        themeItem.authorId,
                        author.name
                    )
            }

            4 -> {
                val aigcMenuViewHolder = target as AigcMenuViewHolder
                val context = data as VivoBaseActivity
                val info = extra as ResListInfo
                // When isLite() holds, the recovery install dialog replaces the AIGC screen and
                // nothing is reported.
                if (CommonUtils2.getInstance().isLite()) {
                    ThemeDialogManager(context, DispatchAdapter(10, context))
                        .showRecoverInstallDialog(false)
                } else if (context is Activity) {
                    // The launching activity's extras are forwarded, so the new screen sees them
                    // plus "from", which is 5 when the holder is flagged fromSettingOrEditList and
                    // 4 otherwise.
                    val bundle = if ((context).intent.extras != null) {
                        (context).intent.extras
                    } else {
                        Bundle()
                    }
                    bundle?.putInt("from", if (aigcMenuViewHolder.fromSettingOrEditList) 5 else 4)
                    // This is an implicit action intent, so the activity that declares that action
                    // receives it.
                    val intent = Intent("com.vivo.action.theme.aigc")
                    intent.putExtras(bundle!!)
                    context.startActivity(intent)
                    VivoDataReporter.getInstance()
                        .cuteLocalResListButtonClickEvent(
                            info,
                            11
                        )
                } else ThemeLog.d(
                    "AigcMenuViewHolder",
                    "initView: jump to aigc context error :: ${context.javaClass.name}"
                )
            }

            else -> { // DESIGNER
                val listItem = target as SearchListItemVo
                val holder = data as DesignerViewHolder
                val info = extra as ResListInfo?
                val item: ThemeItem
                // When the search item carries resources, its first one is reused as a ThemeItem
                // with the author id overwritten; otherwise a new category-1 item is built,
                // matching code 1.
                if (listItem.resList.isNotEmpty()) {
                    item = listItem.resList[0] as ThemeItem
                    item.setAuthorId(listItem.authorId)
                } else {
                    item = ThemeItem()
                    item.setCategory(1)
                    item.setAuthorId(listItem.authorId)
                }
                ResListUtils.gotoAuthorPage(
                    holder.itemView.context,
                    item,
                    listItem.name
                )

                // When extra is null no report is sent, but the author page still opens.
                info?.let {
                    DataGatherManager.getInstance().reportDesignerExposureOrClick(
                        "", 2,
                        info.cfrom, info.searchWord, true,
                        info.requestItem, 1, item.authorId, listItem.name
                    )
                }
            }
        }
    }

}
