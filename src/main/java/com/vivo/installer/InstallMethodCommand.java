/*
 * Runs Android shell commands for package installation and reports their exit codes and output.
 * getInstallLocation asks pm for the default install location; the two list-based execCommand
 * overloads write command lines into an sh or su shell; getFilePermission runs stat on one path;
 * the InstallParams overload builds a pm install argument list, lets an optional interceptor
 * cancel it, and runs pm directly. Each method starts its own process, waits for it to exit, then
 * reads stdout and stderr into strings with line breaks dropped, and closes the readers and
 * destroys the process in finally. Exceptions while running a process are caught and logged
 * through InstallLog, not thrown.
 */
package com.vivo.installer;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class InstallMethodCommand {
    private static final String COMMAND_SH    = "sh";
    private static final String COMMAND_SU    = "su";
    /**
     * Written after the commands so the shell reaches exit and terminates, which lets waitFor
     * return.
     */
    private static final String COMMAND_EXIT  = "exit\n";
    private static final String COMMAND_LINE_END = "\n";

    public static final String TAG = "InstallMethodCommand";
    /**
     * Return values of getInstallLocation: a leading digit 1 from pm maps to INTERNAL, 2 to
     * EXTERNAL, and anything else stays AUTO.
     */
    private static final int APP_INSTALL_EXTERNAL = 2;
    private static final int APP_INSTALL_INTERNAL = 1;
    private static final int APP_INSTALL_AUTO = 0;

    /**
     * Runs pm get-install-location and decodes only the first character of its output; any failure
     * to run or parse leaves the default AUTO (0).
     */
    public int getInstallLocation() {
        int appInstallLocation = APP_INSTALL_AUTO;
        int returnResult;
        try {
            ProcessBuilder pb = new ProcessBuilder("pm", "get-install-location");
            StringBuilder sbInfo = new StringBuilder();
            StringBuilder sbError = new StringBuilder();
            Process process = null;
            BufferedReader inReader = null;
            BufferedReader errReader = null;
            String line;
            try {
                process = pb.start();
                inReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // The process is waited on before either stream is read, so the output is read
                // after pm has exited.
                process.waitFor();
                while ((line = inReader.readLine()) != null) {
                    sbInfo.append(line);
                }
                while ((line = errReader.readLine()) != null) {
                    sbError.append(line);
                }
            } catch (IOException e) {
                InstallLog.e(TAG, "getInstallLocation IOException error : " + e.getMessage(), e);
            } catch (Exception e) {
                InstallLog.e(TAG, "getInstallLocation Exception error : " + e.getMessage(), e);
            } finally {
                try {
                    if (inReader != null) inReader.close();
                    if (errReader != null) errReader.close();
                } catch (IOException e) {
                    InstallLog.e(TAG, "getInstallLocation finally IOException error : " + e.getMessage(), e);
                }
                if (process != null) {
                    process.destroy();
                }
                // stderr is only logged here; it does not change the returned location.
                if (sbError.length() > 0) {
                    InstallLog.i(TAG, "getInstallLocation error msg:" + sbError.toString());
                }
            }
            if (sbInfo.length() > 0) {
                try {
                    // For output such as "2..." the substring is "2", which parses to 2 and
                    // selects EXTERNAL; a leading "0" or "3" falls through the switch and stays
                    // AUTO, and a non-digit first character throws NumberFormatException, which is
                    // logged, and AUTO is kept.
                    String strLocation = sbInfo.substring(0, 1);
                    int nLocation = Integer.parseInt(strLocation);
                    switch (nLocation) {
                        case 1:
                            appInstallLocation = APP_INSTALL_INTERNAL;
                            break;
                        case 2:
                            appInstallLocation = APP_INSTALL_EXTERNAL;
                            break;
                    }
                } catch (NumberFormatException e) {
                    InstallLog.e(TAG, "pm get-install-location error", e);
                }
            }
        } finally {
            returnResult = appInstallLocation;
        }
        return returnResult;
    }

    /**
     * Wraps one command line in a one-element array and uses the array overload.
     */
    public static InstallResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCommand(new String[] { command }, isRoot, isNeedResultMsg);
    }


    /**
     * Returns result -1 with null messages for a null or empty array; -1 also remains when the
     * shell fails to start or an exception occurs before waitFor.
     */
    public static InstallResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new InstallResult(result, null, null);
        }
        Process process = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        try {
            // With isRoot the lines go to su, otherwise to sh; either way the commands are fed
            // through the shell's stdin, not passed as arguments.
            process = Runtime.getRuntime().exec(isRoot ? COMMAND_SU : COMMAND_SH);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array holding only nulls still runs a shell that
                // just exits.
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes(COMMAND_LINE_END);
                os.flush();
            }
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            // The exit status is that of the shell, which exit without an argument takes from the
            // last command it ran.
            result = process.waitFor();

            // When output is not requested both messages stay null in the returned InstallResult,
            // not empty strings.
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String s;
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
        } catch (IOException e) {
            InstallLog.e(TAG, "execCommand has isNeedResultMsg IOException error : " + e.getMessage(), e);
        } catch (Exception e) {
            InstallLog.e(TAG, "execCommand has isNeedResultMsg Exception error : " + e.getMessage(), e);
        } finally {
            try {
                if (os  != null) os.close();
                if (successResult != null) successResult.close();
                if (errorResult != null) errorResult.close();
            } catch (IOException e) {
                InstallLog.e(TAG, "execCommand has isNeedResultMsg finally IOException error : " + e.getMessage(), e);
            }
            if (process != null) {
                process.destroy();
            }
        }
        return new InstallResult(result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * Returns the octal permission digits printed by stat -c %a (for example "644"), or "" when an
     * exception occurs before output is collected; the exit code is only logged.
     */
    public static String getFilePermission(String filePath) {
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        String permission = null;
        try {
            String[] command = new String[] { "stat", "-c", "%a", filePath };
            // stat is executed directly, not through a shell; a null filePath makes exec throw,
            // which the generic catch logs.
            process = Runtime.getRuntime().exec(command);
            os = new DataOutputStream(process.getOutputStream());

            os.writeBytes(COMMAND_LINE_END);
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            int result = process.waitFor();

            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
            InstallLog.d(TAG, "filePath:" + filePath + "  result:" + result
                    + " successMsg:" + successMsg.toString() + " errorMsg:" + errorMsg.toString());
        } catch (IOException e) {
            InstallLog.e(TAG, "getFilePermission IOException error : " + e.getMessage(), e);
        } catch (Exception e) {
            InstallLog.e(TAG, "getFilePermission Exception error : " + e.getMessage(), e);
        } finally {
            try {
                if (os != null) os.close();
                if (successResult != null) successResult.close();
                if (errorResult != null) errorResult.close();
            } catch (IOException e) {
                InstallLog.e(TAG, "getFilePermission finally IOException error : " + e.getMessage(), e);
            }
            if (process != null) {
                process.destroy();
            }
        }
        // successMsg is only created after waitFor succeeds, so a failure while starting or
        // waiting yields "".
        permission = successMsg == null ? "" : successMsg.toString();
        return permission;
    }


    /**
     * Builds a pm install argument list from params, runs it unless the interceptor claims the
     * install, and returns the exit code with stdout and stderr; both messages are always non-null
     * strings.
     */
    public static InstallResult execCommand(String installLocationSet, String installPkgName, InstallParams params) {
        int result = -1;
        String outputMsg = "";
        String errorMsg = "";
        StringBuilder sbInfo = new StringBuilder();
        StringBuilder sbError = new StringBuilder();

        String[] datas = null;
        // Every variant uses -r to replace an existing package, and adds -d when
        // params.isDownLoadGrade() is true.
        if (!TextUtils.isEmpty(installLocationSet)) {
            if (InstallUtils.isAboveAndroidSeven()) {
                // When InstallUtils.isAboveAndroidSeven() is true, installLocationSet is not used;
                // -i passes installPkgName as the installer package name, for example pm install
                // -r -d -i <installPkgName> <path> for a downgrade.
                datas = new String[] { "pm", "install", "-r", "-i", installPkgName, params.getFilePath()};

                if (params.isDownLoadGrade()) {
                    datas = new String[] { "pm", "install", "-r", "-d", "-i", installPkgName, params.getFilePath()};
                }
            } else {
                // Otherwise installLocationSet is passed through as one raw argument between -r
                // and the file path, so it must already be a single valid pm option.
                datas = new String[] { "pm", "install", "-r", installLocationSet, params.getFilePath()};

                if (params.isDownLoadGrade()) {
                    datas = new String[] { "pm", "install", "-r", "-d", installLocationSet, params.getFilePath()};
                }
            }
        } else {
            if (InstallUtils.isAboveAndroidSeven()) {
                datas = new String[] { "pm", "install", "-r", "-i", installPkgName, params.getFilePath()};

                if (params.isDownLoadGrade()) {
                    datas = new String[] { "pm", "install", "-r", "-d", "-i", installPkgName, params.getFilePath()};
                }
            } else {
                // With no location set and the check false, neither a location nor an installer
                // name is passed.
                datas = new String[] { "pm", "install", "-r", params.getFilePath()};

                if (params.isDownLoadGrade()) {
                    datas = new String[] { "pm", "install", "-r", "-d", params.getFilePath()};
                }
            }
        }

        ProcessBuilder pb = new ProcessBuilder(datas);
        Process process = null;
        BufferedReader inReader = null;
        BufferedReader errReader = null;
        String line;

        try {
            // The interceptor runs before any process is started, so returning true means pm is
            // never invoked.
            boolean hasIntercepted = false;
            InstallInterceptor installInterceptor = params.getInterceptor();
            if (installInterceptor != null) {
                hasIntercepted = installInterceptor.interceptInstallation(params);
            }
            if (hasIntercepted) {
                InstallLog.d(TAG, "install intercepted, pkg:" + params.getPackageName());
                sbError.append("INSTALL_INTERCEPTED_BEFORE_COMMIT");
                // an intercepted install reports result code 1
                result = 1;
            } else {
                process = pb.start();
                // The installing callback fires after pm has started and before its exit is
                // awaited.
                if (params.getPackageInstallProcess() != null) {
                    params.getPackageInstallProcess().installingPro(params.getPackageName());
                }
                inReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // result stays -1 if pm cannot be started; otherwise it is pm's exit code, read
                // before its output.
                result = process.waitFor();
                while ((line = inReader.readLine()) != null) {
                    sbInfo.append(line);
                }
                while ((line = errReader.readLine()) != null) {
                    sbError.append(line);
                }
            }
        } catch (IOException e) {
            InstallLog.e(TAG, "execCommand IOException error : " + e.getMessage(), e);
        } catch (Exception e) {
            InstallLog.e(TAG, "execCommand Exception error : " + e.getMessage(), e);
        } finally {
            try {
                if (inReader != null) inReader.close();
                if (errReader != null) errReader.close();
            } catch (IOException e) {
                InstallLog.e(TAG, "execCommand finally IOException error : " + e.getMessage(), e);
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Lines from each stream are concatenated without separators.
        outputMsg = sbInfo.toString();
        errorMsg = sbError.toString();

        return new InstallResult(result, outputMsg, errorMsg);
    }
}
