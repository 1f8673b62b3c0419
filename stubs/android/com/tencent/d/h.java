// Stand-in for the QQ cloud-drive (Weiyun) SDK list callback com.tencent.d.h, written from the
// app's callers only. Called on the main thread.
package com.tencent.d;

import java.util.List;

public interface h {
    /** The names of the drive's files of one type. */
    void a(List<String> names);
}
