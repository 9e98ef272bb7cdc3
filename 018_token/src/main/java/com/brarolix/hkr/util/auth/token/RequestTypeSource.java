/*
 * Names the three request sources a login can come from; a source is stored as the token type and
 * checked by UserArgs.
 */
package com.brarolix.hkr.util.auth.token;

public class RequestTypeSource {

    //app登陆认证
    public static final String APP = "app";
    //后台登陆认证
    public static final String SYSWEB = "sysweb";
    //工具登陆认证
    public static final String SYSUTIL = "sysutil";

}
