// Stand-in for the QQ cloud-drive (Weiyun) SDK class com.tencent.d.a, written from the app's
// callers only: a small working drive kept in the app's own files, <files dir>/weiyun/<type>/.
// Uploads copy the file there on a background thread; every callback runs on the main thread.
package com.tencent.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a {
    static final int ERR_NOT_SIGNED_IN = -1;
    static final int ERR_NO_FILE = -2;
    static final int ERR_COPY = -3;

    private final Context context;
    private final String token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public a(Context context, String token) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = token;
    }

    private File folder(g type) {
        return new File(context.getFilesDir(), "weiyun/" + type.name() + "/");
    }

    private void fail(final i callback, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(new d(code, message));
            }
        });
    }

    /** Uploads the file at path into the drive folder of the given type. */
    public void a(final g type, String path, final i callback) {
        if (token == null || token.length() == 0) {
            fail(callback, ERR_NOT_SIGNED_IN, "未登录");
            return;
        }
        final File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            fail(callback, ERR_NO_FILE, "文件不存在: " + path);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.b();
                callback.c();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copy(type, source, callback);
                    }
                }, "weiyun-upload").start();
            }
        });
    }

    private void copy(g type, File source, final i callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = folder(type);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long total = source.length();
            in = new FileInputStream(source);
            out = new FileOutputStream(new File(dir, source.getName()));
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(percent);
                        }
                    });
                }
            }
            out.close();
            out = null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
        } catch (IOException e) {
            fail(callback, ERR_COPY, "上传失败: " + e.getMessage());
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already failed or finished
            }
        }
    }

    /** Hands the names of the drive's files of the given type to the callback (empty when signed out). */
    public void a(g type, final h callback) {
        final List<String> names = new ArrayList<String>();
        if (token != null && token.length() > 0) {
            String[] list = folder(type).list();
            if (list != null) {
                Arrays.sort(list);
                names.addAll(Arrays.asList(list));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(names);
            }
        });
    }
}
