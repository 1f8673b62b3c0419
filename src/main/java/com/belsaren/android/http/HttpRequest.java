/*
 * Runs requests through one Apache HttpClient held in a static field, which each constructor call
 * replaces with the client from HttpClientUtil. doGet and the form doPost check the network type,
 * route through the WAP proxy when needed, and return a RequestVO whose state is STAT_OK once
 * execute returns. When there is no network type they return null, which HttpResult reports as a
 * network fault. The multipart doPost reads the reply itself and returns its text.
 */
package com.belsaren.android.http;

import android.content.Context;

import com.belsaren.android.http.NetworkControl.NetType;
import com.belsaren.android.util.HttpConstantUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpRequest
{
    /**
     * Shared by all instances; a proxy set on its params by one request stays there for later
     * ones, since nothing here clears it.
     */
    private static HttpClient httpClient = null;
    private HttpParams httpParams;
    private HttpClientUtil httpClientUtil = new HttpClientUtil();

    /**
     * 将url的所有参数生成List<NameValuePair>
     */
    
    public static List<NameValuePair> encodeParameters(BasicNameValuePair[] parameters)
    {
        // Copies the array in order, duplicates included; a null array throws
        // NullPointerException.
        List<NameValuePair> result = new java.util.ArrayList<NameValuePair>();
        for (int i = 0; i < parameters.length; i++)
        {
            result.add(parameters[i]);
        }
        return result;
    }

    /**
     * 定义Http客户端
     */
    public HttpRequest()
    {
        httpClient = httpClientUtil.getHttpClient();
    }

    /**
     * 发送请求的方法
     */
    public RequestVO doGet(String url, Map<String, String> map, Context context)
    {
        // Each pair is prefixed with &, so {id=5, q=a} gives "&id=5&q=a"; a null or empty map adds
        // nothing.
        String params = "";
        if (map != null)
        {
            Iterator<?> iter = map.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Keys and values are form-encoded in UTF-8; pair order follows the map's iteration
                // order.
                params = params + "&" + URLEncodedUtils.format(Arrays.asList(
                        new BasicNameValuePair(String.valueOf(key), String.valueOf(value))), HTTP.UTF_8);
            }
        }
        // Only the first & becomes ? when the URL has no query yet, giving "/list?id=5&q=a"; a URL
        // that already holds ? keeps the leading & so the pairs extend its query.
        if (!params.equals("") && (url.indexOf("?") < 0))
        {
            params = params.replaceFirst("&", "?");
        }

        String realurl = url + params;
        HttpGet get = new HttpGet(realurl);

        NetType mNetType = NetworkControl.getNetType(context);
        // Null means no usable network; HttpResult maps the null return to STAT_ERR_NET_FAULT.
        if (mNetType == null)
        {
            return null;
        }
        else if (mNetType.isWap())
        {
            HttpHost proxy = new HttpHost(mNetType.getProxy(), mNetType.getPort());
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        // Starts as a client fault and becomes STAT_OK as soon as execute returns, whatever HTTP
        // status the server sent; HttpResult judges the status line later.
        int state = HttpConstantUtil.STAT_ERR_CLIENT_FAULT;
        HttpResponse httpResponse = null;
        try
        {
            httpResponse = httpClient.execute(get);
            state = HttpConstantUtil.STAT_OK;
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return new RequestVO(state, httpResponse);
    }

    public RequestVO doPost(String url, List<NameValuePair> param, Context context)
    {
        HttpResponse httpResponse = null;
        HttpPost post = new HttpPost(url);

        int state = HttpConstantUtil.STAT_ERR_CLIENT_FAULT;
        try
        {
            // This step is inside the try here, so a failure while building the entity ends as a
            // client-fault state; a null network type still returns null.
            post.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));
            NetType mNetType = NetworkControl.getNetType(context);
            if (mNetType == null)
            {
                return null;
            }
            else if (mNetType.isWap())
            {
                HttpHost proxy = new HttpHost(mNetType.getProxy(), mNetType.getPort());
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            httpResponse = httpClient.execute(post);
            state = HttpConstantUtil.STAT_OK;
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new RequestVO(state, httpResponse);
    }

    public String doPost(String url, File file, String formName)
    {
        // Stays empty when the server answers with anything but 200 or sends no entity.
        String responseText = "";
        HttpPost httppost = new HttpPost(url);
        MultipartEntity mpentity = new MultipartEntity();

        // A null or missing file still sends the request, with an empty multipart body.
        if (file != null && file.exists())
            mpentity.addPart(formName, new FileBody(file));

        httppost.setEntity(mpentity);
        HttpResponse response;
        try
        {
            response = httpClient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            StringBuffer sb = new StringBuffer();

            if (statusCode == HttpStatus.SC_OK)
            {
                HttpEntity het = response.getEntity();
                if (het != null)
                {
                    InputStream instreams = het.getContent();
                    // No charset is given, so the platform default decodes the reply; readLine
                    // drops line breaks, so a multi-line body comes back joined.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instreams));
                    String line = null;
                    while (null != (line = reader.readLine()))
                    {
                        sb.append(line);
                    }
                }
            }
            responseText = sb.toString();
            // Ends the request once the text is copied, including when the status was not 200 and
            // the body was never read.
            httppost.abort();
        }
        catch (IOException e)
        {
            // 读取失败时中止请求，释放连接
            httppost.abort();
            // 不声明受检异常，直接向调用方抛出
            throw rethrow(e);
        }
        return responseText;
    }

    /**
     * The unchecked cast to T is erased, so the original IOException is thrown as is without a
     * throws clause; the RuntimeException return type only lets callers write throw rethrow(e) so
     * the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
