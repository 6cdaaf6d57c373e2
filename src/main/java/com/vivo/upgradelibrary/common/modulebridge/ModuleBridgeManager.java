/*
 * Process-wide registry, reached through getInstance, where the host app installs collaborators
 * (reporter, download handler, UI bridge, providers, callbacks, settings) and library code looks
 * them up later. init should run first: it stores the Application, loads package info, opens the
 * preferences store and initialises ApplicationManager, and the context, channel and lifecycle
 * methods depend on that Application. The reporter, UI bridge and string provider getters lazily
 * cache a no-op fallback, the download handler getter builds a fresh one per call, and the other
 * getters return whatever was set, possibly null. Checkers, event reporters and update-info
 * objects are built per call by reflection.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.app.Application;
import android.content.Context;

import com.vivo.upgradelibrary.common.bean.AppSettings;
import com.vivo.upgradelibrary.common.check.UpdateChecker;
import com.vivo.upgradelibrary.common.interfaces.AppBackGroundState;
import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;
import com.vivo.upgradelibrary.common.interfaces.OnActivityMultiWindowChangedCallback;
import com.vivo.upgradelibrary.common.interfaces.OnInstallCallback;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ChannelProvider;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DataProvider;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DownloadHandler;
import com.vivo.upgradelibrary.common.modulebridge.bridge.EventReporter;
import com.vivo.upgradelibrary.common.modulebridge.bridge.StringProvider;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UiBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.INotification;
import com.vivo.upgradelibrary.common.prefs.PrefsManager;
import com.vivo.upgradelibrary.common.report.ReportCallback;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeManager;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeMode;
import com.vivo.upgradelibrary.normal.upgrademode.core.setting.UpgradeSetting;
import com.vivo.upgradelibrary.upmode.InstallOptimal;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

import java.util.HashMap;

/**
 * bridge管理器
 */
public final class ModuleBridgeManager {
  private ReportCallback reporter;
  private DownloadHandler downloadHandler;
  private UiBridge uiBridge;
  private DataProvider dataProvider;
  private ChannelProvider channelProvider;
  private IIdentifierInter identifierInter;
  private StringProvider stringProvider;
  private Application application;
  /**
   * This class and the next two are instantiated by reflection through a no-argument constructor,
   * so each needs an accessible one, or creation fails and falls back.
   */
  private Class<? extends UpdateChecker<AppUpdateInfo>> checkerClass;
  private Class<? extends EventReporter> reporterClass;
  private Class<? extends AppUpdateInfo> updateInfoClass;
  private OnInstallCallback installCallback;
  private OnActivityMultiWindowChangedCallback multiWindowCallback;
  private INotification notification;
  private AppBackGroundState backgroundState;
  private UpgradeManager upgradeManager;
  private InstallOptimal installOptimal;
  private UpgradeStateCallBack stateCallback;
  /**
   * Maps an integer key to an UpgradeMode class; the setter and getter share the same map object
   * without copying it.
   */
  private HashMap<Integer,Class<? extends UpgradeMode>> upgradeModeClasses;
  private AppSettings settings;
  private UpgradeSetting upgradeSetting;

  public final UpgradeSetting getUpgradeSetting() {
    return upgradeSetting;
  }
  public final AppSettings getSettings() {
    return settings;
  }

  public final void setSettings(AppSettings settings) {
    this.settings = settings;
  }
  public final void setUpgradeSetting(UpgradeSetting upgradeSetting) {
    this.upgradeSetting = upgradeSetting;
  }

  public static ModuleBridgeManager getInstance() {
    return ModuleBridgeHolder.instance;
  }


  private ModuleBridgeManager() {}

  /**
   * The Application is stored before the package lookup, so getContext works even when this
   * returns false; on that failure the preferences and ApplicationManager are left uninitialised.
   */
  public final boolean init(Application application) {
    this.application = application;
    // 初始化 PackageInfoManager
    if (!PackageInfoManager.getInstance().init(application)) {
      return false;
    }

    // 初始化 PrefsManager
    PrefsManager.getInstance().init(application, "vivo_upgrade_prefs");

    // 初始化 ApplicationManager
    ApplicationManager.InstanceHolder.instance.init(application);
    return true;
  }

  public final Context getContext() {
    // Null before init; otherwise the application context rather than the Application object
    // itself.
    return application != null ? application.getApplicationContext() : null;
  }

  public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
    // Skipped silently before init, so callbacks registered too early are never attached.
    if (application != null) {
      application.registerActivityLifecycleCallbacks(callback);
    }
  }

  public final void setReportCallback(ReportCallback reporter) {
    // init runs on every non-null reporter each time it is set, including the same instance set
    // twice; passing null clears it.
    this.reporter = reporter;
    if (this.reporter != null) {
      this.reporter.init();
    }
  }

  public final void setChannelProvider(ChannelProvider provider) {
    channelProvider = provider;
  }

  public final void setIdentifierInter(IIdentifierInter identifierInter) {
    // Null is replaced by an empty implementation, but until this setter is called at all,
    // getIdentifierInter returns null.
    if (identifierInter == null) {
      this.identifierInter = new EmptyIdentifierInter();
    } else {
      this.identifierInter = identifierInter;
    }
  }

  public final IIdentifierInter getIdentifierInter() {
    return identifierInter;
  }

  public final ReportCallback getReporter() {
    // A later setReportCallback replaces the cached EmptyReporter, and setting null makes this
    // create a new one on the next call.
    if (reporter == null) {
      reporter = new EmptyReporter();
    }

    return reporter;
  }

  public final String getDefaultChannel() {
    // With no provider, both channel getters return an empty string; this one passes the
    // Application, which is null before init.
    if (channelProvider == null) return "";
    return channelProvider.getChannel(application);
  }

  public final String getChannel(boolean isInputCache) {
    if (channelProvider == null) return "";
    return channelProvider.getChannel(isInputCache);
  }

  public final void setUpgradeManager(UpgradeManager upgradeManager) {
    // Null is ignored, so once an UpgradeManager is set this setter cannot clear it.
    if (null != upgradeManager) {
      this.upgradeManager = upgradeManager;
    }
  }

  public final UpgradeManager getUpgradeManager() {
    return upgradeManager;
  }

  public final void setNotification(INotification notification) {
    this.notification = notification;
  }

  public final INotification getNotification() {
    return notification;
  }

  public final void dispatchNotify(NotifyDealer notify) {
    // Notifications are dropped when no INotification is registered.
    if (notification != null) {
      notification.onNotify(notify);
    }
  }

  public final void setDownloadHandler(DownloadHandler handler) {
    this.downloadHandler = handler;
  }

  public final DownloadHandler getDownloadHandler() {
    // Because the fallback is not cached, two calls made without a handler return different
    // objects, so identity comparisons between them fail.
    return downloadHandler == null ? new EmptyDownloadHandler() : downloadHandler;
  }

  public final void setDataProvider(DataProvider provider) {
    dataProvider = provider;
  }

  public final DataProvider getDataProvider() {
    return dataProvider;
  }

  public final void setUiBridge(UiBridge uiBridge) {
    this.uiBridge = uiBridge;
  }

  public final UiBridge getUiBridge() {
    if (uiBridge == null) {
      uiBridge = new EmptyUiBridge();
    }

    return uiBridge;
  }

  public final void setStringProvider(StringProvider stringProvider) {
    this.stringProvider = stringProvider;
  }

  public final StringProvider getStringProvider() {
    if (stringProvider == null) {
      stringProvider = new EmptyStringProvider();
    }

    return stringProvider;
  }

  public final void setCheckerClass(Class<? extends UpdateChecker<AppUpdateInfo>> checkerClass) {
    this.checkerClass = checkerClass;
  }

  public final UpdateChecker<AppUpdateInfo> createChecker() {
    try {
      // The cast is unchecked, so the generic type is not verified at runtime. Catching Throwable
      // covers an unregistered class and constructor exceptions alike; each is logged and yields
      // null, so callers must null-check.
      return (UpdateChecker<AppUpdateInfo>) checkerClass.getDeclaredConstructor().newInstance();
    } catch (Throwable e) {
      Logger.debug("ModuleBridgeManager", "Exception:" + e, e);
      return null;
    }
  }

  public final void setUpdateInfoClass(Class<? extends AppUpdateInfo> updateInfoClass) {
    this.updateInfoClass = updateInfoClass;
  }

  public final void setReporterClass(Class<? extends EventReporter> reporterClass) {
    this.reporterClass = reporterClass;
  }

  public final EventReporter createReporter() {
    try {
      // Any failure falls back to an EmptyEventReporter rather than null, so callers can report
      // without a null check.
      return reporterClass.getDeclaredConstructor().newInstance();
    } catch (Throwable e) {
      Logger.debug("ModuleBridgeManager", "Exception:" + e, e);
      return new EmptyEventReporter();
    }
  }

  public final AppUpdateInfo createUpdateInfo() {
    try {
      // Returns null on any failure, including when no update-info class was registered.
      return updateInfoClass.getDeclaredConstructor().newInstance();
    } catch (Throwable e) {
      Logger.debug("ModuleBridgeManager", "Exception:" + e, e);
      return null;
    }
  }

  public final OnInstallCallback getInstallCallback() {
    return installCallback;
  }

  public final void setInstallCallback(OnInstallCallback mCallBack) {
    this.installCallback = mCallBack;
  }

  public final InstallOptimal getInstallOptimal() {
    return installOptimal;
  }

  public final void setInstallOptimal(InstallOptimal installOptimal) {
    this.installOptimal = installOptimal;
  }

  public final UpgradeStateCallBack getStateCallBack() {
    return stateCallback;
  }

  public final void setStateCallBack(UpgradeStateCallBack stateCallback) {
    this.stateCallback = stateCallback;
  }

  public final HashMap<Integer,Class<? extends UpgradeMode>> getUpgradeModeClasses() {
    return upgradeModeClasses;
  }

  public final void setUpgradeModeClasses(HashMap<Integer,Class<? extends UpgradeMode>> upgradeModeClasses) {
    this.upgradeModeClasses = upgradeModeClasses;
  }

  public final void setMultiWindowCallback(OnActivityMultiWindowChangedCallback callback) {
    this.multiWindowCallback = callback;
  }

  public final OnActivityMultiWindowChangedCallback getMultiWindowCallback() {
    return multiWindowCallback;
  }

  public final AppBackGroundState getBackgroundState() {
    return backgroundState;
  }

  public final void setBackgroundState(AppBackGroundState onAppBackGroundCallback) {
    this.backgroundState = onAppBackGroundCallback;
  }

  /**
   * The instance is created when this holder class is first loaded on the first getInstance call,
   * which the JVM does once and thread-safely.
   */
  private static final class ModuleBridgeHolder {
    private static ModuleBridgeManager instance = new ModuleBridgeManager();
  }


}
