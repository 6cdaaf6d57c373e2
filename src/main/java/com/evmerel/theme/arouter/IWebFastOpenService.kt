/*
 * ARouter provider contract for starting preloads of a set of URLs.
 */
package com.evmerel.theme.arouter

import com.alibaba.android.arouter.facade.template.IProvider

import java.util.HashSet

interface IWebFastOpenService : IProvider {
    fun startPreload(urls: HashSet<String>?)
}
