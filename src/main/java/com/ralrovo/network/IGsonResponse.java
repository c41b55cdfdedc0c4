package com.ralrovo.network;

import java.util.ArrayList;

/**
 * Callback for a typed result. onSuccess gets a single item and a list of the same type.
 */
public interface IGsonResponse<T> {
    public void onSuccess(T response, ArrayList<T> daterArr, String tag);
    public void onError(String tag);
}
