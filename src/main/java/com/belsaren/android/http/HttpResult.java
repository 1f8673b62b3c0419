/*
 * Turns a RequestVO into a status code, a success flag and the body text, all fixed in the
 * constructor and read back through the getters. Success needs a STAT_OK request state and an HTTP
 * 200 reply. The body is then read as gzip or as plain text, and the entity is consumed whenever a
 * response exists.
 */
package com.belsaren.android.http;

import com.belsaren.android.util.HttpConstantUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * http返回值
 */
public class HttpResult
{
    private int nStatusCode = HttpConstantUtil.STAT_ERR_CLIENT_FAULT; // 状态代码

    private boolean isRetOK = false; // 是否请求成功

    private String params = null;

    private static final String CHARSET = HTTP.UTF_8;

    /**
     * 解析HTTP请求结果
     */
    public HttpResult(RequestVO requestVO)
    {
        // A null RequestVO gives STAT_ERR_NET_FAULT. A 404 reply leaves STAT_ERR_CLIENT_FAULT with
        // isRetOK false. A failure while reading gives STAT_ERR_OTHER_FAULT.
        isRetOK = false;
        nStatusCode = HttpConstantUtil.STAT_ERR_CLIENT_FAULT;
        long lStartTime = System.currentTimeMillis();
        System.out.println("解析请求的时间:" + lStartTime);
        if (requestVO == null)
        {
            nStatusCode = HttpConstantUtil.STAT_ERR_NET_FAULT;
        }
        else
        {
            HttpResponse httpResponse = requestVO.getHttpResponse(); // 获取请求结果
            if (requestVO.getState() == HttpConstantUtil.STAT_OK && httpResponse != null
                    && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                try
                {
                    // A 200 reply with no entity throws NullPointerException on the next line,
                    // which the catch turns into STAT_ERR_OTHER_FAULT.
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String responseString = null;
                    Header header = httpEntity.getContentEncoding();
                    // A Content-Encoding other than gzip is not read and counts as a decode failure.
                    if (header != null)
                    {
                        String contentEncoding = header.getValue();
                        if (contentEncoding.equals("gzip"))
                        {
                            StringBuffer newStr = new StringBuffer();
                            GZIPInputStream gstream = new GZIPInputStream(httpEntity.getContent());
                            // Decoded with the platform default charset, not CHARSET, and readLine
                            // drops the line breaks, so a gzip body differs from the plain path in
                            // both respects.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(gstream));
                            String tempStr = null;
                            while (null != (tempStr = reader.readLine()))
                            {
                                newStr.append(tempStr);
                            }
                            responseString = newStr.toString();
                            reader.close();
                        }
                        else
                        {
                            throw new IOException("Content-Encoding " + contentEncoding);
                        }
                    }
                    else
                    {
                        // Uses the charset named in the entity's Content-Type and falls back to
                        // UTF-8.
                        responseString = EntityUtils.toString(httpEntity, CHARSET);
                    }
                    // Set only after the body is read, so any exception above leaves isRetOK false
                    // and params null.
                    nStatusCode = HttpConstantUtil.STAT_OK;
                    isRetOK = true;
                    params = responseString;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    nStatusCode = HttpConstantUtil.STAT_ERR_OTHER_FAULT;
                }
            }
            // 未读完的响应体也要释放，连接才能回到连接池
            if (httpResponse != null)
            {
                EntityUtils.consumeQuietly(httpResponse.getEntity());
            }
        }

        long lEndTime = System.currentTimeMillis();
        System.out.println("解析请求完成的时间:" + lEndTime);

    }

    /**
     * Null unless isRetOK is true.
     */
    public String getReturnStr()
    {
        return this.params;
    }

    /**
     * 获取状态代码
     */
    public int getStatusCode()
    {
        return this.nStatusCode;
    }

    /**
     * 获取是否请求成功的结果
     */
    public boolean isRetOK()
    {
        return this.isRetOK;
    }
}
