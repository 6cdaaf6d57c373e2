package com.vivo.vivo3rdalgoservice.callback;

/**
 * 算法服务初始化回调接口
 *
 */
public abstract class InitCallback extends CallbackStub {
}
