/*
 * Overwrites the widget_config file under the data install path for resource type 16 with an empty
 * string, as a Flowable source. The write is done under the state manager's write lock, so it
 * cannot overlap other code holding that lock, such as the widget info list saver. After the
 * write, or after a failure is logged and reported, one boolean result is passed to the emitter.
 */
package com.evmerel.theme.widgets;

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

public final class EmptyWidgetConfigSaver implements FlowableOnSubscribe {
    public final WidgetsStateManager stateManager;
    public final String content;

    public EmptyWidgetConfigSaver(WidgetsStateManager stateManager) {
        this.stateManager = stateManager;
        // content is fixed to the empty string, and FileWriter opens in overwrite mode, so each
        // subscription leaves the file at zero length.
        this.content = "";
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) {
        File file = null;
        boolean success = false;
        PrintWriter printWriter = null;
        Writer writer = null;


        ReentrantReadWriteLock rwLock = stateManager.rwLock;
        if (rwLock != null) {
            // The lock is taken before the try so the unlock in finally pairs with it; a null lock
            // means the write runs unlocked.
            rwLock.writeLock().lock();
        }
        StringBuilder jsonString;
        try {
            jsonString = new StringBuilder();
            jsonString.append(InstallPathUtils.getDataInstallPath(16));
            jsonString.append("widget_config");
            file = new File(jsonString.toString());
            writer = null;
            if (!file.exists()) {
                // initFile is asked to create the file when absent; FileWriter below also creates
                // it if its directory exists.
                WidgetsStateManager.initFile();
            }
            if (!file.exists()) {
                String[] strArr = WidgetsStateManager.widgetIdPrefixes;
            }
            writer = new FileWriter(file);
            printWriter = new PrintWriter(writer);
            printWriter.write(this.content);
            printWriter.flush();
            // success turns true only after flush returns without throwing.
            success = true;
            ThemeUtils.chmodDirAsync(file);
        } catch (Exception e) {
            ThemeLog.e("WidgetsStateManager", "saveWigdetInfoInTab err ：", e);
            ArrayList arrayList = new ArrayList();
            arrayList.add(String.valueOf(5));
            arrayList.add(VLog.getStackTraceString(e));
            arrayList.add(file.toString());
            // success stays false here, so the emitter receives false after the failure is logged
            // and reported.
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, 1, e.getMessage());
        } finally {

            // Closing, unlocking and emitting sit in finally so they happen on both the success
            // and the failure path.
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
            // No onComplete is sent; downstream gets exactly one value from this call.
            emitter.onNext(success);
        }


    }
}
