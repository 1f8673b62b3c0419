/*
 * Pairs the raw HttpResponse with the state set by HttpRequest. STAT_OK means execute returned,
 * and the response may still carry any HTTP status; on a client fault the response is null.
 */
package com.belsaren.android.http;

import org.apache.http.HttpResponse;

/**
 * http客户端请求结果封装
 */
public class RequestVO
{

    private int state;// 请求状态
    private HttpResponse httpResponse;

    public RequestVO()
    {
        
    }

    public RequestVO(int state, HttpResponse httpResponse)
    {
        this.state = state;
        this.httpResponse = httpResponse;
    }

    public HttpResponse getHttpResponse()
    {
        return httpResponse;
    }

    public int getState()
    {
        return state;
    }

    public void setHttpResponse(HttpResponse httpResponse)
    {
        this.httpResponse = httpResponse;
    }

    public void setState(int state)
    {
        this.state = state;
    }

}
