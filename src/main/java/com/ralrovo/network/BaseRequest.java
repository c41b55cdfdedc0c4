/*
 * Wraps NetVolley requests so callers receive the response parsed by Gson into a given class. post
 * sends a map as a JSON body and get sends a plain GET, and both feed the raw result text through
 * the same parsing logic into IGsonResponse. A response starting with { becomes one object, one
 * starting with [ becomes an ArrayList of that class, and anything else leaves both null. The raw
 * text is still passed in every case.
 */
package com.ralrovo.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 所有的post/get方法都有泛型+回调的方法
 */
public class BaseRequest {
    /**
     * post方法
     *
     * @param returnClass 希望解析成的类
     * @param gsonResponse 此回调为IGsonResponse类需要重写onSuccess和onError两个方法
     * @param map  map为post传递的参数
     */
    public <T> void post(String url, HashMap map, final Class<T> returnClass, final IGsonResponse<T> gsonResponse) {

        NetVolley.getInstance().request(url, new JSONObject(map), new IModelResponse() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                T model = null;
                ArrayList<T> list = null;

                // With a null gsonResponse the result is not parsed and is simply dropped.
                if (gsonResponse != null) {
                    if (returnClass == null) {
                        gsonResponse.onSuccess(model, list, result); // 要解析的类为空时回调null
                    } else {
                        // Only the first character decides the branch, so leading whitespace
                        // leaves both model and list null. For example, {"a":1} yields model, and
                        // [{"a":1}] yields list.
                        if (result.startsWith("{")) {  //判断json是单一对象还是数组
                            model = gson.fromJson(result, returnClass);
                        } else if (result.startsWith("[")) {
                            // getParameterized builds the type ArrayList<returnClass> at runtime.
                            // With a raw ArrayList.class, Gson would have no element type and
                            // would fill the list with maps instead of T.
                            list = gson.fromJson(result, TypeToken.getParameterized(ArrayList.class, returnClass).getType());
                        }
                        gsonResponse.onSuccess(model, list, result);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Errors pass straight through as text, with no parsing.
                if (gsonResponse != null) {
                    gsonResponse.onError(error);
                }
            }
        });

    }

    /*************
     * get方法
     */
    public <T> void get(String url,final Class<T> returnClass, final IGsonResponse<T> gsonResponse) {
        // Issues a GET of NetVolley's JsonObject request kind, with the url as the only data
        // supplied and the remaining arguments left null or false.
        NetVolley.getInstance().request(Request.Method.GET, NetVolley.REQUEST_JsonObject, url, null, null, null, false, null, new IModelResponse() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                T model = null;
                ArrayList<T> list = null;

                if (gsonResponse != null) {
                    if (returnClass == null) {
                        gsonResponse.onSuccess(model, list, result); // 要解析的类为空时回调null
                    } else {
                        // Uses the same first-character dispatch as post: one object, an array, or
                        // neither with both values null.
                        if (result.startsWith("{")) {  //判断json是单一对象还是数组
                            model = gson.fromJson(result, returnClass);
                        } else if (result.startsWith("[")) {
                            list = gson.fromJson(result, TypeToken.getParameterized(ArrayList.class, returnClass).getType());
                        }
                        gsonResponse.onSuccess(model, list, result);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (gsonResponse != null) {
                    gsonResponse.onError(error);
                }
            }
        });
    }
}
