/*
 * ViewPager2 adapter over a list that updateDataList replaces whole. Every position creates a
 * LockScreenEditFragment. Each item's stable id is the hash of "pageType_currentPageId_resId".
 * getItemId and containsItem must build that string the same way for fragments to be kept or
 * removed correctly.
 */
package com.evmerel.theme.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EditModePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragmentItems: ArrayList<EditModeFragmentInfo> = arrayListOf()

    override fun createFragment(position: Int): Fragment {
        val item = fragmentItems[position]
        if (item.pageType == 1) {
            return LockScreenEditFragment.getInstance(item.currentPageId, item.resId)
        }
        return LockScreenEditFragment.getInstance(item.currentPageId, item.resId)
    }

    override fun getItemCount(): Int = fragmentItems.size

    /**
     * 以页面类型、页面Id和资源Id组合生成itemId
     */
    override fun getItemId(position: Int): Long {
        // Out-of-range positions fall back to the base adapter's id.
        if (position < 0 || position >= fragmentItems.size) {
            return super.getItemId(position)
        }
        val item = fragmentItems[position]
        // A null resId appears as "null" in the string, for example "1_0_null".
        val idString = "${item.pageType}_${item.currentPageId}_${item.resId}"
        return idString.hashCode().toLong()
    }

    /**
     * 判断当前数据列表中是否仍包含该itemId对应的item，
     * `FragmentStateAdapter` 据此决定是否移除对应的 Fragment。
     */
    override fun containsItem(itemId: Long): Boolean {
        // This rebuilds the same string as getItemId. A mismatch would make the adapter drop live
        // fragments or keep stale ones.
        return fragmentItems.any {
            val idString = "${it.pageType}_${it.currentPageId}_${it.resId}"
            val index = idString.hashCode().toLong()
            index == itemId
        }
    }

    fun updateDataList(dataList: List<EditModeFragmentInfo>) {
        fragmentItems.clear()
        fragmentItems.addAll(dataList)
        // A full data change makes the adapter recheck every id through containsItem.
        notifyDataSetChanged()
    }
}
