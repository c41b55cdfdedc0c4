/*
 * Downloads one URL into a file on HN_Request's shared pool, and the constructor starts the work.
 * The response is streamed to disk while progress reports go out at most every half second. It
 * then reports success or failure under the given id, and can open the saved file with the package
 * installer. Every callback is posted to the main thread through HN_Request.onMain.
 */
package com.obvabex.hnnet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：创建即开始，下载到directory下（文件名取地址最后一段），可选下载完成后安装
 */
public class HN_Download {

    /**
     * The id is passed back in every callback, so one listener can tell several downloads apart.
     */
    private int id;
    private Context context;
    private HN_Interface.IF_DownLoad callback;
    //通知栏图标（本实现不显示通知，仅保留）
    private int iconRes;
    private boolean install;

    public HN_Download(int id, Context context, HN_Interface.IF_DownLoad callback, final String url,
                       final String directory, int iconRes, boolean install) {
        this.id = id;
        this.context = context;
        this.callback = callback;
        this.iconRes = iconRes;
        this.install = install;
        // Network work goes to the shared pool so it stays off the main thread.
        HN_Request.POOL.execute(new Runnable() {
            @Override
            public void run() {
                download(url, directory);
            }
        });
    }

    //子线程中下载
    private void download(String url, String directory) {
        try {
            String path = new URL(url).getPath();
            File dir = new File(directory);
            dir.mkdirs();
            // The file name is the last segment of the URL path, and getPath leaves out any query.
            // For example, the path /app/v2.apk saves as v2.apk inside directory.
            final File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
            HttpURLConnection conn = HN_Request.open(url);
            // input throws for status 400 or above, so an error response never reaches the write
            // loop and ends in downloadFailed.
            InputStream in = HN_Request.input(conn);
            // This is -1 when the server sends no length, and the listener receives that value as
            // total.
            long total = conn.getContentLength();
            long done = 0;
            // last starts at 0, so the first chunk reports progress at once; later chunks report
            // only once 500 ms have passed since the previous report.
            long last = 0;
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                //每0.5秒报告一次进度
                if (SystemClock.uptimeMillis() - last >= 500) {
                    last = SystemClock.uptimeMillis();
                    status(total, done, false);
                }
            }
            in.close();
            out.close();
            // The final report has finished set to true and is sent even if a throttled report
            // went out just before.
            status(total, done, true);
            // This is posted after the status reports on the same main looper, so listeners see
            // the final progress before downloadSucceed.
            HN_Request.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.downloadSucceed(id);
                    if (install) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // NEW_TASK is needed because context is not required to be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure, from parsing the URL to an HTTP error status or a read error, is logged
            // and reported as downloadFailed on the main thread.
            HN_Log.e("HN_Download", e.toString());
            HN_Request.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.downloadFailed(id);
                }
            });
        }
    }

    //主线程中报告进度
    private void status(final long total, final long done, final boolean finished) {
        // Each call posts its own runnable with copied values, because the worker keeps changing
        // done while the post waits.
        HN_Request.onMain(new Runnable() {
            @Override
            public void run() {
                callback.downloadStatus(id, total, done, finished);
            }
        });
    }
}
