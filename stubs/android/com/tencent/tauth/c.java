// Stand-in for the QQ sign-in SDK class com.tencent.tauth.c, written from the app's callers only:
// a local sign-in service. Signing in succeeds at once and fills the process-wide session that
// com.tencent.connect.auth.r reads; a saved session can be put back with a(token, expiresIn) and
// a(openId). No network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.r;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class c {
    /** Lifetime in seconds of a new session (90 days). */
    static final String EXPIRES_IN = "7776000";

    private final String appId;

    private c(String appId) {
        this.appId = appId;
    }

    public static c a(String appId, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new c(appId);
    }

    /** Restores a saved token and its lifetime into the session. */
    public void a(String token, String expiresIn) {
        r.Session.setToken(token, expiresIn);
    }

    /** Restores a saved openid into the session. */
    public void a(String openId) {
        r.Session.setOpenId(openId);
    }

    /**
     * Signs in at once. A session that is already set (e.g. restored) is kept; otherwise a new
     * token and openid are made. The listener gets the session as a JSONObject. Returns 0, or -1
     * when the request cannot be made (no activity or listener).
     */
    public int a(Activity activity, String scope, b listener) {
        if (listener == null) {
            return -1;
        }
        if (activity == null) {
            listener.a(new d(-1, "activity is null"));
            return -1;
        }
        String token;
        String openId;
        String expiresIn;
        synchronized (r.Session.class) {
            token = r.Session.token();
            if (token == null || token.length() == 0) {
                token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                r.Session.setToken(token, EXPIRES_IN);
            }
            openId = r.Session.openId();
            if (openId == null || openId.length() == 0) {
                openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                r.Session.setOpenId(openId);
            }
            expiresIn = r.Session.expiresIn();
            if (expiresIn == null || expiresIn.length() == 0) {
                expiresIn = EXPIRES_IN;
                r.Session.setToken(token, expiresIn);
            }
        }
        JSONObject response = new JSONObject();
        try {
            response.put("access_token", token);
            response.put("openid", openId);
            response.put("expires_in", expiresIn);
        } catch (JSONException e) {
            listener.a(new d(-2, e.getMessage()));
            return -1;
        }
        listener.a(response);
        return 0;
    }
}
