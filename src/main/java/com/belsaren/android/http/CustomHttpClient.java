/*
 * Gives callers one entry point for HTTP. Each call passes its arguments to a single HttpRequest
 * and wraps the returned RequestVO in an HttpResult, which reads the body and sets the status;
 * file uploads return the raw body text instead. getInstance lazily creates a shared object,
 * though the public constructor allows others.
 */
package com.belsaren.android.http;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CustomHttpClient
{
    
    private HttpRequest mHttpRequest;

    /**
     * Each new instance builds its own HttpRequest, whose constructor also replaces the HttpClient
     * that all HttpRequest objects share.
     */
    public CustomHttpClient()
    {
        mHttpRequest = new HttpRequest();
    }

    private static CustomHttpClient instance = null;

    public static synchronized CustomHttpClient getInstance()
    {
        if (instance == null)
        {
            instance = new CustomHttpClient();
        }
        return instance;
    }

    /**
     * get请求
     */
    public HttpResult doGet(Context context, String url, Map<String, String> map)
    {
        return new HttpResult(mHttpRequest.doGet(url, map, context));
    }

    /**
     * post请求
     */
    public HttpResult doPost(Context context, String url, List<NameValuePair> map)
    {
        System.out.println("dopost=" + url);
        return new HttpResult(mHttpRequest.doPost(url, map, context));
    }

    public HttpResult doPost(Context context, String url, NameValuePair... nameValuePairs)
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // A null varargs array gives an empty form rather than a failure.
        if (nameValuePairs != null)
        {
            for (NameValuePair nameValuePair : nameValuePairs)
            {
                params.add(nameValuePair);
            }
        }

        return new HttpResult(mHttpRequest.doPost(url, params, context));
    }

    public String doPostFile(String url, File file, String formName)
    {
        return mHttpRequest.doPost(url, file, formName);
    }

}
