package com.evmerel.theme.utils.entry;

/**
 * The answer of a local downloaded-list query, sent to the caller as JSON: a status code, a
 * message and the listed data.
 */
public class LocalDownloadedResult {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LocalDownloadedResult{status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }
}
