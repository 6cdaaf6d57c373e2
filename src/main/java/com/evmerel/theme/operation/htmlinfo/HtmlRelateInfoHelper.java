/*
 * Lazily created process-wide singleton that parses a JSON string into an HtmlRelateInfoVo and
 * keeps the result as its current state. Every getter reads from that stored object and falls back
 * to an empty string when nothing is held, so parseHtmlInfo must run first for them to return
 * anything. relaseRes drops the stored object again.
 */
package com.evmerel.theme.operation.htmlinfo;

import text2.ConcatUtils;

import androidx.recyclerview.widget.a_2;

import android.text.TextUtils;

import org.json.JSONObject;

public class HtmlRelateInfoHelper {
    private static final String TAG = "HtmlInfoHelper";

    public static final String IMG_URL = "imgUrl";
    public static final String PRE_TOAST = "preToastStr";
    public static final String LAST_TOAST = "lastToastStr";
    public static final String BACK_H5_URL =  "backH5Url";
    public static final String TASK_TOAST = "taskToast";
    public static final String H5_NAME = "h5Name";
    /**
     * Volatile so that a thread passing the unlocked null check never sees a reference to a partly
     * constructed instance.
     */
    private volatile static HtmlRelateInfoHelper sInstance;
    private HtmlRelateInfoVo mHtmlRelateInfoVo = null;

    private HtmlRelateInfoHelper() {

    }

    public static HtmlRelateInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (HtmlRelateInfoHelper.class) {
                // Second check inside the lock stops two threads that both saw null outside it
                // from each creating an instance.
                if (sInstance == null) {
                    sInstance = new HtmlRelateInfoHelper();
                }
            }
        }
        return sInstance;
    }

    public String getBackH5Url() {
        String backHtmlUrl = "";
        if (mHtmlRelateInfoVo != null) {
            backHtmlUrl = mHtmlRelateInfoVo.getmBackWebUrl();
        }
        return backHtmlUrl;
    }

    public String getBackIconImgUrl() {
        String backIconUrl = "";
        if (mHtmlRelateInfoVo != null) {
            backIconUrl = mHtmlRelateInfoVo.getmBackIconImgUrl();
        }
        return backIconUrl;
    }

    public String getH5Name() {
        String h5Name = "";
        if (mHtmlRelateInfoVo != null) {
            h5Name = mHtmlRelateInfoVo.getmH5Name();
        }
        return h5Name;
    }

    public HtmlRelateInfoVo getHtmlRelateInfoVo() {
        return mHtmlRelateInfoVo;
    }

    public String getTaskToast() {
        String taskToast = "";
        if (mHtmlRelateInfoVo != null) {
            taskToast = mHtmlRelateInfoVo.getmToast();
        }
        return taskToast;
    }

    /**
     * True only with a stored object plus non-empty icon and back URLs. For example, JSON with
     * imgUrl but no backH5Url gives false.
     */
    public boolean needShowBackIcon() {
        return (mHtmlRelateInfoVo != null
                && !TextUtils.isEmpty(getBackIconImgUrl())
                && !TextUtils.isEmpty(getBackH5Url()));
    }

    /**
     * Empty input returns null without touching the previously stored object. imgUrl takes
     * precedence over preToastStr. If both keys are present, the toast strings are not read and
     * the type is BACK_ICON. If neither is present, the type stays -1. backH5Url, taskToast and
     * h5Name are read in every case.
     */
    public HtmlRelateInfoVo parseHtmlInfo(String htmlRelateInfo) {
        if (TextUtils.isEmpty(htmlRelateInfo)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(htmlRelateInfo);
            // The stored object is replaced before any field is read, so if a later step throws,
            // the helper keeps this partly filled object even though the method returns null.
            mHtmlRelateInfoVo = new HtmlRelateInfoVo();
            if (json.has(IMG_URL)) {
                mHtmlRelateInfoVo.setmBackIconImgUrl(json.getString(IMG_URL));
                mHtmlRelateInfoVo.setmHtmlInfoType(HtmlRelateInfoVo.BACK_ICON);
            } else if (json.has(PRE_TOAST)) {
                mHtmlRelateInfoVo.setmHtmlInfoType(HtmlRelateInfoVo.CLICK_TOAST);
                if (json.has(PRE_TOAST)) {
                    mHtmlRelateInfoVo.setmPreToastStr(json.getString(PRE_TOAST));
                }
                if (json.has(LAST_TOAST)) {
                    mHtmlRelateInfoVo.setmLastToastStr(json.getString(LAST_TOAST));
                }
            }
            if (json.has(BACK_H5_URL)) {
                mHtmlRelateInfoVo.setmBackWebUrl(json.getString(BACK_H5_URL));
            }
            if (json.has(TASK_TOAST)) {
                mHtmlRelateInfoVo.setmToast(json.getString(TASK_TOAST));
            }
            if (json.has(H5_NAME)) {
                mHtmlRelateInfoVo.setmH5Name(json.getString(H5_NAME));
            }

        } catch (Exception e) {
            // Any exception, such as malformed JSON, ends parsing here and makes the method return
            // null.
            a_2.z(e, ConcatUtils.newBuilderWith("parseHtmlInfo error on :"), TAG);
            return null;
        }
        return mHtmlRelateInfoVo;
    }

    /**
     * After this call every getter returns an empty string and needShowBackIcon is false until the
     * next successful parse.
     */
    public void relaseRes() {
        if (mHtmlRelateInfoVo != null) {
            mHtmlRelateInfoVo = null;

        }
    }
}
