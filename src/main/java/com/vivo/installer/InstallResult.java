/*
 * Carries the outcome of one install: a result code, an install code and optional success and
 * error messages.
 */
package com.vivo.installer;

public class InstallResult{
    public int mResult;
    /**
     * Neither constructor sets it, so it stays -1 unless assigned directly.
     */
    public int mInstallCode = -1;
    public String mSuccessMsg;
    public String mErrorMsg;

    public InstallResult(int result) {
        mResult=result;
    }

    public InstallResult(int result, String success_msg, String error_msg) {
        mResult=result;
        mSuccessMsg = success_msg;
        mErrorMsg = error_msg;
    }

    @Override
    public String toString() {
        // Leaves out mInstallCode.
        return "result = " + mResult + " successMsg = " + mSuccessMsg + " errorMsg = " + mErrorMsg;
    }
}
