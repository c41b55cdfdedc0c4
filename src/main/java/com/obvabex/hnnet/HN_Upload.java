/*
 * Sends one file plus text fields as a multipart/form-data POST on HN_Request's pool, and reports
 * the server's reply or a failure under id on the main thread. The constructor only stores its
 * arguments: nothing is sent until execute is called, and each call to execute sends the whole
 * request again.
 */
package com.obvabex.hnnet;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 文件上传：multipart/form-data，文件放在fieldName下，params作为文本字段
 */
public class HN_Upload {

    /**
     * The fixed boundary that separates parts; the Content-Type header and every part line must
     * use this same value.
     */
    private static final String BOUNDARY = "----HN_Upload_Boundary";

    private HN_Interface.IF_Upload callback;
    private int id;
    private String url;
    private File file;
    private String fieldName;
    private Map<String, ?> params;

    public HN_Upload(HN_Interface.IF_Upload callback, int id, String url, File file, String fieldName,
                     Map<String, ?> params) {
        this.callback = callback;
        this.id = id;
        this.url = url;
        this.file = file;
        this.fieldName = fieldName;
        this.params = params;
    }

    //开始上传
    public void execute() {
        HN_Request.POOL.execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    HttpURLConnection conn = HN_Request.open(url);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // params must not be null. Text fields are written first, each as a boundary
                    // line, a Content-Disposition naming the key, a blank line, then the value
                    // joined as a string.
                    for (Map.Entry<String, ?> entry : params.entrySet()) {
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                                + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                    // The file part header carries the field name, the file's own name as
                    // filename, and a generic binary content type.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fieldName
                            + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // copy closes the file stream but leaves out open, so the closing boundary can
                    // still be written.
                    HN_Request.copy(new FileInputStream(file), out);
                    // The final boundary with a trailing -- ends the body, after the text parts
                    // and the file part.
                    out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    // read also fetches the response, and a status of 400 or above throws, which
                    // leaves reply null.
                    reply = HN_Request.read(conn);
                } catch (Exception e) {
                    HN_Log.e("HN_Upload", e.toString());
                }
                final String data = reply;
                HN_Request.onMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null reply, from any exception, becomes uploadFailed; an empty body
                        // that was read without error still counts as success.
                        if (data != null) {
                            callback.uploadSucceed(id, data);
                        } else {
                            callback.uploadFailed(id);
                        }
                    }
                });
            }
        });
    }
}
