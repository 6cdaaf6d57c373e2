/*
 * Exposes a DiscoveryFragment to callers outside this package through a routed service whose
 * methods take generic parameters. Each method returns at once on null input, checks the runtime
 * types, and only then casts and forwards the call to the fragment. The last listener passed in is
 * kept in mOnSearchKeyChangeListener until destroy clears it, whatever type destroy receives.
 */
package com.evmerel.theme.h5module.discovery;

import android.content.Context;

import app.maintab.search.OnSearchKeyChangeListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.arouter.IDiscoverFragmentService;

@Route(path = "/h5module/DiscoverFragmentServiceImpl")
public class DiscoverFragmentServiceImpl implements IDiscoverFragmentService {

    OnSearchKeyChangeListener mOnSearchKeyChangeListener;

    @Override
    public void init(Context context) {


    }

    @Override
    public <T> void destroy(T object) {
        if(object==null){
            return;
        }
        /**
         * fragment 类型
         */
        if (object instanceof DiscoveryFragment) {
            DiscoveryFragment fragment=(DiscoveryFragment)object;
            fragment.destroy();
        }
        mOnSearchKeyChangeListener=null;
    }

    @Override
    public <T> void scrollToTop(T object) {
        if(object==null){
            return;
        }
        /**
         * fragment 类型
         */
        if (object instanceof DiscoveryFragment) {
            DiscoveryFragment fragment=(DiscoveryFragment)object;
            fragment.scrollToTop();
        }
    }

    @Override
    public <K, V> void setOnSearchKeyChangeListener(K object, V listener) {
        if(object==null||listener==null){
            return;
        }
        // Generic parameters are erased at runtime, so these instanceof checks are the only type
        // guard; arguments of any other type make the call a silent no-op.
        if (object instanceof DiscoveryFragment && listener instanceof OnSearchKeyChangeListener) {
            DiscoveryFragment fragment=(DiscoveryFragment)object;
            mOnSearchKeyChangeListener=(OnSearchKeyChangeListener)listener;
            fragment.setOnSearchKeyChangeListener(mOnSearchKeyChangeListener);
        }
    }
}
