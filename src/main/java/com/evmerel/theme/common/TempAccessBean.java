/*
 * Plain holder that pairs an openid with a token, both as public fields.
 */
package com.evmerel.theme.common;

public class TempAccessBean {

    public String openid;
    public String token;
}
