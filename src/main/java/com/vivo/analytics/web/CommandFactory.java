/*
 * Turns a function name sent from a web page into a BaseReportCommand instance and runs it at
 * once. The name is capitalised, given the "Command" suffix, mapped through an alias table, and
 * then loaded by reflection from this package. If the name does not resolve to a BaseReportCommand
 * subclass, CatchErrorCommand takes its place. Exceptions thrown during parsing are logged and
 * swallowed.
 */
package com.vivo.analytics.web;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.core.log.DLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class CommandFactory {

    private static final String TAG = "CommandFactory";
    private static final String COMMAND_SUFFIX = "Command";
    /**
     * Maps names built from web calls to actual class simple names; names not found in the map are
     * used as they are.
     */
    private final Map<String, String> commandNames = new HashMap<>();

    private CommandFactory() {
        commandNames.put("ReportImmediateTraceCommand", ReportTraceImmeCommand.class.getSimpleName());
        commandNames.put("ReportSingleDelayCommand", ReportSingleDelayCommand.class.getSimpleName());
        commandNames.put("ReportSingleImmeCommand", ReportSingleImmeCommand.class.getSimpleName());
        commandNames.put("ReportTraceCommand", ReportTraceDelayCommand.class.getSimpleName());
        commandNames.put("WebFunCommand", ShowWebErrorCommand.class.getSimpleName());
    }


    public BaseReportCommand createAndExecute(Context context, String funName, String param, BaseReportCommand.OnCommandExcuteCallback callback) {
        if (TextUtils.isEmpty(funName)) {
            return null;
        }
        // Example: "reportImmediateTrace" becomes "ReportImmediateTraceCommand", the alias table
        // then maps it to ReportTraceImmeCommand, and the class loaded is this package name plus
        // ".ReportTraceImmeCommand".
        String commandName = (funName.replaceFirst(funName.substring(0, 1),
                funName.substring(0, 1).toUpperCase())).trim() + COMMAND_SUFFIX;
        String commandClassName = getClass().getPackage().getName() + "." + resolveCommandName(commandName);

        BaseReportCommand command = null;
        Class<BaseReportCommand> clazz;
        try {
            // Loads the class without initializing it, and a class that is not a subclass is
            // treated as not found.
            Class<?> found = Class.forName(commandClassName, false, CommandFactory.class.getClassLoader());
            if (!BaseReportCommand.class.isAssignableFrom(found)) {
                throw new ClassNotFoundException(commandClassName);
            }
            clazz = (Class<BaseReportCommand>) found;
        } catch (ClassNotFoundException e) {
            DLog.debug(TAG, "createCommandAndExcute--ClassNotFoundException, CommandClassName = " + commandClassName);
            command = new CatchErrorCommand(context, callback);//native类不存在时使用的兜底命令
            executeCommand(command, param);
            return command;
        }
        try {
            if (clazz != null) {
                if (DLog.logEnabled) {
                    DLog.info(TAG, "current clazz is " + clazz.getName());
                }
                // Every command class needs a (Context, OnCommandExcuteCallback) constructor, and
                // accessibility is enabled for the call and restored afterwards.
                Constructor<BaseReportCommand> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class, BaseReportCommand.OnCommandExcuteCallback.class});
                final boolean accessible = constructor.isAccessible();
                constructor.setAccessible(true);
                command = constructor.newInstance(new Object[]{context, callback});
                constructor.setAccessible(accessible);
            } else {
                if (DLog.logEnabled) {
                    DLog.error(TAG, "clazz is null....");
                }
                DLog.debug(TAG, "createCommandAndExcute--ClassNotFoundException, CommandClassName = " + commandClassName);
                command = new CatchErrorCommand(context, callback);//native类不存在时使用的兜底命令
                executeCommand(command, param);
                return command;
            }
            executeCommand(command, param);
            return command;
        } catch (Exception e) {
            DLog.debug(TAG, "createCommandAndExcute reflection exception :", e);
            executeCommand(command, param);
        }
        return command;
    }

    private void executeCommand(BaseReportCommand command, String param) {
        try {
            if (command == null) {
                if (DLog.logEnabled) {
                    DLog.error(TAG, "command is null......");
                }
            } else {
                // Exceptions from parse, such as invalid JSON, are logged here and never reach the
                // caller.
                command.parse(param);
            }
        } catch (Exception e) {
            DLog.debug(TAG, "createCommandAndExcute parse exception :", e);
        }
    }

    private String resolveCommandName(String commandName) {
        String name = "";
        if (!TextUtils.isEmpty(commandName)) {
            name = commandNames.get(commandName);
        }

        if (!TextUtils.isEmpty(name)) {
            commandName = name;
        }
        return commandName;
    }

    /**
     * Holder class, so the singleton is created lazily and safely on first use through the JVM's
     * class initialization.
     */
    static final class InstanceHolder {
        private static final CommandFactory INSTANCE = new CommandFactory();
    }

    public static CommandFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
