/*
 * Implements ResourceInterceptor once and sends each load request to one of three static
 * resolvers, chosen by a kind number. The three shared instances cover kinds 0, 1 and 2.
 */
package com.evmerel.theme.h5module.activity;

import com.evmerel.theme.h5module.cache.Chain;
import com.evmerel.theme.h5module.cache.ResourceInterceptor;
import com.evmerel.theme.h5module.cache.WebResource;
import com.evmerel.theme.h5module.discovery.DiscoveryFragment;
import com.evmerel.theme.h5module.viparea.BaseH5Fragment;
import com.evmerel.theme.h5module.webclient.MyHtmlWebViewClientHelper;

public final class ResourceInterceptorSwitch implements ResourceInterceptor {
    public static final ResourceInterceptorSwitch HTML_ACTIVITY = new ResourceInterceptorSwitch(0);
    public static final ResourceInterceptorSwitch DISCOVERY = new ResourceInterceptorSwitch(1);
    public static final ResourceInterceptorSwitch H5_FRAGMENT = new ResourceInterceptorSwitch(2);
    /**
     * 0 selects MyHtmlWebViewClientHelper, 1 selects DiscoveryFragment, and any other value
     * selects BaseH5Fragment.
     */
    public final int kind;

    public ResourceInterceptorSwitch(int i) {
        this.kind = i;
    }

    @Override
    public final WebResource load(Chain chain) {
        switch (kind) {
            case 0:
                return MyHtmlWebViewClientHelper.intercept(chain);
            case 1:
                return DiscoveryFragment.resolvePreloadResource(chain);
            default:
                return BaseH5Fragment.resolveWebResource(chain);
        }
    }
}
