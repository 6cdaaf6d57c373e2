/*
 * Answers an NSR request from the page. The three-argument callback hands run to
 * MiscUtils.runOnIdle, and run sends the template names from manager.data back to the WebView
 * through JsbSendUtils.asyncCallback with status "ok".
 */
package com.vivo.nsr.core;

import belvelia.TaggedDelegate;

import app.display.util.MiscUtils;

import com.vivo.ic.multiwebview.CallBack2;
import com.vivo.ic.multiwebview.CommonWebView;

import java.util.ArrayList;

/**
 * 接收从H5中发起的NSRJS请求，异步返回给H5
 */
public final class AsyncCallback implements CallBack2 {

    public final CommonWebView webView;
    public final NsrManager manager;

    public AsyncCallback(NsrManager manager,CommonWebView webView) {
        this.manager=manager;
        this.webView = webView;
    }

    /**
     * The two-argument form ignores the call.
     */
    @Override
    public void onCallBack(String callbackId, String content) {
    }

    @Override
    public void onCallBack(String callbackId, String method, String content) {
        MiscUtils.runOnIdle(()->run(callbackId));
    }

    private void run(String callbackId){
            // Sent unchanged when getTurboTemplateNameList returns null.
            String templateName="all";
            ArrayList<String> turboData = ((TaggedDelegate)manager.data).getTurboTemplateNameList();
            if(turboData!=null){
                StringBuilder stringBuilder=new StringBuilder();
                stringBuilder.append("[");
                // For the names home and detail, the loop writes "home", and "detail", and then at
                // the last index removes the trailing comma and closes the bracket, giving
                // ["home","detail"].
                for(int i=0;i<turboData.size();i++){
                    stringBuilder.append("\""+turboData.get(i)+"\",");
                    if(i==turboData.size()-1){
                        stringBuilder.deleteCharAt(stringBuilder.length()-1);
                        stringBuilder.append("]");
                    }
                }
                templateName=stringBuilder.toString();
            }
            JsbSendUtils.asyncCallback(webView,callbackId, templateName,"ok");
    }
}
