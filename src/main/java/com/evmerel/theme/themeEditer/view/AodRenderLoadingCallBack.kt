/*
 * Forwards the loading-dismissed event to the AOD style fragment's dismissLoading.
 */
package com.evmerel.theme.themeEditer.view

class AodRenderLoadingCallBack constructor(private val fragment: AodStyleFragment) : BaseFragment.LoadingCallBack{


    override fun onLoadingDismiss() {
        fragment.dismissLoading()
    }
}
