/*
 * Sends HTTP requests on a shared cached thread pool and delivers the results on the main thread.
 * get encodes a map into the query string and post_json sends a JSON body; both go through
 * request. request opens the connection, reads the whole UTF-8 body, parses it with Gson into the
 * caller's class, and reports under the caller's what code. An optional progress dialog opens
 * before the work starts and closes when the result is posted back. HN_Upload and HN_Download
 * reuse the package-private helpers open, input, read, copy and POOL.
 */
package com.obvabex.hnnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：子线程中用HttpURLConnection发送，结果回到主线程
 */
public class HN_Request {

    //共用线程池
    static final ExecutorService POOL = Executors.newCachedThreadPool();

    //POST，请求体为JSON字符串
    public static void post_json(int what, HN_Interface.IF_Request callback, Context context, String url,
                                 String json, Class<?> cls, boolean showDialog) {
        // A null json would make request send a GET instead of a POST.
        request(what, callback, context, url, json, cls, showDialog);
    }

    //GET，参数拼接到地址后
    public static void get(int what, HN_Interface.IF_Request callback, Context context, String url,
                           Map<String, ?> params, Class<?> cls, boolean showDialog) {
        // params must not be null; an empty map leaves the URL unchanged.
        StringBuilder sb = new StringBuilder(url);
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Each entry adds ? if the URL has none yet, and & otherwise. For example, /list
                // with page=2 and q="a b" becomes /list?page=2&q=a+b, with entries in the map's
                // iteration order.
                sb.append(sb.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this only satisfies the checked exception.
            throw new RuntimeException(e);
        }
        request(what, callback, context, sb.toString(), null, cls, showDialog);
    }

    //json为null时发GET，否则发POST
    private static void request(final int what, final HN_Interface.IF_Request callback, Context context,
                                final String url, final String json, final Class<?> cls, boolean showDialog) {
        //只在未关闭的Activity上显示加载框
        final Activity activity = showDialog && context instanceof Activity
                && !((Activity) context).isFinishing() ? (Activity) context : null;
        // The dialog is created on the calling thread before the worker starts, so callers asking
        // for it must be on the main thread.
        final ProgressDialog dialog = activity == null ? null : ProgressDialog.show(activity, null, "加载中...");
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                Object model = null;
                String error = null;
                try {
                    HttpURLConnection conn = open(url);
                    // Without a body the connection keeps the default GET; with one, the method,
                    // output flag and JSON content type are set before writing.
                    if (json != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(json.getBytes("UTF-8"));
                        out.close();
                    }
                    // read throws for status 400 or above, so error responses end in requestFailed
                    // with a message such as "java.io.IOException: HTTP 404".
                    text = read(conn);
                    // Gson gives null for an empty body, and that case becomes a failure just
                    // below.
                    model = new Gson().fromJson(text, cls);
                    if (model == null) {
                        error = "返回内容为空";
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                // The results are copied into final variables so the main-thread runnable can
                // capture them.
                final String data = text;
                final Object result = model;
                final String message = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal is skipped if the activity finished while the request ran.
                        if (dialog != null && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        // Success means a non-null parsed model, and data still carries the raw
                        // text.
                        if (message == null) {
                            callback.requestSucceed(what, data, result);
                        } else {
                            callback.requestFailed(what, message);
                        }
                    }
                });
            }
        });
    }

    //打开连接并设置超时
    static HttpURLConnection open(String url) throws IOException {
        // The timeout is read on every call, so HN_Config.setConnectTimeout affects only
        // connections opened afterwards.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(HN_Config.connectTimeout);
        conn.setReadTimeout(HN_Config.connectTimeout);
        return conn;
    }

    //检查状态码，返回可读取的输入流
    static InputStream input(HttpURLConnection conn) throws IOException {
        // Reading the code sends the request if it has not gone yet; any code below 400 is
        // accepted.
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        return conn.getInputStream();
    }

    //读取返回内容
    static String read(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(input(conn), out);
        // The whole body is buffered before decoding, so multi-byte characters split across reads
        // still decode correctly.
        return out.toString("UTF-8");
    }

    //拷贝流，拷完关闭输入流
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Only the input stream is closed. The output stays open for the caller, as HN_Upload does
        // when it writes the closing boundary after copying.
        in.close();
    }

    //切换到主线程
    static void onMain(Runnable runnable) {
        // Each call makes a new Handler on the main looper; posts from one thread run in the order
        // they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
