package com.belsaren.android.http;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Builds the HttpClient that HttpRequest shares between threads.
 */
public class HttpClientUtil
{
    /** Connect timeout in milliseconds. */
    public static final int CONNECT_TIMEOUT = 10 * 1000;

    /** Read (socket) timeout in milliseconds. */
    public static final int READ_TIMEOUT = 20 * 1000;

    /**
     * A new thread-safe client for http and https with the timeouts above and UTF-8 content.
     */
    @SuppressWarnings("deprecation")
    public HttpClient getHttpClient()
    {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);

        // The SocketFactory form of Scheme also accepts the older SSLSocketFactory that some
        // Android runtimes carry under the same name.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager manager = new ThreadSafeClientConnManager(registry);
        return new DefaultHttpClient(manager, params);
    }
}
