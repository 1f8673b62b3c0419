package com.belsaren.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * The active network and the proxy the system has set for it.
 */
public class NetworkControl
{
    /**
     * Null when there is no active network or it is not connected.
     */
    @SuppressWarnings("deprecation")
    public static NetType getNetType(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
        {
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return null;
        }
        String proxy = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // A wap connection is a mobile one that goes through the operator's proxy.
        boolean wap = info.getType() == ConnectivityManager.TYPE_MOBILE && proxy != null && proxy.length() > 0;
        return new NetType(wap, proxy, port);
    }

    public static class NetType
    {
        private final boolean wap;
        private final String proxy;
        private final int port;

        NetType(boolean wap, String proxy, int port)
        {
            this.wap = wap;
            this.proxy = proxy;
            this.port = port;
        }

        public boolean isWap()
        {
            return wap;
        }

        public String getProxy()
        {
            return proxy;
        }

        public int getPort()
        {
            return port;
        }
    }
}
