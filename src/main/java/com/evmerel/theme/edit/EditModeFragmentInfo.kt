package com.evmerel.theme.edit

/**
 * 编辑模式中单个页面的信息
 *
 * @param pageType 页面类型
 * @param currentPageId 点击的item的Id
 * @param resId 资源Id
 */
data class EditModeFragmentInfo(
    val pageType: Int,
    val currentPageId: Int,
    val resId: String?
)
