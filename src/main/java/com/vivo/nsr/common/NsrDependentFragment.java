/*
 * Binds NSR WebViews to a fragment's lifetime. attachNsr records the container and a weak
 * reference to each NsrData. onDestroy walks those references and asks NsrManager to detach each
 * live one whose WebView is a direct child of that container.
 */
package com.vivo.nsr.common;

import android.app.Fragment;
import android.view.ViewGroup;

import androidx.transition.c0_2;

import com.vivo.nsr.core.NsrConfigHolder;
import com.vivo.nsr.core.NsrData;
import com.vivo.nsr.core.NsrManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 绑定Template到Fragment生命周期
 */
public class NsrDependentFragment extends Fragment {

    /**
     * Weak references keep the fragment from holding NsrData instances alive; entries are only
     * added, never removed.
     */
    public final ArrayList<WeakReference<NsrData>> nsrRefs=new ArrayList<>();
    /**
     * Only the last container passed to attachNsr is kept; earlier ones are overwritten. While it
     * is null, onDestroy detaches nothing.
     */
    public ViewGroup container;

    public NsrDependentFragment() {
    }

    public final void attachNsr(ViewGroup container,NsrData nsr) {
        this.container=container;
        nsrRefs.add(new WeakReference<>(nsr));
        if(NsrConfigHolder.configuration.isEnabled()){
            c0_2.logH5Turbo("TurboDependentFragment","nsr "+ nsr.hashCode()+" add in fragment "+this+" url: "+nsr.name);
        }else{
            c0_2.logH5Turbo("TurboDependentFragment","nsr "+ nsr.hashCode()+" add in fragment "+this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        c0_2.logH5Turbo("TurboDependentFragment",this+" onDestroy ");
        for(WeakReference<NsrData> nsrRef:this.nsrRefs){
            if(nsrRef==null){continue;}
            NsrData nsr=nsrRef.get();
            if(nsr==null){
                c0_2.logH5Turbo("TurboDependentFragment"," WeakReference already null");
                break;
            }
            if(container!=null) {
                ViewGroup oldParent=(ViewGroup) nsr.webView.getParent();
                // Detaches only when the WebView's parent is still this container, so a view that
                // has been moved elsewhere is left alone.
                if(container==oldParent){
                    NsrManager.getInstance().detachNsrView("dependent fragment destory "+this,nsr);
                }
            }
        }
    }

}
