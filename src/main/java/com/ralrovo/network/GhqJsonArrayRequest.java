/*
 * A Volley request that parses the response body as a JSON array. It optionally sends a JSON
 * object as the body. The body is decoded with the charset from the response headers, falling back
 * to UTF-8. Any decoding or parsing failure becomes a ParseError, and a successful result carries
 * cache entries built from the headers.
 */
package com.ralrovo.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GhqJsonArrayRequest extends JsonRequest<JSONArray> {
    /**
     * Creates a new GET request.
     *
     * @param url           URL to fetch the JSON at
     * @param listener      Listener to receive the JSONArray response
     * @param errorListener Error listener, or null to ignore errors
     */
    public GhqJsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }

    public GhqJsonArrayRequest(int method, String url, JSONObject jsonRequest
            , Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest sends no request body.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }
    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> result;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            result = Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds are wrapped in a ParseError, so the error listener sees one error
            // type for any bad body.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}
