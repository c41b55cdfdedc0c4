/*
 * Reads an asset file fully into memory, then parses it as one JSON object. Callers receive null
 * on any read or parse failure and must check for it before use.
 */
package com.ralrovo.helper;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * 读取 assets 下的 JSON 文件(UTF-8), 读取或解析失败返回 null
     */
    public static JSONObject getLocalAreaJSON(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Loops in 8 KB chunks until read returns -1, because a single read call is not
            // guaranteed to return the whole file.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All the bytes are decoded at once, so a multi-byte UTF-8 character split across two
            // buffers still decodes correctly.
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
