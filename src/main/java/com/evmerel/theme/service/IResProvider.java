/*
 * ARouter provider contract with one accessor that returns an IResLocalScan instance.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.base.IResLocalScan;

/**
 * 这个接口内同意实现IResLocalScan 提供给外部使用
 */
public interface IResProvider extends IProvider {

    IResLocalScan provideResLocalScan();
}
