package com.evmerel.theme.eventbus;

/****
 * @Description 删除本地资源后所触发的事件
 */
public class LocalResDeleteEventMessage {
    /**
     * 被删除资源的类型，未设置时为-1
     */
    public int resType = -1;

}
