/*
 * Status codes set by HttpRequest and read by HttpResult and its callers; STAT_OK shares its value
 * 200 with HTTP OK.
 */
package com.belsaren.android.util;

public class HttpConstantUtil
{
    /**
     * http请求返回状态码
     */
    public static int STAT_OK = 200; // 请求成功
    public static int STAT_ERR_CLIENT_FAULT = 201; // 客户端网络异常
    public static int STAT_ERR_OTHER_FAULT = 202; // 其它类型错误
    public static int STAT_ERR_NET_FAULT = 203; // 网络异常
}
