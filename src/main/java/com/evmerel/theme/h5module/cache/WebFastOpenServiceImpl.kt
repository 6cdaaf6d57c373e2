/*
 * Registered as an ARouter provider, it adds caller-supplied URLs to the shared
 * DefaultPreloadUriStarter pool and then preloads the whole pool.
 */
package com.evmerel.theme.h5module.cache

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.arouter.IWebFastOpenService

import java.util.HashSet

@Route(path = "/h5module/WebFastOpenServiceImpl")
class WebFastOpenServiceImpl : IWebFastOpenService {
    override fun init(context: Context?) {

    }

    override fun startPreload(urls: HashSet<String>?) {
        urls?.let {
            for (url in it) {
                DefaultPreloadUriStarter.addPreloadUrlPool(url)
            }
        }
        // Runs even when urls is null, preloading the existing pool.
        DefaultPreloadUriStarter.startPreloadUrls()
    }

}
