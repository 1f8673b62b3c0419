/*
 * Runs an update download off the main thread for an UpdateManager, writing the body found at the
 * "url" parameter to download/update_app on external storage. After each read, progress is stored
 * in the manager's progress field and announced to its handler. End of stream sends
 * DOWNLOAD_FINISH, which makes the handler install the file. The manager's cancelled flag, set by
 * UpdateCancelListener, ends the loop after the current write, and the dialog is dismissed once
 * the thread finishes, shows the missing-card toast, or catches an I/O error.
 */
package com.telrevia.callrecord.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
    final UpdateManager manager;
    
    DownloadThread(UpdateManager manager){
    	this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // 判断SD卡是否存在，并且是否具有读写权限
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 获得存储卡的路径
                String sdpath = Environment.getExternalStorageDirectory() + "/";
                // savePath is shared with UpdateManager.installApk, which looks for update_app in
                // this same directory.
                this.manager.savePath = sdpath + "download";
                URL url = new URL(this.manager.params.get("url"));
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                File file = new File(this.manager.savePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(this.manager.savePath, "update_app");
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    // Progress is count over the content length as a truncated percentage: 51200
                    // of 102400 bytes gives (int)(0.5 * 100) = 50.
                    count += numread;
                    // 计算进度条位置
                    this.manager.progress = (int) (((float) count / length) * 100);
                    
                    // 更新进度
                    this.manager.handler.sendEmptyMessage(UpdateManager.DOWNLOAD);
                    // read returns -1 at end of stream, which ends the loop after that last
                    // progress message.
                    if (numread <= 0) {
                        // 下载完成
                    	this.manager.handler.sendEmptyMessage(UpdateManager.DOWNLOAD_FINISH);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!this.manager.cancelled);// 点击取消就停止下载.

                fos.close();
                is.close();
            } else {
                // Toast 只能在主线程中显示
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(manager.context, "请检查你的SD卡是否存在",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (MalformedURLException e) {
            // Errors are only logged, and the progress dialog is still dismissed below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 取消下载对话框显示
        this.manager.dialog.dismiss();
    }
};
