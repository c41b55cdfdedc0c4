/*
 * The class is itself the parameter map. Callers put key/value pairs, then encodeParameters turns
 * them into form-encoded body bytes in the charset given.
 */
package com.ralrovo.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String请求的自定义请求体参数, 按放入顺序编码成 key=value&key=value
 */
public class VolleyParams extends LinkedHashMap<String, String> {

    public byte[] encodeParameters(String charset) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                // The separator goes only before the second and later pairs, so {a=1, b=x y}
                // encodes to a=1&b=x+y.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null key or value makes URLEncoder.encode throw a NullPointerException.
                body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
            return body.toString().getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // Rethrows the error unchecked, so an unknown charset name fails the call outright
            // instead of yielding an empty body.
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }
}
