/*
 * Singleton entry point for the editor. On creation it writes the device country, device type and
 * wide color gamut support into VAGConfig and the native resource manager. It then builds one
 * shared VAGState and VAGMsgDispatcher and registers thirteen components against them. callMethod
 * sends requests through the dispatcher to the component that registered the message. The list,
 * loading and raster helpers instead look up a component by id and call it directly. release tears
 * everything down and clears the singleton, so the next getInstance builds a new manager. Callback
 * listeners are kept in MsgSender.
 */
package com.vivo.themeprocess.plugins;

import com.android.systemui.plugins.IEditorCallback;
import com.android.systemui.plugins.IEditorInterface;
import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.plugins.component.BaseComponent;
import com.vivo.themeprocess.plugins.component.ClockComponent;
import com.vivo.themeprocess.plugins.component.CommonComponent;
import com.vivo.themeprocess.plugins.component.LifecycleComponent;
import com.vivo.themeprocess.plugins.component.ListViewComponent;
import com.vivo.themeprocess.plugins.component.LivePhotoComponent;
import com.vivo.themeprocess.plugins.component.LoadComponent;
import com.vivo.themeprocess.plugins.component.RasterComponent;
import com.vivo.themeprocess.plugins.component.RenderComponent;
import com.vivo.themeprocess.plugins.component.SaveComponent;
import com.vivo.themeprocess.plugins.component.ScreenChangeComponent;
import com.vivo.themeprocess.plugins.component.Space3dComponent;
import com.vivo.themeprocess.plugins.component.TextDeclareComponent;
import com.vivo.themeprocess.plugins.component.TouchAnimComponent;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.DeviceUtils;
import com.vivo.themeprocess.utils.Utils;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.common.SharedContextFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.util.VLog;

public class VAGSurfaceMgr implements IEditorInterface {

    private final String TAG = "VAGSurfaceMgr";
    /**
     * volatile so the null check in getInstance sees a fully built instance; release sets it back
     * to null.
     */
    private static volatile VAGSurfaceMgr mInstance = null;


    private VAGMsgDispatcher mMsgDispatcher;

    /**
     * Keyed by each component's getComponentId(). The typed lookups below use literal ids such as
     * "LoadComponent", so a missing entry makes them throw NullPointerException.
     */
    private Map<String/*componentId*/, BaseComponent> mComponentMap = new HashMap<>();

    /**
     * 应用状态数据
     */
    private VAGState mState;

    private VAGSurfaceMgr() {
        VLog.d(TAG, "VAGSurfaceMgr create start");

        // These values go into static config and native code before any component is built, so the
        // components created below can read them.
        int country = DeviceUtils.getCountryType();
        int deviceType = DeviceUtils.getVivoDevice();
        boolean isWideColorGamutSupport = Utils.isWideColorGamutSupport();
        VAGConfig.sCountryType = country;
        VAGConfig.sDeviceType = deviceType;
        VAGConfig.sIsWideColorGamutSupport = isWideColorGamutSupport;
        NativeResMgr.nativeSetDeviceType(deviceType);
        NativeResMgr.nativeSetWideColorGamutSupportState(isWideColorGamutSupport);
        NativeResMgr.nativeSetConfig(true, true);

        /*
         * 初始化数据
         */
        mState = new VAGState();
        // State and dispatcher must exist before registration, because each component takes both
        // in its constructor.
        mMsgDispatcher = new VAGMsgDispatcher();
        /*
         * 注册组件
         */
        registerComponent(new ListViewComponent(mState, mMsgDispatcher));
        registerComponent(new LoadComponent(mState, mMsgDispatcher));
        registerComponent(new LifecycleComponent(mState, mMsgDispatcher));
        registerComponent(new ClockComponent(mState, mMsgDispatcher));
        registerComponent(new CommonComponent(mState, mMsgDispatcher));
        registerComponent(new RenderComponent(mState, mMsgDispatcher));
        registerComponent(new ScreenChangeComponent(mState, mMsgDispatcher));
        registerComponent(new SaveComponent(mState, mMsgDispatcher));
        registerComponent(new TouchAnimComponent(mState, mMsgDispatcher));
        registerComponent(new LivePhotoComponent(mState, mMsgDispatcher));
        registerComponent(new RasterComponent(mState, mMsgDispatcher));
        registerComponent(new Space3dComponent(mState, mMsgDispatcher));
        registerComponent(new TextDeclareComponent(mState, mMsgDispatcher));

        VLog.d(TAG, "VAGSurfaceMgr create end"
                + " countryType:" + country
                + ", deviceType:" + deviceType
                + ", isWideColorGamutSupport:" + isWideColorGamutSupport);
    }
    /**
     * Creation runs under the class lock, so simultaneous first calls produce one instance; after
     * release, the next call creates a new manager.
     */
    public static synchronized VAGSurfaceMgr getInstance() {
        if (mInstance == null) {
            synchronized (VAGSurfaceMgr.class) {
                if (mInstance == null) {
                    mInstance = new VAGSurfaceMgr();
                }
            }
        }
        return mInstance;
    }


    /**
     * Needs ListViewComponent in the map. Once release has cleared the map, this lookup returns
     * null and the call throws NullPointerException; the same holds for the other id lookups.
     */
    public void addLst(VAGBaseView view, int index, int count) {
        ListViewComponent listViewComponent = (ListViewComponent) mComponentMap.get("ListViewComponent");
        listViewComponent.addLst(view, index, count);
    }

    public void addLstByMap(Map<Integer, VAGBaseView> map, int index, int count) {
        ListViewComponent listViewComponent = (ListViewComponent) mComponentMap.get("ListViewComponent");
        listViewComponent.addLstByMap(map, index, count);
    }

    private void clearLstByMap(int index) {
        ListViewComponent listViewComponent = (ListViewComponent) mComponentMap.get("ListViewComponent");
        listViewComponent.clearLstByMap(index);
    }

    /**
     * A second component with the same id replaces the map entry, so release would reach only the
     * later one even though both have run registerMsg.
     */
    public void registerComponent(BaseComponent component) {
        mComponentMap.put(component.getComponentId(), component);
        component.registerMsg();
    }

    @Override
    public Object callMethod(int sender, String msgId, String msg, Object[] objects) {
        long timeMs = System.currentTimeMillis();
        VLog.d(TAG, "callMethod in."
                + " sender:" + sender
                + ",MsgId:" + msgId
                + ",msg:" + msg
                + ", objects:" + objects
                + ",mIsApplying:" + mState.mIsApplying.get()
                + ", mLstSurfaceViews.size:" + mState.mLstSurfaceViews.size()
        );
        // Only for sender 103 are the argument values listed, each followed by a comma. For
        // example, {1, "a"} is logged as "objects:[1,a,]".
        if (objects != null && sender == 103) {
            StringBuilder sb = new StringBuilder(128);
            for (int i = 0; i < objects.length; i++) {
                sb.append(objects[i] + ",");
            }
            VLog.d(TAG, "callMethod objects.length:" + objects.length + ",objects:[" + sb.toString() + "]");
        }
        Object res = mMsgDispatcher.dispatchMsg(sender, msgId, msg, objects, false);
        VLog.d(TAG, "callMethod end. time:" + (System.currentTimeMillis() - timeMs) + ", sender:" + sender + ",MsgId:" + msgId + ",msg:" + msg + ",res:" + res);
        return res;
    }

    public long loadThemeByBitmap(final String themePkg) {
        // The single-argument overloads pass null as the layer callback list.
        return loadThemeByBitmap(themePkg, null);
    }

    public long loadThemeByTemplate(final String themePkg) {
        return loadThemeByTemplate(themePkg, null);
    }

    public long loadThemeByBitmap(final String themePkg, ArrayList<IVAGLayerCallback> cfg) {
        // Delegates to LoadComponent and returns its long result unchanged.
        return ((LoadComponent) mComponentMap.get("LoadComponent")).loadThemeByBitmap(themePkg, cfg);
    }

    public long loadThemeByTemplate(final String themePkg, ArrayList<IVAGLayerCallback> cfg) {
        return ((LoadComponent) mComponentMap.get("LoadComponent")).loadThemeByTemplate(themePkg, cfg);
    }

    public RasterComponent getRasterComponent() {
        return (RasterComponent) mComponentMap.get("RasterComponent");
    }

    /**
     * Returns the manager itself, since it implements IEditorInterface.
     */
    public IEditorInterface getInterface() {
        return this;
    }

    /**
     * Hands out the state's own list object, not a copy.
     */
    public List<VAGBaseView> getLst() {
        return mState.mLstSurfaceViews;
    }

    public boolean release() {
        VLog.d(TAG, "onDestroy in. mLstSurfaceViews.size:" + mState.mLstSurfaceViews.size());
        long startTime = System.currentTimeMillis();
        // 释放组件
        for (BaseComponent component : mComponentMap.values()) {
            component.release();
        }
        mComponentMap.clear();
        mMsgDispatcher.clear();


        // 清理状态
        mState.release();

        // 阻塞等待release执行完，最多3000ms
        SharedContextFactory.getInstance().postAndWait(new MultiTaskRunnable(0, this), 3000);

        // Runs after postAndWait returns, either on completion or after 3000 ms, and then drops
        // the message callbacks and all shared contexts.
        MsgSender.clearMsgCallback();
        SharedContextFactory.releaseAll();
        // Clears the singleton only if it still points to this manager, so releasing an older
        // instance never drops a newer one created in the meantime.
        synchronized (VAGSurfaceMgr.class) {
            if (mInstance == this) {
                mInstance = null;
                VLog.d(TAG, "onDestroy mInstance is set null");
            } else {
                VLog.e(TAG, "onDestroy mInstance is changed");
            }
        }

        VLog.d(TAG, "onDestroy end. time:" + (System.currentTimeMillis() - startTime));
        // Always reports true, even if the wait above timed out.
        return true;
    }

    public void registerMsgCallback(IEditorCallback listener) {
        VLog.d(TAG, "registerMsgCallback listener:" + listener);
        MsgSender.registerMsgCallback(listener);
    }

    public void unRegisterMsgCallback(IEditorCallback listener) {
        VLog.d(TAG, "unRegisterMsgCallback listener:" + listener);
        // A null listener is ignored on unregister, while registerMsgCallback passes it through
        // unchecked.
        if (listener != null) {
            MsgSender.unRegisterMsgCallback(listener);
        }
    }

}
