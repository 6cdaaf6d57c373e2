/*
 * Routes web-view resource loading to one of three resolvers, chosen by the type fixed at
 * construction, and returns that resolver's result for the chain.
 */
package com.evmerel.theme.h5module.discovery;

import com.evmerel.theme.h5module.cache.Chain;
import com.evmerel.theme.h5module.cache.ResourceInterceptor;
import com.evmerel.theme.h5module.cache.WebResource;
import com.evmerel.theme.h5module.viparea.BaseH5Fragment;
import com.evmerel.theme.h5module.webclient.MyHtmlWebViewClientHelper;

public final class SwitchResourceInterceptor implements ResourceInterceptor {
    public final int interceptorType;

    public SwitchResourceInterceptor(int interceptorType) {
        this.interceptorType = interceptorType;
    }

    @Override
    public final WebResource load(Chain chain) {
        switch (interceptorType) {
            case 0: {
                return DiscoveryFragment.resolvePreloadResource(chain);
            }
            case 1: {
                return BaseH5Fragment.resolveWebResource(chain);
            }
        }
        // Type 0 goes to the discovery preload and 1 to the H5 fragment resolver; every other
        // value, negatives included, falls through to the web client helper.
        return MyHtmlWebViewClientHelper.intercept(chain);
    }
}
