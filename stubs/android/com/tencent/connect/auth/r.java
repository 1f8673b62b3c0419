// Stand-in for the QQ sign-in SDK class com.tencent.connect.auth.r (the session side of QQ sign-in),
// written from the app's callers only: it reads and clears the one process-wide sign-in session
// that com.tencent.tauth.c fills. No network; nothing leaves the process.
package com.tencent.connect.auth;

import android.content.Context;

public class r {

    /**
     * The process-wide session (token, openid, expiry) shared by this class and
     * com.tencent.tauth.c. Not an SDK member the app calls; c needs it across packages.
     */
    public static final class Session {
        private static String token;
        private static String openId;
        private static String expiresIn;

        private Session() {
        }

        public static synchronized void setToken(String accessToken, String expires) {
            token = accessToken;
            expiresIn = expires;
        }

        public static synchronized void setOpenId(String id) {
            openId = id;
        }

        public static synchronized String token() {
            return token;
        }

        public static synchronized String openId() {
            return openId;
        }

        public static synchronized String expiresIn() {
            return expiresIn;
        }

        public static synchronized void clear() {
            token = null;
            openId = null;
            expiresIn = null;
        }
    }

    private final String appId;

    private r(String appId) {
        this.appId = appId;
    }

    public static r a(String appId, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new r(appId);
    }

    /** The session's access token, or null when signed out. */
    public String a() {
        return Session.token();
    }

    /** Signs out: clears the process-wide session. */
    public void a(Context context) {
        Session.clear();
    }

    public boolean isLoggedIn() {
        String token = Session.token();
        return token != null && token.length() > 0;
    }
}
