/*
 * Exception carrying an integer error code, plus an optional task ID that is set only after
 * construction. The message text is fixed when the exception is built: msg formats the code, an
 * optional message and up to three causes, and the three-argument constructor passes that text to
 * Exception. errorCode2Str gives readable text for only a subset of the codes declared here. Every
 * other code, including most of the negative ones, maps to "unknown error ".
 */
package com.vivo.dfpsdk.utils;

import android.text.TextUtils;

public class VDFPException extends Exception {
    /**
     * Codes run from -301 to 1002, with VDFP_ERROR_OK as 0. Only the int is stored, so a code not
     * listed here can still be passed in.
     */
    public static final int VDFP_ERROR_AES_DECRYPT_FAIL = -10;
    public static final int VDFP_ERROR_AES_ENCRYPT_FAIL = -9;
    public static final int VDFP_ERROR_APP_COUNT_FULL = -31;
    public static final int VDFP_ERROR_CACULATE_HASH_FAIL = -28;
    public static final int VDFP_ERROR_CHECK_PLAIN_KEY = -32;
    public static final int VDFP_ERROR_CMD_ID_NOT_EXIST = -7;
    public static final int VDFP_ERROR_CREATE_LINK_FAIL = -24;
    public static final int VDFP_ERROR_DATA_SIZE_OVER_2K = -30;
    public static final int VDFP_ERROR_DEVICE_CONTEXT_NULL = -20;
    public static final int VDFP_ERROR_FIND_KEY_FAIL = -25;
    public static final int VDFP_ERROR_FREE_MEMORY_FAIL = -6;
    public static final int VDFP_ERROR_HASH_NOT_MATCH = -17;
    public static final int VDFP_ERROR_INPUT_NULL = 100;
    public static final int VDFP_ERROR_INPUT_PARAMETER_LEN = -2;
    public static final int VDFP_ERROR_INPUT_PARAMETER_NULL = -1;
    public static final int VDFP_ERROR_JSON_ERROR = 101;
    public static final int VDFP_ERROR_JSON_FORMAT = 1001;
    public static final int VDFP_ERROR_KEY_VERSION_NOT_MATCH = -29;
    public static final int VDFP_ERROR_MELLOC_MEMORY_FAIL = -5;
    public static final int VDFP_ERROR_NOT_HARDWARE_BACKEND = 3;
    public static final int VDFP_ERROR_NOT_INIT = 2;
    public static final int VDFP_ERROR_OK = 0;
    public static final int VDFP_ERROR_OPEN_SFS_FILE_FAIL = -26;
    public static final int VDFP_ERROR_OUTPUT_PARAMETER_LEN = -4;
    public static final int VDFP_ERROR_OUTPUT_PARAMETER_NULL = -3;
    public static final int VDFP_ERROR_RAED_ROOT_KEY = -19;
    public static final int VDFP_ERROR_RAED_UNIQUE_ID = -18;
    public static final int VDFP_ERROR_READ_RPMB_FAIL = -27;
    public static final int VDFP_ERROR_READ_SFS_FAIL = -16;
    public static final int VDFP_ERROR_REGISTER_SHARE_BUFFER = -23;
    public static final int VDFP_ERROR_RSA_DECRYPT_FAIL = -12;
    public static final int VDFP_ERROR_RSA_ENCRYPT_FAIL = -11;
    public static final int VDFP_ERROR_RSA_SIGN_FAIL = -13;
    public static final int VDFP_ERROR_RSA_VERIFY_FAIL = -14;
    public static final int VDFP_ERROR_SET_BANDWIDTH_FAIL = -8;
    public static final int VDFP_ERROR_TIME_OUT = 1002;
    public static final int VDFP_ERROR_TOKEN_VERIFY_FAIL = -301;
    public static final int VDFP_ERROR_UNKNOWN = 1000;
    public static final int VDFP_ERROR_UNKNOWN_ENCRYPT_TYPE = -21;
    public static final int VDFP_ERROR_UNKNOWN_OPERATE_TYPE = -22;
    public static final int VDFP_ERROR_WRITE_SFS_FAIL = -15;
    private int mErrorCode;
    private String mTaskID;

    /**
     * Codes -18 and -19 share one message, and the default text ends in a space.
     */
    public static String errorCode2Str(int errorCode) {
        switch (errorCode) {
            case -301:
                return "token verify fail";
            case -19:
            case -18:
                return "read root of trust fail";
            case 0:
                return "OK";
            case 2:
                return "not init";
            case 3:
                return "not hardware backend";
            case 100:
                return "input null or size is 0";
            case 101:
                return "json error";
            case 1001:
                return "json format error";
            default:
                return "unknown error ";
        }
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public String getTaskID() {
        return this.mTaskID;
    }

    /**
     * Both shorter constructors end in the three-argument one with a null message; for example,
     * new VDFPException(101) has the message "err: 101".
     */
    public VDFPException(int errorCode) {
        this(errorCode, null);
    }

    public VDFPException(int errorCode, Throwable cause) {
        this(errorCode, null, cause);
    }

    public VDFPException(int errorCode, String message, Throwable cause) {
        // The message is built from the code given here, so a later setErrorCode changes
        // getErrorCode but not getMessage.
        super(msg(errorCode, message, cause), cause);
        this.mErrorCode = errorCode;
    }

    /**
     * Example: msg(-1, "bad", new IOException("x")) returns "err: -1, msg: bad, caused by:
     * java.io.IOException: x".
     */
    public static String msg(int errorCode, String message, Throwable cause) {
        StringBuilder sb = new StringBuilder();
        sb.append("err: ");
        sb.append(errorCode);
        // A null or empty message adds nothing, leaving just the code and any causes.
        if (!TextUtils.isEmpty(message)) {
            sb.append(", msg: ");
            sb.append(message);
        }
        // Append at most three levels of the cause chain
        for (int remaining = 3; cause != null && remaining > 0; remaining--) {
            sb.append(", caused by: ");
            sb.append(cause.toString());
            cause = cause.getCause();
        }
        return sb.toString();
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * No constructor sets the task ID, so getTaskID returns null until this is called.
     */
    public void setTaskID(String taskID) {
        this.mTaskID = taskID;
    }
}
