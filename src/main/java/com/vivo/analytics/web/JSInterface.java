/*
 * Methods that a web page calls on the JavaScript bridge object.
 */
package com.vivo.analytics.web;

import com.vivo.analytics.NoPorGuard;

@NoPorGuard
interface JSInterface {
    void invokeLocal(String funName, String param);//对浏览器调用native特定功能进行封装。
    String processEvent(String appKey, int eventType, boolean flush, boolean isGameKey, String eventContent);//用于web事件上报。
}
