/*
 * Callback that receives a parsed model, a list, and the raw response text.
 */
package com.ralrovo.network;

import java.util.ArrayList;

public interface IGsonResponse<T> {
    public void onSuccess(T model, ArrayList<T> list, String result);
    public void onError(String error);
}
