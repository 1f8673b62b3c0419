// Stand-in for the QQ cloud-drive (Weiyun) SDK upload callback com.tencent.d.i, written from the
// app's callers only. Every call arrives on the main thread.
package com.tencent.d;

import com.tencent.tauth.d;

public interface i {
    /** Preparing the upload. */
    void b();

    /** Upload started. */
    void c();

    /** Progress, 0..100. */
    void a(int percent);

    /** Upload done. */
    void a();

    /** Upload failed. */
    void a(d error);
}
