package com.evmerel.theme.themeEditer.view

/** An editor page that takes the image chosen for it as a REQUEST_CODE_CHOOSE result. */
abstract class StyleContentFragment : BaseFragment()
