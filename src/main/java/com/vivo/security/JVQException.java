/*
 * Checked exception that carries an integer error code next to the usual message and cause, so
 * callers can branch on getErrorCode() instead of parsing text. Every constructor stores the code.
 * Both printStackTrace overloads print an "ErrorCode = N" line before the normal trace.
 */
package com.vivo.security;

import java.io.PrintStream;
import java.io.PrintWriter;

public class JVQException extends Exception {

    //参数不合法
    protected static final int JVQ_ERROR_INVALID_INPUT = 501;
    //调用加密而SDK未初始化
    protected static final int JVQ_ERROR_NOT_INIT = 502;
    //sdk未初始化或初始化失败
    protected static final int JVQ_ERROR_INIT_FAILED = 503;
    //url超过2048（self.urlMaxLen）
    protected static final int JVQ_ERROR_URL_LEN = 504;
    //加密解密异常之 CryptoHeader
    public static final int JVQ_ERROR_CRYPTO_HEADER = 505;
    //加密解密异常之 body(即CryptoEntry)
    public static final int JVQ_ERROR_CRYPTO_BODY = 506;
    //加密之前input length > 10M
    public static final int JVQ_ERROR_EK_ENCRYPT_INPUT_LEN = 507;
    //解密之前input length > 10M + iv(16)
    public static final int JVQ_ERROR_EK_DECRYPT_INPUT_LEN = 508;
    //keyToken或keyVersion有误
    public static final int JVQ_ERROR_ENCRYPT_KEY = 510;
    //encrypt type error
    public static final int JVQ_ERROR_ENCRYPT_TYPE = 509;
    //未知错误 - 兜底标识
    protected static final int JVQ_ERROR_UNKNOWN = 520;

    /**
     * Can be changed after construction through setErrorCode. Nothing ties it to the constants
     * above, so any int is accepted.
     */
    private int mErrorCode;

    public JVQException(int errorCode) {
        super();
        mErrorCode = errorCode;
    }

    public JVQException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public JVQException(Throwable throwable, int errorCode) {
        super(throwable);
        mErrorCode = errorCode;
    }

    public JVQException(String message, Throwable throwable, int errorCode) {
        super(message, throwable);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * The no-argument printStackTrace() writes to System.err through this overload, so the code
     * line, e.g. "ErrorCode = 501", also appears there ahead of the trace.
     */
    @Override
    public void printStackTrace(PrintStream ps) {
        ps.println("ErrorCode = " + getErrorCode());
        super.printStackTrace(ps);
    }

    @Override
    public void printStackTrace(PrintWriter pw) {
        pw.println("ErrorCode = " + getErrorCode());
        super.printStackTrace(pw);
    }
}
