/*
 * Supplies a template URL through getTemplateUrl(); NsrConfiguration holds it as urlProvider,
 * which is null by default.
 */
package com.vivo.nsr.core;

/**
 * 调用方提供模板加载地址
 */
public interface TemplateUrlProvider {
    String getTemplateUrl();
}
