/*
 * Download result callback: failure gives a string code and message, success an int code and
 * entries.
 */
package com.vivo.ad.overseas.downLoad.listener;

import com.vivo.ad.overseas.downLoad.data.DownLoadEntity;

import java.util.List;

public interface DownLoadListener {
    void onDownLoadFail(String code, String message);

    void onDownLoadSucceed(int code, List<DownLoadEntity> list);
}
