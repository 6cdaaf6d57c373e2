/*
 * Receives a progress Response before each chain node runs.
 */
package com.evmerel.theme.apply.design;

import com.evmerel.theme.apply.Response;

public interface ChainListener {
    /**
     * 责任链每个节点执行前都会回调
     * 回调消息 response 对整个责任链执行过程有帮助
     */
    void processing(Response response);
}
