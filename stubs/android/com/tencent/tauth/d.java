// Stand-in for the QQ SDK error class com.tencent.tauth.d, written from the app's callers only:
// an error code and message handed to sign-in and cloud-drive callbacks.
package com.tencent.tauth;

public class d {
    /** Error code. */
    public final int a;
    /** Error message. */
    public final String b;

    public d(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
