/*
 * Keeps one process-wide manager that links editor plugins, the VAGSurfaceMgr and two
 * communication objects. setPluginCommunication creates the interface and message-callback objects
 * from the params. It then gets the surface manager through registerPictureInterface. Next it
 * gives the keyguard and wallpaper plugins each their own map of interfaces and collects their
 * callbacks into editerCallbacks, a map shared with both communication objects. onDestroy undoes
 * the registrations, releases the surface manager and clears the singleton, so the next
 * getInstance builds a fresh manager with empty maps.
 */
package com.evmerel.theme.themeEditer.utils;

import android.content.Context;

import com.android.systemui.plugins.IEditorCallback;
import com.android.systemui.plugins.IEditorInterface;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.themeprocess.plugins.VAGSurfaceMgr;

import java.util.HashMap;

import app.anim.config.ThemeEditerParams;
import app.editor.EditorCallbackImpl;
import app.editor.ThemeEditorInterfaceImpl;
import app.format.TextHelper;

public final class ProcessCommunicationManager {
    // The result action that asks the picture plugin to update its images.
    public static final String RESULT_DO_RES_UPDATE = "doResUpdate";

    /**
     * Volatile for double-checked locking: the manager is fully filled in through a local variable
     * before being published here, so another thread sees either null or a complete object.
     */
    public static volatile ProcessCommunicationManager instance;
    /**
     * Plugin callbacks by key: the keyguard plugin's callback goes under 101 and the wallpaper
     * plugin's under 104. The same map object is handed to pluginCommunication and
     * messageCallback, so later changes are visible to both.
     */
    public HashMap<Integer, IEditorCallback> editerCallbacks;
    /**
     * Filled by registerPictureInterface, which puts the surface manager's interface under 103
     * when it is non-null.
     */
    public HashMap<Integer, IEditorInterface> editerInterfaces;
    public VAGSurfaceMgr surfaceMgr;
    public Context context;
    public IEditorCallback secondaryCallback;
    /**
     * 插件回调
     */
    public IEditorCallback pluginCallback;
    // 消息通信
    public EditorCallbackImpl messageCallback;
    // 接口通信
    public ThemeEditorInterfaceImpl pluginCommunication;

    /**
     * The context is stored only on the call that creates the instance. Later calls ignore their
     * argument until onDestroy clears the singleton.
     */
    public static ProcessCommunicationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProcessCommunicationManager.class) {
                if (instance == null) {
                    ProcessCommunicationManager manager = new ProcessCommunicationManager();
                    manager.editerCallbacks = new HashMap<>();
                    manager.editerInterfaces = new HashMap<>();
                    manager.surfaceMgr = null;
                    manager.pluginCallback = null;
                    manager.secondaryCallback = null;
                    manager.context = context;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public void clearEditerCallback() {
        editerCallbacks.clear();
    }

    public void clearEditerInterface() {
        editerInterfaces.clear();
    }

    public HashMap<Integer, IEditorCallback> getEditerCallbacks() {
        return editerCallbacks;
    }

    public HashMap<Integer, IEditorInterface> getEditerInterfaces() {
        return editerInterfaces;
    }

    public VAGSurfaceMgr getVAGSurfaceMgr() {
        return surfaceMgr;
    }

    /**
     * Callers still holding the old reference keep a manager whose surfaceMgr and context are
     * null. pluginCommunication and messageCallback are told to destroy themselves but stay
     * assigned.
     */
    public void onDestroy() {
        if (surfaceMgr != null) {
            ThemeLog.d("ProcessCommunicationManager", "onDestroy: ");
            surfaceMgr.release();
            surfaceMgr.unRegisterMsgCallback(pluginCallback);
            surfaceMgr.unRegisterMsgCallback(secondaryCallback);
            surfaceMgr.unRegisterMsgCallback(messageCallback);
            surfaceMgr = null;
        }

        if (context != null) {
            context = null;
        }
        if (pluginCommunication != null) {
            pluginCommunication.onDestroy();
        }
        if (messageCallback != null) {
            messageCallback.onDestroy();
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns null when params are null, when no surface manager is available, or when anything
     * throws, in which case the error is logged. It registers whatever messageCallback holds at
     * the time, which is why setPluginCommunication assigns it first.
     */
    public IEditorInterface registerPictureInterface(ThemeEditerParams configParams) {
        try {
            if (configParams != null) {
                surfaceMgr = VAGSurfaceMgr.getInstance();
                if (surfaceMgr != null) {
                    surfaceMgr.registerMsgCallback(messageCallback);
                    IEditorInterface iEditorInterface = surfaceMgr.getInterface();
                    if (iEditorInterface != null) {
                        editerInterfaces.put(103, iEditorInterface);
                    }
                    return iEditorInterface;
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("registerPictureInterface Exception e = "),
                    "ProcessCommunicationManager");
        }
        return null;
    }

    /**
     * Order matters: both communication objects must exist before registerPictureInterface
     * registers messageCallback. Then surfaceMgr is set before the plugin maps below read it.
     */
    public void setPluginCommunication(ThemeEditerParams configParams) {
        pluginCommunication = ThemeEditorInterfaceImpl.Companion.getInstance(context, configParams);
        messageCallback = EditorCallbackImpl.Companion.getInstance(context, configParams);
        // 注册VAG回调
        registerPictureInterface(configParams);
        if (configParams != null && configParams.editThemeItem != null) {
            if (configParams.keyguardPlugin != null) {
                // A new map per plugin, so the keyguard and wallpaper plugins never share one;
                // pluginCommunication goes under 102 in both.
                HashMap<Integer, IEditorInterface> editerInterfaceMap = new HashMap<>();
                editerInterfaceMap.put(102,
                        pluginCommunication);
                pluginCallback = configParams.keyguardPlugin.getPluginCallback();
                if (pluginCallback != null) {
                    editerCallbacks.put(101, pluginCallback);
                }
                if (surfaceMgr != null) {
                    IEditorInterface iEditorInterface = surfaceMgr.getInterface();
                    // Unlike registerPictureInterface, this stores the interface even if it is
                    // null.
                    editerInterfaceMap.put(103,
                            iEditorInterface);
                    // 注册Surface监听
                    surfaceMgr.registerMsgCallback(pluginCallback);
                }
                // 将新的接口表传递给插件模块
                configParams.keyguardPlugin.setCallback(editerInterfaceMap);
            }
            if (configParams.wallpaperPlugin != null) {
                if (surfaceMgr != null) {
                    HashMap<Integer, IEditorInterface> editerInterfaceMap = new HashMap<>();
                    editerInterfaceMap.put(103,
                            surfaceMgr.getInterface());
                    editerInterfaceMap.put(102,
                            pluginCommunication);
                    configParams.wallpaperPlugin.setCallback(editerInterfaceMap);
                }
                // The wallpaper callback is fetched even without a surface manager, but is only
                // registered with the manager when one exists.
                secondaryCallback = configParams.wallpaperPlugin.getPluginCallback();
                if (surfaceMgr != null) {
                    surfaceMgr.registerMsgCallback(secondaryCallback);
                }
                if (secondaryCallback != null) {
                    editerCallbacks.put(104,
                            secondaryCallback);
                }
            }
            // 更新插件的回调
            pluginCommunication.setCallback(editerCallbacks);
            // 更新消息的回调
            messageCallback.setCallback(editerCallbacks);
        }
    }
}
