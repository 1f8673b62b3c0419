// Stand-in for the QQ cloud-drive (Weiyun) SDK enum com.tencent.d.g, written from the app's callers
// only: the file type, which names the drive folder a file goes to.
package com.tencent.d;

public enum g {
    VideoFile
}
