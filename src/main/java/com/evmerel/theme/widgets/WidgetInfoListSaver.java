/*
 * Serializes a widget info list to JSON with GsonUtil and writes it over the widget_config file
 * under the data install path for resource type 16, as a Flowable source. The work runs under the
 * state manager's write lock, the same lock EmptyWidgetConfigSaver takes, so writes to that file
 * do not interleave. On failure a list with code 4, the stack trace and the JSON text is reported.
 * One boolean result is then emitted.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import ffpm.FFPMHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import vivo.util.VLog;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public final class WidgetInfoListSaver implements FlowableOnSubscribe {
    public final WidgetsStateManager stateManager;
    public final ArrayList widgetInfoList;

    public WidgetInfoListSaver(WidgetsStateManager stateManager, ArrayList widgetInfoList) {
        this.stateManager = stateManager;
        this.widgetInfoList = widgetInfoList;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        File file = null;
        PrintWriter printWriter = null;
        boolean success = false;
        Writer writer = null;
        // Both savers use 16, so they resolve to the same widget_config path.
        int usedResType = 16;
        StringBuilder jsonString;

        ReentrantReadWriteLock rwLock = stateManager.rwLock;
        if (rwLock != null) {
            rwLock.writeLock().lock();
        }
        // Set before the try so the catch can report whatever JSON was produced, or the empty
        // string if bean2Json threw.
        String infoListString = "";

        try {
            // Serializing inside the lock means the list is read while other holders of the lock
            // are kept out.
            infoListString = GsonUtil.bean2Json(widgetInfoList);
            ThemeLog.d("WidgetsStateManager", new StringBuilder().append("saveInfoListToTab :  ").append(infoListString).toString());
            jsonString = new StringBuilder();
            jsonString.append(InstallPathUtils.getDataInstallPath(usedResType));
            jsonString.append("widget_config");
            file = new File(jsonString.toString());
            writer = null;
            if (!file.exists()) {
                WidgetsStateManager.initFile();
            }
            if (!file.exists()) {
                String[] strArr = WidgetsStateManager.widgetIdPrefixes;
            }
            // Overwrite mode, so the file holds only the latest list, never an appended history.
            writer = new FileWriter(file);
            printWriter = new PrintWriter(writer);
            printWriter.write(infoListString);
            printWriter.flush();
            success = true;
            ThemeUtils.chmodDirAsync(file);
        } catch (Exception e) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(String.valueOf(4));
            arrayList.add(VLog.getStackTraceString(e));
            arrayList.add(infoListString);
            // The reported list holds code 4, the stack trace and the JSON that was being written.
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, arrayList);
            ThemeLog.e("WidgetsStateManager", "saveWigdetInfoInTab err ：", e);
        } finally {
            VivoIoUtils.closeWriterAndChmod(printWriter, file);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ee) {
                    ThemeLog.e("WidgetsStateManager", "saveWigdetInfoInTab err ：", ee);
                }
            }
            ReentrantReadWriteLock lockToRelease = stateManager.rwLock;
            if (lockToRelease != null) {
                lockToRelease.writeLock().unlock();
            }
            emitter.onNext(success);//执行后将结果回传
        }


    }
}
