package com.telrevia.callrecord.net;

import android.content.Context;

import com.belsaren.android.http.CustomHttpClient;
import com.belsaren.android.http.HttpResult;

public class HttpUtil {
    /**
     * 发送Get请求
     *
     * @param url     地址
     * @param context context
     * @return HttpResult
     */
    public static HttpResult get(String url, Context context) {
        // Every GET goes through the single shared CustomHttpClient instance. The third doGet
        // argument is always null here.
        CustomHttpClient client = CustomHttpClient.getInstance();
        return client.doGet(context, url, null);
    }

}
