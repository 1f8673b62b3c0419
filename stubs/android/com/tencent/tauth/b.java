// Stand-in for the QQ sign-in SDK listener interface com.tencent.tauth.b, written from the app's
// callers only: the three outcomes of a sign-in request.
package com.tencent.tauth;

public interface b {
    /** Sign-in finished; the response is a JSONObject with access_token, openid and expires_in. */
    void a(Object response);

    /** Sign-in failed. */
    void a(d error);

    /** Sign-in cancelled. */
    void a();
}
